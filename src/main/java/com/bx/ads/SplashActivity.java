/*
 * Activity whose only work is to start AppEnvironment on creation, discarding any exception it
 * throws; it never sets a content view.
 */
package com.bx.ads;

import android.app.Activity;
import android.os.Bundle;

public class SplashActivity extends Activity {
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            AppEnvironment.start(this);
        } catch (Exception e) {
        
        }
        
        
    }
}
