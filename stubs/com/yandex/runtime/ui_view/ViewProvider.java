package com.yandex.runtime.ui_view;

import android.view.View;

/**
 * Stand-in for the Yandex runtime's ViewProvider (com.yandex.runtime.ui_view.ViewProvider): a
 * view used as a placemark's icon.
 */
public class ViewProvider {
    private final View view;

    public ViewProvider(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
