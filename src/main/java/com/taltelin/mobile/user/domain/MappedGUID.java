package com.taltelin.mobile.user.domain;

import com.google.gson.annotations.Expose;

/**
 * The signed-in customer's GUID as mapped by the profile service, with the email address it
 * belongs to.
 */
public class MappedGUID {

    @Expose
    private String email;

    @Expose
    private String guid;

    public MappedGUID(String email, String guid) {
        this.email = email;
        this.guid = guid;
    }

    public String getEmail() {
        return email;
    }

    public String getGuid() {
        return guid;
    }
}
