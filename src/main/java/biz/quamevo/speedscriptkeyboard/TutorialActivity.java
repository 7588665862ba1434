/*
 * Shows an animated tutorial: a WebView plays bundled GIF assets chosen from the keyboard layout
 * and handedness saved in preferences, beside a list of seven page titles. onCreate reads both
 * preference values once, loads the first page's GIF, then fills the list. Tapping a row maps its
 * title text back to a page and loads that page's GIF into the same WebView. A static helper
 * returns the default display's height, picking the display API by platform level.
 */
package biz.quamevo.speedscriptkeyboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import biz.quamevo.speedscriptkeyboard.settings.QuamevoPreferenceManager;

import java.util.ArrayList;

public class TutorialActivity extends Activity {
	
	private QuamevoPreferenceManager mSpSPref;
	/**
	 * Layout and handedness codes are captured once in onCreate and later read by the click
	 * listener, so a changed preference only shows after the activity is created again.
	 */
	private String mKeyboardLayout;
	private String mKeyboardHandedness;

	/**
	 * Display.getSize is not available before HONEYCOMB_MR2, so older platforms use the deprecated
	 * getHeight. Later ones read the y of the Point that getSize fills. For example, a 1080x1920
	 * portrait display gives 1920.
	 */
	public static int getScreenHeight(Context c) {
		WindowManager wm = (WindowManager) c
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		Point outSize = new Point();
		int height;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
		    height = display.getHeight();  // deprecated
		} else {
		    display.getSize(outSize);
		    height = outSize.y;
		}
		return height;
	}
	
	private ListView mainListView ;
	private  ArrayAdapter<String> listAdapter ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mSpSPref = new QuamevoPreferenceManager(getApplicationContext());
        mKeyboardLayout = mSpSPref.getLayout();
        mKeyboardHandedness = mSpSPref.getHandedness();
		// The content view must be set before findViewById can find the WebView and the list.
		setContentView(R.layout.tutorial);		
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setDisplayShowTitleEnabled(true);
		// Declared final so the anonymous click listener below can load new pages into it.
		final WebView webview = findViewById(R.id.webView1);
		// Overview mode with a wide viewport scales the GIF to fit the screen width, and zoom is
		// turned off so the user cannot change that scale.
		webview.getSettings().setLoadWithOverviewMode(true);
		webview.getSettings().setUseWideViewPort(true);
		webview.getSettings().setBuiltInZoomControls(false);
		webview.getSettings().setSupportZoom(false);
		// Layout "1" is English, anything else German; handedness "1" is right-handed
		if (mKeyboardLayout.equals("1")) {
			// Only the first page has left- and right-hand versions of its GIF.
			if (mKeyboardHandedness.equals("1")) {
			webview.loadUrl("file:///android_asset/www/Tutorial1vowels_ENG_right.gif");
			}
			else {
				webview.loadUrl("file:///android_asset/www/Tutorial1vowels_ENG_left.gif");
								
			}
		} else {
			if (mKeyboardHandedness.equals("1")) {
				webview.loadUrl("file:///android_asset/www/Tutorial1vowels_GER_right.gif");
			}
			else {
				webview.loadUrl("file:///android_asset/www/Tutorial1vowels_GER_left.gif");
				
			}
		} 
		
			
		mainListView = findViewById( R.id.mainListView );
		// The add order sets the row order. The listener matches rows by title text, not by
		// position, so reordering these adds keeps each title tied to its GIF.
		ArrayList<String> tutorialPages = new ArrayList<String>();
		tutorialPages.add(getString(R.string.page_one));
		tutorialPages.add(getString(R.string.page_two));
		tutorialPages.add(getString(R.string.page_three));
		tutorialPages.add(getString(R.string.page_four));	
		tutorialPages.add(getString(R.string.page_five));
		tutorialPages.add(getString(R.string.page_six));
		tutorialPages.add(getString(R.string.page_seven));
		listAdapter = new ArrayAdapter<String>(this, R.layout.simplerow, tutorialPages);
	
		mainListView.setAdapter( listAdapter );
		mainListView.setOnItemClickListener(
				new AdapterView.OnItemClickListener() {
	    
					@Override
					public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
						// Marks the tapped row as selected so the row layout can show it as the
						// current page.
						view.setSelected(true);
						// The adapter item is the title string itself. It is compared with each
						// page string in turn, the first equal one wins, and a title that matches
						// none loads nothing.
						String temp = (String) mainListView.getItemAtPosition(position);
						if (getString(R.string.page_one).equals(temp)) {
							
							// This repeats the choice made in onCreate, so going back to page one
							// shows the same GIF that was shown at start.
							if (mKeyboardLayout.equals("1")) {
								if (mKeyboardHandedness.equals("1")) {
									webview.loadUrl("file:///android_asset/www/Tutorial1vowels_ENG_right.gif");
									}
									else {
										webview.loadUrl("file:///android_asset/www/Tutorial1vowels_ENG_left.gif");
														
									}
								} else {
									if (mKeyboardHandedness.equals("1")) {
										webview.loadUrl("file:///android_asset/www/Tutorial1vowels_GER_right.gif");
									}
									else {
										webview.loadUrl("file:///android_asset/www/Tutorial1vowels_GER_left.gif");
										
									}
								} 
						}
						
						else if (getString(R.string.page_two).equals(temp)) {
							// Pages two to seven each have one GIF per layout and no handedness
							// variant, so only the layout code is checked.
							if (mKeyboardLayout.equals("1")) {
								webview.loadUrl("file:///android_asset/www/Tutorial2symbols_ENG.gif");
							}
							else {
								webview.loadUrl("file:///android_asset/www/Tutorial2symbols_GER.gif");
							}
						}
						else if (getString(R.string.page_three).equals(temp)) {
							if (mKeyboardLayout.equals("1")) {
								webview.loadUrl("file:///android_asset/www/Tutorial3backspace_ENG.gif");
							}
							else {
								webview.loadUrl("file:///android_asset/www/Tutorial3backspace_GER.gif");
							}
						}
						else if (getString(R.string.page_four).equals(temp)) {
							if (mKeyboardLayout.equals("1")) {
								webview.loadUrl("file:///android_asset/www/Tutorial4numbers_ENG.gif");
							}
							else {
								webview.loadUrl("file:///android_asset/www/Tutorial4numbers_GER.gif");
							}
						}
						else if (getString(R.string.page_five).equals(temp)) {
							if (mKeyboardLayout.equals("1")) {
								webview.loadUrl("file:///android_asset/www/Tutorial5copy_ENG.gif");
							}
							else {
								webview.loadUrl("file:///android_asset/www/Tutorial5copy_GER.gif");
								}
						}
						else if (getString(R.string.page_six).equals(temp)) {
							if (mKeyboardLayout.equals("1")) {
								webview.loadUrl("file:///android_asset/www/Tutorial6shift_ENG.gif");
							}
							else {
								webview.loadUrl("file:///android_asset/www/Tutorial6shift_GER.gif");
								}
						}
						else if (getString(R.string.page_seven).equals(temp)) {
							if (mKeyboardLayout.equals("1")) {
								webview.loadUrl("file:///android_asset/www/Tutorial7layout_ENG.gif");
							}
							else {
								webview.loadUrl("file:///android_asset/www/Tutorial7layout_GER.gif");
								}
						}

						
					}
			});
	}

}
