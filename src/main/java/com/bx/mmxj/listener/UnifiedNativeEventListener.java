/*
 * Event callback for exposure and clicks, with errors reported as a message string.
 */
package com.bx.mmxj.listener;

public interface UnifiedNativeEventListener {
    void onADExposed();

    void onADError(String message);

    void onADClicked();
}
