package biz.quamevo.speedscriptkeyboard.settings;

import android.os.Bundle;

/**
 * Launcher entry point. It behaves the same as Preferences.
 */
public class SettingsLauncher extends Preferences {
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	}

}
