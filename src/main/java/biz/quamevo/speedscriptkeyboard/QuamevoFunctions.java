/*
 * Picks the Drawable shown on a keyboard key, in two ways. The first looks at a key's first key
 * code and returns popup art, falling back to the key's own icon. The others take an icon
 * reference string such as "@drawable/sym_keyboard_delete", compare it against a fixed chain, and
 * return null when nothing matches. Those three string lookups come as plain, shift and caps
 * variants, and each reads the handedness preference first so a few keys can swap to left-handed
 * art. All methods are static and share only the preference manager field, which every string
 * lookup replaces.
 */
package biz.quamevo.speedscriptkeyboard;

import android.content.Context;
import android.graphics.drawable.Drawable;

import biz.quamevo.speedscriptkeyboard.settings.QuamevoPreferenceManager;

/**
 * Holds only static members, so callers use the class name and never need an instance; the methods
 * depend on nothing but their arguments, the app resources and the handedness preference.
 */
public class QuamevoFunctions {
          
	/**
	 * Shared by checkIcons, checkIconsShift and checkIconsCaps, each of which overwrites it with a
	 * new manager built from its own context before reading handedness. No method reads a value
	 * left here by an earlier call, so the field keeps only the manager from the latest call.
	 */
	private static QuamevoPreferenceManager mSpSPref;
	
	/**
	 * Chooses the icon a key shows inside a popup box from key.codes[0] alone; later codes in the
	 * array are ignored, and the array must hold at least one element or the first test throws
	 * ArrayIndexOutOfBoundsException. For example, a key whose first code is '$' gets the dollar
	 * art whatever its own icon is, while a letter key whose code matches no branch returns
	 * key.icon unchanged.
	 */
	public static Drawable checkPopupKeyIcon(Context context, QuamevoKeyboardBase.Key key) {
	    
		// The character tests compare code points: '@' is 64, '$' is 36, '=' is 61 and '.' is 46.
		// KEYCODE_ENTER is the line feed character, 10. The codes are all distinct, so the order of the branches
		// does not change the result.
		Drawable popUpIcon = null;
		
		// handles the icons inside a pop up box
    	if(key.codes[0]==QuamevoKeyboardBase.KEYCODE_SHIFT){
    		//handles shift key
    		popUpIcon = context.getResources().getDrawable(R.drawable.vk_shift_m_msk);
    	}else if(key.codes[0]==QuamevoKeyboardBase.KEYCODE_DELETE) {
    		//handles the delete key
    		popUpIcon = context.getResources().getDrawable(R.drawable.vk_backspace_m_msk_2);
    	}else if(key.codes[0]==QuamevoKeyboardBase.KEYCODE_ENTER) {
    		//handles carriage return key,
    		popUpIcon = context.getResources().getDrawable(R.drawable.vk_return_m_msk);
    	}else if(key.codes[0]=='@') {
    		//handles @
    		popUpIcon = context.getResources().getDrawable(R.drawable.vk_commercial_at_m_msk);
    	}else if(key.codes[0]=='$') {
    		//handles $
    		popUpIcon = context.getResources().getDrawable(R.drawable.vk_dollar_m_msk);
    	}else if(key.codes[0]=='=') {
    		//handles =
    		popUpIcon = context.getResources().getDrawable(R.drawable.vk_equal_m_msk);
    	}else if(key.codes[0]=='.') {
    		//handles .
    		popUpIcon = context.getResources().getDrawable(R.drawable.vk_point_m_msk);
    	}else if(key.codes[0]==-109) {
    		// The -109 code is matched as a raw literal, unlike the named constants in the other
    		// branches, so a key must carry exactly this first code to get the smiley art here.
    		popUpIcon = context.getResources().getDrawable(R.drawable.vk_smiley_m_msk);
    	}else if(key.codes[0]==QuamevoKeyboardBase.KEYCODE_VOWELS) {
    		// The vowel, B A, sharp-percent and parenthesis codes all share the placeholder art. Each has its own
    		// branch, so dropping one sends that code to the key's own icon instead.
    		popUpIcon = context.getResources().getDrawable(R.drawable.vk_placeholder_m_msk);
    	}else if(key.codes[0]==QuamevoKeyboardBase.KEYCODE_B_A) {
    		// A layout icon on a B A key is never used in a popup, because this branch is chosen
    		// before the fallback to key.icon can run.
    		popUpIcon = context.getResources().getDrawable(R.drawable.vk_placeholder_m_msk);
    	}else if(key.codes[0]==QuamevoKeyboardBase.KEYCODE_SHARP_PERCENT) {
    		// Same placeholder art as the vowel and B A branches; a key whose first code is
    		// KEYCODE_SHARP_PERCENT never reaches the fallback.
    		popUpIcon = context.getResources().getDrawable(R.drawable.vk_placeholder_m_msk);
    	}else if(key.codes[0]==QuamevoKeyboardBase.KEYCODE_PARENTHESIS) {
    		// Last special case before the fallback, so any first code not matched by this or an
    		// earlier branch returns the key's own icon.
    		popUpIcon = context.getResources().getDrawable(R.drawable.vk_placeholder_m_msk); 
    	}else{
    		//all other key are set as normal
    		popUpIcon = key.icon;
    	}
		// Every matched branch yields a drawable from getDrawable, which throws rather than
		// returning null if the id has no resource, so a null result can only come from a key
		// whose own icon field is null.
		return popUpIcon;
	}
	
	/**
	 * Maps an icon reference string to the lower-case art set. Strings are compared by
	 * equalsIgnoreCase against the whole text, one branch after another, and the first match loads
	 * its resource; anything else returns null. The ispopup flag is read only by the delete, shift
	 * and return branches, and handedness only by the vowels and B A branches. This method and
	 * checkIconsShift differ only in those two handedness branches, where this one loads the
	 * lower-case art.
	 */
	public static Drawable checkIcons(Context context, String codeICon, boolean ispopup) {

		// Stays null for a string that matches no branch, so an unknown reference such as
		// "@drawable/sym_keyboard_tab" comes back as null and the caller must handle that.
		Drawable mIcon = null;
		// A fresh manager is built on every call from the passed context, replacing whatever the
		// static field held before.
		mSpSPref = new QuamevoPreferenceManager(context);
		// Read before any comparison, so every call fetches the preference even when the string
		// matched is a digit or an arrow that never uses it.
		String mHandedness = mSpSPref.getHandedness();

        // equalsIgnoreCase compares the whole string, so this test does not catch
        // "@drawable/sym_keyboard_delete_right" and the branch order does not change which branch
        // wins. A null codeICon throws NullPointerException here, after the preference has already
        // been read.
        if (codeICon.equalsIgnoreCase("@drawable/sym_keyboard_delete")){
        	// The popup art and the light art differ only for delete, shift and return; every
        	// other branch returns the same drawable whatever ispopup holds.
        	if(ispopup){
        		// IMPORTANT this supports the delete key in case of a popup
        		mIcon = context.getResources().getDrawable(R.drawable.vk_backspace_m_msk);
        	}else{
        		// Outside a popup the delete key takes the light backspace art rather than the
        		// popup one.
        		mIcon = context.getResources().getDrawable(R.drawable.vk_backspace_m_msk_light);
        	}

        }else if (codeICon.equalsIgnoreCase("@drawable/sym_keyboard_space")) {
            // sets the space key
            mIcon = context.getResources().getDrawable(R.drawable.space_m_msk);
					
        }else if (codeICon.equalsIgnoreCase("@drawable/sym_keyboard_shift")){
        	// Shift art in the plain lookup matches checkIconsShift exactly, both for popups and
        	// for the outlined light icon on the key itself.
        	if(ispopup){
        		mIcon = context.getResources().getDrawable(R.drawable.vk_shift_m_msk);
        	}else{
        		// The outlined shift icon is what the plain and shift variants show on the key;
        		// checkIconsCaps loads a different, non-outlined shift icon in the same spot.
        		mIcon = context.getResources().getDrawable(R.drawable.key_ep_compact_shift_options_m_msk_outline_light);
        	}

        }else if (codeICon.equalsIgnoreCase("@drawable/sym_keyboard_return")) {
        	// Return mirrors delete: popup art when ispopup is true, the light variant otherwise.
        	if(ispopup){
        		// IMPORTANT this supports the enter key in case of a popup
        		mIcon = context.getResources().getDrawable(R.drawable.vk_return_m_msk);
        	}else{
        		mIcon = context.getResources().getDrawable(R.drawable.vk_return_m_msk_light_2);
        	}

        }else if (codeICon.equalsIgnoreCase("@drawable/sym_keyboard_parenthesis")) {
        	// Ignores ispopup, so the same brackets art is returned for the key and for a popup.
        	mIcon = context.getResources().getDrawable(R.drawable.key_ep_compact_brackets_m_msk);

        }else if (codeICon.equalsIgnoreCase("@drawable/sym_keyboard_at")) {
        	// The at key gets combined art from a single string; nothing here reads the key code.
        	mIcon = context.getResources().getDrawable(R.drawable.key_ep_compact_commercial_at_underscore_m_msk);
        }else if (codeICon.equalsIgnoreCase("@drawable/sym_keyboard_undo")) {
        	// From here the editing and navigation keys each map one reference string to one
        	// resource, with no dependence on ispopup or handedness.
        	mIcon = context.getResources().getDrawable(R.drawable.act_undo_m_msk);

        }else if (codeICon.equalsIgnoreCase("@drawable/sym_keyboard_redo")) {
        	mIcon = context.getResources().getDrawable(R.drawable.act_redo_m_msk);

        }else if (codeICon.equalsIgnoreCase("@drawable/sym_keyboard_left")) {
        	mIcon = context.getResources().getDrawable(R.drawable.vk_left_m_msk);

        }else if (codeICon.equalsIgnoreCase("@drawable/sym_keyboard_right")) {
        	mIcon = context.getResources().getDrawable(R.drawable.vk_right_m_msk);

        }else if (codeICon.equalsIgnoreCase("@drawable/sym_keyboard_up")) {
        	mIcon = context.getResources().getDrawable(R.drawable.vk_up_m_msk);

        }else if (codeICon.equalsIgnoreCase("@drawable/sym_keyboard_down")) {
        	mIcon = context.getResources().getDrawable(R.drawable.vk_down_m_msk);
        	
        }else if (codeICon.equalsIgnoreCase("@drawable/sym_keyboard_home")) {
        	mIcon = context.getResources().getDrawable(R.drawable.vk_home_m_msk);
        }else if (codeICon.equalsIgnoreCase("@drawable/sym_keyboard_end")) {
        	mIcon = context.getResources().getDrawable(R.drawable.vk_end_m_msk);
        }else if (codeICon.equalsIgnoreCase("@drawable/sym_keyboard_delete_right")) {
        	mIcon = context.getResources().getDrawable(R.drawable.vk_del_m_msk);
        }else if (codeICon.equalsIgnoreCase("@drawable/sym_keyboard_cut")) {
        	mIcon = context.getResources().getDrawable(R.drawable.act_cut_m_msk);
        }else if (codeICon.equalsIgnoreCase("@drawable/sym_keyboard_copy")) {
        	mIcon = context.getResources().getDrawable(R.drawable.act_copy_m_msk);
        }else if (codeICon.equalsIgnoreCase("@drawable/sym_keyboard_paste")) {
        	mIcon = context.getResources().getDrawable(R.drawable.act_paste_m_msk);
        }else if (codeICon.equalsIgnoreCase("@drawable/sym_keyboard_vowels")) {
        	// Only the exact string "2" selects the left-handed vowels art; any other value, such
        	// as "1" or " 2" with a space, takes the right-handed art.
        	if(mHandedness.equals("2")){
        		// left handed option
        		mIcon = context.getResources().getDrawable(R.drawable.aeiou_left_lower_case);
        	}else{
        		mIcon = context.getResources().getDrawable(R.drawable.aeiou_right_lower_case);
        	}
        }else if (codeICon.equalsIgnoreCase("@drawable/sym_keyboard_settings")) {
        	// The settings key loads options art, the same in all three lookups.
        	mIcon = context.getResources().getDrawable(R.drawable.act_options_m_msk);
        }else if (codeICon.equalsIgnoreCase("@drawable/sym_keyboard_pgdown")) {
        	mIcon = context.getResources().getDrawable(R.drawable.vk_pagedown_m_msk);
        }else if (codeICon.equalsIgnoreCase("@drawable/sym_keyboard_pgup")) {
        	mIcon = context.getResources().getDrawable(R.drawable.vk_pageup_m_msk);
        }else if (codeICon.equalsIgnoreCase("@drawable/sym_keyboard_tableft")) {
        	mIcon = context.getResources().getDrawable(R.drawable.vk_tab_left_m_msk);
        }else if (codeICon.equalsIgnoreCase("@drawable/sym_keyboard_tabright")) {
        	mIcon = context.getResources().getDrawable(R.drawable.vk_tab_right_m_msk);
        }else if (codeICon.equalsIgnoreCase("@drawable/sym_keyboard_four_five")) {
        	// handles the 45 key
        	mIcon = context.getResources().getDrawable(R.drawable.key_45_m_msk);      	
        }else if (codeICon.equalsIgnoreCase("@drawable/sym_keyboard_six_seven")) {
        	// handles the 67 key
        	mIcon = context.getResources().getDrawable(R.drawable.key_67_m_msk);  
        }else if (codeICon.equalsIgnoreCase("@drawable/sym_keyboard_sharp_percentage")) {
        	// handles the "#%"
        	mIcon = context.getResources().getDrawable(R.drawable.key_ep_compact_mathematic_m_msk);
        	
        }else if (codeICon.equalsIgnoreCase("@drawable/sym_keyboard_b_a")) {
            // handles the "B A" key
        	if(mHandedness.equals("2")){
        		// left handed option
        		mIcon = context.getResources().getDrawable(R.drawable.key_ep_compact_eszed_ae_m_msk2_left);
        	}else{
        		// Right-handed B A art is the default for every handedness value other than "2",
        		// and it is the lower-case set in this method.
        		mIcon = context.getResources().getDrawable(R.drawable.key_ep_compact_eszed_ae_m_msk2);
        	}
        }else if (codeICon.equalsIgnoreCase("@drawable/VK_Equal_m_msk_light")) {
        	// The test ignores case, so "@drawable/vk_equal_m_msk_light" matches this branch as
        	// well as the mixed-case spelling.
        	mIcon = context.getResources().getDrawable(R.drawable.vk_equal_m_msk_light);        	
        }else if (codeICon.equalsIgnoreCase("@drawable/VK_Point_m_msk_light")) {
    		// As with the equal key, any capitalisation of this reference string loads the
    		// lower-case resource.
    		mIcon = context.getResources().getDrawable(R.drawable.vk_point_m_msk_light);
		}else if (codeICon.equalsIgnoreCase("@drawable/key_ep_compact_dollar_m_msk")) {
        	// The reference string and the resource share a name here, unlike the digit keys
        	// below.
        	mIcon = context.getResources().getDrawable(R.drawable.key_ep_compact_dollar_m_msk);
            
        }else if (codeICon.equalsIgnoreCase("@drawable/0_m_msk")) {
        	// The reference "@drawable/0_m_msk" loads key_0_m_msk; the generated R field names
        	// must be valid Java identifiers, which cannot begin with a digit, so the resource
        	// names carry a prefix the string lacks. The other digits up to 9 follow the same
        	// pattern.
        	mIcon = context.getResources().getDrawable(R.drawable.key_0_m_msk);
        }else if (codeICon.equalsIgnoreCase("@drawable/1_m_msk")) {
        	mIcon = context.getResources().getDrawable(R.drawable.key_1_m_msk);
        }else if (codeICon.equalsIgnoreCase("@drawable/2_m_msk")) {
        	mIcon = context.getResources().getDrawable(R.drawable.key_2_m_msk);
        }else if (codeICon.equalsIgnoreCase("@drawable/3_m_msk")) {
        	mIcon = context.getResources().getDrawable(R.drawable.key_3_m_msk);
        }else if (codeICon.equalsIgnoreCase("@drawable/4_m_msk")) {
        	mIcon = context.getResources().getDrawable(R.drawable.key_4_m_msk);
        }else if (codeICon.equalsIgnoreCase("@drawable/5_m_msk")) {
        	mIcon = context.getResources().getDrawable(R.drawable.key_5_m_msk);
        }else if (codeICon.equalsIgnoreCase("@drawable/6_m_msk")) {
        	mIcon = context.getResources().getDrawable(R.drawable.key_6_m_msk);
        }else if (codeICon.equalsIgnoreCase("@drawable/7_m_msk")) {
        	mIcon = context.getResources().getDrawable(R.drawable.key_7_m_msk);
        }else if (codeICon.equalsIgnoreCase("@drawable/8_m_msk")) {
        	mIcon = context.getResources().getDrawable(R.drawable.key_8_m_msk);
        }else if (codeICon.equalsIgnoreCase("@drawable/9_m_msk")) {
        	mIcon = context.getResources().getDrawable(R.drawable.key_9_m_msk);
        }else if (codeICon.equalsIgnoreCase("@drawable/vk_smiley_m_msk_light")) {
        	// The smiley references map one to one onto resources of the same name, independent of
        	// ispopup.
        	mIcon = context.getResources().getDrawable(R.drawable.vk_smiley_m_msk_light);
        }else if (codeICon.equalsIgnoreCase("@drawable/vk_crying_smiley_m_msk")) {
        	mIcon = context.getResources().getDrawable(R.drawable.vk_crying_smiley_m_msk);
        }else if (codeICon.equalsIgnoreCase("@drawable/vk_kiss_smiley_m_msk")) {
        	mIcon = context.getResources().getDrawable(R.drawable.vk_kiss_smiley_m_msk);
        }else if (codeICon.equalsIgnoreCase("@drawable/vk_laughing_smiley_m_msk")) {
        	mIcon = context.getResources().getDrawable(R.drawable.vk_laughing_smiley_m_msk);
        }else if (codeICon.equalsIgnoreCase("@drawable/vk_love_smiley_m_msk")) {
        	mIcon = context.getResources().getDrawable(R.drawable.vk_love_smiley_m_msk);
        }else if (codeICon.equalsIgnoreCase("@drawable/vk_sad_smiley_m_msk")) {
        	mIcon = context.getResources().getDrawable(R.drawable.vk_sad_smiley_m_msk);
        }else if (codeICon.equalsIgnoreCase("@drawable/vk_tongue_sticking_out_smiley_m_msk")) {
        	mIcon = context.getResources().getDrawable(R.drawable.vk_tongue_sticking_out_smiley_m_msk);
        }else if (codeICon.equalsIgnoreCase("@drawable/vk_undecided_smiley_m_msk")) {
        	mIcon = context.getResources().getDrawable(R.drawable.vk_undecided_smiley_m_msk);
        }else if (codeICon.equalsIgnoreCase("@drawable/vk_wink_smiley_m_msk")) {
        	mIcon = context.getResources().getDrawable(R.drawable.vk_wink_smiley_m_msk);
        }else if (codeICon.equalsIgnoreCase("@drawable/vk_bracket_left_m_msk")) {
         	// The bracket keys, like the smileys, return the same art in all three lookups.
         	mIcon = context.getResources().getDrawable(R.drawable.vk_bracket_left_m_msk);
        }else if (codeICon.equalsIgnoreCase("@drawable/vk_bracket_right_m_msk")) {
         	mIcon = context.getResources().getDrawable(R.drawable.vk_bracket_right_m_msk);
        }else if (codeICon.equalsIgnoreCase("@drawable/vk_curly_bracket_left_m_msk")) {
         	mIcon = context.getResources().getDrawable(R.drawable.vk_curly_bracket_left_m_msk);
        }else if (codeICon.equalsIgnoreCase("@drawable/vk_curly_bracket_right_m_msk")) {
         	mIcon = context.getResources().getDrawable(R.drawable.vk_curly_bracket_right_m_msk);
        }else if (codeICon.equalsIgnoreCase("@drawable/vk_square_bracket_left_m_msk")) {
         	mIcon = context.getResources().getDrawable(R.drawable.vk_square_bracket_left_m_msk);
        }else if (codeICon.equalsIgnoreCase("@drawable/vk_square_bracket_right_m_msk")) {
         	mIcon = context.getResources().getDrawable(R.drawable.vk_square_bracket_right_m_msk);
        }
				
		// Null when no branch matched; no default icon is substituted.
		return mIcon;
	}
	
	/**
	 * Maps an icon reference string to art for the shifted state. The chain, its case-insensitive
	 * whole-string matching and its null result for unknown strings are the same as in checkIcons.
	 * The only differences are the vowels and B A branches, which load upper-case art for either
	 * handedness. The shift key art here is the same as in checkIcons.
	 */
	public static Drawable checkIconsShift(Context context, String codeICon, boolean ispopup) {

		Drawable mIcon = null;
		// Replaces the shared static manager with one built from this call's context.
		mSpSPref = new QuamevoPreferenceManager(context);
		// Fetched on every call, although only the vowels and B A branches below use it.
		String mHandedness = mSpSPref.getHandedness();

        // Same order and strings as the other two lookups; a reference string added to only one of
        // them returns null from the others, so the three chains must gain new strings together.
        if (codeICon.equalsIgnoreCase("@drawable/sym_keyboard_delete")){
        	if(ispopup){
        		// IMPORTANT this supports the delete key in case of a popup
        		mIcon = context.getResources().getDrawable(R.drawable.vk_backspace_m_msk);
        	}else{
        		mIcon = context.getResources().getDrawable(R.drawable.vk_backspace_m_msk_light);
        	}

        }else if (codeICon.equalsIgnoreCase("@drawable/sym_keyboard_space")) {
            // sets the space key
            mIcon = context.getResources().getDrawable(R.drawable.space_m_msk);
					
        }else if (codeICon.equalsIgnoreCase("@drawable/sym_keyboard_shift")){
        	// Shift state uses the same popup shift art as the plain lookup; only checkIconsCaps
        	// swaps in the caps lock art.
        	if(ispopup){
        		mIcon = context.getResources().getDrawable(R.drawable.vk_shift_m_msk);
        	}else{
        		// Outlined shift icon, identical to the plain lookup.
        		mIcon = context.getResources().getDrawable(R.drawable.key_ep_compact_shift_options_m_msk_outline_light);
        	}

        }else if (codeICon.equalsIgnoreCase("@drawable/sym_keyboard_return")) {
        	if(ispopup){
        		// IMPORTANT this supports the enter key in case of a popup
        		mIcon = context.getResources().getDrawable(R.drawable.vk_return_m_msk);
        	}else{
        		mIcon = context.getResources().getDrawable(R.drawable.vk_return_m_msk_light_2);
        	}

        }else if (codeICon.equalsIgnoreCase("@drawable/sym_keyboard_parenthesis")) {
        	mIcon = context.getResources().getDrawable(R.drawable.key_ep_compact_brackets_m_msk);

        }else if (codeICon.equalsIgnoreCase("@drawable/sym_keyboard_at")) {
        	mIcon = context.getResources().getDrawable(R.drawable.key_ep_compact_commercial_at_underscore_m_msk);
        }else if (codeICon.equalsIgnoreCase("@drawable/sym_keyboard_undo")) {
        	mIcon = context.getResources().getDrawable(R.drawable.act_undo_m_msk);

        }else if (codeICon.equalsIgnoreCase("@drawable/sym_keyboard_redo")) {
        	mIcon = context.getResources().getDrawable(R.drawable.act_redo_m_msk);

        }else if (codeICon.equalsIgnoreCase("@drawable/sym_keyboard_left")) {
        	mIcon = context.getResources().getDrawable(R.drawable.vk_left_m_msk);

        }else if (codeICon.equalsIgnoreCase("@drawable/sym_keyboard_right")) {
        	mIcon = context.getResources().getDrawable(R.drawable.vk_right_m_msk);

        }else if (codeICon.equalsIgnoreCase("@drawable/sym_keyboard_up")) {
        	mIcon = context.getResources().getDrawable(R.drawable.vk_up_m_msk);

        }else if (codeICon.equalsIgnoreCase("@drawable/sym_keyboard_down")) {
        	mIcon = context.getResources().getDrawable(R.drawable.vk_down_m_msk);
        	
        }else if (codeICon.equalsIgnoreCase("@drawable/sym_keyboard_home")) {
        	mIcon = context.getResources().getDrawable(R.drawable.vk_home_m_msk);
        }else if (codeICon.equalsIgnoreCase("@drawable/sym_keyboard_end")) {
        	mIcon = context.getResources().getDrawable(R.drawable.vk_end_m_msk);
        }else if (codeICon.equalsIgnoreCase("@drawable/sym_keyboard_delete_right")) {
        	mIcon = context.getResources().getDrawable(R.drawable.vk_del_m_msk);
        }else if (codeICon.equalsIgnoreCase("@drawable/sym_keyboard_cut")) {
        	mIcon = context.getResources().getDrawable(R.drawable.act_cut_m_msk);
        }else if (codeICon.equalsIgnoreCase("@drawable/sym_keyboard_copy")) {
        	mIcon = context.getResources().getDrawable(R.drawable.act_copy_m_msk);
        }else if (codeICon.equalsIgnoreCase("@drawable/sym_keyboard_paste")) {
        	mIcon = context.getResources().getDrawable(R.drawable.act_paste_m_msk);
        }else if (codeICon.equalsIgnoreCase("@drawable/sym_keyboard_vowels")) {
        	// Here the vowels key takes upper-case art, the same resources that checkIconsCaps
        	// loads.
        	if(mHandedness.equals("2")){
        		// left handed option
        		mIcon = context.getResources().getDrawable(R.drawable.aeiou_left_upper_case);
        	}else{
        		// Right-handed upper-case vowels art for every handedness value except "2".
        		mIcon = context.getResources().getDrawable(R.drawable.aeiou_right_upper_case);
        	}
        }else if (codeICon.equalsIgnoreCase("@drawable/sym_keyboard_settings")) {
        	mIcon = context.getResources().getDrawable(R.drawable.act_options_m_msk);
        }else if (codeICon.equalsIgnoreCase("@drawable/sym_keyboard_pgdown")) {
        	mIcon = context.getResources().getDrawable(R.drawable.vk_pagedown_m_msk);
        }else if (codeICon.equalsIgnoreCase("@drawable/sym_keyboard_pgup")) {
        	mIcon = context.getResources().getDrawable(R.drawable.vk_pageup_m_msk);
        }else if (codeICon.equalsIgnoreCase("@drawable/sym_keyboard_tableft")) {
        	mIcon = context.getResources().getDrawable(R.drawable.vk_tab_left_m_msk);
        }else if (codeICon.equalsIgnoreCase("@drawable/sym_keyboard_tabright")) {
        	mIcon = context.getResources().getDrawable(R.drawable.vk_tab_right_m_msk);
        }else if (codeICon.equalsIgnoreCase("@drawable/sym_keyboard_four_five")) {
        	// handles the 45 key
        	mIcon = context.getResources().getDrawable(R.drawable.key_45_m_msk);   
        	
        }else if (codeICon.equalsIgnoreCase("@drawable/sym_keyboard_six_seven")) {
        	// handles the 67 key
        	mIcon = context.getResources().getDrawable(R.drawable.key_67_m_msk);  
        	
        }else if (codeICon.equalsIgnoreCase("@drawable/sym_keyboard_sharp_percentage")) {
        	// handles the "#%"
        	mIcon = context.getResources().getDrawable(R.drawable.key_ep_compact_mathematic_m_msk);
        	
        }else if (codeICon.equalsIgnoreCase("@drawable/sym_keyboard_b_a")) {
            // handles the "B A" key
        	if(mHandedness.equals("2")){
        		// left handed option
        		mIcon = context.getResources().getDrawable(R.drawable.key_ep_compact_eszed_ae_m_msk2_left_uppercase);
        	}else{
        		// Upper-case B A art, the same as in caps state.
        		mIcon = context.getResources().getDrawable(R.drawable.key_ep_compact_eszed_ae_m_msk2_uppercase);
        	}

		}else if (codeICon.equalsIgnoreCase("@drawable/VK_Equal_m_msk_light")) {
        	// Case-insensitive, so any capitalisation of the equal reference loads this resource.
        	mIcon = context.getResources().getDrawable(R.drawable.vk_equal_m_msk_light);
      	
        }else if (codeICon.equalsIgnoreCase("@drawable/VK_Point_m_msk_light")) {
    		mIcon = context.getResources().getDrawable(R.drawable.vk_point_m_msk_light);
		}else if (codeICon.equalsIgnoreCase("@drawable/key_ep_compact_dollar_m_msk")) {
        	mIcon = context.getResources().getDrawable(R.drawable.key_ep_compact_dollar_m_msk);
            
        }else if (codeICon.equalsIgnoreCase("@drawable/0_m_msk")) {
        	// Digit art does not change with the shift state, so these branches match checkIcons
        	// exactly.
        	mIcon = context.getResources().getDrawable(R.drawable.key_0_m_msk);
        }else if (codeICon.equalsIgnoreCase("@drawable/1_m_msk")) {
        	mIcon = context.getResources().getDrawable(R.drawable.key_1_m_msk);
        }else if (codeICon.equalsIgnoreCase("@drawable/2_m_msk")) {
        	mIcon = context.getResources().getDrawable(R.drawable.key_2_m_msk);
        }else if (codeICon.equalsIgnoreCase("@drawable/3_m_msk")) {
        	mIcon = context.getResources().getDrawable(R.drawable.key_3_m_msk);
        }else if (codeICon.equalsIgnoreCase("@drawable/4_m_msk")) {
        	mIcon = context.getResources().getDrawable(R.drawable.key_4_m_msk);
        }else if (codeICon.equalsIgnoreCase("@drawable/5_m_msk")) {
        	mIcon = context.getResources().getDrawable(R.drawable.key_5_m_msk);
        }else if (codeICon.equalsIgnoreCase("@drawable/6_m_msk")) {
        	mIcon = context.getResources().getDrawable(R.drawable.key_6_m_msk);
        }else if (codeICon.equalsIgnoreCase("@drawable/7_m_msk")) {
        	mIcon = context.getResources().getDrawable(R.drawable.key_7_m_msk);
        }else if (codeICon.equalsIgnoreCase("@drawable/8_m_msk")) {
        	mIcon = context.getResources().getDrawable(R.drawable.key_8_m_msk);
        }else if (codeICon.equalsIgnoreCase("@drawable/9_m_msk")) {
        	mIcon = context.getResources().getDrawable(R.drawable.key_9_m_msk);
        }else if (codeICon.equalsIgnoreCase("@drawable/vk_smiley_m_msk_light")) {
        	// The smiley and bracket branches below return the same resources as in the other two
        	// lookups.
        	mIcon = context.getResources().getDrawable(R.drawable.vk_smiley_m_msk_light);
        }else if (codeICon.equalsIgnoreCase("@drawable/vk_crying_smiley_m_msk")) {
        	mIcon = context.getResources().getDrawable(R.drawable.vk_crying_smiley_m_msk);
        }else if (codeICon.equalsIgnoreCase("@drawable/vk_kiss_smiley_m_msk")) {
        	mIcon = context.getResources().getDrawable(R.drawable.vk_kiss_smiley_m_msk);
        }else if (codeICon.equalsIgnoreCase("@drawable/vk_laughing_smiley_m_msk")) {
        	mIcon = context.getResources().getDrawable(R.drawable.vk_laughing_smiley_m_msk);
        }else if (codeICon.equalsIgnoreCase("@drawable/vk_love_smiley_m_msk")) {
        	mIcon = context.getResources().getDrawable(R.drawable.vk_love_smiley_m_msk);
        }else if (codeICon.equalsIgnoreCase("@drawable/vk_sad_smiley_m_msk")) {
        	mIcon = context.getResources().getDrawable(R.drawable.vk_sad_smiley_m_msk);
        }else if (codeICon.equalsIgnoreCase("@drawable/vk_tongue_sticking_out_smiley_m_msk")) {
        	mIcon = context.getResources().getDrawable(R.drawable.vk_tongue_sticking_out_smiley_m_msk);
        }else if (codeICon.equalsIgnoreCase("@drawable/vk_undecided_smiley_m_msk")) {
        	mIcon = context.getResources().getDrawable(R.drawable.vk_undecided_smiley_m_msk);
        }else if (codeICon.equalsIgnoreCase("@drawable/vk_wink_smiley_m_msk")) {
        	mIcon = context.getResources().getDrawable(R.drawable.vk_wink_smiley_m_msk);
        }else if (codeICon.equalsIgnoreCase("@drawable/vk_bracket_left_m_msk")) {
         	mIcon = context.getResources().getDrawable(R.drawable.vk_bracket_left_m_msk);
        }else if (codeICon.equalsIgnoreCase("@drawable/vk_bracket_right_m_msk")) {
         	mIcon = context.getResources().getDrawable(R.drawable.vk_bracket_right_m_msk);
        }else if (codeICon.equalsIgnoreCase("@drawable/vk_curly_bracket_left_m_msk")) {
         	mIcon = context.getResources().getDrawable(R.drawable.vk_curly_bracket_left_m_msk);
        }else if (codeICon.equalsIgnoreCase("@drawable/vk_curly_bracket_right_m_msk")) {
         	mIcon = context.getResources().getDrawable(R.drawable.vk_curly_bracket_right_m_msk);
        }else if (codeICon.equalsIgnoreCase("@drawable/vk_square_bracket_left_m_msk")) {
         	mIcon = context.getResources().getDrawable(R.drawable.vk_square_bracket_left_m_msk);
        }else if (codeICon.equalsIgnoreCase("@drawable/vk_square_bracket_right_m_msk")) {
         	mIcon = context.getResources().getDrawable(R.drawable.vk_square_bracket_right_m_msk);
        }
				
		// Null when the reference string matched no branch.
		return mIcon;
	}
	
	/**
	 * Maps an icon reference string to art for the caps lock state. Matching and the null result
	 * for unknown strings work as in checkIcons. It shares the upper-case vowels and B A art with
	 * checkIconsShift and differs from it only in the shift branch, which loads caps lock art for
	 * popups and a non-outlined light icon on the key.
	 */
	public static Drawable checkIconsCaps(Context context, String codeICon, boolean ispopup) {

		Drawable mIcon = null;
		// Same as the other lookups: the static manager is rebuilt from this context on every
		// call.
		mSpSPref = new QuamevoPreferenceManager(context);
		// Only the vowels and B A branches use the value read here.
		String mHandedness = mSpSPref.getHandedness();

        // The chain repeats the other two in order, so a change to a shared branch must be made in
        // all three to keep the states showing the same art.
        if (codeICon.equalsIgnoreCase("@drawable/sym_keyboard_delete")){
        	if(ispopup){
        		// IMPORTANT this supports the delete key in case of a popup
        		mIcon = context.getResources().getDrawable(R.drawable.vk_backspace_m_msk);
        	}else{
        		mIcon = context.getResources().getDrawable(R.drawable.vk_backspace_m_msk_light);
        	}

        }else if (codeICon.equalsIgnoreCase("@drawable/sym_keyboard_space")) {
            // sets the space key
            mIcon = context.getResources().getDrawable(R.drawable.space_m_msk);
					
        }else if (codeICon.equalsIgnoreCase("@drawable/sym_keyboard_shift")){
        	// The one popup icon that differs between the shift and caps states: caps lock art
        	// instead of the shift arrow.
        	if(ispopup){
        		mIcon = context.getResources().getDrawable(R.drawable.vk_capslock_m_msk);
        	}else{
        		// Non-outlined shift icon, so the key looks different from the outlined icon the
        		// plain and shift lookups return.
        		mIcon = context.getResources().getDrawable(R.drawable.key_ep_compact_shift_options_m_msk_light);
        	}

        }else if (codeICon.equalsIgnoreCase("@drawable/sym_keyboard_return")) {
        	// Return art does not depend on the shift or caps state; only ispopup chooses between
        	// the two resources.
        	if(ispopup){
        		// IMPORTANT this supports the enter key in case of a popup
        		mIcon = context.getResources().getDrawable(R.drawable.vk_return_m_msk);
        	}else{
        		mIcon = context.getResources().getDrawable(R.drawable.vk_return_m_msk_light_2);
        	}

        }else if (codeICon.equalsIgnoreCase("@drawable/sym_keyboard_parenthesis")) {
        	mIcon = context.getResources().getDrawable(R.drawable.key_ep_compact_brackets_m_msk);

        }else if (codeICon.equalsIgnoreCase("@drawable/sym_keyboard_at")) {
        	mIcon = context.getResources().getDrawable(R.drawable.key_ep_compact_commercial_at_underscore_m_msk);
        }else if (codeICon.equalsIgnoreCase("@drawable/sym_keyboard_undo")) {
        	mIcon = context.getResources().getDrawable(R.drawable.act_undo_m_msk);

        }else if (codeICon.equalsIgnoreCase("@drawable/sym_keyboard_redo")) {
        	mIcon = context.getResources().getDrawable(R.drawable.act_redo_m_msk);

        }else if (codeICon.equalsIgnoreCase("@drawable/sym_keyboard_left")) {
        	mIcon = context.getResources().getDrawable(R.drawable.vk_left_m_msk);

        }else if (codeICon.equalsIgnoreCase("@drawable/sym_keyboard_right")) {
        	mIcon = context.getResources().getDrawable(R.drawable.vk_right_m_msk);

        }else if (codeICon.equalsIgnoreCase("@drawable/sym_keyboard_up")) {
        	mIcon = context.getResources().getDrawable(R.drawable.vk_up_m_msk);

        }else if (codeICon.equalsIgnoreCase("@drawable/sym_keyboard_down")) {
        	mIcon = context.getResources().getDrawable(R.drawable.vk_down_m_msk);
        	
        }else if (codeICon.equalsIgnoreCase("@drawable/sym_keyboard_home")) {
        	mIcon = context.getResources().getDrawable(R.drawable.vk_home_m_msk);
        }else if (codeICon.equalsIgnoreCase("@drawable/sym_keyboard_end")) {
        	mIcon = context.getResources().getDrawable(R.drawable.vk_end_m_msk);
        }else if (codeICon.equalsIgnoreCase("@drawable/sym_keyboard_delete_right")) {
        	mIcon = context.getResources().getDrawable(R.drawable.vk_del_m_msk);
        }else if (codeICon.equalsIgnoreCase("@drawable/sym_keyboard_cut")) {
        	mIcon = context.getResources().getDrawable(R.drawable.act_cut_m_msk);
        }else if (codeICon.equalsIgnoreCase("@drawable/sym_keyboard_copy")) {
        	mIcon = context.getResources().getDrawable(R.drawable.act_copy_m_msk);
        }else if (codeICon.equalsIgnoreCase("@drawable/sym_keyboard_paste")) {
        	mIcon = context.getResources().getDrawable(R.drawable.act_paste_m_msk);
        }else if (codeICon.equalsIgnoreCase("@drawable/sym_keyboard_vowels")) {
        	// Upper-case vowels art as in the shift state; "2" selects the left-handed set.
        	if(mHandedness.equals("2")){
        		// left handed option
        		mIcon = context.getResources().getDrawable(R.drawable.aeiou_left_upper_case);
        	}else{
        		mIcon = context.getResources().getDrawable(R.drawable.aeiou_right_upper_case);
        	}
        }else if (codeICon.equalsIgnoreCase("@drawable/sym_keyboard_settings")) {
        	mIcon = context.getResources().getDrawable(R.drawable.act_options_m_msk);
        }else if (codeICon.equalsIgnoreCase("@drawable/sym_keyboard_pgdown")) {
        	mIcon = context.getResources().getDrawable(R.drawable.vk_pagedown_m_msk);
        }else if (codeICon.equalsIgnoreCase("@drawable/sym_keyboard_pgup")) {
        	mIcon = context.getResources().getDrawable(R.drawable.vk_pageup_m_msk);
        }else if (codeICon.equalsIgnoreCase("@drawable/sym_keyboard_tableft")) {
        	mIcon = context.getResources().getDrawable(R.drawable.vk_tab_left_m_msk);
        }else if (codeICon.equalsIgnoreCase("@drawable/sym_keyboard_tabright")) {
        	mIcon = context.getResources().getDrawable(R.drawable.vk_tab_right_m_msk);
        }else if (codeICon.equalsIgnoreCase("@drawable/sym_keyboard_four_five")) {
        	// handles the 45 key
        	mIcon = context.getResources().getDrawable(R.drawable.key_45_m_msk);   
        }else if (codeICon.equalsIgnoreCase("@drawable/sym_keyboard_six_seven")) {
        	// handles the 67 key
        	mIcon = context.getResources().getDrawable(R.drawable.key_67_m_msk);  
        }else if (codeICon.equalsIgnoreCase("@drawable/sym_keyboard_sharp_percentage")) {
        	// handles the "#%"
        	mIcon = context.getResources().getDrawable(R.drawable.key_ep_compact_mathematic_m_msk);
        	
        }else if (codeICon.equalsIgnoreCase("@drawable/sym_keyboard_b_a")) {
            // handles the "B A" key
        	if(mHandedness.equals("2")){
        		// left handed option
        		mIcon = context.getResources().getDrawable(R.drawable.key_ep_compact_eszed_ae_m_msk2_left_uppercase);
        	}else{
        		// Right-handed upper-case B A art for every handedness value except "2".
        		mIcon = context.getResources().getDrawable(R.drawable.key_ep_compact_eszed_ae_m_msk2_uppercase);
        	}

		}else if (codeICon.equalsIgnoreCase("@drawable/VK_Equal_m_msk_light")) {
        	mIcon = context.getResources().getDrawable(R.drawable.vk_equal_m_msk_light);
      	
        }else if (codeICon.equalsIgnoreCase("@drawable/VK_Point_m_msk_light")) {
    		mIcon = context.getResources().getDrawable(R.drawable.vk_point_m_msk_light);
		}else if (codeICon.equalsIgnoreCase("@drawable/key_ep_compact_dollar_m_msk")) {
        	mIcon = context.getResources().getDrawable(R.drawable.key_ep_compact_dollar_m_msk);
            
        }else if (codeICon.equalsIgnoreCase("@drawable/0_m_msk")) {
        	// Digit art is the same in all three states.
        	mIcon = context.getResources().getDrawable(R.drawable.key_0_m_msk);
        }else if (codeICon.equalsIgnoreCase("@drawable/1_m_msk")) {
        	mIcon = context.getResources().getDrawable(R.drawable.key_1_m_msk);
        }else if (codeICon.equalsIgnoreCase("@drawable/2_m_msk")) {
        	mIcon = context.getResources().getDrawable(R.drawable.key_2_m_msk);
        }else if (codeICon.equalsIgnoreCase("@drawable/3_m_msk")) {
        	mIcon = context.getResources().getDrawable(R.drawable.key_3_m_msk);
        }else if (codeICon.equalsIgnoreCase("@drawable/4_m_msk")) {
        	mIcon = context.getResources().getDrawable(R.drawable.key_4_m_msk);
        }else if (codeICon.equalsIgnoreCase("@drawable/5_m_msk")) {
        	mIcon = context.getResources().getDrawable(R.drawable.key_5_m_msk);
        }else if (codeICon.equalsIgnoreCase("@drawable/6_m_msk")) {
        	mIcon = context.getResources().getDrawable(R.drawable.key_6_m_msk);
        }else if (codeICon.equalsIgnoreCase("@drawable/7_m_msk")) {
        	mIcon = context.getResources().getDrawable(R.drawable.key_7_m_msk);
        }else if (codeICon.equalsIgnoreCase("@drawable/8_m_msk")) {
        	mIcon = context.getResources().getDrawable(R.drawable.key_8_m_msk);
        }else if (codeICon.equalsIgnoreCase("@drawable/9_m_msk")) {
        	mIcon = context.getResources().getDrawable(R.drawable.key_9_m_msk);
        }else if (codeICon.equalsIgnoreCase("@drawable/vk_smiley_m_msk_light")) {
        	// The smiley branches carry no state-specific art.
        	mIcon = context.getResources().getDrawable(R.drawable.vk_smiley_m_msk_light);
        }else if (codeICon.equalsIgnoreCase("@drawable/vk_crying_smiley_m_msk")) {
        	mIcon = context.getResources().getDrawable(R.drawable.vk_crying_smiley_m_msk);
        }else if (codeICon.equalsIgnoreCase("@drawable/vk_kiss_smiley_m_msk")) {
        	mIcon = context.getResources().getDrawable(R.drawable.vk_kiss_smiley_m_msk);
        }else if (codeICon.equalsIgnoreCase("@drawable/vk_laughing_smiley_m_msk")) {
        	mIcon = context.getResources().getDrawable(R.drawable.vk_laughing_smiley_m_msk);
        }else if (codeICon.equalsIgnoreCase("@drawable/vk_love_smiley_m_msk")) {
        	mIcon = context.getResources().getDrawable(R.drawable.vk_love_smiley_m_msk);
        }else if (codeICon.equalsIgnoreCase("@drawable/vk_sad_smiley_m_msk")) {
        	mIcon = context.getResources().getDrawable(R.drawable.vk_sad_smiley_m_msk);
        }else if (codeICon.equalsIgnoreCase("@drawable/vk_tongue_sticking_out_smiley_m_msk")) {
        	mIcon = context.getResources().getDrawable(R.drawable.vk_tongue_sticking_out_smiley_m_msk);
        }else if (codeICon.equalsIgnoreCase("@drawable/vk_undecided_smiley_m_msk")) {
        	mIcon = context.getResources().getDrawable(R.drawable.vk_undecided_smiley_m_msk);
        }else if (codeICon.equalsIgnoreCase("@drawable/vk_wink_smiley_m_msk")) {
        	mIcon = context.getResources().getDrawable(R.drawable.vk_wink_smiley_m_msk);
        }else if (codeICon.equalsIgnoreCase("@drawable/vk_bracket_left_m_msk")) {
         	// Bracket art is identical in all three lookups.
         	mIcon = context.getResources().getDrawable(R.drawable.vk_bracket_left_m_msk);
        }else if (codeICon.equalsIgnoreCase("@drawable/vk_bracket_right_m_msk")) {
         	mIcon = context.getResources().getDrawable(R.drawable.vk_bracket_right_m_msk);
        }else if (codeICon.equalsIgnoreCase("@drawable/vk_curly_bracket_left_m_msk")) {
         	mIcon = context.getResources().getDrawable(R.drawable.vk_curly_bracket_left_m_msk);
        }else if (codeICon.equalsIgnoreCase("@drawable/vk_curly_bracket_right_m_msk")) {
         	mIcon = context.getResources().getDrawable(R.drawable.vk_curly_bracket_right_m_msk);
        }else if (codeICon.equalsIgnoreCase("@drawable/vk_square_bracket_left_m_msk")) {
         	mIcon = context.getResources().getDrawable(R.drawable.vk_square_bracket_left_m_msk);
        }else if (codeICon.equalsIgnoreCase("@drawable/vk_square_bracket_right_m_msk")) {
         	mIcon = context.getResources().getDrawable(R.drawable.vk_square_bracket_right_m_msk);
        }
				
		// Null when no branch matched, as in the other two lookups.
		return mIcon;		
	}
}
