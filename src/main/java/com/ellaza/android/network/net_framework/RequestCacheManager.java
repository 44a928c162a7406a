/*
 * Empty public class with no fields or methods, so it holds no state.
 */
package com.ellaza.android.network.net_framework;

public class RequestCacheManager {
}
