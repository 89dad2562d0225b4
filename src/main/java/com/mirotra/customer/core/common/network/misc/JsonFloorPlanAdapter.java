/*
 * Makes every FloorPlanDto read from JSON carry a tables list by patching the tree before Gson
 * binds it.
 */
package com.mirotra.customer.core.common.network.misc;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mirotra.customer.core.common.network.dtos.FloorPlanDto;

/**
 * Reads floor plans whose "tables" may be missing or null, so a read plan always has a list.
 */
class JsonFloorPlanAdapter extends CustomizedTypeAdapterFactory<FloorPlanDto> {

    JsonFloorPlanAdapter() {
        super(FloorPlanDto.class);
    }

    @Override
    protected void afterRead(JsonElement deserialized) {
        // A non-object is passed on unchanged for the delegate to handle.
        if (deserialized == null || !deserialized.isJsonObject()) {
            return;
        }
        JsonObject object = deserialized.getAsJsonObject();
        JsonElement tables = object.get("tables");
        // This runs before the delegate reads the tree, so the empty array binds as an empty list.
        // A present, non-null value of any type is left alone.
        if (tables == null || tables.isJsonNull()) {
            object.add("tables", new com.google.gson.JsonArray());
        }
    }
}
