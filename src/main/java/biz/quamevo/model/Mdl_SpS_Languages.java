/*
 * Holds one language's numeric id, code and name, all three set once through the constructor.
 */
package biz.quamevo.model;

public class Mdl_SpS_Languages
{
	private	int		language_id;
	private	String	languageCode;
	private	String	languageName;

	public Mdl_SpS_Languages(int language_id, String languageCode, String languageName) {
		super();
		this.language_id = language_id;
		this.languageCode = languageCode;
		this.languageName = languageName;
	}

}
