/*
 * Suggestion filled by getSuggestion; fields stay at their defaults when nothing is recognized.
 */
package com.fenmerex.navi.util.restrictsearch;

public class SRestrictSuggest {
	public boolean maybeRestriction;
	public int cityCode;
	public String city;
	public boolean isProvince;
	public boolean isSpecial;
	public boolean isExistRestrion;
}
