package com.example.adream.app.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Gets the alarm of a clock closed by 摇晃 and opens its ringing screen, Yaoyiyao_AlarmAlert.
 */
public class YaoyiyaoAlarm_Receiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent it = new Intent(context, Yaoyiyao_AlarmAlert.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(it);
    }
}
