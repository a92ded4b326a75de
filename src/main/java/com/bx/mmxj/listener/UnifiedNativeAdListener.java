/*
 * Load-result callback: a UnifiedAdItem list on success, or an int status on no fill or failure.
 */
package com.bx.mmxj.listener;

import com.bx.ads.UnifiedAdItem;

import java.util.List;

public interface UnifiedNativeAdListener {
    void onADLoaded(List<UnifiedAdItem> adItems);

    void onNoAD(int status);

    void onADLoadFail(int status);
}
