/*
 * Checks PrankBroadcastReceiver, the step between the scheduled alarm and the scare screen. The
 * first test sends the receiver the exact intent that MasterActivity put into its alarm. It
 * expects ScareFriendActivity to be started from the application context with the same choices.
 * The second test shows that a state extra other than 1 leads to no activity at all.
 */
package com.prilanix.scare.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrankBroadcastReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void alarmOpensScareScreenWithTheChoices() {
        // Scheduling through a real setup screen, rather than building the intent by hand, ties
        // this test to the extras MasterActivity really writes.
        MasterActivity master = Robolectric.buildActivity(MasterActivity.class).setup().get();
        ((Spinner) master.findViewById(R.id.selectImageSpinner)).setSelection(5);
        ((Spinner) master.findViewById(R.id.sound_spinner)).setSelection(1);
        master.findViewById(R.id.btn_start_scare).performClick();
        Intent fired = shadowOf(shadowOf(app.getSystemService(AlarmManager.class))
                .getNextScheduledAlarm().operation).getSavedIntent();

        // Calls onReceive directly; Robolectric does not fire the alarm by itself.
        new PrankBroadcastReceiver().onReceive(app, fired);

        // The receiver starts the activity from the context it was given, so the shadow of the
        // application records it.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ScareFriendActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(ScareImageIds.scareImages[5], started.getIntExtra("imagePosition", 0));
        assertEquals(fired.getStringExtra("audioPosition"), started.getStringExtra("audioPosition"));

        // The listener unregisters itself, so later calls don't open the scare screen again.
        assertEquals(PhoneStateListener.LISTEN_NONE,
                shadowOf(app.getSystemService(TelephonyManager.class)).getEventFlags());
    }

    @Test
    public void stateOtherThanRingingStartsNothing() {
        // A state of 0 here against the 1 that MasterActivity writes; the picture and sound are
        // valid, so only the state decides the outcome.
        Intent fired = new Intent(app, PrankBroadcastReceiver.class)
                .putExtra("imagePosition", ScareImageIds.scareImages[0])
                .putExtra("audioPosition", "buzz.wav")
                .putExtra("state", 0);

        new PrankBroadcastReceiver().onReceive(app, fired);

        // Null means no activity was started at all.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
