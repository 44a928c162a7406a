/*
 * Renders a map marker icon offscreen and returns it as a bitmap. It inflates a layout (the
 * default overlay layout when layoutResId is -1), then sets the title text and color and the
 * image. It measures, lays out and draws the view into a new bitmap. It returns null if inflation
 * yields no view.
 */
package map.icon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.location.LayoutRes;
import app.location.ViewIds;

public class MarkerIconFactory {
    
    public static Bitmap createMarkerBitmap(Context context, String content, int newColor, int layoutResId, int imgId) {
        View view=null;
        if(layoutResId == -1){
            view = View.inflate(context, LayoutRes.baidumap_default_overlay_layout, null);
        }else{
            view = View.inflate(context, layoutResId, null);
        }
        if (view == null) {
            return null;
        }

        TextView title = view.findViewById(ViewIds.title);
        ImageView imageView = view.findViewById(ViewIds.image_res);

        if (title != null) {
            // -1 keeps the layout's own text color. As an ARGB int, -1 is also opaque white, so
            // white cannot be passed through this parameter.
            if(newColor!=-1){
                title.setTextColor(newColor);
            }
            // Null or empty content hides the title with GONE, so it adds nothing to the measured
            // size.
            if(TextUtils.isEmpty(content)){
                title.setVisibility(View.GONE);
            }else{
                title.setText(content);
            }
        }
        if(imageView!=null){
            imageView.setImageResource(imgId);
        }

        // UNSPECIFIED lets the view take its natural size. The layout call that follows fixes
        // getWidth and getHeight, which stay 0 until layout runs.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // Bitmap.createBitmap throws IllegalArgumentException for a zero width or height, so the
        // layout must have some measurable content.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

}
