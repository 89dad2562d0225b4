/*
 * Screen for adding a new profile info value, or for editing one passed as JSON in the host
 * activity's intent extra "extra_profile_info". onCreate records only whether that extra exists,
 * and onViewCreated branches on it. In edit mode it parses the JSON, shows the matching value
 * layout and wires the toolbar button to submitProfile. In add mode it dims the button and offers
 * every InfoType in a popup, and the button becomes active once a type is picked. showInfoType
 * swaps in the value layout and replaces the valueHolder field that saveValue and submitProfile
 * validate and call; success finishes AddInfoActivity, and an edit failure that asks for a captcha
 * starts the hCaptcha flow when a site key is configured.
 */
package com.mirotra.customer.core.profile.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

import com.google.gson.JsonSyntaxException;
import com.mirotra.customer.core.auth.external.hcaptcha.HCaptchaAuthFlow;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.AppLogger;
import com.mirotra.customer.core.common.helpers.Navigator;
import com.mirotra.customer.core.common.helpers.ViewStateSwitcher;
import com.mirotra.customer.core.common.network.ApiHelper;
import com.mirotra.customer.core.common.network.errors.PosErrorContainer;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.common.utils.StringUtils;
import com.mirotra.customer.core.profile.activities.AddInfoActivity;
import com.mirotra.customer.core.profile.utils.InfoType;
import com.mirotra.customer.core.profile.utils.ValueHolder;

import com.yumasoft.ypos.tilitesto.customer.R;

import analytics.Analytics;
import schedulers.RxSchedulers;
import models.ProfileInfo;

public class AddInfoFragment extends BaseFragment {

    private static final String TAG = "AddInfoFragment";

    /**
     * Built only in add mode, where it lists the info types; it stays null in edit mode.
     */
    private PopupMenu popupMenu2;

    private TextView infoTypeView;
    private ViewGroup valueContainer;

    private ViewStateSwitcher viewStateSwitcher;

    /**
     * Filled from the intent JSON in edit mode and left null in add mode, so only the edit path
     * passes it to submitProfile.
     */
    private ProfileInfo profileInfo;

    /**
     * Null until showInfoType first runs, then replaced each time a type is shown; saveValue and
     * submitProfile return early while it is null.
     */
    public ValueHolder valueHolder;
    /**
     * Set in onCreate, before any view exists, and read in onViewCreated to choose between edit
     * and add mode.
     */
    private boolean hasProfileInfo;

    public static AddInfoFragment newInstance() {
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.profile_f_add_info);

        AddInfoFragment fragment = new AddInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected void onViewReady(View rootView) {
        infoTypeView = findViewById2(R.id.infoType);
        valueContainer = findViewById2(R.id.valueContainer);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the presence of the extra is checked here; the JSON is parsed later in
        // onViewCreated.
        hasProfileInfo = getActivity().getIntent().getStringExtra("extra_profile_info") != null;

    }

    @Override
    public void onPause() {
        super.onPause();
        hideKeyboard();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Analytics.trackEvent("mirotra.customer.profile.personInfo.name.edit");

        // Inflated with no parent, so the activity's toolbar decides its layout once
        // addToolbarButton receives it.
        ImageView toolbarButton = (ImageView) LayoutInflater.from(this.getContext()).inflate(R.layout.common_ui_submit_button, null);
        ((AddInfoActivity) getActivity()).addToolbarButton(toolbarButton);

        viewStateSwitcher = new ViewStateSwitcher.Builder()
                .setLoadingView(view.findViewById(R.id.loading_ui))
                .setContentView(view.findViewById(R.id.content_ui))
                .setErrorView(view.findViewById(R.id.error_ui))
                .setInAnimation(R.anim.new_fade_in)
                .setOutAnimation(R.anim.new_fade_out)
                .build();

        if (hasProfileInfo) {
            String json = getActivity().getIntent().getStringExtra("extra_profile_info");
            // On malformed JSON the raw string and the exception are logged, and
            // Navigator.handleInvalidData is called.
            try {
                profileInfo = JsonUtils.getGson().fromJson(json, ProfileInfo.class);
            } catch (JsonSyntaxException ex) {
                AppLogger.error(json);
                AppLogger.logException(ex);
                Navigator.handleInvalidData(getContext());
            }

            infoTypeView.setText(profileInfo.a.nameRes);
            // Clears the label's compound drawables; edit mode sets no click listener on the
            // label, so the type cannot be changed here.
            infoTypeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            showInfoType(profileInfo.a);

            // Must follow showInfoType, because that call is what creates the holder being bound.
            valueHolder.bind(profileInfo);
            toolbarButton.setOnClickListener(this::onSubmitClicked);
        } else {
            // In add mode the button starts dimmed with no click listener until a type is chosen.
            disableIcon(toolbarButton);

            popupMenu2 = new PopupMenu(getActivity(), infoTypeView, Gravity.END);

            for (InfoType infoType : InfoType.values()) {
                // Adds one menu item per InfoType constant, and each listener captures its own
                // constant.
                popupMenu2.getMenu().add(infoType.nameRes).setOnMenuItemClickListener(menuItem -> onInfoTypeSelected(toolbarButton, infoType, menuItem));
            }
            infoTypeView.setOnClickListener(this::onInfoTypeClicked);
        }
    }

    private boolean onInfoTypeSelected(ImageView toolbarButton, InfoType item, MenuItem menuItem) {
        // enableIcon also attaches onSaveClicked, so add mode saves a new value instead of
        // submitting an edit.
        enableIcon(toolbarButton);
        infoTypeView.setText(item.nameRes);
        showInfoType(item);
        return true;
    }

    private void showInfoType(InfoType infoType) {
        // Removing the previous layout first keeps exactly one type's input on screen when the
        // user picks types repeatedly.
        valueContainer.removeAllViews();
        View layout = LayoutInflater.from(getContext()).inflate(infoType.layoutRes, null);
        valueHolder = infoType.getValueHolder(layout);
        valueContainer.addView(layout);
    }

    private void onInfoTypeClicked(View view) {
        showPopup(popupMenu2);
        popupMenu2.show();
    }

    private void onSubmitClicked(View view) {
        submitProfile(profileInfo);
    }

    private void onSaveClicked(View view) {
        // The first save attempt is sent with no captcha token.
        saveValue(null);
    }

    private void saveValue(String captchaToken) {
        // Invalid input is ignored without feedback, and the loading view is never shown for it.
        if (valueHolder == null || !valueHolder.isValid())
            return;

        viewStateSwitcher.showLoading();
        valueHolder.save(captchaToken)
                .observeOn(RxSchedulers.mainThread())
                .O(
                        this::onInfoSaved,
                        this::onSaveError);
    }

    private void submitProfile(ProfileInfo profileInfo) {
        if (valueHolder == null || !valueHolder.isValid())
            return;

        viewStateSwitcher.showLoading();
        // Edits are sent without a captcha token; a captcha is only offered afterwards through
        // onSubmitError.
        valueHolder.update(profileInfo, null)
                .observeOn(RxSchedulers.mainThread())
                .O(
                        this::onEditSaved,
                        t -> onSubmitError(profileInfo, t));
    }

    private void showCaptchaChallenge(ProfileInfo profileInfo, ValueHolder valueHolder) {
        HCaptchaAuthFlow.submitInfoValueWithCaptcha(this.requireActivity(), valueHolder, profileInfo);
    }

    /**
     * Both success handlers restore the content view, hide the keyboard and finish the activity
     * with success.
     */
    private void onInfoSaved(Object reply) {
        viewStateSwitcher.showContent();
        hideKeyboard();

        ((AddInfoActivity) getActivity()).finishWithSuccess();
    }

    private void onEditSaved(Object reply) {
        viewStateSwitcher.showContent();
        hideKeyboard();

        ((AddInfoActivity) getActivity()).finishWithSuccess();
    }

    private void onSaveError(Throwable t) {
        viewStateSwitcher.showContent();

        showDialog(ApiHelper.showErrorDialogForFragment(t, this));
    }

    private void onSubmitError(ProfileInfo profileInfo, Throwable t) {
        viewStateSwitcher.showContent();

        // The captcha path needs two things: the error reports requiresCaptcha and the configured
        // site key is non-empty; anything else gets the standard error dialog.
        if (t instanceof PosErrorContainer) {
            PosErrorContainer pe = (PosErrorContainer) t;
            if (pe.requiresCaptcha() && !StringUtils.isEmpty(Application.getSharedComponent().getConfig().getCaptchaSiteKey())) {
                showCaptchaChallenge(profileInfo, valueHolder);
            } else {
                showDialog(ApiHelper.showErrorDialogForFragment(t, this));
            }
        } else {
            showDialog(ApiHelper.showErrorDialogForFragment(t, this));
        }
    }

    private void enableIcon(ImageView toolbarButton) {
        // mutate() gives this button its own drawable state, so the alpha change does not reach
        // other views sharing the same drawable.
        Drawable drawable = toolbarButton.getDrawable().mutate();
        // Alpha 255 is fully opaque; disableIcon uses 70, about 27% of 255.
        drawable.setAlpha(255);
        toolbarButton.invalidate();

        toolbarButton.setOnClickListener(this::onSaveClicked);
    }

    /**
     * Only dims the button; it removes no click listener, and in add mode none has been set yet.
     */
    private void disableIcon(ImageView toolbarButton) {
        Drawable drawable = toolbarButton.getDrawable().mutate();
        drawable.setAlpha(70);
        toolbarButton.invalidate();
    }
}
