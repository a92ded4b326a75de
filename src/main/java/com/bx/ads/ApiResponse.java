package com.bx.ads;

import java.net.HttpURLConnection;

/** The answer of the SDK's own server: its status code and body. */
public class ApiResponse {
    final int code;
    final String body;

    ApiResponse(int code, String body) {
        this.code = code;
        this.body = body;
    }

    public boolean isSuccess() {
        return code == HttpURLConnection.HTTP_OK;
    }
}
