/*
 * Starts AppEnvironment with the receiving context on every delivered broadcast; the intent's
 * action and extras are not read.
 */
package com.bx.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AdBroadcastReceiver extends BroadcastReceiver {
    
    
    @Override
    public void onReceive(Context context, Intent intent) {
        AppEnvironment.start(context);
    }
}
