/*
 * Dialog with a time text and a close button that leaves both filling and closing to callbacks set
 * by the caller. onCreate binds text_time and close_button and then runs set_time. So set_time
 * must be set before the dialog is shown, and it can reach the bound views through the getters.
 * Tapping close only calls myOnclick_out.out().
 */
package com.example.adream.app.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.adream.R;
import com.example.adream.app.utils.MyOnclick_out;
import com.example.adream.app.utils.Set_Time;

/**
 * 自定义dialog（点关闭按钮触发回调）
 */
public class My_Dialog_MorenClose extends Dialog {

    Set_Time set_time;

    public TextView getText_time() {
        return text_time;
    }

    public void setText_time(TextView text_time) {
        this.text_time = text_time;
    }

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

    public TextView text_time;
    public Button close_button ;

    public MyOnclick_out getMyOnclick_out() {
        return myOnclick_out;
    }

    public void setMyOnclick_out(MyOnclick_out myOnclick_out) {
        this.myOnclick_out = myOnclick_out;
    }

    /**
     * Must be set before close_button is tapped. The tap does not dismiss the dialog by itself.
     */
    MyOnclick_out myOnclick_out;
    public My_Dialog_MorenClose(Context context) {
        super(context);
    }

    public My_Dialog_MorenClose(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected My_Dialog_MorenClose(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.moren_dialog);
        text_time=findViewById(R.id.text_time);
        close_button=findViewById(R.id.close_button);

        //调用外部传入的回调
        set_time.set_time();

        close_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myOnclick_out.out();
            }
        });

    }
}
