/*
 * Wraps each bid that has an ext in an AdItem, and the first item's type picks the path for the
 * whole reply. AD_TYPE_G hands loading to GDT's NativeAD, whose NativeAdListenerImpl gets the
 * items. Any other type goes straight to adListener. An empty list, or a GDT bid without appid or
 * posid, goes to onError.
 */
package com.bx.ads;

import android.text.TextUtils;

import com.bx.ads.model.AdResult;
import com.bx.ads.model.Bid;
import com.bx.ads.model.BidExt;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands a native ad's reply to its NativeAD: a type-101 first bid is filled by GDT's native ad,
 * otherwise each bid becomes an item.
 */
class NativeAdLoadListener extends AdHelper.BidCallback<AdResult> {
    final NativeAD ad;

    NativeAdLoadListener(NativeAD ad) {
        this.ad = ad;
    }

    @Override
    public void onSuccess(AdResult result) {
        List<Bid> bids = result.getBids();
        List<AdItem> items = new ArrayList<>();
        if (bids != null) {
            for (Bid bid : bids) {
                // Bids without ext are skipped, because type and the GDT ids are read from it.
                if (bid.getExt() != null) {
                    items.add(new AdItem(bid));
                }
            }
        }
        if (items.isEmpty()) {
            onError(AdConstants.ERROR_CODE_NO_AD);
            return;
        }
        BidExt ext = items.get(0).bid.getExt();
        ad.type = ext.getType();
        if (ad.type == AdConstants.AD_TYPE_G) {
            if (TextUtils.isEmpty(ext.getAppid()) || TextUtils.isEmpty(ext.getPosid())) {
                onError(AdConstants.ERROR_CODE_NO_AD);
                return;
            }
            ad.navAD = new com.qq.e.ads.nativ.NativeAD(ad.context, ext.getAppid(), ext.getPosid(),
                    new NativeAdListenerImpl(this, ext.getAurl(), items.get(0), items));
            // Asks GDT for one ad; the result arrives in NativeAdListenerImpl, not here, which was
            // given the aurl, the first item and the full list.
            ad.navAD.loadAD(1);
        } else if (ad.adListener != null) {
            ad.adListener.onADLoaded(items);
        }
    }

    @Override
    public void onError(int code) {
        // ERROR_CODE_NO_AD goes to onNoAD, any other code to onADLoadFail; a null listener
        // receives nothing.
        if (ad.adListener != null) {
            if (code == AdConstants.ERROR_CODE_NO_AD) {
                ad.adListener.onNoAD(code);
            } else {
                ad.adListener.onADLoadFail(code);
            }
        }
    }
}
