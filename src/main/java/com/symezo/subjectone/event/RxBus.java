/*
 * Holds a single process-wide PublishSubject. post pushes any object into it, and toObservable
 * filters the stream down to one class. A subscriber only receives events posted after it
 * subscribes.
 */
package com.symezo.subjectone.event;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * RxJava 2 event bus: post(event) reaches every current subscriber of toObservable(type).
 */
public class RxBus {
    /**
     * The field is volatile so that the double-checked locking in getInstance publishes a fully
     * built instance to other threads.
     */
    private static volatile RxBus instance;
    /**
     * toSerialized makes calls to onNext from several threads arrive one at a time, as RxJava
     * requires.
     */
    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> type) {
        // ofType passes on only events that are instances of the given type, cast to it. For
        // example, BusEvent.class receives every BusEvent whatever its code.
        return bus.ofType(type);
    }
}
