package com.taltelin.mobile.analytics.events.pharmacy;

/**
 * No constants yet; the class exists only as a holder.
 */
public final class PharmacyAnalyticsFeatureNames {

}
