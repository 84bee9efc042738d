/*
 * Checks MasterActivity, the setup screen, through its views and two fields it exposes,
 * scheduledTime and player, using Robolectric shadows to see what real Android would hide: the
 * resource behind each bitmap, the media player's source, the alarms set and the last toast. Each
 * test drives the screen the way a user would, by selecting spinner positions and clicking
 * buttons. It then compares the result with the app's own resource arrays and with ScareImageIds.
 */
package com.prilanix.scare.friends;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MasterActivityTest {

    /**
     * JUnit makes a new test object for each test method, so every test gets its own activity,
     * already taken through create, start and resume by setup().
     */
    private final MasterActivity master = Robolectric.buildActivity(MasterActivity.class).setup().get();
    /**
     * The same names fill the sound spinner and are used as asset file names, so the tests reuse
     * them for both checks.
     */
    private final String[] sounds = master.getResources().getStringArray(R.array.musicArray);

    private Spinner spinner(int id) {
        return (Spinner) master.findViewById(id);
    }

    /**
     * Reads each item through toString, so the check works whatever type of object the adapter
     * holds.
     */
    private String[] items(Spinner spinner) {
        String[] items = new String[spinner.getCount()];
        for (int i = 0; i < items.length; i++) {
            items[i] = spinner.getItemAtPosition(i).toString();
        }
        return items;
    }

    @Test
    public void setupScreenListsPicturesSoundsAndDelays() {
        Spinner images = spinner(R.id.selectImageSpinner);
        String[] names = master.getResources().getStringArray(R.array.image_names);
        assertEquals(20, images.getCount());
        for (int i = 0; i < 20; i++) {
            // Passing null as the recycled view makes the adapter build a new row for every
            // position.
            View row = images.getAdapter().getView(i, null, images);
            BitmapDrawable preview = (BitmapDrawable) ((ImageView) row.findViewById(R.id.image1)).getDrawable();
            // Robolectric records which drawable resource a bitmap was decoded from, so this
            // proves that row i shows previewImages[i].
            assertEquals(ScareImageIds.previewImages[i], shadowOf(preview.getBitmap()).getCreatedFromResId());
            assertEquals(names[i], ((TextView) row.findViewById(R.id.text1)).getText().toString());
        }
        assertArrayEquals(sounds, items(spinner(R.id.sound_spinner)));
        assertArrayEquals(new String[] {"10 seconds", "15 seconds", "30 seconds", "1 minute",
                "2 minute", "3 minute", "4 minute", "5 minute"}, items(spinner(R.id.time_spinner)));
    }

    @Test
    public void eachDelayLabelSchedulesThatFarAhead() {
        long[] delays = {10000, 15000, 30000, 60000, 120000, 180000, 240000, 300000};
        // Going from the last label down means every setSelection moves to another position;
        // position 0 is already selected after setup. The exact equality holds only while the
        // clock reads the same at selection and at the assert.
        for (int i = delays.length - 1; i >= 0; i--) {
            spinner(R.id.time_spinner).setSelection(i);
            assertEquals(System.currentTimeMillis() + delays[i], master.scheduledTime);
        }
    }

    @Test
    public void playStartsTheChosenSound() throws Exception {
        // Gives every data source a 500 ms length and no preparation delay, so the shadow player
        // can prepare and start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // Turns an asset's file descriptor and offset into a string key, so the source the
        // activity set can equal one built here from the same asset.
        DataSource.setFileDescriptorTransform((fd, offset) -> "apk at " + offset);
        spinner(R.id.sound_spinner).setSelection(2);

        master.findViewById(R.id.playBtn).performClick();

        AssetFileDescriptor asset = master.getAssets().openFd(sounds[2]);
        assertEquals(DataSource.toDataSource(asset.getFileDescriptor(), asset.getStartOffset(),
                asset.getLength()), shadowOf(master.player).getDataSource());
        assertTrue(master.player.isPlaying());
    }

    @Test
    public void startScareSchedulesOneAlarmWithTheChoicesAndCloses() {
        // Clicks once with the default sound, then changes the sound and clicks again. One
        // remaining alarm that carries sounds[2] shows that the second schedule replaced the
        // first.
        spinner(R.id.selectImageSpinner).setSelection(3);
        spinner(R.id.time_spinner).setSelection(1);
        master.findViewById(R.id.btn_start_scare).performClick();
        spinner(R.id.sound_spinner).setSelection(2);
        master.findViewById(R.id.btn_start_scare).performClick();

        ShadowAlarmManager alarms = shadowOf(master.getSystemService(AlarmManager.class));
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(master.scheduledTime, alarm.getTriggerAtMs());
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(PrankBroadcastReceiver.class.getName(), intent.getComponent().getClassName());
        // The extra holds the full-size scare image resource, not the spinner index; for a
        // selection of 3 it is scareImages[3].
        assertEquals(ScareImageIds.scareImages[3], intent.getIntExtra("imagePosition", 0));
        assertEquals(sounds[2], intent.getStringExtra("audioPosition"));
        assertEquals(1, intent.getIntExtra("state", 0));
        assertEquals("prank has been scheduled", ShadowToast.getTextOfLatestToast());
        assertTrue(master.isFinishing());
    }

    @Test
    public void backClosesSetupAndOpensWelcome() {
        // Back must finish the setup screen and also start WelcomeActivity.
        master.onBackPressed();

        assertTrue(master.isFinishing());
        assertEquals(WelcomeActivity.class.getName(),
                shadowOf(master).getNextStartedActivity().getComponent().getClassName());
    }
}
