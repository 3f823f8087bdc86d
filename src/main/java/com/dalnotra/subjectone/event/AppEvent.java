/*
 * Immutable event value that pairs an integer code with an untyped payload. The private
 * constructor leaves create as the only way to build one, and readers must cast getData
 * themselves.
 */
package com.dalnotra.subjectone.event;

/**
 * 应用内事件：一个事件码加一份数据，经 EventDispatcher 发给订阅者。
 */
public class AppEvent {
    /** 刷新第三个标签页（考试记录） */
    public static final int TYPE_REFRESH_TAB3 = 10003;

    private final int code;
    private final Object data;

    private AppEvent(int code, Object data) {
        this.code = code;
        this.data = data;
    }

    public static AppEvent create(int code, Object data) {
        return new AppEvent(code, data);
    }

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}
