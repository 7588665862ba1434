/*
 * Holds one menu: its id, the key group it belongs to, a flag for whether it is the default for
 * its language, and its list of languages. The language list is stored exactly as passed, and may
 * be null from either constructor. Identity comes from the menu id alone.
 */
package biz.quamevo.model;

import java.util.ArrayList;

public class Mdl_SpS_Menus {
	private int Menu_id;
	private Mdl_SpS_KeyGroups menuKeyGroupName_id;
	private boolean menuIsLanguageDefault;

	private ArrayList<Mdl_SpS_Languages> Languages_per_Menu;
	
	
	public Mdl_SpS_Menus(int menu_id, Mdl_SpS_KeyGroups menuKeyGroupName_id, boolean menuIsLanguageDefault,
			ArrayList<Mdl_SpS_Languages> languages_per_Menu) {
		super();
		Menu_id = menu_id;
		this.menuKeyGroupName_id = menuKeyGroupName_id;
		this.menuIsLanguageDefault = menuIsLanguageDefault;
		// Unlike the keyboard and settings models, a null list is not replaced with an empty one
		// here. Callers of getLanguages_per_Menu must handle null.
		Languages_per_Menu = languages_per_Menu;
	}

	public Mdl_SpS_Menus() {
		super();
	}

	public int getMenu_id() {
		return Menu_id;
	}

	public void setMenu_id(int menu_id) {
		Menu_id = menu_id;
	}

	public Mdl_SpS_KeyGroups getMenuKeyGroupName_id() {
		return menuKeyGroupName_id;
	}

	public void setMenuKeyGroupName_id(Mdl_SpS_KeyGroups menuKeyGroupName_id) {
		this.menuKeyGroupName_id = menuKeyGroupName_id;
	}

	public boolean isMenuIsLanguageDefault() {
		return menuIsLanguageDefault;
	}

	public void setMenuIsLanguageDefault(boolean menuIsLanguageDefault) {
		this.menuIsLanguageDefault = menuIsLanguageDefault;
	}

	public ArrayList<Mdl_SpS_Languages> getLanguages_per_Menu() {
		return Languages_per_Menu;
	}

	public void setLanguages_per_Menu(ArrayList<Mdl_SpS_Languages> languages_per_Menu) {
		Languages_per_Menu = languages_per_Menu;
	}

	
	
	// Overrides for using this Model in Sets, LinkedLists, etc.

	@Override
	public int hashCode()
	{
		// The result is 31 plus the menu id. The language-default flag and the list do not affect
		// it.
		return (31 + Menu_id);
	}

	@Override
	public boolean equals(Object obj)
	{
		Mdl_SpS_Menus other;
	
		if(this == obj) return true;
		if(obj == null) return false;
		if(getClass() != obj.getClass()) return false;
		other = (Mdl_SpS_Menus) obj;
		if (Menu_id != other.Menu_id)
			return(false);
		return(true);
	}


}
