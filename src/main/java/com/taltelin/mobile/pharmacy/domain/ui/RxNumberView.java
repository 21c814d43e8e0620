package com.taltelin.mobile.pharmacy.domain.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.pharmacy.AddPrescriptionCardAnimation;
import com.taltelin.mobile.pharmacy.RemovePrescriptionCardAnimation;
import com.taltelin.mobile.pharmacy.domain.easyfill.HumanReadableMessage;
import com.taltelin.mobile.pharmacy.domain.prescription.Prescription;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.app.GUIUtil;
import com.taltelin.mobile.validation.PrescriptionNumberValidator;
import com.taltelin.mobile.validation.Validator;

/**
 * Wraps one prescription number row, either as an editable entry view or as a read-only submitted
 * view with its messages.
 */
public class RxNumberView {

    /**
     * duration in milliseconds of the card in/out animations
     */
    public static final int ANIMATION_DURATION = 500;

    /**
     * the RxNumberView LOG_TAG
     */
    public static final String LOG_TAG = "RxNumberView";

    /**
     * the rx number edit text
     */
    private EditText rxNumberEditText;

    /**
     * the rx number text view
     */
    private TextView rxNumberTextView;

    /**
     * the remove prescription image
     */
    private ImageView removePrescriptionImage;

    /**
     * the view for this RxNumberView
     */
    private View rxNumberView;

    /**
     * the view with a validator for this RxNumberView
     */
    private ViewWithValidator viewWithValidator;

    /**
     * whether a validator has been attached to this RxNumberView
     */
    private boolean hasValidator = false;

    /**
     * the prescription matching the contents of the RxNumberview
     */
    private Prescription prescription;

    /**
     * the prescription messages belonging to the rx number
     */
    private LinearLayout prescriptionMessagesLayout;
    
    /**
     * the TextView data object for the first prescription message 
     */
    private TextView prescriptionMessage;
    

    /**
     * Default c'tor
     */
    public RxNumberView() {
    }

    /**
     * Creates an RxNumberView holding a new EditText filled with the given rx number
     * @param context (activity)
     * @param rxNumber (rx)
     */
    public RxNumberView(Context context, String rxNumber) {
        rxNumberEditText = new EditText(context);
        rxNumberEditText.setText(rxNumber);
    }

    public ImageView getRemovePrescriptionImage() {
        return removePrescriptionImage;
    }

    public EditText getRxNumberEditText() {
        return rxNumberEditText;
    }

    public TextView getRxNumberTextView() {
        return rxNumberTextView;
    }

    /**
     * the view for RxView
     *
     * @return if the validator is attached it will return the view with a validator
     */
    public View getView() {
        // Once a validator is attached the wrapper's view is returned instead of the raw layout.
        if (hasValidator) {
            return viewWithValidator.getView();
        }
        return rxNumberView;
    }

    /**
     * The validator for this RxView
     *
     * @return validator for this view
     */
    public Validator getValidator() {
        // Throws NullPointerException if attachViewValidator has not been called.
        return viewWithValidator.getValidator();
    }

    /**
     * the prescription matching this RxView if populated
     *
     * @return prescription for this RxView
     */
    public Prescription getPrescription() {
        return prescription;
    }

    /**
     * Creates the entry view that contains and EdiText
     *
     * @param rxNumberLayout the layout containing a empty rx number EditText
     */
    public void createEntryView(final View rxNumberLayout) throws ApplicationException {
        if (rxNumberLayout == null) {
            throw new ApplicationException("The RxNumber view layout cannot be null");
        }
        this.rxNumberView = rxNumberLayout;
        // Entry and submit layouts share this id; here it is an EditText, in the submit view a
        // TextView.
        rxNumberEditText = (EditText) this.rxNumberView.findViewById(R.id.easyfill_scan_number_id);
        removePrescriptionImage = (ImageView) this.rxNumberView.findViewById(R.id.easyFillPrescriptionRemoveId);
    }

    /**
     * creates the submitted view containing a single prescription
     *
     * @param rxNumberLayout the layout containing a submitted result rx number
     * @param prescription   the actual prescription matching the layout submitted for
     */
    public void createSubmitView(final View rxNumberLayout, final Prescription prescription)
            throws ApplicationException {
        if (rxNumberLayout == null) {
            throw new ApplicationException("The RxNumber view layout cannot be null");
        }
        this.rxNumberView = rxNumberLayout;
        // Kept so callers can match the row back to its prescription.
        this.prescription = prescription;

        rxNumberTextView = (TextView) this.rxNumberView.findViewById(R.id.easyfill_scan_number_id);
        removePrescriptionImage = (ImageView) this.rxNumberView.findViewById(R.id.easyFillPrescriptionRemoveId);
        prescriptionMessage = (TextView) this.rxNumberView
                .findViewById(R.id.prescription_message_id);

        // Requires the submit layout to contain the messages parent layout; bindPrescriptionInfo
        // looks it up by id.
        bindPrescriptionInfo(prescription);
    }

    /**
     * creates the viewWithValidator using the validator for this RxNumberView
     *
     * @param validator the associated ViewValidator for this RxNumber
     */
    public void attachViewValidator(PrescriptionNumberValidator validator) {
        // Only the first validator is kept; later calls are ignored.
        if (this.viewWithValidator == null) {
            hasValidator = true;
            this.viewWithValidator = new ViewWithValidator(rxNumberView, validator);
        }
    }

    /**
     * animates in the card view rx number for an scanned View
     *
     * @param v the view containing the scanned rx num
     * @param linearLayout the linear layout in which we are animating in the rx number
     */
    public static void animateInPrescriptionView(final RxNumberView v, final LinearLayout linearLayout) {
        // Starts at 1 px tall so the add animation can grow the card from nearly nothing to full
        // height.
        v.getView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        AddPrescriptionCardAnimation addRxCardAnimation = new AddPrescriptionCardAnimation(v.getView(), linearLayout);
        addRxCardAnimation.setDuration(ANIMATION_DURATION);
        addRxCardAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                //nothing
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The keyboard is raised only after the card has grown, focusing the new entry
                // field.
                GUIUtil.showSoftKeyboard(v.getRxNumberEditText());
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                //nothing
            }
        });
        v.getView().startAnimation(addRxCardAnimation);
    }

    /**
     * animates out the card view rx number for the the card removed
     *
     * @param v the view containing the scanned rx num
     */
    public static void animateOutPrecriptionView(final RxNumberView v) {

        // Null rows are ignored so callers need not check.
        if (v != null) {
            RemovePrescriptionCardAnimation removePrescriptionCardAnimation = new
                    RemovePrescriptionCardAnimation(v.getView());

            removePrescriptionCardAnimation.setDuration(ANIMATION_DURATION);
            removePrescriptionCardAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    // nothing
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The keyboard is hidden for this row's EditText, which is null in submitted
                    // rows.
                    GUIUtil.hideSoftKeyboard(v.getRxNumberEditText());
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    // nothing
                }
            });
            v.getView().startAnimation(removePrescriptionCardAnimation);
        }
    }

    /**
     * binds some prescription fields to their respective view UI field.
     * @param prescription the prescription object with the values to display
     */
    private void bindPrescriptionInfo(final Prescription prescription) {
        rxNumberTextView.setText(prescription.getPrescriptionNumber());
        String voicePattern = "Prescription number " + prescription.getPrescriptionNumber() + ". ";
        // The spoken text is the number followed by all its messages, so a screen reader reads the
        // row as one item.
        String prescriptionNumberTalkback = voicePattern + HumanReadableMessage.generateAccessibilityMessage(prescription.getHumanReadableMessages());
        rxNumberTextView.setContentDescription(prescriptionNumberTalkback);

        prescriptionMessagesLayout = (LinearLayout) rxNumberView.findViewById(
                R.id.prescriptionsMessagesParentLayoutId);


        // A new messages view per bind; it resets any children from an earlier bind first.
        PrescriptionMessagesView prescriptionMessagesView = new PrescriptionMessagesView(
                prescriptionMessagesLayout);

        prescriptionMessagesView.bindPrescriptionMessages(prescription
                .getHumanReadableMessages());
    }

}
