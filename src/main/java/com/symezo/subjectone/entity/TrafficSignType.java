/*
 * Holds a sign class's name and its page address. There are no setters, so the fields are only
 * filled by code writing them directly.
 */
package com.symezo.subjectone.entity;

/**
 * One entry of assets/json/traffic_sign.json: a sign class and the page that lists its signs,
 * e.g. {"className": "警告标志", "url": "file:///android_asset/signs/jgbz.html"}.
 */
public class TrafficSignType {
    private String className;
    private String url;

    public String getClassName() {
        return className;
    }

    public String getUrl() {
        return url;
    }
}
