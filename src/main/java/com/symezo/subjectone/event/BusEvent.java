/*
 * Wraps an integer code and an optional payload for RxBus subscribers, who switch on getCode. The
 * payload is null when the one-argument constructor is used.
 */
package com.symezo.subjectone.event;

/**
 * An event sent over {@link RxBus}. Codes: {@link #CITY_CHANGED} carries the city name (String),
 * {@link #VEHICLE_TYPE_CHANGED} carries nothing.
 */
public class BusEvent {
    public static final int CITY_CHANGED = 1003;
    public static final int VEHICLE_TYPE_CHANGED = 1005;

    private final int code;
    private final Object data;

    public BusEvent(int code) {
        // The data is set to null here, so subscribers must not read data from a
        // VEHICLE_TYPE_CHANGED event.
        this(code, null);
    }

    public BusEvent(int code, Object data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}
