/*
 * Feeds a ViewPager of driving-test practice questions, one page per id in examIds.
 * instantiateItem inflates a fresh page, createHolder gathers its widgets into an
 * ExerciseViewHolder and puts the question block into the page's ListView as a header, and
 * bindExam fills that block from the AppExam that getExam loads through DataLoader and keeps in a
 * three-slot cache. Taps on options reach submitAnswer through the nested listener classes;
 * submitAnswer marks each option, saves the answer through DataLoader, updates the right and wrong
 * counts and posts events through EventDispatcher. setMode, reset and resetPending set
 * pendingRefresh, so getItemPosition makes the pager rebuild its pages the next time the data set
 * is reported as changed.
 */
package com.dalnotra.subjectone.module.license.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.dalnotra.mylibrary.utils.AssetReader;
import com.dalnotra.mylibrary.c.SpUtils;
import com.dalnotra.subjectone.R;
import com.dalnotra.subjectone.bean.AppExam;
import com.dalnotra.subjectone.config.AppConfig;
import com.dalnotra.subjectone.data.DataLoader;
import com.dalnotra.subjectone.image.ImageLoader;
import com.dalnotra.subjectone.event.AppEvent;
import com.dalnotra.subjectone.event.EventDispatcher;
import com.dalnotra.subjectone.speech.engine.PracticeCallback;
import com.dalnotra.subjectone.greendao.AnswerRecord;
import com.dalnotra.subjectone.greendao.BaseExam;
import com.dalnotra.subjectone.greendao.ExamRecord;
import com.dalnotra.subjectone.greendao.NoteRecord;
import com.dalnotra.subjectone.util.HtmlUtils;
import com.dalnotra.subjectone.util.StringUtils;
import com.dalnotra.subjectone.module.license.activity.BaseExerciseActivity;
import com.dalnotra.subjectone.type.AnswerStatus;
import com.dalnotra.subjectone.type.CarType;
import com.dalnotra.subjectone.type.ExerciseType;
import com.dalnotra.subjectone.type.SubjectType;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.droidsonroids.gif.GifImageView;

/**
 * 练习列表适配器
 */
public class ExercisePagerAdapter extends PagerAdapter {
    // 标记是否强制刷新，以及强制刷新时已处理的item集合
    private List<Object> shownItems;
    /**
     * Set by setMode, reset and resetPending; read by getItemPosition; cleared there or at the end
     * of notifyDataSetChanged.
     */
    private boolean pendingRefresh = false;

    /**
     * 从错题列表中删除指定位置的题目，并调整缓存中的位置
     *
     * @param position 删除的位置
     */
    public void removeWrongExam(int position) {
        // Only the wrong-question list removes pages; on any other list the call does nothing. The
        // question is loaded before examIds changes, because getExam finds it through the id at
        // this position.
        if (exerciseType == ExerciseType.WRONG) {
            // 更新本地数据
            AppExam appExam = getExam(position);
            DataLoader.getInstance().deleteWrong(appExam);

            // 更新题目Map
            Map<Integer, AppExam> newExamCache = new HashMap<>();
            // Keys below position keep their key, keys above it move down by one, and the key
            // equal to position is dropped; for position 1 the keys {0,1,2} become {0,1}. getExam
            // only reuses a cached question whose id matches examIds at the asked position, so a
            // slot that no longer matches is simply loaded again.
            for (Integer integer : examCache.keySet()) {
                if (integer < position) {
                    newExamCache.put(integer, examCache.get(integer));
                } else if (integer > position) {
                    newExamCache.put(integer - 1, examCache.get(integer));
                }
            }
            examCache.clear();
            examCache.putAll(newExamCache);

            // 更新练习题目id列表
            examIds.remove(position);

            // 刷新
            notifyDataSetChanged();
        }
    }

    /**
     * 上下文对象
     */
    Context context;

    /**
     * 答题模式，为1时直接显示答案
     */
    private int mode = 0;

    /**
     * 是否启用广告
     */
    private boolean adEnabled;

    /**
     * 复习模式标记，开启时缓存本次作答
     */
    private boolean reviewMode = false;

    /**
     * 练习类型
     */
    private ExerciseType exerciseType;

    /**
     * 驾照类型
     */
    private CarType carType;

    /**
     * 考试科目
     */
    private SubjectType subjectType;

    /**
     * 题目id列表
     */
    private List<String> examIds;

    // 各位置的状态，未作答时置为0
    SparseIntArray positionStates = new SparseIntArray();

    private Map<String, Integer> progressTimeMap = new HashMap<String, Integer>();

    private Map<String, Object> holderContentMap = new HashMap<String, Object>();

    /**
     * 各题目答案列表的数据源，以题目id为键
     */
    private Map<String, List<Object>> holderListMap = new HashMap<String, List<Object>>();

    /**
     * 题目缓存，按位置对3取余存放
     */
    private Map<Integer, AppExam> examCache;

    /**
     * 复习模式下缓存的作答答案，以题目id为键
     */
    private Map<String, String> answerCache;

    /**
     * 答对题目数量
     */
    private int rightCount = 0;

    /**
     * 答错题目数量
     */
    private int wrongCount = 0;

    /**
     * 题目id到预选答案的映射，用于恢复多选题的选择
     */
    Map<String, List<String>> preselectedAnswers;

    /**
     * When set through setExamMap, getExam takes each question's chosen answer and status from the
     * entry under its id, instead of from answerCache or the stored exam record.
     */
    private Map<String, AppExam> examMap;

    /**
     * Receives the text built by speakQuestion; the adapter only calls speak on it.
     */
    PracticeCallback speechEngine;

    /**
     * examIds is kept as the given list, not a copy, so removeWrongExam shortens the caller's list
     * too and getCount follows changes the caller makes. carType and subjectType are passed to the
     * DataLoader queries in getExam.
     */
    public ExercisePagerAdapter(
            Context context, List<String> examIds, ExerciseType exerciseType, CarType carType, SubjectType subjectType, PracticeCallback speechEngine) {
        this.context = context;
        this.examIds = examIds;
        this.exerciseType = exerciseType;
        this.carType = carType;
        this.subjectType = subjectType;

        examCache = new HashMap<>();
        answerCache = new HashMap<>();

        shownItems = new ArrayList<>();

        // Starts as an empty map so bindExam can look up preselections before any call to
        // setPreselectedAnswers.
        preselectedAnswers = new HashMap<>();

        // 没有指定驾照类型则用配置文件中的
        if (this.carType == null) {
            this.carType = AppConfig.DEFAULT_CAR_TYPE;
        }
        // 没有指定考试科目则用配置文件中的
        if (this.subjectType == null) {
            this.subjectType = AppConfig.DEFAULT_SUBJECT_TYPE;
        }

        this.speechEngine = speechEngine;
    }

    /**
     * 重置所有数据
     */
    public void reset() {
        // Only marks the pages; they are rebuilt when the pager next asks getItemPosition, which
        // PagerAdapter's notifyDataSetChanged triggers. Clearing the cache makes getExam query
        // DataLoader again for every page it builds.
        pendingRefresh = true;

        // 清空已刷新的条目
        shownItems.clear();
        // 清除数据缓存
        examCache.clear();

        // 重置计数
        rightCount = 0;
        // The counts are raised only in submitAnswer and lowered only here.
        wrongCount = 0;
    }

    /**
     * 重设答题模式
     *
     * @param mode 答题模式
     */
    public void setMode(int mode) {
        // Mode 1 shows the right answer on unanswered questions and hides the multiple-choice
        // submit button. Pages already built keep the old mode until getItemPosition has them
        // rebuilt; the question cache is kept, since the mode changes only how a page is bound.
        pendingRefresh = true;
        shownItems.clear();

        // 设置答题模式
        this.mode = mode;
    }

    /**
     * 标记需要刷新所有条目
     */
    public void resetPending() {
        // Same marking as setMode, without changing the mode or any data, for callers that only
        // need every page bound again.
        pendingRefresh = true;
        shownItems.clear();
    }

    public void onListScrolled(ListView listView, int scrollState) {

    }

    /**
     * 生成并返回位置为position的Exam
     */
    public AppExam getExam(int position) {
        // Returns null for a position outside examIds, and also when DataLoader lacks either the
        // answer record or the question itself; instantiateItem then adds the page unfilled.
        AppExam appExam = null;

        // 位置越界时返回null
        if (position < 0 || position >= examIds.size()) {
            return appExam;
        }

        // Slot is the position modulo 3, so any three consecutive positions, such as 6, 7 and 8,
        // land in slots 0, 1 and 2 and a page never evicts its two neighbours. Position 9 would
        // reuse slot 0 and replace the question of position 6.
        int cacheIndex = position % 3;
        AppExam cacheExam = examCache.get(cacheIndex);

        String examId = examIds.get(position);
        // The slot can hold another question with the same remainder, so it is reused only when
        // its id equals the id at this position.
        if (cacheExam != null && TextUtils.equals(examId, cacheExam.getId())) {
            appExam = cacheExam;
        }

        // On a miss the question is built from two DataLoader lookups: the answer record for this
        // car type and subject, and the question record itself.
        if (appExam == null) {
            // 生成对象
            AnswerRecord answerRecord = DataLoader.getInstance().queryAnswer(
                    carType, // 驾照类型
                    subjectType, // 考试科目
                    examId); // 真正的题目ID

            BaseExam baseExam = DataLoader.getInstance().queryExam(examId);

            // Both records are needed; if either is missing appExam stays null, null is cached,
            // and the next call queries again.
            if (answerRecord != null && baseExam != null) {
                appExam = new AppExam(answerRecord, baseExam);

                // 设置笔记和答题情况
                if (examMap != null) {
                    AppExam temp = examMap.get(appExam.getId());
                    appExam.setNote(temp.getNote());
                    appExam.setStatus(temp.getStatus());
                } else if (exerciseType == ExerciseType.WRONG) {
                    // 错题模式
                    String note = answerCache.get(appExam.getId());
                    if (!StringUtils.isBlank(note)) {
                        appExam.setNote(note);
                    }
                } else {
                    // Otherwise the saved exam record supplies the earlier answer; status is RIGHT
                    // only when the stored right answer and the user's answer are equal strings,
                    // so "AC" against "AC" is RIGHT and "AC" against "CA" is ERROR.
                    ExamRecord examRecord = DataLoader.getInstance().queryRecord(
                            carType, // 驾照类型
                            subjectType, // 考试科目
                            appExam.getId()); // 真正的题目ID
                    if (examRecord != null) {
                        appExam.setNote(examRecord.getUserAnswer());
                        appExam.setStatus(TextUtils.equals(examRecord.getAnswer(), examRecord.getUserAnswer()) ? AnswerStatus.RIGHT : AnswerStatus.ERROR);
                    }
                }
            }
            // Cached even when null; a null slot counts as a miss on the next call.
            examCache.put(cacheIndex, appExam);
        }
        return appExam;
    }

    /**
     * Applies to questions loaded after the call; questions already in the cache keep the answer
     * and status they were built with.
     */
    public void setExamMap(Map<String, AppExam> examMap) {
        this.examMap = examMap;
    }

    /**
     * 设置预选答案
     */
    public void setPreselectedAnswers(Map<String, List<String>> preselectedAnswers) {
        // The given map replaces the adapter's own, and OptionClickListener and
        // SubmitClickListener read and change it in place, so the caller sees their changes.
        this.preselectedAnswers = preselectedAnswers;
    }

    /**
     * 获取预选答案
     */
    public Map<String, List<String>> getPreselectedAnswers() {
        return preselectedAnswers;
    }

    /**
     * 是否启用广告
     */
    public void setAdEnabled(boolean enabled) {
        // Read only by createHolder, so it applies to pages created after the call.
        this.adEnabled = enabled;
    }

    /**
     * 设置复习模式
     */
    public void setReviewMode(boolean reviewMode) {
        // With reviewMode on, submitAnswer keeps each answer in answerCache and posts a different
        // set of events.
        this.reviewMode = reviewMode;
    }

    /**
     * 获取模式
     */
    public int getMode() {
        return mode;
    }

    /**
     * 标记所有选项
     *
     * @param holder 当前题目的Holder缓存
     */
    public void markAllOptions(ExerciseViewHolder holder, String trueAnswer, String selectedAnswer, int type) {
        // Every identifier goes through markOption: letters mark lettered answers, and 正确/错误 mark
        // true-or-false answers on rows A and B. An identifier found in neither answer string
        // leaves its row as bound.
        markOption(holder, trueAnswer, selectedAnswer, "A", type);
        markOption(holder, trueAnswer, selectedAnswer, "B", type);
        markOption(holder, trueAnswer, selectedAnswer, "C", type);
        markOption(holder, trueAnswer, selectedAnswer, "D", type);
        markOption(holder, trueAnswer, selectedAnswer, "E", type);
        markOption(holder, trueAnswer, selectedAnswer, "F", type);
        markOption(holder, trueAnswer, selectedAnswer, "正确", type);
        markOption(holder, trueAnswer, selectedAnswer, "错误", type);
    }

    /**
     * 标记选项
     *
     * @param holder 当前题目的Holder缓存
     * @param option 需要标记的选项
     */
    private void markOption(ExerciseViewHolder holder, String trueAnswer, String selectedAnswer, String option, int type) {
        // Both answer strings are tested with contains, so "AC" matches options A and C. Example
        // with right answer "AC" and chosen "AB": A is chosen and right, B is chosen and wrong, C
        // is right but missed, and D to F appear in neither string and are left alone.
        CheckBox checkBox = findCheckBox(holder, option);
        ImageView imageView = findOptionImage(holder, option);

        if (selectedAnswer.contains(option) && trueAnswer.contains(option)) {
            // 选择正确
            checkBox.setTextColor(context.getResources().getColor(R.color.option_right_text_day));
            imageView.setBackgroundResource(R.drawable.ic_right_day);
        }

        // A right option the user missed gets the right-answer colour; on a type 3 question its
        // icon is the letter's multiple-choice icon instead of a tick, so it looks different from
        // a right option the user chose.
        if (!selectedAnswer.contains(option) && trueAnswer.contains(option)) {
            // 未选择正确
            checkBox.setTextColor(context.getResources().getColor(R.color.option_right_text_day));
            if (type == 3) {
                if ("A".equals(option)) imageView.setBackgroundResource(R.drawable.ic_a_mul_day);
                else if ("B".equals(option)) imageView.setBackgroundResource(R.drawable.ic_b_mul_day);
                else if ("C".equals(option)) imageView.setBackgroundResource(R.drawable.ic_c_mul_day);
                else if ("D".equals(option)) imageView.setBackgroundResource(R.drawable.ic_d_mul_day);
                else if ("E".equals(option)) imageView.setBackgroundResource(R.drawable.ic_e_mul_day);
                else if ("F".equals(option)) imageView.setBackgroundResource(R.drawable.ic_f_mul_day);
                else imageView.setBackgroundResource(R.drawable.ic_a_mul_day);
            } else {
                imageView.setBackgroundResource(R.drawable.ic_right_day);
            }
        }

        // A chosen option that is not in the right answer gets the wrong-answer colour and icon.
        if (selectedAnswer.contains(option) && !trueAnswer.contains(option)) {
            // 选择错误
            checkBox.setTextColor(context.getResources().getColor(R.color.option_wrong_text_day));
            imageView.setBackgroundResource(R.drawable.ic_wrong_day);
        }
    }

    /**
     * 查找选项对应的CheckBox
     *
     * @param holder 当前题目的Holder缓存
     * @param option 选项标识
     */
    private CheckBox findCheckBox(ExerciseViewHolder holder, String option) {
        // 正确 and 错误 map to rows A and B because true-or-false pages reuse those two check boxes.
        // Any other identifier yields null.
        CheckBox checkBox = null;
        if ("A".equals(option) || "正确".equals(option)) { // 选项A/正确
            checkBox = holder.optionACheck;
        } else if ("B".equals(option) || "错误".equals(option)) {// 选项B/错误
            checkBox = holder.optionBCheck;
        } else if ("C".equals(option)) {// 选项C
            checkBox = holder.optionCCheck;
        } else if ("D".equals(option)) {// 选项D
            checkBox = holder.optionDCheck;
        } else if ("E".equals(option)) {// 选项E
            checkBox = holder.optionECheck;
        } else if ("F".equals(option)) {// 选项F
            checkBox = holder.optionFCheck;
        }
        return checkBox;
    }

    /**
     * 查找选项对应的ImageView
     *
     * @param holder 当前题目的Holder缓存
     * @param option 选项标识
     */
    private ImageView findOptionImage(ExerciseViewHolder holder, String option) {
        // Same mapping as findCheckBox, returning the icon beside each option row.
        ImageView imageView = null;
        if ("A".equals(option) || "正确".equals(option)) { // 选项A/正确
            imageView = holder.optionAImage;
        } else if ("B".equals(option) || "错误".equals(option)) {// 选项B/错误
            imageView = holder.optionBImage;
        } else if ("C".equals(option)) {// 选项C
            imageView = holder.optionCImage;
        } else if ("D".equals(option)) {// 选项D
            imageView = holder.optionDImage;
        } else if ("E".equals(option)) {// 选项E
            imageView = holder.optionEImage;
        } else if ("F".equals(option)) {// 选项F
            imageView = holder.optionFImage;
        }
        return imageView;
    }

    /**
     * 结束加载更多状态
     *
     * @param holder 当前题目的Holder缓存
     */
    private void resetLoadMoreState(ExerciseViewHolder holder) {
        // Ends the load-more state of the page's list container and tells it there is nothing more
        // to load.
        holder.loadMoreContainer.loadMoreFinish(true, false);
    }

    /**
     * 填充题目数据
     *
     * @param holder   题目缓存
     * @param position 题目索引(从0开始)
     * @param currExam 题目对象
     */
    private void bindExam(final ExerciseViewHolder holder, final AppExam currExam, final int position) {
        BaseExerciseActivity activity = (BaseExerciseActivity) context;
        // 初始化答案列表的适配器
        ExerciseAnswerAdapter answerAdapter;
        // Each page gets its answer-list adapter once, and holderListMap keeps that adapter's data
        // list under the question id. instantiateItem always passes a freshly built holder, so
        // there the first branch is the one taken.
        if (holder.examListView.getAdapter() == null) {
            List<Object> holderList = new ArrayList<>();
            holderListMap.put(currExam.getId(), holderList);

            answerAdapter = new ExerciseAnswerAdapter(context, holderList);
            answerAdapter.setExamId(currExam.getId());

            // 题目的次数
            answerAdapter.setTimes(StringUtils.formatTimes(currExam.getTimes()));

            holder.examListView.setAdapter(answerAdapter);
        } else {
            answerAdapter = (ExerciseAnswerAdapter) holder.examListView.getAdapter();
        }

        // 日间模式颜色设置
        holder.loadMoreContainer.setBackgroundResource(R.color.exercise_bg_day);

        // Day colours are set on every bind; the submit button starts with its disabled
        // background, and OptionCheckedListener swaps it once any option is checked.
        holder.answerTitleView.setTextColor(context.getResources().getColor(R.color.answer_title_day));
        holder.answerView.setTextColor(context.getResources().getColor(R.color.answer_title_day));
        holder.noteView.setTextColor(context.getResources().getColor(R.color.answer_content_day));
        holder.submitButton.setTextColor(context.getResources().getColor(R.color.multiple_choice_text_day));
        holder.submitButton.setBackgroundResource(R.drawable.btn_confirm_disable_bg_day);

        // 1 填充题目文字
        holder.questionView.setText((position + 1) + "." + currExam.getQuestion());

        // 2 填充答案文字
        holder.answerView.setText("  " + currExam.getAnswer());
        // 3、4 根据不同考题类型显示不同的选项和多选题的确定按钮
        int type = currExam.getType();
        // Type 1 is true-or-false, type 2 is single choice, and any other value is bound as
        // multiple choice. Rows are only ever hidden here, never shown again, which holds up
        // because each page gets new widgets from createHolder.
        if (type == 1) {
            // 判断题隐藏C-F选项以及多选确认按钮，同时修改AB的内容
            holder.optionACheck.setText("正确");
            holder.optionACheck.setChecked(false);
            // Rows A and B show 正确 and 错误, the same strings submitAnswer builds and markOption
            // matches against the stored answer.
            holder.optionAImage.setBackgroundResource(R.drawable.ic_a_day);
            holder.optionBCheck.setText("错误");
            holder.optionBCheck.setChecked(false);
            holder.optionBImage.setBackgroundResource(R.drawable.ic_b_day);
            holder.optionCCheck.setVisibility(View.GONE);
            holder.optionCImage.setVisibility(View.GONE);
            holder.optionDCheck.setVisibility(View.GONE);
            holder.optionDImage.setVisibility(View.GONE);
            holder.optionECheck.setVisibility(View.GONE);
            holder.optionEImage.setVisibility(View.GONE);
            holder.optionFCheck.setVisibility(View.GONE);
            holder.optionFImage.setVisibility(View.GONE);
            holder.submitButton.setVisibility(View.GONE);
        } else if (type == 2) {
            // 单选题按选项内容显示，隐藏确认按钮
            if (!TextUtils.isEmpty(currExam.getOptionOne())) {
                holder.optionACheck.setText(currExam.getOptionOne());
                holder.optionACheck.setChecked(false);
                holder.optionAImage.setBackgroundResource(R.drawable.ic_a_day);
            } else {
                holder.optionACheck.setVisibility(View.GONE);
                holder.optionAImage.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(currExam.getOptionTwo())) {
                holder.optionBCheck.setText(currExam.getOptionTwo());
                holder.optionBCheck.setChecked(false);
                holder.optionBImage.setBackgroundResource(R.drawable.ic_b_day);
            } else {
                holder.optionBCheck.setVisibility(View.GONE);
                holder.optionBImage.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(currExam.getOptionThree())) {
                holder.optionCCheck.setText(currExam.getOptionThree());
                holder.optionCCheck.setChecked(false);
                holder.optionCImage.setBackgroundResource(R.drawable.ic_c_day);
            } else {
                holder.optionCCheck.setVisibility(View.GONE);
                holder.optionCImage.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(currExam.getOptionFour())) {
                holder.optionDCheck.setText(currExam.getOptionFour());
                holder.optionDCheck.setChecked(false);
                holder.optionDImage.setBackgroundResource(R.drawable.ic_d_day);
            } else {
                holder.optionDCheck.setVisibility(View.GONE);
                holder.optionDImage.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(currExam.getOptionFive())) {
                holder.optionECheck.setText(currExam.getOptionFive());
                holder.optionECheck.setChecked(false);
                holder.optionEImage.setBackgroundResource(R.drawable.ic_e_day);
            } else {
                holder.optionECheck.setVisibility(View.GONE);
                holder.optionEImage.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(currExam.getOptionSix())) {
                holder.optionFCheck.setText(currExam.getOptionSix());
                holder.optionFCheck.setChecked(false);
                holder.optionFImage.setBackgroundResource(R.drawable.ic_f_day);
            } else {
                holder.optionFCheck.setVisibility(View.GONE);
                holder.optionFImage.setVisibility(View.GONE);
            }

            holder.submitButton.setVisibility(View.GONE);
        } else {
            // 多选题 判断各选项是否为空，空则隐藏此CheckBox否则正常设置内容
            if (!TextUtils.isEmpty(currExam.getOptionOne())) {
                holder.optionACheck.setText(currExam.getOptionOne());
                holder.optionACheck.setChecked(false);
                holder.optionAImage.setBackgroundResource(R.drawable.ic_a_day);
            } else {
                holder.optionACheck.setVisibility(View.GONE);
                holder.optionAImage.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(currExam.getOptionTwo())) {
                holder.optionBCheck.setText(currExam.getOptionTwo());
                holder.optionBCheck.setChecked(false);
                holder.optionBImage.setBackgroundResource(R.drawable.ic_b_day);
            } else {
                holder.optionBCheck.setVisibility(View.GONE);
                holder.optionBImage.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(currExam.getOptionThree())) {
                holder.optionCCheck.setText(currExam.getOptionThree());
                holder.optionCCheck.setChecked(false);
                holder.optionCImage.setBackgroundResource(R.drawable.ic_c_day);
            } else {
                holder.optionCCheck.setVisibility(View.GONE);
                holder.optionCImage.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(currExam.getOptionFour())) {
                holder.optionDCheck.setText(currExam.getOptionFour());
                holder.optionDCheck.setChecked(false);
                holder.optionDImage.setBackgroundResource(R.drawable.ic_d_day);
            } else {
                holder.optionDCheck.setVisibility(View.GONE);
                holder.optionDImage.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(currExam.getOptionFive())) {
                holder.optionECheck.setText(currExam.getOptionFive());
                holder.optionECheck.setChecked(false);
                holder.optionEImage.setBackgroundResource(R.drawable.ic_e_day);
            } else {
                holder.optionECheck.setVisibility(View.GONE);
                holder.optionEImage.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(currExam.getOptionSix())) {
                holder.optionFCheck.setText(currExam.getOptionSix());
                holder.optionFCheck.setChecked(false);
                holder.optionFImage.setBackgroundResource(R.drawable.ic_f_day);
            } else {
                holder.optionFCheck.setVisibility(View.GONE);
                holder.optionFImage.setVisibility(View.GONE);
            }

            // 模式1隐藏确认按钮
            if (mode == 1) {
                holder.submitButton.setVisibility(View.GONE);
            } else {
                holder.submitButton.setVisibility(View.VISIBLE);
            }
        }
        // 5 填充图片
        if (TextUtils.isEmpty(currExam.getImagePath())) {
            holder.pictureView.setVisibility(View.GONE);
        } else {
            // Images are first looked for in the app's assets under AppConfig.imageDir. If that
            // asset is missing, the extension is swapped for .webp as plain text on the whole
            // path, so "x.jpg" or "x.png" becomes "x.webp".
            String examPicPath = AppConfig.imageDir + currExam.getImagePath();

            // 资源文件中不存在该图片时改用webp格式
            holder.pictureView.setVisibility(View.VISIBLE);
            String realPath = null;
            if (!AssetReader.exists(context, examPicPath)) {
                realPath = examPicPath.replace(".jpg", ".webp");
                realPath = realPath.replace(".png", ".webp");
            } else {
                realPath = examPicPath;
            }

            // If no bitmap loads, the same relative path is tried under AppConfig.dataDir plus
            // images/, and the picture is hidden when that file is missing too.
            Bitmap localBitmap = ImageLoader.loadBitmap(context, realPath);
            if (localBitmap != null) {
                holder.pictureView.setImageBitmap(localBitmap);
            } else {
                // 加载数据目录中的图片
                String cachePicPath = AppConfig.dataDir + "images/" + currExam.getImagePath();
                File file = new File(cachePicPath);
                if (file.exists()) {
                    ImageLoader.display(context, "file://" + cachePicPath, holder.pictureView);
                } else {
                    holder.pictureView.setVisibility(View.GONE);
                }
            }
        }

        // 图片预览监听事件
        holder.pictureView.setOnClickListener(new ImageClickListener(this, currExam));

        // 6 隐藏视频
        holder.videoView.setVisibility(View.GONE);

        // 7 隐藏gif
        holder.gifView.setVisibility(View.GONE);

        // 8 填充答案笔记,如果笔记为空则应该隐藏noteLayout
        List<NoteRecord> noteRecordList = DataLoader.getInstance().queryNotes(currExam.getId());
        // Only the first note record is shown, and a blank note hides the layout just as having no
        // note does.
        if (noteRecordList != null && noteRecordList.size() > 0) {
            NoteRecord noteRecord = noteRecordList.get(0);
            holder.noteLayout.setVisibility(View.VISIBLE);
            String noteContent = noteRecord.getContent();
            if (StringUtils.isBlank(noteContent)) {
                holder.noteLayout.setVisibility(View.GONE);
            } else {
                // With rich text on, the note goes through HtmlUtils with half the screen width;
                // otherwise it is set as plain text.
                if (AppConfig.RICH_TEXT_ENABLED) {
                    HtmlUtils.setHtmlText(context, holder.noteView, noteContent, AppConfig.screenWidth / 2);
                } else {
                    holder.noteView.setText(noteContent);
                }
            }
        } else {// 没有笔记时隐藏noteLayout
            holder.noteLayout.setVisibility(View.GONE);
        }
        // 9 填充答案
        if (!TextUtils.isEmpty(currExam.getNote())) { // 已作答的题目直接显示答案
            holder.explainLayout.setVisibility(View.VISIBLE);
            prepareAnswerView(holder, currExam, noteRecordList);
            // 10、11、12 显示选择结果并且所有选项都不允许点击
            holder.optionACheck.setEnabled(false);
            holder.optionBCheck.setEnabled(false);
            holder.optionCCheck.setEnabled(false);
            holder.optionDCheck.setEnabled(false);
            holder.optionECheck.setEnabled(false);
            holder.optionFCheck.setEnabled(false);

            holder.submitButton.setVisibility(View.GONE);

            // 标记作答结果
            markAllOptions(holder, currExam.getAnswer(), currExam.getNote(), type);
        } else {
            // 否则默认隐藏掉答案信息，正常做题
            positionStates.put(position, 0);

            // 模式1直接显示正确答案
            if (mode == 1) {
                // In mode 1 no listeners are attached to the options, so nothing can be submitted
                // from this page.
                holder.explainLayout.setVisibility(View.VISIBLE); // 直接显示答案
                prepareAnswerView(holder, currExam, noteRecordList);

                // 10、11、12 清除选项背景，并标记正确答案
                holder.optionACheck.setBackgroundDrawable(null);
                holder.optionBCheck.setBackgroundDrawable(null);
                holder.optionCCheck.setBackgroundDrawable(null);
                holder.optionDCheck.setBackgroundDrawable(null);
                holder.optionECheck.setBackgroundDrawable(null);
                holder.optionFCheck.setBackgroundDrawable(null);

                // Single-choice answers are compared with equals, so the stored answer must be
                // exactly one of the letters; multiple-choice answers use indexOf, so "ACD"
                // highlights A, C and D.
                if (type == 1 || type == 2) {
                    if (type == 1) {// 判断题型
                        if ("正确".equals(currExam.getAnswer())) {
                            holder.optionACheck.setTextColor(context.getResources().getColor(R.color.option_right_text_day));
                            holder.optionAImage.setBackgroundResource(R.drawable.ic_right_day);
                        }
                        if ("错误".equals(currExam.getAnswer())) {
                            holder.optionBCheck.setTextColor(context.getResources().getColor(R.color.option_right_text_day));
                            holder.optionBImage.setBackgroundResource(R.drawable.ic_right_day);
                        }
                    } else {// 单选题型
                        if ("A".equals(currExam.getAnswer())) {
                            holder.optionACheck.setTextColor(context.getResources().getColor(R.color.option_right_text_day));
                            holder.optionAImage.setBackgroundResource(R.drawable.ic_right_day);
                        } else if ("B".equals(currExam.getAnswer())) {
                            holder.optionBCheck.setTextColor(context.getResources().getColor(R.color.option_right_text_day));
                            holder.optionBImage.setBackgroundResource(R.drawable.ic_right_day);
                        } else if ("C".equals(currExam.getAnswer())) {
                            holder.optionCCheck.setTextColor(context.getResources().getColor(R.color.option_right_text_day));
                            holder.optionCImage.setBackgroundResource(R.drawable.ic_right_day);
                        } else if ("D".equals(currExam.getAnswer())) {
                            holder.optionDCheck.setTextColor(context.getResources().getColor(R.color.option_right_text_day));
                            holder.optionDImage.setBackgroundResource(R.drawable.ic_right_day);
                        } else if ("E".equals(currExam.getAnswer())) {
                            holder.optionECheck.setTextColor(context.getResources().getColor(R.color.option_right_text_day));
                            holder.optionEImage.setBackgroundResource(R.drawable.ic_right_day);
                        } else if ("F".equals(currExam.getAnswer())) {
                            holder.optionFCheck.setTextColor(context.getResources().getColor(R.color.option_right_text_day));
                            holder.optionFImage.setBackgroundResource(R.drawable.ic_right_day);
                        }
                    }
                } else {
                    // 多选题型
                    if (currExam.getAnswer().indexOf("A") > -1) {
                        holder.optionACheck.setTextColor(context.getResources().getColor(R.color.option_right_text_day));
                        holder.optionAImage.setBackgroundResource(R.drawable.ic_right_day);
                    }
                    if (currExam.getAnswer().indexOf("B") > -1) {
                        holder.optionBCheck.setTextColor(context.getResources().getColor(R.color.option_right_text_day));
                        holder.optionBImage.setBackgroundResource(R.drawable.ic_right_day);
                    }
                    if (currExam.getAnswer().indexOf("C") > -1) {
                        holder.optionCCheck.setTextColor(context.getResources().getColor(R.color.option_right_text_day));
                        holder.optionCImage.setBackgroundResource(R.drawable.ic_right_day);
                    }
                    if (currExam.getAnswer().indexOf("D") > -1) {
                        holder.optionDCheck.setTextColor(context.getResources().getColor(R.color.option_right_text_day));
                        holder.optionDImage.setBackgroundResource(R.drawable.ic_right_day);
                    }
                    if (currExam.getAnswer().indexOf("E") > -1) {
                        holder.optionECheck.setTextColor(context.getResources().getColor(R.color.option_right_text_day));
                        holder.optionEImage.setBackgroundResource(R.drawable.ic_right_day);
                    }
                    if (currExam.getAnswer().indexOf("F") > -1) {
                        holder.optionFCheck.setTextColor(context.getResources().getColor(R.color.option_right_text_day));
                        holder.optionFImage.setBackgroundResource(R.drawable.ic_right_day);
                    }
                }
            } else {
                // 隐藏答案，正常做题
                holder.explainLayout.setVisibility(View.GONE);

                resetLoadMoreState(holder);
                if (answerAdapter.getCount() > 0) {
                    answerAdapter.clearAnswers();
                }

                // 取消勾选
                holder.optionACheck.setChecked(false);
                holder.optionBCheck.setChecked(false);
                holder.optionCCheck.setChecked(false);
                holder.optionDCheck.setChecked(false);
                holder.optionECheck.setChecked(false);
                holder.optionFCheck.setChecked(false);

                // 设置选项的监听事件
                if (type == 1 || type == 2) {// 单选题和判断题
                    // One listener serves every row and submits on the first check; true-or-false
                    // pages attach it only to A and B because rows C to F are hidden.
                    SingleChoiceListener listener = new SingleChoiceListener(this, holder, currExam, position, noteRecordList);
                    holder.optionACheck.setOnCheckedChangeListener(listener);
                    holder.optionBCheck.setOnCheckedChangeListener(listener);

                    // 单选题的额外CDEF项
                    if (type == 2) {
                        holder.optionCCheck.setOnCheckedChangeListener(listener);
                        holder.optionDCheck.setOnCheckedChangeListener(listener);
                        holder.optionECheck.setOnCheckedChangeListener(listener);
                        holder.optionFCheck.setOnCheckedChangeListener(listener);
                    }
                } else {
                    // 多选题的点击监听
                    OptionCheckedListener listener = new OptionCheckedListener(this, position, holder);
                    holder.optionACheck.setOnCheckedChangeListener(listener);
                    holder.optionBCheck.setOnCheckedChangeListener(listener);
                    holder.optionCCheck.setOnCheckedChangeListener(listener);
                    holder.optionDCheck.setOnCheckedChangeListener(listener);
                    holder.optionECheck.setOnCheckedChangeListener(listener);
                    holder.optionFCheck.setOnCheckedChangeListener(listener);

                    // 处理选项单击的监听
                    OptionClickListener optionClickListener = new OptionClickListener(this, currExam, holder);
                    holder.optionACheck.setOnClickListener(optionClickListener);
                    holder.optionBCheck.setOnClickListener(optionClickListener);
                    holder.optionCCheck.setOnClickListener(optionClickListener);
                    holder.optionDCheck.setOnClickListener(optionClickListener);
                    holder.optionECheck.setOnClickListener(optionClickListener);
                    holder.optionFCheck.setOnClickListener(optionClickListener);

                    // 恢复预选答案
                    List<String> preSelected = preselectedAnswers.get(currExam.getId());
                    if (preselectedAnswers.containsKey(currExam.getId())) {
                        for (String op : preSelected) {
                            CheckBox checkBox = null;
                            switch (op) {
                                case "A":
                                    checkBox = holder.optionACheck;
                                    break;
                                case "B":
                                    checkBox = holder.optionBCheck;
                                    break;
                                case "C":
                                    checkBox = holder.optionCCheck;
                                    break;
                                case "D":
                                    checkBox = holder.optionDCheck;
                                    break;
                                case "E":
                                    checkBox = holder.optionECheck;
                                    break;
                                case "F":
                                    checkBox = holder.optionFCheck;
                                    break;
                            }
                            if (checkBox != null) {
                                checkBox.setChecked(true);
                            }
                        }
                    }
                    holder.submitButton.setOnClickListener(
                            new SubmitClickListener(this, position, holder, currExam, noteRecordList));
                }
            }
        }

        // 18 点击语音播报朗读内容
        holder.voiceButton.setOnClickListener(new VoiceClickListener(this, holder));
    }

    /**
     * 提交作答，显示并保存结果
     *
     * @param holder         当前题目的Holder缓存
     * @param currExam       当前显示的题目对象
     * @param position       题目索引
     * @param noteRecordList 当前题目的笔记列表
     */
    private void submitAnswer(ExerciseViewHolder holder, AppExam currExam, int position, List<NoteRecord> noteRecordList) {
        // The page is locked first, with options disabled and submit hidden, so a further check or
        // click cannot submit again.
        prepareAnswerView(holder, currExam, noteRecordList);
        holder.optionACheck.setEnabled(false);
        holder.optionBCheck.setEnabled(false);
        holder.optionCCheck.setEnabled(false);
        holder.optionDCheck.setEnabled(false);
        holder.optionECheck.setEnabled(false);
        holder.optionFCheck.setEnabled(false);
        holder.submitButton.setVisibility(View.GONE);

        // 拼接所选答案
        String selectedAnswer = "";
        // The chosen answer is built in fixed A-to-F order, so checking C and then A gives "AC".
        // True-or-false gives 正确 or 错误 from rows A and B, or an empty string when neither is
        // checked.
        int type = currExam.getType();
        if (type == 1) {
            if (holder.optionACheck.isChecked()) {
                selectedAnswer = "正确";
            } else if (holder.optionBCheck.isChecked()) {
                selectedAnswer = "错误";
            }
        } else {
            if (holder.optionACheck.isChecked()) {
                selectedAnswer = "A";
            }
            if (holder.optionBCheck.isChecked()) {
                selectedAnswer = selectedAnswer + "B";
            }
            if (holder.optionCCheck.isChecked()) {
                selectedAnswer = selectedAnswer + "C";
            }
            if (holder.optionDCheck.isChecked()) {
                selectedAnswer = selectedAnswer + "D";
            }
            if (holder.optionECheck.isChecked()) {
                selectedAnswer = selectedAnswer + "E";
            }
            if (holder.optionFCheck.isChecked()) {
                selectedAnswer = selectedAnswer + "F";
            }
        }
        holder.explainLayout.setVisibility(View.VISIBLE);
        markAllOptions(holder, currExam.getAnswer(), selectedAnswer, type);
        // The chosen string becomes the question's note, which later binds treat as answered; with
        // reviewMode on it also goes into answerCache, where getExam reads it back on the
        // wrong-question list.
        currExam.setNote(selectedAnswer);
        if (reviewMode) {
            answerCache.put(currExam.getId(), selectedAnswer);
        }
        DataLoader.getInstance().saveAnswer(currExam);

        // 统计对错并发送对应事件
        int eventCode;
        // Right means the chosen string equals the stored answer exactly. A right answer posts
        // 10010, or 10013 when reviewMode is on and the right_remove preference is true; every
        // other right case also posts 10021 at once.
        if (TextUtils.equals(currExam.getAnswer(), selectedAnswer)) {
            currExam.setStatus(AnswerStatus.RIGHT);
            rightCount++;
            eventCode = 10010;
            if (reviewMode && SpUtils.getBoolean(context, "right_remove", false)) {
                eventCode = 10013;
            } else {
                EventDispatcher.getInstance().post(AppEvent.create(10021, ""));
            }
        } else {
            // A wrong answer posts 30004 with the subject type when reviewMode is off, then 10011.
            // Whatever the result, its event is followed by 10009.
            wrongCount++;
            currExam.setStatus(AnswerStatus.ERROR);
            if (!reviewMode) {
                EventDispatcher.getInstance().post(AppEvent.create(30004, subjectType));
            }
            eventCode = 10011;
        }
        EventDispatcher.getInstance().post(AppEvent.create(eventCode, ""));
        EventDispatcher.getInstance().post(AppEvent.create(10009, ""));
    }

    /**
     * 准备显示答案
     *
     * @param holder         当前题目的Holder缓存
     * @param currExam       当前显示的题目对象
     * @param noteRecordList 当前题目的笔记列表
     */
    private void prepareAnswerView(final ExerciseViewHolder holder, final AppExam currExam,
                                   List<NoteRecord> noteRecordList) {
        // Ends the list's load-more state before the answer area is shown.
        resetLoadMoreState(holder);
    }

    /**
     * Reads the text as it is on screen, not from the AppExam, so the question includes its number
     * and true-or-false pages read 正确 and 错误. Each visible, non-blank part ends with "..." and
     * options get a lowercase letter prefix; question "1.X" with options "Y" and "Z" gives
     * "1.X...a.Y...b.Z...".
     */
    private void speakQuestion(ExerciseViewHolder holder) {
        // 题目和选项
        String content = "";
        if (holder.questionView != null && holder.questionView.getVisibility() == View.VISIBLE) {
            String question = holder.questionView.getText().toString();
            if (!StringUtils.isBlank(question)) {
                content += holder.questionView.getText().toString() + "...";
            }
        }
        if (holder.optionACheck != null && holder.optionACheck.getVisibility() == View.VISIBLE) {
            String optionA = holder.optionACheck.getText().toString();
            if (!StringUtils.isBlank(optionA)) {
                content += "a." + holder.optionACheck.getText().toString() + "...";
            }
        }
        if (holder.optionBCheck != null && holder.optionBCheck.getVisibility() == View.VISIBLE) {
            String optionB = holder.optionBCheck.getText().toString();
            if (!StringUtils.isBlank(optionB)) {
                content += "b." + holder.optionBCheck.getText().toString() + "...";
            }
        }
        if (holder.optionCCheck != null && holder.optionCCheck.getVisibility() == View.VISIBLE) {
            String optionC = holder.optionCCheck.getText().toString();
            if (!StringUtils.isBlank(optionC)) {
                content += "c." + holder.optionCCheck.getText().toString() + "...";
            }
        }
        if (holder.optionDCheck != null && holder.optionDCheck.getVisibility() == View.VISIBLE) {
            String optionD = holder.optionDCheck.getText().toString();
            if (!StringUtils.isBlank(optionD)) {
                content += "d." + holder.optionDCheck.getText().toString() + "...";
            }
        }
        if (holder.optionECheck != null && holder.optionECheck.getVisibility() == View.VISIBLE) {
            String optionE = holder.optionECheck.getText().toString();
            if (!StringUtils.isBlank(optionE)) {
                content += "e." + holder.optionECheck.getText().toString() + "...";
            }
        }
        if (holder.optionFCheck != null && holder.optionFCheck.getVisibility() == View.VISIBLE) {
            String optionF = holder.optionFCheck.getText().toString();
            if (!StringUtils.isBlank(optionF)) {
                content += "f." + holder.optionFCheck.getText().toString() + "...";
            }
        }

        // Nothing is sent to the speech engine when there is no text to read.
        if (!StringUtils.isBlank(content)) {
            speechEngine.speak(content);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the page view that instantiateItem returned.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null id list counts as no pages.
        if (examIds == null) {
            return 0;
        } else {
            return examIds.size();
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // The pager's refresh pass runs inside super while pendingRefresh is still set; clearing
        // it afterwards ends the round even when the pager did not ask about every page.
        super.notifyDataSetChanged();
        pendingRefresh = false;
        shownItems.clear();
    }

    @Override
    public int getItemPosition(Object object) {
        // While a refresh is pending, each page view is reported as POSITION_NONE exactly once, so
        // the pager destroys it and creates it again with the current mode and data. The flag
        // clears once the number of distinct views seen reaches getCount(), or at the end of
        // notifyDataSetChanged, when the pager has asked about every page it keeps. setMode, reset
        // and resetPending start a new round by clearing shownItems.
        if (pendingRefresh && !shownItems.contains(object)) {
            shownItems.add(object);
            if (shownItems.size() == getCount()) {
                pendingRefresh = false;
            }
            return POSITION_NONE;
        }
        // On the wrong-question list, the pager passes page views, which are never in examIds, so
        // every page is built again. That is what keeps the list right after removeWrongExam: each
        // page bakes in its position (its number, its tag and its listeners), and the positions
        // after a removed question move down by one.
        if (exerciseType == ExerciseType.WRONG) {
            int index = examIds.indexOf(object);
            if (index >= 0) {
                return index;
            }
            return POSITION_NONE;
        }
        // Pages on other lists stay as they are; the PagerAdapter default answer is
        // POSITION_UNCHANGED.
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // May be null, in which case the page is added without content.
        final AppExam currExam = getExam(position);

        // A new view is inflated for every page, with no reuse, so each page has its own holder
        // and widgets. The tag names the page by position, for example "tag4" for the fifth
        // question.
        View view = LayoutInflater.from(context).inflate(R.layout.exercise_item_list_layout, null);
        view.setTag("tag" + position);

        ExerciseViewHolder holder = createHolder(view);
        if (currExam != null) {
            // 填充考题内容
            bindExam(holder, currExam, position);
        }
        container.addView(view);

        // The view itself is the page key, which is why isViewFromObject compares by identity.
        return view;
    }

    /**
     * The question block is not in the page layout: it is inflated separately and added to the
     * page's ListView as a header, after the ad header when ads are on. Headers are added before
     * bindExam sets the list adapter; older ListView versions only accept headers before an
     * adapter is set.
     */
    public ExerciseViewHolder createHolder(View view) {
        ExerciseViewHolder holder = new ExerciseViewHolder();
        // The list and its load-more container come from the page layout itself.
        holder.loadMoreContainer = (LoadMoreListViewContainer) view.findViewById(R.id.load_more_container);
        holder.examListView = (ListView) view.findViewById(R.id.exercise_lv);

        LayoutInflater inflater = LayoutInflater.from(context);
        View adView = inflater.inflate(R.layout.copy_baidu_ad_layout, null);
        View examView = inflater.inflate(R.layout.exercise_top_layout, null);

        // The ad view is inflated either way but attached only when ads are enabled; otherwise
        // adLayout stays null.
        if (adEnabled) {
            // 设置广告tag
            adView.setTag("adView");

            holder.adLayout = (RelativeLayout) adView.findViewById(R.id.copy_baidu_layout);

            holder.examListView.addHeaderView(adView);
        }

        // 题目
        holder.questionView = (TextView) examView.findViewById(R.id.tmView);
        // Every question widget is found in the header view, not in the page view.
        holder.pictureView = (ImageView) examView.findViewById(R.id.tpView);
        holder.gifView = (GifImageView) examView.findViewById(R.id.gifView);
        holder.videoView = (VideoView) examView.findViewById(R.id.spView);

        // 选项
        holder.optionACheck = (CheckBox) examView.findViewById(R.id.aView);
        holder.optionAImage = (ImageView) examView.findViewById(R.id.aImageView);
        holder.optionBCheck = (CheckBox) examView.findViewById(R.id.bView);
        holder.optionBImage = (ImageView) examView.findViewById(R.id.bImageView);
        holder.optionCCheck = (CheckBox) examView.findViewById(R.id.cView);
        holder.optionCImage = (ImageView) examView.findViewById(R.id.cImageView);
        holder.optionDCheck = (CheckBox) examView.findViewById(R.id.dView);
        holder.optionDImage = (ImageView) examView.findViewById(R.id.dImageView);
        holder.optionECheck = (CheckBox) examView.findViewById(R.id.eView);
        holder.optionEImage = (ImageView) examView.findViewById(R.id.eImageView);
        holder.optionFCheck = (CheckBox) examView.findViewById(R.id.fView);
        holder.optionFImage = (ImageView) examView.findViewById(R.id.fImageView);
        holder.submitButton = (Button) examView.findViewById(R.id.dtBotton);

        // 答案解析
        holder.explainLayout = (LinearLayout) examView.findViewById(R.id.explainLayout);
        holder.answerView = (TextView) examView.findViewById(R.id.daView);

        // 答案笔记
        holder.noteLayout = (RelativeLayout) examView.findViewById(R.id.fxLayout);
        holder.noteView = (TextView) examView.findViewById(R.id.fxView);

        // 答案区域
        holder.answerLayout = (LinearLayout) examView.findViewById(R.id.answer_layout);
        holder.answerTitleView = (TextView) examView.findViewById(R.id.daNameView);

        // 朗读
        holder.voiceButton = (ImageView) examView.findViewById(R.id.iv_voice_exam);

        // Added after the optional ad header, so the ad sits above the question.
        holder.examListView.addHeaderView(examView);

        // Default option colours are set only inside a BaseExerciseActivity; bindExam and
        // markOption later recolour right and wrong options.
        if (context != null && context instanceof BaseExerciseActivity) {
            // 日间模式文字颜色
            holder.questionView.setTextColor(context.getResources().getColor(R.color.question_content_day));
            holder.optionACheck.setTextColor(context.getResources().getColor(R.color.option_text_day));
            holder.optionBCheck.setTextColor(context.getResources().getColor(R.color.option_text_day));
            holder.optionCCheck.setTextColor(context.getResources().getColor(R.color.option_text_day));
            holder.optionDCheck.setTextColor(context.getResources().getColor(R.color.option_text_day));
            holder.optionECheck.setTextColor(context.getResources().getColor(R.color.option_text_day));
            holder.optionFCheck.setTextColor(context.getResources().getColor(R.color.option_text_day));
        }

        return holder;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * 每页题目控件缓存
     */
    public static class ExerciseViewHolder {
        /**
         * Filled by createHolder for one page and handed to every listener of that page; adLayout
         * is null when ads are off.
         */
        LoadMoreListViewContainer loadMoreContainer;
        ListView examListView;
        RelativeLayout adLayout;
        TextView questionView;
        ImageView pictureView;
        GifImageView gifView;
        VideoView videoView;
        CheckBox optionACheck, optionBCheck, optionCCheck, optionDCheck, optionECheck, optionFCheck;
        ImageView optionAImage, optionBImage, optionCImage, optionDImage, optionEImage, optionFImage;
        Button submitButton;
        LinearLayout explainLayout;
        TextView answerView;
        RelativeLayout noteLayout;
        TextView noteView;
        LinearLayout answerLayout;
        TextView answerTitleView;
        ImageView voiceButton;
    }

    /**
     * 图片预览：打开大图页面
     */
    static class ImageClickListener implements View.OnClickListener {
        private final ExercisePagerAdapter adapter;
        private final AppExam exam;

        ImageClickListener(ExercisePagerAdapter adapter, AppExam exam) {
            this.adapter = adapter;
            this.exam = exam;
        }

        @Override
        public void onClick(View v) {
            // Opens the detail screen by class name, passing the data-directory file URL and the
            // raw image path as extras.
            Intent intent = new Intent();
            intent.setClassName(adapter.context, "com.dalnotra.subjectone.activity.ImageDetailActivity");
            intent.putExtra("photo_url", "file://" + AppConfig.dataDir + "images/" + exam.getImagePath());
            intent.putExtra("default_image", exam.getImagePath());
            adapter.context.startActivity(intent);
        }
    }

    /**
     * 判断题和单选题：勾选即提交
     */
    static class SingleChoiceListener implements CompoundButton.OnCheckedChangeListener {
        /**
         * Captures the page's holder, question, position and notes at bind time, so a rebuilt page
         * gets a new listener with its own values.
         */
        private final ExercisePagerAdapter adapter;
        private final ExerciseViewHolder holder;
        private final AppExam exam;
        private final int position;
        private final List<NoteRecord> notes;

        SingleChoiceListener(ExercisePagerAdapter adapter, ExerciseViewHolder holder, AppExam exam, int position, List<NoteRecord> notes) {
            this.adapter = adapter;
            this.holder = holder;
            this.exam = exam;
            this.position = position;
            this.notes = notes;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Only a check on an unanswered question submits; once submitAnswer sets the note,
            // later changes on this page are ignored, and unchecking never submits.
            if (isChecked && TextUtils.isEmpty(exam.getNote())) {
                adapter.submitAnswer(holder, exam, position, notes);
            }
        }
    }

    /**
     * 多选题：有勾选时才允许提交
     */
    static class OptionCheckedListener implements CompoundButton.OnCheckedChangeListener {
        private final ExercisePagerAdapter adapter;
        private final int position;
        private final ExerciseViewHolder holder;

        OptionCheckedListener(ExercisePagerAdapter adapter, int position, ExerciseViewHolder holder) {
            this.adapter = adapter;
            this.position = position;
            this.holder = holder;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Recomputed from all six rows on every change, so unchecking the last option disables
            // submit again and puts the position's state back to 0.
            boolean anyChecked = holder.optionACheck.isChecked() || holder.optionBCheck.isChecked()
                    || holder.optionCCheck.isChecked() || holder.optionDCheck.isChecked()
                    || holder.optionECheck.isChecked() || holder.optionFCheck.isChecked();
            adapter.positionStates.put(position, anyChecked ? 1 : 0);
            holder.submitButton.setEnabled(anyChecked);
            holder.submitButton.setBackgroundResource(anyChecked
                    ? R.drawable.btn_confirm_enable_bg_selector : R.drawable.btn_confirm_disable_bg_selector);
        }
    }

    /**
     * 多选题：记录预选答案，翻页回来时恢复
     */
    static class OptionClickListener implements View.OnClickListener {
        private final ExercisePagerAdapter adapter;
        private final AppExam exam;
        private final ExerciseViewHolder holder;

        OptionClickListener(ExercisePagerAdapter adapter, AppExam exam, ExerciseViewHolder holder) {
            this.adapter = adapter;
            this.exam = exam;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            // Maps the clicked view back to its letter; a view that is none of the six rows is
            // ignored.
            String option = null;
            if (v == holder.optionACheck) option = "A";
            else if (v == holder.optionBCheck) option = "B";
            else if (v == holder.optionCCheck) option = "C";
            else if (v == holder.optionDCheck) option = "D";
            else if (v == holder.optionECheck) option = "E";
            else if (v == holder.optionFCheck) option = "F";
            if (option == null) {
                return;
            }
            // The list for this question is created on the first click and kept in the adapter's
            // map, so the choice outlives the page being destroyed and rebuilt. A letter is stored
            // at most once, and unchecking removes it.
            List<String> selected = adapter.preselectedAnswers.get(exam.getId());
            if (selected == null) {
                selected = new ArrayList<>();
                adapter.preselectedAnswers.put(exam.getId(), selected);
            }
            if (((CheckBox) v).isChecked()) {
                if (!selected.contains(option)) selected.add(option);
            } else {
                selected.remove(option);
            }
        }
    }

    /**
     * 多选题确认按钮
     */
    static class SubmitClickListener implements View.OnClickListener {
        /**
         * Bound per multiple-choice page in bindExam; submitting goes through
         * adapter.submitAnswer, which updates the counts and posts the events.
         */
        private final ExercisePagerAdapter adapter;
        private final int position;
        private final ExerciseViewHolder holder;
        private final AppExam exam;
        private final List<NoteRecord> notes;

        SubmitClickListener(ExercisePagerAdapter adapter, int position, ExerciseViewHolder holder, AppExam exam, List<NoteRecord> notes) {
            this.adapter = adapter;
            this.position = position;
            this.holder = holder;
            this.exam = exam;
            this.notes = notes;
        }

        @Override
        public void onClick(View v) {
            // The preselection is dropped before submitting, because the answer is then held as
            // the question's note and the page is locked.
            adapter.preselectedAnswers.remove(exam.getId());
            adapter.submitAnswer(holder, exam, position, notes);
        }
    }

    /**
     * 语音朗读题目
     */
    static class VoiceClickListener implements View.OnClickListener {
        private final ExercisePagerAdapter adapter;
        private final ExerciseViewHolder holder;

        VoiceClickListener(ExercisePagerAdapter adapter, ExerciseViewHolder holder) {
            this.adapter = adapter;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            adapter.speakQuestion(holder);
        }
    }
}
