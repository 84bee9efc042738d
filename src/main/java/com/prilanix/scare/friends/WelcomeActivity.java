/*
 * Inflates the welcome layout, makes this activity the listener for its start button, and on a
 * click starts the setup screen before finishing itself.
 */
package com.prilanix.scare.friends;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The launcher. Its one button opens MasterActivity and closes this screen, since back from
 * MasterActivity starts a fresh WelcomeActivity.
 */
public class WelcomeActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // setContentView must run first: before it, findViewById finds no button, and setting the
        // listener would throw.
        findViewById(R.id.btn_welcome_start).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        startActivity(new Intent(this, MasterActivity.class));
        finish();
    }
}
