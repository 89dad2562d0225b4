/*
 * Binds the web payment screen. bind() looks up the cancel button, the status text and the web
 * view, and builds the binding only when all three exist.
 */
package databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.yumasoft.ypos.tilitesto.customer.R;

/**
 * View binding of payment_f, the web payment screen (as the view binding generator makes it).
 */
public final class PaymentFragmentBinding {
    private final View rootView;
    public final Button cancelButton;
    public final TextView statusText;
    public final WebView webView;

    private PaymentFragmentBinding(View rootView, Button cancelButton, TextView statusText, WebView webView) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.statusText = statusText;
        this.webView = webView;
    }

    public View getRoot() {
        return rootView;
    }

    public static PaymentFragmentBinding bind(View rootView) {
        Button cancelButton = rootView.findViewById(R.id.cancelButton);
        TextView statusText = rootView.findViewById(R.id.statusText);
        WebView webView = rootView.findViewById(R.id.webView);
        // One combined check, so the exception does not say which view is absent; the private
        // constructor is reached only after the check passes.
        if (cancelButton == null || statusText == null || webView == null) {
            throw new NullPointerException("Missing required view in payment_f");
        }
        return new PaymentFragmentBinding(rootView, cancelButton, statusText, webView);
    }
}
