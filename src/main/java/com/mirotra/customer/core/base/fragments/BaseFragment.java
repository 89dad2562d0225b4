/*
 * Base fragment that inflates a layout chosen by argument and logs its lifecycle under the
 * subclass's log tag. In onCreate, layoutId and showMenu are read from the arguments and then from
 * saved state. onCreateView inflates layoutId, and onViewCreated hands the view to onViewReady,
 * the only window in which the findViewById and setOnClickListener helpers work. Two bags scope
 * disposables: one lives from onViewCreated to onDestroyView and the other from onResume to
 * onPause. A NotificationRegistry exposed as the cache is emptied when the view goes. The class
 * also tracks one dialog, one dialog fragment and one popup, dismissing the old one on each new
 * show, and offers static keyboard helpers.
 */
package com.mirotra.customer.core.base.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.base.activities.BaseActivity;
import com.mirotra.customer.core.base.activities.BaseNavDrawerActivity;
import com.mirotra.customer.core.common.helpers.AppLogger;
import com.mirotra.customer.core.common.helpers.CacheHolder;
import com.mirotra.customer.core.common.helpers.NotificationRegistry;
import com.mirotra.customer.core.common.rx.DisposableBag;
import com.mirotra.customer.core.common.rx.DisposableOwner;

import um.i_2;

public abstract class BaseFragment extends DialogFragment implements DisposableOwner, CacheHolder {

    /**
     * This key is used both in the arguments and in the saved state.
     */
    public static final String ARG_LAYOUT_ID = "layoutIdArg";
    public static final String ARG_SHOW_MENU = "showMenuArg";
    /**
     * Has the same string value as ARG_SHOW_MENU, so both names reach the same argument.
     */
    public static final String ARG_SHOW_MENU_ALT = "showMenuArg";
    // These properties are loaded from the arguments or the saved state
    protected int layoutId;

    private boolean showMenu;

    private Dialog dialog;
    private BaseDialogFragment dialogFragment;
    private PopupMenu popupMenu;
    /**
     * Non-null only between onViewCreated and onDestroyView; addDisposable checks it.
     */
    protected DisposableBag viewDisposables;
    /**
     * Non-null only between onResume and onPause; a new bag is made on each resume.
     */
    protected DisposableBag resumeDisposables;
    private View rootView;
    /**
     * Returned by getCache and emptied by unregisterAll in onDestroyView.
     */
    private final NotificationRegistry disposableContainer = new NotificationRegistry();


    protected abstract String getLogTag();

    @Override
    public NotificationRegistry getCache() {
        return disposableContainer;
    }

    /**
     * anim1 is the enter animation and anim2 the pop-exit one; exit and pop-enter get 0, meaning
     * none. The commit is allowed after state is saved, and in that case the change can be lost on
     * restore.
     */
    protected void addFragment(Fragment fr, int holderResId, int anim1, int anim2) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.setCustomAnimations(anim1, 0, 0, anim2);
        ft.add(holderResId, fr);
        ft.addToBackStack(null);
        ft.commitAllowingStateLoss();
    }
    // Only valid while onViewReady runs
    protected <T extends View> T findViewById2(int id) {
        // The cast is unchecked, so asking for the wrong view type fails with ClassCastException
        // where the result is used.
        return (T) rootView.findViewById(id);
    }

    protected void setOnClickListener2(int id, View.OnClickListener listener) {
        // Throws NullPointerException if the id is not in the layout.
        rootView.findViewById(id).setOnClickListener(listener);
    }

    // The subclasses call these two under the plain names as well.
    protected <T extends View> T findViewById(int id) {
        return findViewById2(id);
    }

    protected void setOnClickListener(int id, View.OnClickListener listener) {
        setOnClickListener2(id, listener);
    }

    /**
     * Dismisses each tracked overlay and forgets it; ones already gone are skipped.
     */
    public void dismissOverlays() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (dialogFragment != null) {
            dialogFragment.dismiss();
            dialogFragment = null;
        }
        if (popupMenu != null) {
            popupMenu.dismiss();
            popupMenu = null;
        }
    }

    /**
     * Inner class so that it can call hideKeyboard; the keyboard goes away as soon as the user
     * starts dragging the list.
     */
    public class KeyboardScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (RecyclerView.SCROLL_STATE_DRAGGING == newState) {
                hideKeyboard();
            }
        }
    }

    public BaseNavDrawerActivity getBaseActivity() {
        // Throws ClassCastException if the host is another kind of activity, and returns null when
        // the fragment is detached.
        return (BaseNavDrawerActivity) getActivity();
    }

    public BaseActivity getCallbacks() {
        return (BaseActivity) getActivity();
    }

    public void hideKeyboard() {
        hideSoftKeyboard(getActivity());
    }

    @Override
    public i_2 addDisposable(i_2 disposable) {
        // Outside the view's lifetime there is no bag, so the disposable is not kept; it is
        // returned in both cases.
        if (viewDisposables == null) {
            if (!disposable.a()) {
                disposable.b();
            }
        } else {
            viewDisposables.add(disposable);
        }
        return disposable;
    }

    protected void onViewReady(View view) {
    }

    public boolean isBackEnabled() {
        return backButtonEnabled;
    }

    private void onDialogDismissed(DialogInterface dialogInterface) {
        // Compares against the tracked dialog, so a late dismiss of a dialog that showDialog
        // already replaced leaves its successor tracked.
        if (dialog == dialogInterface) {
            dialog = null;
        }
    }
    private void onPopupDismissed(PopupMenu popupMenu) {
        this.popupMenu = null;
    }
    private void onDialogFragmentDismissed(DialogInterface dialogInterface) {
        dialogFragment = null;
    }

    public void showDialog(Dialog dialog) {
        if (this.dialog != null) {
            this.dialog.dismiss();
            this.dialog = null;
        }
        // A null argument just dismisses and forgets the current dialog; a dialog that is already
        // showing is adopted without a second show call.
        this.dialog = dialog;
        if (dialog != null) {
            dialog.setOnDismissListener(this::onDialogDismissed);
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    /**
     * Registering replaces and dismisses the previous popup; a null argument leaves none tracked.
     */
    public void showPopup(PopupMenu popupMenu) {
        if (this.popupMenu != null) {
            this.popupMenu.dismiss();
            this.popupMenu = null;
        }
        this.popupMenu = popupMenu;
        if (popupMenu != null) {
            popupMenu.setOnDismissListener(this::onPopupDismissed);
        }
    }

    public void showDialogFragment(BaseDialogFragment dialog) {
        if (this.dialogFragment != null) {
            this.dialogFragment.dismiss();
            this.dialogFragment = null;
        }
        this.dialogFragment = dialog;
        if (dialog != null) {
            // The dialog fragment's own dismissal clears this field through
            // BaseDialogFragment.setOnDismissListener.
            dialog.setOnDismissListener(this::onDialogFragmentDismissed);
        }
    }

    protected void focusInputAndShowKeyboard(EditText editText) {
        focusAndShowKeyboard(editText, getActivity());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        AppLogger.info(getLogTag(), "onActivityCreated");

        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppLogger.info(getLogTag(), "onCreate");

        super.onCreate(savedInstanceState);
        // The current field values act as defaults, so a value set before onCreate survives when
        // neither source has the key, and saved state wins over arguments; for example, arguments
        // naming layout A and saved state naming layout B give B.
        BaseBundle args = getArguments();
        if (args != null) {
            layoutId = args.getInt(ARG_LAYOUT_ID, layoutId);
            showMenu = args.getBoolean(ARG_SHOW_MENU, showMenu);
        }
        if (savedInstanceState != null) {
            layoutId = savedInstanceState.getInt(ARG_LAYOUT_ID, layoutId);
            showMenu = savedInstanceState.getBoolean(ARG_SHOW_MENU, showMenu);
        }
        setHasOptionsMenu(showMenu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        AppLogger.info(getLogTag(), "onCreateView");

        // layoutId must name a layout by this point; the view is inflated unattached, and the
        // framework adds it to the container.
        return inflater.inflate(layoutId, container, false);
    }

    @Override
    public void onDestroy() {
        AppLogger.info(getLogTag(), "onDestroy");

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        AppLogger.info(getLogTag(), "onDestroyView");

        super.onDestroyView();
        // Clearing the bag ends view-scoped work, and nulling it makes later addDisposable calls
        // skip the bag.
        viewDisposables.clear();
        viewDisposables = null;
        disposableContainer.unregisterAll();
    }

    @Override
    public void onPause() {
        AppLogger.info(getLogTag(), "onPause");

        super.onPause();
        resumeDisposables.clear();
        resumeDisposables = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are also forwarded to the tracked dialog fragment, if there is one.
        if (dialogFragment != null)
            dialogFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    public void onResume() {
        AppLogger.info(getLogTag(), "onResume");

        super.onResume();
        resumeDisposables = new DisposableBag();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        AppLogger.info(getLogTag(), "onSaveInstanceState");

        // Only layoutId is saved; showMenu is read from the arguments again on restore.
        outState.putInt(ARG_LAYOUT_ID, layoutId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstance) {
        AppLogger.info(getLogTag(), "onViewCreated");

        super.onViewCreated(view, savedInstance);
        // The bag is created before onViewReady, so disposables added during onViewReady are
        // kept until the view is destroyed.
        viewDisposables = new DisposableBag();
        // Set only for the duration of onViewReady and cleared afterwards, so the lookup helpers
        // above work only inside it.
        rootView = view;
        onViewReady(rootView);
        rootView = null;
    }

    public boolean isViewCreated() {
        return getView() != null;
    }

    public static void hideSoftKeyboard(FragmentActivity activity) {
        if (activity == null) {
            AppLogger.error("hideSoftKeyboard activity is null");
            return;
        }
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        // check if no view has focus:
        View view = activity.getCurrentFocus();
        // With no focused view there is no window token to use, so nothing happens; otherwise
        // focus is cleared before the keyboard is hidden.
        if (view != null && inputManager != null) {
            view.clearFocus();
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void focusAndShowKeyboard(EditText editText, Context context) {
        if (editText == null)
            return;
        // Focus is requested even when no context is given; only the keyboard step needs a
        // context.
        editText.requestFocus();

        if (context == null) return;

        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager == null) return;

        // The keyboard is requested 200 ms later on the view's message queue, not at once.
        editText.postDelayed(() -> showSoftKeyboard(inputMethodManager, editText), 200);
    }

    private static void showSoftKeyboard(InputMethodManager inputMethodManager, EditText editText) {
        inputMethodManager.showSoftInput(editText, 0);
    }

    /**
     * False until setBackButtonEnabled is called; isBackEnabled reads it.
     */
    private boolean backButtonEnabled;

    /** Whether isBackEnabled answers true; false until a subclass turns it on. */
    protected void setBackButtonEnabled(boolean enabled) {
        backButtonEnabled = enabled;
    }
}
