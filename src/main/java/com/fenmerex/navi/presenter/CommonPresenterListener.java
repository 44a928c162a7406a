package com.fenmerex.navi.presenter;

/**
 * Result callback of the presenters: onComplete with the parsed body of a successful request,
 * onFail with the body (or null) when the request failed or the server refused it.
 */
public interface CommonPresenterListener<T> {

    void onComplete(T data);

    void onFail(T data);
}
