package com.taltelin.mobile.weeklyads.exception;

/**
 * Carries a string resource id for the user-facing message, apart from the technical cause.
 */
public class WeeklyAdItemsNotRefreshedException extends Exception {
	private int messageResId;

	/**
	 * Constructor
	 * 
	 * @param messageResId
	 *            - resource id of the message to show
	 */
	public WeeklyAdItemsNotRefreshedException(int messageResId, Throwable t) {
		super(t);
		this.messageResId = messageResId;
	}

	/**
	 * Get the message resource id
	 * 
	 * @return the message resource id
	 */
	public int getMessageResId() {
		return messageResId;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getMessage() {
		// Returns the cause's message, or null when there is no cause.
		return getCause() != null ? getCause().getMessage() : null;
	}
}
