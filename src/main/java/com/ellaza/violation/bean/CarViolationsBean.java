/*
 * Holds one car's violation query result: a query time, a plate number and a list of
 * CarViolationsInfo entries. getAllScore() and getAllMoney() lazily sum the entries' numeric
 * strings and cache the totals, with -1 as the not-yet-computed marker that setCarviolations()
 * restores.
 */
package com.ellaza.violation.bean;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class CarViolationsBean {
	private String datetime = null;
	private String carnum = null;
	private List<CarViolationsInfo> carviolations = new ArrayList<CarViolationsInfo>();
	/**
	 * -1 marks a total that must be recomputed on the next read.
	 */
	private int allScore = -1;
	private int allMoney = -1;
	private static final Pattern pd = Pattern.compile("\\d*[.]?\\d?");

	/**
	 * @return the datetime
	 */
	public String getDatetime() {
		return datetime;
	}

	/**
	 * @param datetime
	 *            the datetime to set
	 */
	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}

	/**
	 * @return the carnum
	 */
	public String getCarNum() {
		return carnum;
	}

	/**
	 * @param carnum
	 *            the carnum to set
	 */
	public void setCarNum(String carnum) {
		this.carnum = carnum;
	}

	/**
	 * @return the carviolations
	 */
	public List<CarViolationsInfo> getCarviolations() {
		return carviolations;
	}

	/**
	 * @param carviolations
	 *            the carviolations to set
	 */
	public void setCarviolations(List<CarViolationsInfo> carviolations) {
		this.carviolations = carviolations;
		// Resetting both caches makes the next getter call re-sum the new list.
		allScore = -1;
		allMoney = -1;
	}

	/**
	 * @return the allScore
	 */
	public String getAllScore() {
		if (allScore == -1) {
			allScore = 0;
			int tempint = 0;
			for (CarViolationsInfo cvin : getCarviolations()) {
				try {
					// Entries that do not parse are skipped and counted; scores 3, x and 2 give a
					// total of 5.
					allScore += Integer.parseInt(cvin.getScore());
				} catch (NumberFormatException e) {
					tempint++;
				}
			}
			// If no entry parsed, including an empty list, the result is "" and the marker stays
			// -1, so the next call sums again.
			if (tempint == getCarviolations().size()) {
				allScore = -1;
				return "";
			}
		}
		return allScore + "";
	}

	/**
	 * @return the allMoney
	 */
	public String getAllMoney() {
		if (allMoney == -1) {
			allMoney = 0;
			int tempint = 0;
			for (CarViolationsInfo cvin : getCarviolations()) {
				try {
					// Same rules as the score total, applied to getMoney().
					allMoney += Integer.parseInt(cvin.getMoney());
				} catch (NumberFormatException e) {
					tempint++;
				}
			}
			if (tempint == getCarviolations().size()) {
				allMoney = -1;
				return "";
			}
		}
		return allMoney + "";
	}

	@Override
	public String toString() {
		return "CarViolationsBean [datetime=" + datetime + ", carnum="
				+ carnum + ", carviolations=" + carviolations + ", allScore="
				+ allScore + ", allMoney=" + allMoney + "]";
	}
	
}
