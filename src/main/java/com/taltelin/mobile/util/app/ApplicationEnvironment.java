package com.taltelin.mobile.util.app;

/**
 * The environment (set of services) the app talks to: its name, where its web services are, and
 * its options (e.g. application authorization tokens and account ids of outside services).
 *
 * The environment in use is the {@link ApplicationEnvironmentComponent}'s.
 */
public interface ApplicationEnvironment {

    /**
     * @return the environment's name, e.g. "Production"
     */
    String getName();

    /**
     * @return the web services' protocol, "https" or "http"
     */
    String getProtocol();

    /**
     * @return the web services' host
     */
    String getWebServiceHost();

    /**
     * @return the web services' port
     */
    int getPort();

    /**
     * @return true for the production environment
     */
    boolean isProduction();

    /**
     * @return the environment's option with the key, null when it has none
     */
    String getOption(String key);

    /**
     * @return the prefix of the URLs that the app's QR codes redirect through, null when the
     * environment has none
     */
    String getQrCodeRedirectUrlPrefix();

    /**
     * @return the environment in use, null before the app has loaded its components
     */
    static ApplicationEnvironment getCurrentApplicationEnvironment() {
        return ApplicationEnvironmentComponent.getLoadedEnvironment();
    }

    /**
     * @param tokenKey the key of an application authorization token
     * @return the environment in use's token for the key, null when it has none
     */
    static String getAppAuthToken(String tokenKey) {
        ApplicationEnvironment environment = getCurrentApplicationEnvironment();
        return environment == null ? null : environment.getOption(tokenKey);
    }
}
