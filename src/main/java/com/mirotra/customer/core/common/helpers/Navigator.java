/*
 * Builds explicit intents for the app's screens and for outside apps, naming each screen by a
 * class-name string, and starts them. Every in-app launch goes through intent() and start(), so a
 * non-activity context still gets a new task. Screens that answer back go through startForResult,
 * which also puts the request code in the intent. Main-screen sections are one main-activity
 * intent carrying a drawer id, and store menus are fragments created by reflection and swapped
 * into the current activity. Some screens read their arguments from the ArgumentStore singleton,
 * which must be filled before they start, and many public methods are aliases that forward to one
 * of these paths.
 */
package com.mirotra.customer.core.common.helpers;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.mirotra.customer.core.common.CommonConstants;
import com.mirotra.customer.core.common.misc.ArgumentStore;
import com.mirotra.customer.core.common.misc.PosLocation;
import com.mirotra.customer.core.common.models.Address2;
import com.mirotra.customer.core.common.models.BottomNavItem;
import com.mirotra.customer.core.common.models.NavDrawerItem;

import java.lang.reflect.Method;
import java.math.BigDecimal;

/**
 * Opens the app's screens. Activities are named as the manifest declares them. Sections of the
 * main screen are opened through the main activity with "extra_show_profile" = the drawer item's
 * id, the way push notifications do it.
 */
public final class Navigator {

    /**
     * Package-private so ScreenHelper can build its sign-in intent from AUTH_ACTIVITY. Each value
     * must be a class's full name as declared in the manifest; a mismatch shows up only at launch,
     * as ActivityNotFoundException from startActivity.
     */
    static final String PACKAGE = "com.mirotra.customer.core.";
    static final String MAIN_ACTIVITY = PACKAGE + "main.activities.MainActivity";
    static final String AUTH_ACTIVITY = PACKAGE + "auth.activities.AuthActivity";
    static final String MESSAGE_ACTIVITY = PACKAGE + "messages.activities.MessageActivity";
    static final String NEWS_ACTIVITY = PACKAGE + "news.activities.NewsActivity";
    static final String PASSCODE_ACTIVITY = PACKAGE + "profile.activities.PasscodeActivty";
    static final String ADD_INFO_ACTIVITY = PACKAGE + "profile.activities.AddInfoActivity";
    static final String EDIT_PROFILE_ACTIVITY = PACKAGE + "profile.activities.EditProfileActivity";
    static final String ADDRESSES_ACTIVITY = PACKAGE + "profile.activities.ProfileAddressesActivity";
    static final String ADD_ADDRESS_ACTIVITY = PACKAGE + "profile.activities.AddAddressActivity";
    static final String LOCATION_PICKER_ACTIVITY = PACKAGE + "common.activities.LocationPickerActivity";
    static final String ORDER_ACTIVITY = PACKAGE + "order.activities.OrderActivity";
    static final String PAYMENT_ACTIVITY = PACKAGE + "payment.activities.PaymentActivity";
    static final String PAYMENT_SERVICE = PACKAGE + "order.services.BindingPaymentService";
    static final String BASE_ACTIVITY = PACKAGE + "base.activities.BaseActivity";
    static final String MENU_HOLDER_FRAGMENT = PACKAGE + "store.fragments.MenuHolderFragment";

    /**
     * One Gson instance shared by every method that passes an object as a JSON string extra: the
     * profile, a contact, new-address params and a starting location.
     */
    private static final Gson gson = new Gson();

    private Navigator() {
    }

    /**
     * setClassName(Context, String) pairs the context's package with the given full class name,
     * which gives an explicit intent.
     */
    private static Intent intent(Context context, String activityClass) {
        return new Intent().setClassName(context, activityClass);
    }

    /**
     * Android refuses to start an activity from a non-activity context, such as an application or
     * service context, unless FLAG_ACTIVITY_NEW_TASK is set, so the flag is added for those
     * contexts only.
     */
    static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The request code goes into the extras as well as to startActivityForResult, so the started
     * screen can read it too. The answer comes back to this activity's onActivityResult under the
     * same code.
     */
    private static void startForResult(Activity activity, Intent intent, int requestCode) {
        intent.putExtra(CommonConstants.REQUEST_CODE, requestCode);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Walks the chain of wrapped base contexts, so a themed or other wrapper around an activity
     * still resolves to that activity. An application context ends the walk without finding one
     * and gives null.
     */
    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    // ---- main screen and its sections

    public static void startMainActivity(Context context) {
        // CLEAR_TOP closes every screen above an existing main activity, and SINGLE_TOP keeps that
        // instance, which then gets the intent in onNewIntent instead of being recreated.
        Intent intent = intent(context, MAIN_ACTIVITY);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        start(context, intent);
    }

    public static void openMainScreen(Context context) {
        startMainActivity(context);
    }

    /** Starts the app over at the main screen, dropping every screen above it. */
    public static void navigateToStart(Context context) {
        // setFlags replaces all flags. NEW_TASK together with CLEAR_TASK empties the task before
        // the main activity starts, so every other screen is finished. NEW_TASK is already set, so
        // this calls context.startActivity directly instead of start().
        Intent intent = intent(context, MAIN_ACTIVITY);
        intent.putExtra(CommonConstants.KEY_START_APPLICATION, true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /** Data a screen needed was missing or broken: back to the start. */
    public static void handleInvalidData(Context context) {
        // A null context makes this do nothing instead of throwing.
        if (context != null) {
            navigateToStart(context);
        }
    }

    public static void handleInvalidState(Context context) {
        handleInvalidData(context);
    }

    public static void navigateTo(Context context, NavDrawerItem item) {
        // item must not be null. Its navDrawerId travels as EXTRA_SHOW_PROFILE, and CLEAR_TOP
        // closes the screens above the main activity so that the main activity is the one that
        // handles the extra.
        Intent intent = intent(context, MAIN_ACTIVITY);
        intent.putExtra(CommonConstants.EXTRA_SHOW_PROFILE, item.navDrawerId);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        start(context, intent);
    }

    /**
     * openSection, openDrawerItem, openNavItem, openItem and openBrowse all forward to navigateTo
     * unchanged.
     */
    public static void openSection(Context context, NavDrawerItem item) {
        navigateTo(context, item);
    }

    public static void openDrawerItem(Context context, NavDrawerItem item) {
        navigateTo(context, item);
    }

    public static void openNavItem(Context context, NavDrawerItem item) {
        navigateTo(context, item);
    }

    public static void openItem(Context context, NavDrawerItem item) {
        navigateTo(context, item);
    }

    public static void openBrowse(Context context, NavDrawerItem item) {
        navigateTo(context, item);
    }

    public static void openProfile(Context context) {
        navigateTo(context, NavDrawerItem.PROFILE);
    }

    public static void openStoreList(Context context) {
        navigateTo(context, NavDrawerItem.BROWSE);
    }

    public static void openLegalInfo(Context context) {
        navigateTo(context, NavDrawerItem.ABOUT);
    }

    /** Leaves the current screen as Back would. */
    public static void goBack(Context context) {
        // Without an activity behind the context, for example an application context, nothing
        // happens.
        Activity activity = findActivity(context);
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    /** A tab of the bottom bar: the main screen opens at the section with the tab's id. */
    public static void openHome(Context context, BottomNavItem item) {
        // The same launch as navigateTo, except that the id comes from the bottom item's
        // getNavDrawerId().
        Intent intent = intent(context, MAIN_ACTIVITY);
        intent.putExtra(CommonConstants.EXTRA_SHOW_PROFILE, item.getNavDrawerId());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        start(context, intent);
    }

    public static void openTab(Context context, BottomNavItem item) {
        openHome(context, item);
    }

    public static void switchToTab(Context context, BottomNavItem item) {
        openHome(context, item);
    }

    // ---- orders (OrderActivity reads "order_id", "store_id", "orderViewType": 0 = a placed
    // order, 1 = one being put together, "repeat_order", "vd_id", "open_checkout")

    public static Intent createOrderIntent(Context context, String orderId, String storeId, Object orderNumber,
                                           boolean placed, boolean repeatOrder, String vdId, boolean openCheckout) {
        // Only builds the intent; the order methods below and NavigationHelper launch it through
        // start().
        Intent intent = intent(context, ORDER_ACTIVITY);
        intent.putExtra(CommonConstants.ORDER_ID, orderId);
        intent.putExtra(CommonConstants.STORE_ID, storeId);
        intent.putExtra(CommonConstants.ORDER_VIEW_TYPE, placed ? 0 : 1);
        intent.putExtra(CommonConstants.REPEAT_ORDER, repeatOrder);
        // An empty vdId is stored as null, so "" and null reach the order screen the same way.
        intent.putExtra(CommonConstants.VD_ID, TextUtils.isEmpty(vdId) ? null : vdId);
        intent.putExtra("open_checkout", openCheckout);
        // The number is stored as text through String.valueOf, so a Long 1024 arrives as "1024"; a
        // null number adds no extra.
        if (orderNumber != null) {
            intent.putExtra(CommonConstants.ORDER_NUMBER, String.valueOf(orderNumber));
        }
        return intent;
    }

    /** The order being put together, its id passed under idExtra (the order screen reads "order_id"). */
    public static void openOrder(Context context, String idExtra, String orderId, boolean repeatOrder, String vdId, boolean openCheckout) {
        // The base intent carries a null ORDER_ID, a null STORE_ID and view type 1. When idExtra
        // is the ORDER_ID key, this put replaces that null.
        Intent intent = createOrderIntent(context, null, null, null, false, repeatOrder, vdId, openCheckout);
        intent.putExtra(idExtra, orderId);
        start(context, intent);
    }

    public static Intent orderDetailsIntent(Context context, String orderId, String storeId) {
        // placed=true gives view type 0, with no repeat, no device, no checkout and no order
        // number.
        return createOrderIntent(context, orderId, storeId, null, true, false, null, false);
    }

    public static void openOrderDetails(Context context, String orderId, String storeId, Object orderType) {
        start(context, orderDetailsIntent(context, orderId, storeId));
    }

    public static void startOrderTracking(Context context, String orderId, String storeId, Object orderNumber) {
        // Like the details intent, except that the order number is passed on; openReceipt's Long
        // is boxed into this Object parameter.
        start(context, createOrderIntent(context, orderId, storeId, orderNumber, true, false, null, false));
    }

    public static void openReceipt(Context context, String orderId, String storeId, Long orderNumber) {
        startOrderTracking(context, orderId, storeId, orderNumber);
    }

    // ---- payment (PaymentActivity's view model reads "order_id" and "extra_payment_instrument";
    // BindingPaymentService reads "order_id", "store_id", "ex_tips_amount", the PendingIntent for
    // its answer and the instrument or the card)

    public static Intent createPaymentIntent(Context context, String orderId, Object instrument) {
        Intent intent = intent(context, PAYMENT_ACTIVITY);
        intent.putExtra(CommonConstants.ORDER_ID, orderId);
        // instrument must be a Parcelable or null; any other type throws ClassCastException here,
        // before anything starts.
        intent.putExtra(CommonConstants.EXTRA_PAYMENT_INSTRUMENT, (Parcelable) instrument);
        return intent;
    }

    public static Intent paymentServiceIntent(Context context, String orderId, String storeId, BigDecimal tipsAmount,
                                              PendingIntent result, Object instrument, Object cardInfo) {
        Intent intent = intent(context, PAYMENT_SERVICE);
        intent.putExtra(CommonConstants.ORDER_ID, orderId);
        intent.putExtra(CommonConstants.STORE_ID, storeId);
        // Sent as plain text so no exponent appears: a tip of new BigDecimal("1E+1") is sent as
        // "10", not "1E+1". A null tip becomes a null extra.
        intent.putExtra("ex_tips_amount", tipsAmount == null ? null : tipsAmount.toPlainString());
        intent.putExtra(CommonConstants.PAYMENT_ACTIVITY_RESULT, result);
        // Like the instrument for the payment screen, instrument and cardInfo must each be
        // Parcelable or null, or these casts throw ClassCastException.
        intent.putExtra("parcel_payment_instrument", (Parcelable) instrument);
        intent.putExtra(CommonConstants.CARD_INFO, (Parcelable) cardInfo);
        return intent;
    }

    // ---- a store's menu, shown in the current screen (MenuHolderFragment reads "store_id",
    // "category_id", "vd_id")

    private static void showMenu(Context context, String factory, Object... args) {
        Activity activity = findActivity(context);
        try {
            // The factory's parameter types come from the arguments: a Boolean means boolean, and
            // anything else, null included, means String. So openStoreTab's (storeId, null, vdId,
            // true) looks up createFromScanner(String, String, String, boolean).
            Class<?>[] types = new Class<?>[args.length];
            for (int i = 0; i < args.length; i++) {
                types[i] = args[i] instanceof Boolean ? boolean.class : String.class;
            }
            // A factory with no matching name and signature throws NoSuchMethodException. The
            // static factory is invoked with a null receiver, and its result is the fragment to
            // show.
            Method create = Class.forName(MENU_HOLDER_FRAGMENT).getMethod(factory, types);
            Object fragment = create.invoke(null, args);
            // replaceFragment(Fragment) is looked up on BaseActivity and invoked on the found
            // activity. An activity that is not a BaseActivity makes invoke throw
            // IllegalArgumentException.
            Class.forName(BASE_ACTIVITY).getMethod("replaceFragment", androidx.fragment.app.Fragment.class).invoke(activity, fragment);
        } catch (ReflectiveOperationException | IllegalArgumentException e) {
            // Any reflective failure is logged and the main screen's menu section opens instead.
            // This includes an exception thrown inside the factory, which arrives wrapped in
            // InvocationTargetException.
            AppLogger.logException(e);
            navigateTo(context, NavDrawerItem.MENU);
        }
    }

    public static void openStore(Context context, String storeId) {
        showMenu(context, "createForStore", storeId);
    }

    public static void openStoreMenu(Context context, String storeId) {
        openStore(context, storeId);
    }

    public static void openStoreMenu(Context context, String storeId, String action, String vdId) {
        // createForCategory(String, String, String) gets storeId, a null category and vdId.
        showMenu(context, "createForCategory", storeId, null, vdId);
    }

    /**
     * A vending store: without a device yet its refrigerator is chosen first (the refrigerator's QR code names
     * the device), then the store's menu opens for that device.
     */
    public static void openStoreWithVd(Context context, String storeId, String vdId) {
        // Without a device, the refrigerator chooser replaces the current fragment. The context
        // must resolve to a BaseActivity, or the cast throws ClassCastException.
        if (vdId == null) {
            ((com.mirotra.customer.core.base.activities.BaseActivity) findActivity(context))
                    .replaceFragment(com.mirotra.customer.core.common.fragments.ChoosingRefrigeratorFragment.newInstance());
        } else {
            // A plain store id passes through openStoreTab unchanged, with fromScanner set to
            // true.
            openStoreTab(context, storeId, vdId, true);
        }
    }

    /** A store opened from a link: the link is the store id, or a store deep link. */
    public static void openStoreTab(Context context, String link, String vdId, boolean fromScanner) {
        // Only a link that starts with STORE_DEEP_LINK_PREFIX is cut: the prefix followed by "42"
        // yields "42". Any other text, or null, is used as the store id as it is.
        String storeId = link != null && link.startsWith(CommonConstants.STORE_DEEP_LINK_PREFIX)
                ? link.substring(CommonConstants.STORE_DEEP_LINK_PREFIX.length()) : link;
        showMenu(context, "createFromScanner", storeId, null, vdId, fromScanner);
    }

    public static void openCategory(Context context, String storeId, String categoryId) {
        // The category takes the middle String slot, and the device id is null.
        showMenu(context, "createForCategory", storeId, categoryId, null);
    }

    /** The menu narrowed to a filter ("is_popular", "is_new_item"), which the menu takes as its category. */
    public static void openMenuFilter(Context context, String storeId, String filter) {
        // The filter name goes in as the categoryId, so openMenuFilter(ctx, s, "is_new_item")
        // calls createForCategory(s, "is_new_item", null).
        openCategory(context, storeId, filter);
    }

    /** The menu of a store (or of the store the order is for). */
    public static void openMenu(Context context, String storeId) {
        openStore(context, storeId);
    }

    /** The promotions section, with the coupon the user picked. */
    public static void openPromo(Context context, String couponId, String name) {
        // Opens the PROMO section the way navigateTo does, adding the coupon id and name as extras
        // for that section.
        Intent intent = intent(context, MAIN_ACTIVITY);
        intent.putExtra(CommonConstants.EXTRA_SHOW_PROFILE, NavDrawerItem.PROMO.navDrawerId);
        intent.putExtra(CommonConstants.EX_PROMO_ID, couponId);
        intent.putExtra(CommonConstants.EX_PROMO_NAME, name);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        start(context, intent);
    }

    // ---- sign-in

    public static void openLogin(Context context) {
        start(context, intent(context, AUTH_ACTIVITY));
    }

    public static void openSignIn(Context context) {
        openLogin(context);
    }

    // ---- messages and news

    /** The message screen reads the event through ArgumentStore, not from the intent. */
    public static void openMessage(Context context, String eventId, String title) {
        // The values are put into the shared store before the activity starts, so they are in
        // place when the message screen is created.
        ArgumentStore store = ArgumentStore.ArgumentStoreHolder.getInstance();
        store.put(CommonConstants.EXTRA_EVENT_ID, eventId);
        store.put(CommonConstants.EXTRA_EVENT_TITLE, title);
        start(context, intent(context, MESSAGE_ACTIVITY));
    }

    public static void openMessageDetails(Context context, String eventId, String title) {
        openMessage(context, eventId, title);
    }

    public static void openNews(Context context, String newsId, String title) {
        // Unlike messages, news takes its id and title as intent extras.
        Intent intent = intent(context, NEWS_ACTIVITY);
        intent.putExtra(CommonConstants.EX_NEWS_ID, newsId);
        intent.putExtra(CommonConstants.EX_NEWS_NAME, title);
        start(context, intent);
    }

    // ---- profile

    public static void openPasscodeSettings(Activity activity) {
        // Started directly on the activity, because no result is expected and an activity context
        // needs no NEW_TASK flag.
        activity.startActivity(intent(activity, PASSCODE_ACTIVITY));
    }

    /** The profile screen reloads when the editor returns OK (REQUEST_CODE_4). */
    public static void openProfileEditor(Activity activity, Object profile) {
        Intent intent = intent(activity, EDIT_PROFILE_ACTIVITY);
        // The profile crosses as a JSON string made by the shared Gson, so it need not be
        // Parcelable.
        intent.putExtra("profile", gson.toJson(profile));
        startForResult(activity, intent, CommonConstants.REQUEST_CODE_4);
    }

    /** A contact's details (a ProfileInfo, as JSON); the profile reloads on OK (REQUEST_CODE_7). */
    public static void openContactDetails(Activity activity, Object profileInfo) {
        Intent intent = intent(activity, ADD_INFO_ACTIVITY);
        intent.putExtra(CommonConstants.EXTRA_PROFILE_INFO, gson.toJson(profileInfo));
        startForResult(activity, intent, CommonConstants.REQUEST_CODE_7);
    }

    /** A new contact (the contact screen without one); the profile reloads on OK (REQUEST_CODE_7). */
    public static void openAddContact(Activity activity) {
        // The same screen and request code as editing a contact, only without the
        // EXTRA_PROFILE_INFO extra.
        startForResult(activity, intent(activity, ADD_INFO_ACTIVITY), CommonConstants.REQUEST_CODE_7);
    }

    public static void openAddresses(Activity activity) {
        // REQUEST_CODE_8 and REQUEST_CODE_5 let the caller's onActivityResult tell the address
        // list apart from the address form.
        startForResult(activity, intent(activity, ADDRESSES_ACTIVITY), CommonConstants.REQUEST_CODE_8);
    }

    public static void openAddAddress(Activity activity) {
        startForResult(activity, intent(activity, ADD_ADDRESS_ACTIVITY), CommonConstants.REQUEST_CODE_5);
    }

    /** A new address for an order: the address screen reads its params (JSON) through ArgumentStore. */
    public static void openAddNewAddress(Activity activity, Object params) {
        // The params are written to ArgumentStore before openAddAddress starts the screen, so the
        // form finds them when it is created; the request code stays REQUEST_CODE_5.
        ArgumentStore.ArgumentStoreHolder.getInstance().put("ARG_ADD_NEW_ADDRESS_PARAMS", gson.toJson(params));
        openAddAddress(activity);
    }

    /** The gallery; the answer comes to onActivityResult with REQUEST_PICK_PHOTO. */
    public static void openImagePicker(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        try {
            activity.startActivityForResult(Intent.createChooser(intent, null), CommonConstants.REQUEST_PICK_PHOTO);
        } catch (ActivityNotFoundException e) {
            // When no app can answer, the error is logged and onActivityResult is never called.
            AppLogger.logException(e);
        }
    }

    /** The address screen reads the address as "address" and is in edit mode for "requestCode" REQUEST_CODE_6. */
    public static void openEditAddress(Activity activity, Address2 address) {
        Intent intent = intent(activity, ADD_ADDRESS_ACTIVITY);
        intent.putExtra("address", address);
        // The request code travels twice: under "requestCode" for the form's edit mode, and under
        // CommonConstants.REQUEST_CODE through startForResult.
        intent.putExtra("requestCode", CommonConstants.REQUEST_CODE_6);
        startForResult(activity, intent, CommonConstants.REQUEST_CODE_6);
    }

    /** The picker answers with "extra_chosen_location". */
    public static void openAddressPicker(Activity activity, PosLocation initialLocation, int requestCode) {
        Intent intent = intent(activity, LOCATION_PICKER_ACTIVITY);
        // The starting location is optional: null adds no extra, and otherwise the location goes
        // as JSON.
        if (initialLocation != null) {
            intent.putExtra(CommonConstants.EXTRA_DEFAULT_LOCATION, gson.toJson(initialLocation));
        }
        startForResult(activity, intent, requestCode);
    }

    // ---- outside the app

    public static void openUrl(Context context, String url) {
        // Null or empty urls are ignored.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url.contains("://") ? url : "https://" + url);
        try {
            start(context, new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            // When no app can open the link, the url is shown in a short toast instead of the call
            // failing.
            Toast.makeText(context, url, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Both openWebPage overloads and openLink open the url outside the app through openUrl.
     */
    public static void openWebPage(Context context, String title, String url, boolean external) {
        openUrl(context, url);
    }

    public static void openWebPage(Context context, String title, String url, boolean external, String vdId, boolean fromScanner) {
        openUrl(context, url);
    }

    public static void openLink(Context context, String title, String url, boolean external, String vdId, boolean fromScanner) {
        openUrl(context, url);
    }

    public static void dial(Context context, String phone) {
        try {
            // A null phone dials an empty number. fromParts encodes the number as the
            // scheme-specific part of a tel: URI.
            start(context, new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone == null ? "" : phone, null)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, phone, Toast.LENGTH_SHORT).show();
        }
    }

    /** Shows the address in a maps app; cross asks for directions to it. */
    public static void openMap(Context context, String address, boolean cross) {
        // The address is URL-encoded once and reused by all three URIs: "Main St 1" becomes
        // "Main%20St%201".
        String query = Uri.encode(address == null ? "" : address);
        // cross uses the google.navigation scheme for directions. Otherwise a geo: query at 0,0
        // lets the maps app search for the text.
        Uri uri = cross ? Uri.parse("google.navigation:q=" + query) : Uri.parse("geo:0,0?q=" + query);
        try {
            start(context, new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            // When no app handles the URI, the same query opens as a web maps page through
            // openUrl, which has its own toast fallback.
            openUrl(context, "https://maps.google.com/?q=" + query);
        }
    }
}
