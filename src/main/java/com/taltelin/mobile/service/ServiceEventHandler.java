package com.taltelin.mobile.service;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Receives {@link ServiceEvent}s posted by the services. A subclass declares one method per event
 * type it handles, annotated with {@link HandleService} and taking that event type as its only
 * parameter. The handler receives events between {@link #register()} and {@link #unregister()}.
 * An event that no registered handler received is kept (the latest of each event class) and handed
 * to a {@link HandleService#PersistEvent()} method of the next handler that registers for it.
 */
public class ServiceEventHandler {

    /** The handlers registered now. */
    private static final List<ServiceEventHandler> REGISTERED = new ArrayList<>();

    /** Events no handler received yet, by event class. */
    private static final Map<Class<?>, ServiceEvent> UNDELIVERED = new LinkedHashMap<>();

    private static Handler uiHandler;

    private boolean registered;

    /**
     * Starts delivering events to this handler, first any kept event that one of its
     * PersistEvent methods takes.
     */
    public void register() {
        final List<ServiceEvent> kept = new ArrayList<>();
        synchronized (REGISTERED) {
            if (registered) {
                return;
            }
            registered = true;
            REGISTERED.add(this);
            Iterator<ServiceEvent> events = UNDELIVERED.values().iterator();
            while (events.hasNext()) {
                ServiceEvent event = events.next();
                for (Method method : handlerMethods()) {
                    if (method.getAnnotation(HandleService.class).PersistEvent()
                            && method.getParameterTypes()[0].isInstance(event)) {
                        kept.add(event);
                        events.remove();
                        break;
                    }
                }
            }
        }
        for (ServiceEvent event : kept) {
            deliver(event, true);
        }
    }

    /**
     * Stops delivering events to this handler.
     */
    public void unregister() {
        synchronized (REGISTERED) {
            registered = false;
            REGISTERED.remove(this);
        }
    }

    public boolean isRegistered() {
        synchronized (REGISTERED) {
            return registered;
        }
    }

    /**
     * Hands the event to every registered handler with a method for it; keeps it when none has.
     */
    static void dispatch(ServiceEvent event) {
        final List<ServiceEventHandler> handlers;
        synchronized (REGISTERED) {
            handlers = new ArrayList<>(REGISTERED);
        }
        boolean received = false;
        for (ServiceEventHandler handler : handlers) {
            received |= handler.deliver(event, false);
        }
        if (!received) {
            synchronized (REGISTERED) {
                UNDELIVERED.put(event.getClass(), event);
            }
        }
    }

    /**
     * Calls this handler's methods that take the event.
     *
     * @param persistedOnly true to call only the PersistEvent methods
     * @return true if a method took the event
     */
    private boolean deliver(final ServiceEvent event, boolean persistedOnly) {
        boolean received = false;
        for (final Method method : handlerMethods()) {
            HandleService annotation = method.getAnnotation(HandleService.class);
            if (!method.getParameterTypes()[0].isInstance(event)
                    || (persistedOnly && !annotation.PersistEvent())) {
                continue;
            }
            received = true;
            if (annotation.RunOnUiThread() && Looper.myLooper() != Looper.getMainLooper()) {
                getUiHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        invoke(method, event);
                    }
                });
            } else {
                invoke(method, event);
            }
        }
        return received;
    }

    private void invoke(Method method, ServiceEvent event) {
        try {
            method.invoke(this, event);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException(cause);
        }
    }

    /**
     * @return the methods of this handler's class (and its superclasses below this one) annotated
     * with {@link HandleService} and taking one ServiceEvent
     */
    private List<Method> handlerMethods() {
        List<Method> methods = new ArrayList<>();
        for (Class<?> type = getClass(); type != null && type != ServiceEventHandler.class;
                type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                if (method.isAnnotationPresent(HandleService.class)
                        && method.getParameterTypes().length == 1
                        && ServiceEvent.class.isAssignableFrom(method.getParameterTypes()[0])) {
                    method.setAccessible(true);
                    methods.add(method);
                }
            }
        }
        return methods;
    }

    private static synchronized Handler getUiHandler() {
        if (uiHandler == null) {
            uiHandler = new Handler(Looper.getMainLooper());
        }
        return uiHandler;
    }
}
