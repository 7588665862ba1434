package biz.quamevo.speedscriptkeyboard;

import android.content.Context;

/**
 * Adds nothing to QuamevoKeyboardBase; only passes the context through.
 */
public class LatinKeyboard extends QuamevoKeyboardBase {
    
    public LatinKeyboard(Context context) {
        super(context);
    }
 
}
