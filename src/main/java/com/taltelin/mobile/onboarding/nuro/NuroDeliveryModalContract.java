package com.taltelin.mobile.onboarding.nuro;

import com.taltelin.mobile.components.mvp.AbstractPresenter;

/**
 * Contract for the associated view and prestenter.
 */
public interface NuroDeliveryModalContract {
	/**
	 * The presenter is bound to the View through attachView.
	 */
	abstract class Presenter extends AbstractPresenter<View> {
		/**
		 * Handler for when the view indicates that the dismiss action was clicked.
		 */
		public abstract void dismissClicked();
	}

	/**
	 * The view side owns the actual dismissal and its persistence.
	 */
	interface View {
		/**
		 * Dismisses this view.
		 */
		void dismissDialog();
	}
}
