/* Stand-in for the Pangle SDK's dislike dialog callbacks, com.bytedance.sdk.openadsdk.TTAdDislike (see TTAdSdk); the placeholder ads show no dialog. */
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();

        void onRefuse();
    }
}
