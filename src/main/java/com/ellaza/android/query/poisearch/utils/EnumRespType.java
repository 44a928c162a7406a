/*
 * Two constants that tag a search response as along-route or keyword.
 */
package com.ellaza.android.query.poisearch.utils;

public enum EnumRespType {
	TYPE_ALONG_ROUTE, TYPE_KEYWORD
}
