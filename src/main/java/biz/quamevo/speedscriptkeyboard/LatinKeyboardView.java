package biz.quamevo.speedscriptkeyboard;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Adds nothing to CustomKeyboardView; the layout input inflates it.
 */
public class LatinKeyboardView extends CustomKeyboardView {

    public LatinKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
