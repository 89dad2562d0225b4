package uc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.maps.android.ui.IconGenerator;

/**
 * Stands in for com.google.maps.android.ui.IconGenerator (android-maps-utils) under the minified name
 * uc.b_2 (package uc = com.google.maps.android.ui). It is that class: f setContentView,
 * d setBackground, c() makeIcon().
 */
public class b_2 extends IconGenerator {

    public b_2(Context context) {
        super(context);
    }

    /** setContentView */
    public void f(View view) {
        setContentView(view);
    }

    /** setBackground */
    public void d(Drawable background) {
        setBackground(background);
    }

    /** makeIcon */
    public Bitmap c() {
        return makeIcon();
    }
}
