package com.ellaza.android.http;

import java.io.IOException;
import java.io.InputStream;

/**
 * 一次请求的应答。应答体只能读取一次：getString、getBytes、getInputStream 三者取其一。
 */
public interface HttpResponse extends BaseHttpResponse {

	String getString() throws IOException;

	byte[] getBytes() throws IOException;

	InputStream getInputStream();
}
