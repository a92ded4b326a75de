package com.bx.ads;

/** Posts reports to the SDK's own server and waits for the answer. */
public class ErrorReporter {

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
