/* Stand-in for the GDT ad SDK's ad size (com.qq.e.ads.nativ.ADSize): -1 full width, -2 auto height; see NativeExpressAD. */
package com.qq.e.ads.nativ;

public class ADSize {
    final int width;
    final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
