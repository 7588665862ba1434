package biz.quamevo.speedscriptkeyboard.free.settings;

import android.os.Bundle;

/**
 * Launcher entry point for the free package. It behaves the same as PreferencesFree.
 */
public class SettingsLauncher extends PreferencesFree {
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	}
	
}
