/*
 * Keeps one picked CallingCodeInfo and shows it as the view's text. setCodeByCca2 is the only
 * place that sets it, both for a preset region and for a choice from the dialog, but only a dialog
 * choice reaches the listener. infoFor derives every entry, flag included, from the region code.
 */
package com.mirotra.customer.core.auth.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.mirotra.customer.core.common.misc.CallingCodeInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The country calling code in front of a phone field ("🇫🇮 +358"). A tap lists every country
 * libphonenumber knows; the one picked is reported to the listener.
 */
public class CountryCodePicker extends AppCompatTextView {

    public interface OnCodePickedListener {
        void onCodePicked(CallingCodeInfo codeInfo);
    }

    /**
     * Null until setCodeByCca2 gets a non-empty code, so getPickedCallingCode can return null.
     */
    private CallingCodeInfo picked;
    private OnCodePickedListener listener;

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> showCountries());
    }

    public void setCodeByCca2(String cca2) {
        if (cca2 == null || cca2.isEmpty()) {
            return;
        }
        // Upper-casing with Locale.ROOT lets "fi" work and keeps a Turkish default locale from
        // turning i into a dotted capital.
        picked = infoFor(cca2.toUpperCase(Locale.ROOT));
        setText(picked.flag + " +" + picked.callingCode);
    }

    public CallingCodeInfo getPickedCallingCode() {
        return picked;
    }

    public void setOnCodePickedListener(OnCodePickedListener listener) {
        this.listener = listener;
    }

    private void showCountries() {
        List<CallingCodeInfo> countries = new ArrayList<>();
        for (String region : PhoneNumberUtil.getInstance().getSupportedRegions()) {
            countries.add(infoFor(region));
        }
        // compareTo orders by UTF-16 code units, not by locale collation, so names starting with
        // an accented letter come after Z.
        Collections.sort(countries, (a, b) -> a.name.compareTo(b.name));
        CharSequence[] labels = new CharSequence[countries.size()];
        for (int i = 0; i < labels.length; i++) {
            CallingCodeInfo info = countries.get(i);
            labels[i] = info.flag + " " + info.name + " +" + info.callingCode;
        }
        new AlertDialog.Builder(getContext())
                .setItems(labels, (dialog, which) -> {
                    // picked is updated first, so the listener receives the new choice. With no
                    // listener, only the text changes.
                    setCodeByCca2(countries.get(which).regionCode);
                    if (listener != null) {
                        listener.onCodePicked(picked);
                    }
                })
                .show();
    }

    private static CallingCodeInfo infoFor(String region) {
        // Each letter maps to its Unicode regional indicator. For "FI", 'F' is 5 past 'A', giving
        // U+1F1EB, and 'I' gives U+1F1EE; the pair shows as the Finnish flag. Fewer than two
        // characters make charAt throw.
        String flag = new String(Character.toChars(0x1F1E6 + region.charAt(0) - 'A'))
                + new String(Character.toChars(0x1F1E6 + region.charAt(1) - 'A'));
        String callingCode = String.valueOf(PhoneNumberUtil.getInstance().getCountryCodeForRegion(region));
        return new CallingCodeInfo(new Locale("", region).getDisplayCountry(), flag, callingCode, region);
    }
}
