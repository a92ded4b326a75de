/*
 * Two-outcome callback: onSuccess receives a file path, and onFailed carries no detail.
 */
package com.bx.mmxj.listener;

public interface DownloadInfoListener {
    void onSuccess(String filePath);

    void onFailed();
}
