/*
 * Dialog that binds a title, a message and a back text view, then lets the caller fill them and
 * handle the back tap. onCreate sets the layout and binds all three views before calling set_text.
 * So set_text must be set before the dialog is shown, and it can write through the public fields.
 */
package com.example.adream.app.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.adream.R;
import com.example.adream.app.utils.MyOnclick_out;
import com.example.adream.app.utils.Set_Text;

/**
 * Message dialog: set_text fills the three text views, and tapping text_back calls myOnclick_out.
 */
public class My_Dialog_home extends Dialog {

    public TextView text_title;
    public TextView text_message;
    public TextView text_back;

    public Set_Text getSet_text() {
        return set_text;
    }

    public void setSet_text(Set_Text set_text) {
        this.set_text = set_text;
    }

    /**
     * Runs once per onCreate, after the views are bound. It must be non-null when the dialog is
     * created.
     */
    public Set_Text set_text;

    public MyOnclick_out getMyOnclick_out() {
        return myOnclick_out;
    }

    public void setMyOnclick_out(MyOnclick_out myOnclick_out) {
        this.myOnclick_out = myOnclick_out;
    }

    /**
     * Must be set before text_back is tapped. The tap does not dismiss the dialog by itself.
     */
    public MyOnclick_out myOnclick_out;

    public TextView getText_title() {
        return text_title;
    }

    public void setText_title(TextView text_title) {
        this.text_title = text_title;
    }

    public TextView getText_message() {
        return text_message;
    }

    public void setText_message(TextView text_message) {
        this.text_message = text_message;
    }

    public TextView getText_back() {
        return text_back;
    }

    public void setText_back(TextView text_back) {
        this.text_back = text_back;
    }
    public My_Dialog_home(Context context) {
        super(context);
    }

    public My_Dialog_home(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected My_Dialog_home(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_background);
        text_title=findViewById(R.id.text_title);
        text_message=findViewById(R.id.text_message);
        text_back=findViewById(R.id.text_back);

        //赋值
        set_text.set_text();
        // The back tap only forwards to myOnclick_out, which decides whether the dialog closes.
        text_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myOnclick_out.out();
            }
        });
    }

}
