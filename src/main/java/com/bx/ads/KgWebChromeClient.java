/*
 * WebChromeClient that forwards each non-empty page title to an optional KgWebChromeListener;
 * window creation and JavaScript alerts keep the default WebChromeClient behavior.
 */
package com.bx.ads;

import android.os.Message;
import android.text.TextUtils;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class KgWebChromeClient extends WebChromeClient {
    public static final int DEFAULT_LIMIT = 50;
    
    private KgWebChromeListener listener;
    
    public KgWebChromeClient(KgWebChromeListener listener) {
        this.listener = listener;
    }
    
    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
    }
    
    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }
    
    
    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // Null and empty titles are dropped, so the listener only receives text.
        if (listener != null && !TextUtils.isEmpty(title)) {
            listener.onReceiverTitle(title);
        }
    }
    
    
    /**
     * Receives the title of each page loaded in the WebView this client is attached to.
     */
    public interface KgWebChromeListener {
        void onReceiverTitle(String title);
    }
}
