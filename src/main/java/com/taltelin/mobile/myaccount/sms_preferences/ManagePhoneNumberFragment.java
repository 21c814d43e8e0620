package com.taltelin.mobile.myaccount.sms_preferences;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.OnClick;

import com.taltelin.mobile.R;
import com.taltelin.mobile.components.ButterKnifeFragment;
import com.taltelin.mobile.customer.profile.model.CustomerProfile;
import com.taltelin.mobile.myaccount.di.MyAccountDIProvider;
import com.taltelin.mobile.util.app.GUIUtil;

import javax.inject.Inject;

/**
 * Screen for entering or editing the mobile number; the host activity, when it implements
 * SmsPrefFlow, receives the title, save and navigation calls.
 */
public class ManagePhoneNumberFragment extends ButterKnifeFragment implements ManagePhoneView
		, PhoneNumberWatcher.PhoneNumberWatcherHost {
	public static final String FRAGMENT_TAG = "ManagePhoneNumberFragment";
	public static final String EXTRA_CUSTOMER_PROFILE = "customerProfile";

	private static final String EXTRA_PHONE_NUMBER = "phonenumber";

	private CustomerProfile currentProfile;

	@Nullable
	SmsPrefFlow flow;

	@Inject
	ManagePhonePresenter phonePresenter;

	@BindView(R.id.manage_phone_number)
	EditText phoneNumber;

	@BindView(R.id.saveButton)
	Button save;

	@BindDrawable(R.drawable.edit_text_invalid)
	Drawable editTextInValid;

	@BindDrawable(R.drawable.edit_text)
	Drawable editTextValid;

	public static ManagePhoneNumberFragment buildFragmentToManagePhoneNumber() {
		return ManagePhoneNumberFragment.newInstance();
	}

	private static ManagePhoneNumberFragment newInstance() {
		return new ManagePhoneNumberFragment();
	}

	@Override
	public void onAttach(@NonNull Context context) {
		super.onAttach(context);
		// Hosts that do not implement SmsPrefFlow leave flow null; the title and navigation calls
		// then do nothing.
		if (context instanceof SmsPrefFlow) {
			flow = (SmsPrefFlow) context;
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A saved state wins over the arguments so the profile survives recreation; with neither
		// present, getArguments() returns null and this throws.
		if (savedInstanceState != null) {
			currentProfile = savedInstanceState.getParcelable(EXTRA_CUSTOMER_PROFILE);
		} else {
			currentProfile = getArguments().getParcelable(EXTRA_CUSTOMER_PROFILE);
		}
		// Injection must come before onViewCreated, which uses phonePresenter.
		MyAccountDIProvider.INSTANCE.getComponent().inject(this);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (flow != null) {
			flow.updateTitle(getString(R.string.sms_pref_add_phone_number));
		}

		// The watcher goes in before the presenter fills the field, so showPhoneNumber text is
		// formatted and validated too.
		phoneNumber.addTextChangedListener(new PhoneNumberWatcher(this));
		// Attaching first shows the stored profile number; the restore below runs after it, so
		// text typed before recreation replaces the stored number.
		phonePresenter.attachView(this);

		if (savedInstanceState != null) {
			String savedPhoneNumber = savedInstanceState.getString(EXTRA_PHONE_NUMBER);
			phonePresenter.updatePhoneNumber(savedPhoneNumber);
		}

		phoneNumber.requestFocus();
		GUIUtil.showSoftKeyboard(phoneNumber);
	}

	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the formatted text as displayed; the presenter removes non-digits only when
		// saving.
		outState.putString(EXTRA_PHONE_NUMBER, phoneNumber.getText().toString());
		outState.putParcelable(EXTRA_CUSTOMER_PROFILE, currentProfile);
	}

	@Override
	public void onPause() {
		super.onPause();
		GUIUtil.hideSoftKeyboard(getView());
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		phonePresenter.detachView();
	}

	@OnClick(R.id.saveButton)
	public void onSaveClicked(View view) {
		// The presenter receives the formatted text; for example "(513) 555-0100" is sent on as
		// "5135550100".
		phonePresenter.onSaveClicked(phoneNumber.getText().toString(), currentProfile);
	}

	@Override
	@LayoutRes
	protected int getLayoutId() {
		return R.layout.edit_phone_number;
	}

	@Override
	public void navigateBack() {
		if (flow != null) {
			flow.navigateToViewSmsPref(false);
		}
	}

	@Override
	public void showPhoneNumber(String formattedPhoneNumber) {
		// Setting text fires the watcher, so this also updates validity and the save button.
		phoneNumber.setText(formattedPhoneNumber);

		if (flow != null) {
			flow.updateTitle(getString(R.string.sms_pref_edit_phone_number));
		}
	}

	@Override
	public void updateMobileNumber(String s, CustomerProfile customerProfile) {
		// Unlike the other flow calls, this has no null check and throws when the host is not an
		// SmsPrefFlow.
		flow.updateMobileNumber(s,customerProfile);
	}

	@Override
	public void showProgressDialog(int resource) {
		flow.showProgressDialog(resource);
	}

	@Override
	public void setValid(boolean isValid) {
		if (isValid) {
			phoneNumber.setBackground(editTextValid);
		} else {
			phoneNumber.setBackground(editTextInValid);
		}
		// Save is enabled only while the watcher reports a valid number.
		save.setEnabled(isValid);
	}

	@Override
	public String getAnalyticsPageName() {
		return null;
	}

	@Override
	public String getAnalyticsFeatureName() {
		return null;
	}
}
