/*
 * Shows a driving-test lesson screen: loadData picks the subject two or subject three lesson from
 * the detail_mode extra, loads that lesson's video URL into a WebView, and renders overview and
 * detail HTML into two TextViews. A native ad is requested in the same pass. When the page
 * finishes loading or the ad is closed, the ad container is hidden and the text section is shown.
 * The inner WebView clients drive the progress bar. Back presses go through a confirm dialog only
 * while a network is connected.
 */
package com.dalnotra.subjectone.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnotra.subjectone.R;
import com.dalnotra.subjectone.ad.gdt.GdtAds;
import com.dalnotra.subjectone.base.BaseActivity;
import com.dalnotra.subjectone.config.AppConfig;
import com.dalnotra.subjectone.utils.DensityUtils;
import com.dalnotra.subjectone.util.HtmlUtils;
import com.dalnotra.subjectone.util.NetUtils;
import com.dalnotra.subjectone.widget.ConfirmDialog;
import com.dalnotra.subjectone.widget.CustomToast;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.List;

public class KmLinkWebActivity extends BaseActivity {
    /**
     * A field because both inner clients use it: the chrome client advances it and the view client
     * hides it when the page finishes.
     */
    ProgressBar progressBar;

    private WebView webView;
    /**
     * Built when the field is initialized, so initViews can attach this instance to the WebView.
     */
    WebChromeClient chromeClient = new KmChromeClient();

    private LinearLayout webLayout;

    /**
     * onPageFinished and onADClosed are the only code here that changes this layout's visibility.
     */
    private LinearLayout contentLayout;

    private String title;

    private String videoUrl;

    private String overviewHtml;

    private String detailHtml;

    private TextView headTextView;

    private TextView contentTextView;

    /**
     * The value 2 selects the subject two lesson, and any other value selects subject three.
     */
    private int detailMode;

    /**
     * Kept as a field so the continue and exit listeners can dismiss the dialog built by
     * showExitDialog. Each back press that shows the dialog replaces it with a new one.
     */
    ConfirmDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because initViews looks up every view by id in it and
        // loadData then writes into those views.
        setContentView(R.layout.activity_km_link_web);
        initViews();
        initListeners();
        loadData();
    }

    @Override
    protected void initViews() {
        webLayout = (LinearLayout) findViewById(R.id.ly_web);

        // Hides the web section when videoClose is 1 or more, but loadData still loads the
        // video URL into the hidden WebView.
        if(AppConfig.videoClose >= 1){
            webLayout.setVisibility(View.GONE);
        }else{
            webLayout.setVisibility(View.VISIBLE);
        }

        progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        webView = (WebView) findViewById(R.id.weather_detail_web);
        webView.getSettings().setJavaScriptEnabled(true);

        // Fixing text zoom at 100 percent keeps page text at its designed size whatever the system
        // font scale is.
        webView.getSettings().setTextZoom(100);

        webView.setWebViewClient(new KmWebViewClient());

        webView.setWebChromeClient(chromeClient);

        webView.setDownloadListener(new KmDownloadListener());

        // iconView and titleView are not declared in this class, so they come from BaseActivity.
        // iconView is the back icon that onClick handles.
        iconView = (ImageView) findViewById(R.id.iv_left_1);
        titleView = (TextView) findViewById(R.id.tv_title);

        contentTextView = (TextView) findViewById(R.id.tv_content);

        headTextView = (TextView) findViewById(R.id.tv_head);

        // adContainer is declared further down, but it is assigned here. loadNativeAd's callbacks
        // and onPageFinished rely on this assignment.
        adContainer = (RelativeLayout) findViewById(R.id.rl_native_spot_ad);

        contentLayout = (LinearLayout) findViewById(R.id.ly_content);
    }

    @Override
    protected void initListeners() {
        // The activity itself is the click listener, so taps on the icon arrive in onClick.
        iconView.setOnClickListener(this);
    }

    @Override
    protected void loadData() {

        if(getIntent()!=null){
            // Without the extra, getIntExtra returns the default 2, so the subject two lesson is
            // shown.
            detailMode = getIntent().getIntExtra("detail_mode",2);
        }
        // The high and low quality files for the subject three video. The else branch below picks
        // one of them by connection type.
        String videoHlink = "http://maiche.hynews.net/2017-09-30/50262cdc9b844d7795395b17c68ee521.high.mp4";
        String videoLowlink = "http://maiche.hynews.net/2017-09-30/50262cdc9b844d7795395b17c68ee521.low.mp4";

        if (detailMode == 2) {
            title = "科目二学习";

            // Wi-Fi gets the high quality file, and any other connection, or none, gets the low
            // one. For example, on mobile data the low file is loaded.
            if (NetUtils.isWifiConnected(context)) {
                videoUrl = "http://maiche.hynews.net/2016-10-31/320d77fd70a049e1a5c4316f1aa6feab.high.mp4";

            } else {
                videoUrl = "http://maiche.hynews.net/2016-10-31/320d77fd70a049e1a5c4316f1aa6feab.low.mp4";
            }

            overviewHtml = "<p>科目二考试有五个项目，分别为倒车入库，坡道定点与起步，曲线行驶，侧方位停车和直角转弯。</p>";

            // The image sources are relative paths. HtmlUtils.setHtmlText decides how they are
            // resolved and drawn.
            detailHtml = "<p><b>直角转弯:</b><br/>1.首先，调整车体离右侧边线30公分左右的距离，然后直行。<br/>2.然后当你从左面的后视镜（倒车镜）的下面边缘和车垂直的那条边线重合时，打紧方向盘。<br/>3.当过了后视镜镜角以后回正正常行驶就可以了。<br/><img src=kmy/km2_1.jpg><br/><br/><b>侧方停车:</b><br/>1.首先在右边起点，半离合状态下把车倒入一个画好的标线内，然后把车开出到左边起点。<br/>2.然后把车倒入标线，这项的技巧是找参照点，估计你们教练教车的时候给你们应该有做各个地方的参照点，考的时候比如在一个参照点把方向打死，那么如果你害怕有误差那么你宁可早打方向，因为这样在倒的时候你可以通过后视镜来看两边的标线，可以调方向，如果那边的距离小就往哪边稍微打方向调整。<br/>3.最后迅速回正，切记倒车的时候不能停车，要不就不及格，所以你倒车的时候宁可慢慢的走。<br/><img src=kmy/km2_2.jpg><br/><br/><b>坡道定点：</b><br/>1.平时在的练习时可以尝试把车正好开到里边线的合格处,下车看看线知道合格以后再坐回车里，然后观察你正常驾驶知识以后你的眼和雨刷或者汽车内的某个部件，和边线是怎样一种关系。然后记住。<br/>2.坡上的那个横着的边线看左后视镜，当你看到边线出现在后视镜的下边缘的时候停车，或者还是和找边线的方法一样，你停上去以后看看距离以后再坐回车里，然后找几个你觉的熟悉的点，记住。<br/>3.找到点以后就是你按着你找的点练习熟练就可以了。<br/><img src=kmy/km2_3.jpg><br/><br/><b>曲线行驶:</b><br/>1.车辆需从S形车道的一端进入后,不压线从另一端开出。当您切入s路线以后，你要尽可能的把握好车速，不要太快，也不能过于缓慢。<br/>2.沿着s路线凸出去的那个弧趋势行驶，当过了一个弧时，去找下个弧慢慢行驶就可以过的。<br/>3.速度不要过快，过快的话，稍不留神控制不了车速，你就可能压住周围的边线，导致考试失败，所以要把握好速度，然后找好弧线，跟着线慢慢走就可以的。<br/><img src=kmy/km2_4.jpg><br/><br/><b>倒车入库：</b><br/>右倒库:<br/>1.轻抬离合使车后移，控制好车速，看左后视镜，当右起点感应线出现在左后视镜位置时把转向盘右打死。<br/>2.把转向盘右打死，继续后移，中间不能停车，同时观察右后视镜，至最右边线露出后，保持车身与库角距离30CM，(小于30CM回半圈方向盘调整，大于30CM继续右打死方向，车身正还是大于30CM，可能是看1点时方向盘打的慢，下次提前或加快打方向速度)。继续后移，当右后视镜库边线与车身平行时(如图)，方向盘回正，调正车身，倒库入底。<br/>3.倒库入底时看左后视镜，当库前边线出在左后视镜位置时，停车，倒库完成。<br/>4.出库，挂一档前行，当车前头盖刚看不到路边线时，把转向盘左打死，当车身正时，回正方向，前车轮过左起点感应线，停车。<br/>左倒库:<br/>5.轻抬离合使车后移，看左后视镜，当左起点感应线稍微过左后视镜，到位置时把转向盘左打死。<br/> 6.把转向盘左打死，继续后移，同时观察右左视镜，至最左边线露出后，保持车身与库角距离30CM。继续后移，当左后视镜库边线与车身接近平行时方向盘回正，调正车身，倒库入底。<br/> 7.方向盘回正。看左后视镜，当库前边线出在左后视镜位置时，停车，倒库完成。<br/> 8.出库，挂一档前行，当车前头盖看不到路边线时，把转向盘右打死，当车身正时，回正方向，前车轮过右起点感应线，停车。<br/> <img src=kmy/km2_5.jpg></p>";

        } else {
            title = "科目三学习";

            if (NetUtils.isWifiConnected(context)) {
                videoUrl = videoHlink;
            } else {
                videoUrl = videoLowlink;
            }

            overviewHtml = "<p>驾驶员考试科目三为路考，主要考察驾驶员起步操作，方向灯和方向盘的掌握情况，应对各种紧急情况和靠边停车技巧等。</p>";

            detailHtml = "<p>从车右后方绕过车头到达驾驶室外，在绕行的过程中要注意观察轮胎情况，和车前后是否有障碍。到达驾驶室车门外大声喊报告，允许后开门进入驾驶室。向考官问好，呈递身份证:“考官你好，我是某某某”，同时眼睛要盯着车右上角的监考2,3秒钟，在考官检查身份证的同时调整座位，<b>系好安全带。</b><br/><img src=kmy/km3_1.jpg><br/><img src=kmy/km3_2.jpg><br/><br/><b>打报告词。</b>先后观察左右后视镜和仪表盘，头要转动，让考官感觉到你确实在看，然后打报告词：“报告考官，仪表正常，左右无障碍，请求起步。”得到考官同意便可准备起步了。<br/><img src=kmy/km3_3.jpg><br/><br/>起步有<b>固定步骤和顺序</b>，这个一定要熟练操作。打左方向灯，鸣两下喇叭，然后踏下离合器踏板，挂档至一档位置，轻抬离合器踏板，慢踩油门，往左打方向盘，同时放下驻车制动器，<b>平稳起步</b>。起步平稳很重要，很多人突然踩油门，使车猛地开出或者干脆熄火，这样都会影响考试成绩的。<br/><img src=kmy/km3_4.jpg><br/><br/>车子起步平稳，车身正了以后把方向灯回过来，如果方向盘转幅比较大的话，方向灯会自动回到原位，这时候就要<b>换挡</b>了：左脚快速踏下离合器踏板，右脚抬起，左手紧握方向盘，右手将档位拉至二档的位置，缓慢抬起左脚，右脚轻踩油门，加速驾驶。<br/><img src=kmy/km3_5.jpg><br/><br/>依照上面步骤换挡，一直依次换到五档，千万不能越档换挡的，直至加档结束，但是要控制车速不能太快。我们这里路考的时候要求速度不能超过50千米每小时的，各地规定可能不一样吧，但是肯定是<b>不能超速驾驶</b>的。<br/>在换挡的时候左手一定要紧握方向盘，不能跑偏方向，否则也会影响成绩的，换挡结束，平稳驾驶一会，眼睛要不停地看左右后视镜，<b>注意路况</b>。开到一定距离之后，考官觉得没问题，便会发出指令：靠边停车。<br/><img src=kmy/km3_7.jpg><br/><br/><b>停车步骤。</b>在听到指令后，先观察右后视镜，发现无停车障碍后，打右方向灯，同时右脚松开油门踏板，移至刹车踏板轻踏。往右打方向盘，车子慢慢靠右减速。等到车子要抖动的时候，迅速踏下离合器踏板。<br/>让车子缓慢滑行一段，直到车身平行于路边，并且与路边距离大约是20厘米时，果断踏下刹车踏板，平稳停车。得到考官示意后，礼貌地谢谢考官，解开安全带，准备下车。<br/><img src=kmy/km3_8.jpg><br/><br/>下车之前会得知自己的成绩，并且要求在成绩单上签名，这样考试就结束了，下车之前不要忘记取走自己的身份证，下车关好车门，不要用太大的力。</p>";
        }

        // Loading starts whether or not there is a connection. The progress bar and onPageFinished
        // follow this load.
        webView.loadUrl(videoUrl);
        titleView.setText(title);

        // The available width is the screen width minus 32dp. For example, a 1080 px screen at
        // density 3 gives 1080 − 96 = 984 px, which is passed to HtmlUtils as the width to lay the
        // HTML out in.
        HtmlUtils.setHtmlText(context, headTextView, overviewHtml, AppConfig.screenWidth - DensityUtils.dp2px(context, 32.0F));

        HtmlUtils.setHtmlText(context, contentTextView, detailHtml, AppConfig.screenWidth - DensityUtils.dp2px(context, 32.0F));

        // The toast only warns the user; the text and the ad request still go ahead.
        if (!NetUtils.isNetworkConnected(context)) {
            CustomToast.getInstance(context).showToast("请检查网络连接~");
        }

        loadNativeAd();
    }

    @Override
    public void onBackPressed() {
        // With a connection the user must confirm before leaving. Offline, the screen closes at
        // once without a dialog.
        if (NetUtils.isNetworkConnected(context)) {
            showExitDialog();
        } else {
            finishWithAnim();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is handled, and it takes the same path as the system back key.
        switch (v.getId()) {
            case R.id.iv_left_1:
                onBackPressed();
                break;

        }
    }

    class KmDownloadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

        }
    }

    class KmChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // newProgress is the load percentage, from 0 to 100, reported by the WebView.
            progressBar.setProgress(newProgress);
            super.onProgressChanged(view, newProgress);
        }
    }

    class KmWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            // Once the page finishes, the progress bar and the ad container are hidden and the
            // text section is shown. An ad that rendered before the page finished is therefore
            // hidden at this point.
            progressBar.setVisibility(View.GONE);
            super.onPageFinished(view, url);
            adContainer.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    private NativeExpressAD expressAD;
    NativeExpressADView adView;

    RelativeLayout adContainer;

    private void loadNativeAd() {
        // Full width with automatic height lets the ad span the container and size its height to
        // its content.
        ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
        expressAD = GdtAds.createNativeExpressAd(context, adSize, new KmAdListener());
        // When createNativeExpressAd returns null, no ad is requested and the container is left as
        // it is.
        if (expressAD != null) {
            // Requests a single ad, which is why onADLoaded uses only the first entry of the list.
            expressAD.loadAD(1);
        }
    }

    class KmAdListener implements NativeExpressAD.NativeExpressADListener {

        @Override
        public void onNoAD(int i) {
        }

        @Override
        public void onADLoaded(List<NativeExpressADView> list) {
            // Replace any previously shown ad so it can be released in onDestroy
            if (adView != null) {
                adView.destroy();
            }
            // A null or empty list leaves the container untouched. An ad that was already shown
            // has been destroyed just above.
            if (list == null || list.isEmpty()) {
                return;
            }
            adView = list.get(0);
            // Clearing the container before adding the new view keeps at most one ad in it.
            adContainer.removeAllViews();
            adContainer.addView(adView);
            // The ad view is drawn only after render is called on it once it is in the container.
            adView.render();
        }

        @Override
        public void onRenderFail(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onADExposure(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onADClicked(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onADClosed(NativeExpressADView nativeExpressADView) {
            // Closing the ad empties and hides its container and shows the text section, which is
            // the same end state onPageFinished leaves.
            if (adContainer != null) {
                adContainer.removeAllViews();
                adContainer.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

        }
    }

    private void showExitDialog() {
        // Listeners pair with labels by index: the first listener goes with the first label and
        // the second with the second.
        View.OnClickListener[] listeners = new View.OnClickListener[]{
                new ContinueClickListener(),
                new ExitClickListener()
        };
        String[] strings = new String[]{"继续", "退出"};
        dialog = new ConfirmDialog(context, listeners,
                strings, getString(R.string.warm_prompt),
                "您确定要退出吗？");
        dialog.setStyle(1);
        dialog.show();
    }

    class ContinueClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Only closes the dialog, so the activity stays open.
            dialog.dismiss();
        }
    }

    class ExitClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            dialog.dismiss();
            // finishWithAnim comes from BaseActivity and is also the path onBackPressed takes when
            // offline.
            finishWithAnim();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ad view held from the last onADLoaded, and the page with its video.
        if (adView != null) {
            adView.destroy();
        }
        // The WebView is destroyed last, and nothing may use it after this call.
        webView.destroy();
    }
}
