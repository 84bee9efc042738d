/*
 * Shows the scare screen that PrankBroadcastReceiver starts. It sets the drawable ID from the
 * intent as the background of scareFrame and plays the named asset sound once through a
 * MediaPlayer. The player is created in onCreate and released in onDestroy, so it lives exactly as
 * long as this activity.
 */
package com.prilanix.scare.friends;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import java.io.FileDescriptor;

public class ScareFriendActivity extends Activity
{
    ImageView scareFrame;
    MediaPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scarefriendpresent);
        scareFrame = findViewById(R.id.scareFrame);
        int imageResId = getIntent().getExtras().getInt("imagePosition");
        String soundFile = getIntent().getStringExtra("audioPosition");
        // The "imagePosition" extra holds a drawable resource ID, not a list position.
        scareFrame.setBackgroundResource(imageResId);

        player = new MediaPlayer();
        try
        {
            Log.i("tag", "selected item " + soundFile);
            // soundFile is an asset file name, and openFd needs that asset stored
            // uncompressed.
            AssetFileDescriptor afd = getAssets().openFd(soundFile);
            FileDescriptor fd = afd.getFileDescriptor();
            player.setDataSource(fd, afd.getStartOffset(), afd.getLength());
            afd.close();
            // With looping off, the sound plays once while the image stays on screen.
            player.setLooping(false);
            player.prepare();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // prepare is synchronous, so start can follow it directly when loading succeeded.
        player.start();

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        player.release();
    }

}
