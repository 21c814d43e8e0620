package com.taltelin.mobile.user.service.request;

import com.google.gson.annotations.Expose;
import java.util.List;

/**
 * Body of the request that changes the user's alternate ids.
 */
public class UpdateAlternateIdsBody {

    @Expose
    private List<AlternateIdUpdateInput> updates;

    public UpdateAlternateIdsBody(List<AlternateIdUpdateInput> updates) {
        this.updates = updates;
    }

    public List<AlternateIdUpdateInput> getUpdates() {
        return updates;
    }
}
