package com.taltelin.mobile.pharmacy.prescriptiontransfer;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltelin.fragments.common.AbstractFragment;
import com.taltelin.fragments.common.AbstractFragmentActivity;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.events.pharmacy.common.PharmacyPrescriptionsCountEvent;
import com.taltelin.mobile.analytics.events.pharmacy.transfer.PharmacyTransferPrescriptionEvent;
import com.taltelin.mobile.components.NonFocusingScrollView;
import com.taltelin.mobile.pharmacy.domain.prescription.Medication;
import com.taltelin.mobile.pharmacy.domain.prescription.TransferPrescriptionData;
import com.taltelin.mobile.pharmacy.domain.ui.DynamicMedicationView;
import com.taltelin.mobile.pharmacy.preferences.PharmacyPreferences;
import com.taltelin.mobile.pharmacy.validation.MedicationPrescriptionValidator;
import com.taltelin.mobile.util.app.GUIUtil;
import com.taltelin.mobile.util.app.GeneralUtil;
import com.taltelin.mobile.util.log.Log;
import com.taltelin.mobile.validation.ValidatorCallback;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * UI fragment responsible for Transfer Pharmacy Prescription.
 */
public class TransferPrescriptionPrescriptionsFragment extends AbstractFragment implements ValidatorCallback {

	private static final String LOG_TAG = TransferPrescriptionPrescriptionsFragment.class.getSimpleName();

	private static final int MAXIMUM_NUMBER_OF_PRESCRIPTIONS_ALLOWED = 20;

	private List<DynamicMedicationView> dynamicMedicationViewList = new LinkedList<DynamicMedicationView>();
	private TransferPrescriptionData currentTransferData;
	private NonFocusingScrollView scrollView;
	private LayoutInflater dynamicMedicationLayoutInflater;
	private Button reviewTransfer;
	private LinearLayout dynamicMedicationsParent;
	private Button addAnotherPrescription;

	private RelativeLayout prescriptionToDelete;
	private String actionBarTitle;
	private EditText eatFocusEditText;

	/**
	 * Constructs and returns a new TransferPrescriptionPrescriptionsFragment object.
	 */
	public static TransferPrescriptionPrescriptionsFragment buildPrescriptionTransferPrescriptionsFragment() {
		return new TransferPrescriptionPrescriptionsFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.v(LOG_TAG, "onCreate invoked");

		// The saved transfer data is loaded before super.onCreate so that it is already in place
		// when the base class runs, and onCreateView later binds rows from it.
		currentTransferData = PharmacyPreferences.getTransferPrescriptionData(getTaltelinContext());
		super.onCreate(savedInstanceState);

		dynamicMedicationLayoutInflater = LayoutInflater.from(getActivity());
		Bundle instance = savedInstanceState;
		// The analytics event is posted only on a fresh creation; a non-null bundle means the
		// fragment is being restored, so the page view is not counted a second time.
		if (instance == null) {
			PharmacyTransferPrescriptionEvent pharmacyTransferPrescriptionEvent = new PharmacyTransferPrescriptionEvent();
			pharmacyTransferPrescriptionEvent.post();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.pharmacy_prescription_transfer_prescriptions, container, false);
		setupViewControls(view);
		bindMedicationDataToView();
		return view;
	}

	@Override
	public void onResume() {
		Log.v(LOG_TAG, "onResume invoked");
		super.onResume();
		validateAllFields();
		setActionBarNumberOfPrescriptions();
		eatFocusOnForm();
	}

	@Override
	public void updateActionBar() {
		((AbstractFragmentActivity) getActivity()).setTitle(actionBarTitle);
	}

	private void setupViewControls(View view) {
		dynamicMedicationsParent = (LinearLayout) view
				.findViewById(R.id.prescriptions_transfer_ParentListOfPrescriptionsId);
		scrollView = (NonFocusingScrollView) view.findViewById(R.id.prescriptionsScrollviewId);

		addAnotherPrescription = (Button) view.findViewById(R.id.prescriptionAddAnotherPrescriptionId);
		reviewTransfer = (Button) view.findViewById(R.id.prescriptionReviewId);
		eatFocusEditText = (EditText) view.findViewById(R.id.pharmacy_editext_eatfocus);

		addAnotherPrescription.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handleAddAnotherPrescriptionTap();
			}
		});

		reviewTransfer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handleReviewTransferTap();
			}
		});
	}

	private void bindMedicationDataToView() {
		List<Medication> medications = currentTransferData.getTransferPrescriptionTransaction().getMedications();

		// We have a list of medications to show.
		boolean hasMedicationDataToBind = medications != null && medications.size() > 0;
		if (hasMedicationDataToBind) {
			convertMedicationsToCurrentLayout(medications);
		}

		// We have no medications, but a previous form was filled out. (User is going forward a step again)
		else if (isGoingForwardAfterGoingBack()) {
			convertMedicationsToCurrentLayout(medications);
		}

		// We are unsure on what to do, just add a prescription layout to the view.
		else {
			addPrescriptionLayoutToCurrentView();
		}
	}

	private boolean isGoingForwardAfterGoingBack() {
		return currentTransferData.getTransferPrescriptionTransaction().getMedications() != null
		        && currentTransferData.getTransferPrescriptionTransaction().getMedications().size() > 0;
	}

	private void animateInPrescription(final RelativeLayout addPrescriptionLayout, final EditText medicationName) {

		ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 1f, 0f, 1f);
		scaleAnimation.setDuration(300);
		scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Focus and the keyboard are requested only after the row has finished growing in,
				// so the field is fully visible when it gets focus.
				medicationName.requestFocus();
				GUIUtil.showSoftKeyboard(addPrescriptionLayout);
			}
		});
		addPrescriptionLayout.setAnimation(scaleAnimation);
		addPrescriptionLayout.startLayoutAnimation();
	}

	@SuppressLint("NewApi")
	private void handleRemovePrescriptionTap(View v) {
		Log.v(LOG_TAG, "handleRemovePrescriptionTap view size before remove:" + dynamicMedicationViewList.size());

		// The remove control sits two levels below the row's RelativeLayout, so the grandparent is
		// the row used to look up its DynamicMedicationView.
		ViewGroup parent = (ViewGroup) v.getParent().getParent();
		DynamicMedicationView dynamicMedicationView = findView(parent);

		// A tap whose row is no longer in the list, such as a second tap during the exit
		// animation, finds nothing and is ignored.
		if (dynamicMedicationView != null) {
			removePrescriptionView(dynamicMedicationView);
			// The pending row is captured by each exit animation, so a second removal started
			// before the first animation ends does not affect the first row's detach.
			prescriptionToDelete = dynamicMedicationView.getRelativeLayout();

			animateOutPrescription();
		}
	}

	private void animateOutPrescription() {
		final RelativeLayout rowToDelete = prescriptionToDelete;
		ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 1f, 1f, 0f);
		scaleAnimation.setDuration(300);
		scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Detaching is deferred past onAnimationEnd so the row is not removed from its
				// parent while the animation pass is still running.
				dynamicMedicationsParent.post(new Runnable() {
					@Override
					public void run() {
						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								rowToDelete.setVisibility(View.GONE);
								dynamicMedicationsParent.removeView(rowToDelete);
								// Validation runs again once the row has left the layout so that
								// both buttons reflect the rows that remain.
								validateAllFields();
							}
						});
					}
				});

			}
		});
		prescriptionToDelete.startAnimation(scaleAnimation);
	}

	private DynamicMedicationView findView(ViewGroup parent) {
		for (DynamicMedicationView dynamicMedicationView : dynamicMedicationViewList) {
			if (dynamicMedicationView.getRelativeLayout() == parent) {
				return dynamicMedicationView;
			}
		}
		return null;
	}

	private void removePrescriptionView(DynamicMedicationView dynamicMedicationView) {
		// The row leaves the list at once, before its view is detached after the animation, so
		// counts and validation skip it from the start.
		dynamicMedicationViewList.remove(dynamicMedicationView);
		// An empty list is refilled at once with a blank row, so the form always shows at least
		// one prescription.
		if (dynamicMedicationViewList.size() == 0) {
			addPrescriptionLayoutToCurrentView();
		}

		// With one row left, its remove control is hidden so the last row cannot be removed.
		if (dynamicMedicationViewList.size() == 1) {
			RelativeLayout relativeLayout = dynamicMedicationViewList.get(0).getRelativeLayout();
			TextView removeAddPrescription = (TextView) relativeLayout
			        .findViewById(R.id.prescriptionTransferAddPrescriptionRemoveId);
			removeAddPrescription.setVisibility(View.GONE);
		}

		setActionBarNumberOfPrescriptions();
		// This passes true without checking the remaining rows; the next validateAllFields call
		// settles the real state.
		setAddAnotherPrescriptionTapAreaVisibility(true);
	}

	private void handleAddAnotherPrescriptionTap() {
		addPrescriptionLayoutToCurrentView();
		setFocusToBottomOfScrollView();
	}

	private void handleReviewTransferTap() {
		// Rows are written to preferences and read back, so the counts in the event match the data
		// the summary screen will load.
		persistDataFromScreenToCache();
		currentTransferData = PharmacyPreferences.getTransferPrescriptionData(getTaltelinContext());
		PharmacyPrescriptionsCountEvent pharmacyPrescriptionsCountEvent = new PharmacyPrescriptionsCountEvent(
		        currentTransferData.getTransferPrescriptionTransaction().getMedications().size(), countRefillNowPrescriptions(currentTransferData
		                .getTransferPrescriptionTransaction().getMedications()));
		pharmacyPrescriptionsCountEvent.post();
		startActivity(TransferPrescriptionSummaryFragmentActivity.buildIntent(getActivity()));
	}

	private int countRefillNowPrescriptions(List<Medication> medicationList) {
		int refillNowCount = 0;
		for (Medication medication : medicationList) {
			if (medication.isRefillNow()) {
				refillNowCount++;
			}
		}

		return refillNowCount;
	}

	/**
	 * If the data on the screen needs to be cached locally, it can be done so with this function.
	 */
	public void persistDataFromScreenToCache() {

		// One Medication is built per row, in screen order, including rows whose fields are still
		// blank.
		List<Medication> medications = new LinkedList<Medication>();
		for (int i = 0; i < dynamicMedicationViewList.size(); i++) {
			DynamicMedicationView dynamicMedicationView = dynamicMedicationViewList.get(i);
			RelativeLayout relativeLayout = dynamicMedicationView.getRelativeLayout();
			EditText medicationNameId = (EditText) relativeLayout
			        .findViewById(R.id.prescriptionTransferAddPrescriptionMedicationNameId);
			EditText prescriptionId = (EditText) relativeLayout
			        .findViewById(R.id.prescriptionTransferAddPrescriptionPrescriptionId);
			CheckBox refillNowCheckBox = (CheckBox) relativeLayout
			        .findViewById(R.id.prescriptionTransferAddPrescriptionRefillNowId);

			String medicationName = null;
			String prescriptionNumber = null;
			boolean isRefillNow = refillNowCheckBox.isChecked();

			// An empty field is stored as null rather than as an empty string.
			if (medicationNameId.getText().toString().length() > 0) {
				medicationName = medicationNameId.getText().toString();
			}

			if (prescriptionId.getText().toString().length() > 0) {
				prescriptionNumber = prescriptionId.getText().toString();
			}

			medications.add(new Medication(medicationName, prescriptionNumber, isRefillNow));
		}
		currentTransferData.getTransferPrescriptionTransaction().setMedications(medications);
		PharmacyPreferences.setTransferPrescriptionData(getTaltelinContext(), currentTransferData);
	}

	private void setAddAnotherPrescriptionTapAreaVisibility(boolean isValid) {
		// The add button is enabled only when every row is valid and fewer than 20 rows exist, so
		// the list never grows past 20.
		if (dynamicMedicationViewList.size() < MAXIMUM_NUMBER_OF_PRESCRIPTIONS_ALLOWED && isValid) {
			addAnotherPrescription.setEnabled(true);
		}
		else {
			addAnotherPrescription.setEnabled(false);
		}
	}

	/**
	 * Allows the user to proceed only if all fields on the form are valid.
	 */
	@Override
	public void validateAllFields() {

		int prescriptionNumber = 0;
		boolean allValid = true;
		List<String> prescriptionNumberErrorList = new ArrayList<String>();

		for (DynamicMedicationView dynamicMedicationView : dynamicMedicationViewList) {
			// Rows are numbered from 1 in list order for the spoken error text, for example
			// "prescription number 2 is invalid".
			prescriptionNumber++;
			if (!dynamicMedicationView.getValidator().isValid()) {
				prescriptionNumberErrorList.add("prescription number " + prescriptionNumber + " is invalid");
				allValid = false;
			}
		}

		setAddAnotherPrescriptionTapAreaVisibility(allValid);

		if (prescriptionNumberErrorList.isEmpty()) {
			reviewTransfer.setEnabled(true);
			// The content description gives screen readers either the review label or the combined
			// list of row errors.
			reviewTransfer.setContentDescription(getResources().getString(
			        R.string.ada_pharmacy_transfer_review_order_text));
		}
		else {
			reviewTransfer.setEnabled(false);

			String errorMsg = GeneralUtil.generateCompleteErrorMessage(prescriptionNumberErrorList, getResources()
			        .getString(R.string.ada_form_errors), null, null, ". ");
			reviewTransfer.setContentDescription(errorMsg);
		}
	}

	private void convertMedicationsToCurrentLayout(List<Medication> medications) {
		// The list and the layout are cleared together so they stay aligned one to one, as
		// findView and the remove logic rely on it.
		dynamicMedicationViewList.clear();
		dynamicMedicationsParent.removeAllViews();

		for (Medication medication : medications) {
			buildMedicationView(medication);
		}

		Log.v(LOG_TAG, "createLayoutFromMedications created layout of size: " + dynamicMedicationViewList.size());
		// This passes true without checking the restored rows; onResume calls validateAllFields
		// afterwards and sets the real state.
		setAddAnotherPrescriptionTapAreaVisibility(true);
	}

	private void buildMedicationView(Medication medication) {
		RelativeLayout addPrescriptionLayout = (RelativeLayout) dynamicMedicationLayoutInflater.inflate(
		        R.layout.pharmacy_prescription_transfer_add_prescription_layout, dynamicMedicationsParent, false);

		EditText medicationName = (EditText) addPrescriptionLayout
		        .findViewById(R.id.prescriptionTransferAddPrescriptionMedicationNameId);
		EditText prescriptionNumber = (EditText) addPrescriptionLayout
		        .findViewById(R.id.prescriptionTransferAddPrescriptionPrescriptionId);
		CheckBox refillNowCheckBox = (CheckBox) addPrescriptionLayout
		        .findViewById(R.id.prescriptionTransferAddPrescriptionRefillNowId);
		TextView removeAddPrescription = (TextView) addPrescriptionLayout
		        .findViewById(R.id.prescriptionTransferAddPrescriptionRemoveId);
		removeAddPrescription.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				handleRemovePrescriptionTap(view);
			}
		});

		// Restored rows are added without an animation or focus change, unlike rows the user adds
		// by tapping.
		dynamicMedicationsParent.addView(addPrescriptionLayout);

		MedicationPrescriptionValidator validator = new MedicationPrescriptionValidator(medicationName,
		        prescriptionNumber, this);
		DynamicMedicationView dynamicMedicationView = new DynamicMedicationView(addPrescriptionLayout, validator);
		dynamicMedicationViewList.add(dynamicMedicationView);

		setMedicationData(medication, medicationName, prescriptionNumber, refillNowCheckBox);
		setRemoveTextVisibilityForAddPrescription(removeAddPrescription);
	}

	private void setMedicationData(Medication medication, EditText medicationName, EditText prescriptionNumber,
	        CheckBox refillNowCheckBox) {
		// Content descriptions are built from the restored text, so screen readers read the label
		// followed by the saved value.
		medicationName.setText(medication.getMedicationName());
		String medicationNameText = "";
		medicationNameText = getResources().getString(R.string.pharmacy_transfer_prescription_medication_text)
		        + ". ";
		medicationNameText += medicationName.getText();
		medicationName.setContentDescription(medicationNameText);

		prescriptionNumber.setText(medication.getRxNumber());
		String prescriptionNumberText = "";
		prescriptionNumberText = getResources().getString(
		        R.string.pharmacy_transfer_prescription_prescription_number_text)
		        + ". ";
		prescriptionNumberText += prescriptionNumber.getText();
		prescriptionNumber.setContentDescription(prescriptionNumberText);

		refillNowCheckBox.setChecked(medication.isRefillNow());
	}

	@SuppressLint("NewApi")
	private void addPrescriptionLayoutToCurrentView() {
		// The "null" attribute is per the design of the Layout Inflater.
		RelativeLayout addPrescriptionLayout = (RelativeLayout) dynamicMedicationLayoutInflater.inflate(
		        R.layout.pharmacy_prescription_transfer_add_prescription_layout, null);

		EditText medicationName = (EditText) addPrescriptionLayout
		        .findViewById(R.id.prescriptionTransferAddPrescriptionMedicationNameId);
		// The tag takes its suffix from the list size before this row is added, so the first row
		// gets index 0.
		medicationName.setTag("medicationName" + dynamicMedicationViewList.size());
		EditText prescriptionNumber = (EditText) addPrescriptionLayout
		        .findViewById(R.id.prescriptionTransferAddPrescriptionPrescriptionId);
		prescriptionNumber.setTag("medicationNumber" + dynamicMedicationViewList.size());

		TextView removeAddPrescription = (TextView) addPrescriptionLayout
		        .findViewById(R.id.prescriptionTransferAddPrescriptionRemoveId);

		removeAddPrescription.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				handleRemovePrescriptionTap(view);
				validateAllFields();
			}
		});

		MedicationPrescriptionValidator validator = new MedicationPrescriptionValidator(medicationName, prescriptionNumber,
		        this);

		// Only rows added after the first are animated and focused; the first row simply appears,
		// so no keyboard is shown when the screen opens.
		if (dynamicMedicationViewList.size() > 0) {
			dynamicMedicationsParent.addView(addPrescriptionLayout);
			animateInPrescription(addPrescriptionLayout, medicationName);
		}
		else {
			dynamicMedicationsParent.addView(addPrescriptionLayout);
		}

		// A new row starts blank, so review stays disabled and the add button is turned off until
		// validation passes again.
		reviewTransfer.setEnabled(false);
		DynamicMedicationView dynamicMedicationView = new DynamicMedicationView(addPrescriptionLayout, validator);
		dynamicMedicationViewList.add(dynamicMedicationView);

		setAddAnotherPrescriptionTapAreaVisibility(false);
		setRemoveTextVisibilityForAddPrescription(removeAddPrescription);
		setActionBarNumberOfPrescriptions();
	}

	private void setRemoveTextVisibilityForAddPrescription(TextView removeAddPrescription) {
		// Rule: exactly one row hides its remove control. When a second row is added, the first
		// row's control is shown again. From three rows on, only the new row's control needs to be
		// set.
		if (dynamicMedicationViewList.size() == 1) {
			RelativeLayout relativeLayout = dynamicMedicationViewList.get(0).getRelativeLayout();
			TextView removeAddPrescription1 = (TextView) relativeLayout
			        .findViewById(R.id.prescriptionTransferAddPrescriptionRemoveId);
			removeAddPrescription1.setVisibility(View.GONE);
		}
		else if (dynamicMedicationViewList.size() == 2) {
			RelativeLayout relativeLayout = dynamicMedicationViewList.get(0).getRelativeLayout();
			TextView removeAddPrescription1 = (TextView) relativeLayout
			        .findViewById(R.id.prescriptionTransferAddPrescriptionRemoveId);
			removeAddPrescription1.setVisibility(View.VISIBLE);
			removeAddPrescription.setVisibility(View.VISIBLE);
		}
		else {
			removeAddPrescription.setVisibility(View.VISIBLE);
		}
	}

	private void setFocusToBottomOfScrollView() {
		scrollView.post(new Runnable() {
			@Override
			public void run() {
				scrollView.fullScroll(View.FOCUS_DOWN);
			}
		});
	}

	/**
	 * Sets the number of prescriptions inserted to the right of the action bar.
	 */
	public void setActionBarNumberOfPrescriptions() {

		String actionBarTitleTemplate = getResources().getString(R.string.prescription_transfer_prescriptions_text);
		int numOfPrescriptions = 0;

		if (dynamicMedicationViewList != null && !dynamicMedicationViewList.isEmpty()) {
			numOfPrescriptions = dynamicMedicationViewList.size();
		}

		// With no rows the title has no count; otherwise the count is appended, for example "(3)".
		if (numOfPrescriptions == 0) {
			actionBarTitle = actionBarTitleTemplate;
		}
		else {
			actionBarTitle = actionBarTitleTemplate + " (" + numOfPrescriptions + ")";
		}

		updateActionBar();
	}

	private void eatFocusOnForm() {
		// A hidden EditText takes the focus on resume so that no prescription field gets focus or
		// opens the keyboard by itself.
		eatFocusEditText.requestFocus();
		eatFocusEditText.setVisibility(View.INVISIBLE);
	}

	@Override
	public String getAnalyticsFeatureName() {
		return "transfer prescription";
	}

	@Override
	public String getAnalyticsPageName() {
		return "transfer prescriptions pharmacy add prescriptions";
	}

	@Override
	public int getAnalyticsSuite() {
		return 1;
	}
}
