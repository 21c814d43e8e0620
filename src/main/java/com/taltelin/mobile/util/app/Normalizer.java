package com.taltelin.mobile.util.app;

/**
 * Text normalization.
 */
public final class Normalizer {

    private Normalizer() {
    }

    /**
     * @return the text with accents taken off its letters and other characters outside ASCII
     * dropped, e.g. "Jalapeño crème" gives "Jalapeno creme"; null for null
     */
    public static String normalizeToAscii(String text) {
        if (text == null) {
            return null;
        }
        String decomposed = java.text.Normalizer.normalize(text, java.text.Normalizer.Form.NFD);
        return decomposed.replaceAll("[^\\p{ASCII}]", "");
    }
}
