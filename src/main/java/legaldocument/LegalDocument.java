/*
 * Wraps a legal document's server name. toString returns that name unchanged, so the object can
 * stand wherever the name string is expected.
 */
package legaldocument;

/**
 * A legal text to show (terms of use, privacy policy, payment terms), by the name the server
 * gives it; LegalDocumentFragment asks the server for the text of that name (its string form).
 */
public class LegalDocument {

    public final String name;

    public LegalDocument(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
