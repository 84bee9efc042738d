/*
 * Lets the user pick a scare image, a sound and a delay from three spinners, and onItemSelected
 * stores each choice in a field. The play button previews the chosen sound from the app's assets.
 * The start button puts the image resource ID and the sound file name into a broadcast for
 * PrankBroadcastReceiver and has AlarmManager fire it at scheduledTime, then closes the activity.
 * Both buttons show an interstitial first, and pressing back opens WelcomeActivity.
 */
package com.prilanix.scare.friends;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Calendar;

public class MasterActivity extends Activity implements
       View.OnClickListener, AdapterView.OnItemSelectedListener{
  
    private Spinner imageSpinner;
    private ScareImageAdapter imageAdapter;
    private Spinner timeSpinner;
    private Spinner soundSpinner;
    /**
     * Asset file name taken from musicArray at the sound spinner's position; it stays null until
     * that spinner reports a selection.
     */
    private String soundFile;
    private String[] soundNames;
    private int imageResId;
    private String selectedText;
    private AlarmManager alarmManager;
    private int selectedPosition;
    private Calendar calendar = null;
    MediaPlayer player = null;
    /**
     * Absolute wall-clock time in milliseconds, set when a delay is chosen; it stays 0 until then.
     */
    public long scheduledTime;
    InterstitialAdHelper adHelper;
    
	  @Override
	  protected void onCreate(Bundle savedInstanceState) {
	      super.onCreate(savedInstanceState);
	      setContentView(R.layout.activity_master);
	      AdView mAdView = findViewById(R.id.adView);
	      AdRequest adRequest = new AdRequest.Builder().build();
	      mAdView.loadAd(adRequest);
	      adHelper = new InterstitialAdHelper(this);

	     
	      imageSpinner = findViewById(R.id.selectImageSpinner);
	      imageAdapter = new ScareImageAdapter(this);
	      imageSpinner.setAdapter(imageAdapter);
	      timeSpinner = findViewById(R.id.time_spinner);
	      soundSpinner = findViewById(R.id.sound_spinner);
	      timeSpinner.setOnItemSelectedListener(this);
	      soundSpinner.setOnItemSelectedListener(this);
	      imageSpinner.setOnItemSelectedListener(this);
	      findViewById(R.id.playBtn).setOnClickListener(this);
	      findViewById(R.id.btn_start_scare).setOnClickListener(this);
	      soundNames = getResources().getStringArray(R.array.musicArray);
	      alarmManager = (AlarmManager) getApplicationContext().getSystemService(ALARM_SERVICE);
	      calendar = Calendar.getInstance();
	      }
	 
  
	@Override
	public void onClick(View view) 
	  {
	    switch(view.getId())
	    {
	    case R.id.playBtn:
	    	adHelper.showAd();
	    	// Only one player reference is kept, so the previous one is released before a new one
	    	// is made, which stops an earlier preview.
	    	if (player != null) player.release();
	    	player = new MediaPlayer();
	    	try
	    	{
	    		
	    		Log.i("tag", "selected item " + soundFile);
	    		  // openFd gives a descriptor into the APK, so the data source needs the asset's
	    		  // start offset and length rather than the whole file.
	    		  AssetFileDescriptor afd = getAssets().openFd(soundFile);
	    		  player.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(),afd.getLength());
	    		  afd.close();
	    		  player.setLooping(false);
	    		  player.prepare();
	    	}
	    	catch (Exception e) {
			e.printStackTrace();
	    	}
	    	player.start();
	    	break;
	    case R.id.btn_start_scare:
	    	adHelper.showAd();
	    	 Intent intent = new Intent(MasterActivity.this,
		                PrankBroadcastReceiver.class);
		        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
		        // The extras carry the resolved drawable ID and file name, so the receiver needs
		        // no spinner positions.
		        intent.putExtra("imagePosition", imageResId);
		        intent.putExtra("audioPosition", soundFile);
		        // The receiver switches on this value.
		        intent.putExtra("state", TelephonyManager.CALL_STATE_RINGING);
		        // Request code 1 with FLAG_UPDATE_CURRENT reuses one PendingIntent with fresh
		        // extras. AlarmManager.set cancels an earlier alarm for the same PendingIntent, so
		        // only the latest prank stays pending.
		        PendingIntent pendingIntent = PendingIntent.getBroadcast(
		                MasterActivity.this, 1, intent,
		                PendingIntent.FLAG_UPDATE_CURRENT);
		        // RTC_WAKEUP reads scheduledTime as wall-clock time and wakes the device if it is
		        // asleep.
		        am.set(AlarmManager.RTC_WAKEUP, scheduledTime, pendingIntent);

		        Toast.makeText(this, "prank has been scheduled",
		                Toast.LENGTH_SHORT).show();

		        finish();
	    }
	  }

  @Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
	  selectedPosition = position;
      selectedText = parent.getItemAtPosition(selectedPosition).toString();
      switch (parent.getId()) {
      case R.id.sound_spinner:
          // The position indexes musicArray directly, so that array needs an entry for every row
          // the sound spinner shows.
          soundFile = soundNames[selectedPosition];
          break;
      case R.id.selectImageSpinner:
    	  // Spinner rows are drawn from ScareImageIds.previewImages, but the value sent on is scareImages
    	  // at the same index, so both arrays must keep the same order.
    	  imageResId = ScareImageIds.scareImages[selectedPosition];
    	  break;
      case R.id.time_spinner:
      	 
      	  // The delay counts from the moment of selection: picking "30 seconds" at time T gives
      	  // scheduledTime = T + 30000. A label that matches none of these branches leaves
      	  // scheduledTime as it was.
      	  if (selectedText.equals("10 seconds")) 
      	  {
      		  scheduledTime = System.currentTimeMillis() + 10000;
      	  } 
      	  else if (selectedText.equals("15 seconds")) 
          {
      		  scheduledTime = System.currentTimeMillis() + 15000;
          }
      	  else if (selectedText.equals("30 seconds")) {
              scheduledTime = System.currentTimeMillis() + 30000;
          } 
      	  else if (selectedText.equals("1 minute")) 
      	  {
            scheduledTime = System.currentTimeMillis() + 60000;
          } 
      	  else if (selectedText.equals("2 minute")) 
          {
            scheduledTime = System.currentTimeMillis() + 120000;
          } else if (selectedText.equals("3 minute")) 
          {
            scheduledTime = System.currentTimeMillis() + 180000;
          } 
          else if (selectedText.equals("4 minute")) 
          {
            scheduledTime = System.currentTimeMillis() + 240000;
          } 
          else if (selectedText.equals("5 minute")) 
          {
            scheduledTime = System.currentTimeMillis() + 300000;
          }
          
          break;
      }
		
	}
	  @Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}

	  /**
	   * Back finishes this activity and then starts WelcomeActivity as a new screen.
	   */
	  public void onBackPressed()
	    {
	    	super.onBackPressed();
	    	Intent i = new Intent(getApplicationContext(),WelcomeActivity.class);
	    	startActivity(i);
	    	
	    }
	   
	  
		 /**
		  * The lifecycle overrides from here to the end only call through to Activity.
		  */
		 @Override
		    protected void onResume() {
		        super.onResume();
		    }
		 @Override
		    protected void onPause() {
		        super.onPause();
		    }
		 public void onStop() {
		        super.onStop();
		    }
		 public void onDestroy() {
		        super.onDestroy();
		    }
		 protected void onStart() {
		        super.onStart();
		    }
}
