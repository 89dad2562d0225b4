/*
 * Looks up the map screen's views once from a root view and keeps them in final fields. Unlike
 * Bindings.required, it uses plain findViewById, so an absent view leaves its field null instead
 * of failing. The two includes are wrapped in nested holders, each built from its own root.
 */
package databinding;

import android.view.View;
import android.widget.RadioButton;

import androidx.appcompat.widget.Toolbar;

import com.yandex.mapkit.mapview.MapView;
import com.yumasoft.ypos.tilitesto.customer.R;

/**
 * View binding of delivery_zone_yandex_map.xml, as the view binding generator would write it:
 * the map, the toolbar (include toolbarLayout) and the tabs (include tabs).
 */
public final class DeliveryZoneYandexMapBinding {

    /** The included toolbar layout. */
    public static final class ToolbarLayout {
        public final Toolbar toolbar;

        ToolbarLayout(View root) {
            // Searches inside the included layout only; if toolbarLayout is absent, the root is
            // null and this call throws NullPointerException.
            toolbar = root.findViewById(R.id.toolbar);
        }
    }

    /** The included tab row. */
    public static final class Tabs {
        public final RadioButton deliveryZonesTab;
        public final RadioButton storesTab;
        public final RadioButton extraTab;

        Tabs(View root) {
            // The three tab buttons are searched for inside the tabs include; a missing button
            // leaves its field null.
            deliveryZonesTab = root.findViewById(R.id.deliveryZonesTab);
            storesTab = root.findViewById(R.id.storesTab);
            extraTab = root.findViewById(R.id.extraTab);
        }
    }

    private final View rootView;
    public final MapView mapView;
    public final ToolbarLayout toolbarLayout;
    public final Tabs tabs;
    public final View tabsDivider;

    private DeliveryZoneYandexMapBinding(View rootView) {
        this.rootView = rootView;
        this.mapView = rootView.findViewById(R.id.mapView);
        this.toolbarLayout = new ToolbarLayout(rootView.findViewById(R.id.toolbarLayout));
        this.tabs = new Tabs(rootView.findViewById(R.id.tabs));
        this.tabsDivider = rootView.findViewById(R.id.tabsDivider);
    }

    public View getRoot() {
        return rootView;
    }

    /**
     * Does no inflation: the caller passes a view already inflated from the layout.
     */
    public static DeliveryZoneYandexMapBinding bind(View rootView) {
        return new DeliveryZoneYandexMapBinding(rootView);
    }
}
