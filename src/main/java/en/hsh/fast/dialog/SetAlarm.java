/*
 * Activity that schedules a Sehar or Iftaar alarm from today's prayer times and keeps the user's
 * choices in the AlarmTime shared preferences. onCreate wires the views and starts a background
 * thread whose ptime call offsets the prayer times, picks the next target moment, and may move
 * calSet to tomorrow. updateDisplay joins that thread, then registers a daily repeating
 * AlarmReceiver broadcast and, if notifications are on, a one-shot DialogReciever broadcast for
 * the same moment. Checkbox, ringtone and length changes go into one SharedPreferences editor that
 * is committed only in onPause.
 */
package en.hsh.fast.dialog;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import en.hsh.fast.AlarmReceiver;
import en.hsh.fast.DialogReciever;
import en.hsh.fast.PrayerTime1;
import en.hsh.fast.R;
import en.hsh.fast.helper.PT;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SetAlarm extends Activity{
	
	private Calendar date;
	private TextView display;
	private CheckBox enabled;
	private CheckBox notification;
	private Button ring;
	private EditText length;
	private AlarmManager alarmManager;
	private PendingIntent pendingIntent;
	private Intent alarmIntent;
	private SharedPreferences settingsShared;
	/**
	 * Name of the preferences file holding enabled, notification, length, ringtone, hours, minutes
	 * and Seconds.
	 */
	public final static String PREFS_NAME="AlarmTime";
	private SharedPreferences.Editor settingsEditor;
	/**
	 * Request code for the repeating AlarmReceiver broadcast.
	 */
	public final static int ALARM=1;
	/**
	 * Request code for the ringtone picker, matched in onActivityResult.
	 */
	public final static int SET_RINGTONE=255;
	/**
	 * calSet is the alarm's calendar day, cloned from now in onCreate and pushed a day ahead by
	 * ptime. updateDisplay then overwrites only its time of day.
	 */
	Calendar calNow,calSet, calSet1;
	Button exit;
	/**
	 * Per-prayer offsets in minutes from Settings, applied by getTimeInMillis.
	 */
	int[] offsets;
	Settings settings;
	/**
	 * Times of day parsed with HH:mm:ss, so they fall on 1 January 1970 and compare by clock time
	 * only.
	 */
	private Date magrib,fjar;
	Date current, alarmTime;
	String sendExtra;
	Thread tr;
	@Override
	 public void onCreate(Bundle savedInstanceState) {
	   super.onCreate(savedInstanceState);
	   setContentView(R.layout.alarm);
	   
	     display = (TextView)findViewById(R.id.textView);
	   enabled =(CheckBox)findViewById(R.id.checkBox );
	   notification = (CheckBox)findViewById(R.id.checkBox1);
	   length =(EditText)findViewById(R.id.editText1);
	   ring = (Button)findViewById(R.id.button1);
	   
	   alarmIntent = new Intent(this,AlarmReceiver.class);
	   settingsShared= getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
	   
	   exit = (Button) findViewById(R.id.Exit);
       calNow = Calendar.getInstance();
       calSet = (Calendar) calNow.clone();
       
       
   	exit.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();

		}
	});
		// The editor must exist before the listeners fire and before checkSettings runs, because
		// updateNotification writes through it.
		settingsEditor=settingsShared.edit();
	   if (enabled != null)
	   enabled.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

		   @Override
		   public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
		     if (!isChecked) {
		       display.setText("Alarm Deactivate");
		       // Cancels whatever pendingIntent last scheduled the repeating alarm.
		       alarmManager.cancel(pendingIntent);
		     } else {
		       display.setText("Alarm Active");
		     }
		     settingsEditor.putBoolean("enabled", isChecked);

		   }
	   });
	   if (notification !=null)

	   notification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
	       @Override
	       public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {

	         updateNotification(isChecked);
	         settingsEditor.putBoolean("notification",isChecked);
	       }
	   });
	   // Setting the checkboxes here fires their listeners whenever the stored state differs from
	   // the layout's.
	   checkSettings();
	   date = Calendar.getInstance();

	   alarmManager=(AlarmManager)getSystemService(ALARM_SERVICE);
	    // ptime sets alarmTime, sendExtra and possibly calSet's date. updateDisplay waits for this
	    // thread to finish before it reads them.
	    tr = new Thread (new Runnable(){

		@Override
		public void run() {
			ptime();
			
		}
	 });
	 tr.start();
	 }

	
	 
	 @SuppressWarnings("deprecation")
	private void ptime() {
		 settings =Settings.getInstance(this);
		 Calendar now = Calendar.getInstance();
			/**
			 * Gets all prayer Timings for current day
			 */
			PrayerTime1[] prayerTimes = PT.getPrayerTimes(now.get(Calendar.YEAR),
					now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH),
					settings.getLat(), settings.getLon(), settings.getGmt2(),
					settings.getDst(), settings.getMethod());
			
			offsets = settings.getOffset();

			// getTimeInMillis parses these with the HH:mm:ss pattern, so getTime must return
			// strings in that form.
			String[] prayerTime = new String[6]; 
			
			prayerTime[0] = prayerTimes[0].getTime();
			prayerTime[1] = prayerTimes[1].getTime();
			prayerTime[2] = prayerTimes[2].getTime();
			prayerTime[3] = prayerTimes[3].getTime();
			prayerTime[4] = prayerTimes[4].getTime();
			prayerTime[5] = prayerTimes[5].getTime();
			
		String[] getTime = getTimeInMillis(prayerTime, offsets);
// get the current time
		    SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss") ;
			// Formatting and reparsing drops the date, leaving today's clock time on the epoch day
			// so it compares directly with fjar and magrib.
			String formattedDate = df.format(now.getTime());
			
//parse
			 Date current = new Date();
		     try {
		        current = df.parse(formattedDate);
		     } catch (ParseException e) {
		        e.printStackTrace();
		     }
			
			 fjar = new Date();
		     try {
		        // Index 0 is the time used for Sehar and index 4 the time used for Iftaar, both
		        // after offsets.
		        fjar = df.parse(getTime[0]);
		     } catch (ParseException e) {
		        e.printStackTrace();
		     }
		     
			 magrib = new Date();
		     try {
		        magrib = df.parse(getTime[4]);
		     } catch (ParseException e) {
		        e.printStackTrace();
		     }
		     
		     
		     
			// Example: at 21:00:00 with fjar 04:30:00 and magrib 18:45:00, the first two tests
			// fail, so the third branch sets Sehar Time and the alarm at 04:30 on the next day.
			if (current.compareTo(fjar)<= 0){
				sendExtra = "Sehar Time";
				alarmTime = fjar;
				}
			else if (current.compareTo(magrib)<= 0){
				sendExtra = "Iftaar Time";
				alarmTime = magrib;
			}
			else if (current.compareTo(magrib)> 0){
				sendExtra = "Sehar Time";
				// After the evening time has passed the next Sehar is tomorrow. calSet is changed
				// on the worker thread, and tr.join in updateDisplay makes the change visible.
				calSet.add(Calendar.DATE,1);
				alarmTime = fjar;
				 }
		
		
		
		
	}

// Adds each offset in minutes to the matching time string
private String[]  getTimeInMillis (String time[], int[] offsets) {
	  Calendar c = Calendar.getInstance();  
	 SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss") ;
	 Date d = new Date();
	 long[] mili = new long[6];
	 long[] prayerMillis = new long[6];
	 long[] newOldMilis = new long[6];
     calSet1=Calendar.getInstance();
	 
	 // The loop runs over offsets.length while the arrays hold six entries, so offsets must have
	 // at most six elements and no more than time has.
	 for (int i = 0; i < offsets.length;i++ ){
     // Minutes become milliseconds: an offset of -10 gives -600000.
     calSet1.setTimeInMillis(offsets[i]*60000);	
      mili[i] = calSet1.getTimeInMillis();
    	 
     try {
        d = df.parse(time[i]);
     } catch (ParseException e) {
        e.printStackTrace();
     }
   // The parsed time counts milliseconds from the epoch day, so adding the offset shifts the clock
   // time. For example, 04:30:00 with -10 becomes 04:20:00, and 23:50:00 with 15 wraps to
   // 00:05:00.
   prayerMillis[i] =   d.getTime();
   newOldMilis[i] = mili[i] + prayerMillis[i];
   c.setTimeInMillis( newOldMilis[i]);
   // Writes back into the caller's array, which is also the array returned.
   time[i] = df.format(c.getTime());
   
	 }
	
	return time;
}




@Override
	 public void onPause() {
		 super.onPause();
		 // Persists every staged change in one synchronous write; nothing put since the last
		 // commit is saved before this point.
		 settingsEditor.commit();
	 }
	 
	 
	 @Override
	 public void onResume() {
	   super.onResume();
	   checkSettings();
	 }
	 
	 
	 /**
	  * Restores the checkboxes and length (default 3) from preferences. The stored alarm time is
	  * shown only when hours and minutes were saved and the alarm is enabled.
	  */
	 public void checkSettings() {
	   updateNotification(settingsShared.getBoolean("notification", false));
	   notification.setChecked(settingsShared.getBoolean("notification", false));
	   enabled.setChecked(settingsShared.getBoolean("enabled", false));
	   length.setText(Integer.toString(settingsShared.getInt("length", 3)));
	   int h=settingsShared.getInt("hours", -1);
	   int m=settingsShared.getInt("minutes", -1);
	   int s=settingsShared.getInt("Seconds", -1);
	 
	   
	   
	   if (h!= -1 && m!= -1 && settingsShared.getBoolean("enabled", false )) {
	     String hours;
	     String minutes;
	     String seconds;
	     // Pads to two digits: h=4, m=5, s=0 shows "Alarme  04:05:00".
	     if (h<10) hours="0"+Integer.toString(h);
	     else hours=Integer.toString(h);
	     if (m<10) minutes="0"+Integer.toString(m);
	     else minutes=Integer.toString(m);
	     if (s<10) seconds="0"+Integer.toString(s);
	     else seconds=Integer.toString(s);
	     display.setText("Alarme  "+hours+":"+minutes+ ":"+seconds);
	   }
	 }
	 
	
	 public void buttonHandler(View v) {
	   // Dispatches by view id: R.id.button schedules the alarm and R.id.button1 opens the
	   // ringtone picker.
	   if (v.getId()==R.id.button) {
	     updateDisplay();
	   } else if (v.getId()==R.id.button1) {
	     requestRingtone();
	   }
	 }
	 
	 
	 public void requestRingtone() {
	   Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
	   intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_ALARM);
	   intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "Select Tone");
	   // A null existing URI means no tone is preselected in the system picker.
	   intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, (Parcelable)null);
	   startActivityForResult(intent, SET_RINGTONE);
	 }
	 
	
	 
	 public void updateDisplay() {
		 try {
			 // Waits for ptime so that alarmTime, sendExtra and calSet's day are set before they
			 // are read.
			 tr.join();
		 } catch (InterruptedException e) {
			 e.printStackTrace();
		 }
	   if (enabled.isChecked()) {
		  
		     // FLAG_CANCEL_CURRENT drops any earlier broadcast with request code ALARM and builds
		     // a new one from alarmIntent's current extras.
		     pendingIntent = PendingIntent.getBroadcast(this, ALARM,alarmIntent,PendingIntent.FLAG_CANCEL_CURRENT);
		     
	     if (!length.getText().toString().equals("")) {
	      // Integer.parseInt throws if the non-empty text is not a whole number.
	      setRingLength(Integer.parseInt(length.getText().toString()));
	     }
	    
		     String hours;
		     String minutes;
		     String seconds;
		     if (alarmTime.getHours()<10) hours="0"+Integer.toString(alarmTime.getHours());
		     else hours=Integer.toString(alarmTime.getHours());
		     if (alarmTime.getMinutes()<10) minutes="0"+Integer.toString(alarmTime.getMinutes());
		     else minutes=Integer.toString(alarmTime.getMinutes());
		     if (alarmTime.getSeconds()<10) seconds="0"+Integer.toString(alarmTime.getSeconds());
		     else seconds=Integer.toString(alarmTime.getSeconds());
	     // These keys, including the capitalised Seconds, are the ones checkSettings reads back.
	     settingsEditor.putInt("hours",alarmTime.getHours());
	     settingsEditor.putInt("minutes",alarmTime.getMinutes());
	     settingsEditor.putInt("Seconds",alarmTime.getSeconds());
	     
		    
			   calSet.set(Calendar.HOUR_OF_DAY, alarmTime.getHours());
		       calSet.set(Calendar.MINUTE, alarmTime.getMinutes() );
		       calSet.set (Calendar.SECOND, alarmTime.getSeconds());
		       calSet.set (Calendar.MILLISECOND, 0);
		       long time1 = calSet.getTimeInMillis();
		       
		       display.setText("Alarme "+hours+":"+minutes+ ":"+seconds);
	     // Fires at time1 on calSet's day and then every 24 hours, waking the device.
	     alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,time1,AlarmManager.INTERVAL_DAY,pendingIntent);
	     Toast.makeText(this, "Alarm set "+hours+":"+minutes+ ":"+seconds, Toast.LENGTH_LONG).show();
	   }else {
		     display.setText("Alarme Desactivee");
	     alarmManager.cancel(pendingIntent);
	   }
	   if (notification.isChecked()) {
		   
		   
	       // Sets the same time of day as the alarm branch, so the notification also works when
	       // the alarm checkbox is off.
	       calSet.set(Calendar.HOUR_OF_DAY, alarmTime.getHours());
		       calSet.set(Calendar.MINUTE, alarmTime.getMinutes() );
		       calSet.set (Calendar.SECOND, alarmTime.getSeconds());
		       calSet.set (Calendar.MILLISECOND, 0);
		       
		       
		       
	     // Create a new PendingIntent and add it to the AlarmManager     
	     AlarmManager alarmManager=(AlarmManager)getSystemService(ALARM_SERVICE);    
	     Intent intent1 = new Intent(this,DialogReciever.class);    
	     intent1.putExtra("AlarmID",0);
	     // Carries "Sehar Time" or "Iftaar Time" as chosen by ptime.
	     intent1.putExtra("AlarmTime",sendExtra);
	     // This local intent uses request code 0 with FLAG_UPDATE_CURRENT, so a matching pending
	     // broadcast keeps its identity and only its extras are replaced.
	     PendingIntent pendingIntent = 
	       PendingIntent.getBroadcast(this,    
	         0,
	         intent1,     
	         PendingIntent.FLAG_UPDATE_CURRENT);    
	     alarmManager.set(AlarmManager.RTC_WAKEUP, 
	        calSet.getTimeInMillis(), pendingIntent);
	   } else {
	     Toast.makeText(getBaseContext(), "Notification is not enabled",Toast.LENGTH_SHORT).show();
	   }
	 }
	 
	 
	 /**
	  * Stages the flag on the alarm intent and in the editor; it is saved only at the next
	  * onPause.
	  */
	 public void updateNotification(boolean on) {
	   alarmIntent.putExtra("notification", on);
	   settingsEditor.putBoolean("notification", on);
	 }
	 
	 
	 public void setRingtone(Uri uri) {
	   Ringtone t=RingtoneManager.getRingtone(this, uri);
	   // getRingtone can return null for an unresolvable URI, in which case the button keeps its
	   // old text.
	   if (t!= null) {
	     String title= t.getTitle(this);
	     ring.setText(title);
	   }
	   alarmIntent.putExtra("uri",uri.toString());
	   settingsEditor.putString("ringtone", uri.toString());
	 }
	 
	 
	 public void setRingLength(int len) {
	   alarmIntent.putExtra("length", len);
	   settingsEditor.putInt("length", len);
	 }
	 
	 
	 @Override
	 public void onActivityResult(int requestCode, int resultCode, Intent data) {
	   super.onActivityResult(requestCode, resultCode, data);
	   // Cancelled picks are ignored, and a null picked URI is also skipped before setRingtone is
	   // called.
	   if (resultCode != Activity.RESULT_OK) return;
	   if (requestCode == SET_RINGTONE) {
	     Uri uri=data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
	     if (uri != null)
	       setRingtone(uri);
	   }
	 }
	}
