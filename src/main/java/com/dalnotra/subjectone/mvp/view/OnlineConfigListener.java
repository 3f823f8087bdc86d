/*
 * Bridges the SDK's online-config callback to the splash activity; the received JSON is ignored,
 * and initChannel reads the settings again.
 */
package com.dalnotra.subjectone.mvp.view;

import org.json.JSONObject;

/**
 * 在线参数更新后，启动页重新读取渠道开关
 */
class OnlineConfigListener implements com.iflytek.sunflower.OnlineConfigListener {
    private final WelcomeActivity activity;

    OnlineConfigListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataReceived(JSONObject data) {
        activity.initChannel();
    }
}
