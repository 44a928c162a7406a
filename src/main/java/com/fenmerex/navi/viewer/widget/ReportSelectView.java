/*
 * Six type buttons in a FlowLayout act as a single-choice group. A tap or setSelectedIndex marks
 * one button selected, clears the others and reports that button's text and index to the one
 * OnBtnTypeClickListener. setData relabels the buttons and hides any without a label.
 */
package com.fenmerex.navi.viewer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ellaza.android.mapbarmap.R;

/**
 *
 * @description 选择事故上报类型控件
 *
 **/
public class ReportSelectView extends LinearLayout implements View.OnClickListener
{
	public Context m_context;

	/**
	 * 类型选择按钮显示的内容
	 */
	public Button btn1;
	public Button btn2;
	public Button btn3;
	public Button btn4;
	public Button btn5;
	public Button btn6;
	public Button[] btnPoiChild = new Button[4];
	/**
	 * 自动换行流布局
	 */
	public FlowLayout rootView = null;
	/**
	 * 按钮集合
	 */
	public Button[] btnArray = new Button[6];

	public ReportSelectView(Context context)
	{
		super(context);
		init(context);
	}

	public ReportSelectView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	public ReportSelectView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context)
	{
		m_context = context;
		LayoutInflater.from(context).inflate(R.layout.fdnavi_view_report_select, this, true);

		rootView = (FlowLayout) findViewById(R.id.view_root);
		btn1 = (Button) rootView.findViewById(R.id.btn_type1);
		btn2 = (Button) rootView.findViewById(R.id.btn_type2);
		btn3 = (Button) rootView.findViewById(R.id.btn_type3);
		btn4 = (Button) rootView.findViewById(R.id.btn_type4);
		btn5 = (Button) rootView.findViewById(R.id.btn_type5);
		btn6 = (Button) rootView.findViewById(R.id.btn_type6);
		// Array position is the index reported to the listener, so the button order here defines
		// type indices 0 to 5.
		btnArray[0] = btn1;
		btnArray[1] = btn2;
		btnArray[2] = btn3;
		btnArray[3] = btn4;
		btnArray[4] = btn5;
		btnArray[5] = btn6;

		btn1.setOnClickListener(this);
		btn2.setOnClickListener(this);
		btn3.setOnClickListener(this);
		btn4.setOnClickListener(this);
		btn5.setOnClickListener(this);
		btn6.setOnClickListener(this);
	}

	/**
	 * 清空设置的数据 设置当前点击的选项
	 * 
	 * @param selectType
	 *            点击的类型
	 */
	private void onBtnTypeClick(int selectType)
	{
		// Walks every button so at most one stays selected; an index outside 0 to 5 deselects all
		// of them and reports nothing.
		for (int i = 0; i < btnArray.length; i++)
		{
			if (i == selectType)
			{
				btnArray[i].setSelected(true);
				// Reports the button's current text, which is empty for a button that setData left
				// without a label.
				if (null != onBtnTypeClickListener)
					onBtnTypeClickListener.OnTypeSelect(this, btnArray[i].getText().toString(), i);
			}
			else
			{
				btnArray[i].setSelected(false);
			}
		}
	}

	public OnBtnTypeClickListener onBtnTypeClickListener = null;

	public static interface OnBtnTypeClickListener
	{
		/**
		 * 类型选择接口
		 * 
		 * @param view
		 * @param name
		 *            选项名称
		 * @param index
		 *            选项下标 从0开始
		 */
		public void OnTypeSelect(View view, String name, int index);
	}

	/**
	 * Despite the name, only one listener is kept; a new one replaces the old.
	 */
	public void addBtnTypeClickListener(OnBtnTypeClickListener onBtnTypeClickListener)
	{
		this.onBtnTypeClickListener = onBtnTypeClickListener;
	}

	public void removeBtnTypeClickListener()
	{
		onBtnTypeClickListener = null;
	}

	// 重写OnClickListener方法
	@Override
	public void onClick(View v)
	{
		// 直接使用if else判断即可
		if (v.getId() == R.id.btn_type1)
		{
			// Each button id maps to its array position; a view id outside the six falls through
			// with no effect.
			onBtnTypeClick(0);
		}
		else if (v.getId() == R.id.btn_type2)
		{
			onBtnTypeClick(1);
		}
		else if (v.getId() == R.id.btn_type3)
		{
			onBtnTypeClick(2);
		}
		else if (v.getId() == R.id.btn_type4)
		{
			onBtnTypeClick(3);
		}
		else if (v.getId() == R.id.btn_type5)
		{
			onBtnTypeClick(4);
		}
		else if (v.getId() == R.id.btn_type6)
		{
			onBtnTypeClick(5);
		}
	}

	/**
	 * 设置文案
	 * 
	 * @param typeText
	 */
	public void setData(String[] typeText)
	{
		// 为空或者为0 不显示
		if (typeText == null || typeText.length == 0)
		{
			// Null or empty input returns before anything changes, so earlier labels and
			// visibility stay as they were.
			return;
		}
		// All buttons are blanked and hidden first so a shorter list leaves no stale labels; the
		// selected state is left as it was.
		for (int i = 0; i < btnArray.length; i++)
		{
			btnArray[i].setText("");
			btnArray[i].setVisibility(View.GONE);
		}
		for (int i = 0; i < typeText.length; i++)
		{
			// Entries past the sixth are dropped, so eight labels show six buttons.
			if (i >= btnArray.length)
			{
				return;
			}
			btnArray[i].setVisibility(View.VISIBLE);
			btnArray[i].setText(typeText[i]);
		}
	}

	/**
	 * Acts exactly like a tap, including the listener callback.
	 */
	public void setSelectedIndex(int selectIndex)
	{
		onBtnTypeClick(selectIndex);
	}

}
