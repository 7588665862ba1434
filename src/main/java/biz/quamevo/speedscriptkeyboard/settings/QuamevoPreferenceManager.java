/*
 * Gives typed access to the app's default SharedPreferences, and each getter supplies its own
 * default when a key is absent. Numeric settings such as sizes, distances and intervals are stored
 * and returned as unparsed strings, so callers must convert them. Timestamps are written by the
 * put methods as current epoch milliseconds. Every write uses commit, which saves synchronously
 * before returning.
 */
package biz.quamevo.speedscriptkeyboard.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.sql.Date;

public class QuamevoPreferenceManager {

	/**
	 * Static, so constructing any instance replaces the context that every instance reads and
	 * writes through.
	 */
	private static Context ctx;
	
	public QuamevoPreferenceManager(Context baseContext) {
		ctx = baseContext;
	}
	
	public boolean getProfiModeEnabled(){
		return PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean("profiMode", false);
	}
	
	public boolean getInkTrailEnabled(){
		return PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean("inkTrail", false);
	}
	
	public String getStrokePref(){
		return PreferenceManager.getDefaultSharedPreferences(ctx).getString("strokes", "1");
	}
	
	public String getCharSize(){
		return PreferenceManager.getDefaultSharedPreferences(ctx).getString("CharSize", "28");
	}
	
	public String getMenuCharSize(){
		return PreferenceManager.getDefaultSharedPreferences(ctx).getString("menuCharSize", "20");
	}
	
	public String getCharThick(){
		return PreferenceManager.getDefaultSharedPreferences(ctx).getString("menuCharThick", "fonts/new/Roboto-Regular.ttf");
	}
	
	/**
	 * The default "1" is the value the handedness summary maps to the first entry.
	 */
	public String getHandedness(){
		return PreferenceManager.getDefaultSharedPreferences(ctx).getString("hand", "1");
	}
	
	public String getGlowingDuration(){
		return PreferenceManager.getDefaultSharedPreferences(ctx).getString("glowDur", "800");
	}
	
	/**
	 * Stored as decimal strings such as "1.20", so callers must parse them as floating point, not
	 * as integers.
	 */
	public String getMinDistance(){
		return PreferenceManager.getDefaultSharedPreferences(ctx).getString("minDist", "1.20");
	}
	
	public String getMaxDistance(){
		return PreferenceManager.getDefaultSharedPreferences(ctx).getString("maxDist", "1.50");
	}
	
	/**
	 * Ads count as enabled until false is stored under "ads".
	 */
	public Boolean getAddsEnabled(){
		return PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean("ads", true);
	}

	public String getLayout(){
		return PreferenceManager.getDefaultSharedPreferences(ctx).getString("keyboardLay", "1");
	}
	
	public String getEdgeVelocity(){
		return PreferenceManager.getDefaultSharedPreferences(ctx).getString("edgeVel", "50");
	}
	
	public String getEdgeMinDistance(){
		return PreferenceManager.getDefaultSharedPreferences(ctx).getString("edgeMinDist", "10");
	}
	
	public Boolean getBorderTimer(){
		return PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean("borderTimer", true);
	}
	
	/**
	 * Returns 0 until putAdLastDisplay has run, so the current time minus this value is the whole
	 * epoch time.
	 */
	public long getAdLastDisplay(){
		return PreferenceManager.getDefaultSharedPreferences(ctx)
				.getLong("lastSync", 0);
	}
	
	public void putAdLastDisplay(){
		// java.sql.Date only wraps the millisecond value here; getTime returns the same
		// currentTimeMillis value that was passed in.
		Date date = new Date(System.currentTimeMillis());
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);SharedPreferences.Editor prefEditor = sp.edit();
		prefEditor.putLong("lastSync", date.getTime()); 
		prefEditor.commit();
	}
	
	/**
	 * Returned as a string; callers parse it before comparing it with a timestamp difference.
	 */
	public String getAdInterval(){
		return PreferenceManager.getDefaultSharedPreferences(ctx).getString("adIntvl", "86400");
	}
	
	public long getAdLaterLastDisplay(){
		return PreferenceManager.getDefaultSharedPreferences(ctx)
				.getLong("lastAdLaterSync", 0);
	}
	
	public void putAdLaterLastDisplay(){
		Date date = new Date(System.currentTimeMillis());
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);SharedPreferences.Editor prefEditor = sp.edit();
		prefEditor.putLong("lastAdLaterSync", date.getTime()); 
		prefEditor.commit();
	}
	
	public String getAdIntervalLater(){
		return PreferenceManager.getDefaultSharedPreferences(ctx).getString("adIntvlLater", "3600");
	}
	
	public long getNotifLastDisplay(){
		return PreferenceManager.getDefaultSharedPreferences(ctx)
				.getLong("lastNotif", 0);
	}
	
	public void putNotifLastDisplay(){
		Date date = new Date(System.currentTimeMillis());
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);SharedPreferences.Editor prefEditor = sp.edit();
		prefEditor.putLong("lastNotif", date.getTime()); 
		prefEditor.commit();
	}
	
	/**
	 * Writes 1 as a long. getStopNotif returns 0 until this runs, and no method here resets it.
	 */
	public void putStopNotif(){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);SharedPreferences.Editor prefEditor = sp.edit();
		prefEditor.putLong("stopNotif", 1); 
		prefEditor.commit();
	}
	
	public long getStopNotif(){
		return PreferenceManager.getDefaultSharedPreferences(ctx).getLong("stopNotif", 0);
	}
	
	public boolean getCheck(){
		return PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean("check", false);
	}
	
	/**
	 * Reads the "free" flag, which defaults to false; this class never writes it.
	 */
	public boolean getVersion(){
		return PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean("free", false);
	}
	
	/**
	 * Stays true until putFirstTimeUse stores false; nothing here sets it back to true.
	 */
	public boolean getFirstTimeUse(){
		return PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean("my_first_time", true);
	}
	
	public void putFirstTimeUse(){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);SharedPreferences.Editor prefEditor = sp.edit();
		prefEditor.putBoolean("my_first_time", false); 
		prefEditor.commit();
	}
	
	/**
	 * Defaults to true; putForcedAd can store either value.
	 */
	public boolean getForcedAd(){
		return PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean("forcedAd", true);
	}
	
	public void putForcedAd(boolean forced){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);SharedPreferences.Editor prefEditor = sp.edit();
		prefEditor.putBoolean("forcedAd", forced); 
		prefEditor.commit();
	}

	
}
