package com.elvetro.sdk.model;

/**
 * A detected way of moving (the activity name) and how sure the detection is, 0 to 100.
 */
public class CSTransport {

    private final String type;
    private final int confidence;

    public CSTransport(String type, int confidence) {
        this.type = type;
        this.confidence = confidence;
    }

    public String getType() {
        return type;
    }

    public int getConfidence() {
        return confidence;
    }
}
