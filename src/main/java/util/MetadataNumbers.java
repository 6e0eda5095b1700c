package util;

/**
 * Reads the numbers that MediaMetadataRetriever hands back as text.
 */
public final class MetadataNumbers {

    private MetadataNumbers() {
    }

    /**
     * Parses a decimal metadata value such as a width, height or rotation. A missing or
     * non-numeric value throws NumberFormatException, which GlitchFilterActivity's aspect-ratio
     * code catches.
     */
    public static int toInt(String value) {
        return Integer.parseInt(value);
    }
}
