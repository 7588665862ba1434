/*
 * Decides whether this free keyboard is the current default input method and builds the settings
 * screen to match: the full preference set with a handedness list when it is, the basic set
 * otherwise. Both methods override hooks that the base settings activity's onCreate calls.
 * addcorrectPreferences runs before any lookup, and ratingPageNavigation runs after the tutorial
 * and feedback items are wired. Whichever XML gets loaded must contain the keyboard layout list,
 * because the base looks it up afterwards without a null check.
 */
package biz.quamevo.speedscriptkeyboard.free.settings;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import biz.quamevo.speedscriptkeyboard.free.R;
import biz.quamevo.speedscriptkeyboard.settings.Preferences;

import java.util.List;

public class PreferencesFree extends Preferences{
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	}
	
	/**
	 * Add all preferences which are specific to the FREE version
	 */
	@Override
	public void addcorrectPreferences(){
		// Stays false when the input method manager is unavailable, so the basic preferences are
		// loaded.
		boolean isDefault=false;
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			List<InputMethodInfo> enabledImis =imm.getEnabledInputMethodList();
			for ( int i=0; i<enabledImis.size(); i++) {
				// A match needs all three: the package equals the free package name ignoring case,
				// the id equals the one stored in the secure DEFAULT_INPUT_METHOD setting, and the
				// app lacks FLAG_SYSTEM. The loop keeps scanning after a match, and nothing resets
				// the flag to false.
				if(enabledImis.get(i).getPackageName().equalsIgnoreCase("biz.quamevo.speedscriptkeyboard.free")
						&& enabledImis.get(i).getId().equals(Settings.Secure.getString(getContentResolver(),Settings.Secure.DEFAULT_INPUT_METHOD))
						&& (enabledImis.get(i).getServiceInfo().applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM)==0) {
					isDefault=true;
				}
			}
		}
		
		// The base onCreate has already set this same layout before calling the hook; ctx is only
		// filled if it is still null.
		this.setContentView(R.layout.preference);
	    if (ctx == null) {
		    ctx = getApplicationContext();
	    }

		if (isDefault) {
	    	addPreferencesFromResource(R.xml.prefs_enabled);
	    	
	        ListPreference hand = (ListPreference) findPreference("hand");
	        // With no stored value, the first entry is selected so that getEntry below returns a
	        // label for the summary.
	        if(hand.getValue() == null){
	        	hand.setValueIndex(0);
	        }
	        hand.setSummary(hand.getEntry().toString()+getString(R.string.settings_press));
	        // Maps "1" to the first entry and "2" to the second; any other value falls back to the
	        // first. Example: choosing "2" shows entries[1] followed by the press text. Returning
	        // true lets the new value be saved.
	        hand.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
	            @Override
	            public boolean onPreferenceChange(Preference preference, Object newValue) {
	            final ListPreference listPreference = (ListPreference) preference;
	            final CharSequence[] entries = listPreference.getEntries();
	                // Set summary to be the user-description for the selected value
	                if(newValue.toString().equals("1")){
	                	preference.setSummary(entries[0].toString()+getString(R.string.settings_press));
	                }
	                else if(newValue.toString().equals("2")){
	                	preference.setSummary(entries[1].toString()+getString(R.string.settings_press));
	                }
	                else{
	                	preference.setSummary(entries[0].toString()+getString(R.string.settings_press));
	                }
	            return true;
	            }
	        });
	    }
	    else{
	    	//this keyboard is not the default input method: load the basic preferences only
	    	addPreferencesFromResource(R.xml.prefs);
	    }
	}
	

	@Override
	public void ratingPageNavigation(){
		// The rating item exists only if the loaded XML declares it; otherwise no handler is
		// attached.
		Preference rateUs = findPreference("rateUs");
	    if(rateUs != null){
		    rateUs.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			
				@Override
				public boolean onPreferenceClick(Preference preference) {
					try {
						// Opens the store details page for the free package through a market: URI.
						// If no activity can handle it, the exception is swallowed and the click
						// still counts as handled.
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=biz.quamevo.speedscriptkeyboard.free")));
					} catch (ActivityNotFoundException e) {
						// no store app on this device
					}
					return true;
				}
		    });
	    }

	}
	
}
