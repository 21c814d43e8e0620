package com.taltelin.mobile.service;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method of a {@link ServiceEventHandler} that receives {@link ServiceEvent}s. The method
 * takes one parameter, the event type it handles (a subclass of ServiceEvent).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface HandleService {

    /**
     * When true, an event of this type posted while no handler received it is kept, and handed to
     * this method when its handler registers.
     */
    boolean PersistEvent() default false;

    /**
     * When true, the method is called on the UI thread; otherwise on the thread that posted the
     * event.
     */
    boolean RunOnUiThread() default false;
}
