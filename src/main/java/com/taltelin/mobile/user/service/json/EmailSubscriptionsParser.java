package com.taltelin.mobile.user.service.json;

import com.taltelin.mobile.user.domain.UserEmailPreference;
import com.taltelin.mobile.util.json.AbstractJsonParser;
import com.taltelin.mobile.util.log.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;

/**
 * Input parser for email subscriptions.
 */
public class EmailSubscriptionsParser extends AbstractJsonParser implements
        AbstractJsonParser.WithResults<List<UserEmailPreference>> {

    /** The list to hold subscription objects resulting from the parse. */
    List<UserEmailPreference> subscriptions = null;

    @Override
    protected final void parse(JsonParser jsonParser) throws IOException {
        JsonToken token = jsonParser.nextToken();
        // Accepts the start of a bare array, or the first object inside an array whose opening
        // bracket was already reached, as happens when CustomerProfileParser hands over its
        // stream.
        if (token != JsonToken.START_ARRAY && token != JsonToken.START_OBJECT) {
            throw (new IOException("Invalid data returned from server, expected a profile."));
        }

        List<UserEmailPreference> list = new ArrayList<UserEmailPreference>();

        // Starts from the current token rather than the next one, so an object reached by the
        // check above is not skipped.
        for (token = jsonParser.getCurrentToken(); token != JsonToken.END_ARRAY; token = jsonParser
                .nextToken()) {
            if (token == JsonToken.START_OBJECT) {

                UserEmailPreference obj;
                token = jsonParser.nextToken();

                // Each object yields one preference; keys are matched in lower case, and missing
                // keys keep UserEmailPreference's defaults.
                for (obj = new UserEmailPreference(); token != JsonToken.END_OBJECT; token = jsonParser
                        .nextToken()) {
                    if (token == JsonToken.FIELD_NAME) {
                        String fieldName = jsonParser.getCurrentName();
                        token = jsonParser.nextToken();
                        fieldName = fieldName.toLowerCase();
                        if (fieldName.equals("id")) {
                            obj.id = jsonParser.getText();
                        } else if (fieldName.equals("longdescription")) {
                            obj.longDescription = jsonParser.getText();
                        } else if (fieldName.equals("shortdescription")) {
                            obj.shortDescription = jsonParser.getText();
                        } else if (fieldName.equals("preferencetype")) {
                            obj.preferenceType = jsonParser.getText();
                        } else if (fieldName.equals("preferencetypedescription")) {
                            obj.preferenceTypeDescription = jsonParser.getText();
                        } else if (fieldName.equals("sortorder")) {
                            obj.sortOrder = jsonParser.getIntValue();
                        } else if (fieldName.equals("selected")) {
                            obj.selected = jsonParser.getBooleanValue();
                        } else {
                            Log.w("EmailSubscriptionsParser", "Unrecognized email preference field name: " + fieldName);
                        }
                    }
                }
                // Preferences are kept in the order received; sortOrder is stored but not applied
                // here.
                list.add(obj);
            }
        }

        // Assigned only after the whole array is read, so a failure part way through leaves the
        // previous results in place.
        this.subscriptions = list;

    }

    @Override
    public List<UserEmailPreference> getResults() {
        return this.subscriptions;
    }

}
