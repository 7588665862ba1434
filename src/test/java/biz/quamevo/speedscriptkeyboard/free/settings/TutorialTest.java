/*
 * Opens TutorialActivity after setting the layout and hand preferences with KeyboardDriver.put,
 * then checks the URL the web view last loaded from the www assets. Layout "1" selects ENG and "2"
 * selects GER. Only page one also follows the hand: "1" is right and "2" is left. Clicking a list
 * row loads that page's animation, and the test opens each asset to show the file exists.
 */
package biz.quamevo.speedscriptkeyboard.free.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import biz.quamevo.speedscriptkeyboard.R;
import biz.quamevo.speedscriptkeyboard.TutorialActivity;
import biz.quamevo.speedscriptkeyboard.free.KeyboardDriver;

@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

    private static final String ASSETS = "file:///android_asset/www/";

    private static TutorialActivity open(String layout, String hand) {
        KeyboardDriver.put("keyboardLay", layout);
        KeyboardDriver.put("hand", hand);
        return Robolectric.buildActivity(TutorialActivity.class).setup().get();
    }

    private static String shown(TutorialActivity tutorial) {
        return shadowOf((WebView) tutorial.findViewById(R.id.webView1)).getLastLoadedUrl();
    }

    private static void click(ListView list, int position) {
        // Clicks the row's own adapter view, passing the position as the id as well.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void pageOneFollowsLayoutAndHand() {
        assertEquals(ASSETS + "Tutorial1vowels_ENG_right.gif", shown(open("1", "1")));
        assertEquals(ASSETS + "Tutorial1vowels_ENG_left.gif", shown(open("1", "2")));
        assertEquals(ASSETS + "Tutorial1vowels_GER_right.gif", shown(open("2", "1")));
        assertEquals(ASSETS + "Tutorial1vowels_GER_left.gif", shown(open("2", "2")));
    }

    @Test
    public void eachPageShowsItsAnimationForTheLayout() throws Exception {
        String[] pages = {"Tutorial1vowels_GER_left", "Tutorial2symbols_GER", "Tutorial3backspace_GER",
                "Tutorial4numbers_GER", "Tutorial5copy_GER", "Tutorial6shift_GER", "Tutorial7layout_GER"};
        TutorialActivity tutorial = open("2", "2");
        ListView list = tutorial.findViewById(R.id.mainListView);
        assertEquals(7, list.getCount());
        // Walks the seven pages from last to first, so the final click returns to page one, which
        // was already shown on opening.
        for (int page = 6; page >= 0; page--) {
            click(list, page);
            assertEquals(ASSETS + pages[page] + ".gif", shown(tutorial));
            // AssetManager.open throws if the GIF is absent, so a wrong name fails here and not
            // only in the URL check.
            tutorial.getAssets().open("www/" + pages[page] + ".gif").close();
        }
        TutorialActivity english = open("1", "1");
        // With the English layout, row 3 is the numbers page, and the URL switches to the ENG
        // variant.
        click(english.findViewById(R.id.mainListView), 3);
        assertEquals(ASSETS + "Tutorial4numbers_ENG.gif", shown(english));
    }
}
