package com.calmeno.common.baserx;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Holds the bus listeners and subscriptions of one owner, so they can all be released in clear().
 * The manager can be used again after clear().
 */
public class RxManager {
    private static final String TAG = "RxManager";

    private final RxBus mRxBus = RxBus.getInstance();
    /**
     * Registered bus sources, kept as (tag, observable) pairs; one tag may be registered twice.
     */
    private final List<Object[]> mObservables = new ArrayList<>();
    /*管理Observables 和 Subscribers订阅*/
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * RxBus注入监听; the action runs on the main thread.
     */
    public <T> void on(String eventName, Consumer<T> action) {
        // Each call registers a fresh subject, so a second on() with the same name adds a second
        // listener.
        Observable<T> observable = mRxBus.register(eventName);
        // Locked together with clear(), which walks the same list.
        synchronized (mObservables) {
            mObservables.add(new Object[]{eventName, observable});
        }
        // Handler errors are only logged. An error ends this subscription, so later events for the
        // name no longer reach action.
        mCompositeDisposable.add(observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(action, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e(TAG, "event handler failed", throwable);
                    }
                }));
    }

    /**
     * 单纯的Observables 和 Subscribers管理
     */
    public void add(Disposable m) {
        mCompositeDisposable.add(m);
    }

    /**
     * 单个presenter生命周期结束，取消订阅和所有rxbus观察
     */
    public void clear() {
        // Disposes first, then unregisters. CompositeDisposable.clear, unlike dispose, keeps the
        // container usable.
        mCompositeDisposable.clear();
        synchronized (mObservables) {
            for (Object[] pair : mObservables) {
                mRxBus.unregister(pair[0], (Observable<?>) pair[1]);
            }
            mObservables.clear();
        }
    }

    /**
     * 发送rxbus
     */
    public void post(Object tag, Object content) {
        mRxBus.post(tag, content);
    }
}
