/*
 * A bottom sheet of the customer's cars from CarViewModel, built entirely in code: a title, a
 * container for car rows, three input fields and an add button, all inside a ScrollView. onCreate
 * obtains the view model and onCreateView builds the views. onViewCreated then observes cars and
 * errors before calling loadCars. Picking or deleting a car reports to the order presenter that
 * findPresenter locates, while adding a car goes to the view model only.
 */
package com.mirotra.customer.core.order.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.mirotra.customer.core.common.network.ApiHelper;
import com.mirotra.customer.core.order.presenters.HistoryOrderView;
import com.mirotra.customer.core.order.viewModel.CarViewModel;
import com.mirotra.customer.core.profile.network.dtos.CustomerVehicleDto;
import com.yumasoft.ypos.tilitesto.customer.R;

import java.util.List;

import host.OrderHost;

/**
 * The customer's cars as a bottom sheet over the order: tapping a car picks it for the order,
 * each car can be deleted, and a new car is added with its name, brand and plate number.
 */
public class ClientsCarBottomSheetFragment extends BottomSheetDialogFragment {

    /**
     * Obtained with ViewModelProvider(this), so it is scoped to this sheet.
     */
    private CarViewModel viewModel;
    /**
     * Holds the car rows. showCars clears and refills it on every update.
     */
    private LinearLayout carList;

    public static ClientsCarBottomSheetFragment newInstance() {
        return new ClientsCarBottomSheetFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(CarViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Half of padding_xxlarge, in pixels, used on all four sides.
        int padding = getResources().getDimensionPixelSize(R.dimen.padding_xxlarge) / 2;
        LinearLayout content = new LinearLayout(requireContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(requireContext());
        title.setText(R.string.clients_car_title);
        content.addView(title);

        carList = new LinearLayout(requireContext());
        carList.setOrientation(LinearLayout.VERTICAL);
        content.addView(carList);

        // The fields appear on screen in the order of these calls.
        EditText nameEdit = addField(content, R.string.car_name_hint);
        EditText brandEdit = addField(content, R.string.car_brand_hint);
        EditText numberEdit = addField(content, R.string.car_number_hint);
        Button addButton = new Button(requireContext());
        addButton.setText(R.string.button_add_car_text);
        // A car needs at least a name and a plate number.
        addButton.setOnClickListener(v -> {
            String name = nameEdit.getText().toString().trim();
            String number = numberEdit.getText().toString().trim();
            // Brand may be empty. A name or number made only of spaces counts as empty after trim,
            // and then nothing happens.
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(number)) {
                return;
            }
            // The fields are cleared only after a valid car is passed on, so input missing a
            // required part stays in place for editing.
            viewModel.addCar(name, brandEdit.getText().toString().trim(), number);
            nameEdit.setText(null);
            brandEdit.setText(null);
            numberEdit.setText(null);
        });
        content.addView(addButton);

        ScrollView scroll = new ScrollView(requireContext());
        scroll.addView(content);
        return scroll;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both observers are tied to the view lifecycle, so they stop when the view is destroyed
        // and are not doubled when it is recreated.
        viewModel.getCars().observe(getViewLifecycleOwner(), this::showCars);
        viewModel.getError().observe(getViewLifecycleOwner(), error -> {
            // A null error shows no dialog.
            if (error != null) {
                ApiHelper.showErrorDialog(error, getContext());
            }
        });
        // Loading starts after the observers are attached, so what loadCars produces reaches
        // showCars and the error dialog.
        viewModel.loadCars();
    }

    private EditText addField(LinearLayout parent, int hintRes) {
        EditText edit = new EditText(requireContext());
        edit.setHint(hintRes);
        edit.setSingleLine(true);
        parent.addView(edit);
        return edit;
    }

    private void showCars(List<CustomerVehicleDto> cars) {
        // Every update rebuilds all rows from scratch. A null or empty list shows only the
        // cars_empty text.
        carList.removeAllViews();
        if (cars == null || cars.isEmpty()) {
            TextView empty = new TextView(requireContext());
            empty.setText(R.string.cars_empty);
            carList.addView(empty);
            return;
        }
        for (CustomerVehicleDto car : cars) {
            LinearLayout row = new LinearLayout(requireContext());
            row.setOrientation(LinearLayout.HORIZONTAL);

            TextView label = new TextView(requireContext());
            label.setText(describe(car));
            // Width 0 with weight 1 lets the label take all the space left beside the delete
            // button, which also makes the whole label width tappable.
            label.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            label.setOnClickListener(v -> onCarPicked(car));
            row.addView(label);

            Button delete = new Button(requireContext());
            delete.setText(R.string.car_delete);
            // The selection is cleared first, so the order never keeps a deleted car.
            delete.setOnClickListener(v -> {
                HistoryOrderView presenter = findPresenter();
                if (presenter != null) {
                    presenter.onVehicleSelected(false, null, null);
                }
                // The car is deleted even when no presenter is found.
                viewModel.deleteCar(car);
            });
            row.addView(delete);
            carList.addView(row);
        }
    }

    private void onCarPicked(CustomerVehicleDto car) {
        HistoryOrderView presenter = findPresenter();
        if (presenter != null) {
            presenter.onVehicleSelected(false, car.getId(), car.getName());
        }
        // The sheet closes even without a presenter, in which case the pick is not reported
        // anywhere.
        dismissAllowingStateLoss();
    }

    /** "Name, brand, number", leaving out the parts that are empty. */
    private static String describe(CustomerVehicleDto car) {
        StringBuilder text = new StringBuilder();
        // For example, name "Red", an empty brand and number "XY-12" give "Red, XY-12". Null and
        // empty parts are both skipped by TextUtils.isEmpty.
        for (String part : new String[]{car.getName(), car.getBrand(), car.getNumber()}) {
            if (!TextUtils.isEmpty(part)) {
                // The separator goes only before a second or later part, so the text never starts
                // or ends with a comma.
                if (text.length() > 0) {
                    text.append(", ");
                }
                text.append(part);
            }
        }
        return text.toString();
    }

    /** The order presenter of the screen holding the order: the activity or a fragment beside this sheet. */
    private HistoryOrderView findPresenter() {
        // The activity is checked first, and the fragments are searched only when the activity is
        // not an OrderHost.
        if (getActivity() instanceof OrderHost) {
            return ((OrderHost) getActivity()).getPresenter();
        }
        // The first OrderHost among the fragments of the sheet's parent manager is used. Null
        // means picks and deletes go unreported.
        for (Fragment fragment : getParentFragmentManager().getFragments()) {
            if (fragment instanceof OrderHost) {
                return ((OrderHost) fragment).getPresenter();
            }
        }
        return null;
    }
}
