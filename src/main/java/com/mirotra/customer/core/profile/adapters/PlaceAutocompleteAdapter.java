/*
 * Feeds address predictions from the Places SDK into a filterable dropdown. The Filter's
 * performFiltering runs the query on the filter's worker thread and blocks up to 60 seconds for
 * the answer. publishResults stores the list that getCount, getItem and getView then serve, and
 * convertResultToString builds the text put back in the field and records the primary text length.
 * All queries share one session token until refreshSessionToken hands it out and starts a new one.
 * locationBias and country are public fields that each request reads when it is built.
 */
package com.mirotra.customer.core.profile.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.style.CharacterStyle;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.LocationBias;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.mirotra.customer.core.common.helpers.AppLogger;
import com.mirotra.customer.core.common.utils.ResourceStrings;
import com.yumasoft.ypos.tilitesto.customer.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class PlaceAutocompleteAdapter extends ArrayAdapter<AutocompletePrediction>
        implements Filterable {

    private static final String screenTag = "PlaceAutocompleteAdapter";

    /**
     * One shared bold span, passed to getPrimaryText and getSecondaryText so the matched parts of
     * each row are drawn bold.
     */
    private static final CharacterStyle boldStyle = new StyleSpan(Typeface.BOLD);
    private PlacesClient placesClient;
    /**
     * Null until the first non-empty result; getCount and getItem treat null as an empty list.
     */
    private List<AutocompletePrediction> predictions;
    private AutocompleteSessionToken sessionToken;
    /**
     * Primary text length plus one, recorded whenever a prediction is turned into field text.
     */
    private int primaryTextLength;

    public LocationBias locationBias;
    public String country;

    public PlaceAutocompleteAdapter(Context context, PlacesClient placesClient) {
        // Uses the platform two-line row with text1 as the base adapter's text view; getView fills
        // both lines itself.
        super(context, android.R.layout.simple_expandable_list_item_2, android.R.id.text1);
        this.placesClient = placesClient;
        this.sessionToken = AutocompleteSessionToken.newInstance();
    }

    /**
     * Returns the token the queries so far were sent with and installs a new one for later
     * queries.
     */
    public AutocompleteSessionToken refreshSessionToken() {
        final AutocompleteSessionToken token = this.sessionToken;
        this.sessionToken = AutocompleteSessionToken.newInstance();
        return token;
    }

    @Override
    public AutocompletePrediction getItem(int position) {
        // Bounds-checked, so a position past a shrunken list gives null instead of throwing;
        // getView skips null items.
        if (predictions != null && position < predictions.size() && position >= 0) {
            return predictions.get(position);
        }
        return null;
    }

    public int getPrimaryTextLength() {
        return primaryTextLength;
    }

    @Override
    public int getCount() {
        return predictions != null ? predictions.size() : 0;
    }

    private List<AutocompletePrediction> fetchPredictions(CharSequence constraint) {
        AppLogger.info(screenTag, "Starting autocomplete query for: " + constraint);

        FindAutocompletePredictionsRequest request;
        // Each request keeps only address-type results and uses the current bias, country and
        // session token. A null constraint never gets here because performFiltering checks for it.
        request = FindAutocompletePredictionsRequest.builder()
                .setLocationBias(locationBias)
                .setCountry(country)
                .setTypeFilter(TypeFilter.ADDRESS)
                .setSessionToken(sessionToken)
                .setQuery(constraint.toString())
                .build();

        Task<FindAutocompletePredictionsResponse> autocompletePredictions = placesClient.findAutocompletePredictions(request);

        Throwable cause = null;

        // Wait for Predictions result for a max of 60 seconds
        try {
            // Exceptions from waiting are kept in cause, not rethrown; whether the query succeeded
            // is decided by the task itself below.
            Tasks.await(autocompletePredictions, 60, TimeUnit.SECONDS);
        } catch (ExecutionException | InterruptedException | TimeoutException e) {
            cause = e;
        }

        // After a timeout the task is still incomplete, so isSuccessful is false and the error
        // branch runs.
        if (autocompletePredictions.isSuccessful()) {
            FindAutocompletePredictionsResponse findAutocompletePredictionsResponse = autocompletePredictions.getResult();
            // A null response gives null, which performFiltering turns into a count of 0.
            List<AutocompletePrediction> predictions = findAutocompletePredictionsResponse != null ? findAutocompletePredictionsResponse.getAutocompletePredictions() : null;
            AppLogger.info(screenTag, "Query completed. Received " + (predictions != null ? predictions.size() : 0) + " predictions.");
            return predictions;
        } else {

            // The API encountered an unexpected error condition. Show a toast and let the
            // person know.
            String apiErrorMessage = ResourceStrings.getString(R.string.all_error_title_predictions);

            Exception exception = autocompletePredictions.getException();
            if (exception != null) {
                apiErrorMessage += "\n" + exception;
            }
            // The wait's exception is appended only when it does not wrap the task's own
            // exception, so an ExecutionException around the same failure is not reported twice. A
            // timeout or interrupt is appended because the task then has no exception or a
            // different one.
            if (cause != null && (exception == null || exception != cause.getCause())) {
                apiErrorMessage += "\n" + cause.toString();
            }

            android.widget.Toast.makeText(getContext(), apiErrorMessage, android.widget.Toast.LENGTH_SHORT).show();
            AppLogger.error(screenTag, apiErrorMessage);
        }
        // Every failure path returns null, so the filter reports zero results.
        return null;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public CharSequence convertResultToString(Object item) {
                if (item instanceof AutocompletePrediction) {
                    AutocompletePrediction prediction = (AutocompletePrediction) item;
                    // For primary text "Main St" (7 chars) and secondary "Springfield", the field
                    // text is "Main St , Springfield" and the stored length is 8.
                    primaryTextLength = prediction.getPrimaryText(null).length() + 1;
                    return prediction.getPrimaryText(null) + " , " + prediction.getSecondaryText(null);
                }
                return super.convertResultToString(item);
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();

                // Starts as an empty list, so a null constraint yields zero results without any
                // query.
                List<AutocompletePrediction> list = new ArrayList<>();

                // Skip the autocomplete query if no constraints are given.
                if (constraint != null) {
                    list = fetchPredictions(constraint);
                }

                results.values = list;
                // fetchPredictions returns null on failure, and the count then becomes 0.
                if (list != null)
                    results.count = list.size();
                else
                    results.count = 0;

                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Update the data adapter
                if (results != null && results.count > 0) {
                    // Reached only for a non-empty result, which replaces the stored list.
                    PlaceAutocompleteAdapter.this.predictions = (List<AutocompletePrediction>) results.values;
                    notifyDataSetChanged();
                } else {
                    // An empty or failed query keeps the old predictions and only invalidates the
                    // dropdown.
                    notifyDataSetInvalidated();
                }
            }
        };
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Sets the primary and secondary text for a row.
        // Note that getPrimaryText() and getSecondaryText() return a CharSequence that may contain
        // styling based on the given CharacterStyle.

        View row = super.getView(position, convertView, parent);
        // The base call inflates or reuses the row; both lines are then overwritten with the
        // styled texts, and a null item leaves the row as the base call made it.
        AutocompletePrediction item = getItem(position);
        if (item != null) {
            TextView textView1 = row.findViewById(android.R.id.text1);
            TextView textView2 = row.findViewById(android.R.id.text2);
            textView1.setText(item.getPrimaryText(boldStyle));
            textView2.setText(item.getSecondaryText(boldStyle));
        }
        return row;
    }

}
