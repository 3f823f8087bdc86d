/*
 * Replays a finished practice exam. loadData finds the stored Examination by car, subject and the
 * start time from the intent. It splits the comma-separated right answers, user answers and exam
 * ids into AppExam entries keyed by id, each marked NONE, RIGHT or ERROR. Review mode 0 pages
 * through every question; any other mode shows only ERROR ones. An ExercisePagerAdapter shows them
 * in the pager, and a sliding answer-sheet grid shows each question's status and marks the current
 * page. onCreate must run initViews, initListeners and loadData in that order. onDestroy stops the
 * speech engine and tears down the banner and ad worker.
 */
package com.dalnotra.subjectone.module.license.activity;

import android.animation.Animator;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.tts.client.SpeechSynthesizer;
import com.dalnotra.subjectone.R;
import com.dalnotra.subjectone.ad.banner.BannerAdLoader;
import com.dalnotra.subjectone.ad.mimo.AdLoader;
import com.dalnotra.subjectone.bean.AppExam;
import com.dalnotra.subjectone.config.AppConfig;
import com.dalnotra.subjectone.data.DataLoader;
import com.dalnotra.subjectone.greendao.Examination;
import com.dalnotra.subjectone.module.license.adapter.ExerciseAnswerAdapter;
import com.dalnotra.subjectone.module.license.adapter.ExerciseGridAdapter;
import com.dalnotra.subjectone.module.license.adapter.ExercisePagerAdapter;
import com.dalnotra.subjectone.module.license.adapter.SimpleAnswerSheetAdapter;
import com.dalnotra.subjectone.module.license.model.AnswerItem;
import com.dalnotra.subjectone.speech.SpeechConstants;
import com.dalnotra.subjectone.speech.engine.PracticeCallback;
import com.dalnotra.subjectone.speech.engine.SpeechEngine;
import com.dalnotra.subjectone.speech.engine.SpeechEngineConfig;
import com.dalnotra.subjectone.type.AnswerStatus;
import com.dalnotra.subjectone.type.ExerciseType;
import com.dalnotra.subjectone.widget.ConfirmDialog;
import com.dalnotra.subjectone.widget.CustomToast;
import com.dalnotra.subjectone.widget.PracticeViewPager;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.qq.e.ads.banner.BannerView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class PracticeTestReviewActivity extends BaseExerciseActivity {
    BannerView bannerView;
    // 头部区域
    private RelativeLayout headerLayout;
    private ImageView headerRightImage;

    Animator showAnimator;
    Animator hideAnimator;
    boolean isAnimating = false;

    // 返回键确认对话框
    ConfirmDialog exitDialog;
    RelativeLayout baiduLayout;
    // 放置广告的容器
    RelativeLayout baiduAdLayout;
    private ViewGroup adContainer;
    private ImageView baiduCloseImage;
    // 图片广告
    private ImageView myAdImage;
    private View pageShadow;
    // 答题卡
    private SimpleAnswerSheetAdapter answerSheetAdapter;

    SlidingUpPanelLayout slidingLayout;
    private RelativeLayout slidingContentLayout;
    private LinearLayout answerSheetLayout;

    PracticeViewPager viewPager = null;
    ExercisePagerAdapter pagerAdapter;

    private GridView answerSheetGrid;
    private List<AnswerItem> answerSheetItems;
    private BaseAdapter answerSheetGridAdapter;

    /**
     * Exam start time in milliseconds, read from the intent; it is 0 when the extra is missing. It
     * is turned into a Date to look up the Examination.
     */
    private long startTime;

    /**
     * Built in loadData as exam id to AppExam and shared with pagerAdapter. fillAnswerSheet reads
     * each question's status from it.
     */
    private Map<String, AppExam> examMap;
    /**
     * The ids the pager shows, in order. It holds either all ids or only the wrong ones, depending
     * on reviewMode.
     */
    private List<String> examIds;
    // 全部试题顺序
    private List<String> allExamIds;
    // 错题集合
    private List<String> wrongExamIds;

    private TextView answerSheetClearText;
    private LinearLayout answerSheetOperateLayout;
    private TextView answerSheetRightText;
    private TextView answerSheetWrongText;
    TextView processText;
    RelativeLayout answerSheetHeaderLayout;

    // 0: 查看全部试题, 其它: 只看错题
    private int reviewMode = 0;

    private IAdWorker adWorker;

    /**
     * Handed to pagerAdapter in loadData, then stopped and released in onDestroy.
     */
    protected PracticeCallback exerciseController;
    protected Handler handler;
    /**
     * Must run before pagerAdapter is built, because the adapter receives the engine. The Handler
     * binds to the calling thread, which is the main thread when called from loadData.
     */
    private void initController() {
        handler = new Handler();
        ReviewSpeechListener listener = new ReviewSpeechListener(this);

        Map<String, String> params = createSpeechParams();
        SpeechEngineConfig config = new SpeechEngineConfig("YOUR_APP_ID", "YOUR_API_KEY", "YOUR_SECRET_KEY",
                SpeechConstants.MODE, params, listener);
        exerciseController = new SpeechEngine(this, config, handler);
    }

    private void loadAdWorker() {
        adWorker = AdLoader.loadAdWorker(context, adContainer, new ReviewAdWorkerListener(this));
    }

    /**
     * Shows the ad area and hides the close icon and the image ad. It then turns on in-page ads in
     * the adapter if one exists, before choosing how to load the ad.
     */
    private void setupAd() {
        // 页面控件
        baiduLayout.setVisibility(View.VISIBLE);
        baiduCloseImage.setVisibility(View.GONE);
        baiduAdLayout.setVisibility(View.VISIBLE);
        myAdImage.setVisibility(View.GONE);

        // 加载页面里面的广告
        if (pagerAdapter != null) {
            pagerAdapter.setAdEnabled(true);
        }
        // An adCounter above 2 always uses the ad worker, and 1 or below always uses the banner.
        // At exactly 2, nextInt(2) returning 1 picks the ad worker; returning 0 makes the
        // condition false and falls through to loadBanner.
        if (AppConfig.adCounter > 1) {
            if (AppConfig.adCounter != 2 || new Random().nextInt(2) != 0) {
                loadAdWorker();
                return;
            }
        }
        loadBanner();
    }


    /**
     * Builds one AnswerItem per pager page and recounts both totals from zero. RIGHT maps to 1 and
     * counts as right, and ERROR maps to -1. Any other status, or an id missing from examMap, maps
     * to 0. Both of those last cases count as wrong. For example, statuses RIGHT, ERROR, NONE give
     * right 1 and wrong 2.
     */
    private void fillAnswerSheet() {
        // The id array is filled only on the first call, copied from examIds. examIds must hold at
        // least pagerAdapter.getCount() entries. Later calls reuse this snapshot.
        if (examIdArray == null) {
            examIdArray = new String[pagerAdapter.getCount()];
            for (int i = 0; i < examIdArray.length; i++) {
                examIdArray[i] = examIds.get(i);
            }
        }
        answerSheetItems = new ArrayList<>();
        wrongCount = 0;
        rightCount = 0;
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            // 新建AnswerItem并设置ExamId和状态
            AnswerItem item = new AnswerItem();
            item.setExamId(examIdArray[i]);
            AppExam exam = examMap.get(examIdArray[i]);
            if (exam != null) {
                if (AnswerStatus.RIGHT == exam.getStatus()) {
                    item.setStatus(1);
                    ++rightCount;
                } else if (AnswerStatus.ERROR == exam.getStatus()) {
                    item.setStatus(-1);
                    ++wrongCount;
                } else {
                    item.setStatus(0);
                    ++wrongCount;
                }
            } else {
                // 未做
                item.setStatus(0);
                ++wrongCount;
            }
            answerSheetItems.add(item);
        }

        answerSheetRightText.setText("" + rightCount);
        answerSheetWrongText.setText("" + wrongCount);
        // 新建AnswerAdapter并放置数据
        answerSheetAdapter = new SimpleAnswerSheetAdapter(context, answerSheetItems);
        answerSheetGridAdapter = new ExerciseGridAdapter(context, answerSheetItems);
        answerSheetGrid.setAdapter(answerSheetGridAdapter);
    }

    /**
     * Snapshot of the pager's ids in page order, filled lazily by fillAnswerSheet.
     */
    private String [] examIdArray = null;
    //正确试题数
    private int rightCount = 0;
    //错误试题数
    private int wrongCount = 0;

    /**
     * If no banner can be created, the ad area is hidden and ad headers are stripped from nearby
     * pages, so no empty ad slot remains.
     */
    final void loadBanner() {
        bannerView = BannerAdLoader.createBanner(this, new ReviewBannerListener(this));
        if (bannerView != null) {
            // 设置广告关闭按钮的显示，开发者视情况而定是否需要调用此方法
            bannerView.setShowClose(true);
            bannerView.loadAD();
        } else {
            baiduLayout.setVisibility(View.GONE);
            removeAdFromPages();
        }
    }

    /**
     * Shows the current totals and marks the current page on whichever of the two adapter types
     * the grid holds, then redraws the grid.
     */
    final void refreshAnswerSheet() {
        answerSheetClearText.setVisibility(View.GONE);

        // 更新对错数量
        answerSheetRightText.setText("" + rightCount);
        answerSheetWrongText.setText("" + wrongCount);
        int position = viewPager.getCurrentItem();
        // 标记答题卡上的当前题
        if (answerSheetGridAdapter instanceof ExerciseGridAdapter) {
            ((ExerciseGridAdapter) answerSheetGridAdapter).setCurrentPosition(position);
        }
        else if (answerSheetGridAdapter instanceof ExerciseAnswerAdapter) {
            ((ExerciseAnswerAdapter) answerSheetGridAdapter).setCurrentPosition(position);
        }
        answerSheetGridAdapter.notifyDataSetChanged();

        // 移动答题卡
        uiHandler.removeMessages(9);
        uiHandler.sendEmptyMessageDelayed(9, 100);
    }

    final void onReviewEnd() {

    }

    /**
     * Listeners and button texts are paired by index: index 0 continues and index 1 quits.
     */
    private void showExitDialog() {
        View.OnClickListener[] clickListeners = new View.OnClickListener[2];
        clickListeners[0] = new ExitDialogContinueListener(this);
        clickListeners[1] = new ExitDialogQuitListener(this);
        String[] btnTexts = new String[2];
        btnTexts[0] = "继续";
        btnTexts[1] = "退出";
        exitDialog = new ConfirmDialog(context, clickListeners, btnTexts,
                getString(R.string.warm_prompt), "您确定要退出吗？");
        exitDialog.setStyle(1);
        exitDialog.show();
    }

    @Override
    protected void initViews() {
        // 头部区域
        headerLayout = (RelativeLayout) findViewById(R.id.app_header_layout);
        iconView = (ImageView) findViewById(R.id.header_left_iv);
        iconView.setVisibility(View.VISIBLE);
        iconView.setImageResource(R.drawable.ic_back_white);
        titleView = (TextView) findViewById(R.id.header_title_tv);
        headerRightImage = (ImageView) findViewById(R.id.header_right_iv);

        viewPager = (PracticeViewPager) findViewById(R.id.viewpager);
        pageShadow = findViewById(R.id.practice_page_shadow);

        // 加载广告
        baiduAdLayout = (RelativeLayout) findViewById(R.id.baidu_ad_layout);
        baiduLayout = (RelativeLayout) findViewById(R.id.baidu_layout);
        adContainer = (ViewGroup) findViewById(R.id.container);
        baiduCloseImage = (ImageView) findViewById(R.id.baiduClose);
        myAdImage = (ImageView) findViewById(R.id.my_ad_iv);

        slidingLayout = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
        slidingContentLayout = (RelativeLayout) findViewById(R.id.sliding_content_layout);
        answerSheetLayout = (LinearLayout) findViewById(R.id.answer_sheet_layout);
        answerSheetGrid = (GridView) findViewById(R.id.answer_sheet_gv);
        // Only the plain grid is used here. It is registered as the panel's scrollable view so the
        // panel can tell drags on it apart from the grid's own scrolling.
        findViewById(R.id.answer_sheet_sticky_gv).setVisibility(View.GONE);
        answerSheetGrid.setVisibility(View.VISIBLE);
        slidingLayout.setScrollableView(answerSheetGrid);
        answerSheetClearText = (TextView) findViewById(R.id.answer_sheet_clear_tv);
        answerSheetHeaderLayout = (RelativeLayout) findViewById(R.id.answer_sheet_header_layout);
        answerSheetOperateLayout = (LinearLayout) findViewById(R.id.answer_sheet_operate_layout);
        answerSheetRightText = (TextView) findViewById(R.id.answer_sheet_right_tv);
        answerSheetWrongText = (TextView) findViewById(R.id.answer_sheet_wrong_tv);
        processText = (TextView) findViewById(R.id.exercise_process_tv);

        // These run before loadData, while pagerAdapter, uiHandler and both answer adapters are
        // still null. The null checks in onPrepare keep it from touching them on this first pass.
        onPrepare();
        onInit();
    }

    @Override
    protected void initListeners() {
        iconView.setOnClickListener(this);
        headerRightImage.setOnClickListener(this);

        baiduCloseImage.setOnClickListener(this);

        answerSheetClearText.setOnClickListener(this);
        processText.setOnClickListener(this);
        answerSheetOperateLayout.setOnClickListener(this);

        viewPager.addOnPageChangeListener(new ReviewPageChangeListener(this));

        slidingLayout.addPanelSlideListener(new ReviewPanelSlideListener(this));
        slidingLayout.setFadeOnClickListener(new ReviewFadeClickListener(this));

        answerSheetGrid.setOnItemClickListener(new ReviewAnswerSheetItemClickListener(this));
    }

    @Override
    protected void loadData() {
        // Created first because both failure branches below post message 10 on it.
        uiHandler = new ReviewHandler(this);

        startTime = getIntent().getLongExtra("start_time_key", 0L);
        reviewMode = getIntent().getIntExtra("review_mode_key", 0);

        // Lookup uses car, subject and the start time. When nothing is found, a toast is shown,
        // message 10 is posted after 500 ms, and setup continues with empty lists.
        Examination examination = DataLoader.getInstance().findExamination(car, subject, new Date(startTime));
        examMap = new HashMap<>();
        examIds = new ArrayList<>();
        allExamIds = new ArrayList<>();
        wrongExamIds = new ArrayList<>();

        if (examination != null) {
            String correctAnswers = examination.getRightAnswers();
            String personalAnswers = examination.getUserAnswers();
            String examIds = examination.getExamIds();

            // Element i of each array describes the same question. The loop length comes from the
            // right-answer array, so the other two arrays must be at least that long. For example,
            // right "A,B", user "A,none" and ids "11,12" give 11 RIGHT and 12 NONE.
            String[] correctAnswerArray = correctAnswers.split(",");
            String[] userAnswerArray = personalAnswers.split(",");
            String[] examIdArray = examIds.split(",");

            for (int i = 0, len = correctAnswerArray.length; i < len; i++) {
                AnswerStatus status;
                // The literal "none" marks an unanswered question and is checked before comparing
                // answers. TextUtils.equals also tolerates null entries.
                if (userAnswerArray[i].equals("none")) {
                    status = AnswerStatus.NONE;
                } else if (TextUtils.equals(userAnswerArray[i], correctAnswerArray[i])) {
                    status = AnswerStatus.RIGHT;
                } else {
                    status = AnswerStatus.ERROR;
                }

                AppExam exam = new AppExam();
                exam.setExamId(examIdArray[i]);
                // The user's answer is kept as the exam's note, next to the right answer.
                exam.setNote(userAnswerArray[i]);
                exam.setRightAnswer(correctAnswerArray[i]);
                exam.setStatus(status);
                examMap.put(examIdArray[i], exam);

                allExamIds.add(examIdArray[i]);
                // Only ERROR ids enter the wrong list, so unanswered questions are left out of
                // wrong-only review, even though the answer sheet counts them as wrong.
                if (status == AnswerStatus.ERROR) {
                    wrongExamIds.add(examIdArray[i]);
                }
            }
        } else {
            CustomToast.getInstance(getApplicationContext()).showToast("获取考试信息失败");
            uiHandler.sendEmptyMessageDelayed(10, 500);
        }

        if (reviewMode == 0) {
            examIds.addAll(allExamIds);
            titleView.setText("查看试卷");
        } else {
            examIds.addAll(wrongExamIds);
            titleView.setText("查看错题");

            // When there are no wrong questions, a toast is shown and message 10 is posted after
            // 500 ms. Setup continues with an empty list.
            if (examIds.size() == 0) {
                CustomToast.getInstance(context).showToast("还没有错题哦");
                uiHandler.sendEmptyMessageDelayed(10, 500);
            }
        }

        initController();

        pagerAdapter = new ExercisePagerAdapter(context, examIds, ExerciseType.STRENGTHEN, car, subject, exerciseController);
        pagerAdapter.setExamMap(examMap);

        // 先放广告再放viewPager
        setupAd();

        viewPager.setAdapter(pagerAdapter);
        subscribeEvent(new ReviewEventObserver(this));

        viewPager.setCurrentItem(0);
        int index = viewPager.getCurrentItem() + 1;
        processText.setText(index + "/" + String.valueOf(pagerAdapter.getCount()));

        fillAnswerSheet();
        // The same message 3 with a 500 ms delay is re-posted by onPrepare when it resets the
        // pages.
        uiHandler.sendEmptyMessageDelayed(3, 500);

    }

    public void updateAnswerSheet(int index) {
        // This must run after fillAnswerSheet, which creates answerSheetAdapter. Out-of-range
        // indexes are ignored. No view shows answerSheetAdapter: the shown grid's mark is set by
        // refreshAnswerSheet, which the page listener calls just before this.
        if (index < 0 || index >= answerSheetAdapter.getCount()) {
            return;
        }
        answerSheetAdapter.setSelectedPosition(index);
        answerSheetAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onInit() {
        super.onInit();
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();

        if (pagerAdapter != null) {
            pagerAdapter.reset();
            pagerAdapter.notifyDataSetChanged();
            uiHandler.removeMessages(3);
            uiHandler.sendEmptyMessageDelayed(3, 500);
        }

        findViewById(R.id.header_line_v).setBackgroundResource(R.color.baseLine);

        slidingLayout.setBackgroundResource(R.color.exercise_bg_day);
        slidingContentLayout.setBackgroundResource(R.color.exercise_bg_day);
        answerSheetWrongText.setTextColor(getResources().getColor(R.color.right_wrong_num_text_day));
        answerSheetRightText.setTextColor(getResources().getColor(R.color.right_wrong_num_text_day));

        answerSheetHeaderLayout.setBackgroundResource(R.drawable.ic_answer_sheet_up_bg_day);
        answerSheetOperateLayout.setBackgroundResource(R.color.sheet_bg_day);
        answerSheetGrid.setBackgroundResource(R.color.sheet_bg_day);

        baiduCloseImage.setImageResource(R.drawable.ic_cancel);

        if (answerSheetAdapter != null) {
            answerSheetAdapter.notifyDataSetChanged();
        }
        if (answerSheetGridAdapter != null) {
            answerSheetGridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Scrolls the grid to the item six places before the current page, so the current item sits
     * below the top. For example, page 10 selects item 4, while pages 0 to 5 are selected
     * directly.
     */
    public void scrollToCurrentItem() {
        int position = viewPager.getCurrentItem();
        if (answerSheetGrid != null) {
            if (position >= 6) {
                answerSheetGrid.setSelection(position - 6);
            } else {
                answerSheetGrid.setSelection(position);
            }
        }
    }

    public void findCurrentPageView() {

        viewPager.findViewWithTag("tag" + viewPager.getCurrentItem());

    }

    /**
     * Assigned in loadData; it is null before that.
     */
    Handler uiHandler = null;

    /**
     * Each synthesizer setting is stored as a string, keyed by the library's parameter constants.
     * The method is protected so a subclass can supply different values.
     */
    protected Map<String, String> createSpeechParams() {
        Map<String, String> params = new HashMap<>();
        params.put(SpeechSynthesizer.PARAM_SPEAKER, "0");
        params.put(SpeechSynthesizer.PARAM_VOLUME, "9");
        params.put(SpeechSynthesizer.PARAM_SPEED, "5");
        params.put(SpeechSynthesizer.PARAM_PITCH, "5");
        params.put(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_DEFAULT);
        return params;
    }

    @Override
    public void onBackPressed() {
        if (slidingLayout != null && (slidingLayout.getPanelState() == PanelState.EXPANDED ||
                slidingLayout.getPanelState() == PanelState.ANCHORED)) {
            slidingLayout.setPanelState(PanelState.COLLAPSED);
            return;
        }

        showExitDialog();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_left_iv:
                onBackPressed();
                break;
            case R.id.header_right_iv:
                break;
            // The header area and progress text both toggle the panel between collapsed and
            // expanded.
            case R.id.answer_sheet_operate_layout:
            case R.id.exercise_process_tv:
                if (slidingLayout != null && (slidingLayout.getPanelState() == PanelState.EXPANDED ||
                        slidingLayout.getPanelState() == PanelState.ANCHORED)) {
                    slidingLayout.setPanelState(PanelState.COLLAPSED);
                } else {
                    slidingLayout.setPanelState(PanelState.EXPANDED);
                }
                break;
            // Closing the ad hides the ad area and also removes ad headers already shown in nearby
            // pages.
            case R.id.baiduClose:
                baiduLayout.setVisibility(View.GONE);
                removeAdFromPages();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_test_review);
        initViews();
        initListeners();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (viewPager != null) {
            viewPager.removeAllViews();
        }
        if (answerSheetItems != null) {
            answerSheetItems.clear();
        }
        if (examIds != null) {
            examIds.clear();
        }
        if (allExamIds != null) {
            allExamIds.clear();
        }
        if (examMap != null) {
            examMap.clear();
        }
        if (answerSheetGrid != null) {
            answerSheetGrid = null;
        }
        if (pagerAdapter != null) {
            pagerAdapter = null;
        }
        if (answerSheetItems != null) {
            answerSheetItems.clear();
        }
        if (answerSheetGridAdapter != null) {
            answerSheetGridAdapter = null;
        }
        if (answerSheetGrid != null) {
            answerSheetGrid = null;
        }
        if (examIdArray != null) {
            examIdArray = null;
        }


        if (bannerView != null) {
            bannerView.destroy();
        }

        // The engine is stopped before it is released, so playback ends before its resources go.
        if (exerciseController != null) {
            exerciseController.stop();
            exerciseController.release();
        }

        // Ad teardown runs inside a try block, so an exception there is only logged.
        try {
            if (adWorker != null) {
                adWorker.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the current page and its two neighbours by the tag "tag" plus the index. From each
     * page's list it removes the header tagged "adView", then turns ads off in the adapter. At
     * page 0 the left search is skipped, and at the last page the right search is skipped.
     */
    public void removeAdFromPages() {
        if (pagerAdapter == null) {
            return;
        }
        int cur = viewPager.getCurrentItem();
        // cur
        View tag0View = viewPager.findViewWithTag("tag" + cur);
        if (tag0View != null) {
            ListView currentList = ((ListView) tag0View.findViewById(R.id.exercise_lv));
            if (currentList != null) {
                View currentAd = currentList.findViewWithTag("adView");
                if (currentAd != null) {
                    currentList.removeHeaderView(currentAd);
                }
            }
        }
        // cur - 1
        if (cur > 0) {
            View tagLeftView = viewPager.findViewWithTag("tag" + (cur - 1));
            if (tagLeftView != null) {
                ListView leftList = ((ListView) tagLeftView.findViewById(R.id.exercise_lv));
                if (leftList != null) {
                    View leftAd = leftList.findViewWithTag("adView");
                    if (leftAd != null) {
                        leftList.removeHeaderView(leftAd);
                    }
                }
            }
        }
        // cur + 1
        if (cur + 1 < pagerAdapter.getCount()) {
            View tagRightView = viewPager.findViewWithTag("tag" + (cur + 1));
            if (tagRightView != null) {
                ListView rightList = ((ListView) tagRightView.findViewById(R.id.exercise_lv));
                if (rightList != null) {
                    View rightAd = rightList.findViewWithTag("adView");
                    if (rightAd != null) {
                        rightList.removeHeaderView(rightAd);
                    }
                }
            }
        }
        pagerAdapter.setAdEnabled(false);
    }
}
