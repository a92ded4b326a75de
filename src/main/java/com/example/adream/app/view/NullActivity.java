/*
 * An activity that only shows the activity_null layout and has no state or behaviour of its own.
 */
package com.example.adream.app.view;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.example.adream.R;

public class NullActivity  extends AppCompatActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_null);
    }
}
