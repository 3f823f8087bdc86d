/*
 * Question model for exercises and mock exams. Constructors copy fields from a stored exam, from
 * plain values or from a paper entry, and then run the question, explanation and media text
 * through setters that reshape them. The question setter splits choice questions into a stem and
 * up to six options. The explanation setter converts line breaks for plain or HTML display
 * according to AppConfig.htmlMode, and the media setter derives an image or video file name. The
 * favorite flag is cached against the question id and fetched from DataLoader when it is not
 * cached.
 */
package com.dalnotra.subjectone.bean;

import android.text.TextUtils;

import com.dalnotra.mylibrary.text.TextFormatter;
import com.dalnotra.subjectone.config.AppConfig;
import com.dalnotra.subjectone.data.DataLoader;
import com.dalnotra.subjectone.greendao.AnswerRecord;
import com.dalnotra.subjectone.greendao.BaseExam;
import com.dalnotra.subjectone.type.AnswerStatus;
import com.dalnotra.subjectone.type.CarType;
import com.dalnotra.subjectone.type.SubjectType;

import java.io.Serializable;

public class AppExam extends BaseQuestion implements Serializable {

    /**
     * Options default to empty strings, so a question with fewer choices shows blanks rather than
     * null.
     */
    private String optionOne = "";
    private String optionTwo = "";
    private String optionThree = "";
    private String optionFour = "";
    private String optionFive = "";
    private String optionSix = "";
    private String note;
    private String carType;
    private int index;
    private String videoPath;
    private String imagePath;
    private int times;
    private float rate;
    private boolean favorite;
    /**
     * The id the favorite flag was last set or queried for; null means isFavorite must query.
     */
    private String cachedKey;

    public AppExam() {
    }

    public AppExam(AnswerRecord record, BaseExam exam) {
        this.id = exam.getId();
        this.question = exam.getQuestion();
        this.mediaName = exam.getMediaName();
        this.cover = exam.getCover();
        this.questionType = exam.getType();
        this.answer = exam.getAnswer();
        this.level = exam.getLevel();
        this.source = exam.getSource();
        this.explanation = exam.getExplanation();
        this.title = exam.getTitle();
        // Subject and car come from the current AppConfig selection, not from the stored exam.
        this.subjectKey = AppConfig.subjectType.key;
        this.carType = AppConfig.carType.key;
        this.recordId = record.getRecordId();
        this.status = AnswerStatus.NONE;
        this.times = exam.getTimes();
        this.rate = exam.getRate();
        // Runs last because setQuestion needs questionType to be set already.
        initContent();
    }

    public AppExam(String id, String question, String mediaName, String cover, int questionType, int level, String source, String explanation, String title, String subjectKey, int recordId, AnswerStatus status, String carType, float rate) {
        this.id = id;
        this.question = question;
        this.mediaName = mediaName;
        this.cover = cover;
        this.questionType = questionType;
        this.level = level;
        this.source = source;
        this.explanation = explanation;
        this.title = title;
        this.subjectKey = subjectKey;
        this.recordId = recordId;
        this.status = status;
        this.carType = carType;
        this.rate=rate;
        initContent();
    }

    /**
     * A question of a mock-exam paper. The picture and video paths are taken as given; the car
     * type and subject come as their codes. score is kept as the level and size as the record
     * id; the paper position (sequence) is not kept.
     */
    public AppExam(String id, String question, String answer, String explanation, int type, int score, String imagePath, String videoPath, int sequence, int subjectCode, int size, AnswerStatus status, int carCode, boolean favorite) {
        this.id = id;
        this.answer = answer;
        // Type is set before setQuestion, which throws while it is 0.
        this.questionType = type;
        this.level = score;
        this.recordId = size;
        this.status = status;
        for (SubjectType subject : SubjectType.values()) {
            // If no code matches, the key stays null; carType below behaves the same way.
            if (subject.code == subjectCode) this.subjectKey = subject.key;
        }
        for (CarType car : CarType.values()) {
            if (car.code == carCode) this.carType = car.key;
        }
        setQuestion(question);
        setExplanation(explanation);
        // The media name prefers the video and falls back to the image path.
        this.mediaName = TextUtils.isEmpty(videoPath) ? imagePath : videoPath;
        this.imagePath = imagePath;
        this.videoPath = videoPath;
        setFavorite(favorite);
    }

    private void initContent() {
        setQuestion(this.question);
        setExplanation(this.explanation);
        setMediaPath(this.mediaName);
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public void setQuestion(String question) {
        // questionType must be set first. Type 1 text is kept whole, and any other type is split
        // into a stem and options.
        if (questionType == 0) {
            throw new IllegalStateException("type不能为0,先设置题型type内容");
        }
        if (questionType == 1) {
            this.question = question;
            return;
        }
        // Drops the letter labels before splitting: "Which?<br/>A、Yes<br/>B、No" yields question
        // "Which?", optionOne "Yes" and optionTwo "No". Parts past the seventh are ignored.
        question = question.replace("<br/>A、", "<br/>");
        question = question.replace("<br/>B、", "<br/>");
        question = question.replace("<br/>C、", "<br/>");
        question = question.replace("<br/>D、", "<br/>");
        question = question.replace("<br/>E、", "<br/>");
        question = question.replace("<br/>F、", "<br/>");
        String[] vs = question.split("<br/>");
        this.question = vs[0];
        // Options beyond the split length keep whatever they held before.
        if (vs.length > 1) optionOne = vs[1];
        if (vs.length > 2) optionTwo = vs[2];
        if (vs.length > 3) optionThree = vs[3];
        if (vs.length > 4) optionFour = vs[4];
        if (vs.length > 5) optionFive = vs[5];
        if (vs.length > 6) optionSix = vs[6];
    }

    public void setFavorite(boolean favorite) {
        synchronized (this) {
            this.favorite = favorite;
            // Marks the cache as valid for the current id, so isFavorite uses this value without a
            // query.
            cachedKey = id;
        }
    }

    @Override
    public void setMediaPath(String mediaPath) {
        super.setMediaPath(mediaPath);
        if (!TextUtils.isEmpty(mediaPath)) {
            // "t_12.jpg" becomes "12.jpg" and is stored as the image, while a name ending in
            // ".mp4" goes to videoPath instead. An empty or null path leaves both unchanged.
            mediaPath = mediaPath.replace("aq_", "").replace("t_", "").replace("tp", "p");
            if (mediaPath.endsWith(".mp4")) {
                this.videoPath = mediaPath;
            } else {
                this.imagePath = mediaPath;
            }
        }
    }

    @Override
    public void setExplanation(String explanation) {
        // In plain mode, break tags and literal backslash-n sequences become newlines before
        // TextFormatter runs, and an empty value becomes "".
        if (!AppConfig.htmlMode) {
            if (!TextUtils.isEmpty(explanation)) {
                explanation = explanation.replace("<br/>", "\n").replace("\\n", "\n");
                explanation = new TextFormatter().format(explanation);
            } else {
                explanation = "";
            }
        } else if (!TextUtils.isEmpty(explanation)) {
            // In HTML mode, literal backslash-n becomes a break tag; an empty value returns early
            // and keeps the previous explanation.
            explanation = explanation.replace("\\n", "<br/>");
        } else {
            return;
        }
        this.explanation = explanation;
    }

    public void setNote(String note) {
        this.note = note;
    }


    public String getOptionOne() {
        return optionOne;
    }

    public String getOptionTwo() {
        return optionTwo;
    }

    public String getOptionThree() {
        return optionThree;
    }

    public String getOptionFour() {
        return optionFour;
    }

    public String getOptionFive() {
        return optionFive;
    }

    public String getOptionSix() {
        return optionSix;
    }

    public String getNote() {
        return note;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getCarType() {
        return carType;
    }

    public int getIndex() {
        return index;
    }

    public int getTimes() {
        return times;
    }

    public boolean isFavorite() {
        String id = this.id;
        // Queries DataLoader when cachedKey is null or is not this same id object, then stores the
        // result together with this id.
        if (cachedKey == null || cachedKey != id) {
            boolean favorite = DataLoader.getInstance().queryFavorite(this);
            synchronized (this) {
                this.favorite = favorite;
                this.cachedKey = id;
            }
        }
        return favorite;
    }
}
