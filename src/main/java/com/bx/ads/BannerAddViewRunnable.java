/*
 * Replaces the banner's children with the newly loaded ad view.
 */
package com.bx.ads;

class BannerAddViewRunnable implements Runnable {
    final BannerAdListener owner;

    BannerAddViewRunnable(BannerAdListener listener) {
        owner = listener;
    }

    @Override
    public void run() {
        // 新的广告加载顺利,移除旧的广告
        owner.banner.removeAllViews();
        // Clearing first also detaches gdtBannerView if it was already a child, since adding a
        // view that still has a parent throws.
        owner.banner.addView(owner.banner.gdtBannerView);
    }
}
