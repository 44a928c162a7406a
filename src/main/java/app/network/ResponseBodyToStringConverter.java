package app.network;

import i.j0;

import java.io.IOException;

import m.h_2;

public class ResponseBodyToStringConverter implements h_2<j0, String> {

    public static final ResponseBodyToStringConverter instance = new ResponseBodyToStringConverter();

    @Override
    public String a(j0 value) throws IOException {
        return value.string();
    }
}
