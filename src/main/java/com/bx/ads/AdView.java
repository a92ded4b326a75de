package com.bx.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** A view that shows an ad: the app adds it to its layout, then loads it. */
public abstract class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public abstract void loadAD();

    public abstract void destroy();
}
