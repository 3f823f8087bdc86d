/*
 * Turns a list of practice-question items into swipeable pages, with one freshly inflated layout
 * per item, and grades the answers given on them. instantiateItem loads each question through
 * getExam, which caches AppExam objects by page position and otherwise builds one from the
 * database record whose id equals the item's name. bindExam then fills a new PracticeItemHolder
 * and attaches listeners that depend on the question type. The listeners and submitAnswer share
 * positionStates, multiAnswers and the right/wrong counts and scores, and they report through the
 * PracticeCallback and EventDispatcher. resetRefresh makes the next round of getItemPosition
 * queries rebuild every page once, and setExams re-derives the counts from a supplied cache.
 */
package com.dalnotra.subjectone.module.license.adapter;

import android.content.Context;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.dalnotra.mylibrary.utils.AssetReader;
import com.dalnotra.subjectone.R;
import com.dalnotra.subjectone.bean.AppBase;
import com.dalnotra.subjectone.bean.AppExam;
import com.dalnotra.subjectone.config.AppConfig;
import com.dalnotra.subjectone.data.DataLoader;
import com.dalnotra.subjectone.image.ImageLoader;
import com.dalnotra.subjectone.event.AppEvent;
import com.dalnotra.subjectone.event.EventDispatcher;
import com.dalnotra.subjectone.ui.listener.PracticeCallback;
import com.dalnotra.subjectone.greendao.BaseExam;
import com.dalnotra.subjectone.util.StringUtils;
import com.dalnotra.subjectone.module.license.activity.BaseExerciseActivity;
import com.dalnotra.subjectone.type.AnswerStatus;
import com.dalnotra.subjectone.type.CarType;
import com.dalnotra.subjectone.type.SubjectType;
import com.dalnotra.subjectone.widget.MyScrollView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import pl.droidsonroids.gif.GifImageView;

public class PracticeTestPagerAdapter extends PagerAdapter {
    /**
     * Used to inflate pages, read colours, check assets and load images. createHolder applies the
     * question and option text colours only when this is a BaseExerciseActivity.
     */
    Context context;

    /**
     * Held by reference, not copied. For each item, getName is the exam id to look up, getType
     * becomes the exam's index (the amount added to a score), and getSize is passed into the
     * AppExam that is built.
     */
    private List<AppBase> items;
    /**
     * Page objects that have already been answered with POSITION_NONE since the last resetRefresh,
     * so that each one is recreated only once.
     */
    private List<Object> refreshedItems;
    /**
     * Keyed by page position, not by exam id, and may hold null for an item with no database
     * record. getExam checks each hit against the item's name, setExams swaps in a whole new map,
     * and getExams hands out this live instance.
     */
    private Map<Integer, AppExam> examCache;

    /**
     * Maps an exam id to the option letters checked on a multi-answer page, in click order.
     * OptionClickListener stores a fresh list on each change, and bindExam re-checks these letters
     * when the page is rebuilt.
     */
    Map<String, List<String>> multiAnswers;
    /**
     * Set by resetRefresh. getItemPosition clears it once as many distinct page objects as
     * getCount() have been sent for recreation.
     */
    private boolean refreshPending;
    /**
     * Sums of exam.getIndex() over right and wrong submissions. The setters let a caller restore
     * them, and setExams does not recompute them.
     */
    private int rightScore;
    private int wrongScore;
    private CarType carType;
    private SubjectType subjectType;

    // 1 shows the explanation and the marked answers directly instead of waiting for input
    private int mode = 0;
    /**
     * Raised by submitAnswer and recounted from the cached notes in setExams. getAnsweredCount
     * adds the two together.
     */
    private int rightCount = 0;
    private int wrongCount = 0;
    /**
     * Receives single choices, submissions, picture taps and the text to be spoken.
     */
    PracticeCallback callback;
    /**
     * Holds one entry per page position: 0 once an unanswered page is bound, and 1 after a single
     * choice or a submit. The entry is deleted when an option is unchecked. SubmitClickListener
     * passes size() to onAnswer, and that size counts every key present, including keys holding 0.
     */
    SparseIntArray positionStates;


    /**
     * Read only in createHolder, so a change reaches only pages created afterwards.
     */
    private boolean showCopyBaidu = false;

    public PracticeTestPagerAdapter(Context context, List<AppBase> items,
                                    CarType carType, SubjectType subjectType, PracticeCallback callback) {
        this.context = context;
        this.items = items;
        refreshPending = false;
        positionStates = new SparseIntArray();
        refreshedItems = new ArrayList<>();
        examCache = new HashMap<>();
        multiAnswers = new HashMap<>();
        this.carType = carType;
        this.subjectType = subjectType;
        // The defaults are filled in here so that getExam can read carType.code and
        // subjectType.code without a null check. subjectType is also the payload of the event
        // posted for a wrong answer.
        if (this.carType == null) {
            this.carType = AppConfig.DEFAULT_CAR_TYPE;
        }
        if (this.subjectType == null) {
            this.subjectType = AppConfig.DEFAULT_SUBJECT_TYPE;
        }
        this.callback = callback;
    }

    /**
     * Tracks the checked options of a multiple-choice question and toggles the submit button.
     */
    class MultiChoiceListener implements CompoundButton.OnCheckedChangeListener {
        /**
         * The page position whose positionStates entry is cleared when an option is unchecked.
         */
        int position;
        PracticeItemHolder holder;

        MultiChoiceListener(PracticeTestPagerAdapter adapter, int position, PracticeItemHolder holder) {
            this.position = position;
            this.holder = holder;
        }

        /**
         * Called on every state change, including the setChecked(true) calls bindExam makes when
         * it restores saved letters, so a restored page opens with submit already enabled.
         * Checking a box adds nothing to positionStates; only a submit marks the page. Example:
         * checking B enables the button; unchecking B then deletes the entry and, with no box left
         * checked, disables the button again.
         */
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (!isChecked) {
                positionStates.delete(position);
            }
            // the submit button is enabled as soon as any option is checked
            if (holder.aCheckBox.isChecked() || holder.bCheckBox.isChecked() ||
                    holder.cCheckBox.isChecked() || holder.dCheckBox.isChecked() ||
                    holder.eCheckBox.isChecked() || holder.fCheckBox.isChecked()) {
                holder.submitButton.setEnabled(true);
                holder.submitButton.setBackgroundResource(R.drawable.btn_confirm_enable_bg_selector);
            } else {
                holder.submitButton.setEnabled(false);
                holder.submitButton.setBackgroundResource(R.drawable.btn_confirm_disable_bg_selector);
            }

        }
    }

    //用来刷新multi answer tab
    public class OptionClickListener implements View.OnClickListener {
        /**
         * The exam whose id keys this page's entry in multiAnswers.
         */
        AppExam exam;
        PracticeItemHolder holder;

        OptionClickListener(PracticeTestPagerAdapter adapter, AppExam exam, PracticeItemHolder holder) {
            this.exam = exam;
            this.holder = holder;
        }

        /**
         * onClick runs after the CompoundButton has toggled itself, so isChecked() already reports
         * the new state. Each branch treats one letter the same way. On a check, the current list
         * is copied, the letter is appended if absent and the copy is stored, so [A] plus C gives
         * [A, C]. On an uncheck, the letter is dropped only if present. The refresh event follows
         * every check, but follows an uncheck only when a letter was removed. setChecked calls
         * from bindExam do not reach this listener, so restoring a page leaves the map unchanged.
         */
        @Override
        public void onClick(View v) {
            if (v.getId() == holder.aCheckBox.getId()) {
                if (holder.aCheckBox.isChecked()) {
                    if (multiAnswers.containsKey(exam.getId())) {
                        List<String> tmp = new ArrayList<>(multiAnswers.get(exam.getId()));
                        if (!tmp.contains("A"))
                            tmp.add("A");
                        multiAnswers.remove(exam.getId());
                        multiAnswers.put(exam.getId(), tmp);
                    } else {
                        List<String> tmp = new ArrayList<>();
                        tmp.add("A");
                        multiAnswers.put(exam.getId(), tmp);
                    }
                    EventDispatcher.getInstance().post(AppEvent.create(AppEvent.TYPE_REFRESH_TAB3, ""));
                } else {
                    if (multiAnswers.containsKey(exam.getId())) {
                        List<String> tmp = new ArrayList<>(multiAnswers.get(exam.getId()));
                        if (tmp.contains("A")) {
                            tmp.remove("A");
                            multiAnswers.remove(exam.getId());
                            multiAnswers.put(exam.getId(), tmp);
                            EventDispatcher.getInstance().post(AppEvent.create(AppEvent.TYPE_REFRESH_TAB3, ""));
                        }

                    }
                }
            } else if (v.getId() == holder.bCheckBox.getId()) {
                if (holder.bCheckBox.isChecked()) {
                    if (multiAnswers.containsKey(exam.getId())) {
                        List<String> tmp = new ArrayList<>(multiAnswers.get(exam.getId()));
                        if (!tmp.contains("B"))
                            tmp.add("B");
                        multiAnswers.remove(exam.getId());
                        multiAnswers.put(exam.getId(), tmp);

                    } else {
                        List<String> tmp = new ArrayList<>();
                        tmp.add("B");
                        multiAnswers.put(exam.getId(), tmp);
                    }
                    EventDispatcher.getInstance().post(AppEvent.create(AppEvent.TYPE_REFRESH_TAB3, ""));
                } else {
                    if (multiAnswers.containsKey(exam.getId())) {
                        List<String> tmp = new ArrayList<>(multiAnswers.get(exam.getId()));
                        if (tmp.contains("B")) {
                            tmp.remove("B");
                            multiAnswers.remove(exam.getId());
                            multiAnswers.put(exam.getId(), tmp);
                            EventDispatcher.getInstance().post(AppEvent.create(AppEvent.TYPE_REFRESH_TAB3, ""));
                        }

                    }
                }
            } else if (v.getId() == holder.cCheckBox.getId()) {
                if (holder.cCheckBox.isChecked()) {
                    if (multiAnswers.containsKey(exam.getId())) {
                        List<String> tmp = new ArrayList<>(multiAnswers.get(exam.getId()));
                        if (!tmp.contains("C"))
                            tmp.add("C");
                        multiAnswers.remove(exam.getId());
                        multiAnswers.put(exam.getId(), tmp);

                    } else {
                        List<String> tmp = new ArrayList<>();
                        tmp.add("C");
                        multiAnswers.put(exam.getId(), tmp);
                    }
                    EventDispatcher.getInstance().post(AppEvent.create(AppEvent.TYPE_REFRESH_TAB3, ""));

                } else {
                    if (multiAnswers.containsKey(exam.getId())) {
                        List<String> tmp = new ArrayList<>(multiAnswers.get(exam.getId()));
                        if (tmp.contains("C")) {
                            tmp.remove("C");
                            multiAnswers.remove(exam.getId());
                            multiAnswers.put(exam.getId(), tmp);
                            EventDispatcher.getInstance().post(AppEvent.create(AppEvent.TYPE_REFRESH_TAB3, ""));
                        }

                    }
                }
            } else if (v.getId() == holder.dCheckBox.getId()) {
                if (holder.dCheckBox.isChecked()) {
                    if (multiAnswers.containsKey(exam.getId())) {
                        List<String> tmp = new ArrayList<>(multiAnswers.get(exam.getId()));
                        if (!tmp.contains("D"))
                            tmp.add("D");
                        multiAnswers.remove(exam.getId());
                        multiAnswers.put(exam.getId(), tmp);
                    } else {
                        List<String> tmp = new ArrayList<>();
                        tmp.add("D");
                        multiAnswers.put(exam.getId(), tmp);
                    }
                    EventDispatcher.getInstance().post(AppEvent.create(AppEvent.TYPE_REFRESH_TAB3, ""));

                } else {
                    if (multiAnswers.containsKey(exam.getId())) {
                        List<String> tmp = new ArrayList<>(multiAnswers.get(exam.getId()));
                        if (tmp.contains("D")) {
                            tmp.remove("D");
                            multiAnswers.remove(exam.getId());
                            multiAnswers.put(exam.getId(), tmp);
                            EventDispatcher.getInstance().post(AppEvent.create(AppEvent.TYPE_REFRESH_TAB3, ""));
                        }

                    }
                }
            } else if (v.getId() == holder.eCheckBox.getId()) {
                if (holder.eCheckBox.isChecked()) {
                    if (multiAnswers.containsKey(exam.getId())) {
                        List<String> tmp = new ArrayList<>(multiAnswers.get(exam.getId()));
                        if (!tmp.contains("E"))
                            tmp.add("E");
                        multiAnswers.remove(exam.getId());
                        multiAnswers.put(exam.getId(), tmp);
                    } else {
                        List<String> tmp = new ArrayList<>();
                        tmp.add("E");
                        multiAnswers.put(exam.getId(), tmp);
                    }
                    EventDispatcher.getInstance().post(AppEvent.create(AppEvent.TYPE_REFRESH_TAB3, ""));

                } else {
                    if (multiAnswers.containsKey(exam.getId())) {
                        List<String> tmp = new ArrayList<>(multiAnswers.get(exam.getId()));
                        if (tmp.contains("E")) {
                            tmp.remove("E");
                            multiAnswers.remove(exam.getId());
                            multiAnswers.put(exam.getId(), tmp);
                            EventDispatcher.getInstance().post(AppEvent.create(AppEvent.TYPE_REFRESH_TAB3, ""));
                        }

                    }
                }
            } else if (v.getId() == holder.fCheckBox.getId()) {
                if (holder.fCheckBox.isChecked()) {
                    if (multiAnswers.containsKey(exam.getId())) {
                        List<String> tmp = new ArrayList<>(multiAnswers.get(exam.getId()));
                        if (!tmp.contains("F"))
                            tmp.add("F");
                        multiAnswers.remove(exam.getId());
                        multiAnswers.put(exam.getId(), tmp);
                    } else {
                        List<String> tmp = new ArrayList<>();
                        tmp.add("F");
                        multiAnswers.put(exam.getId(), tmp);
                    }
                    EventDispatcher.getInstance().post(AppEvent.create(AppEvent.TYPE_REFRESH_TAB3, ""));

                } else {
                    if (multiAnswers.containsKey(exam.getId())) {
                        List<String> tmp = new ArrayList<>(multiAnswers.get(exam.getId()));
                        if (tmp.contains("F")) {
                            tmp.remove("F");
                            multiAnswers.remove(exam.getId());
                            multiAnswers.put(exam.getId(), tmp);
                            EventDispatcher.getInstance().post(AppEvent.create(AppEvent.TYPE_REFRESH_TAB3, ""));
                        }

                    }
                }
            }
        }
    }

    /**
     * Records the choice made on a judge or single-choice question.
     */
    class SingleChoiceListener implements CompoundButton.OnCheckedChangeListener {
        /**
         * The position marked 1 in positionStates on a check and cleared on an uncheck.
         */
        int position;
        PracticeItemHolder holder;

        SingleChoiceListener(PracticeTestPagerAdapter adapter, int i, PracticeItemHolder holder) {
            position = i;
            this.holder = holder;
        }

        /**
         * Only a check reports a choice. The letter is the one matching the box that fired, A to
         * F, and it goes to onOptionClick together with the page's exam. Nothing is graded or
         * stored in the exam here. For a judge question the two boxes report A and B, not the
         * 正确/错误 labels that submitAnswer compares.
         */
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                positionStates.put(position, 1);
                String user = "";
                if (buttonView.getId() == holder.aCheckBox.getId()) {
                    user += "A";
                } else if (buttonView.getId() == holder.bCheckBox.getId()) {
                    user += "B";
                } else if (buttonView.getId() == holder.cCheckBox.getId()) {
                    user += "C";
                } else if (buttonView.getId() == holder.dCheckBox.getId()) {
                    user += "D";
                } else if (buttonView.getId() == holder.eCheckBox.getId()) {
                    user += "E";
                } else if (buttonView.getId() == holder.fCheckBox.getId()) {
                    user += "F";
                }
                if (callback != null) {
                    callback.onOptionClick(getExam(position), user);
                }


            } else {
                positionStates.delete(position);
            }
        }
    }

    /**
     * Call this before the data-set change that should redraw every page. getItemPosition then
     * returns POSITION_NONE once for each page object it is asked about, so the pager destroys
     * that page and re-instantiates it from the current cache and answers.
     */
    public void resetRefresh() {
        refreshPending = true;
        refreshedItems.clear();
    }

    public void setRightScore(int r_score) {
        rightScore = r_score;
    }


    /**
     * bindExam attaches this only to the submit button of an unanswered multi-answer page.
     */
    public class SubmitClickListener implements View.OnClickListener {
        int position;
        PracticeItemHolder holder;

        SubmitClickListener(PracticeTestPagerAdapter adapter, int i, PracticeItemHolder holder) {
            position = i;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            // The position is marked before submitAnswer and the callback runs after it, so
            // onAnswer receives a state size and counts that already include this submission. A
            // missing exam leaves the page and the counts untouched. The scroll view is then
            // returned to the top.
            if (v.getId() == R.id.dtBotton) {

                AppExam exam = getExam(position);
                if (exam == null) {
                    return;
                }
                positionStates.put(position, 1);
                submitAnswer(holder, exam);
                if (callback != null) {
                    callback.onAnswer(positionStates.size(), rightCount, wrongCount, exam);
                }
                holder.scrollView.scrollTo(0, 0);
            }
        }
    }


    /**
     * bindExam attaches this only to the picture view, and it always hides the gif and video
     * views. Each branch passes the exam at the position fixed when the listener was made.
     */
    public class ImageClickListener implements View.OnClickListener {
        int position;

        ImageClickListener(PracticeTestPagerAdapter adapter, int i) {
            position = i;
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tpView) {
                if (callback != null) {
                    callback.onImageClick(getExam(position));
                }
            } else if (v.getId() == R.id.gifView) {
                if (callback != null) {
                    callback.onGifClick(getExam(position));
                }
            } else if (v.getId() == R.id.spView) {
                if (callback != null) {
                    callback.onVideoClick(getExam(position));
                }
            }
        }
    }


    /**
     * Attached to the voice icon of every bound page. speakQuestion reads the holder's views at
     * tap time, so the spoken text follows whatever is visible then.
     */
    public class VoiceClickListener implements View.OnClickListener {

        PracticeItemHolder holder;

        VoiceClickListener(PracticeTestPagerAdapter adapter, PracticeItemHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.iv_voice_exam) {
                speakQuestion(holder);
            }
        }
    }

    public void setWrongScore(int w_score) {
        wrongScore = w_score;
    }

    public int getWrongCount() {
        return wrongCount;
    }

    // Takes the exam from the cache if it still belongs to the item, otherwise loads it from the database
    public AppExam getExam(int position) {
        // examCache is null after setExams(null), so an empty map is made here for the lookups
        // below to use.
        if (examCache == null) {
            examCache = new HashMap<Integer, AppExam>();
        }
        AppExam exam = null;

        AppBase item = null;

        // A position at or past the end of items gives null, as does a null item, and nothing is
        // loaded or cached for it.
        int size = items.size();
        if (position < size) {
            item = items.get(position);
        }
        if (item == null) {
            return null;
        }
        // A cached exam is reused only while its id still equals the item's name. If another
        // question now sits at the same position, the stale entry is dropped and the exam is
        // reloaded. Reuse keeps the status and note from earlier answers, while a reload starts
        // them over.
        if (examCache.containsKey(position)) {
            exam = examCache.get(position);
            if (exam != null && TextUtils.equals(exam.getId(), item.getName())) {
                //do nothing
            } else {
                exam = null;
            }
        }
        // A freshly built AppExam starts with status NONE and takes the car and subject codes held
        // by this adapter.
        if (exam == null) {
            BaseExam baseExam = DataLoader.getInstance().queryExam(item.getName());
            if (baseExam != null) {
                exam = new AppExam(baseExam.getId(), baseExam.getQuestion(),
                        baseExam.getAnswer(), baseExam.getExplanation(),
                        baseExam.getType(), baseExam.getScore(), baseExam.getImagePath(),
                        baseExam.getVideoPath(), baseExam.getSequence(), subjectType.code,
                        item.getSize(), AnswerStatus.NONE, carType.code, baseExam.getFavorite());
            }
            // The result is stored even when it is null. A null entry never passes the check
            // above, so such an item is queried again on every call.
            examCache.put(position, exam);
        }
        // The index is overwritten on every call, cached or not, so it always follows the current
        // item's type. submitAnswer adds it to rightScore or wrongScore.
        if (exam != null) {
            exam.setIndex(item.getType());
        }
        return exam;

    }

    public int getRightCount() {
        return rightCount;
    }

    /**
     * Removes the view that instantiateItem added and returned as the page key.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public int getRightScore() {
        return rightScore;
    }

    public int getWrongScore() {
        return wrongScore;
    }

    /**
     * Returns the live map, so callers read and change the adapter's own cache. The cast holds
     * because every map this class assigns to examCache is a HashMap, and the result is null after
     * setExams(null).
     */
    public HashMap<Integer, AppExam> getExams() {
        return (HashMap<Integer, AppExam>) examCache;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return items == null ? 0 : items.size();
    }

    /**
     * instantiateItem returns the page view itself as the key, so an identity comparison is
     * enough.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


    @Override
    public int getItemPosition(Object object) {
        // Each page object is recreated at most once per resetRefresh. The first query adds the
        // object and returns POSITION_NONE, and later queries fall through to the default.
        // Example: with getCount() at 5, the flag clears when the fifth distinct object is seen.
        if (refreshPending) {
            // After a refresh request every item is recreated once.
            if (!refreshedItems.contains(object)) {
                refreshedItems.add(object);
                if (refreshedItems.size() == getCount()) {
                    refreshPending = false;
                }
                return POSITION_NONE;  // do refresh of this item.
            }
        }
        return super.getItemPosition(object);
    }

    /**
     * Returns the live map that the option listeners write into.
     */
    public Map<String, List<String>> getMultiAnswers() {
        return multiAnswers;
    }

    /**
     * Every call inflates a new layout and builds a new holder, so bindExam starts from the layout
     * defaults and never has to undo the visibility or checked state of an earlier question. The
     * tag is "tag" followed by the position, e.g. "tag4" for position 4. When getExam returns
     * null, the page is added without being bound.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        AppExam exam = getExam(position);
        View view = LayoutInflater.from(context).inflate(R.layout.practice_item_layout, null);
        view.setTag("tag" + position);

        PracticeItemHolder holder = createHolder(view);

        if (exam != null) {
            bindExam(holder, position);
        }

        container.addView(view);
        return view;
    }

    /**
     * Joins the visible, non-empty texts, each followed by "...", with a lowercase letter before
     * each option. Example: question "1.Q" with options "Yes" and "No" gives
     * "1.Q...a.Yes...b.No...". Hidden boxes are skipped. Nothing is spoken when every text is
     * empty.
     */
    private void speakQuestion(PracticeItemHolder holder) {
        String questionStr = "";
        if (holder.questionView != null && holder.questionView.getVisibility() == View.VISIBLE) {
            if (!StringUtils.isEmpty(holder.questionView.getText().toString())) {
                questionStr = questionStr + holder.questionView.getText().toString() + "...";
            }
        }
        if (holder.aCheckBox != null && holder.aCheckBox.getVisibility() == View.VISIBLE) {
            if (!StringUtils.isEmpty(holder.aCheckBox.getText().toString())) {
                questionStr = questionStr + "a." + holder.aCheckBox.getText().toString() + "...";
            }
        }
        if (holder.bCheckBox != null && holder.bCheckBox.getVisibility() == View.VISIBLE) {
            if (!StringUtils.isEmpty(holder.bCheckBox.getText().toString())) {
                questionStr = questionStr + "b." + holder.bCheckBox.getText().toString() + "...";
            }
        }
        if (holder.cCheckBox != null && holder.cCheckBox.getVisibility() == View.VISIBLE) {
            if (!StringUtils.isEmpty(holder.cCheckBox.getText().toString())) {
                questionStr = questionStr + "c." + holder.cCheckBox.getText().toString() + "...";
            }
        }
        if (holder.dCheckBox != null && holder.dCheckBox.getVisibility() == View.VISIBLE) {
            if (!StringUtils.isEmpty(holder.dCheckBox.getText().toString())) {
                questionStr = questionStr + "d." + holder.dCheckBox.getText().toString() + "...";
            }
        }
        if (holder.eCheckBox != null && holder.eCheckBox.getVisibility() == View.VISIBLE) {
            if (!StringUtils.isEmpty(holder.eCheckBox.getText().toString())) {
                questionStr = questionStr + "e." + holder.eCheckBox.getText().toString() + "...";
            }
        }
        if (holder.fCheckBox != null && holder.fCheckBox.getVisibility() == View.VISIBLE) {
            if (!StringUtils.isEmpty(holder.fCheckBox.getText().toString())) {
                questionStr = questionStr + "f." + holder.fCheckBox.getText().toString() + "...";
            }
        }
        if (!StringUtils.isEmpty(questionStr)) {

            callback.speakText(questionStr);

        }
    }

    /**
     * The options are locked and submit is hidden before grading, so the answer cannot change
     * after it is scored.
     */
    private void submitAnswer(PracticeItemHolder holder, AppExam exam) {
        holder.aCheckBox.setEnabled(false);
        holder.bCheckBox.setEnabled(false);
        holder.cCheckBox.setEnabled(false);
        holder.dCheckBox.setEnabled(false);
        holder.eCheckBox.setEnabled(false);
        holder.fCheckBox.setEnabled(false);
        holder.submitButton.setVisibility(View.GONE);
        String user = "";
        // A judge question's answer is the label 正确 or 错误. Box A wins if both boxes are checked.
        // With neither checked the answer is empty and is graded wrong unless the stored answer is
        // also empty.
        if (exam.getType() == 1) {
            if (holder.aCheckBox.isChecked()) {
                user += "正确";
            } else if (holder.bCheckBox.isChecked()) {
                user += "错误";
            }
        } else {
            // Letters are joined in A to F order, whatever the click order, so checking D and then
            // A gives "AD". The comparison below is exact, so the stored answer must list its
            // letters the same way.
            if (holder.aCheckBox.isChecked()) {
                user += "A";
            }
            if (holder.bCheckBox.isChecked()) {
                user += "B";
            }
            if (holder.cCheckBox.isChecked()) {
                user += "C";
            }
            if (holder.dCheckBox.isChecked()) {
                user += "D";
            }
            if (holder.eCheckBox.isChecked()) {
                user += "E";
            }
            if (holder.fCheckBox.isChecked()) {
                user += "F";
            }
        }
        // Restyling happens before the status changes; markAnswers touches only the views.
        markAnswers(holder, exam.getAnswer(), user, exam.getType());
        //增加用户答题
        exam.setNote(user);
        // A right answer adds the exam's index to rightScore, e.g. index 2 on a score of 10 gives
        // 12. A wrong answer raises wrongCount and wrongScore and posts event 10011 and event
        // 30004, the latter carrying subjectType. Event 10010 is posted in both cases, after the
        // status is set.
        if (TextUtils.equals(exam.getAnswer(), user)) { // right
            rightScore = rightScore + exam.getIndex();
            exam.setStatus(AnswerStatus.RIGHT);
            rightCount++;
        } else {
            wrongCount++;
            wrongScore = wrongScore + exam.getIndex();
            exam.setStatus(AnswerStatus.ERROR);
            EventDispatcher.getInstance().post(AppEvent.create(10011, ""));
            EventDispatcher.getInstance().post(AppEvent.create(30004, subjectType));
        }
        EventDispatcher.getInstance().post(AppEvent.create(10010, ""));

    }


    /**
     * Runs markOption for letters A to F and then for both judge labels. An option that appears in
     * neither the user's string nor the answer keeps its current styling.
     */
    public void markAnswers(PracticeItemHolder holder, String answer, String user, int type) {
        markOption(holder, answer, user, "A", type);
        markOption(holder, answer, user, "B", type);
        markOption(holder, answer, user, "C", type);
        markOption(holder, answer, user, "D", type);
        markOption(holder, answer, user, "E", type);
        markOption(holder, answer, user, "F", type);
        markOption(holder, answer, user, "正确", type);
        markOption(holder, answer, user, "错误", type);
    }

    /**
     * Matching uses String.contains, so a letter counts if it appears anywhere in either string.
     * Chosen and correct gives the right colour and ic_right_day. Correct but not chosen gives the
     * right colour, plus the letter's multi icon for type 3 or ic_right_day otherwise. Chosen but
     * wrong gives the wrong colour and ic_wrong_day. Example, type 3 with answer "ABD" and user
     * "AB": A and B get ic_right_day, D gets its multi icon, and C is left alone. For a judge
     * answer "正确", the letter passes match nothing and only the 正确 pass changes box A.
     */
    private void markOption(PracticeItemHolder holder, String answer, String user, String option, int type) {
        CheckBox checkBox = getCheckBox(holder, option);
        ImageView imageView = getOptionImage(holder, option);
        if (user.contains(option) && answer.contains(option)) {
            checkBox.setTextColor(context.getResources().getColor(R.color.option_right_text_day));
            imageView.setBackgroundResource(R.drawable.ic_right_day);
        }
        if (!user.contains(option) && answer.contains(option)) {
            checkBox.setTextColor(context.getResources().getColor(R.color.option_right_text_day));
            if (type == 3) {
                if ("A".equals(option)) {
                    imageView.setBackgroundResource(R.drawable.ic_a_mul_day);
                } else if ("B".equals(option)) {
                    imageView.setBackgroundResource(R.drawable.ic_b_mul_day);
                } else if ("C".equals(option)) {
                    imageView.setBackgroundResource(R.drawable.ic_c_mul_day);
                } else if ("D".equals(option)) {
                    imageView.setBackgroundResource(R.drawable.ic_d_mul_day);
                } else if ("E".equals(option)) {
                    imageView.setBackgroundResource(R.drawable.ic_e_mul_day);
                } else if ("F".equals(option)) {
                    imageView.setBackgroundResource(R.drawable.ic_f_mul_day);
                } else {
                    imageView.setBackgroundResource(R.drawable.ic_a_mul_day);
                }
            } else {
                imageView.setBackgroundResource(R.drawable.ic_right_day);
            }

        }
        if (user.contains(option) && !answer.contains(option)) {
            checkBox.setTextColor(context.getResources().getColor(R.color.option_wrong_text_day));
            imageView.setBackgroundResource(R.drawable.ic_wrong_day);
        }
    }

    /**
     * The judge labels share the A and B slots because bindExam writes 正确 on box A and 错误 on box
     * B. Any other string gives null.
     */
    private CheckBox getCheckBox(PracticeItemHolder holder, String option) {
        if ("A".equals(option)) {
            return holder.aCheckBox;
        } else if ("B".equals(option)) {
            return holder.bCheckBox;
        } else if ("C".equals(option)) {
            return holder.cCheckBox;
        } else if ("D".equals(option)) {
            return holder.dCheckBox;
        } else if ("E".equals(option)) {
            return holder.eCheckBox;
        } else if ("F".equals(option)) {
            return holder.fCheckBox;
        } else if ("正确".equals(option)) {
            return holder.aCheckBox;
        } else if ("错误".equals(option)) {
            return holder.bCheckBox;
        } else {
            return null;
        }
    }

    /**
     * Uses the same mapping as getCheckBox, applied to the option icons.
     */
    private ImageView getOptionImage(PracticeItemHolder holder, String option) {
        if ("A".equals(option)) {
            return holder.aImageView;
        } else if ("B".equals(option)) {
            return holder.bImageView;
        } else if ("C".equals(option)) {
            return holder.cImageView;
        } else if ("D".equals(option)) {
            return holder.dImageView;
        } else if ("E".equals(option)) {
            return holder.eImageView;
        } else if ("F".equals(option)) {
            return holder.fImageView;
        } else if ("正确".equals(option)) {
            return holder.aImageView;
        } else if ("错误".equals(option)) {
            return holder.bImageView;
        } else {
            return null;
        }
    }


    /**
     * 把题目加载到界面
     *
     * @param position
     */
    private void bindExam(PracticeItemHolder holder, int position) {
        // Called only from instantiateItem, always on a newly created holder.
        AppExam exam = getExam(position);
        if (exam == null) {
            return;
        }
        //显示问题，答案，解析
        holder.questionView.setText(position + 1 + "." + exam.getQuestion());
        holder.answerView.setText("  " + exam.getAnswer());
        holder.explainView.setText(exam.getExplanation());
        holder.itemLayout.setBackgroundResource(R.color.exercise_bg_day);
        holder.submitButton.setTextColor(context.getResources().getColor(R.color.multiple_choice_text_day));
        holder.submitButton.setBackgroundResource(R.drawable.btn_confirm_disable_bg_day);
        //加载解析
        holder.explainView.setText(exam.getExplanation());
        //显示选项
        if (exam.getType() == 1) {
            // Type 1 is a judge question, with two fixed labels and the other four rows hidden.
            // There is no submit button because the choice is reported through
            // SingleChoiceListener.
            holder.aCheckBox.setText("正确");
            holder.aCheckBox.setChecked(false);
            holder.aImageView.setBackgroundResource(R.drawable.ic_a_day);
            holder.bCheckBox.setText("错误");
            holder.bCheckBox.setChecked(false);
            holder.bImageView.setBackgroundResource(R.drawable.ic_b_day);
            holder.cCheckBox.setVisibility(View.GONE);
            holder.cImageView.setVisibility(View.GONE);
            holder.dCheckBox.setVisibility(View.GONE);
            holder.dImageView.setVisibility(View.GONE);
            holder.eCheckBox.setVisibility(View.GONE);
            holder.eImageView.setVisibility(View.GONE);
            holder.fCheckBox.setVisibility(View.GONE);
            holder.fImageView.setVisibility(View.GONE);
            holder.submitButton.setVisibility(View.GONE);
        } else if (exam.getType() != 2) {
            if (!TextUtils.isEmpty(exam.getOptionOne())) {
                holder.aCheckBox.setText(exam.getOptionOne());
                holder.aCheckBox.setChecked(false);
                holder.aImageView.setBackgroundResource(R.drawable.ic_a_day);
            } else {
                holder.aCheckBox.setVisibility(View.GONE);
                holder.aImageView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(exam.getOptionTwo())) {
                holder.bCheckBox.setText(exam.getOptionTwo());
                holder.bCheckBox.setChecked(false);
                holder.bImageView.setBackgroundResource(R.drawable.ic_b_day);
            } else {
                holder.bCheckBox.setVisibility(View.GONE);
                holder.bImageView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(exam.getOptionThree())) {
                holder.cCheckBox.setText(exam.getOptionThree());
                holder.cCheckBox.setChecked(false);
                holder.cImageView.setBackgroundResource(R.drawable.ic_c_day);
            } else {
                holder.cCheckBox.setVisibility(View.GONE);
                holder.cImageView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(exam.getOptionFour())) {
                holder.dCheckBox.setText(exam.getOptionFour());
                holder.dCheckBox.setChecked(false);
                holder.dImageView.setBackgroundResource(R.drawable.ic_d_day);
            } else {
                holder.dCheckBox.setVisibility(View.GONE);
                holder.dImageView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(exam.getOptionFive())) {
                holder.eCheckBox.setText(exam.getOptionFive());
                holder.eCheckBox.setChecked(false);
                holder.eImageView.setBackgroundResource(R.drawable.ic_e_day);
            } else {
                holder.eCheckBox.setVisibility(View.GONE);
                holder.eImageView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(exam.getOptionSix())) {
                holder.fCheckBox.setText(exam.getOptionSix());
                holder.fCheckBox.setChecked(false);
                holder.fImageView.setBackgroundResource(R.drawable.ic_f_day);
            } else {
                holder.fCheckBox.setVisibility(View.GONE);
                holder.fImageView.setVisibility(View.GONE);
            }
            // In mode 1 the page is shown already answered, so there is nothing to submit.
            if (mode == 1) {
                holder.submitButton.setVisibility(View.GONE);
            } else {
                holder.submitButton.setVisibility(View.VISIBLE);
            }
        } else {
            // Type 2 fills the options the same way, but a single choice needs no submit button.
            if (!TextUtils.isEmpty(exam.getOptionOne())) {
                holder.aCheckBox.setText(exam.getOptionOne());
                holder.aCheckBox.setChecked(false);
                holder.aImageView.setBackgroundResource(R.drawable.ic_a_day);
            } else {
                holder.aCheckBox.setVisibility(View.GONE);
                holder.aImageView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(exam.getOptionTwo())) {
                holder.bCheckBox.setText(exam.getOptionTwo());
                holder.bCheckBox.setChecked(false);
                holder.bImageView.setBackgroundResource(R.drawable.ic_b_day);
            } else {
                holder.bCheckBox.setVisibility(View.GONE);
                holder.bImageView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(exam.getOptionThree())) {
                holder.cCheckBox.setText(exam.getOptionThree());
                holder.cCheckBox.setChecked(false);
                holder.cImageView.setBackgroundResource(R.drawable.ic_c_day);
            } else {
                holder.cCheckBox.setVisibility(View.GONE);
                holder.cImageView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(exam.getOptionFour())) {
                holder.dCheckBox.setText(exam.getOptionFour());
                holder.dCheckBox.setChecked(false);
                holder.dImageView.setBackgroundResource(R.drawable.ic_d_day);
            } else {
                holder.dCheckBox.setVisibility(View.GONE);
                holder.dImageView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(exam.getOptionFive())) {
                holder.eCheckBox.setText(exam.getOptionFive());
                holder.eCheckBox.setChecked(false);
                holder.eImageView.setBackgroundResource(R.drawable.ic_e_day);
            } else {
                holder.eCheckBox.setVisibility(View.GONE);
                holder.eImageView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(exam.getOptionSix())) {
                holder.fCheckBox.setText(exam.getOptionSix());
                holder.fCheckBox.setChecked(false);
                holder.fImageView.setBackgroundResource(R.drawable.ic_f_day);
            } else {
                holder.fCheckBox.setVisibility(View.GONE);
                holder.fImageView.setVisibility(View.GONE);
            }
            holder.submitButton.setVisibility(View.GONE);
        }
        //加载图片，如果有的话
        if (!TextUtils.isEmpty(exam.getImagePath())) {
            // If the asset is missing, the extension is switched to .webp, e.g. "x.png" becomes
            // "x.webp". When no bitmap can be made, a file with the original name under dataDir's
            // images folder is tried. The picture is hidden if that file is missing too.
            String imagePath = AppConfig.imageDir + exam.getImagePath();
            // The picture is made visible before the load attempts and hidden again only if the
            // last fallback also fails.
            holder.pictureView.setVisibility(View.VISIBLE);
            if (!AssetReader.exists(context, imagePath)) {
                imagePath = imagePath.replace(".jpg", ".webp").replace(".png", ".webp");
            }
            Bitmap bitmap = ImageLoader.loadBitmap(context, imagePath);
            if (bitmap != null) {
                holder.pictureView.setImageBitmap(bitmap);
            } else {
                String imageurl = AppConfig.dataDir + "images/" + exam.getImagePath();
                File file = new File(imageurl);
                if (file.exists()) {
                    ImageLoader.display(context, "file://" + imageurl, holder.pictureView);
                } else {
                    holder.pictureView.setVisibility(View.GONE);
                }
            }
        } else {
            holder.pictureView.setVisibility(View.GONE);
        }
        // Attached even when the picture is hidden, so it does no harm when there is nothing to
        // tap.
        holder.pictureView.setOnClickListener(new ImageClickListener(this, position));
        //隐藏动画
        holder.gifView.setVisibility(View.GONE);
        //隐藏视频
        holder.videoView.setVisibility(View.GONE);
        // Mode 1 reveals the answer and explanation up front. Otherwise they stay hidden here.
        if (mode == 1) {
            holder.explainLayout.setVisibility(View.VISIBLE);
        } else {
            holder.explainLayout.setVisibility(View.GONE);
        }
        holder.voiceView.setOnClickListener(new VoiceClickListener(this, holder));
        // The page becomes interactive only when the exam is unanswered and mode is not 1. The
        // boxes are reset before any listener is attached, so these setChecked calls trigger
        // nothing.
        if (getExam(position).getStatus() == AnswerStatus.NONE && mode != 1) {
            positionStates.put(position, 0);
            holder.aCheckBox.setChecked(false);
            holder.bCheckBox.setChecked(false);
            holder.cCheckBox.setChecked(false);
            holder.dCheckBox.setChecked(false);
            holder.eCheckBox.setChecked(false);
            holder.fCheckBox.setChecked(false);
            // Type 1 wires only boxes A and B, and type 2 wires all six. Neither type gets a
            // submit listener.
            if (exam.getType() == 1 || exam.getType() == 2) {
                SingleChoiceListener singleChoiceListener = new SingleChoiceListener(this, position, holder);
                holder.aCheckBox.setOnCheckedChangeListener(singleChoiceListener);
                holder.bCheckBox.setOnCheckedChangeListener(singleChoiceListener);
                if (exam.getType() == 2) {
                    holder.cCheckBox.setOnCheckedChangeListener(singleChoiceListener);
                    holder.dCheckBox.setOnCheckedChangeListener(singleChoiceListener);
                    holder.eCheckBox.setOnCheckedChangeListener(singleChoiceListener);
                    holder.fCheckBox.setOnCheckedChangeListener(singleChoiceListener);
                }
            } else {
                // Every other type gets MultiChoiceListener to keep the submit button in step and
                // OptionClickListener to record letters in multiAnswers.
                MultiChoiceListener multiChoiceListener = new MultiChoiceListener(this, position, holder);
                holder.aCheckBox.setOnCheckedChangeListener(multiChoiceListener);
                holder.bCheckBox.setOnCheckedChangeListener(multiChoiceListener);
                holder.cCheckBox.setOnCheckedChangeListener(multiChoiceListener);
                holder.dCheckBox.setOnCheckedChangeListener(multiChoiceListener);
                holder.eCheckBox.setOnCheckedChangeListener(multiChoiceListener);
                holder.fCheckBox.setOnCheckedChangeListener(multiChoiceListener);
                OptionClickListener optionClickListener = new OptionClickListener(this, exam, holder);
                holder.aCheckBox.setOnClickListener(optionClickListener);
                holder.bCheckBox.setOnClickListener(optionClickListener);
                holder.cCheckBox.setOnClickListener(optionClickListener);
                holder.dCheckBox.setOnClickListener(optionClickListener);
                holder.eCheckBox.setOnClickListener(optionClickListener);
                holder.fCheckBox.setOnClickListener(optionClickListener);

                // Restoring after the listeners are attached lets MultiChoiceListener enable
                // submit for a page that already has checked letters. Letters outside A to F are
                // ignored.
                if (multiAnswers.containsKey(exam.getId())) {

                    List<String> tmp = multiAnswers.get(exam.getId());

                    for (String str : tmp) {
                        switch (str) {
                            case "A":
                                holder.aCheckBox.setChecked(true);
                                break;
                            case "B":
                                holder.bCheckBox.setChecked(true);
                                break;
                            case "C":
                                holder.cCheckBox.setChecked(true);
                                break;
                            case "D":
                                holder.dCheckBox.setChecked(true);
                                break;
                            case "E":
                                holder.eCheckBox.setChecked(true);
                                break;
                            case "F":
                                holder.fCheckBox.setChecked(true);
                                break;
                            default:
                                break;

                        }

                    }
                }
                // Grading for multi-answer pages happens only through this button.
                holder.submitButton.setOnClickListener(new SubmitClickListener(this, position, holder));
            }
        } else {
            // An answered page, or any page in mode 1, is locked and marked from the stored note.
            // With an empty note, every option in the answer is styled as correct but not chosen.
            holder.aCheckBox.setEnabled(false);
            holder.bCheckBox.setEnabled(false);
            holder.cCheckBox.setEnabled(false);
            holder.dCheckBox.setEnabled(false);
            holder.eCheckBox.setEnabled(false);
            holder.fCheckBox.setEnabled(false);
            holder.submitButton.setVisibility(View.GONE);
            markAnswers(holder, exam.getAnswer(), getExam(position).getNote(), exam.getType());
        }
    }

    /**
     * Stores the given map itself and recounts from each exam's note. An empty note resets the
     * status to NONE, a note equal to the answer counts as right, and any other note counts as
     * wrong. Example: notes "A" against answer "A", "B" against "C", and "" give rightCount 1 and
     * wrongCount 1, and the third exam is reset to NONE. A null map leaves the counts unchanged.
     * Scores and positionStates are not touched.
     */
    public void setExams(HashMap<Integer, AppExam> cache) {
        this.examCache = cache;
        if (examCache != null) {
            wrongCount = 0;
            rightCount = 0;
            Iterator iter = examCache.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                AppExam exam = (AppExam) entry.getValue();
                // getExam caches null for an item with no database record; it has no answer.
                if (exam == null) {
                    continue;
                }
                if (StringUtils.isEmpty(exam.getNote())) {
                    exam.setStatus(AnswerStatus.NONE);
                } else {
                    if (TextUtils.equals(exam.getAnswer(), exam.getNote())) {
                        exam.setStatus(AnswerStatus.RIGHT);
                        rightCount++;
                    } else {
                        exam.setStatus(AnswerStatus.ERROR);
                        wrongCount++;
                    }
                }
            }
        }

    }

    /**
     * Replaces the map. Listeners already attached read this field at click time, so they write
     * into the new map.
     */
    public void setMultiAnswers(Map<String, List<String>> mulmap) {

        multiAnswers = mulmap;
    }

    public void setShowCopyBaidu(boolean showCopyBaidu) {
        this.showCopyBaidu = showCopyBaidu;
    }

    /**
     * Counts only graded submissions and recounts from setExams, not single choices sent to the
     * callback.
     */
    public int getAnsweredCount() {
        return wrongCount + rightCount;
    }


    /**
     * Holds the views of one inflated page. A new holder is made for each page and is never reused
     * for another position.
     */
    protected static class PracticeItemHolder {
        MyScrollView scrollView;
        LinearLayout itemLayout;
        RelativeLayout copyBaiduLayout;
        TextView questionView;
        ImageView pictureView;
        CheckBox aCheckBox;
        ImageView aImageView;
        CheckBox bCheckBox;
        ImageView bImageView;
        CheckBox cCheckBox;
        ImageView cImageView;
        CheckBox dCheckBox;
        ImageView dImageView;
        CheckBox eCheckBox;
        ImageView eImageView;
        CheckBox fCheckBox;
        ImageView fImageView;
        Button submitButton;
        LinearLayout explainLayout;
        TextView answerView;
        TextView explainView;
        ImageView voiceView;
        GifImageView gifView;
        VideoView videoView;
    }

    /**
     * Looks up the views of one inflated page. The copy-Baidu row is shown or hidden from the flag
     * as it stands now.
     */
    private PracticeItemHolder createHolder(View view) {
        PracticeItemHolder holder = new PracticeItemHolder();
        holder.scrollView = (MyScrollView) view.findViewById(R.id.practice_sv);
        holder.copyBaiduLayout = (RelativeLayout) view.findViewById(R.id.copy_baidu_layout);
        holder.copyBaiduLayout.setVisibility(showCopyBaidu ? View.VISIBLE : View.GONE);
        holder.itemLayout = (LinearLayout) view.findViewById(R.id.practice_item_layout);
        holder.questionView = (TextView) view.findViewById(R.id.tmView);
        holder.pictureView = (ImageView) view.findViewById(R.id.tpView);
        holder.gifView = (GifImageView) view.findViewById(R.id.gifView);
        holder.videoView = (VideoView) view.findViewById(R.id.spView);
        holder.aCheckBox = (CheckBox) view.findViewById(R.id.aView);
        holder.aImageView = (ImageView) view.findViewById(R.id.aImageView);
        holder.bCheckBox = (CheckBox) view.findViewById(R.id.bView);
        holder.bImageView = (ImageView) view.findViewById(R.id.bImageView);
        holder.cCheckBox = (CheckBox) view.findViewById(R.id.cView);
        holder.cImageView = (ImageView) view.findViewById(R.id.cImageView);
        holder.dCheckBox = (CheckBox) view.findViewById(R.id.dView);
        holder.dImageView = (ImageView) view.findViewById(R.id.dImageView);
        holder.eCheckBox = (CheckBox) view.findViewById(R.id.eView);
        holder.eImageView = (ImageView) view.findViewById(R.id.eImageView);
        holder.fCheckBox = (CheckBox) view.findViewById(R.id.fView);
        holder.fImageView = (ImageView) view.findViewById(R.id.fImageView);
        holder.submitButton = (Button) view.findViewById(R.id.dtBotton);
        holder.explainLayout = (LinearLayout) view.findViewById(R.id.explainLayout);
        holder.answerView = (TextView) view.findViewById(R.id.daView);
        holder.explainView = (TextView) view.findViewById(R.id.fxView);
        holder.voiceView = (ImageView) view.findViewById(R.id.iv_voice_exam);
        // The question and option colours are set only when the context is a BaseExerciseActivity.
        // Any other context keeps the layout's own colours.
        if (context != null && context instanceof BaseExerciseActivity) {
            holder.questionView.setTextColor(context.getResources().getColor(R.color.question_content_day));
            holder.aCheckBox.setTextColor(context.getResources().getColor(R.color.option_text_day));
            holder.bCheckBox.setTextColor(context.getResources().getColor(R.color.option_text_day));
            holder.cCheckBox.setTextColor(context.getResources().getColor(R.color.option_text_day));
            holder.dCheckBox.setTextColor(context.getResources().getColor(R.color.option_text_day));
            holder.eCheckBox.setTextColor(context.getResources().getColor(R.color.option_text_day));
            holder.fCheckBox.setTextColor(context.getResources().getColor(R.color.option_text_day));
        }
        return holder;

    }
}
