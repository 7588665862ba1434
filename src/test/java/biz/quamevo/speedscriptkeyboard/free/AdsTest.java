/*
 * Tests the keyboard service's ad schedule and the ad screen, with the state kept in the default
 * shared preferences. lastSync holds when an ad was last shown, lastAdLaterSync holds when "show
 * later" was last chosen, and forcedAd records whether the screen opened by itself rather than
 * from the notification. hideAfter backdates both times, hides the input view and reads back the
 * ad notification. startedActivity takes the next activity the application started, so tests drain
 * it before they check. The reveal tests build MainActivity directly and watch its text lines turn
 * from colour 0 to white.
 */
package biz.quamevo.speedscriptkeyboard.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
    private final NotificationManager notifications =
            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    @Before
    public void freshProcess() {
        // Clears MainActivity's static initialised flag before each test, so every test meets the
        // activity as not yet initialised.
        ReflectionHelpers.setStaticField(MainActivity.class, "initialised", false);
    }

    /** The keyboard hides the given seconds after the last ad and after the last "show later". */
    private Notification hideAfter(long adSeconds, long laterSeconds) {
        speedscriptkeyboard service = Robolectric.setupService(speedscriptkeyboard.class);
        // Clearing first means a null result proves that this hide posted no ad notification.
        notifications.cancelAll();
        long now = System.currentTimeMillis();
        // The stored times are in milliseconds, hence the factor of 1000. commit writes
        // synchronously, so the values are in place before the service reads them.
        preferences.edit().putLong("lastSync", now - adSeconds * 1000)
                .putLong("lastAdLaterSync", now - laterSeconds * 1000).commit();
        // Hiding the input view is the step that makes the service check the schedule.
        service.onFinishInputView(false);
        // 55555 is the id under which the ad notification is posted.
        return shadowOf(notifications).getNotification(55555);
    }

    private Intent startedActivity() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void anAdNotificationFollowsTheIntervalAndALongOverdueAdOpensAtOnce() {
        KeyboardDriver driver = new KeyboardDriver();
        // Right after first use no ad is due, yet the hide has already stamped lastSync, which
        // starts the first interval.
        driver.service.hideWindow();
        assertNull(shadowOf(notifications).getNotification(55555));
        assertTrue(preferences.getLong("lastSync", 0) > 0);

        // 86401 s is one second past a day since both the last ad and the last "later", which
        // brings the notification but does not open the screen.
        Notification ad = hideAfter(86401, 86401);
        assertEquals("An ad is waiting", shadowOf(ad).getContentTitle());
        assertEquals(MainActivity.class.getName(),
                shadowOf(ad.contentIntent).getSavedIntent().getComponent().getClassName());
        assertFalse(preferences.getBoolean("forcedAd", true));

        // Drains any activity started so far, so the next read sees only what the following hide
        // starts.
        startedActivity();
        // 138241 s is one second past 1.6 days (138240 s). At that point the screen opens at once
        // with no notification, even though "later" was chosen just now.
        assertNull(hideAfter(138241, 0));
        assertEquals(MainActivity.class.getName(), startedActivity().getComponent().getClassName());
        assertTrue(preferences.getBoolean("forcedAd", false));
    }

    @Test
    public void intervalsCountOnlyOncePassed() {
        // Exactly one day is not enough: the interval has to be passed, not just met.
        assertNull(hideAfter(86400, 86400));
        // A "later" exactly an hour old still holds the notification back, and one second more
        // releases it.
        assertNull(hideAfter(86401, 3600));
        assertNotNull(hideAfter(86401, 3601));
        // At exactly 1.6 days only the notification comes.
        assertNotNull(hideAfter(138240, 3601));
        // None of the hides so far opened the screen directly.
        assertNull(startedActivity());
        hideAfter(138241, 0);
        assertNotNull(startedActivity());
    }

    private static TextView line(MainActivity screen, int id) {
        return screen.findViewById(id);
    }

    /** Waits up to seven seconds for the reveal to turn the line white. */
    private static void awaitReveal(MainActivity screen, int id) throws InterruptedException {
        // 70 tries of 100 ms give the seven seconds. Colour 0 is fully transparent, so the loop
        // stops as soon as the line is coloured.
        for (int i = 0; i < 70 && line(screen, id).getCurrentTextColor() == 0; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void theAdScreenRevealsItsLinesAndItsButtonsAct() throws InterruptedException {
        // Not forced: the three-line layout, with no fourth line.
        KeyboardDriver.put("forcedAd", false);
        MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Only the first line starts out white; lines b and c wait transparent and turn white in
        // order.
        assertEquals(context.getString(R.string.adds_message1a), line(screen, R.id.status_texta).getText().toString());
        assertEquals(Color.WHITE, line(screen, R.id.status_texta).getCurrentTextColor());
        assertEquals(0, line(screen, R.id.status_textb).getCurrentTextColor());
        assertNull(screen.findViewById(R.id.status_textd));
        awaitReveal(screen, R.id.status_textb);
        assertEquals(Color.WHITE, line(screen, R.id.status_textb).getCurrentTextColor());
        assertEquals(0, line(screen, R.id.status_textc).getCurrentTextColor());
        awaitReveal(screen, R.id.status_textc);
        assertEquals(Color.WHITE, line(screen, R.id.status_textc).getCurrentTextColor());

        // The stand-in has no ad: the display time is recorded and the screen closes.
        assertTrue(preferences.getLong("lastSync", 0) > 0);
        assertTrue(screen.isFinishing());

        // Show later stamps its own time and sends the task to the back.
        screen.findViewById(R.id.btnShowAdLater).performClick();
        assertTrue(preferences.getLong("lastAdLaterSync", 0) > 0);
        assertTrue(shadowOf(screen).isTaskMovedToBack());
        // Removing lastSync first makes the next check prove that the show button itself wrote it.
        preferences.edit().remove("lastSync").commit();
        screen.findViewById(R.id.btnShowAd).performClick();
        assertTrue(preferences.getLong("lastSync", 0) > 0);
    }

    @Test
    public void aLaterAdScreenAlsoClosesAndAPausedScreenRevealsNoMore() throws InterruptedException {
        KeyboardDriver.put("forcedAd", false);
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(first.get().isFinishing());
        // The first screen is torn down completely before a second one is built.
        first.pause().stop().destroy();
        ActivityController<MainActivity> second = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(second.get().isFinishing());
        // Pausing straight away and then letting 3.5 s of real time and the queued main-thread
        // tasks pass leaves line b transparent.
        second.pause();
        Thread.sleep(3500);
        ShadowLooper.idleMainLooper();
        assertEquals(0, line(second.get(), R.id.status_textb).getCurrentTextColor());
    }

    @Test
    public void aForcedAdShowsFourLines() {
        // No forcedAd is stored in this test, and the screen takes the forced layout: a different
        // first message and a fourth line that starts transparent.
        MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(context.getString(R.string.adds_message1d), line(screen, R.id.status_texta).getText().toString());
        assertEquals(context.getString(R.string.adds_message1c), line(screen, R.id.status_textd).getText().toString());
        assertEquals(0, line(screen, R.id.status_textd).getCurrentTextColor());
    }
}
