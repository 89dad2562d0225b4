package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the store's payment processor as the app's server fronts it (PaymentService's
 * Payments/... endpoints): the web payment form of an order, paying with a saved or a new card,
 * the faster payment system's payment link, and whether an order is paid. Like every payment
 * stand-in it answers unpaid: an order counts as paid only after a test's own Backend.markPaid.
 * Which instrument the customer chose for an order is kept (chosenInstrument).
 */
public class Payments {

    private final Backend backend;
    private final Map<String, String> chosenInstruments = new ConcurrentHashMap<>();
    /** The card number last sent on each binding form (/bind/{storeId}), by store id. */
    private final Map<String, String> boundCards = new ConcurrentHashMap<>();

    Payments(Backend backend) {
        this.backend = backend;
        backend.route("POST", "/Payments/CreatePayment", this::createPayment);
        backend.route("POST", "/Payments/FinishPayment", this::finishPayment);
        backend.route("POST", "/Payments/SaveInstrument", this::saveInstrument);
        backend.route("POST", "/Payments/SendInstrument", this::sendInstrument);
        backend.route("POST", "/Payments/Pay", request -> {
            backend.accounts().requireAccount(request);
            return paid(orderId(request.json()));
        });
        backend.route("GET", "/Payments/GetOrderStatus", request -> {
            backend.accounts().requireAccount(request);
            return paid(request.query("orderId"));
        });
        backend.route("POST", "/Payments/CancelPayment", request -> {
            backend.accounts().requireAccount(request);
            orderId(request.json());
            return true;
        });
        backend.route("GET", "/Payments/GetSbpBanks", this::sbpBanks);
        backend.page("/pay/", request -> form(request, "/paymentResult/"));
        backend.page("/bind/", request -> form(request, "/bindingResult/"));
        backend.page("/paymentResult/", request -> "<html><body>Payment processed</body></html>");
        backend.page("/bindingResult/", request -> "<html><body>Card processed</body></html>");
    }

    /**
     * The processor's card form for a payment (/pay/{orderId}) or a card binding (/bind/{storeId}).
     * Sending it returns the browser to the app's return address with the processor's transaction
     * id; whether the money went through is only what a test's markPaid says.
     */
    private String form(Backend.Request request, String back) {
        String id = request.path.substring(request.path.indexOf('/', 1) + 1);
        if ("POST".equals(request.method)) {
            if (request.path.startsWith("/bind/")) {
                for (String field : request.body.split("&")) {
                    if (field.startsWith("cardNumber=")) {
                        boundCards.put(id, field.substring("cardNumber=".length()).replaceAll("\\D", ""));
                    }
                }
            }
            throw new Backend.Redirect(backend.url() + back + id + "?transactionId=" + id);
        }
        return "<html><body><form method=\"post\" action=\"" + request.path + "\">"
                + "<input name=\"cardNumber\"/><input name=\"expiry\"/><input name=\"cvc\"/>"
                + "<button type=\"submit\">Pay</button></form></body></html>";
    }

    /**
     * The faster payment system's bank directory for QR payments: each bank's app opens the link
     * once the app puts the payment's QR id in for {QRC_ID}. Other payment types list no banks.
     */
    private Object sbpBanks(Backend.Request request) {
        JsonArray banks = new JsonArray();
        if ("qr".equals(request.query("type"))) {
            String[][] directory = {
                    {"First Demo Bank", "bank100000000001"},
                    {"Second Demo Bank", "bank100000000002"},
                    {"Third Demo Bank", "bank100000000003"},
            };
            for (String[] entry : directory) {
                JsonObject bank = new JsonObject();
                bank.addProperty("bankName", entry[0]);
                bank.addProperty("logoURL", backend.url() + "/image/" + entry[1] + ".jpg");
                bank.addProperty("schema", entry[1]);
                bank.addProperty("url", entry[1] + "://qr.nspk.ru/{QRC_ID}{QUERY_STRING}");
                banks.add(bank);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("banks", banks);
        return reply;
    }

    /** The card number sent on the store's binding form, or null when none was sent. */
    public String boundCard(String storeId) {
        return storeId == null ? null : boundCards.get(storeId);
    }

    /** The instrument id the customer chose for the store, or null. */
    public String chosenInstrument(String storeId) {
        return storeId == null ? null : chosenInstruments.get(storeId);
    }

    private Object createPayment(Backend.Request request) {
        backend.accounts().requireAccount(request);
        JsonObject body = request.json();
        String orderId = orderId(body);
        JsonObject info = new JsonObject();
        info.addProperty("paymentUrl", backend.url() + "/pay/" + orderId);
        info.addProperty("redirectUrl", backend.url() + "/paymentResult/" + orderId);
        info.addProperty("usePost", false);
        if ("SBP".equals(Accounts.string(body, "paymentType"))) {
            info.addProperty("qrUrl", "https://qr.nspk.ru/SBP" + orderId.replace("-", "") + "?type=02");
        }
        return info;
    }

    private Object finishPayment(Backend.Request request) {
        backend.accounts().requireAccount(request);
        String orderId = orderId(request.json());
        if (!backend.isPaid(orderId)) {
            throw new Backend.ApiError(400, "PAYMENT_NOT_PAID", "The processor reports no payment");
        }
        backend.orders().paid(orderId);
        return true;
    }

    /** Keeps the card of a web form payment that went through as a saved card. */
    private Object saveInstrument(Backend.Request request) {
        Accounts.Account account = backend.accounts().requireAccount(request);
        JsonObject body = request.json();
        String transactionId = Accounts.string(body, "transactionId");
        if (!backend.isPaid(transactionId)) {
            throw new Backend.ApiError(400, "PAYMENT_NOT_PAID", "The processor reports no payment");
        }
        JsonObject binding = new JsonObject();
        String id = UUID.randomUUID().toString();
        binding.addProperty("id", id);
        binding.addProperty("processorId", "stand-in");
        binding.addProperty("processorToken", id);
        binding.addProperty("storeId", Accounts.string(body, "storeId"));
        binding.addProperty("maskedPan", "**** " + String.format("%04d", Math.abs(transactionId.hashCode()) % 10000));
        synchronized (backend.accounts()) {
            account.bindings.add(binding);
        }
        return binding;
    }

    private Object sendInstrument(Backend.Request request) {
        backend.accounts().requireAccount(request);
        JsonObject body = request.json();
        String storeId = Accounts.string(body, "storeId");
        if (storeId == null) {
            throw new Backend.ApiError(400, "VALIDATION_ERROR", "A store id is required");
        }
        String instrumentId = Accounts.string(body, "instrumentId");
        chosenInstruments.put(storeId, instrumentId == null ? "" : instrumentId);
        return true;
    }

    private JsonObject paid(String orderId) {
        JsonObject value = new JsonObject();
        value.addProperty("value", backend.isPaid(orderId));
        if (backend.isPaid(orderId)) {
            backend.orders().paid(orderId);
        }
        return value;
    }

    private static String orderId(JsonObject body) {
        String orderId = Accounts.string(body, "orderId");
        if (orderId == null) {
            throw new Backend.ApiError(400, "VALIDATION_ERROR", "An order id is required");
        }
        return orderId;
    }
}
