package com.elvetro.sdk.config;

/**
 * The server environment and its API endpoints.
 */
public enum CSEnvironment {
    /**
     * The production environment.
     */
    PRODUCTION("https://api.platform.example/plt",
        "https://api.dashboard.example/api/dashboard");

    /**
     * Endpoints are base URLs without a trailing slash.
     */
    public final String platformApiEndpoint;
    public final String dashboardApiEndpoint;

    CSEnvironment(final String platformApiEndpoint,
                  final String dashboardApiEndpoint) {
        this.platformApiEndpoint = platformApiEndpoint;
        this.dashboardApiEndpoint = dashboardApiEndpoint;
    }
}
