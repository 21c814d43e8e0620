package com.taltelin.mobile.krogerpay;

/**
 * Wraps a value posted through LiveData so that it is handled once: {@link #get()} gives the
 * value the first time and null afterwards, so a re-delivered event (after a configuration
 * change or for a second observer) does not navigate or show a message twice.
 *
 * @param <T> the type of the wrapped value
 */
public class Event<T> {

    private final T content;

    private boolean hasBeenHandled = false;

    public Event(T content) {
        this.content = content;
    }

    /**
     * Returns the value and marks it handled, or null when it was handled already.
     */
    public T get() {
        if (hasBeenHandled) {
            return null;
        }
        hasBeenHandled = true;
        return content;
    }

    /**
     * Returns the value whether or not it has been handled.
     */
    public T peek() {
        return content;
    }

    /**
     * True once {@link #get()} has handed the value out.
     */
    public boolean hasBeenHandled() {
        return hasBeenHandled;
    }
}
