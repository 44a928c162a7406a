/*
 * Holds one keyword suggestion, its short name and nested child suggestions, forming a tree that
 * prints as text.
 */
package com.ellaza.poiquery;

import com.ellaza.mapdal.BaseItem;

import java.util.Arrays;

public class KeywordSuggestionItem extends BaseItem {
	
	public String suggestionKeyword ;
    public String shortName;
    
    public KeywordSuggestionItem[] subKeywordSuggestionItems;

    
    public KeywordSuggestionItem() {
		super();
	}

	/**
	 * Sets the type inherited from BaseItem and keeps the child array by reference, not a copy.
	 */
	public KeywordSuggestionItem(int type, String sk, String s, KeywordSuggestionItem[] skis) {
		this.type = type;
		suggestionKeyword = sk;
		shortName = s;
		subKeywordSuggestionItems = skis;
	}
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("KeywordSuggestionItem{");
		builder.append("suggestionKeyword='").append(suggestionKeyword).append('\'');
		builder.append(", shortName='").append(shortName).append('\'');
		// Arrays.toString prints null for a missing array and calls each child's toString, so
		// output nests down the tree.
		builder.append(", subKeywordSuggestionItems=").append(Arrays.toString(subKeywordSuggestionItems));
		builder.append('}');
		return builder.toString();
	}
	
	
}
