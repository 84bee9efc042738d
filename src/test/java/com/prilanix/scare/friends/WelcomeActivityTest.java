/*
 * Builds WelcomeActivity, clicks its start button, and checks that the next activity started is
 * MasterActivity and that the welcome screen is finishing.
 */
package com.prilanix.scare.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void startButtonOpensSetupScreenAndClosesWelcome() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();

        welcome.findViewById(R.id.btn_welcome_start).performClick();

        // getNextStartedActivity returns the intent given to startActivity, which is read here
        // without running MasterActivity.
        Intent started = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MasterActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }
}
