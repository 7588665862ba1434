/*
 * Rebuilds the keyboard configuration in memory from the database.
 * populate_Keyboards_From_User_Settings walks one cursor per user-settings row and, nested inside
 * it, cursors for languages, keyboard type, menus, menu keys, keyboards, entry panels and panel
 * keys, turning rows into Mdl_SpS_* objects. The finished graph lands in the static settings list,
 * which callers read afterwards. initialise has to run first because populate queries through the
 * static adapter it opens, and populate closes that adapter when it finishes. Per-key menus are
 * resolved by matching menu ids against the menus loaded for the same setting.
 */
package biz.quamevo.model;

import android.content.Context;
import android.database.Cursor;

import biz.quamevo.DB.AnyDBAdapter;

import java.util.ArrayList;

/**
 * Static holder: all state lives in the two static fields, so there is nothing to instantiate.
 */
public class Model {

	/**
	 * Set only by initialise and null until then, so calling populate before initialise fails on
	 * the first query.
	 */
	private static AnyDBAdapter myAdapter;
	/**
	 * Public and mutable; populate clears it and appends one entry per settings row, and a
	 * populate that finds no rows leaves it empty.
	 */
	public static ArrayList<Mdl_SpS_User_Settings> settings = new ArrayList<Mdl_SpS_User_Settings>();

	/**
	 * Replaces any earlier adapter with a new one and opens it; a second populate needs this again
	 * because populate closes the adapter at its end.
	 */
	public static void initialise(Context context) {
		myAdapter = new AnyDBAdapter(context);
		myAdapter.open();
	}

	/**
	 * Fills settings in one pass, opening and closing every cursor inside; column positions are
	 * fixed indexes into what the adapter's queries return, so changing a query's column order
	 * means changing the indexes here.
	 */
	public static void populate_Keyboards_From_User_Settings() {
		// fill the keyboards created with settings read from db
		settings.clear();
		// On an empty result, moveToFirst leaves the cursor after last, so the loop body never
		// runs and settings stays empty.
		Cursor crus = myAdapter.Select_User_Settings();
		crus.moveToFirst();
		// fill in settings
		while (!crus.isAfterLast()) {

			int setting_id = crus.getInt(0);
			String settingName = crus.getString(1);
			int settingKeyboardLanguage_id = crus.getInt(2);
			int settingMenuLanguage_id = crus.getInt(3);
			int settingHandedness = crus.getInt(4);
			// parseBoolean yields true only for the text "true" in any case; any other text,
			// including "1", or a NULL column gives false. The same rule holds for columns 6 and
			// 11.
			boolean settingLettersMenu = Boolean.parseBoolean(crus.getString(5));
			boolean settingNumbersMenu = Boolean.parseBoolean(crus.getString(6));
			int settingPointComma = crus.getInt(7);
			int settingKeySize = crus.getInt(8);
			int settingKeyboardPriority = crus.getInt(9);
			int settingStroke_id = crus.getInt(10);
			boolean settingProfiMode = Boolean.parseBoolean(crus.getString(11));
			int settingKeyboardType_id = crus.getInt(12);

			// fill in languages from keyboard DB
			int language_id_to_insert;
			String languageCode_to_insert;
			String languageName_to_insert;
			// The first row is read without checking that it exists; an id with no language row
			// makes getInt fail on the empty cursor.
			Cursor crKeyboardLang = myAdapter.Select_Language_by_ID(String.valueOf(settingKeyboardLanguage_id));
			crKeyboardLang.moveToFirst();
			language_id_to_insert = crKeyboardLang.getInt(0);
			languageCode_to_insert = crKeyboardLang.getString(1);
			languageName_to_insert = crKeyboardLang.getString(2);
			Mdl_SpS_Languages keyboardlanguage = new Mdl_SpS_Languages(
					language_id_to_insert,
					languageCode_to_insert,
					languageName_to_insert);
			crKeyboardLang.close();

			// fill in languages from menu language DB
			Cursor crMenuLang = myAdapter.Select_Language_by_ID(String.valueOf(settingMenuLanguage_id));
			crMenuLang.moveToFirst();
			language_id_to_insert = crMenuLang.getInt(0);
			// menulang keeps the menu language id for later: keys for both menus and entry panels
			// are fetched with it.
			int menulang = language_id_to_insert;
			languageCode_to_insert = crMenuLang.getString(1);
			languageName_to_insert = crMenuLang.getString(2);
			Mdl_SpS_Languages menulanguage = new Mdl_SpS_Languages(
					language_id_to_insert,
					languageCode_to_insert,
					languageName_to_insert);
			crMenuLang.close();

			// fill in keyboard type from DB
			int keyboardKeyboardType_id_to_insert;
			String keyboardKeyboardType_name_to_insert;
			// The keyboard type is read once per setting, and the same kbtype object is shared by
			// the setting and every keyboard built below.
			Cursor crType = myAdapter.Select_Keyboard_Type_by_ID(String.valueOf(settingKeyboardType_id));
			crType.moveToFirst();
			keyboardKeyboardType_id_to_insert = crType.getInt(0);
			keyboardKeyboardType_name_to_insert = crType.getString(1);
			Mdl_SpS_Keyboard_Types kbtype = new Mdl_SpS_Keyboard_Types(
					keyboardKeyboardType_id_to_insert,
					keyboardKeyboardType_name_to_insert);
			crType.close();

			// Keyboards are passed as null and attached at the end of this iteration through
			// setKeyboards; the object is added to settings first, so the list entry is the same
			// reference that later receives them.
			Mdl_SpS_User_Settings set = new Mdl_SpS_User_Settings(
					setting_id,
					settingName,
					keyboardlanguage,
					menulanguage,
					settingHandedness,
					settingLettersMenu,
					settingNumbersMenu,
					settingPointComma,
					settingKeySize,
					settingKeyboardPriority,
					settingStroke_id,
					settingProfiMode,
					kbtype,
					null);
			settings.add(set);
			// fill in menus with valid language
			ArrayList<Mdl_SpS_Menus> allMenus = new ArrayList<Mdl_SpS_Menus>();

			// Menu rows for this setting: column 3 is the menu id, column 4 its default-language
			// flag (parsed as "true" text), and column 5 the key group whose keys make up the
			// menu.
			Cursor crMenus = myAdapter.Select_Menus_From_User_Settings(String.valueOf(setting_id));
			crMenus.moveToFirst();
			while (!crMenus.isAfterLast()) { // DEF: MENUS
				int menuID = crMenus.getInt(3);
				boolean menuLangDefault = Boolean.parseBoolean(crMenus.getString(4));
				int menuGroupID = crMenus.getInt(5);
				Cursor crMenuKeyGroup = myAdapter.Select_KeyGroup_By_id(String.valueOf(menuGroupID));
				crMenuKeyGroup.moveToFirst();
				int keyboardMenuGroup_id_to_insert = crMenuKeyGroup.getInt(0);
				String keyboardMenuGroup_name_to_insert = crMenuKeyGroup.getString(1);
				// The key group starts with null key info; the menu keys are attached by
				// setKeyInfo after the key loop below.
				Mdl_SpS_KeyGroups menugroup = new Mdl_SpS_KeyGroups(
						keyboardMenuGroup_id_to_insert,
						keyboardMenuGroup_name_to_insert,
						null);
				crMenuKeyGroup.close();

				// fill in languages per menu
				Cursor crLanguagesPerMenu = myAdapter
						.Select_Languages_Per_Menu(String.valueOf(menuID));
				// Languages per menu
				ArrayList<Mdl_SpS_Languages> languagesPerMenu = new ArrayList<>();
				crLanguagesPerMenu.moveToFirst();
				while (!crLanguagesPerMenu.isAfterLast()) { // DEF: LANGUAGES
																										// PER MENU
					int mlanguages_id = crLanguagesPerMenu.getInt(3);
					String mlanguages_code = crLanguagesPerMenu.getString(4);
					String mlanguages_name = crLanguagesPerMenu.getString(5);
					languagesPerMenu.add(new Mdl_SpS_Languages(
							mlanguages_id,
							mlanguages_code,
							mlanguages_name));
					crLanguagesPerMenu.moveToNext();
				}
				crLanguagesPerMenu.close();

				// now keys per menu
				ArrayList<Mdl_SpS_KeyInfo> menuKeys = new ArrayList<Mdl_SpS_KeyInfo>();
				// Keys of the menu's key group are selected together with menulang, the menu
				// language id.
				Cursor crMenuKeys = myAdapter.Select_Keys_of_a_Keygroup(
						String.valueOf(keyboardMenuGroup_id_to_insert),
						String.valueOf(menulang));
				crMenuKeys.moveToFirst();
				while (!crMenuKeys.isAfterLast()) { // DEF: KEYS PER MENU

					int key_id = crMenuKeys.getInt(0);
					int key_code = crMenuKeys.getInt(1);
					String key_Label = crMenuKeys.getString(2);
					String key_Icon = crMenuKeys.getString(3);
					String key_name = crMenuKeys.getString(5);
					int key_type_id1 = crMenuKeys.getInt(7);
					String key_type_name = crMenuKeys.getString(8);

					// Keyinfo
					int _id = crMenuKeys.getInt(9);
					// Replace counts as true for "true" (through parseBoolean) or "1"; every other
					// flag below is true only for the exact text "1". Because equals is called on
					// the column text, these columns must not be NULL.
					boolean keyInfoReplace = Boolean.parseBoolean(crMenuKeys.getString(12));
					if (crMenuKeys.getString(12).equals("1")) {
						keyInfoReplace = true;
					}
					boolean keyInfoSAT;
					if (crMenuKeys.getString(13).equals("1")) {
						keyInfoSAT = true;
					} else {
						keyInfoSAT = false;
					}
					boolean keyInfoIsModifier;
					if (crMenuKeys.getString(14).equals("1")) {
						keyInfoIsModifier = true;
					} else {
						keyInfoIsModifier = false;
					}
					boolean keyInfoIsSticky;
					if (crMenuKeys.getString(15).equals("1")) {
						keyInfoIsSticky = true;
					} else {
						keyInfoIsSticky = false;
					}
					boolean keyInfoIsRepeatable;
					if (crMenuKeys.getString(16).equals("1")) {
						keyInfoIsRepeatable = true;
					} else {
						keyInfoIsRepeatable = false;
					}
					String keyInfoWidth = crMenuKeys.getString(17);
					String keyInfoEdge = crMenuKeys.getString(18);
					int KeyInfoPosX = crMenuKeys.getInt(19);
					int KeyInfoPosY = crMenuKeys.getInt(20);
					boolean keyInfoIsKeyboardToggler;
					if (crMenuKeys.getString(21).equals("1")) {
						keyInfoIsKeyboardToggler = true;
					} else {
						keyInfoIsKeyboardToggler = false;
					}
					// Columns 24 and 25 give the keyset, and column 27 gives the id of the menu
					// this key opens.
					int un_keyset_id = crMenuKeys.getInt(24);
					String un_keyset_name = crMenuKeys.getString(25);
					int menu_per_key_menu_id = crMenuKeys.getInt(27);

					boolean popupHasHandedness;
					if (crMenuKeys.getString(28).equals("1")) {
						popupHasHandedness = true;
					} else {
						popupHasHandedness = false;
					}

					boolean popupHasTopRowHandedness;
					if (crMenuKeys.getString(29).equals("1")) {
						popupHasTopRowHandedness = true;
					} else {
						popupHasTopRowHandedness = false;
					}

					boolean popupMiddleKeyInvisible;
					if (crMenuKeys.getString(30).equals("1")) {
						popupMiddleKeyInvisible = true;
					} else {
						popupMiddleKeyInvisible = false;
					}

					boolean popupShowLabelNotIcon;
					if (crMenuKeys.getString(31).equals("1")) {
						popupShowLabelNotIcon = true;
					} else {
						popupShowLabelNotIcon = false;
					}

					boolean noPopupInPortrait;
					if (crMenuKeys.getString(32).equals("1")) {
						noPopupInPortrait = true;
					} else {
						noPopupInPortrait = false;
					}

					boolean noPopupInLandscape;
					if (crMenuKeys.getString(33).equals("1")) {
						noPopupInLandscape = true;
					} else {
						noPopupInLandscape = false;
					}

					boolean noPrimaryPopupInPortrait;
					if (crMenuKeys.getString(34).equals("1")) {
						noPrimaryPopupInPortrait = true;
					} else {
						noPrimaryPopupInPortrait = false;
					}

					boolean noPrimaryPopupInLandscape;
					if (crMenuKeys.getString(35).equals("1")) {
						noPrimaryPopupInLandscape = true;
					} else {
						noPrimaryPopupInLandscape = false;
					}

					Mdl_SpS_Key_Types type = new Mdl_SpS_Key_Types(
							key_type_id1,
							key_type_name);

					Mdl_SpS_Un_Keysets keySet = new Mdl_SpS_Un_Keysets(
							un_keyset_id,
							un_keyset_name);

					// The per-key menu is null here because not all menus of the setting exist
					// yet; the linking loop after the menu loop fills it in, while
					// menu_per_key_menu_id keeps the target id.
					Mdl_SpS_Keys key = new Mdl_SpS_Keys(
							key_id,
							key_code,
							key_Label,
							key_Icon,
							type,
							key_name,
							keySet,
							null,
							menu_per_key_menu_id);
					// The key group passed is the menu's own group object, so the key info and the
					// menu share it; the trailing three arguments stay null for menu keys.
					Mdl_SpS_KeyInfo menuKeyInfo = new Mdl_SpS_KeyInfo(
							_id,
							key,
							menugroup,
							keyInfoReplace,
							keyInfoSAT,
							keyInfoIsModifier,
							keyInfoIsSticky,
							keyInfoIsRepeatable,
							keyInfoWidth,
							keyInfoEdge,
							KeyInfoPosX,
							KeyInfoPosY,
							keyInfoIsKeyboardToggler,
							popupHasHandedness,
							popupHasTopRowHandedness,
							popupMiddleKeyInvisible,
							popupShowLabelNotIcon,
							noPopupInPortrait,
							noPopupInLandscape,
							noPrimaryPopupInPortrait,
							noPrimaryPopupInLandscape,
							null,
							null,
							null);
					menuKeys.add(menuKeyInfo);
					crMenuKeys.moveToNext();
				} // DEF: all keys per menu loaded
					// Close key cursor
				crMenuKeys.close();
				// Attaching the list after the loop gives menugroup its complete key list, and the
				// Mdl_SpS_Menus built next wraps this same group.
				menugroup.setKeyInfo(menuKeys);
				// now create menu with populated keys and languages
				Mdl_SpS_Menus menu = new Mdl_SpS_Menus(
						menuID,
						menugroup,
						menuLangDefault,
						languagesPerMenu);
				allMenus.add(menu);
				crMenus.moveToNext();
			} // DEF: MENUS
			crMenus.close();

			// If key has per key menu, set it under Mdl_SpS_Keys
			for (Mdl_SpS_Menus mn : allMenus) {
				for (Mdl_SpS_KeyInfo keyInfoMenu : mn.getMenuKeyGroupName_id().getKeyInfo()) {
					int keyMenuId = keyInfoMenu.getKeyInfoKey_id().getMenu_per_key_menu_id();
					if (mn.getMenu_id() == keyMenuId) {
						keyInfoMenu.getKeyInfoKey_id().setMenu_per_Key(mn);
					} else {
						// This is a linear search over allMenus for each key, so the cost grows
						// with menus times keys; break keeps the first match when ids repeat.
						for (Mdl_SpS_Menus mn_search : allMenus) {
							if (mn_search.getMenu_id() == keyMenuId) {
								keyInfoMenu.getKeyInfoKey_id().setMenu_per_Key(mn_search);
								break;
							} // found it
						}
					}
				}
			}

			ArrayList<Mdl_SpS_Keyboards> keyboards = new ArrayList<>();

			// Keyboard rows for this setting: columns 6, 8, 9 and 10 hold the id, rows, columns
			// and order.
			Cursor cr = myAdapter.Select_Keyboards_From_User_Settings(String.valueOf(setting_id));
			cr.moveToFirst();

			// fill in the keyboards in this setting
			while (!cr.isAfterLast()) { // DEF: KEYBOARDS
				int keyboard_id = cr.getInt(6);
				int keyboardRows = cr.getInt(8);
				int keyboardCols = cr.getInt(9);
				int keyboardOrder = cr.getInt(10);

				// Languages per keyboard
				Cursor crLanguagesPerKeyBoard = myAdapter.Select_Languages_Per_Keyboard(String.valueOf(keyboard_id));
				// Languages per keyboard
				ArrayList<Mdl_SpS_Languages> languagesPerKeyboard = new ArrayList<>();
				crLanguagesPerKeyBoard.moveToFirst();
				// Languages per keyboard come from columns 3 to 5; an empty result gives the
				// keyboard an empty list, not null.
				while (!crLanguagesPerKeyBoard.isAfterLast()) {
					// DEF: LANGUAGES PER KEYBOARD
					int languages_id = crLanguagesPerKeyBoard.getInt(3);
					String languages_code = crLanguagesPerKeyBoard.getString(4);
					String languages_name = crLanguagesPerKeyBoard.getString(5);
					languagesPerKeyboard.add(new Mdl_SpS_Languages(
							languages_id,
							languages_code,
							languages_name));
					crLanguagesPerKeyBoard.moveToNext();
				} // DEF: LANGUAGES PER KEYBOARD
				crLanguagesPerKeyBoard.close();
				// Create keyboard kbrd_
				Mdl_SpS_Keyboards kbrd = new Mdl_SpS_Keyboards(
						keyboard_id,
						kbtype,
						keyboardRows,
						keyboardCols,
						keyboardOrder,
						languagesPerKeyboard,
						null);
				// Make arraylist of entry panels

				Cursor crEntryPanels = myAdapter.Select_EntryPanels_of_a_Keyboard(String.valueOf(kbrd.getKeyboard_id()));
				// Entry Panels per keyboard
				ArrayList<Mdl_SpS_EntryPanels_per_Keyboard> entryPanelsPerKeyboard = new ArrayList<>();
				// The keyboard built above starts with null entry panels; the list built in this
				// loop is attached by setEntryPanels_per_Keyboard once all panels are read.
				crEntryPanels.moveToFirst();
				while (!crEntryPanels.isAfterLast()) { // DEF: ENTRY PANELS PER
																								// KEYBOARD

					int entryPanelID = crEntryPanels.getInt(0);
					// entry_panel_group_id
					int entryPanelKeyGroupNameID = crEntryPanels.getInt(1);
					String entryPanelName = crEntryPanels.getString(2);
					// The rectangular and active flags (columns 3 and 7) use parseBoolean, so only
					// "true" text counts, unlike the key flags, which expect "1".
					boolean entryPanelIsRectangular = Boolean.parseBoolean(crEntryPanels.getString(3));

					int entryPanelPerKeyboardID = crEntryPanels.getInt(4);
					boolean entryPanelPerKeyboardActive = Boolean.parseBoolean(crEntryPanels.getString(7));
					int entryPanelPerKeyboardPosX = crEntryPanels.getInt(8);
					int entryPanelPerKeyboardPosY = crEntryPanels.getInt(9);
					Cursor crKeyGroup = myAdapter.Select_KeyGroup_By_id(String.valueOf(entryPanelKeyGroupNameID));
					crKeyGroup.moveToFirst();
					int keyboardGroup_id_to_insert = crKeyGroup.getInt(0);
					String keyboardGroup_name_to_insert = crKeyGroup.getString(1);
					Mdl_SpS_KeyGroups group = new Mdl_SpS_KeyGroups(
							keyboardGroup_id_to_insert,
							keyboardGroup_name_to_insert, 
							null);
					crKeyGroup.close();

					Mdl_SpS_EntryPanels panel = new Mdl_SpS_EntryPanels(
							entryPanelID,
							group,
							entryPanelName,
							entryPanelIsRectangular);

					// panelPerKey is handed to every key info of this panel, so keys can reach
					// their panel placement.
					Mdl_SpS_EntryPanels_per_Keyboard panelPerKey = new Mdl_SpS_EntryPanels_per_Keyboard(
							entryPanelPerKeyboardID,
							panel,
							entryPanelPerKeyboardActive,
							entryPanelPerKeyboardPosX,
							entryPanelPerKeyboardPosY);

					// populate the entry panel group
					Cursor crKeys = myAdapter.Select_Keys_of_a_Keygroup(
							String.valueOf(keyboardGroup_id_to_insert),
							String.valueOf(menulang));

					// Panel keys are read with menulang, the menu language id, just as the menu
					// keys are.
					ArrayList<Mdl_SpS_KeyInfo> allKeys = new ArrayList<Mdl_SpS_KeyInfo>();
					crKeys.moveToFirst();
					while (!crKeys.isAfterLast()) { // DEF: KEYS PER KEYBOARD
																					// insert the keys into
																					// allKeys
						int key_id = crKeys.getInt(0);
						int key_code = crKeys.getInt(1);
						String key_Label = crKeys.getString(2);
						String key_Icon = crKeys.getString(3);
						String key_name = crKeys.getString(5);
						int key_type_id1 = crKeys.getInt(7);
						String key_type_name = crKeys.getString(8);

						// Keyinfo
						int _id = crKeys.getInt(9);
						boolean keyInfoReplace;
						if (crKeys.getString(12).equals("1")) {
							keyInfoReplace = true;
						} else {
							keyInfoReplace = false;
						}
						boolean keyInfoSAT;
						if (crKeys.getString(13).equals("1")) {
							keyInfoSAT = true;
						} else {
							keyInfoSAT = false;
						}
						boolean keyInfoIsModifier;
						if (crKeys.getString(14).equals("1")) {
							keyInfoIsModifier = true;
						} else {
							keyInfoIsModifier = false;
						}
						boolean keyInfoIsSticky;
						if (crKeys.getString(15).equals("1")) {
							keyInfoIsSticky = true;
						} else {
							keyInfoIsSticky = false;
						}
						boolean keyInfoIsRepeatable;
						if (crKeys.getString(16).equals("1")) {
							keyInfoIsRepeatable = true;
						} else {
							keyInfoIsRepeatable = false;
						}
						String keyInfoWidth = crKeys.getString(17);
						String keyInfoEdge = crKeys.getString(18);
						int KeyInfoPosX = crKeys.getInt(19);
						int KeyInfoPosY = crKeys.getInt(20);
						boolean keyInfoIsKeyboardToggler;
						if (crKeys.getString(21).equals("1")) {
							keyInfoIsKeyboardToggler = true;
						} else {
							keyInfoIsKeyboardToggler = false;
						}
						int un_keyset_id = crKeys.getInt(24);
						String un_keyset_name = crKeys.getString(25);
						int menu_per_key_menu_id = crKeys.getInt(27);

						boolean popupHasHandedness;
						if (crKeys.getString(28).equals("1")) {
							popupHasHandedness = true;
						} else {
							popupHasHandedness = false;
						}
						boolean popupHasTopRowHandedness;
						if (crKeys.getString(29).equals("1")) {
							popupHasTopRowHandedness = true;
						} else {
							popupHasTopRowHandedness = false;
						}
						boolean popupMiddleKeyInvisible;
						if (crKeys.getString(30).equals("1")) {
							popupMiddleKeyInvisible = true;
						} else {
							popupMiddleKeyInvisible = false;
						}

						boolean popupShowLabelNotIcon;
						if (crKeys.getString(31).equals("1")) {
							popupShowLabelNotIcon = true;
						} else {
							popupShowLabelNotIcon = false;
						}

						boolean noPopupInPortrait;
						if (crKeys.getString(32).equals("1")) {
							noPopupInPortrait = true;
						} else {
							noPopupInPortrait = false;
						}

						boolean noPopupInLandscape;
						if (crKeys.getString(33).equals("1")) {
							noPopupInLandscape = true;
						} else {
							noPopupInLandscape = false;
						}

						boolean noPrimaryPopupInPortrait;
						if (crKeys.getString(34).equals("1")) {
							noPrimaryPopupInPortrait = true;
						} else {
							noPrimaryPopupInPortrait = false;
						}

						boolean noPrimaryPopupInLandscape;
						if (crKeys.getString(35).equals("1")) {
							noPrimaryPopupInLandscape = true;
						} else {
							noPrimaryPopupInLandscape = false;
						}

						Mdl_SpS_Key_Types type = new Mdl_SpS_Key_Types(
								key_type_id1,
								key_type_name);

						Mdl_SpS_Un_Keysets keySet = new Mdl_SpS_Un_Keysets(
								un_keyset_id,
								un_keyset_name);

						// Unlike menu keys, panel keys resolve their per-key menu at once, since
						// allMenus is complete by now; the first menu with a matching id wins, and
						// no match leaves keyMenu null.
						Mdl_SpS_Menus keyMenu = null;
						for (Mdl_SpS_Menus mn : allMenus) {
							if (mn.getMenu_id() == menu_per_key_menu_id) {
								keyMenu = mn;
								break;
							}
						}

						Mdl_SpS_Keys key = new Mdl_SpS_Keys(
								key_id,
								key_code,
								key_Label,
								key_Icon,
								type,
								key_name,
								keySet,
								keyMenu,
								menu_per_key_menu_id);

						// The key group argument is taken back out of panelPerKey's entry panel
						// instead of using group directly; the last argument links the key info to
						// its panel placement.
						Mdl_SpS_KeyInfo keyInfo = new Mdl_SpS_KeyInfo(
								_id,
								key,
								panelPerKey.getEntryPanelPerKeyboardEntryPanel_id().getEntryPanelKeyGroup(),
								keyInfoReplace,
								keyInfoSAT,
								keyInfoIsModifier,
								keyInfoIsSticky,
								keyInfoIsRepeatable,
								keyInfoWidth,
								keyInfoEdge,
								KeyInfoPosX,
								KeyInfoPosY,
								keyInfoIsKeyboardToggler,
								popupHasHandedness,
								popupHasTopRowHandedness,
								popupMiddleKeyInvisible,
								popupShowLabelNotIcon,
								noPopupInPortrait,
								noPopupInLandscape,
								noPrimaryPopupInPortrait,
								noPrimaryPopupInLandscape,
								null, null, panelPerKey);
						allKeys.add(keyInfo);
						crKeys.moveToNext();
					} // DEF: KEYS PER KEYBOARD
					crKeys.close();

					// fill the entry panel group with allKeys
					group.setKeyInfo(allKeys);
					// group receives allKeys just before this add, so the panel already carries
					// its full key list when it joins the keyboard.
					entryPanelsPerKeyboard.add(panelPerKey);
					crEntryPanels.moveToNext();
				} // DEF: ENTRY PANELS PER KEYBOARD
				crEntryPanels.close();

				kbrd.setEntryPanels_per_Keyboard(entryPanelsPerKeyboard);
				keyboards.add(kbrd);
				cr.moveToNext();
			} // DEF: KEYBOARDS
			cr.close();
			// Setting the keyboards here completes the object already stored in settings.
			set.setKeyboards(keyboards);
			crus.moveToNext();
		} // DEF: USER SETTINGS
		// The outer cursor is closed only after all rows are consumed; each nested cursor was
		// closed as its own loop ended.
		crus.close();
		// The adapter is closed here, so any later query, including another populate, needs
		// initialise to open a new adapter.
		myAdapter.close();
	}
}
