/*
 * Clickable, full-width list footer that shows a centered text prompt inflated from a layout. Each
 * state change is logged through setState.
 */
package app.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.logging.Logger2;

import com.sinotrukFwz.dms.R;

public class LoadMoreFooterView extends FrameLayout {

    /**
     * -1 means not yet initialized, and 0 is the idle state set by initView; no other value is
     * assigned in this class.
     */
    public int state = -1;

    private void setState(int state) {
        Logger2.debug("LoadMoreFooterView",String.format("setState %s -> %s",this.state,state));
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public ImageView imageView;
    public TextView textView;
    public ProgressBar progressBar;

    public LoadMoreFooterView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Final because the constructor calls it, so a subclass cannot override it before its own
     * fields exist.
     */
    public final void initView(Context context) {

        setClickable(true);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Inflated without a parent, so the layout's root params are dropped and the centered
        // WRAP_CONTENT params below apply when it is added.
        View inflate = LayoutInflater.from(context).inflate(R.layout.load_more_footer_view, null);
        imageView = (ImageView) inflate.findViewById(R.id.imageview1);
        progressBar = (ProgressBar) inflate.findViewById(R.id.progressbar1);
        textView = (TextView) inflate.findViewById(R.id.textview1);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;

        // True on construction, because state starts at -1; the image and progress bar are hidden
        // and the idle text is set.
        if (state != 0) {
            setClickable(true);
            imageView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            textView.setText("点击加载更多");
            setState(0);
        }

        addView(inflate, layoutParams);

    }

}
