/*
 * Adapts native ad SDK callbacks to the owning ad's listener. On load, each returned ad fills the
 * AdItem given at construction with image URLs, text, title, pattern type and data reference, and
 * that item is added to the list passed on. An empty result, an exception or onNoAD becomes a
 * no-ad report, while onADError forwards the ads list supplied at construction.
 */
package com.bx.ads;

import android.util.Log;

import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

class NativeAdListenerImpl implements com.qq.e.ads.nativ.NativeAD.NativeAdListener {
    final NativeAdLoadListener owner;
    final String[] fallbackAds;
    final AdItem item;
    final List ads;

    NativeAdListenerImpl(NativeAdLoadListener owner, String[] fallbackAds, AdItem item, List ads) {
        this.owner = owner;
        this.fallbackAds = fallbackAds;
        this.item = item;
        this.ads = ads;
    }

    @Override
    public void onADError(NativeADDataRef nativeADDataRef, AdError adError) {
        if (owner.ad.adListener != null) {
            owner.ad.adListener.onADLoaded(ads);
        }

    }

    @Override
    public void onADLoaded(List<NativeADDataRef> list) {
        try {
            List<AdItem> adItems = new ArrayList<>();
            for (NativeADDataRef n : list) {

                // A non-empty fallbackAds array takes precedence over the ad's own image URL.
                if(fallbackAds.length>0){
                    item.setAurl(fallbackAds);
                }else{
                    String[] aurl = new String[]{n.getImgUrl()};
                    if (aurl.length > 0) {
                        item.setAurl(aurl);
                    } else {
                        String[] iconUrl = new String[]{n.getIconUrl()};
                        item.setAurl(iconUrl);
                    }
                }
                item.setText(n.getDesc());
                item.setTitle(n.getTitle());
                item.setStype(n.getAdPatternType());
                item.setAdDataRef(n);
                adItems.add(item);
            }
            // An empty returned list leaves adItems empty, so the listener receives onNoAD with
            // the generic no-ad code.
            if(adItems.size()>0 && item.getAdDataRef()!=null){
                owner.ad.adListener.onADLoaded(adItems);
            }else{
                owner.ad.adListener.onNoAD(AdConstants.ERROR_CODE_NO_AD);
            }

        } catch (Exception e) {
            // Any exception, including iterating a null list, is logged and reported as no ad when
            // a listener exists.
            Log.e(owner.ad.TAG, "onADLoaded: ", e);
            if (owner.ad.adListener != null) {
                owner.ad.adListener.onNoAD(AdConstants.ERROR_CODE_NO_AD);
            }
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        // The SDK's own error code is passed through to the listener unchanged.
        Log.e(owner.ad.TAG, "c: " + adError.getErrorCode() + ", " + adError.getErrorMsg());
        if (owner.ad.adListener != null) {
            owner.ad.adListener.onNoAD(adError.getErrorCode());
        }

    }

    @Override
    public void onADStatusChanged(NativeADDataRef nativeADDataRef) {
    }
}
