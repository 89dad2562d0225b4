/*
 * Builds plain Android views for map info windows. Each public factory picks a title and body text
 * from a store marker or a delivery zone and passes them to card(). card() lays out a rounded,
 * padded box with a bold title and an optional body of up to three lines. toggleMaxLines is a
 * separate helper for expanding and collapsing such text.
 */
package com.mirotra.customer.core.common.misc;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mirotra.customer.core.common.models.StoreMapMarker;
import com.mirotra.customer.core.common.utils.ResourceStrings;
import com.yumasoft.ypos.tilitesto.customer.R;

/** Views that maps show over a pin: a store's card with its name and address. */
public final class MapMarkerFactory {

    private MapMarkerFactory() {
    }

    /** The card of the store a store screen's map shows. */
    public static View create(Context context, StoreMapMarker marker) {
        return card(context, marker.getName(), marker.getAddress());
    }

    /** The card over a tapped pin in the store list map. */
    public static View createMarkerView(Context context, StoreMapMarker marker) {
        // Produces the same card as create, under a second name for another map.
        return card(context, marker.getName(), marker.getAddress());
    }

    /** The card of a store on the delivery zones map, with its description when it has one. */
    public static View createStoreView(Context context, StoreMapMarker marker) {
        // A description goes on its own line under the address, so address A with description B
        // gives "A\nB"; a null or empty description leaves only the address.
        String details = TextUtils.isEmpty(marker.getDescription())
                ? marker.getAddress() : marker.getAddress() + "\n" + marker.getDescription();
        return card(context, marker.getName(), details);
    }

    /**
     * The card of a delivery zone: the store that delivers there, the delivery price, the minimum
     * order and the sum from which delivery is free; amounts left out when the zone has none.
     */
    public static View createDeliveryZoneView(Context context, com.mirotra.customer.core.deliveryzone.models.DeliveryZoneInfo zone,
            com.mirotra.customer.core.common.models.AvailableCurrency currency, boolean dropZeroFraction) {
        // Each amount adds one labelled line and null amounts are skipped, so a zone with only a
        // price and a free-delivery sum gets two lines, and one with none gets only the store
        // name.
        StringBuilder details = new StringBuilder();
        appendAmount(context, details, R.string.delivery_zone_price, zone.deliveryPrice, currency, dropZeroFraction);
        appendAmount(context, details, R.string.delivery_zone_min_order, zone.minimumSumForDelivery, currency, dropZeroFraction);
        appendAmount(context, details, R.string.delivery_zone_free_from, zone.minimumSumForFreeDelivery, currency, dropZeroFraction);
        return card(context, zone.storeName, details.toString());
    }

    private static void appendAmount(Context context, StringBuilder details, int labelRes, java.math.BigDecimal amount,
            com.mirotra.customer.core.common.models.AvailableCurrency currency, boolean dropZeroFraction) {
        if (amount == null) {
            return;
        }
        // A newline goes only between lines, never before the first.
        if (details.length() > 0) {
            details.append('\n');
        }
        details.append(context.getString(labelRes,
                com.mirotra.customer.core.common.helpers.DateFormatter.formatPrice(amount, currency, dropZeroFraction)));
    }

    /** Switches a text between showing at most maxLines and showing all of it. */
    public static void toggleMaxLines(TextView view, int maxLines) {
        // Compares with the current limit: with maxLines 3, a view at 3 lines becomes unlimited
        // and a view at any other limit goes back to 3.
        view.setMaxLines(view.getMaxLines() == maxLines ? Integer.MAX_VALUE : maxLines);
        // Reads the limit just set, so the ellipsis is on only in the collapsed state.
        view.setEllipsize(view.getMaxLines() == maxLines ? TextUtils.TruncateAt.END : null);
    }

    private static View card(Context context, String title, String text) {
        int padding = ResourceStrings.dpToPx(12);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(ContextCompat.getColor(context, R.color.window_background));
        background.setCornerRadius(ResourceStrings.dpToPx(8));
        layout.setBackground(background);

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextColor(ContextCompat.getColor(context, R.color.text_color));
        layout.addView(titleView);

        // The body view is left out entirely for empty text, so the card shrinks to its title;
        // longer text is cut after three lines with an ellipsis.
        if (!TextUtils.isEmpty(text)) {
            TextView textView = new TextView(context);
            textView.setText(text);
            textView.setMaxLines(3);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            layout.addView(textView);
        }
        return layout;
    }
}
