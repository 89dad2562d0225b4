/*
 * Click action for one menu entry: select calls onItemSelected with the stored item and only
 * afterwards writes false to the shared expanded state, so if the callback throws, the menu stays
 * open.
 */
package com.mirotra.customer.core.order.view;

import n0.j1_2;

import ok.t_2;

final class DropdownItemClick extends bl.p_2 implements al.a_2 {

    final j1_2 $expanded;

    final String $item;

    final al.l_2 $onItemSelected;

    DropdownItemClick(final al.l_2 $onItemSelected, final String $item, final j1_2 $expanded) {
        super(0);
        this.$onItemSelected = $onItemSelected;
        this.$item = $item;
        this.$expanded = $expanded;
    }

    @Override
    public Object invoke() {
        select();
        return t_2.a;
    }

    public final void select() {
        this.$onItemSelected.invoke(this.$item);
        DropDownSelectorViewKt.setExpanded(this.$expanded, false);
    }
}
