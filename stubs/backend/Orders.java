package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Stands in for the order part of the app's server (order.network.OrderApi: Orders/... and
 * Reviews/...). Orders are kept in memory per account as the JSON the app sends (OrderDto); the
 * server prices them from the menus of data.json, numbers them at checkout (or once a draft is
 * paid) and moves them through the statuses (DRAFT, NEW, ..., CLOSED or VOID). Payments: TryPay
 * and IsNewOrderPaid answer unpaid unless a test called Backend.markPaid with the order or payment id.
 */
public class Orders {

    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

    /** One order on the server. */
    private static final class Order {
        final Accounts.Account owner;
        JsonObject dto;
        JsonObject review;

        Order(Accounts.Account owner, JsonObject dto) {
            this.owner = owner;
            this.dto = dto;
        }
    }

    private final Backend backend;
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private int lastNumber = 1000;

    Orders(Backend backend) {
        this.backend = backend;
        backend.route("GET", "/Orders/GetPreferedOrderSettings", this::preferredSettings);
        backend.route("POST", "/Orders/CreateOrUpdate", this::createOrUpdate);
        backend.route("GET", "/Orders/GetSyncResponse", request -> sync(owned(request, request.query("orderId")).dto));
        backend.route("GET", "/Orders/GetOrder", request -> details(owned(request, request.query("orderId"))));
        backend.route("POST", "/Orders/Checkout", this::checkout);
        backend.route("POST", "/Orders/CancelOrder", this::cancelOrder);
        backend.route("POST", "/Orders/RepeatOrder", this::repeatOrder);
        backend.route("POST", "/Orders/UpdatePaymentProperties", this::updatePaymentProperties);
        backend.route("POST", "/Orders/ApplyPoints", this::applyPoints);
        backend.route("POST", "/Orders/SavePayment", request -> {
            owned(request, request.json().get("orderId").getAsString());
            return null;
        });
        backend.route("POST", "/Orders/TryPay", this::tryPay);
        backend.route("GET", "/Orders/IsNewOrderPaid", this::isPaid);
        backend.route("POST", "/Orders/CancelPayment", request -> {
            owned(request, request.query("orderId"));
            return null;
        });
        backend.route("GET", "/Orders/GetAvailableFreeItems", request -> {
            JsonObject reply = new JsonObject();
            reply.add("results", gifts(owned(request, request.query("orderId")).dto));
            return reply;
        });
        backend.route("GET", "/Orders/GetOrderDeliveryDetails", request -> {
            owned(request, request.query("orderId"));
            JsonObject reply = new JsonObject();
            reply.add("trackingUrl", JsonNull.INSTANCE);
            return reply;
        });
        backend.route("POST", "/Store/GetReservations", this::reservations);
        backend.route("GET", "/Reviews/GetQuestions", this::questions);
        backend.route("POST", "/Reviews/AddReview", this::addReview);
    }

    // ---- for tests ----

    /** The order as the server keeps it (OrderDto JSON with the server's fields), or null. */
    public synchronized JsonObject order(String orderId) {
        Order order = orders.get(orderId);
        return order == null ? null : order.dto.deepCopy();
    }

    /**
     * The processor reported the order's payment as taken (Payments, after a test's markPaid). A
     * paid draft is placed as Checkout places one: the app pays a draft and then only asks whether
     * it is paid, and shows it with its number.
     */
    synchronized void paid(String orderId) {
        Order order = orders.get(orderId);
        if (order != null) {
            paid(order);
        }
    }

    private void paid(Order order) {
        order.dto.addProperty("paymentStatus", "PAID");
        if ("DRAFT".equals(string(order.dto, "orderStatus"))) place(order);
    }

    /** The review given to an order, or null. */
    public synchronized JsonObject review(String orderId) {
        Order order = orders.get(orderId);
        return order == null || order.review == null ? null : order.review.deepCopy();
    }

    /** The store moved the order on (e.g. "ACCEPTED", "READY", "CLOSED"). */
    public synchronized void setStatus(String orderId, String status) {
        Order order = orders.get(orderId);
        if (order == null) {
            throw new IllegalArgumentException("No order " + orderId);
        }
        statusChange(order, status);
    }

    /** The order goes into the status; its way through the statuses (statusChanges) gets the step. */
    private static void statusChange(Order order, String status) {
        order.dto.addProperty("orderStatus", status);
        JsonObject change = new JsonObject();
        change.addProperty("status", status);
        change.addProperty("created", format(new Date()));
        if (!order.dto.has("statusChanges")) {
            order.dto.add("statusChanges", new JsonArray());
        }
        order.dto.getAsJsonArray("statusChanges").add(change);
    }

    /**
     * One page of the account's placed orders (drafts left out), newest first, as
     * Profile/GetOrderHistory answers it: the orders of the page and the count of all.
     */
    synchronized JsonObject history(Accounts.Account account, int offset, int limit) {
        List<Order> placed = new ArrayList<>();
        for (Order order : orders.values()) {
            if (order.owner == account && !"DRAFT".equals(string(order.dto, "orderStatus"))) {
                placed.add(0, order);
            }
        }
        JsonArray results = new JsonArray();
        for (int i = Math.max(offset, 0); i < placed.size() && results.size() < limit; i++) {
            results.add(details(placed.get(i)));
        }
        JsonObject page = new JsonObject();
        page.addProperty("count", placed.size());
        page.add("results", results);
        return page;
    }

    // ---- endpoints ----

    private synchronized Object preferredSettings(Backend.Request request) {
        Accounts.Account account = backend.accounts().requireAccount(request);
        String storeId = request.query("storeId");
        JsonObject reply = new JsonObject();
        for (Order order : orders.values()) {
            if (order.owner == account && storeId != null && storeId.equals(storeId(order.dto)) && order.dto.has("orderType")) {
                reply.add("orderType", order.dto.get("orderType"));
            }
        }
        return reply;
    }

    private synchronized Object createOrUpdate(Backend.Request request) {
        Accounts.Account account = backend.accounts().requireAccount(request);
        JsonObject dto = request.json().getAsJsonObject("order");
        if (dto == null || !dto.has("orderId") || dto.get("orderId").isJsonNull()) {
            throw new Backend.ApiError(400, "BAD_REQUEST", "The order has no id");
        }
        String orderId = dto.get("orderId").getAsString();
        Order order = orders.get(orderId);
        if (order != null && order.owner != account) {
            throw new Backend.ApiError(404, "ORDER_NOT_FOUND", "No such order");
        }
        if (order != null && !"DRAFT".equals(string(order.dto, "orderStatus"))) {
            throw new Backend.ApiError(400, "ORDER_ALREADY_PLACED", "The order can no longer be changed");
        }
        if (string(dto, "newStoreId") != null) {
            // The Store row's choice: the order moves to that store and is priced on its menu.
            dto.add("store", storeOf(string(dto, "newStoreId")));
        }
        JsonObject menu = menuOf(storeId(dto));
        if (menu == null) {
            throw new Backend.ApiError(400, "STORE_NOT_FOUND", "The order has no known store");
        }
        checkGifts(dto);
        checkTable(dto);
        checkPromoCodes(dto);
        dto.addProperty("orderStatus", "DRAFT");
        dto.addProperty("paymentStatus", "UNPAID");
        dto.addProperty("amount", price(dto, menu));
        if (order == null) {
            dto.addProperty("dateCreated", format(new Date()));
            orders.put(orderId, new Order(account, dto));
        } else {
            if (order.dto.has("dateCreated")) dto.add("dateCreated", order.dto.get("dateCreated"));
            order.dto = dto;
        }
        return sync(dto);
    }

    private synchronized Object checkout(Backend.Request request) {
        Order order = owned(request, request.query("orderId"));
        if (!"DRAFT".equals(string(order.dto, "orderStatus"))) {
            throw new Backend.ApiError(400, "ORDER_ALREADY_PLACED", "The order is placed already");
        }
        JsonArray items = order.dto.getAsJsonArray("orderItems");
        if (items == null || items.size() == 0) {
            throw new Backend.ApiError(400, "ORDER_IS_EMPTY", "The order has no items");
        }
        place(order);
        return details(order);
    }

    /** The order is placed: the next number, status NEW and the time it is expected. */
    private void place(Order order) {
        order.dto.addProperty("number", String.valueOf(++lastNumber));
        statusChange(order, "NEW");
        order.dto.addProperty("expectedTime", format(new Date(System.currentTimeMillis() + 15 * 60_000L)));
        order.dto.addProperty("expectedIntervalInMinutes", 15);
    }

    private synchronized Object cancelOrder(Backend.Request request) {
        Order order = owned(request, request.query("orderId"));
        String status = string(order.dto, "orderStatus");
        if ("CLOSED".equals(status) || "VOID".equals(status)) {
            throw new Backend.ApiError(400, "ORDER_CANNOT_BE_CANCELLED", "The order is finished already");
        }
        statusChange(order, "VOID");
        return null;
    }

    private synchronized Object repeatOrder(Backend.Request request) {
        Order source = owned(request, request.json().get("orderId").getAsString());
        JsonObject copy = source.dto.deepCopy();
        String orderId = UUID.randomUUID().toString();
        copy.addProperty("orderId", orderId);
        copy.addProperty("orderStatus", "DRAFT");
        copy.addProperty("paymentStatus", "UNPAID");
        copy.addProperty("dateCreated", format(new Date()));
        copy.remove("number");
        copy.remove("expectedTime");
        copy.remove("pointsSpent");
        copy.remove("statusChanges");
        JsonArray items = copy.getAsJsonArray("orderItems");
        if (items != null) {
            for (JsonElement item : items) {
                item.getAsJsonObject().addProperty("orderItemId", UUID.randomUUID().toString());
            }
        }
        Order repeated = new Order(source.owner, copy);
        orders.put(orderId, repeated);
        return details(repeated);
    }

    private synchronized Object updatePaymentProperties(Backend.Request request) {
        JsonObject body = request.json();
        Order order = owned(request, body.get("orderId").getAsString());
        if (body.has("paymentType")) order.dto.add("paymentType", body.get("paymentType"));
        if (body.has("changeFrom")) order.dto.add("changeFrom", body.get("changeFrom"));
        if (body.has("tipAmount")) {
            order.dto.add("tipAmount", body.get("tipAmount"));
            order.dto.addProperty("amount", price(order.dto, menuOf(storeId(order.dto))).add(body.get("tipAmount").getAsBigDecimal()));
        }
        return details(order);
    }

    private synchronized Object applyPoints(Backend.Request request) {
        Order order = owned(request, request.query("orderId"));
        String points = request.query("points");
        int value = points == null || points.isEmpty() ? 0 : Integer.parseInt(points);
        if (value < 0) {
            throw new Backend.ApiError(400, "BAD_REQUEST", "Points can't be negative");
        }
        if (value > backend.profiles().points(order.owner)) {
            throw new Backend.ApiError(400, "NOT_ENOUGH_POINTS", "Not enough points");
        }
        order.dto.addProperty("pointsSpent", value);
        order.dto.addProperty("amount", price(order.dto, menuOf(storeId(order.dto))));
        return null;
    }

    /**
     * The free items (data.json "gifts") the order may take: per promotion of its store whose
     * minAmount its lines reach, the promotion with its menu items (availableGiftItemDtos).
     */
    private JsonArray gifts(JsonObject dto) {
        JsonArray offered = new JsonArray();
        JsonObject menu = menuOf(storeId(dto));
        if (menu == null || !backend.data().has("gifts")) {
            return offered;
        }
        for (JsonElement element : backend.data().getAsJsonArray("gifts")) {
            JsonObject gift = element.getAsJsonObject();
            if (!storeId(dto).equals(string(gift, "storeId")) || linesPrice(dto, menu).compareTo(decimal(gift, "minAmount", BigDecimal.ZERO)) < 0) {
                continue;
            }
            JsonObject promo = new JsonObject();
            promo.add("promoId", gift.get("promoId"));
            promo.add("name", gift.get("name"));
            promo.add("maxItemsQty", gift.get("maxItemsQty"));
            JsonArray items = new JsonArray();
            gift.getAsJsonArray("menuItemIds").forEach(id -> items.add(findMenuItem(menu.getAsJsonArray("menuCategories"), id.getAsString())));
            promo.add("availableGiftItemDtos", items);
            offered.add(promo);
        }
        return offered;
    }

    /** Each free item the order takes (selectedGifts) must be offered to it, within its promotion's maxItemsQty. */
    private void checkGifts(JsonObject dto) {
        JsonArray chosen = dto.has("selectedGifts") && dto.get("selectedGifts").isJsonArray() ? dto.getAsJsonArray("selectedGifts") : new JsonArray();
        Map<String, Integer> taken = new LinkedHashMap<>();
        for (JsonElement element : chosen) {
            JsonObject gift = element.getAsJsonObject();
            boolean offered = false;
            for (JsonElement promo : gifts(dto)) {
                if (promo.getAsJsonObject().get("promoId").getAsString().equals(string(gift, "promoId"))) {
                    int count = taken.merge(string(gift, "promoId"), gift.has("quantity") ? gift.get("quantity").getAsInt() : 1, Integer::sum);
                    for (JsonElement item : promo.getAsJsonObject().getAsJsonArray("availableGiftItemDtos")) {
                        offered |= count <= promo.getAsJsonObject().get("maxItemsQty").getAsInt()
                                && string(item.getAsJsonObject(), "menuItemId").equals(string(gift, "menuItemId"));
                    }
                }
            }
            if (!offered) {
                throw new Backend.ApiError(400, "GIFT_NOT_AVAILABLE", "The free item is not available for this order");
            }
        }
    }

    /** Each promo code the order carries (promoCodes) must be one the server knows (data.json "promoCodes"). */
    private void checkPromoCodes(JsonObject dto) {
        if (!dto.has("promoCodes") || !dto.get("promoCodes").isJsonArray()) {
            return;
        }
        JsonArray known = backend.data().has("promoCodes") ? backend.data().getAsJsonArray("promoCodes") : new JsonArray();
        for (JsonElement code : dto.getAsJsonArray("promoCodes")) {
            if (!known.contains(code)) {
                throw new Backend.ApiError(400, "PROMO_CODE_NOT_VALID", "The promo code is not valid");
            }
        }
    }

    /** A table chosen on a floor plan (table) must be one of the store's; the order takes its number (tableNumber). */
    private void checkTable(JsonObject dto) {
        JsonObject table = dto.has("table") && dto.get("table").isJsonObject() ? dto.getAsJsonObject("table") : null;
        if (table == null) {
            return;
        }
        JsonObject plan = planOf(storeId(dto), string(table, "tableId"));
        if (plan == null) {
            throw new Backend.ApiError(400, "TABLE_NOT_FOUND", "No such table in this store");
        }
        for (JsonElement known : plan.getAsJsonArray("tables")) {
            if (string(known.getAsJsonObject(), "tableId").equals(string(table, "tableId"))) {
                dto.add("tableNumber", known.getAsJsonObject().get("number"));
            }
        }
    }

    /** The store's floor plan holding the table, or null. */
    private JsonObject planOf(String storeId, String tableId) {
        JsonObject store = storeId == null ? null : backend.stores().storeFull(storeId);
        JsonArray plans = store != null && store.has("floorPlans") ? store.getAsJsonArray("floorPlans") : new JsonArray();
        for (JsonElement plan : plans) {
            for (JsonElement table : plan.getAsJsonObject().getAsJsonArray("tables")) {
                if (tableId != null && tableId.equals(string(table.getAsJsonObject(), "tableId"))) {
                    return plan.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /**
     * The tables taken at a store (Store/GetReservations; the store id comes as authCode): those of
     * its placed, unfinished orders, within dayFrom..dayTo where the span and the order's time are given.
     */
    private synchronized Object reservations(Backend.Request request) {
        backend.accounts().requireAccount(request);
        JsonObject body = request.json();
        String storeId = string(body, "authCode");
        Date from = parse(string(body, "dayFrom"));
        Date to = parse(string(body, "dayTo"));
        JsonArray reservations = new JsonArray();
        for (Order order : orders.values()) {
            JsonObject table = order.dto.has("table") && order.dto.get("table").isJsonObject() ? order.dto.getAsJsonObject("table") : null;
            Date time = parse(string(order.dto, "deliveryTime"));
            String status = string(order.dto, "orderStatus");
            if (table == null || storeId == null || !storeId.equals(storeId(order.dto))
                    || "DRAFT".equals(status) || "CLOSED".equals(status) || "VOID".equals(status)
                    || from != null && to != null && time != null && (time.before(from) || time.after(to))) {
                continue;
            }
            JsonObject plan = planOf(storeId, string(table, "tableId"));
            JsonObject reservation = new JsonObject();
            reservation.add("reservationId", order.dto.get("orderId"));
            reservation.add("planId", plan != null ? plan.get("planId") : JsonNull.INSTANCE);
            reservation.add("tableId", table.get("tableId"));
            reservations.add(reservation);
        }
        JsonObject reply = new JsonObject();
        reply.add("reservations", reservations);
        return reply;
    }

    private static Date parse(String date) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.US);
            format.setTimeZone(TimeZone.getDefault());
            return date == null ? null : format.parse(date);
        } catch (java.text.ParseException e) {
            return null;
        }
    }

    /** A payment attempt: it is only paid once a test marked the order (or payment) paid. */
    private synchronized Object tryPay(Backend.Request request) {
        JsonObject body = request.json();
        Order order = owned(request, body.get("orderId").getAsString());
        String paymentId = "pay-" + order.dto.get("orderId").getAsString();
        boolean paid = backend.isPaid(order.dto.get("orderId").getAsString()) || backend.isPaid(paymentId);
        if (paid) {
            paid(order);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("paymentId", paymentId);
        reply.addProperty("isPaid", paid);
        reply.add("formUrl", JsonNull.INSTANCE);
        return reply;
    }

    private synchronized Object isPaid(Backend.Request request) {
        Order order = owned(request, request.query("orderId"));
        boolean paid = backend.isPaid(request.query("orderId")) || backend.isPaid(request.query("partialPaymentId"));
        if (paid) {
            paid(order);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("value", paid);
        return reply;
    }

    private Object questions(Backend.Request request) {
        backend.accounts().requireAccount(request);
        JsonObject reply = new JsonObject();
        JsonArray questions = backend.data().has("reviewQuestions") ? backend.data().getAsJsonArray("reviewQuestions").deepCopy() : new JsonArray();
        reply.add("results", questions);
        return reply;
    }

    /** One page of the reviews left on the store's orders, as the store's page shows them: rating and text. */
    synchronized JsonArray reviews(String storeId, int page, int count) {
        List<JsonObject> reviews = new ArrayList<>();
        for (Order order : orders.values()) {
            if (order.review != null && storeId != null && storeId.equals(storeId(order.dto))) {
                JsonObject review = new JsonObject();
                review.add("rating", order.review.get("vote"));
                review.add("text", order.review.get("comment"));
                reviews.add(review);
            }
        }
        JsonArray shown = new JsonArray();
        reviews.stream().skip((long) page * count).limit(count).forEach(shown::add);
        return shown;
    }

    private synchronized Object addReview(Backend.Request request) {
        JsonObject review = request.json();
        Order order = owned(request, string(review, "orderId"));
        if (!"CLOSED".equals(string(order.dto, "orderStatus"))) {
            throw new Backend.ApiError(400, "ORDER_NOT_CLOSED", "Only finished orders can be reviewed");
        }
        if (review.has("vote") && !review.get("vote").isJsonNull()) {
            int vote = review.get("vote").getAsInt();
            if (vote < 1 || vote > 5) {
                throw new Backend.ApiError(400, "BAD_REQUEST", "The vote must be 1 to 5");
            }
        }
        order.review = review;
        return null;
    }

    // ---- helpers ----

    private synchronized Order owned(Backend.Request request, String orderId) {
        Accounts.Account account = backend.accounts().requireAccount(request);
        Order order = orderId == null ? null : orders.get(orderId);
        if (order == null || order.owner != account) {
            throw new Backend.ApiError(404, "ORDER_NOT_FOUND", "No such order");
        }
        return order;
    }

    private static JsonObject sync(JsonObject dto) {
        JsonObject sync = new JsonObject();
        for (String field : new String[]{"orderId", "store", "number", "orderStatus", "paymentStatus", "amount", "expectedTime", "expectedIntervalInMinutes", "orderItems"}) {
            if (dto.has(field)) sync.add(field, dto.get(field));
        }
        return sync;
    }

    /** The order as a placed order: the stored fields with the store in full (with its tenant). */
    private JsonObject details(Order order) {
        JsonObject details = order.dto.deepCopy();
        JsonObject store = storeOf(storeId(order.dto));
        if (store != null) {
            details.add("store", store);
        }
        if (order.review != null) {
            details.add("orderReview", order.review.deepCopy());
        }
        JsonObject menu = menuOf(storeId(order.dto));
        JsonArray items = details.getAsJsonArray("orderItems");
        if (menu != null && items != null) {
            for (JsonElement item : items) {
                soldLine(item.getAsJsonObject(), findMenuItem(menu.getAsJsonArray("menuCategories"), string(item.getAsJsonObject(), "menuItemId")));
            }
        }
        return details;
    }

    /**
     * A line as a placed order shows it (HistoryOrderItemDto): qty, the unit price with the chosen
     * modifiers, and each modifier's name, price and qty (commonModifiersInfo, relatedModifiersInfo).
     */
    private static void soldLine(JsonObject item, JsonObject menuItem) {
        if (menuItem == null) {
            return;
        }
        BigDecimal unit = decimal(menuItem, "priceWithPromo", decimal(menuItem, "price", BigDecimal.ZERO));
        for (String[] list : new String[][]{{"commonModifiers", "commonModifiersInfo"}, {"relatedModifiers", "relatedModifiersInfo"}}) {
            JsonArray modifiers = item.getAsJsonArray(list[0]);
            JsonArray sold = new JsonArray();
            for (JsonElement m : modifiers == null ? new JsonArray() : modifiers) {
                JsonObject chosen = m.getAsJsonObject();
                int quantity = chosen.has("quantity") && !chosen.get("quantity").isJsonNull() ? chosen.get("quantity").getAsInt() : 1;
                JsonObject modifier = modifier(menuItem, string(chosen, "modifierId"));
                BigDecimal price = decimal(modifier, "priceWithPromo", decimal(modifier, "price", BigDecimal.ZERO));
                JsonObject info = new JsonObject();
                info.add("name", modifier.get("name"));
                info.addProperty("price", price);
                info.addProperty("qty", quantity);
                sold.add(info);
                unit = unit.add(price.multiply(BigDecimal.valueOf(quantity)));
            }
            item.add(list[1], sold);
        }
        item.addProperty("qty", item.has("quantity") && !item.get("quantity").isJsonNull() ? item.get("quantity").getAsInt() : 1);
        item.addProperty("price", unit);
    }

    /** The lines' sum (linesPrice) less the loyalty points spent on the order (a point is one unit), not below zero. */
    private static BigDecimal price(JsonObject dto, JsonObject menu) {
        BigDecimal points = decimal(dto, "pointsSpent", BigDecimal.ZERO);
        return linesPrice(dto, menu).subtract(points).max(BigDecimal.ZERO);
    }

    /** Sum over the lines of (menu price + chosen modifiers) times quantity, or times weight. */
    private static BigDecimal linesPrice(JsonObject dto, JsonObject menu) {
        BigDecimal total = BigDecimal.ZERO;
        JsonArray items = dto.getAsJsonArray("orderItems");
        if (items == null) {
            return total;
        }
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject();
            JsonObject menuItem = findMenuItem(menu.getAsJsonArray("menuCategories"), string(item, "menuItemId"));
            if (menuItem == null) {
                throw new Backend.ApiError(400, "INVENTORY_ITEM_ENDED", "Item " + string(item, "name") + " is not on the menu");
            }
            BigDecimal unit = decimal(menuItem, "priceWithPromo", decimal(menuItem, "price", BigDecimal.ZERO));
            for (String list : new String[]{"commonModifiers", "relatedModifiers"}) {
                JsonArray modifiers = item.getAsJsonArray(list);
                if (modifiers == null) continue;
                for (JsonElement m : modifiers) {
                    JsonObject chosen = m.getAsJsonObject();
                    int quantity = chosen.has("quantity") && !chosen.get("quantity").isJsonNull() ? chosen.get("quantity").getAsInt() : 1;
                    unit = unit.add(modifierPrice(menuItem, string(chosen, "modifierId")).multiply(BigDecimal.valueOf(quantity)));
                }
            }
            BigDecimal weight = decimal(item, "weight", null);
            if (weight != null && weight.signum() > 0) {
                total = total.add(unit.multiply(weight));
            } else {
                int quantity = item.has("quantity") && !item.get("quantity").isJsonNull() ? item.get("quantity").getAsInt() : 1;
                total = total.add(unit.multiply(BigDecimal.valueOf(Math.max(quantity, 1))));
            }
        }
        return total;
    }

    private static BigDecimal modifierPrice(JsonObject menuItem, String modifierId) {
        JsonObject modifier = modifier(menuItem, modifierId);
        return decimal(modifier, "priceWithPromo", decimal(modifier, "price", BigDecimal.ZERO));
    }

    /** The menu item's modifier with that id (of its groups or its related modifiers). */
    private static JsonObject modifier(JsonObject menuItem, String modifierId) {
        List<JsonObject> modifiers = new ArrayList<>();
        JsonArray groups = menuItem.getAsJsonArray("modifierGroups");
        if (groups != null) {
            for (JsonElement group : groups) {
                for (String children : new String[]{"children", "modifiers"}) {
                    JsonArray list = group.getAsJsonObject().getAsJsonArray(children);
                    if (list != null) list.forEach(m -> modifiers.add(m.getAsJsonObject()));
                }
            }
        }
        JsonArray related = menuItem.getAsJsonArray("relatedModifiers");
        if (related != null) related.forEach(m -> modifiers.add(m.getAsJsonObject()));
        for (JsonObject modifier : modifiers) {
            if (modifierId != null && (modifierId.equals(string(modifier, "modifierId")) || modifierId.equals(string(modifier, "id"))
                    || modifierId.equals(string(modifier, "relatedModifierId")))) {
                return modifier;
            }
        }
        throw new Backend.ApiError(400, "INVENTORY_ITEM_ENDED", "Modifier " + modifierId + " is not on the menu");
    }

    private static JsonObject findMenuItem(JsonArray categories, String menuItemId) {
        if (categories == null || menuItemId == null) {
            return null;
        }
        for (JsonElement element : categories) {
            JsonObject category = element.getAsJsonObject();
            JsonArray items = category.getAsJsonArray("menuItems");
            if (items != null) {
                for (JsonElement item : items) {
                    if (menuItemId.equals(string(item.getAsJsonObject(), "menuItemId"))) {
                        return item.getAsJsonObject();
                    }
                }
            }
            JsonObject nested = findMenuItem(category.getAsJsonArray("menuCategories"), menuItemId);
            if (nested != null) {
                return nested;
            }
        }
        return null;
    }

    private JsonObject menuOf(String storeId) {
        if (storeId == null) {
            return null;
        }
        for (JsonElement menu : backend.data().getAsJsonArray("menus")) {
            if (storeId.equals(string(menu.getAsJsonObject(), "storeId"))) {
                return menu.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject storeOf(String storeId) {
        for (JsonElement store : backend.data().getAsJsonArray("stores")) {
            if (storeId != null && storeId.equals(string(store.getAsJsonObject(), "id"))) {
                return backend.stores().storeFull(storeId);
            }
        }
        return null;
    }

    private static String storeId(JsonObject dto) {
        JsonElement store = dto.get("store");
        return store != null && store.isJsonObject() ? string(store.getAsJsonObject(), "id") : null;
    }

    private static String string(JsonObject object, String name) {
        JsonElement value = object == null ? null : object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static BigDecimal decimal(JsonObject object, String name, BigDecimal fallback) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? fallback : value.getAsBigDecimal();
    }

    private static String format(Date date) {
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.US);
        format.setTimeZone(TimeZone.getDefault());
        return format.format(date);
    }
}
