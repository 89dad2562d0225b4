package ke;

import com.squareup.picasso.Picasso;

/**
 * Stands in for com.squareup.picasso.Picasso (2.71828) under the minified name ke.u_2 (package ke =
 * com.squareup.picasso). It holds the app's real Picasso: k(url) is load(String); i(res) and the
 * alias placeholderImage(res) are load(int). Requests come back as ke.y_2.
 */
public final class u_2 {

    private final Picasso picasso;

    public u_2(Picasso picasso) {
        this.picasso = picasso;
    }

    /** load(String) */
    public y_2 k(String path) {
        return new y_2(picasso.load(path));
    }

    /** load(int) */
    public y_2 i(int resourceId) {
        return new y_2(picasso.load(resourceId));
    }

    /** load(int), under the name PromoAdapter and the home NewsAdapter use */
    public y_2 placeholderImage(int resourceId) {
        return i(resourceId);
    }
}
