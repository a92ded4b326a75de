/*
 * Routes the bid response for a native ad. An item of type 101 starts a second load through the
 * com.qq.e SDK, using the first item's app and position IDs, and NativeLoadListener finishes that
 * callback; any other type goes straight to the listener. In onError, ERROR_CODE_NO_AD becomes
 * onNoAD and every other code becomes onADLoadFail.
 */
package com.bx.ads;

import android.text.TextUtils;

import com.bx.ads.model.AdResult;
import com.qq.e.ads.nativ.NativeUnifiedAD;

import java.util.List;

class UnifiedAdLoader extends AdHelper.BidCallback<AdResult> {

    final UnifiedNativeAD nativeAd;

    UnifiedAdLoader(UnifiedNativeAD nativeAd){
        this.nativeAd = nativeAd;
    }

    @Override
    public void onSuccess(AdResult adResult) {
        List<UnifiedAdItem> adItems = adResult.getAdItems();
        if (adItems == null || adItems.isEmpty()) {
            onError(AdConstants.ERROR_CODE_NO_AD);
            return;
        }
        if (adItems != null && nativeAd.adListener != null) {
            // Only the first item decides the type, the image URLs and the SDK IDs, even when the
            // response holds several items.
            UnifiedAdItem unifiedAdItem = adItems.get(0);
            String[] imageUrls = unifiedAdItem.getAurl();
            nativeAd.type = unifiedAdItem.getType();
            if (nativeAd.type == 101) {
                // If the SDK classes are not on the classpath, loading fails with the SDK initiate
                // error instead of crashing on construction.
                if (!AdUtils.isClassAvailable("com.qq.e.ads.nativ.NativeAD")) {
                    nativeAd.adListener.onADLoadFail(AdConstants.ERROR_CODE_SDK_INITIATE_ERROR);
                    return;
                }
                String appID = unifiedAdItem.getAppID();
                String posID = unifiedAdItem.getPosID();
                // The request is skipped only when both IDs are empty; one of them is enough to
                // try.
                if (TextUtils.isEmpty(appID) && TextUtils.isEmpty(posID)) {
                    nativeAd.adListener.onNoAD(AdConstants.ERROR_CODE_NO_AD);
                } else {
                    nativeAd.navAD = new NativeUnifiedAD(nativeAd.context, appID, posID,
                            new NativeLoadListener(this, imageUrls, unifiedAdItem));
                    nativeAd.navAD.setMaxVideoDuration(15);
                    // One ad is requested, matching the single UnifiedAdItem that
                    // NativeLoadListener fills.
                    nativeAd.navAD.loadData(1);
                }
            } else {
                if (nativeAd.adListener != null) {
                    // Non-SDK types are passed on as the whole list, unchanged.
                    nativeAd.adListener.onADLoaded(adItems);
                }
            }
        }
    }

    @Override
    public void onError(int err_code) {
        // With no listener set, the error is dropped silently.
        if (nativeAd.adListener != null) {
            if (err_code == AdConstants.ERROR_CODE_NO_AD) {
                nativeAd.adListener.onNoAD(err_code);
            } else {
                nativeAd.adListener.onADLoadFail(err_code);
            }
        }
    }

}
