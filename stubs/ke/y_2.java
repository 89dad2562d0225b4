package ke;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.RequestCreator;

import java.io.IOException;

/**
 * Stands in for com.squareup.picasso.RequestCreator under the minified name ke.y_2. It holds the real
 * request and answers to both the minified and the real names the code uses: j/placeholder,
 * c/error, i/noFade, f/into(view), g/into(view, callback), and loadBitmap() = get().
 */
public final class y_2 {

    private final RequestCreator request;

    y_2(RequestCreator request) {
        this.request = request;
    }

    /** placeholder */
    public y_2 j(int placeholderResId) {
        request.placeholder(placeholderResId);
        return this;
    }

    public y_2 placeholder(int placeholderResId) {
        return j(placeholderResId);
    }

    public y_2 placeholder(android.graphics.drawable.Drawable placeholderImage) {
        request.placeholder(placeholderImage);
        return this;
    }

    /** error */
    public y_2 c(int errorResId) {
        request.error(errorResId);
        return this;
    }

    public y_2 error(int errorResId) {
        return c(errorResId);
    }

    /** noFade */
    public y_2 i() {
        request.noFade();
        return this;
    }

    public y_2 noFade() {
        return i();
    }

    /** into(target) */
    public void f(ImageView target) {
        request.into(target);
    }

    public void into(ImageView target) {
        f(target);
    }

    /** into(target, callback) */
    public void g(ImageView target, Callback callback) {
        request.into(target, callback);
    }

    /** get(): loads synchronously (off the main thread) */
    public Bitmap loadBitmap() throws IOException {
        return request.get();
    }
}
