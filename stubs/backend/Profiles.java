package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stands in for the profile part of the app's server (ProfileService's Profile/... endpoints):
 * per account the names, birth date and avatar, the contacts (the sign-in phone or e-mail first),
 * saved addresses, cars and the loyalty points balance (the push token is kept by Accounts). All
 * in memory; contacts are confirmed with the code Profile/SendConfirmationCode sent (Accounts).
 * Tests set points with setPoints.
 */
public class Profiles {

    /** The profile kept for one account. */
    static final class Profile {
        final String cardNo = String.valueOf(100000000L + (long) (Math.random() * 899999999L));
        String birthDate;
        String imageId;
        int points;
        final List<JsonObject> contacts = new ArrayList<>();
        final List<JsonObject> addresses = new ArrayList<>();
        final List<JsonObject> vehicles = new ArrayList<>();
    }

    private final Backend backend;
    private final Map<Accounts.Account, Profile> profiles = new IdentityHashMap<>();

    Profiles(Backend backend) {
        this.backend = backend;
        backend.route("GET", "/Profile/GetProfile", request -> profileJson(account(request)));
        backend.route("POST", "/Profile/UpdateProfile", this::updateProfile);
        backend.route("POST", "/Profile/UploadAvatar", this::uploadAvatar);
        backend.route("GET", "/Profile/GetLoyaltyPoints", request -> value(profile(account(request)).points));
        backend.route("GET", "/Profile/GetOrderHistory", request -> backend.orders().history(verified(account(request)),
                number(request.query("offset"), 0), number(request.query("limit"), 10)));
        backend.route("POST", "/Profile/ChangeContactForLogin", this::changeContactForLogin);
        backend.route("GET", "/Profile/GetCustomerVehicles", request -> profile(account(request)).vehicles);
        backend.route("POST", "/Profile/SaveCustomerVehicle", this::saveVehicle);
        backend.route("POST", "/Profile/DeleteCustomerVehicle", this::deleteVehicle);
        backend.route("POST", "/Profile/AddContact", this::addContact);
        backend.route("POST", "/Profile/ConfirmContact", this::confirmContact);
        backend.route("POST", "/Profile/UpdateContact", this::updateContact);
        backend.route("POST", "/Profile/DeleteContact", this::deleteContact);
        backend.route("POST", "/Profile/AddAddress", request -> saveAddress(request, true));
        backend.route("POST", "/Profile/UpdateAddress", request -> saveAddress(request, false));
        backend.route("POST", "/Profile/DeleteAddress", this::deleteAddress);
    }

    /** A test's own call: the account's loyalty points balance. */
    public synchronized void setPoints(Accounts.Account account, int points) {
        profile(account).points = points;
    }

    /** The contact with this value (as a confirmation's login keeps it) was confirmed outside the app (Telegram). */
    synchronized void confirmed(Accounts.Account account, String login) {
        for (JsonObject contact : profile(account).contacts) {
            if (login.equals(Accounts.loginKey(Accounts.string(contact, "contactValue")))) {
                contact.addProperty("isConfirmed", true);
            }
        }
    }

    /** The account's loyalty points balance. */
    synchronized int points(Accounts.Account account) {
        return profile(account).points;
    }

    public synchronized List<JsonObject> addresses(Accounts.Account account) {
        return new ArrayList<>(profile(account).addresses);
    }

    private Accounts.Account account(Backend.Request request) {
        return backend.accounts().requireAccount(request);
    }

    /** The account, once its phone (the first one, as the app reads it) is confirmed; the history asks for that. */
    private synchronized Accounts.Account verified(Accounts.Account account) {
        for (JsonObject contact : profile(account).contacts) {
            if ("PHONE".equals(Accounts.string(contact, "contactType"))) {
                if (!contact.get("isConfirmed").getAsBoolean()) {
                    throw new Backend.ApiError(400, "CONTACT_NOT_VERIFIED", "The phone is not confirmed");
                }
                break;
            }
        }
        return account;
    }

    private synchronized Profile profile(Accounts.Account account) {
        Profile profile = profiles.get(account);
        if (profile == null) {
            profile = new Profile();
            profile.birthDate = account.dob;
            if (account.phone != null) {
                profile.contacts.add(contact("PHONE", account.phone, true, true));
            }
            if (account.email != null) {
                profile.contacts.add(contact("EMAIL", account.email, false, account.phone == null));
            }
            profiles.put(account, profile);
        }
        return profile;
    }

    private synchronized JsonObject profileJson(Accounts.Account account) {
        Profile profile = profile(account);
        JsonObject json = new JsonObject();
        json.addProperty("id", account.id);
        json.addProperty("firstName", account.firstName);
        json.addProperty("lastName", account.lastName);
        json.addProperty("birthDate", profile.birthDate);
        json.addProperty("cardNo", profile.cardNo);
        json.addProperty("isDeviceVerified", true);
        if (profile.imageId != null) {
            JsonObject image = new JsonObject();
            image.addProperty("imageId", profile.imageId);
            json.add("image", image);
        }
        json.add("contacts", backend.gson.toJsonTree(profile.contacts));
        json.add("addresses", backend.gson.toJsonTree(profile.addresses));
        return json;
    }

    private synchronized Object updateProfile(Backend.Request request) {
        Accounts.Account account = account(request);
        Profile profile = profile(account);
        JsonObject body = request.json();
        account.firstName = Accounts.string(body, "firstName");
        account.lastName = Accounts.string(body, "lastName");
        profile.birthDate = Accounts.string(body, "birthDate");
        JsonObject image = body.has("image") && body.get("image").isJsonObject() ? body.getAsJsonObject("image") : null;
        profile.imageId = image == null ? null : Accounts.string(image, "imageId");
        if (body.has("contacts") && body.get("contacts").isJsonArray()) {
            for (JsonElement element : body.getAsJsonArray("contacts")) {
                JsonObject sent = element.getAsJsonObject();
                JsonObject kept = findContact(profile, Accounts.string(sent, "id"));
                if (kept == null) {
                    String type = Accounts.string(sent, "contactType");
                    String value = Accounts.string(sent, "contactValue");
                    if (type != null && value != null && findByValue(profile, value) == null) {
                        profile.contacts.add(contact(type, value, false, false));
                    }
                } else if (!isLogin(kept) && Accounts.string(sent, "contactValue") != null
                        && !Accounts.string(sent, "contactValue").equals(Accounts.string(kept, "contactValue"))) {
                    kept.addProperty("contactValue", Accounts.string(sent, "contactValue"));
                    kept.addProperty("isConfirmed", false);
                }
            }
        }
        return profileJson(account);
    }

    private synchronized Object uploadAvatar(Backend.Request request) {
        Profile profile = profile(account(request));
        profile.imageId = UUID.randomUUID().toString();
        backend.putImage(profile.imageId, request.filePart());
        JsonObject image = new JsonObject();
        image.addProperty("imageId", profile.imageId);
        return image;
    }

    private synchronized Object addContact(Backend.Request request) {
        Profile profile = profile(account(request));
        JsonObject sent = sentContact(request);
        String type = Accounts.string(sent, "contactType");
        String value = Accounts.string(sent, "contactValue");
        if (type == null || value == null || value.trim().isEmpty()) {
            throw new Backend.ApiError(400, "VALIDATION_ERROR", "A contact type and value are required");
        }
        if (findByValue(profile, value) != null) {
            throw new Backend.ApiError(400, "CONTACT_ALREADY_EXISTS", "The contact is already in the profile");
        }
        JsonObject contact = contact(type, value.trim(), false, false);
        profile.contacts.add(contact);
        return contact;
    }

    /** The code is the last one Profile/SendConfirmationCode sent to the contact. */
    private synchronized Object confirmContact(Backend.Request request) {
        Accounts.Account account = account(request);
        Profile profile = profile(account);
        JsonObject body = request.json();
        JsonObject contact = findContact(profile, Accounts.string(body, "contactId"));
        if (contact == null) {
            throw new Backend.ApiError(404, "NOT_FOUND", "No such contact");
        }
        String code = Accounts.string(body, "code");
        String expected = backend.accounts().lastCode(Accounts.string(contact, "contactValue"));
        if (code == null || !code.equals(expected)) {
            throw new Backend.ApiError(400, "INVALID_CODE", "The code is not valid");
        }
        contact.addProperty("isConfirmed", true);
        return profileJson(account);
    }

    private synchronized Object updateContact(Backend.Request request) {
        Profile profile = profile(account(request));
        JsonObject body = request.json();
        JsonObject sent = body.has("contact") ? body.getAsJsonObject("contact") : new JsonObject();
        JsonObject contact = findContact(profile, Accounts.string(sent, "id"));
        if (contact == null) {
            contact = findByValue(profile, Accounts.string(sent, "contactValue"));
        }
        if (contact == null) {
            throw new Backend.ApiError(404, "NOT_FOUND", "No such contact");
        }
        String value = "EMAIL".equals(Accounts.string(contact, "contactType"))
                ? Accounts.string(body, "newEmail") : Accounts.string(body, "newPhone");
        if (value == null || value.trim().isEmpty()) {
            throw new Backend.ApiError(400, "VALIDATION_ERROR", "A new value is required");
        }
        contact.addProperty("contactValue", value.trim());
        contact.addProperty("isConfirmed", false);
        return contact;
    }

    private synchronized Object deleteContact(Backend.Request request) {
        Accounts.Account account = account(request);
        Profile profile = profile(account);
        JsonObject sent = sentContact(request);
        JsonObject contact = findContact(profile, Accounts.string(sent, "id"));
        if (contact == null) {
            contact = findByValue(profile, Accounts.string(sent, "contactValue"));
        }
        if (contact == null) {
            throw new Backend.ApiError(404, "NOT_FOUND", "No such contact");
        }
        if (isLogin(contact)) {
            throw new Backend.ApiError(400, "LOGIN_CONTACT", "The contact used for sign in can't be removed");
        }
        profile.contacts.remove(contact);
        return profileJson(account);
    }

    private synchronized Object changeContactForLogin(Backend.Request request) {
        Profile profile = profile(account(request));
        JsonObject sent = sentContact(request);
        JsonObject contact = findContact(profile, Accounts.string(sent, "id"));
        if (contact == null) {
            contact = findByValue(profile, Accounts.string(sent, "contactValue"));
        }
        if (contact == null || !contact.get("isConfirmed").getAsBoolean()) {
            throw new Backend.ApiError(400, "CONTACT_NOT_CONFIRMED", "Only a confirmed contact can be used for sign in");
        }
        for (JsonObject other : profile.contacts) {
            other.addProperty("loginUse", other == contact);
        }
        return true;
    }

    private synchronized Object saveAddress(Backend.Request request, boolean add) {
        Profile profile = profile(account(request));
        JsonObject address = request.json();
        String id = Accounts.string(address, "id");
        JsonObject existing = find(profile.addresses, id);
        if (!add && existing == null) {
            throw new Backend.ApiError(404, "NOT_FOUND", "No such address");
        }
        if (id == null) {
            address.addProperty("id", UUID.randomUUID().toString());
        }
        if (address.has("isDefault") && address.get("isDefault").getAsBoolean()) {
            for (JsonObject other : profile.addresses) {
                other.addProperty("isDefault", false);
            }
        }
        if (existing != null) {
            profile.addresses.set(profile.addresses.indexOf(existing), address);
        } else {
            profile.addresses.add(address);
        }
        return address;
    }

    private synchronized Object deleteAddress(Backend.Request request) {
        Profile profile = profile(account(request));
        JsonObject address = find(profile.addresses, request.query("addressId"));
        if (address == null) {
            throw new Backend.ApiError(404, "NOT_FOUND", "No such address");
        }
        profile.addresses.remove(address);
        return true;
    }

    private synchronized Object saveVehicle(Backend.Request request) {
        Profile profile = profile(account(request));
        JsonObject vehicle = request.json();
        JsonObject existing = find(profile.vehicles, Accounts.string(vehicle, "id"));
        if (existing != null) {
            profile.vehicles.set(profile.vehicles.indexOf(existing), vehicle);
        } else {
            vehicle.addProperty("id", UUID.randomUUID().toString());
            profile.vehicles.add(vehicle);
        }
        return vehicle;
    }

    private synchronized Object deleteVehicle(Backend.Request request) {
        Profile profile = profile(account(request));
        JsonObject vehicle = find(profile.vehicles, Accounts.string(request.json(), "id"));
        if (vehicle == null) {
            throw new Backend.ApiError(404, "NOT_FOUND", "No such car");
        }
        profile.vehicles.remove(vehicle);
        return true;
    }

    private static JsonObject sentContact(Backend.Request request) {
        JsonObject body = request.json();
        return body.has("contact") && body.get("contact").isJsonObject() ? body.getAsJsonObject("contact") : new JsonObject();
    }

    private static JsonObject contact(String type, String value, boolean confirmed, boolean login) {
        JsonObject contact = new JsonObject();
        contact.addProperty("id", UUID.randomUUID().toString());
        contact.addProperty("contactType", type);
        contact.addProperty("contactValue", value);
        contact.addProperty("isConfirmed", confirmed);
        contact.addProperty("loginUse", login);
        return contact;
    }

    private static boolean isLogin(JsonObject contact) {
        return contact.has("loginUse") && contact.get("loginUse").getAsBoolean();
    }

    private static JsonObject findContact(Profile profile, String id) {
        return find(profile.contacts, id);
    }

    private static JsonObject findByValue(Profile profile, String value) {
        for (JsonObject contact : profile.contacts) {
            if (value != null && value.trim().equalsIgnoreCase(Accounts.string(contact, "contactValue"))) {
                return contact;
            }
        }
        return null;
    }

    private static JsonObject find(List<JsonObject> items, String id) {
        for (JsonObject item : items) {
            if (id != null && id.equals(Accounts.string(item, "id"))) {
                return item;
            }
        }
        return null;
    }

    private static JsonObject value(int value) {
        JsonObject wrapper = new JsonObject();
        wrapper.addProperty("value", value);
        return wrapper;
    }

    private static int number(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
