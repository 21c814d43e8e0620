package com.taltelin.mobile.user.registration.domain;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Payload for the user registration request service call.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RegistrationRequest {

    /**
     * The username for the user creating their account.
     */
    private final String username;

    /**
     * The password for the user creating their account.
     */
    private final String password;

    /**
     * The division.
     */
    private final String divisionNumber;

    /**
     * The store number.
     */
    private final String storeNumber;

    /**
     * allow emails.
     */
    private final boolean emailOptIn;

    /**
     * Create a new instance with the specified username and password.
     * 
     * @param newUserName
     *            the username for the user.
     * @param newPassword
     *            the password for the user.
     * @param divisionNumberNow
     *            requested division number
     * @param storeNumberNow
     *            requested store number
     * @param emailOptInNow
     *            allow emails
     */
    @JsonCreator
    public RegistrationRequest(
            @JsonProperty("EmailAddress") final String newUserName,
            @JsonProperty("Password") final String newPassword,
            @JsonProperty("PreferredStoreDivisionNumber") final String divisionNumberNow,
            @JsonProperty("PreferredStoreNumber") final String storeNumberNow,
            @JsonProperty("EmailOptIn") final boolean emailOptInNow) {
        // The JSON names EmailAddress, Password, PreferredStoreDivisionNumber,
        // PreferredStoreNumber and EmailOptIn are shared with the getters below, so renaming one
        // side alone breaks either reading or writing of that field.
        this.username = newUserName;
        this.password = newPassword;
        this.divisionNumber = divisionNumberNow;
        this.storeNumber = storeNumberNow;
        // A missing EmailOptIn in incoming JSON binds to false, because the parameter is a
        // primitive boolean.
        this.emailOptIn = emailOptInNow;
    }

    /**
     * @return email address / username
     */
    @JsonProperty("EmailAddress")
    public String getUsername() {
        // All fields are final and set only by the constructor, so an instance never changes after
        // it is built.
        return username;
    }

    /**
     * @return password
     */
    @JsonProperty("Password")
    public String getPassword() {
        return password;
    }

    /**
     * @return the divisionNumber
     */
    @JsonProperty("PreferredStoreDivisionNumber")
    public String getDivisionNumber() {
        return divisionNumber;
    }

    /**
     * @return the storeNumber
     */
    @JsonProperty("PreferredStoreNumber")
    public String getStoreNumber() {
        return storeNumber;
    }

    /**
     * @return the emailOptIn
     */
    @JsonProperty("EmailOptIn")
    public boolean isEmailOptIn() {
        return emailOptIn;
    }
}
