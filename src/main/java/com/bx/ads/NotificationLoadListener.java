/*
 * Only the first bid is used. If it is missing or has no ext, the reply counts as no ad. Otherwise
 * it becomes ad.item, which is also passed to the listener.
 */
package com.bx.ads;

import com.bx.ads.model.AdResult;
import com.bx.ads.model.Bid;

import java.util.List;

/** Hands a notification ad's reply to its NotificationAd: the first bid becomes the item to push. */
class NotificationLoadListener extends AdHelper.BidCallback<AdResult> {
    final NotificationAd ad;

    NotificationLoadListener(NotificationAd ad) {
        this.ad = ad;
    }

    @Override
    public void onSuccess(AdResult result) {
        List<Bid> bids = result.getBids();
        // Later bids are ignored even when the first lacks an ext and a later one has it.
        if (bids == null || bids.isEmpty() || bids.get(0).getExt() == null) {
            onError(AdConstants.ERROR_CODE_NO_AD);
            return;
        }
        ad.item = new AdItem(bids.get(0));
        if (ad.listener != null) {
            ad.listener.onADLoaded(ad.item);
        }
    }

    @Override
    public void onError(int code) {
        if (ad.listener != null) {
            if (code == AdConstants.ERROR_CODE_NO_AD) {
                ad.listener.onNoAD(code);
            } else {
                ad.listener.onADLoadFail(code);
            }
        }
    }
}
