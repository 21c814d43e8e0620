package com.taltelin.mobile.util.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.log.Log;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.AnnotatedElement;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

/**
 * Reads objects from JSON and writes them as JSON. Classes mapped with Jackson annotations
 * ({@code @JsonCreator}, {@code @JsonProperty}, {@code @JsonIgnoreProperties}) and Jackson type
 * references are read and written with Jackson; all other classes and types with Gson.
 *
 * Parsing a string gives null for no input or input that is not the expected JSON. Parsing a
 * stream into a class or type reports unreadable input as an {@link ApplicationException}.
 */
public final class JsonHelper {

    private static final String LOG_TAG = "JsonHelper";

    private static final Gson GSON = new Gson();

    private static final Gson GSON_WITHOUT_HTML_ESCAPING =
            new GsonBuilder().disableHtmlEscaping().create();

    private static final ObjectMapper OBJECT_MAPPER = new ObjectMapper()
            .configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private JsonHelper() {
    }

    /**
     * @return the object as JSON.
     */
    public static String encode(Object object) {
        if (object != null && isJacksonMapped(object.getClass())) {
            try {
                return OBJECT_MAPPER.writeValueAsString(object);
            } catch (IOException e) {
                Log.e(LOG_TAG, "Unable to write JSON", e);
                return null;
            }
        }
        return GSON.toJson(object);
    }

    /**
     * @return the object as JSON, characters such as {@code <}, {@code >} and {@code &} written
     * as they are.
     */
    public static String encodeWithoutHTMLEscaping(Object object) {
        return GSON_WITHOUT_HTML_ESCAPING.toJson(object);
    }

    /**
     * @return the object the JSON describes, or null.
     */
    public static <T> T parse(String json, Class<T> type) {
        if (isJacksonMapped(type)) {
            if (json == null || json.length() == 0) {
                return null;
            }
            try {
                return OBJECT_MAPPER.readValue(json, type);
            } catch (IOException e) {
                Log.e(LOG_TAG, "Unable to parse JSON", e);
                return null;
            }
        }
        return parseString(GSON, json, type);
    }

    /**
     * @return the object the JSON describes, or null.
     */
    public static <T> T parse(String json, Type type) {
        return parseString(GSON, json, type);
    }

    /**
     * @return the object the JSON describes, or null.
     */
    public static <T> T parse(String json, TypeReference<T> typeReference) {
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            return OBJECT_MAPPER.readValue(json, typeReference);
        } catch (IOException e) {
            Log.e(LOG_TAG, "Unable to parse JSON", e);
            return null;
        }
    }

    /**
     * @return the object the JSON read from the stream describes, or null.
     */
    public static <T> T parse(InputStream json, TypeReference<T> typeReference) {
        if (json == null) {
            return null;
        }
        try {
            return OBJECT_MAPPER.readValue(json, typeReference);
        } catch (IOException e) {
            Log.e(LOG_TAG, "Unable to parse JSON", e);
            return null;
        } finally {
            close(json);
        }
    }

    /**
     * @return the object the JSON read from the stream describes, or null for an empty stream.
     * @throws ApplicationException when the stream can't be read or holds no such JSON.
     */
    public static <T> T parse(InputStream json, Class<T> type) throws ApplicationException {
        if (isJacksonMapped(type)) {
            if (json == null) {
                return null;
            }
            try {
                JsonParser parser = OBJECT_MAPPER.getJsonFactory().createJsonParser(json);
                if (parser.nextToken() == null) {
                    return null;
                }
                return OBJECT_MAPPER.readValue(parser, type);
            } catch (IOException e) {
                throw new ApplicationException("Unable to parse JSON: " + e.getMessage(), e);
            } finally {
                close(json);
            }
        }
        return parseStream(GSON, json, type);
    }

    /**
     * @return the object the JSON read from the stream describes, or null for an empty stream.
     * @throws ApplicationException when the stream can't be read or holds no such JSON.
     */
    public static <T> T parse(InputStream json, Type type) throws ApplicationException {
        return parseStream(GSON, json, type);
    }

    /**
     * @param deserializer the Gson type adapter (deserializer) that builds the object.
     * @return the object the JSON read from the stream describes, or null.
     */
    public static <T> T parse(InputStream json, Class<T> type, Object deserializer) {
        Gson gson = new GsonBuilder().registerTypeAdapter(type, deserializer).create();
        return parseStreamQuietly(gson, json, type);
    }

    /**
     * @param deserializer the Gson type adapter (deserializer) that builds the object.
     * @return the object the JSON describes, or null.
     */
    public static <T> T parse(String json, Class<T> type, Object deserializer) {
        Gson gson = new GsonBuilder().registerTypeAdapter(type, deserializer).create();
        return parseString(gson, json, type);
    }

    /**
     * @param datePattern the pattern dates are written in, as {@link java.text.SimpleDateFormat}
     *                    takes it.
     * @return the object the JSON read from the stream describes, or null.
     */
    public static Object parseWithDate(InputStream json, Type type, String datePattern) {
        Gson gson = new GsonBuilder().setDateFormat(datePattern).create();
        return parseStreamQuietly(gson, json, type);
    }

    /**
     * @param datePattern  the pattern dates are written in.
     * @param deserializer the Gson type adapter (deserializer) for the items of itemType.
     * @param itemType     the type the deserializer builds.
     * @return the object the JSON read from the stream describes, or null.
     */
    public static Object parseWithDate(InputStream json, Type type, String datePattern,
            Object deserializer, Type itemType) {
        Gson gson = new GsonBuilder().setDateFormat(datePattern)
                .registerTypeAdapter(itemType, deserializer).create();
        return parseStreamQuietly(gson, json, type);
    }

    private static <T> T parseString(Gson gson, String json, Type type) {
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            return gson.fromJson(json, type);
        } catch (JsonParseException e) {
            Log.e(LOG_TAG, "Unable to parse JSON", e);
            return null;
        }
    }

    private static <T> T parseStream(Gson gson, InputStream json, Type type)
            throws ApplicationException {
        if (json == null) {
            return null;
        }
        Reader reader = new InputStreamReader(json, StandardCharsets.UTF_8);
        try {
            return gson.fromJson(reader, type);
        } catch (JsonParseException e) {
            throw new ApplicationException("Unable to parse JSON: " + e.getMessage(), e);
        } finally {
            close(reader);
        }
    }

    private static <T> T parseStreamQuietly(Gson gson, InputStream json, Type type) {
        try {
            return parseStream(gson, json, type);
        } catch (ApplicationException e) {
            Log.e(LOG_TAG, e.getMessage(), e);
            return null;
        }
    }

    /**
     * @return true when the class is mapped with Jackson's annotations
     */
    private static boolean isJacksonMapped(Class<?> type) {
        if (type.isAnnotationPresent(JsonIgnoreProperties.class)) {
            return true;
        }
        for (Constructor<?> constructor : type.getDeclaredConstructors()) {
            if (constructor.isAnnotationPresent(JsonCreator.class)) {
                return true;
            }
        }
        for (Field field : type.getDeclaredFields()) {
            if (hasJsonProperty(field)) {
                return true;
            }
        }
        for (Method method : type.getDeclaredMethods()) {
            if (hasJsonProperty(method) || method.isAnnotationPresent(JsonCreator.class)) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasJsonProperty(AnnotatedElement element) {
        return element.isAnnotationPresent(JsonProperty.class);
    }

    private static void close(java.io.Closeable closeable) {
        try {
            closeable.close();
        } catch (IOException e) {
            Log.v(LOG_TAG, "Unable to close the JSON stream", e);
        }
    }
}
