/*
 * Builds an AdDataSource from each bid and keeps only those the shared adCache accepts, then hands
 * that list to adListener. An empty result, or any failure, goes to onError, which separates no-ad
 * from other load failures.
 */
package com.bx.ads;

import com.bx.ads.model.AdResult;
import com.bx.ads.model.Bid;

import java.util.ArrayList;
import java.util.List;

/** Hands a download ad's reply to its DownloadAD: each bid becomes an item, kept in the store. */
class LoadCallback extends AdHelper.BidCallback<AdResult> {
    final DownloadAD ad;

    LoadCallback(DownloadAD ad) {
        this.ad = ad;
    }

    @Override
    public void onSuccess(AdResult result) {
        List<Bid> bids = result.getBids();
        List<AdDataSource> items = new ArrayList<>();
        if (bids != null) {
            for (Bid bid : bids) {
                AdDataSource item = AdDataSource.fromBid(bid);
                // A null from fromBid or false from putItem drops that bid; for example, three
                // bids with one refused give two items.
                if (item != null && DownloadAD.adCache.putItem(item)) {
                    items.add(item);
                }
            }
        }
        if (items.isEmpty()) {
            onError(AdConstants.ERROR_CODE_NO_AD);
        } else if (ad.adListener != null) {
            ad.adListener.onADLoaded(items);
        }
    }

    @Override
    public void onError(int code) {
        if (ad.adListener != null) {
            // Only ERROR_CODE_NO_AD maps to onNoAD; every other code becomes onADLoadFail, and
            // nothing is called when adListener is null.
            if (code == AdConstants.ERROR_CODE_NO_AD) {
                ad.adListener.onNoAD(code);
            } else {
                ad.adListener.onADLoadFail(code);
            }
        }
    }
}
