/*
 * Binds the shopping cart screen. It finds views with plain findViewById and does not check them,
 * so a missing view leaves its field null. inflate() inflates without attaching, binds, and adds
 * the root to parent when asked.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yumasoft.ypos.tilitesto.customer.R;

/**
 * View binding of store_f_shopping_cart.xml: the cart list and the bottom panel with its buttons.
 */
public final class StoreFShoppingCartBinding {
    private final View rootView;
    public final RecyclerView cartList;
    public final View bottomPanel;
    public final TextView proceedButton;
    public final View menuButton;
    public final View cancelButton;

    private StoreFShoppingCartBinding(View rootView) {
        this.rootView = rootView;
        this.cartList = rootView.findViewById(R.id.cartList);
        this.bottomPanel = rootView.findViewById(R.id.bottomPanel);
        // The field is typed TextView, so a proceedButton of another view type throws
        // ClassCastException at this assignment.
        this.proceedButton = rootView.findViewById(R.id.proceedButton);
        this.menuButton = rootView.findViewById(R.id.menuButton);
        this.cancelButton = rootView.findViewById(R.id.cancelButton);
    }

    public View getRoot() {
        return rootView;
    }

    public static StoreFShoppingCartBinding bind(View rootView) {
        return new StoreFShoppingCartBinding(rootView);
    }

    public static StoreFShoppingCartBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false so layout params come from parent, while this method
        // controls when the view is attached.
        View root = inflater.inflate(R.layout.store_f_shopping_cart, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
