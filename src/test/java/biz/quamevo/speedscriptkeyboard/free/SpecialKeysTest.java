/*
 * Drives the special keys through KeyboardDriver touches and checks the editor's text, cursor and
 * received key codes. Keys are found by code (-1 is shift) or by label. strokeTo moves 40 pixels
 * from a key's centre towards one of eight positions, numbered clockwise from 1 at top left, so
 * each position chooses one action of that key. The driver reports each selection change to the
 * service, which keeps the cursor steps in the tests in step.
 */
package biz.quamevo.speedscriptkeyboard.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import biz.quamevo.speedscriptkeyboard.free.settings.SettingsLauncher;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpecialKeysTest {

    @Test
    public void shiftIsOneShotThenCapsLockThenOff() {
        KeyboardDriver driver = new KeyboardDriver();
        // One tap of shift capitalises only the next letter, two taps lock caps, and a further tap
        // turns it off: "AbCDe".
        driver.tap(driver.key(-1));
        driver.type("ab");
        driver.tap(driver.key(-1));
        driver.tap(driver.key(-1));
        driver.type("cd");
        driver.tap(driver.key(-1));
        driver.type("e");
        assertEquals("AbCDe", driver.text());
    }

    @Test
    public void deleteAndCursorKeysEditTheField() {
        KeyboardDriver driver = new KeyboardDriver();
        driver.type("hello");
        // A plain tap on del removes the character before the cursor, leaving the cursor at 4.
        driver.tap(driver.key("del"));
        assertEquals("hell", driver.text());
        driver.strokeTo("del", 7); // left
        driver.strokeTo("del", 7);
        assertEquals(2, driver.editor.getSelectionStart());
        // Deleting to the right from index 2 removes the second "l", leaving "hel".
        driver.strokeTo("del", 4); // delete right
        assertEquals("hel", driver.text());
        driver.strokeTo("del", 5); // right
        assertEquals(3, driver.editor.getSelectionStart());
        driver.strokeTo("del", 1); // home
        assertEquals(0, driver.editor.getSelectionStart());
        driver.strokeTo("del", 3); // end
        assertEquals(3, driver.editor.getSelectionStart());
        // The field has one line, so up goes to its start and down to its end.
        driver.strokeTo("del", 2); // up
        assertEquals(0, driver.editor.getSelectionStart());
        driver.strokeTo("del", 6); // down
        assertEquals(3, driver.editor.getSelectionStart());
        driver.strokeTo("del", 8); // delete
        assertEquals("he", driver.text());
        // A touch on the space key first types a space at the cursor, giving "he " before page up
        // moves the cursor to 0. The page-down stroke then types another space at 0 and moves the
        // cursor to the end, 4.
        driver.strokeTo(" ", 2); // page up, after the space the touch typed
        assertEquals(0, driver.editor.getSelectionStart());
        driver.strokeTo(" ", 6); // page down
        assertEquals(" he ", driver.text());
        assertEquals(4, driver.editor.getSelectionStart());
        assertTrue(driver.keyCodes.containsAll(Arrays.asList(KeyEvent.KEYCODE_PAGE_UP, KeyEvent.KEYCODE_PAGE_DOWN)));
    }

    @Test
    public void holdingDeleteRepeatsUntilRelease() {
        KeyboardDriver driver = new KeyboardDriver();
        driver.type("abcdefghijklmnopqrstuvwxyz");
        // Holding del for three seconds must remove at least 5 of the 26 letters.
        driver.stroke(driver.key("del"), 0, 0, 3000);
        int left = driver.text().length();
        assertTrue(left <= 21);
        // Two more seconds of looper time after the release remove nothing further.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(left, driver.text().length());
    }

    @Test
    public void tabsCutCopyPasteAndEuro() {
        KeyboardDriver driver = new KeyboardDriver();
        driver.type("ab");
        // Copies "a", then pastes it at the end: "aba". Cutting "ab" then leaves "a" with the
        // cursor at 0.
        driver.editor.setSelection(0, 1);
        driver.strokeTo("enter", 2); // copy
        driver.editor.setSelection(2);
        driver.strokeTo("enter", 3); // paste
        assertEquals("aba", driver.text());
        driver.editor.setSelection(0, 2);
        driver.strokeTo("enter", 1); // cut
        assertEquals("a", driver.text());
        driver.strokeTo("$", 1);
        assertEquals("€a", driver.text());
        // The "€" still arrives when the editor gives no extracted text.
        driver.extractsText = false;
        driver.strokeTo("$", 1);
        assertEquals("€€a", driver.text());
        driver.extractsText = true;
        driver.strokeTo(" ", 4); // tab right
        assertEquals(Integer.valueOf(KeyEvent.KEYCODE_TAB), driver.keyCodes.get(driver.keyCodes.size() - 1));
        driver.keyCodes.clear();
        // Tab left delivers exactly one key-down code to the editor, TAB.
        driver.strokeTo(" ", 8); // tab left
        assertEquals(Arrays.asList(KeyEvent.KEYCODE_TAB), driver.keyCodes);
    }

    @Test
    public void symbolKeysTypeOnReleaseOrBeforeASpace() {
        KeyboardDriver driver = new KeyboardDriver();
        driver.tap(driver.key("."));
        driver.tap(driver.key("="));
        driver.tap(driver.key("$"));
        driver.tap(driver.key("@"));
        assertEquals(".=$@", driver.text());
        // Holding "." for 1200 ms without moving types nothing.
        driver.stroke(driver.key("."), 0, 0, 1200);
        assertEquals(".=$@", driver.text());
        // Held on past the glow of its stroke.
        driver.stroke(driver.key("="), 0, -40, 1200);
        assertEquals(".=$@-", driver.text());
        // Together the two downward strokes add "@ . ".
        driver.strokeTo("@", 6);
        driver.strokeTo(".", 6);
        assertEquals(".=$@-@ . ", driver.text());

        // Pressing "4" types nothing until the release.
        driver.down(driver.key("4"));
        assertEquals(".=$@-@ . ", driver.text());
        driver.up(driver.key("4"), 0, 0);
        // The left and downward strokes on "7" add "67 ", and KEYCODE_7 reaches the editor as a
        // key event.
        driver.strokeTo("7", 8);
        driver.strokeTo("7", 6);
        assertEquals(".=$@-@ . 467 ", driver.text());
        assertTrue(driver.keyCodes.contains(KeyEvent.KEYCODE_7));
        driver.tap(driver.key("enter"));
        assertEquals(".=$@-@ . 467 \n", driver.text());

        // A second finger taps "=" while the first holds "h".
        float[] h = KeyboardDriver.centre(driver.key("h")), equal = KeyboardDriver.centre(driver.key("="));
        driver.down(driver.key("h"));
        // The pointer index, 1, is shifted into the action's index bits, so this marks the second
        // finger going down on "=" while the first stays on "h". The text ends with "h=".
        driver.send(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, h, equal);
        driver.send(MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, h, equal);
        driver.send(MotionEvent.ACTION_UP, h);
        assertEquals(".=$@-@ . 467 \nh=", driver.text());
    }

    @Test
    public void closeHidesTheKeyboardAndSettingsOpensTheSettingsScreen() {
        KeyboardDriver driver = new KeyboardDriver();
        // A downward stroke on enter starts the settings screen and leaves the keyboard shown. A
        // stroke to the bottom left hides it through the driver's HostedKeyboard, which turns the
        // hide request into a hidden window.
        driver.strokeTo("enter", 6);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SettingsLauncher.class.getName(), started.getComponent().getClassName());
        assertTrue(driver.service.isInputViewShown());
        driver.strokeTo("enter", 7);
        assertFalse(driver.service.isInputViewShown());
    }
}
