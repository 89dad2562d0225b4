/*
 * Builds a top bar whose title formats the order_number string with the given order's number. Its
 * navigation slot shows a back button when an order is given, and otherwise an optional action
 * button. TopBar resolves the colours and the optional action first. It then wraps the title and
 * the navigation content as separate lambdas and passes them, together with the colours, to
 * l0.f_2.c. Finally it registers a callback that calls TopBar again with the resolved arguments.
 */
package com.mirotra.customer.core.history.View;

import bl.l0_2;
import bl.o_2;
import bl.p_2;

import com.mirotra.customer.core.order.vo.HistoryOrderVo;
import com.yumasoft.ypos.tilitesto.customer.R;

import java.util.Arrays;

import l0.c0_2;
import l0.s1_2;
import l0.t1_2;
import l0.u1_2;

import n0.d2_2;
import n0.n2_2;
import n0.n_2;

import ok.t_2;

public final class TopBarViewKt {
    /**
     * historyOrderVo may be null, which changes both the title argument and the navigation
     * content. onActionClick is only used when bit 4 of defaults is clear.
     */
    public static final void TopBar(final HistoryOrderVo historyOrderVo, final al.a_2 onBackClick, al.a_2 onActionClick, n0.k_2 composer, final int changed, final int defaults) {
        o_2.g(onBackClick, "onBackClick");
        n0.k_2 restartComposer = composer.s(-1216159693);
        // With defaults 4, any supplied onActionClick is ignored and null is used, so no action
        // button can appear; defaults 0 keeps it.
        final al.a_2 resolvedOnActionClick = (defaults & 4) != 0 ? null : onActionClick;
        // No skip test comes before this body, so every call rebuilds the colours and both content
        // lambdas.
        if (n_2.G()) {
            n_2.S(-1216159693, changed, -1, "com.mirotra.customer.core.history.View.TopBar (TopBarView.kt:23)");
        }
        t1_2 colors = u1_2.a.d(y1.b_2.a(R.color.homescreen_background, restartComposer, 6), 0L, 0L, y1.b_2.a(R.color.text_color, restartComposer, 6), 0L, restartComposer, u1_2.b << 15, 22);
        final class TitleContent extends p_2 implements al.p_2 {
            @Override
            public Object invoke(Object object, Object object2) {
                invoke((n0.k_2) object, ((Number) object2).intValue());
                return t_2.a;
            }

            public final void invoke(n0.k_2 nestedComposer, int flags) {
                // Each lambda skips through C() only when flags & 11 equals 2 and v() is true, the
                // same test OrderTypeView uses.
                if ((flags & 11) != 2 || !nestedComposer.v()) {
                    if (n_2.G()) {
                        n_2.S(-404191241, flags, -1, "com.mirotra.customer.core.history.View.TopBar.<anonymous> (TopBarView.kt:30)");
                    }
                    l0_2 stringCompanion = l0_2.a;
                    String string = y1.h_2.a(R.string.order_number, nestedComposer, 6);
                    Object[] objArr = new Object[1];
                    HistoryOrderVo order = historyOrderVo;
                    // Without an order the argument is null, so the title depends on how the
                    // order_number format handles null; with a %s specifier, String.format writes
                    // "null".
                    objArr[0] = order != null ? order.number : null;
                    String format = String.format(string, Arrays.copyOf(objArr, 1));
                    o_2.f(format, "format(...)");
                    s1_2.a(format, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, nestedComposer, 0, 0, 131070);
                    if (n_2.G()) {
                        n_2.R();
                    }
                } else {
                    nestedComposer.C();
                }
            }

            TitleContent() {
                super(2);
            }
        }
        // The key -404191241 matches the one passed to S inside TitleContent, and the navigation
        // pair likewise shares -1352243207.
        v0.a_2 title = v0.c_2.b(restartComposer, -404191241, true, new TitleContent());
        // actionClick captures the resolved value, so NavigationContent and Recompose both see the
        // defaulted action, not the raw parameter.
        final al.a_2 actionClick = resolvedOnActionClick;
        final class NavigationContent extends p_2 implements al.p_2 {
            NavigationContent() {
                super(2);
            }

            @Override
            public Object invoke(Object object, Object object2) {
                invoke((n0.k_2) object, ((Number) object2).intValue());
                return t_2.a;
            }

            public final void invoke(n0.k_2 nestedComposer, int flags) {
                if ((flags & 11) != 2 || !nestedComposer.v()) {
                    if (n_2.G()) {
                        n_2.S(-1352243207, flags, -1, "com.mirotra.customer.core.history.View.TopBar.<anonymous> (TopBarView.kt:38)");
                    }
                    // With an order the back button is shown, otherwise the optional action button
                    if (historyOrderVo != null) {
                        // The two branches open groups with different keys, and each branch closes
                        // its own group with O() before leaving.
                        nestedComposer.e(1822326246);
                        c0_2.a(onBackClick, null, false, null, null, TopBarComposables.INSTANCE.getBackIcon(), nestedComposer, 196608, 30);
                        nestedComposer.O();
                    } else {
                        nestedComposer.e(1822657853);
                        al.a_2 action = actionClick;
                        // With neither an order nor an action, the group stays empty and no button
                        // is emitted.
                        if (action != null) {
                            c0_2.a(action, null, false, null, null, TopBarComposables.INSTANCE.getActionIcon(), nestedComposer, 196608, 30);
                        }
                        nestedComposer.O();
                    }
                    if (n_2.G()) {
                        n_2.R();
                    }
                } else {
                    nestedComposer.C();
                }
            }
        }
        l0.f_2.c(title, null, v0.c_2.b(restartComposer, -1352243207, true, new NavigationContent()), null, null, colors, null, restartComposer, 390, 90);
        if (n_2.G()) {
            n_2.R();
        }
        // The restart passes actionClick and the same defaults, so with bit 4 set the action is
        // again replaced by null.
        n2_2 scope = restartComposer.A();
        if (scope != null) {
            final class Recompose extends p_2 implements al.p_2 {
                Recompose() {
                    super(2);
                }

                @Override
                public Object invoke(Object object, Object object2) {
                    invoke((n0.k_2) object, ((Number) object2).intValue());
                    return t_2.a;
                }

                public final void invoke(n0.k_2 nestedComposer, int flags) {
                    TopBarViewKt.TopBar(historyOrderVo, onBackClick, actionClick, nestedComposer, d2_2.a(changed | 1), defaults);
                }
            }
            scope.a(new Recompose());
        }
    }
}
