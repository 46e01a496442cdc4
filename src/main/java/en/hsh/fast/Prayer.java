package en.hsh.fast;

/**
 * Prayer object.
 * */

public class Prayer {
	/**
	 * Public mutable fields. Each one is 0 until assigned.
	 */
	public int hour;
	public int minute;
	public int second;
	public int isExtreme;
}
