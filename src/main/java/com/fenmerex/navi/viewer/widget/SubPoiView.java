/*
 * Sub-POI entries appear as rows of up to four buttons stacked in view_root. setData copies the
 * list and splits it into full rows of four plus one shorter last row. updateView builds each
 * slice as an inflated row through addChildView. A tapped button clears the selection in every row
 * and then toggles its own state. When it ends up selected, it passes both a mapped Poi and the
 * raw PoiItem to the single OnSubPoiClickListener.
 */
package com.fenmerex.navi.viewer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.query.poisearch.response.RespMapper;
import com.ellaza.mapdal.PoiItem;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 搜索区列表的控件
 * 
 **/
public class SubPoiView extends LinearLayout
{

	public Context m_context;

	/** 
	 * 一行的item个数
	 * @constant LINE_SIZE
	 * @type int
	 */
	public static final int LINE_SIZE = 4;

	/**
	 * Overwritten by each addChildView call, so after setData these refer to the buttons of the
	 * last row built.
	 */
	public Button[] btnPoiChild = new Button[4];

	// 当前内容包括的行
	public int lineSum = 4;
	// 最后一行的个数
	public int lastLineCount = 2;
	// 分割线图片
	public ImageView[] imgLine = new ImageView[3];

	/**
	 * The list last passed to setData is copied into this one, and rows are sliced from it.
	 */
	public List<PoiItem> m_subPoiList = new ArrayList<PoiItem>();

	public SubPoiView(Context context)
	{
		super(context);
		init(context);
	}

	public SubPoiView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	public SubPoiView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init(context);
	}

	public LinearLayout rootView = null;

	private void init(Context context)
	{
		m_context = context;
		LayoutInflater.from(context).inflate(R.layout.fdnavi_view_sub_poi, this, true);
		rootView = (LinearLayout) findViewById(R.id.view_root);
	}

	/**
	 * 添加一行内容按钮
	 * 
	 * @param isFullLine
	 *            是否占满一行
	 * @param poiItems
	 *            设置该行的poi的list
	 */
	@SuppressWarnings("deprecation")
	private void addChildView(boolean isFullLine, final List<PoiItem> poiItems)
	{
		// 如果为空或者为0 不显示
		if (poiItems == null || poiItems.size() == 0)
		{
			return;
		}
		// Usable width is the screen width minus two of each side spacing, and each item gets a
		// quarter of it. With 1000 px usable, a two-item row is 250 × 2 = 500 px wide. The quarter
		// is taken by integer division before multiplying.
		int contentLength = HmiCommondata.getG_instance().getmScreenWidth()
				- 2 * LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_15)
				- 2 * LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_17);
		// Inflated without a parent, so the layout params are built here in code rather than taken
		// from the row layout's root.
		View view = LayoutInflater.from(m_context).inflate(R.layout.fdnavi_view_sub_poi_child, null);
		android.widget.LinearLayout.LayoutParams fparLinear = new android.widget.LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, GlobalUtil.getResources().getDimensionPixelOffset(R.dimen.fdnavi_space_25));
		fparLinear.setMargins(0, GlobalUtil.getResources().getDimensionPixelOffset(R.dimen.fdnavi_space_10), 0, 0);
		fparLinear.width = contentLength / LINE_SIZE * poiItems.size();
		view.setLayoutParams(fparLinear);
		rootView.addView(view);
		// poi名称显示的按钮
		btnPoiChild[0] = (Button) view.findViewById(R.id.btn_poi_child1);
		btnPoiChild[1] = (Button) view.findViewById(R.id.btn_poi_child2);
		btnPoiChild[2] = (Button) view.findViewById(R.id.btn_poi_child3);
		btnPoiChild[3] = (Button) view.findViewById(R.id.btn_poi_child4);

		// Poi之间的分割线
		imgLine[0] = (ImageView) view.findViewById(R.id.img_line1);
		imgLine[1] = (ImageView) view.findViewById(R.id.img_line2);
		imgLine[2] = (ImageView) view.findViewById(R.id.img_line3);
		// A short row hides all four buttons first and then shows only as many as it has items;
		// full rows from updateView always hold four, so they skip the hiding.
		if (!isFullLine)
		{
			for (int i = 0; i < btnPoiChild.length; i++)
			{
				btnPoiChild[i].setVisibility(View.GONE);
			}
			for (int i = 0; i < poiItems.size(); i++)
			{
				btnPoiChild[i].setVisibility(View.VISIBLE);
				btnPoiChild[i].setSelected(false);
				// Hyphens are stripped from the short name before display.
				String shortNameAsSubPoi = poiItems.get(i).shortNameAsSubPoi.replace("-", "");
				btnPoiChild[i].setText(shortNameAsSubPoi);
				
				final PoiItem poiItem = poiItems.get(i);
				// Mapped once while the row is built; the listener reuses this Poi on every tap.
				final Poi poi = RespMapper.mapPoiItem(poiItems.get(i), 0);
				btnPoiChild[i].setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// Clears every row before the check below decides this button's new state.
						setBtnPoiChildUnselected();
						if (v.isSelected())
						{
							v.setSelected(false);
						}
						else
						{
							v.setSelected(true);
							// The listener is told only when the tap leaves the button selected.
							if (null != onSubPoiClickListener)
							{
								onSubPoiClickListener.onSubPoiClick(poi);
								onSubPoiClickListener.onSubPoiItemClick(poiItem);
							}
						}
					}
				});
			}
		}
		else
		{
			for (int i = 0; i < poiItems.size(); i++)
			{
				btnPoiChild[i].setVisibility(View.VISIBLE);
				btnPoiChild[i].setSelected(false);
				String shortNameAsSubPoi = poiItems.get(i).shortNameAsSubPoi.replace("-", "");
				btnPoiChild[i].setText(shortNameAsSubPoi);
				final Poi poi = RespMapper.mapPoiItem(poiItems.get(i), 0);
				
				final PoiItem poiItem = poiItems.get(i);
				btnPoiChild[i].setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						setBtnPoiChildUnselected();
						if (v.isSelected())
						{
							v.setSelected(false);
						}
						else
						{
							v.setSelected(true);
							if (null != onSubPoiClickListener)
							{
								onSubPoiClickListener.onSubPoiClick(poi);
								onSubPoiClickListener.onSubPoiItemClick(poiItem);
							}
						}
					}
				});
			}
		}
	}

	/**
	 * 设置按钮状态为未点击
	 */
	private void setBtnPoiChildUnselected()
	{
		// Each child of rootView is cast to LinearLayout, so every row layout needs a LinearLayout
		// root; only the direct children of each row are cleared.
		int childCount = rootView.getChildCount();
		if (childCount > 0)
		{
			for (int i = 0; i < childCount; i++)
			{
				LinearLayout anotherPoiView = (LinearLayout) rootView.getChildAt(i);
				if (anotherPoiView != null)
				{
					for (int j = 0; j < anotherPoiView.getChildCount(); j++)
					{
						View childAt2 = anotherPoiView.getChildAt(j);
						if (childAt2 != null)
						{
							childAt2.setSelected(false);
						}
					}
				}
			}
		}
	}

	/***
	 * 更新分割线的显示状态
	 * @param line
	 */
	private void updateDividerLine(int line)
	{
		for (int i = 0; i < imgLine.length; i++)
		{
			if (i < line - 1)
			{
				imgLine[i].setVisibility(View.VISIBLE);
			}
			else
			{
				imgLine[i].setVisibility(View.GONE);
			}
		}
	}

	private void updateView()
	{
		// One list is reused for every row; addChildView reads it before the next clear, and the
		// click listeners capture items rather than this list.
		ArrayList<PoiItem> lineList = new ArrayList<PoiItem>();
		for (int i = 0; i < lineSum; i++)
		{
			// With lineSum equal to size / 4 this check holds for every row, so each full row gets
			// its own four items; for 10 items the rows take items 0 to 3 and 4 to 7.
			if ((i + 1) * LINE_SIZE <= m_subPoiList.size())
			{
				lineList.clear();
				lineList.addAll(m_subPoiList.subList(i * LINE_SIZE, (i + 1) * LINE_SIZE));
			}
			addChildView(true, lineList);
		}
		// 最后一行的内容
		if (lastLineCount != 0)
		{
			// The last row takes the remaining size % 4 items from the end, so 10 items give a
			// last row of items 8 and 9; a multiple of four adds no short row.
			int lastLineStart = m_subPoiList.size() - lastLineCount;
			if (lastLineStart + lastLineCount <= m_subPoiList.size())
			{
				lineList.clear();
				lineList.addAll(m_subPoiList.subList(lastLineStart, lastLineStart + lastLineCount));
			}
			addChildView(false, lineList);
		}
	}

	/***
	 * 设置数据
	 *
	 * @param poiList
	 */
	public void setData(List<PoiItem> poiList)
	{
		// Null or empty input returns early, leaving the previous rows on screen.
		if (poiList == null || poiList.size() == 0)
		{
			return;
		}
		if (rootView != null)
		{
			// Old rows are removed before rebuilding so rows never pile up across calls.
			rootView.removeAllViews();
		}
		m_subPoiList.clear();
		m_subPoiList.addAll(poiList);
		if (m_subPoiList != null && m_subPoiList.size() > 0)
		{
			// For example, 10 items give lineSum 2 and lastLineCount 2, while 8 items give 2 and
			// 0.
			lineSum = m_subPoiList.size() / LINE_SIZE;
			lastLineCount = m_subPoiList.size() % LINE_SIZE;
		}
		updateView();
	}

	public OnSubPoiClickListener onSubPoiClickListener = null;

	/**
	 * Both callbacks fire together on each tap that leaves a button selected, first with the
	 * mapped Poi and then with the original PoiItem.
	 */
	public static interface OnSubPoiClickListener
	{
		public void onSubPoiClick(Poi poi);
		
		public void onSubPoiItemClick(PoiItem poiItem);
	}

	/**
	 * Only one listener is held; a later call replaces it.
	 */
	public void setOnSubPoiClickListener(OnSubPoiClickListener onSubPoiClickListener)
	{
		this.onSubPoiClickListener = onSubPoiClickListener;
	}
}
