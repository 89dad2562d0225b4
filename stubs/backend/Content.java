package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the backend stand-in: the content the app shows besides stores and orders. News (a page
 * of the list, newest first, and one item in full), the signed-in customer's messages with what
 * each customer has read, the legal texts, the home screen's blocks and the personal promos, all
 * from data.json ("news", "messages", "legal", "stores", "promos", "personalPromos").
 */
final class Content {

    private final Backend backend;
    private final Map<String, Set<String>> readByAccount = new HashMap<>();

    Content(Backend backend) {
        this.backend = backend;
        backend.route("GET", "/News/GetNews", this::news);
        backend.route("GET", "/News/GetNewsDetails", this::newsDetails);
        backend.route("GET", "/Events/GetEvents", this::messages);
        backend.route("GET", "/Events/GetEvent", this::message);
        backend.route("POST", "/Events/SetEventsRead", this::setRead);
        backend.route("GET", "/Content/GetLegalInfo", this::legalInfo);
        backend.route("GET", "/Content/GetHomeScreen", this::homeScreen);
        backend.route("GET", "/Promo/GetPersonalPromos", this::personalPromos);
    }

    private static int intQuery(Backend.Request request, String name, int fallback) {
        String value = request.query(name);
        try {
            return value == null ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new Backend.ApiError(400, "BAD_REQUEST", name + " must be a number");
        }
    }

    /** {count, results}: the items from offset on, at most count of them. */
    private static JsonObject page(List<JsonObject> all, Backend.Request request) {
        int offset = Math.max(0, intQuery(request, "offset", 0));
        int count = Math.max(0, intQuery(request, "count", 20));
        JsonArray results = new JsonArray();
        for (int i = offset; i < Math.min(all.size(), offset + count); i++) {
            results.add(all.get(i));
        }
        JsonObject page = new JsonObject();
        page.addProperty("count", all.size());
        page.add("results", results);
        return page;
    }

    /** Newest first, by the ISO date in the given field. */
    private List<JsonObject> newestFirst(String key, String dateField) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement element : backend.data().getAsJsonArray(key)) {
            items.add(element.getAsJsonObject());
        }
        items.sort((a, b) -> b.get(dateField).getAsString().compareTo(a.get(dateField).getAsString()));
        return items;
    }

    /** The data file keeps a news image as {imageId}; the app reads the id alone. */
    private static JsonObject newsItem(JsonObject news, boolean withBody) {
        JsonObject item = new JsonObject();
        item.add("newsId", news.get("newsId"));
        item.add("title", news.get("title"));
        item.add("publishDate", news.get("publishDate"));
        if (news.has("image")) {
            item.add("image", news.getAsJsonObject("image").get("imageId"));
        }
        if (withBody) {
            item.add("body", news.get("text"));
        }
        return item;
    }

    private Object news(Backend.Request request) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject news : newestFirst("news", "publishDate")) {
            items.add(newsItem(news, false));
        }
        return page(items, request);
    }

    private Object newsDetails(Backend.Request request) {
        String id = request.query("newsId");
        for (JsonObject news : newestFirst("news", "publishDate")) {
            if (news.get("newsId").getAsString().equals(id)) {
                return newsItem(news, true);
            }
        }
        throw new Backend.ApiError(404, "NEWS_NOT_FOUND", "No news " + id);
    }

    private synchronized Set<String> readSet(Accounts.Account account) {
        return readByAccount.computeIfAbsent(account.id, key -> new HashSet<>());
    }

    private List<JsonObject> messagesOf(Accounts.Account account) {
        Set<String> read = readSet(account);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject message : newestFirst("messages", "sent")) {
            JsonObject item = message.deepCopy();
            synchronized (this) {
                item.addProperty("isRead", read.contains(message.get("id").getAsString()));
            }
            items.add(item);
        }
        return items;
    }

    private Object messages(Backend.Request request) {
        Accounts.Account account = backend.accounts().requireAccount(request);
        boolean onlyUnread = "true".equals(request.query("onlyUnread"));
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject item : messagesOf(account)) {
            if (!onlyUnread || !item.get("isRead").getAsBoolean()) {
                items.add(item);
            }
        }
        return page(items, request);
    }

    private Object message(Backend.Request request) {
        Accounts.Account account = backend.accounts().requireAccount(request);
        String id = request.query("eventId");
        for (JsonObject item : messagesOf(account)) {
            if (item.get("id").getAsString().equals(id)) {
                return item;
            }
        }
        throw new Backend.ApiError(404, "EVENT_NOT_FOUND", "No message " + id);
    }

    private Object setRead(Backend.Request request) {
        Accounts.Account account = backend.accounts().requireAccount(request);
        JsonArray ids = request.json().getAsJsonArray("eventIds");
        if (ids == null) {
            throw new Backend.ApiError(400, "BAD_REQUEST", "eventIds is required");
        }
        Set<String> read = readSet(account);
        synchronized (this) {
            for (JsonElement id : ids) {
                read.add(id.getAsString());
            }
        }
        return true;
    }

    private Object legalInfo(Backend.Request request) {
        JsonObject legal = backend.data().getAsJsonObject("legal");
        String document = request.query("document");
        JsonElement html = document != null && legal.has(document) ? legal.get(document) : legal.get("default");
        return html.getAsString();
    }

    /** The signed-in account, or null for a call without a live token. */
    private Accounts.Account accountOrNull(Backend.Request request) {
        try {
            return request.header("Auth") == null ? null : backend.accounts().requireAccount(request);
        } catch (Backend.ApiError e) {
            return null;
        }
    }

    /** One home screen block; the type numbers are HomeScreenAdapter.ContainerType's. */
    private static JsonObject block(int containerType) {
        JsonObject block = new JsonObject();
        block.addProperty("id", "block" + containerType);
        block.addProperty("containerType", containerType);
        return block;
    }

    private Object homeScreen(Backend.Request request) {
        Accounts.Account account = accountOrNull(request);
        JsonObject data = backend.data();
        List<JsonObject> blocks = new ArrayList<>();

        JsonObject mainStore = data.getAsJsonArray("stores").get(0).getAsJsonObject();
        JsonObject storeBlock = block(1);
        storeBlock.add("title", mainStore.get("name"));
        storeBlock.add("latitude", mainStore.getAsJsonObject("address").get("latitude"));
        storeBlock.add("longitude", mainStore.getAsJsonObject("address").get("longitude"));
        blocks.add(storeBlock);

        if (account == null) {
            blocks.add(block(12));
        } else {
            blocks.add(block(8));
            JsonObject personal = block(5);
            personal.add("personalPromos", data.getAsJsonArray("personalPromos"));
            blocks.add(personal);
        }

        JsonObject newsBlock = block(3);
        JsonArray news = new JsonArray();
        for (JsonObject item : newestFirst("news", "publishDate")) {
            JsonObject entry = new JsonObject();
            entry.add("id", item.get("newsId"));
            entry.add("name", item.get("title"));
            entry.add("image", item.get("image"));
            entry.add("publishDate", item.get("publishDate"));
            news.add(entry);
        }
        newsBlock.add("news", news);
        blocks.add(newsBlock);

        JsonObject promoBlock = block(4);
        JsonArray promos = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("promos")) {
            JsonObject promo = element.getAsJsonObject();
            JsonObject entry = new JsonObject();
            entry.add("itemId", promo.get("id"));
            entry.add("name", promo.get("name"));
            entry.add("description", promo.get("description"));
            promos.add(entry);
        }
        promoBlock.add("promos", promos);
        blocks.add(promoBlock);

        blocks.add(block(2));
        blocks.add(block(11));
        return page(blocks, request);
    }

    private Object personalPromos(Backend.Request request) {
        backend.accounts().requireAccount(request);
        List<JsonObject> promos = new ArrayList<>();
        for (JsonElement element : backend.data().getAsJsonArray("personalPromos")) {
            promos.add(element.getAsJsonObject());
        }
        return page(promos, request);
    }
}
