package com.taltelin.mobile.user.service.json;

import com.taltelin.mobile.util.log.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.codehaus.jackson.JsonEncoding;
import org.codehaus.jackson.JsonFactory;

/**
 * Static helpers that build the JSON request bodies for the registration web services; each method
 * writes one flat JSON object and returns it as a String.
 */
public class RegistrationJsonEncoder {

    /**
    * @param username - String representing the Username input by the user
    * @param password - String representing the Password input by the user
    * @return userData - String formatted in Json, or null if encoding failed
    *
    */
    public static String formatJsonDataForValidateUserInformation(final String username,
            final String password) {
        // Stays null if the generator throws, so callers must accept a null body when encoding
        // fails.
        String userData = null;
        JsonFactory jfactory = new JsonFactory();
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The generator writes into baos, so the buffer only holds the full object after close()
        // flushes it.
        try {
            // Create a JsonGenerator that outputs/writes JSON to a ByteArrayOutputStream
            final org.codehaus.jackson.JsonGenerator jgen =
                    jfactory.createJsonGenerator(baos, JsonEncoding.UTF8);

            jgen.writeStartObject();
            // The username is sent under the "EmailAddress" key, so the service treats the
            // username as an email address.
            jgen.writeStringField("EmailAddress", username);
            jgen.writeStringField("Password", password);
            jgen.writeEndObject();
            // Closing flushes buffered output into baos; reading baos before this line can give
            // truncated or empty JSON.
            jgen.close();
            // toString() uses the platform default charset, not the UTF-8 the generator wrote, so
            // non-ASCII text may decode differently on some devices.
            userData = baos.toString();
        } catch (IOException e) {
            // The exception is logged and swallowed, and the method falls through to return null.
            Log.e("RegistrationJsonEncoder",
                    "unexpected IOException occurred", e);
        }

        return userData;
    }

    /**
    * @param shopperCardNumber - String representing the shopper card number input by the user
    * @param lastName - String representing the customer last name input by the user
    * @param zipCode - String representing the Zip Code input by the user
    * @return shopperCardData - String formatted in Json, or null if encoding failed
    *
    */
    public static String formatJsonDataForValidateShopperCardInformation(
            final String shopperCardNumber, final String lastName,
            final String zipCode) {
        // Stays null on IOException, as in the other encoders in this class.
        String shopperCardData = null;
        JsonFactory jfactory = new JsonFactory();
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            final org.codehaus.jackson.JsonGenerator jgen =
                    jfactory.createJsonGenerator(baos, JsonEncoding.UTF8);
            jgen.writeStartObject();
            // The key names here must match what the CardValidation service expects; renaming one
            // silently drops that field on the server.
            jgen.writeStringField("ShopperCardNumber", shopperCardNumber);
            jgen.writeStringField("CustomerLastName", lastName);
            jgen.writeStringField("CustomerZipCode", zipCode);
            jgen.writeEndObject();
            // Must run before baos is read, or the buffered JSON may not be written out yet.
            jgen.close();
            shopperCardData = baos.toString();
        } catch (IOException e) {
            Log.e("RegistrationJsonEncoder",
                    "unexpected IOException occured", e);
        }

        return shopperCardData;
    }

    /**
    * @param userName - String representing the Username input by the user
    * @param pass - String representing the Password input by the user
    * @param shopperCardNumber - String representing the shopper card number input by the user
    * @param previousShoppingCardLastName - String representing the last name of
    * the shopping card from the previous step
    * @param previousShoppingCardZipCode - String representing the Zip Code from
    * the previous shopping card from the previous step
    * @param customerZipCode - String representing the Zip Code input by the user
    * @param offerEmail - whether the user opts in to email offers
    * @return userRegistrationData - String formatted in Json, or null if encoding failed
    *
    */
    public static String formatJsonDataForRegisterUser(final String userName, final String pass,
            final String shopperCardNumber, final String previousShoppingCardLastName,
            final String previousShoppingCardZipCode, final String customerZipCode,
            final boolean offerEmail) {
        // Null is returned if any write fails, so the request body may be missing.
        String userRegistrationData = null;
        JsonFactory jfactory = new JsonFactory();
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            final org.codehaus.jackson.JsonGenerator jgen =
                    jfactory.createJsonGenerator(baos, JsonEncoding.UTF8);
            jgen.writeStartObject();
            jgen.writeStringField("EmailAddress", userName);
            jgen.writeStringField("Password", pass);
            jgen.writeStringField("ShopperCardNumber", shopperCardNumber);
            // The last name and zip code from the earlier card step go under the
            // ShopperCardLastName and ShopperCardZipCode keys. The user's own zip goes separately
            // under CustomerZipCode.
            jgen.writeStringField("ShopperCardLastName", previousShoppingCardLastName);
            jgen.writeStringField("ShopperCardZipCode",
                    previousShoppingCardZipCode);
            jgen.writeStringField("CustomerZipCode", customerZipCode);
            // The flag is written as a JSON boolean, not a string, so it appears as true or false
            // with no quotes.
            jgen.writeBooleanField("EmailOptIn", offerEmail);
            jgen.writeEndObject();
            // Flushes the generator into baos; the order close-then-toString is required.
            jgen.close();
            userRegistrationData = baos.toString();
        } catch (IOException e) {
            Log.e("RegistrationJsonEncoder", "unexpected IOException occured", e);
        }

        return userRegistrationData;
    }

    /**
    * @param email - String representing the Email input by the user
    * @return resendEmailData - String formatted in Json, or null if encoding failed
    *
    */
    public static String formatJsonDataForResendEmail(final String email) {
        // Null on encoding failure, as with the other encoders.
        String resendEmailData = null;
        JsonFactory jfactory = new JsonFactory();
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            final org.codehaus.jackson.JsonGenerator jgen =
                    jfactory.createJsonGenerator(baos, JsonEncoding.UTF8);
            jgen.writeStartObject();
            jgen.writeStringField("EmailAddress", email);
            jgen.writeEndObject();
            jgen.close();
            resendEmailData = baos.toString();
        } catch (IOException e) {
            Log.e("RegistrationJsonEncoder", "Unexpected IOException occured", e);
        }

        return resendEmailData;
    }
}
