/*
 * Callback pair that delivers either a search placeholder or an error message string.
 */
package app.location;

import app.search.errors.SearchPlaceholder;

public interface AddressCallback
{
    void onSuccess(SearchPlaceholder i);
    void onError(String s);
}
