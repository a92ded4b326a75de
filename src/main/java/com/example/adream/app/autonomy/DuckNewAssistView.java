/*
 * Builds a full-screen overlay window with a countdown, a brightness slider, an exit control and a
 * third action that opens either an ad activity or a share sheet. The constructor inflates the
 * layout, wires the listeners, starts the countdown and fires a background request. That request
 * returns count and maxCount, and maxCount decides which branch the third action takes.
 * DuckAssistManager attaches the view with attachToWindowManager and later calls dismissSuspend,
 * while the close paths here go through finsh, which hides via the manager and stops
 * MonitorService. The remaining countdown time is saved in the zl_time preferences and restored
 * the next time the view is built.
 */
package com.example.adream.app.autonomy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bx.ads.AdUtils;
import com.example.adream.R;
import com.example.adream.app.MyApp;
import com.example.adream.app.utils.Utils;
import com.mob.MobSDK;

import java.io.IOException;
import java.util.HashMap;
import java.util.Timer;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

// 辅助模式弹窗
public class DuckNewAssistView extends FrameLayout {
    private static final String TAG = DuckNewAssistView.class.getSimpleName();
    private String aid;
    private String pid;
    private String[] cats;
    int per_dp;
    int show_view_width, hide_view_width;
    int screen_width = 0;
    /**
     * For touch tracking, mStart holds the previous event's raw position, while touchStart holds
     * the ACTION_DOWN position and time.
     */
    float mStartX, mStartY;
    float mStopX, mStopY;
    float touchStartX, touchStartY;
    long touchStartTime;
    // 移动位置
    int dx, dy, htype;
    WindowManager myWm;
    private RelativeLayout messageDialog;
    private Context mContext;
    RelativeLayout fl_root;
    /**
     * Only cancelled, in dismissSuspend. A cancelled java.util.Timer cannot be scheduled again, so
     * each view instance needs its own.
     */
    Timer timer = new Timer();
    /**
     * Set true only after the window is added and false on dismiss. DuckAssistManager.hide checks
     * it before removing.
     */
    boolean visiable = false;
    Button btn_guanbi, btn_guance, btn_guaniphone, btn_out;
    ImageView img_gg, img_icon, img_light;
    CountTimeView countTimeView;
    TextView tv_ggcount, tv_app;
    LinearLayout rl_two, rl_one, rl_three;
    private RelativeLayout rl_light;
    SeekBar seekBar;
    String lastaid = "";
    int count = 1;
    /**
     * Both are written from an OkHttp callback thread once the server answers, and they stay 0
     * until then.
     */
    int getOutCount = 0;
    int maxCount = 0;

    private Boolean start;

    /**
     * All content is built here, so the view is complete before the manager attaches it to a
     * window.
     */
    public DuckNewAssistView(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    /**
     * Views are looked up before any listener uses them, and messageDialog is added as a child
     * only at the very end, after the countdown has started.
     */
    void init() {
        BroadcastReceiver myReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                removeAllViews();
            }
        };
        // Clears existing children so that running init again would not stack a second copy of the
        // layout.
        removeAllViews();
        // Inflated with no parent, so the XML root's layout attributes are dropped, and addView at
        // the end gives it default params.
        messageDialog = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.fl_view_assist_new, null, false);
        fl_root = messageDialog.findViewById(R.id.fl_root);
        btn_out = messageDialog.findViewById(R.id.btn_out);
        img_icon = messageDialog.findViewById(R.id.img_icon);
        img_light = messageDialog.findViewById(R.id.img_light);
        img_gg = messageDialog.findViewById(R.id.img_gg);
        tv_app = messageDialog.findViewById(R.id.tv_app);
        tv_ggcount = messageDialog.findViewById(R.id.tv_ggcount);
        rl_two = messageDialog.findViewById(R.id.rl_two);
        rl_one = messageDialog.findViewById(R.id.rl_one);
        rl_three = messageDialog.findViewById(R.id.rl_three);
        rl_light = messageDialog.findViewById(R.id.rl_light);
        seekBar = messageDialog.findViewById(R.id.seek_bar);
        // The request runs on its own thread. Until it answers, getOutCount and maxCount stay 0, so
        // rl_three takes the ad branch.
        setCount();
        // The first panel only hides the brightness panel.
        rl_one.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                rl_light.setVisibility(GONE);
            }
        });

        // The second panel shows the brightness panel and seeds the slider from the current screen
        // brightness. Each click sets a new change listener, replacing the previous one.
        rl_two.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                rl_light.setVisibility(VISIBLE);
                seekBar.setProgress(LightUtils.getScreenBrightness(MyApp.getInst()));
                seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // ProgressBar ignores a setProgress call with the value it already holds,
                        // so this raises no further change event and does not recurse.
                        seekBar.setProgress(progress);
                        LightUtils.setBrightness(MyApp.getInst().getActivity(), progress);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                });
            }
        });

        rl_three.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                rl_light.setVisibility(GONE);
                // Saves the remaining countdown time before leaving, so the next overlay resumes
                // from that value instead of the default.
                SharedPreferences.Editor edit = mContext.getSharedPreferences("zl_time", Context.MODE_PRIVATE).edit();
                edit.putLong("zl_time_m", countTimeView.getTime());
                edit.commit();
                // maxCount comes from the server. Below 3 the ad activity opens; otherwise the
                // share sheet is shown.
                if (maxCount < 3) {
                    // MonitorService polls isShowAd and clears it once the foreground activity
                    // name no longer matches the app's package string.
                    MyApp.getInst().isShowAd = true;
                    Intent intent = new Intent();
                    intent.setClass(mContext, RawActivity.class);
                    // NEW_TASK is required because mContext is the application context, not an
                    // Activity. SINGLE_TOP reuses RawActivity if it is already on top.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    mContext.startActivity(intent);
                } else {
                    MyApp.getInst().isShare = true;
                    // Each click builds a new share sheet and also replaces the listener on the
                    // WeChat platform object.
                    final OnekeyShare onekeyShare = new OnekeyShare();
                    onekeyShare.setTitle(mContext.getString(R.string.share));
                    onekeyShare.setTitleUrl("http://sharesdk.cn");
                    onekeyShare.setText("我是分享文本");
                    onekeyShare.setImageUrl("https://images.example/share/9.png");
                    onekeyShare.setUrl("http://sharesdk.cn");
                    // The platform listener and the share-sheet callback behave the same.
                    // Each end resets isShare; completion also closes the overlay.
                    Platform wx = ShareSDK.getPlatform(Wechat.NAME);
                    wx.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                            MyApp.getInst().isShare = false;
                            finsh();
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {
                            MyApp.getInst().isShare = false;
                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            MyApp.getInst().isShare = false;
                        }
                    });
                    onekeyShare.setCallback(new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                            MyApp.getInst().isShare = false;
                            finsh();
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {
                            MyApp.getInst().isShare = false;
                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            MyApp.getInst().isShare = false;
                        }
                    });
                    // The share sheet is shown with MobSDK's context rather than mContext.
                    onekeyShare.show(MobSDK.getContext());
                }

            }
        });
        img_icon.post(new Runnable() {
            @Override
            public void run() {
            }
        });

        // View.post on a view that is not attached yet queues the work until attachment, so these
        // circular icons load once the overlay window exists.
        img_light.post(new Runnable() {
            @Override
            public void run() {
                Glide.with(mContext)
                        .load(R.mipmap.light)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(img_light);
            }
        });
        img_gg.post(new Runnable() {
            @Override
            public void run() {
                Glide.with(mContext)
                        .load(R.mipmap.exit)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(img_gg);
            }
        });
        // Assigned after rl_three's listener is set. That listener reads countTimeView only on a
        // click, by which time it is set.
        countTimeView = messageDialog.findViewById(R.id.round);
        // Restores the saved remaining time, falling back to 5000 when nothing has been stored
        // yet.
        countTimeView.setTime(mContext.getSharedPreferences("zl_time", Context.MODE_PRIVATE).getLong("zl_time_m", 5000));
        // When the countdown ends, the overlay closes through the same path as btn_out.
        countTimeView.setAddCountDownListener(new CountTimeView.OnCountDownFinishListener() {
            @Override
            public void countDownFinished() {
                finsh();
            }
        });
        btn_out.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                finsh();
            }
        });
        // The countdown starts during construction, before the view is attached to any window.
        countTimeView.startTime();
        addView(messageDialog);
    }

    /**
     * Sets MyApp.load to 2 and hides the overlay through the manager, which clears its mView, then
     * stops MonitorService. The service's onDestroy calls hide again, but that second call finds
     * mView null and does nothing.
     */
    void finsh() {
        MyApp.load = 2;
        DuckAssistManager.getInst().hide();
        mContext.stopService(new Intent(mContext, MonitorService.class));
    }

    /**
     * Turns monitoring on in MyApp and saves the remaining countdown time under the same key the
     * third panel uses.
     */
    public void GoToApp() {
        MyApp.getInst().isMonitor = true;
        SharedPreferences.Editor edit = mContext.getSharedPreferences("zl_time", Context.MODE_PRIVATE).edit();
        edit.putLong("zl_time_m", countTimeView.getTime());
        edit.commit();
    }

    /**
     * Reports the browse count for this device. A null or empty device ID, or a failed lookup,
     * falls back to MyApp.oaid.
     */
    private void setCount() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This thread only resolves the ID and builds the request. enqueue hands the call
                // to OkHttp's own threads, so the callbacks below do not run here.
                OkHttpClient okHttpClient = new OkHttpClient();
                String id = "";
                try {
                    id = Utils.getDeviceID(mContext);
                    if (id == null || id.equals("")) {
                        id = MyApp.oaid;
                    }
                } catch (Exception e) {
                    id = MyApp.oaid;
                }
                // The id is appended to the path as is, with no encoding.
                final String url = String.format("http://api.example/api/v1/advert/app/advertBrowse/" + id);
                Request request = new Request.Builder().url(url).build();
                Call call = okHttpClient.newCall(request);
                call.enqueue(new Callback() {
                    // On a network failure both counts stay at 0, so the third panel keeps taking
                    // the ad branch.
                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            // string() reads the whole body. A body that is not JSON throws
                            // JSONException, which is only printed, and the counts stay unchanged.
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            Log.e("TAG", jsonObject.toString());
                            // A code other than 0 leaves getOutCount and maxCount as they were.
                            if (jsonObject.optInt("code") == 0) {
                                JSONObject data = jsonObject.optJSONObject("data");
                                getOutCount = data.optInt("count");
                                maxCount = data.optInt("maxCount");
                                // The TextView update is posted to the UI thread because this
                                // callback runs on an OkHttp worker thread. For example, count 2
                                // shows as 2 followed by the unit character.
                                tv_ggcount.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        tv_ggcount.setText(getOutCount + "次");
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }).start();
    }


    /**
     * The window covers the whole screen and never takes key focus, so key input goes elsewhere.
     * Touches outside it pass through, and it shows over the lock screen.
     */
    public void attachToWindowManager() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                0, 0, PixelFormat.TRANSPARENT);
        // 设置Window flag
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
        int screenHeight = AdUtils.getScreenHeight(mContext);
        // 设置Window的显示位置
        params.gravity = Gravity.LEFT | Gravity.TOP;
        Log.d(TAG, "attachToWindowManager: width: " + getMeasuredWidth());
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // With LEFT|TOP gravity, the offset is set to the full display width and height in pixels
        // from the default display's metrics.
        params.x = screenWidth;
        params.y = screenHeight;
        // From Android 8.0 (API 26), apps must use TYPE_APPLICATION_OVERLAY instead of
        // TYPE_SYSTEM_ALERT, and both types need the draw-over-apps permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        myWm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // If addView throws, visiable stays false, so the manager's hide will not try to remove a
        // window that was never added.
        myWm.addView(this, params);
        visiable = true;
    }

    /**
     * @description 描述： 关闭悬浮按钮
     */
    public void dismissSuspend() {
        // The manager calls this only while visiable is true, and that only happens after
        // attachToWindowManager has set myWm and added the window.
        visiable = false;
        timer.cancel();
        myWm.removeView(this);
    }

    public void showOut() {
    }

    /**
     * @description 描述： 更新悬浮
     */
    public void updateSuspend(int x, int y) {
        // Reads the params the window manager holds for this view. x is pinned to screen_width and
        // only y accumulates: y=500 with an offset of 30 becomes 530.
        WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) this.getLayoutParams();
        layoutParams.x = screen_width;
        layoutParams.y += y;
        myWm.updateViewLayout(this, layoutParams);
    }

    /**
     * Each MOVE passes the offset since the previous event, then resets the start point. Example:
     * DOWN at y=100, MOVE to y=130 gives dy=30 and a new start of 130. The event always goes on to
     * the children, so their clicks still work.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Raw screen coordinates are used because the window itself moves, so coordinates relative
        // to the view would shift under the finger.
        mStopX = event.getRawX();
        mStopY = event.getRawY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mStartX = event.getRawX();
                mStartY = event.getRawY();
                touchStartX = event.getRawX();
                touchStartY = event.getRawY();
                touchStartTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                dx = (int) (mStopX - mStartX);
                dy = (int) (mStopY - mStartY);
                mStartX = mStopX;
                mStartY = mStopY;
                updateSuspend(dx, dy);
                break;
            case MotionEvent.ACTION_UP:
                dx = (int) (mStopX - mStartX);
                dy = (int) (mStopY - mStartY);

                final WindowManager.LayoutParams layoutParams2 = (WindowManager.LayoutParams) this.getLayoutParams();

                if (mStopX - touchStartX < 30 && mStartY - touchStartY < 30) {
                    long currentTimeMillis = System.currentTimeMillis();
                }

                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    public boolean isVisiable() {
        return visiable;
    }

    /**
     * Clamps the value to 0..255, so -5 becomes 0 and 300 becomes 255.
     */
    private int adjustBrightnessNumber(int brightnessNumber) {
        if (brightnessNumber < 0) {
            brightnessNumber = 0;
        } else if (brightnessNumber > 255) {
            brightnessNumber = 255;
        }
        return brightnessNumber;
    }

}
