/*
 * Loads one page into a WebView under a title, falling back to a bundled skills page when no
 * address is given. loadData reads the extras, loads the page and optionally requests an
 * interstitial, which is shown only if it arrives while the activity is still open. Back and the
 * left icon share one path: with show_exit_dialog a two-button confirm dialog decides, otherwise
 * the screen finishes. onDestroy releases the ad and the WebView before the base teardown.
 */
package com.dalnotra.subjectone.module.license.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalnotra.subjectone.R;
import com.dalnotra.subjectone.base.BaseActivity;
import com.dalnotra.subjectone.util.StringUtils;
import com.dalnotra.subjectone.widget.ConfirmDialog;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

/**
 * 网页：显示 detail_url，标题 detail_title；没有地址时显示内置的考试技巧页。
 * detail_interstitial（默认 true）为 false 时不请求插屏广告；show_exit_dialog 为 true 时返回前先确认。
 */
public class LinkWebActivity extends BaseActivity {
    /**
     * Loaded when detail_url is missing or empty. The title is replaced along with it, so a title
     * given without an address is ignored.
     */
    public static final String SKILL_URL = "file:///android_asset/skill/exam_skill.html";
    public static final String SKILL_TITLE = "考试技巧";

    private WebView webView;
    ProgressBar progressBar;
    ConfirmDialog dialog;
    UnifiedInterstitialAD interstitialAd;
    /**
     * Read once in loadData; it decides what both the back key and the left icon do.
     */
    private boolean showExitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_link_web);
        initViews();
        initListeners();
        loadData();
    }

    @Override
    protected void initViews() {
        iconView = (ImageView) findViewById(R.id.iv_left_1);
        titleView = (TextView) findViewById(R.id.tv_title);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        webView = (WebView) findViewById(R.id.web_view);
        // JavaScript is on for every page this screen loads, the bundled one included; text zoom
        // is fixed at 100 percent.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setTextZoom(100);
    }

    @Override
    protected void initListeners() {
        iconView.setOnClickListener(this);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Hidden once loading finishes; later progress callbacks still set its value.
                progressBar.setVisibility(View.GONE);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // newProgress runs from 0 to 100, which matches the bar's default maximum.
                progressBar.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    @Override
    protected void loadData() {
        String url = getIntent().getStringExtra("detail_url");
        String title = getIntent().getStringExtra("detail_title");
        showExitDialog = getIntent().getBooleanExtra("show_exit_dialog", false);
        if (StringUtils.isEmpty(url)) {
            url = SKILL_URL;
            title = SKILL_TITLE;
        }
        setTitleText(title);
        webView.loadUrl(url);
        // Defaults to true, so a caller must pass false explicitly to suppress the ad.
        if (getIntent().getBooleanExtra("detail_interstitial", true)) {
            loadInterstitialAd();
        }
    }

    private void loadInterstitialAd() {
        interstitialAd = new UnifiedInterstitialAD(this, "YOUR_INTERSTITIAL_ID", new InterstitialListener());
        interstitialAd.loadAD();
    }

    class InterstitialListener implements UnifiedInterstitialADListener {
        @Override
        public void onNoAD(AdError error) {
        }

        @Override
        public void onADReceive() {
            // The ad can arrive after the user has left; showing is skipped once the activity is
            // finishing.
            if (interstitialAd != null && !isFinishing()) {
                interstitialAd.show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (showExitDialog) {
            // A new dialog is built on every back press and stored in dialog, which both listeners
            // below dismiss. Buttons map in order: 继续 goes to ContinueClickListener and 退出 to
            // ExitClickListener.
            dialog = new ConfirmDialog(context,
                    new View.OnClickListener[]{new ContinueClickListener(), new ExitClickListener()},
                    new String[]{"继续", "退出"}, getString(R.string.warm_prompt), "您确定要退出吗？");
            dialog.setStyle(1);
            dialog.show();
        } else {
            finishWithAnim();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_left_1) {
            // Routed through onBackPressed so the icon obeys show_exit_dialog exactly like the
            // back key.
            onBackPressed();
        }
    }

    class ContinueClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    }

    class ExitClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            dialog.dismiss();
            finishWithAnim();
        }
    }

    @Override
    protected void onDestroy() {
        // interstitialAd is null when the extra suppressed the ad, hence the check. The WebView is
        // destroyed unconditionally because initViews always assigns it.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        webView.destroy();
        super.onDestroy();
    }
}
