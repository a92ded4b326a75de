/*
 * Takes the bid server's reply for an interstitial and fills in the InterstitialAD: its bid, its
 * type and its click report URLs. It then starts one of two display paths, or reports no ad. The
 * GDT path hands later events to InterstitialGdtListener; the own path goes through ad.solveAD.
 */
package com.bx.ads;

import android.text.TextUtils;

import com.bx.ads.model.AdResult;
import com.bx.ads.model.Bid;
import com.bx.ads.model.BidExt;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.comm.managers.GDTADManager;

import java.util.List;

/**
 * Hands an interstitial ad's reply to its InterstitialAD: the first bid is kept; type 101 loads
 * GDT's interstitial, others have their first image and landing page.
 */
class AdLoadCallback extends AdHelper.BidCallback<AdResult> {
    final InterstitialAD ad;

    AdLoadCallback(InterstitialAD ad) {
        this.ad = ad;
    }

    @Override
    public void onSuccess(AdResult result) {
        List<Bid> bids = result.getBids();
        // A null list, an empty list and a first bid without ext all lead to the same no-ad error.
        BidExt ext = bids == null || bids.isEmpty() ? null : bids.get(0).getExt();
        if (ext == null) {
            onError(AdConstants.ERROR_CODE_NO_AD);
            return;
        }
        // These fields are set before the type check, so they stay on the ad even when a later
        // check fails.
        ad.bid = bids.get(0);
        ad.type = ext.getType();
        ad.cmurl = ext.getCmurl();
        if (ad.type == AdConstants.AD_TYPE_G) {
            // GDT needs both its app id and its position id; if either is missing, no GDT object
            // is created.
            if (TextUtils.isEmpty(ext.getAppid()) || TextUtils.isEmpty(ext.getPosid())) {
                onError(AdConstants.ERROR_CODE_NO_AD);
                return;
            }
            // The GDT manager is set up with the app id before the interstitial is built;
            // InterstitialGdtListener then hears that load's result.
            GDTADManager.getInstance().initWith(ad.activity, ext.getAppid());
            ad.inAD = new UnifiedInterstitialAD(ad.activity, ext.getPosid(), new InterstitialGdtListener(ad));
            ad.inAD.loadAD();
        } else if (ext.getAurl() != null && ext.getAurl().length > 0) {
            ad.solveAD(ext.getAurl()[0], ext.getCurl());
        } else {
            onError(AdConstants.ERROR_CODE_NO_AD);
        }
    }

    @Override
    public void onError(int code) {
        // Without a listener, failures are dropped; with one, the no-ad code goes to onNoAD and
        // all other codes go to onADLoadFail.
        if (ad.adListener != null) {
            if (code == AdConstants.ERROR_CODE_NO_AD) {
                ad.adListener.onNoAD(code);
            } else {
                ad.adListener.onADLoadFail(code);
            }
        }
    }
}
