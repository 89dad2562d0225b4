/*
 * Base class for sign-in steps whose views are built in code. onCreateView makes a padded vertical
 * LinearLayout, adds a title from getTitleRes, then lets the subclass add inputs through addFields
 * and addInput. onResume binds the host's bottom button to onAction, labelled with getActionRes's
 * text. The host activity must implement both AuthCallbacks and AuthActivityPresenterProvider,
 * because host() and getPresenter() cast requireActivity() to them.
 */
package com.mirotra.customer.core.auth.fragments;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import af.AuthActivityPresenterProvider;
import authcallbacks.AuthCallbacks;
import presenters.AuthActivityPresenter;

/**
 * One step of the sign-in flow: a title, the fields of the step and the host's bottom button,
 * which runs the step. The host activity (AuthActivity) holds the presenter.
 */
abstract class AuthStepFragment extends Fragment {

    protected LinearLayout container;

    protected abstract int getTitleRes();

    protected abstract void addFields();

    protected abstract int getActionRes();

    protected abstract void onAction();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        container = new LinearLayout(requireContext());
        container.setOrientation(LinearLayout.VERTICAL);
        // Converts 16dp to pixels, e.g. a density of 2.0 gives 32px on each side.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        container.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(requireContext());
        title.setText(getTitleRes());
        title.setTextSize(20);
        container.addView(title);
        // Runs after container exists and the title is added, so inputs land below the title.
        // addInput called before onCreateView would hit a null container.
        addFields();
        return container;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The steps share one host button, so each step rebinds it on every resume to take it back
        // when it returns to the top.
        host().setActionButton(getString(getActionRes()), v -> onAction());
    }

    protected EditText addInput(int hintRes, int inputType) {
        EditText input = new EditText(requireContext());
        input.setHint(hintRes);
        input.setInputType(inputType);
        container.addView(input);
        return input;
    }

    protected EditText addPhoneInput(int hintRes) {
        return addInput(hintRes, InputType.TYPE_CLASS_PHONE);
    }

    protected static String text(EditText input) {
        // Trimmed, so an input holding only spaces reads as empty.
        return input.getText().toString().trim();
    }

    protected AuthCallbacks host() {
        return (AuthCallbacks) requireActivity();
    }

    protected AuthActivityPresenter getPresenter() {
        return ((AuthActivityPresenterProvider) requireActivity()).getPresenter();
    }
}
