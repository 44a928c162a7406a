/*
 * Static helpers read and write camera records of type DBUserCameraData through the Android
 * ContentResolver, using the ElectronEye content URIs. Every read turns rows into objects with
 * data2UserCameraData, and every write builds its ContentValues with convertData, so those two
 * methods must keep the same columns and encodings. Coordinates are stored as strings: they are
 * written with Tool.getEncryptNum and read back with Tool.getLocationNum, with position.x in the
 * lat column and position.y in the lon column. insertElectronEye joins a hash lookup, a lookup by
 * position and an insert or update to stop two records being stored at one point.
 */
package com.ellaza.android.mapbarmap.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Point;
import android.net.Uri;
import android.text.TextUtils;

import com.ellaza.android.query.util.Tool;
import com.ellaza.navi.UserCameraData;

import java.util.ArrayList;
import java.util.Vector;

/**
 * @名称： ElectronEye 数据表的操作类
 * @意义： 此数据表保存了导航中的用户电子眼
 */
public class ElectronEyeProvideUtil {
	/*******************************************
	 * 查询(Query)本地电子眼数据
	 * ****************************************
	 * 
	 * @param context
	 * @param isLocalAll
	 *            是否包括 localstatus 为 3 的数据
	 * @return
	 */
	public static Vector<DBUserCameraData> queryElectronEye(Context context, boolean isLocalAll) {
		// The filter is built by string concatenation. When isLocalAll is true, nothing is
		// appended and no localstatus filter is sent. When it is false, the selection is
		// "localstatus != 3".
		StringBuilder queryCondition = new StringBuilder();
		if(!isLocalAll){
			queryCondition.append("localstatus");
			queryCondition.append(" != ");
			queryCondition.append(3);
		}
		Vector<DBUserCameraData> DBUserCameraDatas = new Vector<DBUserCameraData>();
		Cursor cursor = null;
		try {
			// There is no catch here, so provider exceptions reach the caller unchanged. The
			// finally block still closes the cursor.
			cursor = context.getContentResolver().query(ElectronEyeProviderConfigs.ElectronEye.CONTENT_URI,
					ElectronEyeProviderConfigs.ElectronEye.project, queryCondition.toString(), null,
					"hash asc");
			// The getCount check comes before moveToFirst, so the do/while body runs only when a
			// row exists. It then visits each row once, in ascending hash order.
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					DBUserCameraData item = data2UserCameraData(cursor);
					if (item != null) {
						DBUserCameraDatas.add(item);
					}
				} while (cursor.moveToNext());
			}

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return DBUserCameraDatas;

	}
	/*******************************************
	 * 查询(Query)本地电子眼数量
	 * 
	 * @param context
	 * @param isLocalAll
	 *            是否包括 localstatus 为 3 的数据
	 * ****************************************
	 */
	public static int queryElectronEyeCount(Context context, boolean isLocalAll) {
		// Uses the same localstatus filter as queryElectronEye, so the count matches the size of
		// the list that call would return for the same flag.
		StringBuilder queryCondition = new StringBuilder();
		if(!isLocalAll){
			queryCondition.append("localstatus");
			queryCondition.append(" != ");
			queryCondition.append(3);
		}
		int resultCount = 0;
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(ElectronEyeProviderConfigs.ElectronEye.CONTENT_URI,
					ElectronEyeProviderConfigs.ElectronEye.project, queryCondition.toString(), null,
					"hash asc");
			if (cursor != null) {
				// The whole result is queried only so its rows can be counted. A null cursor
				// leaves the count at 0.
				resultCount = cursor.getCount();
			}
		} catch (Exception e) {
			// Any failure is wrapped in an unchecked RuntimeException, unlike queryElectronEye,
			// which lets the original exception through.
			throw new RuntimeException(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return resultCount;
	}

	/*******************************************
	 * 根据位置查询(Query)电子眼
	 * ****************************************
	 * 
	 * @param context
	 *            对象
	 * @param lon
	 *            与 lon 列比较的位置
	 * @param lat
	 *            与 lat 列比较的位置
	 * @return
	 */
	public static DBUserCameraData queryElectronEyeByPoint(Context context, int lon, int lat) {
		StringBuilder condition = new StringBuilder();
		// Both coordinates are encoded with Tool.getEncryptNum and compared as quoted strings.
		// This matches how convertData writes the columns, so only an exact encoded match is
		// found. Callers must pass the y value as lon and the x value as lat.
		condition.append("lon").append(" == ")
				.append("'" + Tool.getEncryptNum(lon) + "'")
				.append(" AND ").append("lat").append(" == ")
				.append("'" + Tool.getEncryptNum(lat) + "'");

		DBUserCameraData detectorDatas = null;
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(ElectronEyeProviderConfigs.ElectronEye.CONTENT_URI,
					ElectronEyeProviderConfigs.ElectronEye.project, condition.toString(), null,
					"hash asc");
			// Every matching row is mapped, but only the last one is kept. With "hash asc"
			// ordering, the match with the highest hash wins, and null is returned when nothing
			// matches.
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					DBUserCameraData item = data2UserCameraData(cursor);
					if (item != null) {
						detectorDatas = item;
					}
				} while (cursor.moveToNext());
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return detectorDatas;
	}

	/*******************************************
	 * 根据ID查询(Query)本地电子眼数据
	 * ****************************************
	 * 
	 * @param context
	 * @param id
	 * @return
	 */
	public static DBUserCameraData queryElectronEyeById(Context context, int id) {
		// Filters on the id column, which is a field of the record, not the provider's _id key
		// used by updateElectronEye and deleteElectronEye.
		StringBuilder queryCondition = new StringBuilder().append("id").append(" == ").append(id);
		DBUserCameraData DBUserCameraData = null;
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(ElectronEyeProviderConfigs.ElectronEye.CONTENT_URI,
					ElectronEyeProviderConfigs.ElectronEye.project, queryCondition.toString(), null,
					"hash asc");
			// If several rows share this id, the last row in hash order is returned.
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					DBUserCameraData item = data2UserCameraData(cursor);
					if (item != null) {
						DBUserCameraData = item;
					}
				} while (cursor.moveToNext());
			}

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return DBUserCameraData;
	}

	/*******************************************
	 * 根据Hash查询(Query)本地电子眼数据
	 * ****************************************
	 * @param context
	 * @param hash
	 * @return
	 */
	public static DBUserCameraData queryElectronEyeByHash(Context context, int hash) {
		// The int hash is appended straight into the selection, for example hash 42 gives "hash ==
		// 42".
		StringBuilder queryCondition = new StringBuilder().append("hash").append(" == ").append(hash);
		DBUserCameraData DBUserCameraData = null;
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(ElectronEyeProviderConfigs.ElectronEye.CONTENT_URI,
					ElectronEyeProviderConfigs.ElectronEye.project, queryCondition.toString(), null,
					"hash asc");
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					DBUserCameraData item = data2UserCameraData(cursor);
					if (item != null) {
						DBUserCameraData = item;
					}
				} while (cursor.moveToNext());
			}

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return DBUserCameraData;
	}
	/*******************************************
	 * 根据UserCameraData中的UserData查询(Query)本地电子眼数据
	 * ****************************************
	 * @param context
	 * @param userCamera
	 * @return
	 */
	public static DBUserCameraData queryElectronEyeByHash(Context context, UserCameraData userCamera) {		
		// A null camera or an empty userData string returns null without touching the provider.
		if (userCamera == null || TextUtils.isEmpty(userCamera.userData)) {
			return null;
		}
		// userData must hold at least two comma-separated parts. For "123,abc", args[0] is "123",
		// and a value with no comma returns null.
		String[] args = userCamera.userData.split(",");
		if (args == null || args.length < 2) {
			return null;
		}

		// The first part is inserted into the SQL text exactly as written, so it must be a literal
		// the provider can compare with the hash column. The later parts are not used.
		StringBuilder queryCondition = new StringBuilder().append("hash").append(" == ").append(args[0]);
		DBUserCameraData DBUserCameraData = null;
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(ElectronEyeProviderConfigs.ElectronEye.CONTENT_URI,
					ElectronEyeProviderConfigs.ElectronEye.project, queryCondition.toString(), null,
					"hash asc");
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					DBUserCameraData item = data2UserCameraData(cursor);
					if (item != null) {
						DBUserCameraData = item;
					}
				} while (cursor.moveToNext());
			}

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return DBUserCameraData;
	}
	/*******************************************
	 * 插入(Insert)电子眼，hash 已存在时进行更新
	 * ****************************************
	 * 
	 * @param context
	 * @param detectorData
	 * 
	 * @return 0 成功；2 失败或此位置已有电子眼
	 */
	public static int insertElectronEye(Context context, DBUserCameraData detectorData) {
		int result = 0;
		// The hash decides whether this is an update or an insert. A row with the same hash is
		// overwritten, whatever its position.
		StringBuilder queryCond = new StringBuilder().append("hash").append(" == ");
		queryCond.append(detectorData.hash);
		Cursor cursor = null;
		try {
			ContentValues values = new ContentValues();
			// Values are built before the lookup so that one set serves both the update and the
			// insert branch.
			convertData(values, detectorData);

			cursor = context.getContentResolver().query(ElectronEyeProviderConfigs.ElectronEye.CONTENT_URI,
					ElectronEyeProviderConfigs.ElectronEye.project, queryCond.toString(), null,
					"hash asc");
			// 判断是否包含此数据
			if (cursor.getCount() > 0) {
				// Updates every row whose hash matches and returns 0. The number of rows changed
				// is not checked.
				context.getContentResolver().update(ElectronEyeProviderConfigs.ElectronEye.CONTENT_URI, values, queryCond.toString(), null);
			} else {
				// 此电子眼位置是否已经存在（x 存于 lat 列，y 存于 lon 列）
				DBUserCameraData p = queryElectronEyeByPoint(context, detectorData.position.y, detectorData.position.x);
				// No row has this hash, but one already sits at the same encoded position, so
				// nothing is written and 2 is returned. For example, hash 42 is absent and (x=5,
				// y=7) matches a stored row.
				if (p != null) {
					result = 2;
					// Returning from inside the try still runs the finally block, so the
					// hash-lookup cursor is closed.
					return result;
				} else {// 此电子眼可以插入
					// Reached only when neither the hash nor the position exists yet. The
					// provider's result Uri is ignored.
					context.getContentResolver().insert(ElectronEyeProviderConfigs.ElectronEye.CONTENT_URI, values);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception from encoding, querying, updating or inserting is reported as 2, the
			// same code used for a duplicate position, so callers cannot tell the two apart.
			result = 2;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	/*******************************************
	 * 根据_id更新(update)电子眼
	 * ****************************************
	 * 
	 * 
	 * @param context
	 * @param detectorData
	 * 
	 * @return
	 */
	public static int updateElectronEye(Context context, DBUserCameraData detectorData) {
		int result = 0;
		// Matches on the provider's _id key, so detectorData must come from a query result where
		// data2UserCameraData filled _id.
		StringBuilder queryCond = new StringBuilder().append("_id = ").append(detectorData._id);
		try {
			ContentValues values = new ContentValues();
			convertData(values, detectorData);
			// The affected-row count is dropped, so 0 is returned even when no row had this _id.
			// Only an exception gives 2.
			context.getContentResolver().update(ElectronEyeProviderConfigs.ElectronEye.CONTENT_URI, values, queryCond.toString(),
					null);
		} catch (Exception e) {
			e.printStackTrace();
			result = 2;
		}
		return result;
	}

	/*******************************************
	 * 根据Hash更新(update)电子眼
	 * ****************************************
	 * @param context
	 * @param detectorData
	 * @return
	 */
	public static int updateElectronEyeByHash(Context context, DBUserCameraData detectorData) {
		int result = 0;
		// Same as updateElectronEye but matched on hash. Every row with that hash receives
		// identical values.
		StringBuilder queryCond = new StringBuilder().append("hash = ").append(detectorData.hash);
		try {
			ContentValues values = new ContentValues();
			convertData(values, detectorData);
			context.getContentResolver().update(ElectronEyeProviderConfigs.ElectronEye.CONTENT_URI, values, queryCond.toString(),
					null);
		} catch (Exception e) {
			e.printStackTrace();
			result = 2;
		}
		return result;
	}
	/*******************************************
	 * 删除(delete)电子眼
	 * ****************************************
	 * 
	 * 
	 * @param context
	 * @param DBUserCameraData
	 * @return
	 */
	public static int deleteElectronEye(Context context, DBUserCameraData DBUserCameraData) {
		int resultCount = 0;
		try {
			// Deletes by appending _id to the content URI path rather than passing a selection,
			// for example _id 17 gives CONTENT_URI/17.
			resultCount = context.getContentResolver().delete(
					Uri.withAppendedPath(ElectronEyeProviderConfigs.ElectronEye.CONTENT_URI, "" + DBUserCameraData._id),
					null, null);
		} catch (Exception e) {
			e.printStackTrace();
			// -1 marks a failure, which keeps it apart from 0, where the call succeeded but no row
			// was deleted.
			resultCount = -1;
		}
		return resultCount;
	}

	/*******************************************
	 * 删除(delete)所有电子眼
	 * ****************************************
	 * 
	 * @param context
	 * @return
	 */
	public static int deleteAllElectronEye(Context context) {
		int resultCount = 0;
		try {
			// A null selection is passed, with no localstatus or user filter. The provider's row
			// count is returned.
			resultCount = context.getContentResolver().delete(ElectronEyeProviderConfigs.ElectronEye.CONTENT_URI, null,
					null);
		} catch (Exception e) {
			e.printStackTrace();
			resultCount = -1;
		}
		return resultCount;

	}

	/**
	 * 根据userId，通过 CONTENT_TABLE_URI 查询电子眼
	 * 
	 * @param userId
	 * @param isLocalAll
	 *            是否包括 localstatus 为 3 的数据
	 */
	public static ArrayList<DBUserCameraData> querySetTableName(Context context, int userId, boolean isLocalAll) {
		ArrayList<DBUserCameraData> DBUserCameraDatas = new ArrayList<DBUserCameraData>();
		StringBuilder queryCondition = new StringBuilder();
		if(!isLocalAll){
			queryCondition.append("localstatus");
			queryCondition.append(" != ");
			queryCondition.append(3);
		}
		Cursor cursor = null;
		try {
			// userId becomes the last path segment of CONTENT_TABLE_URI, and the localstatus
			// filter and hash ordering are the same as queryElectronEye.
			cursor = context.getContentResolver().query(
					Uri.withAppendedPath(ElectronEyeProviderConfigs.ElectronEye.CONTENT_TABLE_URI, userId + ""),
					ElectronEyeProviderConfigs.ElectronEye.project, queryCondition.toString(), null,
					"hash asc");
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					// Each row is added without a null check, which is harmless here because
					// data2UserCameraData always builds a new object.
					DBUserCameraDatas.add(data2UserCameraData(cursor));
				} while (cursor.moveToNext());
			}

		} catch (Exception e) {
			// Failures are rethrown unchecked after the finally block closes the cursor.
			throw new RuntimeException(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return DBUserCameraDatas;

	}
	/*******************************************
	 * 根据userId，通过 CONTENT_TABLE_USER_URI 查询电子眼
	 * ****************************************
	 * 
	 * @param context
	 * @return
	 */
	public static ArrayList<DBUserCameraData> queryOtherTable(Context context, int userId, boolean isLocalAll) {
		ArrayList<DBUserCameraData> DBUserCameraDatas = new ArrayList<DBUserCameraData>();
		StringBuilder queryCondition = new StringBuilder();
		if(!isLocalAll){
			queryCondition.append("localstatus");
			queryCondition.append(" != ");
			queryCondition.append(3);
		}
		Cursor cursor = null;
		try {
			// Same as querySetTableName, except userId is appended to CONTENT_TABLE_USER_URI.
			cursor = context.getContentResolver().query(
					Uri.withAppendedPath(ElectronEyeProviderConfigs.ElectronEye.CONTENT_TABLE_USER_URI, "" + userId),
					ElectronEyeProviderConfigs.ElectronEye.project, queryCondition.toString(), null,
					"hash asc");
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					DBUserCameraDatas.add(data2UserCameraData(cursor));
				} while (cursor.moveToNext());
			}

		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return DBUserCameraDatas;

	}
	/*******************************************
	 * 根据userId，通过 CONTENT_TABLE_USER_URI 删除(delete)电子眼
	 * ****************************************
	 * 
	 * @param context
	 * @param userId
	 */
	public static void deleteAllDataByUserid(Context context,int userId) {
		try {
			// Deletes through the same per-user URI that queryOtherTable reads. Exceptions are
			// printed and swallowed, and the deleted count is dropped, so callers get no sign of
			// the outcome.
			context.getContentResolver().delete(
					Uri.withAppendedPath(ElectronEyeProviderConfigs.ElectronEye.CONTENT_TABLE_USER_URI, ""+userId),
					null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 将cursor内容转成DBUserCameraData对象
	 * 
	 * @param cursor
	 * @return
	 */
	public static DBUserCameraData data2UserCameraData(Cursor cursor) {
		// Reads only the cursor's current row and never moves it, so callers must position the
		// cursor first. lat and lon are decoded from their stored strings with
		// Tool.getLocationNum.
		int latNum = Tool.getLocationNum(cursor
				.getString(cursor.getColumnIndex("lat")));
		int lonNum = Tool.getLocationNum(cursor
				.getString(cursor.getColumnIndex("lon")));
		int type = cursor.getInt(cursor.getColumnIndex("type"));
		short limitSpeed = cursor
				.getShort(cursor.getColumnIndex("speedLimit"));
		String name = cursor.getString(cursor.getColumnIndex("name"));
		// The decoded lat becomes Point.x and lon becomes Point.y, which reverses the column
		// mapping in convertData so a stored record reads back to the same position.
		DBUserCameraData detectorData = new DBUserCameraData(new Point(latNum, lonNum), type, limitSpeed, name);
		detectorData._id = cursor.getInt(cursor.getColumnIndex("_id"));
		detectorData.absDistance = cursor.getInt(cursor
				.getColumnIndex("absDistance"));

		detectorData.angle = cursor.getShort(cursor
				.getColumnIndex("angle"));
		detectorData.updateTime = cursor.getInt(cursor
				.getColumnIndex("updatetime"));
		detectorData.distance = cursor.getInt(cursor.getColumnIndex("distance"));
		detectorData.reportDistance = cursor.getInt(cursor
				.getColumnIndex("reportDistance"));
		// Only a stored 1 gives true. Any other integer gives false, matching the 1 or 0 that
		// convertData writes.
		detectorData.isUserCamera = (cursor.getInt(cursor
				.getColumnIndex("isUserCamera")) == 1);

		detectorData.id = cursor.getInt(cursor.getColumnIndex("id"));

		detectorData.userData = cursor.getString(cursor
				.getColumnIndex("userData"));

		// hash is read as an int, and insertElectronEye and updateElectronEyeByHash match rows on
		// this value.
		detectorData.hash = cursor.getInt(cursor.getColumnIndex("hash"));

		// The column name is lowercase localstatus, the same name the query filters use when they
		// exclude status 3.
		detectorData.localStatus = cursor.getInt(cursor
				.getColumnIndex("localstatus"));
		return detectorData;
	}

	/**
	 * Fills values with every persisted field of detectorData and leaves out _id, so inserts let
	 * the provider assign the key and updates keep the existing one. Any column added here must
	 * also be read in data2UserCameraData.
	 */
	public static void convertData(ContentValues values, DBUserCameraData detectorData) {
		values.put("id", detectorData.id);
		// x is encoded into lat and y into lon, so queryElectronEyeByPoint must be called with y
		// as its lon argument and x as its lat argument.
		values.put("lat", Tool.getEncryptNum(detectorData.position.x));
		values.put("lon", Tool.getEncryptNum(detectorData.position.y));
		values.put("type", detectorData.type);
		values.put("absDistance", detectorData.absDistance);
		values.put("angle", detectorData.angle);
		values.put("updatetime", detectorData.updateTime);
		values.put("speedLimit", detectorData.speedLimit);
		values.put("distance", detectorData.distance);
		values.put("reportDistance", detectorData.reportDistance);
		// The boolean is stored as 1 or 0 because the reader treats only 1 as true.
		values.put("isUserCamera", detectorData.isUserCamera ? 1 : 0);
		values.put("name", detectorData.name);
		values.put("userData", detectorData.userData);
		values.put("hash", detectorData.hash);
		// localStatus is written as given. A value of 3 hides the row from queries whose
		// isLocalAll flag is false.
		values.put("localstatus", detectorData.localStatus);
	}
}
