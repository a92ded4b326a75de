package com.bx.ads;

import android.view.View;

/** The popup's close button: dismisses it and tells its close listener. */
class InterstitialCloseListener implements View.OnClickListener {
    final InterstitialAdPopWindow window;

    InterstitialCloseListener(InterstitialAdPopWindow window) {
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        window.dismiss();
        if (window.popOncloseListener != null) {
            window.popOncloseListener.onClose();
        }
    }
}
