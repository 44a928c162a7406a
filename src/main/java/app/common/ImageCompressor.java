/*
 * Turns an image file into JPEG bytes of at most 400 KB. It first reads only the image bounds to
 * pick a whole-number downsampling factor that fits the image within 1080x1920, or 1920x1080 for
 * landscape, then decodes at that factor and lowers the JPEG quality in steps of 10 until the data
 * fits. The result is null if decoding fails or no quality gets under the limit.
 */
package app.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.logging.Logger2;

import java.io.ByteArrayOutputStream;

public class ImageCompressor {
    public static byte[] getCompressImageBytes(String srcPath) {
        Logger2.info("d", "getCompressImageBytes(String srcPath)");
        Logger2.info("d", "srcPath = null : " + (srcPath == null));

        float hh = 1920f;//这里设置高度为1920f
        float ww = 1080f;//这里设置宽度为1080f
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;//只读边,不读内容
        // This pass only fills outWidth and outHeight. The flag must be cleared afterwards, or the
        // second decode would also return no pixels.
        BitmapFactory.decodeFile(srcPath, newOpts);

        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        //缩放比,判断分辨率是横屏还是竖屏来进行缩放
        int beCut;
        float beFloat;
        // Landscape images swap the target box, so the long side is always compared against 1920.
        if (w > h) {
            ww = 1920f;
            hh = 1080f;
        }

        float width = 1f;
        float high = 1f;
        if (w > ww) {//如果宽度大的话根据宽度固定大小缩放
            //宽度越大压缩的越多,越小压缩的越少,即保持原图
            width = (float) w / ww;
        }
        if (h > hh) {//如果高度高的话根据高度固定大小缩放
            high = (float) h / hh;
        }
        // The larger ratio is used so both sides fit. For example, 4000x3000 gives width ratio
        // 4000/1920≈2.08 and height ratio 3000/1080≈2.78, which is then rounded to 3.
        beFloat = width > high ? width : high;
        //压缩比例,最终按照宽度和高度较高的比例进行压缩

        beCut = Math.round(beFloat);

        if (beCut <= 0) {
            beCut = 1;
        }

        Logger2.info("d", "原图 width: " + w);
        Logger2.info("d", "原图 Height: " + h);
        Logger2.info("d", "压缩 width: " + ww);
        Logger2.info("d", "压缩 Height: " + hh);
        Logger2.info("d", "压缩比例 width: " + width);
        Logger2.info("d", "压缩比例 Height: " + high);
        Logger2.info("d", "压缩比例 beFloat: " + beFloat);
        Logger2.info("d", "压缩比例 最终: " + beCut);
        // Android's decoder may apply this sample size rounded down to a power of two, so the
        // decoded size can be larger than the ratio suggests.
        newOpts.inSampleSize = beCut;
        Bitmap bitmap1 = null;
        try {
            bitmap1 = BitmapFactory.decodeFile(srcPath, newOpts);
            // If decoding returns null, getWidth throws; the catch leaves bitmap1 null, and the
            // quality step then returns null.
            Logger2.info("d", "裁剪后 width: " + bitmap1.getWidth());
            Logger2.info("d", "裁剪后 Height: " + bitmap1.getHeight());
        } catch (Exception e) {
            e.printStackTrace();
        }

        //压缩好比例大小后再进行质量压缩
        return getCompressQualityByte(bitmap1);
    }

    /**
     * 质量压缩
     *
     * @param image 待压缩的图片
     * @return 不超过400kb的JPEG数据，无法压缩到此大小或图片为空时为null
     */
    private static byte[] getCompressQualityByte(Bitmap image) {

        Logger2.info("d", "getCompressQualityByte(Bitmap image)");
        Logger2.info("d", "image = null : " + (image == null));
        if (image == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The first attempt is at full quality, and the loop below starts at 90.
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        Logger2.info("d", ">>>>>>> 质量压缩前 图片大小 ：" + baos.size() / 1024);
        int options = 90;
        //循环判断如果压缩后图片是否大于400kb,大于继续压缩
        while (baos.toByteArray().length / 1024 > 400 && options >= 0) {

            baos.reset();//重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            Logger2.info("d", ">>>>>>> 质量 options ：" + options);
            Logger2.info("d", ">>>>>>> 质量压缩后 图片大小 ：" + baos.size() / 1024);
            options -= 10;//每次都减少10
        }
        if (baos.toByteArray().length / 1024 > 400) {
            return null;
        }
        return baos.toByteArray();
    }
}
