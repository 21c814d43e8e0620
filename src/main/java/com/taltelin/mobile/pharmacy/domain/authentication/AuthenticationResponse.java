/*
 * Carries a sign-in result from the pharmacy service. Gson fills it from the JSON keys named in
 * the annotations, and it passes between Android components as a Parcelable. The Parcel
 * constructor reads the seven fields in exactly the order writeToParcel writes them: three flags,
 * the message and the session token, then two more flags. Each boolean travels as a single byte,
 * and any nonzero byte reads back as true.
 */
package com.taltelin.mobile.pharmacy.domain.authentication;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The pharmacy service's answer to a sign-in: whether the credentials were invalid, the account
 * locked, or the user linked (signed in, with a session token), and the message to show.
 */
public class AuthenticationResponse implements Parcelable {

    /**
     * Set from the JSON key "invalid". When Gson builds the object through the no-arg constructor
     * and the key is absent, the field stays false.
     */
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

    /**
     * The read order must match writeToParcel exactly, because reading one field out of place
     * would shift every later value.
     */
    protected AuthenticationResponse(Parcel in) {
        invalid = in.readByte() != 0;
        locked = in.readByte() != 0;
        linked = in.readByte() != 0;
        message = in.readString();
        sessionToken = in.readString();
        accountLocked = in.readByte() != 0;
        accountTemporarilyUnlocked = in.readByte() != 0;
    }

    /**
     * Android finds this field by the name CREATOR to rebuild a response from a Parcel.
     */
    public static final Creator<AuthenticationResponse> CREATOR = new Creator<AuthenticationResponse>() {
        @Override
        public AuthenticationResponse createFromParcel(Parcel in) {
            return new AuthenticationResponse(in);
        }

        @Override
        public AuthenticationResponse[] newArray(int size) {
            return new AuthenticationResponse[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean is written as the byte 1 or 0, and the constructor reads it back as true
        // when it is nonzero.
        dest.writeByte((byte) (invalid ? 1 : 0));
        dest.writeByte((byte) (locked ? 1 : 0));
        dest.writeByte((byte) (linked ? 1 : 0));
        dest.writeString(message);
        dest.writeString(sessionToken);
        dest.writeByte((byte) (accountLocked ? 1 : 0));
        dest.writeByte((byte) (accountTemporarilyUnlocked ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // None of the fields holds a file descriptor, so no content flags are reported.
        return 0;
    }

    /**
     * The arguments follow the declaration order. Five of them are booleans, so swapping two of
     * them still compiles but yields a different response.
     */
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

    /**
     * Null unless the JSON, the Parcel or the constructor supplied a token.
     */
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
