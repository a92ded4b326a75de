package com.example.adream.app.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.adream.R;
import com.example.adream.app.adapter.ClockAdapter;
import com.example.adream.app.bean.Clock;
import com.example.adream.app.beas.BeasActivity;
import com.example.adream.app.utils.MyOnclick_look;
import com.example.adream.app.utils.MyOnclick_out;

import org.litepal.LitePal;

/**
 * The start screen: the list of saved clocks (ClockAdapter) and the add button. Back asks through
 * My_Dialog whether to leave.
 */
public class MainActivity extends BeasActivity {
    /** Counted down by ClockAdapter, once for each switched-on row it binds. */
    public static int index;
    private RecyclerView recyclerView;
    private ImageView add;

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
    }

    @Override
    public void onclick() {
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, Add_Clock.class));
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
