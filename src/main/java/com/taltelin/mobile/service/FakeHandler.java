package com.taltelin.mobile.service;

import android.os.Bundle;

import com.taltelin.mobile.context.TaltelinComponent;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * A handler for service calls whose replies nobody waits for: the callers learn the outcome from
 * the {@link ServiceEvent}s the services post. The replies are dropped.
 */
public class FakeHandler extends ServiceHandler implements TaltelinComponent {

    private static FakeHandler instance;

    @Inject
    public FakeHandler() {
        super();
    }

    /**
     * @return the shared instance
     */
    public static synchronized FakeHandler getInstance() {
        if (instance == null) {
            instance = new FakeHandler();
        }
        return instance;
    }

    @Override
    public void onSuccess(Bundle data) {
        // The reply is not needed.
    }

    @Override
    public List<? extends Class<? extends TaltelinComponent>> getComponentDependencies() {
        return Collections.emptyList();
    }
}
