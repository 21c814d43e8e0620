package com.taltelin.mobile.onboarding.model;

import com.google.gson.annotations.Expose;

/**
 * The "base-class" holding information for an Onboarding scenario
 * <p>
 * All data being maintained for the same style of Onboarding models in a generic manner
 *
 */
public class BaseOnboardingDataModel {
    // Onboarding model properties supported in the base

    @Expose protected OnboardingImageData backgroundImage;

    @Expose protected OnboardingImageData[] images;

    @Expose protected OnboardingButtonData[] primaryButtons;

    @Expose protected OnboardingButtonData[] secondaryButtons;

    @Expose protected String[] titles;

    @Expose protected String[] instructions;

    @Expose protected String[] contentDescriptions;

    /**
     * Unlike the array getters, this returns null when no background image was set.
     */
    public OnboardingImageData getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(OnboardingImageData backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    /**
     * Never returns null: a missing array is replaced by an empty one and stored, so later calls
     * return that same instance.
     */
    public OnboardingImageData[] getImages() {
        if (images == null) {
            images = new OnboardingImageData[0];
        }
        return images;
    }

    /**
     * Stores the array as given; passing null here makes the next getImages call return a fresh
     * empty array.
     */
    public void setImages(OnboardingImageData[] images) {
        this.images = images;
    }

    /**
     * Never returns null; an absent primaryButtons array becomes an empty array that is kept on
     * the model.
     */
    public OnboardingButtonData[] getPrimaryButtons() {
        if (primaryButtons == null) {
            primaryButtons = new OnboardingButtonData[0];
        }
        return primaryButtons;
    }

    public void setPrimaryButtons(OnboardingButtonData[] primaryButtons) {
        this.primaryButtons = primaryButtons;
    }

    /**
     * Reads secondaryButtons and, like the other array getters, substitutes and stores an empty
     * array when it is null.
     */
    public OnboardingButtonData[] getSecondaryButonsButtons() {
        if (secondaryButtons == null) {
            secondaryButtons = new OnboardingButtonData[0];
        }
        return secondaryButtons;
    }

    public void setSecondaryButtons(OnboardingButtonData[] secondaryButtons) {
        this.secondaryButtons = secondaryButtons;
    }

    public String[] getTitles() {
        if (titles == null) {
            titles = new String[0];
        }
        return titles;
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
    }

    public String[] getInstructions() {
        if (instructions == null) {
            instructions = new String[0];
        }
        return instructions;
    }

    public void setInstructions(String[] instructions) {
        this.instructions = instructions;
    }

    public String[] getContentDescriptions() {
        if (contentDescriptions == null) {
            contentDescriptions = new String[0];
        }
        return contentDescriptions;
    }

    public void setContentDescriptions(String[] contentDescriptions) {
        this.contentDescriptions = contentDescriptions;
    }
}
