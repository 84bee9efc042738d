/*
 * Receives the alarm broadcast set by MasterActivity, copies the image ID and sound file name into
 * fields, and registers stateListener for call-state changes. The listener's callback unregisters
 * it, and for the ringing value it starts ScareFriendActivity with the same two values. The fields
 * carry the data from onReceive to that later callback.
 */
package com.prilanix.scare.friends;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class PrankBroadcastReceiver extends BroadcastReceiver
{
    Context context;
    String soundFile;
    int imageResId;
    private Bundle extras;

    @Override
    public void onReceive(Context c, Intent intent)
    {
        context = c;
        if (null != intent)
        {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            imageResId = intent.getExtras().getInt("imagePosition");
            soundFile = intent.getStringExtra("audioPosition");
            extras = intent.getExtras();
            if (extras != null)
            {
                // Registering for LISTEN_CALL_STATE brings an immediate callback with the current
                // state, and that callback leads to the launch.
                tm.listen(stateListener, PhoneStateListener.LISTEN_CALL_STATE);
            }
        }
    }

    private final PhoneStateListener stateListener = new PhoneStateListener()
    {
        @Override
        public final void onCallStateChanged(int state, String incomingNumber)
        {
            // Only the first callback is wanted, so later call-state changes don't reopen the screen.
            ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
                    .listen(this, PhoneStateListener.LISTEN_NONE);
            // The reported state is replaced by the value MasterActivity stored, so the ringing
            // branch runs whatever the phone's real call state is.
            state = extras.getInt("state");

            switch (state)
            {
                case TelephonyManager.CALL_STATE_RINGING:
                    Intent intent = new Intent(context, ScareFriendActivity.class);
                    intent.putExtra("imagePosition", imageResId);
                    intent.putExtra("audioPosition", soundFile);
                    // NEW_TASK is needed because the start comes from a receiver's context, not
                    // from an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    context.startActivity(intent);
                    break;
            }

            super.onCallStateChanged(state, incomingNumber);
        }

    };
}
