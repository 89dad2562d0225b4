/*
 * Binds the home screen. The constructor resolves every view with Bindings.required and binds the
 * included empty, error, progress and toolbar layouts through their own binding classes. inflate()
 * inflates without attaching, binds, and attaches the view if asked. A missing view anywhere
 * throws before the binding is returned.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.yumasoft.ypos.tilitesto.customer.R;

/** View binding of layout fragment_home_screen.xml, as the view binding generator would write it. */
public final class FragmentHomeScreenBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final FloatingActionButton chatButton;
    @NonNull
    public final EmptyViewBinding emptyView;
    @NonNull
    public final ErrorViewBinding errorView;
    @NonNull
    public final RecyclerView homeScreenList;
    @NonNull
    public final ViewGroup homescreenMainLayout;
    @NonNull
    public final ProgressViewBinding progressView;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final ToolbarBinding toolbarLayout;

    private FragmentHomeScreenBinding(@NonNull View rootView) {
        this.rootView = rootView;
        // The order matters for error reports: the first missing id in this sequence is the one
        // the exception names. Each included layout is found by its include id and then checked
        // again by its own bind().
        this.chatButton = Bindings.required(rootView, R.id.chatButton);
        this.emptyView = EmptyViewBinding.bind(Bindings.required(rootView, R.id.emptyView));
        this.errorView = ErrorViewBinding.bind(Bindings.required(rootView, R.id.errorView));
        this.homeScreenList = Bindings.required(rootView, R.id.homeScreenList);
        this.homescreenMainLayout = Bindings.required(rootView, R.id.homescreen_main_layout);
        this.progressView = ProgressViewBinding.bind(Bindings.required(rootView, R.id.progressView));
        this.swipeRefresh = Bindings.required(rootView, R.id.swipeRefresh);
        this.toolbarLayout = ToolbarBinding.bind(Bindings.required(rootView, R.id.toolbarLayout));
    }

    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHomeScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater build layout params from
        // parent, while the view is added to parent separately below.
        View root = inflater.inflate(R.layout.fragment_home_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHomeScreenBinding bind(@NonNull View rootView) {
        return new FragmentHomeScreenBinding(rootView);
    }
}
