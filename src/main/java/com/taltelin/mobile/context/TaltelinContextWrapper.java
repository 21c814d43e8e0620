package com.taltelin.mobile.context;

import android.content.Context;

/**
 * Delegates every call to the parent context, so a wrapper shares the parent's banner, version,
 * preferences and component manager. Subclasses override only what they need to change.
 */
public class TaltelinContextWrapper implements TaltelinContext {

    /** The parent context. */
    protected TaltelinContext mParentContext;

    /**
     * Constructor.
     * @param context  The parent context for this context.
     */
    public TaltelinContextWrapper(TaltelinContext context) {
        // A null parent is not rejected here, but every delegating method would then throw
        // NullPointerException.
        mParentContext = context;
    }

    @Override
    public TaltelinContext getParentContext() {
        return mParentContext;
    }

    @Override
    public Context getApplicationContext() {
        return mParentContext.getApplicationContext();
    }

    @Override
    public TaltelinBanner getBanner() {
        return getParentContext().getBanner();
    }

    @Override
    public TaltelinVersion getVersion() {
        return getParentContext().getVersion();
    }

    @Override
    public TaltelinPreferencesManager getPreferencesManager() {
        return getParentContext().getPreferencesManager();
    }

    @Override
    public TaltelinComponentManager getComponentManager() {
        return getParentContext().getComponentManager();
    }

    @Override
    public <T extends TaltelinComponent> T getComponent(Class<T> component) {
        // Goes through the parent's component manager, so this resolves the same instance as
        // getComponentManager().getComponent(component).
        return getParentContext().getComponentManager().getComponent(component);
    }

}
