package com.taltelin.mobile.analyticsmanager.HttpErrorEvent;

import androidx.annotation.NonNull;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.util.StringUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import okhttp3.HttpUrl;

import org.apache.commons.lang3.StringUtils;

public class ErrorEventUtils {

    private static final String GUID_PATTERN = "^[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12}$";
    private static final String PARAM = "param";
    private static final String V1_PATH = "v1";

    /**
     * Determines service area from a url.
     * Returns service area as {@link ErrorEventConstants}
     */
    @NonNull
    public static ErrorEventConstants getServiceArea(@NonNull String url) {
        // Splitting "/a/b" gives ["", "a", "b"], so index 1 is the first real segment and a length
        // of at least 2 means one segment exists.
        try {
            URL u = new URL(StringUtil.neverNull(url));
            if (!u.getPath().isEmpty() && u.getPath().split("/").length >= 2) {
                String path = u.getPath().split("/")[1];
                // Versioned URLs such as "/v1/cart/items" carry the service after "v1", so index 2
                // is looked up; a bare "/v1" falls back to ERROR_DEFAULT.
                if (path.equalsIgnoreCase(V1_PATH)) {
                    if (u.getPath().split("/").length < 3) {
                        return ErrorEventConstants.ERROR_DEFAULT;
                    }
                    return ErrorEventConstants.byPath(u.getPath().split("/")[2]);
                } else {
                    return ErrorEventConstants.byPath(path);
                }
            } else {
                return ErrorEventConstants.ERROR_DEFAULT;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return ErrorEventConstants.ERROR_DEFAULT;
        }
    }

    /**
     * Determines service name from a url.
     * Returns service area as a string.
     */
    @NonNull
    public static String getServiceName(@NonNull String url) {
        try {
            URL u = new URL(StringUtil.neverNull(url));
            if (!u.getPath().isEmpty() && u.getPath().split("/").length >= 2) {
                return getServiceArea(url).toString();
            } else {
                return ErrorEventConstants.ERROR_DEFAULT.toString();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return ErrorEventConstants.ERROR_DEFAULT.toString();
        }
    }

    /**
     * Joins the given parts with pipes, in parameter order.
     *
     * @param serviceArea = {@link ErrorEventConstants}.errorArea.toString()
     * @param serviceType the type of the error
     * @param filePart    the part naming the failing call (ex. TaltelinApiV1StoreOrdersApi.getStores
     * @param errorCode   the error code
     */
    @NonNull
    public static String buildL1Value(String serviceArea, String serviceType, String filePart, int errorCode) {
        // Example: ("cart", "http", "CartApi.get", 500) gives "cart|http|CartApi.get|500".
        return serviceArea + "|" + serviceType + "|" + filePart + "|" + errorCode;
    }

    /**
     * Masks the segments of a url's path that hold variable values.
     * <p>
     * Segments equal to the banner key, numeric segments, GUIDs and, for the store locator,
     * comma-separated segments are replaced with "param". Returns the path without its leading slash.
     */
    public static String stripUrl(TaltelinContext kontext, HttpUrl url) {
        ErrorEventConstants serviceArea = ErrorEventUtils.getServiceArea(url.toString());
        List<String> pathSegments = url.pathSegments();

        HttpUrl.Builder treatedUrl = url.newBuilder();
        for (int x = 0; x < pathSegments.size(); x++) {
            String currentSegment = pathSegments.get(x);
            // Without parentheses, && binds tighter than ||, so the comma rule applies only to the
            // store locator while the other three rules apply to every service.
            if (currentSegment.equalsIgnoreCase(kontext.getBanner().getBannerKey())
                    || StringUtils.isNumeric(currentSegment)
                    || currentSegment.matches(GUID_PATTERN)
                    || serviceArea.equals(ErrorEventConstants.STORE_LOCATOR)
                    && currentSegment.contains(",")) {
                // Replacing by index keeps the builder's segment positions aligned with
                // pathSegments, since the segment count never changes.
                treatedUrl.setPathSegment(x, PARAM);
            }
        }
        // Example: "/cart/123/items" becomes "cart/param/items".
        return treatedUrl.build().encodedPath().replaceFirst("/","");
    }
}
