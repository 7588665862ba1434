/*
 * Holds one key set as an integer id and a name. Two instances with equal ids are equal, whatever
 * their names.
 */
package biz.quamevo.model;

public class Mdl_SpS_Un_Keysets {
	private int Un_Keyset_id;
	private String unKeysetName;

	public Mdl_SpS_Un_Keysets(int un_Keyset_id, String unKeysetName) {
		super();
		Un_Keyset_id = un_Keyset_id;
		this.unKeysetName = unKeysetName;
	}

	public Mdl_SpS_Un_Keysets() {
		super();
	}
	
	public int getUn_Keyset_id()
	{
		return Un_Keyset_id;
	}
	public void setUn_Keyset_id(int un_Keyset_id)
	{
		Un_Keyset_id = un_Keyset_id;
	}
	public String getUnKeysetName()
	{
		return unKeysetName;
	}
	public void setUnKeysetName(String unKeysetName)
	{
		this.unKeysetName = unKeysetName;
	}
	
	
	/*------------------------ override for using this Model in Sets, LinkedLists, etc. -----------------*/

	@Override
	public int hashCode()
	{
		// The result is 31 plus the id; for example, id 7 gives 38. It agrees with equals, which
		// also compares only the id.
		return (31 + Un_Keyset_id);
	}

	@Override
	public boolean equals(Object obj)
	{
		Mdl_SpS_Un_Keysets other;
	
		if(this == obj) return true;
		if(obj == null) return false;
		if(getClass() != obj.getClass()) return false;
		other = (Mdl_SpS_Un_Keysets) obj;
		if (Un_Keyset_id != other.Un_Keyset_id)
			return(false);
		return(true);
	}

}
