/*
 * Holds one key type as an integer id plus a display name, and defines identity by the id alone,
 * so hash-based and equality-based collections treat two instances with the same id as one entry.
 */
package biz.quamevo.model;

public class Mdl_SpS_Key_Types
{
	private	int		Key_Type_id;
	private	String	keyTypeName;

	public Mdl_SpS_Key_Types(int key_Type_id, String keyTypeName) {
		super();
		Key_Type_id = key_Type_id;
		this.keyTypeName = keyTypeName;
	}

	public Mdl_SpS_Key_Types() {
		super();
	}

	public int getKey_Type_id() {
		return Key_Type_id;
	}
	public void setKey_Type_id(int key_Type_id) {
		Key_Type_id = key_Type_id;
	}
	public String getKeyTypeName() {
		return keyTypeName;
	}
	public void setKeyTypeName(String keyTypeName) {
		this.keyTypeName = keyTypeName;
	}

	
	/*------------------------ override for using this Model in Sets, LinkedLists, etc. -----------------*/

	@Override
	public int hashCode()
	{
		// The result is 31 plus the id, so id 5 hashes to 36. The name is left out, which keeps
		// the hash consistent with equals.
		return (31 + Key_Type_id);
	}

	@Override
	public boolean equals(Object obj)
	{
		Mdl_SpS_Key_Types other;
	
		if(this == obj) return true;
		if(obj == null) return false;
		// An exact class match is required, so a subclass instance never equals this one, even
		// when the ids match.
		if(getClass() != obj.getClass()) return false;
		other = (Mdl_SpS_Key_Types) obj;
		if (Key_Type_id != other.Key_Type_id)
			return(false);
		return(true);
	}

}
