package com.taltelin.mobile.onboarding.model;

/**
 * The data model holding information for the new user Onboarding
 *
 */
public class NewUserOnboardingDataModel extends BaseOnboardingDataModel {
}
