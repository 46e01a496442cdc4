/*
 * Plain data holder for one hadith: an id, its Arabic, English and French text, and a separate
 * text field mHadit that no constructor sets.
 */
package en.hsh.fast;

public class HaditModel {
	/**
	 * Set only through setmHadit and independent of the three language fields.
	 */
	private String mHadit;

	int _id;
	String _arabicHadit;
	String _englishHadit;
	String _frenchHadit;

	// Constructors
	public HaditModel() {

	}

	// constructor
	public HaditModel(int id, String arabicHadit, String englishHadit,
			String frenchHadit) {
		this._id = id;

		this._arabicHadit = arabicHadit;
		this._englishHadit = englishHadit;
		this._frenchHadit = frenchHadit;
	}

	// constructor
	public HaditModel(String arabicHadit, String englishHadit,
			String frenchHadit) {
		this._arabicHadit = arabicHadit;
		this._englishHadit = englishHadit;
		this._frenchHadit = frenchHadit;
	}

	// getting ID
	public int get_id() {
		return this._id;
	}

	// setting id
	public void set_id(int id) {
		this._id = id;
	}

	public String get_arabicHadit() {
		return this._arabicHadit;
	}

	public void set_arabicHadit(String arabicHadit) {
		this._arabicHadit = arabicHadit;
	}

	public String get_englishHadit() {
		return this._englishHadit;
	}

	public void set_englishHadit(String englishHadit) {
		this._englishHadit = englishHadit;
	}

	public String get_frenchHadit() {
		return this._frenchHadit;
	}

	public void set_frenchHadit(String frenchHadit) {
		this._frenchHadit = frenchHadit;
	}

	public String getmHadit() {
		return this.mHadit;
	}

	public void setmHadit(String mHadit) {
		this.mHadit = mHadit;
	}
}
