/*
 * Base settings screen shared by the free and full builds. onCreate sets the layout and fills ctx,
 * then calls the addcorrectPreferences hook, which subclasses override to load their preference
 * XML. After that it attaches click handlers to the tutorial, feedback, input-method picker and
 * input-method settings items where they exist, calls ratingPageNavigation, and sets up the
 * keyboard layout list. Every lookup runs after the hook, because findPreference only finds
 * preferences that have already been added.
 */
package biz.quamevo.speedscriptkeyboard.settings;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;

import biz.quamevo.speedscriptkeyboard.R;
import biz.quamevo.speedscriptkeyboard.TutorialActivity;

import java.util.Locale;

public class Preferences extends PreferenceActivity {
	
	/**
	 * Filled with the application context in onCreate when still null. The free subclass also sets
	 * it in its hook.
	 */
	public Context ctx = null;
	private int bannerPlacementId = -1;
	private int fullscreenPlacementId = -1;
	
	private static final int testAppId = 136;
	
	/**
	 * Any options item, including the up arrow enabled in onCreate, closes the screen.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		finish();
		return true;
	}  
	
	/**
	 * Hook left empty here; subclasses load their preference resources in it.
	 */
	public void addcorrectPreferences(){
		
	}
	
	/**
	 * Hook left empty here; subclasses attach rating click handling in it.
	 */
	public void ratingPageNavigation(){
		
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    this.setContentView(R.layout.preference);
	    
	    if (ctx == null) {
		    ctx = getApplicationContext();
	    }
	    
	    // Must come before the findPreference calls below, or none of them would find anything.
	    addcorrectPreferences();
	    
	    getActionBar().setDisplayHomeAsUpEnabled(true);  
	    
	    Preference tutorial = findPreference("tutorial");
	    if(tutorial != null){
		    tutorial.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			
				@Override
				public boolean onPreferenceClick(Preference preference) {
					Intent tutor = new Intent(getApplicationContext(), TutorialActivity.class);
					// NEW_TASK is needed because the start uses the application context. Excluding
					// it from recents and keeping no history means the tutorial is gone once the
					// user leaves it.
					tutor.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					tutor.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
					tutor.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
				    startActivity(tutor);
					return true;
				}
		    });
	    }
  
	    Preference feedback = findPreference("feedback");
	    if(feedback != null){
		    feedback.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			
				@Override
				public boolean onPreferenceClick(Preference preference) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.keyboard-maker.example/?page_id=16&lang=en")));
	
					return true;
				}
		    });
	    }
	    
	    ratingPageNavigation();

	  
        // No null check, so the loaded XML must define keyboardLay. Only when no value is stored
        // yet, a German locale ("de") selects index 1 and every other locale selects index 0.
        // Example: on first launch on a German device the second entry is chosen.
        ListPreference layout = (ListPreference) findPreference("keyboardLay");
        String lang = Locale.getDefault().getLanguage();  
        if(layout.getValue() == null){
        	if(lang.equals("de")){
        		layout.setValueIndex(1);
        	}
        	else{
        		layout.setValueIndex(0);
        	}
        }
        layout.setSummary(layout.getEntry().toString()+getString(R.string.settings_press));
        // Same mapping as the handedness list: "2" gives the second entry's label, and everything
        // else gives the first.
        layout.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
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
        
	    Preference buttonPick = getPreferenceManager().findPreference("imePicker");
	    if(buttonPick != null){
	    	buttonPick.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				
				@Override
				public boolean onPreferenceClick(Preference preference) {
					// The picker is shown only if the manager is available; the click is reported
					// as handled either way.
					InputMethodManager mImm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
			        if (mImm != null) {
			            mImm.showInputMethodPicker();
			        }
					return true;
				}
	    	});
	    }
        
	    Preference buttonEnable = getPreferenceManager().findPreference("imeEnable");
	    if(buttonEnable != null){
	    	buttonEnable.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				
				@Override
				public boolean onPreferenceClick(Preference preference) {
					// Opens the system input method settings, where the keyboard can be enabled.
					Intent imeSettings = new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS);
					startActivity(imeSettings);
					return true;
				}
	    	});
	    }
	}
	
	@Override 
	protected void onResume() { 
		super.onResume(); 
	}  
	 
	@Override 
	protected void onPause() { 
		super.onPause(); 	
	}
}
