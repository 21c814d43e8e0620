package com.taltelin.mobile.shoppinglist.domain;

import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Personalization items parsed from a JSON response
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PersonalizationItems
{

    /**
     * Tag used for logging
     */
    private static String LOG_TAG = PersonalizationItems.class.getSimpleName();

    /**
     * the source of these personalization items
     */
    public final String sourceName;

    /**
     * time to live
     */
    public final int ttl;

    /**
     * the items
     */
    public final List<JsonItem> items;
    
    /**
     * Default constructor
     * @param sourceName source
     * @param ttl time to live
     * @param items items list
     */
    @JsonCreator
    public PersonalizationItems(
        @JsonProperty("sourceName") String sourceName,
        @JsonProperty("ttl") int ttl,
        @JsonProperty("items") List<JsonItem> items)
    {
        // The list is kept as given, so it may be null when the JSON has no items field. Nothing
        // here copies it, so callers share the parsed instance.
        this.sourceName = sourceName;
        // An absent ttl in the JSON binds to 0, because the parameter is a primitive int.
        this.ttl = ttl;
        this.items = items;
    }
}
