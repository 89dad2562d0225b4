/*
 * A plain enum with no fields or methods; its two constants are compared by identity.
 */
package confirmation;

/**
 * How a confirmation request is completed: with the code the customer types in (CODE), or by the
 * customer acting elsewhere, such as following a Telegram link, while the app waits (NO_CODE).
 */
public enum ConfirmationCheckType {
    CODE,
    NO_CODE
}
