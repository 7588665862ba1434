/*
 * Decides whether to show ads each time the keyboard's input view closes, using timestamps kept in
 * the preferences, and only when a network is available. A zero last-display time counts as unset
 * and is replaced by now. Once the elapsed time passes 1.6 times the ad interval, it launches the
 * ad screen in forced mode and tries to bring its task forward. Past the plain interval, and only
 * when the 'ad later' interval has also passed, it posts notification 55555 instead; MainActivity
 * cancels that notification on resume.
 */
package biz.quamevo.speedscriptkeyboard.free;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import biz.quamevo.speedscriptkeyboard.free.settings.SettingsLauncher;
import biz.quamevo.speedscriptkeyboard.settings.QuamevoPreferenceManager;
import biz.quamevo.speedscriptkeyboard.speedscriptkeyboardcore;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class speedscriptkeyboard extends speedscriptkeyboardcore {

	@Override
	public void onFinishInputView(boolean finishingInput) {
	   super.onFinishInputView(finishingInput);

	   	if (isNetworkAvailable()) {

			QuamevoPreferenceManager mSpSPref = new QuamevoPreferenceManager(getApplicationContext());
			Date adLastDate = new Date(mSpSPref.getAdLastDisplay());

			// With the time reset to now, the elapsed time comes out near zero, so no ad or
			// notification follows on this pass.
			if (mSpSPref.getAdLastDisplay() == 0L) {
				// if the lastAdDisplay date is unset, then set it to now
				adLastDate = new Date(System.currentTimeMillis());

				mSpSPref.putAdLastDisplay();
			}

			// if it's more than the number of seconds from last display, then show the ad
			Date curDate = new Date(System.currentTimeMillis());

			long diffInMs = curDate.getTime() - adLastDate.getTime();
			long diffInSec = TimeUnit.MILLISECONDS.toSeconds(diffInMs);

			// mSpSPref.getAdInterval() is the number of seconds between adds
			long adInterval = Long.parseLong(mSpSPref.getAdInterval());

			Date adLastLaterDate = new Date(mSpSPref.getAdLaterLastDisplay());

			long diffInMsLater = curDate.getTime() - adLastLaterDate.getTime();
			long diffInSecLater = TimeUnit.MILLISECONDS.toSeconds(diffInMsLater);

			// mSpSPref.getAdIntervalLater() is the number of seconds between adds
			long adLaterInterval = Long.parseLong(mSpSPref.getAdIntervalLater());

			// For example, with an interval of 600 seconds the forced ad starts after 960 seconds;
			// from 601 to 960 seconds only the notification branch can run.
			if(diffInSec > (adInterval * 1.6)){
                // the ad is long overdue, so show a forced ad straight away
                mSpSPref.putForcedAd(true);
                startAdds();
                bringAddsToFront();

            }

			else if (diffInSec > adInterval) {

				// and if it's more than the 'ad later' interval since 'ad later' was pressed, notify about the ad
				if (diffInSecLater > adLaterInterval) {
					// MainActivity reads this flag to pick its non-forced layout when the
					// notification opens it.
					mSpSPref.putForcedAd(false);

					int NOTIFICATION_ID = 55555;

					Intent notifIntent = new Intent(this, MainActivity.class);
					notifIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					notifIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
					notifIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
					// FLAG_UPDATE_CURRENT reuses any matching pending intent with request code 0
					// and updates its extras.
					PendingIntent pIntent = PendingIntent.getActivity(this, 0, notifIntent, PendingIntent.FLAG_UPDATE_CURRENT);

					NotificationCompat.Builder builder =
							new NotificationCompat.Builder(this)
									.setContentTitle(getString(R.string.ad_notif_title))
									.setContentText(getString(R.string.ad_notif_text))
									.setSmallIcon(R.drawable.icon);


					builder.setContentIntent(pIntent);
					NotificationManager notificationManager =
							(NotificationManager) getSystemService(NOTIFICATION_SERVICE);
					notificationManager.cancel(44444);
					notificationManager.notify(NOTIFICATION_ID, builder.build());
				}
			}
	   	}
	} 

	@Override
	public void getcorrectVersionPreferences(){
		// A keyboard service is not an activity, so starting an activity from it needs
		// FLAG_ACTIVITY_NEW_TASK.
		Intent prefs = new Intent(getApplicationContext(), SettingsLauncher.class);
		prefs.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(prefs);
	}

	public void startAdds(){
		this.taskID = 0;
		Intent intent = new Intent(getApplicationContext(), MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		startActivity(intent);
	}

	/**
	 * Looks for a task whose base activity is the ad screen, moves only the first match to the
	 * front, and reports whether it found one.
	 */
	public boolean bringAddsToFront(){
		boolean found = false;
		ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> rt = am.getRunningTasks(Integer.MAX_VALUE);
		for(int i=0; i<rt.size(); i++){
			if (rt.get(i).baseActivity.flattenToShortString().equals("biz.quamevo.speedscriptkeyboard.free/.MainActivity"))
			{
				am.moveTaskToFront(rt.get(i).id, 0);
				found = true;
				break;
			}		
		}
		return found;
	}

}
