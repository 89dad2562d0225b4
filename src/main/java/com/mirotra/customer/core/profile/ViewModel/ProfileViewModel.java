/*
 * Holds the state of the customer profile screen in LiveData and keeps edits in sync with the
 * server. The constructor requests the profile together with loyalty points, and the saved-card
 * flag; payment bindings load only through reloadBindings. The loaded ProfileDto is kept in
 * profile and edited in place by updateName, updateBirthDate and updatePhoneOrEmail before it is
 * sent, with the e-mail contact updated or appended. Bindings are fetched for the payment config's
 * store id or, without one, for the first store with a payment processor; deleteBinding relies on
 * the store id and instruments that this load published.
 */
package com.mirotra.customer.core.profile.ViewModel;

import al.Function1;
import al.Function2;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import bl.Intrinsics;

import com.mirotra.customer.core.auth.network.AuthServiceImpl;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.AppLogger;
import com.mirotra.customer.core.common.helpers.Prefs;
import com.mirotra.customer.core.payment.models.PaymentInstrument;
import com.mirotra.customer.core.payment.network.dtos.BindingResponseDto;
import com.mirotra.customer.core.payment.network.response.GetPaymentProcessorBindingsResponse;
import com.mirotra.customer.core.profile.network.dtos.ContactDto;
import com.mirotra.customer.core.profile.network.dtos.ProfileAddressDto;
import com.mirotra.customer.core.profile.network.dtos.ProfileDto;
import com.mirotra.customer.core.store.entity.StoreEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import kl.StringsKt;

import analytics.Analytics;

import ok.Pair;
import ok.Unit;

import pk.CollectionsKt;

import um.b_2;
import um.f_2;

import profilestate.ProfileResponse;

import profile.network.ProfileApi;

public final class ProfileViewModel extends ViewModel {

    /**
     * Taken from the shared application component when the view model is built; every profile,
     * points and contact request goes through it.
     */
    private final ProfileApi repository = Application.getSharedComponent().getProfileRepository();
    /**
     * Serves both the bindings read (getBindings) and deletion (deleteBinding).
     */
    private final AuthServiceImpl bindingsApi = new AuthServiceImpl();
    /**
     * Each field pair shares one object: this class posts to the mutable field and the getter
     * hands out the LiveData-typed alias.
     */
    private final MutableLiveData<ProfileResponse> profileResponseData = new MutableLiveData<>();
    private final LiveData<ProfileResponse> profileResponse = profileResponseData;
    private final MutableLiveData<List<PaymentInstrument>> instrumentsData = new MutableLiveData<>();
    private final LiveData<List<PaymentInstrument>> instrumentsLiveData = instrumentsData;
    private final MutableLiveData<Integer> pointsData = new MutableLiveData<>();
    private final LiveData<Integer> pointsLiveData = pointsData;
    private final MutableLiveData<List<ProfileAddressDto>> addressesData = new MutableLiveData<>();
    private final LiveData<List<ProfileAddressDto>> addressesLiveData = addressesData;
    private final MutableLiveData<List<String>> maskedPansData = new MutableLiveData<>();
    private final LiveData<List<String>> maskedPansLiveData = maskedPansData;
    /**
     * Names start at null and have no separate alias; their getters return these same objects
     * typed as LiveData.
     */
    private final MutableLiveData<String> firstNameData = new MutableLiveData<>(null);
    private final MutableLiveData<String> lastNameData = new MutableLiveData<>(null);
    /**
     * Holds both the loaded e-mail and the text the user typed; updateEmail, addEmailContact and
     * ensureEmailContact read it back with getValue.
     */
    private final MutableLiveData<String> emailData = new MutableLiveData<>();
    private final LiveData<String> emailLiveData = emailData;
    private final MutableLiveData<String> birthDateData = new MutableLiveData<>();
    private final LiveData<String> birthDateLiveData = birthDateData;
    private final MutableLiveData<String> selectedStoreIdData = new MutableLiveData<>();
    private final LiveData<String> selectedStoreIdLiveData = selectedStoreIdData;
    /**
     * Store id of the last bindings reply, used by deleteBinding as the binding owner.
     */
    private final MutableLiveData<String> storeIdData = new MutableLiveData<>();
    private final LiveData<String> storeIdLiveData = storeIdData;
    private final MutableLiveData<Integer> loyaltyData = new MutableLiveData<>();
    private final LiveData<Integer> loyaltyLiveData = loyaltyData;
    /**
     * True as soon as a card_id preference exists, otherwise whatever checkSavedCard returns.
     */
    private final MutableLiveData<Boolean> hasCardData = new MutableLiveData<>();
    private final LiveData<Boolean> hasCardLiveData = hasCardData;
    /**
     * Last ProfileDto from loadProfile or from a successful save; null until the first load
     * succeeds, and while null, saveProfile, updateEmail and addEmailContact only log. Edits are
     * written straight into this object before they are sent.
     */
    private ProfileDto profile;

    /**
     * Profile and card state load at once; bindings wait for reloadBindings.
     */
    public ProfileViewModel() {

        loadProfile();
        loadCardState();
    }

    /**
     * Spreads one ProfileResponse over the separate LiveData fields. postValue works from any
     * thread, so this can run inside a network callback; observers get the values once the main
     * thread handles them.
     */
    private final void applyProfileResponse(ProfileResponse response) {
        this.profileResponseData.postValue(response);
        this.pointsData.postValue(response.getPoints());
        MutableLiveData<List<ProfileAddressDto>> addresses = this.addressesData;
        List<ProfileAddressDto> addressList = response.getAddresses();

        // A null address list is replaced by CollectionsKt.l() rather than posted as null.
        addresses.postValue(addressList == null ? CollectionsKt.l() : addressList);
        this.firstNameData.postValue(response.getFirstName());
        this.lastNameData.postValue(response.getLastName());
        this.emailData.postValue(response.getEmail());
        this.birthDateData.postValue(response.getBirthDateText());
    }

    // Updates the existing e-mail contact of the profile or appends a new one.
    private final void ensureEmailContact(ProfileDto dto) {
        List<ContactDto> contacts = dto.contacts;
        ContactDto emailContact = null;
        if (contacts != null) {
            Iterator<ContactDto> iterator = contacts.iterator();

            while (iterator.hasNext()) {
                ContactDto contact = iterator.next();
                // Only the first EMAIL contact is changed; any later EMAIL contacts keep their
                // values.
                if (contact.contactType == ContactDto.ContactType.EMAIL) {
                    emailContact = contact;
                    break;
                }
            }
        }

        if (emailContact != null) {
            // The value comes from emailData, so the caller must have set it first; a null there
            // is written into the contact as is.
            emailContact.contactValue = (String) this.emailData.getValue();
            StringBuilder message = new StringBuilder();
            message.append("Updated email contact: ");
            message.append(emailContact.contactValue);
            AppLogger.debug(message.toString());
        } else {
            ContactDto newContact = new ContactDto();
            newContact.contactType = ContactDto.ContactType.EMAIL;
            newContact.contactValue = (String) this.emailData.getValue();
            // A new contact starts as neither a login contact nor confirmed, with no captcha
            // response.
            newContact.loginUse = newContact.isConfirmed = Boolean.FALSE;
            newContact.captchaResponse = null;
            List<ContactDto> existing = dto.contacts;
            if (existing != null) {
                existing.add(newContact);
            } else {
                // With no list yet, dto.contacts becomes CollectionsKt.p applied to an array
                // holding only the new contact.
                dto.contacts = CollectionsKt.p(new ContactDto[]{newContact});
            }

            StringBuilder message = new StringBuilder();
            message.append("Added new email contact: ");
            message.append(newContact.contactValue);
            AppLogger.debug(message.toString());
        }
    }

    /**
     * Copies the edited names into profile, keeps its birth date, adds or updates the e-mail
     * contact and sends the whole ProfileDto with updateProfile. Analytics gets the local copy
     * before the request and the server's copy after success; failures are only logged, and the
     * local edits stay in profile either way.
     */
    private final void saveProfile() {
        ProfileDto curr = this.profile;
        boolean saved = false;
        if (curr != null) {
            curr.firstName = (String) this.firstNameData.getValue();
            curr.lastName = (String) this.lastNameData.getValue();
            // latest reads the same profile field as curr, so the birth date that updateBirthDate
            // already stored is kept.
            ProfileDto latest = this.profile;
            Date birthDate;
            if (latest != null) {
                birthDate = latest.birthDate;
            } else {
                birthDate = null;
            }

            curr.birthDate = birthDate;
            ensureEmailContact(curr);
            Analytics.setUserProfile(curr);
            f_2 profRequest = repository.updateProfile(curr);

            Function1 function = new Function1() {
                @Override
                public Object invoke(Object result) {
                    // The server's reply replaces profile, so later edits start from the saved
                    // object.
                    profile = (ProfileDto) result;
                    Analytics.setUserProfile(profile);
                    AppLogger.debug("Profile updated successfully");
                    return Unit.INSTANCE;
                }
            };

            // onProfileSaved and onSaveProfileError are the two lambdas handed to x; the error
            // side only logs.
            profRequest.x(result -> onProfileSaved(function, result), error -> onSaveProfileError((Throwable) error));
            saved = true;
        }

        if (!saved) {
            AppLogger.debug("Current profile is null");
        }
    }

    private static final void onProfileSaved(final Function1 function, final Object o) {
        function.invoke(o);
    }

    private static final void onSaveProfileError(final Throwable error) {
        AppLogger.logException(error);
    }

    /**
     * A stored card_id preference is enough to report a card without asking the payment config.
     * Otherwise checkSavedCard's Boolean is posted; on error it is only logged and hasCardData
     * keeps its earlier value, which is null at first.
     */
    private final void loadCardState() {
        if (Prefs.getPreferences().contains("card_id")) {
            this.hasCardData.postValue(Boolean.TRUE);
        } else {
            f_2 request = Application.getSharedComponent().getPaymentConfig().checkSavedCard();

            Function1 function = new Function1() {
                @Override
                public Object invoke(Object hasCard) {
                    hasCardData.postValue((Boolean) hasCard);
                    return Unit.INSTANCE;
                }
            };

            request.x(o -> onCardState(function, o), error -> onCardStateError((Throwable) error));
        }
    }

    private static final void onCardState(final Function1 function, final Object o) {
        function.invoke(o);
    }

    private static final void onCardStateError(final Throwable error) {
        AppLogger.logException(error);
    }

    /**
     * Appends a new EMAIL contact built from emailData to profile and sends only that contact with
     * addContact. The local list is changed before the request, so it holds the contact even if
     * the call fails; the success handler only logs.
     */
    private final void addEmailContact() {
        ProfileDto current = this.profile;
        if (current != null) {
            ContactDto contact = new ContactDto();
            contact.contactType = ContactDto.ContactType.EMAIL;
            contact.contactValue = (String) this.emailData.getValue();
            contact.loginUse = contact.isConfirmed = Boolean.FALSE;
            contact.captchaResponse = null;
            List<ContactDto> contacts = current.contacts;
            if (contacts != null) {
                contacts.add(contact);
            } else {
                current.contacts = CollectionsKt.p(new ContactDto[]{contact});
            }

            b_2 observable = this.repository.addContact(contact);
            Function1 onNext = AddEmailContactCallback.INSTANCE;
            observable.O(o -> onEmailContactAdded(onNext, o), error -> onAddEmailContactError((Throwable) error));
        } else {
            AppLogger.debug("Profile is null");
        }
    }

    private static final void onEmailContactAdded(final Function1 function, final Object o) {
        function.invoke(o);
    }

    private static final void onAddEmailContactError(final Throwable error) {
        AppLogger.logException(error);
    }

    private static final void onBindingDeleted(final Function1 function, final Object o) {
        function.invoke(o);
    }

    private static final void onDeleteBindingError(final Throwable error) {
        AppLogger.logException(error);
    }

    private final f_2 createDeleteRequest(String owner, PaymentInstrument instrument) {
        // The binding owner here is the store id published by the last successful bindings load;
        // the instrument's id is the binding's processor token.
        return this.bindingsApi.deleteBinding(null, instrument.getId(), owner);
    }

    /**
     * Requests one store's bindings and publishes three things from the reply: the masked card
     * numbers, the store id itself and the PaymentInstrument list.
     */
    private final void fetchBindingsForStore(String storeId) {
        f_2 singleResponse = this.createBindingsRequest(storeId);
        Function1 function = new Function1() {
            public final void onBindingsResponse(Object object) {
                GetPaymentProcessorBindingsResponse res = (GetPaymentProcessorBindingsResponse) object;
                GetPaymentProcessorBindingsResponse.Inner result = res.result;
                List<String> pans = null;
                List<BindingResponseDto> results;
                // The two lists are built apart: a binding is left out of pans when maskedPan is
                // null, and out of instruments when toPaymentInstrument returns null. Example:
                // bindings A (pan, instrument) and B (pan, no instrument) give two pans but one
                // instrument, so positions need not match; deleteBinding looks instruments up by
                // alias, not by index.
                if (result != null && (results = result.results) != null) {
                    pans = new ArrayList<>();
                    for (BindingResponseDto dto : results) {
                        String maskedPan = dto.maskedPan;
                        if (maskedPan != null) {
                            pans.add(maskedPan);
                        }
                    }
                }
                maskedPansData.postValue(pans == null ? CollectionsKt.l() : pans);

                // Posted even when the reply has no result, so after any successful reply
                // deleteBinding uses this store as owner.
                storeIdData.postValue(storeId);
                List<PaymentInstrument> instruments = null;
                GetPaymentProcessorBindingsResponse.Inner instrumentsResult = res.result;
                if (instrumentsResult != null) {
                    List<BindingResponseDto> instrumentsResults = instrumentsResult.results;
                    if (instrumentsResults != null) {
                        instruments = new ArrayList<>();
                        for (BindingResponseDto dto : instrumentsResults) {
                            PaymentInstrument instrument = dto.toPaymentInstrument();
                            if (instrument != null) {
                                instruments.add(instrument);
                            }
                        }
                    }
                }
                instrumentsData.postValue(instruments == null ? CollectionsKt.l() : instruments);
            }

            @Override
            public Object invoke(Object object) {
                onBindingsResponse(object);

                return Unit.INSTANCE;
            }
        };

        singleResponse.x(o -> onBindingsLoaded(function, o), error -> onBindingsError((Throwable) error));
    }

    private static final void onBindingsLoaded(final Function1 function, final Object o) {
        function.invoke(o);
    }

    private static final void onBindingsError(final Throwable error) {
        AppLogger.logException(error);
    }

    private final f_2 createBindingsRequest(String storeId) {
        f_2 request = bindingsApi.getBindings(storeId);

        return request;
    }

    // Resolves the store id used for bindings from the loaded store list.
    private final b_2 buildStoreIdObservable() {
        // The loaded StoreEntity goes through StoreEntityRefresher (via A), StoreBindingsLoader
        // (via r) and StoreIdExtractor (via A), in that order; the static helpers below only cast
        // each function's result to the type the next step expects.
        b_2 localDownload = Application.getSharedComponent().getStoreRepository().loadStore();
        Function1 refreshStoreEntity = StoreEntityRefresher.INSTANCE;
        b_2 allStoresObservable = localDownload.A(o -> refreshStore(refreshStoreEntity, o));
        Function1 fetchBindings = StoreBindingsLoader.INSTANCE;
        b_2 bindingsObservable = allStoresObservable.r(o -> loadStoreList(fetchBindings, o));
        Function1 extractId = StoreIdExtractor.INSTANCE;
        return bindingsObservable.A(o -> extractStoreId(extractId, o));
    }

    private static final StoreEntity refreshStore(final Function1 function, final Object o) {
        return (StoreEntity) function.invoke(o);
    }

    private static final b_2 loadStoreList(final Function1 function, final Object o) {
        return (b_2) function.invoke(o);
    }

    private static final String extractStoreId(final Function1 function, final Object o) {
        return (String) function.invoke(o);
    }

    /**
     * A store id in the payment config is used directly; otherwise it is worked out from the store
     * list. An empty id from StoreIdExtractor ends with an error log and leaves every bindings
     * LiveData untouched.
     */
    private final void loadBindings() {
        if (Application.getSharedComponent().getPaymentConfig().hasStoreId()) {
            String id = Application.getSharedComponent().getPaymentConfig().getStoreId();
            // If hasStoreId is true but getStoreId returns null, this throws instead of requesting
            // bindings for a null store.
            Intrinsics.checkNotNull(id);
            this.fetchBindingsForStore(id);
        } else {
            b_2 storeIdObservable = this.buildStoreIdObservable();
            if (storeIdObservable != null) {
                Function1 function = new Function1() {
                    @Override
                    public Object invoke(Object value) {
                        String storeId = (String) value;
                        if (storeId != null && storeId.length() != 0) {
                            fetchBindingsForStore(storeId);
                        } else {
                            Log.e("fetchBindings", "No valid store ID found");
                        }
                        return Unit.INSTANCE;
                    }
                };

                storeIdObservable.O(o -> onStoreIdLoaded(function, o), error -> onStoresError((Throwable) error));
            }
        }
    }

    private static final void onStoreIdLoaded(final Function1 function, final Object o) {
        function.invoke(o);
    }

    /**
     * Failures anywhere in the store chain end here, and no bindings request follows.
     */
    private static final void onStoresError(final Throwable error) {
        AppLogger.logException(error);
        Log.e("fetchBindings", "Error downloading stores");
    }

    /**
     * Requests the profile and the loyalty points and passes both to f_2.E with
     * ProfilePointsCombiner, so the callback below receives a Pair of ProfileDto and Integer.
     */
    private final void loadProfile() {
        f_2 profileRequest = repository.getProfile();

        // The tenant id comes from preferences, is null when none is stored, and is passed to
        // getPoints unchanged.
        String tenantId = Prefs.getString2("tenant_id", null);

        f_2 pointsRequest = repository.getPoints(tenantId);

        Function2 combiner = ProfilePointsCombiner.INSTANCE;
        f_2 zipped = f_2.E(profileRequest, pointsRequest, (profileResult, pointsResult) -> combineProfileAndPoints(combiner, profileResult, pointsResult));

        Function1 function = new Function1() {
            @Override
            public Object invoke(Object value) {
                Pair pair = (Pair) value;
                ProfileDto dto = (ProfileDto) pair.a();
                Integer points = (Integer) pair.b();
                // A null profile is logged as an exception and nothing is posted, so observers
                // keep the previous state.
                if (dto != null) {
                    profile = dto;
                    Analytics.setUserProfile(profile);
                    // Missing points count as 0: a null Integer gives a ProfileResponse with 0
                    // points.
                    ProfileResponse response = new ProfileResponse(dto, points != null ? points.intValue() : 0);

                    applyProfileResponse(response);
                } else {
                    AppLogger.logException(new Throwable("Profile data is null"));
                }

                return Unit.INSTANCE;
            }
        };

        zipped.x(o -> onProfileLoaded(function, o), error -> onLoadProfileError((Throwable) error));
    }

    private static final Pair combineProfileAndPoints(final Function2 function, final Object p0, final Object p1) {
        return (Pair) function.invoke(p0, p1);
    }

    private static final void onProfileLoaded(final Function1 function, final Object o) {
        function.invoke(o);
    }

    private static final void onLoadProfileError(final Throwable error) {
        AppLogger.logException(error);
    }

    /**
     * Sends emailData as an update of the profile's first EMAIL contact, passing the previous
     * value so the server can find that contact. Without such a contact it falls back to
     * addEmailContact; with no profile it only logs.
     */
    private final void updateEmail() {
        ProfileDto current = this.profile;
        if (current != null) {
            List<ContactDto> contacts = current.contacts;
            ContactDto emailContact = null;
            if (contacts != null) {
                Iterator<ContactDto> iterator = contacts.iterator();
                while (iterator.hasNext()) {
                    ContactDto contact = iterator.next();
                    if (contact.contactType == ContactDto.ContactType.EMAIL) {
                        emailContact = contact;
                        break;
                    }
                }
            }

            String oldEmail;
            b_2 cObservable;
            if (emailContact != null) {
                oldEmail = emailContact.contactValue;
                // The local contact takes the new value before the request, so it shows that value
                // even if the update fails.
                emailContact.contactValue = (String) this.emailData.getValue();
                StringBuilder message = new StringBuilder();
                message.append("Updating email contact from ");
                message.append(oldEmail);
                message.append(" to ");
                message.append(emailContact.contactValue);
                AppLogger.debug(message.toString());
                cObservable = this.repository.updateContact(emailContact, oldEmail, null);
                Function1 onNext = EmailUpdatedCallback.INSTANCE;
                // The error handler gets this view model so it can fall back to addEmailContact.
                cObservable.O(o -> onEmailUpdated(onNext, o), error -> onUpdateEmailError(this, (Throwable) error));
            } else {
                AppLogger.debug("No existing email contact found, creating new one");
                this.addEmailContact();
                return;
            }
        } else {
            AppLogger.debug("Profile is null");
        }
    }

    private static final void onEmailUpdated(final Function1 function, final Object o) {
        function.invoke(o);
    }

    // Falls back to adding the contact when the server no longer knows the old value.
    private static final void onUpdateEmailError(final ProfileViewModel viewModel, final Throwable it) {
        String message = it.getMessage();
        boolean contactMissing = false;
        // The message is tested with StringsKt.J against the fixed server text, and a null message
        // goes straight to logging. Any other error is only logged, and the local contact keeps
        // the new value.
        if (message != null && StringsKt.J(message, "Contact with this value does not exist", false, 2, null)) {
            contactMissing = true;
        }

        if (contactMissing) {
            AppLogger.debug("Existing contact not found, creating new email contact");
            viewModel.addEmailContact();
        } else {
            AppLogger.logException(it);
        }
    }

    /**
     * Deletes the loaded instrument of the chosen card (its masked number) for the store shown
     * last. On success, the bindings are reloaded so that both lists match the server again.
     */
    public final void deleteBinding(String maskedPan) {
        // Both values come only from fetchBindingsForStore, so until a bindings reply has arrived
        // after reloadBindings, this method only logs the debug message.
        String storeId = (String) this.storeIdData.getValue();
        List<PaymentInstrument> instruments = this.instrumentsData.getValue();
        PaymentInstrument instrument;
        if (instruments != null) {
            // The first instrument whose alias equals the masked number is taken; a number in the
            // masked list with no matching instrument ends in the log branch.
            instrument = instruments.stream().filter(loaded -> maskedPan.equals(loaded.alias)).findFirst().orElse(null);
        } else {
            instrument = null;
        }
        if (storeId != null && instrument != null) {
            f_2 resp = this.createDeleteRequest(storeId, instrument);
            if (resp != null) {
                Function1 function = new Function1() {
                    @Override
                    public Object invoke(Object it) {
                        // Reloading works out the store id again, so storeIdData and both lists
                        // are replaced by the new reply.
                        loadBindings();
                        AppLogger.debug("Bindings deleted successfully");
                        return Unit.INSTANCE;
                    }
                };
                resp.x(o -> onBindingDeleted(function, o), error -> onDeleteBindingError((Throwable) error));
            }
        } else {
            AppLogger.debug("StoreId, BindingId, or PaymentInstrument is null");
        }

    }

    /**
     * The only public way to start a bindings load; construction does not call it.
     */
    public final void reloadBindings() {

        this.loadBindings();
    }

    public final LiveData<List<ProfileAddressDto>> getAddressesLiveData() {
        return this.addressesLiveData;
    }

    public final LiveData<String> getSelectedStoreIdLiveData() {
        return this.selectedStoreIdLiveData;
    }

    public final LiveData<String> getBirthDateLiveData() {
        return this.birthDateLiveData;
    }

    public final LiveData<Integer> getPointsLiveData() {
        return this.pointsLiveData;
    }

    public final LiveData<String> getEmailLiveData() {
        return this.emailLiveData;
    }

    /**
     * Hands out the mutable object typed as LiveData, since names have no read-only alias.
     */
    public final LiveData<String> getFirstNameLiveData() {
        return this.firstNameData;
    }

    public final LiveData<Boolean> getHasCardLiveData() {
        return this.hasCardLiveData;
    }

    public final LiveData<String> getLastNameLiveData() {
        return this.lastNameData;
    }

    public final LiveData<List<String>> getMaskedPansLiveDataView() {
        return this.maskedPansLiveData;
    }

    public final LiveData<List<PaymentInstrument>> getInstrumentsLiveDataView() {
        return this.instrumentsLiveData;
    }

    public final LiveData<Integer> getLoyaltyLiveData() {
        return this.loyaltyLiveData;
    }

    public final LiveData<ProfileResponse> getProfileLiveData() {
        return this.profileResponse;
    }

    public final LiveData<String> getStoreIdLiveDataView() {
        return this.storeIdLiveData;
    }

    /**
     * Repeats the constructor's profile and points load; the results replace the posted values.
     */
    public final void reloadProfile() {
        this.loadProfile();
    }

    /**
     * Posts the display text and stores the Date in profile; saveProfile sends the Date, not the
     * text. With no profile loaded, the text still changes but the save only logs.
     */
    public final void updateBirthDate(Date fullDate, String text) {
        this.birthDateData.postValue(text);
        ProfileDto current = this.profile;
        if (current != null) {
            current.birthDate = fullDate;
        }

        this.saveProfile();
    }

    public final void updatePhoneOrEmail(String text) {
        // setValue rather than postValue makes the text visible to updateEmail's getValue at once;
        // postValue would apply it later. Like any LiveData setValue, this must run on the main
        // thread.
        this.emailData.setValue(text);
        this.updateEmail();
    }

    public final void updateName(String firstName, String lastName) {
        // setValue so that saveProfile reads the new names right away; main thread only.
        this.firstNameData.setValue(firstName);
        this.lastNameData.setValue(lastName);
        this.saveProfile();
    }

}
