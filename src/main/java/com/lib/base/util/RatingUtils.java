package com.lib.base.util;

public final class RatingUtils {

    /** A star rating sent as text ("4.5"); 0 when missing or not a number. */
    public static float parseRating(String rating) {
        if (rating == null) {
            return 0f;
        }
        try {
            // Surrounding spaces are allowed, but text such as "4.5 stars" falls through to 0.
            return Float.parseFloat(rating.trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }
}
