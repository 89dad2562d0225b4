package com.google.android.libraries.places.api.model;

/**
 * Stand-in for Google Places' LocationBias (Places SDK not served here). RectangularBounds is the
 * one kind; the stand-in autocomplete ranks places inside it first.
 */
public interface LocationBias {
}
