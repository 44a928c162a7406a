package app.common;

import android.content.Context;
import android.widget.ImageView;

import com.sinotrukFwz.dms.R;

public class ImageLoader implements e.j.a.a.l1.b {

    /**
     * Created on the first getInstance call; the outer null check lets later calls skip the lock.
     */
    public static ImageLoader instance;

    /**
     * 获取单例
     *
     * @return 唯一实例
     */
    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Glide 加载图片
     *
     * @param context   上下文
     * @param url       url
     * @param imageView 图片显示控件
     */
    @Override
    public void b(Context context, String url, ImageView imageView) {
        // Nothing loads when d.y.u.h(context) is false, and imageView is left untouched.
        if (d.y.u.h(context)) {
            e.c.a.b.d(context)
                    .k()
                    .K(url)
                    .n(200, 200)
                    .c()
                    .o(R.drawable.picture_image_placeholder)
                    .I(imageView);
        }
    }


    /**
     * Glide 直接加载图片
     *
     * @param context   上下文
     * @param url       url
     * @param imageView 图片显示控件
     */
    @Override
    public void c(Context context, String url, ImageView imageView) {
        // Same guard as b, but without the n(200, 200), c() and placeholder steps.
        if (d.y.u.h(context)) {
            e.c.a.b.d(context)
                    .k()
                    .K(url)
                    .I(imageView);
        }
    }
}
