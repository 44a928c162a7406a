/*
 * Groups a POI's child POIs by category, and Gson maps each Chinese JSON key to one list field. A
 * category missing from the JSON stays null after parsing. Each getter replaces a null with a new
 * empty list and stores it, so callers can loop over the result without a null check, and items
 * added to that list stay in this object. Setters store whatever they are given, null included,
 * and the next getter call turns a null back into an empty list.
 */
package com.ellaza.android.query.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ChildrenPoi {
	/**
	 * Each SerializedName value must match the server's key exactly, character for character. If a
	 * key does not match, the field stays null and Gson raises no error.
	 */
	@SerializedName("出入口")
	public ArrayList<Poi> poi_in_exits;
	@SerializedName("机场到达/出发口")
	public ArrayList<Poi> poi_arports;
	@SerializedName("停车场")
	public ArrayList<Poi> poi_parks;
	@SerializedName("公厕")
	public ArrayList<Poi> poi_restrooms;
	@SerializedName("商铺")
	public ArrayList<Poi> poi_solds;
	@SerializedName("建筑物")
	public ArrayList<Poi> poi_bulidings;
	@SerializedName("附属设施")
	public ArrayList<Poi> poi_other_bulidings;
	@SerializedName("商务设施")
	public ArrayList<Poi> poi_bussiness;
	@SerializedName("餐饮设施")
	public ArrayList<Poi> poi_foods;
	@SerializedName("娱乐设施")
	public ArrayList<Poi> poi_funs;
	@SerializedName("金融设施")
	public ArrayList<Poi> poi_federals;
	@SerializedName("地铁出入口")
	public ArrayList<Poi> poi_subway_inouts;
	@SerializedName("景区内景点")
	public ArrayList<Poi> poi_scenes;
	/**
	 * This key is separate from 附属设施 above, and Gson fills the two lists independently, so one POI
	 * list is never merged into the other.
	 */
	@SerializedName("附属")
	public ArrayList<Poi> poi_others;

	/**
	 * Lazy initialisation: if the response had no airport key, the first call creates an empty
	 * list and keeps it, so later calls return that same instance. Every getter below follows this
	 * pattern.
	 */
	public ArrayList<Poi> getPoi_arports() {
		if (poi_arports == null)
			poi_arports = new ArrayList<Poi>();
		return poi_arports;
	}

	public ArrayList<Poi> getPoi_bulidings() {
		if (poi_bulidings == null)
			poi_bulidings = new ArrayList<Poi>();
		return poi_bulidings;
	}

	public ArrayList<Poi> getPoi_bussiness() {
		if (poi_bussiness == null)
			poi_bussiness = new ArrayList<Poi>();
		return poi_bussiness;
	}

	public ArrayList<Poi> getPoi_federals() {
		if (poi_federals == null)
			poi_federals = new ArrayList<Poi>();
		return poi_federals;
	}

	public ArrayList<Poi> getPoi_foods() {
		if (poi_foods == null)
			poi_foods = new ArrayList<Poi>();
		return poi_foods;
	}

	public ArrayList<Poi> getPoi_funs() {
		if (poi_funs == null)
			poi_funs = new ArrayList<Poi>();
		return poi_funs;
	}

	public ArrayList<Poi> getPoi_in_exits() {
		if (poi_in_exits == null)
			poi_in_exits = new ArrayList<Poi>();
		return poi_in_exits;
	}

	public ArrayList<Poi> getPoi_other_bulidings() {
		if (poi_other_bulidings == null)
			poi_other_bulidings = new ArrayList<Poi>();
		return poi_other_bulidings;
	}

	public ArrayList<Poi> getPoi_others() {
		if (poi_others == null)
			poi_others = new ArrayList<Poi>();
		return poi_others;
	}

	public ArrayList<Poi> getPoi_parks() {
		if (poi_parks == null)
			poi_parks = new ArrayList<Poi>();
		return poi_parks;
	}

	public ArrayList<Poi> getPoi_restrooms() {
		if (poi_restrooms == null)
			poi_restrooms = new ArrayList<Poi>();
		return poi_restrooms;
	}

	public ArrayList<Poi> getPoi_scenes() {
		if (poi_scenes == null)
			poi_scenes = new ArrayList<Poi>();
		return poi_scenes;
	}

	public ArrayList<Poi> getPoi_solds() {
		if (poi_solds == null)
			poi_solds = new ArrayList<Poi>();
		return poi_solds;
	}

	public ArrayList<Poi> getPoi_subway_inouts() {
		if (poi_subway_inouts == null)
			poi_subway_inouts = new ArrayList<Poi>();
		return poi_subway_inouts;
	}

	/**
	 * Stores the caller's list reference without copying it, so the caller's later changes to that
	 * list show up here. Passing null makes the next getter call create a fresh empty list.
	 */
	public void setPoi_arports(ArrayList<Poi> poi_arports) {
		this.poi_arports = poi_arports;
	}

	public void setPoi_bulidings(ArrayList<Poi> poi_bulidings) {
		this.poi_bulidings = poi_bulidings;
	}

	public void setPoi_bussiness(ArrayList<Poi> poi_bussiness) {
		this.poi_bussiness = poi_bussiness;
	}

	public void setPoi_federals(ArrayList<Poi> poi_federals) {
		this.poi_federals = poi_federals;
	}

	public void setPoi_foods(ArrayList<Poi> poi_foods) {
		this.poi_foods = poi_foods;
	}

	public void setPoi_funs(ArrayList<Poi> poi_funs) {
		this.poi_funs = poi_funs;
	}

	public void setPoi_in_exits(ArrayList<Poi> poi_in_exits) {
		this.poi_in_exits = poi_in_exits;
	}

	public void setPoi_other_bulidings(ArrayList<Poi> poi_other_bulidings) {
		this.poi_other_bulidings = poi_other_bulidings;
	}

	public void setPoi_others(ArrayList<Poi> poi_others) {
		this.poi_others = poi_others;
	}

	public void setPoi_parks(ArrayList<Poi> poi_parks) {
		this.poi_parks = poi_parks;
	}

	public void setPoi_restrooms(ArrayList<Poi> poi_restrooms) {
		this.poi_restrooms = poi_restrooms;
	}

	public void setPoi_scenes(ArrayList<Poi> poi_scenes) {
		this.poi_scenes = poi_scenes;
	}

	public void setPoi_solds(ArrayList<Poi> poi_solds) {
		this.poi_solds = poi_solds;
	}

	public void setPoi_subway_inouts(ArrayList<Poi> poi_subway_inouts) {
		this.poi_subway_inouts = poi_subway_inouts;
	}

}
