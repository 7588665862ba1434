/*
 * Describes one keyboard: its id, its type, its grid size in rows and columns, a sort order, its
 * languages, and its entry panels. The full constructor replaces null arguments with an empty type
 * object or empty lists. The no-arg constructor leaves every reference null, so code reading a
 * keyboard built that way must check for null. Identity rests on the keyboard id alone.
 */
package biz.quamevo.model;

import java.util.ArrayList;
import java.util.List;

public class Mdl_SpS_Keyboards
{
	private int Keyboard_id;
	private Mdl_SpS_Keyboard_Types	keyboardKeyboardType_id;
	private int keyboardRows;
	private int keyboardCols;
	private int keyboardOrder;
	
	// Languages of this keyboard
	private	List<Mdl_SpS_Languages>	Languages_per_Keyboard;
	
	/**
	 * This field is declared as ArrayList, while the language list uses the List interface, so its
	 * getter and setter expose the concrete type.
	 */
	private	ArrayList<Mdl_SpS_EntryPanels_per_Keyboard> EntryPanels_per_Keyboard;

	public Mdl_SpS_Keyboards(int keyboard_id,
					Mdl_SpS_Keyboard_Types keyboardType,
					int keyboardRows,
					int keyboardCols,
					int keyboardOrder,
					ArrayList<Mdl_SpS_Languages> languagesPerKeyboard,
					ArrayList<Mdl_SpS_EntryPanels_per_Keyboard> entryPanelsPerKeyboard) {
		super();
		Keyboard_id = keyboard_id;
		// A null type becomes a fresh type object with id 0 and a null name. Callers get an object
		// rather than null, but it matches no real type.
		keyboardKeyboardType_id = (keyboardType == null ? new Mdl_SpS_Keyboard_Types() : keyboardType) ;
		this.keyboardRows = keyboardRows;
		this.keyboardCols = keyboardCols;
		this.keyboardOrder = keyboardOrder;
		// The lists passed in are stored as given, not copied. Later changes the caller makes to
		// those lists show through this keyboard.
		Languages_per_Keyboard = (languagesPerKeyboard == null ? new ArrayList<>() : languagesPerKeyboard) ;
		EntryPanels_per_Keyboard = (entryPanelsPerKeyboard == null ? new ArrayList<>() : entryPanelsPerKeyboard) ;
	}

	/**
	 * This constructor sets no fields: both lists stay null, unlike the full constructor, and the
	 * numeric fields stay 0.
	 */
	public Mdl_SpS_Keyboards()
	{
		super();
	}

	
	public int getKeyboard_id() {
		return Keyboard_id;
	}
	
	public void setKeyboard_id(int keyboard_id) {
		Keyboard_id = keyboard_id;
	}
	
	public Mdl_SpS_Keyboard_Types getKeyboardKeyboardType_id() {
		return keyboardKeyboardType_id;
	}

	public void setKeyboardKeyboardType_id(Mdl_SpS_Keyboard_Types keyboardKeyboardType_id) {
		this.keyboardKeyboardType_id = keyboardKeyboardType_id;
	}

	public int getKeyboardRows() {
		return keyboardRows;
	}
	public void setKeyboardRows(int keyboardRows) {
		this.keyboardRows = keyboardRows;
	}
	public int getKeyboardCols() {
		return keyboardCols;
	}
	public void setKeyboardCols(int keyboardCols) {
		this.keyboardCols = keyboardCols;
	}
	public int getKeyboardOrder() {
		return keyboardOrder;
	}
	public void setKeyboardOrder(int keyboardOrder) {
		this.keyboardOrder = keyboardOrder;
	}
	
	/**
	 * The getter returns the stored list itself, so adding to the result changes this keyboard.
	 */
	public List<Mdl_SpS_Languages> getLanguages_per_Keyboard() {
		return Languages_per_Keyboard;
	}

	public void setLanguages_per_Keyboard(List<Mdl_SpS_Languages> languages_per_Keyboard) {
		Languages_per_Keyboard = languages_per_Keyboard;
	}

	public ArrayList<Mdl_SpS_EntryPanels_per_Keyboard> getEntryPanels_per_Keyboard() {
		return EntryPanels_per_Keyboard;
	}

	public void setEntryPanels_per_Keyboard(ArrayList<Mdl_SpS_EntryPanels_per_Keyboard> entryPanels_per_Keyboard) {
		EntryPanels_per_Keyboard = entryPanels_per_Keyboard;
	}

	// ------------------ override for using this Model in Sets, LinkedLists, etc. -------------------

	@Override
	public int hashCode()
	{
		// The result is 31 plus the keyboard id. Rows, columns, order, type and lists play no
		// part, so editing them never moves an instance within a hash set.
		return (31 + Keyboard_id);
	}

	@Override
	public boolean equals(Object obj)
	{
		Mdl_SpS_Keyboards other;
	
		if(this == obj) return true;
		if(obj == null) return false;
		if(getClass() != obj.getClass()) return false;
		other = (Mdl_SpS_Keyboards) obj;
		if (Keyboard_id != other.Keyboard_id)
			return(false);
		return(true);
	}
}
