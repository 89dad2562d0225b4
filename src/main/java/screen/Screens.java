/*
 * Collects string keys as public compile-time constants. Each value is one shared root followed by
 * dot-separated segments, an area such as common, profile or order and then more specific parts.
 * Every value is distinct, and a new constant should keep it that way.
 */
package screen;

public class Screens {

	/**
	 * These are constant String fields set from literals, so the compiler inlines them into the
	 * code that reads them; a changed value reaches that code only after it is recompiled.
	 */
	public static final String DIALOG = "mirotra.customer.dialog";
	public static final String ADDRESS_MAP = "mirotra.customer.common.address.map";
	public static final String PARTY_SIZE = "mirotra.customer.common.partySize";
	public static final String LEGAL = "mirotra.customer.common.legal";
	public static final String CARD_ADD = "mirotra.customer.common.card.add";
	public static final String CALLING_CODES = "mirotra.customer.common.callingCodes";
	public static final String NOTE = "mirotra.customer.common.note";
	public static final String REGIONS_LIST = "mirotra.customer.common.regionsList";
	public static final String STORE_PICKER = "mirotra.customer.common.storePicker";
	public static final String PROFILE_VIEW = "mirotra.customer.profile.view";
	public static final String PROFILE_ADDRESSES_ADD = "mirotra.customer.profile.addresses.add";
	public static final String PROFILE_NAME_EDIT = "mirotra.customer.profile.personInfo.name.edit";
	public static final String PROFILE_CONTACT_CONFIRM = "mirotra.customer.profile.contact.confirm";
	/**
	 * Ends in a ".common" segment like CART_LIST and STORE_DETAILS, but unlike those has no
	 * ".sideMenu" sibling here.
	 */
	public static final String MENU_CATEGORIES_LIST = "mirotra.customer.menuCategories.list.common";
	public static final String MENU_ITEM_LIST = "mirotra.customer.menuItem.list";
	public static final String MENU_ITEM_DETAILS = "mirotra.customer.menuItem.details";
	public static final String MENU_ITEM_MEASURE = "mirotra.customer.menuItem.measure";
	public static final String MENU_MODIFIERS_LIST = "mirotra.customer.menuModifiers.list";
	public static final String MESSAGES_LIST= "mirotra.customer.messages.list";
	public static final String CART_LIST = "mirotra.customer.cart.list.common";
	public static final String CART_LIST_SIDE_MENU = "mirotra.customer.cart.list.sideMenu";
	/**
	 * Lives under store.details but not under the value of STORE_DETAILS, which ends in ".common",
	 * so a prefix test on STORE_DETAILS does not match it.
	 */
	public static final String STORE_ADD_REVIEW = "mirotra.customer.store.details.addReview";
	/**
	 * Is a string prefix of every other profile key, such as PROFILE_EDIT and PROFILE_VIEW, so a
	 * startsWith test on it matches them too.
	 */
	public static final String PROFILE = "mirotra.customer.profile";
	public static final String PROFILE_EDIT = "mirotra.customer.profile.edit";
	public static final String PROMO_LIST = "mirotra.customer.promo.list";
	public static final String PROMO_DETAILS = "mirotra.customer.promo.details";
	public static final String AUTH_MAIN = "mirotra.customer.auth.main";
	public static final String NEWS_LIST = "mirotra.customer.news.list";
	public static final String AUTH_SPLASH = "mirotra.customer.auth.splash";
	public static final String NEWS_DETAILS = "mirotra.customer.news.details";
	public static final String AUTH_EXTERNAL_WEB = "mirotra.customer.auth.externalWeb";
	/**
	 * Like DIALOG, TIPS and POINTS, this is a single segment right after the shared root.
	 */
	public static final String HOMESCREEN = "mirotra.customer.homescreen";
	public static final String AUTH_REGION_PICKER = "mirotra.customer.auth.regionPicker";
	/**
	 * This segment is all lowercase, unlike the camelCase used in other multiword segments.
	 */
	public static final String DELIVERY_ZONE = "mirotra.customer.deliveryzone";
	public static final String STORE_LIST = "mirotra.customer.store.list";
	/**
	 * Sits under its own storeFilters segment rather than under store like STORE_LIST, yet a raw
	 * startsWith test on "mirotra.customer.store" still matches it.
	 */
	public static final String STORE_FILTERS = "mirotra.customer.storeFilters";
	public static final String STORE_DETAILS = "mirotra.customer.store.details.common";
	public static final String STORE_DETAILS_SIDE_MENU = "mirotra.customer.store.details.sideMenu";
	/**
	 * Every order key sits under the order segment; ORDER_THIRD_PARTY_POINTS is separate from the
	 * top-level POINTS key.
	 */
	public static final String ORDER_LIST = "mirotra.customer.order.list";
	public static final String ORDER_DETAILS = "mirotra.customer.order.details";
	public static final String ORDER_CHECKOUT = "mirotra.customer.order.checkout";
	public static final String ORDER_TYPES = "mirotra.customer.order.orderTypes";
	public static final String ORDER_DELIVERY_TIME = "mirotra.customer.order.deliveryTime";
	public static final String ORDER_PAYMENT_TYPES = "mirotra.customer.order.paymentTypes";
	public static final String ORDER_ADDRESSES = "mirotra.customer.order.addresses";
	public static final String ORDER_TABLES = "mirotra.customer.order.tables";
	public static final String ORDER_STATUS_HISTORY = "mirotra.customer.order.statusHistory";
	public static final String ORDER_THIRD_PARTY_POINTS = "mirotra.customer.order.thirdPartyPoints";
	public static final String ORDER_FEEDBACK = "mirotra.customer.order.feedback";
	public static final String ORDER_CHANGE_FROM = "mirotra.customer.order.changeFrom";
	public static final String ORDER_ADD_PROMO_CODE = "mirotra.customer.order.addPromoCode";
	public static final String ORDER_PROMO_CODES = "mirotra.customer.order.promoCodes";
	public static final String PAYMENT_DETAILS = "mirotra.customer.payment.details";
	public static final String TIPS = "mirotra.customer.tips";
	public static final String POINTS = "mirotra.customer.points";
	public static final String TIME_PICKER = "mirotra.customer.time.picker";

}
