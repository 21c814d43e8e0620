package com.taltelin.mobile.util.json;

import com.taltelin.mobile.util.log.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.codehaus.jackson.JsonEncoding;
import org.codehaus.jackson.JsonFactory;
import org.codehaus.jackson.JsonGenerator;

/**
 * Subclasses only write their fields through buildJson. This class owns creating, closing and
 * reading back the generator.
 */
public abstract class AbstractJsonEncoder
{
    private static final JsonEncoding encoding = JsonEncoding.UTF8;

    public final String encode()
    {
        try
        {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            // Output is written as UTF-8 bytes into an in-memory buffer.
            JsonGenerator json = new JsonFactory().createJsonGenerator(os, encoding);
            buildJson(json);
            // Closing flushes the generator's buffered output. Reading the stream before this
            // could return incomplete JSON.
            json.close();
            return os.toString();
        }
        catch (IOException e)
        {
            Log.e("AbstractJsonEncoder", "Unexpected IOException occurred", e);
            // Any IOException from buildJson ends up here, so callers must handle a null result
            // instead of an exception.
            return null;
        }
    }

    protected abstract void buildJson(JsonGenerator json) throws IOException;

}
