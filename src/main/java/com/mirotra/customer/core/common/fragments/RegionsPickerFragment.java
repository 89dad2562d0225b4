/*
 * Suggests a region for the user and sends the choice to the hosting activity through
 * RegionsPickerListener. requestLocation runs when the view is created and again on each resume.
 * It subscribes to location updates, and every location loads the full tenant configuration.
 * applyRegion then picks a region, using the tenant default first and otherwise the first region
 * near the location. It shows that region's name on the suggestion button and stores its id.
 * Tapping the button selects that region through the tenant repository. The list button asks the
 * activity to show every region.
 */
package com.mirotra.customer.core.common.fragments;

import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.CommonConstants;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.AppLogger;
import com.mirotra.customer.core.common.network.ApiHelper;
import com.mirotra.customer.core.store.network.dtos.RegionDto;
import com.mirotra.customer.core.store.network.dtos.TenantFullDto;
import com.yumasoft.ypos.tilitesto.customer.R;

import java.util.List;

import lf.Analytics;
import geolocation.LocationCallback;

public class RegionsPickerFragment extends BaseFragment {

	public interface RegionsPickerListener {
		void onSuggestedRegionPicked();
		void onRegionsListRequested();
	}

	private static final String screenName = "RegionsPickerFragment";

	private Button suggestionButton;

	/**
	 * Stays null until a region is found, so the suggestion button is disabled and its tap does
	 * nothing.
	 */
	private String selectedRegionId = null;

	public RegionsPickerFragment() {
	}

	public static RegionsPickerFragment newInstance() {
		RegionsPickerFragment fragment = new RegionsPickerFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("layoutIdArg", R.layout.auth_f_regions_picker);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		suggestionButton = view.findViewById(R.id.regions_suggestion);
		suggestionButton.setOnClickListener(this::onSuggestionClick);

		Button listButton = view.findViewById(R.id.regions_list);
		listButton.setOnClickListener(this::onRegionsListClick);

		requestLocation();
	}

	public void requestLocation() {
		// The "searching" state is shown only until a region has been found, so a later resume
		// does not hide a suggestion already on screen.
		if (selectedRegionId == null) {
			suggestionButton.setEnabled(false);
			suggestionButton.setText(R.string.regions_button_searching);
		}

		LocationCallback callback = this::loadTenantForLocation;
		// The subscription goes into viewDisposables, which ties it to the view's lifetime.
		viewDisposables.add(Application.getSharedComponent().getLocationService().observeLocation(this.getActivity(), callback).subscribe());
	}

	@Override
	protected String getLogTag() {
		return screenName;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Analytics.logScreen("mirotra.customer.auth.regionPicker");
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// Only REQUEST_CODE_15 is handled, and only when the first permission was granted does
		// location tracking start.
		if(requestCode == CommonConstants.REQUEST_CODE_15) {
			if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				Application.getSharedComponent().getLocationService().startLocationUpdates(this.getActivity(), true, true);
			}
		}
	}

	public void onResume() {
		super.onResume();

		requestLocation();
	}

	private void onSuggestionClick(View view) {
		searchTenant(selectedRegionId);
	}

	/**
	 * Receives selectedRegionId; a null id means no region has been suggested yet.
	 */
	private void searchTenant(String tenantName) {
		if (tenantName == null) {
			return;
		}

		Application.getSharedComponent().getTenantRepository().selectRegion(tenantName)
				.subscribe(this::onRegionResolved, this::onTenantError);
	}

	/**
	 * The tenant configuration is ignored; the listener is only told that the suggested region was
	 * chosen.
	 */
	private void onRegionResolved(TenantFullDto tenantConfig) {
		RegionsPickerListener listener = getListener();
		if (listener != null) {
			listener.onSuggestedRegionPicked();
		}
	}

	private void onTenantError(Throwable e) {
		// Skips the dialog when the view is gone, because the error can arrive after the fragment
		// left the screen.
		if (getView() == null) { return; }
		showDialog(ApiHelper.showErrorDialogForFragment(e, this));
		AppLogger.logException(e);
	}

	private void onRegionsListClick(View view) {
		RegionsPickerListener listener = getListener();
		if (listener == null) {
			return;
		}

		listener.onRegionsListRequested();
	}

	/**
	 * The listener is the activity itself; any other activity gets null and the taps do nothing.
	 */
	private RegionsPickerListener getListener() {
		FragmentActivity activity = getActivity();
		if (activity instanceof RegionsPickerListener) {
			return (RegionsPickerListener) activity;
		} else {
			return null;
		}
	}

	private void loadTenantForLocation(@Nullable Location location) {
		Application.getSharedComponent().getTenantRepository().getTenantDto(true)
				.subscribe(tenantFull -> applyRegion(location, tenantFull), this::onLocationError);
	}

	private void onLocationError(Throwable error) {
		if (getView() == null) { return; }
		showDialog(ApiHelper.showErrorDialogForFragment(error, this));
		AppLogger.logException(error);
	}

	private void applyRegion(@Nullable Location location, TenantFullDto tenantFull) {
		if (tenantFull == null) {
			return;
		}

		RegionDto region = tenantFull.getDefaultRegion();
		if (region == null) {
			// location may be null; the tenant object decides which regions it returns for that
			// case.
			List<RegionDto> closeRegions = tenantFull.getRegionsForLocation(location);
			if (closeRegions != null && !closeRegions.isEmpty()) {
				region = closeRegions.get(0);
			}
		}

		// The view is checked only at this point, so a tenant that loads after the view is gone
		// does not touch the button.
		if (getView() == null || region == null) {
			return;
		}

		suggestionButton.setEnabled(true);
		suggestionButton.setText(region.name);

		selectedRegionId = region.id;
	}
}
