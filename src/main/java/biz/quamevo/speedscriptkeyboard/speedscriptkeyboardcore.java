/*
 * An Android input method that turns presses on a custom keyboard view into edits through the
 * current InputConnection. Key handling runs on three paths. onPress(int) handles the main
 * keyboard. onPress(int, CustomKeyboardView) handles popup mini-keyboards, which also carry
 * navigation, clipboard and undo keys. onPressUP finishes keys whose action waits for release.
 * These paths share several fields: the press-down code, the deferred symbol in satCode, the last
 * press time, caps lock, and two typed-text buffers. Settings come from default shared preferences
 * and are reloaded on change. Starting input can also post a periodic notification.
 */
package biz.quamevo.speedscriptkeyboard;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;

import biz.quamevo.model.Model;
import biz.quamevo.speedscriptkeyboard.settings.NotificationActivity;
import biz.quamevo.speedscriptkeyboard.settings.QuamevoPreferenceManager;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Currency;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Registers itself as both the keyboard view's action listener and a shared-preference listener,
 * so key callbacks and settings updates all arrive on this service.
 */
public class speedscriptkeyboardcore extends InputMethodService
        implements CustomKeyboardView.OnKeyboardActionListener,
        SharedPreferences.OnSharedPreferenceChangeListener {
    static final boolean DEBUG = false;
    /**
     * Caps lock state; while true, a typed character does not clear shift, and updateShiftKeyState
     * keeps the view shifted.
     */
    public boolean mCapsLock;
    public SharedPreferences mSharedPreferences;
    /**
     * Time of the last back or menu press, compared in onKeyDown with milisecondskeyPressed.
     */
    public long milisecondsMenuBackPressed;
    /**
     * Set only when a mini-keyboard key is pressed; onKeyDown swallows back or menu for one second
     * after it.
     */
    public long milisecondskeyPressed;
    public boolean keyboardExpired = false;
    public int taskID = 0;
    public boolean isSat = false;
    /**
     * Code of the last key pressed down; onPressUP acts only when the released code equals it.
     */
    public int primaryCodePressDown = 0;
    public int primaryCodePressUp = 0;
    private CustomKeyboardView mInputView;
    private String mWordSeparators;
    /**
     * Letters typed since the last reset; handleCharacter appends to it while also committing each
     * letter directly, and onUpdateSelection clears it when the cursor leaves the candidate range.
     */
    private StringBuilder mComposing = new StringBuilder();
    /**
     * Every character typed through handleCharacter, letters and others, cleared on start and
     * finish of input.
     */
    private StringBuilder mComposingFull = new StringBuilder();
    private boolean mAutoCap;
    /**
     * Width the keyboard was last built for; it stays 0 until a second onInitializeInterface call
     * records it.
     */
    private int mLastDisplayWidth;
    private LatinKeyboard mQwertyKeyboard;
    /**
     * Keyboard to show when the input view starts; onStartInput and onFinishInput reset it to the
     * main keyboard.
     */
    private LatinKeyboard mCurKeyboard;
    /**
     * Layout choice read from the "keyboardLay" preference, defaulting to getLocale().
     */
    private String mKeyboardLayout;
    private boolean prefchange = false;
    /**
     * A symbol code held back by a main-keyboard press. 9999 matches none of the codes the
     * mini-keyboard handler checks, so with that value a following space sends no extra symbol.
     */
    private int satCode = 9999;

    /**
     * Any preference change reloads every setting, whichever key changed.
     */
    public void onSharedPreferenceChanged(SharedPreferences sp, String key) {
        loadUpdatedSettings();
    }

    /**
     * Maps the device language to a layout preference value. For example, language "de" gives "2",
     * and "en" or any other language gives "1".
     */
    public String getLocale() {
        // default keyboard layout for the device language
        String getCurrentLocale;
        if (Locale.getDefault().getLanguage().equals("de")) {
            getCurrentLocale = "2";
        } else {
            getCurrentLocale = "1";
        }

        return getCurrentLocale;
    }

    /**
     * Applies the XML defaults without overwriting values already set, then re-reads auto-caps and
     * layout. mKeyboardLayout must already be non-null from loadSettings, or the equals call
     * throws.
     */
    private void loadUpdatedSettings() {
        PreferenceManager.setDefaultValues(this, R.xml.prefs, false);
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        mAutoCap = mSharedPreferences.getBoolean("auto_caps", false);
        String mKeyboardLayoutUpdated = mSharedPreferences
                .getString("keyboardLay", getLocale());

        if (!mKeyboardLayout.equals(mKeyboardLayoutUpdated)) {
            // keyboard layout has changed
            mKeyboardLayout = mKeyboardLayoutUpdated;
        }
    }

    /**
     * Reads auto-caps and layout from default preferences. It runs in onCreate and again each time
     * the input view is created.
     */
    private void loadSettings() {
        mSharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(this);
        mAutoCap = mSharedPreferences.getBoolean("auto_caps", false);
        mKeyboardLayout = mSharedPreferences.getString("keyboardLay",
                getLocale());
    }
    //-------------------- preferences ends

    @Override
    public void onCreate() {
        super.onCreate();
        // The separator string is loaded before any key press can call isWordSeparator.
        mWordSeparators = getResources().getString(R.string.word_separators);
        // Preferences
        loadSettings();
        mSharedPreferences.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The framework calls this before onCreateInputView and again on configuration changes. On the
     * first call mQwertyKeyboard is null, so the keyboard is always built. After that it is
     * rebuilt only when getMaxWidth differs from the recorded width. For example, a recorded width
     * of 1080 with a new width of 1080 returns early.
     */
    @Override
    public void onInitializeInterface() {
        Model.initialise(getApplicationContext());
        // retrieve current keyboard layout
        Model.populate_Keyboards_From_User_Settings();

        if (mQwertyKeyboard != null) {
            // only recreate the keyboard if the available width changed
            int displayWidth = getMaxWidth();
            if (displayWidth == mLastDisplayWidth) return;
            mLastDisplayWidth = displayWidth;
        }

        mQwertyKeyboard = new LatinKeyboard(this);
    }

    /**
     * Builds a fresh view on each call, wired to this listener and showing the main keyboard built
     * in onInitializeInterface.
     */
    @Override
    public View onCreateInputView() {

        loadSettings();
        mInputView = (CustomKeyboardView) getLayoutInflater().inflate(
                R.layout.input, null);
        mInputView.setOnKeyboardActionListener(this);
        mInputView.setKeyboard(mQwertyKeyboard);
        return mInputView;
    }

    @Override
    public void onStartInput(EditorInfo attribute, boolean restarting) {
        super.onStartInput(attribute, restarting);

        // Both buffers are emptied so text from the previous field never carries into the new one.
        mComposing.setLength(0);
        mComposingFull.setLength(0);

        mCurKeyboard = mQwertyKeyboard;
        // Called before this input's view exists on a first start; in that case it does nothing,
        // because it needs a shown main keyboard.
        updateShiftKeyState(attribute);

        QuamevoPreferenceManager mSpSPref = new QuamevoPreferenceManager(this.getApplicationContext());

        // The reminder is only considered while the stop flag reads 0.
        if (mSpSPref.getStopNotif() == 0) {

            Date notifLastDate = new Date(mSpSPref.getNotifLastDisplay());
            Date curDate = new Date(System.currentTimeMillis()); // Todays Date

            long diff = curDate.getTime() - notifLastDate.getTime();

            long diffDays = TimeUnit.MILLISECONDS.toDays(diff); // days since the last notification
            // A gap of 15000 days or more resets the stored time and counts as zero days, so no
            // notification is posted this time and the seven-day count starts from now.
            if (diffDays >= 15000) {
                mSpSPref.putNotifLastDisplay();

                diffDays = 0;

            }

            // Example: with the last display eight days ago, diffDays is 8, so the time is stored
            // and the notification posts; three days ago gives 3 and nothing happens. The time is
            // stored before posting, so the next one waits another seven days.
            if (diffDays >= 7) {
                mSpSPref.putNotifLastDisplay();

                Intent notifIntent = new Intent(this, NotificationActivity.class);
                PendingIntent pIntent = PendingIntent.getActivity(this, 0, notifIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                // build notification
                int NOTIFICATION_ID = 44444;
                NotificationCompat.Builder n = new NotificationCompat.Builder(this)
                        .setContentTitle(getString(R.string.rate_us_notif_title))
                        .setContentText(getString(R.string.rate_us_notif_text))
                        .setSmallIcon(R.drawable.icon);
                n.setContentIntent(pIntent);

                NotificationManager notificationManager =
                        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                // Removes any notification shown under ID 55555 before this one is posted under
                // its own ID.
                notificationManager.cancel(55555);

                notificationManager.notify(NOTIFICATION_ID, n.build());
            }

        }
    }

    /**
     * Clears both buffers, hides candidates and closes the view's popups, so the next field starts
     * from the main keyboard.
     */
    @Override
    public void onFinishInput() {
        super.onFinishInput();
        mComposing.setLength(0);
        mComposingFull.setLength(0);
        setCandidatesViewShown(false);
        mCurKeyboard = mQwertyKeyboard;
        if (mInputView != null) {
            mInputView.closing();
        }

    }

    /**
     * True only when an active network exists and reports itself connected; a null active network
     * gives false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager
                .getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Allows all operations on the calling thread's policy, then resolves the host. online becomes
     * true once resolution and the reachability call return without throwing, whatever the
     * reachability result. Either caught exception leaves it false.
     */
    public static boolean isOnline() {
        boolean online = false;
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll()
                .build();
        StrictMode.setThreadPolicy(policy);
        try {
            InetAddress ipAddr = InetAddress.getByName("google.com");
            ipAddr.isReachable(3);
            online = true;
        } catch (UnknownHostException e) {

        } catch (IOException e) {

        }
        return online;
    }

    @Override
    public void onBindInput() {
        // Undo and redo history is cleared whenever the service binds to a new client.
        super.onBindInput();
        // clear retained undo and redo's
        undoRedo.cleanUndoRedo();
    }

    @Override
    public void onStartInputView(EditorInfo attribute, boolean restarting) {
        super.onStartInputView(attribute, restarting);
        // mInputView must already exist here; closing dismisses any popup left from the previous
        // session.
        mInputView.setKeyboard(mCurKeyboard);
        mInputView.closing();
    }


    @Override
    public void onUpdateSelection(int oldSelStart, int oldSelEnd,
                                  int newSelStart, int newSelEnd,
                                  int candidatesStart, int candidatesEnd) {
        super.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd,
                candidatesStart, candidatesEnd);
        // When typed letters are pending and the selection no longer sits at the end of the
        // candidate span, the buffer is dropped and the editor's composing region is finished.
        // Example: with candidatesEnd 10 and a tap moving the cursor to 4, newSelStart 4 differs
        // from 10, so the buffer is cleared.
        if (mComposing.length() > 0 && (newSelStart != candidatesEnd
                || newSelEnd != candidatesEnd)) {
            mComposing.setLength(0);
            InputConnection ic = getCurrentInputConnection();
            if (ic != null) {
                ic.finishComposingText();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_MENU:
                milisecondsMenuBackPressed = System.currentTimeMillis();
                // swallow back/menu shortly after a key press
                if (milisecondsMenuBackPressed - milisecondskeyPressed < 1000)
                    return true;
                break;

            case KeyEvent.KEYCODE_ENTER: {
                // Enter is reported as unhandled without passing through the superclass.
                return false;
            }
            case KeyEvent.KEYCODE_DEL: /* remove character string */
                // With letters pending, delete is consumed here; because onKey has an empty body,
                // the text is left unchanged.
                if (mComposing.length() > 0) {
                    onKey(Keyboard.KEYCODE_DELETE, null);
                    return true;
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Key actions are handled in onPress and onPressUP instead of this listener callback.
     */
    public void onKey(int primaryCode, int[] keyCodes) {

    }

    public void onText(CharSequence text) {
        InputConnection ic = getCurrentInputConnection();
        if (ic == null) return;
        // The batch groups committing any pending letters with the new text, so the editor applies
        // them as one update.
        ic.beginBatchEdit();
        if (mComposing.length() > 0) {
            commitTyped(ic);
        }
        ic.commitText(text, 0);
        ic.endBatchEdit();
        updateShiftKeyState(getCurrentInputEditorInfo());
    }

    /**
     * Commits the pending letters and empties the buffer; an empty buffer leaves the editor
     * unchanged.
     */
    private void commitTyped(InputConnection inputConnection) {
        if (mComposing.length() > 0) {
            inputConnection.commitText(mComposing, mComposing.length());
            mComposing.setLength(0);
        }
    }

    /**
     * Acts only when the main keyboard is the one shown. With auto-caps on and an editable field,
     * the editor's cursor caps mode decides. Shift is also on whenever caps lock is set, even if
     * auto-caps is off.
     */
    private void updateShiftKeyState(EditorInfo attr) {
        if (attr != null
                && mInputView != null && mQwertyKeyboard == mInputView.getKeyboard()) {
            int caps = 0;
            EditorInfo ei = getCurrentInputEditorInfo();
            if (mAutoCap && ei != null && ei.inputType != InputType.TYPE_NULL) {
                caps = getCurrentInputConnection().getCursorCapsMode(attr.inputType);
            }
            mInputView.setShifted(mCapsLock || caps != 0);
        }
    }

    private boolean isAlphabet(int code) {
        return Character.isLetter(code);
    }


    /**
     * Sends a down and an up event with no meta state, as a hardware key would.
     */
    private void keyDownUp(int keyEventCode) {
        getCurrentInputConnection().sendKeyEvent(
                new KeyEvent(KeyEvent.ACTION_DOWN, keyEventCode));
        getCurrentInputConnection().sendKeyEvent(
                new KeyEvent(KeyEvent.ACTION_UP, keyEventCode));

    }

    /**
     * Newline becomes an Enter key event, and digits become key events by offset from KEYCODE_0.
     * For example, '7' gives KEYCODE_0 + 7, which is KEYCODE_7. Any other code is committed as a
     * single character.
     */
    private void sendKey(int keyCode) {
        switch (keyCode) {
            case '\n':
                keyDownUp(KeyEvent.KEYCODE_ENTER);
                break;
            default:
                if (keyCode >= '0' && keyCode <= '9') {
                    keyDownUp(keyCode - '0' + KeyEvent.KEYCODE_0);
                } else {
                    getCurrentInputConnection().commitText(
                            String.valueOf((char) keyCode), 1);
                }
                break;
        }
    }

    /**
     * Three cases apply. With "abc" pending, the buffer becomes "ab" and is set as composing text.
     * With "a", the buffer empties and an empty commit replaces the composing region. With nothing
     * pending, a delete key event goes to the editor.
     */
    private void handleBackspace() {
        int length = mComposing.length();

        if (length > 1) {
            mComposing.delete(length - 1, length);

            getCurrentInputConnection().setComposingText(mComposing, 1);
        } else if (length > 0) {

            mComposing.setLength(0);
            getCurrentInputConnection().commitText("", 0);

        } else {
            keyDownUp(KeyEvent.KEYCODE_DEL);

        }
        updateShiftKeyState(getCurrentInputEditorInfo());
    }

    /**
     * Cycles shift through three states on the main keyboard only. Off goes to shifted. Shifted
     * without lock goes to caps lock. Caps lock goes to off. mInputView.mCaps follows mCapsLock
     * each time.
     */
    private void handleShift() {
        if (mInputView == null) {
            return;
        }

        QuamevoKeyboardBase currentKeyboard = mInputView.getKeyboard();

        if (mQwertyKeyboard == currentKeyboard) {

            if (mInputView.isShifted() && !mCapsLock) {
                mInputView.setShifted(true);
                mCapsLock = true;
                mInputView.mCaps = true;
            } else if (mCapsLock) {
                mInputView.setShifted(false);
                mCapsLock = false;
                mInputView.mCaps = false;
            } else {
                mInputView.setShifted(true);
            }

        }
    }

    private void handleCharacter(int primaryCode) {
        CharSequence currentText;
        // Saves the field's whole text as an undo checkpoint before this character changes it. Any
        // exception, such as a null extracted text, is swallowed so typing still goes on.
        try {
            currentText = getCurrentInputConnection().getExtractedText(
                    new ExtractedTextRequest(), 0).text;
            if (currentText != null && currentText.length() != 0) {
                undoRedo.addUndoCheckpoint(currentText.toString());
            }
        } catch (Exception e) {

        }

        if (isInputViewShown()) {
            if (mInputView.isShifted()) {
                primaryCode = Character.toUpperCase(primaryCode);
                if (!mCapsLock) {
                    // Marks a single, non-locked shift for the view.
                    mInputView.shiftForMenu = true;
                }
            }
        }

        // Letters go into both buffers but are committed directly rather than as composing text;
        // other characters go only into the full buffer.
        if (isAlphabet(primaryCode)) {
            mComposing.append((char) primaryCode);
            mComposingFull.append((char) primaryCode);

            getCurrentInputConnection().commitText(
                    String.valueOf((char) primaryCode), 1);
            updateShiftKeyState(getCurrentInputEditorInfo());
        } else {
            getCurrentInputConnection().commitText(
                    String.valueOf((char) primaryCode), 1);

            mComposingFull.append(String.valueOf((char) primaryCode));
        }

        // Shift lasts for one character unless caps lock is on. mInputView must exist here even
        // when the view is not shown.
        if (!mCapsLock)
            mInputView.setShifted(false);
    }

    /**
     * Commits pending letters before hiding, so they are not lost when the window closes.
     */
    private void handleClose() {
        commitTyped(getCurrentInputConnection());
        requestHideSelf(0);
        mInputView.closing();
    }

    /**
     * The code is cast to char before the lookup, so it matches single separator characters from
     * the resource string.
     */
    public boolean isWordSeparator(int code) {
        String separators = mWordSeparators;
        return separators.contains(String.valueOf((char) code));
    }


    /**
     * Handles a main-keyboard press. The loop has no break except when a popup opens, so every key
     * whose first code matches is processed in turn.
     */
    public void onPress(int primaryCode) {
        boolean noKeyPressed = true;
        // A zero code keeps the earlier press-down code, which onPressUP then compares against the
        // release.
        if (primaryCode != 0) primaryCodePressDown = primaryCode;
        QuamevoKeyboardBase current = mInputView.getKeyboard();
        List<QuamevoKeyboardBase.Key> lst = current.getKeys();
        for (int i = 0; i < lst.size(); i++) {
            if (lst.get(i).codes[0] == primaryCode) {

                if (lst.get(i).replacable) {
                    // Removes the one character before the cursor, which this key's entry
                    // replaces.
                    getCurrentInputConnection().deleteSurroundingText(1, 0);
                }
                // Each matching press clears any deferred symbol. A sat key then stores its code
                // only when it is one of the four listed symbols, and the mini-keyboard handler
                // sends that symbol before a space.
                satCode = 9999;
                if (lst.get(i).sat) {
                    if (lst.get(i).codes[0] == '.' || lst.get(i).codes[0] == '=' ||
                            lst.get(i).codes[0] == '$' || lst.get(i).codes[0] == '@') { // SAT Symbol
                        satCode = lst.get(i).codes[0];
                    }
                } else if (primaryCode == '\n') {
                    isSat = true;
                } else if (isWordSeparator(primaryCode)) {
                    // Handle separator

                    sendKey(primaryCode);

                    updateShiftKeyState(getCurrentInputEditorInfo());
                } else if (primaryCode == Keyboard.KEYCODE_DELETE) {
                    keyDownUp(KeyEvent.KEYCODE_DEL);
                } else if (primaryCode == Keyboard.KEYCODE_SHIFT) {
                    handleShift();
                } else if (primaryCode == Keyboard.KEYCODE_CANCEL) {
                    handleClose();
                    return;
                } else if (primaryCode == QuamevoKeyboardBase.KEYCODE_VOWELS || primaryCode == QuamevoKeyboardBase.KEYCODE_PARENTHESIS) {

                } else if (primaryCode == QuamevoKeyboardBase.KEYCODE_B_A || primaryCode == QuamevoKeyboardBase.KEYCODE_SHARP_PERCENT || primaryCode == QuamevoKeyboardBase.KEYCODE_PARENTHESIS) {

                } else if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE
                        && mInputView != null) {
                    current = mQwertyKeyboard;
                    mInputView.setKeyboard(current);

                } else {
                    // Negative codes other than the standard Keyboard codes stand for keys that
                    // carry text, and that text is committed as is.
                    if (lst.get(i).codes[0] < 0 && lst.get(i).codes[0] != Keyboard.KEYCODE_SHIFT
                            && lst.get(i).codes[0] != Keyboard.KEYCODE_MODE_CHANGE
                            && lst.get(i).codes[0] != Keyboard.KEYCODE_CANCEL
                            && lst.get(i).codes[0] != Keyboard.KEYCODE_DONE
                            && lst.get(i).codes[0] != Keyboard.KEYCODE_DELETE
                            && lst.get(i).codes[0] != Keyboard.KEYCODE_ALT) {
                        getCurrentInputConnection().commitText(
                                lst.get(i).text, 1);
                    } else {
                        if (primaryCode == QuamevoKeyboardBase.KEYCODE_EURO) {
                            CharSequence currentText;
                            try {
                                // The Euro key first checkpoints the text for undo, then commits
                                // the symbol that Currency gives for EUR in the default locale.
                                currentText = getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0).text;
                                if (currentText.length() != 0) {
                                    undoRedo.addUndoCheckpoint(currentText.toString());
                                }
                            } catch (Exception e) {

                            }
                            getCurrentInputConnection().commitText(
                                    Currency.getInstance("EUR").getSymbol(), 1);
                        } else {
                            // In portrait these two codes are not typed on press; the code is
                            // stored in satCode and onPressUP types it on release.
                            if ((primaryCode == 52 || primaryCode == 55) && current.isPortrait) {
                                satCode = lst.get(i).codes[0];
                            } else {
                                handleCharacter(primaryCode);
                            }

                        }
                    }

                }
                // A key with an entry menu replaces any open popup with its own. It clears the
                // single-shift mark and stops the scan, so later keys with the same code are not
                // handled.
                if (lst.get(i).codes[0] == primaryCode && lst.get(i).entryMenu != null) {
                    // on popup keyboard
                    mInputView.dismissPopupKeyboardInstant();
                    mInputView.onPopupKeyboard(lst.get(i));
                    mInputView.shiftForMenu = false;
                    noKeyPressed = false;
                    break;

                } else {
                    lst.get(i).hasPopup = false;
                }
            }
        }
        // The view's move flag is reset only when a popup was opened above.
        if (!noKeyPressed) mInputView.noMoveAction = false;

    }


    public void getcorrectVersionPreferences() {

    }

    /**
     * Handles a press on a popup mini-keyboard. It records the press time for onKeyDown and the
     * mini-keyboard's screen position for placing a further popup.
     */
    public void onPress(int primaryCode, CustomKeyboardView miniKeyboard) {
        primaryCodePressDown = primaryCode;
        milisecondskeyPressed = System.currentTimeMillis();
        int[] location = new int[2];
        miniKeyboard.getLocationOnScreen(location);

        QuamevoKeyboardBase current = miniKeyboard.getKeyboard();
        List<QuamevoKeyboardBase.Key> lst = current.getKeys();
        for (int i = 0; i < lst.size(); i++) {
            if (lst.get(i).codes[0] == primaryCode) {
                // The entry replaces the character that the key typed on touch.
                if (lst.get(i).replacable) {
                    getCurrentInputConnection().deleteSurroundingText(1, 0);
                }
                if (lst.get(i).sat) {
                    isSat = true;
                } else if (isWordSeparator(primaryCode)) {
                    // Handle separator
                    if (satCode == '.' || satCode == '=' ||
                            satCode == '$' || satCode == '@' || satCode == 52 || satCode == 55) { // SAT Symbol
                        if (primaryCode == ' ') {
                            sendKey(satCode);
                        }
                    }
                    sendKey(primaryCode);
                    updateShiftKeyState(getCurrentInputEditorInfo());
                } else if (primaryCode == Keyboard.KEYCODE_DELETE) {
                    keyDownUp(KeyEvent.KEYCODE_DEL);
                } else if (primaryCode == QuamevoKeyboardBase.KEYCODE_DELETE_RIGHT) {
                    // delete the character after the cursor
                    keyDownUp(KeyEvent.KEYCODE_DPAD_RIGHT);
                    keyDownUp(KeyEvent.KEYCODE_DEL);
                } else if (primaryCode == Keyboard.KEYCODE_SHIFT) {
                    handleShift();
                } else if (primaryCode == Keyboard.KEYCODE_CANCEL) {
                    handleClose();
                    return;
                } else if (primaryCode == QuamevoKeyboardBase.KEYCODE_VOWELS || primaryCode == QuamevoKeyboardBase.KEYCODE_PARENTHESIS) {

                } else if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE
                        && mInputView != null) {
                    current = mQwertyKeyboard;
                    mInputView.setKeyboard(current);

                } else if (primaryCode == QuamevoKeyboardBase.KEYCODE_LEFT) {
                    keyDownUp(KeyEvent.KEYCODE_DPAD_LEFT);
                } else if (primaryCode == QuamevoKeyboardBase.KEYCODE_RIGHT) {
                    keyDownUp(KeyEvent.KEYCODE_DPAD_RIGHT);
                } else if (primaryCode == QuamevoKeyboardBase.KEYCODE_UP) {
                    keyDownUp(KeyEvent.KEYCODE_DPAD_UP);
                } else if (primaryCode == QuamevoKeyboardBase.KEYCODE_DOWN) {
                    keyDownUp(KeyEvent.KEYCODE_DPAD_DOWN);
                } else if (primaryCode == QuamevoKeyboardBase.KEYCODE_HOME) {
                    // move the cursor to the start of the text
                    try {
                        CharSequence currentText = getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0).text;
                        // Sends one left-arrow event per character before the cursor, up to 99999
                        // characters. For example, 12 characters before the cursor give 12 events.
                        // A null result throws and is swallowed, so the cursor stays put.
                        CharSequence currentTextBefore = getCurrentInputConnection().getTextBeforeCursor(99999, 0);
                        for (int charIndex = 0; charIndex < currentTextBefore.length(); charIndex++) {
                            keyDownUp(KeyEvent.KEYCODE_DPAD_LEFT);
                        }
                    } catch (Exception e) {

                    }
                } else if (primaryCode == QuamevoKeyboardBase.KEYCODE_END) {
                    // move the cursor to the end of the text
                    try {
                        // Same as KEYCODE_HOME but moves right across the text after the cursor.
                        CharSequence currentText = getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0).text;
                        CharSequence currentTextAfter = getCurrentInputConnection().getTextAfterCursor(99999, 0);
                        for (int charIndex = 0; charIndex < currentTextAfter.length(); charIndex++) {
                            keyDownUp(KeyEvent.KEYCODE_DPAD_RIGHT);
                        }
                    } catch (Exception e) {

                    }

                } else if (primaryCode == QuamevoKeyboardBase.KEYCODE_CUT) {
                    // Cut, copy and paste go through the editor's context-menu actions rather than
                    // key events.
                    getCurrentInputConnection().performContextMenuAction(android.R.id.cut);
                } else if (primaryCode == QuamevoKeyboardBase.KEYCODE_COPY) {
                    getCurrentInputConnection().performContextMenuAction(android.R.id.copy);
                } else if (primaryCode == QuamevoKeyboardBase.KEYCODE_PASTE) {
                    getCurrentInputConnection().performContextMenuAction(android.R.id.paste);
                } else if (primaryCode == QuamevoKeyboardBase.KEYCODE_PAGE_UP) {
                    keyDownUp(KeyEvent.KEYCODE_PAGE_UP);
                } else if (primaryCode == QuamevoKeyboardBase.KEYCODE_PAGE_DOWN) {
                    keyDownUp(KeyEvent.KEYCODE_PAGE_DOWN);
                } else if (primaryCode == QuamevoKeyboardBase.KEYCODE_TAB_RIGHT) {
                    keyDownUp(KeyEvent.KEYCODE_TAB);
                } else if (primaryCode == QuamevoKeyboardBase.KEYCODE_TAB_LEFT) {
                    // handleShift changes only the view's shift state; the Tab event itself
                    // carries no shift meta state.
                    handleShift();
                    keyDownUp(KeyEvent.KEYCODE_TAB);
                } else if (primaryCode == QuamevoKeyboardBase.KEYCODE_UNDO) {

                    try {
                        CharSequence currentText = getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0).text;
                        // doUndo takes the current text and returns a checkpoint. Selecting the
                        // whole field and committing the checkpoint then replaces all of the text
                        // with it.
                        String undoCheckPoint = undoRedo.doUndo(currentText.toString());

                        getCurrentInputConnection().setSelection(0, currentText.length());
                        getCurrentInputConnection().commitText(undoCheckPoint, 1);

                    } catch (Exception e) {

                    }

                } else if (primaryCode == QuamevoKeyboardBase.KEYCODE_REDO) {

                    try {
                        CharSequence currentText = getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0).text;
                        String redoCheckPoint = undoRedo.doRedo(currentText.toString());
                        // An empty redo result leaves the field unchanged.
                        if (!redoCheckPoint
                                .equalsIgnoreCase("")) {
                            getCurrentInputConnection().setSelection(0, currentText.length());
                            getCurrentInputConnection().commitText(redoCheckPoint,
                                    1);
                        }
                    } catch (Exception e) {

                    }
                }
                //Preferences
                else if (primaryCode == QuamevoKeyboardBase.KEYCODE_SETTINGS) {
                    getcorrectVersionPreferences();
                } else {
                    if (lst.get(i).codes[0] < 0 && lst.get(i).codes[0] != Keyboard.KEYCODE_SHIFT
                            && lst.get(i).codes[0] != Keyboard.KEYCODE_MODE_CHANGE
                            && lst.get(i).codes[0] != Keyboard.KEYCODE_CANCEL
                            && lst.get(i).codes[0] != Keyboard.KEYCODE_DONE
                            && lst.get(i).codes[0] != Keyboard.KEYCODE_DELETE
                            && lst.get(i).codes[0] != Keyboard.KEYCODE_ALT) {
                        getCurrentInputConnection().commitText(
                                lst.get(i).text, 1);
                    } else {

                        if (primaryCode == QuamevoKeyboardBase.KEYCODE_EURO) {

                            CharSequence currentText;
                            try {
                                currentText = getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0).text;
                                if (currentText.length() != 0) {
                                    undoRedo.addUndoCheckpoint(currentText.toString());
                                }
                            } catch (Exception e) {

                            }
                            getCurrentInputConnection().commitText(
                                    Currency.getInstance("EUR").getSymbol(), 1);

                        } else {
                            handleCharacter(primaryCode);
                        }
                    }

                }
                if (lst.get(i).codes[0] == primaryCode && lst.get(i).entryMenu != null) {
                    // The popup opens at the mini-keyboard's location only when the view's strokes
                    // setting is "2". In every case the method returns after the first key with an
                    // entry menu.
                    if (mInputView.strokes.equals("2")) {
                        mInputView.onPopupKeyboard(lst.get(i), location);
                    }
                    return;
                } else {
                    lst.get(i).hasPopup = false;
                }
            }
        }
    }

    public void onRelease(int primaryCode) {

    }

    /**
     * Completes actions deferred until release, and only when the released code matches the last
     * press-down code.
     */
    @Override
    public void onPressUP(int primaryCode, long milisecs) {
        primaryCodePressUp = primaryCode;
        if (primaryCodePressDown != primaryCodePressUp) {
            // released on a different key than the one pressed: ignore
        } else {
            QuamevoKeyboardBase current = mInputView.getKeyboard();
            List<QuamevoKeyboardBase.Key> lst = current.getKeys();
            for (int i = 0; i < lst.size(); i++) {
                if (lst.get(i).codes[0] == primaryCode) {
                    // Types the portrait code that onPress held back instead of typing.
                    if ((primaryCode == 52 || primaryCode == 55) && current.isPortrait) {
                        handleCharacter(primaryCode);
                    }
                    // Sat keys act only on a press shorter than 1000 ms. For example, 400 ms runs
                    // the key's action, while 1200 ms does nothing for a sat key.
                    if (lst.get(i).sat && milisecs < 1000) // Only on short press
                    {

                        if (isWordSeparator(primaryCode)) {
                            // Handle separator
                            sendKey(primaryCode);
                            updateShiftKeyState(getCurrentInputEditorInfo());
                        } else if (primaryCode == Keyboard.KEYCODE_DELETE) {
                            keyDownUp(KeyEvent.KEYCODE_DEL);
                        } else if (primaryCode == Keyboard.KEYCODE_SHIFT) {
                            handleShift();
                        } else if (primaryCode == Keyboard.KEYCODE_CANCEL) {
                            handleClose();
                            return;
                        } else if (primaryCode == QuamevoKeyboardBase.KEYCODE_VOWELS || primaryCode == QuamevoKeyboardBase.KEYCODE_PARENTHESIS) {

                        } else if (primaryCode == QuamevoKeyboardBase.KEYCODE_B_A || primaryCode == QuamevoKeyboardBase.KEYCODE_SHARP_PERCENT || primaryCode == QuamevoKeyboardBase.KEYCODE_PARENTHESIS) {

                        } else if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE
                                && mInputView != null) {
                            current = mQwertyKeyboard;
                            mInputView.setKeyboard(current);

                        } else {
                            // Same rule as on press: negative custom codes commit their key's
                            // text, and everything else is typed as a character.
                            if (lst.get(i).codes[0] < 0 && lst.get(i).codes[0] != Keyboard.KEYCODE_SHIFT
                                    && lst.get(i).codes[0] != Keyboard.KEYCODE_MODE_CHANGE
                                    && lst.get(i).codes[0] != Keyboard.KEYCODE_CANCEL
                                    && lst.get(i).codes[0] != Keyboard.KEYCODE_DONE
                                    && lst.get(i).codes[0] != Keyboard.KEYCODE_DELETE
                                    && lst.get(i).codes[0] != Keyboard.KEYCODE_ALT) {
                                getCurrentInputConnection().commitText(
                                        lst.get(i).text, 1);
                            } else {
                                handleCharacter(primaryCode);
                            }

                        }
                    }
                }
            }
        }
    }

}
