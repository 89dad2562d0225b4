/*
 * Shows the cart order stored for the host's current order ID, adds menu category names and
 * currency to its items, and lets the user clear the cart, edit items or go on to reorder. When
 * the view is created, a chain of callbacks runs in order. It loads the order, attaches menu
 * details, stores the tenant, records the order in draftOrder, and then computes a Boolean from
 * the store's tenant. That Boolean goes to bindOrder, and any failure goes to handleLoadError.
 * draftOrder is the shared state: reorder replaces it, the clear methods null it, and onPause
 * saves it. All navigation goes through the presenter of the parent fragment, which is cast to
 * OrderHost.
 */
package com.mirotra.customer.core.store.fragments

import analytics.Analytics
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import carrot.CarrotLauncher
import com.mirotra.customer.core.auth.PosAccount
import com.mirotra.customer.core.base.fragments.BaseFragment
import com.mirotra.customer.core.common.application.Application
import com.mirotra.customer.core.common.helpers.AnimationHelper
import com.mirotra.customer.core.common.helpers.AppLogger
import com.mirotra.customer.core.common.helpers.DeviceHelper
import com.mirotra.customer.core.common.helpers.Navigator
import com.mirotra.customer.core.common.helpers.ViewStateSwitcher
import com.mirotra.customer.core.order.model.OrderRepository
import com.mirotra.customer.core.order.network.dtos.OrderDto
import com.mirotra.customer.core.order.network.dtos.OrderItem
import com.mirotra.customer.core.order.presenters.HistoryOrderView
import com.mirotra.customer.core.store.adapters.CartAdapter
import com.mirotra.customer.core.store.network.dtos.MenuCategoryDto
import com.mirotra.customer.core.store.network.dtos.StoreFullDto
import com.mirotra.customer.core.store.network.dtos.TenantFullDto
import com.yumasoft.ypos.tilitesto.customer.R
import databinding.StoreFShoppingCartBinding
import host.OrderHost
import mapper.CartItemMapper
import menu.MenuRepository
import um.f_2
import javax.inject.Inject

class ShoppingCartFragment : BaseFragment() {

    private var binding: StoreFShoppingCartBinding? = null

    @Inject
    @JvmField
    var cartRepository: OrderRepository? = null

    private var draftOrder: OrderDto? = null
    private var tenant: TenantFullDto? = null
    private var loadingHelper: ViewStateSwitcher? = null

    /**
     * This is evaluated on every access, so it follows the current parent fragment; it is null
     * when there is no parent.
     */
    private val orderHistoryView: HistoryOrderView?
        get() = (parentFragment as OrderHost?)?.getPresenter()

    override fun getLogTag(): String = TAG

    override fun isBackEnabled(): Boolean = super.isBackEnabled()

    override fun onViewReady(view: View) {
        // The proceed button triggers reorder. The empty-state button asks the host to dismiss,
        // through openCheckout.
        binding?.proceedButton?.setOnClickListener { view1: View -> onOrderAgainClick(view1) }
        view.findViewById<Button>(R.id.empty_button)?.setOnClickListener { view1: View -> onEmptyButtonClick(view1) }
        view.findViewById<TextView>(R.id.empty_label)?.setText(R.string.cart_empty)
        view.findViewById<ImageView>(R.id.empty_icon)?.setImageResource(R.drawable.ic_shopping_cart_empty)
        view.findViewById<Button>(R.id.empty_button)?.setText(R.string.start_shopping)
        view.findViewById<View>(R.id.menuButton)
    }

    private fun fetchOrderForStore(storeId: String?): f_2<Boolean?> {
        return Application.getSharedComponent().storeRepository().getStore(storeId)
            .o<Boolean?> { storeFullDto: StoreFullDto ->
                // A store without a tenant counts as open
                val storeTenant = storeFullDto.tenant
                // The check on b() runs only when a tenant exists. A null tenant yields true
                // without it.
                storeTenant == null || storeTenant.b()
            }
    }

    private fun clearCart() {
        // Both clear methods delete the local order for the host's current order ID and show the
        // empty state. Only clearCartAndReset, reached from the cancel button, also reports the
        // clear to Analytics.
        cartRepository!!.deleteOrderLocal(orderHistoryView?.getOrderId())
        draftOrder = null

        loadingHelper!!.showEmpty()
    }

    private fun clearCartAndReset() {
        cartRepository!!.deleteOrderLocal(orderHistoryView?.getOrderId())
        draftOrder = null
        Analytics.trackCartCleared()

        loadingHelper!!.showEmpty()
    }

    private fun reorder() {
        // This returns silently when there is no host presenter or when the presenter gives no
        // result for draftOrder. In that case nothing is saved and checkout does not start.
        val view = orderHistoryView ?: return
        val reorderSingle = view.loadStoreForItem(draftOrder) ?: return
        // On success, the returned order becomes draftOrder and is saved before the host starts
        // checkout. On failure, the error is logged and the empty state is shown.
        reorderSingle.q(wm.a_2.c())?.x({ dto ->
            draftOrder = dto as OrderDto?
            cartRepository?.saveOrder(draftOrder)
            orderHistoryView?.onStartCheckout()
        }, { throwable: Throwable -> handleReorderError(throwable) })
    }

    private fun handleReorderError(throwable: Throwable) {
        AppLogger.error(TAG, throwable.message)

        loadingHelper!!.showEmpty()
    }

    private fun openCheckout() {
        orderHistoryView?.onDismissRequested()
    }

    private fun openStoreMap() {
        val storeId: String?
        if (Application.getSharedComponent().tenantRepository().isSingleStore()) {
            storeId = Application.getSharedComponent().tenantRepository().getSingleStoreId()
        } else {
            // In multi-store mode, a host presenter with a store ID is required; a null here
            // throws NullPointerException. In single-store mode, a null single-store ID throws at
            // the navigation call instead.
            storeId = orderHistoryView?.getStoreId()!!
        }

        Navigator.openStoreMenu(requireActivity(), storeId!!)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Analytics screen name
        Analytics.trackScreen("mirotra.customer.cart.list.common")

        // Initialization
        loadingHelper = ViewStateSwitcher.Builder()
            .setLoadingView(view.findViewById(R.id.loading_ui))
            .setContentView(view.findViewById(R.id.content_ui))
            .setErrorView(view.findViewById(R.id.error_ui))
            .setEmptyView(view.findViewById(R.id.empty_ui))
            .setInAnimation(R.anim.new_fade_in)
            .setOutAnimation(R.anim.new_fade_out)
            .build()

        requireActivity().setTitle(R.string.shopping_cart)
        val orderId = orderHistoryView?.getOrderId()
        val storeId = orderHistoryView?.getStoreId()

        // The callbacks run in this order, and each passes its result to the next. The order must
        // get its menu details before bindOrderAndCheckTenant stores it in draftOrder.
        @Suppress("UNCHECKED_CAST")
        (cartRepository!!.loadOrderAsync(orderId) as f_2<OrderDto>)
            .k { dto: OrderDto -> fetchMenuAndMap(storeId, dto) }
            .k { dto: OrderDto -> loadTenantThenOrder(dto) }
            .k { dto: OrderDto? -> bindOrderAndCheckTenant(storeId, dto) }
            .q(wm.a_2.c())
            .x({ z: Boolean?
                -> bindOrder(draftOrder, z!!)
            }, { throwable: Throwable -> handleLoadError(throwable) }
            )
        // The label reflects the login state at the moment the view is created.
        binding?.proceedButton?.setText(
            if (PosAccount.isLogged()) R.string.proceed else R.string.sign_in_button
        )

        // Show either the menu button or the cancel button
        val tablet = DeviceHelper.isTablet()

        // Tablets get the menu button, which opens the store menu. Phones hide the menu button,
        // and their cancel button clears the cart. The cancel button's visibility is left
        // unchanged on phones.
        if (tablet) {
            view.findViewById<View>(R.id.cancelButton)!!.visibility = View.GONE
            view.findViewById<View>(R.id.menuButton)!!.visibility = View.VISIBLE
            binding?.menuButton?.setOnClickListener { view1: View -> onMenuClick(view1) }
        } else {
            view.findViewById<View>(R.id.menuButton)!!.visibility = View.GONE
            binding?.cancelButton?.setOnClickListener { view1: View ->
                onCancelClick(
                    view1
                )
            }
        }
    }

    private fun onOrderAgainClick(view: View) {
        reorder()

        if (CarrotLauncher.isEnabled()) {
            // This uses whatever draftOrder holds when the line runs, and an empty string when it
            // is null.
            Analytics.trackCheckout(draftOrder?.orderId ?: "")
        }
    }

    private fun onEmptyButtonClick(view: View) {
        openCheckout()
    }

    private fun onCancelClick(view: View) {
        clearCartAndReset()
    }

    private fun fetchMenuAndMap(storeId: String?, dto: OrderDto): f_2<OrderDto> {
        @Suppress("UNCHECKED_CAST")
        return (MenuRepository.getInstance().getMenu(storeId) as f_2<List<MenuCategoryDto>>)
            .k { menuItemDtos: List<MenuCategoryDto> -> attachItemDetails(dto, menuItemDtos) }
    }

    private fun attachItemDetails(
        dto: OrderDto,
        menuItemDtos: List<MenuCategoryDto>
    ): f_2<OrderDto> {
        dto.orderItems?.let {
            // Each item is checked against every category. The break only ends the scan of the
            // current category, so a matching menuItemId in a later category overwrites
            // categoryName. For example, a match in category A and then in B leaves B's name. When
            // orderItems is null, the order passes through unchanged.
            dto.orderItems.forEach { item ->
                menuItemDtos.forEach { category ->
                    for (menuItem in category.menuItems) {
                        if (menuItem.menuItemId == item.menuItemId) {
                            item.categoryName = category.name
                            item.currency = dto.store.tenant.currency?.name
                            break
                        }
                    }
                }
            }
        }
        return f_2.m(dto)
    }

    private fun loadTenantThenOrder(dto: OrderDto): f_2<OrderDto> {
        // The loaded tenant is kept in the tenant field for editItem. The order itself is passed
        // on unchanged.
        return Application.getSharedComponent().tenantRepository().loadTenant(true)
            .k { fullDto: TenantFullDto? ->
                tenant = fullDto

                f_2.m(dto)
            }
    }

    private fun bindOrderAndCheckTenant(
        storeId: String?,
        dto: OrderDto?
    ): f_2<Boolean?>? {
        // When an order exists, its own resolved store ID is checked. When it doesn't, the store
        // ID from the host is checked instead.
        draftOrder = dto

        if (draftOrder != null) {
            Analytics.trackCartViewed(draftOrder)
        }

        return if (dto != null) {
            fetchOrderForStore(draftOrder!!.resolveStoreId())
        } else {
            fetchOrderForStore(storeId)
        }
    }

    private fun handleLoadError(throwable: Throwable) {
        AppLogger.error(TAG, throwable.message)

        loadingHelper!!.showEmpty()
        // Load failures hide the bottom panel as well as showing the empty state.
        binding?.bottomPanel?.visibility = View.GONE
    }

    private fun onMenuClick(view: View) {
        openStoreMap()
    }

    private fun bindOrder(order: OrderDto?, isTenantOpen: Boolean) {
        // && binds tighter than ||, so the cart counts as empty only when the order is null or has
        // zero items and zero fees. An order with 0 items and 1 fee is shown, with the proceed
        // button disabled.
        if (order == null || order.itemsCount() == 0 && order.feesCount() == 0) {    // Empty cart
            loadingHelper!!.showEmpty()
            binding?.bottomPanel?.visibility = View.GONE
        } else { // Order with at least one item or fee
            // Disable the order button when the cart has no items
            binding?.proceedButton?.let {
                it.isEnabled = order.itemsCount() > 0
            }
            // Check if cart is expired
            var adapterOrder: OrderDto? = order
            // 24 * 60 * 60 * 1000 = 86,400,000 ms, which is one day. A null dateCreated counts as
            // time 0, so that order is always treated as expired.
            val isCartExpired = System.currentTimeMillis() - (order.dateCreated?.time ?: 0L) > 24 * 60 * 60 * 1000
            if (isCartExpired) {
                // For an expired cart, draftOrder becomes the result of cloneOrderOrGet, and the
                // host's order ID follows it, falling back to the old ID when that result is null.
                // The adapter still shows the original order. For a fresh cart, draftOrder stays
                // as it is and the adapter shows the result of cloneOrderOrGet with false.
                draftOrder = cartRepository?.cloneOrderOrGet(order.orderId, true)

                orderHistoryView?.setOrderId(draftOrder?.orderId ?: order.orderId)
            } else {
                adapterOrder = cartRepository?.cloneOrderOrGet(order.orderId, false)
            }

            binding?.cartList?.layoutManager = LinearLayoutManager(context)
            val adapter = CartAdapter(context, CartItemMapper.map(adapterOrder), isTenantOpen)
            // When the adapter reports the list as empty, the stored order is deleted and the
            // empty state is shown. Item clicks and note requests are forwarded to the host
            // presenter.
            adapter.setEmptyListener { this.refreshCart() }
            adapter.setItemClickListener { item -> this.editItem(item as OrderItem) }
            adapter.setNoteListener { item -> this.removeItem(item as OrderItem) }
            binding?.cartList?.adapter = adapter

            loadingHelper!!.showContent()
            binding?.bottomPanel?.let {
                AnimationHelper.animateIn(it, null, R.anim.slide_from_bottom)
            }
        }
    }

    private fun refreshCart() {
        clearCart()
    }

    private fun editItem(item: OrderItem) {
        orderHistoryView?.onItemSelected(item, tenant)
    }

    private fun removeItem(item: OrderItem) {
        orderHistoryView?.onItemNoteRequested(item)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to happen here, because onViewCreated dereferences cartRepository with !!.
        Application.getSharedComponent().injectFragment(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = StoreFShoppingCartBinding.inflate(inflater, container, false)
        // The binding is inflated directly, whatever layout ID newInstance puts in the arguments.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released so the destroyed view hierarchy is not kept alive; all binding accesses are
        // null-safe except in onCreateView.
        binding = null
    }

    override fun onPause() {
        super.onPause()
        if (draftOrder != null) {
            // The draft is saved before its unavailable items are cleared; the clearing happens
            // after the save call.
            cartRepository!!.saveOrder(draftOrder)

            AppLogger.info(TAG, "Save the current draft order status")
            // Clear unavailable items
            if (draftOrder!!.unavailableOrderItems != null) {
                draftOrder!!.unavailableOrderItems.clear()
                AppLogger.info(TAG, "Clear unavailable order items")
            }
        }
    }

    companion object {
        private const val TAG = "ShoppingCartFragment"

        @JvmStatic
        fun newInstance(): ShoppingCartFragment {
            val bundle = Bundle()
            // The key layoutIdArg carries the layout resource ID for this fragment.
            bundle.putInt("layoutIdArg", R.layout.store_f_shopping_cart)

            val fragment = ShoppingCartFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
