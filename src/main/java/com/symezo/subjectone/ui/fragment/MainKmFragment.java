/*
 * Builds the home screen for one exam subject. It shows entry tiles that open practice, exam,
 * record and reference pages, two circular progress widgets, and one banner ad slot. onCreateView
 * inflates the layout, settles the subject type, looks up the views and binds their clicks, in
 * that order. Every onResume reads question and exam counts from ExamDataManager for
 * AppConfig.vehicleType and this subject, refreshes the widgets and the practice label, and starts
 * a new ad load. Each of the three ad sources fills the same container: on success it shows
 * adLayout and swaps in one ad view, and a dislike or close empties and hides it.
 */
package com.symezo.subjectone.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;
import com.dalnotra.subjectone.R;
import com.symezo.subjectone.ad.AdConfig;
import com.symezo.subjectone.ad.AdLoader;
import com.symezo.subjectone.config.AppConfig;
import com.symezo.subjectone.examdb.ExamDataManager;
import com.symezo.subjectone.database.entity.ExamResult;
import com.symezo.subjectone.util.ViewUtils;
import com.dalnotra.subjectone.activity.ExamAttentionActivity;
import com.symezo.subjectone.ui.activity.ExamOfHistoryActivity;
import com.symezo.subjectone.ui.activity.ExamOfPreparationActivity;
import com.symezo.subjectone.ui.activity.ExerciseOfChapterActivity;
import com.symezo.subjectone.ui.activity.ExerciseOfSpecialActivity;
import com.symezo.subjectone.ui.activity.ExerciseOfStatisticsActivity;
import com.symezo.subjectone.ui.activity.ExerciseWithModeActivity;
import com.symezo.subjectone.ui.activity.OnlineBookExamActivity;
import com.symezo.subjectone.ui.activity.TestProcessActivity;
import com.symezo.subjectone.ui.activity.TrafficSignTypeListActivity;
import com.dalnotra.subjectone.module.license.activity.LinkWebActivity;
import com.symezo.subjectone.ui.base.BaseFragment;
import com.symezo.subjectone.ui.widget.SpeedCircleProgress;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * Implementing View.OnClickListener lets one onClick method route every tile by its view id
 * instead of one listener object per view.
 */
public class MainKmFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Key of the int argument that selects the subject; onCreateView reads it from the fragment's
     * arguments Bundle.
     */
    public static String ARG_SUBJECT_TYPE = "subjetc_type";
    /**
     * Subject passed to every ExamDataManager query here; forced to 1 when the argument is missing
     * or not positive.
     */
    private int subjectType;

    private TextView chapterView;
    private TextView specialView;
    private TextView randomView;
    private TextView everydayView;
    private TextView examRecordView;
    private TextView wrongView;
    private TextView staticView;
    private TextView searchSubjectView;
    private LinearLayout mockTestLayout;
    private LinearLayout orderExerciseLayout;
    /**
     * Shows the integer mean of recent exam scores, set in updateAverageScore.
     */
    private SpeedCircleProgress mockTestProgress;
    private LinearLayout adLayout;
    private RelativeLayout nativeAdContainer;
    /**
     * Loader object rebuilt on each loadNativeExpressAd call; the view it delivers is kept in
     * nativeExpressAdView.
     */
    private NativeExpressAD nativeExpressAd;
    private TTNativeExpressAd expressAd;
    private TTFeedAd feedAd;
    private NativeExpressADView nativeExpressAdView;
    /**
     * Set and cleared by mediaListener around a native video's detail page; while true,
     * loadNativeExpressAd returns at once, so a resume during that page does not replace the ad.
     */
    private boolean videoPageOpen;
    private boolean appDownloadActive = false;
    private TextView testProcessView;
    private TextView examBookView;
    private TextView examAttentionView;
    private TextView tvKm4;
    private LinearLayout trafficSignLayout;
    private LinearLayout carEquipmentLayout;
    private LinearLayout policeGestureLayout;
    private LinearLayout indicatorLightLayout;
    private SpeedCircleProgress orderExerciseProgress;
    /**
     * Both counts are rewritten by updateOrderExerciseProgress; finishedCount keeps its old value
     * when totalCount comes back as 0.
     */
    private long totalCount;
    private long finishedCount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView must be assigned before initViews runs, since all view lookups happen after
        // this line.
        rootView = inflater.inflate(R.layout.fragment_main_one, container, false);
        // getArguments() must return a Bundle here or this line throws; a Bundle without the key
        // yields 0, which the check below turns into subject 1.
        subjectType = getArguments().getInt(ARG_SUBJECT_TYPE);
        if (subjectType <= 0) {
            subjectType = 1;
        }

        // Order matters: bindClickListeners dereferences the fields that initViews fills, so
        // swapping these calls would throw a NullPointerException.
        initViews();
        bindClickListeners();
        initAdditionalViews();

        return rootView;
    }

    /**
     * Finds every tile and widget in the inflated layout and stores it in a field; the casts
     * assume the layout uses these widget classes for these ids.
     */
    protected void initViews() {
        chapterView = (TextView) findView(R.id.tv_chapter);
        specialView = (TextView) findView(R.id.tv_special);
        randomView = (TextView) findView(R.id.tv_random);
        everydayView = (TextView) findView(R.id.tv_everyday);
        examRecordView = (TextView) findView(R.id.tv_exam_record);
        wrongView = (TextView) findView(R.id.tv_wrong);
        staticView = (TextView) findView(R.id.tv_static);
        searchSubjectView = (TextView) findView(R.id.tv_search_subject);
        adLayout = (LinearLayout) findView(R.id.ly_ad_main);
        nativeAdContainer = (RelativeLayout) findView(R.id.rl_native_spot_ad);
        mockTestLayout = (LinearLayout) findView(R.id.mock_test_layout);
        orderExerciseLayout = (LinearLayout) findView(R.id.order_exercise_layout);
        orderExerciseProgress = (SpeedCircleProgress) findView(R.id.scp_order_exercise);
        mockTestProgress = (SpeedCircleProgress) findView(R.id.scp_mock_test);
        testProcessView = (TextView) findView(R.id.tv_test_process);
        examBookView = (TextView) findView(R.id.tv_exam_book);
        examAttentionView = (TextView) findView(R.id.tv_exam_attention);
        tvKm4 = (TextView) findView(R.id.tv_km_4);

        // The tile is visible only when ads are allowed; its click handler below still builds the
        // market chooser whenever it is clicked.
        tvKm4.setVisibility(AdConfig.isAdAllowed(context) ? View.VISIBLE : View.GONE);

        trafficSignLayout = (LinearLayout) findView(R.id.ly_traffic_sign);
        carEquipmentLayout = (LinearLayout) findView(R.id.ly_car_equipment);
        policeGestureLayout = (LinearLayout) findView(R.id.ly_police_gesture);
        indicatorLightLayout = (LinearLayout) findView(R.id.ly_indicator_light);
    }

    protected void bindClickListeners() {
        chapterView.setOnClickListener(this);
        specialView.setOnClickListener(this);
        randomView.setOnClickListener(this);
        everydayView.setOnClickListener(this);
        examRecordView.setOnClickListener(this);
        wrongView.setOnClickListener(this);
        staticView.setOnClickListener(this);
        searchSubjectView.setOnClickListener(this);
        // These two layouts are null-checked, unlike the other views, so a layout without these
        // ids still binds the rest of the tiles.
        if (mockTestLayout != null) {
            mockTestLayout.setOnClickListener(this);
        }
        if (orderExerciseLayout != null) {
            orderExerciseLayout.setOnClickListener(this);
        }
        tvKm4.setOnClickListener(this);
        testProcessView.setOnClickListener(this);
        examBookView.setOnClickListener(this);
        examAttentionView.setOnClickListener(this);
        trafficSignLayout.setOnClickListener(this);
        carEquipmentLayout.setOnClickListener(this);
        policeGestureLayout.setOnClickListener(this);
        indicatorLightLayout.setOnClickListener(this);
    }

    /**
     * Empty hook, called last from onCreateView, that a subclass can override to set up extra
     * views once the click listeners exist.
     */
    protected void initAdditionalViews() {
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        String exerciseType;
        switch (v.getId()) {
            case R.id.tv_chapter:
                intent = new Intent(context, ExerciseOfChapterActivity.class);
                exerciseType = "chapter";
                intent.putExtra("exercise_type", exerciseType);
                break;
            case R.id.tv_special:
                intent = new Intent(context, ExerciseOfSpecialActivity.class);
                break;
            case R.id.tv_random:
                intent = new Intent(context, ExerciseWithModeActivity.class);
                exerciseType = "random";
                intent.putExtra("exercise_type", exerciseType);
                break;
            case R.id.order_exercise_layout:
                intent = new Intent(context, ExerciseWithModeActivity.class);
                exerciseType = "sequential";
                intent.putExtra("exercise_type", exerciseType);
                break;
            case R.id.tv_everyday:
                intent = new Intent(context, ExerciseWithModeActivity.class);
                // Vehicle type 3 gets the "undo" mode and every other type "simplify";
                // updateEverydayText branches on the same value, so the tile's label and the mode
                // it opens stay in step.
                if (AppConfig.vehicleType == 3) {
                    exerciseType = "undo";
                } else {
                    exerciseType = "simplify";
                }
                intent.putExtra("exercise_type", exerciseType);
                break;
            case R.id.tv_exam_record:
                intent = new Intent(context, ExamOfHistoryActivity.class);
                break;
            case R.id.tv_wrong:
                intent = new Intent(context, ExerciseOfChapterActivity.class);
                exerciseType = "mistake";
                intent.putExtra("exercise_type", exerciseType);
                break;
            case R.id.tv_static:
                intent = new Intent(context, ExerciseOfStatisticsActivity.class);
                break;
            case R.id.tv_search_subject:
                intent = new Intent(context, ExerciseOfChapterActivity.class);
                exerciseType = "collection";
                intent.putExtra("exercise_type", exerciseType);
                break;
            case R.id.mock_test_layout:
                intent = new Intent(context, ExamOfPreparationActivity.class);
                break;
            case R.id.tv_km_4:
                try {
                    Intent marketIntent = new Intent();
                    marketIntent.setAction(Intent.ACTION_VIEW);
                    Uri marketUri = Uri.parse("market://details?id=com.symezo.subjectall");
                    if (ViewUtils.getChannel(context).contains("huawei") && !AdConfig.isAdAllowed(context)) {
                        marketIntent.setPackage("com.huawei.appmarket");
                    }
                    marketIntent.setData(marketUri);
                    startPage(Intent.createChooser(marketIntent, "欢迎下载科三科四"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returns instead of breaking because startPage has already been called with the
                // chooser; a break would reach startPage(intent) with intent never assigned.
                return;
            case R.id.tv_test_process:
                intent = new Intent(context, TestProcessActivity.class);
                break;
            case R.id.tv_exam_book:
                intent = new Intent(context, OnlineBookExamActivity.class);
                break;
            case R.id.tv_exam_attention:
                intent = new Intent(context, ExamAttentionActivity.class);
                break;
            case R.id.ly_traffic_sign:
                intent = new Intent(context, TrafficSignTypeListActivity.class);
                break;
            case R.id.ly_car_equipment:
                // The three reference tiles share LinkWebActivity and differ only in the bundled
                // asset page and the title passed to it.
                intent = new Intent(context, LinkWebActivity.class);
                intent.putExtra("detail_url", "file:///android_asset/yhxbz/yhxbz.html");
                intent.putExtra("detail_title", "易混淆标志");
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
        startPage(intent);
    }

    @Override
    public void onDestroy() {
        // Releases the ad objects still held in the three fields; ads replaced earlier were
        // already destroyed inside the load callbacks.
        super.onDestroy();
        if (expressAd != null) {
            expressAd.destroy();
        }
        if (nativeExpressAdView != null) {
            nativeExpressAdView.destroy();
        }
        if (feedAd != null) {
            feedAd.destroy();
        }
    }

    @Override
    public void onResume() {
        // Runs on every return to this screen, so counts change after a practice or exam page
        // closes. Each resume also requests a fresh ad and, in rotating modes, moves the shared
        // rotation counter on by one.
        super.onResume();
        updateOrderExerciseProgress();
        updateAverageScore();
        updateEverydayText();
        loadAdForCurrentMode();
    }

    /**
     * Averages the scores of the results returned for this vehicle type and subject, skipping null
     * entries; integer division truncates. Example: scores 90, 85 and 96 give 271 / 3 = 90,
     * labelled "均分:90". An empty or null list, or one holding only nulls, shows 0.
     */
    private void updateAverageScore() {
        List<ExamResult> results = ExamDataManager.getInstance().getRecentExamResults(AppConfig.vehicleType, subjectType);
        int avg = 0;
        if (results != null && results.size() > 0) {
            int sum = 0;
            int count = 0;
            for (ExamResult result : results) {
                if (result == null) {
                    continue;
                }
                sum += result.getScore();
                count++;
                result.getScore();
            }
            if (count > 0) {
                avg = sum / count;
            }
        }
        if (mockTestProgress != null) {
            mockTestProgress.setValue(avg, "均分:" + avg);
        }
    }

    /**
     * Shows sequential practice progress as a truncated percentage plus a "finished/total" label.
     * Example: 257 records out of 1000 questions gives 25.7, shown as 25 with "257/1000". When
     * there are no questions, the widget shows 0 with "0/0" and handleEmptyData runs.
     */
    private void updateOrderExerciseProgress() {
        totalCount = ExamDataManager.getInstance().countQuestions(AppConfig.vehicleType, subjectType, "sequential", 0);
        long i;
        if (totalCount > 0) {
            finishedCount = ExamDataManager.getInstance().countExerciseRecords(AppConfig.vehicleType, subjectType);
            // Multiplying by 1.0 forces floating-point division; with plain long division any
            // count below the total would give 0 before the * 100.
            i = (int) (finishedCount * 1.0 / totalCount * 100);
            // Show at least 1% once any question has been answered
            if (i == 0 && finishedCount > 0) {
                // Example: 3 of 1000 gives 0.3, which truncates to 0 and is raised to 1 here.
                i = 1;
            }
            if (orderExerciseProgress != null) {
                orderExerciseProgress.setValue((int) i, finishedCount + "/" + totalCount);
            }
            return;
        }
        if (orderExerciseProgress != null) {
            orderExerciseProgress.setValue(0.0F, "0/0");
        }
        handleEmptyData();
    }

    /**
     * Label text for the everyday tile: type 0 and type 3 have their own labels, and every other
     * type shares the third.
     */
    private void updateEverydayText() {
        if (AppConfig.vehicleType == 0) {
            everydayView.setText("精简500题");
        } else if (AppConfig.vehicleType == 3) {
            everydayView.setText("未做练习");
        } else {
            everydayView.setText("精简练习");
        }
    }

    /**
     * Wires a loaded express ad before its render is called: the interaction listener places the
     * rendered view, the dislike callback removes it, and a download listener is added only for
     * download-type ads. For any other interaction type the method returns early.
     */
    private void showExpressAd(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.i("ExpressView", "render fail:" + msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.i("ExpressView", "render suc:" + width + ";" + height);
                // Showing the layout and emptying the container before addView keeps exactly one
                // ad view in the slot, whichever source filled it last.
                if (adLayout.getVisibility() != View.VISIBLE) {
                    adLayout.setVisibility(View.VISIBLE);
                }
                if (nativeAdContainer.getChildCount() > 0) {
                    nativeAdContainer.removeAllViews();
                }
                nativeAdContainer.addView(view);
            }
        });
        bindDislikeCallback(ad);
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // Turns the flag on at the first progress callback of a download; later callbacks
                // leave it as it is.
                if (!appDownloadActive) {
                    appDownloadActive = true;
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }

            @Override
            public void onInstalled(String fileName, String appName) {
            }
        });
    }

    /**
     * When the user picks a dislike reason, the ad view is removed and the whole ad layout hidden;
     * it stays hidden until a later render success on any source shows it again.
     */
    private void bindDislikeCallback(TTNativeExpressAd ad) {
        ad.setDislikeCallback(getActivity(), new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                if (nativeAdContainer != null && nativeAdContainer.getChildCount() > 0) {
                    nativeAdContainer.removeAllViews();
                    adLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onShow() {
            }
        });
    }

    // Picks the ad source by the configured switch; modes 4-7 rotate between sources, anything else loads a feed ad.
    public void loadAdForCurrentMode() {
        // The switch is read again in each branch, so every value from 1 to 7 is compared in turn
        // until one matches.
        if (AdLoader.getBannerAdSwitch(context) == 1) {
            loadNativeExpressAd();
        } else if (AdLoader.getBannerAdSwitch(context) == 2) {
            loadFeedAd();
        } else if (AdLoader.getBannerAdSwitch(context) == 3) {
            loadExpressAd();
        } else if (AdLoader.getBannerAdSwitch(context) == 4) {
            // AppConfig.rotationCounter is a static counter, so rotation carries on across resumes
            // and fragment instances. Example for mode 7: counter 5 gives 5 % 3 = 2, so a feed ad
            // loads and the counter becomes 6. Only modes 4 to 7 advance it.
            if (AppConfig.rotationCounter % 2 == 0) {
                loadNativeExpressAd();
            } else {
                loadExpressAd();
            }
            AppConfig.rotationCounter++;
        } else if (AdLoader.getBannerAdSwitch(context) == 5) {
            if (AppConfig.rotationCounter % 2 == 0) {
                loadNativeExpressAd();
            } else {
                loadFeedAd();
            }
            AppConfig.rotationCounter++;
        } else if (AdLoader.getBannerAdSwitch(context) == 6) {
            if (AppConfig.rotationCounter % 2 == 0) {
                loadExpressAd();
            } else {
                loadFeedAd();
            }
            AppConfig.rotationCounter++;
        } else if (AdLoader.getBannerAdSwitch(context) == 7) {
            if (AppConfig.rotationCounter % 3 == 0) {
                loadNativeExpressAd();
            } else if (AppConfig.rotationCounter % 3 == 1) {
                loadExpressAd();
            } else {
                loadFeedAd();
            }
            AppConfig.rotationCounter++;
        } else {
            loadFeedAd();
        }
    }

    /**
     * Requests one full-width, auto-height native express ad from a loader built by AdConfig;
     * nothing loads if the factory returns null or a video detail page is open.
     */
    private void loadNativeExpressAd() {
        if (videoPageOpen) {
            return;
        }
        ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
        nativeExpressAd = AdConfig.createFixedNativeExpressAd(getActivity(), adSize, new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError error) {
                Log.i("MainKmFragment", "onNoAD");
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                // The earlier view is destroyed before the field is overwritten, since onDestroy
                // can release only the one still held.
                if (nativeExpressAdView != null) {
                    nativeExpressAdView.destroy();
                }
                nativeExpressAdView = list.get(0);
                if (nativeExpressAdView.getBoundData().getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                    Log.i("MainKmFragment", "NATIVE_VIDEO");
                    // Video ads get mediaListener so that videoPageOpen follows the detail page
                    // opening and closing.
                    nativeExpressAdView.setMediaListener(mediaListener);
                }
                // Unlike the other two sources, this one adds the view right after render()
                // instead of waiting for a render-success callback.
                nativeExpressAdView.render();

                if (adLayout.getVisibility() != View.VISIBLE) {
                    adLayout.setVisibility(View.VISIBLE);
                }
                if (nativeAdContainer.getChildCount() > 0) {
                    nativeAdContainer.removeAllViews();
                }
                nativeAdContainer.addView(nativeExpressAdView);
            }

            @Override
            public void onRenderFail(NativeExpressADView adView) {
            }

            @Override
            public void onRenderSuccess(NativeExpressADView adView) {
            }

            @Override
            public void onADExposure(NativeExpressADView adView) {
                Log.i("MainKmFragment", "onADExposure");
            }

            @Override
            public void onADClicked(NativeExpressADView adView) {
            }

            @Override
            public void onADClosed(NativeExpressADView adView) {
                // Closing the ad empties the container and hides the slot, as a dislike does for
                // the other sources.
                if (nativeAdContainer != null && nativeAdContainer.getChildCount() > 0) {
                    nativeAdContainer.removeAllViews();
                    adLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onADLeftApplication(NativeExpressADView adView) {
            }
        });
        if (nativeExpressAd != null) {
            nativeExpressAd.loadAD(1);
        }
    }

    private void loadExpressAd() {
        // Load errors are only logged, so whatever ad already sits in the container stays on
        // screen.
        AdLoader.loadNativeExpress(this.context, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.i("ExpressView", "onError:" + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                Log.i("ExpressView", "onNativeExpressAdLoad");
                if (ads != null && ads.size() != 0) {
                    // Only the first returned ad is shown. Its listeners are set before render so
                    // that the render-success callback can add the view. The previous ad is
                    // destroyed before the field is replaced, as onDestroy releases only the last.
                    if (expressAd != null) {
                        expressAd.destroy();
                    }
                    expressAd = ads.get(0);
                    showExpressAd(expressAd);
                    expressAd.render();
                }
            }
        });
    }

    private void loadFeedAd() {
        // A failed or empty load is only logged and leaves the current feed ad and container as
        // they are.
        AdLoader.loadFeedAd(this.context, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String msg) {
                Log.d("devuser", "feed load fail, errCode: " + code + ", errMsg: " + msg);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                if (ads != null && ads.size() > 0) {
                    Log.d("devuser", "feed load success");
                    // The previous feed ad is destroyed before the field is replaced.
                    if (feedAd != null) {
                        feedAd.destroy();
                    }
                    feedAd = ads.get(0);
                    showFeedAd();
                } else {
                    Log.d("devuser", "feed load success, but list is null");
                }
            }
        });
    }

    /**
     * Shows the held feed ad. The dislike callback is always bound, but a render listener and
     * render() are set up only when the mediation manager reports an express ad; a non-express
     * feed ad gets no view added here.
     */
    private void showFeedAd() {
        if (feedAd == null) {
            Log.i("devuser", "请先加载广告或等待广告加载完毕后再调用show方法");
            return;
        }
        AdLoader.logMediationInfo(feedAd.getMediationManager());
        feedAd.setDislikeCallback(getActivity(), new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                if (nativeAdContainer != null && nativeAdContainer.getChildCount() > 0) {
                    nativeAdContainer.removeAllViews();
                    adLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onShow() {
            }
        });

        MediationNativeManager mediationManager = feedAd.getMediationManager();
        if (mediationManager != null && mediationManager.isExpress()) {
            feedAd.setExpressRenderListener(new MediationExpressRenderListener() {
                @Override
                public void onAdClick() {
                    Log.d("devuser", "feed express click");
                }

                @Override
                public void onAdShow() {
                    Log.d("devuser", "feed express show");
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    Log.d("devuser", "feed express render fail, errCode: " + code + ", errMsg: " + msg);
                }

                @Override
                public void onRenderSuccess(View view, float width, float height, boolean isExpress) {
                    Log.d("devuser", "feed express render success");
                    // The view is taken from feedAd.getAdView() rather than from the callback's
                    // view parameter.
                    if (feedAd != null) {
                        View adView = feedAd.getAdView();
                        // Detaching the ad view from any earlier parent first is needed because
                        // addView throws IllegalStateException for a child that already has a
                        // parent.
                        ViewUtils.removeFromParent(adView);
                        if (adLayout.getVisibility() != View.VISIBLE) {
                            adLayout.setVisibility(View.VISIBLE);
                        }
                        if (nativeAdContainer.getChildCount() > 0) {
                            nativeAdContainer.removeAllViews();
                        }
                        nativeAdContainer.addView(adView);
                    }
                }
            });
            feedAd.render();
        }
    }

    /**
     * Logs the video lifecycle of native express ads. Its only state change is videoPageOpen,
     * which gates loadNativeExpressAd.
     */
    private NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {
        @Override
        public void onVideoInit(NativeExpressADView adView) {
            Log.i("MainKmFragment", "onVideoInit: " + describePlayer(adView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoLoading(NativeExpressADView adView) {
            Log.i("MainKmFragment", "onVideoLoading");
        }

        @Override
        public void onVideoCached(NativeExpressADView adView) {
            Log.i("MainKmFragment", "onVideoCached");
        }

        @Override
        public void onVideoReady(NativeExpressADView adView, long videoDuration) {
            Log.i("MainKmFragment", "onVideoReady");
        }

        @Override
        public void onVideoStart(NativeExpressADView adView) {
            Log.i("MainKmFragment", "onVideoStart: " + describePlayer(adView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoPause(NativeExpressADView adView) {
            Log.i("MainKmFragment", "onVideoPause: " + describePlayer(adView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoComplete(NativeExpressADView adView) {
            Log.i("MainKmFragment", "onVideoComplete: " + describePlayer(adView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoError(NativeExpressADView adView, AdError error) {
            Log.i("MainKmFragment", "onVideoError");
        }

        @Override
        public void onVideoPageOpen(NativeExpressADView adView) {
            Log.i("MainKmFragment", "onVideoPageOpen");
            videoPageOpen = true;
        }

        @Override
        public void onVideoPageClose(NativeExpressADView adView) {
            Log.i("MainKmFragment", "onVideoPageClose");
            videoPageOpen = false;
        }
    };

    /**
     * Formats a player's state, duration and position as "{state:…,duration:…,position:…}" for the
     * log lines above; a null player returns null, which string concatenation prints as "null".
     */
    private String describePlayer(AdData.VideoPlayer player) {
        if (player != null) {
            return "{" +
                    "state:" +
                    player.getVideoState() +
                    ",duration:" +
                    player.getDuration() +
                    ",position:" +
                    player.getCurrentPosition() +
                    "}";
        }
        return null;
    }
}
