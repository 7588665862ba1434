/*
 * Represents one key, with an id, a numeric code, a label, an icon, a name, its key type, its key
 * set, and an optional menu. The menu is held twice, as an object and as a separate integer id.
 * Nothing in the class keeps those two in step, so whoever builds or changes a key must set both.
 * Equality and hashing use the key id alone.
 */
package biz.quamevo.model;

public class Mdl_SpS_Keys {
	private int Key_id;
	private int keyCode;
	private String keyLabel;
	private String keyIcon;
	private Mdl_SpS_Key_Types keyType_id;
	private String keyName;
	private Mdl_SpS_Un_Keysets keyUnKeyset_id;
	private Mdl_SpS_Menus menu_per_Key;
	/**
	 * This menu id is stored separately from menu_per_Key. Setting one leaves the other unchanged.
	 */
	private int Menu_per_key_menu_id;
										
												
	/**
	 * Every reference argument is stored as given, with no null replacement. The type, key set and
	 * menu may therefore be null.
	 */
	public Mdl_SpS_Keys(int key_id, int keyCode, String keyLabel, String keyIcon,
			Mdl_SpS_Key_Types keyType_id, String keyName, Mdl_SpS_Un_Keysets keyUnKeyset_id,
			Mdl_SpS_Menus menu_per_Key, int menu_per_key_menu_id) {
		super();
		Key_id = key_id;
		this.keyCode = keyCode;
		this.keyLabel = keyLabel;
		this.keyIcon = keyIcon;
		this.keyType_id = keyType_id;
		this.keyName = keyName;
		this.keyUnKeyset_id = keyUnKeyset_id;
		this.menu_per_Key = menu_per_Key;
		this.Menu_per_key_menu_id = menu_per_key_menu_id;
	}

	public Mdl_SpS_Keys() {
		super();
	}

	public int getKey_id() {
		return Key_id;
	}

	public void setKey_id(int key_id) {
		Key_id = key_id;
	}

	public int getKeyCode() {
		return keyCode;
	}

	public void setKeyCode(int keyCode) {
		this.keyCode = keyCode;
	}

	public String getKeyLabel() {
		return keyLabel;
	}

	public void setKeyLabel(String keyLabel) {
		this.keyLabel = keyLabel;
	}

	public String getKeyIcon() {
		return keyIcon;
	}

	public void setKeyIcon(String keyIcon) {
		this.keyIcon = keyIcon;
	}

	public Mdl_SpS_Key_Types getKeyType_id() {
		return keyType_id;
	}

	public void setKeyType_id(Mdl_SpS_Key_Types keyType_id) {
		this.keyType_id = keyType_id;
	}

	public String getKeyName() {
		return keyName;
	}

	public void setKeyName(String keyName) {
		this.keyName = keyName;
	}

	public Mdl_SpS_Un_Keysets getKeyUnKeyset_id() {
		return keyUnKeyset_id;
	}

	public void setKeyUnKeyset_id(Mdl_SpS_Un_Keysets keyUnKeyset_id) {
		this.keyUnKeyset_id = keyUnKeyset_id;
	}

	public Mdl_SpS_Menus getMenu_per_Key() {
		return menu_per_Key;
	}

	public void setMenu_per_Key(Mdl_SpS_Menus menu_per_Key) {
		this.menu_per_Key = menu_per_Key;
	}

	public int getMenu_per_key_menu_id() {
		return Menu_per_key_menu_id;
	}

	public void setMenu_per_key_menu_id(int menu_per_key_menu_id) {
		Menu_per_key_menu_id = menu_per_key_menu_id;
	}
	
	
	/*------------------------ override for using this Model in Sets, LinkedLists, etc. -----------------*/
	
	@Override
	public int hashCode()
	{
		// The result is 31 plus the key id; for example, id 10 gives 41. Label, code and the other
		// fields are ignored, as they are in equals.
		return (31 + Key_id);
	}

	@Override
	public boolean equals(Object obj)
	{
		Mdl_SpS_Keys other;
	
		if(this == obj) return true;
		if(obj == null) return false;
		if(getClass() != obj.getClass()) return false;
		other = (Mdl_SpS_Keys) obj;
		if (Key_id != other.Key_id)
			return(false);
		return(true);
	}
}
