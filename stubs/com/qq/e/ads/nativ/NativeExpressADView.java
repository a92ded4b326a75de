/* Stand-in for the GDT ad SDK's template ad view (com.qq.e.ads.nativ.NativeExpressADView): a placeholder that says what it is; see NativeExpressAD. */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class NativeExpressADView extends TextView {
    NativeExpressADView(Context context, String posId) {
        super(context);
        setText("GDT native express ad (stand-in): " + posId);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.BLACK);
    }

    public void destroy() {
    }
}
