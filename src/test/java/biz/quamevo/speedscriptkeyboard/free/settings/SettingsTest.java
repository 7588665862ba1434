/*
 * Robolectric tests of the SettingsLauncher preference screen. PickerShadow replaces the input
 * method manager's picker call with a static flag, so the test can see that the picker was
 * requested. Each launch builds a fresh activity. Once makeThisKeyboardTheDefault registers this
 * keyboard's service as enabled and as the secure default input method, the launcher shows the
 * full list instead of the basic one. The choose helper imitates a user's pick through the change
 * listener, and the default locale is restored after each test because one test switches it to
 * Germany.
 */
package biz.quamevo.speedscriptkeyboard.free.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.preference.ListPreference;
import android.preference.Preference;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputMethodManager;

import java.util.Collections;
import java.util.Locale;

import biz.quamevo.speedscriptkeyboard.TutorialActivity;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SettingsTest.PickerShadow.class)
public class SettingsTest {

    /** Records the request for the system's input method picker. */
    @Implements(InputMethodManager.class)
    public static class PickerShadow extends ShadowInputMethodManager {
        /**
         * Static, so it outlives the shadow instance; the entry test clears it before clicking the
         * picker.
         */
        static boolean pickerShown;

        @Implementation
        protected void showInputMethodPicker() {
            pickerShown = true;
        }
    }

    /**
     * JUnit makes a new instance for each test, so this holds the locale from before that test
     * ran.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    private static SettingsLauncher launch() {
        return Robolectric.buildActivity(SettingsLauncher.class).setup().get();
    }

    private static void makeThisKeyboardTheDefault() {
        Context context = RuntimeEnvironment.getApplication();
        InputMethodInfo info = new InputMethodInfo("biz.quamevo.speedscriptkeyboard.free",
                speedscriptkeyboardClass(), "Stroke Keyboard", SettingsLauncher.class.getName());
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        ((ShadowInputMethodManager) org.robolectric.shadow.api.Shadow.extract(imm))
                .setEnabledInputMethodInfoList(Collections.singletonList(info));
        // The stored default is the info's id, which combines the package and the service class.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, info.getId());
    }

    private static String speedscriptkeyboardClass() {
        return biz.quamevo.speedscriptkeyboard.free.speedscriptkeyboard.class.getName();
    }

    private static void choose(ListPreference list, String value) {
        // ListPreference.setValue does not call the change listener, so the listener runs first;
        // the value is stored only if the listener accepts it, as a real pick would be.
        if (list.getOnPreferenceChangeListener().onPreferenceChange(list, value)) list.setValue(value);
    }

    @Test
    public void theLauncherShowsTheBasicListUnlessThisKeyboardIsTheDefault() {
        // Before this keyboard is the default, the basic list has "rateUs" but no "hand".
        SettingsLauncher basic = launch();
        assertNull(basic.findPreference("hand"));
        assertNotNull(basic.findPreference("rateUs"));

        makeThisKeyboardTheDefault();
        SettingsLauncher enabled = launch();
        ListPreference hand = (ListPreference) enabled.findPreference("hand");
        assertEquals("Right hand (tap to change)", hand.getSummary());
        choose(hand, "2");
        assertEquals("Left hand (tap to change)", hand.getSummary());
        assertNotNull(enabled.findPreference("strokes"));
        assertNotNull(enabled.findPreference("profiMode"));
    }

    @Test
    public void theLayoutSummaryFollowsTheChoiceAndAGermanLocaleSelectsGerman() {
        ListPreference layout = (ListPreference) launch().findPreference("keyboardLay");
        assertEquals("English (tap to change)", layout.getSummary());
        choose(layout, "2");
        assertEquals("German (tap to change)", layout.getSummary());
        // A fresh launch reads back "2", so the choice is saved in shared preferences.
        assertEquals("2", ((ListPreference) launch().findPreference("keyboardLay")).getValue());

        // Clearing the saved choice lets the next launch take its default from the locale, which
        // Germany turns to German.
        layout.getSharedPreferences().edit().clear().commit();
        Locale.setDefault(Locale.GERMANY);
        ListPreference german = (ListPreference) launch().findPreference("keyboardLay");
        assertEquals("German (tap to change)", german.getSummary());
    }

    @Test
    public void eachEntryStartsWhatItNames() {
        SettingsLauncher settings = launch();
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, click(settings, "imeEnable").getAction());
        assertEquals(TutorialActivity.class.getName(), click(settings, "tutorial").getComponent().getClassName());
        assertTrue(click(settings, "feedback").getData().toString().startsWith("http"));
        assertEquals("market://details?id=biz.quamevo.speedscriptkeyboard.free",
                click(settings, "rateUs").getData().toString());
        PickerShadow.pickerShown = false;
        Preference picker = settings.findPreference("imePicker");
        // The picker entry starts no activity; the shadow's flag shows that it asked the input
        // method manager for the picker.
        picker.getOnPreferenceClickListener().onPreferenceClick(picker);
        assertTrue(PickerShadow.pickerShown);
    }

    /**
     * Asserts that the click listener reports the click handled, then returns the intent of the
     * activity it started, as recorded by the shadow.
     */
    private static Intent click(SettingsLauncher settings, String key) {
        Preference preference = settings.findPreference(key);
        assertTrue(preference.getOnPreferenceClickListener().onPreferenceClick(preference));
        return shadowOf(settings).getNextStartedActivity();
    }
}
