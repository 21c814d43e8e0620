package com.taltelin.mobile.moreinfo.domain;

import com.taltelin.fragments.common.menu.MenuItemVisibilityPolicy;

/**
 * One FAQ row: a title string resource, a left icon drawable resource, and an optional visibility
 * policy.
 */
public class FaqListTopic {
	private int title;
	private int leftDrawable;
	private MenuItemVisibilityPolicy visibilityPolicy;

	/**
	 * No policy is given here, so getVisibilityPolicy returns null for this topic.
	 */
	public FaqListTopic(int title, int leftDrawable) {
		this(title, leftDrawable, null);
	}

	public FaqListTopic(int title, int leftDrawable, MenuItemVisibilityPolicy visibilityPolicy) {
		this.title = title;
		this.leftDrawable = leftDrawable;
		this.visibilityPolicy = visibilityPolicy;
	}

	public int getTitle() {
		return title;
	}

	public int getLeftDrawable() {
		return leftDrawable;
	}

	public MenuItemVisibilityPolicy getVisibilityPolicy() {
		return visibilityPolicy;
	}

}
