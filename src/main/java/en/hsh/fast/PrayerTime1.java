/*
 * Holds one prayer time as separate fields set once by the constructor, with the month kept
 * one-based (1 to 12), and turns it into Calendar objects, colon-separated strings built with
 * Utils.int2str, or a before-now test against the device clock; every Calendar conversion or
 * comparison shifts the month by one.
 */
package en.hsh.fast;

import en.hsh.fast.helper.Utils;

import java.util.Calendar;

public class PrayerTime1 {//a class for storing the prayer-time and providing easy access to its elements
	private int year;
	private int month;
	private int day;
	private int hour;
	private int minute;
	private int second;





	public PrayerTime1(int year, int month, int day, int hour, int minute, int second) {//constructor to initialize fields
		this.year = year;
		this.month = month;
		this.day = day;
		this.hour = hour;
		this.minute = minute;
		this.second = second;
	}
	public int getDay() {//getter for field day
		return day;
	}

	public int getHour() {//getter for field hour
		return hour;
	}

	public int getMinute() {//return minutes of prayer-time
		return minute;
	}

	public int getMonth() {//getter for field month
		return month;
	}

	public int getSecond() {//getter for field second
		return second;
	}

	public int getYear() {//getter for field year
		return year;
	}
	
	/**
	 * Starts from the current instant and overwrites the date and time fields, so the milliseconds
	 * come from the clock at the call; month - 1 maps the stored month onto Calendar's zero-based
	 * months.
	 */
	@SuppressWarnings("deprecation")
	public Calendar getCalendar() {// returns the prayer time
		Calendar pt = Calendar.getInstance();
		pt.set(Calendar.YEAR, year);
		pt.set(Calendar.MONTH, month - 1);
		pt.set(Calendar.DATE, day);
		pt.set(Calendar.HOUR_OF_DAY, hour);
		pt.set(Calendar.MINUTE, minute);
		pt.set(Calendar.SECOND, second);

		return pt;
	}
	
	/**
	 * Same as getCalendar, but the stored second is ignored and seconds and milliseconds are
	 * zeroed, so two results for the same minute compare equal.
	 */
	@SuppressWarnings("deprecation")
	public Calendar getCalendar2() {// returns the prayer time
		Calendar pt = Calendar.getInstance();
		pt.set(Calendar.YEAR, year);
		pt.set(Calendar.MONTH, month - 1);
		pt.set(Calendar.DATE, day);
		pt.set(Calendar.HOUR_OF_DAY, hour);
		pt.set(Calendar.MINUTE, minute);
		pt.set(Calendar.SECOND, 0);
		pt.set(Calendar.MILLISECOND, 0);

		return pt;
	}
	
	/**
	 * Hour, minute and second each go through Utils.int2str and are joined with colons; getTime2
	 * leaves out the seconds.
	 */
	public String getTime() {//it returns a string with prayer-time in the format [hr:min:sec]
		String pt;
		pt=""+Utils.int2str(getHour())+":"+Utils.int2str(getMinute())+":"+Utils.int2str(getSecond());
		return pt;
	}
	
	public String getTime2() {//it returns a string with prayer-time in the format [hr:min]
		String pt;
		pt=""+Utils.int2str(getHour())+":"+Utils.int2str(getMinute());
		return pt;
	}

	//-------------------- Helper Functions ----------------------

	public boolean beforeNow(){ //it checks if the prayer-time is before now or not
		// Compares year, month, day, hour, minute and second in turn and decides at the first
		// field that differs; Calendar.MONTH is zero-based, hence the +1. Example: stored hour 14
		// and current hour 15 on the same day gives true at the hour check. An exact match down to
		// the second gives false.
		boolean past = false;//it's false by default
		Calendar now = Calendar.getInstance();//get Now
		if(now.get(Calendar.YEAR)!=year) past = now.get(Calendar.YEAR)>year;
		else{
			if(now.get(Calendar.MONTH)+1!=month) past = now.get(Calendar.MONTH)+1>month;
			else{
				if(now.get(Calendar.DATE)!=day) past = now.get(Calendar.DATE)>day;
				else {
					if(now.get(Calendar.HOUR_OF_DAY)!=hour) past = now.get(Calendar.HOUR_OF_DAY)>hour;
					else {
						if(now.get(Calendar.MINUTE)!=minute) past = now.get(Calendar.MINUTE)>minute;
						else {
							if(now.get(Calendar.SECOND)>second) past = true;
						}
					}
				}
			}
		}
		return past;
	}

}
