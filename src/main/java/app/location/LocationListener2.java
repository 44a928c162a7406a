/*
 * Receives a filled location bean on success, or a bare failure signal.
 */
package app.location;

import com.welvivik.location.bean.ZhLocationBean;

public interface LocationListener2
{
    void onLocation(ZhLocationBean i);
    void onFailed();
}
