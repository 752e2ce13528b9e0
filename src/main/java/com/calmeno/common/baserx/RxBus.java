package com.calmeno.common.baserx;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Process-wide event bus. Events are keyed by a tag; every subject registered under the tag
 * receives the posted content.
 */
public class RxBus {
    private static volatile RxBus instance;

    /**
     * Concurrent map, so post can read it without the lock that register and unregister take.
     */
    private final Map<Object, List<Subject>> subjectMapper = new ConcurrentHashMap<>();

    private RxBus() {
    }

    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                // Checked again under the lock. volatile makes the finished instance visible to
                // other threads.
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    /**
     * 注册事件源
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> Observable<T> register(Object tag) {
        List<Subject> subjectList = subjectMapper.get(tag);
        if (subjectList == null) {
            subjectList = new CopyOnWriteArrayList<>();
            subjectMapper.put(tag, subjectList);
        }
        // Serialized because post may call onNext from several threads at once.
        Subject<T> subject = PublishSubject.<T>create().toSerialized();
        subjectList.add(subject);
        return subject;
    }

    /**
     * 取消监听
     */
    public synchronized void unregister(Object tag, Observable<?> observable) {
        if (observable == null) {
            return;
        }
        List<Subject> subjects = subjectMapper.get(tag);
        if (subjects != null) {
            // Matches the subject that register returned; an observable derived from it does not
            // match.
            subjects.remove(observable);
            if (subjects.isEmpty()) {
                subjectMapper.remove(tag);
            }
        }
    }

    /**
     * 触发事件
     */
    @SuppressWarnings("unchecked")
    public void post(Object tag, Object content) {
        List<Subject> subjectList = subjectMapper.get(tag);
        if (subjectList != null) {
            // The copy-on-write list allows registering and unregistering while a post is
            // iterating.
            for (Subject subject : subjectList) {
                subject.onNext(content);
            }
        }
    }
}
