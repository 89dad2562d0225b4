/*
 * Keeps the car list, a loading flag and the last error as LiveData for a screen. Each action sets
 * loading, calls ProfileApi and handles the reply on the main thread. Add and delete then call
 * loadCars, so the list shown always comes from a fresh load rather than local edits, and loading
 * stays true until that load ends. Any failure stores the error and clears loading.
 */
package com.mirotra.customer.core.order.viewModel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.mirotra.customer.core.auth.network.dto.CustomerVehiclesResponseDto;
import com.mirotra.customer.core.profile.network.dtos.CustomerVehicleDto;

import java.util.ArrayList;
import java.util.List;

import profile.network.ProfileApi;
import profile.network.ProfileApiImpl;
import schedulers.RxSchedulers;

/**
 * The customer's saved cars, for an order picked up at the car: loads them from the profile,
 * adds one and deletes one. After a change the list is loaded again from the server.
 */
public class CarViewModel extends ViewModel {

    private final ProfileApi api;
    /**
     * Starts as an empty list, so observers never receive null.
     */
    private final MutableLiveData<List<CustomerVehicleDto>> cars = new MutableLiveData<>(new ArrayList<>());
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>(Boolean.FALSE);
    private final MutableLiveData<Throwable> error = new MutableLiveData<>();

    public CarViewModel() {
        // Builds the real API; the other constructor accepts any ProfileApi.
        this(new ProfileApiImpl());
    }

    public CarViewModel(ProfileApi api) {
        this.api = api;
    }

    public LiveData<List<CustomerVehicleDto>> getCars() {
        return cars;
    }

    public LiveData<Boolean> isLoading() {
        return loading;
    }

    /** The last failure of a load, save or delete (null after a success). */
    public LiveData<Throwable> getError() {
        return error;
    }

    public void loadCars() {
        loading.setValue(Boolean.TRUE);
        api.getCustomerVehicles()
                .observeOn(RxSchedulers.mainThread())
                .subscribe(response -> onCarsLoaded((CustomerVehiclesResponseDto) response),
                        failure -> onFailure((Throwable) failure));
    }

    /** Saves a new car with the given name, brand and plate number. */
    public void addCar(String name, String brand, String number) {
        CustomerVehicleDto car = new CustomerVehicleDto();
        car.name = name;
        car.brand = brand;
        car.number = number;
        loading.setValue(Boolean.TRUE);
        api.saveCustomerVehicles(car)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(result -> loadCars(), failure -> onFailure((Throwable) failure));
    }

    public void deleteCar(CustomerVehicleDto car) {
        loading.setValue(Boolean.TRUE);
        api.deleteCustomerVehicles(car)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(result -> loadCars(), failure -> onFailure((Throwable) failure));
    }

    private void onCarsLoaded(CustomerVehiclesResponseDto response) {
        List<CustomerVehicleDto> result = response != null ? response.result : null;
        // A missing reply or list shows as an empty list. The result is copied into a new
        // ArrayList, so later changes to the reply do not reach observers.
        cars.setValue(result != null ? new ArrayList<>(result) : new ArrayList<>());
        error.setValue(null);
        loading.setValue(Boolean.FALSE);
    }

    private void onFailure(Throwable failure) {
        error.setValue(failure);
        loading.setValue(Boolean.FALSE);
    }
}
