/*
 * Builds a standard-size banner view bound to the class's app and position ids, with the listener
 * already attached, and returns it unloaded so the caller decides where it goes and when it loads.
 */
package com.dalnotra.subjectone.ad.banner;

import android.app.Activity;

import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerADListener;
import com.qq.e.ads.banner.BannerView;

/**
 * 广点通横幅广告：创建并绑定监听，由调用方加入布局并 loadAD()。
 */
public class BannerAdLoader {
    public static final String APP_ID = "YOUR_GDT_APP_ID";
    public static final String BANNER_POS_ID = "YOUR_GDT_BANNER_POS_ID";

    public static BannerView createBanner(Activity activity, BannerADListener listener) {
        BannerView bannerView = new BannerView(activity, ADSize.BANNER, APP_ID, BANNER_POS_ID);
        bannerView.setADListener(listener);
        return bannerView;
    }
}
