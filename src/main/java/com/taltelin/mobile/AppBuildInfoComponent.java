package com.taltelin.mobile;

import com.taltelin.mobile.context.TaltelinComponent;
import com.taltelin.mobile.core.application.BuildInfoComponent;

import java.util.List;

import javax.inject.Inject;

/**
 * Build information about the app.
 */
public class AppBuildInfoComponent implements BuildInfoComponent {
    /**
     * This no-argument constructor is what lets the generated factory create instances.
     */
    @Inject
    public AppBuildInfoComponent() { }

    /**
     * Version values are hard-coded and must be kept in step with the app's build configuration by
     * hand.
     */
    @Override
    public int getVersionCode() {
        return 142;
    }

    @Override
    public String getVersionName() {
        return "17.6";
    }

    @Override
    public String getVersion() {
        return "Version 17.6";
    }

    @Override
    public boolean isDebug() {
        return false;
    }

    /**
     * Returns null, not an empty list, to mean no dependencies.
     */
    @Override
    public List<? extends Class<? extends TaltelinComponent>> getComponentDependencies() {
        return null;
    }
}
