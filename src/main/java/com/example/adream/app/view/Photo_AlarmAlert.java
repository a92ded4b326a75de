package com.example.adream.app.view;

import android.net.Uri;

import com.example.adream.R;
import com.example.adream.app.utils.MyOnclick_out;
import com.example.adream.app.utils.Set_Time;

/**
 * Alarm screen of the photo close method: the dialog shows the clock's chosen photo, and a tap on
 * it (or on the close button) closes the alarm.
 */
public class Photo_AlarmAlert extends Moren_AlarmAlert {

    @Override
    String closename() {
        return "照片";
    }

    @Override
    Class<?> receiver() {
        return PhotoAlarm_Receiver.class;
    }

    @Override
    void showDialog() {
        My_Dialog_PhotoClose dialog = new My_Dialog_PhotoClose(this, R.style.mydialog);
        dialog.setSet_time(new Set_Time() {
            @Override
            public void set_time() {
                close();
            }
        });
        dialog.setMyOnclick_out(new MyOnclick_out() {
            @Override
            public void out() {
                close();
            }
        });
        show(dialog);
        dialog.img.setImageURI(Uri.parse(clock.getImg_lujing()));
    }
}
