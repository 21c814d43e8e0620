package com.taltelin.mobile.myaccount.sms_preferences;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.events.smsPreferences.SmsSetChannelEvent;
import com.taltelin.mobile.communications.domain.OptInRequest;
import com.taltelin.mobile.communications.domain.OptInStatusRequest;
import com.taltelin.mobile.communications.domain.OptInStatusResponse;
import com.taltelin.mobile.communications.domain.TriggerType;
import com.taltelin.mobile.communications.service.CommunicationsApi;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.customer.profile.model.CustomerProfile;
import com.taltelin.mobile.customer.profile.util.CustomerProfileUtil;
import com.taltelin.mobile.util.StringUtil;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Tracks each of the two opt-in channels twice: the server status, and any user choice made but
 * not yet sent. The null Boolean means "not set by user". Pending choices are sent to the server
 * on detachView.
 */
public class SmsPrefPresenter {
	private SmsPrefView view;
	private final TaltelinContext taltelinContext;
	private CommunicationsApi communicationsApi;
	private OptInStatusResponse promotionalResponse = null;
	private OptInStatusResponse transactionalResponse = null;
	private CustomerProfile customerProfile;
	private Boolean promotionalValueSetByUser = null;
	private Boolean transactionalValueSetByUser = null;

	@Inject
	public SmsPrefPresenter(
			TaltelinContext taltelinContext, 
			CommunicationsApi communicationsApi) {
		this.taltelinContext = taltelinContext;
		this.communicationsApi = communicationsApi;
		this.customerProfile = CustomerProfileUtil.getCustomerProfile(taltelinContext);
	}

	public void attachView(@NonNull SmsPrefView v) {
		attachView(v, null, null);
	}

	/**
	 * Passing in earlier responses and user choices keeps them across view recreation, so no new
	 * status calls are made.
	 */
	public void attachView(@NonNull SmsPrefView v, OptInStatusResponse transactionalResponse, OptInStatusResponse promotionalResponse) {
		attachView(v, transactionalResponse, promotionalResponse, null, null);
	}

	public void attachView(@NonNull SmsPrefView v, OptInStatusResponse transactionalResponse, OptInStatusResponse promotionalResponse, Boolean setTransactionalByUser, Boolean setPromotionalByUser) {
		view = v;
		this.transactionalResponse = transactionalResponse;
		this.promotionalResponse = promotionalResponse;
		this.transactionalValueSetByUser = setTransactionalByUser;
		this.promotionalValueSetByUser = setPromotionalByUser;
		view.updateTitle();
	}

	void checkIfPhoneNumberExists() {
		customerProfile = CustomerProfileUtil.getCustomerProfile(taltelinContext);

		if (customerProfile != null) {
			String phoneNumber = customerProfile.getMobilePhoneNumber();
			if (!StringUtil.isNullOrBlank(phoneNumber)) {
				view.showPhoneNumber(phoneNumber);

				// The server is called only when a response is missing; with both cached, they are
				// shown straight away.
				if (promotionalResponse != null && transactionalResponse != null) {
					showResponses();
				} else {
					getOptInStatus(phoneNumber);
				}

				return;
			}
		}

		// Reached when there is no profile or the number is blank.
		view.showAddPhoneNumberButton();
	}

	public void detachView() {
		if(customerProfile != null) {
			// The API is called with digits only, or "" when there is no number, which skips both
			// sends below.
			String phoneNumber = removeDashesFromPhoneNumber(
					customerProfile.getMobilePhoneNumber());

			if (!StringUtil.isNullOrBlank(phoneNumber) && hasPromotionalChanged()) {
				// Changes are sent only on detach, and only when the user's choice differs from
				// the server status.
				view.optInOut(TriggerType.PROMOTIONAL.getValue(), phoneNumber, promotionalValueSetByUser);
				new SmsSetChannelEvent(taltelinContext, promotionalValueSetByUser, "sms preferences_").post();
			}

			if (!StringUtil.isNullOrBlank(phoneNumber) && hasTransactionalChanged()) {
				view.optInOut(TriggerType.CLICKLIST.getValue(), phoneNumber, transactionalValueSetByUser);
				new SmsSetChannelEvent(taltelinContext, transactionalValueSetByUser, "order updates preference_").post();
			}
		}

		// Cleared last, because the sends above still call the view.
		view = null;
	}

	void onAddPhoneNumberClicked() {
		view.navigateToManagePhone(customerProfile);
	}

	void onEditPhoneNumberClicked() {
		view.navigateToManagePhone(customerProfile);
	}

	void userTappedToOptOutOfPromotionals() {
		view.askToConfirmOptOutOfPromotional();
	}

	void userTappedToOptOutOfTransaction() {
		view.askToConfirmOptOutOfTransaction();
	}

	void onConfirmPromotionalOptOut() {
		view.userOptedOutOfPromotional();
		userToggledOffPromotional();
	}

	void onConfirmTransactionOptOut() {
		view.userOptedOutOfTransaction();
		userToggledOffTransactional();
	}

	void onCancelPromotionalOptOut() {
		view.userCancelledPromotionalOptOut();
	}

	void onCancelTransactionOptOut() {
		view.userCancelledTransactionOptOut();
	}

	public void onPhoneDeleted() {
		// An empty string asks the host to remove the mobile number.
		view.updateMobileNumber("", customerProfile);
		view.showProgressDialog(R.string.profile_update_loading);
	}

	boolean isViewNull() {
		return (view == null);
	}

	void getOptInStatus(String phoneNumber) {
		// Loading stays on until both channel responses have arrived, in showResponses.
		view.showLoading();

		if (transactionalResponse == null) {
			OptInStatusRequest request = view.buildTransactionalRequest(phoneNumber);

			Call<OptInStatusResponse> optInStatusResponseCall = communicationsApi
					.getOptInStatus(taltelinContext.getBanner().getBannerKey(), request);

			// A null call is skipped, and loading then stays until the other path finishes.
			if (optInStatusResponseCall != null) {
				optInStatusResponseCall.enqueue(new OptInStatusCallback(TriggerType.CLICKLIST));
			}
		}

		if (promotionalResponse == null) {
			OptInStatusRequest request = view.buildPromotionalRequest(phoneNumber);

			Call<OptInStatusResponse> optInStatusResponseCall = communicationsApi
					.getOptInStatus(taltelinContext.getBanner().getBannerKey(), request);

			if (optInStatusResponseCall != null) {
				optInStatusResponseCall.enqueue(new OptInStatusCallback(TriggerType.PROMOTIONAL));
			}
		}
	}

	/**
	 * The result is ignored; success and failure leave no trace in the presenter.
	 */
	void optInOut(String triggerType, String phoneNumber, boolean optIn) {
		OptInRequest optInRequest = new OptInRequest(phoneNumber, optIn, triggerType);
		final Call<Void> optInResponseCall = communicationsApi
				.optIn(taltelinContext.getBanner().getBannerKey(), optInRequest);
		optInResponseCall.enqueue(new Callback<Void>() {
			@Override
			public void onResponse(@NotNull Call<Void> call, @NotNull Response<Void> response) {

			}

			@Override
			public void onFailure(@NotNull Call<Void> call, @NotNull Throwable t) {

			}
		});
	}

	@VisibleForTesting
	void promotionalResponseReceived(OptInStatusResponse response) {
		promotionalResponse = response;
		showResponses();
	}

	@VisibleForTesting
	void transactionalResponseReceived(OptInStatusResponse response) {
		transactionalResponse = response;
		showResponses();
	}

	private void showResponses() {
		// Both responses are needed before the view is updated, so the first response to arrive
		// only stores itself.
		if (view != null && transactionalResponse != null && promotionalResponse != null) {
			//Important to show it to the user ONLY when user has not set the value
			if(transactionalValueSetByUser == null) {
				view.showTransactionOptedIn(transactionalResponse.isCustomerOptedIn());
			}

			if(promotionalValueSetByUser == null) {
				view.showPromotionalOptedIn(promotionalResponse.isCustomerOptedIn());
			}

			view.dismissLoading();
		}
	}

	public void userToggledOnPromotional() {
		promotionalValueSetByUser = true;
	}

	public void userToggledOnTransactional() {
		transactionalValueSetByUser = true;
	}

	public void userToggledOffPromotional() {
		promotionalValueSetByUser = false;
	}

	public void userToggledOffTransactional() {
		transactionalValueSetByUser = false;
	}

	public OptInStatusResponse getPromotionalResponse() {
		return promotionalResponse;
	}

	public OptInStatusResponse getTransactionalResponse() {
		return transactionalResponse;
	}

	public Boolean getValueSetByUserTransactional() {
		return transactionalValueSetByUser;
	}

	public Boolean getValueSetByUserPromotional() {
		return promotionalValueSetByUser;
	}

	boolean hasTransactionalChanged() {
		//first of all if it wasn't set by user it could not have changed
		if (transactionalValueSetByUser == null) {
			return false;
		}

		//no transactional response to compare against, so any value set by user counts as a change
		if(transactionalResponse == null) {
			return true;
		}

		//changed only when the value set by user differs from the current status
		if(transactionalResponse.isCustomerOptedIn() != transactionalValueSetByUser) {
			return true;
		}

		return false;
	}

	boolean hasPromotionalChanged() {
		//first of all if it wasn't set by user it could not have changed
		if (promotionalValueSetByUser == null) {
			return false;
		}

		//no promotional response to compare against, so any value set by user counts as a change
		if(promotionalResponse == null) {
			return true;
		}

		//changed only when the value set by user differs from the current status
		if(promotionalResponse.isCustomerOptedIn() != promotionalValueSetByUser) {
			return true;
		}

		return false;
	}


	void handleOptInStatusResponse(TriggerType triggerType, Response<OptInStatusResponse> response) {
		// 401 sends the user home, and no response is stored, so loading is not dismissed here.
		if (response.code() == 401) {
			if (view != null) {
				view.jumpToHome();
			}
		} else if (response.isSuccessful()) {
			// Trigger types other than these two are ignored.
			switch (triggerType) {
				case CLICKLIST:
					// A successful response can still have a null body, and then this channel is
					// never shown.
					transactionalResponseReceived(response.body());
					break;
				case PROMOTIONAL:
					promotionalResponseReceived(response.body());
					break;
			}
		} else {
			handleOptInStatusResponseError(triggerType);
		}
	}

	public void handleOptInStatusResponseError(TriggerType triggerType) {
		String phone = customerProfile.getMobilePhoneNumber();
		// A failed status call counts as opted out, so the screen still finishes loading.
		OptInStatusResponse response = new OptInStatusResponse(phone, false);
		switch (triggerType) {
			case CLICKLIST:
				transactionalResponseReceived(response);
				break;
			case PROMOTIONAL:
				promotionalResponseReceived(response);
				break;
		}
	}

	public String removeDashesFromPhoneNumber(String mobilePhoneNumber) {
		if(StringUtil.isNullOrBlank(mobilePhoneNumber)) {
			return "";
		}

		return mobilePhoneNumber.replaceAll("[\\D]", "");
	}

	OptInStatusCallback buildOptInStatusCallback(TriggerType triggerType) {
		return new OptInStatusCallback(triggerType);
	}

	public void onResume() {
		checkIfPhoneNumberExists();
	}

	/**
	 * Each callback carries its channel, so one handler can route both responses.
	 */
	class OptInStatusCallback implements Callback<OptInStatusResponse> {
		private TriggerType triggerType;

		public OptInStatusCallback(TriggerType triggerType) {
			this.triggerType = triggerType;
		}

		@Override
		public void onResponse(@NotNull Call<OptInStatusResponse> call
				, @NotNull Response<OptInStatusResponse> response) {
			handleOptInStatusResponse(triggerType, response);
		}

		@Override
		public void onFailure(@NotNull Call<OptInStatusResponse> call, @NotNull Throwable t) {
			handleOptInStatusResponseError(triggerType);
		}
	}

}
