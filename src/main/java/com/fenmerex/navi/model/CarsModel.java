/*
 * Holds a list of Information entries and an int index, starting as an empty list with index 0.
 */
package com.fenmerex.navi.model;

import com.ellaza.android.bean.truck.Information;

import java.util.ArrayList;
import java.util.List;

public class CarsModel {
    public List<Information> cars;
    public int index;

    public CarsModel() {
        cars = new ArrayList<Information>();
        index = 0;
    }

    public List<Information> getCars() {
        return cars;
    }

    public int getIndex() {
        return index;
    }

    public void setCars(List<Information> cars) {
        this.cars = cars;
    }

    /**
     * Stores any value as given; keeping it within 0 to cars.size() - 1 before indexing is up to
     * the caller.
     */
    public void setIndex(int index) {
        this.index = index;
    }
}
