package legaldocument;

/**
 * A legal text to show during sign-in (terms, privacy policy): its title and where it is read from.
 */
public class LegalDocument {

    public final String title;
    public final String url;

    public LegalDocument(String title, String url) {
        this.title = title;
        this.url = url;
    }
}
