package biz.quamevo.speedscriptkeyboard.free;

import android.content.Context;
import android.os.Binder;
import android.os.IBinder;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputBinding;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import biz.quamevo.speedscriptkeyboard.CustomKeyboardView;
import biz.quamevo.speedscriptkeyboard.QuamevoKeyboardBase;

/** Does the host's part: binds the keyboard service to an editor, shows it and sends it touches. */
public class KeyboardDriver {
    public final speedscriptkeyboard service;
    public final EditText editor;
    public final CustomKeyboardView view;

    public KeyboardDriver() {
        Context context = RuntimeEnvironment.getApplication();
        editor = new EditText(context);
        EditorInfo info = new EditorInfo();
        InputConnection connection = editor.onCreateInputConnection(info);
        service = Robolectric.setupService(speedscriptkeyboard.class);
        InputMethod method = service.onCreateInputMethodInterface();
        method.bindInput(new InputBinding(connection, null, 0, 0));
        method.startInput(connection, info);
        service.onInitializeInterface();
        view = (CustomKeyboardView) service.onCreateInputView();
        service.setInputView(view);
        service.onStartInputView(info, false);
        // The system gives the window its token; here the test does.
        ReflectionHelpers.callInstanceMethod(service.getWindow(), "setToken",
                ReflectionHelpers.ClassParameter.from(IBinder.class, new Binder()));
        service.showWindow(true);
        int width = context.getResources().getDisplayMetrics().widthPixels;
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        ShadowLooper.idleMainLooper();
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

    /** Touches the key's centre, moves by (dx, dy) in steps, waits holdMs, releases. */
    public void stroke(QuamevoKeyboardBase.Key key, float dx, float dy, long holdMs) {
        float x = key.x + key.width / 2f, y = key.y + key.height / 2f;
        long down = SystemClock.uptimeMillis();
        send(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4 && (dx != 0 || dy != 0); i++) {
            send(MotionEvent.obtain(down, down + 10 * i, MotionEvent.ACTION_MOVE, x + dx * i / 4, y + dy * i / 4, 0));
        }
        if (holdMs > 0) ShadowLooper.idleMainLooper(holdMs, TimeUnit.MILLISECONDS);
        send(MotionEvent.obtain(down, down + 50 + holdMs, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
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

    private void send(MotionEvent event) {
        view.dispatchTouchEvent(event);
        event.recycle();
        ShadowLooper.idleMainLooper();
    }
}
