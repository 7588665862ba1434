/*
 * Holds one stroke as an id and a name, with equality and hashing based on the id only.
 */
package biz.quamevo.model;

public class Mdl_SpS_Strokes {
	private int Stroke_id;
	private String strokeName;
	
	public Mdl_SpS_Strokes(int stroke_id, String strokeName) {
		super();
		Stroke_id = stroke_id;
		this.strokeName = strokeName;
	}

	public Mdl_SpS_Strokes() {
		super();
	}

	public int getStroke_id() {
		return Stroke_id;
	}

	public void setStroke_id(int stroke_id) {
		Stroke_id = stroke_id;
	}

	public String getStrokeName() {
		return strokeName;
	}

	public void setStrokeName(String strokeName) {
		this.strokeName = strokeName;
	}

	// Overrides for using this Model in Sets, LinkedLists, etc.
	@Override
	public int hashCode()
	{
		// The result is 31 plus the id, so id 3 hashes to 34, and the name is ignored.
		return (31 + Stroke_id);
	}

	@Override
	public boolean equals(Object obj)
	{
		Mdl_SpS_Strokes other;
	
		if(this == obj) return true;
		if(obj == null) return false;
		if(getClass() != obj.getClass()) return false;
		other = (Mdl_SpS_Strokes) obj;
		if (Stroke_id != other.Stroke_id)
			return(false);
		return(true);
	}
}
