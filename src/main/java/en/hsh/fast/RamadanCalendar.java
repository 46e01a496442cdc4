/*
 * Shows a month-long list of daily Sehar and Iftar times under a banner ad, with a menu that opens
 * the settings dialog. onCreate loads the ad, attaches EfficientAdapter to the ListView and
 * scrolls to today's row. In the adapter, row 0 is a header and row n is day n of the current
 * month: each row calls PT.getPrayerTimes with the stored location, time zone and method, shifts
 * the times by the stored per-prayer minute offsets in getTimeInMillis, and shows entries 0 and 4.
 * The AdView is looked up in onCreate and then resumed and destroyed by the later lifecycle
 * callbacks.
 */
package en.hsh.fast;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import en.hsh.fast.dialog.Settings;
import en.hsh.fast.dialog.SettingsDialog;
import en.hsh.fast.helper.PT;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class RamadanCalendar extends Activity {
	
	/**
	 * Copied from the adapter's static today and used directly as a list position, because row n
	 * shows day n.
	 */
	public int todayDate;
	
	private Activity mActivity;
	private Context mContext;
	
	private AdView mAdView;  // for Ad
	
	InterstitialAd interstitial;
	
	/**
	 * For each offset, adds offsets[i] minutes to time[i]: calSet returns exactly the milliseconds
	 * it was given, so mili[i] is offsets[i]*60000, and this is added to the time parsed as a time
	 * of day and formatted back as "HH:mm", which drops the seconds. Example: "04:30:15" with
	 * offset 2 gives 04:30 plus 120000 ms, shown as "04:32". time is overwritten in place and
	 * returned.
	 */
	@SuppressLint("SimpleDateFormat")
	private static String[] getTimeInMillis(String[] time,int[] offsets){
		
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("HH:mm");
        
        Date date = new Date();                        
		
		long mili[]=new long[6];
		
		long prayerMillis[]=new long[6];
		long newOldMilis[]=new long[6];
        
        Calendar calSet = Calendar.getInstance();
        
		for(int i=0;i<offsets.length;i++)
        {
			calSet.setTimeInMillis(offsets[i]*60*1000);
			mili[i]=calSet.getTimeInMillis();
			
			// If parsing fails, date keeps its previous value, which on the first pass is the
			// current instant.
			try {
	            date = df.parse(time[i]);
	        } catch (ParseException e) {
	            e.printStackTrace();
	        }
			
			prayerMillis[i] = date.getTime();       
			
			newOldMilis[i]=mili[i]+prayerMillis[i];
			
			calendar.setTimeInMillis(newOldMilis[i]);
			
			time[i] = df.format(calendar.getTime());
        }
		
		
		return time;
		
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_layout);
		
		mActivity = this;
		mContext = this;
		
		// Load Ads
		loadAds();
		
		ListView lv = (ListView) findViewById(R.id.listview);

		EfficientAdapter ea=new EfficientAdapter(this);
		lv.setAdapter(ea);

		todayDate=ea.today;
		
		// Row 0 is the header, so the position equal to today's day of month is today's row.
		lv.setSelection(todayDate);		

		}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Only the first press of Back finishes the activity; the event is still passed to super
	    // afterwards.
	    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
	        event.startTracking();
	        
	        finish();
	    }
	    return super.onKeyDown(keyCode, event);
	}
	
public boolean onCreateOptionsMenu(Menu menu)
{
menu.add(R.string.set_parametre);
return super.onCreateOptionsMenu(menu);
}
	/**
	 * Any selected item opens the settings dialog, because onCreateOptionsMenu adds only one
	 * entry.
	 */
	public boolean onOptionsItemSelected(MenuItem item)
{
//We have only one menu option
SettingsDialog sd=new SettingsDialog(mContext,mActivity);
sd.show();
return super.onOptionsItemSelected(item);
}
	
	/**
	 * Must run in onCreate before onResume and onDestroy, which both use mAdView.
	 */
	private void loadAds(){
		// Look up the AdView as a resource and load a request.
				    mAdView = (AdView) this.findViewById(R.id.adView);
				    mAdView.loadAd(new AdRequest.Builder().build());

	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		mAdView.resume();
		
		
	}
	@Override
	public void onPause(){
		super.onPause();
		
	}
	

	@Override
	protected void onDestroy() {
	
		super.onDestroy();
		mAdView.destroy();

	}

	/**
	 * Turns each list position into one calendar row, reading the settings and recomputing prayer
	 * times on every getView call instead of caching them.
	 */
	private static class EfficientAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private Context context;
		
		/**
		 * Static, so it is computed once when the class is first used and keeps that day of month
		 * for the life of the process, even after midnight.
		 */
		public static int today = Calendar.getInstance().get(Calendar.DATE);
		
		@SuppressLint("UseSparseArrays")
		private Map<Integer, String> dayOfWeek = new HashMap<Integer, String>();
		
		@SuppressLint("UseSparseArrays")
		public EfficientAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
			
			dayOfWeek.put(Calendar.MONDAY, "Mon");
			dayOfWeek.put(Calendar.TUESDAY, "Tue");
			dayOfWeek.put(Calendar.WEDNESDAY, "Wed");
			dayOfWeek.put(Calendar.THURSDAY, "Thur");
			dayOfWeek.put(Calendar.FRIDAY, "Fri");
			dayOfWeek.put(Calendar.SATURDAY, "Sat");
			dayOfWeek.put(Calendar.SUNDAY, "Sun");
			
			this.context = context;

		}

		/**
		 * Days in the current month plus one header row: a 30-day month gives positions 0 to 30.
		 */
		public int getCount() 						{	return Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH)+1;	}
		public Object getItem(int position) 		{	return position;							}
		public long getItemId(int position) 		{	return position;							}

		@SuppressLint("InflateParams")
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			// New rows are inflated once and their child views stored in a ViewHolder tag, so
			// recycled rows skip the findViewById lookups.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.calendar, null);

				
				holder = new ViewHolder();
				holder.background = (LinearLayout) convertView.findViewById(R.id.calBackground);
				holder.day = (TextView) convertView.findViewById(R.id.calDay);	
				holder.date = (TextView) convertView.findViewById(R.id.calDate);	
				holder.fajr = (TextView) convertView.findViewById(R.id.calFajr);
				holder.maghrib = (TextView) convertView.findViewById(R.id.calMaghrib);
				
				convertView.setTag(holder);
			} 
			else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			try {
				// default is listed first, but Java matches case 0 regardless of order, so only
				// position 0 draws the header.
				switch (position) {

				default:
					// For day
					
					Settings settings = Settings.getInstance(context);
					
					// Moves the current month's date to position, so the weekday, date text and
					// prayer times all refer to that day.
					Calendar now = Calendar.getInstance(); 
			    	
			    	now.set(Calendar.DATE, position);   
			    	 
			     	PrayerTime1[] prayertimes = PT.getPrayerTimes(now.get(Calendar.YEAR),
			    			now.get(Calendar.MONTH)+1,
			    			now.get(Calendar.DATE),
			    			settings.getLat(), settings.getLon(), settings.getGmt2(), settings.getDst(), settings.getMethod());	    	
			    	 
			    	 int offsets[]=settings.getOffset();		    
			    	 
			    	 String time1[]=new String [6];
			    	     		    	
			    	 time1[0]=prayertimes[0].getTime();		
			    	 time1[1]=prayertimes[1].getTime();
			    	 time1[2]=prayertimes[2].getTime();	    	 
			    	 time1[3]=prayertimes[3].getTime();
			    	 time1[4]=prayertimes[4].getTime();		
			    	 time1[5]=prayertimes[5].getTime();	
			    	 
			    		// The today highlight is set first and may be replaced by the fixed-day
			    		// backgrounds below; the last setBackgroundResource call wins.
			    		if(position == today) 
			    			holder.background.setBackgroundResource(R.drawable.today_color);
			    		else
			    			holder.background.setBackgroundResource(R.drawable.list_bg);
			    		
			    		if(position == 28 && (now.get(Calendar.MONTH)+1) == 6 && now.get(Calendar.YEAR) == 2014){
			    			holder.background.setBackgroundResource(R.drawable.before_ramadan);
				    	 }
			    		if(position == 29 && (now.get(Calendar.MONTH)+1) == 6 && now.get(Calendar.YEAR) == 2014){
			    			holder.background.setBackgroundResource(R.drawable.ramadan);
			    		} 
				    	 
			    		else if((position == 26 || position == 27) && (now.get(Calendar.MONTH)+1) == 7 && now.get(Calendar.YEAR) == 2014){
				    		 holder.background.setBackgroundResource(R.drawable.eid);
				    	 }
				    	 
				    	 holder.day.setText(dayOfWeek.get(now.get(Calendar.DAY_OF_WEEK)));
				    	 holder.day.setTextSize(12);
				    	 
				    	 // The day is padded to two digits but the month is not: position 5 in
				    	 // month 7 shows "05/7/" followed by the year.
				    	 holder.date.setText((position < 10 ? "0" : "") + position + "/" + (now.get(Calendar.MONTH)+1) + "/" + now.get(Calendar.YEAR));
				    	 holder.date.setTextSize(12);
				    	 
				    	 // Index 0 of the shifted times fills the Sehar column and index 4 fills
				    	 // the Iftar column; any exception in this block is caught below and the
				    	 // row is returned as far as it was filled.
				    	 String getTime[]=getTimeInMillis(time1, offsets);
				    	 
				    	 holder.fajr.setText(getTime[0]);		    	 
				    	 holder.fajr.setTextSize(12);
				    	 
				    	 holder.maghrib.setText(getTime[4]);
				    	 holder.maghrib.setTextSize(12);
				    	
				    	 
					break;
				case 0:
					
					holder.day.setText("Day");
					holder.day.setTextSize(17);
					
					holder.date.setText("Date");					
					holder.date.setTextSize(17);
					
					holder.fajr.setText("Sehar");
					holder.fajr.setTextSize(17);
					
					holder.maghrib.setText("Iftar");
					holder.maghrib.setTextSize(17);		
					
					break;
				}
			} catch (Exception e) {
			}

			return convertView;
		}

		static class ViewHolder {
			LinearLayout background;
			TextView day;
			TextView date;
			TextView fajr;
			TextView maghrib;	
		}
	}		
}
