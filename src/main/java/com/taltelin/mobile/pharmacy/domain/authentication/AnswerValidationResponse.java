/*
 * Holds the three values Gson reads from the keys "valid", "accountIsLocked" and "machineToken",
 * and carries them between Android components as a Parcelable. The Parcel constructor reads the
 * two flags and then the token, in the order writeToParcel writes them.
 */
package com.taltelin.mobile.pharmacy.domain.authentication;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The pharmacy service's answer to security question answers: whether they were right, whether
 * the account is now locked, and for a trusted device its machine token.
 */
public class AnswerValidationResponse implements Parcelable {

    @Expose
    @SerializedName("valid")
    private boolean valid;

    /**
     * Kept apart from valid: the two flags are read and written independently, so callers test
     * each on its own.
     */
    @Expose
    @SerializedName("accountIsLocked")
    private boolean accountIsLocked;

    /**
     * Null when the JSON has no machine token; writeParcelable and readParcelable carry a null
     * through the parcel as null.
     */
    @Expose
    @SerializedName("machineToken")
    private MachineToken machineToken;

    public AnswerValidationResponse() {
    }

    protected AnswerValidationResponse(Parcel in) {
        valid = in.readByte() != 0;
        accountIsLocked = in.readByte() != 0;
        // MachineToken's class loader lets the parcel find that class when the token is read back.
        machineToken = in.readParcelable(MachineToken.class.getClassLoader());
    }

    public static final Creator<AnswerValidationResponse> CREATOR = new Creator<AnswerValidationResponse>() {
        @Override
        public AnswerValidationResponse createFromParcel(Parcel in) {
            return new AnswerValidationResponse(in);
        }

        @Override
        public AnswerValidationResponse[] newArray(int size) {
            return new AnswerValidationResponse[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (valid ? 1 : 0));
        dest.writeByte((byte) (accountIsLocked ? 1 : 0));
        dest.writeParcelable(machineToken, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public boolean isAccountIsLocked() {
        return accountIsLocked;
    }

    public void setAccountIsLocked(boolean accountIsLocked) {
        this.accountIsLocked = accountIsLocked;
    }

    public MachineToken getMachineToken() {
        return machineToken;
    }

    public void setMachineToken(MachineToken machineToken) {
        this.machineToken = machineToken;
    }
}
