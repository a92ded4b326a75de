package com.example.adream.app.view;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.example.adream.R;

/**
 * Preview of a close method's ringing screen: shows the image whose id is in the extra "img".
 */
public class Yulan_Activity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yulan);
        ((ImageView) findViewById(R.id.img)).setImageResource(getIntent().getIntExtra("img", 0));
    }
}
