/*
 * Gives Retrofit a raw-text converter for methods declared to return String and declines every
 * other type, so those fall through to later factories such as Gson.
 */
package app.network;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

public class ResponseConverterFactory extends Converter.Factory {
    public static final ResponseConverterFactory instance = new ResponseConverterFactory();

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                        Annotation[] annotations,
                        Retrofit retrofit) {
        // Only the exact String class matches.
        if (type == String.class) {
            return ResponseBodyToStringConverter.instance;
        }
        return null; // Let another factory decide.
    }
}
