/*
 * Answers the tenant, store, menu, favourite, review and vending routes it registers on the
 * Backend in its constructor, and reads everything from the JSON data the Backend holds. Most
 * answers are new JSON objects wrapped as {"results": [...]}. Lookups by store id go through
 * store(), which raises a 404 ApiError for an unknown id, and the tenant route likewise rejects a
 * key that matches neither the tenant id nor its alias. storeLess builds the list shape, and
 * storeFull adds the menu id, type, promos, delivery zones and payment data to it. Favourites are
 * kept only in memory, one set per account id resolved through the Backend's accounts, so they are
 * lost when the process stops.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Stands in for the store part of the app's server (the endpoints of StoreNetworkService, which
 * RetrofitStoreApi and TenantRepository call): the tenant with its settings, its delivery zones,
 * store lists with search, filters and paging, single stores, menus, favourites per account,
 * reviews and the vending doors. Everything comes from data.json, turned into the shapes of the
 * app's DTOs (StoreLessDto, StoreFullDto, TenantFullDto, MenuCategoryDto, CompactDeliveryZoneDto).
 */
final class Stores {
    /** Opening hours are sent in the reference week that starts on Sunday 1970-01-04. */
    private static final long THREE_DAYS_SECONDS = TimeUnit.DAYS.toSeconds(3);
    private static final double REGION_RADIUS_METRES = 5000;

    private final Backend backend;
    private final JsonObject data;
    private final Map<String, Set<String>> favorites = new HashMap<>();

    Stores(Backend backend) {
        this.backend = backend;
        this.data = backend.data();
        backend.route("POST", "/Tenant/GetTenant", this::tenant);
        backend.route("POST", "/Tenant/GetDeliveryZones", this::deliveryZones);
        backend.route("POST", "/Store/GetFilteredStores", this::filteredStores);
        backend.route("POST", "/Store/GetStore", request -> storeFull(store(request.query("storeId"))));
        backend.route("POST", "/Store/GetMenu", this::menu);
        backend.route("POST", "/Store/GetMenuUpdated", request -> "2026-01-01T00:00:00");
        backend.route("POST", "/Store/AddToFavorite", request -> changeFavorite(request, true));
        backend.route("POST", "/Store/RemoveFromFavorite", request -> changeFavorite(request, false));
        backend.route("POST", "/Store/GetReviews", request -> results(backend.orders().reviews(request.query("storeId"),
                request.json().get("page").getAsInt(), request.json().get("count").getAsInt())));
        backend.route("POST", "/Vending/OpenRefrigerator", request -> true);
        backend.route("POST", "/Vending/GetDoorState", request -> {
            JsonObject state = new JsonObject();
            state.addProperty("isOpen", false);
            return state;
        });
    }

    /** The tenant, asked for by its id or its alias (the app asks with its host name). */
    private Object tenant(Backend.Request request) {
        JsonObject tenant = data.getAsJsonObject("tenant").deepCopy();
        String key = request.query("tenantId");
        if (key == null || !(key.equals(string(tenant, "tenantId")) || key.equals(string(tenant, "alias")))) {
            throw new Backend.ApiError(404, "TENANT_NOT_FOUND", "No tenant " + key);
        }
        JsonArray regions = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("regions")) {
            regions.add(region(element.getAsJsonObject()));
        }
        tenant.add("regions", regions);
        JsonArray storeIds = new JsonArray();
        for (JsonElement store : data.getAsJsonArray("stores")) {
            storeIds.add(string(store.getAsJsonObject(), "id"));
        }
        tenant.add("storeIds", storeIds);
        for (JsonElement region : regions) {
            if (string(region.getAsJsonObject(), "id").equals(string(tenant, "defaultRegionId"))) {
                tenant.add("region", region);
            }
        }
        return tenant;
    }

    /** A region with its centre at the middle of its stores. */
    private JsonObject region(JsonObject source) {
        JsonObject region = source.deepCopy();
        double latitude = 0;
        double longitude = 0;
        int count = 0;
        for (JsonElement element : data.getAsJsonArray("stores")) {
            JsonObject store = element.getAsJsonObject();
            if (string(region, "id").equals(string(store, "regionId"))) {
                latitude += store.getAsJsonObject("address").get("latitude").getAsDouble();
                longitude += store.getAsJsonObject("address").get("longitude").getAsDouble();
                count++;
            }
        }
        if (count > 0) {
            region.addProperty("latitude", latitude / count);
            region.addProperty("longitude", longitude / count);
            region.addProperty("radius", REGION_RADIUS_METRES);
        }
        return region;
    }

    /** The tenant's zones; with storeIds, only zones that one of those stores delivers to. */
    private Object deliveryZones(Backend.Request request) {
        JsonObject body = request.json();
        Set<String> storeIds = new HashSet<>();
        if (body.has("storeIds") && !body.get("storeIds").isJsonNull()) {
            for (String id : body.get("storeIds").getAsString().split(",")) {
                storeIds.add(id.trim());
            }
        }
        // Only store ids filter: the order screen sends its web key in that field.
        Set<String> knownIds = new HashSet<>();
        data.getAsJsonArray("stores").forEach(store -> knownIds.add(string(store.getAsJsonObject(), "id")));
        storeIds.retainAll(knownIds);
        JsonArray zones = new JsonArray();
        JsonArray all = data.has("deliveryZones") ? data.getAsJsonArray("deliveryZones") : new JsonArray();
        for (JsonElement element : all) {
            JsonObject zone = element.getAsJsonObject();
            if (storeIds.isEmpty() || storeIds.contains(string(zone, "storeId"))) {
                zones.add(zone);
            }
        }
        return results(zones);
    }

    /** One page of the stores matching the search text and the conditions. */
    private Object filteredStores(Backend.Request request) {
        JsonObject body = request.json();
        String query = body.has("query") && !body.get("query").isJsonNull() ? body.get("query").getAsString().toLowerCase(Locale.ROOT) : "";
        Set<String> favoriteIds = null;
        List<JsonObject> matches = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("stores")) {
            JsonObject store = element.getAsJsonObject();
            if (!query.isEmpty() && !string(store, "name").toLowerCase(Locale.ROOT).contains(query)) {
                continue;
            }
            boolean matching = true;
            JsonArray filters = body.has("filters") ? body.getAsJsonArray("filters") : new JsonArray();
            for (JsonElement filterElement : filters) {
                JsonObject filter = filterElement.getAsJsonObject();
                String field = string(filter, "field");
                String value = string(filter, "value");
                if ("regionId".equals(field)) {
                    matching &= value.equals(string(store, "regionId"));
                } else if ("tenantId".equals(field)) {
                    matching &= value.equals(string(data.getAsJsonObject("tenant"), "tenantId"));
                } else if ("tenantAlias".equals(field)) {
                    matching &= value.equals(string(data.getAsJsonObject("tenant"), "alias"));
                } else if ("serviceTypes".equals(field)) {
                    matching &= serviceTypes(store).toString().contains("\"" + serviceType(value) + "\"");
                } else if ("favorite".equals(field)) {
                    if (favoriteIds == null) {
                        favoriteIds = favoritesOf(request);
                    }
                    matching &= favoriteIds.contains(string(store, "id"));
                }
            }
            if (matching) {
                matches.add(storeLess(store));
            }
        }
        int page = body.has("page") ? body.get("page").getAsInt() : 0;
        int count = body.has("count") ? body.get("count").getAsInt() : 0;
        JsonArray results = new JsonArray();
        int from = count > 0 ? page * count : 0;
        int to = count > 0 ? Math.min(matches.size(), from + count) : matches.size();
        for (int i = from; i < to; i++) {
            results.add(matches.get(i));
        }
        return results(results);
    }

    private Object changeFavorite(Backend.Request request, boolean add) {
        String storeId = string(request.json(), "storeId");
        store(storeId);
        Set<String> ids = favoritesOf(request);
        if (add) {
            ids.add(storeId);
        } else {
            ids.remove(storeId);
        }
        JsonArray stores = new JsonArray();
        for (String id : ids) {
            stores.add(storeLess(store(id)));
        }
        return results(stores);
    }

    private synchronized Set<String> favoritesOf(Backend.Request request) {
        String accountId = backend.accounts().requireAccount(request).id;
        return favorites.computeIfAbsent(accountId, id -> new HashSet<>());
    }

    /** The categories of the store's menu, in the shape of MenuCategoryDto. */
    private Object menu(Backend.Request request) {
        JsonObject store = store(request.query("storeId"));
        JsonArray categories = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("menus")) {
            JsonObject menu = element.getAsJsonObject();
            if (string(menu, "id").equals(string(store, "menuId"))) {
                for (JsonElement category : menu.getAsJsonArray("menuCategories")) {
                    categories.add(category(category.getAsJsonObject()));
                }
            }
        }
        return results(categories);
    }

    private static JsonObject category(JsonObject source) {
        JsonObject category = source.deepCopy();
        JsonArray subCategories = new JsonArray();
        for (JsonElement sub : source.getAsJsonArray("menuCategories")) {
            subCategories.add(category(sub.getAsJsonObject()));
        }
        category.add("menuCategories", subCategories);
        JsonArray items = new JsonArray();
        for (JsonElement element : source.getAsJsonArray("menuItems")) {
            JsonObject item = element.getAsJsonObject().deepCopy();
            if ("PIECE".equals(string(item, "uom"))) {
                item.addProperty("uom", "5");
            }
            JsonArray groups = new JsonArray();
            for (JsonElement groupElement : item.getAsJsonArray("modifierGroups")) {
                JsonObject group = groupElement.getAsJsonObject().deepCopy();
                JsonArray children = new JsonArray();
                for (JsonElement modifierElement : group.getAsJsonArray("modifiers")) {
                    JsonObject modifier = modifierElement.getAsJsonObject().deepCopy();
                    modifier.add("modifierId", modifier.remove("id"));
                    modifier.add("priceWithPromo", modifier.get("price"));
                    children.add(modifier);
                }
                group.remove("modifiers");
                group.add("children", children);
                groups.add(group);
            }
            item.add("modifierGroups", groups);
            items.add(item);
        }
        category.add("menuItems", items);
        return category;
    }

    private JsonObject store(String storeId) {
        for (JsonElement element : data.getAsJsonArray("stores")) {
            if (string(element.getAsJsonObject(), "id").equals(storeId)) {
                return element.getAsJsonObject();
            }
        }
        throw new Backend.ApiError(404, "STORE_NOT_FOUND", "No store " + storeId);
    }

    /** A store in the shape of StoreLessDto. */
    private JsonObject storeLess(JsonObject source) {
        JsonObject store = new JsonObject();
        for (String name : new String[] {"id", "regionId", "name", "description", "timeZone", "address", "image", "phone", "paymentProcessorType", "paymentProcessorHash"}) {
            if (source.has(name)) {
                store.add(name, source.get(name).deepCopy());
            }
        }
        if (source.has("address")) {
            // data.json's "street" is the DTO's addressLine.
            store.getAsJsonObject("address").add("addressLine", store.getAsJsonObject("address").remove("street"));
        }
        JsonObject tenant = data.getAsJsonObject("tenant");
        JsonObject storeTenant = new JsonObject();
        for (String name : new String[] {"tenantId", "currency", "country", "bitSettings", "image"}) {
            if (tenant.has(name)) {
                storeTenant.add(name, tenant.get(name).deepCopy());
            }
        }
        store.add("tenant", storeTenant);
        store.add("serviceTypes", serviceTypes(source));
        store.add("openHours", openHours(source));
        return store;
    }

    /** The store with that id in the shape of StoreFullDto (an order's details carry it so). */
    JsonObject storeFull(String storeId) {
        return storeFull(store(storeId));
    }

    /** A store in the shape of StoreFullDto: with its menu, promos, delivery zones and payment settings. */
    private JsonObject storeFull(JsonObject source) {
        JsonObject store = storeLess(source);
        store.addProperty("menuId", string(source, "menuId"));
        store.addProperty("type", source.has("type") ? string(source, "type") : "RESTAURANT");
        JsonArray promos = new JsonArray();
        for (JsonElement promo : data.getAsJsonArray("promos")) {
            if (string(promo.getAsJsonObject(), "storeId").equals(string(source, "id"))) {
                promos.add(promo.deepCopy());
            }
        }
        store.add("promotionalCampaigns", promos);
        JsonArray zones = new JsonArray();
        JsonArray all = data.has("deliveryZones") ? data.getAsJsonArray("deliveryZones") : new JsonArray();
        for (JsonElement zone : all) {
            if (string(zone.getAsJsonObject(), "storeId").equals(string(source, "id"))) {
                zones.add(zone.deepCopy());
            }
        }
        store.add("deliveryZones", zones);
        store.add("supportedPaymentTypes", source.has("supportedPaymentTypes") ? source.get("supportedPaymentTypes").deepCopy() : paymentTypes(source));
        if (source.has("tipsSettings")) store.add("tipsSettings", source.get("tipsSettings").deepCopy());
        if (source.has("floorPlans")) store.add("floorPlans", source.get("floorPlans").deepCopy());
        return store;
    }

    /** data.json's {"type": "TAKEAWAY"} entries as ServiceTypeDto. */
    private static JsonArray serviceTypes(JsonObject store) {
        JsonArray serviceTypes = new JsonArray();
        if (!store.has("serviceTypes")) {
            return serviceTypes;
        }
        for (JsonElement element : store.getAsJsonArray("serviceTypes")) {
            String type = string(element.getAsJsonObject(), "type");
            JsonObject serviceType = new JsonObject();
            serviceType.addProperty("orderType", "TAKEAWAY".equals(type) ? "TAKE_OUT" : type);
            serviceType.addProperty("isEnabled", true);
            serviceType.add("paymentTypes", paymentTypes(store));
            serviceTypes.add(serviceType);
        }
        return serviceTypes;
    }

    /** The order type an order type filter names: its name or the app's filter value ("takeout", "dinein", "delivery"). */
    private static String serviceType(String value) {
        switch (value) {
            case "takeout": return "TAKE_OUT";
            case "dinein": return "DINE_IN";
            case "delivery": return "DELIVERY";
            default: return value;
        }
    }

    /** The payment types the store takes (data.json's "paymentTypes", else paying at the store: UNKNOWN) as SupportedPaymentTypeDto. */
    private static JsonArray paymentTypes(JsonObject store) {
        JsonArray paymentTypes = new JsonArray();
        JsonArray names = store.has("paymentTypes") ? store.getAsJsonArray("paymentTypes") : new JsonArray();
        if (names.isEmpty()) {
            names.add("UNKNOWN");
        }
        for (JsonElement name : names) {
            JsonObject paymentType = new JsonObject();
            paymentType.add("paymentType", name);
            paymentTypes.add(paymentType);
        }
        return paymentTypes;
    }

    /**
     * data.json's {"day": 0, "from": "08:00", "to": "20:00"} entries (day 0 = Sunday) as week
     * periods: seconds in the week, and the same as dates of the reference week.
     */
    private static JsonArray openHours(JsonObject store) {
        JsonArray periods = new JsonArray();
        if (!store.has("openHours")) {
            return periods;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        for (JsonElement element : store.getAsJsonArray("openHours")) {
            JsonObject hours = element.getAsJsonObject();
            long day = TimeUnit.DAYS.toSeconds(hours.get("day").getAsInt());
            long from = day + secondsOfDay(string(hours, "from"));
            long to = day + secondsOfDay(string(hours, "to"));
            JsonObject period = new JsonObject();
            period.addProperty("secondsInWeekFrom", from);
            period.addProperty("secondsInWeekTo", to);
            period.addProperty("startDate", format.format(new Date(TimeUnit.SECONDS.toMillis(from + THREE_DAYS_SECONDS))));
            period.addProperty("endDate", format.format(new Date(TimeUnit.SECONDS.toMillis(to + THREE_DAYS_SECONDS))));
            periods.add(period);
        }
        return periods;
    }

    private static long secondsOfDay(String time) {
        String[] parts = time.split(":");
        return TimeUnit.HOURS.toSeconds(Integer.parseInt(parts[0])) + TimeUnit.MINUTES.toSeconds(Integer.parseInt(parts[1]));
    }

    private static JsonObject results(JsonArray items) {
        JsonObject list = new JsonObject();
        list.add("results", items);
        return list;
    }

    private static String string(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
