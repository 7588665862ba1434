/*
 * Tests undo and redo in two ways. The first test uses strokes on the enter key, where position 8
 * undoes and position 4 redoes. The second calls the static undoRedo stacks directly, clearing
 * them first so that state from earlier tests does not leak in.
 */
package biz.quamevo.speedscriptkeyboard.free;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import biz.quamevo.speedscriptkeyboard.undoRedo;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UndoRedoTest {

    @Test
    public void undoAndRedoStepThroughTheFieldsText() {
        KeyboardDriver driver = new KeyboardDriver();
        driver.type("hello");
        driver.tap(driver.key(32));
        driver.type("world");
        // Undo steps back to the last word end "hello ", then to empty; redo walks forward again,
        // and a redo past the newest state leaves the text unchanged.
        driver.strokeTo("enter", 8);
        assertEquals("hello ", driver.text());
        driver.strokeTo("enter", 8);
        assertEquals("", driver.text());
        driver.strokeTo("enter", 4);
        assertEquals("hello ", driver.text());
        driver.strokeTo("enter", 4);
        assertEquals("hello world", driver.text());
        driver.strokeTo("enter", 4);
        assertEquals("hello world", driver.text());
        driver.strokeTo("enter", 8);
        assertEquals("hello ", driver.text());
    }

    @Test
    public void stacksKeepTheNewestFiftyWordEnds() {
        undoRedo.cleanUndoRedo();
        // Neither "no space" nor "" ever comes back from undo: after the last kept checkpoint it
        // returns "".
        undoRedo.addUndoCheckpoint("no space");
        undoRedo.addUndoCheckpoint("");
        for (int i = 1; i <= 60; i++) undoRedo.addUndoCheckpoint(i + " ");
        // Only the newest fifty checkpoints remain: 60 down to 11 come back, and 1 to 10 are gone.
        for (int i = 60; i > 10; i--) assertEquals(i + " ", undoRedo.doUndo("now"));
        assertEquals("", undoRedo.doUndo("now"));
        // Each redo returns the "now" text that was handed to the matching undo; once all fifty
        // are used, redo returns "".
        for (int i = 0; i < 50; i++) assertEquals("now", undoRedo.doRedo("now"));
        assertEquals("", undoRedo.doRedo("now"));
    }
}
