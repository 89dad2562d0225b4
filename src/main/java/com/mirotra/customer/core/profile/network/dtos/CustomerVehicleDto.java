/*
 * A mutable vehicle record whose getters hand back the public fields unchanged, null included. The
 * same type serves as the body for both saving and deleting.
 */
package com.mirotra.customer.core.profile.network.dtos;

/**
 * A car the customer has saved, for orders handed over at the car.
 */
public class CustomerVehicleDto {
    public String id;
    public String name;
    public String brand;
    public String number;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getBrand() {
        return brand;
    }

    public String getNumber() {
        return number;
    }
}
