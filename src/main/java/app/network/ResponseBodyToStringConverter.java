/*
 * Turns a whole Retrofit response body into one String; OkHttp's string() reads it fully into
 * memory and closes it.
 */
package app.network;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Converter;

public class ResponseBodyToStringConverter implements Converter<ResponseBody, String> {

    public static final ResponseBodyToStringConverter instance = new ResponseBodyToStringConverter();

    @Override
    public String convert(ResponseBody value) throws IOException {
        return value.string();
    }
}
