package com.taltelin.mobile.pharmacy.domain.authentication;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The customer signed in to the pharmacy: the user id and password used to sign in, the session
 * token of the current session and the machine token of this trusted device.
 */
public class PharmacyUser implements Serializable {

    @Expose
    @SerializedName("userId")
    private String userId;

    private transient String password;

    @Expose
    @SerializedName("sessionToken")
    private String sessionToken;

    @Expose
    @SerializedName("machineToken")
    private MachineToken machineToken;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public MachineToken getMachineToken() {
        return machineToken;
    }

    public void setMachineToken(MachineToken machineToken) {
        this.machineToken = machineToken;
    }

    /**
     * Whether the user said this device is theirs, so the security question is not asked again on
     * it; null while unknown.
     */
    private Boolean trustedDevice;

    /**
     * The user id as the pharmacy user cache reads it.
     */
    public String getUserid() {
        return userId;
    }

    public void setUserid(String userid) {
        this.userId = userid;
    }

    public boolean isTrustedDevice() {
        return trustedDevice != null && trustedDevice;
    }

    public void setTrustedDevice(Boolean trustedDevice) {
        this.trustedDevice = trustedDevice;
    }
}
