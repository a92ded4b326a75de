package com.example.adream.app.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.adream.R;
import com.example.adream.app.MyApp;
import com.example.adream.app.adapter.ClockAdapter;
import com.example.adream.app.autonomy.AccessibilityServer;
import com.example.adream.app.autonomy.FloatWindowManager;
import com.example.adream.app.autonomy.MonitorService;
import com.example.adream.app.autonomy.OpenAccessibilitySettingHelper;
import com.example.adream.app.autonomy.PermissionActivity;
import com.example.adream.app.autonomy.QUtils;
import com.example.adream.app.bean.Clock;
import com.example.adream.app.beas.BeasActivity;
import com.example.adream.app.utils.MyOnclick_look;
import com.example.adream.app.utils.MyOnclick_out;

import org.litepal.LitePal;

/**
 * The start screen: the list of saved clocks (ClockAdapter), the add button and the start of the
 * assist mode. Back asks through My_Dialog whether to leave.
 */
public class MainActivity extends BeasActivity {
    /** Counted down by ClockAdapter, once for each switched-on row it binds. */
    public static int index;
    private RecyclerView recyclerView;
    private ImageView add;
    private TextView assist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findview();
        onclick();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on each return (from add, edit or delete); a new adapter gets new rows.
        recyclerView.setAdapter(new ClockAdapter(LitePal.findAll(Clock.class), this));
    }

    @Override
    public void findview() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        add = (ImageView) findViewById(R.id.add);
        assist = (TextView) findViewById(R.id.assist);
    }

    @Override
    public void onclick() {
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, Add_Clock.class));
            }
        });
        assist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 辅助模式: its overlay needs usage access, the overlay and the accessibility
                // permissions; the permission screen asks for them first.
                if (!QUtils.checkPermission(MainActivity.this)
                        || !new FloatWindowManager().checkPermission(MainActivity.this)
                        || !OpenAccessibilitySettingHelper.isAccessibilitySettingsOn(MainActivity.this, AccessibilityServer.class.getName())) {
                    startActivity(new Intent(MainActivity.this, PermissionActivity.class));
                    return;
                }
                MyApp.load = 1;
                startService(new Intent(MainActivity.this, MonitorService.class));
            }
        });
    }

    @Override
    public void onBackPressed() {
        final My_Dialog dialog = new My_Dialog(MainActivity.this, R.style.mydialog);
        dialog.setMyOnclick_out(new MyOnclick_out() {
            @Override
            public void out() {
                finish();
            }
        });
        dialog.setMyOnclick_look(new MyOnclick_look() {
            @Override
            public void look() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
