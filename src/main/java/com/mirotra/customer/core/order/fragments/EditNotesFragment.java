/*
 * Shows an order note in a text field that is either editable, with a done button that hands the
 * text to the host activity's presenter, or read-only with that button hidden. newInstance packs
 * the note, the editable flag, the associated id and the layout id into the fragment arguments.
 * onCreate reads the id, onViewReady binds the two views, and onViewCreated applies the flag and
 * the text to the fields bound in onViewReady. The keyboard is hidden both when saving and when
 * the view is destroyed.
 */
package com.mirotra.customer.core.order.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatButton;

import analytics.Analytics;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.order.presenters.HistoryOrderView;
import com.yumasoft.ypos.tilitesto.customer.R;
import host.OrderHost;

public class EditNotesFragment extends BaseFragment {
    public static final String FRAGMENT_TAG = "EditNotesFragment";

    private EditText notesInput;
    private AppCompatButton doneButton;
    private String associatedId;

    /**
     * Casts the hosting activity to OrderHost, so this fragment only works inside an activity that
     * implements it.
     */
    private HistoryOrderView getPresenter() {
        return ((OrderHost) getActivity()).getPresenter();
    }

    private void saveNotes(View v) {
        hideKeyboard();
        // Sends the current text with the id read in onCreate; an empty field is sent as an empty
        // string, not null.
        getPresenter().onNotesEditionDone(notesInput.getText().toString(), associatedId);
    }

    public static EditNotesFragment newInstance(String notes, boolean isEditable, String associatedId) {
        Bundle bundle = new Bundle();
        // The layout is passed as an argument under layoutIdArg rather than inflated in this
        // class.
        bundle.putInt("layoutIdArg", R.layout.order_f_edit_notes);
        bundle.putString("notes", notes);
        bundle.putString("associated_id", associatedId);
        bundle.putBoolean("is_editable", isEditable);

        EditNotesFragment fragment = new EditNotesFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String getLogTag() {
        return FRAGMENT_TAG;
    }

    @Override
    protected void onViewReady(View view) {
        notesInput = view.findViewById(R.id.user_notes);
        doneButton = view.findViewById(R.id.note_edit_done);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();

        if (args != null) {
            // Without arguments associatedId stays null and is passed on as null when saving.
            associatedId = args.getString("associated_id");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        hideKeyboard();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Analytics.trackScreen("mirotra.customer.common.note");

        Bundle args = getArguments();
        getActivity().setTitle(R.string.notes);

        String notes = null;
        // With no arguments the screen falls back to read-only with no text.
        boolean isEditable = false;

        if (args != null) {
            isEditable = args.getBoolean("is_editable", false);
            notes = args.getString("notes");
        }

        doneButton.setVisibility(isEditable ? View.VISIBLE : View.GONE);
        // The listener is attached in both modes, but the button is only reachable when it is
        // visible.
        doneButton.setOnClickListener(this::saveNotes);
        notesInput.setEnabled(isEditable);

        if (isEditable) {
            focusInputAndShowKeyboard(notesInput);
        }

        // setText(null) leaves the field empty.
        notesInput.setText(notes);
        // Focus is requested in both modes, including when the field is disabled.
        notesInput.requestFocus();
    }
}
