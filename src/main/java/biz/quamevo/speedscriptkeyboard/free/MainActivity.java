package biz.quamevo.speedscriptkeyboard.free;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import biz.quamevo.speedscriptkeyboard.settings.QuamevoPreferenceManager;

import com.intentsoftware.addapptr.AATKit;
import com.intentsoftware.addapptr.PlacementSize;

/**
 * Full-screen ad screen. It reveals its message lines one at a time, then shows the AATKit
 * fullscreen placement and closes when the ad is done.
 */
public class MainActivity extends Activity implements AATKit.Delegate
{
	private static int fullscreenPlacementId = -1;
	private static int bannerPlacementId = -1;
	private static boolean initialised = false;
	public static boolean adsReady = false;
	public static boolean adsClose = false;
	public static boolean showAdLaterPressed = false;
	/** The screen on show. AATKit keeps the first screen as its delegate, which closes this one. */
	private static MainActivity current;
	/** The reveal of this screen's lines, stopped when the screen pauses. */
	private Thread revealThread;

	public int[] msgs = new int[3];

	public static final String AATKIT_ACTION_PLACEMENT_ID = "placementId";

	private final static int testAppId = 136;
	int color;
	private static final String white = "#FFFFFF";

	private Button btnShowAdLater;

	private TextView mStatusTexta;
	private TextView mStatusTextb;
	private TextView mStatusTextc;
	private TextView mStatusTextd;

	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A colour of 0 is fully transparent ARGB, so every status line but the first stays hidden
		// until the reveal thread turns it white.
		color = 0;
		super.onCreate(savedInstanceState);

		QuamevoPreferenceManager mSpSPref = new QuamevoPreferenceManager(getApplicationContext());

		// Set View to xml
		if(mSpSPref.getForcedAd()) {
			// The forced layout has a fourth line. The first line shows message 1d, and the rest
			// show 1a to 1c.
			setContentView(R.layout.activity_forced_main);

			mStatusTexta = findViewById(R.id.status_texta);
			mStatusTextb = findViewById(R.id.status_textb);
			mStatusTextc = findViewById(R.id.status_textc);
			mStatusTextd = findViewById(R.id.status_textd);

			mStatusTexta.setTextSize(26);
			mStatusTextb.setTextSize(26);
			mStatusTextc.setTextSize(26);
			mStatusTextd.setTextSize(26);

			mStatusTexta.setTextColor(Color.parseColor(white));
			mStatusTextb.setTextColor(color);
			mStatusTextc.setTextColor(color);
			mStatusTextd.setTextColor(color);

			mStatusTexta.setText(R.string.adds_message1d);
			mStatusTextb.setText(R.string.adds_message1a);
			mStatusTextc.setText(R.string.adds_message1b);
			mStatusTextd.setText(R.string.adds_message1c);
		}
		else{
			setContentView(R.layout.activity_main);
			mStatusTexta = findViewById(R.id.status_texta);
			mStatusTextb = findViewById(R.id.status_textb);
			mStatusTextc = findViewById(R.id.status_textc);

			mStatusTexta.setTextSize(26);
			mStatusTextb.setTextSize(26);
			mStatusTextc.setTextSize(26);

			mStatusTexta.setTextColor(Color.parseColor(white));
			mStatusTextb.setTextColor(color);
			mStatusTextc.setTextColor(color);

			mStatusTexta.setText(R.string.adds_message1a);
			mStatusTextb.setText(R.string.adds_message1b);
			mStatusTextc.setText(R.string.adds_message1c);
		}
		
		current = this;
		/* Get the context from your application */
		if (!initialised) {
			Application apk = getApplication();

			/* Initialise AATKit. The context is required, a delegate instance is optional */
			AATKit.init(apk, this);

			/* Create the fullscreen placement. onPause stops its auto-reload. */
			fullscreenPlacementId = AATKit.createPlacement("Fullscreen", PlacementSize.Fullscreen);

			// The static flag survives activity restarts, so AATKit is initialised and the
			// placement is created only once per process. Later instances reuse the static
			// fullscreenPlacementId.
			initialised = true;
			AATKit.startPlacementAutoReload(fullscreenPlacementId);
		}
		btnShowAdLater = findViewById(R.id.btnShowAdLater);
	}

	@Override
	protected void onResume() {

		QuamevoPreferenceManager mSpSPref = new QuamevoPreferenceManager(getApplicationContext());

		// A forced ad reveals one more message line, so it waits 10 seconds before showing the ad; otherwise 7 seconds
		if(mSpSPref.getForcedAd()) {
			// Every resume starts a new thread. The loop body runs once, ending at break. An
			// interrupt ends the sequence silently.
			revealThread = new Thread() {
				@Override
				public void run() {
					try {
						while (true) {
							Thread.sleep(3000);
							// Views are changed only on the UI thread, so every step is posted
							// with runOnUiThread.
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									mStatusTextb.setTextColor(Color.parseColor(white));
								}
							});
							Thread.sleep(3000);
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									mStatusTextc.setTextColor(Color.parseColor(white));
								}
							});
							Thread.sleep(3000);
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									mStatusTextd.setTextColor(Color.parseColor(white));
								}
							});
							Thread.sleep(1000);
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									AATKit.showPlacement(fullscreenPlacementId);
								}
							});
							break;
						}
					} catch (InterruptedException e) {
					}
				}
			};
			revealThread.start();

		}
		else{
			revealThread = new Thread() {
				@Override
				public void run() {
					try {
						while (true) {
							Thread.sleep(3000);
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									mStatusTextb.setTextColor(Color.parseColor(white));
								}
							});
							Thread.sleep(3000);
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									mStatusTextc.setTextColor(Color.parseColor(white));
								}
							});
							Thread.sleep(1000);
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									AATKit.showPlacement(fullscreenPlacementId);
								}
							});
							break;
						}
					} catch (InterruptedException e) {
					}
				}
			};
			revealThread.start();
		}
		super.onResume();
		// AATKit is told about the resume after super.onResume, and about the pause before
		// super.onPause.
		AATKit.onActivityResume(this);
		/* Start auto-reloading the placement repeatedly in the desired intervals */
		AATKit.startPlacementAutoReload(fullscreenPlacementId);

		NotificationManager mNM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// When we get back to the app...remove the notification

		mNM.cancel(55555);
	}

	public void checkOnResume(){
	}

	public void adButtonClick(View button){
		AATKit.showPlacement(fullscreenPlacementId);

		QuamevoPreferenceManager mSpSPref = new QuamevoPreferenceManager(getApplicationContext());
		// Recording the display time restarts the keyboard's ad interval.
		mSpSPref.putAdLastDisplay();

		showAdLaterPressed = false;

	}

	public void closeButtonClick(View button){
		// The 'later' time is compared against the 'ad later' interval in onFinishInputView. The
		// task is moved to the back rather than finished.
		showAdLaterPressed = true;

		QuamevoPreferenceManager mSpSPref = new QuamevoPreferenceManager(getApplicationContext());
		mSpSPref.putAdLaterLastDisplay();
		moveTaskToBack(true);
	}

	@Override
	protected void onPause() {
		/* Stop auto-reloading the placement when it's not needed any more */
		AATKit.stopPlacementAutoReload(fullscreenPlacementId);
		// Stopping auto-reloading does not hide the already loaded ad. The ad can be hidden using AATKit.hidePlacement(int).
		AATKit.onActivityPause(this);
		revealThread.interrupt();
		super.onPause();
	}

	/**
	 * AATKit delegate protocol. AATKit informs the host app about important events using delegate protocol.
	 */

	@Override
	public void aatkitHaveAd(int placementId) {
		/* AATKit knows that there is an ad for the placementId and is ready to be shown.
		* The fullscreen placement is shown straight away and the display time is recorded. */
		AATKit.showPlacement(fullscreenPlacementId);
		adsReady = true;

		QuamevoPreferenceManager mSpSPref = new QuamevoPreferenceManager(getApplicationContext());
		mSpSPref.putAdLastDisplay();

	}

	@Override
	public void aatkitNoAd(int placementId) {
		// The last reload of the placementId did not succeed, there is no ad to show at the moment.
		QuamevoPreferenceManager mSpSPref = new QuamevoPreferenceManager(getApplicationContext());
		// The time is recorded even without an ad, so no new attempt comes before the next
		// interval.
		mSpSPref.putAdLastDisplay();
		current.finish();
	}

	@Override
	public void aatkitObtainedAdRules(boolean adsEnabled) {
		// AATKit obtained ad rules from server, all placements were updated and host app should re-layout the view
	}

	@Override
	public void aatkitPauseForAd(int placementId) {
		// One of the standard events takes place
	}

	@Override
	public void aatkitResumeAfterAd(int placementId) {
		// One of the standard events is finished
		adsClose = true;
		// This sets adsClose once the ad is dismissed and closes the screen.
		current.finish();
	}

	@Override
	public void aatkitShowingEmpty(int placementId) {
		// The placement was shown empty, so try showing it again


		AATKit.showPlacement(fullscreenPlacementId);

		QuamevoPreferenceManager mSpSPref = new QuamevoPreferenceManager(getApplicationContext());
		mSpSPref.putAdLastDisplay();

	}

	@Override
	public void aatkitUserEarnedIncentive(int placementId) {
		// A placement reported that the user earned an incentive
	}

	@Override
	public void aatkitUnknownBundleId() {
		// The currently used bundle id is not recognized
	}

	public int getBannerPlacementId() {
		return bannerPlacementId;
	}

	public int getFullscreenPlacementId() {
		return fullscreenPlacementId;
	}

}
