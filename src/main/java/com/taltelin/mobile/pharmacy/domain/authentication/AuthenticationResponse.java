package com.taltelin.mobile.pharmacy.domain.authentication;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The pharmacy service's answer to a sign-in: whether the credentials were invalid, the account
 * locked, or the user linked (signed in, with a session token), and the message to show.
 */
public class AuthenticationResponse {

    @Expose
    @SerializedName("invalid")
    private boolean invalid;

    @Expose
    @SerializedName("locked")
    private boolean locked;

    @Expose
    @SerializedName("linked")
    private boolean linked;

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("sessionToken")
    private String sessionToken;

    @Expose
    @SerializedName("accountLocked")
    private boolean accountLocked;

    @Expose
    @SerializedName("accountTemporarilyUnlocked")
    private boolean accountTemporarilyUnlocked;

    public AuthenticationResponse() {
    }

    public AuthenticationResponse(boolean invalid, boolean locked, boolean linked, String message,
            String sessionToken, boolean accountLocked, boolean accountTemporarilyUnlocked) {
        this.invalid = invalid;
        this.locked = locked;
        this.linked = linked;
        this.message = message;
        this.sessionToken = sessionToken;
        this.accountLocked = accountLocked;
        this.accountTemporarilyUnlocked = accountTemporarilyUnlocked;
    }

    public boolean isInvalid() {
        return invalid;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isLinked() {
        return linked;
    }

    public String getMessage() {
        return message;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public boolean isAccountLocked() {
        return accountLocked;
    }

    public boolean isAccountTemporarilyUnlocked() {
        return accountTemporarilyUnlocked;
    }
}
