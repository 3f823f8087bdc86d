// Stand-in for the iFlytek Sunflower analytics SDK (not served by any registry): sends nothing, no online parameter is set.
package com.iflytek.sunflower;

import org.json.JSONObject;

public interface OnlineConfigListener {
    void onDataReceived(JSONObject data);
}
