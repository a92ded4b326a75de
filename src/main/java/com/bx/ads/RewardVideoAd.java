/*
 * Loads and shows a rewarded video ad for one placement id. loadAD checks permission and requests
 * bids through AdHelper with an AdRequestCallback. solveAD removes bids from bid_list in order and
 * gives each one to initAD. initAD reads the bid's ext, reports exposure, and branches on type:
 * 101 loads a GDT RewardVideoAD, 103 posts a RewardTtLoadTask to the UI thread, and 5 prepares a
 * cached local video for RewardADActivity. showAd later shows the ad again according to the stored
 * type.
 */
package com.bx.ads;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.bx.mmxj.listener.RewardADListener;
import com.bx.ads.model.Bid;
import com.bx.ads.model.BidExt;
import com.bx.ads.model.Tracking;
import com.bx.ads.model.TouchLocation;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.comm.managers.GDTADManager;

import java.io.File;
import java.util.List;

/**
 * 激励视频广告
 */
public class RewardVideoAd extends BaseAD {

    public final String TAG = RewardVideoAd.class.getSimpleName();

    Activity activity;

    private String pid;

    RewardADListener listener;

    private long fetchDelay = 3000;

    private TouchLocation macros = new TouchLocation();

    private  String cUrls;

    private String[] cmUrls;

    private String[] aUrls;

    private List<Tracking> trackings;

    List<Bid> bid_list;

    private  int type;

   private  String appID;
   private  String posID;
  private   Bid bid;

    private static String SAVE_PATH;
   private String dUrl;
   TTRewardVideoAd mttRewardVideoAd;
    private RewardVideoAD rewardVideoAD;


    public RewardVideoAd(Activity activity, String pid, RewardADListener listener) {
        this.activity = activity;
        this.pid = pid;
        this.listener = listener;
    }


    /**
     * A bid without ext falls through to the next bid via solveAD. An unknown type reports NO_AD
     * without trying the remaining bids.
     */
    private void initAD(Bid bid) {

        BidExt bidExt = bid.getExt();
        if (bidExt != null) {
            //点击监控
            this.cUrls = bidExt.getCurl();
            //曝光监控
            this.cmUrls = bidExt.getCmurl();
            //视频素材地址
            this.aUrls = bidExt.getAurl();
            //落地地址
            this.dUrl = bidExt.getDurl();
            //获取广告类型
            type = bidExt.getType();
            this.appID = bidExt.getAppid();
           this.posID = bidExt.getPosid();
            String[] videos = bidExt.getMurl();
            //行为事件监测
            trackings = bidExt.getTrackings();
            //曝光监测,透出
            onExposured(videos);
            this.bid=bid;

            if(type==101){
                initRewardG(posID,appID);
            }else if(type==103){
                String tt_appname=bidExt.getAppname();
                initRewardJ(posID,appID,tt_appname);
            }else if(type==5){
               initRewardAli(bid);
            }else {

                listener.onError(AdConstants.ERROR_CODE_NO_AD);
            }
        } else {
            solveAD();
        }
    }

    /**
     * Writes the listener and bid into RewardADActivity's static fields, which showAd relies on
     * for type 5. Only the first entry of aUrls is used.
     */
    private void initRewardAli(Bid bid) {

        RewardADActivity.listener=listener;
        RewardADActivity.bid=bid;
        String videoUrl=aUrls[0];
        if (!TextUtils.isEmpty(videoUrl)) {
            // The slash is kept: for a URL ending in /v/a.mp4, fileName is /a.mp4 and fullPath
            // becomes SAVE_PATH + //a.mp4. A URL with no slash makes lastIndexOf return -1, and
            // substring throws.
            String fileName = videoUrl.substring(videoUrl.lastIndexOf("/"));
            Log.d(TAG, "initRewardAli: fileName=" + fileName);
            if (!TextUtils.isEmpty(fileName)) {
                //获取应用程序私有文件目录下的文件路径
                SAVE_PATH = activity.getFilesDir().getAbsolutePath();
                String fullPath = SAVE_PATH + "/" + fileName;
                //根据文件名在应用私有空间下查找文件，是否已经缓存，存在则直接加载
                File file = new File(fullPath);
                Log.d(TAG, "video info " + file.getAbsolutePath());
                // A cached file loads at once. Otherwise the download starts on a new thread, and
                // this load reports NO_AD.
                if (file.exists()) {
                    RewardADActivity.videoPath=fullPath;
                    listener.onADLoad();
                } else {
                    new Thread(new VideoDownloadTask(this,videoUrl, fullPath)).start();
                    if(listener!=null){
                        listener.onError(AdConstants.ERROR_CODE_NO_AD);
                    }
                }
            }
        }

    }



    /**
     * The manager is initialised with the app id before the ad object is created. GdtAdListener
     * receives the load callbacks.
     */
    private void initRewardG(String posId,String appid) {
        GDTADManager.getInstance().initWith(activity, appid);
        rewardVideoAD = new RewardVideoAD(activity,posId, new GdtAdListener(this), true);
        rewardVideoAD.loadAD();
    }


    private void initRewardJ(String posId,String appid,String appName) {
        activity.runOnUiThread(new RewardTtLoadTask(this,appid, appName,posId));
    }

    private void onExposured(String[] exposeUrl) {
        if (exposeUrl.length > 0) {
            //透出监测
            AdHelper.reportUrls(exposeUrl, macros);
        }

    }



    private void requestAD() {
        if (hasPermission(activity)) {
            AdHelper.requestAd(activity, pid, new AdRequestCallback(this), fetchDelay, secret);
        } else {

            if(listener!=null){
                listener.onError(AdConstants.ERROR_CODE_PERMISSION_ERROR);
            }

            Log.e(TAG, "权限不足！");
        }
    }


   /**
    * bid_list must be non-null here. Removing the head means each bid is tried at most once; when
    * the list is empty, NO_AD is reported.
    */
   final void solveAD() {
        if (bid_list.size() > 0) {
            Bid bid = bid_list.remove(0);
         initAD(bid);
        } else {
            if (listener!=null) {

                listener.onError(AdConstants.ERROR_CODE_NO_AD);
            }
        }
    }


    public void loadAD() {
        requestAD();
    }


    /**
     * Types other than 101, 103 and 5 show nothing, and type 5 relies on the static fields set in
     * initRewardAli.
     */
    public void showAd() {

        if(type==101){
            if(rewardVideoAD!=null){
                rewardVideoAD.showAD();
            }
        }else if(type==103){
            if(mttRewardVideoAd!=null){
                mttRewardVideoAd.showRewardVideoAd(activity);
            }
        }else if(type==5){
            Intent intent = new Intent(activity, RewardADActivity.class);
            activity.startActivity(intent);

        }

    }
}
