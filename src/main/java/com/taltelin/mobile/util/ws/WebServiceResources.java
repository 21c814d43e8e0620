package com.taltelin.mobile.util.ws;

import android.content.res.Resources;

import com.taltelin.mobile.util.json.JsonHelper;

import java.io.InputStream;
import java.util.Iterator;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;

/**
 * Class WebServiceResources Keeps track of the configuration information of the web services, loaded from one
 * json file.
 * 
 */
public class WebServiceResources {

    /**
     * web service definitions in a list.
     */
    private static List<WebServiceConfig> webServiceConfigs = null;

    /**
     * Returns a web service config
     * 
     * @param webServiceName
     *            the name of the web service in the json file.
     * @return thw web service configuration
     */
    public static WebServiceConfig getWebServiceConfig(final String webServiceName) {
        WebServiceConfig config = null;

        // The configs are loaded on first use and then kept for the life of the process. The check
        // is not synchronized, so two threads could both load them.
        if (webServiceConfigs == null) {
            try {
                String interestedPackage = "res/raw/web_resources.json";
                WebServiceConfig objToGetClassLoader = new WebServiceConfig();
                
                // The file is read through the class loader as a packaged resource, not through
                // Android Resources, so the NotFoundException catch may never be reached.
                InputStream inputStream = objToGetClassLoader.getClass()
                        .getClassLoader().getResourceAsStream(interestedPackage);
                webServiceConfigs = JsonHelper.parse(inputStream,
                        new TypeReference<List<WebServiceConfig>>() {
                        });
                // If parsing returns null, findWebServiceConfigByName throws a
                // NullPointerException, and the next call tries to load again.
                config = findWebServiceConfigByName(webServiceName);
            } catch (Resources.NotFoundException e) {
                // no config is returned when the resource cannot be found
            }
        } else {
            config = findWebServiceConfigByName(webServiceName);
        }

        return config;
    }

    /**
     * Returns the web service config object representing the entry in the listing
     * 
     * @param webServiceName
     *            the web service name
     * @return the web service config or null if not found
     */
    private static WebServiceConfig findWebServiceConfigByName(final String webServiceName) {
        // The search is linear and returns the first config whose name matches. A config with a
        // null name throws here.
        Iterator<WebServiceConfig> webserviceConfigs = webServiceConfigs.iterator();
        while (webserviceConfigs.hasNext()) {
            WebServiceConfig config = webserviceConfigs.next();
            if (config.getName().equals(webServiceName)) {
                return config;
            }
        }

        // An unknown name returns null, so callers must check for it before building an invoker.
        return null;
    }

}
