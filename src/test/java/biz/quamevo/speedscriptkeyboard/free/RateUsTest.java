/*
 * Follows the rate-us reminder through the keyboard service and NotificationActivity, with the
 * state kept in the default shared preferences. lastNotif holds the time the seven days are
 * counted from, and a stopNotif of 1 ends the reminders. startInputAfter backdates lastNotif,
 * clears all notifications and starts input on a new service, then returns the reminder
 * notification, or null when none was posted.
 */
package biz.quamevo.speedscriptkeyboard.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.inputmethod.EditorInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import biz.quamevo.speedscriptkeyboard.settings.NotificationActivity;

@RunWith(RobolectricTestRunner.class)
public class RateUsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
    private final NotificationManager notifications =
            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    private Notification startInputAfter(long millis) {
        // The time is in milliseconds; commit writes synchronously, before the service reads it.
        preferences.edit().putLong("lastNotif", System.currentTimeMillis() - millis).commit();
        notifications.cancelAll();
        Robolectric.setupService(speedscriptkeyboard.class).onStartInput(new EditorInfo(), false);
        // 44444 is the id under which the reminder is posted.
        return shadowOf(notifications).getNotification(44444);
    }

    @Test
    public void aReminderComesSevenDaysAfterFirstUseUntilItIsTapped() {
        // The first start of input with nothing stored posts no reminder and stamps lastNotif with
        // the current time.
        Robolectric.setupService(speedscriptkeyboard.class).onStartInput(new EditorInfo(), false);
        assertNull(shadowOf(notifications).getNotification(44444));
        long firstUse = preferences.getLong("lastNotif", 0);
        assertTrue(System.currentTimeMillis() - firstUse < 60000);

        // Seven days after that stamp, starting input posts the reminder, whose tap opens
        // NotificationActivity.
        Notification reminder = startInputAfter(TimeUnit.DAYS.toMillis(7));
        assertNotNull(reminder);
        assertEquals("Do you like this keyboard?", shadowOf(reminder).getContentTitle());
        Intent opens = shadowOf(reminder.contentIntent).getSavedIntent();
        assertEquals(NotificationActivity.class.getName(), opens.getComponent().getClassName());

        // Building the activity from the notification's own intent stands in for the tap. It
        // stores stopNotif as 1, starts a view intent, removes the reminder and closes itself.
        NotificationActivity tapped = Robolectric.buildActivity(NotificationActivity.class, opens).setup().get();
        assertEquals(1, preferences.getLong("stopNotif", 0));
        assertEquals(Intent.ACTION_VIEW, shadowOf(tapped).getNextStartedActivity().getAction());
        assertNull(shadowOf(notifications).getNotification(44444));
        assertTrue(tapped.isFinishing());

        // Once stopNotif is set, even thirty days without a reminder bring none.
        assertNull(startInputAfter(TimeUnit.DAYS.toMillis(30)));
    }

    @Test
    public void theReminderWaitsForSevenWholeDays() {
        // One minute short of seven days brings no reminder, and seven full days bring one.
        assertNull(startInputAfter(TimeUnit.DAYS.toMillis(7) - TimeUnit.MINUTES.toMillis(1)));
        assertNotNull(startInputAfter(TimeUnit.DAYS.toMillis(7)));
    }
}
