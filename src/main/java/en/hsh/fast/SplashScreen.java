/*
 * Shows the splash layout for three seconds, then opens Main_Menu and finishes itself so that Back
 * does not return here.
 */
package en.hsh.fast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

public class SplashScreen extends Activity
{
  Context mContext;
  
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.splashscreen_layout);
    this.mContext = this;
    
    // The Handler is created in onCreate, so it posts to the main thread's queue.
    new Handler().postDelayed(new Runnable()
    {
      public void run()
      {
        Intent intent = new Intent(SplashScreen.this, Main_Menu.class);
        SplashScreen.this.startActivity(intent);
        SplashScreen.this.finish();
      }
    }, 3000);
  }
}
