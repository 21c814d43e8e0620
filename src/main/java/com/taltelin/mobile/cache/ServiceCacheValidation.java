package com.taltelin.mobile.cache;

/**
 * Tells whether cached service data has expired, from the time it was cached (milliseconds since
 * the epoch, 0 for never).
 */
public final class ServiceCacheValidation {

    private static final long MINUTE_MILLIS = 60L * 1000L;

    private static final long HOUR_MILLIS = 60L * MINUTE_MILLIS;

    private ServiceCacheValidation() {
    }

    /**
     * @return true when the data was never cached or is older than three minutes
     */
    public static boolean isThreeMinueCacheInvalid(long timestamp) {
        return isOlderThan(timestamp, 3L * MINUTE_MILLIS);
    }

    /**
     * @return true when the data was never cached or is older than four hours
     */
    public static boolean isFourHourCacheInvalid(long timestamp) {
        return isOlderThan(timestamp, 4L * HOUR_MILLIS);
    }

    /**
     * @return true when the data was never cached or is older than a day
     */
    public static boolean isOneDayCacheInvalid(long timestamp) {
        return isOlderThan(timestamp, 24L * HOUR_MILLIS);
    }

    /**
     * @param ttlSeconds how long the data stays valid, in seconds; 0 for no (unknown) time
     * @return true when the data was never cached, has no time to live or is older than it
     */
    public static boolean isTTLCacheInvalid(long timestamp, int ttlSeconds) {
        return ttlSeconds <= 0 || isOlderThan(timestamp, ttlSeconds * 1000L);
    }

    private static boolean isOlderThan(long timestamp, long maxAgeMillis) {
        if (timestamp <= 0L) {
            return true;
        }
        long age = System.currentTimeMillis() - timestamp;
        return age < 0L || age > maxAgeMillis;
    }
}
