package com.bx.ads;

import android.view.View;

class CloseClickListener2 implements View.OnClickListener {
    final AdLandingActivity host;

    CloseClickListener2(AdLandingActivity adLandingActivity) {
        this.host = adLandingActivity;
    }

    @Override
    public void onClick(View view) {
        this.host.getActivity().finish();
    }
}
