/*
 * Lets a screen expose its StoreMenuPresenter; by default that same presenter also receives the
 * time picked in EditTimeFragment.
 */
package host;

import com.mirotra.customer.core.common.fragments.EditTimeFragment;
import com.mirotra.customer.core.store.injection.presenter.StoreMenuPresenter;

/**
 * A screen whose presenter takes the time picked in EditTimeFragment.
 */
public interface TimeSelectionHost {
    StoreMenuPresenter getPresenter();

    default EditTimeFragment.TimeSelectedListener getTimeSelectedListener() {
        return getPresenter();
    }
}
