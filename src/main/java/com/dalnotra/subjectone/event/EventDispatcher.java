/*
 * Process-wide event bus: post pushes any object into one shared subject, and toObservable filters
 * that stream by class. A subscriber sees only events of its type that are posted after it
 * subscribes.
 */
package com.dalnotra.subjectone.event;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * RxJava 事件总线：post 发出的对象送给当时已订阅该类型的所有订阅者。
 */
public class EventDispatcher {
    private static volatile EventDispatcher instance;

    /**
     * SerializedSubject lets post be called from several threads at once; PublishSubject replays
     * nothing to late subscribers.
     */
    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

    public static EventDispatcher getInstance() {
        // Double-checked locking: the volatile field makes the instance built inside the lock
        // visible to threads that skip the lock.
        if (instance == null) {
            synchronized (EventDispatcher.class) {
                if (instance == null) {
                    instance = new EventDispatcher();
                }
            }
        }
        return instance;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        return bus.ofType(eventType);
    }
}
