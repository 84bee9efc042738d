/*
 * Starts ScareFriendActivity with an intent shaped like the one from the receiver. It checks that
 * the frame's background is the scare image resource and that a media player, reached through
 * Robolectric's create listener, plays the named asset.
 */
package com.prilanix.scare.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class ScareFriendActivityTest {

    @Test
    public void showsTheFullPictureAndPlaysTheSound() throws Exception {
        // A one-slot array holds the player, because a lambda can only capture locals that are
        // effectively final.
        MediaPlayer[] created = new MediaPlayer[1];
        // Records each MediaPlayer when it is created, so the test reaches the activity's player
        // without a field for it.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> created[0] = player);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        DataSource.setFileDescriptorTransform((fd, offset) -> "apk at " + offset);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScareFriendActivity.class)
                .putExtra("imagePosition", ScareImageIds.scareImages[4])
                .putExtra("audioPosition", "static.wav");

        ScareFriendActivity scare = Robolectric.buildActivity(ScareFriendActivity.class, intent).setup().get();

        // Robolectric keeps the resource id behind the drawable; scareImages[4] must come straight
        // from the imagePosition extra.
        assertEquals(ScareImageIds.scareImages[4], shadowOf(scare.scareFrame.getBackground()).getCreatedFromResId());
        AssetFileDescriptor asset = scare.getAssets().openFd("static.wav");
        assertEquals(DataSource.toDataSource(asset.getFileDescriptor(), asset.getStartOffset(),
                asset.getLength()), shadowOf(created[0]).getDataSource());
        assertTrue(created[0].isPlaying());
    }
}
