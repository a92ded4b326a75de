/*
 * Supplies empty bodies for all eleven NativeExpressADListener callbacks, so a subclass can react
 * to loading, exposure, clicks, overlays or rendering alone without stubbing the rest.
 */
package com.bx.mmxj.listener;

import com.bx.ads.NativeExpressADItem;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.List;

public abstract class AbstractNativeExpressAdListener implements NativeExpressADListener {
    @Override
    public void onADLoaded(List<NativeExpressADItem> list) {

    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADLoadFail(int errorCode) {

    }

    @Override
    public void onNoAD(int errorCode) {

    }

    /**
     * Render success and failure arrive per view, apart from the list-level result in onADLoaded.
     * A subclass that overrides only onADLoaded gets no signal when a view fails to render.
     */
    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {

    }
}
