/*
 * A horizontal icon-and-text button view. It reads text, icon, text color, left text margin and
 * icon size from XML attributes, inflates its layout and binds the children inside the
 * constructor. When the icon attribute resolves to both a name and a resource id, the icon is also
 * passed to SkinLoader. setText, setTextColor and setDrawable then update the bound children
 * directly.
 */
package com.fenmerex.navi.viewer.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmerex.navi.util.theme.SkinLoader;
import com.fenmerex.navi.utils.FileUtils;
import com.ellaza.android.mapbarmap.R;

public class ControlExplainInsidehor extends RelativeLayout {

    public ImageView imageView;
    public TextView textView;
    /**
     * These stay "" and 0 when the Context-only constructor is used, which makes init skip the
     * SkinLoader call.
     */
    public String imageName="";
    public int imageRes=0;

    public CharSequence charSequence;
    public Drawable drawable;
    public ColorStateList colors = null;
    public float txtMarginLeft=0;
    public float imageViewSize = 0;

    public ControlExplainInsidehor(Context context) {
        super(context);
        init(context);
    }

    public ControlExplainInsidehor(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.fdnavi_ExplainButtonHorizontal);
        try {
            charSequence = ta.getText(R.styleable.fdnavi_ExplainButtonHorizontal_exhbtntext);
            drawable = ta.getDrawable(R.styleable.fdnavi_ExplainButtonHorizontal_exhbtnsrc);
            // The same exhbtnsrc attribute is read three ways: as a Drawable for display, and as
            // its raw string and its resource id for SkinLoader.
            imageName=ta.getString(R.styleable.fdnavi_ExplainButtonHorizontal_exhbtnsrc);
            imageRes=ta.getResourceId(R.styleable.fdnavi_ExplainButtonHorizontal_exhbtnsrc,0);
            colors = ta.getColorStateList(R.styleable.fdnavi_ExplainButtonHorizontal_exhbtntextColor);
            txtMarginLeft = ta.getDimension(R.styleable.fdnavi_ExplainButtonHorizontal_exhbtntextMarginLeft,0);
            imageViewSize = ta.getDimension(R.styleable.fdnavi_ExplainButtonHorizontal_exhbtnsrcSize,14);
        } finally {
            ta.recycle();
        }
        init(context);
    }

    /**
     * The reads match the two-argument constructor, but defStyleAttr is passed so that theme style
     * defaults apply.
     */
    public ControlExplainInsidehor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.fdnavi_ExplainButtonHorizontal, defStyleAttr, 0);
        try {
            charSequence = ta.getText(R.styleable.fdnavi_ExplainButtonHorizontal_exhbtntext);
            drawable = ta.getDrawable(R.styleable.fdnavi_ExplainButtonHorizontal_exhbtnsrc);
            imageRes=ta.getResourceId(R.styleable.fdnavi_ExplainButtonHorizontal_exhbtnsrc,0);
            imageName=ta.getString(R.styleable.fdnavi_ExplainButtonHorizontal_exhbtnsrc);
            colors = ta.getColorStateList(R.styleable.fdnavi_ExplainButtonHorizontal_exhbtntextColor);
            txtMarginLeft = ta.getDimension(R.styleable.fdnavi_ExplainButtonHorizontal_exhbtntextMarginLeft,0);
            imageViewSize = ta.getDimension(R.styleable.fdnavi_ExplainButtonHorizontal_exhbtnsrcSize,14);
        } finally {
            ta.recycle();
        }
        init(context);
    }

    public Context mContext;
    /**
     * The children are bound right after inflation, so the setters work as soon as any constructor
     * returns. In the Context-only constructor, drawable and charSequence are still null at this
     * point.
     */
    private void init(Context context) {
        setClickable(true);
        setFocusable(true);
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.fdnavi_fd_control_explain_inside_h, this, true);
        imageView = (ImageView) findViewById(R.id.explain_inside_btn_img);
        textView = (TextView) findViewById(R.id.explain_inside_btn_txt);
        imageView.setImageDrawable(drawable);
        // SkinLoader is called only when the name derived through FileUtils.getFileName is
        // non-empty and the resource id is non-zero. The call runs after the plain drawable has
        // been set on the image.
        String darkimageName = FileUtils.getFileName(imageName);
        if(!TextUtils.isEmpty(darkimageName)&&imageRes!=0) {
            SkinLoader.getInstance().setTheme(imageView,darkimageName, imageRes, 3);
        }
        textView.setText(charSequence);
        if (colors != null) {
            textView.setTextColor(colors);
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) textView.getLayoutParams();
        // Only the left margin is kept; top, right and bottom are set to 0, and the float is
        // truncated to whole pixels.
        lp.setMargins((int) txtMarginLeft, 0, 0, 0);
        textView.setLayoutParams(lp);
    }

    public void setText(String name) {
        textView.setText(name);

    }
    /**
     * A plain int color replaces any color state list set from exhbtntextColor, so colors that
     * change with the view's state are lost.
     */
    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    /**
     * The id and name go to SkinLoader unchanged, with the same mode value as in init. Unlike in
     * init, the name is not passed through FileUtils.getFileName here.
     */
    public void setDrawable(int drawable,String name) {
        SkinLoader.getInstance().setTheme(imageView, name, drawable, 3);

    }
}
