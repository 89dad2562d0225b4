/*
 * Builds the clickable order-status card for the home screen with Jetpack Compose. The card holds
 * a headline, a row of progress steps and a footer with the price and payment status. Content
 * reads the view model's order summaries into one state object, attaches ClickHandler and passes
 * CardContent in as the card body. CardContent calls readOrder again for every check, so each
 * headline, step and footer value comes from the OrderDetails current at that point. The headline
 * and steps are chosen from the numeric status value, split on whether the order type is DELIVERY.
 * Restart is registered so that Content can be called again with the same arguments.
 */
package com.mirotra.customer.core.homescreen.fragments;

import androidx.compose.foundation.e_2;
import androidx.compose.foundation.layout.q_2;
import androidx.compose.ui.d_2;

import b2.g0_2;

import bl.l0_2;
import bl.o_2;

import c0.g_2;

import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.homescreen.models.OrderDetails;
import com.mirotra.customer.core.homescreen.models.OrderStatusViewModel;
import com.mirotra.customer.core.order.compose.OrderHistoryScreenKt;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.yumasoft.ypos.tilitesto.customer.R;

import java.math.BigDecimal;
import java.util.Arrays;

import l0.s1_2;

import n0.d2_2;
import n0.i_2;
import n0.k_2;
import n0.n2_2;
import n0.n_2;
import n0.o3_2;
import n0.p2_2;
import n0.t3_2;
import n0.v_2;

import o2.w_2;

import t1.d0_2;

import w0.b_2;

import x.c_2;
import x.j0_2;
import x.j_2;
import x.p0_2;

import y1.f_2;

/**
 * Holds only static members and keeps no fields, so the view model, activity and order state reach
 * the inner classes only through captured locals of Content.
 */
public final class OrderStatusView {

    /**
     * Builds the outer card and then its restart hook. The click modifier, the background colour,
     * a corner dimension and the CardContent body are all prepared first and handed to g0.v_2.a.
     * Only after that is Restart registered on the scope returned by group.A(). viewModel and
     * activity are captured by ClickHandler, CardContent and Restart, so every later tap and
     * re-run uses exactly these two objects.
     */
    public static final void Content(OrderStatusViewModel viewModel, androidx.fragment.app.FragmentActivity activity, k_2 composer, int changed) {
        o_2.g(viewModel, "viewModel");
        o_2.g(activity, "activity");
        // From here on, every call in Content goes through group, the value returned by
        // composer.s, and not through the composer parameter.
        k_2 group = composer.s(1729254371);
        // This n_2.S call and the n_2.R call after the card both run only when n_2.G() is true, so
        // the two stay paired.
        if (n_2.G()) {
            n_2.S(1729254371, changed, -1,
                    "com.mirotra.customer.core.homescreen.fragments.OrderStatusView (OrderStatusView.kt:38)");
        }
        // orderState is the only source of order data for the whole card. CardContent reads it
        // lazily through readOrder, so a changed order value is seen the next time the body runs,
        // not when this line runs.
        o3_2 orderState = b_2.b(viewModel.getOrderSummaries(), group, 8);
        d_2.a_2 modifier = d_2.a_5;
        // The card's outer padding is 1.5 on one axis and this 8 on the other, and it goes onto
        // the modifier before the click handler is attached.
        float verticalPadding = o2.h_2.l(8);
        // Opens the order details when the card is tapped.
        final class ClickHandler extends bl.p_2 implements al.a_2 {
            @Override
            public Object invoke() {
                onClick();
                return ok.t_2.a;
            }

            /**
             * Forwards the activity captured from Content, so the details open from the same
             * activity that built the card.
             */
            public final void onClick() {
                viewModel.showOrderDetails(activity);
            }

            ClickHandler() {
                super(0);
            }
        }
        // The padded modifier gets ClickHandler attached, and the result becomes the first
        // argument of the card call at the end of Content.
        d_2 clickableModifier = e_2.e(androidx.compose.foundation.layout.n_2.j(modifier, o2.h_2.l((float) 1.5), verticalPadding), false, null, null,
                new ClickHandler(), 7, null);
        // The background colour is resolved once in the outer group and passed to the card as a
        // plain long value.
        long backgroundColor = y1.b_2.a(R.color.homescreen_background, group, 6);
        // Card body, emitted in a fixed order: one column that holds the headline text, then the
        // steps row, then the footer row. Each part rereads the order, so a null order gives an
        // empty headline, inactive steps and an empty payment label.
        final class CardContent extends bl.p_2 implements al.p_2 {
            CardContent() {
                super(2);
            }

            @Override
            public Object invoke(Object obj, Object obj2) {
                invoke((k_2) obj, ((Number) obj2).intValue());
                return ok.t_2.a;
            }

            /**
             * When (flags & 0xb) equals 2 and composer.v() is true, the whole body is skipped and
             * only composer.C() runs. For example, flags 2 gives 2 & 11 = 2 and may skip, while
             * flags 3 gives 3 and always builds.
             */
            public final void invoke(k_2 composer, int flags) {
                if ((flags & 0xb) == 2 && composer.v()) {
                    composer.C();
                } else {
                    // The key and text passed here to n_2.S match the key given to v0.c_2.b in the
                    // card call, and the n_2.R at the end of this branch closes it under the same
                    // n_2.G() test.
                    if (n_2.G()) {
                        n_2.S(-2135217850, flags, -1,
                                "com.mirotra.customer.core.homescreen.fragments.OrderStatusView.<anonymous> (OrderStatusView.kt:53)");
                    }
                    d_2.a_2 modifierCompanion = d_2.a_5;
                    // The column starts from modifierCompanion with a fixed 207 value, then takes
                    // 35 and 25 padding. The headline, steps and footer all fit inside that fixed
                    // box.
                    d_2 columnSize = q_2.i(q_2.h(modifierCompanion, 0.0F, 1, null), o2.h_2.l(207));
                    // This same 35 also sets the spacing of the column's vertical arrangement, so
                    // changing it moves both the padding and the gaps between the three parts.
                    float horizontalPadding = 35;
                    d_2 columnModifier = androidx.compose.foundation.layout.n_2.j(columnSize, o2.h_2.l(horizontalPadding), o2.h_2.l(25));
                    a1.b_2.a_2 alignment = a1.b_2.a;
                    a1.b_2.b_3 horizontalAlignment = alignment.f();
                    c_2 arrangement = c_2.a;
                    c_2.f_2 verticalArrangement = arrangement.n(o2.h_2.l(horizontalPadding));
                    o3_2 state = orderState;
                    // The column, the steps row and the footer row each use this same opening
                    // sequence. Each copy is later closed by its own run of O, P, O, O calls, so
                    // the opening and closing calls must stay matched when children are added or
                    // removed.
                    composer.e(-483455358);
                    d0_2 columnPolicy = x.h_2.a(verticalArrangement, horizontalAlignment, composer, 54);
                    composer.e(-1323940314);
                    int columnHash = i_2.a(composer, 0);
                    v_2 columnLocals = composer.G();
                    v1.g_2.a_2 node = v1.g_2.C0;
                    al.a_2 columnFactory = node.a();
                    al.q_2 columnContent = t1.v_2.a(columnModifier);
                    // i_2.c() runs only when composer.y() is not an n0.e_2, before the node is
                    // created or reused.
                    if (!(composer.y() instanceof n0.e_2)) {
                        i_2.c();
                    }
                    composer.u();
                    // Depending on composer.n(), the node is either created from columnFactory or
                    // reused through composer.I(). Policy and locals are set on it in both cases.
                    if (composer.n()) {
                        composer.D(columnFactory);
                    } else {
                        composer.I();
                    }
                    k_2 columnUpdater = t3_2.a(composer);
                    t3_2.b(columnUpdater, columnPolicy, node.c());
                    t3_2.b(columnUpdater, columnLocals, node.e());
                    al.p_2 columnSetHash = node.b();
                    // columnHash is written only when columnUpdater.n() is true or the stored
                    // value differs, so an unchanged hash is not written again on later passes.
                    if (columnUpdater.n() || !o_2.b(columnUpdater.f(), columnHash)) {
                        columnUpdater.J(columnHash);
                        columnUpdater.p(columnHash, columnSetHash);
                    }
                    columnContent.invoke(p2_2.a(p2_2.b(composer)), composer, 0);
                    composer.e(2058660585);
                    j_2 columnScope = j_2.a;
                    // A null order gives a null orderType, which is never equal to DELIVERY, so a
                    // missing order takes the non-delivery headline branch and ends with an empty
                    // headline.
                    OrderDetails order = OrderStatusView.readOrder(state);
                    OrderDto.OrderType orderType = order != null ? order.getOrderType() : null;
                    OrderDto.OrderType delivery = OrderDto.OrderType.DELIVERY;
                    String statusText;
                    // Delivery headline ranges: a status value of 1 to 4 picks the accept
                    // template, 5 to 7 picks in-progress, and 8 to 14 picks delivery. Anything
                    // else, or a null status, gives an empty string. For example, value 9 fails
                    // the first two ranges and matches 8 to 14, so the delivery template is used.
                    if (orderType == delivery) {
                        composer.e(1256712492);
                        OrderDetails acceptCheck = OrderStatusView.readOrder(state);
                        int accepted;
                        if (acceptCheck != null) {
                            OrderDto.OrderStatuses statuses = acceptCheck.getStatus();
                            if (statuses != null) {
                                int value = statuses.getValue();
                                // The range check is half-open, so 5 is excluded here and handled
                                // by the in-progress check below.
                                if ((1 <= value && value < 5 ? 1 : 0) == 1) {
                                    accepted = 1;
                                } else {
                                    accepted = 0;
                                }
                            } else {
                                accepted = 0;
                            }
                        } else {
                            accepted = 0;
                        }
                        if (accepted != 0) {
                            composer.e(1564564387);
                            l0_2 strings = l0_2.a;
                            String template = y1.h_2.a(R.string.order_status_accept_main_screen, composer, 6);
                            Object[] args = new Object[1];
                            OrderDetails numbered = OrderStatusView.readOrder(state);
                            // The order is read again for the number. args holds the order number
                            // as text, so the template needs exactly one format specifier to take
                            // it.
                            args[0] = String.valueOf(numbered != null ? Long.valueOf(numbered.getOrderNumber()) : null);
                            // Arrays.copyOf gives a one-element copy of args, which String.format
                            // takes as its varargs.
                            statusText = String.format(template, Arrays.copyOf(args, 1));
                            o_2.f(statusText, "format(...)");
                            composer.O();
                        } else {
                            OrderDetails progressCheck = OrderStatusView.readOrder(state);
                            int inProgress;
                            if (progressCheck != null) {
                                OrderDto.OrderStatuses statuses = progressCheck.getStatus();
                                if (statuses != null) {
                                    int value = statuses.getValue();
                                    if ((5 <= value && value < 8 ? 1 : 0) == 1) {
                                        inProgress = 1;
                                    } else {
                                        inProgress = 0;
                                    }
                                } else {
                                    inProgress = 0;
                                }
                            } else {
                                inProgress = 0;
                            }
                            if (inProgress != 0) {
                                composer.e(1564575016);
                                l0_2 strings = l0_2.a;
                                String template = y1.h_2.a(R.string.order_status_in_progress_main_screen, composer, 6);
                                Object[] args = new Object[1];
                                OrderDetails numbered = OrderStatusView.readOrder(state);
                                args[0] = String.valueOf(numbered != null ? Long.valueOf(numbered.getOrderNumber()) : null);
                                statusText = String.format(template, Arrays.copyOf(args, 1));
                                o_2.f(statusText, "format(...)");
                                composer.O();
                            } else {
                                OrderDetails deliveryCheck = OrderStatusView.readOrder(state);
                                int onTheWay;
                                if (deliveryCheck != null) {
                                    OrderDto.OrderStatuses statuses = deliveryCheck.getStatus();
                                    if (statuses != null) {
                                        int value = statuses.getValue();
                                        if ((8 <= value && value < 15 ? 1 : 0) == 1) {
                                            onTheWay = 1;
                                        } else {
                                            onTheWay = 0;
                                        }
                                    } else {
                                        onTheWay = 0;
                                    }
                                } else {
                                    onTheWay = 0;
                                }
                                if (onTheWay != 0) {
                                    composer.e(1564585861);
                                    l0_2 strings = l0_2.a;
                                    String template = y1.h_2.a(R.string.order_status_delivery_main_screen, composer, 6);
                                    Object[] args = new Object[1];
                                    OrderDetails numbered = OrderStatusView.readOrder(state);
                                    args[0] = String.valueOf(numbered != null ? Long.valueOf(numbered.getOrderNumber()) : null);
                                    statusText = String.format(template, Arrays.copyOf(args, 1));
                                    o_2.f(statusText, "format(...)");
                                    composer.O();
                                } else {
                                    // The branch still makes its e and O calls with no text, so it
                                    // stays balanced like its siblings. statusText is then set to
                                    // empty, and so it is assigned on every path.
                                    composer.e(1257734717);
                                    composer.O();
                                    statusText = "";
                                }
                            }
                        }
                        composer.O();
                    } else {
                        // Non-delivery headline ranges: 1 to 4 picks accept, 5 or 13 to 14 picks
                        // in-progress, and exactly 6 picks ready. Every other value is empty. For
                        // example, value 6 is not 5 and not in 13 to 14, so it falls through to
                        // the ready check. Value 10 matches nothing and leaves an empty headline.
                        composer.e(1257872481);
                        OrderDetails acceptCheck = OrderStatusView.readOrder(state);
                        int accepted;
                        if (acceptCheck != null) {
                            OrderDto.OrderStatuses statuses = acceptCheck.getStatus();
                            if (statuses != null) {
                                int value = statuses.getValue();
                                if ((1 <= value && value < 5 ? 1 : 0) == 1) {
                                    accepted = 1;
                                } else {
                                    accepted = 0;
                                }
                            } else {
                                accepted = 0;
                            }
                        } else {
                            accepted = 0;
                        }
                        if (accepted != 0) {
                            composer.e(1564601795);
                            l0_2 strings = l0_2.a;
                            String template = y1.h_2.a(R.string.order_status_accept_main_screen, composer, 6);
                            Object[] args = new Object[1];
                            OrderDetails numbered = OrderStatusView.readOrder(state);
                            args[0] = String.valueOf(numbered != null ? Long.valueOf(numbered.getOrderNumber()) : null);
                            statusText = String.format(template, Arrays.copyOf(args, 1));
                            o_2.f(statusText, "format(...)");
                            composer.O();
                        } else {
                            OrderDetails progressCheck = OrderStatusView.readOrder(state);
                            int inProgress;
                            if (progressCheck != null) {
                                OrderDto.OrderStatuses statuses = progressCheck.getStatus();
                                if (statuses != null) {
                                    int matches;
                                    // matches is 1 when the value is exactly 5 or falls in 13 to
                                    // 14. For example, value 14 skips the first test, passes 13 <=
                                    // 14 < 15, and gets the in-progress text.
                                    if (statuses.getValue() != 5) {
                                        int value = statuses.getValue();
                                        if ((13 <= value && value < 15 ? 1 : 0) == 0) {
                                            matches = 0;
                                        } else {
                                            matches = 1;
                                        }
                                    } else {
                                        matches = 1;
                                    }
                                    if (matches == 1) {
                                        inProgress = 1;
                                    } else {
                                        inProgress = 0;
                                    }
                                } else {
                                    inProgress = 0;
                                }
                            } else {
                                inProgress = 0;
                            }
                            if (inProgress != 0) {
                                composer.e(1564613032);
                                l0_2 strings = l0_2.a;
                                String template = y1.h_2.a(R.string.order_status_in_progress_main_screen, composer, 6);
                                Object[] args = new Object[1];
                                OrderDetails numbered = OrderStatusView.readOrder(state);
                                args[0] = String.valueOf(numbered != null ? Long.valueOf(numbered.getOrderNumber()) : null);
                                statusText = String.format(template, Arrays.copyOf(args, 1));
                                o_2.f(statusText, "format(...)");
                                composer.O();
                            } else {
                                OrderDetails readyCheck = OrderStatusView.readOrder(state);
                                OrderDto.OrderStatuses statuses;
                                int ready;
                                // Ready needs an exact status value of 6, and a null order or null
                                // status counts as not ready.
                                if (readyCheck != null && (statuses = readyCheck.getStatus()) != null
                                        && (statuses.getValue() == 6 ? 1 : 0) == 1) {
                                    ready = 1;
                                } else {
                                    ready = 0;
                                }
                                if (ready != 0) {
                                    composer.e(1564623714);
                                    l0_2 strings = l0_2.a;
                                    String template = y1.h_2.a(R.string.order_status_ready_main_screen, composer, 6);
                                    Object[] args = new Object[1];
                                    OrderDetails numbered = OrderStatusView.readOrder(state);
                                    args[0] = String.valueOf(numbered != null ? Long.valueOf(numbered.getOrderNumber()) : null);
                                    statusText = String.format(template, Arrays.copyOf(args, 1));
                                    o_2.f(statusText, "format(...)");
                                    composer.O();
                                } else {
                                    // Reached for values 7 to 12, values of 15 and above, values
                                    // of 0 and below, and null order or status, all of which give
                                    // an empty headline.
                                    composer.e(1258905277);
                                    composer.O();
                                    statusText = "";
                                }
                            }
                        }
                        composer.O();
                    }
                    g2.p_2.a_2 fontWeights = g2.p_2.b;
                    // statusStyle combines the text_color resource, a size of 18 and
                    // fontWeights.e(), and it is used only for the headline.
                    g0_2 statusStyle = new g0_2(y1.b_2.a(R.color.text_color, composer, 6), w_2.f(18), fontWeights.e(), null,
                            null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0,
                            0, null, 16777208, null);
                    m2.j_2.a_2 textAlign = m2.j_2.b;
                    // The headline, which may be empty, is drawn with statusStyle and the
                    // alignment from textAlign.a(). The footer texts reuse that alignment below.
                    s1_2.a(statusText, null, 0L, 0L, null, null, null, 0L, null, m2.j_2.h(textAlign.a()), 0L, 0, false, 0, 0, null, statusStyle,
                            composer, 0, 0, 65022);
                    // Row of progress steps
                    d_2 stepsModifier = q_2.h(modifierCompanion, 0.0F, 1, null);
                    // The steps sit in a full-width row with a spacing of 20, using alignment.f()
                    // for the arrangement and alignment.h() for the row's cross-axis alignment.
                    c_2.e_2 stepsArrangement = arrangement.o(o2.h_2.l(20), alignment.f());
                    a1.b_2.c_2 stepsAlignment = alignment.h();
                    composer.e(693286680);
                    d0_2 stepsPolicy = j0_2.a(stepsArrangement, stepsAlignment, composer, 54);
                    composer.e(-1323940314);
                    int stepsHash = i_2.a(composer, 0);
                    v_2 stepsLocals = composer.G();
                    al.a_2 stepsFactory = node.a();
                    al.q_2 stepsContent = t1.v_2.a(stepsModifier);
                    if (!(composer.y() instanceof n0.e_2)) {
                        i_2.c();
                    }
                    composer.u();
                    if (composer.n()) {
                        composer.D(stepsFactory);
                    } else {
                        composer.I();
                    }
                    k_2 stepsUpdater = t3_2.a(composer);
                    t3_2.b(stepsUpdater, stepsPolicy, node.c());
                    t3_2.b(stepsUpdater, stepsLocals, node.e());
                    al.p_2 stepsSetHash = node.b();
                    if (stepsUpdater.n() || !o_2.b(stepsUpdater.f(), stepsHash)) {
                        stepsUpdater.J(stepsHash);
                        stepsUpdater.p(stepsHash, stepsSetHash);
                    }
                    stepsContent.invoke(p2_2.a(p2_2.b(composer)), composer, 0);
                    composer.e(2058660585);
                    x.l0_2 stepsScope = x.l0_2.a;
                    // The first icon in the row is always tinted icon_color_primary, whatever the
                    // status, so it does not reflect progress.
                    j1.c_2 appliedIcon = y1.e_2.d(R.drawable.ic_applied, composer, 6);
                    long appliedColor = y1.b_2.a(R.color.icon_color_primary, composer, 6);
                    l0.d0_2.a(appliedIcon, "", q_2.n(modifierCompanion, o2.h_2.l(23)), appliedColor, composer, 440, 0);
                    // Accept step: it is active for status values 1 to 4 and done for values above
                    // 4. For example, value 3 gives active and not done, while value 6 gives not
                    // active and done.
                    OrderDetails acceptStep = OrderStatusView.readOrder(state);
                    boolean acceptActive;
                    if (acceptStep != null) {
                        OrderDto.OrderStatuses statuses = acceptStep.getStatus();
                        if (statuses != null) {
                            int value = statuses.getValue();
                            if ((1 <= value && value < 5 ? 1 : 0) == 1) {
                                acceptActive = true;
                            } else {
                                acceptActive = false;
                            }
                        } else {
                            acceptActive = false;
                        }
                    } else {
                        acceptActive = false;
                    }
                    // dotSize 7 is used for every ellipse dot. The larger step icons below use 33.
                    float dotSize = 7;
                    float acceptSize = o2.h_2.l(dotSize);
                    OrderDetails acceptDoneCheck = OrderStatusView.readOrder(state);
                    OrderDto.OrderStatuses acceptStatus;
                    boolean acceptDone;
                    if (acceptDoneCheck != null && (acceptStatus = acceptDoneCheck.getStatus()) != null && (acceptStatus.getValue() > 4 ? 1 : 0) == 1) {
                        acceptDone = true;
                    } else {
                        acceptDone = false;
                    }
                    // StatusStep takes the drawable, the active flag, the size and the done flag.
                    // Active and done come from separate tests, so both can be false, for example
                    // for value 0 or a null status.
                    OrderHistoryScreenKt.StatusStep(R.drawable.ic_ellipse, acceptActive, acceptSize, acceptDone, composer, 390);
                    OrderDetails typeCheck = OrderStatusView.readOrder(state);
                    // Delivery orders get four steps after the first icon: accept dot, in-progress
                    // icon, ready dot and delivery icon. Other orders get the accept dot, the
                    // in-progress step and two plain tinted icons.
                    if ((typeCheck != null ? typeCheck.getOrderType() : null) == delivery) {
                        composer.e(1212919648);
                        OrderDetails progressStep = OrderStatusView.readOrder(state);
                        boolean progressActive;
                        if (progressStep != null) {
                            OrderDto.OrderStatuses statuses = progressStep.getStatus();
                            if (statuses != null) {
                                int value = statuses.getValue();
                                // The in-progress step is active only for value 5, since 5 <=
                                // value < 6. It is done for any value above 5.
                                if ((5 <= value && value < 6 ? 1 : 0) == 1) {
                                    progressActive = true;
                                } else {
                                    progressActive = false;
                                }
                            } else {
                                progressActive = false;
                            }
                        } else {
                            progressActive = false;
                        }
                        float iconSize = 33;
                        float progressSize = o2.h_2.l(iconSize);
                        OrderDetails progressDoneCheck = OrderStatusView.readOrder(state);
                        OrderDto.OrderStatuses progressStatus;
                        boolean progressDone;
                        if (progressDoneCheck != null && (progressStatus = progressDoneCheck.getStatus()) != null && (progressStatus.getValue() > 5 ? 1 : 0) == 1) {
                            progressDone = true;
                        } else {
                            progressDone = false;
                        }
                        OrderHistoryScreenKt.StatusStep(R.drawable.ic_order_status_inprogress_new, progressActive, progressSize,
                                progressDone, composer, 390);
                        OrderDetails readyStep = OrderStatusView.readOrder(state);
                        // The ready dot is active for values 6 to 7 or 11 to 14 and done above 7.
                        // For example, value 12 fails 6 to 7, so readyRange is 0; it then passes
                        // 11 to 14, so the dot is active, and it is also done because 12 > 7.
                        int readyRange;
                        if (readyStep != null) {
                            OrderDto.OrderStatuses statuses = readyStep.getStatus();
                            if (statuses != null) {
                                int value = statuses.getValue();
                                if ((6 <= value && value < 8 ? 1 : 0) == 1) {
                                    readyRange = 1;
                                } else {
                                    readyRange = 0;
                                }
                            } else {
                                readyRange = 0;
                            }
                        } else {
                            readyRange = 0;
                        }
                        boolean readyActive;
                        // The 11 to 14 range is checked only when the 6 to 7 range fails, and
                        // either match sets readyActive.
                        if (readyRange == 0) {
                            OrderDetails closingStep = OrderStatusView.readOrder(state);
                            int closingRange;
                            if (closingStep != null) {
                                OrderDto.OrderStatuses statuses = closingStep.getStatus();
                                if (statuses != null) {
                                    int value = statuses.getValue();
                                    if ((11 <= value && value < 15 ? 1 : 0) == 1) {
                                        closingRange = 1;
                                    } else {
                                        closingRange = 0;
                                    }
                                } else {
                                    closingRange = 0;
                                }
                            } else {
                                closingRange = 0;
                            }
                            if (closingRange == 0) {
                                readyActive = false;
                            } else {
                                readyActive = true;
                            }
                        } else {
                            readyActive = true;
                        }
                        float readySize = o2.h_2.l(dotSize);
                        OrderDetails readyDoneCheck = OrderStatusView.readOrder(state);
                        OrderDto.OrderStatuses readyStatus;
                        boolean readyDone;
                        if (readyDoneCheck != null && (readyStatus = readyDoneCheck.getStatus()) != null && (readyStatus.getValue() > 7 ? 1 : 0) == 1) {
                            readyDone = true;
                        } else {
                            readyDone = false;
                        }
                        OrderHistoryScreenKt.StatusStep(R.drawable.ic_ellipse, readyActive, readySize, readyDone, composer, 390);
                        OrderDetails deliveryStep = OrderStatusView.readOrder(state);
                        boolean deliveryActive;
                        if (deliveryStep != null) {
                            OrderDto.OrderStatuses statuses = deliveryStep.getStatus();
                            if (statuses != null) {
                                int value = statuses.getValue();
                                // The delivery step is active for values 8 to 9 and done above 9.
                                // For example, value 10 gives not active and done, and value 8
                                // gives active and not done.
                                if ((8 <= value && value < 10 ? 1 : 0) == 1) {
                                    deliveryActive = true;
                                } else {
                                    deliveryActive = false;
                                }
                            } else {
                                deliveryActive = false;
                            }
                        } else {
                            deliveryActive = false;
                        }
                        float deliverySize = o2.h_2.l(iconSize);
                        OrderDetails deliveryDoneCheck = OrderStatusView.readOrder(state);
                        OrderDto.OrderStatuses deliveryStatus;
                        boolean deliveryDone;
                        if (deliveryDoneCheck != null && (deliveryStatus = deliveryDoneCheck.getStatus()) != null && (deliveryStatus.getValue() > 9 ? 1 : 0) == 1) {
                            deliveryDone = true;
                        } else {
                            deliveryDone = false;
                        }
                        OrderHistoryScreenKt.StatusStep(R.drawable.ic_order_status_delivery_new, deliveryActive, deliverySize,
                                deliveryDone, composer, 390);
                        composer.O();
                    } else {
                        // Non-delivery steps: the in-progress step uses StatusStep, while the last
                        // two icons are drawn directly with a colour chosen from the status.
                        composer.e(1214068694);
                        OrderDetails progressStep = OrderStatusView.readOrder(state);
                        boolean progressActive;
                        if (progressStep != null) {
                            OrderDto.OrderStatuses statuses = progressStep.getStatus();
                            if (statuses != null) {
                                int value = statuses.getValue();
                                int matches;
                                // Active when the value is exactly 5 or falls in 13 to 14. Done
                                // uses a separate test, so value 13 is both active and done, since
                                // 13 > 5.
                                if ((5 <= value && value < 6 ? 1 : 0) == 0) {
                                    int closingValue = statuses.getValue();
                                    if ((13 <= closingValue && closingValue < 15 ? 1 : 0) == 0) {
                                        matches = 0;
                                    } else {
                                        matches = 1;
                                    }
                                } else {
                                    matches = 1;
                                }
                                if (matches == 1) {
                                    progressActive = true;
                                } else {
                                    progressActive = false;
                                }
                            } else {
                                progressActive = false;
                            }
                        } else {
                            progressActive = false;
                        }
                        float iconSize = 33;
                        float progressSize = o2.h_2.l(iconSize);
                        OrderDetails progressDoneCheck = OrderStatusView.readOrder(state);
                        OrderDto.OrderStatuses progressStatus;
                        boolean progressDone;
                        if (progressDoneCheck != null && (progressStatus = progressDoneCheck.getStatus()) != null && (progressStatus.getValue() > 5 ? 1 : 0) == 1) {
                            progressDone = true;
                        } else {
                            progressDone = false;
                        }
                        OrderHistoryScreenKt.StatusStep(R.drawable.ic_order_status_inprogress_new, progressActive, progressSize,
                                progressDone, composer, 390);
                        // The ready dot is drawn at dotSize, tinted icon_color_primary only when
                        // the status value is exactly 6 and grey_light otherwise, including for a
                        // null order.
                        j1.c_2 readyIcon = y1.e_2.d(R.drawable.ic_ellipse, composer, 6);
                        OrderDetails readyCheck = OrderStatusView.readOrder(state);
                        OrderDto.OrderStatuses readyStatus;
                        int ready;
                        if (readyCheck != null && (readyStatus = readyCheck.getStatus()) != null && (readyStatus.getValue() == 6 ? 1 : 0) == 1) {
                            ready = 1;
                        } else {
                            ready = 0;
                        }
                        long readyColor;
                        if (ready != 0) {
                            // Each colour branch wraps its lookup in its own e and O pair, so the
                            // two branches stay balanced.
                            composer.e(1978844467);
                            readyColor = y1.b_2.a(R.color.icon_color_primary, composer, 6);
                            composer.O();
                        } else {
                            composer.e(1978846955);
                            readyColor = y1.b_2.a(R.color.grey_light, composer, 6);
                            composer.O();
                        }
                        l0.d0_2.a(readyIcon, "", q_2.n(modifierCompanion, o2.h_2.l(dotSize)), readyColor, composer, 440, 0);
                        // The last icon uses the same exactly-6 test as the ready dot, so both
                        // share one colour for every status. It is drawn at iconSize.
                        j1.c_2 closedIcon = y1.e_2.d(R.drawable.ic_order_status_closed_new, composer, 6);
                        OrderDetails closedCheck = OrderStatusView.readOrder(state);
                        OrderDto.OrderStatuses closedStatus;
                        int closed;
                        if (closedCheck != null && (closedStatus = closedCheck.getStatus()) != null && (closedStatus.getValue() == 6 ? 1 : 0) == 1) {
                            closed = 1;
                        } else {
                            closed = 0;
                        }
                        long closedColor;
                        if (closed != 0) {
                            composer.e(1978860851);
                            closedColor = y1.b_2.a(R.color.icon_color_primary, composer, 6);
                            composer.O();
                        } else {
                            composer.e(1978863339);
                            closedColor = y1.b_2.a(R.color.grey_light, composer, 6);
                            composer.O();
                        }
                        l0.d0_2.a(closedIcon, "", q_2.n(modifierCompanion, o2.h_2.l(iconSize)), closedColor, composer, 440, 0);
                        composer.O();
                    }
                    // These four calls close the steps row in reverse order of its opening calls,
                    // before the footer row is opened inside the same column.
                    composer.O();
                    composer.P();
                    composer.O();
                    composer.O();
                    // Footer row: price and payment status
                    d_2 footerModifier = q_2.h(modifierCompanion, 0.0F, 1, null);
                    // The footer row uses arrangement.b() with alignment.k(), and it holds the
                    // price, a spacer, the "|" separator, a spacer and the payment label, in that
                    // order.
                    c_2.f_2 footerArrangement = arrangement.b();
                    composer.e(693286680);
                    d0_2 footerPolicy = j0_2.a(footerArrangement, alignment.k(), composer, 6);
                    composer.e(-1323940314);
                    int footerHash = i_2.a(composer, 0);
                    v_2 footerLocals = composer.G();
                    al.a_2 footerFactory = node.a();
                    al.q_2 footerContent = t1.v_2.a(footerModifier);
                    if (!(composer.y() instanceof n0.e_2)) {
                        i_2.c();
                    }
                    composer.u();
                    if (composer.n()) {
                        composer.D(footerFactory);
                    } else {
                        composer.I();
                    }
                    k_2 footerUpdater = t3_2.a(composer);
                    t3_2.b(footerUpdater, footerPolicy, node.c());
                    t3_2.b(footerUpdater, footerLocals, node.e());
                    al.p_2 footerSetHash = node.b();
                    if (footerUpdater.n() || !o_2.b(footerUpdater.f(), footerHash)) {
                        footerUpdater.J(footerHash);
                        footerUpdater.p(footerHash, footerSetHash);
                    }
                    footerContent.invoke(p2_2.a(p2_2.b(composer)), composer, 0);
                    composer.e(2058660585);
                    // Total and currency are read from two separate readOrder calls, and both go
                    // to DateFormatter.formatAmount as null when there is no order.
                    OrderDetails totalSource = OrderStatusView.readOrder(state);
                    BigDecimal total = totalSource != null ? totalSource.getTotal() : null;
                    OrderDetails currencySource = OrderStatusView.readOrder(state);
                    String price = DateFormatter.formatAmount(total, currencySource != null ? currencySource.getCurrency() : null);
                    // The price uses text_color at size 14 with fontWeights.c(). The separator and
                    // payment label use fontWeights.d() and other colours.
                    g0_2 priceStyle = new g0_2(y1.b_2.a(R.color.text_color, composer, 6), w_2.f(14), fontWeights.c(), null, null, null,
                            null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null,
                            16777208, null);
                    int priceAlign = textAlign.a();
                    o_2.d(price);
                    s1_2.a(price, null, 0L, 0L, null, null, null, 0L, null, m2.j_2.h(priceAlign), 0L, 0, false, 0, 0, null, priceStyle,
                            composer, 0, 0, 65022);
                    // The spacer width of 8 is used on both sides of the separator, so the "|"
                    // sits evenly between the price and the payment label.
                    float spacerWidth = 8;
                    p0_2.a(q_2.r(modifierCompanion, o2.h_2.l(spacerWidth)), composer, 6);
                    g0_2 separatorStyle = new g0_2(y1.b_2.a(R.color.grey_light, composer, 6), w_2.f(14), fontWeights.d(), null, null, null,
                            null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null,
                            16777208, null);
                    s1_2.a("|", null, 0L, 0L, null, null, null, 0L, null, m2.j_2.h(textAlign.a()), 0L, 0, false, 0, 0, null,
                            separatorStyle, composer, 6, 0, 65022);
                    p0_2.a(q_2.r(modifierCompanion, o2.h_2.l(spacerWidth)), composer, 6);
                    // nameRes is null when there is no order or no payment status. Otherwise it is
                    // the nameRes of the PaymentStatus.
                    OrderDetails paymentSource = OrderStatusView.readOrder(state);
                    OrderDto.PaymentStatus paymentStatus;
                    Number nameRes;
                    if (paymentSource != null && (paymentStatus = paymentSource.getPaymentStatus()) != null) {
                        nameRes = paymentStatus.nameRes;
                    } else {
                        nameRes = null;
                    }
                    // The e and O pair surrounds the lookup whether or not it runs, so a null
                    // nameRes still leaves the calls balanced.
                    composer.e(1978905961);
                    String paymentName;
                    if (nameRes == null) {
                        paymentName = null;
                    } else {
                        // The resource id in nameRes goes through the same y1.h_2.a call that the
                        // status templates use, with flags 0 instead of 6.
                        paymentName = y1.h_2.a(nameRes.intValue(), composer, 0);
                    }
                    composer.O();
                    // A missing payment name is shown as an empty label, so the footer keeps its
                    // layout with only the price and separator visible.
                    String paymentText = paymentName == null ? "" : paymentName;
                    // The payment label is the only footer text that uses the text_color_hint
                    // colour.
                    g0_2 paymentStyle = new g0_2(y1.b_2.a(R.color.text_color_hint, composer, 6), w_2.f(14), fontWeights.d(), null, null, null,
                            null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null,
                            16777208, null);
                    s1_2.a(paymentText, null, 0L, 0L, null, null, null, 0L, null, m2.j_2.h(textAlign.a()), 0L, 0, false, 0, 0, null,
                            paymentStyle, composer, 0, 0, 65022);
                    // The first four calls close the footer row. The next four close the column
                    // opened at the start of the body, in the reverse order of its opening calls.
                    composer.O();
                    composer.P();
                    composer.O();
                    composer.O();
                    composer.O();
                    composer.P();
                    composer.O();
                    composer.O();
                    // Closes the n_2.S call made at the start of this branch, under the same
                    // n_2.G() test.
                    if (n_2.G()) {
                        n_2.R();
                    }
                }
            }
        }
        // The card gets clickableModifier, a shape from the order_box_corner dimension,
        // backgroundColor and a value of 2. CardContent is wrapped by v0.c_2.b under key
        // -2135217850, which is the same key the body passes to n_2.S.
        g0.v_2.a(clickableModifier, g_2.c(f_2.a(R.dimen.order_box_corner, group, 6)), backgroundColor, 0L, null, o2.h_2.l(2),
                v0.c_2.b(group, -2135217850, true, new CardContent()), group, 1769472, 24);
        if (n_2.G()) {
            n_2.R();
        }
        // group.A() may return null. Restart is registered only when a scope object comes back.
        n2_2 scope = group.A();
        if (scope != null) {
            // Re-runs this composable when the scope is invalidated.
            final class Restart extends bl.p_2 implements al.p_2 {
                @Override
                public Object invoke(Object obj, Object obj2) {
                    invoke((k_2) obj, ((Number) obj2).intValue());
                    return ok.t_2.a;
                }

                public final void invoke(k_2 composer, int flags) {
                    // Calls Content again with the captured viewModel and activity, passing
                    // changed with its lowest bit set through d2_2.a.
                    OrderStatusView.Content(viewModel, activity, composer, d2_2.a(changed | 1));
                }

                Restart() {
                    super(2);
                }
            }
            scope.a(new Restart());
        }
    }

    /**
     * Casts the current value of the state object to OrderDetails. A null value comes back as
     * null, which every caller checks before reading fields.
     */
    private static final OrderDetails getOrder(o3_2 state) {
        return (OrderDetails) state.getValue();
    }

    /**
     * CardContent and its status checks call this public wrapper for every read, and it returns
     * exactly what getOrder returns.
     */
    public static final OrderDetails readOrder(o3_2 state) {
        return getOrder(state);
    }
}
