/*
 * Shows a turn icon in one of two ways stacked in the same area: a vector drawing from a
 * TurnIconModel, or a PNG asset picked by numeric id. Each setter shows its own child and hides
 * the other.
 */
package com.ellaza.navi;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.InputStream;

public class TurnIconView extends RelativeLayout {

    private static final String TAG = "[TurnIconView]";

    private Context mContext;

    private TurnIconDrawView mTurnIconDrawView;
    private ImageView mTurnIconImageView;


    /**
     * Last requested asset id. It is -1 initially, so the first setTurnIconId call with any other
     * id loads an image.
     */
    private int mTurnIconId = -1;


    public TurnIconView(Context context) {
        this(context, null);
    }

    public TurnIconView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TurnIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        mTurnIconDrawView = new TurnIconDrawView(context);
        mTurnIconImageView = new ImageView(context);
        // The image view is added last, so it draws on top.
        LayoutParams param1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        LayoutParams param2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        param1.addRule(CENTER_IN_PARENT, TRUE);
        param2.addRule(CENTER_IN_PARENT, TRUE);

        addView(mTurnIconDrawView, param1);
        addView(mTurnIconImageView, param2);
    }


    /**
     * set the icon by model
     */
    public void setTurnIconModel(TurnIconModel model) {
        mTurnIconImageView.setVisibility(View.GONE);
        mTurnIconDrawView.setVisibility(View.VISIBLE);
        mTurnIconDrawView.updateTurnIconModel(model);
    }


    /**
     * set the icon,by icon id
     */
    public void setTurnIconId(int iconId) {
        mTurnIconImageView.setVisibility(View.VISIBLE);
        mTurnIconDrawView.setVisibility(View.GONE);
        // The same id as last time skips reloading. The id is recorded before loading, so if
        // loading returns null the view keeps its previous drawable, and a repeat call with that
        // id does not retry.
        if (mTurnIconId != iconId) {
            mTurnIconId = iconId;

            String iconPath = "navicore/ev/v3/turn_icons/turn_icons" + iconId + ".png";
            Drawable drawable = loadImageFromAsserts(iconPath);
            if (drawable != null) {
                mTurnIconImageView.setImageDrawable(drawable);
            }
        }
    }


    /**
     * Opens the file from the app's assets and decodes it; any exception, such as a missing file,
     * is printed and yields null.
     */
    private Drawable loadImageFromAsserts(String fileName) {
        Drawable drawable = null;
        try (InputStream is = mContext.getResources().getAssets().open(fileName)) {
            drawable = Drawable.createFromStream(is, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return drawable;
    }

}
