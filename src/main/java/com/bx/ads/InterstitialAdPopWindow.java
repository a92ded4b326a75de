/*
 * Full-width popup that shows an interstitial ad image with a close button. The constructor
 * inflates a layout found by name through ResourceUtil and wires the close button to
 * InterstitialCloseListener. It sets the window to wrap-content height and match-parent width,
 * touchable but not closed by outside touches. loadAd fetches the image from the bid's first URL
 * and hands it to a PopBitmapCallback that holds this window and the activity. Callers attach
 * click and touch handlers to the image and a PopOncloseListener.
 */
package com.bx.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.bx.ads.model.Bid;
import com.bx.ads.model.BidExt;

public class InterstitialAdPopWindow extends PopupWindow {
    
    static final String TAG = "InterstitialAdPopWindow";
    private View contentView;
    RelativeLayout rootLayout;
    ImageView imageView;
    private ImageButton closeButton;
    PopOncloseListener popOncloseListener;
    Context context;
    
    public InterstitialAdPopWindow(final Activity context) {
        super();
        this.context = context;
        Log.d("RESOURECE", "getRsourece ad_max_pop_interstitial_view:" + ResourceUtil.getLayoutId(context, "ad_max_pop_interstitial_view"));
        // The layout and view ids are resolved by name at run time, so renaming a resource breaks
        // this lookup instead of failing at compile time.
        contentView = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "ad_max_pop_interstitial_view"), null);
        rootLayout = contentView.findViewById(ResourceUtil.getViewId(context, "rl_line"));
        imageView = contentView.findViewById(ResourceUtil.getViewId(context, "iv_pop_interstitial"));
        closeButton = contentView.findViewById(ResourceUtil.getViewId(context, "ib_close_interstitial"));
        closeButton.setOnClickListener(new InterstitialCloseListener(this));
        
        setContentView(contentView);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(false);
        setTouchable(true);
        
    }
    
    /**
     * Close callback stored by setPopOncloseListener; no method of this class calls it directly.
     */
    public interface PopOncloseListener {
        void onClose();
    }
    
    public void setImageClickListener(View.OnClickListener listener) {
        imageView.setOnClickListener(listener);
    }
    
    public void setImageTouchListener(View.OnTouchListener listener) {
        imageView.setOnTouchListener(listener);
    }
    
    /**
     * Returns without loading when the bid has no extension; only the first entry of the URL array
     * is used, so the array must hold at least one URL.
     */
    public void loadAd(Activity activity, final Bid ad) {
        BidExt bidExt = ad.getExt();
        if (bidExt == null) {
            return;
        }
        AdHelper.loadBitmap(bidExt.getAurl()[0], new PopBitmapCallback(this, activity));
    }
    
    int delay = 20;
    
    public void setPopOncloseListener(PopOncloseListener popOncloseListener) {
        this.popOncloseListener = popOncloseListener;
    }
    
    
}
