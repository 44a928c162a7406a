/*
 * Callback pair that delivers either a reverse-geocode bean or an error message.
 */
package app.location;

import com.welvivik.location.bean.ReverseCodeBean;

public interface ReverseCodeCallback
{
    void onSuccess(ReverseCodeBean i);
    void onError(String s);
}
