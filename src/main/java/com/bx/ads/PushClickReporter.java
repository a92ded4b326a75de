/*
 * Posts one push-click report for a notification task to the ReportPush endpoint under the
 * configured base URL, sending the device id, a network code and the task id as JSON.
 * AdLandingActivity starts it on a new thread, and the outcome is only logged.
 */
package com.bx.ads;

import android.util.Log;

import org.json.JSONObject;

class PushClickReporter implements Runnable {
    final AdLandingActivity host;
    final long taskId;

    PushClickReporter(AdLandingActivity adLandingActivity, long taskId) {
        this.host = adLandingActivity;
        this.taskId = taskId;
    }

    @Override
    public void run() {
        // When the operator name is null the network field is sent as "0"; otherwise it is the
        // numeric network type from AdUtils.
        String net = CommonUtils.getOperatorName(this.host.getActivity()) == null ? "0" : String.valueOf(AdUtils.getNetworkType(this.host.getActivity()));
        try {
            ApiResponse response = ErrorReporter.post(String.format("%s%s", new Object[]{AdConfig.getInstance().baseUrl, "/api/ReportPush.ashx"}), new JSONObject().put("deviceid", SdkConfig.getInstance().getDeviceId()).put("net", net).put("taskid", this.taskId).toString());
            Log.d(AdLandingActivity.TAG, "PUSH_CLICK_POST_RES: " + response.isSuccess());
        } catch (Exception e) {
            Log.e(AdLandingActivity.TAG, "run: ", e);
        }
    }
}
