package com.fenmerex.navi.util;

import android.content.Context;
import android.util.AttributeSet;

import com.ellaza.android.bean.truck.Information;

import java.util.ArrayList;
import java.util.List;

/**
 * The wheel picker over the user's trucks: each row shows a plate number, and getCurCar gives the
 * truck in the middle.
 */
public class EtcEasyPickerView extends EasyPickerView {
    private List<Information> cars = new ArrayList<>();

    public EtcEasyPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDataList(ArrayList<Information> cars) {
        this.cars = cars == null ? new ArrayList<Information>() : cars;
        List<String> plates = new ArrayList<>();
        for (Information car : this.cars) {
            plates.add(car.getPlateNumber());
        }
        super.setDataList(plates);
    }

    public Information getCurCar() {
        return getCurIndex() < cars.size() ? cars.get(getCurIndex()) : null;
    }
}
