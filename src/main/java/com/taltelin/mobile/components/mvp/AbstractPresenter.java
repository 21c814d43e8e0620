package com.taltelin.mobile.components.mvp;

/**
 * Base presenter of the MVP screens: holds the attached view between {@link #attachView} and
 * {@link #detachView} and tells subclasses through {@link #onViewAttached()} and
 * {@link #onViewDetached()}.
 *
 * @param <V> the view contract the presenter drives
 */
public abstract class AbstractPresenter<V> {

    /**
     * The attached view, null while none is attached.
     */
    private V view;

    /**
     * Attaches the view, then calls {@link #onViewAttached()}.
     */
    public void attachView(V view) {
        this.view = view;
        onViewAttached();
    }

    /**
     * Calls {@link #onViewDetached()} while the view is still reachable, then drops it.
     */
    public void detachView() {
        onViewDetached();
        this.view = null;
    }

    /**
     * @return the attached view, or null when none is attached
     */
    public V getView() {
        return view;
    }

    /**
     * @return the attached view
     * @throws IllegalStateException when no view is attached
     */
    public V getViewOrThrow() {
        if (view == null) {
            throw new IllegalStateException(getClass().getSimpleName() + " has no attached view");
        }
        return view;
    }

    /**
     * Same as {@link #getViewOrThrow()}.
     */
    public V requireView() {
        return getViewOrThrow();
    }

    /**
     * Called after a view is attached; empty by default.
     */
    protected void onViewAttached() {
    }

    /**
     * Called before the view is detached; empty by default.
     */
    protected void onViewDetached() {
    }
}
