/*
 * Draws a full-width bordered selector row inside a column, showing selectedItem or, when it is
 * empty, label, plus an arrow whose icon follows a remembered expanded flag; the row's toggle
 * callback flips that flag. Under the row, a required-field error message appears when hasError is
 * true, and a menu bound to the same flag lists every entry of items with dividers between them.
 * Picking an entry goes through DropdownItemClick, which calls onItemSelected and then clears the
 * flag; the menu's dismiss callback also clears it. The toggle, dismiss and click classes reach
 * the shared flag only through isExpanded and setExpanded, and viewModel is only null-checked and
 * handed on when the function re-runs.
 */
package com.mirotra.customer.core.order.view;

import b2.g0_2;

import com.mirotra.customer.core.order.viewModel.CarViewModel;
import com.yumasoft.ypos.tilitesto.customer.R;

import g0.g1_2;
import g0.l1_2;
import g0.q2_2;

import g1.p1_2;

import java.util.Iterator;
import java.util.List;

import n0.d2_2;
import n0.e3_2;
import n0.j1_2;
import n0.n2_2;
import n0.p2_2;
import n0.t3_2;
import n0.v_2;

import ok.t_2;

import t1.d0_2;

public final class DropDownSelectorViewKt {

    /**
     * Every reference argument except composer is null-checked on entry; an empty selectedItem
     * means nothing has been chosen yet.
     */
    public static final void DropdownMenuSelectorView(final CarViewModel viewModel, final String label,
            final List<String> items, final String selectedItem, final al.l_2 onItemSelected,
            final boolean showError, n0.k_2 composer, final int changed, final int defaults) {
        bl.o_2.g(viewModel, "viewModel");
        bl.o_2.g(label, "label");
        bl.o_2.g(items, "items");
        bl.o_2.g(selectedItem, "selectedItem");
        bl.o_2.g(onItemSelected, "onItemSelected");
        n0.k_2 restarted = composer.s(-1064165814);
        // Bit 32 of defaults overrides showError with false: for example, defaults = 32 with
        // showError = true gives hasError = false, and because Recompose passes this hasError with
        // the same defaults, it stays false on later runs.
        final boolean hasError = (defaults & 32) != 0 ? false : showError;
        if (n0.n_2.G()) {
            n0.n_2.S(-1064165814, changed, -1,
                    "com.mirotra.customer.core.order.view.DropdownMenuSelectorView (DropDownSelectorView.kt:42)");
        }
        // remembered expanded state of the menu
        restarted.e(1938468393);
        Object remembered = restarted.f();
        n0.k_2.a_2 composerCompanion = n0.k_2.a;
        // A new state holding FALSE is built only when f() returns composerCompanion.a(); in every
        // other case the stored object is cast and reused, so the flag starts closed just the
        // first time.
        if (remembered == composerCompanion.a()) {
            remembered = e3_2.i(Boolean.FALSE, null, 2, null);
            restarted.J(remembered);
        }
        final j1_2 expandedState = (j1_2) remembered;
        restarted.O();
        androidx.compose.ui.d_2 columnModifier = androidx.compose.foundation.layout.q_2.h(androidx.compose.ui.d_2.a_5, 0.0f, 1, null);
        restarted.e(-483455358);
        x.c_2.m_2 arrangement = x.c_2.a.g();
        a1.b_2.a_2 alignments = a1.b_2.a;
        d0_2 columnPolicy = x.h_2.a(arrangement, alignments.j(), restarted, 0);
        restarted.e(-1323940314);
        int columnKey = n0.i_2.a(restarted, 0);
        v_2 columnLocals = restarted.G();
        v1.g_2.a_2 nodeFunctions = v1.g_2.C0;
        al.a_2 columnFactory = nodeFunctions.a();
        al.q_2 columnContent = t1.v_2.a(columnModifier);
        if (!(restarted.y() instanceof n0.e_2)) {
            n0.i_2.c();
        }
        restarted.u();
        if (restarted.n()) {
            restarted.D(columnFactory);
        } else {
            restarted.I();
        }
        n0.k_2 columnUpdater = t3_2.a(restarted);
        t3_2.b(columnUpdater, columnPolicy, nodeFunctions.c());
        t3_2.b(columnUpdater, columnLocals, nodeFunctions.e());
        al.p_2 columnSetKey = nodeFunctions.b();
        // The key is written only when columnUpdater.n() is true or the stored value differs from
        // columnKey; an unchanged key skips both the J and p calls. The box below repeats this
        // sequence.
        if (columnUpdater.n() || !bl.o_2.b(columnUpdater.f(), Integer.valueOf(columnKey))) {
            columnUpdater.J(Integer.valueOf(columnKey));
            columnUpdater.p(Integer.valueOf(columnKey), columnSetKey);
        }
        columnContent.invoke(p2_2.a(p2_2.b(restarted)), restarted, 0);
        restarted.e(2058660585);
        x.j_2 columnScope = x.j_2.a;
        androidx.compose.ui.d_2 fullWidth = androidx.compose.foundation.layout.q_2.h(androidx.compose.ui.d_2.a_5, 0.0f, 1, null);
        float rowHeight = o2.h_2.l(48);
        androidx.compose.ui.d_2 sized = androidx.compose.foundation.layout.q_2.i(fullWidth, rowHeight);
        float borderWidth = o2.h_2.l(1);
        restarted.e(-1416691169);
        // In the error case the border uses p1_2.b.e(), the same colour as the error text drawn
        // under the row; otherwise it uses R.color.border.
        long borderColor = hasError ? p1_2.b.e() : y1.b_2.a(R.color.border, restarted, 6);
        restarted.O();
        androidx.compose.ui.d_2 bordered = u.e_2.f(sized, borderWidth, borderColor, c0.g_2.c(o2.h_2.l(8)));
        restarted.e(-1416686178);
        Object rememberedToggle = restarted.f();
        // ToggleExpanded reads the state when it runs instead of capturing a boolean, so the one
        // stored instance stays correct: false becomes true on the first call and false again on
        // the second.
        if (rememberedToggle == composerCompanion.a()) {
            final class ToggleExpanded extends bl.p_2 implements al.a_2 {
                ToggleExpanded() {
                    super(0);
                }

                @Override
                public Object invoke() {
                    toggle();
                    return t_2.a;
                }

                public final void toggle() {
                    j1_2 state = expandedState;
                    DropDownSelectorViewKt.setExpanded(state, !DropDownSelectorViewKt.isExpanded(state));
                }
            }
            rememberedToggle = new ToggleExpanded();
            restarted.J(rememberedToggle);
        }
        al.a_2 toggle = (al.a_2) rememberedToggle;
        restarted.O();
        // toggle is built into the same modifier chain as the 48-high row and its 1-unit border.
        androidx.compose.ui.d_2 boxModifier = androidx.compose.foundation.layout.n_2.k(
                androidx.compose.foundation.e_2.e(bordered, false, null, null, toggle, 7, null), o2.h_2.l(12), 0.0f, 2, null);
        a1.b_2 boxAlignment = alignments.g();
        restarted.e(733328855);
        d0_2 boxPolicy = androidx.compose.foundation.layout.d_2.g(boxAlignment, false, restarted, 6);
        restarted.e(-1323940314);
        int boxKey = n0.i_2.a(restarted, 0);
        v_2 boxLocals = restarted.G();
        al.a_2 boxFactory = nodeFunctions.a();
        al.q_2 boxContent = t1.v_2.a(boxModifier);
        if (!(restarted.y() instanceof n0.e_2)) {
            n0.i_2.c();
        }
        restarted.u();
        if (restarted.n()) {
            restarted.D(boxFactory);
        } else {
            restarted.I();
        }
        n0.k_2 boxUpdater = t3_2.a(restarted);
        t3_2.b(boxUpdater, boxPolicy, nodeFunctions.c());
        t3_2.b(boxUpdater, boxLocals, nodeFunctions.e());
        al.p_2 boxSetKey = nodeFunctions.b();
        if (boxUpdater.n() || !bl.o_2.b(boxUpdater.f(), Integer.valueOf(boxKey))) {
            boxUpdater.J(Integer.valueOf(boxKey));
            boxUpdater.p(Integer.valueOf(boxKey), boxSetKey);
        }
        boxContent.invoke(p2_2.a(p2_2.b(restarted)), restarted, 0);
        restarted.e(2058660585);
        x.d_2 boxScope = androidx.compose.foundation.layout.f_2.a;
        // An empty selectedItem falls back to label in the hint colour: "" shows label with
        // text_color_hint, while "Blue" shows Blue with text_color.
        String displayText = selectedItem.length() > 0 ? selectedItem : label;
        long textColor;
        if (selectedItem.length() > 0) {
            restarted.e(1589977766);
            textColor = y1.b_2.a(R.color.text_color, restarted, 6);
            restarted.O();
        }
        else {
            restarted.e(1589979531);
            textColor = y1.b_2.a(R.color.text_color_hint, restarted, 6);
            restarted.O();
        }
        q2_2.b(displayText, androidx.compose.foundation.layout.q_2.h(androidx.compose.ui.d_2.a_5, 0.0f, 1, null), textColor,
                0L, null, null, null,
                0L, null, m2.j_2.h(m2.j_2.b.f()),
                0L, 0, false, 0, 0, null, null, restarted, 48, 0, 130552);
        // The icon follows the flag: ic_arrow_up while expanded and ic_arrow_down otherwise, with
        // the description "Dropdown Arrow" and the text_color colour.
        g1_2.a(y1.e_2.d(expandedValue(expandedState) ? R.drawable.ic_arrow_up : R.drawable.ic_arrow_down, restarted, 0),
                "Dropdown Arrow", boxScope.d(androidx.compose.ui.d_2.a_5, alignments.e()),
                y1.b_2.a(R.color.text_color, restarted, 6), restarted, 56, 0);
        // These four calls unwind the box's opening sequence (three e calls and one u) in reverse
        // order. The column is unwound the same way after the menu, so the error text and the menu
        // sit inside the column, below the row.
        restarted.O();
        restarted.P();
        restarted.O();
        restarted.O();
        restarted.e(-1416659007);
        // The error string is drawn only when hasError is true.
        if (hasError) {
            final String errorText = y1.h_2.a(R.string.error_text_field_required, restarted, 6);
            final long errorColor = p1_2.b.e();
            final g0_2 errorStyle = l1_2.a.c(restarted, l1_2.b).b();
            q2_2.b(errorText, androidx.compose.foundation.layout.n_2.m(androidx.compose.ui.d_2.a_5, 0.0f, o2.h_2.l(4), 0.0f, 0.0f, 13, null), errorColor, 0L, null,
                    null, null, 0L, null, null,
                    0L, 0, false, 0, 0, null, errorStyle, restarted, 432, 0, 65528);
        }
        restarted.O();
        // This is a snapshot of the flag passed to the menu; toggle, dismiss and item clicks write
        // to expandedState itself, not to this local.
        final boolean expanded = expandedValue(expandedState);
        restarted.e(-1416647398);
        Object rememberedDismiss = restarted.f();
        // Dismiss is built once, like the toggle, and it only writes false, so dismissing a menu
        // that is already closed leaves it closed.
        if (rememberedDismiss == composerCompanion.a()) {
            final class Dismiss extends bl.p_2 implements al.a_2 {
                Dismiss() {
                    super(0);
                }

                @Override
                public Object invoke() {
                    dismiss();
                    return t_2.a;
                }

                public final void dismiss() {
                    DropDownSelectorViewKt.setExpanded(expandedState, false);
                }
            }
            rememberedDismiss = new Dismiss();
            restarted.J(rememberedDismiss);
        }
        final al.a_2 onDismiss = (al.a_2) rememberedDismiss;
        restarted.O();
        final class MenuContent extends bl.p_2 implements al.q_2 {
            MenuContent() {
                super(3);
            }

            public final void content(x.i_2 $this$DropdownMenu, n0.k_2 menuComposer, int menuChanged) {
                bl.o_2.g($this$DropdownMenu, "$this$DropdownMenu");
                // When the low bits of menuChanged equal 0x10 and menuComposer.v() is true,
                // menuComposer.C() runs instead and no items are drawn in this call.
                if ((menuChanged & 0x51) == 0x10 && menuComposer.v()) {
                    menuComposer.C();
                }
                else {
                    if (n0.n_2.G()) {
                        n0.n_2.S(-1040779149, menuChanged, -1, "com.mirotra.customer.core.order.view.DropdownMenuSelectorView.<anonymous>.<anonymous> (DropDownSelectorView.kt:93)");
                    }
                    final List<String> itemsList = items;
                    final al.l_2 onSelected = onItemSelected;
                    final j1_2 state = expandedState;
                    int index = 0;
                    // Items are drawn in list order; an empty list runs no iterations and leaves
                    // the menu without entries.
                    final Iterator<String> iterator = itemsList.iterator();
                    while (iterator.hasNext()) {
                        final String item = iterator.next();
                        int nextIndex = index + 1;
                        if (index < 0) {
                            pk.q_2.t();
                        }
                        menuComposer.e(1021517297);
                        // A new DropdownItemClick is built when menuComposer.R returns true for
                        // onSelected or item, or when f() returns n0.k_2.a.a(); otherwise the
                        // stored one is reused, so a changed callback or item text never falls
                        // back on an old click object.
                        final boolean changedInputs = menuComposer.R(onSelected) | menuComposer.R(item);
                        Object rememberedClick = menuComposer.f();
                        if (changedInputs || rememberedClick == n0.k_2.a.a()) {
                            rememberedClick = new DropdownItemClick(onSelected, item, state);
                            menuComposer.J(rememberedClick);
                        }
                        final al.a_2 onClick = (al.a_2) rememberedClick;
                        menuComposer.O();
                        g0.h_2.b(onClick, androidx.compose.foundation.layout.n_2.k(androidx.compose.foundation.layout.q_2.h(androidx.compose.ui.d_2.a_5, 0.0f, 1, null), 0.0f, o2.h_2.l(6), 1, null),
                                false, null, null, v0.c_2.b(menuComposer, -1870064234, true, new DropdownItemText(item)), menuComposer, 196656, 28);
                        menuComposer.e(1590033554);
                        // divider between items, not after the last one
                        if (index < itemsList.size() - 1) {
                            // For example, with three items, dividers follow indexes 0 and 1 only,
                            // and a single item gets none.
                            final long dividerColor = y1.b_2.a(R.color.text_color_hint, menuComposer, 6);
                            l0.t_2.a(androidx.compose.foundation.layout.n_2.k(androidx.compose.ui.d_2.a_5, o2.h_2.l(10), 0.0f, 2, null), o2.h_2.l((float)0.5), dividerColor, menuComposer, 54, 0);
                        }
                        menuComposer.O();
                        index = nextIndex;
                    }
                    if (n0.n_2.G()) {
                        n0.n_2.R();
                    }
                }
            }

            @Override
            public Object invoke(Object scope, Object menuComposer, Object menuChanged) {
                content((x.i_2) scope, (n0.k_2) menuComposer, ((Number) menuChanged).intValue());
                return t_2.a;
            }
        }
        final androidx.compose.ui.d_2 menuModifier = androidx.compose.foundation.layout.q_2.t(androidx.compose.ui.d_2.a_5, 0.0f, o2.h_2.l(250), 1, null);
        // The menu background comes from R.color.checkout_background. MenuContent is wrapped by
        // v0.c_2.b under the key -1040779149, the same key it passes to n0.n_2.S.
        final long menuBackground = y1.b_2.a(R.color.checkout_background, restarted, 6);
        g0.h_2.a(expanded, onDismiss, androidx.compose.foundation.c_2.b(menuModifier, menuBackground, null, 2, null), 0L, null,
                null, v0.c_2.b(restarted, -1040779149, true, new MenuContent()), restarted, 1572912, 56);
        restarted.O();
        restarted.P();
        restarted.O();
        restarted.O();
        if (n0.n_2.G()) {
            n0.n_2.R();
        }
        n2_2 scope = restarted.A();
        // Recompose is registered only when restarted.A() returns non-null. It calls this function
        // again with the original arguments, changed | 1 through d2_2.a, and hasError in place of
        // showError.
        if (scope != null) {
            final class Recompose extends bl.p_2 implements al.p_2 {
                Recompose() {
                    super(2);
                }

                @Override
                public Object invoke(Object recomposer, Object recomposeChanged) {
                    invoke((n0.k_2) recomposer, ((Number) recomposeChanged).intValue());
                    return t_2.a;
                }

                public final void invoke(n0.k_2 recomposer, int recomposeChanged) {
                    DropDownSelectorViewKt.DropdownMenuSelectorView(viewModel, label, items, selectedItem, onItemSelected,
                            hasError, recomposer, d2_2.a(changed | 1), defaults);
                }
            }
            scope.a(new Recompose());
        }
    }

    /**
     * Unboxes the state's value; within this file the state starts as Boolean.FALSE and receives
     * only boolean values through setExpandedValue.
     */
    private static final boolean expandedValue(j1_2 state) {
        return (Boolean) state.getValue();
    }

    private static final void setExpandedValue(j1_2 state, boolean value) {
        state.setValue(value);
    }

    /**
     * These are public bridges used by ToggleExpanded, Dismiss and DropdownItemClick, and they add
     * no logic over the private accessors.
     */
    public static final boolean isExpanded(j1_2 state) {
        return expandedValue(state);
    }

    public static final void setExpanded(j1_2 state, boolean value) {
        setExpandedValue(state, value);
    }
}
