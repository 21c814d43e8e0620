package com.taltelin.mobile.weeklyads.interactor;

import com.taltelin.mobile.util.time.DateTimeUtil;
import com.taltelin.mobile.weeklyads.repository.MutableWeeklyAdFlyerRepository;
import com.taltelin.mobile.weeklyads.repository.WeeklyAdFlyerRepository;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

/**
 * Keeps a per-instance in-memory cache on top of a local store, which in turn is refreshed from a
 * remote store.
 */
public class DefaultWeeklyAdFlyerFetcher implements WeeklyAdFlyerFetcher {

    private MutableWeeklyAdFlyerRepository localRepository;

    private WeeklyAdFlyerRepository remoteRepository;

    /**
     * This map is never cleared or expired, so an entry stays for the fetcher's lifetime whatever
     * its age.
     */
    private Map<Integer, JSONArray> cache;

    /**
     * The access token each cached entry was fetched with, by flyer id.
     */
    private Map<Integer, String> cacheTokens;

    /**
     * Constructor injected with a local and remote persistence layer
     * 
     * @param localRepository
     *            - the local persistence layer (i.e. sql lite database)
     * @param remoteRepository
     *            - the remote persistence layer (i.e. web service call)
     */
    public DefaultWeeklyAdFlyerFetcher(MutableWeeklyAdFlyerRepository localRepository,
            WeeklyAdFlyerRepository remoteRepository) {
        cache = new HashMap<>();
        cacheTokens = new HashMap<>();
        this.localRepository = localRepository;
        this.remoteRepository = remoteRepository;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JSONArray fetchFlyerItems(int flyerId, String accessToken) {

        JSONArray result = cache.get(flyerId);
        String cachedToken = cacheTokens.get(flyerId);
        if (cachedToken == null ? accessToken != null : !cachedToken.equals(accessToken)) {
            result = null;
        }

        // A null result is cached as null, so the next call fetches again.
        if (result == null) {
            result = doFetch(flyerId, accessToken);
            // The cache key is the flyer id only, so the token is kept beside it and a later call
            // with a different access token fetches again.
            cache.put(flyerId, result);
            cacheTokens.put(flyerId, accessToken);
        }

        return result;
    }

    /**
     * Loads the flyer items from the local repository, refreshing them from the remote one when missing or stale.
     */
    private JSONArray doFetch(int flyerId, String accessToken) {

        if (localRepository.findItemsByFlyerIdAndAccessToken(flyerId, accessToken) == null) {

            JSONArray jsonArray = remoteRepository.findItemsByFlyerIdAndAccessToken(flyerId, accessToken);
            // Whatever the remote returns, including null, is saved before the local copy is read
            // back.
            localRepository.save(flyerId, accessToken, jsonArray);

        }
        else {

            if (needToUpdateCache(flyerId, accessToken)) {

                JSONArray jsonArray = remoteRepository.findItemsByFlyerIdAndAccessToken(flyerId, accessToken);
                localRepository.save(flyerId, accessToken, jsonArray);

            }

        }

        // Always answers from the local repository, so the caller gets what was saved, not the raw
        // remote array.
        return localRepository.findItemsByFlyerIdAndAccessToken(flyerId, accessToken);

    }

    /**
     * Checks whether or not it is necessary to refresh the entire flyer information.
     * 
     * @param flyerId
     *            - the id of the flyer
     * @param accessToken
     *            - the access token
     * @return true, if the local repository needs to be refreshed.
     */
    private boolean needToUpdateCache(int flyerId, String accessToken) {
        long lastUpdate = localRepository.getLastUpdateTime(flyerId, accessToken);
        long currentTime = DateTimeUtil.getCurrentTimeInMillis();
        // Refresh once the cache is older than an hour
        return ((currentTime - lastUpdate) > 1000 * 60 * 60) ? true : false;
    }
}
