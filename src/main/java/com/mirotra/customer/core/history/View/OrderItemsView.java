/*
 * Draws the item list of one past order inside a rounded box colored from a resource: a header
 * text, then one row per ordered item, per gift item and per promo service item, or a no-results
 * text when all three lists are empty. Each row puts a picture from the view model's image map, or
 * a colored placeholder holding the first letter of the name, beside a details column and a
 * quantity text. Order-item rows add a title with a formatted weight, modifier lines with prices,
 * an optional note and a formatted price; gift rows add plain modifier names and a gift label;
 * promo rows add a title, the gift label and a fixed quantity of one. Every layout block is built
 * by the same sequence of composer calls, and the calls made before a block's content are matched,
 * in reverse order, by calls after it. At the end the function hands the composer a lambda that
 * calls OrderItems again with the same arguments.
 */
package com.mirotra.customer.core.history.View;

import al.p_2;

import android.content.Context;

import androidx.compose.foundation.layout.q_2;
import androidx.compose.ui.platform.q1_2;

import b2.g0_2;

import bl.o_2;

import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.history.ViewModel.OrderHistoryViewModel;
import com.mirotra.customer.core.order.network.dtos.CommonModifiersInfoDto;
import com.mirotra.customer.core.order.network.dtos.GiftItemResponseDto;
import com.mirotra.customer.core.order.network.dtos.HistoryOrderItemDto;
import com.mirotra.customer.core.order.network.dtos.OrderingModifierRequestDto;
import com.mirotra.customer.core.order.network.dtos.RelatedModifiersInfoDto;
import com.mirotra.customer.core.order.network.dtos.ServiceItemDto;
import com.mirotra.customer.core.store.network.dtos.ImageDto;
import com.yumasoft.ypos.tilitesto.customer.R;

import g0.g1_2;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import l0.i0_2;
import l0.s1_2;

import n0.d2_2;
import n0.n2_2;
import n0.n_2;
import n0.o3_2;
import n0.p2_2;
import n0.t3_2;
import n0.v_2;

import ok.t_2;

import pk.j0_2;

import t1.d0_2;

import u.s_2;

import x.k0_2;
import x.l0_2;
import x.p0_2;

/**
 * Holds only static members, the OrderItems function and the readImages helper, and keeps no state
 * of its own between calls.
 */
public final class OrderItemsView {
    /**
     * item supplies the three lists and the currency, viewModel only the image map, and context is
     * used only for weight formatting; changed is the caller's flag value, and the same value or'd
     * with 1 is handed on when the body is run again.
     */
    public static final void OrderItems(Context context, OrderHistoryViewModel viewModel,
            OrderHistoryViewModel.HistoryItem.OrderHistoryItem item, n0.k_2 parentComposer, int changed) {
        // Every later call goes through the composer returned here; the integer 253822994 is
        // passed again to the guarded S call below, so both calls carry the same number.
        n0.k_2 composer = parentComposer.s(253822994);
        // This guarded call is paired with n_2.R() under the same n_2.G() test at the very end of
        // the method.
        if (n_2.G()) {
            n_2.S(253822994, changed, -1, "com.mirotra.customer.core.history.View.OrderItems (OrderItemsView.kt:43)");
        }
        // The three lists are read once and reused for the empty check and for the three loops;
        // none of them is checked for null, so item must return non-null lists.
        List<HistoryOrderItemDto> orderItems = item.getOrderItems();
        List<GiftItemResponseDto> giftItems = item.getGiftItems();
        List<ServiceItemDto> serviceItems = item.getServiceItems();
        // The image state is built from viewModel.getItemImages() with j0_2.g() as its starting
        // value; every row reads the current map from it through readImages rather than keeping
        // its own copy.
        o3_2 imagesState = w0.b_2.a(viewModel.getItemImages(), j0_2.g(), composer, 56);
        // baseModifier is the starting value that the box, column and header chains below extend.
        androidx.compose.ui.d_2.a_2 baseModifier = androidx.compose.ui.d_2.a_5;
        // Background of the whole list: the homescreen_background color with a corner size read
        // from R.dimen.order_box_corner, the result then passed through q_2.h.
        androidx.compose.ui.d_2 background = q_2.h(androidx.compose.foundation.c_2.a(baseModifier,
                y1.b_2.a(R.color.homescreen_background, composer, 6),
                c0.g_2.c(y1.f_2.a(R.dimen.order_box_corner, composer, 6))), 0.0F, 1, null);
        // padding8 is reused for the box inset, the column arrangement, the note inset and the gap
        // after the gift icon, so changing it moves all four.
        float padding8 = 8;
        float startPadding = o2.h_2.l(padding8);
        float padding5 = 5;
        // The outer box takes startPadding (padding8) and padding5 as its two inset values; the
        // other two stay 0.0F.
        androidx.compose.ui.d_2 boxModifier = androidx.compose.foundation.layout.n_2.m(background, startPadding, 0.0F,
                o2.h_2.l(padding5), 0.0F, 10, null);
        // Outer box
        composer.e(733328855);
        // alignments is shared by the box policy here and the column policy below.
        a1.b_2.a_2 alignments = a1.b_2.a;
        d0_2 boxPolicy = androidx.compose.foundation.layout.d_2.g(alignments.m(), false, composer, 0);
        composer.e(-1323940314);
        // The hash, locals, constructor and content lambda are all gathered before the node step;
        // the same order is kept in every block of this method, and the updater writes below need
        // all of them.
        int boxHash = n0.i_2.a(composer, 0);
        v_2 boxLocals = composer.G();
        v1.g_2.a_2 uiNode = v1.g_2.C0;
        al.a_2 boxConstructor = uiNode.a();
        al.q_2 boxContent = t1.v_2.a(boxModifier);
        // Before each block this check calls n0.i_2.c() when composer.y() is not an n0.e_2; the
        // same test is repeated for every block.
        if (!(composer.y() instanceof n0.e_2)) {
            n0.i_2.c();
        }
        // This u() is matched by the P() among the closing calls near the end of the method, and
        // every block here keeps that one-to-one pairing of u() and P().
        composer.u();
        // composer.n() decides whether D(boxConstructor) or I() runs; the hash step below tests
        // n() on the updater as well.
        if (composer.n()) {
            composer.D(boxConstructor);
        } else {
            composer.I();
        }
        // Policy and locals are written through the two setters taken from uiNode, and both writes
        // come before the hash step.
        n0.k_2 boxUpdater = t3_2.a(composer);
        t3_2.b(boxUpdater, boxPolicy, uiNode.c());
        t3_2.b(boxUpdater, boxLocals, uiNode.e());
        p_2 boxSetHash = uiNode.b();
        // The hash is written only when boxUpdater.n() is true or the value from f() differs from
        // boxHash; an unchanged hash skips both J and p.
        if (boxUpdater.n() || !o_2.b(boxUpdater.f(), boxHash)) {
            boxUpdater.J(boxHash);
            boxUpdater.p(boxHash, boxSetHash);
        }
        // Runs the content lambda made from boxModifier; everything after the following
        // e(2058660585) up to the matching closing calls belongs to this box.
        boxContent.invoke(p2_2.a(p2_2.b(composer)), composer, 0);
        composer.e(2058660585);
        // The column fills width through q_2.h, takes 14 through n_2.i, and repeats the
        // homescreen_background color of the box behind it.
        androidx.compose.ui.d_2 columnModifier = androidx.compose.foundation.c_2.b(
                androidx.compose.foundation.layout.n_2.i(q_2.h(baseModifier, 0.0F, 1, null), o2.h_2.l(14)),
                y1.b_2.a(R.color.homescreen_background, composer, 6), null, 2, null);
        // Column arrangement is built from padding8, the same value used for the box inset.
        x.c_2.f_2 columnArrangement = x.c_2.a.n(o2.h_2.l(padding8));
        // Column holding the header and all items
        composer.e(-483455358);
        // The column policy pairs that arrangement with alignments.j().
        d0_2 columnPolicy = x.h_2.a(columnArrangement, alignments.j(), composer, 6);
        composer.e(-1323940314);
        int columnHash = n0.i_2.a(composer, 0);
        v_2 columnLocals = composer.G();
        al.a_2 columnConstructor = uiNode.a();
        al.q_2 columnContent = t1.v_2.a(columnModifier);
        if (!(composer.y() instanceof n0.e_2)) {
            n0.i_2.c();
        }
        composer.u();
        if (composer.n()) {
            composer.D(columnConstructor);
        } else {
            composer.I();
        }
        n0.k_2 columnUpdater = t3_2.a(composer);
        t3_2.b(columnUpdater, columnPolicy, uiNode.c());
        t3_2.b(columnUpdater, columnLocals, uiNode.e());
        p_2 columnSetHash = uiNode.b();
        if (columnUpdater.n() || !o_2.b(columnUpdater.f(), columnHash)) {
            columnUpdater.J(columnHash);
            columnUpdater.p(columnHash, columnSetHash);
        }
        columnContent.invoke(p2_2.a(p2_2.b(composer)), composer, 0);
        composer.e(2058660585);
        // The header from R.string.orderItemsHeader is drawn in both branches below, so it appears
        // even when the order has no items.
        String header = y1.h_2.a(R.string.orderItemsHeader, composer, 6);
        // headerStyle sets text_color and the value from g2.p_2.b.a(); every other argument is
        // left at its constructor default.
        g0_2 headerStyle = new g0_2(y1.b_2.a(R.color.text_color, composer, 6), 0L, g2.p_2.b.a(), null, null, null, null,
                0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777210, null);
        composer.e(-965898218);
        // The size is read from R.dimen.text_16 and converted by I(...) on the object returned by
        // composer.w(q1_2.e()); the e()/O() pair around it wraps only this read, and the same
        // pattern sizes every text below.
        long headerSize = ((o2.d_2) composer.w(q1_2.e())).I(y1.f_2.a(R.dimen.text_16, composer, 6));
        composer.O();
        // The header takes a padding5 inset from n_2.m and headerStyle; its size comes from
        // headerSize rather than from the style.
        s1_2.a(header, androidx.compose.foundation.layout.n_2.m(baseModifier, 0.0F, 0.0F, 0.0F, o2.h_2.l(padding5), 7,
                null), 0L, headerSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, headerStyle, composer,
                48, 0, 65524);
        // The no-results text shows only when all three lists are empty. If, say, orderItems and
        // giftItems are empty and serviceItems holds two items whose type is not PROMO_ITEM, the
        // else branch runs, both items are skipped, and only the header is drawn.
        if (orderItems.isEmpty() && giftItems.isEmpty() && serviceItems.isEmpty()) {
            composer.e(122188762);
            String noResults = y1.h_2.a(R.string.no_results, composer, 6);
            // The no-results text takes the theme style from i0_2.a.c(composer, i0_2.b).c() and
            // the text_color resource.
            g0_2 noResultsStyle = i0_2.a.c(composer, i0_2.b).c();
            s1_2.a(noResults, null, y1.b_2.a(R.color.text_color, composer, 6), 0L, null, null, null, 0L, null, null,
                    0L, 0, false, 0, 0, null, noResultsStyle, composer, 0, 0, 65530);
            composer.O();
        } else {
            // The non-empty branch draws order items first, then gift items, then promo service
            // items; the first two loops are each wrapped in a single e()/O() pair, while the
            // service loop makes one pair per element.
            composer.e(123017237);
            composer.e(-965872762);
            for (HistoryOrderItemDto dto : orderItems) {
                // The lookup key is image.imageId. An item without an image passes a null key to
                // the map, and a key the map does not hold returns null, which sends the row to
                // the placeholder branch.
                ImageDto image = dto.image;
                String imageId = image != null ? image.imageId : null;
                g1.t3_2 bitmap = readImages(imagesState).get(imageId);
                androidx.compose.ui.d_2.a_2 modifier = androidx.compose.ui.d_2.a_5;
                // Each row fills width through q_2.h and takes padding5 through n_2.k; the gift
                // and promo rows build the same row modifier.
                androidx.compose.ui.d_2 rowModifier = androidx.compose.foundation.layout.n_2.k(q_2.h(modifier, 0.0F, 1,
                        null), 0.0F, o2.h_2.l(padding5), 1, null);
                a1.b_2.a_2 alignment = a1.b_2.a;
                a1.b_2.c_2 verticalAlignment = alignment.k();
                // Item row
                composer.e(693286680);
                x.c_2 arrangement = x.c_2.a;
                // The row policy pairs arrangement.f() with verticalAlignment from alignment.k().
                d0_2 rowPolicy = x.j0_2.a(arrangement.f(), verticalAlignment, composer, 48);
                composer.e(-1323940314);
                int rowHash = n0.i_2.a(composer, 0);
                v_2 rowLocals = composer.G();
                v1.g_2.a_2 node = v1.g_2.C0;
                al.a_2 rowConstructor = node.a();
                al.q_2 rowContent = t1.v_2.a(rowModifier);
                if (!(composer.y() instanceof n0.e_2)) {
                    n0.i_2.c();
                }
                composer.u();
                if (composer.n()) {
                    composer.D(rowConstructor);
                } else {
                    composer.I();
                }
                n0.k_2 rowUpdater = t3_2.a(composer);
                t3_2.b(rowUpdater, rowPolicy, node.c());
                t3_2.b(rowUpdater, rowLocals, node.e());
                p_2 rowSetHash = node.b();
                if (rowUpdater.n() || !o_2.b(rowUpdater.f(), rowHash)) {
                    rowUpdater.J(rowHash);
                    rowUpdater.p(rowHash, rowSetHash);
                }
                rowContent.invoke(p2_2.a(p2_2.b(composer)), composer, 0);
                composer.e(2058660585);
                // rowScope is used twice later: for the details column's modifier and for placing
                // the quantity text.
                k0_2 rowScope = l0_2.a;
                // With a bitmap, it is drawn with the item name and the content scale from
                // t1.f_2.a.a(); its modifier applies the corner value 10 and the size value 64,
                // the same two values the placeholder below uses, so both branches take the same
                // space.
                if (bitmap != null) {
                    composer.e(-1035631297);
                    String name = dto.name;
                    t1.f_2 contentScale = t1.f_2.a.a();
                    s_2.b(bitmap, name, q_2.n(d1.e_2.a(modifier, c0.g_2.c(o2.h_2.l(10))), o2.h_2.l(64)), null,
                            contentScale, 0.0F, null, 0, composer, 24584, 232);
                    composer.O();
                } else {
                    // No image: show the first letter of the name instead
                    composer.e(-1035168281);
                    // The placeholder takes the size value 64, the bg_placeholder color and the
                    // corner value 10, matching the image branch, and its box policy uses
                    // alignment.d().
                    androidx.compose.ui.d_2 placeholderModifier = androidx.compose.foundation.c_2.a(q_2.n(modifier,
                            o2.h_2.l(64)), y1.b_2.a(R.color.bg_placeholder, composer, 6), c0.g_2.c(o2.h_2.l(10)));
                    a1.b_2 center = alignment.d();
                    composer.e(733328855);
                    d0_2 placeholderPolicy = androidx.compose.foundation.layout.d_2.g(center, false, composer, 6);
                    composer.e(-1323940314);
                    int placeholderHash = n0.i_2.a(composer, 0);
                    v_2 placeholderLocals = composer.G();
                    al.a_2 placeholderConstructor = node.a();
                    al.q_2 placeholderContent = t1.v_2.a(placeholderModifier);
                    if (!(composer.y() instanceof n0.e_2)) {
                        n0.i_2.c();
                    }
                    composer.u();
                    if (composer.n()) {
                        composer.D(placeholderConstructor);
                    } else {
                        composer.I();
                    }
                    n0.k_2 placeholderUpdater = t3_2.a(composer);
                    t3_2.b(placeholderUpdater, placeholderPolicy, node.c());
                    t3_2.b(placeholderUpdater, placeholderLocals, node.e());
                    p_2 placeholderSetHash = node.b();
                    if (placeholderUpdater.n() || !o_2.b(placeholderUpdater.f(), placeholderHash)) {
                        placeholderUpdater.J(placeholderHash);
                        placeholderUpdater.p(placeholderHash, placeholderSetHash);
                    }
                    placeholderContent.invoke(p2_2.a(p2_2.b(composer)), composer, 0);
                    composer.e(2058660585);
                    // Takes the first character of the name and upper-cases it, so "latte" gives
                    // "L"; charAt(0) runs without a check here, so dto.name has to be non-null and
                    // at least one character long.
                    String initial = String.valueOf(Character.toUpperCase(dto.name.charAt(0)));
                    g0_2 initialStyle = i0_2.a.c(composer, i0_2.b).c();
                    long initialColor = y1.b_2.a(R.color.black, composer, 6);
                    composer.e(2000567027);
                    // The letter's size is read from R.dimen.text_32 through the same conversion
                    // used for the header, and its color is the black resource.
                    long initialSize = ((o2.d_2) composer.w(q1_2.e())).I(y1.f_2.a(R.dimen.text_32, composer, 6));
                    composer.O();
                    s1_2.a(initial, null, initialColor, initialSize, null, null, null, 0L, null, null, 0L, 0, false, 0,
                            0, null, initialStyle, composer, 0, 0, 65522);
                    // These four O() calls and one P() match, in reverse order, the e(2058660585),
                    // the u(), the e(-1323940314), the e(733328855) and the branch's
                    // e(-1035168281); removing or moving one leaves the calls unmatched.
                    composer.O();
                    composer.P();
                    composer.O();
                    composer.O();
                    composer.O();
                }
                // p0_2.a receives the value 10 through q_2.r and sits between the picture and the
                // details column.
                p0_2.a(q_2.r(modifier, o2.h_2.l(10)), composer, 6);
                float padding2 = 2;
                // The details modifier passes rowScope, a padding2 inset and the values 1.0F and
                // false to k0_2.c.
                androidx.compose.ui.d_2 detailsModifier = k0_2.c(rowScope,
                        androidx.compose.foundation.layout.n_2.m(modifier, 0.0F, o2.h_2.l(padding2), 0.0F, 0.0F, 13,
                                null), 1.0F, false, 2, null);
                // The details column uses arrangement.g() with alignment.j(), so its title,
                // modifier lines, note and price follow each other in one column.
                x.c_2.m_2 detailsArrangement = arrangement.g();
                // Details column: title, modifiers, note and price
                composer.e(-483455358);
                d0_2 detailsPolicy = x.h_2.a(detailsArrangement, alignment.j(), composer, 6);
                composer.e(-1323940314);
                int detailsHash = n0.i_2.a(composer, 0);
                v_2 detailsLocals = composer.G();
                al.a_2 detailsConstructor = node.a();
                al.q_2 detailsContent = t1.v_2.a(detailsModifier);
                if (!(composer.y() instanceof n0.e_2)) {
                    n0.i_2.c();
                }
                composer.u();
                if (composer.n()) {
                    composer.D(detailsConstructor);
                } else {
                    composer.I();
                }
                n0.k_2 detailsUpdater = t3_2.a(composer);
                t3_2.b(detailsUpdater, detailsPolicy, node.c());
                t3_2.b(detailsUpdater, detailsLocals, node.e());
                p_2 detailsSetHash = node.b();
                if (detailsUpdater.n() || !o_2.b(detailsUpdater.f(), detailsHash)) {
                    detailsUpdater.J(detailsHash);
                    detailsUpdater.p(detailsHash, detailsSetHash);
                }
                detailsContent.invoke(p2_2.a(p2_2.b(composer)), composer, 0);
                composer.e(2058660585);
                // The title is the name, a space, then the weight formatted with context and
                // dto.uom; with no weight a single space is added instead, so "Latte" without a
                // weight becomes "Latte" followed by two spaces.
                StringBuilder builder = new StringBuilder().append(dto.name).append(' ');
                BigDecimal weight = dto.weight;
                String title = builder.append(weight != null
                        ? DateFormatter.formatWeight(context, weight, dto.uom) : " ").toString();
                // titleStyle starts from the theme style returned by .b() and sets text_color
                // through g0_2.c; the size is passed separately from R.dimen.text_14.
                g0_2 titleStyle = g0_2.c(i0_2.a.c(composer, i0_2.b).b(), y1.b_2.a(R.color.text_color, composer, 6), 0L,
                        null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null,
                        null, 0, 0, null, 16777214, null);
                composer.e(2000607315);
                long titleSize = ((o2.d_2) composer.w(q1_2.e())).I(y1.f_2.a(R.dimen.text_14, composer, 6));
                composer.O();
                s1_2.a(title, null, 0L, titleSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        titleStyle, composer, 0, 0, 65526);
                // Modifier lines are drawn only when the list is non-null and non-empty. The
                // e(2000615041) and its O() sit inside the null check and the e(2000613490) and
                // its O() outside it, so the calls stay matched for null, empty and filled lists
                // alike.
                List<CommonModifiersInfoDto> commonModifiersInfo = dto.commonModifiersInfo;
                composer.e(2000613490);
                if (commonModifiersInfo != null) {
                    composer.e(2000615041);
                    if (!commonModifiersInfo.isEmpty()) {
                        for (CommonModifiersInfoDto modifierInfo : commonModifiersInfo) {
                            // Each line is the modifier name, a space and a bracketed price part
                            // built below.
                            StringBuilder line = new StringBuilder().append(modifierInfo.name).append(' ');
                            Number qty = modifierInfo.qty;
                            StringBuilder priceText;
                            // The multiplier is shown only when qty.intValue() is above 1: qty 2
                            // with price 1.5 gives "Cheese (2 x 1.5)", qty 1 gives "Cheese (1.5)".
                            // intValue drops the fraction, so a qty of 1.9 counts as 1 and shows
                            // no multiplier; qty and price must both be non-null.
                            if (qty.intValue() > 1) {
                                priceText = new StringBuilder();
                                priceText.append('(');
                                priceText.append(modifierInfo.qty);
                                priceText.append(" x ");
                                // The price goes through floatValue and the float's own text form,
                                // so a BigDecimal of 2 prints "2.0" and 0.10 prints "0.1"; no
                                // currency and no formatPrice are used for modifier lines.
                                priceText.append(modifierInfo.price.floatValue());
                            } else {
                                priceText = new StringBuilder();
                                priceText.append('(');
                                priceText.append(modifierInfo.price.floatValue());
                            }
                            // The closing bracket is added after either branch, so both forms end
                            // in ")".
                            String modifierText = line.append(priceText.append(')').toString()).toString();
                            g0_2 modifierStyle = i0_2.a.c(composer, i0_2.b).c();
                            // Modifier lines use text_color_hint, while the title, note, price and
                            // quantity use text_color.
                            long modifierColor = y1.b_2.a(R.color.text_color_hint, composer, 6);
                            composer.e(386937646);
                            long modifierSize = ((o2.d_2) composer.w(q1_2.e())).I(y1.f_2.a(R.dimen.text_14, composer,
                                    6));
                            composer.O();
                            // Each modifier line is inset by the R.dimen.padding_12 value and
                            // padding2.
                            s1_2.a(modifierText,
                                    androidx.compose.foundation.layout.n_2.m(androidx.compose.ui.d_2.a_5,
                                            y1.f_2.a(R.dimen.padding_12, composer, 6), o2.h_2.l(padding2), 0.0F, 0.0F,
                                            12, null), modifierColor, modifierSize, null, null, null, 0L, null, null,
                                    0L, 0, false, 0, 0, null, modifierStyle, composer, 0, 0, 65520);
                        }
                    }
                    composer.O();
                }
                composer.O();
                // Related modifiers use the same line format, color and inset as common ones,
                // under their own keys 2000649458 and 2000651009; the two loops differ only in
                // list type and keys, so a format change has to be made in both.
                List<RelatedModifiersInfoDto> relatedModifiersInfo = dto.relatedModifiersInfo;
                composer.e(2000649458);
                if (relatedModifiersInfo != null) {
                    composer.e(2000651009);
                    if (!relatedModifiersInfo.isEmpty()) {
                        for (RelatedModifiersInfoDto modifierInfo : relatedModifiersInfo) {
                            StringBuilder line = new StringBuilder().append(modifierInfo.name).append(' ');
                            Number qty = modifierInfo.qty;
                            StringBuilder priceText;
                            if (qty.intValue() > 1) {
                                priceText = new StringBuilder();
                                priceText.append('(');
                                priceText.append(modifierInfo.qty);
                                priceText.append(" x ");
                                priceText.append(modifierInfo.price.floatValue());
                            } else {
                                priceText = new StringBuilder();
                                priceText.append('(');
                                priceText.append(modifierInfo.price.floatValue());
                            }
                            String modifierText = line.append(priceText.append(')').toString()).toString();
                            g0_2 modifierStyle = i0_2.a.c(composer, i0_2.b).c();
                            long modifierColor = y1.b_2.a(R.color.text_color_hint, composer, 6);
                            composer.e(386973614);
                            long modifierSize = ((o2.d_2) composer.w(q1_2.e())).I(y1.f_2.a(R.dimen.text_14, composer,
                                    6));
                            composer.O();
                            s1_2.a(modifierText,
                                    androidx.compose.foundation.layout.n_2.m(androidx.compose.ui.d_2.a_5,
                                            y1.f_2.a(R.dimen.padding_12, composer, 6), o2.h_2.l(padding2), 0.0F, 0.0F,
                                            12, null), modifierColor, modifierSize, null, null, null, 0L, null, null,
                                    0L, 0, false, 0, 0, null, modifierStyle, composer, 0, 0, 65520);
                        }
                    }
                    composer.O();
                }
                composer.O();
                // A note is drawn only when it is non-null and not empty, so an empty string draws
                // nothing, the same as null.
                String note = dto.note;
                composer.e(2000685364);
                if (note != null) {
                    composer.e(2000686760);
                    if (note.length() > 0) {
                        androidx.compose.ui.d_2.a_2 noteBase = androidx.compose.ui.d_2.a_5;
                        // The note box fills width, takes the checkout_background color with the
                        // corner value 21, and takes padding8 through n_2.i.
                        androidx.compose.ui.d_2 noteModifier = androidx.compose.foundation.layout.n_2.i(
                                androidx.compose.foundation.c_2.a(q_2.h(noteBase, 0.0F, 1, null),
                                        y1.b_2.a(R.color.checkout_background, composer, 6), c0.g_2.c(o2.h_2.l(21))),
                                o2.h_2.l(padding8));
                        composer.e(733328855);
                        d0_2 notePolicy = androidx.compose.foundation.layout.d_2.g(a1.b_2.a.m(), false, composer, 0);
                        composer.e(-1323940314);
                        int noteHash = n0.i_2.a(composer, 0);
                        v_2 noteLocals = composer.G();
                        v1.g_2.a_2 noteNode = v1.g_2.C0;
                        al.a_2 noteConstructor = noteNode.a();
                        al.q_2 noteContent = t1.v_2.a(noteModifier);
                        if (!(composer.y() instanceof n0.e_2)) {
                            n0.i_2.c();
                        }
                        composer.u();
                        if (composer.n()) {
                            composer.D(noteConstructor);
                        } else {
                            composer.I();
                        }
                        n0.k_2 noteUpdater = t3_2.a(composer);
                        t3_2.b(noteUpdater, notePolicy, noteNode.c());
                        t3_2.b(noteUpdater, noteLocals, noteNode.e());
                        p_2 noteSetHash = noteNode.b();
                        if (noteUpdater.n() || !o_2.b(noteUpdater.f(), noteHash)) {
                            noteUpdater.J(noteHash);
                            noteUpdater.p(noteHash, noteSetHash);
                        }
                        noteContent.invoke(p2_2.a(p2_2.b(composer)), composer, 0);
                        composer.e(2058660585);
                        long noteColor = y1.b_2.a(R.color.text_color, composer, 6);
                        composer.e(28435875);
                        long noteSize = ((o2.d_2) composer.w(q1_2.e())).I(y1.f_2.a(R.dimen.text_14, composer, 6));
                        composer.O();
                        // noteStyle is built directly from noteColor and noteSize instead of from
                        // the theme style used by the other texts.
                        g0_2 noteStyle = new g0_2(noteColor, noteSize, null, null, null, null, null, 0L, null, null,
                                null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777212, null);
                        // The note text is inset by padding2 on the two sides passed to n_2.m.
                        s1_2.a(note,
                                androidx.compose.foundation.layout.n_2.m(noteBase, o2.h_2.l(padding2),
                                        o2.h_2.l(padding2), 0.0F, 0.0F, 12, null), 0L, 0L, null, null, null, 0L, null,
                                null, 0L, 0, false, 0, 0, null, noteStyle, composer, 48, 0, 65532);
                        // These calls match the note box's e(2058660585), u(), e(-1323940314) and
                        // e(733328855); the O() after this if and the one after the null check
                        // then match e(2000686760) and e(2000685364).
                        composer.O();
                        composer.P();
                        composer.O();
                        composer.O();
                    }
                    composer.O();
                }
                composer.O();
                // The price is formatted from dto.price with the currency of the whole order,
                // taken from item, so every row uses that one currency.
                String price = DateFormatter.formatPrice(dto.price, item.getCurrency());
                // theme and themeKey are kept as locals because the quantity text below reuses
                // them.
                i0_2 theme = i0_2.a;
                int themeKey = i0_2.b;
                g0_2 priceStyle = theme.c(composer, themeKey).b();
                long priceColor = y1.b_2.a(R.color.text_color, composer, 6);
                composer.e(2000742835);
                long priceSize = ((o2.d_2) composer.w(q1_2.e())).I(y1.f_2.a(R.dimen.text_14, composer, 6));
                composer.O();
                s1_2.a(price, null, priceColor, priceSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        priceStyle, composer, 0, 0, 65522);
                // These calls match the details column's e(2058660585), u(), e(-1323940314) and
                // e(-483455358), so the quantity text below is placed in the row, beside the
                // column, not inside it.
                composer.O();
                composer.P();
                composer.O();
                composer.O();
                // The quantity text is "x" followed by dto.qty, so a qty of 3 shows "x3".
                String quantity = "x" + dto.qty;
                g0_2 quantityStyle = theme.c(composer, themeKey).b();
                long quantityColor = y1.b_2.a(R.color.text_color, composer, 6);
                // The quantity modifier passes a1.b_2.a.k() to rowScope.b, the same value the row
                // policy got for its vertical alignment.
                androidx.compose.ui.d_2 quantityModifier = rowScope.b(androidx.compose.ui.d_2.a_5, a1.b_2.a.k());
                composer.e(243918196);
                long quantitySize = ((o2.d_2) composer.w(q1_2.e())).I(y1.f_2.a(R.dimen.text_14, composer, 6));
                composer.O();
                s1_2.a(quantity, quantityModifier, quantityColor, quantitySize, null, null, null, 0L, null, null, 0L,
                        0, false, 0, 0, null, quantityStyle, composer, 0, 0, 65520);
                // These calls match the row's e(2058660585), u(), e(-1323940314) and e(693286680),
                // ending one order-item row.
                composer.O();
                composer.P();
                composer.O();
                composer.O();
            }
            // Matches the e(-965872762) made before the order-item loop.
            composer.O();
            composer.e(-965623572);
            // Gift rows follow the same row, picture and details layout as order items, with a
            // gift label added at the end of the details column.
            for (GiftItemResponseDto dto : giftItems) {
                String menuItemId = dto.menuItemId;
                // Gift pictures are looked up by menuItemId, not by an image id, so the map needs
                // entries under menu item ids for a gift to show a picture.
                g1.t3_2 bitmap = readImages(imagesState).get(menuItemId);
                androidx.compose.ui.d_2.a_2 modifier = androidx.compose.ui.d_2.a_5;
                androidx.compose.ui.d_2 rowModifier = androidx.compose.foundation.layout.n_2.k(q_2.h(modifier, 0.0F, 1,
                        null), 0.0F, o2.h_2.l(padding5), 1, null);
                a1.b_2.a_2 alignment = a1.b_2.a;
                a1.b_2.c_2 verticalAlignment = alignment.k();
                composer.e(693286680);
                x.c_2 arrangement = x.c_2.a;
                d0_2 rowPolicy = x.j0_2.a(arrangement.f(), verticalAlignment, composer, 48);
                composer.e(-1323940314);
                int rowHash = n0.i_2.a(composer, 0);
                v_2 rowLocals = composer.G();
                v1.g_2.a_2 node = v1.g_2.C0;
                al.a_2 rowConstructor = node.a();
                al.q_2 rowContent = t1.v_2.a(rowModifier);
                if (!(composer.y() instanceof n0.e_2)) {
                    n0.i_2.c();
                }
                composer.u();
                if (composer.n()) {
                    composer.D(rowConstructor);
                } else {
                    composer.I();
                }
                n0.k_2 rowUpdater = t3_2.a(composer);
                t3_2.b(rowUpdater, rowPolicy, node.c());
                t3_2.b(rowUpdater, rowLocals, node.e());
                p_2 rowSetHash = node.b();
                if (rowUpdater.n() || !o_2.b(rowUpdater.f(), rowHash)) {
                    rowUpdater.J(rowHash);
                    rowUpdater.p(rowHash, rowSetHash);
                }
                rowContent.invoke(p2_2.a(p2_2.b(composer)), composer, 0);
                composer.e(2058660585);
                k0_2 rowScope = l0_2.a;
                // Same picture branch as for order items, with its own keys -1027859969 and
                // -1027396736.
                if (bitmap != null) {
                    composer.e(-1027859969);
                    String name = dto.name;
                    t1.f_2 contentScale = t1.f_2.a.a();
                    s_2.b(bitmap, name, q_2.n(d1.e_2.a(modifier, c0.g_2.c(o2.h_2.l(10))), o2.h_2.l(64)), null,
                            contentScale, 0.0F, null, 0, composer, 24584, 232);
                    composer.O();
                } else {
                    composer.e(-1027396736);
                    androidx.compose.ui.d_2 placeholderModifier = androidx.compose.foundation.c_2.a(q_2.n(modifier,
                            o2.h_2.l(64)), y1.b_2.a(R.color.bg_placeholder, composer, 6), c0.g_2.c(o2.h_2.l(10)));
                    a1.b_2 center = alignment.d();
                    composer.e(733328855);
                    d0_2 placeholderPolicy = androidx.compose.foundation.layout.d_2.g(center, false, composer, 6);
                    composer.e(-1323940314);
                    int placeholderHash = n0.i_2.a(composer, 0);
                    v_2 placeholderLocals = composer.G();
                    al.a_2 placeholderConstructor = node.a();
                    al.q_2 placeholderContent = t1.v_2.a(placeholderModifier);
                    if (!(composer.y() instanceof n0.e_2)) {
                        n0.i_2.c();
                    }
                    composer.u();
                    if (composer.n()) {
                        composer.D(placeholderConstructor);
                    } else {
                        composer.I();
                    }
                    n0.k_2 placeholderUpdater = t3_2.a(composer);
                    t3_2.b(placeholderUpdater, placeholderPolicy, node.c());
                    t3_2.b(placeholderUpdater, placeholderLocals, node.e());
                    p_2 placeholderSetHash = node.b();
                    if (placeholderUpdater.n() || !o_2.b(placeholderUpdater.f(), placeholderHash)) {
                        placeholderUpdater.J(placeholderHash);
                        placeholderUpdater.p(placeholderHash, placeholderSetHash);
                    }
                    placeholderContent.invoke(p2_2.a(p2_2.b(composer)), composer, 0);
                    composer.e(2058660585);
                    String name = dto.name;
                    // Here the name is checked for null before charAt(0) runs, unlike the
                    // order-item placeholder; a non-null name still has to be at least one
                    // character long.
                    String initial = String.valueOf(name != null
                            ? Character.valueOf(Character.toUpperCase(name.charAt(0))) : null);
                    g0_2 initialStyle = i0_2.a.c(composer, i0_2.b).c();
                    long initialColor = y1.b_2.a(R.color.black, composer, 6);
                    composer.e(2000817907);
                    long initialSize = ((o2.d_2) composer.w(q1_2.e())).I(y1.f_2.a(R.dimen.text_32, composer, 6));
                    composer.O();
                    s1_2.a(initial, null, initialColor, initialSize, null, null, null, 0L, null, null, 0L, 0, false, 0,
                            0, null, initialStyle, composer, 0, 0, 65522);
                    composer.O();
                    composer.P();
                    composer.O();
                    composer.O();
                    composer.O();
                }
                p0_2.a(q_2.r(modifier, o2.h_2.l(10)), composer, 6);
                androidx.compose.ui.d_2 detailsModifier = k0_2.c(rowScope,
                        androidx.compose.foundation.layout.n_2.m(modifier, 0.0F, o2.h_2.l(2), 0.0F, 0.0F, 13, null),
                        1.0F, false, 2, null);
                x.c_2.m_2 detailsArrangement = arrangement.g();
                composer.e(-483455358);
                d0_2 detailsPolicy = x.h_2.a(detailsArrangement, alignment.j(), composer, 6);
                composer.e(-1323940314);
                int detailsHash = n0.i_2.a(composer, 0);
                v_2 detailsLocals = composer.G();
                al.a_2 detailsConstructor = node.a();
                al.q_2 detailsContent = t1.v_2.a(detailsModifier);
                if (!(composer.y() instanceof n0.e_2)) {
                    n0.i_2.c();
                }
                composer.u();
                if (composer.n()) {
                    composer.D(detailsConstructor);
                } else {
                    composer.I();
                }
                n0.k_2 detailsUpdater = t3_2.a(composer);
                t3_2.b(detailsUpdater, detailsPolicy, node.c());
                t3_2.b(detailsUpdater, detailsLocals, node.e());
                p_2 detailsSetHash = node.b();
                if (detailsUpdater.n() || !o_2.b(detailsUpdater.f(), detailsHash)) {
                    detailsUpdater.J(detailsHash);
                    detailsUpdater.p(detailsHash, detailsSetHash);
                }
                detailsContent.invoke(p2_2.a(p2_2.b(composer)), composer, 0);
                composer.e(2058660585);
                // The weight is added in its raw text form inside brackets, without formatWeight
                // or context: "Cake" with weight 250 gives "Cake (250)", and without a weight
                // "Cake" followed by two spaces.
                String title = new StringBuilder().append(dto.name).append(' ')
                        .append(dto.weight != null ? "(" + dto.weight + ")" : " ").toString();
                g0_2 titleStyle = g0_2.c(i0_2.a.c(composer, i0_2.b).b(), y1.b_2.a(R.color.text_color, composer, 6), 0L,
                        null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null,
                        null, 0, 0, null, 16777214, null);
                composer.e(2000846579);
                long titleSize = ((o2.d_2) composer.w(q1_2.e())).I(y1.f_2.a(R.dimen.text_14, composer, 6));
                composer.O();
                s1_2.a(title, null, 0L, titleSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        titleStyle, composer, 0, 0, 65526);
                // Gift modifiers show only their names, with no quantity or price, in text_color
                // rather than the hint color, and are inset only by the R.dimen.padding_12 value.
                List<OrderingModifierRequestDto> commonModifiers = dto.commonModifiers;
                composer.e(2000852503);
                if (commonModifiers != null) {
                    composer.e(2000854054);
                    if (!commonModifiers.isEmpty()) {
                        // An explicit iterator here and a for-each loop for the related list below
                        // walk their lists the same way and draw the same kind of line.
                        Iterator<OrderingModifierRequestDto> iterator = commonModifiers.iterator();
                        while (iterator.hasNext()) {
                            String modifierText = iterator.next().name;
                            g0_2 modifierStyle = i0_2.a.c(composer, i0_2.b).c();
                            long modifierColor = y1.b_2.a(R.color.text_color, composer, 6);
                            composer.e(387173230);
                            long modifierSize = ((o2.d_2) composer.w(q1_2.e())).I(y1.f_2.a(R.dimen.text_14, composer,
                                    6));
                            composer.O();
                            s1_2.a(modifierText,
                                    androidx.compose.foundation.layout.n_2.m(androidx.compose.ui.d_2.a_5,
                                            y1.f_2.a(R.dimen.padding_12, composer, 6), 0.0F, 0.0F, 0.0F, 14, null),
                                    modifierColor, modifierSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                                    null, modifierStyle, composer, 0, 0, 65520);
                        }
                    }
                    composer.O();
                }
                composer.O();
                // Related gift modifiers are drawn exactly like the common ones above, under keys
                // 2000884396 and 2000885947.
                List<OrderingModifierRequestDto> relatedModifiers = dto.relatedModifiers;
                composer.e(2000884396);
                if (relatedModifiers != null) {
                    composer.e(2000885947);
                    if (!relatedModifiers.isEmpty()) {
                        for (OrderingModifierRequestDto modifierDto : relatedModifiers) {
                            String modifierName = modifierDto.name;
                            g0_2 modifierStyle = i0_2.a.c(composer, i0_2.b).c();
                            long modifierColor = y1.b_2.a(R.color.text_color, composer, 6);
                            composer.e(387204782);
                            long modifierSize = ((o2.d_2) composer.w(q1_2.e())).I(y1.f_2.a(R.dimen.text_14, composer,
                                    6));
                            composer.O();
                            androidx.compose.ui.d_2 modifierPadding = androidx.compose.foundation.layout.n_2.m(
                                    androidx.compose.ui.d_2.a_5, y1.f_2.a(R.dimen.padding_12, composer, 6), 0.0F, 0.0F,
                                    0.0F, 14, null);
                            s1_2.a(modifierName, modifierPadding, modifierColor, modifierSize, null, null, null, 0L,
                                    null, null, 0L, 0, false, 0, 0, null, modifierStyle, composer, 0, 0, 65520);
                        }
                    }
                    composer.O();
                }
                composer.O();
                // Gift label row: icon and promo item caption
                composer.e(693286680);
                androidx.compose.ui.d_2.a_2 labelBase = androidx.compose.ui.d_2.a_5;
                x.c_2.e_2 labelArrangement = x.c_2.a.f();
                a1.b_2.a_2 labelAlignment = a1.b_2.a;
                d0_2 labelPolicy = x.j0_2.a(labelArrangement, labelAlignment.k(), composer, 0);
                composer.e(-1323940314);
                int labelHash = n0.i_2.a(composer, 0);
                v_2 labelLocals = composer.G();
                v1.g_2.a_2 labelNode = v1.g_2.C0;
                al.a_2 labelConstructor = labelNode.a();
                al.q_2 labelContent = t1.v_2.a(labelBase);
                if (!(composer.y() instanceof n0.e_2)) {
                    n0.i_2.c();
                }
                composer.u();
                if (composer.n()) {
                    composer.D(labelConstructor);
                } else {
                    composer.I();
                }
                n0.k_2 labelUpdater = t3_2.a(composer);
                t3_2.b(labelUpdater, labelPolicy, labelNode.c());
                t3_2.b(labelUpdater, labelLocals, labelNode.e());
                p_2 labelSetHash = labelNode.b();
                if (labelUpdater.n() || !o_2.b(labelUpdater.f(), labelHash)) {
                    labelUpdater.J(labelHash);
                    labelUpdater.p(labelHash, labelSetHash);
                }
                labelContent.invoke(p2_2.a(p2_2.b(composer)), composer, 0);
                composer.e(2058660585);
                g1_2.a(y1.e_2.d(R.drawable.ic_order_history_gift, composer, 6), "", null,
                        y1.b_2.a(R.color.black, composer, 6), composer, 56, 4);
                p0_2.a(q_2.r(labelBase, o2.h_2.l(padding8)), composer, 6);
                String promoLabel = y1.h_2.a(R.string.service_type_promoItem, composer, 6);
                i0_2 theme = i0_2.a;
                int themeKey = i0_2.b;
                g0_2 labelStyle = theme.c(composer, themeKey).b();
                long labelColor = y1.b_2.a(R.color.text_color, composer, 6);
                composer.e(387243294);
                long labelSize = ((o2.d_2) composer.w(q1_2.e())).I(y1.f_2.a(R.dimen.text_14, composer, 6));
                composer.O();
                s1_2.a(promoLabel, null, labelColor, labelSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, labelStyle, composer, 0, 0, 65522);
                // The first four calls match the label row's e(2058660585), u(), e(-1323940314)
                // and e(693286680); the next four match the details column's, so the quantity text
                // below belongs to the row.
                composer.O();
                composer.P();
                composer.O();
                composer.O();
                composer.O();
                composer.P();
                composer.O();
                composer.O();
                // Gift quantity comes from dto.quantity, so a quantity of 2 shows "x2".
                String quantity = "x" + dto.quantity;
                g0_2 quantityStyle = theme.c(composer, themeKey).b();
                long quantityColor = y1.b_2.a(R.color.text_color, composer, 6);
                androidx.compose.ui.d_2 quantityModifier = rowScope.b(labelBase, labelAlignment.k());
                composer.e(244116948);
                long quantitySize = ((o2.d_2) composer.w(q1_2.e())).I(y1.f_2.a(R.dimen.text_14, composer, 6));
                composer.O();
                s1_2.a(quantity, quantityModifier, quantityColor, quantitySize, null, null, null, 0L, null, null, 0L,
                        0, false, 0, 0, null, quantityStyle, composer, 0, 0, 65520);
                // These calls match the gift row's own e(2058660585), u(), e(-1323940314) and
                // e(693286680).
                composer.O();
                composer.P();
                composer.O();
                composer.O();
            }
            // Matches the e(-965623572) made before the gift loop.
            composer.O();
            for (ServiceItemDto dto : serviceItems) {
                // This e() runs for every service item, before the type test, and its O() comes
                // after the if, so skipped items still make one matched pair each.
                composer.e(-965424843);
                // Only promo service items are listed
                if (dto.type == ServiceItemDto.ServiceItemType.PROMO_ITEM) {
                    // Promo pictures are looked up by the service item's itemId.
                    String itemId = dto.itemId;
                    g1.t3_2 bitmap = readImages(imagesState).get(itemId);
                    androidx.compose.ui.d_2.a_2 modifier = androidx.compose.ui.d_2.a_5;
                    androidx.compose.ui.d_2 rowModifier = androidx.compose.foundation.layout.n_2.k(q_2.h(modifier,
                            0.0F, 1, null), 0.0F, o2.h_2.l(padding5), 1, null);
                    a1.b_2.a_2 alignment = a1.b_2.a;
                    a1.b_2.c_2 verticalAlignment = alignment.k();
                    composer.e(693286680);
                    x.c_2 arrangement = x.c_2.a;
                    d0_2 rowPolicy = x.j0_2.a(arrangement.f(), verticalAlignment, composer, 48);
                    composer.e(-1323940314);
                    int rowHash = n0.i_2.a(composer, 0);
                    v_2 rowLocals = composer.G();
                    v1.g_2.a_2 node = v1.g_2.C0;
                    al.a_2 rowConstructor = node.a();
                    al.q_2 rowContent = t1.v_2.a(rowModifier);
                    if (!(composer.y() instanceof n0.e_2)) {
                        n0.i_2.c();
                    }
                    composer.u();
                    if (composer.n()) {
                        composer.D(rowConstructor);
                    } else {
                        composer.I();
                    }
                    n0.k_2 rowUpdater = t3_2.a(composer);
                    t3_2.b(rowUpdater, rowPolicy, node.c());
                    t3_2.b(rowUpdater, rowLocals, node.e());
                    p_2 rowSetHash = node.b();
                    if (rowUpdater.n() || !o_2.b(rowUpdater.f(), rowHash)) {
                        rowUpdater.J(rowHash);
                        rowUpdater.p(rowHash, rowSetHash);
                    }
                    rowContent.invoke(p2_2.a(p2_2.b(composer)), composer, 0);
                    composer.e(2058660585);
                    k0_2 rowScope = l0_2.a;
                    if (bitmap != null) {
                        composer.e(-1021555468);
                        String name = dto.name;
                        t1.f_2 contentScale = t1.f_2.a.a();
                        s_2.b(bitmap, name, q_2.n(d1.e_2.a(modifier, c0.g_2.c(o2.h_2.l(10))), o2.h_2.l(64)), null,
                                contentScale, 0.0F, null, 0, composer, 24584, 232);
                        composer.O();
                    } else {
                        composer.e(-1021052617);
                        // The promo placeholder uses grey_light for its block and grey_middle for
                        // the letter, and passes no size for the letter, unlike the order and gift
                        // placeholders.
                        androidx.compose.ui.d_2 placeholderModifier = androidx.compose.foundation.c_2.a(q_2.n(modifier,
                                o2.h_2.l(64)), y1.b_2.a(R.color.grey_light, composer, 6), c0.g_2.c(o2.h_2.l(10)));
                        a1.b_2 center = alignment.d();
                        composer.e(733328855);
                        d0_2 placeholderPolicy = androidx.compose.foundation.layout.d_2.g(center, false, composer, 6);
                        composer.e(-1323940314);
                        int placeholderHash = n0.i_2.a(composer, 0);
                        v_2 placeholderLocals = composer.G();
                        al.a_2 placeholderConstructor = node.a();
                        al.q_2 placeholderContent = t1.v_2.a(placeholderModifier);
                        if (!(composer.y() instanceof n0.e_2)) {
                            n0.i_2.c();
                        }
                        composer.u();
                        if (composer.n()) {
                            composer.D(placeholderConstructor);
                        } else {
                            composer.I();
                        }
                        n0.k_2 placeholderUpdater = t3_2.a(composer);
                        t3_2.b(placeholderUpdater, placeholderPolicy, node.c());
                        t3_2.b(placeholderUpdater, placeholderLocals, node.e());
                        p_2 placeholderSetHash = node.b();
                        if (placeholderUpdater.n() || !o_2.b(placeholderUpdater.f(), placeholderHash)) {
                            placeholderUpdater.J(placeholderHash);
                            placeholderUpdater.p(placeholderHash, placeholderSetHash);
                        }
                        placeholderContent.invoke(p2_2.a(p2_2.b(composer)), composer, 0);
                        composer.e(2058660585);
                        String name = dto.name;
                        String initial = String.valueOf(name != null
                                ? Character.valueOf(Character.toUpperCase(name.charAt(0))) : null);
                        g0_2 initialStyle = i0_2.a.c(composer, i0_2.b).c();
                        s1_2.a(initial, null, y1.b_2.a(R.color.grey_middle, composer, 6), 0L, null, null, null, 0L,
                                null, null, 0L, 0, false, 0, 0, null, initialStyle, composer, 0, 0, 65530);
                        composer.O();
                        composer.P();
                        composer.O();
                        composer.O();
                        composer.O();
                    }
                    p0_2.a(q_2.r(modifier, o2.h_2.l(10)), composer, 6);
                    androidx.compose.ui.d_2 detailsModifier = k0_2.c(rowScope,
                            androidx.compose.foundation.layout.n_2.m(modifier, 0.0F, o2.h_2.l(2), 0.0F, 0.0F, 13, null),
                            1.0F, false, 2, null);
                    x.c_2.m_2 detailsArrangement = arrangement.g();
                    composer.e(-483455358);
                    d0_2 detailsPolicy = x.h_2.a(detailsArrangement, alignment.j(), composer, 6);
                    composer.e(-1323940314);
                    int detailsHash = n0.i_2.a(composer, 0);
                    v_2 detailsLocals = composer.G();
                    al.a_2 detailsConstructor = node.a();
                    al.q_2 detailsContent = t1.v_2.a(detailsModifier);
                    if (!(composer.y() instanceof n0.e_2)) {
                        n0.i_2.c();
                    }
                    composer.u();
                    if (composer.n()) {
                        composer.D(detailsConstructor);
                    } else {
                        composer.I();
                    }
                    n0.k_2 detailsUpdater = t3_2.a(composer);
                    t3_2.b(detailsUpdater, detailsPolicy, node.c());
                    t3_2.b(detailsUpdater, detailsLocals, node.e());
                    p_2 detailsSetHash = node.b();
                    if (detailsUpdater.n() || !o_2.b(detailsUpdater.f(), detailsHash)) {
                        detailsUpdater.J(detailsHash);
                        detailsUpdater.p(detailsHash, detailsSetHash);
                    }
                    detailsContent.invoke(p2_2.a(p2_2.b(composer)), composer, 0);
                    composer.e(2058660585);
                    // A promo item without a name falls back to the service_type_promoItem text,
                    // the same text the label row shows; no weight is added to this title.
                    String title = dto.name;
                    composer.e(2001040598);
                    if (title == null) {
                        title = y1.h_2.a(R.string.service_type_promoItem, composer, 6);
                    }
                    composer.O();
                    i0_2 theme = i0_2.a;
                    int themeKey = i0_2.b;
                    g0_2 titleStyle = g0_2.c(theme.c(composer, themeKey).b(), y1.b_2.a(R.color.text_color, composer, 6),
                            0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null,
                            null, null, 0, 0, null, 16777214, null);
                    composer.e(2001052607);
                    long titleSize = ((o2.d_2) composer.w(q1_2.e())).I(y1.f_2.a(R.dimen.text_14, composer, 6));
                    composer.O();
                    s1_2.a(title, null, 0L, titleSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            titleStyle, composer, 0, 0, 65526);
                    // Unlike the gift label row, this one has no gap call between the icon and the
                    // text, and its content lambda is built from the plain modifier.
                    composer.e(693286680);
                    d0_2 labelPolicy = x.j0_2.a(arrangement.f(), alignment.k(), composer, 0);
                    composer.e(-1323940314);
                    int labelHash = n0.i_2.a(composer, 0);
                    v_2 labelLocals = composer.G();
                    al.a_2 labelConstructor = node.a();
                    al.q_2 labelContent = t1.v_2.a(modifier);
                    if (!(composer.y() instanceof n0.e_2)) {
                        n0.i_2.c();
                    }
                    composer.u();
                    if (composer.n()) {
                        composer.D(labelConstructor);
                    } else {
                        composer.I();
                    }
                    n0.k_2 labelUpdater = t3_2.a(composer);
                    t3_2.b(labelUpdater, labelPolicy, node.c());
                    t3_2.b(labelUpdater, labelLocals, node.e());
                    p_2 labelSetHash = node.b();
                    if (labelUpdater.n() || !o_2.b(labelUpdater.f(), labelHash)) {
                        labelUpdater.J(labelHash);
                        labelUpdater.p(labelHash, labelSetHash);
                    }
                    labelContent.invoke(p2_2.a(p2_2.b(composer)), composer, 0);
                    composer.e(2058660585);
                    g1_2.a(y1.e_2.d(R.drawable.ic_order_history_gift, composer, 6), "", null,
                            y1.b_2.a(R.color.black, composer, 6), composer, 56, 4);
                    String promoLabel = y1.h_2.a(R.string.service_type_promoItem, composer, 6);
                    g0_2 labelStyle = theme.c(composer, themeKey).b();
                    long labelColor = y1.b_2.a(R.color.text_color, composer, 6);
                    composer.e(387387494);
                    long labelSize = ((o2.d_2) composer.w(q1_2.e())).I(y1.f_2.a(R.dimen.text_14, composer, 6));
                    composer.O();
                    s1_2.a(promoLabel, null, labelColor, labelSize, null, null, null, 0L, null, null, 0L, 0, false, 0,
                            0, null, labelStyle, composer, 0, 0, 65522);
                    // The first four calls end the label row and the next four the details column,
                    // in the same order as for gift rows.
                    composer.O();
                    composer.P();
                    composer.O();
                    composer.O();
                    composer.O();
                    composer.P();
                    composer.O();
                    composer.O();
                    g0_2 quantityStyle = theme.c(composer, themeKey).b();
                    long quantityColor = y1.b_2.a(R.color.text_color, composer, 6);
                    androidx.compose.ui.d_2 quantityModifier = rowScope.b(modifier, alignment.k());
                    composer.e(244262068);
                    long quantitySize = ((o2.d_2) composer.w(q1_2.e())).I(y1.f_2.a(R.dimen.text_14, composer, 6));
                    composer.O();
                    // Promo rows always show "x1"; ServiceItemDto gives no quantity to this code.
                    s1_2.a("x1", quantityModifier, quantityColor, quantitySize, null, null, null, 0L, null, null, 0L, 0,
                            false, 0, 0, null, quantityStyle, composer, 6, 0, 65520);
                    // These calls end the promo row; the O() after the if then matches the
                    // per-item e(-965424843).
                    composer.O();
                    composer.P();
                    composer.O();
                    composer.O();
                }
                composer.O();
            }
            // Matches the e(123017237) of the non-empty branch; the empty branch matched its own
            // e(122188762) before reaching this point.
            composer.O();
        }
        // The first four calls match the column's e(2058660585), u(), e(-1323940314) and
        // e(-483455358), and the last four match the outer box's, with e(733328855) last.
        composer.O();
        composer.P();
        composer.O();
        composer.O();
        composer.O();
        composer.P();
        composer.O();
        composer.O();
        // Ends the guarded pair begun with n_2.S at the top of the method.
        if (n_2.G()) {
            n_2.R();
        }
        // composer.A() can return null, and in that case no lambda is handed over.
        n2_2 scope = composer.A();
        if (scope != null) {
            // Re-runs this composable on recomposition
            scope.a((recomposer, ignored) -> {
                // The lambda receives the composer as its first argument and passes changed | 1
                // through d2_2.a, keeping context, viewModel and item from this call.
                OrderItems(context, viewModel, item, (n0.k_2) recomposer, d2_2.a(changed | 1));
                return t_2.a;
            });
        }
    }

    /**
     * The only place the image state is read; the value held by imagesState is cast to a map from
     * String keys to bitmaps, and each row calls this once to do its lookup.
     */
    private static final Map<String, g1.t3_2> readImages(o3_2 imagesState) {
        return (Map) imagesState.getValue();
    }
}
