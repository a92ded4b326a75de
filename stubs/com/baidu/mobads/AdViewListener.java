/* Stand-in for the Baidu ad SDK's banner callbacks (com.baidu.mobads.AdViewListener); see AdView. */
package com.baidu.mobads;

import org.json.JSONObject;

public interface AdViewListener {
    void onAdReady(AdView adView);

    void onAdShow(JSONObject info);
}
