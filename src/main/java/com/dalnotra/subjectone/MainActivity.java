/*
 * Home screen that links a grid of buttons and two side drawers to the app's other screens, and
 * refreshes its figures each time it comes to the front. onCreate finds the views, makes the
 * activity itself the click listener, creates the MainPresenter and asks for any missing
 * permissions. Each onResume then reloads the done count and exam records through the presenter,
 * redraws the exam countdown from saved preferences, requests a fresh native ad and decides
 * whether the red dot shows. setDoneCount and setAverageScore are the MainView methods that put
 * the two figures on screen.
 */
package com.dalnotra.subjectone;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalnotra.mylibrary.c.SpUtils;
import com.dalnotra.subjectone.ad.gdt.GdtAds;
import com.dalnotra.subjectone.activity.ExamAttentionActivity;
import com.dalnotra.subjectone.activity.JiakaoProcessActivity;
import com.dalnotra.subjectone.activity.KmLinkWebActivity;
import com.dalnotra.subjectone.activity.OnlineBookExamActivity;
import com.dalnotra.subjectone.base.BaseActivity;
import com.dalnotra.subjectone.bean.ExamRecord;
import com.dalnotra.subjectone.config.AppConfig;
import com.dalnotra.subjectone.util.ChannelUtils;
import com.dalnotra.subjectone.utils.DateUtils;
import com.dalnotra.subjectone.utils.PermissionUtil;
import com.dalnotra.subjectone.module.license.activity.ChapterSelectActivity;
import com.dalnotra.subjectone.module.license.activity.LinkWebActivity;
import com.dalnotra.subjectone.module.license.activity.NewExerciseActivity;
import com.dalnotra.subjectone.module.license.activity.PracticeTestIndexActivity;
import com.dalnotra.subjectone.module.license.activity.PraticeStaticsActivity;
import com.dalnotra.subjectone.module.license.activity.SignsMainActivity;
import com.dalnotra.subjectone.module.license.activity.SpecialTestIndexActivity;
import com.dalnotra.subjectone.module.license.activity.StatisticsActivity;
import com.dalnotra.subjectone.mvp.presenter.MainPresenter;
import com.dalnotra.subjectone.mvp.presenter.Presenter;
import com.dalnotra.subjectone.mvp.view.MainView;
import com.dalnotra.subjectone.type.ExerciseType;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.constants.AdPatternType;

import java.util.Date;
import java.util.List;

public class MainActivity extends BaseActivity implements MainView {
    /**
     * Opens the right-hand drawer; moreBtn opens the left one.
     */
    private TextView drawerBtn;
    /**
     * Badge whose visibility updateRedDot sets from the AppConfig close switches on each resume.
     */
    private ImageView redDotIv;
    private DrawerLayout drawerLayout;
    private LinearLayout mockTestLayout;
    private LinearLayout orderExerciseLayout;
    private TextView trafficIv;
    private TextView chapterIv;
    private TextView specialIv;
    private TextView randomIv;
    private TextView wrongCollectionIv;
    private TextView testHistoryIv;
    private TextView averageScoresTv;
    private TextView doneTv;

    private TextView tvKm2;
    private TextView tvKm3;
    private TextView tvKm4;

    /**
     * Created in onCreate after the views exist and detached in onDestroy; refreshStats checks it
     * for null before use.
     */
    private Presenter presenter;

    /**
     * Container for the native ad view: shown and filled in onADLoaded, hidden in onNoAD, emptied
     * by removeAd.
     */
    RelativeLayout nativeSpotAdLayout;
    LinearLayout adLayout;
    //左边更多
    private ImageView moreBtn;
    /* 考试倒计时 */
    private TextView examCountDownTv;
    private ImageView jiakaoProcessIv;
    private ImageView examBookIv;
    private ImageView examAttentionIv;
    private ImageView examSkillIv;
    private TextView praticeStaticIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Views must be found before initListeners attaches listeners to them, or those calls
        // would hit null fields.
        initViews();
        initListeners();
        // Created before the first onResume, so refreshStats finds the presenter set.
        presenter = new MainPresenter(this);
        // Only asks for permissions that PermissionUtil reports missing, with request code 0; the
        // on-screen figures are loaded in onResume instead.
        loadData();
    }

    @Override
    protected void initViews() {
        titleView = (TextView) findViewById(R.id.header_title_tv);
        drawerBtn = (TextView) findViewById(R.id.drawer_btn);
        redDotIv = (ImageView) findViewById(R.id.iv_red_idot);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // A transparent scrim keeps the main content from being dimmed while a drawer is open.
        drawerLayout.setScrimColor(Color.TRANSPARENT);
        mockTestLayout = (LinearLayout) findViewById(R.id.mock_test_layout);
        orderExerciseLayout = (LinearLayout) findViewById(R.id.order_exercise_layout);
        trafficIv = (TextView) findViewById(R.id.traffic_iv);
        chapterIv = (TextView) findViewById(R.id.chapter_iv);
        specialIv = (TextView) findViewById(R.id.special_iv);
        randomIv = (TextView) findViewById(R.id.random_iv);
        wrongCollectionIv = (TextView) findViewById(R.id.wrong_collection_iv);
        testHistoryIv = (TextView) findViewById(R.id.test_history_iv);
        averageScoresTv = (TextView) findViewById(R.id.average_scores_tv);
        doneTv = (TextView) findViewById(R.id.done_tv);

        tvKm2 = (TextView) findViewById(R.id.tv_km_2);
        tvKm3 = (TextView) findViewById(R.id.tv_km_3);
        tvKm4 = (TextView) findViewById(R.id.tv_km_4);
        nativeSpotAdLayout = (RelativeLayout) findViewById(R.id.rl_native_spot_ad);

        adLayout = (LinearLayout) findViewById(R.id.ly_ad_main);
        moreBtn = (ImageView) findViewById(R.id.iv_left_more);
        examCountDownTv = (TextView) findViewById(R.id.tv_exam_count_down);
        jiakaoProcessIv = (ImageView) findViewById(R.id.iv_jiakao_process);
        examBookIv = (ImageView) findViewById(R.id.iv_exam_book);
        examSkillIv = (ImageView) findViewById(R.id.iv_exam_skill);
        examAttentionIv = (ImageView) findViewById(R.id.iv_exam_attention);

        praticeStaticIv = (TextView) findViewById(R.id.pratice_static_iv);
    }

    @Override
    protected void loadData() {
        if (PermissionUtil.hasMissingPermissions(this)) {
            PermissionUtil.requestPermissions(this, 0);
        }
    }

    @Override
    protected void initListeners() {
        // Every button routes to this activity's own onClick, which tells them apart by view id.
        mockTestLayout.setOnClickListener(this);
        orderExerciseLayout.setOnClickListener(this);
        trafficIv.setOnClickListener(this);
        chapterIv.setOnClickListener(this);
        specialIv.setOnClickListener(this);
        randomIv.setOnClickListener(this);
        wrongCollectionIv.setOnClickListener(this);
        testHistoryIv.setOnClickListener(this);
        drawerBtn.setOnClickListener(this);
        tvKm2.setOnClickListener(this);
        tvKm3.setOnClickListener(this);
        tvKm4.setOnClickListener(this);
        moreBtn.setOnClickListener(this);
        jiakaoProcessIv.setOnClickListener(this);
        examBookIv.setOnClickListener(this);
        examSkillIv.setOnClickListener(this);
        examAttentionIv.setOnClickListener(this);
        praticeStaticIv.setOnClickListener(this);
        // The drawer listener is given this activity, which offers closeLeftDrawer and
        // closeRightDrawer.
        drawerLayout.addDrawerListener(new DrawerStateListener(this));

    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // Each branch builds an Intent for one button; screens that serve several buttons are told
        // which one by the exam_type extra, an ExerciseType code.
        switch (view.getId()) {
            case R.id.mock_test_layout: //模拟考试 联系
                intent = new Intent(context, PracticeTestIndexActivity.class);
                startPage(intent);
                break;
            case R.id.order_exercise_layout: //顺序联系
                // NewExerciseActivity serves both order and random practice; only the code in
                // exam_type differs.
                intent = new Intent(context, NewExerciseActivity.class);
                intent.putExtra("exam_type", ExerciseType.ORDER.code);
                startPage(intent);
                break;
            case R.id.traffic_iv: //交通标记
                intent = new Intent(context, SignsMainActivity.class);
                startPage(intent);
                break;
            case R.id.chapter_iv: //章节联系
                // ChapterSelectActivity is also opened for the wrong-answer set below, with WRONG
                // in place of CHAPTER.
                intent = new Intent(context, ChapterSelectActivity.class);
                intent.putExtra("exam_type", ExerciseType.CHAPTER.code);
                startPage(intent);
                break;
            case R.id.special_iv: //专项联系
                intent = new Intent(context, SpecialTestIndexActivity.class);
                startPage(intent);
                break;
            case R.id.random_iv: //随机联系
                intent = new Intent(context, NewExerciseActivity.class);
                intent.putExtra("exam_type", ExerciseType.RANDOM.code);
                startPage(intent);
                break;
            case R.id.wrong_collection_iv: //错题集
                intent = new Intent(context, ChapterSelectActivity.class);
                intent.putExtra("exam_type", ExerciseType.WRONG.code);
                startPage(intent);
                break;
            case R.id.test_history_iv: //考试记录
                intent = new Intent(context, StatisticsActivity.class);
                startPage(intent);
                break;
            case R.id.drawer_btn:
                drawerLayout.openDrawer(Gravity.RIGHT);
                break;
            case R.id.tv_km_2: //科目二
                // For the three channel names matched below, the button opens an app-store listing
                // through a chooser and closes the right drawer. Any other channel opens
                // KmLinkWebActivity with detail_mode 2, and a null channel does the same because
                // the literal sits on the left of equals.
                String channel = ChannelUtils.getChannel(context);
                if ("dev.huawei.com".equals(channel) || "dev.xiaomi.com".equals(channel) || "dev.baidu.com".equals(channel)) {
                    Intent intent1 = new Intent();
                    intent1.setAction(Intent.ACTION_VIEW);
                    intent1.setData(Uri.parse("market://details?id=com.example.subjecttwo"));
                    context.startActivity(Intent.createChooser(intent1, "欢迎下载驾考科目二"));
                    closeRightDrawer();
                } else {
                    intent = new Intent(context, KmLinkWebActivity.class);
                    intent.putExtra("detail_mode", 2);
                    startPage(intent);
                }
                break;
            case R.id.tv_km_3: //科目三
                // Same screen as the else branch above, with detail_mode 3 instead of 2.
                intent = new Intent(context, KmLinkWebActivity.class);
                intent.putExtra("detail_mode", 3);
                startPage(intent);
                break;
            case R.id.tv_km_4: //科目四
                // Unlike tv_km_2, this always opens the store listing whatever the channel, and it
                // closes no drawer.
                intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=com.example.subjectfour"));
                context.startActivity(Intent.createChooser(intent, "欢迎下载驾考科目四"));
                break;
            case R.id.iv_left_more:
                drawerLayout.openDrawer(Gravity.LEFT);
                break;
            case R.id.iv_jiakao_process:
                startPage(new Intent(context, JiakaoProcessActivity.class));
                break;
            case R.id.iv_exam_book:
                startPage(new Intent(context, OnlineBookExamActivity.class));
                break;
            case R.id.iv_exam_skill:
                startPage(new Intent(context, LinkWebActivity.class));
                break;
            case R.id.iv_exam_attention:
                startPage(new Intent(context, ExamAttentionActivity.class));
                break;
            case R.id.pratice_static_iv:
                startPage(new Intent(context, PraticeStaticsActivity.class));
                break;
        }
    }

    final void refreshStats() {
        // The subject name and car type name are read from AppConfig on each call and joined by
        // two spaces, so a changed setting shows on the next resume.
        titleView.setText(getSubjectName(AppConfig.subjectType) + "  " + getCarTypeName(AppConfig.carType));
        if (presenter != null) {
            // Both loads go through the presenter; the results are displayed by setDoneCount and
            // setAverageScore.
            presenter.loadDoneCount();
            presenter.loadExamRecords();
        }
    }

    @Override
    public void setDoneCount(long count) {
        doneTv.setText("已做题目：" + count + "道");
    }

    @Override
    public void setAverageScore(List<ExamRecord> records) {
        // Null or empty records show 0 and return early, which also keeps the division below from
        // dividing by zero.
        if (records == null || records.size() == 0) {
            averageScoresTv.setText("平均成绩：0 分");
            return;
        }
        int sum = 0;
        for (ExamRecord record : records) {
            sum += record.getScore();
        }
        // Integer division truncates. For example, scores 90, 85 and 96 sum to 271, and 271 / 3
        // gives 90.
        averageScoresTv.setText("平均成绩：" + sum / (records.size()) + " 分");       //用总分除以考试次数

    }

    public void closeLeftDrawer() {
        // The null check lets both close methods be called even before initViews has found the
        // drawer.
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(Gravity.LEFT);
        }
    }

    public void closeRightDrawer() {
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(Gravity.RIGHT);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached and the current ad view destroyed before super.onDestroy,
        // while the fields still hold them.
        if (presenter != null) {
            presenter.detachView();
        }
        if (nativeExpressAdView != null) {
            nativeExpressAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // All home-screen content is refreshed here rather than in onCreate, so returning from
        // another screen shows current figures, countdown, ad and badge.
        super.onResume();
        refreshStats();
        updateExamCountdown();
        loadNativeAd();
        updateRedDot();
    }

    public void updateExamCountdown() {
        // The exam date is stored as a string; an empty value, an unparseable one or a negative
        // day count all hide the countdown.
        String strDate = SpUtils.getString(context, "exam_date");
        if (TextUtils.isEmpty(strDate)) {
            examCountDownTv.setVisibility(View.GONE);
            return;
        }
        Date date = DateUtils.parseDate(strDate);
        if (date == null) {
            examCountDownTv.setVisibility(View.GONE);
            return;
        }
        int days = DateUtils.daysUntil(date);
        if (days < 0) {
            examCountDownTv.setVisibility(View.GONE);
            return;
        }
        // Worked cases: 0 days shows the today text, 1 shows the tomorrow text, and 5 shows the
        // countdown text with 5.
        if (days == 0) {
            examCountDownTv.setVisibility(View.VISIBLE);
            examCountDownTv.setText("今天考试，加油~");
        } else if (days == 1) {
            examCountDownTv.setVisibility(View.VISIBLE);
            examCountDownTv.setText("明天考试，好好复习");
        } else {
            examCountDownTv.setVisibility(View.VISIBLE);
            examCountDownTv.setText("考试倒计时：" + days + "天");
        }
    }

    /**
     * Shows the red dot only when a close switch is exactly zero and the channel check for that
     * case agrees. Both switches at 1 or more, or a failing channel check, hide it. Both zero asks
     * shouldShowBothBadges; alipayClose zero with crashClose at 1 or more asks isRedDotVisible;
     * alipayClose at 1 or more with crashClose zero asks isCrashRedDotVisible.
     */
    private void updateRedDot() {
        // Example: alipayClose 0 with crashClose 2 asks isRedDotVisible and hides the dot at the
        // end if that returns false. alipayClose 1 with crashClose -1 reaches the last branch and
        // returns without touching the dot.
        if (AppConfig.alipayClose < 1 || AppConfig.crashClose < 1) {
            if (AppConfig.alipayClose == 0 && AppConfig.crashClose == 0) {
                if (ChannelUtils.shouldShowBothBadges(context)) {
                    redDotIv.setVisibility(View.VISIBLE);
                    return;
                }
            } else if (AppConfig.alipayClose == 0 && AppConfig.crashClose >= 0) {
                if (ChannelUtils.isRedDotVisible(context)) {
                    redDotIv.setVisibility(View.VISIBLE);
                    return;
                }
            } else {
                // negative switch values leave the red dot as it is
                if (AppConfig.alipayClose < 0 || AppConfig.crashClose != 0) {
                    return;
                }
                if (ChannelUtils.isCrashRedDotVisible(context)) {
                    redDotIv.setVisibility(View.VISIBLE);
                    return;
                }
            }
        }
        // Reached when both switches are 1 or more, or when the chosen channel check returned
        // false.
        redDotIv.setVisibility(View.GONE);
    }


    /* 按两次退出程序 */
    boolean exitPending = false;

    @Override
    public void onBackPressed() {
        // A second press while exitPending is still true finishes the activity. The first press
        // sets the flag, shows the hint and schedules a reset 2000 ms later, so presses more than
        // two seconds apart each show only the hint.
        if (exitPending) {
            finish();
        } else {
            exitPending = true;
            Toast.makeText(context, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            // new Handler() binds to the looper of the calling thread, here the main thread, so
            // the reset runs on the same thread as onBackPressed.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitPending = false;
                }
            }, 2000);
        }
    }

    /**
     * The ad view currently placed in nativeSpotAdLayout; it is replaced on each load and
     * destroyed in removeAd and onDestroy.
     */
    NativeExpressADView nativeExpressAdView;

    private NativeExpressAD nativeExpressAd;

    private void loadNativeAd() {
        // Full width with automatic height makes the ad fill the container's width and size its
        // own height.
        ADSize mBannerAdSize = new ADSize(ADSize.FULL_WIDTH,
                ADSize.AUTO_HEIGHT);
        // A new ad object and request are made on every resume; when GdtAds returns null, nothing
        // is requested and the container keeps its state.
        nativeExpressAd = GdtAds.createNativeExpressAd(context, mBannerAdSize, new AdListener(this));
        if (nativeExpressAd != null) {
            // Requests a single ad; onADLoaded uses only the first view in the list.
            nativeExpressAd.loadAD(1);
        }
    }

    /**
     * An inner class, so its callbacks reach the activity's ad fields and removeAd directly.
     */
    private class AdListener implements NativeExpressAD.NativeExpressADListener {
        MainActivity activity;

        public AdListener(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onNoAD(int i) {
            // With no ad to show, the container is hidden.
            nativeSpotAdLayout.setVisibility(View.GONE);
        }

        @Override
        public void onADLoaded(List<NativeExpressADView> list) {
            // A null or empty list is ignored, leaving any current ad in place.
            if (!(list != null && list.size() > 0)) {
                return;
            }
            // Takes the previously held view out of the container and destroys it before the field
            // is replaced, since each resume requests a new ad.
            removeAd();
            nativeExpressAdView = list.get(0);
            // For video ads the media listener is cleared; any exception from that call is
            // swallowed so the ad is still shown.
            if (nativeExpressAdView.getBoundData().getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                try {
                    nativeExpressAdView.setMediaListener(null);
                } catch (Exception e) {
                }
            }
            // The container is made visible first because an earlier onNoAD may have hidden it,
            // and render is called only after the view is attached.
            nativeSpotAdLayout.setVisibility(View.VISIBLE);
            nativeSpotAdLayout.addView(nativeExpressAdView);
            nativeExpressAdView.render();
        }

        @Override
        public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
        }

        @Override
        public void onRenderFail(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onADExposure(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onADClicked(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onADClosed(NativeExpressADView nativeExpressADView) {
            // Closing takes the ad out of the container, but the container itself keeps its
            // visibility.
            removeAd();
        }

        @Override
        public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
        }
    }

    private void removeAd() {
        // Does nothing when no ad view is held.
        if (nativeExpressAdView != null) {
            nativeSpotAdLayout.removeView(nativeExpressAdView);
            nativeExpressAdView.destroy();
        }
    }
}
