/*
 * Dialog with an image and a close button, each forwarding its tap to a callback set by the
 * caller: img runs set_time and close_button runs myOnclick_out.out(). Here set_time runs only
 * when the image is tapped, not during onCreate, and it runs again on each tap. The dialog never
 * dismisses itself. Each callback must be set before its view is tapped.
 */
package com.example.adream.app.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.example.adream.R;
import com.example.adream.app.utils.MyOnclick_out;
import com.example.adream.app.utils.Set_Time;

/**
 * @functionName: 点图片触发set_time回调的关闭方式
 */
public class My_Dialog_PhotoClose extends Dialog {

    public ImageView getImg() {
        return img;
    }

    public void setImg(ImageView img) {
        this.img = img;
    }

    public ImageView img;

    public Button getClose_button() {
        return close_button;
    }

    public void setClose_button(Button close_button) {
        this.close_button = close_button;
    }

    public Set_Time getSet_time() {
        return set_time;
    }

    public void setSet_time(Set_Time set_time) {
        this.set_time = set_time;
    }

    public Button close_button;
    Set_Time set_time;

    public MyOnclick_out getMyOnclick_out() {
        return myOnclick_out;
    }

    public void setMyOnclick_out(MyOnclick_out myOnclick_out) {
        this.myOnclick_out = myOnclick_out;
    }

    MyOnclick_out myOnclick_out;
    public My_Dialog_PhotoClose(Context context) {
        super(context);
    }

    public My_Dialog_PhotoClose(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected My_Dialog_PhotoClose(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_dialog);
        img=findViewById(R.id.img);
        close_button=findViewById(R.id.close_button);

        // Each tap calls set_time again; repeated taps are not filtered.
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                set_time.set_time();
            }
        });

        close_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myOnclick_out.out();
            }
        });

    }
}
