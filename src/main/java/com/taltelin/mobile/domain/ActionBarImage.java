package com.taltelin.mobile.domain;

import com.taltelin.mobile.R;

/**
 * POJO object for defining characteristics of an image on the action bar.
 * 
 */
public class ActionBarImage {


	
	//Properties for the actual RId
	public static final int ACTION_BAR_BACKGROUND_ID =  R.id.action_bar;
	/**
	 * Layout ids for the parts of the action bar; actionBarImageId is expected to hold one of
	 * these.
	 */
	public static final int ACTION_BAR_LOGO_ID = R.id.action_bar_logo;
	public static final int ACTION_BAR_LOGO_TEXT_ID = R.id.action_bar_primary;
	public static final int ACTION_BAR_CLICKABLE_ID_IMAGE_1 = R.id.action_bar_image_1;
	public static final int ACTION_BAR_CLICKABLE_ID_IMAGE_2 = R.id.action_bar_image_2;
	public static final int ACTION_BAR_CLICKABLE_ID_IMAGE_3 = R.id.action_bar_image_3;
	public static final int ACTION_BAR_CLICKABLE_ID_IMAGE_4 = R.id.action_bar_image_4;
	public static final int ACTION_BAR_CLICKABLE_ID_IMAGE_5 = R.id.action_bar_image_5;
	public static final int ACTION_BAR_CLICKABLE_ID_IMAGE_6 = R.id.action_bar_image_6;
	

	/**
	 * Identifies which image in the action bar
	 */
	public int actionBarImageId;

	/**
	 * Image is identified by this drawable.
	 */
	public int actionBarImageDrawableId;

	
	/**
	 * Whether tapping this image should be handled; it is set only through the constructor or the
	 * setter.
	 */
	public boolean actionBarImageIsClickable;
	
	
	/**
	 * Holds plain values and checks none of them, so the caller must pass a valid view id and
	 * drawable id.
	 */
	public ActionBarImage (int theActionBarImageId, int theActionBarImageDrawableId, boolean theIsClickable) {
		actionBarImageId = theActionBarImageId;
		actionBarImageDrawableId = theActionBarImageDrawableId;
		actionBarImageIsClickable = theIsClickable;
	}
	
	public int getActionBarImageId() {
		return actionBarImageId;
	}

	public void setActionBarImageId(int actionBarImageId) {
		this.actionBarImageId = actionBarImageId;
	}

	public int getActionBarImageDrawableId() {
		return actionBarImageDrawableId;
	}

	public void setActionBarImageDrawableId(int actionBarImageDrawableId) {
		this.actionBarImageDrawableId = actionBarImageDrawableId;
	}


	public boolean isActionBarImageIsClickable() {
		return actionBarImageIsClickable;
	}

	public void setActionBarImageIsClickable(boolean actionBarImageIsClickable) {
		this.actionBarImageIsClickable = actionBarImageIsClickable;
	}

}
