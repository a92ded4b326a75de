/*
 * Shows a dialog with two buttons and a frame that receives one express ad. onCreate inflates
 * save_dialog_dialog, finds the views, creates the ad loader from the stored context and starts
 * the ad request. The buttons pass clicks to the MyOnclick_out and MyOnclick_look callbacks that
 * callers set through the setters. Loading and rendering run asynchronously. The ad view goes into
 * the frame only once rendering succeeds, a load error empties the frame, and render and download
 * messages only go to the debug log.
 */
package com.example.adream.app.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.example.adream.R;
import com.example.adream.app.autonomy.TTAdManagerHolder;
import com.example.adream.app.utils.MyOnclick_look;
import com.example.adream.app.utils.MyOnclick_out;

import java.util.List;

public class My_Dialogs extends Dialog {
    Button button_out,button_look;
    TextView text1,text2;
    /**
     * Click callbacks. Each must be set before its button is pressed, because the listeners call
     * them directly.
     */
    MyOnclick_out myOnclick_out;
    MyOnclick_look myOnclick_look;
    /**
     * Holds at most one ad view. Both a load error and a successful render clear it first.
     */
    FrameLayout mExpressContainer;
    /**
     * Created in onCreate. show_TTNEAd reads it at once, so that method needs onCreate to have
     * run.
     */
    private TTAdNative mTTAdNative;
    Context mContext;
    /**
     * The first ad of the last successful load, which is the one being rendered.
     */
    TTNativeExpressAd mTTAd;

    public TextView getText1() {
        return text1;
    }

    public void setText1(TextView text1) {
        this.text1 = text1;
    }

    public TextView getText2() {
        return text2;
    }

    public void setText2(TextView text2) {
        this.text2 = text2;
    }

    public MyOnclick_out getMyOnclick_out() {
        return myOnclick_out;
    }

    public void setMyOnclick_out(MyOnclick_out myOnclick_out) {
        this.myOnclick_out = myOnclick_out;
    }

    public MyOnclick_look getMyOnclick_look() {
        return myOnclick_look;
    }

    public void setMyOnclick_look(MyOnclick_look myOnclick_look) {
        this.myOnclick_look = myOnclick_look;
    }

    public My_Dialogs(Context context) {
        super(context);
        mContext=context;
    }

    /**
     * Every constructor stores mContext, which onCreate passes to createAdNative.
     */
    public My_Dialogs(Context context, int themeResId) {
        super(context, themeResId);
        mContext=context;
    }

    protected My_Dialogs(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls, which search it.
        setContentView(R.layout.save_dialog_dialog);
       button_out=(Button)findViewById(R.id.button_out);
        button_look=(Button)findViewById(R.id.button_look);
        mExpressContainer= (FrameLayout) findViewById(R.id.mExpressContainer);
        // The loader has to exist before show_TTNEAd, which uses it on its first line.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(mContext);
        show_TTNEAd();
        button_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myOnclick_out.out();
            }
        });
        button_look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              myOnclick_look.look();
            }
        });

    }

    public Button getButton_out() {
        return button_out;
    }

    public void setButton_out(Button button_out) {
        this.button_out = button_out;
    }

    public Button getButton_look() {
        return button_look;
    }

    public void setButton_look(Button button_look) {
        this.button_look = button_look;
    }

    /**
     * Requests one ad at 320 by 320x180 with deep links allowed. The listener runs later, when the
     * SDK answers, and only the first ad of the result is used.
     */
    public void show_TTNEAd() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_AD_CODE_ID")
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(320,180)
                .setImageAcceptedSize(320,180)
                .build();
        //开始请求广告
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // A failed load leaves the frame empty instead of keeping an older ad.
                mExpressContainer.removeAllViews();
            }
            //成功请求到广告数据
            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty result changes nothing, and the frame keeps what it shows.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                mTTAd = ads.get(0);
                // The listener is attached before render() so the render results reach it.
                bindAdListener(mTTAd);
                mTTAd.render();
            }
        });
    }

    /**
     * Attaches the render listener that places the ad view. For interaction type 4 it also
     * attaches a download listener whose messages only reach the log.
     */
    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onRenderFail(View view, String msg, int code) {
                show(msg + " code:" + code);
            }
            @Override
            public void onRenderSuccess(View view, float width, float height) {
                show("渲染成功");
                // Clearing first keeps a single ad view in the frame if a render succeeds more
                // than once.
                mExpressContainer.removeAllViews();
                mExpressContainer.addView(view);

            }

            @Override
            public void onAdClicked(View view, int type) {
            }
            @Override
            public void onAdShow(View view, int type) {


            }
        });
        // 仅下载类广告需要下载监听
        if (ad.getInteractionType() != 4) {
            // Any other interaction type gets no download listener.
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {

            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                show( "下载暂停，点击继续");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                show("下载失败，点击重新下载");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                show( "点击安装");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                show( "安装完成，点击图片打开");
            }
        });
    }

    /**
     * Writes to the debug log under tag JXMM; nothing is shown on screen.
     */
    public void show(String msg) {
        Log.d("JXMM",msg);
    }

}
