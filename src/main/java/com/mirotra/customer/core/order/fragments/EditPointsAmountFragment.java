/*
 * Lets the user choose a number of points for the order, capped by a maximum from the arguments
 * and by a balance fetched on every resume. onCreate reads the cap and tenant id, onViewReady
 * binds the views and wires the done button, and onViewCreated builds the loading/content/error
 * switcher and attaches a PointsTextWatcher built with the cap. On each onResume the balance for
 * the tenant is requested; its value becomes availablePoints and, capped at maxPoints,
 * currentPoints, after which refreshUi writes both into the hint and the input. The done button
 * hands the watcher's value to the host's presenter and shows loading until the listener reports
 * onFinish.
 */
package com.mirotra.customer.core.order.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import analytics.Analytics;
import api.ApiResult;
import com.mirotra.customer.core.auth.network.dto.ValueWrapperDto;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.AppLogger;
import com.mirotra.customer.core.common.helpers.ViewStateSwitcher;
import com.mirotra.customer.core.common.misc.PointsTextWatcher;
import com.mirotra.customer.core.common.network.ApiHelper;
import com.yumasoft.ypos.tilitesto.customer.R;

import host.OrderHost;
import schedulers.RxSchedulers;
import orderview.OnOrderSavedListener;

public class EditPointsAmountFragment extends BaseFragment {
    private static final String TAG = "EditPointsAmountFragment";

    /**
     * Upper bound from the arguments; it is 0 when there are none, and then clampToMax turns any
     * positive balance into 0.
     */
    private int maxPoints;
    private int availablePoints;
    private String tenantId;
    /**
     * Points shown in the input: the balance capped by maxPoints, e.g. a balance of 250 with
     * maxPoints 100 gives 100, while a balance of 40 stays 40.
     */
    private int currentPoints;

    private ViewStateSwitcher loadingController;

    private TextView errorLabel;
    private TextView hintLabel;
    private EditText pointsInput;

    private PointsTextWatcher pointsWatcher;

    private void setCurrentPoints(final Integer currentPoints) {
        this.currentPoints = currentPoints;
    }

    /**
     * The value was already stored by setCurrentPoints earlier in the chain, so only the views are
     * refreshed.
     */
    private void onPointsRefreshed(Integer points) {
        refreshUi();
    }

    private void onError(final Throwable t) {
        AppLogger.logException(t);
        // refreshUi runs first so the content view replaces the loading view even on failure; the
        // dialog is only shown while the view exists.
        refreshUi();

        if (isViewCreated()) {
            showDialog(ApiHelper.showErrorDialogForFragment(t, this));
        }
    }

    public static EditPointsAmountFragment newInstance(Integer maxPointsUse, String tenantId) {
        Bundle bundle = new Bundle();
        bundle.putInt("layoutIdArg", R.layout.order_f_points);
        bundle.putInt("max_points_use", maxPointsUse);
        bundle.putString("tenant_id", tenantId);

        EditPointsAmountFragment fragment = new EditPointsAmountFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Callback handed to PointsTextWatcher in onViewCreated.
     */
    private void updateInputText(Integer newPoints) {
        // Detach the watcher while setting the text so this update is not handled again
        if (pointsWatcher != null) {
            pointsInput.removeTextChangedListener(pointsWatcher);
        }

        pointsInput.setText(String.valueOf(newPoints));
        pointsInput.addTextChangedListener(pointsWatcher);
    }

    private void refreshUi() {
        // The request started in onResume can deliver its result when there is no view, so nothing
        // is touched then.
        if (!isViewCreated()) {
            return;
        }

        // The watcher is given the new value before setText below writes the same number into the
        // field.
        pointsWatcher.updateValue(currentPoints);

        // The hint is filled with two values: the current points as a plural phrase and the
        // balance, e.g. currentPoints 100 and availablePoints 250 give the plural form for 100 and
        // the text "250".
        hintLabel.setText(getString(
                R.string.points_hint,
                getResources().getQuantityString(
                        R.plurals.point_with_digit,
                        currentPoints,
                        currentPoints
                ),
                String.valueOf(availablePoints)
        ));

        pointsInput.setText(String.valueOf(currentPoints));
        loadingController.showContent();
    }

    // A missing value counts as zero points
    private static Integer extractValue(com.mirotra.customer.core.base.network.PosBaseResponse<ValueWrapperDto<Integer>> result) {
        // Only the inner value may be null; result and result.result are dereferenced without a
        // check.
        return result.result.value != null ? result.result.value : 0;
    }

    private void setAvailablePoints(Integer points) {
        availablePoints = points;
    }

    private Integer clampToMax(Integer i) {
        return Math.min(i, maxPoints);
    }

    /** The chosen points are spent on the order: the order screen's presenter applies them on the server. */
    private void onDoneClicked(View view) {
        ((OrderHost) getActivity()).getPresenter().updateTip(pointsWatcher.getValue(), new OnOrderSavedListener() {
            // onStart covers the screen with the loading view while the presenter works.
            @Override
            public void onStart() {
                loadingController.showLoading();
            }

            @Override
            public void onFinish() {
                // onFinish can arrive after the view is gone, so content is only restored while it
                // exists.
                if (isViewCreated()) {
                    loadingController.showContent();
                }
            }
        });
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected void onViewReady(View view) {
        errorLabel = (TextView) findViewById2(R.id.error_label);
        hintLabel = (TextView) findViewById2(R.id.hint_sublabel);
        pointsInput = (EditText) findViewById2(R.id.order_pointsToUse);
        // The done button is wired by id through the base class helper rather than through a
        // stored field.
        setOnClickListener2(R.id.order_done, this::onDoneClicked);

        focusInputAndShowKeyboard(pointsInput);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Analytics.trackScreen("mirotra.customer.points");

        Bundle args = getArguments();

        if (args != null) {
            // newInstance unboxes maxPointsUse with putInt, so it must not be null there.
            maxPoints = args.getInt("max_points_use");
            tenantId = args.getString("tenant_id");
        } else {
            maxPoints = 0;
            tenantId = null;
        }

        // Both counts restart at zero on each creation and are filled only by the request in
        // onResume.
        availablePoints = 0;
        currentPoints = 0;
    }

    @Override
    public void onResume() {
        super.onResume();

        // onViewCreated has already built loadingController, since it runs before onResume in the
        // fragment lifecycle.
        loadingController.showLoading();

        // extractValue, setAvailablePoints, clampToMax and setCurrentPoints are given to the chain
        // in that order, so availablePoints keeps the raw balance while currentPoints keeps the
        // capped one; onPointsRefreshed and onError are the final handlers.
        Application.getSharedComponent()
            .getPointsRepository()
            .getPoints(tenantId)
            .o(EditPointsAmountFragment::extractValue)
            .h(this::setAvailablePoints)
            .o(this::clampToMax)
            .h(this::setCurrentPoints)
            .q(RxSchedulers.mainThread())
            .x(this::onPointsRefreshed, this::onError);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getActivity().setTitle(R.string.use_points);

        loadingController = new ViewStateSwitcher.Builder()
                .setLoadingView(view.findViewById(R.id.loading_ui))
                .setContentView(view.findViewById(R.id.content_ui))
                .setErrorView(view.findViewById(R.id.error_ui))
                .setFadeInAnimation(R.anim.new_fade_in)
                .setFadeOutAnimation(R.anim.new_fade_out)
                .build();

        loadingController.showLoading();

        // The watcher is built with the cap and with updateInputText as its callback.
        pointsWatcher = new PointsTextWatcher(maxPoints, this::updateInputText);
        pointsInput.addTextChangedListener(pointsWatcher);
        // Selecting all on focus lets typing replace the shown number instead of appending to it.
        pointsInput.setSelectAllOnFocus(true);
    }
}
