package com.taltelin.mobile.onboarding.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The data of one Onboarding button: its text, the action it stands for (the tag the dialogs
 * compare when it is clicked) and its content description.
 */
public class OnboardingButtonData {

    /**
     * The constant delivering the serialized name for the text.
     */
    public static final String TEXT_ID = "text";

    /**
     * The constant delivering the serialized name for the action.
     */
    public static final String ACTION_ID = "action";

    /**
     * The constant delivering the serialized name for the content description.
     */
    public static final String CONTENT_DESCRIPTION_ID = "contentDescription";

    /**
     * The constant delivering the serialized name for the clickable text.
     */
    public static final String CLICKABLE_TEXT_ID = "clickableText";

    @Expose
    @SerializedName(TEXT_ID)
    private String text;

    @Expose
    @SerializedName(ACTION_ID)
    private String action;

    @Expose
    @SerializedName(CONTENT_DESCRIPTION_ID)
    private String contentDescription;

    /**
     * The clickable part of a button shown as plain text followed by a link, or null.
     */
    @Expose
    @SerializedName(CLICKABLE_TEXT_ID)
    private String clickableText;

    public OnboardingButtonData(String text, String action, String contentDescription) {
        this.text = text;
        this.action = action;
        this.contentDescription = contentDescription;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getContentDescription() {
        return contentDescription;
    }

    public void setContentDescription(String contentDescription) {
        this.contentDescription = contentDescription;
    }

    public String getClickableText() {
        return clickableText;
    }

    public void setClickableText(String clickableText) {
        this.clickableText = clickableText;
    }
}
