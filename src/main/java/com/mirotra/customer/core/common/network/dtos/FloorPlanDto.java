/*
 * Holds a plan and its tables as sent by the server, with one lookup over them.
 */
package com.mirotra.customer.core.common.network.dtos;

import java.util.ArrayList;
import java.util.List;

/**
 * A store's floor plan and its tables.
 */
public class FloorPlanDto {
    public String planId;
    public String name;
    public List<TableDto> tables = new ArrayList<>();

    /**
     * Finds a table by id, or by its number when byNumber is set; null when the plan has none.
     */
    public TableDto findTable(String tableId, boolean byNumber) {
        // tables starts as an empty list but is public and can be set to null, hence the check.
        if (tableId == null || tables == null) {
            return null;
        }
        for (TableDto table : tables) {
            String key = byNumber ? table.number : table.tableId;
            // The match ignores case and the first match wins; a table whose id or number is null
            // never matches.
            if (tableId.equalsIgnoreCase(key)) {
                return table;
            }
        }
        return null;
    }
}
