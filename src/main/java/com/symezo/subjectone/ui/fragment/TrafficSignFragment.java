/*
 * Shows a traffic sign page in a WebView, taking the URL from the sign_url argument that
 * newInstance sets. The inflated root is cached in rootView and reused on later onCreateView
 * calls, and onDestroyView detaches it so it can be attached to the next container. Each
 * onCreateView configures the WebView again, calls the empty onSetupDone hook and then loads the
 * URL.
 */
package com.symezo.subjectone.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import android.support.v4.app.Fragment;

import com.dalnotra.subjectone.R;
import com.symezo.subjectone.ui.base.BaseFragment;

public class TrafficSignFragment extends BaseFragment {
    private WebView webView;
    private String signUrl;

    public static Fragment newInstance(String trafficSignPath) {
        Fragment fragment = new TrafficSignFragment();
        Bundle bundle = new Bundle();
        bundle.putString("sign_url", trafficSignPath);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the cached root is reused, the WebView inside it is configured and loaded again but
        // not recreated.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_traffic_sign, container, false);
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            signUrl = bundle.getString("sign_url");
        }
        setupWebView();
        onSetupDone();
        loadSignUrl();
        return rootView;

    }

    protected void loadSignUrl() {
        // This runs on every onCreateView; without arguments, signUrl keeps whatever value it
        // already held.
        webView.loadUrl(signUrl);
    }

    protected void onSetupDone() {
    }

    protected void setupWebView() {
        webView = (WebView) findView(R.id.wv_traffic_sign);
        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setTextZoom(100); // 设置字体缩放百分比
        ws.setLoadsImagesAutomatically(true); // 支持自动加载图片
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        ws.setSaveFormData(true);
        ws.setBlockNetworkImage(false);
        ws.setDomStorageEnabled(true);
        ws.setDatabaseEnabled(true);
        // Mixed content mode exists only from Lollipop (API 21) on; ALWAYS_ALLOW lets secure pages
        // load insecure subresources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ws.setMixedContentMode(
                    WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (rootView != null) {
            // A view that still has a parent cannot be added to another ViewGroup, so the cached
            // root is detached here.
            ViewGroup viewGroup = (ViewGroup) rootView.getParent();
            viewGroup.removeView(rootView);
        }
    }
}
