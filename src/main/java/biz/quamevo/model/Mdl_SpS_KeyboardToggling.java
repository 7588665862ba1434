/*
 * Records a toggle from one keyboard to another under its own integer id. Both ends hold whole
 * keyboard objects rather than numbers, despite the "_id" suffix on the field names. The no-arg
 * constructor leaves both ends null and the id at 0. Equality and hashing use only the toggle id,
 * so two toggles with the same id but different keyboards count as one entry in a set.
 */
package biz.quamevo.model;

public class Mdl_SpS_KeyboardToggling 
{
	private	int		KeyboardToggling_id;
	private	Mdl_SpS_Keyboards	keyboardTogglingKeyboardsFrom_id;
	private	Mdl_SpS_Keyboards	keyboardTogglingKeyboardsTo_id;
	
	public Mdl_SpS_KeyboardToggling(int keyboardToggling_id, Mdl_SpS_Keyboards keyboardTogglingKeyboardsFrom_id,
			Mdl_SpS_Keyboards keyboardTogglingKeyboardsTo_id)
	{
		super();
		KeyboardToggling_id = keyboardToggling_id;
		this.keyboardTogglingKeyboardsFrom_id = keyboardTogglingKeyboardsFrom_id;
		this.keyboardTogglingKeyboardsTo_id = keyboardTogglingKeyboardsTo_id;
	}

	public Mdl_SpS_KeyboardToggling()
	{
		super();
	}
	

	public int getKeyboardToggling_id() {
		return KeyboardToggling_id;
	}
	public void setKeyboardToggling_id(int keyboardToggling_id) {
		KeyboardToggling_id = keyboardToggling_id;
	}
	public Mdl_SpS_Keyboards getKeyboardTogglingKeyboardsFrom_id() {
		return keyboardTogglingKeyboardsFrom_id;
	}
	public void setKeyboardTogglingKeyboardsFrom_id(Mdl_SpS_Keyboards keyboardTogglingKeyboardsFrom_id) {
		this.keyboardTogglingKeyboardsFrom_id = keyboardTogglingKeyboardsFrom_id;
	}
	public Mdl_SpS_Keyboards getKeyboardTogglingKeyboardsTo_id() {
		return keyboardTogglingKeyboardsTo_id;
	}
	public void setKeyboardTogglingKeyboardsTo_id(Mdl_SpS_Keyboards keyboardTogglingKeyboardsTo_id) {
		this.keyboardTogglingKeyboardsTo_id = keyboardTogglingKeyboardsTo_id;
	}

	// --- override for use this Model in Sets, LinkedLists, etc.

	@Override
	public int hashCode()
	{
		// The result is 31 plus the id. Every instance left at the default id 0 hashes to 31 and
		// also compares equal to the others, so only one of them survives in a set.
		return (31 + KeyboardToggling_id);
	}

	@Override
	public boolean equals(Object obj)
	{
		Mdl_SpS_KeyboardToggling other;
	
		if(this == obj) return true;
		if(obj == null) return false;
		if(getClass() != obj.getClass()) return false;
		other = (Mdl_SpS_KeyboardToggling) obj;
		// Neither keyboard end is compared, which keeps equals in step with hashCode.
		if (KeyboardToggling_id != other.KeyboardToggling_id)
			return(false);
		return(true);
	}
}
