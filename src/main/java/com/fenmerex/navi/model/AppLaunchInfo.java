/*
 * Mutable, serializable record of launch details: a project name, a long timestamp, an app
 * version, a device id, install date-time text, and a new-install marker kept as a String. Because
 * it implements Serializable, an instance can be stored in a Bundle through
 * CommonPageData.setSerializableData. The no-argument constructor leaves every String null and the
 * timestamp 0 until the setters or a parser fill them.
 */
package com.fenmerex.navi.model;

import java.io.Serializable;

public class AppLaunchInfo implements Serializable {

    public String preject_name;

    public long cli_timestamp;

    public String app_version;

    public String deveice_id;

    public String install_datetime;

    public String is_new_install;

    public AppLaunchInfo() {
    }


    public String getPreject_name() {
        return preject_name;
    }

    public void setPreject_name(String preject_name) {
        this.preject_name = preject_name;
    }

    public long getCli_timestamp() {
        return cli_timestamp;
    }

    public void setCli_timestamp(long cli_timestamp) {
        this.cli_timestamp = cli_timestamp;
    }

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public String getDeveice_id() {
        return deveice_id;
    }

    public void setDeveice_id(String deveice_id) {
        this.deveice_id = deveice_id;
    }

    public String getInstall_datetime() {
        return install_datetime;
    }

    public void setInstall_datetime(String install_datetime) {
        this.install_datetime = install_datetime;
    }

    /**
     * Despite the is-prefix, this returns the String field as stored, so callers compare text
     * rather than test a boolean.
     */
    public String isIs_new_install() {
        return is_new_install;
    }

    public void setIs_new_install(String is_new_install) {
        this.is_new_install = is_new_install;
    }

}
