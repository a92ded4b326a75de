package com.example.adream.app.view;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.adream.R;
import com.example.adream.app.adapter.DeleteClockAdapter;
import com.example.adream.app.bean.Clock;
import com.example.adream.app.beas.BeasActivity;

import org.litepal.LitePal;

import java.util.List;

/**
 * Deletes clocks: DeleteClockAdapter marks the tapped rows (check = 2) and reports them through
 * the handler; the delete button removes the marked rows and their alarms, back leaves them.
 */
public class Delete_Clock extends BeasActivity {
    private ImageView back;
    private Button delete;
    private RecyclerView recyclerView;
    /** Rows marked, those that an earlier visit left marked included. */
    private int count;
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // what is the id of a marked clock, 0 for an unmarked one
            count += msg.what == 0 ? -1 : 1;
            delete.setText("删除(" + count + ")");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete__clock);
        findview();
        onclick();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        List<Clock> clocks = LitePal.findAll(Clock.class);
        for (Clock clock : clocks) {
            count += clock.getCheck() == 2 ? 1 : 0;
        }
        recyclerView.setAdapter(new DeleteClockAdapter(clocks, this, handler));
    }

    @Override
    public void findview() {
        back = (ImageView) findViewById(R.id.back);
        delete = (Button) findViewById(R.id.delete);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    }

    @Override
    public void onclick() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The marked clocks' alarms go with them, so none rings for a deleted clock.
                AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
                for (Clock clock : LitePal.findAll(Clock.class)) {
                    if (clock.getCheck() == 2) {
                        alarmManager.cancel(PendingIntent.getBroadcast(Delete_Clock.this, clock.getId(), new Intent(Delete_Clock.this, UpdataActivity.receiver(clock.getCloseclock())), 0));
                    }
                }
                LitePal.deleteAll(Clock.class, "\"check\" = ?", "2");
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
