/*
 * Shows a MapKit map that draws either delivery-zone polygons or store markers, and lets a tapped
 * zone or store open one info card at a time. onViewCreated binds the view, creates the child
 * collection mapObjects, sets up the toolbar tabs and starts loading. Zones are used only when the
 * tenant is multi-region and delivery is available; otherwise stores are shown. Loads run as Rx
 * chains from the tenant, delivery-zone and store-filter repositories into handler classes, which
 * write the fragment's private fields through the static access$ methods and then draw into
 * mapObjects. switchMode clears mapObjects before each redraw.
 */
package com.mirotra.customer.core.deliveryzone.fragments;

import android.content.Context;
import android.graphics.PointF;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import al.l_2;

import bl.g_2;
import bl.o_2;
import bl.p_2;

import com.google.android.gms.maps.model.LatLng;
import com.yandex.mapkit.Animation;
import com.yandex.mapkit.MapKitFactory;
import com.yandex.mapkit.geometry.BoundingBox;
import com.yandex.mapkit.geometry.Geometry;
import com.yandex.mapkit.geometry.LinearRing;
import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.geometry.Polygon;
import com.yandex.mapkit.map.CameraPosition;
import com.yandex.mapkit.map.IconStyle;
import com.yandex.mapkit.map.Map;
import com.yandex.mapkit.map.MapObject;
import com.yandex.mapkit.map.MapObjectCollection;
import com.yandex.mapkit.map.MapObjectTapListener;
import com.yandex.mapkit.map.MapWindow;
import com.yandex.mapkit.map.PlacemarkMapObject;
import com.yandex.mapkit.map.PolygonMapObject;
import com.yandex.mapkit.mapview.MapView;
import com.yandex.runtime.image.ImageProvider;
import com.yandex.runtime.ui_view.ViewProvider;
import com.mirotra.customer.core.base.activities.BaseNavDrawerActivity;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.MapKitInitializer;
import com.mirotra.customer.core.common.helpers.DeviceHelper;
import com.mirotra.customer.core.common.helpers.FormatHelper;
import com.mirotra.customer.core.common.helpers.Navigator;
import com.mirotra.customer.core.common.misc.MapMarkerFactory;
import com.mirotra.customer.core.common.models.AvailableCurrency;
import com.mirotra.customer.core.common.models.StoreMapMarker;
import com.mirotra.customer.core.deliveryzone.models.DeliveryZoneInfo;
import com.mirotra.customer.core.deliveryzone.network.dto.DeliveryZoneStoreInfoDto;
import com.mirotra.customer.core.store.entity.StoreEntity;
import com.mirotra.customer.core.store.network.dtos.AddressDto;
import com.mirotra.customer.core.store.network.dtos.CompactDeliveryZoneDto;
import com.mirotra.customer.core.store.network.dtos.StoreLessDto;
import com.mirotra.customer.core.store.network.dtos.TenantDeliveryZonesRequestDto;
import com.mirotra.customer.core.store.network.dtos.TenantFullDto;
import com.yumasoft.ypos.tilitesto.customer.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import databinding.DeliveryZoneYandexMapBinding;

import geo.DeliveryZoneGeometry;

import ok.t_2;

import pk.q_2;

import schedulers.RxSchedulers;

public final class DeliveryZoneYandexMapFragment extends BaseFragment implements MapObjectTapListener {
    public static final String TAG = "DeliveryZoneYandexMapFragment";
    /**
     * Factory that builds instances with the layout id argument and, for the menu variant, the
     * showMenuArg flag read in onCreate; newInstance and newInstanceWithMenu forward to it.
     */
    public static final DeliveryZoneMapFragmentFactory Companion = new DeliveryZoneMapFragmentFactory(null);
    public static final int $stable = 8;
    /**
     * Holds one point per store from each StoresOnMapHandler load, appended in list order, and is
     * used to fit the camera. The shown code only appends to it, so points from earlier loads stay
     * and still count toward the bounds.
     */
    private final List<Point> storePoints = new ArrayList<>();
    /**
     * Camera zoom used by moveCameraTo and by zone taps. It starts at 12 and is replaced by
     * DeliveryZoneGeometry.getZoom each time a handler draws zones.
     */
    private float zoom = 12.0f;
    /**
     * Active tab, written only by switchMode.
     */
    private MapMode mode = MapMode.DELIVERY_ZONE;
    private DeliveryZoneYandexMapBinding binding;
    /**
     * Currency for prices on zone cards. It stays USD until TenantHandler sets the tenant's
     * currency, so cards opened before the tenant loads show USD.
     */
    private AvailableCurrency currency = AvailableCurrency.USD;
    /**
     * Filled from the showMenuArg argument in onCreate; when true, onViewCreated hides the
     * activity's toolbar.
     */
    private boolean showMenu = false;
    /**
     * Zones from the last non-empty delivery-zone response. When this list is not empty,
     * switchMode redraws it instead of reloading.
     */
    private List<? extends CompactDeliveryZoneDto> zones = q_2.l();
    /**
     * Stores from the last load, read by drawStoreMarkers to place the markers.
     */
    private List<? extends StoreLessDto> stores = q_2.l();
    /**
     * Child collection that holds every polygon, marker and card this fragment adds, so clearing
     * it in switchMode removes them all at once. It is assigned in onViewCreated before anything
     * is drawn.
     */
    private MapObjectCollection mapObjects;
    /**
     * The one info card shown at a time. Each tap handler removes it, if it is still valid, before
     * adding the next card.
     */
    private PlacemarkMapObject selectedPlacemark;
    /**
     * Shared by every store marker to open store cards; polygons use this fragment's own
     * onMapObjectTap instead.
     */
    private final StoreMarkerTapListener storeMarkerTapListener = new StoreMarkerTapListener();

    /**
     * Draws each ring of each zone as its own polygon, stroked and filled with zone.color and
     * hooked to onMapObjectTap. Null or empty data draws nothing, and zones without coordinates
     * are skipped. A zone with two rings gives two polygons that carry the same DeliveryZoneInfo,
     * so tapping either one opens the same card. Nothing is removed first; callers rely on
     * switchMode having cleared mapObjects.
     */
    private void drawDeliveryZones(List<? extends CompactDeliveryZoneDto> data) {
        List<? extends CompactDeliveryZoneDto> amendedData = null;
        if (data != null) {
            if (!data.isEmpty()) {
                amendedData = data;
            }
            if (amendedData != null) {
                List<PolygonMapObject> polygons = new ArrayList<>();

                for (CompactDeliveryZoneDto zone : amendedData) {
                    List<List<LatLng>> rings = zone.getCoordinates();
                    if (rings == null) {
                        continue;
                    }
                    // Each ring's LatLng values are copied into MapKit Points in the same
                    // latitude, longitude order.
                    for (List<LatLng> ring : rings) {
                        List<Point> points = new ArrayList<>(q_2.u(ring, 10));
                        for (LatLng latLng : ring) {
                            points.add(new Point(latLng.latitude, latLng.longitude));
                        }

                        MapObjectCollection mapObjectCollection = mapObjects;
                        if (mapObjectCollection == null) {
                            o_2.x("mapObjects");
                            mapObjectCollection = null;
                        }
                        // The empty inner-ring list means each ring is drawn as a solid shape with
                        // no holes.
                        PolygonMapObject addPolygon = mapObjectCollection != null ? mapObjectCollection.addPolygon(new Polygon(new LinearRing(points), new ArrayList())) : null;
                        if (addPolygon != null) {
                            addPolygon.setStrokeColor(zone.color);
                        }
                        if (addPolygon != null) {
                            addPolygon.setFillColor(zone.color);
                        }
                        if (addPolygon != null) {
                            addPolygon.addTapListener(this);
                        }
                        if (addPolygon != null) {
                            // User data is built from one entry of zone.prices. When no entry is
                            // picked, the polygon carries null user data and onMapObjectTap
                            // ignores taps on it.
                            List prices = zone.prices;
                            o_2.f(prices, "prices");
                            DeliveryZoneStoreInfoDto deliveryZoneStoreInfoDto = (DeliveryZoneStoreInfoDto) q_2.U(prices);
                            DeliveryZoneInfo deliveryZoneInfo = deliveryZoneStoreInfoDto != null ? new DeliveryZoneInfo(deliveryZoneStoreInfoDto.storeName, deliveryZoneStoreInfoDto.deliveryZoneId, deliveryZoneStoreInfoDto.deliveryPrice, deliveryZoneStoreInfoDto.minimumSumForDelivery, deliveryZoneStoreInfoDto.minimumSumForFreeDelivery) : null;
                            addPolygon.setUserData(deliveryZoneInfo);
                        }
                        o_2.d(addPolygon);
                        polygons.add(addPolygon);
                    }
                }
            }
        }
    }

    /**
     * Adds one placemark per store at its address latitude and longitude, with the location icon,
     * StoreMapMarker user data and the shared store tap listener. It only adds markers; old ones
     * are removed by switchMode's clear before loadStores runs.
     */
    private void drawStoreMarkers() {
        for (StoreLessDto storeLessDto : this.stores) {
            AddressDto address = storeLessDto.address;
            Number number = address.latitude;
            o_2.f(number, "latitude");
            double doubleValue = number.doubleValue();
            Number number2 = address.longitude;
            o_2.f(number2, "longitude");
            double doubleValue2 = number2.doubleValue();
            Point point = new Point(doubleValue, doubleValue2);
            StoreMapMarker buildStoreMarkerData = buildStoreMarkerData(storeLessDto);
            MapObjectCollection mapObjectCollection = this.mapObjects;
            if (mapObjectCollection == null) {
                o_2.x("mapObjects");
                mapObjectCollection = null;
            }
            PlacemarkMapObject addPlacemark = mapObjectCollection != null ? mapObjectCollection.addPlacemark(point) : null;
            if (addPlacemark != null) {
                ImageProvider fromResource = ImageProvider.fromResource(getContext(), R.drawable.ic_yamap_location);
                IconStyle iconStyle = new IconStyle();
                // Anchor 0.5, 0.5 centers the icon on the store's point.
                iconStyle.setAnchor(new PointF(0.5f, 0.5f));
                t_2 unit = t_2.a;
                addPlacemark.setIcon(fromResource, iconStyle);
                addPlacemark.setUserData(buildStoreMarkerData);
                addPlacemark.addTapListener(this.storeMarkerTapListener);
                // A second style with scale 2 is then applied, so the icon is drawn at twice its
                // size.
                IconStyle iconStyle2 = new IconStyle();
                iconStyle2.setScale(2.0f);
                addPlacemark.setIconStyle(iconStyle2);
            }
        }
    }

    /**
     * Collects what the store card needs: the coordinates for placing it and moving the camera,
     * the icon, and the name, id, description and formatted address. The id is what
     * openStoreFromCard passes to Navigator.openStore.
     */
    private StoreMapMarker buildStoreMarkerData(StoreLessDto dto) {
        Number number = dto.address.latitude;
        o_2.f(number, "latitude");
        double doubleValue = number.doubleValue();
        Number number2 = dto.address.longitude;
        o_2.f(number2, "longitude");
        double doubleValue2 = number2.doubleValue();
        ImageProvider fromResource = ImageProvider.fromResource(getContext(), R.drawable.ic_yamap_location);
        String name = dto.name;
        String id = dto.id;
        String description = dto.description;
        String formattedAddress = FormatHelper.formatAddress(dto.address);
        return new StoreMapMarker(doubleValue, doubleValue2, fromResource, name, id, description, formattedAddress);
    }

    /**
     * Used by the STORES tab. It takes the current filter, applies the region, then fetches the
     * first page of 20 stores and redraws the markers. Like loadDeliveryZones, this subscription
     * is passed to addDisposable.
     */
    private void loadStores() {
        // Each filter emission is turned into a region-stamped request by RegionStorePreparer and
        // then into a store request by StoreLessFetcher.
        um.b_2 filterFlow = Application.getSharedComponent().getStoreFilterRepository().getFilter();
        final l_2 regionStorePreparer = RegionStorePreparer.INSTANCE;
        um.b_2 mapped = filterFlow.A(store -> prepareStoreForLoad(regionStorePreparer, store));
        final l_2 storeLessFetcher = StoreLessFetcher.INSTANCE;
        um.b_2 fetched = mapped.r(store -> fetchStorePageForLoad(storeLessFetcher, store));
        final l_2 storesLoadedHandler = new StoresLoadedHandler();
        // Results are delivered with RxSchedulers.mainThread() because StoresLoadedHandler adds
        // map objects. An error is only logged and leaves the map as switchMode cleared it.
        addDisposable(fetched.C(RxSchedulers.mainThread()).O(result -> handleStoreList(storesLoadedHandler, result), error -> logStoreDownloadError((Throwable) error)));
    }

    /**
     * Adapters for the lambdas in the load chains: each calls invoke on the given handler and
     * casts the result to the type that chain step expects.
     */
    private static StoreEntity prepareStoreForLoad(l_2 preparer, Object store) {
        return (StoreEntity) preparer.invoke(store);
    }

    private static um.b_2 fetchStorePageForLoad(l_2 fetcher, Object store) {
        return (um.b_2) fetcher.invoke(store);
    }

    private static void handleStoreList(l_2 handler, Object result) {
        handler.invoke(result);
    }

    /**
     * Error path for loadStores; nothing is retried.
     */
    private static void logStoreDownloadError(Throwable th) {
        Log.e(TAG, "Error downloading stores: " + th.getMessage());
    }

    /**
     * Requests the tenant with getTenant(true) and hands it to TenantHandler, which then requests
     * the zones. The tenant result itself is not moved to the main thread; only the later zones
     * response is. A failed tenant request is only logged, and no zones are drawn.
     */
    private t_2 loadDeliveryZones() {
        um.f_2 fetchTenant = Application.getSharedComponent().getTenantRepository().getTenant(true);
        final l_2 tenantHandler = new TenantHandler();
        addDisposable(fetchTenant.x(tenant -> onTenantResult(tenantHandler, tenant), error -> Log.e(TAG, "Error downloading tenant: " + ((Throwable) error).getMessage())));
        return t_2.a;
    }

    /**
     * Adapter that forwards the tenant to TenantHandler.
     */
    private static void onTenantResult(l_2 handler, Object tenant) {
        handler.invoke(tenant);
    }

    /**
     * Adapter that TenantHandler uses to forward the zones response to ZonesResponseHandler.
     */
    private static void onZonesResult(l_2 handler, Object response) {
        handler.invoke(response);
    }

    /**
     * Same chain as loadStores, but with StoreRegionPreparer, StorePageFetcher and
     * StoresOnMapHandler, which also fits the camera to the stores and draws the cached zones.
     * onViewCreated starts it whenever the zone view is not used.
     */
    private t_2 loadStoresOnMap() {
        um.b_2 filterFlow = Application.getSharedComponent().getStoreFilterRepository().getFilter();
        final l_2 storeRegionPreparer = StoreRegionPreparer.INSTANCE;
        um.b_2 mapped = filterFlow.A(store -> prepareStoreForFetch(storeRegionPreparer, store));
        final l_2 storePageFetcher = StorePageFetcher.INSTANCE;
        um.b_2 fetched = mapped.r(store -> fetchStorePage(storePageFetcher, store));
        final l_2 storesOnMapHandler = new StoresOnMapHandler();
        // Errors go to logZonesError, which logs them as a store download failure.
        addDisposable(fetched.C(RxSchedulers.mainThread()).O(result -> handleLoadedStores(storesOnMapHandler, result), error -> logZonesError((Throwable) error)));
        return t_2.a;
    }

    private static StoreEntity prepareStoreForFetch(l_2 preparer, Object store) {
        return (StoreEntity) preparer.invoke(store);
    }

    private static um.b_2 fetchStorePage(l_2 fetcher, Object store) {
        return (um.b_2) fetcher.invoke(store);
    }

    private static void handleLoadedStores(l_2 handler, Object result) {
        handler.invoke(result);
    }

    private static void logZonesError(Throwable th) {
        Log.e(TAG, "Error downloading stores: " + th.getMessage());
    }

    /**
     * Moves with a smooth 2.0 animation to the location at the current zoom, with zero azimuth and
     * tilt; a null location is ignored. The handlers set zoom before calling this through
     * access$onLocationReceived, so the new zoom is the one used.
     */
    private void moveCameraTo(Location location) {
        if (location != null) {
            DeliveryZoneYandexMapBinding viewBinding = this.binding;
            if (viewBinding == null) {
                o_2.x("binding");
                viewBinding = null;
            }
            Map map = viewBinding.mapView.getMap();
            if (map != null) {
                map.move(new CameraPosition(new Point(location.getLatitude(), location.getLongitude()), zoom, 0.0f, 0.0f), new Animation(Animation.Type.SMOOTH, 2.0f), null);
            }
        }
    }

    /**
     * Builds the fragment without showMenuArg, so showMenu stays false.
     */
    public static DeliveryZoneYandexMapFragment newInstance() {
        return Companion.createFragment();
    }

    /**
     * Passing true makes onViewCreated hide the activity toolbar.
     */
    public static DeliveryZoneYandexMapFragment newInstanceWithMenu(boolean showMenu) {
        return Companion.createFragmentWithMenu(showMenu);
    }

    /**
     * Tap listener for zone cards opened by onMapObjectTap. It hides the card and returns true, so
     * the tap is handled there and does not fall through to the polygon below.
     */
    private static boolean hideTappedMapObject(MapObject mapObject1, Point point) {
        o_2.g(mapObject1, "mapObject1");
        o_2.g(point, "<anonymous parameter 1>");
        mapObject1.setVisible(false);
        return true;
    }

    /**
     * Sets up the two-tab view: the title, both tabs visible with the zones tab checked, and the
     * extra tab hidden. Each tab click goes through switchMode, so tapping a tab clears the map
     * and then redraws or reloads. It loads nothing itself; onViewCreated starts the zone load
     * afterwards.
     */
    private void configureDeliveryZonesToolbar(Toolbar.LayoutParams layoutParams) {
        DeliveryZoneYandexMapBinding viewBinding = this.binding;
        if (viewBinding == null) {
            o_2.x("binding");
            viewBinding = null;
        }
        viewBinding.toolbarLayout.toolbar.setTitle(getString(R.string.navDrawer_delivery_zones));
        layoutParams.gravity = Gravity.END;
        viewBinding.tabs.deliveryZonesTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onDeliveryZoneTabClicked(DeliveryZoneYandexMapFragment.this, view);
            }
        });
        viewBinding.tabs.extraTab.setVisibility(View.GONE);
        viewBinding.tabs.storesTab.setText(R.string.storeListActivity);
        viewBinding.tabs.storesTab.setVisibility(View.VISIBLE);
        viewBinding.tabs.storesTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onStoreTabClicked(DeliveryZoneYandexMapFragment.this, view);
            }
        });
        viewBinding.tabs.deliveryZonesTab.setText(R.string.navDrawer_delivery_zones);
        viewBinding.tabs.deliveryZonesTab.setVisibility(View.VISIBLE);
        viewBinding.tabs.deliveryZonesTab.setChecked(true);
    }

    /**
     * Click targets for the two tabs set up in configureDeliveryZonesToolbar.
     */
    private static void onDeliveryZoneTabClicked(DeliveryZoneYandexMapFragment deliveryZoneYandexMapFragment, View view) {
        o_2.g(deliveryZoneYandexMapFragment, "this$0");
        deliveryZoneYandexMapFragment.switchMode(MapMode.DELIVERY_ZONE);
    }

    private static void onStoreTabClicked(DeliveryZoneYandexMapFragment deliveryZoneYandexMapFragment, View view) {
        o_2.g(deliveryZoneYandexMapFragment, "this$0");
        deliveryZoneYandexMapFragment.switchMode(MapMode.STORE);
    }

    /**
     * Store-only view: hides the zones tab, the divider and the extra tab, then calls
     * switchMode(STORE), which clears mapObjects and starts loadStores. mapObjects must already
     * exist when this runs.
     */
    private void configureStoreToolbar(Toolbar.LayoutParams layoutParams) {
        DeliveryZoneYandexMapBinding viewBinding = this.binding;
        if (viewBinding == null) {
            o_2.x("binding");
            viewBinding = null;
        }
        viewBinding.toolbarLayout.toolbar.setTitle(getString(R.string.storeListActivity));
        layoutParams.gravity = Gravity.END;
        viewBinding.tabsDivider.setVisibility(View.GONE);
        viewBinding.tabs.deliveryZonesTab.setVisibility(View.GONE);
        viewBinding.tabs.extraTab.setVisibility(View.GONE);
        switchMode(MapMode.STORE);
    }

    /**
     * Records the mode, clears every object in mapObjects, and then fills the map for the new
     * mode. Zones already loaded are redrawn without a request; with none cached,
     * loadDeliveryZones fetches them. STORE mode always requests the stores again.
     */
    private void switchMode(MapMode newMode) {
        this.mode = newMode;
        MapObjectCollection mapObjectCollection = this.mapObjects;
        if (mapObjectCollection == null) {
            o_2.x("mapObjects");
            mapObjectCollection = null;
        }
        // After clear(), selectedPlacemark still points at a removed card. Both tap handlers check
        // isValid() before removing it, so it needs no reset here.
        mapObjectCollection.clear();
        switch (newMode) {
            case DELIVERY_ZONE:
                if (!this.zones.isEmpty()) {
                    drawDeliveryZones(this.zones);
                    break;
                }
                loadDeliveryZones();
                break;
            case STORE:
                loadStores();
                break;
            default:
                break;
        }
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    public DeliveryZoneYandexMapFragment() {
    }

    public final List<Point> getStorePoints() {
        return this.storePoints;
    }

    public final boolean isShowMenu() {
        return this.showMenu;
    }

    public final void setShowMenu(boolean z) {
        this.showMenu = z;
    }

    /**
     * Initializes MapKit here, before the view holding the MapView is created in a later lifecycle
     * step. showMenuArg is read as false when no arguments were set.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Context requireContext = requireContext();
        o_2.f(requireContext, "requireContext(...)");
        MapKitInitializer.initialize(requireContext);
        Bundle argumentsBundle = getArguments();
        this.showMenu = argumentsBundle != null ? argumentsBundle.getBoolean("showMenuArg", false) : false;
    }

    /**
     * Handles taps on zone polygons; only objects whose user data is DeliveryZoneInfo open a card.
     * The previous card is removed if still valid, and a new card built from the zone info and the
     * current currency is placed at the tap point. The camera then moves there with a linear 1.0
     * animation at the current zoom. It returns true in every case, so the tap is not passed on.
     */
    @Override
    public boolean onMapObjectTap(MapObject mapObject, Point point) {
        o_2.g(mapObject, "mapObject");
        o_2.g(point, "point");
        Object userData = mapObject.getUserData();
        DeliveryZoneInfo deliveryZoneInfo = userData instanceof DeliveryZoneInfo ? (DeliveryZoneInfo) userData : null;
        if (deliveryZoneInfo != null) {
            PlacemarkMapObject placemarkMapObject = this.selectedPlacemark;
            if (placemarkMapObject != null) {
                if (!placemarkMapObject.isValid()) {
                    placemarkMapObject = null;
                }
                if (placemarkMapObject != null) {
                    MapObjectCollection mapObjectCollection = this.mapObjects;
                    if (mapObjectCollection == null) {
                        o_2.x("mapObjects");
                        mapObjectCollection = null;
                    }
                    if (mapObjectCollection != null) {
                        mapObjectCollection.remove(placemarkMapObject);
                    }
                }
            }
            MapObjectCollection mapObjectCollection2 = this.mapObjects;
            if (mapObjectCollection2 == null) {
                o_2.x("mapObjects");
                mapObjectCollection2 = null;
            }
            Point point2 = new Point(point.getLatitude(), point.getLongitude());
            PlacemarkMapObject addPlacemark = mapObjectCollection2.addPlacemark(point2, new ViewProvider(MapMarkerFactory.createDeliveryZoneView(getContext(), deliveryZoneInfo, this.currency, true)));
            if (addPlacemark != null) {
                // The card hides itself when tapped, but it stays in mapObjects and in
                // selectedPlacemark until the next tap or a clear removes it.
                addPlacemark.addTapListener(new MapObjectTapListener() {
                    @Override
                    public final boolean onMapObjectTap(MapObject mapObject1, Point point) {
                        return hideTappedMapObject(mapObject1, point);
                    }
                });
            } else {
                addPlacemark = null;
            }
            this.selectedPlacemark = addPlacemark;
            DeliveryZoneYandexMapBinding viewBinding = this.binding;
            if (viewBinding == null) {
                o_2.x("binding");
                viewBinding = null;
            }
            Map map = viewBinding.mapView.getMap();
            if (map != null) {
                map.move(new CameraPosition(point, this.zoom, 0.0f, 0.0f), new Animation(Animation.Type.LINEAR, 1.0f), null);
            }
        }
        return true;
    }

    /**
     * Forwards start to the MapView and to MapKit, and onStop forwards stop, so map rendering
     * follows the fragment's started lifetime.
     */
    @Override
    public void onStart() {
        super.onStart();
        DeliveryZoneYandexMapBinding viewBinding = this.binding;
        if (viewBinding == null) {
            o_2.x("binding");
            viewBinding = null;
        }
        viewBinding.mapView.onStart();
        MapKitFactory.getInstance().onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        DeliveryZoneYandexMapBinding viewBinding = this.binding;
        if (viewBinding == null) {
            o_2.x("binding");
            viewBinding = null;
        }
        viewBinding.mapView.onStop();
        MapKitFactory.getInstance().onStop();
    }

    /**
     * Order matters here: binding first, then mapObjects, then the toolbar setup, which may call
     * switchMode and so needs mapObjects, and the initial load last.
     */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        o_2.g(view, "view");
        super.onViewCreated(view, bundle);
        this.binding = DeliveryZoneYandexMapBinding.bind(view);

        FragmentActivity parentActivity = getActivity();
        BaseNavDrawerActivity baseNavDrawerActivity = parentActivity instanceof BaseNavDrawerActivity ? (BaseNavDrawerActivity) parentActivity : null;
        if (baseNavDrawerActivity != null) {
            DeliveryZoneYandexMapBinding viewBinding = this.binding;
            if (viewBinding == null) {
                o_2.x("binding");
                viewBinding = null;
            }
            baseNavDrawerActivity.setToolbar(viewBinding.toolbarLayout.toolbar);
        }
        // With showMenu set, the toolbar just handed to the activity is read back from it and
        // hidden.
        if (this.showMenu) {
            View toolbar = baseNavDrawerActivity != null ? baseNavDrawerActivity.getToolbar() : null;
            o_2.d(toolbar);
            toolbar.setVisibility(View.GONE);
        }

        DeliveryZoneYandexMapBinding viewBinding2 = this.binding;
        if (viewBinding2 == null) {
            o_2.x("binding");
            viewBinding2 = null;
        }
        MapWindow mapWindow = viewBinding2.mapView.getMapWindow();
        Map windowMap;
        // A child collection is needed before the toolbar setup below, because
        // configureStoreToolbar reaches switchMode, which clears mapObjects.
        MapObjectCollection mapObjectCollection = (mapWindow == null || (windowMap = mapWindow.getMap()) == null) ? null : windowMap.getMapObjects();
        o_2.d(mapObjectCollection);
        MapObjectCollection addCollection = mapObjectCollection.addCollection();
        o_2.f(addCollection, "addCollection(...)");
        this.mapObjects = addCollection;
        // -2 is WRAP_CONTENT for both width and height; the configure methods set its gravity to
        // END.
        Toolbar.LayoutParams toolbarLayoutParams = new Toolbar.LayoutParams(-2, -2);

        DeliveryZoneYandexMapBinding viewBinding3 = this.binding;
        if (viewBinding3 == null) {
            o_2.x("binding");
        }

        // Zone tabs appear only for multi-region tenants with delivery available; every other case
        // gets the store-only view.
        if (Application.getSharedComponent().getTenantRepository().isMultiRegion()) {
            if (DeviceHelper.isDeliveryAvailable()) {
                configureDeliveryZonesToolbar(toolbarLayoutParams);
            } else {
                configureStoreToolbar(toolbarLayoutParams);
            }
        } else {
            configureStoreToolbar(toolbarLayoutParams);
        }

        DeliveryZoneYandexMapBinding viewBinding4 = this.binding;
        if (viewBinding4 == null) {
            o_2.x("binding");
            viewBinding4 = null;
        }
        MapView mapView = viewBinding4.mapView;
        Map viewMap;
        // mapObjects is then set to another child collection taken from mapView.getMap(). The
        // handlers read the field when their results arrive, so they draw into this collection.
        MapObjectCollection mapObjectCollection2 = (mapView == null || (viewMap = mapView.getMap()) == null) ? null : viewMap.getMapObjects();
        o_2.d(mapObjectCollection2);
        MapObjectCollection addCollection2 = mapObjectCollection2.addCollection();
        o_2.f(addCollection2, "addCollection(...)");
        this.mapObjects = addCollection2;
        Log.d(TAG, "mapObjects initialized");

        // Started here, not in onCreate: addDisposable needs the view's bag, and the handlers
        // read binding and mapObjects.
        if (Application.getSharedComponent().getTenantRepository().isMultiRegion() && DeviceHelper.isDeliveryAvailable()) {
            loadDeliveryZones();
        } else {
            loadStoresOnMap();
        }
    }

    // Opens a card for a tapped store marker or delivery zone; tapping the card hides it.
    private final class StoreMarkerTapListener implements MapObjectTapListener {
        /**
         * Tap on a store card: hides it and opens the store screen for the marker's id. Returning
         * false leaves the tap unhandled here, so MapKit can pass it on to objects under the card.
         */
        private boolean openStoreFromCard(DeliveryZoneYandexMapFragment fragment, StoreMapMarker storeMarker, MapObject mapObject1, Point point) {
            o_2.g(fragment, "this$0");
            o_2.g(mapObject1, "mapObject1");
            o_2.g(point, "<anonymous parameter 1>");
            mapObject1.setVisible(false);
            Navigator.openStore(fragment.requireActivity(), storeMarker.getStoreId());
            return false;
        }

        /**
         * Tap on a zone card: hides it and returns true, so the tap is handled here.
         */
        private boolean hideCard(MapObject mapObject1, Point point) {
            o_2.g(mapObject1, "mapObject1");
            o_2.g(point, "<anonymous parameter 1>");
            mapObject1.setVisible(false);
            return true;
        }

        /**
         * Runs for taps on store markers. The previous card is removed first, if still valid, even
         * when the tapped object has neither kind of user data; in that case no new card appears.
         * StoreMapMarker data is checked before DeliveryZoneInfo. A store card is placed at the
         * store's own coordinates with a centered anchor, and the camera moves linearly to zoom
         * 15. A zone card goes at the tap point, and the camera moves smoothly to a fixed zoom of
         * 12 rather than the zoom field. It always returns true.
         */
        @Override
        public boolean onMapObjectTap(MapObject mapObject, Point point) {
            o_2.g(mapObject, "mapObject");
            o_2.g(point, "point");
            Object userData = mapObject.getUserData();
            StoreMapMarker storeMarker = userData instanceof StoreMapMarker ? (StoreMapMarker) userData : null;
            Object zoneUserData = mapObject.getUserData();
            DeliveryZoneInfo zoneInfo = zoneUserData instanceof DeliveryZoneInfo ? (DeliveryZoneInfo) zoneUserData : null;
            DeliveryZoneYandexMapFragment fragment = DeliveryZoneYandexMapFragment.this;
            PlacemarkMapObject previousCard = access$getSelectedPlacemark$p(fragment);
            if (previousCard != null) {
                if (!previousCard.isValid()) {
                    previousCard = null;
                }
                if (previousCard != null) {
                    MapObjectCollection mapObjectCollection = access$getMapObjects$p(fragment);
                    if (mapObjectCollection == null) {
                        o_2.x("mapObjects");
                        mapObjectCollection = null;
                    }
                    if (mapObjectCollection != null) {
                        mapObjectCollection.remove(previousCard);
                    }
                }
            }
            if (storeMarker != null) {
                MapObjectCollection mapObjectCollection = access$getMapObjects$p(fragment);
                if (mapObjectCollection == null) {
                    o_2.x("mapObjects");
                    mapObjectCollection = null;
                }
                PlacemarkMapObject storeCard = mapObjectCollection.addPlacemark(new Point(storeMarker.getLatitude(), storeMarker.getLongitude()),
                        new ViewProvider(MapMarkerFactory.createStoreView(fragment.getContext(), storeMarker)));
                if (storeCard != null) {
                    storeCard.addTapListener((tappedObject, tapPoint) -> openStoreFromCard(fragment, storeMarker, tappedObject, tapPoint));
                    IconStyle iconStyle = new IconStyle();
                    iconStyle.setAnchor(new PointF(0.5f, 0.5f));
                    storeCard.setIconStyle(iconStyle);
                } else {
                    storeCard = null;
                }
                access$setSelectedPlacemark$p(fragment, storeCard);
                DeliveryZoneYandexMapBinding viewBinding = access$getBinding$p(fragment);
                if (viewBinding == null) {
                    o_2.x("binding");
                    viewBinding = null;
                }
                MapWindow mapWindow = viewBinding.mapView.getMapWindow();
                if (mapWindow != null) {
                    Map map = mapWindow.getMap();
                    if (map != null) {
                        map.move(new CameraPosition(new Point(storeMarker.getLatitude(), storeMarker.getLongitude()), 15.0f, 0.0f, 0.0f),
                                new Animation(Animation.Type.LINEAR, 1.0f), null);
                    }
                }
            } else if (zoneInfo != null) {
                MapObjectCollection mapObjectCollection = access$getMapObjects$p(fragment);
                if (mapObjectCollection == null) {
                    o_2.x("mapObjects");
                    mapObjectCollection = null;
                }
                PlacemarkMapObject zoneCard = mapObjectCollection.addPlacemark(point,
                        new ViewProvider(MapMarkerFactory.createDeliveryZoneView(fragment.getContext(), zoneInfo, access$getCurrency$p(fragment), true)));
                if (zoneCard != null) {
                    zoneCard.addTapListener((tappedObject, tapPoint) -> hideCard(tappedObject, tapPoint));
                } else {
                    zoneCard = null;
                }
                access$setSelectedPlacemark$p(fragment, zoneCard);
                DeliveryZoneYandexMapBinding viewBinding = access$getBinding$p(fragment);
                if (viewBinding == null) {
                    o_2.x("binding");
                    viewBinding = null;
                }
                Map map = viewBinding.mapView.getMap();
                if (map != null) {
                    map.move(new CameraPosition(new Point(point.getLatitude(), point.getLongitude()), 12.0f, 0.0f, 0.0f),
                            new Animation(Animation.Type.SMOOTH, 1.0f), null);
                }
            }
            return true;
        }
    }

    /**
     * Handler for loadStores results: replaces stores and draws the markers without moving the
     * camera. It does not clear the map, relying on the clear that switchMode did before calling
     * loadStores.
     */
    final class StoresLoadedHandler extends p_2 implements l_2 {
        public final void onStoresLoaded(List<StoreLessDto> list) {
            DeliveryZoneYandexMapFragment deliveryZoneYandexMapFragment = DeliveryZoneYandexMapFragment.this;
            o_2.d(list);
            access$setStores(deliveryZoneYandexMapFragment, list);
            access$redrawStoreMarkers(DeliveryZoneYandexMapFragment.this);
        }

        @Override
        public Object invoke(Object obj) {
            onStoresLoaded((List) obj);
            return t_2.a;
        }

        StoresLoadedHandler() {
            super(1);
        }
    }

    /**
     * Zones are requested only when the tenant has store ids. The currency is set first so the
     * zone cards show prices in the tenant's currency. The zone request is added to the
     * disposables.
     */
    final class TenantHandler extends p_2 implements l_2 {
        public final void onTenantLoaded(TenantFullDto tenant) {
            if (tenant != null) {
                DeliveryZoneYandexMapFragment fragment = DeliveryZoneYandexMapFragment.this;
                if (tenant.getStoreIds() != null) {
                    access$setCurrency$p(fragment, tenant.currency);
                    um.f_2 zonesRequest = Application.getSharedComponent().getDeliveryZoneRepository()
                            .getDeliveryZones(new TenantDeliveryZonesRequestDto(tenant.tenantId, new Date(), tenant.getStoreIds()));
                    final l_2 zonesResponseHandler = new ZonesResponseHandler(fragment);
                    // The response is delivered with RxSchedulers.mainThread() before
                    // ZonesResponseHandler draws. A failure is logged and nothing is drawn.
                    fragment.addDisposable(zonesRequest.q(RxSchedulers.mainThread()).x(response -> onZonesResult(zonesResponseHandler, response), error -> Log.e(TAG, "Error downloading delivery zones: " + ((Throwable) error).getMessage())));
                }
            }
        }

        @Override
        public Object invoke(Object obj) {
            onTenantLoaded((TenantFullDto) obj);
            return t_2.a;
        }

        TenantHandler() {
            super(1);
        }
    }

    /**
     * Handler for loadStoresOnMap; an empty list changes nothing. Otherwise it stores the list,
     * appends each store's point to storePoints, and fits the camera to those points. It then
     * draws the markers, draws the zones the fragment holds, and moves to their center at their
     * zoom.
     */
    final class StoresOnMapHandler extends p_2 implements l_2 {

        StoresOnMapHandler() {
            super(1);
        }

        public final void onStoresLoaded(List<StoreLessDto> list) {
            DeliveryZoneYandexMapFragment deliveryZoneYandexMapFragment = DeliveryZoneYandexMapFragment.this;
            o_2.d(list);
            if (!list.isEmpty()) {
                access$setStores(deliveryZoneYandexMapFragment, list);
                for (StoreLessDto storeLessDto : list) {
                    List<Point> points = deliveryZoneYandexMapFragment.getStorePoints();
                    Number number = storeLessDto.address.latitude;
                    o_2.f(number, "latitude");
                    double doubleValue = number.doubleValue();
                    Number number2 = storeLessDto.address.longitude;
                    o_2.f(number2, "longitude");
                    double doubleValue2 = number2.doubleValue();
                    points.add(new Point(doubleValue, doubleValue2));
                }
                if (!deliveryZoneYandexMapFragment.getStorePoints().isEmpty()) {
                    // Four separate scans find the smallest latitude, smallest longitude, largest
                    // latitude and largest longitude, so the box corners need not be store points.
                    // For stores at (55.7, 37.6) and (55.9, 37.4), the corners are (55.7, 37.4)
                    // and (55.9, 37.6). The strict comparison keeps the first of equal values.
                    Iterator<Point> minLatitudeIterator = deliveryZoneYandexMapFragment.getStorePoints().iterator();
                    Point minLatitudePoint;
                    if (!minLatitudeIterator.hasNext()) {
                        minLatitudePoint = null;
                    } else {
                        minLatitudePoint = minLatitudeIterator.next();
                        if (minLatitudeIterator.hasNext()) {
                            double minValue = minLatitudePoint.getLatitude();
                            do {
                                Point candidate = minLatitudeIterator.next();
                                double candidateValue = candidate.getLatitude();
                                if (Double.compare(minValue, candidateValue) > 0) {
                                    minLatitudePoint = candidate;
                                    minValue = candidateValue;
                                }
                            } while (minLatitudeIterator.hasNext());
                        }
                    }
                    o_2.d(minLatitudePoint);
                    double minLatitude = minLatitudePoint.getLatitude();

                    Iterator<Point> minLongitudeIterator = deliveryZoneYandexMapFragment.getStorePoints().iterator();
                    Point minLongitudePoint;
                    if (!minLongitudeIterator.hasNext()) {
                        minLongitudePoint = null;
                    } else {
                        minLongitudePoint = minLongitudeIterator.next();
                        if (minLongitudeIterator.hasNext()) {
                            double minValue = minLongitudePoint.getLongitude();
                            do {
                                Point candidate = minLongitudeIterator.next();
                                double candidateValue = candidate.getLongitude();
                                if (Double.compare(minValue, candidateValue) > 0) {
                                    minLongitudePoint = candidate;
                                    minValue = candidateValue;
                                }
                            } while (minLongitudeIterator.hasNext());
                        }
                    }
                    o_2.d(minLongitudePoint);
                    double minLongitude = minLongitudePoint.getLongitude();
                    Point point = new Point(minLatitude, minLongitude);

                    Iterator<Point> maxLatitudeIterator = deliveryZoneYandexMapFragment.getStorePoints().iterator();
                    Point maxLatitudePoint;
                    if (!maxLatitudeIterator.hasNext()) {
                        maxLatitudePoint = null;
                    } else {
                        maxLatitudePoint = maxLatitudeIterator.next();
                        if (maxLatitudeIterator.hasNext()) {
                            double maxValue = maxLatitudePoint.getLatitude();
                            do {
                                Point candidate = maxLatitudeIterator.next();
                                double candidateValue = candidate.getLatitude();
                                if (Double.compare(maxValue, candidateValue) < 0) {
                                    maxLatitudePoint = candidate;
                                    maxValue = candidateValue;
                                }
                            } while (maxLatitudeIterator.hasNext());
                        }
                    }
                    o_2.d(maxLatitudePoint);
                    double maxLatitude = maxLatitudePoint.getLatitude();

                    Iterator<Point> maxLongitudeIterator = deliveryZoneYandexMapFragment.getStorePoints().iterator();
                    Point maxLongitudePoint;
                    if (!maxLongitudeIterator.hasNext()) {
                        maxLongitudePoint = null;
                    } else {
                        maxLongitudePoint = maxLongitudeIterator.next();
                        if (maxLongitudeIterator.hasNext()) {
                            double maxValue = maxLongitudePoint.getLongitude();
                            do {
                                Point candidate = maxLongitudeIterator.next();
                                double candidateValue = candidate.getLongitude();
                                if (Double.compare(maxValue, candidateValue) < 0) {
                                    maxLongitudePoint = candidate;
                                    maxValue = candidateValue;
                                }
                            } while (maxLongitudeIterator.hasNext());
                        }
                    }
                    o_2.d(maxLongitudePoint);
                    double maxLongitude = maxLongitudePoint.getLongitude();
                    // The box runs from the south-west corner to the north-east corner. Its center
                    // is the average of the corner latitudes and of the corner longitudes, which
                    // is (55.8, 37.5) in the example above.
                    BoundingBox boundingBox = new BoundingBox(point, new Point(maxLatitude, maxLongitude));
                    Point northEast = boundingBox.getNorthEast();
                    o_2.f(northEast, "getNorthEast(...)");
                    Point southWest = boundingBox.getSouthWest();
                    o_2.f(southWest, "getSouthWest(...)");
                    double centerLatitude = (northEast.getLatitude() + southWest.getLatitude()) / 2.0d;
                    double centerLongitude = (northEast.getLongitude() + southWest.getLongitude()) / 2.0d;
                    Point point2 = new Point(centerLatitude, centerLongitude);
                    BoundingBox boundingBox2 = new BoundingBox(southWest, northEast);
                    DeliveryZoneYandexMapBinding viewBinding = access$getBinding$p(deliveryZoneYandexMapFragment);
                    if (viewBinding == null) {
                        o_2.x("binding");
                        viewBinding = null;
                    }
                    // cameraPosition fits the box into the current view. Only its zoom, azimuth
                    // and tilt are kept, and the computed center is used as the target.
                    CameraPosition cameraPosition = viewBinding.mapView.getMapWindow().getMap().cameraPosition(Geometry.fromBoundingBox(boundingBox2));
                    o_2.f(cameraPosition, "cameraPosition(...)");
                    DeliveryZoneYandexMapBinding viewBinding2 = access$getBinding$p(deliveryZoneYandexMapFragment);
                    if (viewBinding2 == null) {
                        o_2.x("binding");
                        viewBinding2 = null;
                    }
                    Map map2 = viewBinding2.mapView.getMapWindow().getMap();
                    // Scaling the fitted zoom by 0.9 zooms out a little, leaving a margin around
                    // the outermost stores; a fitted zoom of 10 becomes 9. This move has no
                    // animation.
                    float fittedZoom = cameraPosition.getZoom() * 0.9f;
                    float azimuth = cameraPosition.getAzimuth();
                    float tilt = cameraPosition.getTilt();
                    map2.move(new CameraPosition(point2, fittedZoom, azimuth, tilt));
                }

                // Markers are drawn after the camera fit, and they are added without clearing the
                // map.
                access$redrawStoreMarkers(deliveryZoneYandexMapFragment);

                if (!list.isEmpty()) {
                    // These are the zones the fragment already holds. Zoom is set before the
                    // camera moves, so moveCameraTo uses the zone zoom, and that smooth move
                    // follows the instant fit above.
                    access$drawZonesFromState(deliveryZoneYandexMapFragment, access$getZones$p(deliveryZoneYandexMapFragment));
                    access$setZoom(deliveryZoneYandexMapFragment, DeliveryZoneGeometry.getZoom(access$getZones$p(deliveryZoneYandexMapFragment)));
                    access$onLocationReceived(deliveryZoneYandexMapFragment, DeliveryZoneGeometry.getCenter(access$getZones$p(deliveryZoneYandexMapFragment)));
                }
            }
        }

        @Override
        public Object invoke(Object obj) {
            onStoresLoaded((List) obj);
            return t_2.a;
        }
    }

    /**
     * Both builders put the layout id under layoutIdArg; only createFragmentWithMenu also sets
     * showMenuArg.
     */
    public static final class DeliveryZoneMapFragmentFactory {
        private DeliveryZoneMapFragmentFactory() {
        }

        /**
         * The argument is ignored; it only delegates to the private constructor.
         */
        public DeliveryZoneMapFragmentFactory(g_2 marker) {
            this();
        }

        public final DeliveryZoneYandexMapFragment createFragment() {
            Bundle arguments = new Bundle();
            arguments.putInt("layoutIdArg", R.layout.delivery_zone_yandex_map);
            DeliveryZoneYandexMapFragment fragment = new DeliveryZoneYandexMapFragment();
            fragment.setArguments(arguments);
            return fragment;
        }

        public final DeliveryZoneYandexMapFragment createFragmentWithMenu(boolean showMenu) {
            Bundle arguments = new Bundle();
            arguments.putInt("layoutIdArg", R.layout.delivery_zone_yandex_map);
            arguments.putBoolean("showMenuArg", showMenu);
            DeliveryZoneYandexMapFragment fragment = new DeliveryZoneYandexMapFragment();
            fragment.setArguments(arguments);
            return fragment;
        }
    }

    /**
     * Modes for switchMode: DELIVERY_ZONE draws or loads zones, and STORE loads stores.
     */
    public enum MapMode {
        DELIVERY_ZONE, STORE;

        private static final uk.a_2 $ENTRIES = uk.b_2.a(values());

        public static uk.a_2 getEntries() {
            return $ENTRIES;
        }
    }

    /**
     * Static bridges through which the inner handlers and ZonesResponseHandler read and write the
     * fragment's private state and call its drawing methods.
     */
    public static final List access$getZones$p(DeliveryZoneYandexMapFragment deliveryZoneYandexMapFragment) {
        return deliveryZoneYandexMapFragment.zones;
    }

    public static final void access$onLocationReceived(DeliveryZoneYandexMapFragment deliveryZoneYandexMapFragment, Location location) {
        deliveryZoneYandexMapFragment.moveCameraTo(location);
    }

    public static final void access$drawZonesFromState(DeliveryZoneYandexMapFragment deliveryZoneYandexMapFragment, List list) {
        deliveryZoneYandexMapFragment.drawDeliveryZones(list);
    }

    /**
     * Zoom must be set before access$onLocationReceived is called, because moveCameraTo reads it.
     */
    public static final void access$setZoom(DeliveryZoneYandexMapFragment deliveryZoneYandexMapFragment, float f) {
        deliveryZoneYandexMapFragment.zoom = f;
    }

    public static final void access$setStores(DeliveryZoneYandexMapFragment deliveryZoneYandexMapFragment, List list) {
        deliveryZoneYandexMapFragment.stores = list;
    }

    public static final void access$redrawStoreMarkers(DeliveryZoneYandexMapFragment deliveryZoneYandexMapFragment) {
        deliveryZoneYandexMapFragment.drawStoreMarkers();
    }

    public static final void access$setZones(DeliveryZoneYandexMapFragment deliveryZoneYandexMapFragment, List list) {
        deliveryZoneYandexMapFragment.zones = list;
    }

    public static final DeliveryZoneYandexMapBinding access$getBinding$p(DeliveryZoneYandexMapFragment deliveryZoneYandexMapFragment) {
        return deliveryZoneYandexMapFragment.binding;
    }

    public static final AvailableCurrency access$getCurrency$p(DeliveryZoneYandexMapFragment deliveryZoneYandexMapFragment) {
        return deliveryZoneYandexMapFragment.currency;
    }

    public static final MapObjectCollection access$getMapObjects$p(DeliveryZoneYandexMapFragment deliveryZoneYandexMapFragment) {
        return deliveryZoneYandexMapFragment.mapObjects;
    }

    public static final PlacemarkMapObject access$getSelectedPlacemark$p(DeliveryZoneYandexMapFragment deliveryZoneYandexMapFragment) {
        return deliveryZoneYandexMapFragment.selectedPlacemark;
    }

    public static final void access$setCurrency$p(DeliveryZoneYandexMapFragment deliveryZoneYandexMapFragment, AvailableCurrency availableCurrency) {
        deliveryZoneYandexMapFragment.currency = availableCurrency;
    }

    public static final void access$setSelectedPlacemark$p(DeliveryZoneYandexMapFragment deliveryZoneYandexMapFragment, PlacemarkMapObject placemarkMapObject) {
        deliveryZoneYandexMapFragment.selectedPlacemark = placemarkMapObject;
    }
}
