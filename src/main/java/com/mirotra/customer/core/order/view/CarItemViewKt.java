/*
 * Draws one customer vehicle as a bordered, clickable row. Clicking the row reports the car as
 * selected to the presenter and then calls onDismiss. Inside the row, a column shows a title built
 * from name and number and a styled brand line, with null fields replaced by placeholders. A
 * trailing element built from CarItemSingletons' delete icon first clears the presenter's
 * selection and then passes the car to onDelete. When A() yields a scope, a lambda that calls
 * CarItemView again with the same arguments is registered on it.
 */
package com.mirotra.customer.core.order.view;

import b2.g0_2;

import com.mirotra.customer.core.order.presenters.HistoryOrderView;
import com.mirotra.customer.core.order.viewModel.CarViewModel;
import com.mirotra.customer.core.profile.network.dtos.CustomerVehicleDto;
import com.yumasoft.ypos.tilitesto.customer.R;

import g0.f1_2;
import g0.l1_2;

import n0.d2_2;
import n0.n2_2;
import n0.p2_2;
import n0.t3_2;
import n0.v_2;

import ok.t_2;

import t1.d0_2;

import x.j0_2;
import x.k0_2;
import x.l0_2;

public final class CarItemViewKt {

     public static final void CarItemView(CarViewModel clientCarViewModel,
                                                  CustomerVehicleDto car,
                                                  al.l_2 onDelete,
                                                  al.a_2 onDismiss,
                                                  HistoryOrderView orderActivityPresenter,
                                                  n0.k_2 composer,
                                                  int changed)
    {
        bl.o_2.g(clientCarViewModel, "clientCarViewModel");
        bl.o_2.g(car, "car");
        bl.o_2.g(onDelete, "onDelete");
        bl.o_2.g(onDismiss, "onDismiss");
        bl.o_2.g(orderActivityPresenter, "orderActivityPresenter");
        // Every later call goes to the composer returned by s, not to the parameter; the key
        // -799129954 is repeated in the S call.
        n0.k_2 restartComposer = composer.s(-799129954);
        if (n0.n_2.G()) {
            n0.n_2.S(-799129954, changed, -1, "com.mirotra.customer.core.order.view.CarItemView (CarItemView.kt:36)");
        }

        androidx.compose.ui.d_2.a_2 companion = androidx.compose.ui.d_2.a_5;
        // Order matters: the presenter records the selection with the car's id and name before
        // onDismiss runs.
        androidx.compose.ui.d_2 clickableModifier = androidx.compose.foundation.e_2.e(companion, false, null, null, (al.a_2<t_2>) () -> {
            orderActivityPresenter.onVehicleSelected(false, car.getId(), car.getName());
            onDismiss.invoke();
            return t_2.a;
        }, 7, null);

        // Each size goes through o2.h_2.l first. spacing (8) is used three times: for the c0.g_2.c
        // border shape, as the outer n_2.k value, and as the column's leading n_2.m value, so
        // changing it affects all three.
        float borderWidth = o2.h_2.l((float) 1.5);
        long borderColor = y1.b_2.a(R.color.border, restartComposer, 6);
        float spacing = 8;

        // The modifier chain from inside out: the clickable modifier, then a border of width 1.5
        // in the border colour, then q_2.h, then q_2.i with 65, then n_2.k with spacing.
        androidx.compose.ui.d_2 rowModifier = androidx.compose.foundation.layout.n_2.k(
                androidx.compose.foundation.layout.q_2.i(
                        androidx.compose.foundation.layout.q_2.h(u.e_2.f(clickableModifier, borderWidth, borderColor, c0.g_2.c(o2.h_2.l(spacing))), 0.0F, 1, null), o2.h_2.l(65)),
                0.0F, o2.h_2.l(spacing), 1, null);

        a1.b_2.a_2 alignment = a1.b_2.a;
        a1.b_2.c_2 verticalAlignment = alignment.h();
        // Nesting must stay balanced: six e calls match six O calls, and the two u calls match the
        // two P calls. The column's four closing calls come before the delete element and the
        // row's four after it.
        restartComposer.e(693286680);
        x.c_2 arrangement = x.c_2.a;
        d0_2 rowMeasurePolicy = j0_2.a(arrangement.f(), verticalAlignment, restartComposer, 48);
        restartComposer.e(-1323940314);
        // The hash and locals read here are written to the new node below only when they differ.
        int rowHash = n0.i_2.a(restartComposer, 0);
        v_2 rowLocals = restartComposer.G();
        v1.g_2.a_2 node = v1.g_2.C0;
        al.a_2 rowNodeFactory = node.a();
        al.q_2 rowContent = t1.v_2.a(rowModifier);
        if (!(restartComposer.y() instanceof n0.e_2)) {
            n0.i_2.c();
        }
        restartComposer.u();
        if (restartComposer.n()) {
            restartComposer.D(rowNodeFactory);
        } else {
            restartComposer.I();
        }

        n0.k_2 rowUpdater = t3_2.a(restartComposer);
        t3_2.b(rowUpdater, rowMeasurePolicy, node.c());
        t3_2.b(rowUpdater, rowLocals, node.e());
        al.p_2 setRowHash = node.b();
        // The hash is rewritten only for a new node or when the stored f() differs; an unchanged
        // rowHash on a later pass skips J and p.
        if (rowUpdater.n() || !bl.o_2.b(rowUpdater.f(), rowHash)) {
            rowUpdater.J(rowHash);
            rowUpdater.p(rowHash, setRowHash);
        }
        rowContent.invoke(p2_2.a(p2_2.b(restartComposer)), restartComposer, 0);

        restartComposer.e(2058660585);

        // The column gets a leading value of spacing through n_2.m, and 1.0F is passed to k0_2.c
        // with l0_2.a.
        androidx.compose.ui.d_2 columnModifier = k0_2.c(l0_2.a,
                androidx.compose.foundation.layout.n_2.m(companion, o2.h_2.l(spacing), 0.0F, 0.0F, 0.0F, 14, null), 1.0F, false, 2,
                null);
        restartComposer.e(-483455358);
        // Column measuring uses arrangement.g and alignment.j, whereas the row above used
        // arrangement.f and alignment.h.
        d0_2 columnMeasurePolicy = x.h_2.a(arrangement.g(), alignment.j(), restartComposer, 0);
        restartComposer.e(-1323940314);
        int columnHash = n0.i_2.a(restartComposer, 0);
        v_2 columnLocals = restartComposer.G();
        al.a_2 columnNodeFactory = node.a();
        al.q_2 columnContent = t1.v_2.a(columnModifier);
        if (!(restartComposer.y() instanceof n0.e_2)) {
            n0.i_2.c();
        }
        restartComposer.u();
        if (restartComposer.n()) {
            restartComposer.D(columnNodeFactory);
        } else {
            restartComposer.I();
        }
        n0.k_2 columnUpdater = t3_2.a(restartComposer);
        t3_2.b(columnUpdater, columnMeasurePolicy, node.c());
        t3_2.b(columnUpdater, columnLocals, node.e());
        al.p_2 setColumnHash = node.b();
        // Same hash check as for the row, applied with the column's own hash.
        if (columnUpdater.n() || !bl.o_2.b(columnUpdater.f(), columnHash)) {
            columnUpdater.J(columnHash);
            columnUpdater.p(columnHash, setColumnHash);
        }
        columnContent.invoke(p2_2.a(p2_2.b(restartComposer)), restartComposer, 0);

        restartComposer.e(2058660585);
        x.j_2 columnScope = x.j_2.a;

        StringBuilder builder = new StringBuilder();
        String name = car.getName();
        // Example: a null name and the number ABC123 give "Unknown Name - <car_number_label_text>:
        // ABC123"; the label text comes from resources.
        StringBuilder titleBuilder = builder.append(name == null ? "Unknown Name" : name).append(" - ")
                .append(y1.h_2.a(R.string.car_number_label_text, restartComposer, 6)).append(": ");
        String number = car.getNumber();
        String title = titleBuilder.append(number == null ? "Unknown Number" : number).toString();
        long textColor = y1.b_2.a(R.color.text_color, restartComposer, 6);
        g0.q2_2.b(title, null, textColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, restartComposer, 0, 0, 131066);

        String brand = car.getBrand();
        // A null brand shows "Unknown Brand". Unlike the title, this line passes a style taken
        // from l1_2.a, so its final flag value differs.
        String brandText = brand == null ? "Unknown Brand" : brand;
        g0_2 brandStyle = l1_2.a.c(restartComposer, l1_2.b).f();
        g0.q2_2.b(brandText, null, y1.b_2.a(R.color.text_color, restartComposer, 6), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
                0, null, brandStyle, restartComposer, 0, 0, 65530);
        restartComposer.O();
        restartComposer.P();
        restartComposer.O();
        restartComposer.O();
        // Add a delete icon button to delete the car
        f1_2.a((al.a_2<t_2>) () -> {
            // Clearing the selection with (false, null, null) before onDelete ensures the
            // presenter no longer holds this car's id when deletion starts.
            orderActivityPresenter.onVehicleSelected(false, null, null);
            onDelete.invoke(car);
            return t_2.a;
        }, null, false, null, CarItemSingletons.INSTANCE.getContent(), restartComposer, 24576, 14);

        restartComposer.O();
        restartComposer.P();
        restartComposer.O();
        restartComposer.O();
        if (n0.n_2.G()) {
            n0.n_2.R();
        }

        // A() may return null, and then nothing is registered. Otherwise the lambda reuses the
        // arguments captured in this call and passes d2_2.a(changed | 1); for example, changed 0
        // becomes 1.
        n2_2 scope = restartComposer.A();
        if (scope != null) {
            scope.a((updatedComposer, ignored) -> {
                CarItemView(clientCarViewModel, car, onDelete, onDismiss, orderActivityPresenter, (n0.k_2) updatedComposer, d2_2.a(changed | 1));
                return t_2.a;
            });
        }
    }
}
