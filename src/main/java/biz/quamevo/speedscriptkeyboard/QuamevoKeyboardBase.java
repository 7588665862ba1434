package biz.quamevo.speedscriptkeyboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import biz.quamevo.model.Mdl_SpS_EntryPanels;
import biz.quamevo.model.Mdl_SpS_EntryPanels_per_Keyboard;
import biz.quamevo.model.Mdl_SpS_KeyGroups;
import biz.quamevo.model.Mdl_SpS_KeyInfo;
import biz.quamevo.model.Mdl_SpS_Keyboards;
import biz.quamevo.model.Mdl_SpS_Menus;
import biz.quamevo.model.Mdl_SpS_User_Settings;
import biz.quamevo.model.Model;

import java.util.ArrayList;
import java.util.List;

/**
 * Keyboard built from the loaded settings model; also used for the 3x3 popup menus.
 */

public class QuamevoKeyboardBase {

	/**
	 * Edge flags for the edges of the keyboard
	 */
	public static final int EDGE_LEFT = 4;
	/**
	 * Edge values are distinct codes compared whole in isInside, not bits to combine: LEFT|TOP
	 * would be 5, which is EDGE_TOPRIGHT.
	 */
	public static final int EDGE_RIGHT = 8;
	public static final int EDGE_TOP = 1;
	public static final int EDGE_TOPLEFT = 3;
	public static final int EDGE_TOPRIGHT = 5;
	public static final int EDGE_BOTTOM = 2;
	public static final int EDGE_BOTTOMLEFT = 6;
	public static final int EDGE_BOTTOMRIGHT = 7;

	/**
	 * Left hand keyboard layout
	 */
	public static final String LEFT = "2";
	/**
	 * Right hand keyboard layout
	 */
	public static final String RIGHT = "1";

	/**
	 * Keycodes for the keyboard keys
	 */
	public static final int KEYCODE_ENTER = 10;
	public static final int KEYCODE_MODE_CHANGE = -2;
	public static final int KEYCODE_CANCEL = -3;
	public static final int KEYCODE_DONE = -4;
	public static final int KEYCODE_DELETE = -5;
	public static final int KEYCODE_ALT = -6;
	public static final int KEYCODE_SHIFT = -1;
	public static final int KEYCODE_PARENTHESIS = -100;
	public static final int KEYCODE_LEFT = -200;
	public static final int KEYCODE_RIGHT = -201;
	public static final int KEYCODE_UP = -202;
	public static final int KEYCODE_DOWN = -203;
	public static final int KEYCODE_HOME = -204;
	public static final int KEYCODE_END = -205;
	public static final int KEYCODE_DELETE_RIGHT = -206;
	public static final int KEYCODE_CUT = -207;
	public static final int KEYCODE_COPY = -208;
	public static final int KEYCODE_PASTE = -209;
	public static final int KEYCODE_PAGE_UP = -210;
	public static final int KEYCODE_PAGE_DOWN = -211;
	public static final int KEYCODE_TAB_LEFT = -212;
	public static final int KEYCODE_TAB_RIGHT = -213;
	public static final int KEYCODE_SETTINGS = -214;
	public static final int KEYCODE_UNDO = -215;
	public static final int KEYCODE_REDO = -216;
	public static final int KEYCODE_VOWELS = -217;
	public static final int KEYCODE_B_A = -218;
	public static final int KEYCODE_SHARP_PERCENT = -219;
	public static final int KEYCODE_ESZET = 223;
	public static final int KEYCODE_EURO = 164;

	static final String TAG = "Keyboard"; // Log

	/**
	 * These fields are static, so every instance, popups included, reads the values left by the
	 * latest calcDimensions or main loadKeyboard call. A popup built before any main keyboard sees
	 * zeros here.
	 */
	private static int rowHeight; // the height of each row in pixels
	public static int space_width; // the minimum width of the horizontal space
	public static int sidebars_width_st = 0;
	public static boolean right_odd_black_border_st;
	private static int candidate_width; // the size of a popup menu in pixels
	public Key popupKey;
	public String mKeyboardLayout;
	public String mHandedness;
	public boolean isSAT = false;
	public boolean isPortrait = true;
	public int sidebars_width = 0; // padding value (px) on the sidebars on the
									// keyboard
	public boolean right_odd_black_border = false; // if the screen width is an
													// odd number this is needed
													// to compensate for the
													// black border
	public boolean mIsPopup = false;
	public int key_width; // width of a key
	public Context mContext; // global context for the keyboard
	public long startSAT;

	/**
	 * A popup grid is always 3 by 3. The main loadKeyboard declares a local numrows from the model
	 * that hides this field.
	 */
	private final int numrows = 3, numcols = 3; // popups are 3x3 keyboards
	private List<Key> mKeys; // keyboard keys
	private List<Key> mModifierKeys; // special keys

	private Key mShiftKey;
	private int mDefaultWidth; // default width of a normal key
	private int mDisplayWidth;
	private int mTotalHeight; // Total height of the keyboard
	private int mTotalWidth; // Total width of the keyboard
	private boolean mShifted; // is the shift key currently on

	/**
	 * Container for keys in the keyboard. All keys in a row are at the same Y
	 * coordinate.
	 */
	public static class Row {
		/** Default width of a key in this row. */
		public int defaultWidth;
		/** Default height of a key in this row. */
		public int defaultHeight;
		/** Default horizontal gap between keys in this row. */
		public int defaultHorizontalGap;
		/** Vertical gap following this row. */
		public int verticalGap;

		/**
		 * Edge flags for this row of keys.
		 */
		public int rowEdgeFlags;

		/** The keyboard mode for this row */
		public int mode;

		private QuamevoKeyboardBase parent;

		public Row(QuamevoKeyboardBase parent) {
			this.parent = parent;
		}
	}

	/**
	 * Column dimensions used to lay out the keys of a popup menu.
	 */
	public static class Col {
		/** Default width of a key in this column. */
		public int defaultWidth;
		/** Default height of a key in this column. */
		public int defaultHeight;
		/** Default horizontal gap between keys in this column. */
		public int defaultHorizontalGap;
		/** Vertical gap following this column. */
		public int verticalGap;

	}

	/**
	 * Class for describing the position and characteristics of a single key in
	 * the keyboard.
	 */
	public static class Key {

		/**
		 * All the key codes (unicode or custom code) that this key could
		 * generate, zero'th being the most important.
		 */
		public int[] codes;

		/** Label to display */
		public String label;
		/** Icon to display instead of a label. */
		public Drawable icon;
		/** Icon for the shifted state */
		public Drawable iconPreview;
		/** Icon for the caps state */
		public Drawable iconCaps;
		/**
		 * Width of the key, not including the gap
		 */
		public int width;
		/**
		 * Height of the key, not including the gap
		 */
		public int height;
		/**
		 * The horizontal gap before this key
		 */
		public int gap;
		/**
		 * Whether this key is sticky, i.e., a toggle key
		 */
		public boolean sticky;
		/**
		 * X coordinate of the key in the keyboard layout
		 */
		public int x;
		/**
		 * Y coordinate of the key in the keyboard layout
		 */
		public int y;
		/**
		 * The current pressed state of this key
		 */
		public boolean pressed;

		/** Text to output when pressed. This can be multiple characters, like .com */
		public CharSequence text;
		/**
		 * Popup characters
		 */
		public CharSequence popupCharacters;
		/**
		 * Menu opened from this key
		 */
		public Mdl_SpS_Menus entryMenu;
		/**
		 * Popup menu id
		 */
		public int popupResId;
		/**
		 * Flags that specify the anchoring to edges of the keyboard
		 */
		public int edgeFlags;
		/**
		 * Whether this is a modifier key, such as Shift or Alt
		 */
		public boolean modifier;
		/**
		 * The keyboard that this key belongs to
		 */
		private QuamevoKeyboardBase keyboard;
		public boolean on;
		public boolean sat;
		public boolean repeatable;
		public boolean replacable;
		public String keyColor;
		public boolean hasPopup = true;
		public boolean active = true;
		public int key_col;
		public int key_row;
		public boolean primaryMenu;
		public boolean showButtonIcon = true;
		public Paint.Align KeyTextAlign;
		public boolean hidefromMenu = false;
		public int menuPos;

		public boolean popupHasHandedness;
		public boolean popupHasTopRowHandedness;
		public boolean popupShowLabelNotIcon;
		public boolean popupMiddleKeyInvisible;
		public boolean noPopupInLandscape;
		public boolean noPopupInPortrait;
		public boolean noPrimaryPopupInLandscape;
		public boolean noPrimaryPopupInPortrait;

		public boolean noLeftHand = false;
		public boolean onlyTopRowLeftHand = false;
		public boolean hidefromGlowing = false;

		private static final int[] KEY_STATE_NORMAL_ON = { android.R.attr.state_checkable, android.R.attr.state_checked };

		private static final int[] KEY_STATE_PRESSED_ON = { android.R.attr.state_pressed, android.R.attr.state_checkable,
				android.R.attr.state_checked };

		private static final int[] KEY_STATE_NORMAL_OFF = { android.R.attr.state_checkable };

		private static final int[] KEY_STATE_PRESSED_OFF = { android.R.attr.state_pressed, android.R.attr.state_checkable };

		private static final int[] KEY_STATE_NORMAL = {};

		private static final int[] KEY_STATE_PRESSED = { android.R.attr.state_pressed };

		/**
		 * Create an empty key with no attributes.
		 */
		public Key(Row parent) {
			keyboard = parent.parent;
		}

		/**
		 * Detects if a point falls inside this key.
		 * 
		 * @param x
		 *            the x-coordinate of the point
		 * @param y
		 *            the y-coordinate of the point
		 * @return whether or not the point falls inside the key. If the key is
		 *         attached to an edge, it will assume that all points between the
		 *         key and the edge are considered to be inside the key.
		 */
		public boolean isInside(int x, int y) {
			boolean inside = true;
			int tempBorder = 0;
			// The extra pixel covers the odd column left by calcDimensions, so a touch on the last
			// screen pixel still reaches a right-edge key.
			if (right_odd_black_border_st) {
				tempBorder = 1;
			}
			// Flags must equal one of the eight constants. Any other value, 0 included, falls to
			// the last branch. On an edge side the area reaches a full space_width, plus
			// sidebars_width_st for left and right, instead of half. With space_width 31 an inner
			// key accepts 15 px past its border; a left-edge key at x = 31 with 5 px sidebars
			// accepts x down to -5.
			if (edgeFlags == EDGE_LEFT) {// left edge
				if (x < this.x - space_width - sidebars_width_st || x > this.x + width + space_width / 2
						|| y > this.y + height + space_width / 2 || y < this.y - space_width / 2) {
					inside = false;
				}
			} else if (edgeFlags == EDGE_RIGHT) {// right edge
				if (x < this.x - space_width / 2 || x > this.x + width + space_width + sidebars_width_st + tempBorder
						|| y > this.y + height + space_width / 2 || y < this.y - space_width / 2) {
					inside = false;
				}
			} else if (edgeFlags == EDGE_TOP) {// top edge
				if (x < this.x - space_width / 2 || x > this.x + width + space_width / 2
						|| y > this.y + height + space_width / 2 || y < this.y - space_width) {
					inside = false;
				}
			} else if (edgeFlags == EDGE_BOTTOM) {// bottom edge
				if (x < this.x - space_width / 2 || x > this.x + width + space_width / 2
						|| y > this.y + height + space_width || y < this.y - space_width / 2) {
					inside = false;
				}
			} else if (edgeFlags == EDGE_TOPLEFT) {// top left corner
				if (x < this.x - space_width - sidebars_width_st || x > this.x + width + space_width / 2
						|| y > this.y + height + space_width / 2 || y < this.y - space_width) {
					inside = false;
				}
			} else if (edgeFlags == EDGE_TOPRIGHT) {// top right corner
				if (x < this.x - space_width / 2 || x > this.x + width + space_width + sidebars_width_st + tempBorder
						|| y > this.y + height + space_width / 2 || y < this.y - space_width) {
					inside = false;
				}
			} else if (edgeFlags == EDGE_BOTTOMLEFT) {// bottom left corner
				if (x < this.x - space_width - sidebars_width_st || x > this.x + width + space_width / 2
						|| y > this.y + height + space_width || y < this.y - space_width / 2) {
					inside = false;
				}
			} else if (edgeFlags == EDGE_BOTTOMRIGHT) {// bottom right corner
				if (x < this.x - space_width / 2 || x > this.x + width + space_width + sidebars_width_st + tempBorder
						|| y > this.y + height + space_width || y < this.y - space_width / 2) {
					inside = false;
				}
			} else {
				if (x < this.x - space_width / 2 || x > this.x + width + space_width / 2
						|| y > this.y + height + space_width / 2 || y < this.y - space_width / 2) {
					inside = false;
				}
			}
			return inside;
		}

		/**
		 * Returns the drawable state for the key, based on the current state and type
		 * of the key.
		 * 
		 * @return the drawable state of the key.
		 * @see android.graphics.drawable.StateListDrawable#setState(int[])
		 */
		public int[] getCurrentDrawableState() {
			// "on" is checked before "sticky". A key that is on always shows checked, and a plain
			// unpressed key gets the empty state.
			int[] states = KEY_STATE_NORMAL;

			if (on) {
				if (pressed) {
					states = KEY_STATE_PRESSED_ON;
				} else {
					states = KEY_STATE_NORMAL_ON;
				}
			} else {
				if (sticky) {
					if (pressed) {
						states = KEY_STATE_PRESSED_OFF;
					} else {
						states = KEY_STATE_NORMAL_OFF;
					}
				} else {
					if (pressed) {
						states = KEY_STATE_PRESSED;
					}
				}
			}
			return states;
		}

		@Override
		public String toString() {
			return "Key : " + label + " x: " + x + " y: " + y;

		}
	}

	/**
	 * Creates the main keyboard from the settings model.
	 * 
	 * @param context
	 *            the application or service context
	 */
	public QuamevoKeyboardBase(Context context) {

		mContext = context;
		// initialiseKeyboard creates the lists that loadKeyboard fills, so it must run first.
		initialiseKeyboard(context);
		loadKeyboard(context);
		mIsPopup = false;
	}

	/**
	 * Creates a popup from key.
	 * 
	 * @param context
	 *            the application or service context
	 * @param key
	 *            the key whose menu is shown in the popup
	 */
	public QuamevoKeyboardBase(Context context, Key key) {

		mContext = context;
		initialiseKeyboard(context);
		// This relies on the static sizes set by a main keyboard built earlier. key.entryMenu must
		// not be null.
		loadKeyboard(context, key);
		mIsPopup = true;
		if (key.sat) {
			isSAT = true;
			// The time is recorded only when the spawning key is marked SAT.
			startSAT = System.currentTimeMillis();
		}
	}

	public void initialiseKeyboard(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		mDisplayWidth = dm.widthPixels;

		// One eighth of the display width, for example 1080 px gives 135.
		mDefaultWidth = mDisplayWidth / 8;

		mKeys = new ArrayList<Key>();
		mModifierKeys = new ArrayList<Key>();
	}

	/**
	 * Returns the keys of the keyboard
	 * 
	 * @return the keys of the keyboard
	 */
	public List<Key> getKeys() {

		return mKeys;

	}

	/**
	 * Returns the total height of the keyboard
	 * 
	 * @return the total height of the keyboard
	 */
	public int getHeight() {
		return mTotalHeight;
	}

	public int getMinWidth() {
		return mTotalWidth;
	}

	/**
	 * The shift key's state is written even when nothing changes. The return value is true only
	 * when the stored state actually flips.
	 */
	public boolean setShifted(boolean shiftState) {
		if (mShiftKey != null) {
			mShiftKey.on = shiftState;
		}
		if (mShifted != shiftState) {
			mShifted = shiftState;
			return true;
		}
		return false;
	}

	public boolean isShifted() {
		return mShifted;
	}

	/**
	 * Returns the screen width
	 * 
	 * @param myContext
	 *            the context used to get the window manager
	 */
	@SuppressWarnings("deprecation")
	public static int getScreenWidth(Context myContext) {
		int screenWidth = 0;
		WindowManager wm = (WindowManager) myContext.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		Point size = new Point();
		// Display.getWidth is used on API levels below 13, where getSize is not available.
		if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
			screenWidth = display.getWidth();
		} else {
			display.getSize(size);
			screenWidth = size.x;
		}

		return screenWidth;
	}

	@SuppressWarnings("deprecation")
	public static int getScreenHeight(Context myContext) {
		int screenHeight = 0;
		WindowManager wm = (WindowManager) myContext.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		Point size = new Point();
		if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
			screenHeight = display.getHeight();
		} else {
			display.getSize(size);
			screenHeight = size.y;
		}

		return screenHeight;
	}

	/**
	 * Calculates the layout dimensions of buttons and their padding based on the
	 * width and height
	 * 
	 * @param displayWidth
	 *            the width of the view (surface) on the screen (px)
	 * @param displayHeight
	 *            the height of the view (surface) on the screen (px)
	 */
	public void calcDimensions(int displayWidth, int displayHeight) {

		int no_horiz_spaces;
		int no_columns;
		int leftover_pixels;

		if (isPortrait) {
			// determine the minimum width of any horizontal space
			no_horiz_spaces = 9;
			// Portrait has 8 key columns and 9 gaps. Example: width 1080 gives space_width
			// round(30.96) = 31.
			space_width = (int) Math.round(displayWidth / 34.88854382208);
			no_columns = 8;
			// The integer division truncates before Math.round sees it. 1080 gives (1080 - 279) /
			// 8 = 100 and leftover 1080 - (800 + 279) = 1.
			key_width = Math.round((displayWidth - (no_horiz_spaces * space_width)) / no_columns);
			leftover_pixels = displayWidth - (key_width * no_columns + space_width * no_horiz_spaces);
		} else {
			no_horiz_spaces = 13;
			// Landscape has 12 columns and 13 gaps. Example: width 1920 gives space 37, key (1920
			// - 481) / 12 = 119, leftover 11.
			space_width = (int) Math.round(displayWidth * 0.0192927971567013);
			no_columns = 12;
			key_width = Math.round((displayWidth - (no_horiz_spaces * space_width)) / no_columns);
			leftover_pixels = displayWidth - (key_width * no_columns + space_width * no_horiz_spaces);
		}
		// A popup spans one key plus a gap on each side, for example 100 + 2 * 31 = 162.
		candidate_width = key_width + space_width * 2;
		// Leftover pixels are split into equal side padding, and any odd pixel goes to the right.
		// Leftover 1 gives padding 0 plus border; leftover 11 gives 5 per side plus a 1 px border.
		if (leftover_pixels == 0) {
			sidebars_width = 0;
			right_odd_black_border = false;
		} else {
			if (leftover_pixels == 1) {// Right edge for buttons will have a 1 pixel black border down the right edge
				sidebars_width = 0;
				right_odd_black_border = true;
			} else {
				if (leftover_pixels % 2 == 0) {// add pad left and right of buttons to center buttons on screen
					sidebars_width = leftover_pixels / 2;
					right_odd_black_border = false;
				} else {// add pad left and right of buttons to center buttons on screen, and then also add a
						// right odd black border to compensate
					sidebars_width = (leftover_pixels - 1) / 2;
					right_odd_black_border = true;
				}
			}
		}
		// The static copies are what isInside reads, so calcDimensions must run before touches are
		// tested.
		sidebars_width_st = sidebars_width;
		right_odd_black_border_st = right_odd_black_border;

	}

	public void loadKeyboard(Context context) {

		int displayWidth = getScreenWidth(context);
		int displayHeight = getScreenHeight(context);
		// A square screen counts as portrait.
		isPortrait = (displayWidth <= displayHeight);

		// get the measurements
		calcDimensions(displayWidth, displayHeight);

		SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		// get the keyboard layout type
		mKeyboardLayout = mSharedPreferences.getString("keyboardLay", "1");
		mHandedness = mSharedPreferences.getString("hand", "1");

		int blackBordersSizeSides = 0;// To center the keyboard on the screen all of the keys positions are adjusted by extra
										// padding pixels
		int rowHorizGap = 0;// these variables are used for the black divider separators on the keyboard
		int keyVertGap = 0;
		int right_odd_black_border_width;

		rowHorizGap = space_width;
		keyVertGap = space_width;
		blackBordersSizeSides = sidebars_width;
		if (right_odd_black_border) {
			right_odd_black_border_width = 1;
		} else {
			right_odd_black_border_width = 0;
		}

		// rowHeight stays 0 if no keyboard matches below. Popups built afterwards then place their
		// menus using 0.
		rowHeight = 0; // can be modified after loop
		int keyboardTotalheight = 0;

		// clear keys array
		if (!mKeys.isEmpty()) {
			mKeys.clear();
		}

		// Portrait always uses keyboard 1. Landscape uses 2 for right hand and 3 for left hand,
		// and any other handedness value keeps 1.
		int keyboardOrder = 1;
		if (!isPortrait) {
			if (mHandedness.equals("1")) {// right hand
				keyboardOrder = 2;
			} else if (mHandedness.equals("2")) {// left hand
				keyboardOrder = 3;
			}
		}

		// find the keyboard for the current orientation and handedness
		for (Mdl_SpS_User_Settings allKeyboards : Model.settings) {
			// Only this setting name at priority 1 is used. If several settings match, their keys
			// are all appended to mKeys.
			if (allKeyboards.getSettingName().equals("English QWERTY Compact") && allKeyboards.getSettingKeyboardPriority() == 1) {

				for (Mdl_SpS_Keyboards keyboards : allKeyboards.getKeyboards()) {

					if (keyboards.getKeyboardOrder() == keyboardOrder) {
						// we have found the keyboard
						int numrows = keyboards.getKeyboardRows();
						// key_width was already determined in calcDimensions above
						int rowWidth = (displayWidth - (blackBordersSizeSides * 2) - right_odd_black_border_width - keyVertGap * 2);// row width without the side borders and gaps
						rowHeight = key_width;
						// Keys are square, so rows are key_width tall with a gap above each row
						// and below the last. Three rows of 100 with gap 31 give 300 + 124 = 424.
						keyboardTotalheight = (rowHeight * numrows) + (rowHorizGap * (numrows + 1));// Total screen height
																									// occupied by keys

						Row[] rows = new Row[numrows];

						for (int i = 0; i < numrows; i++) {
							rows[i] = new Row(this);
							rows[i].defaultHeight = rowHeight;
							rows[i].defaultWidth = rowWidth;
							rows[i].defaultHorizontalGap = rowHorizGap;
							rows[i].verticalGap = keyVertGap;
							rows[i].rowEdgeFlags = EDGE_TOPLEFT;
						}

						for (Mdl_SpS_EntryPanels_per_Keyboard entryPanels : keyboards.getEntryPanels_per_Keyboard()) {
							// go through all entryPanels and get the keyGroup
							Mdl_SpS_EntryPanels entryPanel = entryPanels.getEntryPanelPerKeyboardEntryPanel_id();
							Mdl_SpS_KeyGroups keyGroup = entryPanel.getEntryPanelKeyGroup();

							// loop through each keyInfo
							for (Mdl_SpS_KeyInfo kinfo : keyGroup.getKeyInfo()) {
								// make a Key from each keyInfo and add it to the main key List
								Key theKey = new Key(rows[kinfo.getKeyInfoPosY() + (kinfo.getentryPanelPerKeyInfo().getEntryPanelPerKeyboardPosY())]);

								theKey.codes = new int[] { kinfo.getKeyInfoKey_id().getKeyCode() };

								// If several keys carry the shift code, the last one added becomes
								// mShiftKey.
								if (theKey.codes[0] == KEYCODE_SHIFT) {
									mShiftKey = theKey;
									mModifierKeys.add(theKey);
								} else if (theKey.codes[0] == KEYCODE_ALT) {
									mModifierKeys.add(theKey);
								}

								theKey.entryMenu = kinfo.getKeyInfoKey_id().getMenu_per_Key();

								// A key with no edge in the model keeps edgeFlags 0 and gets the
								// symmetric hit area.
								if (kinfo.getKeyInfoEdge() != null) {
									kinfo.setKeyInfoEdge(kinfo.getKeyInfoEdge());
									theKey.edgeFlags = kinfo.edgeFlags;
								}

								// In landscape this override runs after the model edge, so for
								// these codes it replaces whatever edge the model gave.
								if (!isPortrait && (theKey.codes[0] == 119 || theKey.codes[0] == KEYCODE_VOWELS || theKey.codes[0] == 114 || theKey.codes[0] == 116 || theKey.codes[0] == 121
										|| theKey.codes[0] == 112 || theKey.codes[0] == 113)) {
									theKey.edgeFlags = EDGE_TOP;
								} else if (!isPortrait && (theKey.codes[0] == KEYCODE_DELETE)) {
									theKey.edgeFlags = EDGE_TOPRIGHT;
								}

								theKey.gap = 0;

								// Key height equals key width
								theKey.height = key_width;

								if (kinfo.getKeyInfoKey_id().getKeyLabel() != null) {
									theKey.label = kinfo.getKeyInfoKey_id().getKeyLabel();

									if (theKey.codes != null) {
										// Only special codes (0 or negative) outside this list
										// output their label as text. Positive codes and the
										// listed ones leave text null.
										if ((theKey.codes[0] == 0) || (theKey.codes[0] < 0)) {
											// Add buttons that do not show any label into this conditional operator
											if (theKey.codes[0] != KEYCODE_SHIFT && theKey.codes[0] != KEYCODE_MODE_CHANGE && theKey.codes[0] != KEYCODE_CANCEL && theKey.codes[0] != KEYCODE_DONE
													&& theKey.codes[0] != KEYCODE_DELETE && theKey.codes[0] != KEYCODE_ALT) {
												theKey.text = theKey.label;
											}
										}
									}
									theKey.KeyTextAlign = Paint.Align.CENTER;
								}

								String t_keyIcon = kinfo.getKeyInfoKey_id().getKeyIcon();
								if (t_keyIcon != null && !t_keyIcon.isEmpty()) {
									theKey.icon = QuamevoFunctions.checkIcons(context, t_keyIcon, false);
									theKey.iconPreview = QuamevoFunctions.checkIconsShift(context, t_keyIcon, false);
									theKey.iconCaps = QuamevoFunctions.checkIconsCaps(context, t_keyIcon, false);
								}

								theKey.modifier = kinfo.isKeyInfoIsModifier();
								theKey.repeatable = kinfo.isKeyInfoIsRepeatable();
								theKey.replacable = kinfo.isKeyInfoReplace();
								theKey.sticky = kinfo.isKeyInfoIsSticky();
								theKey.sat = kinfo.isKeyInfoSAT();
								theKey.on = false;
								theKey.popupCharacters = "a";
								if (kinfo.getKeyInfoKey_id().getMenu_per_Key() != null) {
									theKey.popupResId = kinfo.getKeyInfoKey_id().getMenu_per_Key().getMenu_id();
								}
								theKey.pressed = false;

								theKey.width = key_width;

								theKey.key_col = kinfo.getKeyInfoPosX() + (kinfo.getentryPanelPerKeyInfo().getEntryPanelPerKeyboardPosX());
								theKey.key_row = kinfo.getKeyInfoPosY() + (kinfo.getentryPanelPerKeyInfo().getEntryPanelPerKeyboardPosY());

								// Column c starts after c keys and c + 1 gaps, shifted by the side
								// padding. Column 2 with key 100, gap 31 and padding 0 starts at
								// 200 + 93 = 293.
								theKey.x = ((kinfo.getKeyInfoPosX() + (kinfo.getentryPanelPerKeyInfo().getEntryPanelPerKeyboardPosX())) * theKey.width)
										+ (((kinfo.getKeyInfoPosX() + (kinfo.getentryPanelPerKeyInfo().getEntryPanelPerKeyboardPosX())) + 1) * keyVertGap) + blackBordersSizeSides;
								theKey.y = ((kinfo.getKeyInfoPosY() + (kinfo.getentryPanelPerKeyInfo().getEntryPanelPerKeyboardPosY())) * theKey.height)
										+ (((kinfo.getKeyInfoPosY() + (kinfo.getentryPanelPerKeyInfo().getEntryPanelPerKeyboardPosY())) + 1) * rowHorizGap);
								theKey.keyColor = kinfo.getKeyInfoWidth();
								theKey.popupHasHandedness = kinfo.getPopupHasHandedness();
								theKey.popupHasTopRowHandedness = kinfo.getPopupHasTopRowHandedness();
								theKey.popupMiddleKeyInvisible = kinfo.getPopupMiddleKeyInvisible();
								theKey.popupShowLabelNotIcon = kinfo.getPopupShowLabelNotIcon();

								theKey.noPopupInPortrait = kinfo.getNoPopupInPortrait();
								theKey.noPopupInLandscape = kinfo.getNoPopupInLandscape();

								theKey.noPrimaryPopupInPortrait = kinfo.getNoPrimaryPopupInPortrait();
								theKey.noPrimaryPopupInLandscape = kinfo.getNoPrimaryPopupInLandscape();

								// layout "2" swaps the y and z keys
								if (mKeyboardLayout.equals("2")) {
									// codes was created for this key above, so changing it affects
									// no other key.
									if (theKey.codes[0] == 122) {
										theKey.codes[0] = 121;
										theKey.label = "y";
									} else if (theKey.codes[0] == 121) {
										theKey.codes[0] = 122;
										theKey.label = "z";
									}
								}
								// Layout "1" drops KEYCODE_B_A and layout "2" drops -109. Any
								// other layout value adds no keys at all.
								if ((mKeyboardLayout.equals("1") && theKey.codes[0] != KEYCODE_B_A) || (mKeyboardLayout.equals("2") && theKey.codes[0] != -109))
									mKeys.add(theKey);
							}
						}
					}
				}
			}
		}

		mTotalWidth = displayWidth;
		// Half a gap is added below the keys. With the 424 example and space 31 the total is 15 +
		// 424 = 439.
		mTotalHeight = (space_width / 2) + keyboardTotalheight;

	}

	private void loadKeyboard(Context context, Key key) {
		int displayWidth = getScreenWidth(context);
		int displayHeight = getScreenHeight(context);
		isPortrait = (displayWidth <= displayHeight);

		SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		// get the handedness
		mHandedness = mSharedPreferences.getString("hand", "1");

		Row[] rows = new Row[numrows];
		for (int i = 0; i < numrows; i++) {
			rows[i] = new Row(this);
			// The outer cells get a third of candidate_width, and the middle cell takes the
			// remainder, so the three sum exactly. 162 gives 54/54/54 and 163 gives 54/55/54.
			// candidate_width / 3 is already integer division.
			rows[i].defaultWidth = (int) Math.floor(candidate_width / 3);// specific to popup
			rows[i].defaultHeight = (int) Math.floor(candidate_width / 3);// specific to popup
			rows[i].defaultHorizontalGap = 0; // specific to popup
			rows[i].verticalGap = 0;// specific to popup
			rows[i].rowEdgeFlags = EDGE_TOPLEFT;// specific to popup
		}
		rows[1].defaultWidth = candidate_width - ((int) Math.floor(candidate_width / 3) * 2);// specific to popup
		rows[1].defaultHeight = candidate_width - ((int) Math.floor(candidate_width / 3) * 2);// specific to popup

		Col[] cols = new Col[numcols];
		for (int i = 0; i < numcols; i++) {
			cols[i] = new Col();
			cols[i].defaultWidth = (int) Math.floor(candidate_width / 3);// specific to popup
			cols[i].defaultHeight = (int) Math.floor(candidate_width / 3);// specific to popup
			cols[i].defaultHorizontalGap = 0; // specific to popup
			cols[i].verticalGap = 0;// specific to popup
		}
		cols[1].defaultWidth = candidate_width - ((int) Math.floor(candidate_width / 3) * 2);// specific to popup
		cols[1].defaultHeight = candidate_width - ((int) Math.floor(candidate_width / 3) * 2);// specific to popup

		Mdl_SpS_KeyGroups keyGroup = key.entryMenu.getMenuKeyGroupName_id();
		for (Mdl_SpS_KeyInfo kinfo : keyGroup.getKeyInfo()) {
			// Each menu entry yields two keys at the same cell. theKey keeps the model code and
			// popup-local y. The clone carries code 9999, is marked primaryMenu and is shifted
			// down to sit over the spawning key's row.
			Key theKeyClone = new Key(rows[kinfo.getKeyInfoPosY()]);
			Key theKey = new Key(rows[kinfo.getKeyInfoPosY()]);

			theKey.codes = new int[] { kinfo.getKeyInfoKey_id().getKeyCode() };
			theKeyClone.codes = new int[] { 9999 };
			theKey.primaryMenu = false;
			theKeyClone.primaryMenu = true;

			if (theKey.codes[0] == KEYCODE_SHIFT) {
				mShiftKey = theKey;
				mModifierKeys.add(theKey);
			} else if (theKey.codes[0] == KEYCODE_ALT) {
				mModifierKeys.add(theKey);
			}

			theKey.entryMenu = kinfo.getKeyInfoKey_id().getMenu_per_Key();
			if (kinfo.getKeyInfoEdge() != null) {
				kinfo.setKeyInfoEdge(kinfo.getKeyInfoEdge());
				theKey.edgeFlags = kinfo.edgeFlags;
			}

			if (kinfo.getKeyInfoKey_id().getKeyLabel() != null) {
				String labelCopy = kinfo.getKeyInfoKey_id().getKeyLabel();
				theKeyClone.label = labelCopy;
				theKey.label = labelCopy;
				if (theKey.codes != null) {
					if ((theKey.codes[0] == 0) || (theKey.codes[0] < 0)) {
						// Add buttons that do not show any label into this conditional operator
						if (theKey.codes[0] != KEYCODE_SHIFT && theKey.codes[0] != KEYCODE_MODE_CHANGE && theKey.codes[0] != KEYCODE_CANCEL && theKey.codes[0] != KEYCODE_DONE
								&& theKey.codes[0] != KEYCODE_DELETE && theKey.codes[0] != KEYCODE_ALT) {
							theKey.text = theKey.label;
						}
					}
				}
			}
			theKeyClone.KeyTextAlign = Paint.Align.CENTER;
			theKey.KeyTextAlign = Paint.Align.CENTER;

			String t_keyIcon = kinfo.getKeyInfoKey_id().getKeyIcon();
			if (t_keyIcon != null && !t_keyIcon.isEmpty()) {
				Drawable keyIcon = QuamevoFunctions.checkIcons(context, t_keyIcon, true);
				theKeyClone.icon = keyIcon;
				theKey.icon = keyIcon;
				Drawable keyPreview = QuamevoFunctions.checkIconsShift(context, t_keyIcon, true);
				theKeyClone.iconPreview = keyPreview;
				theKey.iconPreview = keyPreview;
				keyIcon = QuamevoFunctions.checkIconsCaps(context, t_keyIcon, true);
				theKeyClone.iconCaps = keyIcon;
				theKey.iconCaps = keyIcon;
			}

			if (theKey.label != null && key.popupShowLabelNotIcon == true) {
				theKey.showButtonIcon = false;
				theKeyClone.showButtonIcon = false;
			}

			theKey.modifier = false;
			theKey.on = true;
			theKey.popupCharacters = "a";
			if (kinfo.getKeyInfoKey_id().getMenu_per_Key() != null) {
				theKey.popupResId = kinfo.getKeyInfoKey_id().getMenu_per_Key().getMenu_id();
			}
			theKey.sticky = false;
			theKey.repeatable = false;
			theKey.pressed = false;
			theKey.replacable = kinfo.isKeyInfoReplace();

			theKey.gap = 0;

			// PosX and PosY of popup entries must be 0 to 2, since they index the 3-cell arrays.
			theKey.height = rows[kinfo.getKeyInfoPosY()].defaultHeight;
			theKey.width = cols[kinfo.getKeyInfoPosX()].defaultWidth;

			theKeyClone.height = theKey.height;
			theKeyClone.width = theKey.width;

			theKey.x = 0;
			theKey.y = 0;

			theKey.popupHasHandedness = kinfo.getPopupHasHandedness();
			theKey.popupHasTopRowHandedness = kinfo.getPopupHasTopRowHandedness();
			theKey.popupMiddleKeyInvisible = kinfo.getPopupMiddleKeyInvisible();
			theKey.popupShowLabelNotIcon = kinfo.getPopupShowLabelNotIcon();

			theKey.noPopupInPortrait = kinfo.getNoPopupInPortrait();
			theKey.noPopupInLandscape = kinfo.getNoPopupInLandscape();

			theKey.noPrimaryPopupInPortrait = kinfo.getNoPrimaryPopupInPortrait();
			theKey.noPrimaryPopupInLandscape = kinfo.getNoPrimaryPopupInLandscape();

			theKeyClone.popupHasHandedness = kinfo.getPopupHasHandedness();
			theKeyClone.popupHasTopRowHandedness = kinfo.getPopupHasTopRowHandedness();
			theKeyClone.popupMiddleKeyInvisible = kinfo.getPopupMiddleKeyInvisible();
			theKeyClone.popupShowLabelNotIcon = kinfo.getPopupShowLabelNotIcon();

			theKeyClone.noPopupInPortrait = kinfo.getNoPopupInPortrait();
			theKeyClone.noPopupInLandscape = kinfo.getNoPopupInLandscape();

			theKeyClone.noPrimaryPopupInPortrait = kinfo.getNoPrimaryPopupInPortrait();
			theKeyClone.noPrimaryPopupInLandscape = kinfo.getNoPrimaryPopupInLandscape();

			// x is the sum of the widths of the columns to the left. With 54/55/54, column 2
			// starts at 109.
			for (int i = kinfo.getKeyInfoPosX(); i > 0; i--) { // Computes X value of key based on the column widths
				theKey.x += cols[i - 1].defaultWidth;
			}
			theKeyClone.x = theKey.x;
			for (int i = kinfo.getKeyInfoPosY(); i > 0; i--) {
				theKey.y += rows[i - 1].defaultHeight;// Computes Y value of key based on the row heights
			}

			// place the key popup menu that will be shown just above the key that spawned it
			theKeyClone.y = theKey.y + (rowHeight + space_width * 2) - space_width + (key.key_row * key.height + key.key_row * space_width);

			// For the left hand, menu positions are mirrored 1<->3, 4<->8 and 5<->7. With top-row
			// handedness only 1<->3 is mirrored. The key and its clone are remapped together.
			theKeyClone.menuPos = theKey.menuPos = kinfo.getKeyInfoMenuPos();
			if (mHandedness.equals("2") && key.popupHasHandedness) {
				if (!key.popupHasTopRowHandedness) {
					if (theKey.menuPos == 1) {
						theKeyClone.menuPos = 3;
						theKey.menuPos = 3;
					} else if (theKey.menuPos == 3) {
						theKeyClone.menuPos = 1;
						theKey.menuPos = 1;
					} else if (theKey.menuPos == 8) {
						theKeyClone.menuPos = 4;
						theKey.menuPos = 4;
					} else if (theKey.menuPos == 4) {
						theKeyClone.menuPos = 8;
						theKey.menuPos = 8;
					} else if (theKey.menuPos == 7) {
						theKeyClone.menuPos = 5;
						theKey.menuPos = 5;
					} else if (theKey.menuPos == 5) {
						theKeyClone.menuPos = 7;
						theKey.menuPos = 7;
					}
				} else {
					if (theKey.menuPos == 1) {
						theKeyClone.menuPos = 3;
						theKey.menuPos = 3;
					} else if (theKey.menuPos == 3) {
						theKeyClone.menuPos = 1;
						theKey.menuPos = 1;
					}
				}
			}

			mKeys.add(theKey);
			mKeys.add(theKeyClone);
		}
		// After the remap, labels and icons (not codes or coordinates) are exchanged between the
		// keys at each mirrored pair. This runs before the middle key is added, so menuPos 0 is
		// never touched.
		if (mHandedness.equals("2") && key.popupHasHandedness) {
			if (!key.popupHasTopRowHandedness) {
				String tempLabel1 = null;
				Drawable tempIcon1 = null;
				Drawable tempIconCaps1 = null;
				Drawable tempIconPreview1 = null;
				boolean counter1 = true;
				String tempLabel8 = null;
				Drawable tempIcon8 = null;
				Drawable tempIconCaps8 = null;
				Drawable tempIconPreview8 = null;

				boolean counter8 = true;

				String tempLabel7 = null;
				Drawable tempIcon7 = null;
				Drawable tempIconCaps7 = null;
				Drawable tempIconPreview7 = null;
				boolean counter7 = true;
				// The counter makes only the first key found at position 1, 8 or 7 rewrite its
				// partners. Later keys at that position just take the saved values, which assumes
				// the key and its clone share the same label and icons. If no key sits at the
				// partner position, the keys here end up with null label and icons.
				for (Key k : mKeys) {
					if (k != null) {
						if (k.menuPos == 1) {
							if (counter1) {
								for (Key l : mKeys) {
									if (l.menuPos == 3) {
										tempLabel1 = l.label;
										l.label = k.label;
										tempIcon1 = l.icon;
										tempIconCaps1 = l.iconCaps;
										tempIconPreview1 = l.iconPreview;
										l.icon = k.icon;
										l.iconCaps = k.iconCaps;
										l.iconPreview = k.iconPreview;
									}
								}
							}
							k.label = tempLabel1;
							k.icon = tempIcon1;
							k.iconCaps = tempIconCaps1;
							k.iconPreview = tempIconPreview1;
							counter1 = false;
						} else if (k.menuPos == 8) {
							if (counter8) {
								for (Key l : mKeys) {
									if (l.menuPos == 4) {
										tempLabel8 = l.label;
										l.label = k.label;
										tempIcon8 = l.icon;
										tempIconCaps8 = l.iconCaps;
										tempIconPreview8 = l.iconPreview;
										l.icon = k.icon;
										l.iconCaps = k.iconCaps;
										l.iconPreview = k.iconPreview;
									}
								}
							}
							k.label = tempLabel8;
							k.icon = tempIcon8;
							k.iconCaps = tempIconCaps8;
							k.iconPreview = tempIconPreview8;
							counter8 = false;
						} else if (k.menuPos == 7) {
							if (counter7) {
								for (Key l : mKeys) {
									if (l.menuPos == 5) {
										tempLabel7 = l.label;
										l.label = k.label;
										tempIcon7 = l.icon;
										tempIconCaps7 = l.iconCaps;
										tempIconPreview7 = l.iconPreview;
										l.icon = k.icon;
										l.iconCaps = k.iconCaps;
										l.iconPreview = k.iconPreview;
									}
								}
							}
							k.label = tempLabel7;
							k.icon = tempIcon7;
							k.iconCaps = tempIconCaps7;
							k.iconPreview = tempIconPreview7;
							counter7 = false;
						}
					}
				}
			} else {
				String tempLabel = null;
				Drawable tempIcon = null;
				Drawable tempIconCaps = null;
				Drawable tempIconPreview = null;
				boolean counter = true;
				for (Key k : mKeys) {
					if (k.menuPos == 1) {
						if (counter) {
							for (Key l : mKeys) {
								if (k != null) {
									if (l.menuPos == 3) {
										tempLabel = l.label;
										l.label = k.label;
										tempIcon = l.icon;
										tempIconCaps = l.iconCaps;
										tempIconPreview = l.iconPreview;
										l.icon = k.icon;
										l.iconCaps = k.iconCaps;
										l.iconPreview = k.iconPreview;
									}
								}
							}
						}
						k.label = tempLabel;
						k.icon = tempIcon;
						k.iconCaps = tempIconCaps;
						k.iconPreview = tempIconPreview;
						counter = false;
					}
				}
			}
		}

		// middle key showing the key that opened the popup
		Key theKey = new Key(rows[1]);
		Key theKeyClone = new Key(rows[1]);

		// Checks to see if the button being pressed is the key to switch from 1 to B a, etc. These keys are
		// excluded from the glow animation
		if (key.codes[0] == KEYCODE_VOWELS || key.codes[0] == KEYCODE_B_A || key.codes[0] == KEYCODE_PARENTHESIS || key.codes[0] == KEYCODE_SHARP_PERCENT) {
			theKey.hidefromGlowing = true;
			theKeyClone.hidefromGlowing = true;
		}

		if(!key.popupHasHandedness)
		{
			theKey.noLeftHand = true;
			theKeyClone.noLeftHand = true;
		}

		if(key.popupHasTopRowHandedness)
		{
			theKey.onlyTopRowLeftHand = true;
			theKeyClone.onlyTopRowLeftHand = true;
		}

		// The clone shares this array, not a copy. 9999 never matches shift or alt, so the branch
		// below does not fire for the middle key.
		theKey.codes = new int[] { 9999 };
		theKeyClone.codes = theKey.codes;

		if (theKey.codes[0] == KEYCODE_SHIFT) {
			mShiftKey = theKey;
			mModifierKeys.add(theKey);
		} else if (theKey.codes[0] == KEYCODE_ALT) {
			mModifierKeys.add(theKey);
		}

		theKey.primaryMenu = false;
		theKeyClone.primaryMenu = true;

		theKeyClone.menuPos = 0;
		theKey.menuPos = 0;

		theKey.label = key.label;
		// The middle cell shows the spawning key's label and an icon derived from that key.
		theKey.icon = QuamevoFunctions.checkPopupKeyIcon(context, key);
		if (key.codes[0] == KEYCODE_SHIFT) {
			theKeyClone.iconPreview = QuamevoFunctions.checkIconsShift(context, "@drawable/sym_keyboard_shift", true);
			theKey.iconPreview = theKeyClone.iconPreview;
			theKeyClone.iconCaps = QuamevoFunctions.checkIconsCaps(context, "@drawable/sym_keyboard_shift", true);
			theKey.iconCaps = theKeyClone.iconCaps;
		}

		if (theKey.label != null && key.popupShowLabelNotIcon == true) {
			theKey.showButtonIcon = false;
			theKeyClone.showButtonIcon = false;
		}
		theKey.popupHasHandedness = key.popupHasHandedness;
		theKey.popupHasTopRowHandedness = key.popupHasTopRowHandedness;
		theKey.popupMiddleKeyInvisible = key.popupMiddleKeyInvisible;
		theKey.popupShowLabelNotIcon = key.popupShowLabelNotIcon;
		theKey.noPopupInPortrait = key.noPopupInPortrait;
		theKey.noPopupInLandscape = key.noPopupInLandscape;
		theKey.noPrimaryPopupInPortrait = key.noPrimaryPopupInPortrait;
		theKey.noPrimaryPopupInLandscape = key.noPrimaryPopupInLandscape;

		theKeyClone.popupHasHandedness = key.popupHasHandedness;
		theKeyClone.popupHasTopRowHandedness = key.popupHasTopRowHandedness;
		theKeyClone.popupMiddleKeyInvisible = key.popupMiddleKeyInvisible;
		theKeyClone.popupShowLabelNotIcon = key.popupShowLabelNotIcon;
		theKeyClone.noPopupInPortrait = key.noPopupInPortrait;
		theKeyClone.noPopupInLandscape = key.noPopupInLandscape;
		theKeyClone.noPrimaryPopupInPortrait = key.noPrimaryPopupInPortrait;
		theKeyClone.noPrimaryPopupInLandscape = key.noPrimaryPopupInLandscape;

		theKeyClone.label = theKey.label;
		theKeyClone.icon = theKey.icon;
		theKeyClone.KeyTextAlign = Paint.Align.CENTER;
		theKey.KeyTextAlign = Paint.Align.CENTER;

		theKey.modifier = true;
		theKey.on = true;
		theKey.popupCharacters = "a";
		theKey.popupResId = key.popupResId;
		theKey.pressed = false;
		theKey.repeatable = false;
		theKey.sticky = false;

		theKey.gap = 0;
		theKey.height = rows[1].defaultHeight;
		theKey.width = cols[1].defaultWidth;
		theKeyClone.height = theKey.height;
		theKeyClone.width = theKey.width;
		// The middle key sits in the centre cell, one outer column right and one outer row down.
		theKeyClone.x = theKey.x = cols[0].defaultWidth;
		theKey.y = rows[0].defaultHeight;
		// The clone y adds rowHeight + space_width, plus one key height and gap per row above the
		// spawning key. With a 54 px cell, rowHeight 100, space 31 and key_row 1: 54 + 131 + 131 =
		// 316.
		theKeyClone.y = theKey.y + (rowHeight + space_width * 2) - space_width + (key.key_row * key.height + key.key_row * space_width);

		mKeys.add(theKey);
		mKeys.add(theKeyClone);

		// The width equals candidate_width, because rowHeight is key_width. The height with the
		// numbers above is 2 * 162 - 31 + 131 = 424.
		mTotalWidth = rowHeight + space_width * 2;
		mTotalHeight = (rowHeight + space_width * 2) * 2 - space_width + (key.key_row * key.height + key.key_row * space_width);

	}

}
