package com.bx.ads;

import org.json.JSONObject;

/** Posts reports to the SDK's own server and waits for the answer. */
public class ErrorReporter {
    static final String REPORT_PATH = "/api/ReportError.ashx";

    /** Sends the error (its type and text) to the SDK's own server and records when it did. */
    public static void report(int type, Exception e) throws Exception {
        AppEnvironment.putLong(PrefKeys.lastReportTime, System.currentTimeMillis());
        post(AdConfig.getInstance().baseUrl + REPORT_PATH, new JSONObject().put("type", type).put("message", String.valueOf(e)).toString());
    }

    public static ApiResponse post(String url, String json) {
        ApiResponse[] response = {new ApiResponse(-1, null)};
        HttpHelper.post(url, json, HttpHelper.TIMEOUT, (connection, body) -> {
            try {
                response[0] = new ApiResponse(connection.getResponseCode(), body);
            } catch (Exception e) {
                Logger.e("post: " + url, e);
            }
        });
        return response[0];
    }
}
