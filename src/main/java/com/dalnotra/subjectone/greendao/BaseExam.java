/*
 * Serializable value object for one question row of app_exam_base, filled and saved by
 * BaseExamDao. Its key is a string held by the entity rather than a generated number. Besides the
 * plain fields, getImagePath and getVideoPath split the single mediaName between picture and video
 * by its .mp4 suffix, so at most one of them is non-null.
 */
package com.dalnotra.subjectone.greendao;

/**
 * Entity of table "app_exam_base". One question of the bank; shared by every car type and subject that lists it.
 */
public class BaseExam implements java.io.Serializable {

    /**
     * Primary key supplied with the entity; BaseExamDao never generates or overwrites it.
     */
    private String id;
    private String question;
    private String answer;
    /**
     * Like the other primitive fields, this is stored in a NOT NULL column and defaults to 0 when
     * never set.
     */
    private int type;
    private String mediaName;
    private String cover;
    private int level;
    private String source;
    private String explanation;
    private String title;
    private int knowledge;
    private int score;
    private int sequence;
    private int times;
    /**
     * Kept as a float but written through bindDouble into a REAL column.
     */
    private float rate;
    /**
     * Persisted as 1 or 0 in an INTEGER column; any non-zero stored value reads back as true.
     */
    private boolean favorite;

    public BaseExam() {
    }

    /**
     * Argument order matches the column order that BaseExamDao.readEntity reads.
     */
    public BaseExam(String id, String question, String answer, int type, String mediaName, String cover, int level, String source, String explanation, String title, int knowledge, int score, int sequence, int times, float rate, boolean favorite) {
        this.id = id;
        this.question = question;
        this.answer = answer;
        this.type = type;
        this.mediaName = mediaName;
        this.cover = cover;
        this.level = level;
        this.source = source;
        this.explanation = explanation;
        this.title = title;
        this.knowledge = knowledge;
        this.score = score;
        this.sequence = sequence;
        this.times = times;
        this.rate = rate;
        this.favorite = favorite;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMediaName() {
        return mediaName;
    }

    public void setMediaName(String mediaName) {
        this.mediaName = mediaName;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getExplanation() {
        return explanation;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getKnowledge() {
        return knowledge;
    }

    public void setKnowledge(int knowledge) {
        this.knowledge = knowledge;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public float getRate() {
        return rate;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public boolean getFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    /**
     * The picture of the question: the media name unless it is a video (.mp4); null without media.
     */
    public String getImagePath() {
        // For example, "a.jpg" returns "a.jpg", while "b.mp4", null and "" return null. The suffix
        // test is case-sensitive, so "B.MP4" counts as a picture.
        if (mediaName == null || mediaName.length() == 0 || mediaName.endsWith(".mp4")) {
            return null;
        }
        return mediaName;
    }

    /**
     * The video of the question (a media name ending in .mp4), else null.
     */
    public String getVideoPath() {
        // Uses the same case-sensitive suffix test as getImagePath, so the two never both return a
        // value; an empty name gives null here too.
        if (mediaName != null && mediaName.endsWith(".mp4")) {
            return mediaName;
        }
        return null;
    }
}
