/*
 * Shows a row of sort and filter columns above search results, opens a one-level or two-level
 * option list in a mask window when a column is clicked, and starts a filtered search through
 * SearchHelper when an option is picked. On appear, updateData takes the SearchHelper from the
 * page data, registers the result listener, loads the column list (falling back to the cached
 * one), prunes stale selections, preselects the category matching the keyword and builds the
 * column labels. A pick records the row being browsed in currentParentIndex and currentSubIndex;
 * the result listener then commits them into parentIndex and contentIndex, or rolls them back when
 * the search finds nothing. currentIndex ties all of this to the column that was clicked last, so
 * every map is keyed by column index.
 */
package com.fenmerex.navi.viewer.search;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenmerex.navi.page.search.SearchResultListPage;
import com.fenmerex.navi.util.FilterGradViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.inject.anno.ViewerSetting;
import com.ellaza.android.mapbarmap.core.page.MaskWindow;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.core.util.ViewAlignmentShifter;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.query.bean.SortOrFilter;
import com.ellaza.android.query.bean.SortOrFilterOption;
import com.ellaza.android.query.bean.response.NormalQueryResponse;
import com.ellaza.android.util.Loading;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 排序筛选viewer
 */
@ViewerSetting(contentViewClass = View.class)
public class SearchFilterViewer extends FilterGradViewer
		implements View.OnClickListener {

	/**
	 * Created on the first column click by initMaskDialog and null before that, which is why each
	 * dismiss and back-press path checks it for null.
	 */
	public MaskWindow maskWindow;
	/**
	 * 排序筛选列表
	 */
	public List<SortOrFilter> sortOrFilter;
	// 缓存之前的筛选对象使用
	public List<SortOrFilter> sortOrFilterCach;
	/**
	 * Result list view found by id in the content view's parent; both popups align their left and
	 * top edges to it.
	 */
	public ViewGroup vgFilter;
	/**
	 * Popup layout holding both lists and the mask background; a non-null value means
	 * initFilterViewerDialog has already inflated it.
	 */
	public View sortList;
	/**
	 * 分类列表
	 */
	public ListView parentList;
	/**
	 * 多级列表二级列表
	 * */
	public ListView contentList;

	/**
	 * 多级列表二级列表数据集合
	 * */
	public List<SortOrFilterOption> subs;
	/**
	 * Background area of the popup; clicks on it reach onClick, which clears the highlighted
	 * column and closes the popup.
	 */
	public View ll_maskBg;

	/***
	 * 用来标记面板显隐的
	 */
	public boolean isVisible = false;
	/**
	 * 搜索关键字，用于匹配分类筛选的默认选中项
	 */
	public String keyword;
	/**
	 * 一级目录的index
	 * */
	public HashMap<Integer, Integer> parentIndex = new HashMap<Integer, Integer>();
	/**
	 * 记录展开子列表使用，int[0]为一级目录，int[1]为子目录
	 * */
	public HashMap<Integer, int[]> contentIndex = new HashMap<>();

	/**
	 * 当前ViewGroup的index
	 * */
	public int currentIndex = -1;
	/**
	 * 当前一级目录的index
	 * */
	public HashMap<Integer, Integer> currentParentIndex = new HashMap<Integer, Integer>();

	/**
	 * 当前Item的index
	 * */
	public int currentSubIndex = -1;

	/**
	 * Rebuilt each time the two-level panel opens, and filled only when the column has at least
	 * two level-one options.
	 */
	public ArrayList<String> parentItems;

	/**
	 * Level-one adapter of the two-level panel opened last; the level-one click handler uses it to
	 * refresh the highlight.
	 */
	public DoubleParentListBaseAdapter adapter;

	/**
	 * Option of the last search started from a list click or from the keyword default; the result
	 * listener removes it on an empty result, or uses its label as the column text.
	 */
	public SortOrFilterOption filterOption = null;

	/**
	 * Collects options picked by keyword or by isDefaultSelected, and loses an option whose search
	 * returned nothing.
	 */
	public List<SortOrFilterOption> optionList = new ArrayList<>();

	/**
	 * key={@link SortOrFilter} filte index value=label
	 */
	public HashMap<Integer, String> selectLabels;

	/**
	 * Set from the page data in updateData and null until then.
	 */
	public SearchHelper searchHelper;

	/**
	 * Creates the annotation mixin from the aspect on the first call and caches it, so later calls
	 * only delegate.
	 */
	@Override
	public Annotation getAnnotation(Class c) {
		if (annotationMixin == null) {
			annotationMixin = SearchFilterViewerAspect.aspectOf().createAnnotationMixin(this);
		}
		return annotationMixin.getAnnotation(c);
	}

	public AnnotationMixin annotationMixin;

	/**
	 * Only the collected default options are dropped; the index maps keep their entries, so
	 * initFilter does not seed those columns again.
	 */
	@Override
	public void onStop() {
		super.onStop();
		optionList.clear();
	}

	/**
	 * Narrows the page data so the SearchHelper and the is4s flag can be read; any other page data
	 * type makes the cast throw ClassCastException.
	 */
	@Override
	public SearchResultListPage.SearchResultPageData getPageData() {
		return (SearchResultListPage.SearchResultPageData) super.getPageData();
	}

	public void onSearchForSortOrFilterOptionList(
			List<SortOrFilterOption> optionList) {
        // Loading indicator is shown before the list is handed to the helper.
        Loading.show(R.string.fdnavi_fd_search_loading);
		searchHelper.searchForFilterList(optionList);
	}

	/**
	 * 排序筛选搜索结果
	 */
	public void onSearchForSortOrFilterOption(SortOrFilterOption option) {

        // The indicator is shown first; the outcome arrives later through the listener field.
        Loading.show(R.string.fdnavi_fd_search_loading);

		searchHelper.searchForFilter(option);
		if (Log.isLoggable(LogTag.QUERY, 2)) {
			Log.d(LogTag.QUERY, new StringBuilder(
					" -->> 执行筛选搜索：").append(option.getLable()).toString());
		}

	}

	/**
	 * When the is4s flag is set nothing is prepared. A first entry or a return refreshes data; a
	 * view change restyles and then refreshes; the first orientation pass only restyles; an
	 * orientation change closes any open popup.
	 */
	@Override
	public void appear() {
		super.appear();
		if (getPageData().getIs4s()) {
			return;
		}
		// && binds tighter than ||, so this reads (going and not yet initialized) or backing.
		if (isGoing() && !isInitViewer() || isBacking()) {
			// 第一次初始化

			updateData();
		}
		if (isViewChange()) {
			initView();
			updateData();
		}

		if (isInitOrientation()) {
			initView();
		}


		if (isOrientationChange()) {
			dismissMaskWindow();
		}
	}

	// 隐藏pop出框
	public void dismissMaskWindow() {
		// Only a visible popup is closed, and only then is the column highlight cleared with -1.
		if (maskWindow != null && maskWindow.isShowing()) {
			maskWindow.dismiss();
			setCurrentItem(-1);
		}

	}

	/**
	 * 初始化数据
	 */
	public void updateData() {
		// Order matters: parserResponse fills sortOrFilter, dropStaleSelections needs that list to
		// prune indices, keyword defaults may then claim a freed category column, and initFilter
		// seeds every remaining column and builds the labels.
		SearchHelper searchHelper = getPageData().getSearchHelper();
		this.searchHelper = searchHelper;
		if (null == searchHelper) {
			return;
		}
		searchHelper.addSearchSuccessListener(listener);
		parserResponse(searchHelper.getCurrentResponse());
		dropStaleSelections();
		initDefaultDataByKeword();
		initFilter();
	}

	/**
	 * Applies the grid style, then installs the column click handler, then builds the labels.
	 */
	private void initView() {
		// 设置筛选项字体颜色
		setTextColor(Color.rgb(0x55, 0x55, 0x55));
		// 设置筛选项图标和文字的间隔
		setMarginMiddle(LayoutUtils.dp2px(7));
		// 设置筛选项的图标的宽高
		setIconParams(LayoutUtils.dp2px(5), LayoutUtils
				.dp2px(3));
		// 设置筛选项文字大小
		setTextSize(LayoutUtils.getPxByDimens(R.dimen.fdnavi_F1));
		// 设置筛选项边框
		setBordersVisible(true, false);
		setBordersColor(GlobalUtil.getResources().getColor(R.color.fdnavi_search_title_line_color));
		setBordersWidth(1);
        setBackDrawable(R.drawable.fdnavi_fdsearch_shape_top_bottom_line);
		// 设置Item被点击之后的事件
		setOnFilterGradItemClickListener(new OnFilterGradItemClickListener() {

			@Override
			public void onFilterGradItemClick(int index, boolean newStatus) {
				// The popup and its lists are built on the first column click.
				if (maskWindow == null) {
					initMaskDialog();
				}
				// Any open popup is closed first, so a click that deselects a column (newStatus
				// false) leaves it closed.
				hideMaskDialot();
				if (Log.isLoggable(LogTag.DRAW, 2)) {
					Log.d(LogTag.DRAW, " -->> 筛选项被点击了，index = " + index
							+ ",newStatus = " + newStatus);
				}
				if (newStatus) {
					currentIndex = index;
					// The kind of panel is chosen from the first option's root; a column with an
					// empty option list throws IndexOutOfBoundsException here.
					if (sortOrFilter.get(index).getOptions().get(0).getRoot()
							.isComplexList()) {
						// 多层级
						showDoublePopupWindow(index);
					} else {
						// 单层级
						showSinglePopupWindow(index);
					}
				}
			}
		});
		initFilter();
	}

	/**
	 * 初始化没有默认值的筛选项
	 */
	private void initDefaultDataByKeword() {
		// Only the column labelled 分类筛选 that has no committed row yet is searched for an option
		// whose label equals the keyword, first among level-one options and then among their
		// children.
		if (sortOrFilter == null || sortOrFilter.size() == 0) {
			return;
		}
		if (searchHelper != null && searchHelper.getCurrentResponse() != null) {
			// A keyword from the current response overrides one set through setKeyword; a null
			// keyword matches nothing.
			keyword = searchHelper.getCurrentResponse().getKeyWord();
		}

		for (int parentCount = 0; parentCount < sortOrFilter.size(); parentCount++) {
			SortOrFilter sf = sortOrFilter.get(parentCount);
			if (parentIndex.containsKey(parentCount)
					|| !sf.getLable().equals("分类筛选")) {
				// 说明这个子项的默认值已经处理过了，没必要重新处理了
				continue;
			}
			// 取出每一级目录
			List<SortOrFilterOption> lv1List = sf.getOptions();
			for (int lv1Count = 0; lv1Count < lv1List.size(); lv1Count++) {
				String parentLabel = lv1List.get(lv1Count).getLable();
				// A level-one match commits that row and stops scanning this column. Example:
				// keyword equal to the label of option 2 gives parentIndex and currentParentIndex
				// of 2.
				if (parentLabel.equals(keyword)) {
					parentIndex.put(parentCount, lv1Count);
					currentParentIndex.put(parentCount, lv1Count);
					optionList.add(lv1List.get(lv1Count));
					break;
				}
				// 取出一级子目录
				List<SortOrFilterOption> lv2List = lv1List.get(lv1Count)
						.getOptions();

				for (int lv2Count = 0; lv2Count < lv2List.size(); lv2Count++) {
					SortOrFilterOption lv2Option = lv2List.get(lv2Count);
					String label = lv2Option.getLable();

					// A level-two match commits the parent row and the sub index. Example: match
					// at child 3 of option 1 in column 0 gives contentIndex {1,3}, currentIndex 0
					// and currentSubIndex 3.
					if (label.equals(keyword)) {
						parentIndex.put(parentCount, lv1Count);
						currentParentIndex.put(parentCount, lv1Count);
						filterOption = lv2Option;
						currentIndex = parentCount;
						currentSubIndex = lv2Count;
						optionList.add(lv1List.get(lv1Count));
                        if (currentSubIndex != -1) {
                            contentIndex.put(currentIndex,new int[] {
                                parentIndex.get(currentIndex), currentSubIndex});
                        }
                        // The keyword becomes the column text only when no label map exists yet;
                        // an existing map is left unchanged.
                        if (null == selectLabels) {
                            selectLabels = new HashMap<>();
                            selectLabels.put(currentIndex,keyword);
                        }
						// This break leaves only the inner loop, so scanning continues with the
						// next level-one option of the same column.
						break;
					}
				}
			}
		}

	}

	/**
	 * 初始化筛选
	 */
	private void initFilter() {
		// With no columns the whole row is hidden; with columns it is shown only if
		// setVisible(true) was called, otherwise its visibility is left unchanged.
		if (sortOrFilter == null || sortOrFilter.size() == 0) {
			getContentView().setVisibility(View.GONE);

			return;
		}
		if (Log.isLoggable(LogTag.QUERY, 2)) {
			Log.d(LogTag.QUERY, " -->> 有筛选项");
		}
		if (isVisible) {
			getContentView().setVisibility(View.VISIBLE);
		}

		List<String> labels = new ArrayList<String>();

		for (int parentCount = 0; parentCount < sortOrFilter.size(); parentCount++) {
			SortOrFilter sf = sortOrFilter.get(parentCount);
			// A column with no committed row gets row 0 committed and -1 as browsing row, meaning
			// nothing is picked, unless an isDefaultSelected option overrides both.
			if (!parentIndex.containsKey(parentCount)) {
				parentIndex.put(parentCount, 0);
				currentParentIndex.put(parentCount, -1);

				List<SortOrFilterOption> lv1List = sf.getOptions();
				for (int lv1Count = 0; lv1Count < lv1List.size(); lv1Count++) {
					if (lv1List.get(lv1Count).isDefaultSelected()) {
						parentIndex.put(parentCount, lv1Count);
						currentParentIndex.put(parentCount, lv1Count);
						optionList.add(lv1List.get(lv1Count));

						break;
					}
				}
			}
			if (!contentIndex.containsKey(parentCount)) {
				// A column with no sub record defaults to row 0, child 0.
				contentIndex.put(parentCount, new int[]{0,0});
			}
		}

		// Each column shows its title while nothing is picked, else the picked row's label.
		// Example: Sort with default row 1 labelled Distance shows Distance; an unpicked Category
		// column shows Category.
		for (int count = 0; count < sortOrFilter.size(); count++) {
			SortOrFilter sf = sortOrFilter.get(count);
			List<SortOrFilterOption> lv1List = sf.getOptions();

			if (currentParentIndex.get(count) == -1) {
				labels.add(sf.getLable());
			} else {
				labels.add(lv1List.get(currentParentIndex.get(count)).getLable());
			}

		}

		// Labels from completed searches override the computed text; keys are column indexes,
		// which dropStaleSelections keeps within the list size.
		if (null != selectLabels && selectLabels.size() > 0) {
			for (int index : selectLabels.keySet()) {
				labels.set(index, selectLabels.get(index));
			}
		}
		setContents(labels);
		// One grid column per filter.
		setColumnNum(sortOrFilter.size());
	}

	/**
	 * Picks the child at the clicked position under the row currently browsed in the current
	 * column; currentSubIndex is stored now but only committed to contentIndex when the search
	 * result arrives.
	 */
	public AdapterView.OnItemClickListener subOnItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {

			currentSubIndex = position;
			if (Log.isLoggable(LogTag.QUERY, 2)) {
				Log.d(LogTag.QUERY, " -->> 子项目被点击了，点击的item为：" + position);
			}
			SortOrFilter sf = sortOrFilter.get(currentIndex);
			filterOption = sf.getOptions()
					.get(currentParentIndex.get(currentIndex)).getOptions()
					.get(position);

			if (Log.isLoggable(LogTag.QUERY, 2)) {
				Log.d(LogTag.QUERY, " -->> sub list 筛选逻辑处理");
			}
			onSearchForSortOrFilterOption(filterOption);
			hideMaskDialot();
		}
	};

	/**
	 * 构建双面板筛选
	 *
	 * @param index
	 */
	private void showDoublePopupWindow(final int index) {

		// Opening the panel never starts a search: the first showContentList call passes false,
		// and a browsing row of -1 leaves the child list empty.
		SortOrFilter sf = sortOrFilter.get(index);
		// 取出一级目录选项
		final List<SortOrFilterOption> lv1List = sf.getOptions();
		parentItems = new ArrayList<String>();
		subs = new ArrayList<SortOrFilterOption>();
		if (lv1List != null && lv1List.size() > 1) {
			for (SortOrFilterOption i : lv1List) {
				parentItems.add(i.getLable());

			}
		}

		adapter = new DoubleParentListBaseAdapter(lv1List);
		parentList.setAdapter(adapter);
		parentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int pos, long id) {
				// A level-one click marks that row as browsed; a row with children fills the child
				// list, and a leaf row searches right away because auto-check is true.
				adapter.setSelectedIndex(pos);
				adapter.notifyDataSetChanged();
				// 储存记录一级目录被选中的item
				currentParentIndex.put(currentIndex, pos);
				showContentList(pos, lv1List, true);

				// 如果父项的上次选中的item和当前选中的item是一样的，则从contentIndex取出item，如果不同的话从0开始计算
				int subPosition = 0;
				if (pos == contentIndex
                        .get(currentIndex)[0]) {
					subPosition = contentIndex.get(currentIndex)[1];
				}

				if (Log.isLoggable(LogTag.QUERY, 2)) {
					Log.d(LogTag.QUERY, " -->> 子项目自动选中第" + subPosition
							+ "项");
				}

			}
		});
		showContentList(currentParentIndex.get(currentIndex), lv1List, false);
		// The child list gets a fresh adapter over subs so its highlight reflects the maps as they
		// are now.
		contentList.setAdapter(new DoubleSubListBaseAdapter(subs));
		contentList.setOnItemClickListener(subOnItemClickListener);

		parentList.setVisibility(View.VISIBLE);
		contentList.setVisibility(View.VISIBLE);
		// mask
		if (this.maskWindow != null && !this.maskWindow.isShowing()) {

			if (Log.isLoggable(LogTag.MASK, 2)) {
				Log.d(LogTag.MASK, new StringBuilder(
						" -->> ").append(", vgFilter.w = ").append(vgFilter == null ? "null"
						: vgFilter.getWidth()).append(", vgFilter.h = ").append(vgFilter == null ? "null"
						: vgFilter.getHeight()).append(
						",maskWindow.getRootContainer().w = ").append(
						maskWindow.getRootContainer() == null ? "null"
								: maskWindow.getRootContainer().getWidth()).append(
						",maskWindow.getRootContainer().h = ").append(
						maskWindow.getRootContainer() == null ? "null"
								: maskWindow.getRootContainer().getHeight()).toString());
			}
			ViewAlignmentShifter.Align alignX = new ViewAlignmentShifter.Align(vgFilter,
					ViewAlignmentShifter.Mode.AlginLeft, 0);
			ViewAlignmentShifter.Align alignY = new ViewAlignmentShifter.Align(vgFilter,
					ViewAlignmentShifter.Mode.AlginTop, 0);
			maskWindow.showAtLocation(this, alignY, alignX);

		}

	}

	/**
	 * 构建单面板筛选
	 */
	private void showSinglePopupWindow(int index) {
		// Hides the level-one list and shows the column's options directly; a click records the
		// row as browsed and searches at once.
		hideMaskDialot();
		parentList.setVisibility(View.GONE);

		SortOrFilter sf = sortOrFilter.get(index);

		contentList.setVisibility(View.VISIBLE);
		contentList.setAdapter(new SingleListBaseAdapter(sf.getOptions()));
		contentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				currentParentIndex.put(currentIndex, position);

				SortOrFilter sf = sortOrFilter.get(currentIndex);
				filterOption = sf.getOptions().get(position);

				if (Log.isLoggable(LogTag.QUERY, 2)) {
					Log.d(LogTag.QUERY, " -->> 单列表  筛选逻辑处理");
				}
				onSearchForSortOrFilterOption(filterOption);
				hideMaskDialot();
			}
		});
		if (maskWindow != null && !maskWindow.isShowing()) {
			ViewAlignmentShifter.Align alignX = new ViewAlignmentShifter.Align(vgFilter,
					ViewAlignmentShifter.Mode.AlginLeft, 0);
			ViewAlignmentShifter.Align alignY = new ViewAlignmentShifter.Align(vgFilter,
					ViewAlignmentShifter.Mode.AlginTop, 0);
			maskWindow.showAtLocation(this, alignY, alignX);
		}
	}

	/**
	 * Unlike dismissMaskWindow, this keeps the grid's column highlight.
	 */
	private void hideMaskDialot() {
		if (maskWindow != null && maskWindow.isShowing()) {
			maskWindow.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		// Only the mask background is handled; clicks on other views pass through unchanged.
		if (v.getId() == R.id.ll_maskBg) {
			setCurrentItem(-1);
			hideMaskDialot();

		}
	}

	/**
	 * Highlights the row committed in parentIndex for the current column, not the row being
	 * browsed, so a failed search keeps the earlier mark.
	 */
	public class SingleListBaseAdapter extends BaseAdapter {
		public List<SortOrFilterOption> configList;

		public SingleListBaseAdapter(List<SortOrFilterOption> configList) {
			this.configList = configList;
		}

		@Override
		public int getCount() {
			return configList.size();
		}

		@Override
		public Object getItem(int position) {
			return configList.get(position);
		}

		@Override
		public long getItemId(int id) {
			return id;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Views are inflated once and reused through the holder stored as the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(GlobalUtil.getContext()).inflate(
						R.layout.fdnavi_single_list_item, null);
				holder.img = (ImageView) convertView
						.findViewById(R.id.iv_item);
				holder.subject = (TextView) convertView
						.findViewById(R.id.tv_item);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final SortOrFilterOption item = configList.get(position);
			holder.subject.setText(item.getLable());
			// Unboxes the stored Integer before comparing, so it compares values; a column with no
			// entry would throw NullPointerException.
			if (parentIndex.get(currentIndex) == position) {
				holder.subject.setTextColor(GlobalUtil.getContext().getResources()
						.getColor(R.color.fdnavi_search_text_color_blue));
				holder.img.setVisibility(View.VISIBLE);
			} else {
				holder.subject.setTextColor(GlobalUtil.getContext().getResources()
						.getColor(R.color.fdnavi_search_list_bottom_txt_color));
				holder.img.setVisibility(View.INVISIBLE);
			}
			return convertView;
		}

		public final class ViewHolder {
			public ImageView img;
			public TextView subject;
		}

	}

	/**
	 * Marks a child only when its index matches the recorded child and the recorded row equals the
	 * row being browsed, so browsing a different row shows no mark.
	 */
	public class DoubleSubListBaseAdapter extends BaseAdapter {

		public List<SortOrFilterOption> configList;

		public DoubleSubListBaseAdapter(List<SortOrFilterOption> configList) {
			this.configList = configList;
		}

		@Override
		public int getCount() {
			return configList.size();
		}

		@Override
		public Object getItem(int position) {
			return configList.get(position);
		}

		@Override
		public long getItemId(int id) {
			return id;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(GlobalUtil.getContext()).inflate(
						R.layout.fdnavi_single_list_item, null);
				holder.img = (ImageView) convertView
						.findViewById(R.id.iv_item);
				holder.subject = (TextView) convertView
						.findViewById(R.id.tv_item);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final SortOrFilterOption item = configList.get(position);
			holder.subject.setText(item.getLable());
			if ((contentIndex
                    .get(currentIndex)[1] == position)

					&& contentIndex.get(currentIndex)[0] == currentParentIndex.get(currentIndex)) {
				holder.subject.setTextColor(GlobalUtil.getContext().getResources()
						.getColor(R.color.fdnavi_search_text_color_blue));
				holder.img.setVisibility(View.VISIBLE);
			} else {
				holder.subject.setTextColor(GlobalUtil.getContext().getResources()
						.getColor(R.color.fdnavi_search_list_bottom_txt_color));
				holder.img.setVisibility(View.INVISIBLE);
			}
			return convertView;
		}

		public final class ViewHolder {
			public ImageView img;
			public TextView subject;
		}

	}

	/**
	 * Highlights the row in currentParentIndex for the current column; selectedIndex is stored by
	 * the click handler but not read by getView.
	 */
	public class DoubleParentListBaseAdapter extends BaseAdapter {
		public int selectedIndex = 0;
		public List<SortOrFilterOption> parentOptions;

		public DoubleParentListBaseAdapter(
				List<SortOrFilterOption> parentOptions) {
			this.parentOptions = parentOptions;
		}

		@Override
		public int getCount() {
			return parentOptions.size();
		}

		@Override
		public Object getItem(int position) {
			return parentOptions.get(position);
		}

		@Override
		public long getItemId(int id) {
			return id;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(GlobalUtil.getContext()).inflate(
						R.layout.fdnavi_parent_list_item, null);
				holder.group = (ViewGroup) convertView
						.findViewById(R.id.item_group);
				holder.img = (ImageView) convertView
						.findViewById(R.id.iv_item);
				holder.subject = (TextView) convertView
						.findViewById(R.id.tv_item);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final SortOrFilterOption item = parentOptions.get(position);

			List<SortOrFilterOption> list = parentOptions.get(position)
					.getOptions();

			holder.subject.setText(item.getLable());

			// The arrow icon appears only for rows that have children.
			if (list == null || list.size() == 0) {
				holder.img.setVisibility(View.INVISIBLE);
			} else {
				holder.img.setVisibility(View.VISIBLE);
			}

			if ((position == currentParentIndex.get(currentIndex))
			) {
				holder.subject.setTextColor(GlobalUtil.getContext().getResources()
						.getColor(R.color.fdnavi_search_text_color_blue));
				holder.group.setBackgroundColor(GlobalUtil.getContext()
						.getResources().getColor(
								R.color.fdnavi_search_filter_parent_item_background_press));
				holder.img.setImageDrawable(GlobalUtil.getContext().getResources()
						.getDrawable(R.drawable.fdnavi_btn_search_back3_portrait));
			} else {
				holder.subject.setTextColor(GlobalUtil.getContext().getResources()
						.getColor(R.color.fdnavi_search_list_bottom_txt_color));
				holder.group
						.setBackgroundColor(GlobalUtil.getContext().getResources()
								.getColor(
										R.color.fdnavi_search_filter_parent_item_background_normal));
				holder.img.setImageDrawable(GlobalUtil.getContext().getResources()
						.getDrawable(R.drawable.fdnavi_btn_search_back4_portrait));
			}

			return convertView;
		}

		public void setSelectedIndex(int selectedIndex) {
			this.selectedIndex = selectedIndex;
		}

		public int getSelectedIndex() {
			return selectedIndex;
		}

		public final class ViewHolder {
			public ViewGroup group;
			public ImageView img;
			public TextView subject;
		}
	}

	/**
	 * Consumes the back key only while the popup is showing, closing it and clearing the column
	 * highlight.
	 */
	@Override
	public boolean onBackPressed() {
		if (maskWindow != null && maskWindow.isShowing()) {
			maskWindow.dismiss();
			setCurrentItem(-1);

			return true;
		}
		return false;
	}

	/**
	 * 初始化父View
	 */
	private void initMaskDialog() {
        // The result list must be a child of the content view's parent; the popup is aligned to it
        // later.
        vgFilter = (ViewGroup) ((ViewGroup) getContentView().getParent()
                ).findViewById(R.id.search_result_list);
		maskWindow = MaskWindow.getMaskWindow();
		// Registers the filter row itself so clicks on it reach the grid while the mask is shown.
		maskWindow.setDisappear(true);
		// 添加不需要mask的View
		maskWindow.addEventThroughView(getContentView());
		// 不需要mask的区域被点击后的处理
		maskWindow.setNoThroughAreaListener(new MaskWindow.INoThroughAreaListener() {

			@Override
			public void onAreaClick() {
				setCurrentItem(-1);
				hideMaskDialot();

			}
		});

		// The popup layout is inflated once the window exists, since setContentView needs it.
		initFilterViewerDialog();
	}

	/**
	 * 多级列表布局
	 */
	private void initFilterViewerDialog() {
		// Inflates the popup only once. Passing a root to inflate attaches the layout and returns
		// the root, so sortList is the FrameLayout container.
		if (this.sortList == null) {
			FrameLayout container = new FrameLayout(getContext());
			container.setLayoutParams(new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));

			sortList = LayoutInflater.from(getContext()).inflate(
					R.layout.fdnavi_sch_result_sort_list,
					container);
            parentList = (ListView)sortList
                    .findViewById(R.id.lv_sort_parent);
            contentList = (ListView)sortList
                    .findViewById(R.id.lv_sort_content);
					ll_maskBg = sortList
                    .findViewById(R.id.ll_maskBg);
					ll_maskBg.setOnClickListener(this);

			parentList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			contentList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			maskWindow.setContentView(sortList);// 设置框体视图


		}

	}

	/**
	 * Removes the selection state of columns whose column or row no longer exists in the
	 * current filter list, so initFilter rebuilds them from the new list.
	 */
	private void dropStaleSelections() {
		if (sortOrFilter == null) {
			return;
		}
		// Iterates over a copy of the keys so entries can be removed without
		// ConcurrentModificationException. Example: column 2 committed at row 5 while the new list
		// has three options there, so all three maps lose column 2 and initFilter seeds it again.
		for (Integer column : new ArrayList<>(parentIndex.keySet())) {
			Integer row = currentParentIndex.get(column);
			if (column >= sortOrFilter.size()
					|| parentIndex.get(column) >= sortOrFilter.get(column).getOptions().size()
					|| (row != null && row >= sortOrFilter.get(column).getOptions().size())) {
				parentIndex.remove(column);
				currentParentIndex.remove(column);
				contentIndex.remove(column);
			}
		}
		// A label survives only while its column still exists and still has a committed row.
		if (selectLabels != null) {
			for (Integer column : new ArrayList<>(selectLabels.keySet())) {
				if (column >= sortOrFilter.size() || !parentIndex.containsKey(column)) {
					selectLabels.remove(column);
				}
			}
		}
	}

	private void parserResponse(NormalQueryResponse response) {

		// A response carrying columns replaces both the live list and the cache, sharing one list
		// object; any other response keeps the previously cached columns.
		if (response != null && response.getSortOrFilter() != null) {
            sortOrFilterCach = sortOrFilter = response.getSortOrFilter();
		} else {// 若结果没有筛选项 则使用之前缓存的筛选项作为item
			sortOrFilter = sortOrFilterCach;
		}

	}

	/**
	 * Acts only when the column has at least two level-one options and position is not negative. A
	 * row with children becomes the child data; a leaf row hides the child list, becomes
	 * filterOption, searches only when isSubAutoCheck is true, and closes the popup.
	 */
	private void showContentList(int position,
								 List<SortOrFilterOption> DontChangeAfterAssignment, boolean isSubAutoCheck) {

		if (DontChangeAfterAssignment != null
				&& DontChangeAfterAssignment.size() > 1 && position > -1) {
			SortOrFilterOption sortOrFilterOption = DontChangeAfterAssignment
					.get(position);

			if (sortOrFilterOption != null
					&& sortOrFilterOption.getOptions() != null
					&& sortOrFilterOption.getOptions().size() > 0) {
				subs = sortOrFilterOption.getOptions();
				contentList.setVisibility(View.VISIBLE);
			} else {
				contentList.setVisibility(View.GONE);
				SortOrFilter sf = sortOrFilter.get(currentIndex);
				SortOrFilterOption sortOrFilterOption2 = sf.getOptions()
						.get(position);
				filterOption = sf.getOptions().get(position);

				if (Log.isLoggable(LogTag.QUERY, 2)) {
					Log.d(LogTag.QUERY, " -->> parent list 筛选逻辑处理");
				}
				if (isSubAutoCheck) {
					onSearchForSortOrFilterOption(sortOrFilterOption);
				}
				hideMaskDialot();
			}

		}

		// Runs in every case, so a skipped or leaf row leaves the adapter on the previous subs
		// list.
		contentList.setAdapter(new DoubleSubListBaseAdapter(subs));
	}

	public void setVisible(boolean visible) {
		this.isVisible = visible;
	}

	public void show() {
		// Shows the row only when columns exist; hide below applies regardless.
		if (sortOrFilter != null && sortOrFilter.size() > 0) {
			getContentView().setVisibility(View.VISIBLE);

		}

	}

	public void hide() {
		getContentView().setVisibility(View.GONE);
	}

	public boolean isVisible() {
		return isVisible;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	/**
	 * Stores the label for the current column and updates that grid cell directly; later
	 * initFilter calls reapply it from selectLabels.
	 */
	private void updateSelectLabel(String label) {
		if (selectLabels == null) {
			selectLabels = new HashMap<>();
		}
		selectLabels.put(currentIndex, label);
		replaceContent(currentIndex, label);
	}

	/**
	 * True when the option's label equals the column title or any level-one or level-two label
	 * under it. Example: a child labelled Hotel under column Category returns true; a null or
	 * empty label returns false.
	 */
	private boolean checkFilterValid(SortOrFilterOption tempOption, SortOrFilter sortOrFilter) {

		if (tempOption == null || sortOrFilter == null) {
			return false;
		}

		String targetLabel ;
		if (TextUtils.isEmpty(tempOption.getLable())) {
			return false;
		} else {
			targetLabel = tempOption.getLable();
		}

		if (targetLabel.equals(sortOrFilter.getLable())) {
			return true;
		}

		List<SortOrFilterOption> subOption = sortOrFilter.getOptions();

		if (subOption != null && subOption.size() > 0) {
			for (SortOrFilterOption option : subOption) {
				if (targetLabel.equals(option.getLable())) {
					return true;
				}
			}

			for (int i = 0; i < subOption.size(); i++) {
				if (targetLabel.equals(subOption.get(i).getLable())) {
					return true;
				}

				List<SortOrFilterOption> optionList = subOption.get(i).getOptions();

				if (optionList != null && optionList.size() > 0) {
					for (SortOrFilterOption option : optionList) {
						if (targetLabel.equals(option.getLable())) {
							return true;
						}

					}
				}
			}
		}

		return false;
	}

	/**
	 * Runs after each search. A result with no filter and zero hits counts as rejected: it reverts
	 * the browsing row to the committed row and removes filterOption. Otherwise it commits
	 * currentParentIndex and currentSubIndex, rebuilds the labels, and sets the column text when
	 * filterOption belongs to that column.
	 */
	public Listener.GenericListener<SearchHelper.SearchEventInfo> listener = new Listener.GenericListener<SearchHelper.SearchEventInfo>() {

		@Override
		public void onEvent(SearchHelper.SearchEventInfo eventInfo) {
			// Ignores events once the content view is gone.
			if (getContentView() == null) {
				return;
			}
			NormalQueryResponse response = eventInfo.getResponse();
			if (response.getFilter() == null ) {
				if (response.getPageNumInfo().getTotleCount() <= 0) {
					setCurrentItem(-1);
                    // The current columns become the cache, so a later response without columns
                    // falls back to them.
                    sortOrFilterCach = sortOrFilter;
					currentParentIndex.put(currentIndex,parentIndex.get(currentIndex));

					if (filterOption !=null) {
						optionList.remove(filterOption);
						searchHelper.removeSortOrFilterOption(filterOption);
					}
					return;
				}
                // Results without a filter list: commit the row and child, then rebuild from the
                // cached columns.
                parentIndex.put(currentIndex,currentParentIndex.get(currentIndex));
				if (currentSubIndex != -1) {
					// currentSubIndex有效时更新子目录记录
                    contentIndex.put(currentIndex,
                    		new int []{parentIndex.get(currentIndex),currentSubIndex});
				}
				sortOrFilter = sortOrFilterCach;
                initFilter();
				if (filterOption == null || !checkFilterValid(filterOption,sortOrFilter.get(currentIndex))) {
					return;
				}
            } else {
                // Results with a filter list: commit first, then take the new columns, prune and
                // rebuild, so the commit is already in place when stale entries are dropped.
                if (currentParentIndex.size() > 0) {
                    parentIndex.put(currentIndex,currentParentIndex.get(currentIndex));
                }
				if (currentSubIndex != -1) {
                    contentIndex.put(currentIndex,
                    		new int []{parentIndex.get(currentIndex),currentSubIndex});
				}
			    parserResponse(response);
			    dropStaleSelections();
			    initFilter();

				// The new list may have fewer columns, so currentIndex is bounds-checked before
				// the column is read.
				if (filterOption == null || currentIndex >= sortOrFilter.size()
						|| !checkFilterValid(filterOption,sortOrFilter.get(currentIndex))) {
					return;
				}
            }
			// Writes the committed option's label into the clicked column's cell.
			updateSelectLabel(filterOption.getLable());

		}
	};

}
