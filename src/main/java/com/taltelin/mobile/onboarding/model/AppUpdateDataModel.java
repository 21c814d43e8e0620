package com.taltelin.mobile.onboarding.model;

/**
 * The data model holding information for the app update Onboarding
 *
 */
public final class AppUpdateDataModel extends BaseOnboardingDataModel {

}
