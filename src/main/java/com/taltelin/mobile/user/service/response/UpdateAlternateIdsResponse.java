package com.taltelin.mobile.user.service.response;

import com.google.gson.annotations.Expose;
import com.taltelin.mobile.user.service.request.AlternateIdUpdate;

import java.util.ArrayList;

/**
 * Response to an alternate id change: the status (the HTTP code, set by the caller) and the
 * outcome of each change.
 */
public class UpdateAlternateIdsResponse {

    @Expose
    public String status;

    @Expose
    public ArrayList<AlternateIdUpdate> updates;
}
