/*
 * Takes the bid server's reply for a banner and either hands it on or reports a failure. A reply
 * with bids stores them on the banner and calls solveAD. A reply without bids goes through
 * onError, like any request error.
 */
package com.bx.ads;

import com.bx.ads.model.AdResult;
import com.bx.ads.model.Bid;

import java.util.List;

/** Hands a banner's reply to its BannerView: the first seat's bids go through the waterfall. */
class AdInitCallback extends AdHelper.BidCallback<AdResult> {
    final BannerView banner;

    AdInitCallback(BannerView banner) {
        this.banner = banner;
    }

    @Override
    public void onSuccess(AdResult result) {
        // A null bid list is turned into a no-ad error, so the app hears onNoAD.
        List<Bid> bids = result.getBids();
        if (bids == null) {
            onError(AdConstants.ERROR_CODE_NO_AD);
            return;
        }
        banner.bid_list = bids;
        banner.solveAD();
    }

    @Override
    public void onError(int code) {
        // Without a listener, the error is dropped and nothing else reacts to it.
        if (banner.adListener != null) {
            // Only the no-ad code goes to onNoAD; every other code, such as network errors, goes
            // to onADLoadFail.
            if (code == AdConstants.ERROR_CODE_NO_AD) {
                banner.adListener.onNoAD(code);
            } else {
                banner.adListener.onADLoadFail(code);
            }
        }
    }
}
