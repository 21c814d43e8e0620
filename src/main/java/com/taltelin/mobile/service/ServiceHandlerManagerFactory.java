package com.taltelin.mobile.service;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Gives each activity class one {@link ServiceHandlerManager} for the life of the process, so the
 * handlers of a call survive the activity being recreated; a new instance becomes the manager's
 * current activity.
 */
public class ServiceHandlerManagerFactory {

    private static final Map<Class<?>, ServiceHandlerManager<?>> MANAGERS = new HashMap<>();

    /**
     * @param activity the activity
     * @return the manager for the activity's class
     */
    public <T extends Activity> ServiceHandlerManager<T> getServiceHandlerManager(Activity activity) {
        return getServiceHandlerManager(activity, activity.getClass());
    }

    /**
     * @param activity the activity
     * @param handlerType the class the manager is kept under
     * @return the manager kept under the class
     */
    @SuppressWarnings("unchecked")
    public <T extends Activity> ServiceHandlerManager<T> getServiceHandlerManager(Activity activity,
            Class<?> handlerType) {
        synchronized (MANAGERS) {
            ServiceHandlerManager<T> manager = (ServiceHandlerManager<T>) MANAGERS.get(handlerType);
            if (manager == null) {
                manager = new ServiceHandlerManager<>((T) activity);
                MANAGERS.put(handlerType, manager);
            } else {
                manager.setActivity((T) activity);
            }
            return manager;
        }
    }
}
