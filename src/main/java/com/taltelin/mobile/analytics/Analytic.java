package com.taltelin.mobile.analytics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

/**
 * The analytics fluent API for reporting analytic events. This class is constructed entirely of
 * static factory methods.
 *
 * To use the API, construct the desired type of event using one of the 2 static factory methods,
 * configure the fields on the event using the remaining configuration methods exposed, and call
 * {@link Analytic.Configurable#post()} to submit the event.
 *
 * Extra information can be reported by passing in eVars and custom data (also called props).
 *
 */
public final class Analytic {

    /**
     * Every event name is followed by this delimiter, so the joined string always ends with a
     * trailing comma, for example "a,b,".
     */
    private static final String EVENT_DELIMITER = ",";

    /**
     * Creates a analytic that uses the passed {@code event} as the event name.
     *
     * @param event the name of the event to report
     * @return an {@link com.taltelin.mobile.analytics.Analytic.Configurable} builder
     */
    @NonNull
    public static Configurable action(@NonNull String event) {
        // Passing an empty array rather than null takes the same path with no extra events.
        return action(event, new String[0]);
    }

    /**
     * Creates a analytic that uses the passed {@code event} as the event name. This
     * variant of the method also allows passing multiple events as they are
     * handled by the underlying AnalyticsEvent.
     *
     * @param event the primary name of the event to report
     * @param additionalEvents
     *            optional list of additional events for reporting, NULL can be passed
     *            to report no additional events
     * @return an {@link com.taltelin.mobile.analytics.Analytic.Configurable} builder
     */
    @NonNull
    public static Configurable action(@NonNull String event, @Nullable String... additionalEvents) {
        // Checked at runtime despite @NonNull, since the annotation does not stop callers from
        // passing null.
        if (event == null) {
            throw new IllegalArgumentException("An analytic must contain at least one event");
        }
        Builder builder = new Builder();
        builder.putEvent(event);
        // Null entries inside the array are skipped by putEvent rather than rejected.
        if (additionalEvents != null) { // check for null because they may have explicitly passed null
            for (String e : additionalEvents) {
                builder.putEvent(e);
            }
        }
        return builder;
    }

    /**
     * Creates an analytic State event with a page name.
     *
     * @param pageName the page name for reporting page views
     * @return an {@link com.taltelin.mobile.analytics.Analytic.Configurable} builder
     */
    @NonNull
    public static Configurable state(@NonNull String pageName) {
        if (pageName == null) {
            throw new IllegalArgumentException("Page view analytics require a page name");
        }

        Builder builder = new Builder();
        builder.putState(pageName);
        return builder;

    }

    /**
     * Forbids instantiation of this class.
     */
    private Analytic() {
        throw new AssertionError(Analytic.class.getName() + " is not instantiable.");
    }

    /**
     * Class that builds and posts analytics. **Note** using fields of this
     * class directly may lead to unexpected results.
     */
    private static final class AnalyticEvent extends AnalyticsEvent {

        /*
         * fields for tracking the 3 basic Adobe fields the rest are contained
         * in the contextData Map
         */
        private final String events;
        private final String state;
        private final String channel;

        private final Map<String, Object> data;

        /**
         * hidden constructor, the builder is responsible for constructing
         * analytic events.
         */
        private AnalyticEvent(String event, String state, String channel, Map<String, Object> data) {
            this.events = event;
            this.state = state;
            this.channel = channel;
            // The builder's map is copied so further edits to the builder cannot change an event
            // already built.
            this.data = new HashMap<>(data); // protect the contained map
        }

        @Override
        public String getAction() {
            return events;
        }

        @Override
        public String getState() {
            return state;
        }

        @Override
        public String getChannel() {
            return this.channel;
        }

        @Override
        public Map<String, Object> getContextData() {
            return data;
        }
    }

    /**
     * The builder for building an {@code Analytic}. This class prevents anyone
     * that builds an {@code Analytic} from accessing fields of the
     * {@code Analytic} class directly.
     */
    private static final class Builder implements Configurable {

        private String events = "";
        private String channel = "";
        private String state = "";
        /**
         * All of primaryCategory, eventName, eVars, custom data and props share this one map, so a
         * name used by one of them cannot be reused by another.
         */
        private Map<String, Object> extraData = new HashMap<>();

        private Builder() {
        }

        @NonNull
        private Builder putEvent(@NonNull String event) {
            // A null event leaves the builder unchanged instead of appending "null".
            if (event != null) { // explicitly checking for null
                // since passing null is noop
                if (!this.state.isEmpty()) {
                    // An analytic is either an action with events or a state with a page name,
                    // never both.
                    throw new IllegalStateException("Events cannot be added to an analytic with a Page Name.");
                }
                // Two calls with "a" then "b" leave events as "a,b,".
                this.events = this.events + event + EVENT_DELIMITER;
            }
            return this;
        }

        @NonNull
        private Builder putState(@NonNull String state) {
            if (state != null) {
                // Mirrors the check in putEvent, so whichever of events or page name is set first,
                // the other is refused.
                if (!this.events.isEmpty()) {
                    throw new IllegalStateException("An analytics event with event names may not also have a page name.");
                }
                this.state = state;
            } else {
                // A null page name clears the state back to empty, which lets events be added
                // again.
                this.state = "";
            }
            return this;
        }


        @Override
        @NonNull
        public Configurable primaryCategory(@Nullable Object primaryCategory) {
            // The key can be set only once, even to null, because containsKey is true for a key
            // stored with a null value.
            if (this.extraData.containsKey("app.event.primaryCategory")) {
                throw new IllegalStateException(
                        "An analytic cannot contain two of the sameapp.event.primaryCategory");
            }
            this.extraData.put("app.event.primaryCategory", primaryCategory);
            return this;
        }

        @Override
        @NonNull
        public Configurable eventName(@Nullable Object eventName) {
            if (this.extraData.containsKey("app.event.eventInfo.eventName")) {
                throw new IllegalStateException(
                        "An analytic cannot contain two of the sameapp.event.eventInfo.eventName");
            }
            this.extraData.put("app.event.eventInfo.eventName", eventName);
            return this;
        }

        @Override
        @NonNull
        public Configurable channel(@NonNull String channel) {
            // Unlike the keyed setters, channel may be called again, and the last value wins; null
            // becomes the empty string.
            if (channel != null) {
                this.channel = channel;
            } else {
                this.channel = "";
            }
            return this;
        }

        @Override
        @NonNull
        public Configurable evar(@NonNull String evarName, @Nullable Object evar) {
            // The map is shared, so an eVar named like an existing custom data or prop entry also
            // throws.
            if (this.extraData.containsKey(evarName)) {
                throw new IllegalStateException("An analytic cannot contain two of the same eVar: " + evarName);
            }
            this.extraData.put(evarName, evar);
            return this;
        }

        @Override
        @NonNull
        public Configurable customData(@NonNull String customDataName, @Nullable Object customData) {
            if (this.extraData.containsKey(customDataName)) {
                throw new IllegalStateException("An analytic cannot contain two of the same customData: " + customDataName);
            }
            this.extraData.put(customDataName, customData);
            return this;
        }

        @Override
        @NonNull
        public Configurable prop(@NonNull String customDataName, @Nullable Object customData) {
            // Same map and duplicate rule as customData; only the exception message differs.
            if (this.extraData.containsKey(customDataName)) {
                throw new IllegalStateException("An analytic cannot contain two of the same property: " + customDataName);
            }
            this.extraData.put(customDataName, customData);
            return this;
        }

        @Override
        public void post() {
            // The builder is not reset or locked afterward, so a second post() sends a second
            // event with the same data.
            AnalyticEvent event = new AnalyticEvent(this.events, this.state, this.channel, this.extraData);

            event.post();
        }
    }

    /**
     * Interface that prevents the post method from being called (and completing
     * the Analytic) before the Analytic is configured.
     */
    public interface Configurable {

        /**
         * Sets the primary category of the analytic
         *
         * @param primaryCategory the value to set
         * @return the current {@link Configurable} instance to support the
         *         fluent API
         */
        @NonNull
        Configurable primaryCategory(@Nullable Object primaryCategory);

        /**
         * Sets the event name of the analytic
         *
         * @param eventName the value to set
         * @return the current {@link Configurable} instance to support the
         *         fluent API
         */
        @NonNull
        Configurable eventName(@Nullable Object eventName);

        /**
         * Sets the channel
         *
         * @param channel the value to set
         * @return the current {@link Configurable} instance to support the
         *         fluent API
         */
        @NonNull
        Configurable channel(@NonNull String channel);

        /**
         * Sets an eVar value.
         *
         * @param evarName should be the desired eVar as a string
         * @param eVar the value to set
         *
         * @return the current {@link Configurable} instance to support the
         *         fluent API
         */
        @NonNull
        Configurable evar(@NonNull String evarName, @Nullable Object eVar);

        /**
         * Sets custom data on the analytic.
         *
         * @param customDataName the name of the custom data to set, should be the
         *            desired prop name
         * @param customData the custom data to report
         * @return the current {@link Configurable} instance to support the
         *         fluent API
         */
        @NonNull
        Configurable customData(@NonNull String customDataName, @Nullable Object customData);

        /**
         * Sets custom data on the analytic.
         *
         * @param customDataName the name of the custom data to set, should be the
         *            desired prop name
         * @param customData the custom data to report
         * @return the current {@link Configurable} instance to support the
         *         fluent API
         */
        @NonNull
        Configurable prop(@NonNull String customDataName, @Nullable Object customData);

        /**
         * Completes the Analytic, posting the event and contained data via the
         * {@code AnalyticsBus}.
         */
        void post();
    }
}
