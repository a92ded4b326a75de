/*
 * Dialog that only inflates its layout and binds the content text view. It registers no listeners
 * and dismisses nothing by itself. The set_time callback is stored and returned through its
 * accessors, but onCreate does not call it, so any text or closing comes from the caller.
 */
package com.example.adream.app.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.TextView;

import com.example.adream.R;
import com.example.adream.app.utils.Set_Time;

/**
 * @functionName: 摇一摇关闭方式的dialog
 */
public class My_Dialog_YaoyiYaoClose extends Dialog {

    public TextView getContent() {
        return content;
    }

    public void setContent(TextView content) {
        this.content = content;
    }

    public TextView content;
    public Set_Time getSet_time() {
        return set_time;
    }

    public void setSet_time(Set_Time set_time) {
        this.set_time = set_time;
    }

    Set_Time set_time;
    public My_Dialog_YaoyiYaoClose(Context context) {
        super(context);
    }

    public My_Dialog_YaoyiYaoClose(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected My_Dialog_YaoyiYaoClose(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yaoyiyao_dialog);
        content=findViewById(R.id.content);

    }
}
