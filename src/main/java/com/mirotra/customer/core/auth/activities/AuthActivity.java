/*
 * Hosts the sign-in, registration, confirmation and password screens as fragments. It starts at
 * the welcome screen and swaps fragments as the presenter and fragments call back through
 * AuthCallbacks and AuthHost. The presenter is injected in onCreate, and a ViewStateSwitcher fades
 * between the loading and content views. Every path that completes authentication ends in
 * onAuthSuccess with RESULT_OK, while an account that already exists at creation closes the
 * activity with RESULT_CANCELED.
 */
package com.mirotra.customer.core.auth.activities;

import android.accounts.Account;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import authcallbacks.AuthCallbacks;
import authhost.AuthHost;
import modules.AuthModule;
import presenters.AuthActivityPresenter;
import legaldocument.LegalDocument;

import com.mirotra.customer.core.auth.PosAccount;
import com.mirotra.customer.core.auth.fragments.ConfirmCodeFragment;
import com.mirotra.customer.core.auth.fragments.ConfirmationTypeFragment;
import com.mirotra.customer.core.auth.fragments.ForgotPasswordFragment;
import com.mirotra.customer.core.auth.fragments.RegisterFragment;
import com.mirotra.customer.core.auth.fragments.ResetPasswordFragment;
import com.mirotra.customer.core.auth.fragments.SetNewPasswordFragment;
import com.mirotra.customer.core.auth.fragments.WelcomeFragment;
import com.mirotra.customer.core.auth.injection.components.AuthComponentImpl;
import com.mirotra.customer.core.auth.network.dto.ConfirmationTypeItem;
import com.mirotra.customer.core.auth.network.dto.CustomerInfoDto;
import com.mirotra.customer.core.base.activities.BaseActivity;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.application.dependencies.AppComponent;
import com.mirotra.customer.core.common.helpers.AnimationHelper;
import com.mirotra.customer.core.common.helpers.DialogHelper;
import com.mirotra.customer.core.common.helpers.ThemeUtils;
import com.mirotra.customer.core.common.helpers.ViewStateSwitcher;
import com.mirotra.customer.core.common.network.ApiHelper;
import com.mirotra.customer.core.legal.fragments.LegalDocumentFragment;
import com.mirotra.customer.core.order.fragments.VerifyContactFragment;
import com.yumasoft.ypos.tilitesto.customer.R;

import java.util.List;

public class AuthActivity extends BaseActivity implements AuthCallbacks, AuthHost, VerifyContactFragment.VerifyContactListener {

    public static final String EXTRA_TOKEN_TYPE = "com.yumasoft.ypos.tilitesto.customer.EXTRA_TOKEN_TYPE";
    /**
     * Whether this extra is present, not its value, decides if the error dialog is shown;
     * EXTRA_ERROR_TEXT supplies the message.
     */
    public static final String EXTRA_ERROR_CLASS_SIMPLE_NAME = "error_class_simple_name";
    public static final String EXTRA_ERROR_TEXT = "error_text";

    Button bottomButton;

    /**
     * Tags the back stack entry added for confirmation types and registration, which onBackPressed
     * pops back to.
     */
    public static final String START_SCREEN_TAG = "start_screen_tag";

    private static final String TAG = "AuthActivity";

    /**
     * Assigned by AuthActivityInjector, which is why the field is package-private.
     */
    AuthActivityPresenter presenter;

    private ViewStateSwitcher loadingHelper;


    @Override
    protected Fragment createInitialFragment() {
        return WelcomeFragment.newInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection happens right after super.onCreate, so presenter is set before the rest of
        // onCreate runs.
        injectDependencies(Application.getSharedComponent());

        // showLoading and hideLoading both go through this switcher.
        loadingHelper = new ViewStateSwitcher.Builder()
                .loadingView(findViewById(R.id.loading_ui))
                .contentView(findViewById(R.id.content_ui))
                .inAnimation(R.anim.new_fade_in)
                .outAnimation(R.anim.new_fade_out)
                .build();

        bottomButton = (Button) findViewById(R.id.auth_bottomButton);

        // setStatusBarColor takes effect only while FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set, so
        // the flag is added first.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(ThemeUtils.getThemeColor(this, R.attr.yp_auth_status_bar_color));

        Account account = PosAccount.getAccount(this);

        // An existing account closes the screen with RESULT_CANCELED; finish does not stop the
        // rest of onCreate from running.
        if (account != null) {
            setResult(RESULT_CANCELED);
            finish();
        }

        if (getIntent().getStringExtra(EXTRA_ERROR_CLASS_SIMPLE_NAME) != null) {
            setDialog(DialogHelper.createMessageDialog(this, getIntent().getStringExtra(EXTRA_ERROR_TEXT)));
        }
    }

    @Override
    protected String getScreenName() {
        return "AuthActivity";
    }

    @Override
    @SuppressLint("MissingSuperCall")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //no call to super
        getCurrentFragment().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.auth_a;
    }

    @Override
    public void showLoading() {
        loadingHelper.showLoading();
    }

    @Override
    public void hideLoading() {
        loadingHelper.showContent();
    }

    @Override
    public void showError(Throwable err) {
        setDialog(ApiHelper.showErrorDialog(err, this));
    }

    @Override
    public void showConfirmCode(String username) {
        replaceFragment(ConfirmCodeFragment.newInstance(username));
    }

    @Override
    public void showLegalDocument(LegalDocument document) {
        replaceFragment(LegalDocumentFragment.Companion.newInstance(document));
    }

    @Override
    public void showConfirmationTypes(boolean isCustomer, boolean isFacebookAccountExists, List<ConfirmationTypeItem> confirmationItems) {
        // Added under START_SCREEN_TAG with fades, so Back from confirmation types or registration
        // pops back past this entry.
        replaceFragmentWithTagAndAnimations(
                ConfirmationTypeFragment.newInstance(isCustomer, isFacebookAccountExists, confirmationItems),
                START_SCREEN_TAG,
                R.anim.fade_in, R.anim.fade_out
        );
    }

    @Override
    public void onRegistrationFinished(boolean isEmailConfirmationRequired, boolean isPhoneConfirmationRequired, List<ConfirmationTypeItem> confirmationTypes, boolean isVerifyBothContacts) {
        // When both contacts need verifying, a VerifyContactFragment dialog opens and success
        // waits for onVerifyContactResult; otherwise authentication ends at once.
        if (isVerifyBothContacts) {
            VerifyContactFragment fragment = VerifyContactFragment.newInstance(true, false);
            fragment.show(getSupportFragmentManager(), "VerifyContactFragment");
            setDialogFragment(fragment);
        } else {
            onAuthSuccess();
        }
    }

    /**
     * Dims the auth content background when true, makes it transparent otherwise.
     */
    @Override
    public void setContentDimmed(boolean dimmed) {

        findViewById(R.id.auth_content).setBackgroundColor(dimmed ?
                ThemeUtils.getThemeColor(this, R.attr.yp_auth_dim_color) :
                getResources().getColor(R.color.transparent));
    }

    @Override
    public void hideBottomButton() {
        bottomButton.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden before any fragment change.
        BaseFragment.hideSoftKeyboard(this);

        Fragment currentFragment = getCurrentFragment();
        // From reset password, two entries are popped, which also skips the screen that led to it.
        if (currentFragment instanceof ResetPasswordFragment) {
            getSupportFragmentManager().popBackStackImmediate();
            getSupportFragmentManager().popBackStackImmediate();
        } else if (currentFragment instanceof ConfirmationTypeFragment || currentFragment instanceof RegisterFragment) {
            // Pops everything up to and including the START_SCREEN_TAG entry; when no such entry
            // is on the stack, the default back handling runs.
            if (!getSupportFragmentManager().popBackStackImmediate(START_SCREEN_TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE)) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void showForgotPassword(boolean name) {
        replaceFragment(ForgotPasswordFragment.newInstance(name));
    }


    protected void injectDependencies(AppComponent appComponent) {
        // Builds an auth component from the shared app component and an AuthModule bound to this
        // activity, and injects the presenter.
        AuthComponentImpl.builder()
                .appDependencies(appComponent)
                .authModule(new AuthModule(this))
                .build()
                .inject(this);

    }


    @Override
    public void onCodeVerified(boolean isCorrect) {
        onAuthSuccess();
    }


    @Override
    public void onAuthSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onVerifyContactResult(VerifyContactFragment verifyContactFragment, boolean isEmailConfirmationRequired) {
        onAuthSuccess();
    }

    @Override
    public AuthActivityPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void showRegistration(CustomerInfoDto customerInfo) {
        replaceFragmentWithTagAndAnimations(
                RegisterFragment.newInstance(customerInfo),
                START_SCREEN_TAG,
                R.anim.fade_in, R.anim.fade_out
        );
    }

    @Override
    public void showNewPassword(String tokenId) {
        replaceFragment(SetNewPasswordFragment.newInstance(tokenId));
    }

    @Override
    public void showBottomButton(String text, View.OnClickListener onClickListener) {
        // Sets the listener and text before the button slides in from the bottom; hideBottomButton
        // hides it with no animation.
        bottomButton.setOnClickListener(onClickListener);
        bottomButton.setText(text);
        AnimationHelper.showAnimated(bottomButton, null, R.anim.slide_from_bottom);
    }

    @Override
    public Context getViewContext() {
        // Gives the presenter side the activity itself as its context, not the application
        // context.
        return AuthActivity.this;
    }
}
