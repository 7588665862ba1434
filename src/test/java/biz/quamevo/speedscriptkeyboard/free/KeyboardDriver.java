package biz.quamevo.speedscriptkeyboard.free;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.IBinder;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputBinding;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import biz.quamevo.speedscriptkeyboard.CustomKeyboardView;
import biz.quamevo.speedscriptkeyboard.QuamevoKeyboardBase;

/** Does the host's part: binds the keyboard service to an editor, shows it and sends it touches. */
public class KeyboardDriver {
    /** The keyboard service as the system runs it: a request to hide it hides its window. */
    public static class HostedKeyboard extends speedscriptkeyboard {
        @Override
        public void requestHideSelf(int flags) {
            super.requestHideSelf(flags);
            hideWindow();
        }
    }

    public final speedscriptkeyboard service;
    public final EditText editor;
    public final CustomKeyboardView view;
    /** Whether the editor hands over its extracted text; some editors give none. */
    public boolean extractsText = true;
    /** The key codes that reached the editor as key events. */
    public final List<Integer> keyCodes = new ArrayList<>();

    public KeyboardDriver() {
        Context context = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true).get();
        editor = new EditText(activity);
        activity.setContentView(editor);
        editor.requestFocus();
        EditorInfo info = new EditorInfo();
        editor.setOnKeyListener((v, code, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN) keyCodes.add(code);
            return false;
        });
        // The editor takes the input method's calls in the order they come: a key event is
        // handled before the next call.
        InputConnection connection = new InputConnectionWrapper(editor.onCreateInputConnection(info), false) {
            @Override
            public boolean sendKeyEvent(KeyEvent event) {
                boolean sent = super.sendKeyEvent(event);
                ShadowLooper.idleMainLooper();
                return sent;
            }

            @Override
            public ExtractedText getExtractedText(ExtractedTextRequest request, int flags) {
                return extractsText ? super.getExtractedText(request, flags) : null;
            }
        };
        service = Robolectric.setupService(HostedKeyboard.class);
        InputMethod method = service.onCreateInputMethodInterface();
        method.bindInput(new InputBinding(connection, null, 0, 0));
        method.startInput(connection, info);
        // The system gives the window its token; here the test does.
        ReflectionHelpers.callInstanceMethod(service.getWindow(), "setToken",
                ReflectionHelpers.ClassParameter.from(IBinder.class, new Binder()));
        service.showWindow(true);
        view = service.getWindow().findViewById(R.id.keyboard);
        int width = context.getResources().getDisplayMetrics().widthPixels;
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        ShadowLooper.idleMainLooper();
    }

    /** Stores a setting as the settings screen would. */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor =
                PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
        if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else editor.putString(key, (String) value);
        editor.commit();
    }

    public QuamevoKeyboardBase.Key key(int code) {
        for (QuamevoKeyboardBase.Key key : view.getKeyboard().getKeys()) {
            if (key.codes[0] == code) return key;
        }
        throw new AssertionError("no key " + code);
    }

    public QuamevoKeyboardBase.Key key(String label) {
        for (QuamevoKeyboardBase.Key key : view.getKeyboard().getKeys()) {
            if (label.equals(key.label)) return key;
        }
        throw new AssertionError("no key " + label);
    }

    /** After a pause, touches the key's centre, moves by (dx, dy) in steps, waits holdMs, releases. */
    public void stroke(QuamevoKeyboardBase.Key key, float dx, float dy, long holdMs) {
        gesture(key, dx, dy, 4, holdMs);
    }

    private static final int[] DX = {0, -1, 0, 1, 1, 1, 0, -1, -1};
    private static final int[] DY = {0, -1, -1, -1, 0, 1, 1, 1, 0};

    /** A stroke from the key towards menu position pos: 1 top left, then clockwise to 8 left. */
    public void strokeTo(String label, int pos) {
        stroke(key(label), DX[pos] * 40, DY[pos] * 40, 0);
    }

    /** A stroke whose only move is the release itself. */
    public void flick(QuamevoKeyboardBase.Key key, float dx, float dy) {
        gesture(key, dx, dy, 0, 0);
    }

    public static float[] centre(QuamevoKeyboardBase.Key key) {
        return new float[] {key.x + key.width / 2f, key.y + key.height / 2f};
    }

    public void down(QuamevoKeyboardBase.Key key) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        downTime = SystemClock.uptimeMillis();
        send(MotionEvent.ACTION_DOWN, centre(key));
    }

    public void up(QuamevoKeyboardBase.Key key, float dx, float dy) {
        float[] c = centre(key);
        send(MotionEvent.ACTION_UP, c[0] + dx, c[1] + dy);
    }

    private long downTime;

    private void gesture(QuamevoKeyboardBase.Key key, float dx, float dy, int steps, long holdMs) {
        down(key);
        float[] c = centre(key);
        for (int i = 1; i <= steps; i++) {
            send(MotionEvent.ACTION_MOVE, c[0] + dx * i / steps, c[1] + dy * i / steps);
        }
        if (holdMs > 0) {
            // The keyboard times a hold by the wall clock and its timers by the system clock.
            try {
                Thread.sleep(holdMs);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            ShadowLooper.idleMainLooper(holdMs, TimeUnit.MILLISECONDS);
        }
        up(key, dx, dy);
    }

    public void tap(QuamevoKeyboardBase.Key key) {
        stroke(key, 0, 0, 0);
    }

    public void type(String labels) {
        for (char c : labels.toCharArray()) tap(key(String.valueOf(c)));
    }

    public String text() {
        return editor.getText().toString();
    }

    private void send(int action, float x, float y) {
        send(action, new float[] {x, y});
    }

    /** Sends one touch event of the current gesture with pointer i, whose id is i, at points[i]. */
    public void send(int action, float[]... points) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[points.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[points.length];
        for (int i = 0; i < points.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = points[i][0];
            coords[i].y = points[i][1];
        }
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action,
                points.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        int start = editor.getSelectionStart(), end = editor.getSelectionEnd();
        view.dispatchTouchEvent(event);
        event.recycle();
        ShadowLooper.idleMainLooper();
        // The system tells the input method of each selection change.
        if (start != editor.getSelectionStart() || end != editor.getSelectionEnd()) {
            service.onUpdateSelection(start, end, editor.getSelectionStart(), editor.getSelectionEnd(), -1, -1);
        }
    }
}
