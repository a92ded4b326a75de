package com.example.adream.app.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import com.example.adream.R;
import com.example.adream.app.beas.BeasActivity;

/**
 * Settings of the 数学 close method for Close_Clock: the range of the numbers ("nandu" 1-3, see Number_AlarmAlert) and how many right answers close the alarm ("shuliang"). Back returns nothing.
 */
public class Mathe_Activity extends BeasActivity {
    private RadioGroup nandu;
    private RadioGroup shuliang;
    private Button ok;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mathe);
        findview();
        onclick();
    }

    @Override
    public void findview() {
        nandu = (RadioGroup) findViewById(R.id.nandu);
        shuliang = (RadioGroup) findViewById(R.id.shuliang);
        ok = (Button) findViewById(R.id.ok);
    }

    @Override
    public void onclick() {
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = getIntent();
                intent.putExtra("nandu", checked(nandu));
                intent.putExtra("shuliang", checked(shuliang));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
