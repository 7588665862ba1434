/*
 * Draws a keyboard, or the small radial popup menu of one key, into an offscreen bitmap and turns
 * touches into calls on an OnKeyboardActionListener. One class serves both roles: the main view
 * inflates a second instance as its popup and places it over the pressed key. It then watches
 * strokes away from the touch point, and the stroke angle picks one of eight menu positions whose
 * code goes out through onPress(code, miniKeyboard). After a stroke or a release, the popup is
 * replaced by a non-touchable copy that shows the chosen entry for glowingDuration ms. Static
 * fields such as glowingMenu and the delete timers are shared by every instance, so the popup
 * draws according to the main view's state. setKeyboard must run before any drawing, touch or
 * preference change.
 */
package biz.quamevo.speedscriptkeyboard;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import biz.quamevo.speedscriptkeyboard.QuamevoKeyboardBase.Key;
import biz.quamevo.speedscriptkeyboard.settings.QuamevoPreferenceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Has an empty onClick and listens to the default SharedPreferences from construction on.
 */
public class CustomKeyboardView extends View implements View.OnClickListener, SharedPreferences.OnSharedPreferenceChangeListener {
	/**
	 * Wall-clock time of the last ACTION_DOWN handled by onModifiedTouchEvent; the release
	 * handlers report milisecondsEnd minus this value to onPressUP and then reset both fields to
	 * 0.
	 */
	public long milisecondsStart;
	public long milisecondsEnd;
	/**
	 * Copied into the popup view when it is created; when set, the popup draws the label of its
	 * centre entry (menuPos 0) in upper case, whatever its length.
	 */
	public boolean shiftForMenu;

	static public long elapsedDays;
	private boolean isFullScreen=false;

	/**
	 * Listener for virtual keyboard events.
	 */
	public interface OnKeyboardActionListener {

		/**
		 * Send a key press to the listener.
		 *
		 * @param primaryCode
		 *            the code of the pressed key
		 * @param keyCodes
		 *            the codes of the keys near the touch point
		 */
		void onKey(int primaryCode, int[] keyCodes);

		/**
		 * Called when the user presses a key. This is sent before the
		 * {@link #onKey} is called. For keys that repeat, this is only called
		 * once.
		 *
		 * @param primaryCode
		 *            the unicode of the key being pressed. If the touch is not on
		 *            a valid key, the value will be zero.
		 */
		void onPress(int primaryCode);

		/**
		 * Called when the user selects an entry of the popup menu.
		 *
		 * @param primaryCode
		 *            the code of the selected entry
		 * @param miniKeyboard
		 *            the popup keyboard the entry belongs to
		 */
		void onPress(int primaryCode, CustomKeyboardView miniKeyboard);

		/** Called when a touch is released, with the press duration in milliseconds. */
		void onPressUP(int primaryCode,long milisecs);

		/**
		 * Called when the user releases a key. This is sent after the
		 * {@link #onKey} is called. For keys that repeat, this is only called
		 * once.
		 *
		 * @param primaryCode
		 *            the code of the key that was released
		 */
		void onRelease(int primaryCode);

		/**
		 * Send a sequence of characters to the listener.
		 *
		 * @param text
		 *            the sequence of characters to be displayed.
		 */
		void onText(CharSequence text);
	}

	/**
	 * Constant for invalid pointer
	 */
	private static final int INVALID_POINTER_ID = -1;

	/** Whether the backspace auto repeat timers are running */
	private boolean areBackSpaceTimersRunning=false;

	/** Whether the glowing popup is already scheduled to be dismissed */
	private boolean scheduledToBeDismissed=false;

	/**
	 * Repeatable keys fire once on press, again after 400 ms, then every 50 ms through MSG_REPEAT
	 * until removeMessages runs.
	 */
	private static final int REPEAT_START_DELAY = 400;
	private static final int REPEAT_INTERVAL = 50; // ~20 keys per second
	/**
	 * A release that lands on another key within 70 ms of reaching it is credited to the earlier
	 * key; see ACTION_UP in onModifiedTouchEvent.
	 */
	private static final int DEBOUNCE_TIME = 70;

	/**
	 * Ten wide glyphs that adjustTextSize measures to estimate the width of one character.
	 */
	private final static String text10 = "OOOOOOOOOO";  // for text measurement width
	private int mMenuKeyTextSize;
	/**
	 * Background and label colours, parsed with Color.parseColor on each draw.
	 */
	private static final String grey_candidate = "#D6D9DA";
	private static final String grey_keys_A = "#555B5E";
	private static final String black_keys = "#353D35";
	private static final String white = "#FFFFFF";
	private static final String blue_vowel = "#00769D";
	/**
	 * Listener for virtual keyboard events.
	 */
	private OnKeyboardActionListener mKeyboardActionListener;

	/**
	 * Keyboard keys
	 */
	public Key[] mKeys;

	/**  Main keyboard        */
	private QuamevoKeyboardBase mKeyboard;
	/** The text view used for previewing a key press (optional). */
	private TextView mPreviewText;
	/** The popup window showing the mini keyboard. */
	private PopupWindow mPopupKeyboard;
	/** The window offset (if any) for positioning the popup. */
	private int[] mWindowOffset;
	/** The popup window showing the glowing selection after a stroke. */
	private PopupWindow mGlowingPopupKeyboard;
	private PopupWindow pw;
	/**
	 * Inflated popup layout holding mMiniKeyboard; it is cached per key in mMiniKeyboardCache, and
	 * the regular and the glowing popup window both use it as content.
	 */
	private View mMiniKeyboardContainer;
	/**
	 * The popup instance of this class, whose keys findKeyFromPos and the radius methods read; the
	 * glowing timers set it to null, after which those methods return 9999 or 0.
	 */
	private CustomKeyboardView mMiniKeyboard;
	/**
	 * MSG_REPEAT re-posts itself every REPEAT_INTERVAL ms for as long as repeatKey returns true,
	 * which it always does, so repetition ends only when removeMessages clears the queue.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_REPEAT:
					if (repeatKey()) {
						Message repeat = Message.obtain(this, MSG_REPEAT);
						sendMessageDelayed(repeat, REPEAT_INTERVAL);
					}
					break;
				case MSG_REMOVE_PREVIEW:
					mPreviewText.setVisibility(View.INVISIBLE);
					break;
				default:
					break;
			}
		}
	};
	/**
	 * Caps lock flag set from outside; onPopupKeyboard copies it into the popup, and it makes
	 * iconCaps win over iconPreview when drawing.
	 */
	public  boolean mCaps=false;
	String highlightColour="#ff00cc";
	/**
	 * When true and glowingMenu is false, a view with 26 keys or fewer draws nothing; onBufferDraw
	 * also sets it for keys flagged noPopupInPortrait or noPopupInLandscape.
	 */
	public boolean isProfiMode=false;
	/**
	 * Stroke mode from preferences; with "1", a detected stroke shows the glowing confirmation at
	 * once and further moves are ignored until the next touch down.
	 */
	public String strokes="-1";
	/**
	 * Milliseconds the glowing popup stays up; reread from preferences each time one is shown.
	 */
	public long glowingDuration=500 ;
	/**
	 * Multiplied by the width of the popup's centre key to give the minimum (findMinRadius) and
	 * maximum (findMaxRadius) stroke length in pixels; reloaded by reCheckPrefs.
	 */
	public float minDistPerCent=Float.parseFloat("0.65") ;
	public float maxDistPerCent=Float.parseFloat("1.10") ;
	/**
	 * Handedness preference; the value "2" mirrors the highlighted position left to right in
	 * dismissPopupKeyboardNew(int).
	 */
	public String mHandedness;
	/**
	 * When true, popup entries flagged primaryMenu are skipped while drawing, and the lower
	 * background square is not painted.
	 */
	public boolean hidePrimaryMenu=false;
	/** Key to be redrawn */
	private Key mInvalidatedKey;
	/**
	 * Offscreen bitmap holding the rendered keys; onDraw copies it to the screen. A null value
	 * forces a rebuild at the current size, which is why onSizeChanged and closing drop it.
	 */
	private Bitmap mBuffer;
	private Canvas mCanvas;
	/**
	 * Set by invalidateAllKeys, cleared at the end of a full pass of onBufferDraw.
	 */
	private boolean mDrawPending;
	/**
	 * Set by setKeyboard so that the next onBufferDraw recreates the bitmap if the size changed
	 * and repaints every key.
	 */
	private boolean mKeyboardChanged;
	/**
	 * The view the popups are anchored to. It is this view unless setPopupParent names the main
	 * view; the popup instance reads mCaps through it.
	 */
	private CustomKeyboardView mPopupParent;
	/** Index of the key that is repeating because of a long press. */
	private int mRepeatKeyIndex = NOT_A_KEY;
	private Paint mInkTrailPaint;
	private Path mPath;
	private List<Path> mPathsArray = new ArrayList<>();
	private Paint.Align mKeyTextAlign = Paint.Align.CENTER;
	/**
	 * Set when a one-stroke selection completes during ACTION_MOVE, so that the release does not
	 * evaluate the stroke a second time; cleared on every touch down.
	 */
	public boolean strokeFinished=false;
	/** Vertical correction (in pixels) to apply to default touch input position */
	private int mVerticalCorrection;
	/** Popup layout resource. */
	private int mPopupLayout;
	/**
	 * Left edge of the popup in window coordinates, used by both popup windows and by
	 * glowingRectangle.
	 */
	public int popupX;
	/**
	 * Top of the popup as computed in onPopupKeyboard; it can be negative, since the popup extends
	 * above the key.
	 */
	public int popupY;
	/**
	 * Distance from the parent's bottom edge to the popup's bottom, passed as the y offset with
	 * Gravity.BOTTOM.
	 */
	public int popupBottomY;
	/**
	 * Uptime at which the popup was shown; used as the down time of events from
	 * generateMiniKeyboardMotionEvent.
	 */
	private long mMiniKeyboardPopupTime;
	private int mPopupX;
	private int mPopupY;
	/**
	 * popupResId of the key whose popup is shown; onPopupKeyboard(Key, int[]) rebuilds the popup
	 * keyboard only when this id changes.
	 */
	private int popupKeyboardId;
	/**
	 * Key whose popup is open; the hold-to-delete chain starts only when its first code is
	 * KEYCODE_DELETE.
	 */
	private Key mPopupKey;
	private int mKeyTextSize;
	private int mLabelTextSize;
	String prev_colour;
	/**
	 * When true, onTouchEvent drops every event after feeding the velocity tracker; the border
	 * timer sets it for about 100 ms.
	 */
	public boolean stopTouchEvents=false;
	int prev_key_index;

	/**
	 * When true, ACTION_MOVE never triggers a stroke, so strokes are judged only at release.
	 */
	public boolean noMoveAction=false;

	/** first touch position */
	float x=0;
	float y=0;
	float pointerX=0;
	float pointerY=0;
	/**
	 * View size, refreshed on every touch event and used by the border and edge-fling tests.
	 */
	int width=0;
	int height=0;
	int radius=0;
	/**
	 * Set once a one-stroke selection has been handled, and while set ACTION_MOVE is ignored;
	 * cleared on touch down and on each relevant release.
	 */
	private boolean onestrokeHandler=false;

	private static final int MSG_SHOW_PREVIEW = 1;
	private static final int MSG_REMOVE_PREVIEW = 2;
	private static final int MSG_REPEAT = 3;
	private static final int MSG_LONGPRESS = 4;
	/**
	 * Static, so the popup and the main view share it; true while the glowing confirmation of a
	 * stroke is up.
	 */
	public static boolean hideSAT=false;
	/**
	 * Static timers shared by all instances. The five sat timers form the hold-to-delete chain
	 * started in ACTION_DOWN and are cancelled by stopBackSpaceTimers; singleCharTimer and
	 * strokeTimer end the two kinds of glowing popup.
	 */
	private static CountDownTimer satTimer;
	private static CountDownTimer satTimerForOneSecond;
	private static CountDownTimer satTimerEveryOneSecond;
	private static CountDownTimer satTimerEveryOneFifthOfSecond;
	private static CountDownTimer satTimerEveryHalfSecond;
	private static CountDownTimer singleCharTimer;
	private static CountDownTimer strokeTimer;

	private static final int NOT_A_KEY = -1;
	/**
	 * Static: set when a popup is shown and cleared when it is dismissed.
	 */
	private static boolean isMiniKeyboard;
	private static final int LONGPRESS_TIMEOUT = ViewConfiguration.getLongPressTimeout();
	/** Number of entries in the nearby keys list */
	private static int MAX_NEARBY_KEYS = 12;
	private Paint mPaint;
	/**
	 * Preference flags reloaded by reCheckPrefs; when both are false, a view with more than 26
	 * keys draws five message strings instead of its keys.
	 */
	private boolean check;
	private boolean free;
	private  int mKeyTextColor;
	/**
	 * Padding of the key background drawable; it offsets the keys from the view edge in drawing,
	 * hit testing and popup placement.
	 */
	private Rect mPadding;
	private Rect mClipRegion = new Rect(0, 0, 0, 0);
	private boolean mMiniKeyboardOnScreen;
	/**
	 * Inflated popup containers keyed by the main key; the cache is cleared whenever the keyboard
	 * changes or a popup is dismissed.
	 */
	private Map<Key,View> mMiniKeyboardCache;
	private Drawable mKeyBackground;
	private String mKeyTextThick;
	private String mKeyboardLayout;
	public SharedPreferences mSharedPreferences;
	private QuamevoPreferenceManager mSpSPref;
	/**
	 * Minimum fling speed in pixels per second and minimum travel in pixels for an edge fling to
	 * count as a stroke; both come from preferences.
	 */
	private int mEdgeVel;
	private int mEdgeMinDist;
	/**
	 * Whether a release near the left, right or bottom border blocks touches for a short time.
	 */
	private boolean mBorderTimer;
	/**
	 * Static, so the popup instance draws its glowing layout while the main view has it set; true
	 * from when a glowing popup is shown until its timer ends or the next touch down.
	 */
	public static boolean glowingMenu=false;
	/**
	 * Pointer whose start point is stored in x and y; INVALID_POINTER_ID after it lifts or the
	 * gesture is cancelled.
	 */
	private int mActivePointerId = INVALID_POINTER_ID;
	private float mOldPointerX;
	private float mOldPointerY;
	/**
	 * Pointer count of the previous event; a change makes onTouchEvent synthesize an ACTION_DOWN
	 * for onModifiedTouchEvent.
	 */
	private int mOldPointerCount = 1;
	private int[] mDistances = new int[MAX_NEARBY_KEYS];
	private Rect mDirtyRect = new Rect();
	private int[] mKeyIndices = new int[12];
	/**
	 * Index of the key under the current touch, set on down and updated on release;
	 * dismissPopupKeyboardNew(int) reads it to check the sat flag.
	 */
	public int mCurrentKey = NOT_A_KEY;
	private int mLastCodeX;
	private int mLastCodeY;
	private int mLastKey;
	/**
	 * Dwell times on the previous and current key, used by the debounce in ACTION_UP.
	 */
	private long mLastKeyTime;
	private long mCurrentKeyTime;
	private long mDownTime;
	private long mLastMoveTime;
	private long mLastTapTime;
	private int hideCode;

	/**
	 * Uses R.attr.keyboardViewStyle as the default style when the view is inflated from XML.
	 */
	public CustomKeyboardView(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.keyboardViewStyle);
	}


	/**
	 * Reads the preference values first, then the styled attributes. The numeric preferences go
	 * through Long.parseLong, Float.parseFloat and Integer.parseInt, so a stored value that does
	 * not parse throws NumberFormatException here. The keyBackground attribute must be present,
	 * because its padding is read at the end.
	 */
	public CustomKeyboardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// Resets the shared static flag for every new instance, including the popup one.
		isMiniKeyboard = false;

		mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		// From here on any preference change calls onSharedPreferenceChanged, which needs
		// mKeyboard.
		mSharedPreferences.registerOnSharedPreferenceChangeListener(this);

		mSpSPref = new QuamevoPreferenceManager(context);
		isProfiMode = mSpSPref.getProfiModeEnabled();
		strokes = mSpSPref.getStrokePref();
		glowingDuration = Long.parseLong(mSpSPref.getGlowingDuration());
		minDistPerCent = Float.parseFloat(mSpSPref.getMinDistance());
		maxDistPerCent = Float.parseFloat(mSpSPref.getMaxDistance());

		mEdgeVel = Integer.parseInt(mSpSPref.getEdgeVelocity());
		mEdgeMinDist = Integer.parseInt(mSpSPref.getEdgeMinDistance());

		mBorderTimer = mSpSPref.getBorderTimer();
		check = mSpSPref.getCheck();
		free = mSpSPref.getVersion();
		TypedArray a =
				context.obtainStyledAttributes(
						attrs, R.styleable.KeyboardView, R.attr.keyboardViewStyle, 0);

		int keyTextSize = 0;
		int n = a.getIndexCount();
		// Only attributes set in the XML or the style appear in the index list, so unset ones keep
		// their field defaults.
		for (int i = 0; i < n; i++) {
			int attr = a.getIndex(i);

			if (attr == R.styleable.KeyboardView_keyBackground) {
				mKeyBackground = a.getDrawable(attr);
			}
			else if (attr == R.styleable.KeyboardView_verticalCorrection) {
				mVerticalCorrection = a.getDimensionPixelOffset(attr, 0);
			} else if (attr == R.styleable.KeyboardView_keyPreviewLayout) {
				a.getResourceId(attr, 0);
			}
			else if (attr == R.styleable.KeyboardView_keyTextSize) {
				mKeyTextSize = a.getDimensionPixelSize(attr, 20);
			}
			else if (attr == R.styleable.KeyboardView_keyTextColor) {
				mKeyTextColor = a.getColor(attr, 0xFF000000);
			}
			else if (attr == R.styleable.KeyboardView_labelTextSize) {
				mLabelTextSize = a.getDimensionPixelSize(attr, 20);
			}
			else if (attr == R.styleable.KeyboardView_popupLayout) {
				mPopupLayout = a.getResourceId(attr, 0);
			}
		}

		mKeyTextThick = mSpSPref.getCharThick();
		mKeyboardLayout = mSpSPref.getLayout();
		mHandedness = mSpSPref.getHandedness();

		a.recycle();

		// A single regular popup per view, with no background drawable and no clipping to the
		// screen; it is reused for every menu this view opens.
		mPopupKeyboard = new PopupWindow(context);
		mPopupKeyboard.setBackgroundDrawable(null);
		mPopupKeyboard.setClippingEnabled(false);
		mPopupParent = this;

		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setTextSize(keyTextSize);
		mPaint.setTextAlign(mKeyTextAlign);
		mPaint.setAlpha(255);

		mPadding = new Rect(0, 0, 0, 0);
		mMiniKeyboardCache = new HashMap<Key,View>();
		mKeyBackground.getPadding(mPadding);

	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * Rebuilds the preference helper and refreshes the flags used by onBufferDraw and the stroke
	 * radii. It runs at the start of every buffer draw and in findMinRadius and findMaxRadius.
	 */
	private void reCheckPrefs() {
		mSpSPref = new QuamevoPreferenceManager(this.getContext());

		check = mSpSPref.getCheck();
		free = mSpSPref.getVersion();
		minDistPerCent = Float.parseFloat(mSpSPref.getMinDistance());
		maxDistPerCent = Float.parseFloat(mSpSPref.getMaxDistance());

	}

	@Override
	public void onSharedPreferenceChanged(
			SharedPreferences sharedPreferences, String key) {
		// Any preference change reloads the keyboard, so setKeyboard must have run before
		// preferences can change. setKeyboard hands the reloaded keys to this view.
		mKeyboard.loadKeyboard(mKeyboard.mContext);
		setKeyboard(mKeyboard);

	}

	/**
	 * Registers the listener which is responsible for handling callbacks from the keyboard view in response
	 * to touch events.
	 */
	public void setOnKeyboardActionListener(OnKeyboardActionListener listener) {
		mKeyboardActionListener = listener;
	}
	protected OnKeyboardActionListener getOnKeyboardActionListener() {
		return mKeyboardActionListener;
	}

	/**
	 * Copies the key list into mKeys, marks the buffer for a full repaint and empties the popup
	 * cache. Pending repeat, long-press and preview messages are removed first so that none fires
	 * against the old keys. mAbortKey makes onModifiedTouchEvent ignore everything but a down or a
	 * cancel.
	 */
	public void setKeyboard(QuamevoKeyboardBase keyboard) {
		removeMessages();
		mKeyboard = keyboard;
		List<Key> keys = mKeyboard.getKeys();
		mKeys = keys.toArray(new Key[keys.size()]);

		requestLayout();

		mKeyboardChanged = true;
		invalidateAllKeys();
		mMiniKeyboardCache.clear(); // Not really necessary to do every time
		mAbortKey = true; // Until the next ACTION_DOWN

	}

	public QuamevoKeyboardBase getKeyboard() {
		return mKeyboard;
	}

	/**
	 * Returns true only when the keyboard reports a change of state, and only then are the keys
	 * repainted.
	 */
	public boolean setShifted(boolean shifted) {
		boolean shiftChanged = false;
		if (mKeyboard != null) {
			if (mKeyboard.setShifted(shifted)) {
				shiftChanged = true;
				invalidateAllKeys();
			}
		}

		return shiftChanged;
	}

	public boolean isShifted() {
		if (mKeyboard != null) {
			return mKeyboard.isShifted();
		}
		return false;
	}

	/**
	 * Sets the parent keyboard view of this popup keyboard
	 * @param v The CustomKeyboardView currently being displayed to the user
	 */
	public void setPopupParent(View v) {
		// The cast throws ClassCastException unless v is a CustomKeyboardView.
		mPopupParent = (CustomKeyboardView) v;
	}

	/**
	 * While shifted, upper-cases labels of one or two characters that start with a lower-case
	 * letter, so "ab" becomes "AB". A resulting "SS" is then replaced by ß. Any exception, for
	 * example from a null mKeyboard or an empty label, returns the label as it stood at that
	 * point.
	 */
	private CharSequence adjustCase(CharSequence label) {
		try {
			if (mKeyboard.isShifted()

                    && label != null && label.length() < 3
					&& Character.isLowerCase(label.charAt(0))
					&& !String.valueOf(label).equals("?"))

			{
				label = label.toString().toUpperCase();

			}
			if (String.valueOf(label).equals("SS")) {
				label = "ß";

			}
		} catch (Exception ignored) {

		}
		return label;
	}

	/**
	 * Without a keyboard, only the padding is measured. Otherwise the width is the keyboard's
	 * minimum width plus padding, unless the offered size is below that plus 10, in which case the
	 * offered size is used: with a minimum width of 1080 and no padding, an offer of 1085 gives
	 * 1085 and an offer of 1200 gives 1080.
	 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Round up a little
		if (mKeyboard == null) {
			setMeasuredDimension(mPadding.left + mPadding.right,
					mPadding.top + mPadding.bottom);
		} else {

			int width = mKeyboard.getMinWidth() + mPadding.left + mPadding.right;
			if (MeasureSpec.getSize(widthMeasureSpec) < width + 10) {
				width = MeasureSpec.getSize(widthMeasureSpec);
			}
			setMeasuredDimension(width, mKeyboard.getHeight() + mPadding.top + mPadding.bottom);

		}
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Release buffer, just in case the new size is different now
		mBuffer = null;

	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// The buffer is repainted before being copied whenever keys were invalidated, the bitmap
		// was dropped or the keyboard changed.
		if (mDrawPending || mBuffer == null || mKeyboardChanged) {
			onBufferDraw();
		}
		if (mBuffer != null) {
			canvas.drawBitmap(mBuffer, 0, 0, null);
		}
	}

	/**
	 * Scales the text size linearly from a measurement at 48 px: if the text is 400 px wide at 48
	 * px and 1000 px are wanted, the size becomes 48 × 1000 / 400 = 120.
	 */
	private static void setTextSizeForWidth(Paint paint, float desiredWidth,
											String text) {
		// Pick a reasonably large value for the test. Larger values produce
		// tighter results, but may cause problems with hardware acceleration.
		final float testTextSize = 48f;
		paint.setTextSize(testTextSize);
		Rect bounds = new Rect();
		paint.getTextBounds(text, 0, text.length(), bounds);
		float desiredTextSize = testTextSize * desiredWidth / bounds.width();
		paint.setTextSize(desiredTextSize);
	}


	/**
	 * Renders into mBuffer in one of three ways. With both check and free false, only a view with
	 * more than 26 keys draws, and it draws five message lines. Otherwise a main keyboard (more
	 * than 26 keys) draws its keys, and a popup draws its menu only when profi mode is off or
	 * glowingMenu is set. In any other case the buffer is left unchanged.
	 */
	public void onBufferDraw() {

		reCheckPrefs();

		if (!free && !check) {
			if (mKeys.length > 26) {

				if (mBuffer == null || mKeyboardChanged) {
					// Recreated when missing, or when the keyboard changed and the size no longer
					// matches; && binds tighter than ||, so a changed keyboard of the same size
					// keeps its bitmap.
					if (mBuffer == null
							|| mKeyboardChanged
							&& (mBuffer.getWidth() != getWidth() || mBuffer
							.getHeight() != getHeight())) {
						// Make sure our bitmap is at least 1x1
						final int width = Math.max(1, getWidth());
						final int height = Math.max(1, getHeight());
						mBuffer = Bitmap.createBitmap(width, height,
								Bitmap.Config.ARGB_8888);
						mCanvas = new Canvas(mBuffer);
					}
					invalidateAllKeys();
					mKeyboardChanged = false;
				}
				Canvas canvas = mCanvas;
				canvas.clipRect(mDirtyRect, Region.Op.REPLACE);
				canvas.drawColor(0x00000000, PorterDuff.Mode.CLEAR);
				// Unlicensed notice instead of the keys
				Paint nPaint = new Paint();
				nPaint.setColor(Color.parseColor(white));
				nPaint.setAntiAlias(true);

				// The text is scaled so that the fourth message string spans the canvas width
				// minus 40 px.
				final int maxWidth = canvas.getWidth() - 40 ;

				String text=getResources().getString(R.string.unlicensed_message4);

				setTextSizeForWidth(nPaint, maxWidth, text);
				Paint.Align Left = Paint.Align.LEFT;
				nPaint.setTextAlign(Left);
				nPaint.setAlpha(120);

				// The five lines sit at 1, 3, 4, 6 and 7 eighths of the canvas height.
				int canvasHeight=canvas.getHeight()/8;

				canvas.drawText(getResources().getString(R.string.unlicensed_message1),  0, 1*canvasHeight, nPaint);
				canvas.drawText(getResources().getString(R.string.unlicensed_message2),  0, 3*canvasHeight, nPaint);
				canvas.drawText(getResources().getString(R.string.unlicensed_message3), 0, 4*canvasHeight, nPaint);
				canvas.drawText(getResources().getString(R.string.unlicensed_message4), 0, 6*canvasHeight, nPaint);
				canvas.drawText(getResources().getString(R.string.unlicensed_message5), 0, 7*canvasHeight, nPaint);
			}

		} else if (mKeys.length > 26 || !isProfiMode || glowingMenu) {

			if (mBuffer == null || mKeyboardChanged) {
				if (mBuffer == null
						|| mKeyboardChanged
						&& (mBuffer.getWidth() != getWidth() || mBuffer
						.getHeight() != getHeight())) {
					// Make sure our bitmap is at least 1x1
					final int width = Math.max(1, getWidth());
					final int height = Math.max(1, getHeight());
					mBuffer = Bitmap.createBitmap(width, height,
							Bitmap.Config.ARGB_8888);
					mCanvas = new Canvas(mBuffer);
				}
				invalidateAllKeys();
				mKeyboardChanged = false;
			}

			// Button drawing
			final Canvas canvas = mCanvas;
			// Drawing is limited to the dirty rectangle collected by invalidateKey and
			// invalidateAllKeys.
			canvas.clipRect(mDirtyRect, Region.Op.REPLACE);
			if (mKeyboard == null) {
				return;
			}
			Paint paint = mPaint;
			// The typeface asset path comes from the character thickness preference and is loaded
			// on every draw.
			Typeface tf = Typeface.createFromAsset(getContext().getAssets(), mKeyTextThick);
			paint.setTypeface(tf);

			final ShapeDrawable shadowShape = new ShapeDrawable();
			final Rect clipRegion = mClipRegion;
			final Rect padding = mPadding;
			final int kbdPaddingLeft = mPadding.left;
			final int kbdPaddingTop = mPadding.top;
			final Key[] keys = mKeys;
			final Key invalidKey = mInvalidatedKey;
			paint.setColor(mKeyTextColor);
			boolean drawSingleKey = false;
			// When the clip lies within the invalidated key, widened by 1 px on each side, only
			// that key is repainted; otherwise every key is drawn.
			if (invalidKey != null && canvas.getClipBounds(clipRegion)) {
				if (invalidKey.x + kbdPaddingLeft - 1 <= clipRegion.left
						&& invalidKey.y + kbdPaddingTop - 1 <= clipRegion.top
						&& invalidKey.x + invalidKey.width + kbdPaddingLeft + 1 >= clipRegion.right
						&& invalidKey.y + invalidKey.height + kbdPaddingTop
						+ 1 >= clipRegion.bottom) {
					drawSingleKey = true;
				}
			}

			// Clears the clipped area to transparent before painting.
			canvas.drawColor(0x00000000, PorterDuff.Mode.CLEAR);

			/* sidebars_width */

			final ShapeDrawable sidebars = new ShapeDrawable();
			// Grey side bars of sidebars_width on both sides. With right_odd_black_border, the
			// right bar moves one pixel left to leave room for the 1 px black line drawn below.
			if (mKeyboard.sidebars_width>0) {
				sidebars.getPaint().setColor(Color.parseColor(grey_keys_A));
				sidebars.setBounds(0, 0,
						mKeyboard.sidebars_width,
						mKeyboard.getHeight());
				sidebars.draw(canvas);

				if (mKeyboard.right_odd_black_border) {
					sidebars.getPaint().setColor(Color.parseColor(grey_keys_A));
					sidebars.setBounds(mKeyboard.getMinWidth() - 1 - mKeyboard.sidebars_width, 0,
							mKeyboard.getMinWidth()-1, mKeyboard.getHeight());
					sidebars.draw(canvas);
				} else {
					sidebars.getPaint().setColor(Color.parseColor(grey_keys_A));
					sidebars.setBounds(mKeyboard.getMinWidth() - mKeyboard.sidebars_width, 0,
							mKeyboard.getMinWidth(), mKeyboard.getHeight());
					sidebars.draw(canvas);
				}
			}

			// A main keyboard also gets a grey strip, half of space_width tall, along its bottom.
			if (mKeys.length>26) {
				sidebars.getPaint().setColor(Color.parseColor(grey_keys_A));
				sidebars.setBounds(0, mKeyboard.getHeight() - QuamevoKeyboardBase.space_width/2 ,
						mKeyboard.getMinWidth(), mKeyboard.getHeight());
				sidebars.draw(canvas);
			}

			if (mKeyboard.right_odd_black_border) {
				sidebars.getPaint().setColor(Color.parseColor("black"));
				sidebars.setBounds(mKeyboard.getMinWidth()-1, 0, mKeyboard.getMinWidth(), mKeyboard.getHeight());
				sidebars.draw(canvas);
			}

			// For a popup that is not glowing, any key flagged for the current orientation
			// switches this view to profi mode or hides the primary menu; this method sets these
			// flags and never clears them.
			if (mKeys.length <26  && ((!isProfiMode ) || glowingMenu)) {
				/* fill in popup charts */
				if (!glowingMenu) {
					for (int i = 0; i < mKeys.length; i++) {
						if (mKeys[i].label != null) {

							if (mKeys[i].noPopupInPortrait && mKeyboard.isPortrait) {
								isProfiMode = true;
							}

							if (mKeys[i].noPrimaryPopupInPortrait && mKeyboard.isPortrait) {
								hidePrimaryMenu = true;
							}
							if (mKeys[i].noPopupInLandscape && !mKeyboard.isPortrait) {
								isProfiMode = true;
							}
							if (mKeys[i].noPrimaryPopupInLandscape && !mKeyboard.isPortrait) {
								hidePrimaryMenu = true;
							}
						}
					}
				}

				// Grey background squares whose side equals the bitmap width: one at the top and,
				// unless the primary menu is hidden, one at the bottom.
				if (!isProfiMode || glowingMenu) {
					ShapeDrawable popupback = new ShapeDrawable();
					popupback.getPaint().setColor(Color.parseColor(grey_candidate));
					popupback.setBounds(0, 0, mBuffer.getWidth(), mBuffer.getWidth());
					popupback.draw(canvas);
					if (!hidePrimaryMenu) {
						popupback.setBounds(0, mBuffer.getHeight() - mBuffer.getWidth(), mBuffer.getWidth(), mBuffer.getHeight());
						popupback.draw(canvas);
					}
				}
			}

			final int keyCount = keys.length;

			// Text sizes follow the keyboard width: in portrait, a width of 1080 px gives 1080 /
			// 15.65 = 69 px for keys and 360 px for menu labels; landscape uses the divisors 23.7
			// and 2.93.
			if (mKeyboard != null) {
				if (mKeyboard.isPortrait) {
					mKeyTextSize = (int) (mKeyboard.getMinWidth() / 15.65);
					mMenuKeyTextSize = mKeyboard.getMinWidth() / 3;
				} else {
					mKeyTextSize = (int) (mKeyboard.getMinWidth() / 23.7);
					mMenuKeyTextSize = (int) (mKeyboard.getMinWidth() / 2.93);
				}
			}

			for (int i = 0; i < keyCount; i++) {
				final Key key = keys[i];

				// A main keyboard key is drawn when all keys are drawn or when it is the single
				// invalidated key.
				if (keys.length > 26) {
					// Main keyboard key
					if (key != null && (!drawSingleKey || invalidKey == key)) {

						int[] drawableState = key.getCurrentDrawableState();
						shadowShape.setState(drawableState);

						// The key's own colour is used unless it is empty or "8.3%p", in which
						// case the default grey is used.
						if (!key.keyColor.equals("") && !key.keyColor.equals("8.3%p") && !key.keyColor.isEmpty())
							shadowShape.getPaint().setColor(Color.parseColor(key.keyColor));
						else {
							shadowShape.getPaint().setColor(Color.parseColor(grey_keys_A));
						}

						String label =
								key.label == null
										? null
										: adjustCase(key.label).toString();

						Rect bounds = shadowShape.getBounds();
						if (key.width != bounds.right
								|| key.height != bounds.bottom) {
							shadowShape.setBounds(
									0,
									0,
									key.width,
									key.height);
						}

						// Each key is drawn in key-local coordinates, and the translation is
						// undone after the key.
						canvas.translate(key.x + kbdPaddingLeft, key.y + kbdPaddingTop);
						shadowShape.draw(canvas);

						if (key.showButtonIcon && (key.icon != null || key.iconPreview != null || key.iconCaps != null)) {

							// Shifted without caps prefers iconPreview, caps prefers iconCaps, and
							// otherwise the plain icon is used; each choice falls back to icon
							// when the preferred drawable is null.
							Drawable icon = key.icon;
							if (mKeyboard.isShifted() && !mCaps) {
								if (key.iconPreview != null)
									icon = key.iconPreview;
							} else if (mCaps) {
								if (key.iconCaps != null)
									icon = key.iconCaps;
							} else if (key.icon != null) {
								icon = key.icon;
							}
							if (icon != null) {
								final int drawableX = (key.width - padding.left - padding.right - key.width) / 2 + padding.left;
								final int drawableY = (key.height - padding.top - padding.bottom - key.height) / 2 + padding.top;
								canvas.translate(drawableX, drawableY);
								// The icon fills the key less one pixel on each side.
								icon.setBounds(1, 1, key.width - 1, key.height - 1);
								icon.draw(canvas);
								canvas.translate(-drawableX, -drawableY);
							}

						}

						else if (label != null) { // not a drawable icon
							// Multi-character labels on keys with a single code use
							// mLabelTextSize; all other labels use mKeyTextSize, which is set
							// after adjustTextSize.
							paint  = adjustTextSize(paint,  10, key.width, key.height);
							if (label.length() > 1 && key.codes.length < 2)
								paint.setTextSize(mLabelTextSize);
							else  paint.setTextSize(mKeyTextSize);
							paint.setTextAlign(key.KeyTextAlign);
							/* centered */
							canvas.drawText(label,
									(key.width - padding.left - padding.right) / 2 + padding.left,
									(key.height - padding.top - padding.bottom) / 2
											+ (paint.getTextSize() - paint.descent()) / 2 + padding.top, paint);
							// Turn off drop shadow
							paint.setShadowLayer(0, 0, 0, 0);
						}
						canvas.translate(-key.x - kbdPaddingLeft, -key.y - kbdPaddingTop);

					}
				} else if ((!isProfiMode || glowingMenu)
						&& (hidePrimaryMenu && !key.primaryMenu || !hidePrimaryMenu || glowingMenu && !key.primaryMenu)) {
					// Popup menu key
					if (key.label == null) {
						key.label = "";
					}
					// Entries flagged hidefromMenu are skipped, except the labels "4" and "7" in
					// the glowing layout when they are not primaryMenu.
					if (!key.hidefromMenu
							|| (key.label.equals("4") || key.label.equals("7")) && glowingMenu && !key.primaryMenu) {
						paint.setColor(Color.parseColor("black"));
						canvas.translate(key.x + kbdPaddingLeft, key.y + kbdPaddingTop);

						String label =
								key.label == null
										? null
										: adjustCase(key.label).toString();
						if (shiftForMenu && key.menuPos == 0) {
							label = key.label.toString().toUpperCase();
						}

						if (key.showButtonIcon && (key.icon != null || key.iconPreview != null || key.iconCaps != null)) {
							Drawable icon = key.icon;
							// Icons follow the parent's caps state. In the regular popup, the
							// centre shift entry shows iconCaps while shifted and the plain icon
							// while caps is on. In the glowing layout, the shift entry shows
							// iconCaps only when both shift and caps are on.
							if (mKeyboard.isShifted() && !mPopupParent.mCaps && !glowingMenu) {
								if (key.iconPreview != null)
									icon = key.iconPreview;
								if (key.iconCaps != null && key.menuPos == 0 && key.label.equalsIgnoreCase("shift"))
									icon = key.iconCaps;
							} else if (mPopupParent.mCaps) {
								if (key.iconCaps != null)
									icon = key.iconCaps;
								if (key.icon != null && key.menuPos == 0 && key.label.equalsIgnoreCase("shift"))
									icon = key.icon;
							} else if (key.icon != null) {
								icon = key.icon;
							}
							if (glowingMenu && key.label.equalsIgnoreCase("shift")) {
								if (mKeyboard.isShifted() && mPopupParent.mCaps && key.iconCaps != null)
									icon = key.iconCaps;
								else if (!mPopupParent.mCaps) {
									if (key.icon != null) icon = key.icon;
								}
								else if (key.icon != null)
									icon = key.icon;
							}
							if (icon != null) {
								final int drawableX = (key.width - padding.left - padding.right - key.width) / 2 + padding.left;
								final int drawableY = (key.height - padding.top - padding.bottom - key.height) / 2 + padding.top;
								canvas.translate(drawableX, drawableY);
								icon.setBounds(1, 1, key.width - 1, key.height - 1);
								icon.draw(canvas);
								canvas.translate(-drawableX, -drawableY);
							}
						}

						else if (label != null) {
							// Every menu label ends up at mMenuKeyTextSize; the centre entry
							// (menuPos 0) is drawn dark and the others grey.
							if (label.length() > 1 && key.codes.length < 2)
								paint.setTextSize(mLabelTextSize);
							else  paint.setTextSize(mMenuKeyTextSize);
							paint.setTextSize(mMenuKeyTextSize);
							if (key.menuPos == 0) {
								paint.setColor(Color.parseColor(black_keys));
							} else {
								paint.setColor(Color.parseColor(grey_keys_A));
							}
							paint.setTextAlign(key.KeyTextAlign);
							// Punctuation is lifted slightly
							if (key.codes[0] != 44 && key.codes[0] != 58 && key.codes[0] != 59) {
								if (key.codes[0] != 63 && key.codes[0] != 33 && !key.label.equals(".")) {
									canvas.drawText(label,
											(key.width - padding.left - padding.right) / 2 + padding.left,
											(key.height - padding.top - padding.bottom) / 2
													+ (paint.getTextSize() - paint.descent()) / 2 + padding.top, paint);
								} else {
									canvas.drawText(label,
											(key.width - padding.left - padding.right) / 2 + padding.left,
											(key.height - padding.top - padding.bottom) / 2
													+ (paint.getTextSize() - paint.descent()) / 2 + padding.top - 2, paint);
								}
							} else {
								canvas.drawText(label,
										(key.width - padding.left - padding.right) / 2 + padding.left,
										(key.height - padding.top - padding.bottom) / 2
												+ (paint.getTextSize() - paint.descent()) / 2 + padding.top - 2, paint);
							}
							// Turn off drop shadow
							paint.setShadowLayer(0, 0, 0, 0);
						}
						canvas.translate(-key.x - kbdPaddingLeft, -key.y - kbdPaddingTop);
					}
				}
			}

			// Resets the single-key state so that the next draw covers whatever is invalidated
			// next.
			mInvalidatedKey = null;
			mDrawPending = false;
			mDirtyRect.setEmpty();
		}

	}
	/**
	 * Sets the size so that numCharacters wide characters fill widthPixels, taking one character
	 * as a tenth of text10's width. Example: at size 20, if text10 measures 200, ten characters
	 * need 200 px, so 100 px gives 100 / 200 × 20 = 10. A second pass repeats the measurement at
	 * the new size, and sizes are truncated to whole pixels. If descent minus ascent then exceeds
	 * heightPixels, the size is scaled by heightPixels / height.
	 */
	public static  Paint  adjustTextSize(Paint  paint,  int numCharacters, int widthPixels, int heightPixels) {
		// scale the text so that numCharacters characters fill the width
		float  width = paint.measureText(text10) * numCharacters / text10.length();
		float newSize = (int) (widthPixels / width * paint.getTextSize());
		paint.setTextSize(newSize);
		// second pass to get the correct line height
		width = paint.measureText(text10) * numCharacters / text10.length();
		newSize = (int) (widthPixels / width * paint.getTextSize());
		paint.setTextSize(newSize);
		// if the new line height is greater than the height passed in then make the letters smaller
		Paint.FontMetricsInt tempPaint =  paint.getFontMetricsInt();
		float height = tempPaint.descent - tempPaint.ascent;
		if (height  > heightPixels) {
			newSize = (int) (heightPixels / height * newSize);
			paint.setTextSize(newSize);
		}
		return paint;
	}

	/**
	 * Returns the index of the first key in mKeys whose isInside accepts the point, or NOT_A_KEY
	 * when none does; where keys overlap, the earlier one wins. The coordinates are view
	 * coordinates less padding.
	 */
	private int getKeyIndices(int x, int y, int[] allKeys) {
		final Key[] keys = mKeys;
		int primaryIndex = NOT_A_KEY;
		final int[] distances = mDistances;
		Arrays.fill(distances, Integer.MAX_VALUE);
		int nearestKeyIndices = keys.length;
		for (int i = 0; i < nearestKeyIndices; i++) {
			final Key key = keys[i];
			boolean isInside = key.isInside(x, y);
			if (isInside) {
				primaryIndex = i;
				break;
			}
		}
		return primaryIndex;
	}

	private boolean mAbortKey;

	/**
	 * Ignores NOT_A_KEY and out-of-range indices. Keys with text other than "vow" go through
	 * onText followed by onRelease(NOT_A_KEY); all others send their first code through onKey and
	 * then onRelease with that code. The key index and the event time of the tap are recorded.
	 */
	private void detectAndSendKey(int index, int x, int y, long eventTime) {
		if (index != NOT_A_KEY && index < mKeys.length) {
			final Key key = mKeys[index];
			prev_key_index = index;
			if (key.text != null && !key.text.equals("vow")    ) {
				mKeyboardActionListener.onText(key.text);
				mKeyboardActionListener.onRelease(NOT_A_KEY);

			} else {
				int code = key.codes[0];
				int[] codes = new int[MAX_NEARBY_KEYS];
				Arrays.fill(codes, NOT_A_KEY);
				getKeyIndices(x, y, codes);

				mKeyboardActionListener.onKey(code, codes);
				mKeyboardActionListener.onRelease(code);
			}
			mLastTapTime = eventTime;

		}
	}

	private CharSequence getPreviewText(Key key) {
		return adjustCase(key.label);
	}

	/**
	 * Invalidates all the keys.
	 *
	 * @see #invalidateKey
	 */
	public void invalidateAllKeys() {
		// Marks the whole view dirty; the repaint into the buffer happens on the next onDraw.
		mDirtyRect.union(0, 0, getWidth(), getHeight());
		mDrawPending = true;
		invalidate();
	}

	/**
	 * Invalidates a key so that it will be redrawn on the next repaint. Use this method if only one key is changing it's
	 * content. Any changes that affect the position or size of the key may not be honored.
	 *
	 * @param keyIndex
	 *            the index of the key in the attached {@link QuamevoKeyboardBase}.
	 * @see #invalidateAllKeys
	 */
	public void invalidateKey(int keyIndex) {
		// Out-of-range indices, NOT_A_KEY included, are ignored. Unlike invalidateAllKeys, this
		// repaints the buffer immediately, so the key's new label is already in the bitmap when
		// the partial invalidate asks for a screen update.
		if (mKeys == null)
			return;
		if (keyIndex < 0 || keyIndex >= mKeys.length) {
			return;
		}
		final Key key = mKeys[keyIndex];
		mInvalidatedKey = key;
		mDirtyRect.union(key.x + mPadding.left, key.y + mPadding.top, key.x
				+ key.width + mPadding.left, key.y + key.height
				+ mPadding.top);

		onBufferDraw(); // update buffer labels after shift
		invalidate(key.x + mPadding.left, key.y + mPadding.top, key.x
				+ key.width + mPadding.left, key.y + key.height
				+ mPadding.top);
	}


	/**
	 * Cancels and clears the five static hold-to-delete timers; because they are static, this also
	 * stops timers started by another instance. areBackSpaceTimersRunning is not changed here.
	 */
	public void stopBackSpaceTimers() {

		if (  satTimer != null) {
			satTimer.cancel();
			satTimer = null;
		}

		if (  satTimerForOneSecond != null) {
			satTimerForOneSecond.cancel();
			satTimerForOneSecond = null;
		}
		if (  satTimerEveryOneSecond != null) {
			satTimerEveryOneSecond.cancel();
			satTimerEveryOneSecond = null;
		}
		if (  satTimerEveryHalfSecond != null) {
			satTimerEveryHalfSecond.cancel();
			satTimerEveryHalfSecond = null;
		}
		if (  satTimerEveryOneFifthOfSecond != null) {
			satTimerEveryOneFifthOfSecond.cancel();
			satTimerEveryOneFifthOfSecond = null;
		}

	}

	/**  Velocity tracker */
	VelocityTracker mVelocityTracker = VelocityTracker.obtain();

	/**
	 * Field initializers run after the View constructor, so getContext() already returns the
	 * view's context here.
	 */
	Context mcontext=getContext();

	/** configuration of view */
	ViewConfiguration mViewConfiguration=ViewConfiguration.get(mcontext);

	/**
	 * Handles strokes itself and passes single-pointer events of the active pointer to
	 * onModifiedTouchEvent for taps and key repeat. A down stores the start point and pointer id.
	 * A move beyond the maximum radius, or onto the view edge, emits the menu entry in that
	 * direction at once. A release between the two radii, or an edge fling, emits it at release;
	 * any other relevant release reports the press duration and shows the glowing menu.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent me) {
		int quadrant;
		// The velocity tracker receives every event, even those dropped while stopTouchEvents is
		// set.
		mVelocityTracker.addMovement(me);
		if (stopTouchEvents) {
			return false;
		}

		int touchX;
		int touchY;

		width = getWidth();
		height = getHeight();

		// DOWN
		if (me.getActionMasked() == MotionEvent.ACTION_DOWN  ||  me.getActionMasked() ==MotionEvent.ACTION_POINTER_DOWN )
		{
			// Any open popup is torn down first; this also clears mMiniKeyboardOnScreen, which
			// would otherwise make onModifiedTouchEvent ignore the new down.
			dismissPopupKeyboardInstant();
			int index = me.getActionIndex();

			if (me.getActionMasked() == MotionEvent.ACTION_DOWN)
			{
				x = me.getX();
				y = me.getY();
				mActivePointerId = me.getPointerId(index);
			}
			else     if ( me.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN)
			{
				x = me.getX(index);
				y = me.getY(index);
				mActivePointerId = me.getPointerId(index);
			}


			// A new touch ends the one-stroke state and the glowing timers of the previous
			// gesture; dismissPopupKeyboardInstant has already done their cleanup.
			onestrokeHandler=false;
			strokeFinished=false;
			if (singleCharTimer!=null) singleCharTimer.cancel();
			if (strokeTimer!=null) strokeTimer.cancel();
			if (satTimer!=null) satTimer.cancel();
			glowingMenu =false;
		}

		// UP , POINTER UP


		if (me.getActionMasked() == MotionEvent.ACTION_UP    ||  me.getActionMasked() ==MotionEvent.ACTION_POINTER_UP) {
			int index = me.getActionIndex();

			float currX = me.getX(index);
			float currY = me.getY(index);
			float firstouchX = 0;
			float firstouchY = 0;
			// A release at or above the top edge is placed 72 px above the view for the distance
			// and angle checks.
			if (currY<=0) {
				currY=-72;
			}

			// Velocities are in pixels per second, capped at the system maximum fling velocity; a
			// fling counts when it exceeds mEdgeVel in that direction.
			mVelocityTracker.computeCurrentVelocity(1000, mViewConfiguration.getScaledMaximumFlingVelocity());

			boolean flingRight=false;
			boolean flingLeft=false;
			boolean flingDown=false;

			boolean unrelevantPointer = false;

			if (mVelocityTracker.getXVelocity()> mEdgeVel && mVelocityTracker.getXVelocity()>0)
				flingRight=true;

			if (mVelocityTracker.getXVelocity()<(mEdgeVel*-1)  && mVelocityTracker.getXVelocity()<0)
				flingLeft=true;

			if (mVelocityTracker.getYVelocity()> mEdgeVel && mVelocityTracker.getYVelocity()>0)
				flingDown=true;

			// Lifting any pointer stops the hold-to-delete chain.
			stopBackSpaceTimers();


			int pointerId;
			// For ACTION_UP, the stored start point is used only when the lifting pointer is the
			// active one; any other release is marked irrelevant and skips all stroke handling.
			if (me.getActionMasked() == MotionEvent.ACTION_UP) {
				if (mActivePointerId != INVALID_POINTER_ID && me.getPointerId(index) == mActivePointerId) {
					firstouchX=x;
					firstouchY=y;
					mActivePointerId = INVALID_POINTER_ID;
				}
				else
				{
					unrelevantPointer = true;
					mActivePointerId = INVALID_POINTER_ID;
				}

			}
			else //pointer up
			{
				// For ACTION_POINTER_UP, the start point is copied first, but the release still
				// counts only when it belongs to the active pointer.
				firstouchX=x;
				firstouchY=y;

				pointerId = me.getPointerId(index);
				if (pointerId == mActivePointerId) {

					mActivePointerId = INVALID_POINTER_ID;
				}
				else unrelevantPointer = true;
			}


			if (!unrelevantPointer) {
				// Ignore touches for a moment after a release at the keyboard border
				if ((currX <= width * 0.03 || currX >= width - (width * 0.03) || (currY >= height - (height * 0.04))) && mBorderTimer) {
					new CountDownTimer(100, 50) {
						@Override
						public void onTick(long millisUntilFinished) {
							stopTouchEvents = true;
						}

						@Override
						public void onFinish() {
							stopTouchEvents = false;
						}
					}.start();
				}

				//RELEASE
				// The release is not forwarded to onModifiedTouchEvent, so a key repeat ends here.
				removeMessages();
				onestrokeHandler = false;
				touchX = (int) me.getX(index) - mPadding.left;
				// The vertical correction is added before hit testing, the same shift
				// onModifiedTouchEvent applies.
				touchY = (int) me.getY(index) + mVerticalCorrection - mPadding.top;
				int keyIndex = getKeyIndices(touchX, touchY, null);

				// Skipped when a one-stroke selection already ended the stroke during ACTION_MOVE.
				if (!strokeFinished) {
					int radius_min = findMinRadius();
					int radius_max = findMaxRadius();

					// Stroke length from the start point. With a centre key 200 px wide and the
					// factors 0.65 and 1.10, a release 150 px away is accepted, since 130 < 150 ≤
					// 220. Flings toward the left, right or bottom border are accepted whatever
					// the radii, as long as the travel exceeds mEdgeMinDist.
					double distance = Math.sqrt(Math.pow((firstouchX - currX), 2) + Math.pow((firstouchY - currY), 2));
					if ((distance > radius_min && distance <= radius_max) || (currX <= (mKeyboard.sidebars_width + QuamevoKeyboardBase.space_width) && flingLeft && distance > mEdgeMinDist) || (currX >= (width - (mKeyboard.sidebars_width + QuamevoKeyboardBase.space_width)) && flingRight && distance > mEdgeMinDist) ||
							currY >= (height - (mKeyboard.sidebars_width + QuamevoKeyboardBase.space_width)) && flingDown && distance > mEdgeMinDist) {

						float dx = currX - firstouchX;
						float dy = currY - firstouchY; // So +dy means down and -dy means up
						quadrant = findAngleAndCode(dx, dy);

						// 9999 means no popup entry lies in that direction; while the
						// hold-to-delete chain is running, strokes are ignored.
						if (quadrant != 9999 && !areBackSpaceTimersRunning) { // only if not 9999

							if (strokes.equals("1")) {
								dismissPopupKeyboardNew(quadrant);
								onestrokeHandler = true;

							}

							// Returning here skips onPressUP and the plain glowing menu below.
							getOnKeyboardActionListener().onPress(quadrant, mMiniKeyboard);
							return true;
						}
					}
				}

				// A release without a stroke reports the key under the finger, or 0 off the keys,
				// with the press duration, then shows the glowing menu if a popup is open.
				milisecondsEnd=System.currentTimeMillis();

				if (keyIndex !=NOT_A_KEY) {  mKeyboardActionListener.onPressUP( mKeys[keyIndex].codes[0], milisecondsEnd-milisecondsStart  );} else { mKeyboardActionListener.onPressUP( 0 ,milisecondsEnd-milisecondsStart);}

				milisecondsStart=0;
				milisecondsEnd=0;

				dismissPopupKeyboardNew();

			}
		}
		// A cancel drops the active pointer, so later moves of this gesture trigger no strokes.
		if (me.getActionMasked() == MotionEvent.ACTION_CANCEL) {
			mActivePointerId = INVALID_POINTER_ID;
		}

		//MOVE
		if ( (me.getActionMasked() == MotionEvent.ACTION_MOVE) && !onestrokeHandler && !noMoveAction) {

			if (mActivePointerId != INVALID_POINTER_ID) {
				int pointerIndex = me.findPointerIndex(mActivePointerId);
				float currX = me.getX(pointerIndex);
				float currY = me.getY(pointerIndex);
				// When the finger leaves through the top edge, y is rebuilt from the horizontal
				// offset so a direction can still be computed. For a rightward offset dx this
				// gives dy = -dx, an up-right diagonal, and for a leftward one dy = dx, up-left.
				if (currY<=0) {
					if (currX - x >= 0) {
						currY=-((currX-x)-y);
					} else {
						currY=(currX-x)+y;
					}
				}

				// Moves use only the maximum radius: crossing it, or reaching the left, right or
				// bottom edge within 1 px, selects immediately.
				radius = findMaxRadius();

				float dx = currX - x;
				float dy = currY - y;

				double distance = Math.sqrt(Math.pow((x - currX), 2) + Math.pow((y - currY), 2));

				if ((distance > radius) || ((currX) <= 1 || (currX) >= (width - 1) || (currY) >= (height - 1)))

				{
					quadrant = findAngleAndCode(dx, dy);
					// In one-stroke mode the selection is confirmed and further moves, and the
					// release's stroke check, are skipped; otherwise later moves beyond the radius
					// report an entry again.
					if (quadrant != 9999 && !areBackSpaceTimersRunning) // only if not 9999
					{
						getOnKeyboardActionListener().onPress(quadrant, mMiniKeyboard);
						if (strokes.equals("1")) {
							dismissPopupKeyboardNew(quadrant);
							onestrokeHandler = true;
							strokeFinished=true;
						}
						return true;

					}

				}
			}
		}

		int pointerCount = me.getPointerCount();
		int lastPointerIndex = me.findPointerIndex(mActivePointerId);
		int action = me.getAction();
		boolean result = false;
		long now = me.getEventTime();

		// Only events whose action pointer is the active one reach onModifiedTouchEvent. When the
		// pointer count changes to one, a synthetic ACTION_DOWN at the event position is sent,
		// followed by the real event for ACTION_UP; with several pointers, the synthetic down uses
		// the active pointer's position. With an unchanged count, single-pointer events pass
		// through unchanged and multi-pointer ones are swallowed.
		if (me.getPointerId(me.getActionIndex()) == mActivePointerId) {

			if (pointerCount != mOldPointerCount) {
				if (pointerCount == 1) {
					// Send a down event for the latest pointer
					MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, me.getX(), me.getY(), me.getMetaState());
					result = onModifiedTouchEvent(down, false);
					down.recycle();
					// If it's an up action, then deliver the up as well.
					if (action == MotionEvent.ACTION_UP) {
						result = onModifiedTouchEvent(me, true);
					}
				} else if (lastPointerIndex != -1) {
					// Send a down event for the last pointer
					MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, me.getX(lastPointerIndex), me.getY(lastPointerIndex), me.getMetaState());
					result = onModifiedTouchEvent(down, false);
					down.recycle();
				}
			} else {
				if (pointerCount == 1) {
					result = onModifiedTouchEvent(me, false);
					mOldPointerX = me.getX();
					mOldPointerY = me.getY();
				} else {
					// Don't do anything when 2 pointers are down and moving.
					result = true;
				}
			}
		}
		// Stored after every event so the next one can detect a change in pointer count.
		mOldPointerCount = pointerCount;
		return result ;
	}

	/**
	 * Tap logic for single-pointer events: a down starts the press, the hold timers, key repeat
	 * and a long-press message; an up debounces and sends the key; a cancel aborts until the next
	 * down. It returns true even when the event is ignored.
	 */
	private boolean onModifiedTouchEvent(MotionEvent me, boolean possiblePoly) {
		long eventTime;
		int keyIndex;
		int touchX;
		int touchY;

		touchX = (int) me.getX() - mPadding.left;
		touchY = (int) me.getY() + mVerticalCorrection - mPadding.top;


		int action = me.getAction();
		eventTime = me.getEventTime();
		keyIndex = getKeyIndices(touchX, touchY, null);


		// After setKeyboard or a cancel, only a down or a cancel is accepted; while a popup is on
		// screen, only a cancel is.
		if ((mAbortKey && action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_CANCEL)
				|| (mMiniKeyboardOnScreen && action != MotionEvent.ACTION_CANCEL)) {
			return true;
		}


		switch (action) {

			///DOWN
			case MotionEvent.ACTION_DOWN:
				milisecondsStart= System.currentTimeMillis();

				mAbortKey = false;
				mLastCodeY = touchY;
				mLastKeyTime = 0;
				mCurrentKeyTime = 0;
				mLastKey = NOT_A_KEY;
				mCurrentKey = keyIndex;
				mDownTime = me.getEventTime();
				mLastMoveTime = mDownTime;

				// Holding a key with a popup clears the menu centre; holding backspace starts auto repeat
				if (keyIndex != NOT_A_KEY && mKeys[mCurrentKey].sat){
					// One second after touching a key flagged sat, the popup's centre entry loses
					// its icon and label. If the popup belongs to KEYCODE_DELETE, the automatic
					// delete chain starts from there.
					satTimer = new CountDownTimer(1000, 1000) {
						@Override
						public void onTick(long millisUntilFinished) {

						}

						@Override
						public void onFinish() {


							// The popup may be gone when the timer fires, and then nothing
							// happens.
							if (mMiniKeyboard != null)
							{
								int k = mMiniKeyboard.mKeys.length;
								for (int i = 0; i < k; i++) {
									int popup_position = mMiniKeyboard.mKeys[i].menuPos;

									if (popup_position==0) {

										mMiniKeyboard.mKeys[i].showButtonIcon=false;
										mMiniKeyboard.mKeys[i].label=null;
										mMiniKeyboard.invalidateAllKeys();
										mMiniKeyboard.refreshDrawableState();

										// backspace
										if (mPopupKey.codes[0] == QuamevoKeyboardBase.KEYCODE_DELETE)
										{
												// While true, strokes in onTouchEvent are ignored so
												// that held deletes are not mistaken for a
												// selection.
												areBackSpaceTimersRunning=true;
												// One second later, the centre icon is shown again
												// and every other entry loses its icon and label.
												satTimerForOneSecond =  new CountDownTimer(1000, 1000) {
													private boolean reenabledBackspace=false;
													@Override
													public void onTick(long millisUntilFinished) { }
													@Override
													public void onFinish() {
														if (reenabledBackspace) return;
														if (mMiniKeyboard != null)
														{
															int k = mMiniKeyboard.mKeys.length;
															for (int i = 0; i < k; i++) {
																int popup_position = mMiniKeyboard.mKeys[i].menuPos;

																if (popup_position==0) {

																	mMiniKeyboard.mKeys[i].showButtonIcon=true;
																	mMiniKeyboard.invalidateAllKeys();
																	mMiniKeyboard.refreshDrawableState();
																	reenabledBackspace=true;
																}
																else
																{
																	mMiniKeyboard.mKeys[i].showButtonIcon=false;
																	mMiniKeyboard.mKeys[i].label=null;
																	mMiniKeyboard.invalidateAllKeys();
																	mMiniKeyboard.refreshDrawableState();

																}
															}


														}

													}
												}.start();
												// Started only when this stage is not already
												// pending; it sends one delete after 500 ms and then
												// starts the faster stages.
												if (mMiniKeyboard != null&&satTimerEveryOneSecond==null) {
													satTimerEveryOneSecond =  new CountDownTimer(500, 500) {
														long oldTick=0;
														@Override
														public void onTick(long millisUntilFinished) {

														}

														@Override
														public void onFinish() {
															if (mMiniKeyboard != null) {
																getOnKeyboardActionListener().onPress(QuamevoKeyboardBase.KEYCODE_DELETE, mMiniKeyboard);
															}
															satTimerEveryOneSecond=null;

															// Runs for 2600 ms with a tick every 170 ms. Ticks
															// while 2000 ms or more remain send nothing, so
															// deletes begin about 600 ms in, at roughly six per
															// second.
															satTimerEveryHalfSecond =  new CountDownTimer(2600 , 170) {
																@Override
																public void onTick(long millisUntilFinished) {
																	try {
																		if (mMiniKeyboard != null&&  millisUntilFinished<2000) {
																			getOnKeyboardActionListener().onPress(QuamevoKeyboardBase.KEYCODE_DELETE, mMiniKeyboard); }
																	} catch (Exception e) {}

																}

																@Override
																public void onFinish() {


																	satTimerEveryHalfSecond=null;


																	// Ticks every 60 ms for 10,000,000 ms, about 2.8
																	// hours. Ticks while more than 9,999,940 ms remain,
																	// which covers the first 60 ms, send nothing, and
																	// each later tick sends a delete until
																	// stopBackSpaceTimers cancels it on release.
																	satTimerEveryOneFifthOfSecond =  new CountDownTimer(10000000, 60) {
																		@Override
																		public void onTick(long millisUntilFinished) {


																			try {
																				if (mMiniKeyboard != null&& millisUntilFinished<9999940) {
																					getOnKeyboardActionListener().onPress(QuamevoKeyboardBase.KEYCODE_DELETE, mMiniKeyboard); }
																			} catch (Exception e) {}

																		}

																		@Override
																		public void onFinish() {

																			areBackSpaceTimersRunning=false;
																			satTimerEveryOneFifthOfSecond=null;
																		}
																	}.start();
																}
															}.start();
														}
													}.start();

												}

										}

									}
								}}}
					}.start();

				}
				// Cleared on every down, right after the timer is scheduled; only the timer's
				// delete branch sets it again.
				areBackSpaceTimersRunning=false;

				if (glowingMenu && glowingRectangle!=null)
				{
					if (!glowingRectangle.contains((int)x, (int)y)  && keyIndex !=NOT_A_KEY) mKeyboardActionListener.onPress(mKeys[keyIndex].codes[0]);

				}
				else
				{
					if (keyIndex !=NOT_A_KEY) mKeyboardActionListener.onPress(mKeys[keyIndex].codes[0]);
				}

				// A repeatable key is sent once now and queued to repeat after REPEAT_START_DELAY;
				// if sending caused an abort, the repeat is cancelled.
				if (mCurrentKey >= 0 && mKeys[mCurrentKey].repeatable) {
					mRepeatKeyIndex = mCurrentKey;
					Message msg = mHandler.obtainMessage(MSG_REPEAT);
					mHandler.sendMessageDelayed(msg, REPEAT_START_DELAY);
					repeatKey();
					// Delivering the key could have caused an abort
					if (mAbortKey) {
						mRepeatKeyIndex = NOT_A_KEY;
						break;
					}
				}
				// A long-press message carrying this event is queued; removeMessages on release or
				// cancel drops it.
				if (mCurrentKey != NOT_A_KEY) {
					Message msg = mHandler.obtainMessage(MSG_LONGPRESS, me);
					mHandler.sendMessageDelayed(msg, LONGPRESS_TIMEOUT);
				}
				break;


			///UP
			case MotionEvent.ACTION_UP:

				// Reports the time since the down, together with the key now under the finger or 0
				// off the keys.
				milisecondsEnd= System.currentTimeMillis();

				if (keyIndex !=NOT_A_KEY)   mKeyboardActionListener.onPressUP(mKeys[keyIndex].codes[0], milisecondsEnd-milisecondsStart) ; else  mKeyboardActionListener.onPressUP( 0, milisecondsEnd-milisecondsStart);

				milisecondsStart=0;
				milisecondsEnd=0;

				removeMessages();
				// Debounce example: down on key 3 at 0 ms and up over key 5 at 230 ms. mLastKey
				// becomes 3 with 230 ms and key 5 gets 0 ms; since 0 < 230 and 0 < 70, the key
				// sent is 3.
				if (keyIndex == mCurrentKey) {
					mCurrentKeyTime += eventTime - mLastMoveTime;
				} else {
					mLastKey = mCurrentKey;
					mLastKeyTime = mCurrentKeyTime + eventTime - mLastMoveTime;
					mCurrentKey = keyIndex;
					mCurrentKeyTime = 0;
				}
				if (mCurrentKeyTime < mLastKeyTime && mCurrentKeyTime < DEBOUNCE_TIME && mLastKey != NOT_A_KEY) {
					mCurrentKey = mLastKey;
					touchX = mLastCodeX;
					touchY = mLastCodeY;
				}

				Arrays.fill(mKeyIndices, NOT_A_KEY);

				// The key is sent only if it is not repeating, no popup is on screen and the press
				// was not aborted.
				if (mRepeatKeyIndex == NOT_A_KEY && !mMiniKeyboardOnScreen && !mAbortKey) {
					detectAndSendKey(mCurrentKey, touchX, touchY, eventTime);
				}

				// invalidateKey also repaints the buffer at once.
				invalidateKey(keyIndex);

				mRepeatKeyIndex = NOT_A_KEY;
				break;


			/////CANCEL
			case MotionEvent.ACTION_CANCEL:
				// A cancel drops queued messages and blocks further events until the next down.
				removeMessages();
				mAbortKey = true;
				invalidateKey(mCurrentKey);
				break;
		}
		return true;
	}

    /**
     * Resends mCurrentKey with the repeat key's position and the last tap time. mRepeatKeyIndex
     * must hold a valid index when this runs, and the return value is always true, which keeps the
     * MSG_REPEAT loop going.
     */
    private boolean repeatKey() {
        Key key = mKeys[mRepeatKeyIndex];
        detectAndSendKey(mCurrentKey, key.x, key.y, mLastTapTime);
        return true;
    }

    /**
     * Dismisses the regular popup and drops queued messages, the buffer and the popup cache; the
     * next draw creates a new bitmap.
     */
    public void  closing() {
        if (mPopupKeyboard.isShowing()) { mPopupKeyboard.dismiss(); }

        removeMessages();

        mBuffer = null;
        mCanvas = null;
        mMiniKeyboardCache.clear();
    }

    /**
     * Removes queued repeat, long-press and show-preview messages.
     */
    private void removeMessages() {
        mHandler.removeMessages(MSG_REPEAT);
        mHandler.removeMessages(MSG_LONGPRESS);
        mHandler.removeMessages(MSG_SHOW_PREVIEW);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching from the window dismisses the regular popup and drops queued messages through
        // closing.
        closing();
    }

    public void dismissPopupKeyboardInstant() {
        // Removes both popup windows without the glowing delay and resets the popup state and
        // flags.
        if (mPopupKeyboard != null) {
            mPopupKeyboard.dismiss();
            if (mGlowingPopupKeyboard != null) { mGlowingPopupKeyboard.dismiss();}

            mMiniKeyboardContainer = null;
            mMiniKeyboardCache.clear();
            mMiniKeyboardOnScreen = false;
            invalidateAllKeys();
            scheduledToBeDismissed = false;
            isMiniKeyboard = false;
        }
        if (isMiniKeyboard) {
            invalidateAllKeys();
        }
    }

	/*  Glowing Popup Keyboard**/
    public void dismissPopupKeyboardNew() {   // Glowing Popup On
        // Shows the menu after a release without a stroke, and does nothing if a stroke
        // confirmation is already scheduled or no popup exists. Otherwise a non-touchable window
        // with the same container, as tall as it is wide, replaces the regular popup and shows
        // only the centre entry, unless that entry is flagged hidefromGlowing. After
        // glowingDuration ms, the timer dismisses it and clears the popup state.
        if (scheduledToBeDismissed || mMiniKeyboard==null) return;
        final int k = mMiniKeyboard.mKeys.length;
        mGlowingPopupKeyboard = new PopupWindow(getContext());
        mGlowingPopupKeyboard.setBackgroundDrawable(null);
        mGlowingPopupKeyboard.setClippingEnabled(false);
        mGlowingPopupKeyboard.setContentView(mMiniKeyboardContainer);
        mGlowingPopupKeyboard.setWidth(mPopupKeyboard.getWidth());
        mGlowingPopupKeyboard.setHeight(mPopupKeyboard.getWidth());
        mGlowingPopupKeyboard.setTouchable(false);


        int left = popupX;
        // glowingRectangle is the square, one popup width on a side, at the bottom of the popup:
        // with popupY 100, popup height 600 and width 400, it spans y 300 to 700.
        int top = popupY + mPopupKeyboard.getHeight()-mPopupKeyboard.getWidth();
        int right = left + mPopupKeyboard.getWidth();
        int bottom=top +mPopupKeyboard.getWidth();

        glowingRectangle = new Rect(left,top, right, bottom);

        for (int i = 0; i < k; i++) {

            final int popup_position = mMiniKeyboard.mKeys[i].menuPos;
            // Every entry except the centre, and the centre too if it is primaryMenu, loses its
            // label and icon on the popup's key objects.
            if  (    popup_position!=0 ||    ( mMiniKeyboard.mKeys[i].primaryMenu  ))
            {
                mMiniKeyboard.mKeys[i].showButtonIcon=false;
                mMiniKeyboard.mKeys[i].label=null;
            }
            if (popup_position==0 &&   mMiniKeyboard.mKeys[i].hidefromGlowing)    {
                mMiniKeyboard.mKeys[i].showButtonIcon=false;
                mMiniKeyboard.mKeys[i].label=null;

            }

            if (glowingMenu  &&   (    mMiniKeyboard.mKeys[i].label.equalsIgnoreCase("shift")      ))
            {
                if (mKeyboard.isShifted() && mPopupParent.mCaps && mMiniKeyboard.mKeys[i].iconCaps != null)
                    mMiniKeyboard.mKeys[i].icon = mMiniKeyboard.mKeys[i].iconCaps;
                else if (!mPopupParent.mCaps)

                { if (mMiniKeyboard.mKeys[i].icon != null) { mMiniKeyboard.mKeys[i].icon = mMiniKeyboard.mKeys[i].icon; } }
                else if (mMiniKeyboard.mKeys[i].icon != null)
                    mMiniKeyboard.mKeys[i].icon = mMiniKeyboard.mKeys[i].icon;
            }
        }


        // Set before the popup repaints, so its onBufferDraw takes the glowing path even in profi
        // mode.
        glowingMenu =true;
        mMiniKeyboard.invalidateAllKeys();
        mMiniKeyboard.refreshDrawableState();

        // Both windows use the same container, so the regular one is dismissed before the glowing
        // one is shown at the same position.
        mPopupKeyboard.dismiss();
        mGlowingPopupKeyboard.showAtLocation(mPopupParent, Gravity.BOTTOM | Gravity.LEFT, popupX, popupBottomY);
        glowingDuration = Long.parseLong(mSpSPref.getGlowingDuration());

        // The next touch down cancels this timer, and dismissPopupKeyboardInstant then does the
        // cleanup instead.
        singleCharTimer =  new CountDownTimer(glowingDuration, glowingDuration) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                mGlowingPopupKeyboard.dismiss();
                mMiniKeyboardContainer = null;
                mMiniKeyboardCache.clear();
                mMiniKeyboardOnScreen = false;
                mMiniKeyboard = null;
                invalidateAllKeys();
                scheduledToBeDismissed = false;
                glowingMenu =false;
                glowingRectangle=null;
            }
        }.start();
    }

    /**
     * Static window-space square of the glowing popup; set when a glowing popup is shown and
     * cleared when its timer ends.
     */
    private static Rect glowingRectangle;

	/*  Glowing Popup Keyboard showing the selected entry*/
    private void dismissPopupKeyboardNew(final int choice) {  // Glowing Popup On
        // Shows the confirmation for a stroke that chose the entry with code choice: only that
        // entry and the centre stay visible, in a non-touchable copy of the popup, for
        // glowingDuration ms. The scheduled flag is set first, even when there is no popup, so a
        // release that follows shows no second glowing window.
        scheduledToBeDismissed = true;
        if (mMiniKeyboard==null) return;
        int k = mMiniKeyboard.mKeys.length;

        mGlowingPopupKeyboard = new PopupWindow(getContext());
        mGlowingPopupKeyboard.setBackgroundDrawable(null);
        mGlowingPopupKeyboard.setClippingEnabled(false);
        mGlowingPopupKeyboard.setContentView(mMiniKeyboardContainer);
        mGlowingPopupKeyboard.setWidth(mPopupKeyboard.getWidth());
        mGlowingPopupKeyboard.setHeight(mPopupKeyboard.getWidth());
        mGlowingPopupKeyboard.setTouchable(false);


        int left = popupX;
        int top = popupY + mPopupKeyboard.getHeight()-mPopupKeyboard.getWidth();
        int right = left + mPopupKeyboard.getWidth();
        int bottom=top +mPopupKeyboard.getWidth();

        glowingRectangle = new Rect(left,top, right, bottom);


        int i, selectedPosition = 0;
        boolean noLeftHand=false;
        boolean onlyTopRowLeftHand=false;


        // The last entry whose first code equals choice gives the selected position, and the
        // centre entry supplies the mirroring flags.
        for (i = 0; i < k; i++) {

            if (mMiniKeyboard.mKeys[i].codes[0]==choice) {

                selectedPosition=mMiniKeyboard.mKeys[i].menuPos;

            }
            int popup_position = mMiniKeyboard.mKeys[i].menuPos;
            if (popup_position==0) {
                // the main key defines the left hand mirroring
                noLeftHand=mMiniKeyboard.mKeys[i].noLeftHand;
                onlyTopRowLeftHand=mMiniKeyboard.mKeys[i].onlyTopRowLeftHand;
            }



            if (popup_position==0 &&   mMiniKeyboard.mKeys[i].hidefromGlowing)    {
                mMiniKeyboard.mKeys[i].showButtonIcon=false;
                mMiniKeyboard.mKeys[i].label=null;

            }
        }

        mHandedness = mSpSPref.getHandedness();

        // Mirror the selected position for left handed use
        if (mHandedness.equals("2") && noLeftHand==false) {
            if (onlyTopRowLeftHand) {
                if (selectedPosition==1) {
                    selectedPosition=3;
                }  else if (selectedPosition==3) {
                    selectedPosition=1;
                }

            }

            else {
                if (selectedPosition==1) {
                    selectedPosition=3;
                }  else  if (selectedPosition==8) {
                    selectedPosition=4;
                }  else  if (selectedPosition==7) {
                    selectedPosition=5;
                }
                else if (selectedPosition==3) {
                    selectedPosition=1;
                }  else  if (selectedPosition==4) {
                    selectedPosition=8;
                }  else  if (selectedPosition==5) {
                    selectedPosition=7;
                }
            }

        }

        for (i = 0; i < k; i++) {
            int popup_position = mMiniKeyboard.mKeys[i].menuPos;

            /*  Glowing popup selection letters */
            if (  (popup_position!=0 &&   popup_position != selectedPosition  )   ||  mMiniKeyboard.mKeys[i].primaryMenu )
            {
                mMiniKeyboard.mKeys[i].showButtonIcon=false;
                mMiniKeyboard.mKeys[i].label=null;
            }

            if (popup_position==0)  {

                if (mMiniKeyboard.mKeys[i].label == null)  mMiniKeyboard.mKeys[i].label="";
                // The centre labels "4" and "7" are removed when position 4 or 8 is selected, and
                // "@" when position 6 is.
                if ( (mMiniKeyboard.mKeys[i].label.equals("4") || mMiniKeyboard.mKeys[i].label.equals("7")  ) && (selectedPosition==4||selectedPosition==8)   ||
                        (    mMiniKeyboard.mKeys[i].label.equals("@") && (selectedPosition==6) )
                ) {
                    mMiniKeyboard.mKeys[i].label=null;
                }

                // When the main key under the finger is flagged sat and choice is not 32, the
                // centre is blanked as well.
                if (mCurrentKey >=0  && mKeys[mCurrentKey].sat && choice!=32 ) {
                    mMiniKeyboard.mKeys[i].showButtonIcon=false;
                    mMiniKeyboard.mKeys[i].label="";
                }
            }

        }


        glowingMenu =true;
        mMiniKeyboard.invalidateAllKeys();
        mMiniKeyboard.refreshDrawableState();

        // Stays true until the stroke timer ends or a touch down cancels that timer.
        hideSAT=true;

        mPopupKeyboard.dismiss();

        mGlowingPopupKeyboard.showAtLocation(mPopupParent, Gravity.BOTTOM | Gravity.LEFT, popupX, popupBottomY);


        glowingDuration=  Long.parseLong(    mSpSPref.getGlowingDuration() );
        // The next touch down cancels this timer, as it does the single-character one; otherwise
        // onFinish clears the popup state, hideSAT and glowingRectangle.
        strokeTimer=  new CountDownTimer(glowingDuration, glowingDuration) {
            @Override
            public void onTick(long millisUntilFinished) { }

            @Override
            public void onFinish() {
                mGlowingPopupKeyboard.dismiss();
                mMiniKeyboardContainer = null;
                mMiniKeyboardCache.clear();
                mMiniKeyboard = null;
                mMiniKeyboardOnScreen = false;
                invalidateAllKeys();
                scheduledToBeDismissed = false;
                glowingMenu =false;
                hideSAT=false;
                glowingRectangle=null;
            }
        }.start();


    }



    /**
     * Opens the popup menu of popupKey when the key has a popupResId, and returns false without
     * doing anything otherwise. The container comes from the cache or is inflated, given a
     * listener whose callbacks do nothing and a keyboard built from the key, and measured within
     * this view's size. The popup is centred horizontally on the key and shown with Gravity.BOTTOM
     * | Gravity.LEFT relative to the parent.
     */
    public  boolean onPopupKeyboard(QuamevoKeyboardBase.Key popupKey) {
        popupKeyboardId= popupKey.popupResId;
        mPopupKey=popupKey;
        boolean ok = false;
        if (popupKeyboardId != 0) {

            mMiniKeyboardContainer = mMiniKeyboardCache.get(popupKey);
            if (mMiniKeyboardContainer == null  ) {
                LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                mMiniKeyboardContainer = inflater.inflate(mPopupLayout, null);
                mMiniKeyboard = mMiniKeyboardContainer.findViewById(R.id.keyboardPopup);
                mMiniKeyboard.setOnKeyboardActionListener(new OnKeyboardActionListener() {
                    @Override
                    public void onKey(int primaryCode, int[] keyCodes) {
                    }

                    @Override
                    public void onText(CharSequence text) {
                    }

                    @Override
                    public void onPress(int primaryCode) {
                    }

                    @Override
                    public void onPressUP(int primaryCode,long milisecs) {
                    }

                    @Override
                    public void onPress(int primaryCode, CustomKeyboardView miniKeyboard) {
                    }

                    @Override
                    public void onRelease(int primaryCode) {
                    }
                });
                QuamevoKeyboardBase keyboard = new QuamevoKeyboardBase(getContext(), popupKey);
                keyboard.popupKey = popupKey;

                mMiniKeyboard.shiftForMenu = shiftForMenu;

                mMiniKeyboard.setKeyboard(keyboard);
                mMiniKeyboard.setPopupParent(this);
                mMiniKeyboardContainer.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
                        MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
                mMiniKeyboardCache.put(popupKey, mMiniKeyboardContainer);
            } else {
                mMiniKeyboard = mMiniKeyboardContainer.findViewById(R.id.keyboardPopup);
            }

            // The window offset is read once and reused for every later popup.
            if (mWindowOffset == null) {
                mWindowOffset = new int[2];
                getLocationInWindow(mWindowOffset);
            }

            // Shift and caps are copied on every open, cached popups included.
            mMiniKeyboard.setShifted(isShifted());
            mMiniKeyboard.mCaps = mCaps;
            mPopupKeyboard.setContentView(mMiniKeyboardContainer);
            mPopupKeyboard.setWidth(mMiniKeyboard.getMeasuredWidth());
            mPopupKeyboard.setHeight(mMiniKeyboard.getMeasuredHeight());
            mPopupKeyboard.setTouchable(false);

            // Example: a key at x 100 and 80 px wide, with a popup 300 px wide and no padding or
            // window offset, has its centre at 140, so popupX = 140 − 150 = −10.
            int key_x_center = popupKey.x+(popupKey.width/2);

            // center the popup horizontally over the key
            popupX = key_x_center - (mPopupKeyboard.getWidth()/2) +mPadding.left + mWindowOffset[0];

            // Puts the popup's bottom space_width below the key's bottom.
            popupY = popupKey.y   +popupKey.height  +QuamevoKeyboardBase.space_width  -mPopupKeyboard.getHeight()  ;

            mMiniKeyboardPopupTime = SystemClock.uptimeMillis();

            if (mPopupKeyboard.isShowing()) {
                mPopupKeyboard.dismiss();
                mMiniKeyboardOnScreen = false;
                invalidateAllKeys();
            }

            // Reduces to parent height − key.y − key.height − space_width: with a height of 800,
            // key.y 500, key height 100 and space_width 20, the result is 180.
            popupBottomY = mPopupParent.getHeight() -popupY-
                    mPopupKeyboard.getHeight();

            // Account for the lower navigation bar
            int currentapiVersion = android.os.Build.VERSION.SDK_INT;
            // The navigation bar height comes from the system dimen navigation_bar_height and
            // stays 0 if that resource does not exist.
            if (currentapiVersion >= Build.VERSION_CODES.KITKAT){
                Resources resources = getContext().getResources();
                int  navBarHeight = 0;

                int resourceId =     resources.getIdentifier("navigation_bar_height", "dimen", "android");

                if (resourceId > 0)  navBarHeight = resources.getDimensionPixelSize(resourceId);

                int keyboardY[] = new int[2];
                this.mPopupParent.getLocationOnScreen(keyboardY);

                int sumpopupparentheight=keyboardY[1] +this.mPopupParent.getHeight();

                final int screenHeight = realHeight();

                // keyboard does not reach the screen bottom, so the navigation bar is below it
                if ( sumpopupparentheight != screenHeight)

                    popupBottomY=popupBottomY+navBarHeight;


            }

            ////show popup
            mPopupKeyboard.showAtLocation(mPopupParent, Gravity.BOTTOM | Gravity.LEFT, popupX , popupBottomY);
            isMiniKeyboard = true;
            mMiniKeyboardOnScreen = true;

            invalidateAllKeys();
            ok = true;
        }
        return ok;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public int realHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        final WindowManager windowManager = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
        final Display ds = windowManager.getDefaultDisplay();
        ds.getRealMetrics(metrics);
        return metrics.heightPixels;
    }


    /** Show small keyboard view. Called by the keyboard view */
    public  boolean onPopupKeyboard(QuamevoKeyboardBase.Key popupKey, int[] windowOffset) {

        // Moves an open popup so that its centre lies over popupKey's centre. The offset is added
        // to popupX and popupY, so repeated calls accumulate: a key centre of (140, 600) with a
        // 300 × 400 container adds −10 and 400. A different non-zero popupResId rebuilds the popup
        // keyboard and shows it again; otherwise the window is only updated. Needs the container
        // and mMiniKeyboard from an earlier onPopupKeyboard(Key).
        boolean ok = false;
        mPopupKey=popupKey;

        int key_x_center = popupKey.x+(popupKey.width/2);
        int key_y_center = popupKey.y+(popupKey.height/2);

        int width = mMiniKeyboardContainer.getMeasuredWidth();
        int height = mMiniKeyboardContainer.getMeasuredHeight();

        int popupCenterX = width / 2;
        int popupCenterY = height / 2;

        int adjustPopupX = key_x_center-popupCenterX;
        int adjustPopupY = key_y_center-popupCenterY;

        popupX += adjustPopupX;
        popupY += adjustPopupY;

        int newPopupKeyboardId = popupKey.popupResId;
        if (newPopupKeyboardId != popupKeyboardId && newPopupKeyboardId != 0) {

            if (mPopupKeyboard.isShowing()) {
                mPopupKeyboard.dismiss();
                mMiniKeyboardOnScreen = false;
                invalidateAllKeys();
            }
            popupKeyboardId = newPopupKeyboardId;

            QuamevoKeyboardBase keyboard = new QuamevoKeyboardBase(getContext(), popupKey);
            keyboard.popupKey = popupKey;
            mMiniKeyboard.setKeyboard(keyboard);
            mMiniKeyboard.setPopupParent(this);

            mPopupKeyboard.setContentView(mMiniKeyboardContainer);
            mPopupKeyboard.setWidth(mMiniKeyboardContainer.getMeasuredWidth());
            mPopupKeyboard.setHeight(mMiniKeyboardContainer.getMeasuredHeight());

            ////show popup
            mPopupKeyboard.showAtLocation(this, Gravity.NO_GRAVITY, popupX, popupY);
        } else {
            ///Update selection popup
            mPopupKeyboard.update(popupX, popupY, mMiniKeyboardContainer.getMeasuredWidth(), mMiniKeyboardContainer.getMeasuredHeight());
        }

        mMiniKeyboardOnScreen = true;
        invalidateAllKeys();
        ok = true;

        return ok;
    }


    /** Returns the motion event to be passed to the mini keyboard, offset relative to the popup position. */
    public MotionEvent generateMiniKeyboardMotionEvent(int inAction, int x, int y, long eventTime) {
        // Uses the popup's show time as the down time, subtracts mPopupX and mPopupY from the
        // coordinates and sets no meta state.
        return MotionEvent.obtain(mMiniKeyboardPopupTime, eventTime, inAction, x - mPopupX, y - mPopupY, 0);
    }

    /** Returns the motion event to the actual main view */
    public MotionEvent generateKeyboardMotionEvent(final int inAction, final int x, final int y, final long eventTime) {
        return MotionEvent.obtain(eventTime, eventTime, inAction, x, y, 0);
    }

    /** Finds out the angle of swipe motion and returns the code of the popup entry in that direction */
    private int findAngleAndCode(float dx,float dy) {
        // Maps a stroke vector to a popup code. atan2(dx, dy) measures the angle from straight
        // down toward the right, shifted into 0–360°. Down is position 6, right 4, up 2 and left
        // 8; down-right is 5, up-right 3, up-left 1 and down-left 7, each sector 45° wide.
        // Example: dx 10 and dy −10 give 135°, so position 3.
        final int NO_ENTRY=9999;
        int keycode;

        float measurefromup= (float) Math.toDegrees( Math.atan2(dx,dy)    )  ;

        if (measurefromup<0) measurefromup=measurefromup+360;
        // eight sectors of 45 degrees each
        if ( (measurefromup>=0 && measurefromup<22.5)  || (measurefromup>=337.5 && measurefromup<=360) ) {
            keycode=findKeyFromPos(6);
        } else if (measurefromup>=22.5 && measurefromup<67.5 ) {
            keycode=findKeyFromPos(5);
        } else if (measurefromup>=67.5 && measurefromup<112.5 ) {
            keycode=findKeyFromPos(4);
        } else if (measurefromup>=112.5 && measurefromup<157.5 ) {
            keycode=findKeyFromPos(3);
        } else if (measurefromup>=157.5 && measurefromup<202.5 ) {
            keycode=findKeyFromPos(2);
        } else if (measurefromup>=202.5 && measurefromup<247.5 ) {
            keycode=findKeyFromPos(1);
        }

        else if (measurefromup>=247.5 && measurefromup<292.5  ) {
            keycode=findKeyFromPos(8);
        }

        else  if (measurefromup>=292.5 && measurefromup<337.5 ) {
            keycode=findKeyFromPos(7);
        }

        else {
            keycode=NO_ENTRY;
        }

        return keycode;

    }


    private int findKeyFromPos(int pos) {

        // Returns the first code of the first popup key at menuPos pos with hasPopup set, or 9999
        // when there is no such key or no popup.
        int keycode=9999;
        if (mMiniKeyboard!=null) {

            //analyzes the miniKeyboard view keys and checks them against pos value

            QuamevoKeyboardBase current = mMiniKeyboard.getKeyboard();
            List<QuamevoKeyboardBase.Key> lst = current.getKeys();
            int k = lst.size();
            for (int  i = 0; i < k; i++) {
                if (lst.get(i).menuPos==pos && lst.get(i).hasPopup) {
                    keycode=  lst.get(i).codes[0];
                    break;
                }

            }
        }
        return keycode;
    }


    /**
     * Minimum stroke length in pixels: the width of the popup's centre key times minDistPerCent,
     * truncated, after reloading preferences; a 200 px key with 0.65 gives 130. Returns 0 without
     * a popup or a centre key.
     */
    private int findMinRadius() {
        int dist=0;
        if (mMiniKeyboard!=null) {

            reCheckPrefs();

            // the radius is relative to the width of the main menu key
            QuamevoKeyboardBase current = mMiniKeyboard.getKeyboard();
            List<QuamevoKeyboardBase.Key> lst = current.getKeys();
            int k = lst.size();
            for (int  i = 0; i < k; i++) {
                if (lst.get(i).menuPos==0) {
                    dist = (int) (lst.get(i).width* minDistPerCent);
                    break;
                }

            }
        }
        return dist;
    }



    /**
     * Maximum stroke length: the centre key width times maxDistPerCent, 220 px for a 200 px key
     * and 1.10. Without a popup it is 0, so any move exceeds it, but findKeyFromPos then finds no
     * entry.
     */
    private int findMaxRadius() {
        int dist=0;
        if (mMiniKeyboard!=null) {

            reCheckPrefs();

            // the radius is relative to the width of the main menu key
            QuamevoKeyboardBase current = mMiniKeyboard.getKeyboard();
            List<QuamevoKeyboardBase.Key> lst = current.getKeys();
            int k = lst.size();
            for (int  i = 0; i < k; i++) {
                if (lst.get(i).menuPos==0) {
                    dist = (int) (lst.get(i).width* maxDistPerCent);
                    break;
                }

            }
        }
        return dist;
    }

}
