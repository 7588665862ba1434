/*
 * Acts as a pass-through when launched. It records that notifications are stopped, opens the store
 * page for the free or full package according to the stored "free" flag, cancels notification
 * 44444 and finishes without setting any layout.
 */
package biz.quamevo.speedscriptkeyboard.settings;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;

public class NotificationActivity extends Activity {

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
	    QuamevoPreferenceManager mSpSPref = new QuamevoPreferenceManager(getApplicationContext());
	    // Stores stopNotif as 1, so getStopNotif returns 1 from now on.
	    mSpSPref.putStopNotif();
	    
	    // Together these flags keep the window from taking focus or intercepting touches outside
	    // it.
	    this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
	    this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
	    this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
	    
		final String APP_PNAME;
		// The "free" flag defaults to false, so the full package is chosen unless true was stored.
		final boolean free = mSpSPref.getVersion();
		if(free){
			APP_PNAME = "biz.quamevo.speedscriptkeyboard.free";
		}
		else{
			APP_PNAME = "biz.quamevo.speedscriptkeyboard.full";
		}
		
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+APP_PNAME)));
		
		NotificationManager nMgr = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
		// Finishing right after cancelling leaves no screen of this activity behind.
		nMgr.cancel(44444);
		finish();
	}
	
}
