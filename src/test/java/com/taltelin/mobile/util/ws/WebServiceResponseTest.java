/*
 * Checks WebServiceResponse built from an expected status, an actual status, a body stream and a
 * null last argument. A match is not exceptional. A mismatch is exceptional and carries a message
 * from the body's JSON, a fixed notice for 406, or some non-empty text when the body is not JSON.
 */
package com.taltelin.mobile.util.ws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The first commit's WebServiceResponse: how a service's answer is judged and what error message
 * it carries, the error body read through JsonHelper.
 */
public class WebServiceResponseTest {

    /**
     * Wraps a JSON literal as the UTF-8 stream the constructor reads as the response body.
     */
    private static InputStream body(String json) {
        return new ByteArrayInputStream(json.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void theExpectedStatusIsNoError() {
        // Expected and actual status are both 200, so no message is produced.
        WebServiceResponse response = new WebServiceResponse(200, 200, body("{}"), null);

        assertFalse(response.isExceptional());
        assertNull(response.getExceptionalMessage());
    }

    @Test
    public void aClientErrorCarriesTheMessageOfItsBody() {
        // The message comes from the body's message field. The status and errorCode fields are
        // present, but only the message is checked.
        WebServiceResponse response = new WebServiceResponse(200, 404,
                body("{\"status\":404,\"message\":\"No such list\",\"errorCode\":\"list.missing\"}"),
                null);

        assertTrue(response.isExceptional());
        assertEquals(404, response.getStatus());
        assertEquals("No such list", response.getExceptionalMessage());
    }

    @Test
    public void anUnsupportedVersionAsksForAnUpdate() {
        // For 406 the message is a fixed update notice, even though the body is empty JSON.
        WebServiceResponse response = new WebServiceResponse(200, 406, body("{}"), null);

        assertEquals("This version of the application is no longer supported and should be updated.",
                response.getExceptionalMessage());
    }

    @Test
    public void aClientErrorWithABodyThatIsNoJsonStillGivesAnError() {
        // A body of <html> cannot be read as JSON. The response must still report the status and a
        // non-empty message.
        WebServiceResponse response = new WebServiceResponse(200, 400, body("<html>"), null);

        assertTrue(response.isExceptional());
        assertEquals(400, response.getStatus());
        assertTrue(response.getExceptionalMessage().length() > 0);
    }
}
