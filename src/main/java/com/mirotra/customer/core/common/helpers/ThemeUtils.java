package com.mirotra.customer.core.common.helpers;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import com.mirotra.customer.core.common.CommonConstants;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.misc.CountryInfo;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.yumasoft.ypos.tilitesto.customer.R;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.List;

import um.f_2;

/**
 * ## Overview
 * Utility class for working with app theme values including colors, drawables, strings, and resources
 * and loading country data.
 * <p>
 * ## Dependencies
 * - {@link Application} for app context access
 * - {@link JsonUtils} for loading country data
 * - {@link f_2} wraps the country loading
 * <p>
 * ## Key Logic
 * - Provides theme attribute resolution utilities
 * - Loads the country list from raw resources
 */

public class ThemeUtils {

    public static int getThemeColor(Context context, int attr) {
        int[] attrs = {attr};
        TypedArray ta = context.obtainStyledAttributes(attrs);
        // A missing attribute yields 0, which is a fully transparent color.
        int color = ta.getColor(0, 0);
        ta.recycle();
        return color;
    }

    public static f_2 getCountriesAsync(Context context) {
        // The list is parsed lazily inside the wrapper, only when the wrapper runs.
        return f_2.l(() -> loadCountries(context));
    }

    public static Drawable getThemeDrawable(Context context, int attr) {
        int[] attrs = new int[]{attr};
        TypedArray ta = context.obtainStyledAttributes(attrs);
        Drawable drawable = ta.getDrawable(0);
        // The TypedArray must be recycled after reading; the drawable stays valid afterwards.
        ta.recycle();

        return drawable;
    }

    /**
     * Unsafe way to access app string resources through the application context.
     *
     * Returns a placeholder value when the application context is null.
     *
     * @param resource R.class resource id.
     * @return current translated app string.
     */
    public static String getAppString(int resource) {
        Context context = Application.getInstance();

        if (context != null) {
            return context.getString(resource);
        } else {
            // This runs before the Application instance exists and returns a placeholder instead
            // of throwing.
            return CommonConstants.placeholderValue;
        }
    }

    public static String getThemeString(Context context, int attr) {
        int[] attrs = new int[]{attr};
        TypedArray ta = context.obtainStyledAttributes(attrs);
        String value = ta.getString(0);
        ta.recycle();

        return value;
    }

    public static int getThemeResourceId(Context context, int attr) {
        int[] attrs = new int[]{attr};
        TypedArray ta = context.obtainStyledAttributes(attrs);
        // If the attribute has no resource, AppTheme is returned instead of 0.
        int value = ta.getResourceId(0, R.style.AppTheme);
        ta.recycle();

        return value;
    }

    private static List<CountryInfo> loadCountries(Context context) throws Exception {
        // The reader is never closed here, and the default charset decides how the JSON bytes are
        // decoded.
        InputStream streamResource = context.getResources().openRawResource(R.raw.countries);
        InputStreamReader reader = new InputStreamReader(streamResource);

        // The subclass carries the generic List element type, which Gson needs at runtime.
        Type type = new CountryListType().getType();
        // Returns null if the raw file is empty.
        return JsonUtils.getGson().fromJson(reader, type);
    }
}
