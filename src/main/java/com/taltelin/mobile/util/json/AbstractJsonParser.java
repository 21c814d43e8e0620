package com.taltelin.mobile.util.json;

import com.taltelin.mobile.util.log.Log;

import java.io.IOException;
import java.io.InputStream;

import org.codehaus.jackson.JsonFactory;
import org.codehaus.jackson.JsonParser;

/**
 * Base of the streaming JSON parsers: subclasses read their tokens in {@link #parse(JsonParser)};
 * this class creates and closes the Jackson parser. A parser that keeps what it read offers it
 * through {@link WithResults}.
 */
public abstract class AbstractJsonParser {

    /**
     * Parses the JSON read from the stream. A read or parse error is logged and leaves the
     * results as far as they got.
     *
     * @param inputStream the JSON
     */
    public final void parse(InputStream inputStream) {
        JsonParser jp = null;
        try {
            jp = new JsonFactory().createJsonParser(inputStream);
            parse(jp);
        } catch (IOException e) {
            Log.e(getClass().getSimpleName(), "Unable to parse JSON", e);
        } finally {
            if (jp != null) {
                try {
                    jp.close();
                } catch (IOException e) {
                    Log.v(getClass().getSimpleName(), "Unable to close the JSON parser", e);
                }
            }
        }
    }

    /**
     * Reads the JSON's tokens from the parser.
     *
     * @param jp the parser, before its first token
     * @throws IOException when the JSON can't be read
     */
    protected abstract void parse(JsonParser jp) throws IOException;

    /**
     * A parser that keeps the results of its last parse.
     *
     * @param <T> the type of the results
     */
    public interface WithResults<T> {

        /**
         * @return the results of the last parse
         */
        T getResults();
    }
}
