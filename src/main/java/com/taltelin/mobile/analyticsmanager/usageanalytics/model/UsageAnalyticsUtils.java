package com.taltelin.mobile.analyticsmanager.usageanalytics.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class UsageAnalyticsUtils {

    /**
     * converts values to lowercase
     *
     * @param object
     * @return Object
     */
    public static Object convertToLowercase(Object object) {
        if (object != null) {
            if (object instanceof String) {
                object = lowerCaseString((String)object);
            } else if (object instanceof HashMap) {
                object = lowerCaseHashMap((HashMap) object);
            } else if (object instanceof ArrayList) {
                object = lowerCaseArrayList((ArrayList) object);
            } else if (object instanceof String[]) {
                object = lowerCaseStringArray((String[])object);
            }
        }
        return object;
    }

    /**
     * only lower case if string
     *
     * @param value
     * @return
     */
    private static String lowerCaseString(String value) {
        // Uses the default locale's lowercasing rules.
        return value.toLowerCase();
    }

    /**
     * converts all values in hashmap to lower case
     *
     * @param metadataMap
     * @return HashMap
     */
    private static HashMap<String, Object> lowerCaseHashMap(HashMap metadataMap) {
        // Iterates over a copy of the keys so putting into the map during the loop cannot break
        // iteration.
        Set<String> keys = new HashMap<>(metadataMap).keySet();
        for (String key : keys) {
            // These two keys keep their original case.
            if (key.equals("impression_id") || key.equals("monetization_payload")) {
                continue;
            }
            metadataMap.put(key, UsageAnalyticsUtils.convertToLowercase(metadataMap.get(key)));
        }
        return metadataMap;
    }

    /**
     * a private method to lowercase all values in
     * the array list
     *
     * @param metadataArrayList
     * @return ArrayList
     */
    private static ArrayList lowerCaseArrayList(ArrayList metadataArrayList) {
        for (int i = 0; i < metadataArrayList.size(); i++) {
            metadataArrayList.set(i, UsageAnalyticsUtils.convertToLowercase(metadataArrayList.get(i)));
        }
        return metadataArrayList;
    }

    /**
     * private method to lowercase all values in
     * the array
     *
     * @param metadataArray
     * @return
     */
    private static String[] lowerCaseStringArray(String[] metadataArray) {
        for (int j = 0; j < metadataArray.length; j++) {
            String entryValue = metadataArray[j];
            // Null entries are left as null.
            if (entryValue != null) {
                metadataArray[j] = metadataArray[j].toLowerCase();
            }
        }
        return metadataArray;
    }
}
