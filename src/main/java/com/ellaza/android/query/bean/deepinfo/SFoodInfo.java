/*
 * Holds one place's food details (description, four numeric ratings, recommendation, price text
 * and rank) and copies them through clone.
 */
package com.ellaza.android.query.bean.deepinfo;

public class SFoodInfo implements Cloneable {
	public String desciption;
	public double price;
	public double service;
	public double environment;
	public double taste;
	public String recommend;
	public String priceText;
	public String rank;


	/**
	 * Object.clone already copies every field; the assignments below repeat that, so the copy
	 * shares the same strings.
	 */
	public SFoodInfo clone() throws CloneNotSupportedException{
		SFoodInfo sfood = null;
		try {
			sfood = (SFoodInfo)super.clone();
			sfood.desciption = desciption;
			sfood.price = price;
			sfood.service = service;
			sfood.environment = environment;
			sfood.taste = taste;
			sfood.recommend = recommend;
			sfood.priceText = priceText;
			sfood.rank = rank;
		} catch (CloneNotSupportedException e) {
		}
		return sfood;
	}
}
