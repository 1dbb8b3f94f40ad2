/*
 * Base presenter that holds a view and a context and mirrors the host's lifecycle. Once it is
 * added as an observer to a Lifecycle, each annotated method runs on the matching event and
 * records that event in STATE. The request callbacks from IPresenter are empty here, so subclasses
 * override only the ones they need.
 */
package com.bralemex.canteen.common;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public class BasePresenter<V> implements IPresenter, LifecycleObserver {
    private static final String TAG = "BasePresenter";

    protected V view;
    protected Context context;

    protected static final int ON_CREATE = 1;
    protected static final int ON_START = 2;
    protected static final int ON_RESUME = 3;
    protected static final int ON_PAUSE = 4;
    protected static final int ON_STOP = 5;
    protected static final int ON_DESTROY = 6;
    /**
     * Last lifecycle event seen, as one of the ON_* constants; it stays 0 until the first event
     * arrives.
     */
    protected int STATE;

    public BasePresenter(Context context, V view) {
        this.context = context;
        this.view = view;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        STATE = ON_CREATE;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        STATE = ON_START;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        STATE = ON_RESUME;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        STATE = ON_PAUSE;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        STATE = ON_STOP;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        STATE = ON_DESTROY;
    }

    /**
     * No-op default; a subclass overrides these callbacks to handle results for its own request
     * codes.
     */
    @Override
    public void onSuccess(int requestCode, String data) {

    }

    @Override
    public void onSuccess(int requestCode, Object data) {

    }

    @Override
    public void onFail(int requestCode, int errorCode, String errorMessage) {

    }
}
