/*
 * Holds one keyboard type as an integer id and a name, with equality and hashing taken from the id
 * only.
 */
package biz.quamevo.model;

public class Mdl_SpS_Keyboard_Types
{
	private	int		Keyboard_Type_id;
	private	String	keyboardTypeName;

	public Mdl_SpS_Keyboard_Types(int keyboard_Type_id, String keyboardTypeName) {
		super();
		Keyboard_Type_id = keyboard_Type_id;
		this.keyboardTypeName = keyboardTypeName;
	}

	public Mdl_SpS_Keyboard_Types() {
		super();
	}

	public int getKeyboard_Type_id() {
		return Keyboard_Type_id;
	}

	public void setKeyboard_Type_id(int keyboard_Type_id) {
		Keyboard_Type_id = keyboard_Type_id;
	}

	public String getKeyboardTypeName() {
		return keyboardTypeName;
	}

	public void setKeyboardTypeName(String keyboardTypeName) {
		this.keyboardTypeName = keyboardTypeName;
	}


	/*------------------------ override for using this Model in Sets, LinkedLists, etc. -----------------*/

	@Override
	public int hashCode()
	{
		// The result is 31 plus the id; for example, id 2 gives 33. The name is ignored, just as
		// it is in equals.
		return (31 + Keyboard_Type_id);
	}

	@Override
	public boolean equals(Object obj)
	{
		Mdl_SpS_Keyboard_Types other;
	
		if(this == obj) return true;
		if(obj == null) return false;
		// The check uses getClass instead of instanceof, so only objects of exactly this class can
		// be equal.
		if(getClass() != obj.getClass()) return false;
		other = (Mdl_SpS_Keyboard_Types) obj;
		if (Keyboard_Type_id != other.Keyboard_Type_id)
			return(false);
		return(true);
	}

}
