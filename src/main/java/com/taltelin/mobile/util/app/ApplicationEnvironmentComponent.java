package com.taltelin.mobile.util.app;

import androidx.annotation.NonNull;

import com.taltelin.mobile.FeatureSetComponent;
import com.taltelin.mobile.context.TaltelinComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.core.application.ApplicationComponent;
import com.taltelin.mobile.mobileserviceselector.client.dto.Environment;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * The application component that gives the environment the app talks to: the one the
 * {@link FeatureSetComponent} has selected (read anew on each call).
 */
public class ApplicationEnvironmentComponent implements ApplicationComponent,
        ApplicationEnvironment {

    /**
     * The option holding the prefix of the QR code redirect URLs.
     */
    private static final String OPTION_QR_CODE_REDIRECT_URL_PREFIX = "qrCodeRedirectUrlPrefix";

    /**
     * The component loaded by the app, for the static access of older code.
     */
    private static volatile ApplicationEnvironmentComponent loadedComponent;

    private FeatureSetComponent featureSetComponent;

    /**
     * For the component manager, which sets the feature set component in {@link #onCreate}.
     */
    public ApplicationEnvironmentComponent() {
    }

    @Inject
    public ApplicationEnvironmentComponent(FeatureSetComponent featureSetComponent) {
        this.featureSetComponent = featureSetComponent;
    }

    static ApplicationEnvironment getLoadedEnvironment() {
        return loadedComponent;
    }

    @Override
    public List<? extends Class<? extends TaltelinComponent>> getComponentDependencies() {
        return Collections.singletonList(FeatureSetComponent.class);
    }

    @Override
    public void onCreate(@NonNull TaltelinContext context) {
        featureSetComponent = context.getComponent(FeatureSetComponent.class);
        loadedComponent = this;
    }

    @Override
    public void onLoad(@NonNull TaltelinContext context) {
        // nothing to load
    }

    /**
     * @return the environment in use
     */
    public ApplicationEnvironment getCurrentApplicationEnvironment() {
        return this;
    }

    private Environment environment() {
        return featureSetComponent.getSelectedEnvironment();
    }

    @Override
    public String getName() {
        return environment().getName();
    }

    @Override
    public String getProtocol() {
        return environment().getProtocol();
    }

    @Override
    public String getWebServiceHost() {
        return environment().getWebServiceHost();
    }

    @Override
    public int getPort() {
        return environment().getPort();
    }

    @Override
    public boolean isProduction() {
        return environment().isProduction();
    }

    @Override
    public String getOption(String key) {
        return environment().getOption(key);
    }

    @Override
    public String getQrCodeRedirectUrlPrefix() {
        return getOption(OPTION_QR_CODE_REDIRECT_URL_PREFIX);
    }
}
