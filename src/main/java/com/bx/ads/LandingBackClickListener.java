/*
 * The landing page's back control: a click finishes whatever activity the host's getActivity
 * returns.
 */
package com.bx.ads;

import android.view.View;

class LandingBackClickListener implements View.OnClickListener {
    final AdLandingActivity host;

    LandingBackClickListener(AdLandingActivity adLandingActivity) {
        this.host = adLandingActivity;
    }

    @Override
    public void onClick(View view) {
        this.host.getActivity().finish();
    }
}
