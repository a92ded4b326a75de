/*
 * Handles the reply to a RewardVideoAd's bid request. On success it stores the bids of the first
 * seat on the ad and lets the ad process them. Otherwise it passes an error code to the ad's
 * listener, if one is set.
 */
package com.bx.ads;

import android.util.Log;

import com.bx.ads.model.AdResult;
import com.bx.ads.model.SeatBid;

import java.util.List;

class AdRequestCallback extends AdHelper.BidCallback<AdResult> {
    final RewardVideoAd ad;
    
    AdRequestCallback(RewardVideoAd ad) {
        this.ad = ad;
    }
    
    @Override
    public void onSuccess(AdResult result) {
        List<SeatBid> seatBid = result.getSeatBids();
        // A reply whose first seat has an empty bid list still reaches solveAD; only a null or
        // empty seat list takes the error branch.
        if (seatBid != null && !seatBid.isEmpty()) {
            // Only the first seat's bids are kept; a reply with no seats reports error 1000
            // instead.
            ad.bid_list = seatBid.get(0).getBids();
            ad.solveAD();
        } else {
            if(ad.listener != null){
                ad.listener.onError(AdConstants.ERROR_CODE_NO_AD);
            }
        }
        
    }
    
    @Override
    public void onError(int code) {
        Log.e(ad.TAG, "SplashAD load error!");
        if(ad.listener != null){
            // The code from the failed request is passed on unchanged.
            ad.listener.onError(code);
        }
    }
}
