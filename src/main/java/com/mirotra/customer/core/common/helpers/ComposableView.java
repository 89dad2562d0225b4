/*
 * Builds small composable UI pieces with androidx.compose: an OK action, plain and title text,
 * text with a bottom margin, a progress block of loadingText lines plus an accent element drawn
 * with a stroke width, and a WebView followed by an OK action. All six methods follow one pattern:
 * they fold a change flag for each argument into dirty, run composer.C() instead of their body
 * when every argument reads unchanged and composer.v() is true, and otherwise emit content. Each
 * then gives the scope from composer.A() a lambda that calls the same method again with the same
 * arguments. progressBar reuses loadingText and webViewContent reuses buttonOk, shifting their own
 * flags into the callee's slots.
 */
package com.mirotra.customer.core.common.helpers;

import al.a_2;
import al.l_2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.compose.foundation.c_2;
import androidx.compose.foundation.layout.q_2;
import androidx.compose.ui.d_2;

import bl.o_2;
import bl.p_2;

import c0.g_2;

import com.yumasoft.ypos.tilitesto.customer.R;

import d1.e_2;

import g0.q2_2;
import g0.t1_2;

import m2.j_2;

import n0.d2_2;
import n0.i_2;
import n0.k_2;
import n0.n2_2;
import n0.n_2;
import n0.p2_2;
import n0.t3_2;
import n0.v_2;

import o2.h_2;
import o2.w_2;

import y1.b_2;

public final class ComposableView {

    public static final int ZERO = 0;

    /**
     * The sole instance, since the constructor is private; webViewContent calls buttonOk through
     * it rather than through this.
     */
    public static final ComposableView INSTANCE = new ComposableView();

    private ComposableView() {
    }

    /**
     * Emits the OK content from ComposableViewSingletons with colors R.color.accent and
     * R.color.text_primary_inverse and h_2.l sizes 20, 8 and 50, calling onClick through a cached
     * ButtonOkAction. Only the bits under mask 14 of changed describe onClick.
     */
    public final void buttonOk(a_2 onClick, k_2 composer, int changed) {
        // Adapter whose invoke runs the stored onClick and returns ok.t_2.a, so it can stand
        // wherever an a_2 is accepted.
        final class ButtonOkAction extends p_2 implements a_2 {

            ButtonOkAction(a_2 onClick) {
                super(0);
                this.onClick = onClick;
            }

            private final a_2 onClick;

            @Override
            public Object invoke() {
                invokeOnClick();
                return ok.t_2.a;
            }

            public final void invokeOnClick() {
                onClick.invoke();
            }
        }

        // dirty starts as changed and gains onClick's flag only when the caller left that slot
        // zero: 4 when composer.l(onClick) is true, 2 when false.
        int dirty = changed;
        o_2.g(onClick, "onClick");
        composer = composer.s(1532251280);
        if ((changed & 14) == 0) {
            dirty = (composer.l(onClick) ? 4 : 2) | changed;
        }

        // Worked case: dirty 2 gives 2 & 11 = 2, so with composer.v() true composer.C() runs and
        // nothing is emitted; dirty 4 gives 0 and the body runs.
        if ((dirty & 11) == 2 && composer.v()) {
            composer.C();
        } else {
            if (n_2.G()) {
                n_2.S(1532251280, dirty, -1, "com.mirotra.customer.core.common.helpers.ComposableView.ButtonOk (ComposableView.kt:109)");
            }

            composer.e(-1892166431);
            // The adapter is rebuilt only when onClick's flag reads 4 or composer.f() returns
            // k_2.a.a(); otherwise the ButtonOkAction from an earlier run is reused.
            boolean invalid = (dirty & 14) == 4;
            Object cached = composer.f();
            if (invalid || cached == k_2.a.a()) {
                cached = new ButtonOkAction(onClick);
                composer.J(cached);
            }
            composer.O();
            ButtonOkAction onClickAction = (ButtonOkAction) cached;
            g0.u_2.a(onClickAction, q_2.i(e_2.a(androidx.compose.foundation.layout.n_2.l(q_2.h(d_2.a_5, 0.0F, 1, null), h_2.l(20), h_2.l(8), h_2.l(20), h_2.l(8)), g_2.c(h_2.l(20))), h_2.l(50)), false, null, null, null, null, g0.s_2.a.a(b_2.a(R.color.accent, composer, 6), b_2.a(R.color.text_primary_inverse, composer, 6), 0L, 0L, composer, g0.s_2.l << 12, 12), null, ComposableViewSingletons.instance.getOkButtonContent(), composer, 805306368, 380);

            if (n_2.G()) {
                n_2.R();
            }
        }

        // A null scope means no lambda is registered; otherwise the lambda captures onClick and
        // the original changed.
        n2_2 scope = composer.A();
        if (scope != null) {
            final class ButtonOkContent extends p_2 implements al.p_2 {
                ButtonOkContent() {
                    super(2);
                }

                @Override
                public Object invoke(Object composerArg, Object changedArg) {
                    invoke((k_2) composerArg, ((Number) changedArg).intValue());
                    return ok.t_2.a;
                }

                public final void invoke(k_2 innerComposer, int innerChanged) {
                    // The lambda ignores innerChanged and always passes the first call's changed
                    // with its lowest bit set, through d2_2.a.
                    ComposableView.this.buttonOk(onClick, innerComposer, d2_2.a(changed | 1));
                }
            }
            scope.a(new ButtonOkContent());
        }
    }

    /**
     * Emits loadingText via q2_2.b in R.color.text_color at w_2.f(textSize). Each argument owns a
     * three-bit slot of changed: 14 for loadingText, 112 for textSize, 896 for bottomMargin.
     */
    public final void loadingText(String loadingText, int textSize, int bottomMargin, k_2 composer, int changed) {
        int dirty = changed;
        o_2.g(loadingText, "loadingText");
        composer = composer.s(-1870214712);
        // Slots the caller left zero are filled here: 4 or 2 for the string from composer.R, 32 or
        // 16 and 256 or 128 for the ints from composer.h, the higher value when the check returns
        // true.
        if ((changed & 14) == 0) {
            dirty = (composer.R(loadingText) ? 4 : 2) | changed;
        }

        if ((changed & 112) == 0) {
            dirty |= composer.h(textSize) ? 32 : 16;
        }

        if ((changed & 896) == 0) {
            dirty |= composer.h(bottomMargin) ? 256 : 128;
        }

        // 731 keeps bits 0, 1, 3, 4, 6, 7 and 9, and 146 is 2 + 16 + 128, the three false values;
        // dirty 148 (string flag 4) gives 148 & 731 = 144, so the text is emitted.
        if ((dirty & 731) == 146 && composer.v()) {
            composer.C();
        } else {
            if (n_2.G()) {
                n_2.S(-1870214712, dirty, -1, "com.mirotra.customer.core.common.helpers.ComposableView.LoadingText (ComposableView.kt:34)");
            }

            // Only the fourth size comes from bottomMargin; the first three are 0.0F.
            d_2 modifier = androidx.compose.foundation.layout.n_2.m(d_2.a_5, 0.0F, 0.0F, 0.0F, h_2.l(bottomMargin), 7, null);
            long color = b_2.a(R.color.text_color, composer, 6);
            long fontSize = w_2.f(textSize);
            q2_2.b(loadingText, modifier, color, fontSize, null, null, null, 0L, null, j_2.h(j_2.b.a()), 0L, 0, false, 0, 0, null, null, composer, dirty & 14, 0, 130544);
            if (n_2.G()) {
                n_2.R();
            }
        }

        n2_2 scope = composer.A();
        if (scope != null) {
            final class LoadingTextContent extends p_2 implements al.p_2 {
                LoadingTextContent() {
                    super(2);
                }

                @Override
                public Object invoke(Object composerArg, Object changedArg) {
                    invoke((k_2) composerArg, ((Number) changedArg).intValue());
                    return ok.t_2.a;
                }

                public final void invoke(k_2 innerComposer, int innerChanged) {
                    ComposableView.this.loadingText(loadingText, textSize, bottomMargin, innerComposer, d2_2.a(changed | 1));
                }

            }

            scope.a(new LoadingTextContent());
        }
    }

    /**
     * Optionally emits the R.string.loading text, then title, both through loadingText at size 20
     * with bottom values 10 and 40, then t1_2.a in R.color.accent with strokeWidth h_2.l(4). The
     * 896 slot tracks this receiver via composer.R(this).
     */
    public final void progressBar(String title, boolean showLoadingText, k_2 composer, int changed) {
        int dirty = changed;
        o_2.g(title, "title");
        composer = composer.s(28920801);
        if ((changed & 14) == 0) {
            dirty = (composer.R(title) ? 4 : 2) | changed;
        }

        if ((changed & 112) == 0) {
            dirty |= composer.c(showLoadingText) ? 32 : 16;
        }

        if ((changed & 896) == 0) {
            dirty |= composer.R(this) ? 256 : 128;
        }

        if ((dirty & 731) == 146 && composer.v()) {
            composer.C();
        } else {
            if (n_2.G()) {
                n_2.S(28920801, dirty, -1, "com.mirotra.customer.core.common.helpers.ComposableView.ProgressBar (ComposableView.kt:45)");
            }

            composer.e(-646154396);
            if (showLoadingText) {
                // 432 is 16 + 32 + 128 + 256, so loadingText skips composer.h for the constant
                // sizes, and under mask 731 those slots read 16 and 128, leaving only the string
                // slot to decide. The string slot is zero here, so loadingText checks the resource
                // string itself; dirty << 3 & 7168 moves this method's 896 slot up one slot.
                loadingText(y1.h_2.a(R.string.loading, composer, 6), 20, 10, composer, dirty << 3 & 7168 | 432);
            }

            composer.O();
            // Here dirty & 14 forwards title's own flag, so an unchanged title lets loadingText
            // take the composer.C() branch when composer.v() is true.
            loadingText(title, 20, 40, composer, dirty & 14 | 432 | dirty << 3 & 7168);
            long color = b_2.a(R.color.accent, composer, 6);
            float strokeWidth = h_2.l(4);
            d_2 modifier = androidx.compose.foundation.layout.n_2.m(d_2.a_5, 0.0F, 0.0F, 0.0F, h_2.l(40), 7, null);
            t1_2.a(modifier, color, strokeWidth, 0L, 0, composer, 390, 24);
            if (n_2.G()) {
                n_2.R();
            }
        }

        n2_2 scope = composer.A();
        if (scope != null) {
            final class ProgressBarContent extends p_2 implements al.p_2 {
                ProgressBarContent() {
                    super(2);
                }

                @Override
                public Object invoke(Object composerArg, Object changedArg) {
                    invoke((k_2) composerArg, ((Number) changedArg).intValue());
                    return ok.t_2.a;
                }

                public final void invoke(k_2 innerComposer, int innerChanged) {
                    ComposableView.this.progressBar(title, showLoadingText, innerComposer, d2_2.a(changed | 1));
                }

            }

            scope.a(new ProgressBarContent());
        }

    }

    /**
     * Emits text via q2_2.b styled by a b2.g0_2 from R.color.text_color, w_2.f(16) and
     * g2.p_2.b.d(), inside a modifier built with h_2.l(8).
     */
    public final void textView(String text, k_2 composer, int changed) {
        int dirty = changed;
        o_2.g(text, "text");
        composer = composer.s(898606493);
        if ((changed & 14) == 0) {
            dirty = (composer.R(text) ? 4 : 2) | changed;
        }

        if ((dirty & 11) == 2 && composer.v()) {
            composer.C();
        } else {
            if (n_2.G()) {
                n_2.S(898606493, dirty, -1, "com.mirotra.customer.core.common.helpers.ComposableView.TextView (ComposableView.kt:71)");
            }

            d_2 modifier = androidx.compose.foundation.layout.n_2.i(d_2.a_5, h_2.l(8));
            long color = b_2.a(R.color.text_color, composer, 6);
            g2.p_2 fontWeight = g2.p_2.b.d();
            long fontSize = w_2.f(16);
            // dirty & 14 forwards text's change flag in the lowest slot.
            q2_2.b(text, modifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, new b2.g0_2(color, fontSize, fontWeight, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777208, null), composer, dirty & 14 | 48, 0, 65532);
            if (n_2.G()) {
                n_2.R();
            }
        }

        n2_2 scope = composer.A();
        if (scope != null) {
            final class TextViewContent extends p_2 implements al.p_2 {
                TextViewContent() {
                    super(2);
                }

                @Override
                public Object invoke(Object composerArg, Object changedArg) {
                    invoke((k_2) composerArg, ((Number) changedArg).intValue());
                    return ok.t_2.a;
                }

                public final void invoke(k_2 innerComposer, int innerChanged) {
                    ComposableView.this.textView(text, innerComposer, d2_2.a(changed | 1));
                }

            }

            scope.a(new TextViewContent());
        }

    }

    /**
     * Same shape as textView, but with w_2.f(26) and g2.p_2.b.a() and its own key for composer.s.
     */
    public final void titleView(String text, k_2 composer, int changed) {
        int dirty = changed;
        o_2.g(text, "text");
        composer = composer.s(-13101330);
        if ((changed & 14) == 0) {
            dirty = (composer.R(text) ? 4 : 2) | changed;
        }

        if ((dirty & 11) == 2 && composer.v()) {
            composer.C();
        } else {
            if (n_2.G()) {
                n_2.S(-13101330, dirty, -1, "com.mirotra.customer.core.common.helpers.ComposableView.TitleView (ComposableView.kt:58)");
            }

            d_2 modifier = androidx.compose.foundation.layout.n_2.i(d_2.a_5, h_2.l(8));
            long color = b_2.a(R.color.text_color, composer, 6);
            g2.p_2 fontWeight = g2.p_2.b.a();
            long fontSize = w_2.f(26);
            q2_2.b(text, modifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, new b2.g0_2(color, fontSize, fontWeight, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777208, null), composer, dirty & 14 | 48, 0, 65532);
            if (n_2.G()) {
                n_2.R();
            }
        }

        n2_2 scope = composer.A();
        if (scope != null) {
            final class TitleViewContent extends p_2 implements al.p_2 {
                TitleViewContent() {
                    super(2);
                }

                @Override
                public Object invoke(Object composerArg, Object changedArg) {
                    invoke((k_2) composerArg, ((Number) changedArg).intValue());
                    return ok.t_2.a;
                }

                public final void invoke(k_2 innerComposer, int innerChanged) {
                    ComposableView.this.titleView(text, innerComposer, d2_2.a(changed | 1));
                }

            }

            scope.a(new TitleViewContent());
        }

    }

    /**
     * Shows url in a WebView with JavaScript enabled, then buttonOk wired to onButtonPressed, in
     * one node whose modifier carries R.color.window_background. url owns slot 14 and
     * onButtonPressed owns slot 112.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public final void webViewContent(String url, a_2 onButtonPressed, k_2 composer, int changed) {
        int dirty = changed;
        o_2.g(url, "url");
        o_2.g(onButtonPressed, "onButtonPressed");
        composer = composer.s(-551225861);
        if ((changed & 14) == 0) {
            dirty = (composer.R(url) ? 4 : 2) | changed;
        }

        if ((changed & 112) == 0) {
            dirty |= composer.l(onButtonPressed) ? 32 : 16;
        }

        // 91 keeps bits 0, 1, 3, 4 and 6, and 18 is 2 + 16, both slots unchanged; dirty 20 (url
        // flag 4) gives 20 & 91 = 16, so the body runs.
        if ((dirty & 91) == 18 && composer.v()) {
            composer.C();
        } else {
            // Creates the WebView from the given Context, enables JavaScript, installs a plain
            // WebViewClient so navigation stays inside the view, and starts loading the url
            // captured when this factory was built.
            final class WebViewFactory extends p_2 implements l_2 {

                WebViewFactory(String url) {
                    super(1);
                    this.url = url;
                }

                private final String url;

                public final WebView createWebView(Context context) {
                    o_2.g(context, "context");
                    WebView webView = new WebView(context);
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.setWebViewClient(new WebViewClient());
                    webView.loadUrl(url);
                    return webView;
                }

                @Override
                public Object invoke(Object context) {
                    return createWebView((Context) context);
                }
            }

            // Calls loadUrl with its captured url on the WebView it receives, so a rebuilt loader
            // carries the new url.
            final class WebViewLoader extends p_2 implements l_2 {
                WebViewLoader(String url) {
                    super(1);
                    this.url = url;
                }

                private final String url;

                public final void loadUrl(WebView webView) {
                    o_2.g(webView, "webView");
                    webView.loadUrl(url);
                }

                @Override
                public Object invoke(Object webView) {
                    loadUrl((WebView) webView);
                    return ok.t_2.a;
                }

            }

            if (n_2.G()) {
                n_2.S(-551225861, dirty, -1, "com.mirotra.customer.core.common.helpers.ComposableView.WebViewContent (ComposableView.kt:85)");
            }

            d_2.a_2 modifierCompanion = d_2.a_5;
            d_2 columnModifier = c_2.b(q_2.f(modifierCompanion, 0.0F, 1, null), b_2.a(R.color.window_background, composer, 6), null, 2, null);
            composer.e(-483455358);
            t1.d0_2 measurePolicy = x.h_2.a(x.c_2.a.g(), a1.b_2.a.j(), composer, 0);
            composer.e(-1323940314);
            int compositeKeyHash = i_2.a(composer, 0);
            v_2 currentCompositionLocalMap = composer.G();
            v1.g_2.a_2 nodeCompanion = v1.g_2.C0;
            a_2 nodeConstructor = nodeCompanion.a();
            al.q_2 materialized = t1.v_2.a(columnModifier);
            // When composer.y() is not an n0.e_2, i_2.c() is called; the code then continues
            // either way.
            if (!(composer.y() instanceof n0.e_2)) {
                i_2.c();
            }

            composer.u();
            if (composer.n()) {
                composer.D(nodeConstructor);
            } else {
                composer.I();
            }

            k_2 updater = t3_2.a(composer);
            t3_2.b(updater, measurePolicy, nodeCompanion.c());
            t3_2.b(updater, currentCompositionLocalMap, nodeCompanion.e());
            al.p_2 setCompositeKeyHash = nodeCompanion.b();
            // The hash is written only when updater.n() is true or the value from updater.f()
            // differs by o_2.b, so an equal hash causes no write.
            if (updater.n() || !o_2.b(updater.f(), compositeKeyHash)) {
                updater.J(compositeKeyHash);
                updater.p(compositeKeyHash, setCompositeKeyHash);
            }

            materialized.invoke(p2_2.a(p2_2.b(composer)), composer, 0);
            composer.e(2058660585);
            d_2 webViewModifier = x.i_2.b(x.j_2.a, modifierCompanion, 1.0F, false, 2, null);
            composer.e(1024509821);
            // Both lambdas live in composer slots and are rebuilt only when url's flag reads 4 or
            // the slot holds k_2.a.a(); the loader reuses the same urlDirty test.
            int urlDirty = dirty & 14;
            boolean invalid = urlDirty == 4;
            Object factory = composer.f();
            if (invalid || factory == k_2.a.a()) {
                factory = new WebViewFactory(url);
                composer.J(factory);
            }

            l_2 createView = (l_2) factory;
            composer.O();
            composer.e(1024518444);
            invalid = urlDirty == 4;
            Object update = composer.f();
            if (invalid || update == k_2.a.a()) {
                update = new WebViewLoader(url);
                composer.J(update);
            }

            l_2 updateView = (l_2) update;
            composer.O();
            androidx.compose.ui.viewinterop.e_2.b(createView, webViewModifier, updateView, composer, 0, 0);
            // dirty >> 3 & 14 moves onButtonPressed's 112 slot into buttonOk's first slot: flag 32
            // becomes 4, so buttonOk rebuilds its action, and 16 becomes 2.
            INSTANCE.buttonOk(onButtonPressed, composer, dirty >> 3 & 14 | 48);
            // These four closing calls pair in reverse with composer.e(2058660585), composer.u(),
            // composer.e(-1323940314) and composer.e(-483455358), so added content must keep them
            // matched.
            composer.O();
            composer.P();
            composer.O();
            composer.O();
            if (n_2.G()) {
                n_2.R();
            }
        }

        n2_2 scope = composer.A();
        if (scope != null) {

            final class WebViewContentBody extends p_2 implements al.p_2 {
                WebViewContentBody() {
                    super(2);
                }

                @Override
                public Object invoke(Object composerArg, Object changedArg) {
                    invoke((k_2) composerArg, ((Number) changedArg).intValue());
                    return ok.t_2.a;
                }

                public final void invoke(k_2 innerComposer, int innerChanged) {
                    ComposableView.this.webViewContent(url, onButtonPressed, innerComposer, d2_2.a(changed | 1));
                }
            }

            scope.a(new WebViewContentBody());
        }

    }

}
