/*
 * An ArrayAdapter of calling-code entries that also provides a section index for fast scrolling.
 * setCountries appends the countries and records, for each upper-case first letter, the position
 * of the first country that starts with it. The two arrays built from that map back the
 * SectionIndexer methods. Each row shows the flag and name on one line and the code, with a
 * leading plus, on the other.
 */
package com.mirotra.customer.core.common.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mirotra.customer.core.common.misc.CallingCodeInfo;
import com.yumasoft.ypos.tilitesto.customer.R;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * An ArrayAdapter of country calling codes with an alphabetical section index.
 */
public class CountryCodeAdapter extends ArrayAdapter<CallingCodeInfo> implements SectionIndexer {

    // Maps letters to the corresponding index in the country names array
    private final HashMap<String, Integer> indexByLetter = new LinkedHashMap<>();
    private final int layoutRes;

    private String[] sections;
    private Integer[] sectionPositions;

    public CountryCodeAdapter(Context context) {
        super(context, R.layout.country_li, android.R.id.text1);
        this.layoutRes = R.layout.country_li;
    }

    /**
     * Set the data to the array adapter.
     */
    public void setCountries(List<CallingCodeInfo> countries) {
        // Positions count from 0 over the given list, so [Albania, Algeria, Belgium] gives A→0,
        // B→2. A letter keeps its first position, so the index is only contiguous when the list is
        // sorted by name.
        int position = 0;
        for (CallingCodeInfo country : countries) {
            // A name of length 0 makes substring(0, 1) throw.
            String curLetter = country.name.substring(0, 1).toUpperCase(Locale.getDefault());
            if (!indexByLetter.containsKey(curLetter)) {
                indexByLetter.put(curLetter, position);
            }
            position++;
            add(country);
        }

        // Fill the arrays for the SectionIndexer interface
        sections = new String[indexByLetter.size()];
        sectionPositions = new Integer[indexByLetter.size()];

        // A LinkedHashMap iterates its keys and values in the same insertion order, so sections[i]
        // and sectionPositions[i] describe the same letter.
        indexByLetter.keySet().toArray(sections);
        indexByLetter.values().toArray(sectionPositions);

        notifyDataSetChanged();
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        if (sections == null) {
            return 0;
        } else if (sectionIndex <= 0) {
            return 0;
        } else if (sectionIndex >= sections.length) {
            sectionIndex = sections.length - 1;
        }
        // Out-of-range indexes are clamped: with sections A and B, an index of 5 becomes 1 and
        // returns 2, and zero or below returns 0.
        return indexByLetter.get(sections[sectionIndex]);
    }

    @Override
    public int getSectionForPosition(int position) {
        if (sectionPositions == null) {
            return 0;
        }
        // Scans from the last section backwards and returns the first one whose start is at or
        // before the position. For example, position 1 with starts 0 and 2 gives section 0.
        for (int i = sectionPositions.length - 1; i >= 0; i--) {
            if (position >= sectionPositions[i]) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public Object[] getSections() {
        return sections;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(layoutRes, parent, false);
        }

        final TextView text1 = view.findViewById(R.id.text1);
        final TextView text2 = view.findViewById(com.yalantis.ucrop.R.id.text2);
        final CallingCodeInfo country = getItem(position);
        text1.setText(country.flag + " " + country.name);
        text2.setText("+" + country.callingCode);

        return view;
    }
}
