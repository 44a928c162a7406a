/*
 * Holds one car logo entry: its server and local file names, a hash, display name, ids, a status,
 * a selection flag, an update time and a drawable resource id. Every field is public and also has
 * a getter and setter. Only getLogoName changes the stored value, turning null into an empty
 * string.
 */
package com.fenmerex.navi.viewer.widget.carlogowidget;

import java.io.Serializable;

public class CarLogoBean implements Serializable {


    public String serverFileName = "";
    public String localFileName = "";
    public int hash;
    /**
     * May be null; the list adapter treats an empty name from getLogoName as a custom logo, and a
     * non-empty one as a built-in.
     */
    public String logoName;
    public int logoID;
    public int localStatus;
    public boolean check = false;//是否被选中
    public int _id;
    public long updateTime;
    /**
     * Image resource the list adapter shows when the logo has a name.
     */
    public int resId;

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public int getHash() {
        return hash;
    }

    public void setHash(int hash) {
        this.hash = hash;
    }

    public int getLocalStatus() {
        return localStatus;
    }

    public void setLocalStatus(int localStatus) {
        this.localStatus = localStatus;
    }

    public int getLogoID() {
        return logoID;
    }

    public void setLogoID(int logoID) {
        this.logoID = logoID;
    }

    public String getLogoName() {
        return logoName == null ? "" : logoName;
    }

    public void setLogoName(String logoName) {
        this.logoName = logoName;
    }

    public String getServerFileName() {
        return serverFileName;
    }

    public void setServerFileName(String serverFileName) {
        this.serverFileName = serverFileName;
    }

    public String getLocalFileName() {
        return localFileName;
    }

    public void setLocalFileName(String localFileName) {
        this.localFileName = localFileName;
    }


    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
