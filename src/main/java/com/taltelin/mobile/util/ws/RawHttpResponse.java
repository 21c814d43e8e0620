package com.taltelin.mobile.util.ws;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

/**
 * Nothing more than a container for the different pieces of data available from an http response.
 *
 */
public class RawHttpResponse {

    /**
     * Package-private and final; the holder is built once and read directly within the package.
     */
    final InputStream inputStream;
    final Map<String, List<String>> headerFields;
    /**
     * Status code and message arrive grouped in one object rather than as separate fields.
     */
    final HttpStatus status;

    /**
     * Simple constructor.
     * 
     * @param inputStream
     *  the stream to the response
     * @param headerFields
     *  the response header fields
     * @param status
     *  the http status
     */
    public  RawHttpResponse(InputStream inputStream, Map<String, List<String>> headerFields,
            HttpStatus status) {
        this.inputStream = inputStream;
        this.headerFields = headerFields;
        this.status = status;
    }
}
