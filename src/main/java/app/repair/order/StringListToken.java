/*
 * Captures the generic type List<String> so Gson can deserialize a JSON array of strings into a
 * typed list.
 */
package app.repair.order;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class StringListToken extends TypeToken<List<String>> {
}
