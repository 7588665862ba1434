/*
 * Stand-in for the AATKit ad SDK, which is not rebuilt here: only the members that
 * free/MainActivity calls. There is no ad network, so a placement never has an ad: starting
 * its reload tells the delegate aatkitNoAd on the main thread, and showing it shows nothing.
 */
package com.intentsoftware.addapptr;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class AATKit {

	public interface Delegate {
		void aatkitHaveAd(int placementId);

		void aatkitNoAd(int placementId);

		void aatkitObtainedAdRules(boolean adsEnabled);

		void aatkitPauseForAd(int placementId);

		void aatkitResumeAfterAd(int placementId);

		void aatkitShowingEmpty(int placementId);

		void aatkitUserEarnedIncentive(int placementId);

		void aatkitUnknownBundleId();
	}

	private static Delegate delegate;
	private static final List<String> placements = new ArrayList<String>();

	public static void init(Application application, Delegate aatkitDelegate) {
		delegate = aatkitDelegate;
	}

	public static int createPlacement(String name, PlacementSize size) {
		placements.add(name);
		return placements.size() - 1;
	}

	public static void startPlacementAutoReload(final int placementId) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (delegate != null) {
					delegate.aatkitNoAd(placementId);
				}
			}
		});
	}

	public static void stopPlacementAutoReload(int placementId) {
	}

	public static boolean showPlacement(int placementId) {
		return false;
	}

	public static void onActivityResume(Activity activity) {
	}

	public static void onActivityPause(Activity activity) {
	}
}
