/*
 * Holds one block as parsed; getId gives the DiffUtil callback in HomeScreenAdapter a key even
 * when the server sends no id.
 */
package com.mirotra.customer.core.homescreen.network.dto;

import com.mirotra.customer.core.common.models.Identifiable;

import java.util.List;

/**
 * One block of the home screen. containerType is the id of a HomeScreenAdapter.ContainerType; the
 * list that goes with the type is filled (news, promos, personal promos or items).
 */
public class HomeScreenListDto implements Identifiable {
    public String id;
    public Integer containerType;
    public String title;
    public List<ContentNewsDto> news;
    public List<ContentPromoCampDto> promos;
    public List<ContentPersonalPromoDto> personalPromos;
    public List<ItemDto> items;
    /** Where the store of a store block is. */
    public Double latitude;
    public Double longitude;

    @Override
    public String getId() {
        // Without an id the key is built from the type: containerType 5 gives "container5", so the
        // block keeps the same key across reloads.
        return id != null ? id : "container" + containerType;
    }
}
