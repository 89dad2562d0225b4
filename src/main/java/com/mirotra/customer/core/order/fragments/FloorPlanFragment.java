/*
 * Lets the user pick a table. loadFloorplans asks FloorPlanSource, which is the host's presenter,
 * for floor plans and reservations, and combines them into one result. showFloorplans picks a view
 * by plan count: the empty state, a single plan drawn at once, or a room list whose clicks draw
 * the chosen plan. The QR button asks for camera permission when needed and starts a scanner. The
 * scan result fetches the plans again and passes the first table matching the scanned id to
 * onTableSelected. Arguments supply the preselected table id and whether the reservation date row
 * is shown.
 */
package com.mirotra.customer.core.order.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.AppLogger;
import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.common.helpers.DialogHelper;
import com.mirotra.customer.core.common.helpers.ViewStateSwitcher;
import com.mirotra.customer.core.common.misc.FragmentCallbacks;
import com.mirotra.customer.core.common.misc.qr.QrScanner;
import com.mirotra.customer.core.common.network.ApiHelper;
import com.mirotra.customer.core.common.network.dtos.FloorPlanDto;
import com.mirotra.customer.core.common.network.dtos.TableDto;
import com.mirotra.customer.core.common.utils.CertificateUtils;
import com.mirotra.customer.core.common.views.floorplan.FloorplanParentView;
import com.mirotra.customer.core.order.adapters.RoomAdapter;
import com.mirotra.customer.core.order.network.dtos.ReservationDto;
import com.yumasoft.ypos.tilitesto.customer.R;

import analytics.Analytics;
import scanner.QrResultCallback;
import host.OrderHost;
import reactive.Deferred;
import schedulers.RxSchedulers;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class FloorPlanFragment extends BaseFragment {

    public static final String SCREEN_NAME = "FloorPlanFragment";
    private FloorplanParentView floorplanView;
    private RecyclerView floorplanList;
    private RoomAdapter roomAdapter;
    /**
     * Table id from the arguments; it is marked as selected whenever a plan is drawn or the room
     * list is built.
     */
    private String tableId;
    private boolean isOrderHasDate;
    private TextView reservationDateText;
    /**
     * The host activity's presenter, set in onViewCreated. Every load and table selection goes
     * through it.
     */
    private FloorPlanSource floorPlanSource;
    /**
     * Assigned at the end of onViewCreated. Both scan entry points skip scanning while it is null.
     */
    private QrResultCallback qrResultListener;
    FloatingActionButton scanQrButton;
    private ViewStateSwitcher stateSwitcher;

    public FloorPlanFragment() {
    }

    /**
     * selects the table whose id is carried by the scanned QR code
     *
     * @param qrData result of present QR-code scanned
     */
    private Boolean fetchTable(String qrData) throws Exception {
        floorPlanSource.getFloorPlans().subscribe(floorPlans -> selectTableById(qrData, floorPlans), AppLogger::logException);
        return true;
    }

    /**
     * wraps {@link #fetchTable(String)} in a deferred call
     *
     * @param qrData result of present QR-code scanned
     */
    private Deferred<Boolean> fetchTableLazily(String qrData) {
        // Its signature fits QrResultCallback, which is why onViewCreated can assign it as the
        // scan listener.
        return Deferred.fromCallable(() -> fetchTable(qrData));
    }

    /**
     * Starts QR code scanner
     *
     * @param button is QR code scan action button
     */
    private void startQrScan(View button) {
        // If camera permission is already granted, the scan starts here. Otherwise the request
        // uses code 201, and onRequestPermissionsResult starts the scan once the user grants it.
        if (ContextCompat.checkSelfPermission(Application.getInstance().getBaseContext(), Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            if (qrResultListener != null) {
                new QrScanner(this, true, 0, qrResultListener).start();
            }
        } else {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 201);
        }
    }

    /**
     * Pick up the floor plan to select tables
     *
     * @param activity - activity
     * @param tables - reservations grouped by floor plan id
     * @param floorplan - selected floor plan
     */
    private void showFloorplan(FragmentActivity activity,
                               Map<String, List<ReservationDto>> tables,
                               FloorPlanDto floorplan) {
        if (activity != null) {
            activity.setTitle(R.string.title_select_table);
        }
        // Reservations are looked up by planId. A null map, or a plan with no entry, passes null
        // to the view.
        List<ReservationDto> reservations = tables != null ? tables.get(floorplan.planId) : null;
        floorplanView.setFloorplan(floorplan, floorPlanSource, reservations);
        floorplanView.setSelectedTableId(tableId);
        stateSwitcher.showContent();
    }

    /**
     * first is the plan list and second is the reservation map keyed by plan id.
     */
    private void onFloorplansLoaded(Pair<List<FloorPlanDto>, Map<String, List<ReservationDto>>> floorplans) {
        showFloorplans(floorplans.first, floorplans.second);
    }

    private void onLoadError(Throwable error) {
        AppLogger.logException(error);
        if (isViewCreated()) {
            // After the error dialog, the content view is shown so that the loading view does not
            // stay up, even though nothing new was drawn.
            showDialog(ApiHelper.showErrorDialogForFragment(error, this));
            stateSwitcher.showContent();
        }
    }

    public static FloorPlanFragment newInstance(@Nullable String tableId, boolean isOrderHasDate) {
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.order_f_floorplan);
        // tableId may be null. In that case the key holds null and onViewCreated reads back null.
        args.putString("table_id", tableId);
        args.putBoolean("is_order_has_date", isOrderHasDate);
        FloorPlanFragment fragment = new FloorPlanFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Three cases by plan count. With none, the title reads "select room" and the empty view is
     * shown. With one, that plan is drawn directly with tableId preselected. With, say, three, a
     * room list is shown instead.
     */
    private void showFloorplans(List<FloorPlanDto> floorplans, Map<String, List<ReservationDto>> tables) {
        if (!isViewCreated()) {
            return;
        }

        FragmentActivity activity = getActivity(); 
        if (floorplans == null || floorplans.isEmpty()) {
            if (activity != null) {
                activity.setTitle(R.string.title_select_room);
            }
            stateSwitcher.showEmpty();
        } else if (floorplans.size() == 1) {
            if (activity != null) {
                activity.setTitle(R.string.title_select_table);
            }
            FloorPlanDto floorplan = floorplans.get(0);
            List<ReservationDto> reservations = tables != null ? tables.get(floorplan.planId) : null;
            floorplanView.setFloorplan(floorplan, floorPlanSource, reservations);
            floorplanView.setSelectedTableId(tableId);
            stateSwitcher.showContent();
        } else {
            if (activity != null) {
                activity.setTitle(R.string.title_select_room);
            }
            // Clears any plan drawn earlier, so only the list is visible.
            floorplanView.setFloorplan(null, floorPlanSource, null);
            roomAdapter = new RoomAdapter(getContext(), floorplans, tableId, tables);
            // The listener keeps the activity and reservation map from this load. A click draws
            // the chosen plan through showFloorplan.
            roomAdapter.setOnItemClickListener(plan -> showFloorplan(activity, tables, plan));
            floorplanList.setAdapter(roomAdapter);
            stateSwitcher.showList();
        }
    }

    /**
     * Can be called again to reload. Each call returns to the loading view and resets the date
     * label, showing the formatted reservation date or the "as soon as possible" text when the
     * date is null.
     */
    public void loadFloorplans() {
        stateSwitcher.showLoading();

        Date reservationDate = floorPlanSource.getReservationDate();

        if (reservationDate != null) {
            reservationDateText.setText(getString(R.string.orderDetails_title_reserveOn, DateFormatter.formatDate(reservationDate)));
        } else {
            reservationDateText.setText(R.string.delivery_asap);
        }

        // The plans and the reservations are combined into one result, so a failure in either
        // source goes to onLoadError and nothing is drawn. The subscription is moved to the IO
        // scheduler, the result comes back on the main thread.
        floorPlanSource.getFloorPlans().zipWith(floorPlanSource.getReservations(), (floorPlanDtoList, reservationDtoMap)
                -> new Pair<>(floorPlanDtoList, reservationDtoMap))
                .subscribeOn(RxSchedulers.getIoScheduler())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(floorplans -> onFloorplansLoaded(floorplans), ex -> onLoadError(ex));
    }

    @Override
    protected String getLogTag() {
        return SCREEN_NAME;
    }

    @Override
    protected void onViewReady(View view) {
        floorplanView = findViewById2(R.id.order_floorplanParent);
        floorplanList = findViewById2(R.id.order_floorplanList);
        reservationDateText = findViewById2(R.id.reservation_date_picker);
        scanQrButton = findViewById2(R.id.scan_qr_button);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 201) {
            // The scan starts only when exactly one result came back and it is a grant. Otherwise
            // a message says the camera permission was not granted.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (qrResultListener != null) {
                    new QrScanner(this, true, 0, qrResultListener).start();
                }
            } else {
                DialogHelper.showMessage(requireActivity(), getString(R.string.camera_permission_is_not_granted));
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Analytics.trackScreen("mirotra.customer.order.tables");

        // requireActivity throws if detached, and the cast requires an OrderHost. Its presenter
        // serves as the FloorPlanSource.
        floorPlanSource = ((OrderHost) requireActivity()).getPresenter();

        Bundle arguments = getArguments();

        if (arguments != null) {
            this.tableId = arguments.getString("table_id");
            isOrderHasDate = arguments.getBoolean("is_order_has_date");
        }

        //We create a state switcher
        stateSwitcher = new ViewStateSwitcher.Builder()
                .setLoadingView(view.findViewById(R.id.loading_ui))
                .setContentView(view.findViewById(R.id.order_floorplanParent))
                .setEmptyView(view.findViewById(R.id.empty_ui))
                .setRecyclerView(view.findViewById(R.id.order_floorplanList))
                .setFadeInAnimation(R.anim.new_fade_in)
                .setFadeOutAnimation(R.anim.new_fade_out)
                .build();

        // Creating layout manager for our recycler view for displaying list of items
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // To show divider between list items
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(floorplanList.getContext(), layoutManager.getOrientation());
        floorplanList.setLayoutManager(layoutManager);
        floorplanList.addItemDecoration(dividerItemDecoration);

        // Runs after the state switcher and the list's layout manager exist, because loading calls
        // showLoading and may set an adapter on the list.
        loadFloorplans();

        reservationDateText.setOnClickListener(this::onReservationDateClicked);
        // The date row is shown only when the arguments say the order has a date.
        reservationDateText.setVisibility(isOrderHasDate ? View.VISIBLE : View.GONE);
        qrResultListener = this::fetchTableLazily;
        scanQrButton.setOnClickListener(view1 -> startQrScan(view1));
    }

    private void onReservationDateClicked(View view) {
        OrderHost host = (OrderHost) requireActivity();
        host.getPresenter().onReservationRequested();
    }

    /**
     * selects the table matching the scanned QR code
     * @param qrCode scanned QR code
     * @param floorPlans floor plans to search
     */
    private void selectTableById(String qrCode, List<FloorPlanDto> floorPlans) {
        // A QR code that normalizeTableId cannot turn into a table id is ignored.
        String tableId = CertificateUtils.normalizeTableId(qrCode);
        if (tableId == null) {
            return;
        }

        for (FloorPlanDto floorPlan : floorPlans) {
            // Plans are searched in list order, and the first match wins. It is passed with a null
            // first argument.
            TableDto table = floorPlan.findTable(tableId, false);
            if (table != null) {
                floorPlanSource.onTableSelected(null, table);
                break;
            }
        }
    }

    /**
     * Data supplied by the host's presenter. The two Deferred lists are combined in
     * loadFloorplans. A null reservation date makes the label show the "as soon as possible" text.
     */
    public interface FloorPlanSource extends FragmentCallbacks {
        Deferred<List<FloorPlanDto>> getFloorPlans();

        Deferred<Map<String, List<ReservationDto>>> getReservations();

        Date getReservationDate();
    }
}
