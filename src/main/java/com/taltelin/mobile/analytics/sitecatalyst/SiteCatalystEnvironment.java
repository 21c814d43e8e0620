package com.taltelin.mobile.analytics.sitecatalyst;

import android.content.res.Resources;
import android.os.Environment;

import com.taltelin.mobile.util.app.ApplicationEnvironment;
import com.taltelin.mobile.util.app.GeneralUtil;
import com.taltelin.mobile.util.json.JsonHelper;

import java.io.File;
import java.io.InputStream;
import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;
import org.codehaus.jackson.type.TypeReference;

/**
 * This file contains logic for providing a relationship between
 * the current application environment (<code>ApplicationEnvironment</code>) and
 * SiteCatalyst environments ID's.
 *
 * NOTE: This class is Jackson JSON serializable for an easy way to load environment property
 * files from the application raw resources directory.
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class SiteCatalystEnvironment implements Serializable {
    private String name;
    private String bannerAppSuiteAccount;
    private String pharmacySuiteAccount;
    private String trackingServer;
    private String trackingServerSecure;

    /**
     * Holds the static singleton instance of this class.
     */
    private static SiteCatalystEnvironment currentSiteCatalystEnvironment = null;

    /**
     * Gets the environment object mapped to the current
     * application environment as defined in <code>ApplicationEnvironment</code>.
     *
     * @return the current SiteCatalyst environment object.
     *         NOTE: <code>null</code> will be returned if no match
     *         is found.
     */
    static public SiteCatalystEnvironment getCurrentSiteCatalystEnvironment() {
        if (currentSiteCatalystEnvironment == null) {
            ApplicationEnvironment appEnvironment;

            // Get the current application environment.
            appEnvironment = ApplicationEnvironment.getCurrentApplicationEnvironment();

            // Attempt to get the list of SiteCatalyst environments.
            List<SiteCatalystEnvironment> siteCatalystEnvs =
                    SiteCatalystEnvironment.buildEnvironmentList();

            String nameOfCurrentEnv = appEnvironment.getName();
            currentSiteCatalystEnvironment = null;
            for (SiteCatalystEnvironment env : siteCatalystEnvs) {
                if (env.getName().equals(nameOfCurrentEnv)) {
                    currentSiteCatalystEnvironment = env;
                    break;
                }
            }
        }
        return currentSiteCatalystEnvironment;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @return the bannerAppSuiteAccount
     */
    public String getBannerAppSuiteAccount() {
        return bannerAppSuiteAccount;
    }

    /**
     * @return the pharmacySuiteAccount
     */
    public String getPharmacySuiteAccount() {
        return pharmacySuiteAccount;
    }

    /**
     * Build out the list of possible environments from the JSON resource
     * file in 'res/raw/sitecatalyst.json'.
     *
     * @return <code>null</code> if the resource file could not be found. Otherwise, the list.
     */
    private static List<SiteCatalystEnvironment> buildEnvironmentList() {
        List<SiteCatalystEnvironment> list = null;
        try {
            String filename = "res/raw/sitecatalyst.json";
            InputStream fis =
                new SiteCatalystEnvironment()
                    .getClass()
                    .getClassLoader()
                    .getResourceAsStream(filename);
            TypeReference<List<SiteCatalystEnvironment>> t =
                    new TypeReference<List<SiteCatalystEnvironment>>() {
                    };

            list = JsonHelper.parse(fis, t);
        }
        catch (Resources.NotFoundException ex) {
        }
        return list;
    }

    /**
     * Search the file system for the data directory created by the Analytics
     * component in order to obtain the tracking server IP. If no IP file can be found, the
     * string value from the sitecatalyst.json file for the appropriate environment is returned.
     *
     * @return the tracking server IP address to use for SiteCatalyst
     */
    public String getAnalyticsIp() {
        if (!ApplicationEnvironment.getCurrentApplicationEnvironment().isProduction()
                && GeneralUtil.canReadFromExternalStorage()) {
            File filesDirectory = Environment.getExternalStorageDirectory();
            File path = new File(filesDirectory, "/Android/data/digitalcoupons/analytics/ip/");
            String[] files = path.list();

            if (files != null && files.length > 0) {
                // Return the first file from the list of files and change all underscores
                // back to colons
                return files[0].replace('_', ':');
            }

        }

        // If no IP file was found return the JSON value for the appropriate environment
        return ApplicationEnvironment.getCurrentApplicationEnvironment().isProduction() ? trackingServerSecure : trackingServer;
    }
}
