package com.taltelin.mobile.customerfeedback.service.json;

import com.taltelin.mobile.customerfeedback.domain.CustomerService;
import com.taltelin.mobile.util.app.StringUtil;
import com.taltelin.mobile.util.log.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.codehaus.jackson.JsonEncoding;
import org.codehaus.jackson.JsonFactory;
import org.codehaus.jackson.JsonGenerator;

/**
 * Class to format data to be sent to the server side service.
 */
public class CustomerServiceJsonEncoder {

    /**
     * Create a JSON string from the input customer service object data.
     * 
     * @param cus
     *            the object that contains the data to encode.
     * @return the JSON string from the object.
     */
    public static String formatJsonDataToSend(CustomerService cus) {

        try {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            JsonFactory factory = new JsonFactory();

            JsonGenerator generator = factory.createJsonGenerator(stream,
                    JsonEncoding.UTF8);
            generator.writeStartObject();

            // Required fields are written even when empty, unlike phone and card number below,
            // which are left out entirely when empty.
            generator.writeStringField("firstName", cus.customerFirstName);
            generator.writeStringField("lastName", cus.customerLastName);
            generator.writeStringField("customerEmailAddress", cus.customerEmailAddress);
            generator.writeStringField("reasonCode", cus.customerSubject);
            generator.writeStringField("comment", cus.customerComment);
            generator.writeStringField("channel", "mobile");

            if (!StringUtil.isEmpty(cus.customerPhoneNumber)) {
                generator.writeStringField("phone", cus.customerPhoneNumber);
            }
            if (!StringUtil.isEmpty(cus.customerCardNumber)) {
                generator.writeStringField("loyaltyCardIdentifier", cus.customerCardNumber);
            }

            if (cus.customerDeviceInformation != null) {
                generator.writeObjectFieldStart("deviceInfo");
                generator.writeStringField("platform", cus.customerDeviceInformation.platform);
                generator.writeStringField("osVersion", cus.customerDeviceInformation.osVersion);
                generator.writeStringField("model", cus.customerDeviceInformation.model);
                generator.writeStringField("appVersion", cus.customerDeviceInformation.appVersion);
                generator.writeEndObject();
            }

            // The store object is written only if at least one of address line, city or state has
            // text, so an empty store object is never sent.
            if (cus.customerTaltelinStore != null
                    && (!StringUtil.isEmpty(cus.customerTaltelinStore.addressLine1)
                            || !StringUtil.isEmpty(cus.customerTaltelinStore.city)
                            || !StringUtil.isEmpty(cus.customerTaltelinStore.state))) {
                generator.writeObjectFieldStart("store");
                if (!StringUtil.isEmpty(cus.customerTaltelinStore.addressLine1)) {
                    generator.writeStringField("addressLine1", cus.customerTaltelinStore.addressLine1);
                }
                if (!StringUtil.isEmpty(cus.customerTaltelinStore.city)) {
                    generator.writeStringField("city", cus.customerTaltelinStore.city);
                }
                if (!StringUtil.isEmpty(cus.customerTaltelinStore.state)) {
                    generator.writeStringField("state", cus.customerTaltelinStore.state);
                }
                generator.writeEndObject();
            }
            generator.writeEndObject();
            // Closing the generator flushes its buffered output into the stream, so the stream
            // must not be read before this call.
            generator.close();

            // This decodes with the platform default charset, while the bytes were written as
            // UTF-8; both match on Android, where the default is UTF-8.
            String tempOutput = stream.toString();
            Log.e("customerServiceJsonEncoder", "formatJsonDataToSend sending " + tempOutput.length() + " characters");
            return tempOutput;

        } catch (IOException ioEx) {
            Log.e("customerServiceJsonEncoder", "unexpected IOException occurred", ioEx);
            // Callers get null rather than an exception when encoding fails.
            return null;
        }

    }

}
