package app.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

import java.util.List;

import app.logging.Logger2;
import app.network.ApiClient;

/**
 * Glide 图片加载管理器
 */
public class GlideLoader {

    /**
     * Created on the first getInstance call; loadWithJwtFallback is static and needs no instance.
     */
    public static GlideLoader instance;

    /**
     * 获取单例
     *
     * @return 唯一实例
     */
    public static GlideLoader getInstance() {
        if (instance == null) {
            synchronized (GlideLoader.class) {
                if (instance == null) {
                    instance = new GlideLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Loads url with a "jwt" header taken from the cookies stored for the url's host. With no
     * cookies for that host, nothing is requested and imageView is left as is.
     */
    public static void loadWithJwtFallback(Context context, ImageView imageView, String url) {
        Uri rawUri = Uri.parse(url);
        List<i.o_2> cookies = ApiClient.getInstance().cookieStore.get(rawUri.getHost());
        if (cookies != null && cookies.size() != 0) {
            // 只有一个 cookie 时取第一个，否则取第二个
            String tokenStr = cookies.size() == 1 ? cookies.get(0).b : cookies.get(1).b;
            e.c.a.l.q.j_2.a headerBuilder = new e.c.a.l.q.j_2.a();
            headerBuilder.a("jwt", tokenStr);
            e.c.a.l.q.j_2 headers = headerBuilder.b();

            e.c.a.l.q.g_2 glideUrl = new e.c.a.l.q.g_2(url, headers);

            e.c.a.b.d(context)
                    .k()
                    .K(glideUrl)
                    .q(Priority.HIGH)
                    .w(new e.c.a.l.r.c.k_2(), true)
                    .f(e.c.a.l.p.k_2.a)
                    .J(new e.c.a.p.f_2() {
                        @Override
                        public boolean d(GlideException e, Object model, e.c.a.p.k.h_2 target, boolean isFirstResource) {
                            Logger2.error("e.a.e.e.m", "onLoadFailed: " + e.toString());
                            return false;
                        }


                        @Override
                        public boolean f(Object resource, Object model, e.c.a.p.k.h_2 target, DataSource dataSource, boolean isFirstResource) {
                            // This path switches the view to CENTER_CROP; the other loaders use
                            // FIT_CENTER.
                            if (imageView.getScaleType() != ImageView.ScaleType.CENTER_CROP) {
                                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            }
                            return false;
                        }
                    })
                    .I(imageView);
        }
    }


    /**
     * 从字节数组加载图片
     */

    public void loadBytes(Context context, ImageView imageView, byte[] url) {
        e.c.a.g_2<Drawable> request = e.c.a.b.d(context)
                .k()
                .K(url);
        // 对应选项未设置时补上默认的请求选项
        if (!request.j(4)) {
            request = request.a(e.c.a.p.g_2.A(e.c.a.l.p.k_2.b));
        }
        if (!request.j(256)) {
            // Built once, stored in the static e.c.a.p.g_2.A and reused by every later call that
            // needs it.
            if (e.c.a.p.g_2.A == null) {
                e.c.a.p.g_2 options = new e.c.a.p.g_2().v(true);
                options.b();
                e.c.a.p.g_2.A = options;
            }
            request = request.a(e.c.a.p.g_2.A);
        }
        request.q(Priority.HIGH)
                .f(e.c.a.l.p.k_2.a)
                .J(new e.c.a.p.f_2() {
                    @Override
                    public boolean d(GlideException e, Object model, e.c.a.p.k.h_2 target, boolean isFirstResource) {
                        Logger2.error("e.a.e.e.m", "onLoadFailed: " + e.toString());
                        return false;
                    }


                    @Override
                    public boolean f(Object resource, Object model, e.c.a.p.k.h_2 target, DataSource dataSource, boolean isFirstResource) {
                        if (imageView.getScaleType() != ImageView.ScaleType.FIT_CENTER) {
                            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        }
                        return false;
                    }
                })
                .I(imageView);
    }

    /**
     * Unlike loadWithJwtFallback, this needs at least two cookies for the host and always sends
     * the second one's b. With exactly one cookie nothing loads.
     */
    public void loadWithJwt(Context context, ImageView imageView, String cid) {
        Uri rawUri = Uri.parse(cid);
        List<i.o_2> cookies = ApiClient.getInstance().cookieStore.get(rawUri.getHost());
        if (cookies != null && cookies.size() > 1) {
            String tokenStr = cookies.get(1).b;
            e.c.a.l.q.j_2.a headerBuilder = new e.c.a.l.q.j_2.a();
            headerBuilder.a("jwt", tokenStr);
            e.c.a.l.q.j_2 headers = headerBuilder.b();

            e.c.a.l.q.g_2 glideUrl = new e.c.a.l.q.g_2(cid, headers);
            e.c.a.b.d(context)
                    .k()
                    .K(glideUrl)
                    .q(Priority.HIGH)
                    .f(e.c.a.l.p.k_2.a)
                    .J(new e.c.a.p.f_2() {
                        @Override
                        public boolean d(GlideException e, Object model, e.c.a.p.k.h_2 target, boolean isFirstResource) {
                            Logger2.error("e.a.e.e.m", "onLoadFailed: " + e.toString());
                            return false;
                        }

                        @Override
                        public boolean f(Object resource, Object model, e.c.a.p.k.h_2 target, DataSource dataSource, boolean isFirstResource) {
                            if (imageView.getScaleType() != ImageView.ScaleType.FIT_CENTER) {
                                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            }
                            return false;
                        }
                    })
                    .I(imageView);
        }
    }

    /**
     * Sends every cookie for the host as one Cookie header, e.g. "a1=b1; a2=b2". An empty list
     * still sends the header with no pairs; only a null list skips the load.
     */
    public void loadWithCookie(Context context, ImageView imageView, String cid) {
        Uri rawUri = Uri.parse(cid);
        List<i.o_2> cookies = ApiClient.getInstance().cookieStore.get(rawUri.getHost());
        if (cookies != null) {
            e.c.a.l.q.j_2.a headerBuilder = new e.c.a.l.q.j_2.a();
            StringBuilder sb = new StringBuilder();
            for (int index = 0; index < cookies.size(); index++) {
                i.o_2 cookie = cookies.get(index);
                // The separator goes before each pair after the first, so none trails the last
                // pair.
                if (index > 0) sb.append("; ");
                sb.append(cookie.a).append('=').append(cookie.b);
            }
            headerBuilder.a("Cookie", sb.toString());
            e.c.a.l.q.j_2 headers = headerBuilder.b();

            e.c.a.l.q.g_2 glideUrl = new e.c.a.l.q.g_2(cid, headers);
            e.c.a.b.d(context)
                    .k()
                    .K(glideUrl)
                    .q(Priority.HIGH)
                    .f(e.c.a.l.p.k_2.a)
                    .J(new e.c.a.p.f_2() {
                        @Override
                        public boolean d(GlideException e, Object model, e.c.a.p.k.h_2 target, boolean isFirstResource) {
                            Logger2.error("e.a.e.e.m", "onLoadFailed: " + e.toString());
                            return false;
                        }

                        @Override
                        public boolean f(Object resource, Object model, e.c.a.p.k.h_2 target, DataSource dataSource, boolean isFirstResource) {
                            if (imageView.getScaleType() != ImageView.ScaleType.FIT_CENTER) {
                                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            }
                            return false;
                        }
                    })
                    .I(imageView);
        }
    }
}
