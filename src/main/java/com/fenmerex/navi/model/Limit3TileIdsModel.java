/*
 * Holds a list of tile id strings in the field data, reached through getTileIds and setTileIds.
 */
package com.fenmerex.navi.model;

import java.util.List;

/**
 * 限高3.0 瓦片ID Model
 */
public class Limit3TileIdsModel extends FDBaseModel {
    private List<String> data;

    public List<String> getTileIds() {
        return data;
    }

    /**
     * Stores the given list reference as is, and null is accepted.
     */
    public void setTileIds(List<String> data) {
        this.data = data;
    }

}
