/*
 * Receives the result of a native ad request made through the com.qq.e SDK and copies each
 * returned ad's image URLs, description, title and pattern type into the one UnifiedAdItem that
 * came from the bid response. It then forwards the outcome to the listener of the owning
 * UnifiedAdLoader's nativeAd. Filled items go to onADLoaded, while an empty result, a thrown
 * exception or an SDK error goes to onNoAD.
 */
package com.bx.ads;

import android.text.TextUtils;
import android.util.Log;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

class NativeLoadListener implements NativeADUnifiedListener {

    final UnifiedAdLoader parentLoader;
    final String[] imageUrls;
    final UnifiedAdItem adItem;

    NativeLoadListener(UnifiedAdLoader parentLoader, String[] imageUrls, UnifiedAdItem adItem){
        this.parentLoader = parentLoader;
        this.imageUrls = imageUrls;
        this.adItem = adItem;
    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> nativeUnifiedADData) {
        try {
            List<UnifiedAdItem> adItems = new ArrayList<>();
            for (NativeUnifiedADData unifiedADData : nativeUnifiedADData) {
                // Image URLs from the bid take priority; only when that array is empty is it
                // filled from the SDK's image URL, or from the icon URL if that is blank, and only
                // this branch sets the icon URL.
                if (imageUrls.length > 0) {
                    this.adItem.setAurl(imageUrls);
                } else {
                    String[] imageUrl = {unifiedADData.getImgUrl()};
                    if (!TextUtils.isEmpty(imageUrl[0])){
                        this.adItem.setAurl(imageUrl);
                    } else {
                        imageUrl = new String[]{unifiedADData.getIconUrl()};
                        this.adItem.setAurl(imageUrl);
                    }
                    String iconUrl = unifiedADData.getIconUrl();
                    this.adItem.setiUrl(iconUrl);
                }
                this.adItem.setText(unifiedADData.getDesc());
                this.adItem.setTitle(unifiedADData.getTitle());
                this.adItem.setStype(unifiedADData.getAdPatternType());
                this.adItem.setUnifiedADData(unifiedADData);
                // The same adItem instance is added on every pass, so with two SDK ads the list
                // holds one object twice, carrying the fields of the last ad.
                adItems.add(adItem);
            }
            // An empty SDK list leaves adItems empty, so it ends in onNoAD.
            if (adItems.size() > 0 && this.adItem.getUnifiedADData() != null) {
                parentLoader.nativeAd.adListener.onADLoaded(adItems);
            } else {
                parentLoader.nativeAd.adListener.onNoAD(AdConstants.ERROR_CODE_NO_AD);
            }
        } catch (Exception e) {
            Log.e(parentLoader.nativeAd.TAG, "onADLoaded: ", e);
            if (parentLoader.nativeAd.adListener != null) {
                parentLoader.nativeAd.adListener.onNoAD(AdConstants.ERROR_CODE_NO_AD);
            }
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        // Logs both the SDK error code and message, but passes only the code on.
        Log.e(parentLoader.nativeAd.TAG, "c: " + adError.getErrorCode() + ", " + adError.getErrorMsg());
        if (parentLoader.nativeAd.adListener != null) {
            parentLoader.nativeAd.adListener.onNoAD(adError.getErrorCode());
        }
    }

}
