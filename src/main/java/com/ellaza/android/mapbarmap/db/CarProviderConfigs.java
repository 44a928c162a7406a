/*
 * Constants shared by CarProvider and its callers: the authority, three base content URIs matching
 * the provider's car, car_table and car_userid routes, the MIME types returned by getType, the
 * sort order used when none is given, every column name of the vehicle tables, and a projection
 * listing all of them.
 */
package com.ellaza.android.mapbarmap.db;

import android.net.Uri;
import android.provider.BaseColumns;

public final class CarProviderConfigs {
	/**
	 * Every route in CarProvider's UriMatcher is registered under this authority, so a URI with
	 * any other authority finds no route and the provider throws IllegalArgumentException.
	 */
	public static final String AUTHORITY = "com.norrifen.truck.mobilezq.db.CarProvider1";

	public static final class Car implements BaseColumns {

		public static final Uri CONTENT_URI = Uri.parse("content://"
				+ AUTHORITY + "/car");
		/**
		 * Append a number segment to reach a per-number table: car_table/42 reads table_car_42 and
		 * car_table/0 reads table_car. Querying it also switches the table used by CONTENT_URI.
		 */
		public static final Uri CONTENT_TABLE_URI = Uri.parse("content://"
				+ AUTHORITY + "/car_table");
		/**
		 * Same table naming as CONTENT_TABLE_URI, but queries and deletes through it leave the
		 * provider's current table unchanged.
		 */
		public static final Uri CONTENT_TABLE_USER_URI = Uri.parse("content://"
				+ AUTHORITY + "/car_userid");
		/**
		 * The MIME type of {@link #CONTENT_URI} providing a directory of cars.
		 */
		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.mapbar.android.mapbarmap.car";
		/**
		 * The MIME type of a {@link #CONTENT_URI} sub-directory of a single
		 * car.
		 */
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.mapbar.android.mapbarmap.car";

		/**
		 * The default sort order for this table
		 */
		public static final String DEFAULT_SORT_ORDER = "_id";

		/**
		 * Stored as a NUMBER column; most other columns except the id and the time, status and
		 * energy fields are TEXT.
		 */
		public static final String VECHILE_TYPE = "vechileType";// 车辆类型

		public static final String CITY = "city";// 车辆所在城市

		public static final String LICENCE = "licence";// 车牌号

		public static final String TYPE_WEIGHT = "typeWeight";// 车辆吨位类型

		public static final String BRAND_MODEL_TXT = "brandModelTxt";// 车辆品牌型号的名称

		public static final String BRAND_MODEL_IMG = "brandModelImg";// 车辆型号品牌的图片Id

		public static final String ICON = "icon";// 头像

		public static final String VEHICLE_STATUS = "vehicleStatus";// 车型状态

		public static final String LENGTH = "length";// 车辆长度

		public static final String TRAIN_LENGTH = "trainLength";// 列车长度

		public static final String WIDTH = "width";// 车辆宽度

		public static final String TRAIN_WIDTH = "trainWidth";// 列车宽度

		public static final String HEIGHT = "height";// 车辆高度

		public static final String TRAIN_HEIGHT = "trainHeight";// 列车高度

		public static final String EMPTY_WEIGHT = "emptyWeight";// 空车重量

		public static final String TRAIN_EMPTY_WEIGHT = "trainEmptyWeight";// 列车空车重量

		public static final String LOAD_WEIGHT = "loadWeight";// 装载重量

		public static final String TRAIN_LOAD_WEIGHT = "trainLoadWeight";// 列车装载重量

		public static final String WEIGHT = "weight";// 燃料加装重量

		public static final String TRAIN_WEIGHT = "trainWeight";// 列车燃料加装重量

		public static final String CURRENT_WEIGHT = "currentWeight";// 当前重量

		public static final String TRAIN_CURRENT_WEIGHT = "trainCurrentWeight";// 列车当前重量

		public static final String AXLE_NUMBER = "axleNumber";// 车辆轴数

		public static final String TRAIN_AXLE_NUMBER = "trainAxleNumber";// 列车轴数

		public static final String AXLE_WEIGHT = "axleWeight";// 轴重

		public static final String TRAIN_AXLE_WEIGHT = "trainAxleWeight";// 列车轴重

		public static final String NATIONAL_STANDARD = "nationalStandard";// 国家标准

		public static final String COMMON_TYRE = "commonTyre";// 常走路线

		public static final String COMMON_OIL = "commonOil";// 常用加能站

		public static final String ADD_TIME = "addTime";// 添加时间

		/**
		 * Filled with the current epoch milliseconds by insert and update whenever the caller
		 * leaves it out.
		 */
		public static final String UPDATE_TIME = "updatetime";// 更新时间

		public static final String HASH = "hash";// 添加或者编辑之后的hash值
public static final String LOCAL_STATUS = "localstatus";// 本地状态，是否上传成功

		/**
		 * This one and the nine columns below it are the ten that upgradeDatabaseTable adds to
		 * older tables that lack them.
		 */
		public static final String TYPE_ENERGY = "typeEnergy";//能耗类型
		
		public static final String PLATE_COLOR = "plateColor";//车牌颜色


		
		public static final String OIL_CONSUMPTION = "oilConsumption";//油耗
		
		public static final String ELEC_CONSUMPTION = "elecConsumption";//电耗
		
		public static final String B_ETC = "bEtc";//是否使用ETC
		
		public static final String ETC_NUMBER = "etcNumber";//ETC编号
		
		/**
		 * Stored as TEXT, like the other three wheelbase columns.
		 */
		public static final String TRACTOR_WHEELBASE = "tractor_wheelbase";

		public static final String TRAINTRACTOR_WHEELBASE = "traintractor_wheelbase";
		
		public static final String TRAILER_WHEELBASE = "trailer_wheelbase";
		
		public static final String TRAINTRAILER_WHEELBASE = "traintrailer_wheelbase";
		/**
		 * A projection of all columns in the car table.
		 */
		public static final String[] project = new String[] { _ID,
				VECHILE_TYPE, CITY, LICENCE, TYPE_WEIGHT,TYPE_ENERGY,PLATE_COLOR,OIL_CONSUMPTION,ELEC_CONSUMPTION, BRAND_MODEL_TXT,
				BRAND_MODEL_IMG, ICON, VEHICLE_STATUS, LENGTH, TRAIN_LENGTH,
				WIDTH, TRAIN_WIDTH, HEIGHT, TRAIN_HEIGHT, EMPTY_WEIGHT,
				TRAIN_EMPTY_WEIGHT, LOAD_WEIGHT, TRAIN_LOAD_WEIGHT, WEIGHT,
				TRAIN_WEIGHT, CURRENT_WEIGHT, TRAIN_CURRENT_WEIGHT,
				AXLE_NUMBER, TRAIN_AXLE_NUMBER, AXLE_WEIGHT,
				TRAIN_AXLE_WEIGHT, NATIONAL_STANDARD, COMMON_TYRE,
				COMMON_OIL, ADD_TIME, UPDATE_TIME, HASH, LOCAL_STATUS,B_ETC,ETC_NUMBER,TRACTOR_WHEELBASE,TRAINTRACTOR_WHEELBASE,TRAILER_WHEELBASE,TRAINTRAILER_WHEELBASE};

	}
}
