/*
 * Shows an exit-style dialog whose two buttons hand control to callbacks set by the caller, and
 * fills a container with one native express ad from the ad SDK. onCreate binds the views, builds
 * the ad client from mContext, starts the request at once and then wires the buttons. The load
 * callback takes the first ad, attaches listeners and renders it. Only a successful render puts
 * the ad view into mExpressContainer, while a load error empties it. Render and download events
 * are only logged through show.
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

/**
 * Exit-style dialog: button_out calls myOnclick_out.out(), button_look calls
 * myOnclick_look.look(), and a native express ad is loaded into mExpressContainer.
 */
public class My_Dialog extends Dialog {

    FrameLayout mExpressContainer;
    private TTAdNative mTTAdNative;
    /**
     * Holds the most recently loaded ad; each successful load replaces it.
     */
    TTNativeExpressAd mTTAd;

    /**
     * Both callbacks must be set before the matching button is tapped. The dialog calls them
     * directly and does not dismiss itself.
     */
    MyOnclick_out myOnclick_out;
    MyOnclick_look myOnclick_look;
    Button button_out;
    Button button_look;
    TextView text1;
    TextView text2;
    /**
     * Every constructor sets this; onCreate passes it to createAdNative.
     */
    Context mContext;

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

    public My_Dialog(Context context) {
        super(context);
        mContext=context;
    }

    public My_Dialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext=context;
    }

    protected My_Dialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.out_app_dialog);
        button_out=findViewById(R.id.button_out);
        button_look=findViewById(R.id.button_look);
        mExpressContainer=findViewById(R.id.mExpressContainer);
        // Created before show_TTNEAd, which uses it right away.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(mContext);

        show_TTNEAd();

        button_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myOnclick_out.out();
            }
        });
        button_look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
     * Requests a single ad sized 320 by 180 for both the express view and the image. The result
     * arrives later in the listener, not on return.
     */
    public void show_TTNEAd(){

        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()

                .setCodeId("YOUR_AD_CODE_ID")
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量为1条
                .setExpressViewAcceptedSize(320, 180)
                .setImageAcceptedSize(320, 180)
                .build();

        //请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int code, String message) {
                // On a failed request the container is cleared so no earlier ad stays visible.
                mExpressContainer.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list returns early and leaves the container as it is.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                mTTAd = ads.get(0);
                bindAdListener(mTTAd);
                // render() reports back through onRenderSuccess or onRenderFail, which is why
                // bindAdListener runs first.
                mTTAd.render();
            }
        });
    }

    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {

            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                show(msg + " code:" + code);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                show("渲染成功");
                // Old views are removed first so that repeated loads never stack ads in the
                // container.
                mExpressContainer.removeAllViews();
                mExpressContainer.addView(view);
            }
        });

        //只有下载类广告（交互类型4）才需要下载监听
        if (ad.getInteractionType() != 4) {
            return;
        }
        //添加下载的监听事件
        ad.setDownloadListener(new TTAppDownloadListener() {

            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                show("下载暂停，点击继续");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                show("下载失败，点击重新下载");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                show("点击安装");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                show("安装完成，点击图片打开");
            }
        });
    }

    /**
     * Only writes a debug log line under a fixed tag; nothing is shown to the user.
     */
    public void show(String msg) {
        Log.d("JXMM",msg);
    }
}
