/*
 * Carries one user's settings profile: a name, separate keyboard and menu languages, handedness,
 * options for the letter and number menus, a decimal-separator choice, key size, keyboard
 * priority, a stroke id, a professional-mode flag, a keyboard type, and the profile's keyboards.
 * Only the keyboard list gets a null replacement in the full constructor; the languages and the
 * type are kept as given. Equality and hashing use the setting id alone, so two profiles with the
 * same id but different options count as one.
 */
package biz.quamevo.model;

import java.util.ArrayList;

public class Mdl_SpS_User_Settings {
	private int Setting_id;
	private String settingName;
	private Mdl_SpS_Languages settingKeyboardLanguage_id;
	private Mdl_SpS_Languages settingMenuLanguage_id;
	/**
	 * This is a plain int, and its valid range is not enforced here.
	 */
	private int settingHandedness;
	private boolean settingLettersMenu;
	private boolean settingNumbersMenu; 
	/**
	 * This is an int, not a boolean, so values other than 0 or 1 are accepted without checking.
	 */
	private int settingPointComma;
	private int settingKeySize;
	private int settingKeyboardPriority;
	/**
	 * The stroke is held only as an integer id, while the languages and keyboard type are held as
	 * objects.
	 */
	private int settingStroke_id;
	private boolean settingProfiMode;
	private Mdl_SpS_Keyboard_Types settingKeyboardType_id;
	
	private ArrayList<Mdl_SpS_Keyboards>	Keyboards;

	
	
	public Mdl_SpS_User_Settings(int setting_id, String settingName, Mdl_SpS_Languages settingKeyboardLanguage_id,
			Mdl_SpS_Languages settingMenuLanguage_id, int settingHandedness, boolean settingLettersMenu,
			boolean settingNumbersMenu, int settingPointComma, int settingKeySize, int settingKeyboardPriority,
			int settingStroke_id, boolean settingProfiMode, Mdl_SpS_Keyboard_Types settingKeyboardType_id, ArrayList<Mdl_SpS_Keyboards>	keyboards) {
		super();
		Setting_id = setting_id;
		this.settingName = settingName;
		this.settingKeyboardLanguage_id = settingKeyboardLanguage_id;
		this.settingMenuLanguage_id = settingMenuLanguage_id;
		this.settingHandedness = settingHandedness;
		this.settingLettersMenu = settingLettersMenu;
		this.settingNumbersMenu = settingNumbersMenu; 
		this.settingPointComma = settingPointComma;
		this.settingKeySize = settingKeySize;
		this.settingKeyboardPriority = settingKeyboardPriority;
		this.settingStroke_id = settingStroke_id;
		this.settingProfiMode = settingProfiMode;
		this.settingKeyboardType_id = settingKeyboardType_id;
		// A null keyboard list becomes an empty ArrayList, so profiles built here can be iterated
		// without a null check. A non-null list is stored without copying.
		Keyboards = (keyboards == null ? new ArrayList<>() : keyboards);
	}

	/**
	 * The keyboard list stays null here, unlike the full constructor, and both language references
	 * start as null.
	 */
	public Mdl_SpS_User_Settings() {
		super();
	}

	public int getSetting_id() {
		return Setting_id;
	}

	public void setSetting_id(int setting_id) {
		Setting_id = setting_id;
	}

	public String getSettingName() {
		return settingName;
	}

	public void setSettingName(String settingName) {
		this.settingName = settingName;
	}

	public Mdl_SpS_Languages getSettingKeyboardLanguage_id() {
		return settingKeyboardLanguage_id;
	}

	public void setSettingKeyboardLanguage_id(Mdl_SpS_Languages settingKeyboardLanguage_id) {
		this.settingKeyboardLanguage_id = settingKeyboardLanguage_id;
	}

	public Mdl_SpS_Languages getSettingMenuLanguage_id() {
		return settingMenuLanguage_id;
	}

	public void setSettingMenuLanguage_id(Mdl_SpS_Languages settingMenuLanguage_id) {
		this.settingMenuLanguage_id = settingMenuLanguage_id;
	}

	public int getSettingHandedness() {
		return settingHandedness;
	}

	public void setSettingHandedness(int settingHandedness) {
		this.settingHandedness = settingHandedness;
	}

	public boolean isSettingLettersMenu() {
		return settingLettersMenu;
	}

	public void setSettingLettersMenu(boolean settingLettersMenu) {
		this.settingLettersMenu = settingLettersMenu;
	}

	public boolean isSettingNumbersMenu() {
		return settingNumbersMenu;
	}

	public void setSettingNumbersMenu(boolean settingNumbersMenu) {
		this.settingNumbersMenu = settingNumbersMenu;
	}

	public int getSettingPointComma() {
		return settingPointComma;
	}

	public void setSettingPointComma(int settingPointComma) {
		this.settingPointComma = settingPointComma;
	}

	public int getSettingKeySize() {
		return settingKeySize;
	}

	public void setSettingKeySize(int settingKeySize) {
		this.settingKeySize = settingKeySize;
	}

	public int getSettingKeyboardPriority() {
		return settingKeyboardPriority;
	}

	public void setSettingKeyboardPriority(int settingKeyboardPriority) {
		this.settingKeyboardPriority = settingKeyboardPriority;
	}

	public int getSettingStroke_id() {
		return settingStroke_id;
	}

	public void setSettingStroke_id(int settingStroke_id) {
		this.settingStroke_id = settingStroke_id;
	}

	public boolean isSettingProfiMode() {
		return settingProfiMode;
	}

	public void setSettingProfiMode(boolean settingProfiMode) {
		this.settingProfiMode = settingProfiMode;
	}

	public Mdl_SpS_Keyboard_Types getSettingKeyboardType_id() {
		return settingKeyboardType_id;
	}

	public void setSettingKeyboardType_id(Mdl_SpS_Keyboard_Types settingKeyboardType_id) {
		this.settingKeyboardType_id = settingKeyboardType_id;
	}
	
	/**
	 * The getter returns the stored list itself, so changes the caller makes alter this profile.
	 */
	public ArrayList<Mdl_SpS_Keyboards> getKeyboards() {
		return Keyboards;
	}
	
	/**
	 * The setter accepts null without replacing it, so it can undo the empty-list default set by
	 * the full constructor.
	 */
	public void setKeyboards(ArrayList<Mdl_SpS_Keyboards> keyboards) {
		Keyboards = keyboards;
	}

	
	
	// ------------------ overrides for using this Model in Sets, LinkedLists, etc. ------------------
	
	@Override
	public int hashCode()
	{
		// The result is 31 plus the setting id. Changing any option leaves the hash unchanged.
		return (31 + Setting_id);
	}

	@Override
	public boolean equals(Object obj)
	{
		Mdl_SpS_User_Settings other;
	
		if(this == obj) return true;
		if(obj == null) return false;
		if(getClass() != obj.getClass()) return false;
		other = (Mdl_SpS_User_Settings) obj;
		// Only the ids are compared. Two snapshots of the same profile taken before and after an
		// edit still count as equal.
		if (Setting_id != other.Setting_id)
			return(false);
		return(true);
	}



}
