/*
 * A compound input row for a route-planning list. It inflates a text field with a line, a dot and
 * a delete button, and a position read from the waypos XML attribute decides which of these show
 * and which hint is used. Text changes, the search action, focus changes and delete taps are all
 * forwarded to one RoutePlanEditTextOnClickListener, tagged with the field or the position. txt is
 * a separate cached copy of the text, not kept in step with typing.
 */
package com.fenmerex.navi.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmerex.navi.util.customview.MyEditText;
import com.fenmerex.navi.viewer.widget.routeplanwidget.RoutePlanEditTextOnClickListener;
import com.ellaza.android.mapbarmap.R;

/*自定义线路规划输入框,兼容目前显示的四种规划样式*/
public class RoutePlanEditText extends RelativeLayout implements TextWatcher,
        View.OnClickListener, View.OnFocusChangeListener, TextView.OnEditorActionListener {
    // 编辑框输入的内容
    public MyEditText edtTxt_name;
    // 清楚规划内容按钮容器
    public ViewGroup rl_route_del;
    // 清楚规划内容按钮
    public Button btn_route_del;
    //这条线
    public View v_line;
    //圆点
    public View v_dot;
    // 当前条目上下文
    public Context mContext;
    //获取当前每个条目的输入框的内容
    public String txt;  //每条目的内容
    // 标识是那个输入框，供接口回调告知那个输入框获得焦点
    public int curPos;

    /**
     * Null until setRoutePlanOnClickListener runs; every callback checks for null, so events that
     * happen before then are dropped.
     */
    public RoutePlanEditTextOnClickListener routePlanEditTextOnClickListener;

    public RoutePlanEditText(Context context) {
        // This constructor neither inflates the layout nor calls init, so edtTxt_name and the
        // other child views stay null and curPos stays 0. Methods that touch the field need the
        // attribute constructor.
        super(context, null);
        this.mContext = context;
    }

    public RoutePlanEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.fdnavi_fdcustom_route_plan_edittext, this, true);
        //load TypedArray from the attribute set
        TypedArray mTypedArray = mContext.obtainStyledAttributes(attrs, R.styleable.fdnavi_RoutePlanEditText);
        // waypos defaults to 0, so a row without the attribute is set up as the start row.
        curPos = mTypedArray.getInteger(R.styleable.fdnavi_RoutePlanEditText_waypos, 0);
        init();
    }

    private void init() {
        edtTxt_name = (MyEditText) findViewById(R.id.edt_name);
        v_line = findViewById(R.id.v_line);
        v_dot = findViewById(R.id.v_dot);
        rl_route_del = (RelativeLayout) findViewById(R.id.rl_route_del);
        btn_route_del = (Button) findViewById(R.id.btn_route_del);
        //添加触摸点击事件
        rl_route_del.setOnClickListener(this);
        btn_route_del.setOnClickListener(this);
        //线是否显示
        if (curPos == 4) {//终点
            v_line.setVisibility(GONE);
        } else {
            v_line.setVisibility(VISIBLE);
        }
        //删除按钮是否显示
        if (curPos == 0 || curPos == 4 || curPos == -1) {
            rl_route_del.setVisibility(GONE);
            v_dot.setVisibility(VISIBLE);
        } else {
            rl_route_del.setVisibility(VISIBLE);
            v_dot.setVisibility(GONE);
        }
        // 圆点显示图表
        if (curPos == -1) {
            v_dot.setBackgroundResource(R.drawable.fdnavi_ic_route_way);
        } else if (curPos == 0) {
            v_dot.setBackgroundResource(R.drawable.fdnavi_fdroute_green_dot);
        } else if (curPos == 4) {
            v_dot.setBackgroundResource(R.drawable.fdnavi_fdroute_red_dot);
        }
        // Selecting all on focus lets a new entry replace the old text in one step.
        edtTxt_name.setSelectAllOnFocus(true);
        edtTxt_name.setFocusable(true);
        edtTxt_name.setFocusableInTouchMode(true);
        //注册文本改变事件
        edtTxt_name.addTextChangedListener(this);
        //添加搜索按钮
        edtTxt_name.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        edtTxt_name.setOnEditorActionListener(this);
        edtTxt_name.setOnFocusChangeListener(this);
        //设置hint
        if (curPos == 0) {
            edtTxt_name.setHint(R.string.fdnavi_fd_route_method_hint_start);
        }
        if (curPos == 4) {
            edtTxt_name.setHint(R.string.fdnavi_fd_route_method_hint_end);
        }
    }

    /**
     * 函数描述：点击规划删除按钮响应函数
     */
    private void onClickRouteDel() {
        if (routePlanEditTextOnClickListener != null) {
            // Passes curPos so the listener knows which row to remove.
            routePlanEditTextOnClickListener.onDelRouteClick(curPos);
        }
    }

    /**
     * 函数描述：文本改变后
     */
    @Override
    public void afterTextChanged(Editable mString) {
        //通过回调获取内容的变化
        if (routePlanEditTextOnClickListener != null) {
            // Fires for typing and also for setText in setEdtNameText, because a TextWatcher
            // reports programmatic changes too.
            routePlanEditTextOnClickListener.onTextChange(mString.toString(), edtTxt_name);

        }
    }



    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    /**
     * 函数描述：获取那个用户输入的内容
     */
    public String getEdtNameText() {
        // Reads the live field text, unlike getTxt, which returns the cached txt.
        return edtTxt_name.getEditableText().toString();
    }

    public MyEditText getEdtTxt_name() {
        return edtTxt_name;
    }

    public String getTxt() {
        // txt changes only through setEdtNameText and setTxt, so after the user types it can
        // differ from getEdtNameText.
        return txt;
    }

    public boolean isEditFocused() {
        return edtTxt_name.isFocused();
    }

    /**
     * 函数描述：触摸点击事件
     */
    @Override
    public void onClick(View v) {

        final int vId = v.getId();
        // The container and the button both lead to the delete action, which gives a larger area
        // to tap.
        if (vId == R.id.rl_route_del || vId == R.id.btn_route_del) {
            onClickRouteDel();
        }
    }

    /**
     * 函数描述：搜索按钮点击事件
     */
    @Override
    public boolean onEditorAction(TextView aView, int aActionId, KeyEvent anEvent) {
        // Either the keyboard's search action or a hardware Enter key triggers a search; the event
        // is null for pure IME actions. Returning true consumes the action so the keyboard does
        // not handle it further.
        if (aActionId == EditorInfo.IME_ACTION_SEARCH
                || (anEvent != null && anEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

            if (routePlanEditTextOnClickListener != null) {
                routePlanEditTextOnClickListener.onGoClick(
                        edtTxt_name.getText().toString());
            }
            return true;
        }
        return false;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            edtTxt_name.getText().toString();
            edtTxt_name.selectAll();
        }
        // The listener hears about focus losses as well as gains, and receives the view that
        // changed.
        if (routePlanEditTextOnClickListener != null) {
            routePlanEditTextOnClickListener.onFocusChange(view, hasFocus);
        }
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    public void setEdtNameText(String name) {
        edtTxt_name.setText(name);
        txt = name;
    }

    public void setFocus(boolean bool) {
        // Both flags are set together; turning them off stops the field from taking focus by touch
        // or by key navigation.
        edtTxt_name.setFocusable(bool);
        edtTxt_name.setFocusableInTouchMode(bool);
    }

    public void setHint(int id) {
        edtTxt_name.setHint(id);
    }

    /**
     * 设置编辑框响应事件
     */
    public void setRoutePlanOnClickListener(RoutePlanEditTextOnClickListener mListener) {
        this.routePlanEditTextOnClickListener = mListener;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

}
