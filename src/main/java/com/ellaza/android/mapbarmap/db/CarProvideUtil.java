/*
 * Converts vehicle records (Information) to and from content-provider rows and wraps insert,
 * update, delete and query calls against the CarProviderConfigs.Car URIs. convertData builds the
 * ContentValues for every write, and data2Car rebuilds an Information from the cursor's current
 * row for every read. Some methods take a Context and others use NaviApplication.getContext().
 * Write methods return 0 on success and 2 on failure, and deletes return the provider's count or
 * -1. Most methods catch and swallow exceptions, but queryCar, queryDefaultCar and
 * queryCarByLicence let them reach the caller after closing the cursor.
 */
package com.ellaza.android.mapbarmap.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.ellaza.android.NaviApplication;
import com.ellaza.android.bean.truck.Information;

import text.util.TextHelper;

import java.util.ArrayList;

public class CarProvideUtil {
	
	/**
	 * Copies each field into the column of the same meaning, renaming several on the way: energy
	 * to typeEnergy, fuelCost to oilConsumption, elecCost to elecConsumption, updateTime to
	 * updatetime and localStatus to localstatus. The id is never written, so updates built from
	 * these values leave _id unchanged.
	 */
	public static void convertData(ContentValues cv, Information rc) {
		cv.put("vechileType", rc.vechileType);
		cv.put("city", rc.city);
		cv.put("licence", rc.licence);
		cv.put("typeWeight", rc.typeWeight);
		cv.put("typeEnergy", rc.energy);
		cv.put("plateColor", rc.plateColor);
		cv.put("oilConsumption", rc.fuelCost);
		cv.put("elecConsumption", rc.elecCost);
		cv.put("brandModelTxt", rc.brandModelTxt);
		cv.put("brandModelImg", rc.brandModelImg);
		cv.put("icon", rc.icon);
		cv.put("vehicleStatus", rc.vehicleStatus);
		cv.put("length", rc.length);
		cv.put("trainLength", rc.trainLength);
		cv.put("width", rc.width);
		cv.put("trainWidth", rc.trainWidth);
		cv.put("height", rc.height);
		cv.put("trainHeight", rc.trainHeight);
		cv.put("emptyWeight", rc.emptyWeight);
		cv.put("trainEmptyWeight", rc.trainEmptyWeight);
		cv.put("loadWeight", rc.loadWeight);
		cv.put("trainLoadWeight", rc.trainLoadWeight);
		cv.put("weight", rc.weight);
		cv.put("trainWeight", rc.trainWeight);
		cv.put("currentWeight", rc.currentWeight);
		cv.put("trainCurrentWeight", rc.trainCurrentWeight);
		cv.put("axleNumber", rc.axleNumber);
		cv.put("trainAxleNumber", rc.trainAxleNumber);
		cv.put("axleWeight", rc.axleWeight);
		cv.put("trainAxleWeight", rc.trainAxleWeight);
		cv.put("nationalStandard", rc.nationalStandard);
		cv.put("commonTyre", rc.commonTyre);
		cv.put("commonOil", rc.commonOil);
		cv.put("addTime", rc.addTime);
		cv.put("updatetime", rc.updateTime);
		cv.put("hash", rc.hash);
		cv.put("localstatus", rc.localStatus);
		cv.put("etcNumber", rc.etcNumber);
		// The boolean is stored as 1 or 0 because data2Car turns it back into a boolean by
		// comparing with 1.
		cv.put("bEtc", rc.bEtc ? 1 : 0);
		cv.put("tractor_wheelbase", rc.tractor_wheelbase);
		cv.put("traintractor_wheelbase", rc.traintractor_wheelbase);
		cv.put("trailer_wheelbase", rc.trailer_wheelbase);
		cv.put("traintrailer_wheelbase", rc.traintrailer_wheelbase);
	}

	/**
	 * Reads only the row the cursor is already on and never moves it, so callers position it
	 * first. Every column named here must be in the query projection, because each value is looked
	 * up by name.
	 */
	public static Information data2Car(Cursor cursor) {
		Information item = new Information();
		item.id = cursor.getInt(cursor.getColumnIndex("_id"));
		item.vechileType = cursor.getInt(cursor.getColumnIndex("vechileType"));
		item.city = cursor.getString(cursor.getColumnIndex("city"));
		item.licence = cursor.getString(cursor.getColumnIndex("licence"));
		item.typeWeight = cursor.getString(cursor.getColumnIndex("typeWeight"));
		item.energy = cursor.getInt(cursor.getColumnIndex("typeEnergy"));
		item.plateColor = cursor.getInt(cursor.getColumnIndex("plateColor"));
		item.fuelCost = cursor.getFloat(cursor.getColumnIndex("oilConsumption"));
		item.elecCost =cursor.getFloat( cursor.getColumnIndex("elecConsumption"));
		item.brandModelTxt = cursor.getString(cursor.getColumnIndex("brandModelTxt"));
		item.brandModelImg = cursor.getInt(cursor.getColumnIndex("brandModelImg"));
		item.icon = cursor.getString(cursor.getColumnIndex("icon"));
		item.vehicleStatus = cursor.getString(cursor.getColumnIndex("vehicleStatus"));
		item.length = cursor.getString(cursor.getColumnIndex("length"));
		item.trainLength = cursor.getString(cursor.getColumnIndex("trainLength"));
		item.width = cursor.getString(cursor.getColumnIndex("width"));
		item.trainWidth = cursor.getString(cursor.getColumnIndex("trainWidth"));
		item.height = cursor.getString(cursor.getColumnIndex("height"));
		item.trainHeight = cursor.getString(cursor.getColumnIndex("trainHeight"));
		item.emptyWeight = cursor.getString(cursor.getColumnIndex("emptyWeight"));
		item.trainEmptyWeight = cursor.getString(cursor.getColumnIndex("trainEmptyWeight"));
		item.loadWeight = cursor.getString(cursor.getColumnIndex("loadWeight"));
		item.trainLoadWeight = cursor.getString(cursor.getColumnIndex("trainLoadWeight"));
		item.weight = cursor.getString(cursor.getColumnIndex("weight"));
		item.trainWeight = cursor.getString(cursor.getColumnIndex("trainWeight"));
		item.currentWeight = cursor.getString(cursor.getColumnIndex("currentWeight"));
		item.trainCurrentWeight = cursor.getString(cursor.getColumnIndex("trainCurrentWeight"));
		item.axleNumber = cursor.getString( cursor.getColumnIndex("axleNumber"));
		item.trainAxleNumber = cursor.getString(cursor.getColumnIndex("trainAxleNumber"));
		item.axleWeight = cursor.getString( cursor.getColumnIndex("axleWeight"));
		item.trainAxleWeight = cursor.getString(cursor.getColumnIndex("trainAxleWeight"));
		item.nationalStandard = cursor.getString(cursor.getColumnIndex("nationalStandard"));
		item.commonTyre = cursor.getString(cursor.getColumnIndex("commonTyre"));
		item.commonOil = cursor.getString(cursor.getColumnIndex("commonOil"));
		item.addTime = cursor.getLong(cursor.getColumnIndex("addTime"));
		item.updateTime = cursor.getLong(cursor.getColumnIndex("updatetime"));
		item.hash = cursor.getInt(cursor.getColumnIndex("hash"));
		item.localStatus = cursor.getInt(cursor.getColumnIndex("localstatus"));
		item.etcNumber = cursor.getString(cursor.getColumnIndex("etcNumber"));
		int etc = cursor.getInt(cursor.getColumnIndex("bEtc"));
		// Only a stored 1 becomes true, so any other value, such as 2, reads back as false.
		item.bEtc = 1 == etc ? true : false;
		item.tractor_wheelbase = cursor.getString(cursor.getColumnIndex("tractor_wheelbase"));
		item.traintractor_wheelbase = cursor.getString(cursor.getColumnIndex("traintractor_wheelbase"));
		item.trailer_wheelbase = cursor.getString(cursor.getColumnIndex("trailer_wheelbase"));
		item.traintrailer_wheelbase = cursor.getString(cursor.getColumnIndex("traintrailer_wheelbase"));
		return item;
	}
	
	/**
	 * Upserts by hash: if any row has this hash, all such rows are updated and 0 is returned.
	 * Otherwise a new row is inserted, unless the per-type limit blocks it. It returns 2 when that
	 * limit is hit or when any step throws.
	 */
	public static int insertCar(Context context, Information item) {
		Cursor cursor = null;
		try {
			// The hash is appended as a bare number, so the selection needs no bound arguments.
			StringBuilder where = TextHelper.concatTwo("hash" , " = ");
			where.append(item.hash);
			cursor = context.getContentResolver().query(CarProviderConfigs.Car.CONTENT_URI, CarProviderConfigs.Car.project, 
					where.toString(), null, "updatetime asc");
			ContentValues cv = new ContentValues();
			convertData(cv, item);
			// If the provider returns a null cursor, getCount throws, the catch block runs and the
			// method returns 2.
			if (cursor.getCount() > 0) {
				context.getContentResolver().update(CarProviderConfigs.Car.CONTENT_URI, cv, where.toString(), null);
				return 0;
			}
			int queryCarCount = queryCarCount(item.vechileType);
			// Only types 0 and 1 are capped at three live cars. For example, type 1 with three
			// rows whose localstatus is not 3 returns 2 without inserting, while two such rows
			// allow the insert.
			if (item.vechileType == 0 && queryCarCount >= 3  ||
					item.vechileType == 1 && queryCarCount >= 3) {
				return 2;
			}
			context.getContentResolver().insert(CarProviderConfigs.Car.CONTENT_URI, cv);
			return 0;
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			if(cursor != null)
				cursor.close();
		}
		return 2;
	}
	
	/**
	 * Same upsert as insertCar, but keyed on licence plus city through bound arguments, and with
	 * no per-type cap.
	 */
	public static int insertCarByLicence(Context context, Information item) {
		Cursor cursor = null;
		try {
			StringBuilder where = TextHelper.concatTwo("licence" , " == ");
			where.append("?").append(" AND ");
			where.append("city").append(" == ").append("?");
			// String.valueOf turns a null licence or city into the text "null", so such a record
			// matches rows that store that literal text.
			String[] whereArgs = new String[] {String.valueOf(item.licence), String.valueOf(item.city)};
			cursor = context.getContentResolver().query(CarProviderConfigs.Car.CONTENT_URI, CarProviderConfigs.Car.project, 
					where.toString(), whereArgs, "updatetime asc");
			ContentValues cv = new ContentValues();
			convertData(cv, item);
			if (cursor.getCount() > 0) {
				// The same selection and arguments are reused, so every row with this licence and
				// city is overwritten.
				context.getContentResolver().update(CarProviderConfigs.Car.CONTENT_URI, cv, where.toString(), whereArgs);
				return 0;
			}
			context.getContentResolver().insert(CarProviderConfigs.Car.CONTENT_URI, cv);
			return 0;
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			if(cursor != null)
				cursor.close();
		}
		return 2;
	}
	
	/**
	 * Returns 0 whenever no exception occurs, even if no row has this _id, because the count that
	 * update returns is ignored.
	 */
	public static int updateCarById(Information item) {
		String where =  TextHelper.startBuilder("_id = ").append(item.id).toString();
		try {
			// 更新
			ContentValues cv = new ContentValues();
			convertData(cv, item);
			NaviApplication.getContext().getContentResolver().update(CarProviderConfigs.Car.CONTENT_URI, cv, where, null);
			return 0;
		} catch(Exception e) {
			e.printStackTrace();
		}
		return 2;
	}
	
	/**
	 * Rewrites every row whose hash matches. Like updateCarById, it reports 0 even when nothing
	 * matched.
	 */
	public static int updateCarByHash(Information item) {
		String where = TextHelper.startBuilder("hash = ").append(item.hash).toString();
		try {
			// 更新
			ContentValues cv = new ContentValues();
			convertData(cv, item);
			NaviApplication.getContext().getContentResolver().update(CarProviderConfigs.Car.CONTENT_URI, cv, where, null);
			return 0;
		} catch(Exception e) {
			e.printStackTrace();
		}
		return 2;
	}
	
	public static int deleteCar(Information item) {
		try {
			// The record id is appended as the last path segment, so the selection is left null
			// and the URI picks the row.
			return NaviApplication.getContext().getContentResolver().delete(
					Uri.withAppendedPath(CarProviderConfigs.Car.CONTENT_URI, 
							String.valueOf(item.id)), null, null);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return -1;
	}
	
	public static int deleteAllCar(Context context) {
		try {
			// A null selection asks the provider to delete every row under this URI, and the
			// return value is the number it reports.
			return context.getContentResolver().delete(CarProviderConfigs.Car.CONTENT_URI, null, null);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return -1;
	}
	
	public static void deleteAllDataByUserid(Context context, int id) {
		try {
			// The user id goes into the path of CONTENT_TABLE_USER_URI, and any failure is
			// swallowed with no result returned.
			context.getContentResolver().delete(
					Uri.withAppendedPath(CarProviderConfigs.Car.CONTENT_TABLE_USER_URI, 
							String.valueOf(id)), null, null);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Lists rows from the user-specific table for this id in updatetime order. It returns an empty
	 * list when the cursor is null, when there are no rows, or when an exception occurs, because
	 * e.getMessage() only reads the message and discards it.
	 */
	public static ArrayList<Information> queryOtherTable(int id) {
		ArrayList<Information> list = new ArrayList<Information>();
		Cursor c = null;
		try {
			c = NaviApplication.getContext().getContentResolver().query(
					Uri.withAppendedPath(CarProviderConfigs.Car.CONTENT_TABLE_USER_URI, 
							String.valueOf(id)), CarProviderConfigs.Car.project, "", null, "updatetime asc");
			if(c != null && c.getCount() > 0) {
				for(c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
					Information item = data2Car(c);
					list.add(item);
				}
			}
		} catch (Exception e) {
			e.getMessage();
		} finally {
			if(c != null)
				c.close();
		}
		return list;
	}
	/**
	 * 按更新时间顺序取出指定表里的车辆
	 */
	public static ArrayList<Information> querySetTableName (Context context, int id) {
		ArrayList<Information> list = new ArrayList<Information>();
		Cursor c = null;
		try {
			// Uses CONTENT_TABLE_URI rather than the user URI, with the id as the last path
			// segment; otherwise it mirrors queryOtherTable.
			c = context.getContentResolver().query(
					Uri.withAppendedPath(CarProviderConfigs.Car.CONTENT_TABLE_URI, 
							String.valueOf(id)), CarProviderConfigs.Car.project, "", null, "updatetime asc");
			if(c != null && c.getCount() > 0) {
				for(c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
					Information item = data2Car(c);
					list.add(item);
				}
			}
		} catch (Exception e) {
			e.getMessage();
		} finally {
			if(c != null)
				c.close();
		}
		return list;
	}
	
	/**
	 * With noDelete true the selection is empty and rows with localstatus 3 are included. With
	 * false they are excluded. Results are ordered by addTime, not updatetime.
	 */
	public static ArrayList<Information> queryCar(boolean noDelete) {
		StringBuilder where = new StringBuilder();
		if(!noDelete) {
			where.append("localstatus").append(" != ").append(3);
		}
		ArrayList<Information> list = new ArrayList<Information>();
		Cursor c = null;
		try {
			c = NaviApplication.getContext().getContentResolver().query(
					CarProviderConfigs.Car.CONTENT_URI, CarProviderConfigs.Car.project, where.toString(), null, "addTime asc");
			if(c != null && c.getCount() > 0) {
				for(c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
					Information item = data2Car(c);
					// There is no catch block here, so a query failure reaches the caller, while
					// the finally block still closes the cursor.
					if(item != null)
						list.add(item);
				}
			}
		} finally {
			if(c != null)
				c.close();
		}
		return list;
	}
	/**
	 * queryCarCount:(计算这个类型的车辆数量). <br/>
	 * @param type 车辆类型
	 * @return 车辆数量
	 *
	 */
	public static int queryCarCount(int type) {
		int retValue = 0;
		StringBuilder where = new StringBuilder();
		// For any type other than 0 or 1 the selection stays empty, so every row is counted,
		// including those with localstatus 3. For example, type 2 returns the size of the whole
		// table.
		if(type == 0) {
			where.append("vechileType").append(" == ").append(0).append(" AND ");
			where.append("localstatus").append(" != ").append(3);
		} else if(type == 1) {
			where.append("vechileType").append(" == ").append(1).append(" AND ");
			where.append("localstatus").append(" != ").append(3);
		}
		Cursor cursor = null;
		try {
			cursor = NaviApplication.getContext().getContentResolver().query(CarProviderConfigs.Car.CONTENT_URI, CarProviderConfigs.Car.project, 
					where.toString(), null, "updatetime asc");
			if (cursor != null) {
				// The count comes from the full projected cursor. A null cursor or an exception
				// leaves the result at 0.
				retValue = cursor.getCount();
			}
		} catch (Exception e) {
			e.getMessage();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return retValue;
	}
	
	/**
	 * Compares the hash column with the type argument and excludes rows with localstatus 3.
	 * Because rows are sorted by updatetime ascending and each match overwrites item, the most
	 * recently updated match is returned, or null if there is none. The lock is on the class
	 * object.
	 */
	public static synchronized Information queryDefaultCar(int type) {
		StringBuilder where = new StringBuilder();
		where.append("hash").append(" == ").append(type).append(" AND ");
		where.append("localstatus").append(" != ").append(3);
		Cursor c = null;
		Information item = null;
		try {
			c = NaviApplication.getContext().getContentResolver().query(
					CarProviderConfigs.Car.CONTENT_URI, CarProviderConfigs.Car.project, 
					where.toString(), null, "updatetime asc");
			if(c != null && c.getCount() > 0) {
				for(c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
					// 最后依然只保留最后一条有效数据
					Information tmp = data2Car(c);
					if(tmp != null)
						item = tmp;
				}
			}
		} finally {
			if(c != null)
				c.close();
		}
		return item;
	}
	
	public static Information queryCarByLicence(String city, String licence) {
		StringBuilder where = new StringBuilder();
		where.append("licence").append(" = ?").append(" AND ");
		where.append("city").append(" = ?").append(" AND ");
		where.append("localstatus").append(" != ").append(3);
		// The argument order matches the placeholders, licence first and then city. A null
		// argument becomes the text "null".
		String[] whereArgs = new String[] {String.valueOf(licence), String.valueOf(city)};
		Cursor c = null;
		Information item = null;
		try {
			c = NaviApplication.getContext().getContentResolver().query(
					CarProviderConfigs.Car.CONTENT_URI, CarProviderConfigs.Car.project, 
					where.toString(), whereArgs, "updatetime asc");
			if(c != null && c.getCount() > 0) {
				// Rows come in updatetime ascending order and each one replaces item, so the most
				// recently updated duplicate wins. For example, with two matches updated at 100
				// and 200, the one at 200 is returned.
				for(c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
					// 最后依然只保留最后一条有效数据，当出现重复数据时只取最后一条
					Information tmp = data2Car(c);
					if(tmp != null)
						item = tmp;
				}
			}
		} finally {
			if(c != null)
				c.close();
		}
		return item;
	}
}
