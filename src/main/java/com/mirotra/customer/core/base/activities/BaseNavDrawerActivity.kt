/*
 * Wraps fragment hosting in two navigation surfaces: a side drawer, used on phones, and a Compose
 * bottom bar that is set up only on tablets. Startup runs onCreate, then initToolbar, then
 * setupDrawer, which on tablets first builds the bottom bar and then creates the drawer adapter
 * and toggle. onResume decides whether the bottom bar is visible and reloads the drawer items.
 * Bottom-bar taps arrive as one-shot events from NavigationViewModel and go to
 * onBottomNavItemClicked. Back presses and back-stack changes call selectNavForFragment so the
 * highlighted item follows the fragment on top.
 */
package com.mirotra.customer.core.base.activities

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mirotra.customer.core.auth.PosAccount
import com.mirotra.customer.core.base.fragments.BaseFragment
import com.mirotra.customer.core.base.fragments.NavigationFragment
import com.mirotra.customer.core.common.AppConstants
import com.mirotra.customer.core.common.adapters.NavDrawerAdapter
import com.mirotra.customer.core.common.application.Application as CustomerApplication
import com.mirotra.customer.core.common.helpers.AppLogger
import com.mirotra.customer.core.common.helpers.DeviceHelper
import com.mirotra.customer.core.common.helpers.Navigator
import com.mirotra.customer.core.common.helpers.PasscodeLock
import com.mirotra.customer.core.common.helpers.ScreenHelper
import com.mirotra.customer.core.common.helpers.ThemeUtils
import com.mirotra.customer.core.common.models.BottomNavItem
import com.mirotra.customer.core.common.models.NavDrawerItem
import com.mirotra.customer.core.common.storage.CacheStorage
import com.mirotra.customer.core.common.storage.PreferencesStorage
import com.mirotra.customer.core.common.viewModels.Event
import com.mirotra.customer.core.common.viewModels.NavigationViewModel
import com.mirotra.customer.core.common.viewModels.NavigationViewModelFactory
import com.mirotra.customer.core.common.views.BottomNavigationBar
import com.mirotra.customer.core.main.activities.MainActivity
import com.mirotra.customer.core.order.fragments.OrderHolderFragment
import com.mirotra.customer.core.pin.ui.PinScreen
import com.mirotra.customer.core.store.fragments.MenuHolderFragment
import com.mirotra.customer.core.store.network.dtos.RegionDto
import com.mirotra.customer.core.store.network.dtos.TenantFullDto
import com.yumasoft.ypos.tilitesto.customer.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import rx.Observable
import schedulers.RxSchedulers

/**
 * Subclasses tune behaviour through bottomNavEnabled, animateTransitions and onPreCreate. Taps
 * either swap fragments here or start other screens, depending on whether the concrete class is a
 * MainActivity.
 */
abstract class BaseNavDrawerActivity : BaseActivity() {

    protected var leftDrawerList: RecyclerView? = null
    /**
     * Drawer panel used in the open/close calls; navigateToItem and scheduleDrawerClose
     * force-unwrap it, so they expect setupDrawer to have found it.
     */
    protected var leftDrawerContainer: FrameLayout? = null
    protected var drawerToggle: ActionBarDrawerToggle? = null
    protected var drawerAdapter: NavDrawerAdapter? = null
    private var drawerLayout: DrawerLayout? = null
    private var composeView: ComposeView? = null
    private var appToolbar: Toolbar? = null
    /**
     * When false, the exit and pop-exit animations become 0 (none), while the enter animations
     * still play.
     */
    protected var animateTransitions: Boolean = true
    /**
     * Activity-scoped view model, created through the factory with the application, shared by the
     * Compose bar, the back handlers and the drawer navigation.
     */
    private val viewModel: NavigationViewModel by viewModels {
        NavigationViewModelFactory(application)
    }
    /**
     * Gates the Compose bottom bar; it is consulted together with DeviceHelper.isTablet() in
     * setupDrawer and onResume.
     */
    protected var bottomNavEnabled: Boolean = true
    private val preferencesStore: PreferencesStorage by lazy {
        PreferencesStorage(this)
    }
    /**
     * Supplies orderId, which bottom-bar routing passes to the order and menu screens.
     */
    private val sessionStore: CacheStorage by lazy {
        CacheStorage(this)
    }
    /**
     * Looked up by fragment tag in onBottomNavItemClicked; a hit in MainActivity skips the
     * per-item routing and replaces the fragmentHolder content directly.
     */
    private val fragmentsByTag: MutableMap<String?, Fragment> = LinkedHashMap()

    /**
     * Hook that runs before super.onCreate, so before the window flags, status bar colour and
     * toolbar are set up.
     */
    open fun onPreCreate() {
    }

    override val layoutResId: Int
        get() = R.layout.main_a

    /**
     * Items start as an empty list until navItems emits. A tap is mapped from its index to a
     * BottomNavItem, and the item's position in the current list is passed on (-1 if absent).
     * Tapping PROFILE with no PosAccount token opens login instead of selecting, and item!!
     * assumes every index the bar reports maps to an item.
     */
    @Composable
    fun SetBottomNavView(viewModel: NavigationViewModel) {
        val items by viewModel.navItems.observeAsState(emptyList())
        BottomNavigationBar(viewModel, items) { index ->
            val item = BottomNavItem.fromIndex(index)
            if (item == BottomNavItem.PROFILE && PosAccount.getToken() == null) {
                Navigator.openLogin(this@BaseNavDrawerActivity)
            } else {
                viewModel.selectItem(item!!, items.indexOf(item))
            }
        }
    }

    /**
     * Both the tag and the back-stack name are the fragment's simple class name, so two instances
     * of one class share a tag. commitAllowingStateLoss lets the call run after state is saved, at
     * the cost of the change being dropped if the activity is later restored.
     */
    protected fun addFragment(
        fm: FragmentManager,
        fragment: Fragment,
        containerId: Int,
        addToBackStack: Boolean
    ) {
        val transaction = fm.beginTransaction()
        transaction.setCustomAnimations(
            R.anim.fade_in,
            if (animateTransitions) R.anim.fade_out else 0,
            R.anim.fade_in,
            if (animateTransitions) R.anim.fade_out else 0
        )

        transaction.add(containerId, fragment, fragment.javaClass.simpleName)
        if (addToBackStack) {
            transaction.addToBackStack(fragment.javaClass.simpleName)
        }

        transaction.commitAllowingStateLoss()
    }

    /**
     * Same as addFragment, but the caller supplies the enter and exit animations; enter is reused
     * for pop-enter and exit for pop-exit.
     */
    protected fun addFragmentWithAnimations(
        fm: FragmentManager,
        fragment: Fragment,
        containerId: Int,
        addToBackStack: Boolean,
        enter: Int,
        exit: Int
    ) {
        val transaction = fm.beginTransaction()
        transaction.setCustomAnimations(
            enter,
            if (animateTransitions) exit else 0,
            enter,
            if (animateTransitions) exit else 0
        )

        transaction.add(containerId, fragment, fragment.javaClass.simpleName)
        if (addToBackStack) {
            transaction.addToBackStack(fragment.javaClass.simpleName)
        }

        transaction.commitAllowingStateLoss()
    }

    /**
     * Like addFragment, but removes whatever is in containerId first, so the container holds only
     * this fragment afterwards.
     */
    protected fun replaceFragment(
        fm: FragmentManager,
        fragment: Fragment,
        containerId: Int,
        addToBackStack: Boolean
    ) {
        val transaction = fm.beginTransaction()
        transaction.setCustomAnimations(
            R.anim.fade_in,
            if (animateTransitions) R.anim.fade_out else 0,
            R.anim.fade_in,
            if (animateTransitions) R.anim.fade_out else 0
        )

        transaction.replace(containerId, fragment, fragment.javaClass.simpleName)
        if (addToBackStack) {
            transaction.addToBackStack(fragment.javaClass.simpleName)
        }

        transaction.commitAllowingStateLoss()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a successful result for the drawer-refresh request reloads the drawer items; every
        // result still reaches super.
        if (requestCode == AppConstants.REQUEST_CODE_DRAWER_REFRESH && resultCode == Activity.RESULT_OK) {
            refreshDrawerState()
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // While the passcode lock is up, back sends the whole task to the background instead of
        // navigating behind the lock.
        if (PasscodeLock.isAppLocked) {
            moveTaskToBack(true)
            return
        }

        val layout = drawerLayout
        // An open drawer absorbs the back press: it closes and the selection is resynced, without
        // popping anything.
        if (layout != null && leftDrawerContainer != null) {
            if (layout.isDrawerOpen(leftDrawerContainer!!)) {
                drawerLayout?.closeDrawer(leftDrawerContainer!!)
                val fragment = currentFragment
                if (fragment != null) {
                    viewModel.selectNavForFragment(fragment)
                }
                return
            }
        }

        // The default back handling may change the top fragment, so the bottom-bar selection is
        // recomputed afterwards.
        super.onBackPressed()
        val fragment = currentFragment
        if (fragment != null) {
            viewModel.selectNavForFragment(fragment)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The toggle needs the new configuration to redraw its indicator.
        drawerToggle?.onConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // onPreCreate must run before super.onCreate; initToolbar runs last, after the window
        // colours and the passcode container are set.
        onPreCreate()
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ThemeUtils.getThemeColor(this, com.yalantis.ucrop.R.attr.colorPrimaryDark)
        passcodeContainer = findViewById(R.id.nav_passcodeContainer)
        initToolbar()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Syncing after restore makes the hamburger or arrow match whether the drawer is open.
        drawerToggle?.syncState()
    }

    override fun onResume() {
        super.onResume()
        // The bar is shown only on tablets, with the bar enabled, when the current fragment counts
        // as navigable; the content is reinstalled on every resume. The drawer items are reloaded
        // every time, whichever branch runs.
        if (bottomNavEnabled && DeviceHelper.isTablet() && viewModel.isNavigable(currentFragment)) {
            showComposeView()
            composeView?.setContent {
                SetBottomNavView(viewModel)
            }
        } else {
            hideComposeView()
        }

        refreshDrawerState()
    }

    val toolbar: Toolbar?
        get() = appToolbar

    /**
     * The toolbar is stored before setupDrawer so that the toggle and addToolbarButton use the
     * same instance; setupDrawer runs again on every call.
     */
    override fun setToolbar(toolbar: Toolbar?) {
        appToolbar = toolbar
        setSupportActionBar(toolbar)
        setupDrawer(toolbar)
    }

    companion object {
        // Delay before navigating, so the drawer can finish closing
        const val DRAWER_CLOSE_DELAY_MS = 300
    }

    /**
     * The compose view is looked up even when the current fragment is not navigable, so onResume
     * can still show or hide it later. The observers, the back-stack listener and the initial
     * selection are registered only when a navigable fragment is on top.
     */
    open fun initializeBottomNavigation() {
        viewModel.buildNavItems()
        val fragment = currentFragment
        composeView = findViewById(R.id.compose_view)
        if (fragment != null && viewModel.isNavigable(fragment)) {
            showComposeView()
            composeView?.setContent {
                SetBottomNavView(viewModel)
            }

            // Re-render the bottom navigation when its items change
            viewModel.navItems.observe(this) {
                composeView?.setContent {
                    SetBottomNavView(viewModel)
                }
            }

            // Keeps the selected item in step with the top fragment after any push or pop on the
            // activity back stack.
            supportFragmentManager.addOnBackStackChangedListener {
                val current = currentFragment
                if (current != null) {
                    viewModel.selectNavForFragment(current)
                }
            }

            // Only an unconsumed event with content, while an item is selected, triggers
            // navigation, so a repeated delivery of the same event does nothing.
            viewModel.fragmentEvent.observe(this) { event: Event<Fragment>? ->
                if (event != null) {
                    val itemFragment = event.getContentIfNotHandled()
                    if (itemFragment != null) {
                        val item = viewModel.selectedItem.value
                        if (item != null) {
                            onBottomNavItemClicked(itemFragment, item)
                        }
                    }
                }
            }

            viewModel.selectNavForFragment(fragment)
        }
    }

    fun hideComposeView() {
        composeView?.visibility = View.GONE
    }

    fun showComposeView() {
        composeView?.visibility = View.VISIBLE
    }

    protected fun setupDrawer(toolbar: Toolbar?) {
        // On tablets the bottom bar is built before the drawer lookup, so it exists even when the
        // layout has no drawer_layout.
        if (bottomNavEnabled && DeviceHelper.isTablet()) {
            initializeBottomNavigation()
        }

        drawerLayout = findViewById(R.id.drawer_layout)
        // Without a drawer layout no adapter or toggle is created; drawerAdapter stays null and
        // refreshDrawerState then does nothing.
        if (drawerLayout == null) {
            return
        }

        leftDrawerContainer = findViewById(R.id.left_drawer_layout)
        leftDrawerList = findViewById(R.id.left_drawer)
        findViewById<View>(R.id.legal_information)?.setOnClickListener { v: View ->
            onLegalInfoClicked(v)
        }

        val adapter = NavDrawerAdapter(this, false, false, false)
        drawerAdapter = adapter
        val list = leftDrawerList
        if (list != null) {
            list.adapter = adapter
            leftDrawerList?.layoutManager = LinearLayoutManager(list.context)
        }

        // Items load before the toggle exists; the adapter alone is enough for refreshDrawerState.
        refreshDrawerState()

        drawerToggle = object : ActionBarDrawerToggle(
            this, drawerLayout, toolbar,
            R.string.drawer_open, R.string.drawer_close
        ) {
            // Any drag, settle or idle transition hides the keyboard of a BaseFragment on top.
            override fun onDrawerStateChanged(newState: Int) {
                val fragment = currentFragment
                if (fragment is BaseFragment) {
                    fragment.hideKeyboard()
                }
            }
        }

        drawerLayout!!.setDrawerListener(drawerToggle)

        // Only MainActivity shows the hamburger; other screens show the up arrow, whose click is
        // routed to onBackPressed.
        drawerToggle!!.isDrawerIndicatorEnabled = isMainActivity
        val actionBar = supportActionBar
        actionBar?.setHomeButtonEnabled(true)
        actionBar?.setDisplayHomeAsUpEnabled(true)

        drawerToggle!!.setToolbarNavigationClickListener { v: View ->
            onNavigationClicked(v)
        }

        // Requests unlocked, but on tablets updateDrawerLockMode overrides this to locked closed.
        updateDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)

        drawerToggle!!.syncState()
    }

    override fun showDrawerAfterStop() {
        super.showDrawerAfterStop()
        updateDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    }

    /**
     * Tablets ignore the requested mode: with LOCK_MODE_UNLOCKED they still get LOCKED_CLOSED, and
     * the hamburger is turned off because navigation there is the bottom bar.
     */
    fun updateDrawerLockMode(lockMode: Int) {
        if (DeviceHelper.isTablet()) {
            drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            drawerToggle?.isDrawerIndicatorEnabled = false
        } else {
            drawerLayout?.setDrawerLockMode(lockMode)
        }
    }

    /**
     * In MainActivity with no cached fragment, CART, HOME, DELIVERY_ZONES and PROMO open screens
     * through Navigator. MENU for a non-guest with an order id shows the tracked fragment; other
     * items are shown in place. Outside MainActivity every item leaves the screen. Only
     * MainActivity with a cached fragment reaches the replace into fragmentHolder.
     */
    private fun onBottomNavItemClicked(fragment: Fragment, item: BottomNavItem) {
        val fragmentTag: String? = fragment.tag
        val cachedFragment = fragmentsByTag[fragmentTag]
        val transaction = supportFragmentManager.beginTransaction()
        val orderId = sessionStore.orderId

        if (isMainActivity && cachedFragment == null) {
            when (item) {
                BottomNavItem.CART -> {
                    Navigator.openOrder(this, "order_id", orderId, false, "", false)
                    return
                }

                BottomNavItem.HOME -> {
                    Navigator.openHome(this, BottomNavItem.HOME)
                    return
                }

                BottomNavItem.MENU -> {
                    if (!orderId.isNullOrEmpty() && !CustomerApplication.getInstance().preferences.isGuest) {
                        // fragmentContainer is made visible 200 ms later on the main dispatcher,
                        // after showTrackedFragment has run.
                        showTrackedFragment(fragment, fragmentTag, false, orderId, this)
                        val container = findViewById<View>(R.id.fragmentContainer)
                        // Reveal the container once the tracked fragment had time to settle
                        GlobalScope.launch(Dispatchers.Main) {
                            delay(200L)
                            container?.visibility = View.VISIBLE
                        }
                        return
                    }
                    showFragment(fragment, fragmentTag, true)
                }

                BottomNavItem.DELIVERY_ZONES,
                BottomNavItem.PROMO -> {
                    Navigator.openHome(this, item)
                    return
                }

                else -> {
                    showFragment(fragment, fragmentTag, true)
                }
            }
        } else {
            if (!isMainActivity) {
                // The switch state is written to preferences before this activity hands off to
                // another screen.
                preferencesStore.setSwitchOn(viewModel.isOn.value)
                // From the order screen, MENU opens the menu with the guest tenant for guests and
                // the order id otherwise.
                if (currentFragment is OrderHolderFragment && item == BottomNavItem.MENU) {
                    val preferences = CustomerApplication.getInstance().preferences
                    Navigator.openMenu(this, if (preferences.isGuest) preferences.guestTenant else orderId)
                    return
                }
                when (item) {
                    BottomNavItem.CART -> Navigator.openOrder(this, "order_id", orderId, false, "", false)
                    else -> Navigator.openHome(this, item)
                }
                return
            }
            transaction.replace(R.id.fragmentHolder, fragment, fragmentTag)
            transaction.commit()
        }
    }

    private fun onLegalInfoClicked(v: View) {
        Navigator.openLegalInfo(this)
    }

    private fun onNavigationClicked(v: View) {
        onBackPressed()
    }

    /**
     * In MainActivity the fragmentHolder content is removed and a new fragment, built by
     * optionsFragment, is shown under the item's tag; elsewhere Navigator opens the item. With
     * shouldDelay the action is posted DRAWER_CLOSE_DELAY_MS (300 ms) later on the main looper;
     * otherwise it runs at once.
     */
    private fun navigateWithDelay(item: NavDrawerItem, shouldDelay: Boolean) {
        val navigationAction = Runnable {
            if (isMainActivity) {
                val currentFragment = supportFragmentManager.findFragmentById(R.id.fragmentHolder)
                if (currentFragment != null) {
                    supportFragmentManager.beginTransaction()
                        .remove(currentFragment)
                        .commitAllowingStateLoss()
                }
                showFragment(item.optionsFragment.call() as Fragment, item.tag, true)
            } else {
                Navigator.openItem(this, item)
            }
        }

        if (shouldDelay) {
            Handler().postDelayed(navigationAction, DRAWER_CLOSE_DELAY_MS.toLong())
        } else {
            navigationAction.run()
        }
    }

    /**
     * Navigate to the selected drawer item.
     *
     * @param shouldNavigate if true, wait until the drawer is closed before opening the item
     */
    fun navigateToItem(item: NavDrawerItem, shouldNavigate: Boolean) {
        // The drawer always closes first, even when the checks below end up not navigating.
        drawerLayout?.closeDrawer(leftDrawerContainer!!)

        // A fresh fragment is built just to pick the matching bottom-bar selection; it is not the
        // one that gets shown.
        viewModel.selectNavForFragment(item.optionsFragment.call() as Fragment)

        val fragment: Fragment? = currentFragment
        if (fragment != null) {
            if (fragment is MenuHolderFragment && item.tag == "menu") {
                return
            }

            // When the menu holder is on top, its child decides: a child whose tag equals the
            // item's tag means nothing to do, any other child means navigate.
            if (fragment.tag != null && fragment.tag == NavDrawerItem.MENU.tag) {
                val menuHolder: NavigationFragment = fragment as MenuHolderFragment
                if (menuHolder.currentFragment != null) {
                    val childFragment = menuHolder.currentFragment!!
                    val childTag = childFragment.tag
                    if (childTag != null && item.tag == childTag) {
                        return
                    }
                    navigateWithDelay(item, shouldNavigate)
                    return
                }
            }

            // For other fragments, navigation happens only when the tags differ; with no current
            // fragment nothing happens after the drawer closes.
            if (fragment.tag == null || fragment.tag != item.tag) {
                navigateWithDelay(item, shouldNavigate)
            }
        }
    }

    /**
     * Closes the drawer, then after 300 ms opens the screen that ScreenHelper chooses for this
     * activity.
     */
    fun scheduleDrawerClose() {
        drawerLayout?.closeDrawer(leftDrawerContainer!!)

        Handler().postDelayed({ openScreen(ScreenHelper.getScreen(this)) }, DRAWER_CLOSE_DELAY_MS.toLong())
    }

    /**
     * The toolbar is looked up lazily if setToolbar was never called. toolbarArea is cleared
     * first, so it holds at most one button, anchored top-end.
     */
    override fun addToolbarButton(view: View) {
        if (appToolbar == null) {
            appToolbar = findViewById(R.id.app_toolbar)
        }

        val toolbarArea: ViewGroup? = appToolbar?.findViewById(R.id.toolbarArea)
        toolbarArea?.removeAllViews()

        val params = Toolbar.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END
        )

        toolbarArea?.layoutParams = params
        toolbarArea?.addView(view)
    }

    override fun initToolbar() {
        super.initToolbar()

        // With a toolbar, the full drawer setup runs; without one, a drawer in the layout is only
        // locked closed.
        val toolbar = appToolbar
        if (toolbar != null) {
            setupDrawer(toolbar)
        } else {
            val layout = findViewById<DrawerLayout?>(R.id.drawer_layout)
            if (layout != null) {
                drawerLayout = layout
                updateDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            }
        }
    }

    /**
     * combineLatest emits once all three sources have produced a value, then again on each change,
     * and each emission rebuilds the adapter items. For a null tenant, restaurantOpen and
     * deliveryZonesHidden are false and region is null. switchOn!! and hasRegions!! require
     * non-null emissions. On error, every flag is reset to false and the exception is logged.
     */
    fun refreshDrawerState() {
        if (drawerAdapter != null) {
            val app = CustomerApplication.getInstance()
            // The tenant and regions may come from the network: the drawer is updated on the main thread.
            Observable.combineLatest(
                app.preferences.tenant(true).observeOn(RxSchedulers.mainThread()),
                app.preferences.switchOn().observeOn(RxSchedulers.mainThread()),
                app.regions().load(DeviceHelper.getLocale()).observeOn(RxSchedulers.mainThread())
            ) { tenant: TenantFullDto?, switchOn: Boolean?, hasRegions: Boolean? ->
                val restaurantOpen = tenant != null && tenant.isRestaurantOpen
                val deliveryZonesHidden = tenant != null && tenant.isDeliveryZonesHidden
                val region: RegionDto? = tenant?.region
                val adapter = drawerAdapter
                if (adapter != null) {
                    val switchOnValue: Boolean = switchOn!!
                    adapter.updateItems(restaurantOpen, switchOnValue, deliveryZonesHidden, region, hasRegions!!)
                }
                true
            }.subscribe({ }, { e: Throwable ->
                drawerAdapter?.updateItems(false, false, false, null, false)
                AppLogger.logException(e)
            })
        }
    }

    /**
     * Unlocks the drawer when a pin screen appears; on tablets it stays locked closed.
     */
    override fun onPinScreenShown(pinScreen: PinScreen, requestCode: Int) {
        super.onPinScreenShown(pinScreen, requestCode)
        updateDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
    }

    /**
     * Phones always get the up/hamburger setup. On tablets, a non-guest on a screen that is not
     * the task root keeps the up arrow and returns early; otherwise both the arrow and the
     * hamburger are hidden.
     */
    fun updateActionBarState() {
        if (!DeviceHelper.isTablet()) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            drawerToggle?.isDrawerIndicatorEnabled = true
            supportActionBar?.setHomeButtonEnabled(true)
            drawerToggle?.syncState()
        } else if (DeviceHelper.isTablet()) {
            if (!CustomerApplication.getInstance().preferences.isGuest && !isTaskRoot) {
                supportActionBar?.setDisplayHomeAsUpEnabled(true)
                return
            }
            supportActionBar?.setDisplayHomeAsUpEnabled(false)
            drawerToggle?.isDrawerIndicatorEnabled = false
            supportActionBar?.setDisplayHomeAsUpEnabled(false)
        }
    }

    /**
     * Turning the drawer indicator off lets the toolbar show the plain up arrow instead of the
     * hamburger.
     */
    fun showUpNavigation() {
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        drawerToggle?.isDrawerIndicatorEnabled = false
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    fun refreshDrawerIndicator() {
        // Acts only when neither the activity nor the current fragment's child manager has
        // back-stack entries; currentFragment!! assumes a fragment is on top at that point.
        // Tablets follow the same rule as updateActionBarState, and phones show the hamburger only
        // in MainActivity.
        if (drawerToggle != null &&
            supportFragmentManager.backStackEntryCount <= 0 &&
            currentFragment!!.childFragmentManager.backStackEntryCount <= 0
        ) {
            if (DeviceHelper.isTablet()) {
                if (!CustomerApplication.getInstance().preferences.isGuest && !isTaskRoot) {
                    supportActionBar?.setDisplayHomeAsUpEnabled(true)
                    return
                }
                drawerToggle?.isDrawerIndicatorEnabled = false
                supportActionBar?.setDisplayHomeAsUpEnabled(false)
            } else {
                drawerToggle?.isDrawerIndicatorEnabled = isMainActivity
            }
        }
    }

    /**
     * A type check, so subclasses of MainActivity count as the main activity too.
     */
    private val isMainActivity: Boolean
        get() = this is MainActivity
}
