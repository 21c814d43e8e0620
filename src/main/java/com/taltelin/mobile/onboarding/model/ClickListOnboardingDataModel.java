package com.taltelin.mobile.onboarding.model;

/**
 * The data model holding information for the ClickList Onboarding
 *
 */
public class ClickListOnboardingDataModel extends BaseOnboardingDataModel {
}
