/*
 * Maps flat list positions onto a run of pages, each made of head, content and foot items, so a
 * list can tell which page a position falls in and which part of that page it is. Pages form a
 * linked chain: a TopLoadingPageInfo sits before the first page and stands for the items shown
 * ahead of it, and each PageInfo works out its first and last positions from its predecessor and
 * caches them. Changing a page's counts clears the cached values of every later page through
 * resetNext, so they are recomputed on next access. The helper also keeps a running item total
 * across pages; setStartOffset needs a page added first, because addPage creates the top node.
 */
package com.ellaza.android.mapbarmap.view;

import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;

import java.util.ArrayList;

/**
 * 
* @Description: 辅助列表实现分页排列。记录每个分页的总条数，位置等信息。（所有属性建议按创建时设置）
*               无需关注下拉刷新和上拉加载额外添加的条数 也就是从 0 开始的
*               在list 的position 与分页(包含上拉加载数据)的所有item 位置关系做计算。 
*
 */
public class PageNumHelper {

	public static final int NO_POSITION = -1;
	private ArrayList<PageInfo> pageInfos = new ArrayList<PageInfo>();
	/**
	 * Head of the chain, created together with the first page and dropped by clear, so it is null
	 * while no page exists.
	 */
	private TopLoadingPageInfo startOffsetPage;
	/**
	 * Sum of the page totals; the start offset is not counted in it.
	 */
	private int total = 0;

	private class TopLoadingPageInfo extends PrevPageInfo {
		/**
		 * Last position of the top area; -1 means there are no top items, so the first page starts
		 * at position 0.
		 */
		private int lastPosition = -1;

		@Override
		protected int getLastItemPosition() {
			return lastPosition;
		}
	}

	public void setStartOffset(int startOffset) {
		// An offset of 3 gives lastPosition 2, so the first page starts at position 3; resetNext
		// drops the cached positions of every page so they all shift.
		this.startOffsetPage.lastPosition = startOffset - 1;
		this.startOffsetPage.resetNext();
	}

	public void clear() {
		pageInfos.clear();
		startOffsetPage = null;
		total = 0;
	}

	public PageInfo addPage(int contentCount, int headCount, int footCount) {
		PageInfo page = new PageInfo(contentCount, headCount, footCount);

		if (pageInfos.size() > 0)
			page.setPrev(pageInfos.get(pageInfos.size() - 1));
		else
			page.setPrev(startOffsetPage = new TopLoadingPageInfo());
		pageInfos.add(page);
		total += page.getTotal();
		return page;
	}

	private void removePage(int pageIndex) {
		PageInfo oldPage = pageInfos.get(pageIndex);
		PrevPageInfo prev = oldPage.getPrev();
		// setPrev also points prev's next at the successor, which closes the gap in both
		// directions.
		oldPage.getNext().setPrev(prev);

		pageInfos.remove(pageIndex);
		total -= oldPage.getTotal();
	}

	private void setHeadCount(int pageIndex, int headCount) {
		PageInfo pageInfo = pageInfos.get(pageIndex);
		// Adjusts the total by the difference before storing, e.g. head 2 to 3 adds 1.
		total += headCount - pageInfo.getHeadCount();
		pageInfo.setHeadCount(headCount);
	}

	private void setContentCount(int pageIndex, int contentCount) {
		PageInfo pageInfo = pageInfos.get(pageIndex);
		total += contentCount - pageInfo.getContentCount();
		pageInfo.setContentCount(contentCount);
	}

	private void setFootCount(int pageIndex, int footCount) {
		PageInfo pageInfo = pageInfos.get(pageIndex);
		total += footCount - pageInfo.getFootCount();
		pageInfo.setFootCount(footCount);
	}

	/**
	 * 获取分页个数
	 */
	public int getPageCount() {
		int result = pageInfos.size();
		if (Log.isLoggable(LogTag.PAGE_LIST, 2))
			Log.d(LogTag.PAGE_LIST, " -->> , result = " + result);
		return result;
	}

	public int getTotal() {
		int result = total;
		if (Log.isLoggable(LogTag.PAGE_LIST, 2))
			Log.d(LogTag.PAGE_LIST, " -->> , this = " + this + ", result = " + result);
		return result;
	}

	public PageInfo getPageInfo(int pageIndex) {
		return pageInfos.get(pageIndex);
	}

	/**
	 * position 在第几页，不在任何分页内时返回 NO_POSITION
	 */
	public int getPageIndex(int position) {
		// Pages are scanned in order and the first one whose last position reaches position
		// decides: inside it gives its index, before its first position (the top area) gives
		// NO_POSITION. With pages of 5 and 4 items from 0, position 7 skips page 0 (last 4) and
		// lands in page 1 (5..8).
		int pageIndex = 0;
		for (PageInfo pageInfo : pageInfos) {
			if (position <= pageInfo.getLastItemPosition()) {
				if (position >= pageInfo.getFirstItemPosition())
					return pageIndex;
				return NO_POSITION;
			}
			pageIndex++;
		}
		return NO_POSITION;
	}

	public PageInfo getPageInfoByPosition(int position) {
		// An unmatched position yields NO_POSITION, and ArrayList.get throws
		// IndexOutOfBoundsException for -1.
		return getPageInfo(getPageIndex(position));
	}

	public boolean isFirstItem(int position) {
		// Needs at least one page; get(0) throws on an empty list.
		PageInfo firstPageInfo = pageInfos.get(0);
		int firstItemPosition = firstPageInfo.getFirstItemPosition();
		return firstItemPosition == position;
	}

	public boolean isLastItem(int position) {
		PageInfo lastPageInfo = pageInfos.get(getPageCount() - 1);
		int lastItemPosition = lastPageInfo.getLastItemPosition();
		return lastItemPosition == position;
	}

	public boolean isFirstItemInPage(int position) {
		for (PageInfo pageInfo : pageInfos) {
			int firstItemPosition = pageInfo.getFirstItemPosition();
			if (position == firstItemPosition)
				return true;
			// Positions rise from page to page, so once position is below a page's first item no
			// later page can match.
			if (position < firstItemPosition)
				return false;
		}
		return false;
	}

	public boolean isLastItemInPage(int position) {
		for (PageInfo pageInfo : pageInfos) {
			int lastItemPosition = pageInfo.getLastItemPosition();
			if (position == lastItemPosition)
				return true;
			if (position < lastItemPosition)
				return false;
		}
		return false;
	}

	/**
	 * position 是否位于第一页之前的顶部加载区域
	 */
	public boolean isOuterTop(int position) {
		boolean result = position <= startOffsetPage.getLastItemPosition();
		
		if (Log.isLoggable(LogTag.PAGE_LIST, 2))
			Log.d(LogTag.PAGE_LIST, " -->> , result = " + result);
		
		return result;
	}

	/**
	 * position 是否位于所有分页之后的底部加载区域
	 */
	public boolean isOuterBottom(int position) {
		int offset = startOffsetPage == null ? 0 : startOffsetPage.getLastItemPosition() + 1;
		boolean result = position >= getTotal() + offset;
		if (Log.isLoggable(LogTag.PAGE_LIST, 2))
			Log.d(LogTag.PAGE_LIST, " -->> , result = " + result);
		return result;
	}

	/**
	 * One page in the chain; its counts can only be changed through the helper's private setters.
	 */
	public static class PageInfo extends PrevPageInfo {

		public enum PAGE_ITEM_TYPE {
			CONTENT, HEAD, FOOT
		}

		private PrevPageInfo prev = null;
		private int contentCount = 0;
		private int headCount = 0;
		private int footCount = 0;
		/**
		 * Cached values; NO_POSITION, or -1 for total, means recompute on next read.
		 */
		private int firstPosition = NO_POSITION;
		private int lastPosition = NO_POSITION;
		private int total = -1;

		public PageInfo(int contentCount, int headCount, int footCount) {
			// Each setter calls resetNext, which does nothing here because next is still null.
			setContentCount(contentCount);
			setHeadCount(headCount);
			setFootCount(footCount);
		}

		public PrevPageInfo getPrev() {
			return prev;
		}

		private void setPrev(PrevPageInfo prevPageInfo) {
			prevPageInfo.setNext(this);
			this.prev = prevPageInfo;
		}

		public PageInfo getNext() {
			return next;
		}

		public int getContentCount() {
			return contentCount;
		}

		private void setContentCount(int contentCount) {
			checkNum(contentCount);
			this.contentCount = contentCount;
			resetNext();
		}

		public int getHeadCount() {
			return headCount;
		}

		private void setHeadCount(int headCount) {
			checkNum(headCount);
			this.headCount = headCount;
			resetNext();
		}

		public int getFootCount() {
			return footCount;
		}

		private void setFootCount(int footCount) {
			checkNum(footCount);
			this.footCount = footCount;
			resetNext();
		}

		public int getFirstItemPosition() {
			if (firstPosition == NO_POSITION)
				firstPosition = prev.getLastItemPosition() + 1;
			return firstPosition;
		}

		@Override
		public int getLastItemPosition() {
			if (lastPosition == NO_POSITION)
				lastPosition = getFirstItemPosition() + getTotal() - 1;
			return lastPosition;
		}

		public int getTotal() {
			if (total == -1)
				total = contentCount + headCount + footCount;
			return total;
		}

		private void checkNum(int num) {
			if (num < 0)
				throw new RuntimeException("num must >= 0");
		}

		public PAGE_ITEM_TYPE getPageItemType(int position) {
			if (position < getFirstItemPosition() || position > getLastItemPosition())
				throw new RuntimeException("position out of bounds");
			// With first 5, head 1, content 2, foot 1: 5 is HEAD, 6 and 7 are CONTENT, 8 is FOOT.
			if (position < getFirstItemPosition() + headCount)
				return PAGE_ITEM_TYPE.HEAD;
			if (position < getFirstItemPosition() + headCount + contentCount)
				return PAGE_ITEM_TYPE.CONTENT;
			return PAGE_ITEM_TYPE.FOOT;
		}
	}

	/**
	 * Anything that can precede a page; the private constructor limits subclasses to classes
	 * nested in PageNumHelper.
	 */
	abstract static class PrevPageInfo {
		protected PageInfo next = null;

		private PrevPageInfo() {
		}

		protected void setNext(PageInfo next) {
			this.next = next;
		}

		/**
		 * 清除后续分页缓存的位置和总数，使其重新计算
		 */
		protected void resetNext() {
			// Clears each later page in turn by recursion, one call per page, down to the end of
			// the chain.
			if (next != null) {
				next.firstPosition = NO_POSITION;
				next.lastPosition = NO_POSITION;
				next.total = -1;
				next.resetNext();
			}
		}

		protected abstract int getLastItemPosition();
	};

}
