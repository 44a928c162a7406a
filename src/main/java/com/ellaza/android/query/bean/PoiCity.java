/*
 * Describes a city or province and can be serialized with Java serialization. Because
 * android.graphics.Point is not Serializable, writeObject strips the point before default
 * serialization and appends it as a presence flag plus two ints. readObject reads the fields back
 * in that same order. Equality and hashing use only adminCode. A province (level 1) can carry its
 * cities in cityList.
 */
package com.ellaza.android.query.bean;

import android.graphics.Point;

import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;

/**
 * 城市实体类
 *
 */
public class PoiCity implements Serializable {

    public int id;
    public String name;//城市名
    /**
     * Excluded from default serialization by writeObject and written as a flag plus x and y after
     * the other fields.
     */
    public Point point;//到图上的坐标
    public boolean isSpecialAdmin = false;//是否是直辖市
    /** 拼音 */
    public String spellName;
    public String initial;
    public int adminCode;
    public String shortName;
    public int level;//行政级别
    /**
     * Serialized along with the object, so every nested PoiCity goes through the same writeObject
     * and readObject.
     */
    public List<PoiCity> cityList;//如果是省级行政单位则包含该省下的城市列表

    public PoiCity() {
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        Point p = point;
        // Clearing the field first means defaultWriteObject writes null instead of failing on a
        // non-serializable Point.
        point = null;
        try {
            out.defaultWriteObject();
        } finally {
            // Restores the point even if writing throws, so serializing never leaves this object
            // altered.
            point = p;
        }
        // The flag, then x, then y must stay in exactly the order readObject reads them.
        out.writeBoolean(p != null);
        if (p != null) {
            out.writeInt(p.x);
            out.writeInt(p.y);
        }
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        try {
            // If no point was written, the flag is false and point keeps the null read by
            // defaultReadObject.
            if (in.readBoolean()) {
                point = new Point(in.readInt(), in.readInt());
            }
        } catch (EOFException e) {
            // Data written without the extra coordinates has no point.
        }
    }

    public int getAdminCode() {
        return adminCode;
    }

    public List<PoiCity> getCityList() {
        return cityList;
    }

    public int getId() {
        return id;
    }

    public String getInitial() {
        return initial;
    }

    public int getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public Point getPoint() {
        return point;
    }

    public String getShortName() {
        return shortName;
    }

    public String getSpellName() {
        return spellName;
    }

    public boolean isProvince() {
        // Level 1 is treated as province.
        return this.level == 1;
    }

    public boolean isSpecialAdmin() {
        return isSpecialAdmin;
    }

    public void setAdminCode(int adminCode) {
        this.adminCode = adminCode;
    }

    public void setCityList(List<PoiCity> cityList) {
        this.cityList = cityList;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setName(String cityName) {
        this.name = cityName;
    }

    public void setPoint(Point point) {
        this.point = point;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setSpecialAdmin(boolean isSpecialAdmin) {
        this.isSpecialAdmin = isSpecialAdmin;
    }

    public void setSpellName(String spellName) {
        this.spellName = spellName;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("PoiCity{");
        sb.append("id=").append(id);
        sb.append(", name='");
        sb.append(name).append('\'').append(", point=").append(point);
        sb.append(", isSpecialAdmin=").append(isSpecialAdmin);
        sb.append(", spellName='");
        sb.append(spellName).append('\'').append(", initial='");
        sb.append(initial).append('\'').append(", adminCode=").append(adminCode);
        sb.append(", shortName='");
        sb.append(shortName).append('\'').append(", level=").append(level);
        sb.append(", cityList=").append(cityList);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public boolean equals(Object o) {
    	if (this == o) {
    		return true;
    	}
    	// The exact-class check means a subclass instance is never equal to a PoiCity.
    	if (o == null || PoiCity.class != o.getClass()) {
    		return false;
    	}
    	PoiCity poiCity = (PoiCity) o;
    	// Only adminCode matters, so two entries with the same code but different names or points
    	// are equal.
    	if(adminCode != poiCity.adminCode){
    		return false;
    	}
    	return true;
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing the same single field.
        return adminCode;
    }
}
