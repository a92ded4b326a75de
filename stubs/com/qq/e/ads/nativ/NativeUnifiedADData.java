/* Stand-in for the GDT ad SDK's unified native ad data (com.qq.e.ads.nativ.NativeUnifiedADData): the placeholder of NativeADDataRef; see NativeUnifiedAD. */
package com.qq.e.ads.nativ;

public class NativeUnifiedADData extends NativeADDataRef {
    NativeUnifiedADData(String posId) {
        super(posId);
    }
}
