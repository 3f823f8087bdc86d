/*
 * Serves as the home screen of a driving-exam practice app, where each tile opens a practice,
 * exam, video or reference screen, and which shows progress and two feed ads. setLayout installs
 * the layout and creates the handler, and initView binds the fields that initListener and initData
 * then use. initData sets the title and city and keeps them current from bus events. onResume
 * checks the question count: a negative count starts a database rebuild on a background thread and
 * shows a dialog, and any other count refreshes the progress text and loads both ads. When the
 * rebuild ends, ActivityHandler refreshes the counts on the main thread.
 */
package com.symezo.subjectone.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnotra.subjectone.R;
import com.dalnotra.subjectone.activity.ExamAttentionActivity;
import com.dalnotra.subjectone.module.license.activity.LinkWebActivity;
import com.symezo.subjectone.ad.AdConfig;
import com.symezo.subjectone.config.AppConfig;
import com.symezo.subjectone.event.BusEvent;
import com.symezo.subjectone.examdb.ExamDataManager;
import com.symezo.subjectone.database.entity.ExamResult;
import com.symezo.subjectone.util.PreferenceUtils;
import com.symezo.subjectone.util.ViewUtils;
import com.symezo.subjectone.ui.base.BaseActivity;
import com.symezo.subjectone.ui.widget.common.CommonDialog;
import com.symezo.subjectone.ui.widget.common.CommonToast;
import com.symezo.subjectone.ui.widget.titlebar.MainTitleBar;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;

import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 主页
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Message code that the waiting thread in onResume sends once the rebuild thread has ended;
     * ActivityHandler reacts to it by refreshing the counts.
     */
    private static final int MSG_WHAT_DB_LOAD_OVER = 10000;
    private TextView chapterText, specialText, randomText, everydayText, examRecordText,
            wrongText, staticText, searchSubjectText, km4Text;
    private LinearLayout layoutVideo0, layoutVideo1, layoutVideo2, layoutVideo3, layoutVideo4;
    private LinearLayout layoutTrafficSign, layoutCarEquipment, layoutPoliceGesture, layoutIndicatorLight, mockTestLayout, orderExerciseLayout;
    private MainTitleBar titleBar;
    private TextView testProcessText, examBookText, examAttentionText;
    /**
     * totalCount is cached across resumes: onResume queries it again only while it is zero or
     * negative, and showDoneCount overwrites both values on each call.
     */
    private long totalCount, doneCount;
    private TextView doneText, averageScoreText;
    /**
     * Built once on the first resume that finds a negative count and reused afterwards, so its
     * listener stays the same while rebuildThread may point to a newer thread.
     */
    private CommonDialog updateDialog;
    /**
     * Created in setLayout so that it exists before onResume can start the thread that posts to
     * it.
     */
    private Handler handler;
    /**
     * Holds the most recently started rebuild thread; the dialog's button joins whichever thread
     * this field refers to when tapped.
     */
    private Thread rebuildThread;
    /**
     * True only during the two seconds after a first back press; a second press inside that window
     * finishes the activity.
     */
    private boolean backPressed = false;

    @Override
    protected void setLayout() {
        ViewUtils.initStatusBar(this);
        setContentView(R.layout.activity_main_style_1);
        // The handler is created on the main thread, so messages sent to it from worker threads
        // run on the main thread.
        handler = new ActivityHandler(this);
    }

    @Override
    protected void initData() {
        // The title is built from the vehicle type in the global AppConfig, and the city comes
        // from the "city_name" preference; when that preference is empty, the left text keeps
        // whatever the layout set.
        titleBar.setTitle("驾考 " + ViewUtils.getVehicleTypeName(AppConfig.vehicleType));
        String cityTitle = PreferenceUtils.getString(context, "city_name");
        if (!TextUtils.isEmpty(cityTitle)) {
            titleBar.setLeftText(cityTitle);
        }
        // The consumer runs for each bus event this activity receives; a null event is ignored.
        subscribeEvent(new Consumer<BusEvent>() {
            @Override
            public void accept(BusEvent event) throws Exception {
                if (event == null) {
                    return;
                }
                switch (event.getCode()) {
                    // The new vehicle type is read from AppConfig, not from the event, so the
                    // title is only correct if AppConfig has been updated before the event
                    // arrives.
                    case BusEvent.VEHICLE_TYPE_CHANGED:
                        // vehicle type changed: refresh the title and the city
                        if (titleBar != null) {
                            titleBar.setTitle("驾考 " + ViewUtils.getVehicleTypeName(AppConfig.vehicleType));
                            String cityTitle = PreferenceUtils.getString(context, "city_name");
                            if (!TextUtils.isEmpty(cityTitle)) {
                                titleBar.setLeftText(cityTitle);
                            }
                        }
                        break;
                    case BusEvent.CITY_CHANGED:
                        // city changed: the event carries the new city name
                        String cityName = (String) event.getData();
                        if (!TextUtils.isEmpty(cityName)) {
                            titleBar.setLeftText(cityName);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void initListener() {
        // All handlers route to onClick below, which tells the views apart by id, so each view
        // registered here also needs a case there.
        chapterText.setOnClickListener(this);
        specialText.setOnClickListener(this);
        randomText.setOnClickListener(this);
        everydayText.setOnClickListener(this);
        examRecordText.setOnClickListener(this);
        wrongText.setOnClickListener(this);
        staticText.setOnClickListener(this);
        searchSubjectText.setOnClickListener(this);
        km4Text.setOnClickListener(this);
        // These two layouts are null-checked because findViewById returns null when the inflated
        // layout lacks the id; the other views are used without that check.
        if (mockTestLayout != null) {
            mockTestLayout.setOnClickListener(this);
        }
        if (orderExerciseLayout != null) {
            orderExerciseLayout.setOnClickListener(this);
        }
        layoutVideo0.setOnClickListener(this);
        layoutVideo1.setOnClickListener(this);
        layoutVideo2.setOnClickListener(this);
        layoutVideo3.setOnClickListener(this);
        layoutVideo4.setOnClickListener(this);
        layoutTrafficSign.setOnClickListener(this);
        layoutCarEquipment.setOnClickListener(this);
        layoutPoliceGesture.setOnClickListener(this);
        layoutIndicatorLight.setOnClickListener(this);
        // The right button opens settings and the left button opens city picking; neither expects
        // a result back here.
        titleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SettingsActivity.class);
                openActivity(intent);
            }
        });
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CityPickActivity.class);
                openActivity(intent);
            }
        });
        testProcessText.setOnClickListener(this);
        examBookText.setOnClickListener(this);
        examAttentionText.setOnClickListener(this);

    }

    @Override
    protected void initView() {
        titleBar = findViewById(R.id.mtb_main);
        chapterText = findViewById(R.id.tv_chapter);
        specialText = findViewById(R.id.tv_special);
        randomText = findViewById(R.id.tv_random);
        everydayText = findViewById(R.id.tv_everyday);
        examRecordText = findViewById(R.id.tv_exam_record);
        wrongText = findViewById(R.id.tv_wrong);
        staticText = findViewById(R.id.tv_static);
        searchSubjectText = findViewById(R.id.tv_search_subject);
        testProcessText = findViewById(R.id.tv_test_process);
        examBookText = findViewById(R.id.tv_exam_book);
        examAttentionText = findViewById(R.id.tv_exam_attention);
        adContainer1 = findViewById(R.id.rl_native_spot_ad);
        adLayout1 = findViewById(R.id.ly_ad_main);
        adContainer3 = findViewById(R.id.rl_native_spot_ad_3);
        adLayout3 = findViewById(R.id.ly_ad_main_3);
        km4Text = findViewById(R.id.tv_km_4);
        layoutVideo0 = findViewById(R.id.ly_dcrk);
        layoutVideo1 = findViewById(R.id.ly_pdqt);
        layoutVideo2 = findViewById(R.id.ly_cftc);
        layoutVideo3 = findViewById(R.id.ly_qxxs);
        layoutVideo4 = findViewById(R.id.ly_zjzw);
        mockTestLayout = findViewById(R.id.mock_test_layout);
        orderExerciseLayout = findViewById(R.id.order_exercise_layout);
        doneText = findViewById(R.id.done_tv);
        averageScoreText = findViewById(R.id.average_scores_tv);
        layoutTrafficSign = findViewById(R.id.ly_traffic_sign);
        layoutCarEquipment = findViewById(R.id.ly_car_equipment);
        layoutPoliceGesture = findViewById(R.id.ly_police_gesture);
        layoutIndicatorLight = findViewById(R.id.ly_indicator_light);
    }

    @Override
    public void onBackPressed() {
        // Double-press-to-exit: with presses at 0 s and 1.5 s the app finishes; with presses at 0
        // s and 2.5 s the flag has already been reset, so the toast is shown again.
        if (backPressed) {
            finish();
        } else {
            backPressed = true;
            CommonToast.getInstance().showToast(context, "再按一次退出程序");
            // The Handler binds to the looper of the calling thread, here the main thread, so the
            // reset runs on the same thread that reads the flag.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressed = false;
                }
            }, 2000);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Each case only builds an Intent, and openActivity at the end starts it; the default case
        // returns early so openActivity never receives an unassigned intent.
        switch (v.getId()) {
            case R.id.tv_chapter:
                // ExerciseOfChapterActivity serves the "chapter", "mistake" and "collection"
                // lists, and ExerciseWithModeActivity serves "random", "undo" and "sequential",
                // each chosen by the exercise_type extra.
                intent = new Intent(this, ExerciseOfChapterActivity.class);
                intent.putExtra("exercise_type", "chapter");
                break;
            case R.id.tv_special:
                intent = new Intent(this, ExerciseOfSpecialActivity.class);
                break;
            case R.id.tv_random:
                intent = new Intent(this, ExerciseWithModeActivity.class);
                intent.putExtra("exercise_type", "random");
                break;
            case R.id.tv_everyday:
                intent = new Intent(this, ExerciseWithModeActivity.class);
                intent.putExtra("exercise_type", "undo");
                break;
            case R.id.tv_exam_record:
                intent = new Intent(this, ExamOfHistoryActivity.class);
                break;
            case R.id.tv_wrong:
                intent = new Intent(this, ExerciseOfChapterActivity.class);
                intent.putExtra("exercise_type", "mistake");
                break;
            case R.id.tv_static:
                intent = new Intent(this, ExerciseOfStatisticsActivity.class);
                break;
            case R.id.tv_search_subject:
                intent = new Intent(this, ExerciseOfChapterActivity.class);
                intent.putExtra("exercise_type", "collection");
                break;
            case R.id.tv_km_4:
                // Builds an ACTION_VIEW intent on a market: URI and wraps it in a chooser, so the
                // user picks which installed app handles the store link.
                intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=com.dalnotra.kmof"));
                intent = Intent.createChooser(intent, "欢迎下载科目四");
                break;
            case R.id.tv_test_process:
                intent = new Intent(this, TestProcessActivity.class);
                break;
            case R.id.tv_exam_book:
                intent = new Intent(this, OnlineBookExamActivity.class);
                break;
            case R.id.tv_exam_attention:
                intent = new Intent(this, ExamAttentionActivity.class);
                break;
            // A click on mock_test_layout takes the same path as cp_exam, and
            // order_exercise_layout takes the same path as cp_exercise.
            case R.id.cp_exam:
            case R.id.mock_test_layout:
                intent = new Intent(this, ExamOfPreparationActivity.class);
                break;
            case R.id.cp_exercise:
            case R.id.order_exercise_layout:
                intent = new Intent(this, ExerciseWithModeActivity.class);
                intent.putExtra("exercise_type", "sequential");
                break;
            // The five video tiles pass video_code 0 to 4, in the same order as the fields
            // layoutVideo0 to layoutVideo4.
            case R.id.ly_dcrk:
                intent = new Intent(context, VideoOfSubjectActivity.class);
                intent.putExtra("video_code", 0);
                break;
            case R.id.ly_pdqt:
                intent = new Intent(context, VideoOfSubjectActivity.class);
                intent.putExtra("video_code", 1);
                break;
            case R.id.ly_cftc:
                intent = new Intent(context, VideoOfSubjectActivity.class);
                intent.putExtra("video_code", 2);
                break;
            case R.id.ly_qxxs:
                intent = new Intent(context, VideoOfSubjectActivity.class);
                intent.putExtra("video_code", 3);
                break;
            case R.id.ly_zjzw:
                intent = new Intent(context, VideoOfSubjectActivity.class);
                intent.putExtra("video_code", 4);
                break;
            case R.id.ly_car_equipment://车辆装备
                // Unlike the gesture and light tiles below, this one starts LinkWebActivity with
                // no detail_url or detail_title extras.
                intent = new Intent(context, LinkWebActivity.class);
                break;
            case R.id.ly_traffic_sign:
                intent = new Intent(this, TrafficSignTypeListActivity.class);
                break;
            case R.id.ly_police_gesture:
                intent = new Intent(context, LinkWebActivity.class);
                intent.putExtra("detail_url", "file:///android_asset/gesture/jjss.html");
                intent.putExtra("detail_title", "交警手势");
                break;
            case R.id.ly_indicator_light:
                intent = new Intent(context, LinkWebActivity.class);
                intent.putExtra("detail_url", "file:///android_asset/light/zsd.html");
                intent.putExtra("detail_title", "指示灯");
                break;
            default:
                return;
        }
        openActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Both ad views are destroyed before super.onDestroy; each field holds only the latest
        // view, because the load callbacks destroy the previous view before replacing it.
        if (firstAdView != null) {
            firstAdView.destroy();
        }
        if (secondAdView != null) {
            secondAdView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Set and cleared by the media listener when an ad video's page opens and closes; loadFirstAd
     * does nothing while it is true, so returning from that page does not replace the playing ad.
     */
    private boolean videoPageOpen;
    private NativeExpressAD firstAd;
    private NativeExpressADView firstAdView;
    /**
     * Attached only to first-slot ads whose pattern type is NATIVE_VIDEO; apart from videoPageOpen
     * it only logs player state under the "AdTrace" tag.
     */
    private NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {
        @Override
        public void onVideoInit(NativeExpressADView nativeExpressADView) {
            // getProperty can yield null, in which case describePlayer returns null and the log
            // line ends in the text "null".
            Log.i("AdTrace", "onVideoInit: " + describePlayer(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoLoading(NativeExpressADView nativeExpressADView) {
            Log.i("AdTrace", "onVideoLoading");
        }

        @Override
        public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {
            Log.i("AdTrace", "onVideoReady");
        }

        @Override
        public void onVideoStart(NativeExpressADView nativeExpressADView) {
            Log.i("AdTrace", "onVideoStart: " + describePlayer(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoPause(NativeExpressADView nativeExpressADView) {
            Log.i("AdTrace", "onVideoPause: " + describePlayer(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoComplete(NativeExpressADView nativeExpressADView) {
            Log.i("AdTrace", "onVideoComplete: " + describePlayer(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
            Log.i("AdTrace", "onVideoError");
        }

        @Override
        public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
            Log.i("AdTrace", "onVideoPageOpen");
            videoPageOpen = true;
        }

        @Override
        public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
            Log.i("AdTrace", "onVideoPageClose");
            videoPageOpen = false;
        }

        @Override
        public void onVideoCached(NativeExpressADView nativeExpressADView) {
            Log.i("AdTrace", "onVideoCached");
        }
    };
    private NativeExpressAD secondAd;
    private NativeExpressADView secondAdView;
    private RelativeLayout adContainer1, adContainer3;
    private LinearLayout adLayout1, adLayout3;

    /**
     * Formats state, duration and position as "{state:..,duration:..,position:..}" for the log;
     * returns null for a null player.
     */
    private String describePlayer(AdData.VideoPlayer player) {
        if (player == null) {
            return null;
        }
        return "{" +
                "state:" + player.getVideoState() +
                ",duration:" + player.getDuration() +
                ",position:" + player.getCurrentPosition() +
                "}";
    }

    private void showAverageScore() {
        // Reads the recent exam results for the current vehicle type and subject from AppConfig; a
        // null or empty list leaves the average at 0.
        List<ExamResult> list = ExamDataManager.getInstance().getRecentExamResults(AppConfig.vehicleType, AppConfig.subjectId);
        int averageScore = 0;
        if (list != null && list.size() > 0) {
            int totalScore = 0;
            int totalTime = 0;
            int doneCount = 0;
            // Null entries are skipped and not counted, so they do not pull the average down.
            for (ExamResult examResult : list) {
                if (examResult == null) {
                    continue;
                }
                totalScore += examResult.getScore();
                doneCount++;
                totalTime += examResult.getScore();
            }
            if (doneCount > 0) {
                // Integer division truncates: scores 90, 85 and 96 give 271 / 3 = 90. The
                // doneCount check prevents dividing by zero when every entry was null.
                averageScore = totalScore / doneCount;
            }
        }
        if (averageScoreText != null) {
            // averageScoreText is null-checked because this also runs from ActivityHandler after a
            // rebuild.
            averageScoreText.setText("平均成绩：" + averageScore + "分");
        }
    }

    private void showDoneCount() {
        // The total is the count of "sequential" questions for the current vehicle type and
        // subject; the done count below is compared against it.
        totalCount = ExamDataManager.getInstance().countQuestions(AppConfig.vehicleType, AppConfig.subjectId, "sequential", 0);
        if (totalCount <= 0) {
            if (doneText != null) {
                doneText.setText("已做题：0/0");
            }
            // With no questions available the text shows 0/0 and the activity finishes. After a
            // rebuild this path also closes the home screen if the count is still zero or below.
            finish();
            return;
        }
        doneCount = ExamDataManager.getInstance().countExerciseRecords(AppConfig.vehicleType, AppConfig.subjectId);
        int percent = (int) (doneCount * 1.0 / totalCount * 100);
        if (percent == 0) {
            percent = doneCount < 0 ? -1 : (doneCount == 0 ? 0 : 1);
        }
        if (doneText != null) {
            // Shown as done/total, for example "已做题：150/1200".
            doneText.setText("已做题：" + doneCount + "/" + totalCount);
        }
    }

    /**
     * 加载第一个信息流广告
     */
    private void loadFirstAd() {
        if (videoPageOpen) {
            return;
        }
        // Requests a full-width, auto-height express ad through AdConfig; the listener below
        // receives the result asynchronously, after this method has returned.
        firstAd = AdConfig.createNativeExpressAd(this, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> adList) {
                // Only one first-slot view is kept: the previous one is destroyed before the new
                // one takes its place, so repeated resumes do not pile up ad views.
                if (firstAdView != null) {
                    firstAdView.destroy();
                }
                firstAdView = adList.get(0);
                // pattern type 2: video ad
                if (firstAdView.getBoundData().getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                    Log.i("AdTrace", "NATIVE_VIDEO");
                    firstAdView.setMediaListener(mediaListener);
                }
                // The view is rendered, the wrapper is made visible in case an earlier close hid
                // it, and the container is emptied so it holds exactly this one ad.
                firstAdView.render();
                if (adLayout1.getVisibility() != View.VISIBLE) {
                    adLayout1.setVisibility(View.VISIBLE);
                }
                if (adContainer1.getChildCount() > 0) {
                    adContainer1.removeAllViews();
                }
                adContainer1.addView(firstAdView);
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                Log.i("AdTrace", "onADExposure");
            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                // Closing removes the ad and hides its wrapper; the next successful load in
                // onADLoaded makes the wrapper visible again.
                if (adContainer1 != null && adContainer1.getChildCount() > 0) {
                    adContainer1.removeAllViews();
                    adLayout1.setVisibility(View.GONE);
                }
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onNoAD(AdError adError) {
                // With no ad the wrapper keeps its current visibility and any ad already shown
                // stays in place.
                Log.i("AdTrace", "onNoAD");
            }
        });
        if (firstAd != null) {
            // Asks for a single ad, which is why onADLoaded reads only index 0.
            firstAd.loadAD(1);
        }
    }

    private void loadSecondAd() {
        // Same flow as loadFirstAd for the second slot, created through
        // AdConfig.createThreeExpressAd; it has no videoPageOpen check and no media listener.
        secondAd = AdConfig.createThreeExpressAd(this, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> adList) {
                Log.i("AdTrace", "onADLoaded3");
                if (secondAdView != null) {
                    secondAdView.destroy();
                }
                // Replacing the view destroys the previous one first, which mirrors the first slot
                // and keeps onDestroy responsible for a single view.
                secondAdView = adList.get(0);
                secondAdView.render();
                if (adLayout3.getVisibility() != View.VISIBLE) {
                    adLayout3.setVisibility(View.VISIBLE);
                }
                if (adContainer3.getChildCount() > 0) {
                    adContainer3.removeAllViews();
                }
                adContainer3.addView(secondAdView);
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                Log.i("AdTrace", "onADExposure3");
            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                // Closing removes the ad and hides its wrapper until a later load shows it again.
                if (adContainer3 != null && adContainer3.getChildCount() > 0) {
                    adContainer3.removeAllViews();
                    adLayout3.setVisibility(View.GONE);
                }
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onNoAD(AdError adError) {
                Log.i("AdTrace", "onNoAD3");
            }
        });
        if (secondAd != null) {
            secondAd.loadAD(1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The count is queried only while no positive total is cached. A positive result falls
        // through to the normal refresh, zero reaches showDoneCount (which finishes the activity),
        // and a negative result starts the rebuild path.
        if (totalCount <= 0) {
            totalCount = ExamDataManager.getInstance().countQuestions(AppConfig.vehicleType, AppConfig.subjectId, "sequential", 0);
            if (totalCount < 0) {
                // The rebuild runs on a plain background thread; the dialog's tap waits for it to end.
                rebuildThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        ExamDataManager.getInstance().reinitDatabase();
                    }
                });
                rebuildThread.start();
                if (updateDialog == null) {
                    updateDialog = new CommonDialog(context, context.getString(R.string.dialog_common_title),
                            "题库需要更新哦~", new String[]{"确定"}, new View.OnClickListener[]{new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // showLoadingDialog comes from BaseActivity; ActivityHandler dismisses
                            // it through the loadingDialog field once the wait ends.
                            showLoadingDialog();
                            // The counts are read again once the latest rebuild thread has ended.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // join blocks this helper thread, not the main thread. If
                                        // it is interrupted, the stack trace is printed and the
                                        // message is still sent, so the loading dialog is always
                                        // dismissed.
                                        rebuildThread.join();
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    // The refresh is posted to the main thread because
                                    // showDoneCount and showAverageScore update views.
                                    handler.sendEmptyMessage(MSG_WHAT_DB_LOAD_OVER);
                                }
                            }).start();
                            // The update dialog closes right away, leaving only the loading dialog
                            // visible while the rebuild finishes.
                            updateDialog.dismiss();
                        }
                    }}, false);
                    updateDialog.setBackPressFail(true);
                }
                // show is called on every resume that takes this path, including when the dialog
                // object already exists.
                updateDialog.show();
                // Returning here skips the counts and both ad loads until a later resume or the
                // message sent once the rebuild has ended.
                return;
            }
        }
        // The normal refresh: progress text first, then the two ad requests, with the second slot
        // requested before the first.
        showDoneCount();
        showAverageScore();
        loadSecondAd();
        loadFirstAd();
    }

    /**
     * Static and holding only a weak reference, so a message still queued does not keep a
     * destroyed activity alive; if the activity has been collected, the message is dropped.
     */
    private static class ActivityHandler extends Handler {
        private final WeakReference<MainActivity> activityRef;

        public ActivityHandler(MainActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MainActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case MSG_WHAT_DB_LOAD_OVER:
                    // loadingDialog is the field set by showLoadingDialog in BaseActivity; it is
                    // null-checked in case no dialog was shown.
                    if (activity.loadingDialog != null) {
                        activity.loadingDialog.dismiss();
                    }
                    // Only the counts are refreshed here; the ads are loaded on the next onResume,
                    // which now finds a positive totalCount and goes straight to the normal
                    // refresh.
                    activity.showDoneCount();
                    activity.showAverageScore();
                    break;
                default:
                    break;
            }
        }
    }
}
