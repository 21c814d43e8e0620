package com.taltelin.mobile.weeklyads.repository;

import android.os.AsyncTask;

import com.taltelin.mobile.util.log.Log;
import com.taltelin.mobile.weeklyads.interactor.WeeklyAdFlyerFetcher;

import org.json.JSONArray;

/**
 * Fetches flyer items on a background thread and hands the result to the callback.
 * Expects the flyer id and the access token as its two parameters.
 */

public class FlyerFetcherAsyncTask extends AsyncTask<String,Object,JSONArray> {


    public interface Callback{
        void updateState(JSONArray items);
    }

    private WeeklyAdFlyerFetcher fetcher;

    private Callback callback;
    public FlyerFetcherAsyncTask(WeeklyAdFlyerFetcher fetcher, Callback callback){
        this.fetcher = fetcher;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(JSONArray jsonArray) {
        if(callback != null){
            callback.updateState(jsonArray);
        }
        // Cleared after the first delivery so the callback is invoked at most once and no longer
        // referenced once the task ends.
        callback = null;
    }

    @Override
    protected void onCancelled(JSONArray jsonArray) {
        // A cancelled task still reports its result, which may be null, so the caller can leave
        // its waiting state.
        super.onCancelled(jsonArray);
        if(callback != null){
            callback.updateState(jsonArray);
        }
        callback = null;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        callback = null;
    }

    @Override
    protected JSONArray doInBackground(String... s) {
        int id;
        try{
            // s[0] must be the numeric flyer id; a non-numeric value yields null instead of an
            // exception.
            id = Integer.parseInt(s[0]);
        }catch(NumberFormatException e){
            Log.e(FlyerFetcherAsyncTask.class.getSimpleName(),"FlyerId Number Format Exception.");
            return null;
        }
        // s[1] is passed through as the access token; calling with fewer than two parameters
        // throws ArrayIndexOutOfBoundsException.
        return fetcher.fetchFlyerItems(id,s[1]);
    }

}
