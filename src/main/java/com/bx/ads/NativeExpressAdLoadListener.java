/*
 * One object serves as both the bid callback and GDT's express listener. onSuccess builds items
 * from bids that have an ext and stores the first AdItem in first. For AD_TYPE_G it also sets up
 * GDT with the bid's appid and asks for one template ad, with this object as the listener. GDT's
 * later events use first for exposure and click handling and then reach adListener, so they rely
 * on onSuccess having set first.
 */
package com.bx.ads;

import android.text.TextUtils;

import com.bx.ads.model.AdResult;
import com.bx.ads.model.Bid;
import com.bx.ads.model.BidExt;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.managers.GDTADManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands a native express ad's reply to its NativeExpressAD: a type-101 first bid gets GDT's
 * template views, whose events reach the host's listener; otherwise each bid becomes an item
 * without a view.
 */
class NativeExpressAdLoadListener extends AdHelper.BidCallback<AdResult>
        implements com.qq.e.ads.nativ.NativeExpressAD.NativeExpressADListener {
    final NativeExpressAD ad;
    /**
     * Null until onSuccess runs; the GDT callbacks below dereference it, so they are only valid
     * after a successful reply.
     */
    private AdItem first;

    NativeExpressAdLoadListener(NativeExpressAD ad) {
        this.ad = ad;
    }

    @Override
    public void onSuccess(AdResult result) {
        List<Bid> bids = result.getBids();
        List<NativeExpressADItem> items = new ArrayList<>();
        if (bids != null) {
            for (Bid bid : bids) {
                // Bids without ext are skipped; the others get an item with no view yet.
                if (bid.getExt() != null) {
                    NativeExpressADItem item = new NativeExpressADItem();
                    item.setAdItem(new AdItem(bid));
                    items.add(item);
                }
            }
        }
        if (items.isEmpty()) {
            onError(AdConstants.ERROR_CODE_NO_AD);
            return;
        }
        first = items.get(0).getAdItem();
        BidExt ext = first.bid.getExt();
        // Only the first bid's type decides the path for the whole reply.
        ad.type = ext.getType();
        if (ad.type == AdConstants.AD_TYPE_G) {
            if (TextUtils.isEmpty(ext.getAppid()) || TextUtils.isEmpty(ext.getPosid())) {
                onError(AdConstants.ERROR_CODE_NO_AD);
                return;
            }
            // GDT is set up with the bid's appid before the NativeExpressAD is built with the
            // bid's posid and the host's adSize.
            GDTADManager.getInstance().initWith(ad.act, ext.getAppid());
            ad.nativeExpressAD = new com.qq.e.ads.nativ.NativeExpressAD(ad.act, ad.adSize, ext.getPosid(), this);
            // Requests one ad; the resulting views arrive in onADLoaded below with this object as
            // listener.
            ad.nativeExpressAD.loadAD(1);
        } else if (ad.adListener != null) {
            ad.adListener.onADLoaded(items);
        }
    }

    /** GDT's views, each paired with the first bid. */
    @Override
    public void onADLoaded(List<NativeExpressADView> views) {
        // Every view is paired with the same first item, so two views give two items that share
        // one bid.
        List<NativeExpressADItem> items = new ArrayList<>();
        for (NativeExpressADView view : views) {
            NativeExpressADItem item = new NativeExpressADItem();
            item.setAdItem(first);
            item.setAdView(view);
            items.add(item);
        }
        if (ad.adListener != null) {
            ad.adListener.onADLoaded(items);
        }
    }

    @Override
    public void onRenderSuccess(NativeExpressADView view) {
        if (ad.adListener != null) {
            ad.adListener.onRenderSuccess(view);
        }
    }

    @Override
    public void onRenderFail(NativeExpressADView view) {
        if (ad.adListener != null) {
            ad.adListener.onRenderFail(view);
        }
    }

    /** GDT's exposure is reported as the item's, as NativeExpressADItem.onExposured does. */
    @Override
    public void onADExposure(NativeExpressADView view) {
        // The exposure is recorded through the first bid's item before the app is told.
        first.onExposured(view);
        if (ad.adListener != null) {
            ad.adListener.onADExposure(view);
        }
    }

    @Override
    public void onADClicked(NativeExpressADView view) {
        // The first bid's item handles the click before the app's listener hears of it.
        first.handleClick(view, null, false);
        if (ad.adListener != null) {
            ad.adListener.onADClicked(view);
        }
    }

    @Override
    public void onADClosed(NativeExpressADView view) {
        if (ad.adListener != null) {
            ad.adListener.onADClosed(view);
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView view) {
        if (ad.adListener != null) {
            ad.adListener.onADLeftApplication(view);
        }
    }

    @Override
    public void onADOpenOverlay(NativeExpressADView view) {
        if (ad.adListener != null) {
            ad.adListener.onADOpenOverlay(view);
        }
    }

    @Override
    public void onADCloseOverlay(NativeExpressADView view) {
        if (ad.adListener != null) {
            ad.adListener.onADCloseOverlay(view);
        }
    }

    @Override
    public void onError(int code) {
        // ERROR_CODE_NO_AD goes to onNoAD, any other code to onADLoadFail; with no listener
        // nothing happens.
        if (ad.adListener != null) {
            if (code == AdConstants.ERROR_CODE_NO_AD) {
                ad.adListener.onNoAD(code);
            } else {
                ad.adListener.onADLoadFail(code);
            }
        }
    }
}
