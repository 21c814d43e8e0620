package com.taltelin.mobile.user.service.json;

import com.taltelin.mobile.user.domain.UserEmailPreference;
import com.taltelin.mobile.util.json.AbstractJsonEncoder;

import java.io.IOException;
import java.util.List;

import org.codehaus.jackson.JsonGenerator;

/**
 * Encoder for email subscriptions.
 */
public class EmailSubscriptionsEncoder extends AbstractJsonEncoder {

    /** The user email preferences. */
    private List<UserEmailPreference> subscriptions;

    /**
     * Creates an encoder for the given email subscriptions.
     * 
     * @param subscriptions the email subscriptions
     */
    public EmailSubscriptionsEncoder(List<UserEmailPreference> subscriptions) {
        this.subscriptions = subscriptions;
    }

    @Override
    protected final void buildJson(JsonGenerator gen) throws IOException {

        gen.writeStartArray();

        // Only Id and Selected are written; the descriptions and sort order read by
        // EmailSubscriptionsParser are not sent back. Unlike CommunityRewardsEncoder, there is no
        // null check on entries.
        for (UserEmailPreference pref : this.subscriptions) {
            gen.writeStartObject();

            gen.writeStringField("Id", pref.id);
            gen.writeBooleanField("Selected", pref.selected);
            gen.writeEndObject();
        }

        gen.writeEndArray();

    }
}
