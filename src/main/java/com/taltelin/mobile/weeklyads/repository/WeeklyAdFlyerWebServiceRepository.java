package com.taltelin.mobile.weeklyads.repository;

import android.net.Uri;

import com.dynatrace.android.callback.Callback;
import com.taltelin.mobile.mobileserviceselector.client.EnvironmentResolver;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONArray;

public class WeeklyAdFlyerWebServiceRepository implements WeeklyAdFlyerRepository {

    public static final String FLIPP_API_HOST = "https://api.flipp.com/";
    public static final String FLIPP_API_VERSION = "v3.0";
    // Host, API version and flyer id are filled in with String.format
    private static final String FLYER_TOWN_URL = "%s/flyerkit/%s/publication/%d/products";




    public WeeklyAdFlyerWebServiceRepository(){

    }

    @Override
    public JSONArray findItemsByFlyerIdAndAccessToken(int flyerId, String flyerAccessToken) {
        // The host is the environment's base URL when one is set, else FLIPP_API_HOST (which ends
        // in a slash, and the template adds another, so the path then holds a double slash).
        Uri.Builder builder = Uri.parse(String.format(FLYER_TOWN_URL,System.getProperty(EnvironmentResolver.PROPERTY_BASE_URL,FLIPP_API_HOST),FLIPP_API_VERSION,flyerId)).buildUpon();
        builder.appendQueryParameter("access_token",flyerAccessToken);
        String DISPLAY_TYPE_QUERY_PARAM = "display_type";
        // Display types are sent as one comma-separated value, not repeated parameters.
        builder.appendQueryParameter(DISPLAY_TYPE_QUERY_PARAM,"1,3,5,15");
        Uri uri = builder.build();
        if(uri == null)
            return null;
        try{
            URL url = new URL(uri.toString());
            URLConnection urlConnection = url.openConnection();
            Callback.openConnection(urlConnection);
            HttpURLConnection connection = (HttpURLConnection) urlConnection;
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.setRequestProperty("Accept","application/json");
            // Any status other than 200 yields null rather than an error.
            if(Callback.getResponseCode(connection) != HttpURLConnection.HTTP_OK){
                return null;
            }
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(Callback.getInputStream(connection)));
            StringBuilder jsonText = new StringBuilder();
            // Reads in 4096-char chunks; only the amountRead chars of each chunk are appended.
            char[] buff = new char[1024 * 4];
            int amountRead;
            while((amountRead = bufferedReader.read(buff)) != -1){
                jsonText.append(new String(buff,0,amountRead));
            }
            // The body must be a top-level JSON array.
            return new JSONArray(jsonText.toString());
        }catch (Exception e){
            return null;
        }
    }
}
