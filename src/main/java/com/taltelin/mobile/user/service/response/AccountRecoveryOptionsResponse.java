package com.taltelin.mobile.user.service.response;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * The ways an account's password can be reset: always by email, and by a code sent in a text
 * message when the account has a mobile number on file.
 */
public class AccountRecoveryOptionsResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Number of trailing digits of the mobile number that are shown. */
    private static final int SHOWN_DIGITS = 4;

    @Expose
    private String emailAddress;

    @Expose
    private boolean smsResetAvailable;

    @Expose
    private String mobileNumber;

    public AccountRecoveryOptionsResponse(String emailAddress, boolean smsResetAvailable, String mobileNumber) {
        this.emailAddress = emailAddress;
        this.smsResetAvailable = smsResetAvailable;
        this.mobileNumber = mobileNumber;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    /**
     * @return true when a reset code can be sent to the account's mobile number.
     */
    public boolean isSmsResetAvailable() {
        return smsResetAvailable && mobileNumber != null && !mobileNumber.isEmpty();
    }

    /**
     * @return the mobile number with all but its last four digits hidden, e.g. "(***) ***-1234".
     */
    public String formattedMobileNumber() {
        String digits = mobileNumber == null ? "" : mobileNumber.replaceAll("\\D", "");
        String shown = digits.length() > SHOWN_DIGITS ? digits.substring(digits.length() - SHOWN_DIGITS) : digits;
        return "(***) ***-" + shown;
    }

    /**
     * @return the line under the text-message option.
     */
    public String smsSubHeadString() {
        return "Send a code to " + formattedMobileNumber();
    }
}
