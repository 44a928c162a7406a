package app.network;

import i.j0;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import m.c0;
import m.h_2;

public class ResponseConverterFactory extends h_2.a {
    public static final ResponseConverterFactory instance = new ResponseConverterFactory();

    @Override
    public h_2<j0, ?> b(Type type,
                        Annotation[] annotations,
                        c0 retrofit) {
        if (type == String.class) {
            return ResponseBodyToStringConverter.instance;
        }
        return null; // Let another factory decide.
    }
}
