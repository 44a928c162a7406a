/*
 * Forms one link in a chain of viewer interceptors, forwarding each lifecycle and display call
 * unchanged to next. Next must be set through setNext before any call arrives.
 */
package com.ellaza.android.mapbarmap.core.page;

/**
 * 通用拦截器，将所有调用转交给下一个拦截器
 */
public class CommonViewerInterceptor implements ViewerInterceptor {
    public ViewerInterceptor next;

    public BaseViewer target;

    public CommonViewerInterceptor(BaseViewer target) {
        super();
        this.target = target;
    }

    @Override
    public void appear() {
        next.appear();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getInterceptor(Class<T> type) {
        // Answers with itself when the requested type is this class or a supertype. Otherwise it
        // asks the rest of the chain.
        if (type.isAssignableFrom(getClass())) {
            return (T) this;
        }
        return next.getInterceptor(type);
    }

    @Override
    public void onPause() {
        next.onPause();
    }

    @Override
    public void onResume() {
        next.onResume();
    }

    @Override
    public void onStart() {
        next.onStart();
    }

    @Override
    public void onStop() {
        next.onStop();
    }

    @Override
    public void preSubUse() {
        next.preSubUse();
    }

    public void setNext(ViewerInterceptor next) {
        this.next = next;
    }

}
