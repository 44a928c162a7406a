/*
 * Shows the offline 4S data row: current version, update size, progress percentage and a download
 * button, all driven by the Dynamic4SQueryResult held by Dynamic4SController. On construction it
 * inflates the layout, renders the controller's latest result and registers a listener. Results
 * that arrive through that listener are posted to mHandler, so initStatus runs on the handler's
 * thread. Attaching re-renders and re-registers, and detaching unregisters and drops queued
 * messages. Tapping the button starts the download and switches the row to the UPDATAING text
 * until the next result redraws it.
 */
package com.fenmerex.navi.util.customview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellaza.android.controller.Dynamic4SController;
import com.ellaza.android.logic.Dynamic4S;
import com.ellaza.android.logic.Dynamic4SQueryResult;
import com.ellaza.android.mapbarmap.R;

public class My4SView extends RelativeLayout {

    public TextView txt_data;
    public TextView txt_storage;
    public TextView txt_percent;
    public Button btn_download;
    public TextView txt_status;
    public TextView txt_downloaded;

    public final static String UPDATAING = "更新中";
    public final static String UPDATA = "更新";
    public final static String DONE = "已完成";

    public final static String FOURSDATA = "4S数据 ：";

    /**
     * Created with the no-argument constructor, so it binds to the Looper of the thread that
     * builds the view, normally the UI thread, and listener callbacks from other threads reach the
     * widgets through it. Each message's obj must be a Dynamic4SQueryResult or null, or the cast
     * fails.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Dynamic4SQueryResult result = (Dynamic4SQueryResult) msg.obj;
            initStatus(result);
        }
    };

    public My4SView(Context context) {
        super(context);
        init(context);
    }

    public My4SView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public My4SView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * Returns early for a null context, which leaves every widget field null and mListener unset;
     * onAttachedToWindow then skips its refresh because mListener is null.
     */
    private void init(Context context) {
        if (null == context) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflates with attachToRoot true, so the findViewById calls below search this view's own
        // children.
        inflater.inflate(R.layout.fdnavi_fdsetting_offlinedata_4s, this, true);
        txt_data = (TextView) findViewById(R.id.txt_data);
        txt_storage = (TextView) findViewById(R.id.txt_storage);
        txt_percent = (TextView) findViewById(R.id.txt_percent);
        btn_download = (Button) findViewById(R.id.btn_download);
        txt_status = (TextView) findViewById(R.id.txt_status);
        txt_downloaded = (TextView) findViewById(R.id.txt_downloaded);
        // Hides the button at once so it cannot be tapped again before the controller reports
        // back; the next initStatus call decides the final state.
        btn_download.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Dynamic4SController.getInstance().downLoadDynamic4SNewVersion();
                btn_download.setVisibility(View.INVISIBLE);
                txt_status.setText("");
                txt_downloaded.setText(UPDATAING);
            }
        });

        //初始化页面信息
        Dynamic4SQueryResult result = Dynamic4SController.getInstance().getmRlt();
        // Renders the state the controller already holds, so the row is correct before any
        // callback arrives.
        initStatus(result);
        //设置监听
        mListener = new Dynamic4S.DynamicData4SListener() {
            @Override
            public void onDynamicData4SResult(Object result) {
                Message msg_set = new Message();
                msg_set.obj = result;
                mHandler.sendMessage(msg_set);
            }
        };
        // onDetachedFromWindow clears this registration with setListener(null), and
        // onAttachedToWindow sets it again.
        Dynamic4SController.getInstance().setListener(mListener);
    }

    private Dynamic4S.DynamicData4SListener mListener;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mListener != null) {
            // Re-renders from the controller's current result because callbacks were not delivered
            // to this view while it was detached.
            initStatus(Dynamic4SController.getInstance().getmRlt());
            Dynamic4SController.getInstance().setListener(mListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mListener != null) {
            Dynamic4SController.getInstance().setListener(null);
        }
        // A null token removes every queued message, so results posted before detach cannot touch
        // the widgets afterwards.
        mHandler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    /**
     * Chooses the row state by result code. Null, 0 and 3 show the finished state with DONE. Code
     * 1 shows the size and a visible download button. Code 2 shows size and percentage with
     * UPDATAING and no button. Code 4 shows size, percentage and the button with a different icon.
     * Code 5 and any other code leave the widgets unchanged. Every state that is drawn prefixes
     * the controller's current version with FOURSDATA.
     */
    private void initStatus(Dynamic4SQueryResult result) {
        if (result == null) {
            txt_data.setText(FOURSDATA + Dynamic4SController.getInstance().getCurVersion());
            txt_storage.setVisibility(INVISIBLE);
            txt_percent.setVisibility(INVISIBLE);
            btn_download.setVisibility(View.INVISIBLE);
            txt_status.setText("");
            txt_downloaded.setText(DONE);
            return;
        }

        if (result.getCode() == 0 || result.getCode() == 3) {
            txt_data.setText(FOURSDATA + Dynamic4SController.getInstance().getCurVersion());
            txt_storage.setVisibility(INVISIBLE);
            txt_percent.setVisibility(INVISIBLE);
            btn_download.setVisibility(View.INVISIBLE);
            txt_status.setText("");
            txt_downloaded.setText(DONE);
        } else if (result.getCode() == 1) {
            txt_data.setText(FOURSDATA + Dynamic4SController.getInstance().getCurVersion());
            txt_storage.setVisibility(VISIBLE);
            txt_percent.setVisibility(VISIBLE);
            btn_download.setVisibility(View.VISIBLE);
            // getStorage divides the size by 1024, so 5000 renders as 4K.
            txt_storage.setText(getStorage(result.getSize()));
            txt_percent.setText("");
            txt_status.setText(UPDATA);
            btn_download.setBackgroundResource(R.drawable.fdnavi_ic_search_download_n_portrait);
            txt_downloaded.setText("");
        } else if (result.getCode() == 2) {

            txt_data.setText(FOURSDATA + Dynamic4SController.getInstance().getCurVersion());
            txt_storage.setVisibility(VISIBLE);
            txt_percent.setVisibility(VISIBLE);
            btn_download.setVisibility(INVISIBLE);
            txt_storage.setText(getStorage(result.getSize()));
            // Progress is the downloaded size over the total size, so 512 of 2048 gives 25%; a
            // total of zero gives an empty string.
            txt_percent.setText(setPercent(result.getDownLoadSize(), result.getSize()));
            txt_status.setText("");
            txt_downloaded.setText(UPDATAING);

        } else if (result.getCode() == 4) {
            txt_data.setText(FOURSDATA + Dynamic4SController.getInstance().getCurVersion());
            txt_storage.setVisibility(VISIBLE);
            txt_percent.setVisibility(VISIBLE);
            btn_download.setVisibility(View.VISIBLE);
            txt_storage.setText(getStorage(result.getSize()));
            txt_percent.setText(setPercent(result.getDownLoadSize(), result.getSize()));
            txt_status.setText("");
            btn_download.setBackgroundResource(R.drawable.fdnavi_ic_search_updated_n_portrait);
            txt_downloaded.setText("");
        } else if (result.getCode() == 5) {
            return;
        }

    }

    /**
     * Integer division truncates, so any size under 1024 shows as 0K and 2047 shows as 1K.
     */
    public String getStorage(int size) {
        StringBuilder ret = new StringBuilder("");
        ret.append(size / 1024).append("K");
        return ret.toString();
    }


    /**
     * Returns the whole-number percentage of i over j, rounded down by integer division, so 1 of 3
     * gives 33%. A j of zero or less returns an empty string instead of dividing.
     */
    public String setPercent(int i, int j) {
        String retStr = "";
        if (j <= 0) {
            return "";
        } else {
            int percent = (i * 100) / j;
            retStr = percent + "%";
            return retStr;
        }
    }


}
