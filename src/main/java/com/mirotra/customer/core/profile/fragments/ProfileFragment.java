/*
 * Shows the customer's profile as a list of rows that are built in code and placed in one
 * container. The rows are an optional loyalty card with a barcode, a points balance, a count of
 * available promos, name, birth date, contacts and fixed action rows. onViewCreated sets up the
 * toolbar and the view state switcher, then starts the card-state, profile, points and promo
 * loads. Each callback stores its result in a field and calls rebuildLayout, which clears and
 * regenerates every row from those fields, so the results may arrive in any order. Removing a
 * contact or changing the login contact triggers a profile reload when the request succeeds. A
 * stored "card_id" preference lets the card row survive a failed profile load.
 */
package com.mirotra.customer.core.profile.fragments;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.BidiFormatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.mirotra.customer.core.auth.network.dto.ValueWrapperDto;
import com.mirotra.customer.core.base.activities.BaseActivity;
import com.mirotra.customer.core.base.activities.BaseNavDrawerActivity;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.CommonConstants;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.AppLogger;
import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.common.helpers.DialogHelper;
import com.mirotra.customer.core.common.helpers.DrawableUtils;
import com.mirotra.customer.core.common.helpers.ImageUrls;
import com.mirotra.customer.core.common.helpers.Navigator;
import com.mirotra.customer.core.common.helpers.Prefs;
import com.mirotra.customer.core.common.helpers.Toasts;
import com.mirotra.customer.core.common.helpers.ViewStateSwitcher;
import com.mirotra.customer.core.common.misc.ActionItem;
import com.mirotra.customer.core.common.models.NavDrawerItem;
import com.mirotra.customer.core.common.network.ApiHelper;
import com.mirotra.customer.core.common.utils.CertificateUtils;
import com.mirotra.customer.core.common.utils.ResourceStrings;
import com.mirotra.customer.core.profile.network.dtos.ContactDto;
import com.mirotra.customer.core.profile.network.dtos.ProfileDto;
import com.mirotra.customer.core.promo.fragments.PromoFragment;
import com.mirotra.customer.core.promo.network.dto.PromoDetailsDto;
import com.mirotra.customer.core.promo.network.responses.GetPersonalPromosResponse;
import com.mirotra.customer.core.store.network.dtos.TenantFullDto;
import com.yumasoft.ypos.tilitesto.customer.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import rx.schedulers.Schedulers;

import analytics.Analytics;
import api.ApiResponse;
import models.ProfileInfo;
import reactive.Deferred;
import reactive.LocationSource;
import schedulers.RxSchedulers;

/**
 * The fields profile, promos, points and cardMode hold the latest asynchronous results, and
 * rebuildLayout reads only these fields, so each callback must assign its field before calling it.
 */
public class ProfileFragment extends BaseFragment {
    private static final String TAG = "ProfileFragment";

    /**
     * Stays null until the first successful load; while it is null, rebuildLayout renders at most
     * the card row and onEditClicked does nothing.
     */
    private ProfileDto profile;
    private List<PromoDetailsDto> promos;
    /**
     * Null or zero hides the points row entirely.
     */
    private Integer points;
    /**
     * Set when a card id is already stored, or when the loyalty repository reports that the card
     * is enabled.
     */
    private boolean cardMode;
    /**
     * Assigned in initCardState; rebuildLayout reads it in card mode, so initCardState has to run
     * before any rebuild.
     */
    @SuppressWarnings("WeakerAccess")
    SharedPreferences prefs;

    private ViewStateSwitcher stateLayout;
    private TextView errorLabel;


    /**
     * Puts the profile layout resource into the arguments bundle under "layoutIdArg"; no other
     * argument is set.
     */
    public static ProfileFragment newInstance() {
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.profile_f);
        ProfileFragment fragment = new ProfileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.trackScreen("mirotra.customer.profile");
    }

    /**
     * The order matters: stateLayout must exist before initCardState and the loads, because
     * loadProfile calls showLoading on it right away.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final BaseNavDrawerActivity activity = getBaseActivity();

        errorLabel = (TextView) view.findViewById(R.id.error_label);
        view.findViewById(R.id.try_again_button).setOnClickListener(this::onTryAgainClicked);

        final Toolbar appToolbar = (Toolbar) view.findViewById(R.id.app_toolbar);
        activity.setToolbar(appToolbar);
        activity.setTitle(R.string.profileActivityTitle);

        // The edit button is inflated without a parent because the activity attaches it to the
        // toolbar, not to this fragment's view.
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        final View editButton = inflater.inflate(R.layout.common_ui_edit_button, null);
        final View.OnClickListener openSettings = this::onEditClicked;
        editButton.setOnClickListener(openSettings);
        ImageView imageView = (ImageView) editButton.findViewById(R.id.edit);
        imageView.setImageDrawable(
                DrawableUtils.getTintedDrawableRes(
                        R.drawable.ic_notes,
                        R.color.icon_color_primary));
        activity.addToolbarButton(editButton);

        // Switches between the loading, content and error panels with fade animations; every load
        // and request below drives it.
        stateLayout = (new ViewStateSwitcher.Builder())
                .setLoadingView(view.findViewById(R.id.loading_ui))
                .setContentView(view.findViewById(R.id.content_ui))
                .setErrorView(view.findViewById(R.id.error_ui))
                .setInAnimation(R.anim.new_fade_in)
                .setOutAnimation(R.anim.new_fade_out)
                .build();

        // Runs before the loads, and with a stored card it may rebuild at once while profile is
        // still null, showing only the card row.
        initCardState();

        loadProfile();
        loadPoints();
        loadPromos();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK)
            return;

        if (requestCode == CommonConstants.REQUEST_CODE_4
                || requestCode == CommonConstants.REQUEST_CODE_7
                || requestCode == CommonConstants.REQUEST_CODE_8) {
            loadProfile();
        } else if (requestCode == 4000) {
            Fragment fragment = getChildFragmentManager().findFragmentByTag("VerifyContactFragment");
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    private void removeAccount() {
        DialogHelper.showRemoveAccountDialog(getCallbacks());
    }

    /**
     * Shows the spinner, then fetches on the io scheduler and delivers the result on the main
     * thread to onProfileLoaded or onProfileLoadFailed.
     */
    private void loadProfile() {
        stateLayout.showLoading();
        Application.getSharedComponent().profileRepository()
                .loadProfile(false)
                .subscribeOn(Schedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(this::onProfileLoaded,
                        this::onProfileLoadFailed);
    }

    /**
     * A null contact is ignored. The spinner stays up until onContactRemoved reloads the profile,
     * or until onContactRemoveFailed restores the content panel.
     */
    private void removeContact(final ContactDto contact) {
        if (contact == null)
            return;
        stateLayout.showLoading();
        Application.getSharedComponent().profileRepository()
                .deleteContact(contact)
                .subscribe(response -> onContactRemoved((PosBaseResponse) response),
                        error -> onContactRemoveFailed((Throwable) error));
    }

    /**
     * Same flow as removeContact, but it asks the repository to make this contact the login
     * contact.
     */
    private void setLoginContact(final ContactDto contact) {
        if (contact == null)
            return;
        stateLayout.showLoading();
        Application.getSharedComponent().profileRepository()
                .changeContactForLogin(contact)
                .subscribe(response -> onLoginContactSet((PosBaseResponse) response),
                        error -> onLoginContactFailed((Throwable) error));
    }

    /**
     * Adds a full-width line one density-independent pixel tall, converted to pixels for the
     * current screen.
     */
    private void addDivider(final LinearLayout container) {
        View divider = new View(getActivity());
        divider.setBackgroundColor(getResources().getColor(R.color.bg_grey_light));
        container.addView(divider,
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) CertificateUtils.dpToPx(getActivity(), 1)));
    }

    /**
     * Both buttons dismiss the dialog. Only OK goes on to removeContact for this contact.
     */
    private void showRemoveContactDialog(final ContactDto contact) {
        final String titleRemoveContact = getString(R.string.remove_contact);

        new AlertDialog.Builder(requireActivity())
                .setTitle(titleRemoveContact)
                .setMessage(R.string.are_you_sure)
                .setNegativeButton(android.R.string.cancel, ProfileFragment::onCancelClicked)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> onRemoveContactConfirmed(contact, dialog, which))
                .create()
                .show();
    }

    /**
     * With a stored card id, card mode is set at once. Otherwise the code subscribes to the
     * card-enabled stream through addDisposable, and onCardStateLoaded rebuilds only when the
     * value changes.
     */
    private void initCardState() {
        prefs = Prefs.getPreferences();
        if (prefs.contains("card_id")) {
            cardMode = true;
            rebuildLayout();
        } else {
            addDisposable(
                    Application.getSharedComponent().loyaltyRepository()
                            .observeCardEnabled()
                            .observeOn(RxSchedulers.mainThread())
                            .subscribe(this::onCardStateLoaded,
                                    AppLogger::logException)
            );
        }
    }

    /**
     * When promos are disabled, promos stays null and no promo row is ever drawn.
     */
    private void loadPromos() {
        if (Application.getSharedComponent().loyaltyRepository().isPromosDisabled()) {
            return;
        }
        Application.getSharedComponent().promoRepository().getPersonalPromos()
                .observeOn(RxSchedulers.mainThread())
                .subscribe(this::onPromosLoaded,
                        AppLogger::logException);
    }

    /**
     * Skipped when points are unavailable or disabled, leaving points null. Otherwise it fetches
     * the tenant, then that tenant's points, and delivers them on the main thread.
     */
    private void loadPoints() {
        if (CertificateUtils.isPointsUnavailable() || Application.getSharedComponent().loyaltyRepository().isPointsDisabled()) {
            return;
        }
        Application.getSharedComponent().loyaltyRepository()
                .getTenant(true)
                .flatMap(tenant -> loadTenantPoints(tenant))
                .observeOn(RxSchedulers.mainThread())
                .subscribe(this::onPointsLoaded,
                        AppLogger::logException);
    }

    /**
     * Builds a generic row. The title is wrapped for bidirectional text, an empty title or
     * subtitle is hidden, and an iconId of 0 leaves the layout's own icon untouched.
     */
    private View createRow(LayoutInflater inflater, LinearLayout container, String title, String subtitle, @DrawableRes int iconId) {
        View row = inflater.inflate(R.layout.common_li_icon_title_subtitle, container, false);
        TextView titleText = ((TextView) row.findViewById(android.R.id.title));
        titleText.setText(BidiFormatter.getInstance().unicodeWrap(title));
        titleText.setTextColor(getResources().getColor(R.color.text_color));
        if (titleText.getText().length() == 0) {
            titleText.setVisibility(View.GONE);
        }
        TextView subtitleText = ((TextView) row.findViewById(android.R.id.text1));
        subtitleText.setText(subtitle);
        subtitleText.setTextColor(getResources().getColor(R.color.text_color));
        // A null subtitle, as passed for the action rows, ends up as empty text, so it is hidden
        // here.
        if (subtitleText.getText().length() == 0) {
            subtitleText.setVisibility(View.GONE);
        }
        if (iconId != 0) {
            ImageView iconView = ((ImageView) row.findViewById(android.R.id.icon));
            iconView.setImageDrawable(DrawableUtils.getTintedDrawableRes(iconId, R.color.icon_color_primary));
        }

        return row;
    }

    /**
     * Rows are always added in this order: card, points, promos, name, birthday, contacts, add
     * contact, passcode, addresses, remove account. A divider follows every row except the card
     * row.
     */
    private void rebuildLayout() {
        final FragmentActivity activity = getActivity();
        final View view = getView();
        final ProfileDto inputProfile = this.profile;

        // Callbacks can arrive after the view is gone or the fragment is detached; in that case
        // nothing is drawn.
        if (activity == null || view == null) {
            return;
        }

        final LayoutInflater inflater = activity.getLayoutInflater();
        final LinearLayout container = (LinearLayout) view.findViewById(R.id.container);
        container.removeAllViews();

        // The stored id wins. Otherwise the id comes from the profile and is saved, so later
        // rebuilds and failed profile loads still show the card. With no stored id and no profile,
        // the container stays empty.
        if (cardMode) {
            String cardId;
            if (prefs.contains("card_id")) {
                cardId = prefs.getString("card_id", "");
            } else {
                if (inputProfile == null) return;
                cardId = inputProfile.cardNo;
                Prefs.putString2("card_id", cardId);
            }

            View row = inflater.inflate(R.layout.profile_li_qr, container, false);
            TextView label = (TextView) row.findViewById(R.id.profile_cardNumber);
            label.setText(getString(R.string.profile_label_cardNumber, cardId));
            ImageView barcode = (ImageView) row.findViewById(R.id.profile_barcode);
            // The barcode encodes the card id after a fixed prefix; the label above shows only the
            // bare id.
            Bitmap bitmap = ResourceStrings.createBarcode("ypos://c/" + cardId, false);
            barcode.setImageBitmap(bitmap);
            container.addView(row);
        }

        // Without a profile, only the card row, if any, remains.
        if (inputProfile == null) return;

        // The count serves both as the plural selector and as the format argument; for example, 5
        // points picks the plural form for 5 and inserts 5 into it.
        if (points != null && points != 0) {
            View row = inflater.inflate(R.layout.common_li_simple, container, false);
            ((TextView) row.findViewById(android.R.id.title))
                    .setText(getResources().getQuantityString(R.plurals.point_with_digit, points, points));
            container.addView(row);
            addDivider(container);
        }

        // refreshState runs before each availability check. Example: with three promos of which
        // two are available, the icon is enabled and the badge reads "2"; with none available, the
        // row still appears but its icon is disabled and the badge is hidden.
        if (promos != null && !promos.isEmpty()) {
            int count = 0;
            for (PromoDetailsDto promo : promos) {
                promo.refreshState();
                if (promo.isAvailable()) {
                    count++;
                }
            }
            View row = inflater.inflate(R.layout.profile_li_bonuses, container, false);
            row.findViewById(android.R.id.icon).setEnabled(count > 0);
            TextView countText = (TextView) row.findViewById(android.R.id.text1);
            if (count > 0) {
                countText.setText(String.valueOf(count));
                countText.setVisibility(View.VISIBLE);
            } else {
                countText.setVisibility(View.GONE);
            }
            row.setOnClickListener(this::onBonusesClicked);
            container.addView(row);
            addDivider(container);
        }

        {
            // Name row with a hint subtitle and no icon passed in; the icon is set just below from
            // the profile image.
            View row = createRow(inflater, container,
                    inputProfile.getDisplayName(),
                    getString(R.string.all_hint_userName),
                    0);
            ImageView logo = ((ImageView) row.findViewById(android.R.id.icon));
            // When an image exists, its id goes through ImageUrls with the user icon as the
            // drawable resource; otherwise a tinted user icon is shown.
            if (inputProfile.image != null) {
                ImageUrls.getCroppedImage(inputProfile.image.imageId, 44, true)
                        .j(R.drawable.ic_user)
                        .f(logo);
            } else {
                logo.setImageDrawable(DrawableUtils.getTintedDrawableRes(R.drawable.ic_user, R.color.icon_color_primary));
            }
            row.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
            container.addView(row);
            addDivider(container);
        }
        {
            View row = createRow(inflater, container,
                    DateFormatter.formatBirthDate(inputProfile.birthDate),
                    getString(R.string.all_hint_birthday),
                    R.drawable.ic_gift);
            container.addView(row);
            addDivider(container);
        }
        // The layout is chosen per contact from the current direction. Phone numbers are formatted
        // and wrapped for bidirectional text, while other types show their raw value.
        final List<ContactDto> contacts = inputProfile.getContacts();
        if (contacts != null) {
            for (ContactDto contact : contacts) {
                int resId = ResourceStrings.isRtl(requireContext())
                        ? R.layout.profile_li_contact_rtl
                        : R.layout.profile_li_contact;
                final View row = inflater.inflate(resId, container, false);
                row.setOnClickListener(v -> onContactClicked(contact, v));
                row.setOnLongClickListener(v -> onContactLongClicked(contact, v));
                TextView contactText = (TextView) row.findViewById(android.R.id.title);
                contactText.setTextColor(getResources().getColor(R.color.text_color));
                if (contact.contactType == ContactDto.ContactType.PHONE) {
                    contactText.setText(BidiFormatter.getInstance().unicodeWrap(DateFormatter.formatPhone(contact.contactValue)));
                } else {
                    contactText.setText(contact.contactValue);
                }
                ((ImageView) row.findViewById(android.R.id.icon)).setImageDrawable(DrawableUtils.getTintedDrawableRes(contact.contactType.iconRes, R.color.icon_color_primary));
                // Boolean.TRUE.equals treats a null loginUse as false, so only the login contact
                // shows the marker.
                if (Boolean.TRUE.equals(contact.loginUse)) {
                    row.findViewById(R.id.defaultMarker).setVisibility(View.VISIBLE);
                }
                container.addView(row);
                addDivider(container);
            }
        }
        {
            // A null subtitle and an icon id of 0 give a title-only row.
            View row = createRow(inflater, container,
                    getString(R.string.add_contact),
                    null,
                    0);
            row.setOnClickListener(v -> Navigator.openAddContact(activity));
            container.addView(row);
            addDivider(container);
        }
        {
            View row = createRow(inflater, container,
                    getString(R.string.configure_passcode),
                    null,
                    R.drawable.ic_lock);
            row.setOnClickListener(v -> onPasscodeClicked(activity, v));
            container.addView(row);
            addDivider(container);
        }
        {
            View row = createRow(inflater, container,
                    getString(R.string.my_addresses),
                    getString(R.string.all_hint_editAddresses),
                    R.drawable.ic_svg_addresses);
            row.setOnClickListener(v -> onAddressesClicked(activity, v));
            container.addView(row);
            addDivider(container);
        }
        {
            // The row opens the remove-account dialog through DialogHelper, which gets this
            // fragment's callbacks.
            View row = createRow(inflater, container,
                    getString(R.string.remove_account),
                    null,
                    R.drawable.ic_delete_account);
            row.setOnClickListener(this::onRemoveAccountClicked);
            container.addView(row);
            addDivider(container);
        }
    }

    /**
     * Left empty because the dialog closes itself when the button is pressed.
     */
    private static void onCancelClicked(final DialogInterface dialog, final int which) {
    }

    private void onRemoveContactConfirmed(final ContactDto contact, final DialogInterface dialog, final int which) {
        removeContact(contact);
    }

    /**
     * Rebuilds only when the mode actually changes. For example, if cardMode is false and true
     * arrives, the rebuild takes the card id from the profile and stores it.
     */
    private void onCardStateLoaded(final Boolean gotCard) {
        if (cardMode == gotCard) {
            return;
        }
        cardMode = gotCard;
        rebuildLayout();
    }

    /**
     * The rebuild is skipped only when both the old and the new lists are empty. If promos existed
     * and the new result is empty, the field is replaced and the rebuild removes the promo row.
     */
    private void onPromosLoaded(final GetPersonalPromosResponse response) {
        boolean hasExistingPromos = promos != null && !promos.isEmpty();
        boolean hasNewPromos = !(response.result == null || response.result.results == null || response.result.results.isEmpty());
        if (!hasExistingPromos && !hasNewPromos) {
            return;
        }
        promos = response.result != null ? response.result.results : null;
        rebuildLayout();
    }

    private static Integer readPoints(ApiResponse response) {
        return (Integer) ((ValueWrapperDto) response.result).value;
    }

    /**
     * Casts the response result to ValueWrapperDto and its value to Integer; if the server returns
     * other types, the cast throws and the error reaches the subscriber's error handler.
     */
    private static Integer extractPoints(ApiResponse response) {
        return (Integer) ((ValueWrapperDto) response.result).value;
    }

    private static Integer unwrapPoints(ApiResponse response) {
        return (Integer) ((ValueWrapperDto) response.result).value;
    }

    /**
     * A null tenant yields a null count, which onPointsLoaded treats as no points row.
     */
    private static Deferred<Integer> loadTenantPoints(final TenantFullDto tenant) {
        return tenant != null
                ? Application.getSharedComponent().pointsRepository().getPoints(tenant.tenantId).map(ProfileFragment::extractPoints)
                : Deferred.just(null);
    }

    /**
     * Objects.equals also compares nulls, so a repeated value such as 10 followed by 10 causes no
     * rebuild.
     */
    private void onPointsLoaded(final Integer polledPoints) {
        if (Objects.equals(points, polledPoints)) {
            return;
        }
        points = polledPoints;
        rebuildLayout();
    }

    /**
     * Opens the promo screen inside the activity, using the promo drawer item's tag.
     */
    private void onBonusesClicked(final View v) {
        getBaseActivity().showFragment(PromoFragment.newInstance(true), NavDrawerItem.PROMO.tag, true);
    }

    private void onContactClicked(final ContactDto contact, final View v) {
        handleContactClick(contact);
    }

    private boolean onContactLongClicked(final ContactDto contact, final View v) {
        return showContactActions(contact);
    }

    private static void onPasscodeClicked(final FragmentActivity activity, final View v) {
        Navigator.openPasscodeSettings(activity);
    }

    private static void onAddressesClicked(final FragmentActivity activity, final View v) {
        Navigator.openAddresses(activity);
    }

    private void onRemoveAccountClicked(final View v) {
        removeAccount();
    }

    private static void addActionTitle(final ArrayAdapter<String> arrayAdapter, final ActionItem actionItem) {
        arrayAdapter.add(actionItem.getTitle());
    }

    /**
     * The clicked position indexes into actions, which is valid because the adapter titles were
     * added in the same order. The action runs before the dialog is dismissed.
     */
    private static void onActionSelected(final List<ActionItem> actions, final DialogInterface dialog, final int itemIndex) {
        ActionItem actionItem = actions.get(itemIndex);
        actionItem.getAction().run(dialog);
        dialog.dismiss();
    }

    /**
     * Opens a confirmation dialog instead of deleting at once.
     */
    private void onRemoveContactAction(final ContactDto contact, final DialogInterface dialog) {
        showRemoveContactDialog(contact);
    }

    private void onSetAsLoginAction(final ContactDto contact, final DialogInterface dialog) {
        setLoginContact(contact);
    }

    private void onTryAgainClicked(final View v) {
        loadProfile();
    }

    /**
     * Ignored until a profile has loaded, because the editor needs the loaded profile.
     */
    private void onEditClicked(final View v) {
        if (profile != null) {
            Navigator.openProfileEditor(getActivity(), profile);
        }
    }

    /**
     * The layout is rebuilt before the content panel is shown, so the panel never appears with
     * stale rows.
     */
    private void onProfileLoaded(final ProfileDto value) {
        profile = value;
        rebuildLayout();
        stateLayout.showContent();
    }

    /**
     * With a stored card, the card row is rebuilt and an error dialog shown over the content.
     * Otherwise the error panel, with its retry button, shows the error message.
     */
    private void onProfileLoadFailed(final Throwable throwable) {
        if (Prefs.getPreferences().contains("card_id")) {
            rebuildLayout();
            showDialog(ApiHelper.showErrorDialogForFragment(throwable, this));
            stateLayout.showContent();
        } else {
            stateLayout.showError();
            errorLabel.setText(ApiHelper.buildErrorMessageForFragment(throwable, this).getMessage());
        }
    }

    /**
     * The toast always shows; the reload happens only while the view exists, since loadProfile
     * uses the state switcher.
     */
    private void onContactRemoved(final PosBaseResponse value) {
        Toasts.showShortToast(this, R.string.done);
        if (isViewCreated()) {
            loadProfile();
        }
    }

    /**
     * Restores the content hidden by the spinner and reports the error, but only while the view
     * exists.
     */
    private void onContactRemoveFailed(final Throwable throwable) {
        if (isViewCreated()) {
            stateLayout.showContent();
            showDialog(ApiHelper.showErrorDialogForFragment(throwable, this));
        }
    }

    private void onLoginContactSet(final PosBaseResponse value) {
        Toasts.showShortToast(this, R.string.done);
        if (isViewCreated()) {
            loadProfile();
        }
    }

    private void onLoginContactFailed(final Throwable throwable) {
        if (isViewCreated()) {
            stateLayout.showContent();
            showDialog(ApiHelper.showErrorDialogForFragment(throwable, this));
        }
    }

    /**
     * The login contact is copied to the clipboard with an empty label and confirmed by a toast;
     * any other contact opens its details screen.
     */
    private void handleContactClick(final ContactDto dto) {
        if (dto.loginUse != null && dto.loginUse) {
            ClipboardManager clipboard = (ClipboardManager) requireActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("", dto.contactValue);
            clipboard.setPrimaryClip(clip);
            Toasts.showToast(requireContext(), getString(R.string.contact_copy_to_clipboard, dto.contactValue));
        } else {
            Navigator.openContactDetails((BaseActivity) getActivity(), new ProfileInfo(dto));
        }
    }

    /**
     * Always returns true, which consumes the long press even when no dialog opens. The login
     * contact gets no actions. Any other contact can be removed, and it can also be set as the
     * login contact if it is confirmed.
     */
    private boolean showContactActions(final ContactDto dto) {
        if (dto == null) {
            return true;
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(
                getActivity(), com.yalantis.ucrop.R.layout.select_dialog_item_material);
        final List<ActionItem> actions = new ArrayList<>();
        if (dto.loginUse == null || !dto.loginUse) {
            actions.add(new ActionItem(getString(R.string.remove_contact), contact -> onRemoveContactAction(dto, contact)));
            if (dto.isConfirmed) {
                actions.add(new ActionItem(getString(R.string.set_as_login), contact -> onSetAsLoginAction(dto, contact)));
            }
        }

        // The adapter titles must follow the same order as actions, because onActionSelected looks
        // up the action by the clicked position.
        LocationSource.from(actions).forEach(actionItem -> addActionTitle(arrayAdapter, actionItem));
        builder.setAdapter(arrayAdapter, (dialog, itemIndex) -> onActionSelected(actions, dialog, itemIndex));

        // With no actions, as for the login contact, no dialog is shown.
        if (!actions.isEmpty()) {
            builder.create().show();
        }

        return true;
    }

}
