/*
 * Lets the user send a message with the next Sehar or Iftaar time to an entered address through an
 * HTTP GET to a mailer endpoint. onCreate calls nextPrayerTime before the send button is wired,
 * and login reads the strings it fills: today's prayer times shifted by the stored minute offsets,
 * and whether Sehar (index 0) or Iftaar (index 4) comes next. login checks connectivity, shows a
 * progress dialog and sends the request. The callback hides the dialog and reports the reply's
 * success flag in the notify TextView.
 */
package en.hsh.fast;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import en.hsh.fast.dialog.Settings;
import en.hsh.fast.helper.HttpUtils;
import en.hsh.fast.helper.Network;
import en.hsh.fast.helper.PT;
import en.hsh.fast.helper.ShowMessagesDialogsUtitly;
import en.hsh.fast.interfaces.HttpResponseCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SendEmailNotification extends Activity {
	
	
	public static final String URL_Dictionary = "http://mailer.example/ramadan/mailer.php";
    // JSON Node names
    private static final String TAG_SUCCESS = "success";
    EditText to,from;
    String yourName,friendName;
    TextView notify;
    
    private int[] offsets;
	private String mNextSeharIftaar,mSeharTime,mIftaarTime;
	private Context mContext;
	private Settings settings;
	private Date fjar, magrib;
	private String showPrayer;
	
	/**
	 * Same offset shift as in the calendar screen, but with "HH:mm:ss", so seconds survive:
	 * "18:45:30" with offset 3 gives "18:48:30". offsets must have no more than six entries, the
	 * size of the arrays used here.
	 */
	private String[] getTimeInMillis(String[] time,int[] offsets){
		
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
        
        Date date = new Date();                        
		
		long mili[]=new long[6];
		
		long prayerMillis[]=new long[6];
		long newOldMilis[]=new long[6];
        
        Calendar calSet = Calendar.getInstance();
        
		for(int i=0;i<offsets.length;i++)
        {
			calSet.setTimeInMillis(offsets[i]*60*1000);
			mili[i]=calSet.getTimeInMillis();
			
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
	
	/**
	 * Fills mSeharTime, mIftaarTime, mNextSeharIftaar and showPrayer for login from today's times
	 * only.
	 */
	private void nextPrayerTime(){
		// Store Sehar and Iftaar		    	   
	   	 settings = Settings.getInstance(mContext);
	   	 	   	 
	     	Calendar now = Calendar.getInstance(); 
	    	
	     	PrayerTime1[] prayertimes = PT.getPrayerTimes(now.get(Calendar.YEAR),
	    			now.get(Calendar.MONTH)+1,
	    			now.get(Calendar.DATE),
	    			settings.getLat(), settings.getLon(), settings.getGmt2(), settings.getDst(), settings.getMethod());	    	
	    	 
	    	 offsets=settings.getOffset();		
	    	 
	    	 String time1[]=new String [6];
	    	     		    	
	    	 time1[0]=prayertimes[0].getTime();		
	    	 time1[1]=prayertimes[1].getTime();
	    	 time1[2]=prayertimes[2].getTime();	    	 
	    	 time1[3]=prayertimes[3].getTime();
	    	 time1[4]=prayertimes[4].getTime();		
	    	 time1[5]=prayertimes[5].getTime();	    	 	
	    	 
			String getTime[]=getTimeInMillis(time1, offsets);
			
			mSeharTime=getTime[0];
			mIftaarTime=getTime[4];
			
			
			// The current time and both shifted times are parsed with the same time-only format,
			// so all three land on the same base day and compareTo compares times of day only.
			SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
			
	        
	        String formattedDate = df.format(now.getTime());
	        
	        Date current = new Date();
	        
	        try {
	        	current = df.parse(formattedDate);
	        } catch (ParseException e) {
	            e.printStackTrace();
	        }
	        
	        fjar = new Date();
	        try {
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
		       	 
	         // Before Sehar gives Sehar; otherwise, before Iftaar gives Iftaar; the third branch
	         // can only match the instant equal to Iftaar; after Iftaar, today's Sehar time is
	         // shown. Example: 14:00 with Sehar 04:30:00 and Iftaar 19:10:00 gives "Iftaar Time"
	         // 19:10:00.
	         if(current.compareTo(fjar)<0){
	         	mNextSeharIftaar="Sehar Time";
		        showPrayer=getTime[0];
	         }		       	 
	         else if(current.compareTo(magrib)<0){
		        	mNextSeharIftaar="Iftaar Time";
		        	showPrayer=getTime[4];
		         }
	         
	         else if(current.compareTo(magrib)<=0 && current.compareTo(fjar)>=0){
	        	 mNextSeharIftaar="Iftaar Time";
	        	 showPrayer=getTime[4];
	         }
	        	 
	         else {
		        	mNextSeharIftaar="Sehar Time";
		        	showPrayer=getTime[0];
	         }	
	}


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.send_notify);

        
        mContext = this;
        
        to = (EditText)findViewById(R.id.editTextPersonal);
        from = (EditText)findViewById(R.id.editTextTo);
        notify = (TextView)findViewById(R.id.textViewNotify);
        
        final Button button = (Button)findViewById(R.id.buttonSend);
        
        nextPrayerTime();
        
        button.setOnClickListener(new View.OnClickListener()
        {


            public void onClick(View v)
            {
                login();
            }
        });
    }
    
 

  /**
   * Sends the editTextPersonal text as "to" and the editTextTo text as "from", with the next-event
   * label as the subject.
   */
  private void login()
  {

	  yourName = to.getText().toString();
	  friendName = from.getText().toString();
	  
	  // Example: "Next is Iftaar Time 19:10:00", followed by one line each for the Sehar and
	  // Iftaar times.
	  String description="Next is "+mNextSeharIftaar+" "+showPrayer+"\nSehar Time is  "+mSeharTime+"\nIftaar Time is "+mIftaarTime;
	
	  // For Check Internet connection
	  
	  if(!Network.haveNetworkConnection(mContext)){
		  	// Without a connection nothing is sent and no progress dialog is shown.
		  	Toast.makeText(mContext, "No Internet Connection", Toast.LENGTH_LONG).show();
		  
	  } else {
		  
		  // Shown before the request and hidden first in the callback, whatever the outcome.
		  ShowMessagesDialogsUtitly.showProgressDialog(mContext);
		  
		  Map<String, String> requestParams = new HashMap<String, String>();
		  
		  requestParams.put("to",yourName);
		
		  requestParams.put("from",friendName);
		  
		  requestParams.put("subject", mNextSeharIftaar);

		  requestParams.put("description", description);
	        
		  HttpUtils.httpGetRequestWithParam(mContext, URL_Dictionary, requestParams, new HttpResponseCallback() {
			
			public void onCompleteHttpResponse(String whichUrl, String jsonResponse) {
				ShowMessagesDialogsUtitly.hideProgressDialog();

				// A null reply, a reply without the success key or invalid JSON all end in "SERVER
				// ERROR", since getString and the JSONObject constructor throw and the catch below
				// handles it.
				if (jsonResponse != null) { 
		        	try {
			               Log.d("Login Response", jsonResponse);

		        			JSONObject json = new JSONObject(jsonResponse);
		        	
				            // Checking for SUCCESS TAG
					        String success = json.getString(TAG_SUCCESS);
					        
					        if ( success.equals("0")) {
					        	notify.setText("email not sent successfully");

					        } else {

					            
					            	notify.setText("email sent successfully");
					            	
					            	// The input fields are cleared only after a success reply, so
					            	// a failed send keeps them for a retry.
					            	to.setText("");
					            	from.setText("");
					            					            					          				            
					        } 
					           
		        	        

		        	} catch (Exception e) {
			        		e.printStackTrace();
			        		notify.setText("SERVER ERROR");
			        }
			        } else {	        		
			        	notify.setText("SERVER ERROR");
			        }
			        
			}
		});
		  
		  }

	
  }
}
