/*
 * Hosts a WebView that loads the URL passed to newInstance, with JavaScript, DOM storage and
 * database storage turned on. A page that opens a file input goes through chromeClient to
 * openFileChooser, which starts the system chooser and holds the WebView's callback in
 * filePathCallback until onActivityResult answers it and clears it. AppWebViewClient keeps link
 * loading inside the view and cancels pages with certificate errors, while
 * ExternalDownloadListener sends downloads to another app. onDestroyView clears the cache and
 * history and then destroys the WebView.
 */
package com.symezo.subjectone.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalnotra.subjectone.R;
import com.symezo.subjectone.ui.base.BaseFragment;

public class WebFragment extends BaseFragment {
    /**
     * Request codes: in onActivityResult, 1 routes a result to uploadCallback and 2 routes it to
     * filePathCallback.
     */
    private static final int RESULT_FILE_PICKER = 1;
    private static final int RESULT_FILE_CHOOSER = 2;
    private String url;
    private WebView webView;
    /**
     * Single-Uri callback, answered and cleared under request code 1, or given null when there is
     * no result.
     */
    public ValueCallback<Uri> uploadCallback;
    /**
     * Set by openFileChooser and held until onActivityResult answers it with a Uri array or null
     * and then clears it.
     */
    public ValueCallback<Uri[]> filePathCallback;
    WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            WebFragment.this.openFileChooser(filePathCallback);
            return true;
        }
    };

    /**
     * Stores the URL under url_key; loadUrl reads it back after the view is built.
     */
    public static WebFragment newInstance(String url) {
        WebFragment fragment = new WebFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url_key", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Any MIME type may be picked through the system chooser, and the result comes back to
     * onActivityResult with request code 2.
     */
    private void openFileChooser(ValueCallback<Uri[]> filePathCallback) {
        this.filePathCallback = filePathCallback;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, i);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "File Chooser");
        startActivityForResult(chooserIntent, RESULT_FILE_CHOOSER);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: setupWebView assigns webView, onSetupDone is an empty hook that runs
        // after the settings are applied, and loadUrl starts loading only after both.
        rootView = inflater.inflate(R.layout.fragment_web, container, false);
        setupWebView();
        onSetupDone();
        loadUrl();
        return rootView;
    }


    protected void loadUrl() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            url = bundle.getString("url_key");
        }
        // Without arguments, url keeps whatever value it already held.
        webView.loadUrl(url);
    }

    protected void onSetupDone() {
    }

    protected void setupWebView() {
        webView = (WebView) findView(R.id.wv_main);
        webView.setWebViewClient(new AppWebViewClient());
        webView.setWebChromeClient(chromeClient);
        webView.setDownloadListener(new ExternalDownloadListener());
        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);
        // Lets page scripts open windows without a user gesture.
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setTextZoom(100); // 设置字体缩放百分比
        ws.setLoadsImagesAutomatically(true); // 支持自动加载图片
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        ws.setSaveFormData(true);
        ws.setBlockNetworkImage(false);
        ws.setDomStorageEnabled(true);
        ws.setDatabaseEnabled(true);
        // Mixed content mode exists only from Lollipop on; ALWAYS_ALLOW lets secure pages load
        // insecure subresources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ws.setMixedContentMode(
                    WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A cancelled result or a missing intent becomes null.
        Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
        // Example: a file picked under code 2 reaches filePathCallback as a one-element array, and
        // the callback is cleared at the end; under code 1 the Uri goes to uploadCallback instead.
        if (result != null) {
            switch (requestCode) {
                case RESULT_FILE_PICKER /*1*/:
                    if (this.uploadCallback != null) {
                        this.uploadCallback.onReceiveValue(result);
                        this.uploadCallback = null;
                        return;
                    }
                    return;
                case RESULT_FILE_CHOOSER /*2*/:
                    if (this.filePathCallback != null) {
                        if (result != null) {
                            this.filePathCallback.onReceiveValue(new Uri[]{result});
                        } else {
                            this.filePathCallback.onReceiveValue(new Uri[0]);
                        }
                    } else {
                        return;
                    }
                    break;
                default:
                    return;
            }
        } else {
            // With no result, each pending callback receives null, which tells the WebView the
            // choice was cancelled, and each is cleared.
            if (this.uploadCallback != null) {
                this.uploadCallback.onReceiveValue(null);
                this.uploadCallback = null;
            }
            if (this.filePathCallback != null) {
                this.filePathCallback.onReceiveValue(null);
            } else {
                return;
            }
        }
        // Reached once filePathCallback has been answered, so the WebView can open a new chooser
        // later.
        this.filePathCallback = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.i("jdoe", "onDestroyView");
        if (webView != null) {
            // Passing true clears the disk cache as well; destroy comes last, and the field is set
            // to null so that later calls skip the destroyed view.
            webView.clearCache(true);
            webView.clearHistory();
            webView.destroy();
            webView = null;
        }
    }

    private class ExternalDownloadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            Log.i("jdoe", "onDownloadStart:" + url + ";" + userAgent + ";" + contentDisposition + ";" + mimetype);
            // Opens the URL in another app; if no app can take it, the exception is logged and the
            // download does not happen.
            try {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                i.addCategory(Intent.CATEGORY_BROWSABLE);
                startActivity(i);
            } catch (Exception e) {
                Log.e("jdoe", "onDownloadStart error:" + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    private class AppWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            Log.i("jdoe", "onPageFinished:" + url);
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("jdoe", "shouldOverrideUrlLoading:" + url);
            // The base client returns false, so links load inside this WebView.
            if (super.shouldOverrideUrlLoading(view, url)) {
                return true;
            }
            return false;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling stops the load of any page whose certificate fails validation.
            handler.cancel();
        }
    }
}
