/*
 * Runs after each edit of a points field and keeps the last accepted number in value. When the
 * typed text is not exactly that number, it passes the corrected number to onCorrected so the
 * caller can write it back.
 */
package com.mirotra.customer.core.common.misc;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.core.util.Consumer;

/**
 * Keeps a points field a whole number from 0 to the maximum: other input is replaced by the
 * nearest allowed value, which is handed to the callback to write back.
 */
public class PointsTextWatcher implements TextWatcher {

    private final int maxPoints;
    private final Consumer<Integer> onCorrected;
    private int value;

    public PointsTextWatcher(int maxPoints, Consumer<Integer> onCorrected) {
        this.maxPoints = maxPoints;
        this.onCorrected = onCorrected;
    }

    /**
     * Sets value without touching the field or calling onCorrected.
     */
    public void updateValue(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString().trim();
        int parsed;
        if (text.isEmpty()) {
            // An empty field counts as 0 but is not rewritten, so the user can clear it and type
            // again.
            value = 0;
            return;
        }
        try {
            parsed = Integer.parseInt(text);
        } catch (NumberFormatException e) {
            // Digits too large for int count as too many points and give maxPoints; other text
            // that does not parse, such as '1a', keeps the previous value.
            parsed = text.matches("\\d+") ? maxPoints : value;
        }
        int corrected = Math.max(0, Math.min(parsed, maxPoints));
        value = corrected;
        // Also fires when the number is written differently: with maxPoints 500, '750' and '0500'
        // both write back '500', and '-5' writes back '0'; the rewritten text then matches, so
        // there is no loop.
        if (!String.valueOf(corrected).equals(text)) {
            onCorrected.accept(corrected);
        }
    }
}
