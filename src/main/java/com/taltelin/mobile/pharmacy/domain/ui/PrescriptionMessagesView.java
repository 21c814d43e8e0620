package com.taltelin.mobile.pharmacy.domain.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.taltelin.mobile.R;
import com.taltelin.mobile.pharmacy.domain.easyfill.HumanReadableMessage;

import java.util.List;

/**
 * Populates (also resets after validation) the Prescription Messages belonging to the
 * Card view parent
 */
public class PrescriptionMessagesView {

    /**
     * The parent LinearLayout of the rx messages text views
     */
    private LinearLayout prescriptionMessagesLayout;

    /**
     * The first pre-allocated rx message placeholder
     */
    private TextView firstMessagedTextView;

    
    
    /**
     * C'tor will set the parent from which all messages views will be found
     * @param parent - the laoyout the views are found under (rx card parent)
     */
    public PrescriptionMessagesView(@NonNull LinearLayout parent) {
        // The parent is expected to hold the first message view as its first child; resetting
        // keeps exactly one child.
        this.prescriptionMessagesLayout = parent;
        
        firstMessagedTextView = (TextView) prescriptionMessagesLayout
                .findViewById(R.id.prescription_message_id);
    }
    
    /**
     * Generates the view elements based on the number of messages received, and associates
     * each text view element to each message
     * @param prescriptionMessages - List of messages received from service reponse
     * under each Rx number.
     */
    public void bindPrescriptionMessages(List<HumanReadableMessage> prescriptionMessages) {
        // Clears views added by an earlier bind so rebinding a recycled card does not pile up old
        // messages.
        resetMessagesParentLayout();

        // An empty list hides the placeholder; a null list throws.
        if (prescriptionMessages.size() > 0) {
            for (int i = 0; i < prescriptionMessages.size(); i++) {
                HumanReadableMessage hrMessage = prescriptionMessages.get(i);
                // The first message reuses the layout's own text view, later ones get generated
                // views.
                if (i == 0) {
                    firstMessagedTextView.setVisibility(View.VISIBLE);
                    setFirstMessage(hrMessage);
                } else { 
                    addNewMessage(hrMessage, i);
                }
            }
        } else {
            firstMessagedTextView.setVisibility(View.GONE);
        }
    }   
    
    /**
     * Generates the view elements based on the number of messages received, and associates
     * each text view element to each message, for the special case of auto-refill enable/disable
     * error conditions that have a single message, and it's not a success 
     * @param prescriptionMessages - List of messages received from service reponse
     * under each Rx number.
     */
    public void bindAutoRefillErrorPrescriptionMessages(List<HumanReadableMessage> prescriptionMessages) {
        resetMessagesParentLayout();

        // Only the first message is used; an empty list throws IndexOutOfBoundsException.
        HumanReadableMessage hrMessage = prescriptionMessages.get(0);
        // display error messages, hide it otherwise.
        if (! "success".equals(hrMessage.getAlertType())) {
            firstMessagedTextView.setVisibility(View.VISIBLE);       
            setFirstMessage(hrMessage);
        } else {
            firstMessagedTextView.setVisibility(View.GONE);            
        }
    }

    private void resetMessagesParentLayout() {
        // reset current message views
        while (prescriptionMessagesLayout.getChildCount() > 1) {
            prescriptionMessagesLayout
                .removeViewAt(prescriptionMessagesLayout.getChildCount() - 1);
        }
    }
    
    private void setFirstMessage(HumanReadableMessage hrMessage) {
        firstMessagedTextView.setText(hrMessage.getMessageText());
        // set message color based on the alert type in hrMessage
        setMessageColor(prescriptionMessagesLayout, firstMessagedTextView, hrMessage);
    }
    
    private void addNewMessage(HumanReadableMessage hrMessage, int msgID){
        buildTextViewForMessage(hrMessage, msgID);
    }

    private void buildTextViewForMessage(HumanReadableMessage hrMessage, int msgID) {
        // Message index doubles as view id, e.g. the second message gets id 1; a matching existing
        // child is reused instead of duplicated.
        TextView textView = (TextView) prescriptionMessagesLayout.findViewById(msgID);

        if (textView == null) {
            textView = new TextView(prescriptionMessagesLayout.getContext());
            textView.setTextAppearance(prescriptionMessagesLayout.getContext(),
                    R.style.Buckyball_TextAppearance_Caption);
            textView.setId(msgID);
            // Copying layout params and side padding keeps added messages aligned with the first;
            // top padding is a fixed 8.
            textView.setLayoutParams(firstMessagedTextView.getLayoutParams());
            textView.setPadding(firstMessagedTextView.getPaddingLeft(), 8,
                    firstMessagedTextView.getPaddingRight(),
                    firstMessagedTextView.getPaddingBottom());
            prescriptionMessagesLayout.addView(textView);
        }

        // Overwritten right after by setMessageColor, so this is only a base value.
        textView.setTextColor(firstMessagedTextView.getTextColors());
        textView.setText(hrMessage.getMessageText());

        // set message color based on the alert type in hrMessage
        setMessageColor(prescriptionMessagesLayout, textView, hrMessage);
    }
    
    /**
     * Establishes text color based on type of message.
     *
     * @param view       An instance of View.
     * @param promiseMsg An instance of TextView.
     */
    private void setMessageColor(View view, TextView promiseMsg,
                                 HumanReadableMessage message) {
        int textColor =
                view.getContext()
                    .getResources()
                    .getColor(R.color.pharmacyMessage);

        // Unknown alert types keep the default pharmacyMessage color; a null type throws.
        if (message.getAlertType().toLowerCase().equals("success")) {
            textColor =
                    view.getContext()
                        .getResources()
                        .getColor(R.color.material_green_500);

        } else if (message.getAlertType().toLowerCase().equals("alert")) {
            textColor =
                    view.getContext()
                        .getResources()
                        .getColor(R.color.material_blue_grey_500);

        } else if (message.getAlertType().toLowerCase().equals("error")) {
            textColor =
                    view.getContext()
                        .getResources()
                        .getColor(R.color.material_red_500);
        }

        promiseMsg.setTextColor(textColor);
    }
        
}
