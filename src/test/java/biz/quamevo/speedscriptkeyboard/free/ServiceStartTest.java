/*
 * Checks that a newly created keyboard service counts a space and a newline as word separators but
 * not a letter, as loaded from its resources.
 */
package biz.quamevo.speedscriptkeyboard.free;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServiceStartTest {

    @Test
    public void serviceReadsItsWordSeparatorsFromTheResources() {
        speedscriptkeyboard service = Robolectric.setupService(speedscriptkeyboard.class);
        assertTrue(service.isWordSeparator(' '));
        assertTrue(service.isWordSeparator('\n'));
        assertFalse(service.isWordSeparator('a'));
    }
}
