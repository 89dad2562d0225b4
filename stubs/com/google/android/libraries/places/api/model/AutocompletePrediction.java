package com.google.android.libraries.places.api.model;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.CharacterStyle;

import java.util.Locale;

/**
 * Stand-in for Google Places' AutocompletePrediction (Places SDK not served here): a suggested
 * place, its primary text (the name) and secondary text (the address); the given style marks
 * where the query matched, as in Places.
 */
public final class AutocompletePrediction {
    private final String placeId;
    private final String primaryText;
    private final String secondaryText;
    private final String query;

    AutocompletePrediction(String placeId, String primaryText, String secondaryText, String query) {
        this.placeId = placeId;
        this.primaryText = primaryText != null ? primaryText : "";
        this.secondaryText = secondaryText != null ? secondaryText : "";
        this.query = query;
    }

    /** A prediction for the place, matched against the query. */
    public static AutocompletePrediction of(Place place, String query) {
        return new AutocompletePrediction(place.getId(), place.getName(), place.getAddress(), query);
    }

    public String getPlaceId() {
        return placeId;
    }

    public SpannableString getPrimaryText(CharacterStyle matchStyle) {
        return styled(primaryText, matchStyle);
    }

    public SpannableString getSecondaryText(CharacterStyle matchStyle) {
        return styled(secondaryText, matchStyle);
    }

    public SpannableString getFullText(CharacterStyle matchStyle) {
        return styled(primaryText + ", " + secondaryText, matchStyle);
    }

    private SpannableString styled(String text, CharacterStyle matchStyle) {
        SpannableString result = new SpannableString(text);
        if (matchStyle != null && query != null && !query.isEmpty()) {
            // Only the first case-insensitive hit of the whole query is styled here, whereas
            // Places styles the match ranges its service returns; query "main st" in "12 Main St"
            // gets a span from 3 to 10.
            int at = text.toLowerCase(Locale.ROOT).indexOf(query.toLowerCase(Locale.ROOT));
            if (at >= 0) {
                result.setSpan(CharacterStyle.wrap(matchStyle), at, at + query.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return result;
    }
}
