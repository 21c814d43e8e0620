package com.taltelin.mobile.onboarding.model;

/**
 * The data model holding information for the push notifications Onboarding
 *
 */
public class PushNotificationsOnboardingDataModel extends BaseOnboardingDataModel {
}
