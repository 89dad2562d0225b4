package com.mirotra.customer.core.common.helpers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.mirotra.customer.core.common.CommonConstants;
import com.mirotra.customer.core.common.misc.ArgumentStore;
import com.mirotra.customer.core.common.misc.PosLocation;
import com.mirotra.customer.core.common.models.Address2;
import com.mirotra.customer.core.common.models.NavDrawerItem;

/**
 * Opens the app's screens. Activities are named as the manifest declares them. Sections of the
 * main screen are opened through the main activity with "extra_show_profile" = the drawer item's
 * id, the way push notifications do it.
 */
public final class Navigator {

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

    private static final Gson gson = new Gson();

    private Navigator() {
    }

    private static Intent intent(Context context, String activityClass) {
        return new Intent().setClassName(context, activityClass);
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static void startForResult(Activity activity, Intent intent, int requestCode) {
        intent.putExtra(CommonConstants.REQUEST_CODE, requestCode);
        activity.startActivityForResult(intent, requestCode);
    }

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
        Intent intent = intent(context, MAIN_ACTIVITY);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        start(context, intent);
    }

    public static void openMainScreen(Context context) {
        startMainActivity(context);
    }

    /** Starts the app over at the main screen, dropping every screen above it. */
    public static void navigateToStart(Context context) {
        Intent intent = intent(context, MAIN_ACTIVITY);
        intent.putExtra(CommonConstants.KEY_START_APPLICATION, true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /** Data a screen needed was missing or broken: back to the start. */
    public static void handleInvalidData(Context context) {
        if (context != null) {
            navigateToStart(context);
        }
    }

    public static void handleInvalidState(Context context) {
        handleInvalidData(context);
    }

    public static void navigateTo(Context context, NavDrawerItem item) {
        Intent intent = intent(context, MAIN_ACTIVITY);
        intent.putExtra(CommonConstants.EXTRA_SHOW_PROFILE, item.navDrawerId);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        start(context, intent);
    }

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
        Activity activity = findActivity(context);
        if (activity != null) {
            activity.onBackPressed();
        }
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
        ArgumentStore store = ArgumentStore.ArgumentStoreHolder.getInstance();
        store.put(CommonConstants.EXTRA_EVENT_ID, eventId);
        store.put(CommonConstants.EXTRA_EVENT_TITLE, title);
        start(context, intent(context, MESSAGE_ACTIVITY));
    }

    public static void openMessageDetails(Context context, String eventId, String title) {
        openMessage(context, eventId, title);
    }

    public static void openNews(Context context, String newsId, String title) {
        Intent intent = intent(context, NEWS_ACTIVITY);
        intent.putExtra(CommonConstants.EX_NEWS_ID, newsId);
        intent.putExtra(CommonConstants.EX_NEWS_NAME, title);
        start(context, intent);
    }

    // ---- profile

    public static void openPasscodeSettings(Activity activity) {
        activity.startActivity(intent(activity, PASSCODE_ACTIVITY));
    }

    /** The profile screen reloads when the editor returns OK (REQUEST_CODE_4). */
    public static void openProfileEditor(Activity activity, Object profile) {
        Intent intent = intent(activity, EDIT_PROFILE_ACTIVITY);
        intent.putExtra("profile", gson.toJson(profile));
        startForResult(activity, intent, CommonConstants.REQUEST_CODE_4);
    }

    /** A contact's details (a ProfileInfo, as JSON); the profile reloads on OK (REQUEST_CODE_7). */
    public static void openContactDetails(Activity activity, Object profileInfo) {
        Intent intent = intent(activity, ADD_INFO_ACTIVITY);
        intent.putExtra(CommonConstants.EXTRA_PROFILE_INFO, gson.toJson(profileInfo));
        startForResult(activity, intent, CommonConstants.REQUEST_CODE_7);
    }

    public static void openAddresses(Activity activity) {
        startForResult(activity, intent(activity, ADDRESSES_ACTIVITY), CommonConstants.REQUEST_CODE_8);
    }

    public static void openAddAddress(Activity activity) {
        startForResult(activity, intent(activity, ADD_ADDRESS_ACTIVITY), CommonConstants.REQUEST_CODE_5);
    }

    /** REQUEST_CODE_6 puts the address screen in edit mode; the address goes as JSON. */
    public static void openEditAddress(Activity activity, Address2 address) {
        Intent intent = intent(activity, ADD_ADDRESS_ACTIVITY);
        intent.putExtra(CommonConstants.EXTRA_PROFILE_ADDRESS, gson.toJson(address));
        startForResult(activity, intent, CommonConstants.REQUEST_CODE_6);
    }

    /** The picker answers with "extra_chosen_location". */
    public static void openAddressPicker(Activity activity, PosLocation initialLocation, int requestCode) {
        Intent intent = intent(activity, LOCATION_PICKER_ACTIVITY);
        if (initialLocation != null) {
            intent.putExtra(CommonConstants.EXTRA_DEFAULT_LOCATION, gson.toJson(initialLocation));
        }
        startForResult(activity, intent, requestCode);
    }

    // ---- outside the app

    public static void openUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url.contains("://") ? url : "https://" + url);
        try {
            start(context, new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, url, Toast.LENGTH_SHORT).show();
        }
    }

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
            start(context, new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone == null ? "" : phone, null)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, phone, Toast.LENGTH_SHORT).show();
        }
    }

    /** Shows the address in a maps app; cross asks for directions to it. */
    public static void openMap(Context context, String address, boolean cross) {
        String query = Uri.encode(address == null ? "" : address);
        Uri uri = cross ? Uri.parse("google.navigation:q=" + query) : Uri.parse("geo:0,0?q=" + query);
        try {
            start(context, new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            openUrl(context, "https://maps.google.com/?q=" + query);
        }
    }
}
