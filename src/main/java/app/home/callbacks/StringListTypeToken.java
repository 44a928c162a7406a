package app.home.callbacks;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson type of a String list.
 */
public class StringListTypeToken extends TypeToken<List<String>> {
    public StringListTypeToken(StringListCallback callback) {
    }
}
