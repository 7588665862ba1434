/*
 * Checks that the keyboard builds its key grid for each orientation, hand and layout setting, and
 * that its geometry follows the screen size. Each test builds a KeyboardDriver, which binds the
 * service to an editor and lays the view out at screen width. Settings written with put before a
 * driver is built shape the keys that driver gets, and a setting changed while a driver runs
 * reloads the keys it shows. The last two tests call calcDimensions on the loaded keyboard
 * directly and check the widths, padding and touch reach it derives.
 */
package biz.quamevo.speedscriptkeyboard.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import static biz.quamevo.speedscriptkeyboard.free.KeyboardDriver.put;

import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.List;

import biz.quamevo.speedscriptkeyboard.QuamevoKeyboardBase;
import biz.quamevo.speedscriptkeyboard.QuamevoKeyboardBase.Key;

@RunWith(RobolectricTestRunner.class)
public class KeyboardLoadTest {

    /**
     * key_col counts from 0, so the column count is the highest column plus one; an empty list
     * gives 0.
     */
    private static int columns(List<Key> keys) {
        int max = 0;
        for (Key key : keys) max = Math.max(max, key.key_col + 1);
        return max;
    }

    @Test
    public void portraitKeyboardLoadsAndTapsTypeIntoTheEditor() {
        KeyboardDriver driver = new KeyboardDriver();
        List<Key> keys = driver.view.getKeyboard().getKeys();
        // More than 26 keys: the letters plus at least one other key. Eight columns in portrait.
        assertTrue(keys.size() > 26);
        assertEquals(8, columns(keys));
        driver.type("hello");
        assertEquals("hello", driver.text());
    }

    @Test
    public void aStoredDatabaseOfAnOlderVersionGivesWayToTheBundledOne() {
        // Plants a database under the file name the app uses, holding only a one-column settings
        // table and set to user version 5. The keyboard must still load and type with it in place.
        File stored = RuntimeEnvironment.getApplication().getDatabasePath("Quamevo.sqlite");
        stored.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(stored, null);
        old.execSQL("CREATE TABLE tbl_SpS_User_Settings (userSettings_id INTEGER)");
        old.setVersion(5);
        old.close();
        KeyboardDriver driver = new KeyboardDriver();
        driver.type("hello");
        assertEquals("hello", driver.text());
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeGivesEachHandItsTwelveColumnKeyboard() {
        KeyboardDriver right = new KeyboardDriver();
        // Landscape gives twelve columns, and with the default hand setting "q" sits in column 0.
        assertFalse(right.view.getKeyboard().isPortrait);
        assertTrue(right.view.getKeyboard().getKeys().size() > 26);
        assertEquals(12, columns(right.view.getKeyboard().getKeys()));
        assertEquals(0, right.key("q").key_col);

        // Hand "2" mirrors the grid, so "q" moves to the last column, 11.
        put("hand", "2");
        KeyboardDriver left = new KeyboardDriver();
        assertEquals(12, columns(left.view.getKeyboard().getKeys()));
        assertEquals(11, left.key("q").key_col);
        left.type("hello");
        assertEquals("hello", left.text());
    }

    @Test
    public void layoutsSwapYAndZAndShowTheirOwnKey() {
        KeyboardDriver english = new KeyboardDriver();
        Key englishY = english.key("y");
        // key throws when no key has the code, so this asserts that the default layout carries key
        // -109.
        english.key(-109);
        put("keyboardLay", "2");
        KeyboardDriver german = new KeyboardDriver();
        Key germanZ = german.key("z");
        // The layout's "z" takes exactly the place of the default layout's "y", and key -218
        // replaces -109.
        assertEquals(englishY.x, germanZ.x);
        assertEquals(englishY.y, germanZ.y);
        german.key(-218);
        for (Key key : german.view.getKeyboard().getKeys()) assertTrue(key.codes[0] != -109);
        german.tap(germanZ);
        german.tap(german.key("y"));
        assertEquals("zy", german.text());
    }

    @Test
    public void aChangeOfLayoutOrHandReloadsTheShownKeys() {
        KeyboardDriver driver = new KeyboardDriver();
        put("keyboardLay", "2");
        boolean german = false;
        // The layout change reloads the view's keys without building a new driver.
        for (Key key : driver.view.mKeys) german |= key.codes[0] == -218;
        assertTrue(german);
        put("hand", "2");
        // After the hand change as well, a stroke from "vow" towards the top left types "i".
        driver.strokeTo("vow", 1);
        assertEquals("i", driver.text());
    }

    @Test
    public void sidePaddingTakesTheLeftoverPixels() {
        QuamevoKeyboardBase keyboard = new KeyboardDriver().view.getKeyboard();
        keyboard.isPortrait = true;
        // In portrait, eight keys of 100 and nine gaps of 31 fill 1079 of 1080 pixels. The one
        // pixel left gives no side padding and sets the odd border.
        keyboard.calcDimensions(1080, 1920);
        assertEquals(31, QuamevoKeyboardBase.space_width);
        assertEquals(100, keyboard.key_width);
        assertEquals(0, keyboard.sidebars_width);
        assertTrue(keyboard.right_odd_black_border);
        // At 1100 the gap is 32: 8 × 101 + 9 × 32 = 1096, and the 4 pixels left split evenly into
        // 2 of padding on each side, so there is no odd border.
        keyboard.calcDimensions(1100, 1920);
        assertEquals(2, keyboard.sidebars_width);
        assertFalse(keyboard.right_odd_black_border);
        keyboard.isPortrait = false;
        // In landscape the twelve columns come out at 119 each, with 5 pixels of padding on each
        // side and an odd pixel left over.
        keyboard.calcDimensions(1920, 1080);
        assertEquals(119, keyboard.key_width);
        assertEquals(5, keyboard.sidebars_width);
        assertTrue(keyboard.right_odd_black_border);
    }

    @Test
    public void edgeKeysReachToTheBorder() {
        QuamevoKeyboardBase keyboard = new KeyboardDriver().view.getKeyboard();
        keyboard.isPortrait = true;
        keyboard.calcDimensions(1100, 1920); // space 32, side padding 2, no odd border
        // A bare key placed by hand where the first key of the first row sits: 2 of padding plus a
        // gap of 32 from the left, and one gap from the top.
        Key key = new Key(new QuamevoKeyboardBase.Row(keyboard));
        key.x = 34;
        key.y = 32;
        key.width = 101;
        key.height = 101;
        // An inner key reaches half a gap, 16, past each side. 34 − 16 = 18 is inside and 17 is
        // not, and 32 − 16 = 16 makes 15 outside at the top.
        assertTrue(key.isInside(18, 50));
        assertFalse(key.isInside(17, 50));
        assertFalse(key.isInside(50, 15));
        key.edgeFlags = QuamevoKeyboardBase.EDGE_LEFT;
        // A left-edge key reaches all the way to x 0, while its right side still stops at 135 + 16
        // = 151.
        assertTrue(key.isInside(0, 50));
        assertFalse(key.isInside(-1, 50));
        assertFalse(key.isInside(152, 50));
        key.edgeFlags = QuamevoKeyboardBase.EDGE_TOPRIGHT;
        assertTrue(key.isInside(50, 0));
        // A top-right key reaches y 0 and, on the right, a full gap plus the padding: 34 + 101 +
        // 32 + 2 = 169.
        assertTrue(key.isInside(34 + 101 + 32 + 2, 50));
        assertFalse(key.isInside(34 + 101 + 32 + 3, 50));
        key.edgeFlags = QuamevoKeyboardBase.EDGE_BOTTOM;
        // A bottom key reaches a full gap below its bottom edge, 165, but only half a gap above
        // its top.
        assertTrue(key.isInside(50, 32 + 101 + 32));
        assertFalse(key.isInside(50, 15));
    }
}
