/*
 * Looks up the registration form's views once and keeps them as final fields. The form can be
 * created through inflate, which inflates auth_f_register, or through bind on an existing view
 * tree. bind fails fast if any of the fifteen views is absent, so code holding a RegisterBinding
 * can use every field without null checks.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.ImageView;
import android.widget.LinearLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mirotra.customer.core.auth.view.CountryCodePicker;
import com.mirotra.customer.core.auth.view.PhoneNumberEditText;
import com.yumasoft.ypos.tilitesto.customer.R;

/**
 * View binding of auth_f_register (the registration form), as Android's view binding generator would write it.
 */
public final class RegisterBinding {

    /**
     * The view bind was given, exposed only through getRoot.
     */
    private final View rootView;
    /**
     * One public field per view id in the layout, each set once by the constructor and never null
     * after bind succeeds.
     */
    public final ImageView backButton;
    public final TextInputEditText birthdayEdit;
    public final TextInputLayout birthdayLayout;
    public final CountryCodePicker countryCodePicker;
    public final TextInputEditText emailEdit;
    public final TextInputLayout emailLayout;
    public final LinearLayout fieldsContainer;
    public final TextInputEditText firstNameEdit;
    public final TextInputLayout firstNameLayout;
    public final TextInputEditText lastNameEdit;
    public final TextInputLayout lastNameLayout;
    public final TextInputEditText passwordEdit;
    public final TextInputLayout passwordLayout;
    /**
     * The custom phone input type; the generic findViewById assignment in bind casts to it. A view
     * with this id but another class therefore throws ClassCastException during bind.
     */
    public final PhoneNumberEditText phoneEdit;
    public final TextInputLayout phoneLayout;

    /**
     * Private, so instances come only from bind, after its null check.
     */
    private RegisterBinding(View rootView, ImageView backButton, TextInputEditText birthdayEdit, TextInputLayout birthdayLayout, CountryCodePicker countryCodePicker, TextInputEditText emailEdit, TextInputLayout emailLayout, LinearLayout fieldsContainer, TextInputEditText firstNameEdit, TextInputLayout firstNameLayout, TextInputEditText lastNameEdit, TextInputLayout lastNameLayout, TextInputEditText passwordEdit, TextInputLayout passwordLayout, PhoneNumberEditText phoneEdit, TextInputLayout phoneLayout) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.birthdayEdit = birthdayEdit;
        this.birthdayLayout = birthdayLayout;
        this.countryCodePicker = countryCodePicker;
        this.emailEdit = emailEdit;
        this.emailLayout = emailLayout;
        this.fieldsContainer = fieldsContainer;
        this.firstNameEdit = firstNameEdit;
        this.firstNameLayout = firstNameLayout;
        this.lastNameEdit = lastNameEdit;
        this.lastNameLayout = lastNameLayout;
        this.passwordEdit = passwordEdit;
        this.passwordLayout = passwordLayout;
        this.phoneEdit = phoneEdit;
        this.phoneLayout = phoneLayout;
    }

    public View getRoot() {
        return rootView;
    }

    /**
     * Passes the result of inflater.inflate straight to bind. LayoutInflater returns the new
     * layout's root when attachToParent is false and returns parent when it is true, and that view
     * becomes rootView.
     */
    public static RegisterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(inflater.inflate(R.layout.auth_f_register, parent, attachToParent));
    }

    /**
     * Each findViewById searches rootView and its descendants and returns null when no view
     * carries the id.
     */
    public static RegisterBinding bind(View rootView) {
        ImageView backButton = rootView.findViewById(R.id.backButton);
        TextInputEditText birthdayEdit = rootView.findViewById(R.id.birthdayEdit);
        TextInputLayout birthdayLayout = rootView.findViewById(R.id.birthdayLayout);
        CountryCodePicker countryCodePicker = rootView.findViewById(R.id.countryCodePicker);
        TextInputEditText emailEdit = rootView.findViewById(R.id.emailEdit);
        TextInputLayout emailLayout = rootView.findViewById(R.id.emailLayout);
        LinearLayout fieldsContainer = rootView.findViewById(R.id.fieldsContainer);
        TextInputEditText firstNameEdit = rootView.findViewById(R.id.firstNameEdit);
        TextInputLayout firstNameLayout = rootView.findViewById(R.id.firstNameLayout);
        TextInputEditText lastNameEdit = rootView.findViewById(R.id.lastNameEdit);
        TextInputLayout lastNameLayout = rootView.findViewById(R.id.lastNameLayout);
        TextInputEditText passwordEdit = rootView.findViewById(R.id.passwordEdit);
        TextInputLayout passwordLayout = rootView.findViewById(R.id.passwordLayout);
        PhoneNumberEditText phoneEdit = rootView.findViewById(R.id.phoneEdit);
        TextInputLayout phoneLayout = rootView.findViewById(R.id.phoneLayout);
        // A single missing id fails the whole bind with the root view in the message. A layout
        // that drops or renames any of these views therefore fails here instead of at first use.
        if (backButton == null || birthdayEdit == null || birthdayLayout == null || countryCodePicker == null || emailEdit == null || emailLayout == null || fieldsContainer == null || firstNameEdit == null || firstNameLayout == null || lastNameEdit == null || lastNameLayout == null || passwordEdit == null || passwordLayout == null || phoneEdit == null || phoneLayout == null) {
            throw new NullPointerException("Missing required view in " + rootView);
        }
        return new RegisterBinding(rootView, backButton, birthdayEdit, birthdayLayout, countryCodePicker, emailEdit, emailLayout, fieldsContainer, firstNameEdit, firstNameLayout, lastNameEdit, lastNameLayout, passwordEdit, passwordLayout, phoneEdit, phoneLayout);
    }
}
