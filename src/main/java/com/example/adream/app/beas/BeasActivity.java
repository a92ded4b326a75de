package com.example.adream.app.beas;

import android.app.Activity;
import android.widget.RadioGroup;

/**
 * Base of the app's screens. Each subclass calls findview() and onclick() itself, right after
 * setContentView, so onCreate here must not call them.
 */
public abstract class BeasActivity extends Activity {

    /** Looks up the views of the content layout. */
    public abstract void findview();

    /** Sets the click listeners of the views found by findview(). */
    public abstract void onclick();

    /** The value (tag) of the group's chosen button, for the settings screens. */
    protected int checked(RadioGroup group) {
        return Integer.parseInt((String) findViewById(group.getCheckedRadioButtonId()).getTag());
    }
}
