/*
 * Shared constants, all static: string keys, deep-link and address values, integer request and
 * mode codes, size limits and unit conversions. Most fields are static final with constant
 * initializers, so Java copies their values into every class that reads them, and every user must
 * be recompiled after one changes. The TimeUnit-based values are computed when the class
 * initializes and are not copied in this way. A key is matched by its text, not its Java name, so
 * two constants holding equal text address the same entry.
 */
package com.mirotra.customer.core.common;

import java.util.concurrent.TimeUnit;

/**
 * Only static members are declared, and nothing here creates an instance.
 */
public class CommonConstants {

    public static final String PREFERENCES_NAME = "preferences";

    /**
     * Unlike its neighbours, this value contains spaces, so it must be used through the constant,
     * verbatim. Retyping it in snake_case would name a different key.
     */
    public static final String KEY_START_APPLICATION = "key start application";
    public static final String PENDING_PHOTO_PATH = "pending_photo_path";
    public static final String OPEN_MENU = "open_menu";
    public static final String ACTION_ON_CREATE = "action_on_create";

    /**
     * The keys from here through MODERN_PAYMENT_INSTRUMENTS have no prefix, while later ones often
     * start with EX_ or EXTRA_. The prefix is only part of the text and has no effect in this
     * class.
     */
    public static final String DEVICE_ID = "device_id";
    public static final String PROFILE_DATA = "profile_data";
    public static final String TENANT_DTOS = "tenant_dtos";
    public static final String STORES_MENU = "stores_menu";
    public static final String USER_CONFIG = "user_config";
    public static final String CARD_INFO = "card_info";
    public static final String IS_FIRST_LAUNCH = "is_first_launch";
    public static final String PUSH_PERMISSION_IS_FIRST_REQUEST = "push_permission_is_first_request";
    public static final String MENU_DATE = "menu_date";
    public static final String LOGOUT = "logout";
    public static final String PROFILE = "profile";
    public static final String SAVED_PHONE = "saved_phone";
    public static final String SELECT_PERSONAL = "select_personal";
    public static final String OPEN_CHECKOUT = "open_checkout";
    public static final String PAYMENT_SUCCESS = "payment_success";
    public static final String TENANT_ID = "tenant_id";
    public static final String STORE_ID = "store_id";
    public static final String EX_PROMO_ID = "ex_promo_id";
    public static final String EX_PROMO_NAME = "ex_promo_name";
    public static final String MODERN_PAYMENT_INSTRUMENTS = "modern_payment_instruments";

    public static final String EX_NEWS_NAME = "ex_news_name";

    public static final String EX_NEWS_ID = "ex_news_id";

    /**
     * The Java name and the value differ here: the text is SAVED_STATE_ADDRESS, without the _KEY
     * suffix.
     */
    public static final String SAVED_STATE_ADDRESS_KEY = "SAVED_STATE_ADDRESS";

    /**
     * Likewise, the value carries an ARG_ prefix that the Java name lacks.
     */
    public static final String ADD_NEW_ADDRESS_PARAMS = "ARG_ADD_NEW_ADDRESS_PARAMS";

    /**
     * A full address ending in a slash, so appending a path to it needs no extra separator.
     */
    public static final String WIDGET_URL_CBRPAY = "https://widget.cbrpay.ru/";
    /**
     * The four deep-link prefixes share one scheme and differ only in the single letter before the
     * final slash. A startsWith check on any one of them therefore cannot match another.
     */
    public static final String TABLE_DEEP_LINK_PREFIX = "ypos://t/";
    public static final String CARD_DEEP_LINK_PREFIX = "ypos://c/";
    public static final String STORE_DEEP_LINK_PREFIX = "ypos://s/";
    public static final String ADDRESS_DEEP_LINK_PREFIX = "ypos://a/";
    /**
     * Fixed English text held in code rather than in a string resource, so it is not localized.
     */
    public static final String CONTACT_NOT_FOUND_MESSAGE = "Contact with this value does not exist";

    // PAYMENT
    public static final int REQUEST_PAYMENT_CODE = 201;

    public static final String PAYMENT_EMAIL = "payment_email";
    /**
     * A path fragment with a slash at both ends, unlike the full completion addresses below.
     */
    public static final String PAYMENT_FAILURE_PATH = "/paymentFailure/";
    /**
     * Five completion addresses that differ only in their domain suffix and end in the same path
     * segment.
     */
    public static final String PAYMENT_COMPLETE_URL_COM = "https://pay.payments-com.example/paymentComplete";
    public static final String PAYMENT_COMPLETE_URL_RU = "https://pay.payments-ru.example/paymentComplete";
    public static final String PAYMENT_COMPLETE_URL_UK = "https://pay.payments-uk.example/paymentComplete";
    public static final String PAYMENT_COMPLETE_URL_NET = "https://pay.payments-net.example/paymentComplete";
    public static final String PAYMENT_COMPLETE_URL_IN = "https://pay.payments-in.example/paymentComplete";
    public static final String PAYMENT_ACTIVITY_RESULT = "payment_activty_result";
    public static final String EXTRA_PAYMENT_INSTRUMENT = "extra_payment_instrument";
    public static final String EXTRA_OLD_PAYMENT_INSTRUMENT = "extra_old_payment_instrument";

    public static final String DATE = "date";
    public static final String CURRENCY = "currency";
    public static final String VD_ID = "vd_id";
    public static final String ORDER_DATE = "order_date";
    public static final String PARTY_SIZE = "party_size";
    public static final String PREVENT_ASAP = "prevent_asap";

    public static final String QR_ALIAS = "qr_alias";
    public static final String EXTRA_WEIGHT = "extra_weight";
    public static final String FROM_SCANNER_ACTIVITY = "from_scanner_activity";
    public static final String QR_STORE_ID = "qr_store_id";
    public static final String QR_SAVED_IN_PREFERENCES = "qr_saved_in_preferences";

    public static final String IS_PRE_PAYMENT = "is_pre_payment";

    public static final String EX_WEB_PAYMENT_IN_PROGRESS = "ex_web_payment_in_progress";


    // START SEARCH FLAG
    public static final String START_SEARCH = "start_search";

    // ORDER VIEW TYPE
    public static final String ORDER_VIEW_TYPE = "orderViewType";
    /**
     * Four distinct codes, 0, 1, 2 and 3. MODE_NONE is 0, which is also the default value of an
     * unset int field.
     */
    public static final int MODE_NONE = 0;
    public static final int MODE_A = 1;

    public static final int MODE_B = 2;
    public static final int MODE_C = 3;

    public static final String EX_CUSTOMER_AVATAR_ID = "ex_customer_avatar_id";

    public static final String EX_CUSTOMER_FULL_NAME = "ex_customer_full_name";
    public static final String EX_CUSTOMER_INFO = "ex_customer_info";
    public static final String ASSOCIATED_ID = "associated_id";

    public static final String TITLE = "title";
    public static final String PROMO_CODES = "promo_codes";
    public static final String NOTES = "notes";
    public static final String MAX_POINTS_USE = "max_points_use";
    public static final String AFTER_REGISTRATION = "after_registration";
    public static final String PHONE_NUMBER = "phone_number";

    public static final String EXTERNAL_TOKEN = "external_token";
    public static final String EXTRA_AUTH_WEB_VIEW_PARAMS = "extra_auth_web_view_params";

    public static final String IS_LOGGED_IN = "is_logged_in";

    /**
     * A fixed string in UUID form: it is the same on every run and every install, not generated
     * per request.
     */
    public static final String REQUEST_UUID = "b87ebfd6-dd5b-49fe-bc24-7289a2b74f62";

    public static final String STORE = "store";
    public static final String ADDRESS = "address";
    public static final String POSTAL_REQUIRED = "postal_required";
    public static final String CVV_REQUIRED = "cvv_required";

    public static final String ERROR_CLASS_SIMPLE_NAME = "error_class_simple_name";


    public static final String CAPTCHA_REQUIRED = "captcha_required";
    public static final String ERROR_TEXT = "error_text";

    public static final String ERROR_MESSAGE = "error_message";

    public static final String ERROR_CODE = "error_code";

    // MENU

    public static final String CATEGORY_ID = "category_id";
    public static final String CATEGORY_NAME = "category_name";
    public static final String CATEGORY_PARENT_ID = "category_parent_id";

    public static final String BACK_PRESSED_DONT_BLOCKED = "back_pressed_dont_blocked";
    public static final String FROM_PAYMENT = "from_payment";
    public static final String REQUEST_CODE = "requestCode";

    // long constants
    public static final long ONE_MINUTE_MILLIS = TimeUnit.MINUTES.toMillis(1);
    /**
     * 15 × 60,000 = 900,000 ms. Like ONE_MINUTE_MILLIS and THREE_DAYS_SECONDS, this comes from a
     * TimeUnit call, so it is set when the class initializes rather than copied into callers.
     */
    public static final long FIFTEEN_MINUTES_MILLIS = TimeUnit.MILLISECONDS.convert(15, TimeUnit.MINUTES);
    /**
     * Measured in seconds, not milliseconds: 3 × 86,400 = 259,200. Multiply by MILLIS_PER_SECOND
     * before comparing with the millisecond values above, which gives 259,200,000.
     */
    public static final long THREE_DAYS_SECONDS = TimeUnit.DAYS.toSeconds(3);

    public static final String IS_ORDER_HAS_DATE = "is_order_has_date";
    public static final String IS_POPULAR = "is_popular";
    public static final String IS_NEW_ITEM = "is_new_item";
    public static final String IS_RELATED_MODIFIER = "is_related_modifier";

    public static final String TITLE_REQUIRED = "title_required";
    public static final String CARD_NAME_REQUIRED = "card_name_required";
    public static final String IS_EDITABLE = "is_editable";
    public static final String MEASURE_AMOUNT = "measure_amount";

    public static final String REPEAT_ORDER = "repeat_order";

    public static final String PROMO_ID = "promo_id";

    public static final String CATEGORY = "category";

    public static final String MENU_ITEM = "menuItem";

    // SELECT EVENT
    public static final String EXTRA_EVENT_ID = "extra_event_id";
    public static final String EXTRA_EVENT_TEXT = "extra_event_text";
    public static final String EXTRA_EVENT_TITLE = "extra_event_title";

    public static final String EXTRA_STORE_ID = "extra_store_id";
    public static final String EXTRA_VD_ID = "extra_vd_id";

    public static final String MENU_MODIFIER = "menuModifier";

    public static final String ORDER = "order";
    public static final String IS_PLURAL = "is_plural";

    public static final String EXTRA_STORE_NAME = "extra_store_name";

    public static final String CHANGE_FROM = "change_from";

    public static final String MENU_STATE = "menu_state";
    public static final String EXTRA_SEARCH_FILTER = "extra_search_filter";
    public static final String EXTRA_TENANT_ID = "extra_tenant_id";
    public static final String EX_HOME_SCREEN_NAME = "ex_home_screen_name";

    public static final String ORDER_TYPE = "order_type";
    public static final String ORDER_ID = "order_id";
    public static final String ORDER_NUMBER = "order_number";
    public static final String PASSCODE_OPEN = "passcode_open";
    public static final String ORDER_CANCELED = "order_canceled";
    public static final String PARCEL_PAYMENT_INSTRUMENT = "parcel_payment_instrument";

    public static final String NEWS_ID = "news_id";

    public static final String ORDER_ITEM = "order_item";
    public static final String IS_OPTIONAL = "is_optional";

    public static final String TABLE_ID = "table_id";
    public static final String SHOW_OPEN_NOW = "show_open_now";

    // USEFUL VARS
    public static final double FEET_PER_MILE = 5280;
    /**
     * A float keeps about seven significant digits, so 1609.344 is stored only approximately. For
     * example, 2 miles works out to about 3218.688 m.
     */
    public static final float METERS_PER_MILE = 1609.344f;
    /**
     * Declared long so that seconds × MILLIS_PER_SECOND is computed in long. With an int 1000, an
     * int seconds value would overflow past 2,147,483 seconds, about 24.8 days.
     */
    public static final long MILLIS_PER_SECOND = 1000L;
    /**
     * 4000 ms, that is, four seconds.
     */
    public static final int DEFAULT_TIMEOUT_MS = 4000;
    public static final int GRID_SPAN_COUNT = 4;
    public static final String CARD_ID = "card_id";

    public static final String EXTRA_DEFAULT_LOCATION = "extra_default_location";
    public static final String EXTRA_CONFIRM_OPTIONS = "extra_confirm_options";
    /**
     * Holds the same text as STORE, so both names read and write one entry.
     */
    public static final String STORE_EXTRA = "store";

    public static final String EXTRA_CHOSEN_LOCATION = "extra_chosen_location";

    public static final int MODE_OFF = 0x00;
    public static final int MODE_ON = 0x01;
    public static final String STORE_DTO = "store_dto";
    public static final String STORE_LIST_DTO = "store_list_dto";
    public static final int MODE_ALT = 0x01;
    public static final int LEGACY_VERSION_CODE = 1904;
    public static final String ORDERS = "orders";
    public static final String STORE_LIST_FILTER = "store_list_filter";
    public static final String PROMO_LIST_FILTER = "promo_list_filter";
    /**
     * Decimal: 100 × 1000 × 1000 = 100,000,000 bytes, well under the int limit of 2,147,483,647.
     */
    public static final int MAX_TOTAL_BYTES = 100 * 1000 * 1000;
    /**
     * Binary: 10 × 1024 × 1024 = 10,485,760 bytes. Because the total above is decimal, nine files
     * at this size (94,371,840 bytes) fit under it and ten (104,857,600 bytes) do not.
     */
    public static final int MAX_FILE_SIZE_BYTES = 10 * 1024 * 1024;

    public static final String EXTRA_CATEGORY_ID = "extra_category_id";
    public static final String EXTRA_SHOW_PROFILE = "extra_show_profile";
    public static final String EXTRA_PROFILE_INFO = "extra_profile_info";
    public static final String EXTRA_PROFILE_ADDRESS = "extra_profile_address";

    public static final String EX_TIPS_AMOUNT = "ex_tips_amount";

    public static final String ADDRESS_REQUIRED = "address_required";

    public static final String NAME_DIVIDED = "name_divided";

    /**
     * A consecutive block in which each code is the previous one plus 1, so REQUEST_CODE_0 through
     * REQUEST_CODE_18 cover 1400 to 1418. Shifting REQUEST_CODE_0 moves the whole block, and every
     * value stays a compile-time constant.
     */
    public static final int REQUEST_CODE_0 = 1400;
    public static final int REQUEST_CODE_1 = REQUEST_CODE_0 + 1;
    public static final int REQUEST_CODE_2 = REQUEST_CODE_1 + 1;
    public static final int REQUEST_CODE_3 = REQUEST_CODE_2 + 1;
    public static final int REQUEST_CODE_4 = REQUEST_CODE_3 + 1;
    public static final int REQUEST_CODE_5 = REQUEST_CODE_4 + 1;
    public static final int REQUEST_CODE_6 = REQUEST_CODE_5 + 1;
    public static final int REQUEST_CODE_7 = REQUEST_CODE_6 + 1;
    public static final int REQUEST_CODE_8 = REQUEST_CODE_7 + 1;
    public static final int REQUEST_CODE_9 = REQUEST_CODE_8 + 1;
    public static final int REQUEST_CODE_10 = REQUEST_CODE_9 + 1;
    public static final int REQUEST_CODE_11 = REQUEST_CODE_10 + 1;
    public static final int REQUEST_CODE_12 = REQUEST_CODE_11 + 1;
    public static final int REQUEST_CODE_13 = REQUEST_CODE_12 + 1;
    public static final int REQUEST_CODE_14 = REQUEST_CODE_13 + 1;
    public static final int REQUEST_CODE_15 = REQUEST_CODE_14 + 1;
    public static final int REQUEST_CODE_16 = REQUEST_CODE_15 + 1;
    public static final int REQUEST_CODE_17 = REQUEST_CODE_16 + 1;
    public static final int REQUEST_CODE_18 = REQUEST_CODE_17 + 1;

    /**
     * A second block starting at 3000, far from 1400–1418, so codes derived from it cannot collide
     * with the first block.
     */
    public static final int REQUEST_CODE_BASE = 3000;
    // next free code after the 1400 block
    private static int REQUEST_CODE_19 = REQUEST_CODE_18 + 1;

    // the profile photo: picked from the gallery, taken with the camera, cropped; storage permission
    public static final int REQUEST_PICK_PHOTO = REQUEST_CODE_BASE + 2;
    /**
     * With the base at 3000, these are 3003, 3004 and 3005, and REQUEST_PICK_PHOTO above them is
     * 3002.
     */
    public static final int REQUEST_TAKE_PHOTO = REQUEST_CODE_BASE + 3;
    public static final int REQUEST_CROP_PHOTO = REQUEST_CODE_BASE + 4;
    public static final int REQUEST_READ_STORAGE_PERMISSION = REQUEST_CODE_BASE + 5;

    // next free code after REQUEST_CODE_BASE
    private static int REQUEST_CODE_ALT_2 = REQUEST_CODE_BASE + 1;

    /**
     * Public and not final: any class can reassign it, and the new value is seen across the
     * process. As a non-constant field it is read at run time, not copied into callers.
     */
    public static String placeholderValue = "placeholder";
}
