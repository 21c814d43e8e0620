package com.taltelin.mobile.onboarding.nuro;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taltelin.fragments.common.AbstractDialogFragment;
import com.taltelin.mobile.R;
import com.taltelin.mobile.banner.BannerizeHelper;
import com.taltelin.mobile.banner.Banners;
import com.taltelin.mobile.onboarding.dagger.OnboardingDIProvider;
import com.taltelin.mobile.util.LayoutTypeSpecifications;

import javax.inject.Inject;

/**
 * Dialog that follows the MVP pattern.
 */
public class NuroDeliveryModalDialogFragment extends AbstractDialogFragment implements
																			  NuroDeliveryModalContract.View {
	@Inject
	NuroDeliveryModalContract.Presenter presenter;
	/**
	 * These views are bound in onCreateView and cleared by the Unbinder.
	 */
	@BindView(R.id.nuroImage) ImageView  nuroImage;
	@BindView(R.id.instructions) TextView  instructions;
	@BindView(R.id.app_logo_nuro) ImageView  app_logo;
	@BindView(R.id.start_shopping_button) Button  startShoppingButton;
	@BindView(R.id.dismiss_dialog_nuro) Button dissmiss_dialog;

	public static NuroDeliveryModalDialogFragment newInstance() {
		return new NuroDeliveryModalDialogFragment();
	}

	@Override public void onAttach(Context context) {
		super.onAttach(context);
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_nuro_dialog, container, false);
		ButterKnife.bind(this, rootView);
		// Injection must happen before onViewCreated, which uses the presenter.
		OnboardingDIProvider.getInstance().getDagger().inject(this);

		return rootView;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The view is attached so that dismissClicked can reach it through getViewOrThrow.
		presenter.attachView(this);
		Banners banner = Banners.fromKey(getTaltelinContext().getBanner().getBannerKey());

		String instructionText = BannerizeHelper
				.bannerize(getActivity(), R.string.nuro_delivery_modal_instruction, getTaltelinContext());

		app_logo.setImageResource(banner.getLogoResourceId());
		nuroImage.setImageDrawable(getResources().getDrawable(R.drawable.nuro_delivery));
		instructions.setText(instructionText);
		instructions.setContentDescription(instructionText);
		// The banner name is joined to the accessibility text with no separator.
		nuroImage.setContentDescription(getTaltelinContext().getBanner().getDisplayText() + getString(R.string.nuro_image_accessibility));
		// The dismiss button goes through the presenter, while Start Shopping dismisses directly.
		dissmiss_dialog.setOnClickListener(view1 -> presenter.dismissClicked());
	}


	@OnClick(R.id.start_shopping_button)
	void onStartShopping() {
		dismissDialog();
	}


	@Override public void dismissDialog() {
		// The flag is written before closing so the modal is not shown again. It becomes the
		// nuroDismissed input of shouldShowModal.
		getTaltelinContext().getPreferencesManager().setBoolean("HAS_USER_DISMISSED_NURO", true);
		if (LayoutTypeSpecifications.isThisDeviceSmall(getContext())) {
			getActivity().finish();
		}
		else {
			dismiss();
		}
	}

	@Nullable
	@Override public String getAnalyticsFeatureName() {
		return "nuro modal";
	}

	@Nullable
	@Override public String getAnalyticsPageName() {
		return null;
	}
}
