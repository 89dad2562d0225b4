/*
 * Shows a vertical list of menu rows above a cart line, with both views built in code. Once the
 * view exists it shows the cart and loads the store menu through MenuRepository. The subclass's
 * selectRows decides which categories or items become rows, and showRows swaps them into the
 * adapter. The host must be a parent fragment that implements MenuCallbacks. Its presenter
 * supplies the store id, the store and its currency, and it handles taps on rows and on the store
 * title.
 */
package com.mirotra.customer.core.store.fragments;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.base.activities.BaseActivity;
import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.common.models.AvailableCurrency;
import com.mirotra.customer.core.store.injection.presenter.StoreMenuPresenter;
import com.mirotra.customer.core.store.network.dtos.MenuCategoryDto;
import com.mirotra.customer.core.store.network.dtos.MenuItemDto;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.mirotra.customer.core.store.vo.MenuItemVo;
import com.yumasoft.ypos.tilitesto.customer.R;

import java.util.ArrayList;
import java.util.List;

import callbacks.MenuCallbacks;
import menu.MenuRepository;
import ph.CartSummary;
import schedulers.RxSchedulers;
import um.i_2;

/**
 * The lists of the store menu screen: rows of categories (tap opens the category) and of items
 * (tap adds the item or opens its options, long tap shows its details), with the cart line at the
 * bottom. Subclasses pick the rows from the store's menu.
 */
public abstract class MenuListFragment extends Fragment {
    /**
     * Mixed MenuCategoryDto and MenuItemVo objects read by the adapter. They are kept even before
     * the view exists, so the adapter shows them once it is attached.
     */
    private final List<Object> rows = new ArrayList<>();
    private RecyclerView list;
    private TextView cartLine;
    private CartSummary cartSummary;
    private i_2 menuSubscription;

    /** The rows to show from the menu's categories. */
    protected abstract List<Object> selectRows(List<MenuCategoryDto> menu);

    /**
     * The cast requires the parent fragment to implement MenuCallbacks; otherwise every presenter
     * call fails with a ClassCastException.
     */
    protected MenuCallbacks getCallbacks() {
        return (MenuCallbacks) getParentFragment();
    }

    protected StoreMenuPresenter getPresenter() {
        return getCallbacks().getPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        list = new RecyclerView(inflater.getContext());
        list.setId(R.id.content_ui);
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        list.setAdapter(new RowAdapter());
        // A height of 0 with weight 1 lets the list take all the space left after the cart line
        // takes its wrapped height.
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        cartLine = new TextView(inflater.getContext());
        cartLine.setGravity(Gravity.CENTER);
        cartLine.setVisibility(View.GONE);
        root.addView(cartLine, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cart is shown first, so a summary set before the view existed appears at once; then
        // the menu load starts.
        showCart();
        reload();
    }

    @Override
    public void onDestroyView() {
        if (menuSubscription != null) {
            menuSubscription.b();
        }
        super.onDestroyView();
    }

    /** Loads the store's menu again and shows the rows picked from it. */
    public void reload() {
        String storeId = getPresenter().getState().getStoreId();
        // Each call replaces menuSubscription with the newest load. On failure the list is emptied
        // rather than keeping the old rows.
        menuSubscription = MenuRepository.getInstance().getMenu(storeId).q(RxSchedulers.mainThread()).x(
                menu -> {
                    showRows(selectRows((List<MenuCategoryDto>) menu));
                    showStoreTitle();
                },
                error -> showRows(new ArrayList<>()));
    }

    /** The store's name over the menu; tapping it ("About us") opens the store's page. */
    private void showStoreTitle() {
        StoreFullDto store = getPresenter().getState().getStore();
        // Skipped when the store is not loaded yet or the fragment is not attached, because the
        // tap handler needs requireActivity.
        if (store != null && isAdded()) {
            getPresenter().showPromo(store.name, () -> ((BaseActivity) requireActivity()).replaceFragment(StoreFragment.newInstance(true)));
        }
    }

    /**
     * Copies newRows, so later changes to the passed list do not reach the adapter. Before
     * onCreateView the list is null and only the data is stored.
     */
    protected void showRows(List<Object> newRows) {
        rows.clear();
        rows.addAll(newRows);
        if (list != null) {
            list.getAdapter().notifyDataSetChanged();
        }
    }

    public void setCartSummary(CartSummary summary) {
        cartSummary = summary;
        showCart();
    }

    /**
     * Returns early before the view exists; setCartSummary stores the value, and onViewCreated
     * calls this method again.
     */
    private void showCart() {
        if (cartLine == null) {
            return;
        }
        // Shown only when the summary is marked visible and holds at least one item; for example,
        // quantity 0 hides the line even when visible is true.
        boolean shown = cartSummary != null && cartSummary.visible && cartSummary.quantity > 0;
        cartLine.setVisibility(shown ? View.VISIBLE : View.GONE);
        if (shown) {
            cartLine.setText(getString(R.string.menu_cart_line, cartSummary.quantity));
        }
    }

    /** The items of the category, as view items. */
    protected static List<Object> itemsOf(MenuCategoryDto category, AvailableCurrency currency) {
        List<Object> result = new ArrayList<>();
        // A category with null menuItems gives an empty list. Every item carries its category's
        // name.
        if (category.menuItems != null) {
            for (MenuItemDto item : category.menuItems) {
                result.add(MenuItemVo.of(item, category.name, currency));
            }
        }
        return result;
    }

    protected AvailableCurrency currency() {
        StoreFullDto store = getPresenter().getState().getStore();
        // Null when the store is not loaded yet or has no tenant; the price formatter then gets no
        // currency.
        return store != null && store.tenant != null ? store.tenant.currency : null;
    }

    private class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            // 16dp converted to pixels; for example, 32 pixels at density 2.0.
            int padding = (int) (16 * parent.getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding, padding, padding);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TextView row = (TextView) holder.itemView;
            Object item = rows.get(position);
            if (item instanceof MenuCategoryDto) {
                MenuCategoryDto category = (MenuCategoryDto) item;
                row.setText(category.name);
                // Listeners are set on every bind because row views are recycled. Clearing the
                // long click stops an item row's handler from staying on a reused category row.
                row.setOnClickListener(v -> getPresenter().openCategory(category));
                row.setOnLongClickListener(null);
            } else {
                MenuItemVo vo = (MenuItemVo) item;
                // Without a promo price the second line of the row is empty.
                String price = vo.priceWithPromo != null ? DateFormatter.formatPrice(vo.priceWithPromo, vo.currency) : "";
                row.setText(vo.name + "\n" + price);
                row.setOnClickListener(v -> getPresenter().onItemClick(vo));
                row.setOnLongClickListener(v -> {
                    getPresenter().showItemDetails(new MenuItemDto(vo));
                    // Returning true consumes the long press, so the plain click does not fire as
                    // well.
                    return true;
                });
            }
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }
}
