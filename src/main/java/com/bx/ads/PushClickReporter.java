package com.bx.ads;

import android.util.Log;

import org.json.JSONObject;

class PushClickReporter implements Runnable {
    final AdLandingActivity host;
    final long taskId;

    PushClickReporter(AdLandingActivity adLandingActivity, long j) {
        this.host = adLandingActivity;
        this.taskId = j;
    }

    @Override
    public void run() {
        String valueOf = CommonUtils.getOperatorName(this.host.getActivity()) == null ? "0" : String.valueOf(AdUtils.getNetworkType(this.host.getActivity()));
        try {
            ApiResponse post = ErrorReporter.post(String.format("%s%s", new Object[]{AdConfig.getInstance().baseUrl, "/api/ReportPush.ashx"}), new JSONObject().put("deviceid", SdkConfig.getInstance().getDeviceId()).put("net", valueOf).put("taskid", this.taskId).toString());
            Log.d(AdLandingActivity.TAG, "PUSH_CLICK_POST_RES: " + post.isSuccess());
        } catch (Exception e) {
            Log.e(AdLandingActivity.TAG, "run: ", e);
        }
    }
}
