/*
 * An immutable carrier of the phone the auth presenter last stored; it is null when no step has
 * set one yet.
 */
package prefill;

/**
 * What the sign-in flow already knows about the customer when the registration form opens.
 */
public class CustomerPrefill {

    private final String phone;

    public CustomerPrefill(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }
}
