package com.elvetro.sdk.model;

/**
 * The customer a session tracks: the name, e-mail address and SMS number shown to the store's
 * associates. Gson writes and reads it as the customer of a trip.
 */
public class CSUserInfo {

    private final String fullName;
    private final String emailAddress;
    private final String smsNumber;

    public CSUserInfo(String fullName, String emailAddress, String smsNumber) {
        this.fullName = fullName;
        this.emailAddress = emailAddress;
        this.smsNumber = smsNumber;
    }

    public String getFullName() {
        return fullName;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public String getSmsNumber() {
        return smsNumber;
    }
}
