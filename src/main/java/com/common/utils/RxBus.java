package com.common.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * App-wide event bus on RxJava 1 subjects, addressed by a string tag. Every register call adds one
 * more subject under its tag and returns it, and post hands the value to every subject of the
 * tag, so each subscriber made so far gets it; nothing is ever removed. Posts before a register
 * are not replayed. A subject only passes values of the class it was registered with.
 */
public class RxBus {

    private static volatile RxBus instance;

    private final Map<String, List<Subject<Object, Object>>> subjectMapper = new HashMap<>();

    private RxBus() {
    }

    public static RxBus get() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    /**
     * Subscribes to tag; values come on the posting thread unless the caller adds observeOn.
     */
    public <T> Observable<T> register(String tag, Class<T> clazz) {
        return addSubject(tag).ofType(clazz);
    }

    /**
     * Behaves exactly like register; callers use both names.
     */
    public <T> Observable<T> register2(String tag, Class<T> clazz) {
        return register(tag, clazz);
    }

    public void post(String tag, Object content) {
        List<Subject<Object, Object>> subjects;
        synchronized (subjectMapper) {
            List<Subject<Object, Object>> list = subjectMapper.get(tag);
            if (list == null) {
                return;
            }
            subjects = new ArrayList<>(list);
        }
        for (Subject<Object, Object> subject : subjects) {
            subject.onNext(content);
        }
    }

    private Subject<Object, Object> addSubject(String tag) {
        Subject<Object, Object> subject = new SerializedSubject<>(PublishSubject.create());
        synchronized (subjectMapper) {
            List<Subject<Object, Object>> list = subjectMapper.get(tag);
            if (list == null) {
                list = new ArrayList<>();
                subjectMapper.put(tag, list);
            }
            list.add(subject);
        }
        return subject;
    }
}
