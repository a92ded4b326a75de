package com.bx.ads;

import com.bx.ads.model.AdResult;
import com.bx.ads.model.Bid;

import java.util.List;

/**
 * Hands a splash ad's reply to its SplashAD: the first seat's bids go through the waterfall. With
 * callback false a kept ad is already showing, and the reply is not used.
 */
class SplashRequestListener extends AdHelper.BidCallback<AdResult> {
    final SplashAD splashAd;
    final boolean callback;

    SplashRequestListener(SplashAD splashAd, boolean callback) {
        this.splashAd = splashAd;
        this.callback = callback;
    }

    @Override
    public void onSuccess(AdResult result) {
        List<Bid> bids = result.getBids();
        if (!callback) {
            return;
        }
        if (bids == null) {
            onError(AdConstants.ERROR_CODE_NO_AD);
            return;
        }
        splashAd.bid_list = bids;
        splashAd.solveAD();
    }

    @Override
    public void onError(int code) {
        if (callback && splashAd.adListener != null) {
            if (code == AdConstants.ERROR_CODE_NO_AD) {
                splashAd.adListener.onNoAD(code);
            } else {
                splashAd.adListener.onADLoadFail(code);
            }
        }
    }
}
