/* Stand-in for the GDT ad SDK's unified native load callbacks (com.qq.e.ads.nativ.NativeADUnifiedListener); see NativeUnifiedAD. */
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

import java.util.List;

public interface NativeADUnifiedListener {
    void onADLoaded(List<NativeUnifiedADData> list);

    void onNoAD(AdError error);
}
