/*
 * Holds the state of the app's bottom navigation and a running cart total, exposed as LiveData for
 * the host screen to observe. selectItem and selectNavForFragment keep itemCache, the selected nav
 * id and the fragment events in step, so that each nav id reuses one fragment instance while its
 * tag still matches. The cart total is rebuilt from the recent draft order at construction, then
 * raised by each THIRD_EVENT_ID notification. Construction registers the observer and onCleared
 * unregisters it, so both must keep pairing on the same event id.
 */
package com.mirotra.customer.core.common.viewModels

import android.app.Application
import androidx.fragment.app.Fragment
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.mirotra.customer.core.browse.fragments.StoreListHolderFragment
import com.mirotra.customer.core.common.fragments.ChoosingRefrigeratorFragment
import com.mirotra.customer.core.common.fragments.RegionsListFragment
import com.mirotra.customer.core.common.fragments.RegionsPickerFragment
import com.mirotra.customer.core.common.fragments.ScannerPageFragment
import com.mirotra.customer.core.common.helpers.DeviceHelper
import com.mirotra.customer.core.common.helpers.NotificationCenter
import com.mirotra.customer.core.common.helpers.Prefs
import com.mirotra.customer.core.common.models.BottomNavItem
import com.mirotra.customer.core.common.storage.CacheStorage
import com.mirotra.customer.core.common.storage.PreferencesStorage
import com.mirotra.customer.core.common.utils.CertificateUtils
import com.mirotra.customer.core.deliveryzone.fragments.DeliveryZoneGoogleMapFragment
import com.mirotra.customer.core.deliveryzone.fragments.DeliveryZoneYandexMapFragment
import com.mirotra.customer.core.history.fragments.HistoryDetailFragment
import com.mirotra.customer.core.history.fragments.HistoryFragment
import com.mirotra.customer.core.homescreen.fragments.HomeFragment
import com.mirotra.customer.core.messages.fragments.MessagesListFragment
import com.mirotra.customer.core.order.fragments.OrderHistoryDetailFragment
import com.mirotra.customer.core.order.fragments.OrderHolderFragment
import com.mirotra.customer.core.order.network.dtos.OrderDto
import com.mirotra.customer.core.profile.View.ProfileView
import com.mirotra.customer.core.promo.fragments.PromoFragment
import com.mirotra.customer.core.store.fragments.MenuHolderFragment
import com.mirotra.customer.core.store.fragments.ShoppingCartFragment
import com.mirotra.customer.core.store.fragments.StoreFragment
import java.math.BigDecimal

/**
 * Implements NotificationCenter.Observer so that price notifications reach addToCartTotal without
 * the view layer relaying them.
 */
class NavigationViewModel(application: Application) : AndroidViewModel(application), NotificationCenter.Observer {

    private val _navItems = MutableLiveData<List<BottomNavItem>>()
    val navItems: LiveData<List<BottomNavItem>> get() = _navItems
    private val _fragmentEvent = MutableLiveData<FragmentEvent<Fragment>?>()
    val fragmentEvent: LiveData<FragmentEvent<Fragment>?> get() = _fragmentEvent
    private val _selectedNavId = MutableLiveData<Int?>()
    val selectedNavId: LiveData<Int?> get() = _selectedNavId

    /**
     * Maps a nav id to the fragment last shown for it; selectItem reuses an entry only while its
     * tag matches the nav item's tag.
     */
    private val itemCache = mutableMapOf<Int, Fragment>()
    /**
     * selectItem appends every fragment it emits, so a reused fragment can appear here more than
     * once.
     */
    private val fragmentStack = mutableListOf<Fragment>()

    private val _currentNavItem = MutableLiveData<BottomNavItem?>()

    private val _selectedItem: MutableLiveData<BottomNavItem> = MutableLiveData()
    val selectedItem: MutableLiveData<BottomNavItem> get() = _selectedItem

    private val _cartTotal = MutableLiveData<Double?>()
    val cartTotal: LiveData<Double?> get() = _cartTotal

    val headerState: MutableLiveData<Any?> = MutableLiveData()

    private val prefs by lazy { PreferencesStorage(getApplication()) }
    private val cacheStorage by lazy { CacheStorage(getApplication()) }
    private val _isOn = MutableLiveData<Boolean>()
    val isOn: LiveData<Boolean> get() = _isOn

    /**
     * loadInitialState runs after observer registration, so its assignment of the draft-order
     * total replaces any amount added by an earlier notification.
     */
    init {
        loadNavItems()
        NotificationCenter.getInstance().addObserver(this, NotificationCenter.THIRD_EVENT_ID)
        loadInitialState()
    }

    override fun onCleared() {
        NotificationCenter.getInstance().removeObserver(this, NotificationCenter.THIRD_EVENT_ID)
        super.onCleared()
    }

    private fun loadNavItems() {
        // Phones lead with MESSAGES instead of HOME, and this list ends with PROFILE then CART.
        _navItems.value = listOf(
            if (DeviceHelper.isTablet()) BottomNavItem.HOME else BottomNavItem.MESSAGES,
            BottomNavItem.DELIVERY_ZONES,
            BottomNavItem.MENU,
            BottomNavItem.PROMO,
            BottomNavItem.PROFILE,
            BottomNavItem.CART
        )
    }

    override fun onNotification(notificationType: Int, vararg varargs: Any?) {
        if (notificationType == NotificationCenter.THIRD_EVENT_ID) {
            // The price is expected at index 1 of the arguments; fewer than two arguments, or a
            // value that is not a BigDecimal, throws here.
            val productPrice = varargs[1] as BigDecimal
            addToCartTotal(productPrice.toDouble())
            // Forcing the switch on posts true without writing it to cacheStorage, unlike a plain
            // toggle.
            toggleSwitch(true)
        }
    }

    private fun addToCartTotal(amount: Double) {
        // A null total counts as 0.0, so the first notification sets the total to its own price.
        val currentTotal = _cartTotal.value ?: 0.0
        _cartTotal.value = currentTotal + amount
    }

    private fun updateTotalFromOrder(orderDto: OrderDto?) {
        // A null order or a null item list resets the total to 0.0 rather than leaving the
        // previous value.
        if (orderDto?.orderItems == null) {
            _cartTotal.value = 0.0
            return
        }

        var total = 0.0
        orderDto.orderItems?.forEach { item ->
            val quantity = item.quantity ?: 1
            // Добавляем проверку на null для localTotalPrice
            if (item.localTotalPrice == null) {
                // Writes 0 back into the item itself, so the DTO is mutated as a side effect of
                // computing the total.
                item.localTotalPrice = BigDecimal(0)
            }

            // Используем base_price если он есть, иначе total_price
            val price = item.localBasePrice?.toDouble()
                ?: item.localTotalPrice!!.toDouble()
            // A null quantity counts as 1; for example, a base price of 3.5 with a quantity of 2
            // adds 7.0, and the total price is used only when the base price is null.
            total += price * quantity
        }
        _cartTotal.value = total
    }

    fun buildNavItems() {
        Prefs.getPreferences().getString("tenant_id", "")
        val isTablet = DeviceHelper.isTablet()
        val navItems = mutableListOf<BottomNavItem>()

        navItems.add(if (isTablet) BottomNavItem.HOME else BottomNavItem.MESSAGES)
        navItems.add(BottomNavItem.DELIVERY_ZONES)
        navItems.add(BottomNavItem.MENU)

        // Условие всегда истинно
        if (!CertificateUtils.isCertificateValid() || CertificateUtils.isCertificateValid()) {
            navItems.add(BottomNavItem.PROMO)
        }

        navItems.add(BottomNavItem.PROFILE)
        // Inserts before the last element, so CART lands just ahead of PROFILE: with five items,
        // index 4 gives …, PROMO, CART, PROFILE, which is the reverse of the order in
        // loadNavItems.
        navItems.add(navItems.size - 1, BottomNavItem.CART)

        _navItems.value = navItems
    }

    fun isNavigable(fragment: Fragment?): Boolean {
        // Returns true for null and for any fragment outside the listed types.
        return fragment == null ||
                !(fragment is ShoppingCartFragment || fragment is RegionsPickerFragment
                        || fragment is ScannerPageFragment || fragment is ChoosingRefrigeratorFragment
                        || fragment is HistoryFragment || fragment is RegionsListFragment
                        || fragment is OrderHolderFragment || fragment is HistoryDetailFragment
                        || fragment is OrderHistoryDetailFragment
                        || fragment is StoreFragment)
    }

    // Выбор элемента навигации
    fun selectItem(navItem: BottomNavItem, navId: Int) {
        val fragment = itemCache[navId]

        _selectedItem.value = navItem

        // Compares against navItem.navDrawerId, not navId, and runs after _selectedItem has
        // already been set, so reselecting the current item still updates selectedItem but emits
        // no fragment.
        if (_selectedNavId.value != null && _selectedNavId.value == navItem.navDrawerId)
            return

        if(fragment != null) {
            // A cached fragment whose tag no longer matches the item's tag is replaced by a fresh
            // one built for the current authentication state.
            if(navItem.tag == fragment.tag) {
                _fragmentEvent.value = FragmentEvent(fragment)
            } else {
                val newFragment = navItem.optionsFragment(
                    com.mirotra.customer.core.common.application.Application.getSharedComponent().getSession().isAuthenticated()
                )
                itemCache[navId] = newFragment
                _fragmentEvent.value = FragmentEvent(newFragment)
            }
        } else {
            val newFragment = navItem.optionsFragment(
                com.mirotra.customer.core.common.application.Application.getSharedComponent().getSession().isAuthenticated()
            )
            itemCache[navId] = newFragment
            _fragmentEvent.value = FragmentEvent(newFragment)
        }

        _selectedNavId.value = navId

        // Re-reads the event just set, so the fragment that was emitted is the one pushed onto
        // fragmentStack.
        val requiredEvent = _fragmentEvent.value
        requiredEvent?.let { event -> event.getFragment()?.let { fragmentStack.add(it) } }
    }

    fun getFragment(navId: Int): Fragment? {
        return itemCache[navId]
    }

    fun toggleSwitch(forceValue: Boolean = false) {
        if (forceValue) {
            // postValue delivers on the main thread later, so reading _isOn.value right after this
            // call can still return the old state.
            _isOn.postValue(true)
        } else {
            // The new state is derived from the last delivered value, with null treated as off,
            // and it is persisted before it is posted.
            val currentState = _isOn.value ?: false
            val newState = !currentState
            cacheStorage.setSwitchOn(newState)
            _isOn.postValue(newState)
        }
    }

    fun loadInitialState() {
        val savedState = cacheStorage.isSwitchOn()
        // Restores the persisted switch state synchronously with setValue, which requires a call
        // from the main thread.
        _isOn.value = savedState

        // Загружаем начальное состояние сумм
        val currentStore = com.mirotra.customer.core.common.application.Application.getSharedComponent().getOrderRepository()?.getFirstLocalOrder()?.store

        val storedId = if (com.mirotra.customer.core.common.application.Application.getSharedComponent().getSession().isAuthenticated())
            com.mirotra.customer.core.common.application.Application.getSharedComponent().getSession().getUserId() else prefs.getStoredId()
        // Unauthenticated users look up the draft by the id held in prefs, while authenticated
        // users look it up by the store id of the first local order, which may be null.
        val orderDto = com.mirotra.customer.core.common.application.Application.getSharedComponent().getOrderRepository().findRecentDraftOrder(
            if (!com.mirotra.customer.core.common.application.Application.getSharedComponent().getSession().isAuthenticated())
                storedId else currentStore?.id, true
        )
        updateTotalFromOrder(orderDto)
    }

    fun selectNavForFragment(fragment: Fragment) {
        // Maps the fragment's type to its nav id; both map variants resolve to DELIVERY_ZONES,
        // both menu holders resolve to MENU, and any other type gives -1.
        val navId:Int = when (fragment) {
            is HomeFragment -> BottomNavItem.HOME.navDrawerId
            is DeliveryZoneGoogleMapFragment -> BottomNavItem.DELIVERY_ZONES.navDrawerId
            is DeliveryZoneYandexMapFragment -> BottomNavItem.DELIVERY_ZONES.navDrawerId
            is MenuHolderFragment -> BottomNavItem.MENU.navDrawerId
            is StoreListHolderFragment -> BottomNavItem.MENU.navDrawerId
            is PromoFragment -> BottomNavItem.PROMO.navDrawerId
            is ProfileView -> BottomNavItem.PROFILE.navDrawerId
            is OrderHolderFragment -> BottomNavItem.CART.navDrawerId
            is MessagesListFragment -> BottomNavItem.MESSAGES.navDrawerId
            else -> -1
        }

        if(navId != -1) {
            // Only recognised fragments are cached, so later selectItem calls for that id reuse
            // this instance while the tags still match.
            itemCache[navId] = fragment
        }

        // Also set to -1 for unrecognised fragments, which prevents the early return in selectItem
        // on the next selection.
        _selectedNavId.value = navId
        _currentNavItem.value?.tag = fragment.tag.toString()
    }
}
