/*
 * Gives Gson the full List<String> type for StringListCallback's photo title parsing.
 */
package e.a.e.d.repair.order.data;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class StringListToken extends TypeToken<List<String>> {

    public StringListToken(StringListCallback callback) {
    }
}
