/*
 * Lets the user pick a shake count in a radio group and hands it back to the caller as the result
 * extra "cishu".
 */
package com.example.adream.app.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import com.example.adream.R;
import com.example.adream.app.beas.BeasActivity;

/**
 * Settings of the 摇晃 close method for Close_Clock: how many shakes close the alarm ("cishu"). Back returns nothing.
 */
public class YaoyiYaoContent extends BeasActivity {
    private RadioGroup cishu;
    private Button ok;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yaoyiyao_content);
        findview();
        onclick();
    }

    @Override
    public void findview() {
        cishu = (RadioGroup) findViewById(R.id.cishu);
        ok = (Button) findViewById(R.id.ok);
    }

    @Override
    public void onclick() {
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The starting intent is reused, so the caller's own extras come back with the
                // result.
                Intent intent = getIntent();
                // checked() parses the chosen button's tag as an int, so each button of cishu
                // needs a numeric string tag; a tag of "10" gives 10.
                intent.putExtra("cishu", checked(cishu));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
