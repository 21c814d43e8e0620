package com.taltelin.mobile.service;

import android.app.Activity;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Makes and keeps the {@link ServiceHandler}s of an activity, one per tag, and hands their replies
 * to {@link ServiceHandlerListener}s with the activity that is current. While the activity is
 * paused ({@link #pauseHandlers()}) replies are held, and handed on at
 * {@link #resumeHandlers(Activity)}.
 *
 * @param <T> the activity type
 */
public class ServiceHandlerManager<T extends Activity> {

    private final Map<String, ListenerServiceHandler> handlers = new HashMap<>();

    private T activity;

    private boolean paused;

    public ServiceHandlerManager(T activity) {
        this.activity = activity;
    }

    /**
     * Returns the handler kept under the tag, made if there is none, now handing its replies to
     * the given listener.
     *
     * @param tag the handler's name
     * @param listener the listener for its replies, of this activity's type or a subtype (a caller
     *                 that reads its manager from a base activity passes its own activity type)
     * @return the handler, to give to the service
     */
    @SuppressWarnings("unchecked")
    public ServiceHandler getServiceHandler(String tag, ServiceHandlerListener<? extends T> listener) {
        ListenerServiceHandler handler = handlers.get(tag);
        if (handler == null) {
            handler = new ListenerServiceHandler();
            handlers.put(tag, handler);
        }
        handler.listener = (ServiceHandlerListener<T>) (ServiceHandlerListener<?>) listener;
        handler.setReceiverReady(!paused && activity != null, activity);
        return handler;
    }

    /**
     * Holds the replies until {@link #resumeHandlers(Activity)}.
     */
    public void pauseHandlers() {
        paused = true;
        for (ListenerServiceHandler handler : handlers.values()) {
            handler.setReceiverReady(false, null);
        }
    }

    /**
     * Hands the held replies, and those to come, to the listeners with this activity.
     *
     * @param activity the current activity
     */
    public void resumeHandlers(T activity) {
        paused = false;
        this.activity = activity;
        for (ListenerServiceHandler handler : handlers.values()) {
            handler.setReceiverReady(true, activity);
        }
    }

    /**
     * Sets the current activity, e.g. a recreated instance.
     */
    void setActivity(T activity) {
        this.activity = activity;
        if (!paused) {
            for (ListenerServiceHandler handler : handlers.values()) {
                handler.setReceiverReady(true, activity);
            }
        }
    }

    /**
     * @return the current activity
     */
    public T getActivity() {
        return activity;
    }

    /**
     * A handler that passes its replies to its listener.
     */
    private final class ListenerServiceHandler extends ServiceHandler {

        private ServiceHandlerListener<T> listener;

        @Override
        public void onSuccess(Bundle data) {
            if (listener != null) {
                listener.onSuccess(activity, data);
            }
        }

        @Override
        public void onError(String errorMessage) {
            if (listener != null) {
                listener.onError(activity, errorMessage);
            }
        }

        @Override
        public void onErrorNoPreferredStore(Bundle data) {
            onError(data.getString(KEY_NO_PREFERRED_STORE));
        }

        @Override
        public void onAfterHandleMessage(Bundle data) {
            if (listener != null) {
                listener.onAfterHandleMessage(activity, data);
                listener.onAfterHandleMessage(activity);
            }
        }
    }
}
