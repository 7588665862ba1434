/*
 * Robolectric tests that drive the keyboard view through KeyboardDriver and check the text a
 * stroke from a key types. Each test sets its preferences with put before it builds its driver.
 * The popup helper reads the view's private mini-keyboard by reflection, so a test can inspect the
 * menu shown while a key is held. The painted helper renders that menu into a bitmap to tell
 * whether anything visible was drawn. Together they cover the eight directions, the smiley key,
 * the glow timing, two-stroke mode, mirrored left-hand menus, profi mode, the sector boundaries
 * and the radius window.
 */
package biz.quamevo.speedscriptkeyboard.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import static biz.quamevo.speedscriptkeyboard.free.KeyboardDriver.put;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import biz.quamevo.speedscriptkeyboard.CustomKeyboardView;
import biz.quamevo.speedscriptkeyboard.QuamevoKeyboardBase.Key;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StrokeMenuTest {

    /**
     * Returns the menu popup now open on the driver's view; it is null once the menu has closed,
     * as the glow test checks.
     */
    private static CustomKeyboardView popup(KeyboardDriver driver) {
        return ReflectionHelpers.getField(driver.view, "mMiniKeyboard");
    }

    @Test
    public void aStrokeTypesTheEntryInItsDirection() {
        KeyboardDriver driver = new KeyboardDriver();
        // Positions 1 to 8 on the symbol key type its eight entries in order, so position 3 gives
        // '&' and position 8 gives '\'.
        for (int pos = 1; pos <= 8; pos++) driver.strokeTo("# %", pos);
        assertEquals("#%&*+-/\\", driver.text());
        driver.strokeTo("a", 2);
        assertEquals("#%&*+-/\\à", driver.text());
    }

    @Test
    public void theSmileyKeyTypesOnlyTheChosenSmileyOnAStrokeAndItsOwnOnATap() {
        KeyboardDriver driver = new KeyboardDriver();
        // A stroke types only the chosen smiley, here ";-)" at position 2, while a plain tap types
        // the key's own ":-)".
        driver.strokeTo(":-)", 2);
        assertEquals(";-)", driver.text());
        driver.tap(driver.key(":-)"));
        assertEquals(";-):-)", driver.text());
    }

    @Test
    public void theChosenEntryGlowsForTheGlowDuration() {
        // With a 300 ms glow, the looper is advanced 150 ms twice: the menu still glows at the
        // halfway point and has stopped and closed at 300 ms.
        put("glowDur", "300");
        KeyboardDriver driver = new KeyboardDriver();
        driver.strokeTo("# %", 3);
        assertTrue(CustomKeyboardView.glowingMenu);
        // While it glows, only the chosen secondary entry keeps its label; every other entry with
        // a menu position has a null label, and entries at position 0 are not checked.
        for (Key key : popup(driver).getKeyboard().getKeys()) {
            if (key.menuPos == 3 && !key.primaryMenu) assertEquals("&", key.label);
            else if (key.menuPos != 0) assertNull(key.label);
        }
        ShadowLooper.idleMainLooper(150, TimeUnit.MILLISECONDS);
        assertTrue(CustomKeyboardView.glowingMenu);
        ShadowLooper.idleMainLooper(150, TimeUnit.MILLISECONDS);
        assertFalse(CustomKeyboardView.glowingMenu);
        assertNull(popup(driver));
    }

    @Test
    public void inTwoStrokeModeAnEntryOpensItsOwnMenu() {
        put("strokes", "2");
        KeyboardDriver driver = new KeyboardDriver();
        driver.strokeTo("vow", 1);
        assertEquals("á", driver.text());
    }

    @Test
    public void theLeftHandGetsMirroredMenus() {
        // Hand "2" mirrors the menus: vowel positions 1, 3 and 8 type i, a and o, while position 1
        // of the symbol key still types '#'.
        put("hand", "2");
        KeyboardDriver driver = new KeyboardDriver();
        driver.strokeTo("vow", 1);
        driver.strokeTo("vow", 3);
        driver.strokeTo("vow", 8);
        driver.strokeTo("# %", 1);
        assertEquals("iao#", driver.text());
    }

    @Test
    public void profiModeHidesMenusAndStrokesStillType() {
        put("free", true);
        KeyboardDriver shown = new KeyboardDriver();
        shown.down(shown.key("a"));
        assertTrue(painted(popup(shown)));
        // A release with no offset is a tap, so the later text starts with the tapped "a" before
        // the stroked "á".
        shown.up(shown.key("a"), 0, 0);

        put("profiMode", true);
        KeyboardDriver profi = new KeyboardDriver();
        profi.down(profi.key("a"));
        assertFalse(painted(popup(profi)));
        profi.up(profi.key("a"), 0, 0);
        profi.strokeTo("a", 1);
        assertEquals("aá", profi.text());
    }

    /**
     * Asserts the view exists, lays it out at its measured size, and draws all its keys into a new
     * ARGB_8888 bitmap, which starts fully transparent. It returns true at the first pixel that is
     * not zero. A zero measured width or height makes createBitmap throw.
     */
    private static boolean painted(CustomKeyboardView view) {
        assertNotNull(view);
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.invalidateAllKeys();
        view.draw(new Canvas(bitmap));
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (bitmap.getPixel(x, y) != 0) return true;
            }
        }
        return false;
    }

    @Test
    public void eightSectorsOfFortyFiveDegreesPickTheDirection() {
        KeyboardDriver driver = new KeyboardDriver();
        Key equal = driver.key("=");
        // 0 degrees is a stroke straight down; the angle turns clockwise on screen.
        for (int degrees : new int[] {20, 25, 65, 70, 110, 115, 155, 160, 200, 205, 245, 250, 290, 295, 335, 340}) {
            double radians = Math.toRadians(degrees);
            // Stroke length is 40 px; x = 40·sin and y = 40·cos, so positive y points down the
            // screen.
            driver.stroke(equal, (float) (40 * Math.sin(radians)), (float) (40 * Math.cos(radians)), 0);
        }
        assertEquals("= >>//**--++<<^^= ", driver.text());
        // A stroke up and to the left that leaves through the top of the keyboard.
        driver.editor.setText("");
        float[] e = KeyboardDriver.centre(driver.key("e"));
        driver.down(driver.key("e"));
        // y = 0 is the keyboard's top edge, so the pointer moves 30 px left and up to the very top
        // before release.
        driver.send(MotionEvent.ACTION_MOVE, new float[] {e[0] - 30, 0});
        driver.send(MotionEvent.ACTION_UP, new float[] {e[0] - 30, 0});
        assertEquals("é", driver.text());
    }

    @Test
    public void aReleaseCountsAsAStrokeOnlyWithinTheRadiusWindow() {
        KeyboardDriver driver = new KeyboardDriver();
        Key equal = driver.key("=");
        // Upward releases at 18 px and at 30 px type nothing, while one at 22 px types '-', so the
        // window opens between 18 and 22 px and closes before 30 px.
        driver.flick(equal, 0, -18);
        assertEquals("=", driver.text());
        driver.flick(equal, 0, -22);
        assertEquals("=-", driver.text());
        driver.flick(equal, 0, -30);
        assertEquals("=-", driver.text());
    }
}
