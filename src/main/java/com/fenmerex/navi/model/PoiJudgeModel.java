/*
 * Response model that holds agree and disagree counts per POI id, with code and count. Beans can
 * be changed in place. The add methods increment a count, and the reduce methods decrement it but
 * never below 0.
 */
package com.fenmerex.navi.model;

import java.util.ArrayList;
import java.util.List;

public class PoiJudgeModel {

	private int code;
	private int count;
	private List<PoiJudgeBean> poiJudgeList = new ArrayList<PoiJudgeModel.PoiJudgeBean>();

	public int getCode() {
		return code;
	}

	public int getCount() {
		return count;
	}

	public List<PoiJudgeBean> getPoiJudgeList() {
		return poiJudgeList;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * Copies the given elements into the existing list instead of swapping the reference, so lists
	 * already returned by getPoiJudgeList see the new contents. Passing this model's own list
	 * leaves it empty, because clear runs before addAll. Passing null throws NullPointerException
	 * after the list has been cleared.
	 */
	public void setPoiJudgeList(List<PoiJudgeBean> poiJudgeList) {
		this.poiJudgeList.clear();
		this.poiJudgeList.addAll(poiJudgeList);
	}

	public static class PoiJudgeBean {
		private String poiId;
		private int agreed = 0;
		private int disagreed = 0;

		public PoiJudgeBean(String poiId, int agreed, int disagreed) {
			this.poiId = poiId;
			this.agreed = agreed;
			this.disagreed = disagreed;
		}

		public void addAgreed() {
			agreed++;
		}

		public void addDisagreed() {
			disagreed++;
		}

		public int getAgreed() {
			return agreed;
		}

		public int getDisagreed() {
			return disagreed;
		}

		public String getPoiId() {
			return poiId;
		}

		public void reduceAgreed() {
			// Clamped, so reducing from 0 stays at 0; with 3 it becomes 2.
			agreed = Math.max(agreed - 1, 0);
		}

		public void reduceDisagreed() {
			disagreed = Math.max(disagreed - 1, 0);
		}

		public void setAgreed(int agreed) {
			this.agreed = agreed;
		}

		public void setDisagreed(int disagreed) {
			this.disagreed = disagreed;
		}

		public void setPoiId(String poiId) {
			this.poiId = poiId;
		}
	}

}
