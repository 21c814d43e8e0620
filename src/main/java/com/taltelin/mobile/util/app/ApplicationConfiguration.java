package com.taltelin.mobile.util.app;

import com.taltelin.mobile.usage.UsageConfiguration;

/**
 * This enum represents the configuration information swapped for different
 * environments.
 * 
 */
public enum ApplicationConfiguration {

    /**
     * the local debug mode
     */
    LOCAL {

        // Each constant overrides every abstract method, so adding a method to the enum means
        // adding it to all four constants.
        @Override
        public boolean isProduction() {
            return false;
        }

        @Override
        public String getEnvironmentDescription() {
            return ENVIRONMENT_DESCRIPTION_LOCAL;
        }

        @Override
        public String getPathToModeLocation() {
            return createModeLocation("modelocal");
        }

        @Override
        public String getWebServiceUrl() {
            return "http://10.0.2.2:8080/ConsumerMobileMockServices";
        }

        @Override
        public UsageConfiguration getUsageConfiguration() {
            return DEVELOPMENT_USAGE_CONFIGURATION;
        }

        @Override
        public String getAppAuthorizationToken() {
            return CLIENT_AUTH_TOKEN;
        }

        @Override
        public <R> R visit(ApplicationConfigurationVisitor<R> visitor) {
            return visitor.visitLocal();
        }

        @Override
        public boolean shouldLog() {
            return true;
        }
    },

    /**
     * the development mode, pointing to the development server
     */
    DEV {

        @Override
        public boolean isProduction() {
            return false;
        }

        @Override
        public String getEnvironmentDescription() {
            return ENVIRONMENT_DESCRIPTION_DEV;
        }

        @Override
        public String getPathToModeLocation() {
            return createModeLocation("modedev");
        }

        @Override
        public String getWebServiceUrl() {
            return "https://api-sb.grocer.example";
        }

        @Override
        public UsageConfiguration getUsageConfiguration() {
            // LOCAL, DEV and STAGE share the development account, which has debug tracking on.
            return DEVELOPMENT_USAGE_CONFIGURATION;
        }

        @Override
        public String getAppAuthorizationToken() {
            return CLIENT_AUTH_TOKEN;
        }

        @Override
        public <R> R visit(ApplicationConfigurationVisitor<R> visitor) {
            return visitor.visitDev();
        }

        @Override
        public boolean shouldLog() {
            return true;
        }

    },

    /**
     * the staging mode, pointing to the staging server
     */
    STAGE {
        @Override
        public boolean isProduction() {
            return false;
        }

        @Override
        public String getEnvironmentDescription() {
            // A literal is returned here even though ENVIRONMENT_DESCRIPTION_STAGING holds the
            // same text.
            return "Staging";
        }

        @Override
        public String getPathToModeLocation() {
            return createModeLocation("modestaging");
        }

        @Override
        public String getWebServiceUrl() {
            return "https://api-ce.grocer.example";
        }

        @Override
        public UsageConfiguration getUsageConfiguration() {
            return DEVELOPMENT_USAGE_CONFIGURATION;
        }

        @Override
        public String getAppAuthorizationToken() {
            return CLIENT_AUTH_TOKEN;
        }

        @Override
        public <R> R visit(ApplicationConfigurationVisitor<R> visitor) {
            return visitor.visitStage();
        }

        @Override
        public boolean shouldLog() {
            return true;
        }

    },

    /**
     * the production mode, pointing to the production server
     */
    PROD {
        @Override
        public boolean isProduction() {
            return true;
        }

        @Override
        public String getEnvironmentDescription() {
            return ENVIRONMENT_DESCRIPTION_PROD;
        }

        @Override
        public String getPathToModeLocation() {
            // Production has no mode location; callers must check isProduction before calling
            // this.
            throw new UnsupportedOperationException();
        }

        @Override
        public String getWebServiceUrl() {
            return "https://api.grocer.example";
        }

        @Override
        public UsageConfiguration getUsageConfiguration() {
            return PRODUCTION_USAGE_CONFIGURATION;
        }

        @Override
        public String getAppAuthorizationToken() {
            return CLIENT_AUTH_TOKEN;
        }

        @Override
        public <R> R visit(ApplicationConfigurationVisitor<R> visitor) {
            return visitor.visitProd();
        }

        @Override
        public boolean shouldLog() {
            // Only PROD turns logging off.
            return false;
        }

    };

    /**
     * Constant for CLIENT_AUTH_TOKEN
     */
    private static final String CLIENT_AUTH_TOKEN =
            "YOUR_CLIENT_AUTH_TOKEN";

    /**
     * SITE_CATALYST_PRODUCTION_ACCOUNT Constant for the SiteCatalyst account
     */
    private static final String SITE_CATALYST_PRODUCTION_ACCOUNT = "YOUR_SITE_CATALYST_PROD_ACCOUNT";

    /**
     * SITE_CATALYST_DEVELOPMENT_ACCOUNT Constant for the SiteCatalyst account
     */
    private static final String SITE_CATALYST_DEVELOPMENT_ACCOUNT = "YOUR_SITE_CATALYST_DEV_ACCOUNT";

    /**
     * SITE_CATALYST_SECURE_SERVER Constant for the SiteCatalyst secure server
     */
    private static final String SITE_CATALYST_SECURE_SERVER = "sstats.grocer.example";

    /**
     * SITE_CATALYST_SERVER Constant for the SiteCatalyst server
     */
    private static final String SITE_CATALYST_SERVER = "stats.grocer.example";

    /**
     * DEVELOPMENT_USAGE_CONFIGURATION Constant of UsageConfiguration
     */
    private static final UsageConfiguration DEVELOPMENT_USAGE_CONFIGURATION =
            new UsageConfiguration(SITE_CATALYST_DEVELOPMENT_ACCOUNT,
                    SITE_CATALYST_SERVER,
                    SITE_CATALYST_SECURE_SERVER,
                    true);

    /**
     * PRODUCTION_USAGE_CONFIGURATION Constant of UsageConfiguration
     */
    private static final UsageConfiguration PRODUCTION_USAGE_CONFIGURATION =
            new UsageConfiguration(SITE_CATALYST_PRODUCTION_ACCOUNT,
                    SITE_CATALYST_SERVER,
                    SITE_CATALYST_SECURE_SERVER,
                    false);

    /**
     * Constant for ENVIRONMENT_DESCRIPTION_DEV
     */
    public static final String ENVIRONMENT_DESCRIPTION_DEV = "Development";

    /**
     * Constant for ENVIRONMENT_DESCRIPTION_PROD
     */
    public static final String ENVIRONMENT_DESCRIPTION_PROD = "Production";


    /**
     * Constant for ENVIRONMENT_DESCRIPTION_LOCAL
     */
    public static final String ENVIRONMENT_DESCRIPTION_LOCAL = "Local";

    /**
     * Constant for ENVIRONMENT_DESCRIPTION_STAGING
     */
    public static final String ENVIRONMENT_DESCRIPTION_STAGING =
            "Staging";


    public abstract boolean isProduction();

    public abstract String getEnvironmentDescription();

    public abstract String getPathToModeLocation();

    public abstract String getWebServiceUrl();

    public abstract UsageConfiguration getUsageConfiguration();

    public abstract String getAppAuthorizationToken();
    
    public abstract boolean shouldLog();

    /**
     * Dispatches to the visitor method matching this configuration
     * @param visitor
     * @return returns the result of the matching visitor method
     */
    public abstract <R> R visit(
            ApplicationConfigurationVisitor<R> visitor);

    /**
     * Create the mode location
     * @param dir
     * @return returns the mode location
     */
    private static String createModeLocation(String dir) {
        // Example: "modedev" gives "/Android/data/digitalcoupons/modedev/".
        return "/Android/data/digitalcoupons/" + dir + "/";
    }
}
