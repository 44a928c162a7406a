/*
 * Static helpers that map CarLogoBean objects to and from rows of a ContentProvider addressed
 * through CarLogoProviderConfigs.CarLogo URIs. Every query here reads rows through
 * data2CarLogoBean and both writes fill values through convertData, so the two must use the same
 * column names. Methods without a Context parameter get one from GlobalUtil.getContext(). Error
 * handling differs between methods: insert and update return 0 or 2, and single deletes return a
 * count or -1. The per-user table queries wrap failures in RuntimeException, while the other
 * queries let exceptions propagate, apart from queryCarLogoCount.
 */
package com.ellaza.android.mapbarmap.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.fenmerex.navi.viewer.widget.carlogowidget.CarLogoBean;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

import java.util.ArrayList;

/**
 * Car logo database operation utility class
 * 
 */

public class CarLogoEyeProvideUtil {
	/**
	 * Cursor data is converted into CarLogoBean object
	 * 
	 * @param c
	 *            Cursor cursor objects
	 * @return CarLogoBean converted from the current cursor row
	 */
	public static CarLogoBean data2CarLogoBean(Cursor c) {
		// Reads only the row the cursor is on, so the caller must position it first; each column
		// read here has to be in the projection the caller queried with.
		CarLogoBean logoBean = new CarLogoBean();
		logoBean.set_id(c.getInt(c
				.getColumnIndex("_id")));
		logoBean.setLogoID(c.getInt(c
				.getColumnIndex("logoId")));
		logoBean.setLocalFileName(c
				.getString(c
						.getColumnIndex("localFileName")));
		logoBean.setServerFileName(c
				.getString(c
						.getColumnIndex("serverFileName")));
		logoBean.setUpdateTime(c
				.getInt(c
						.getColumnIndex("updatetime")));
		logoBean.setLocalStatus(c.getInt(c
				.getColumnIndex("localstatus")));
		return logoBean;
	}

	/**
	 * Fills the ContentValues object with the data to be saved
	 */
	public static void convertData(ContentValues values, CarLogoBean carBean) {
		// _id is never written, so on insert the provider assigns it, and updateCarLogo uses it to
		// select the row without changing it.
		values.put("logoId",
				carBean.getLogoID());
		values.put("serverFileName",
				carBean.getServerFileName());
		values.put("localFileName",
				carBean.getLocalFileName());
		values.put("updatetime",
				carBean.getUpdateTime());
		values.put("localstatus",
				carBean.getLocalStatus());
	}

	/**
	 * Save car Logo information
	 * 
	 * @param context
	 *            Context
	 * @param carLogoBean
	 *            Car Logo bean to store
	 * @return 0 - no problem 2-failure
	 */
	public static int insertCarLogo(Context context, CarLogoBean carLogoBean) {
		int ret = 0;

		Cursor cCarLogo = null;
		try {
			cCarLogo = context.getContentResolver().query(
					CarLogoProviderConfigs.CarLogo.CONTENT_URI,
					CarLogoProviderConfigs.CarLogo.project, "", null,
					"updatetime"
							+ " asc");
			// Any exception from either provider call sets ret to 2; otherwise ret stays 0
			// whatever insert returns.
			ContentValues value = new ContentValues();
			convertData(value, carLogoBean);
			context.getContentResolver().insert(
					CarLogoProviderConfigs.CarLogo.CONTENT_URI, value);
		} catch (Exception e) {
			e.printStackTrace();
			ret = 2;
		} finally {
			// The cursor is closed on both the success and the exception path.
			if (cCarLogo != null) {
				cCarLogo.close();
			}
		}
		return ret;
	}

	/**
	 * 获取数据库中的CarLogo，isdefaultData为false时排除localstatus为3的数据
	 */
	public static ArrayList<CarLogoBean> queryCarLogo(boolean isdefaultData) {
		// When isdefaultData is true the where string stays empty and every row is returned;
		// otherwise the clause becomes localstatus != 3.
		final StringBuilder where = new StringBuilder();
		if (!isdefaultData) {
			where.append("localstatus");
			where.append(" != ");
			where.append(3);
		}

		ArrayList<CarLogoBean> logoList = new ArrayList<CarLogoBean>();
		Cursor c = null;
		try {
			c = GlobalUtil
					.getContext()
					.getContentResolver()
					.query(CarLogoProviderConfigs.CarLogo.CONTENT_URI,
							CarLogoProviderConfigs.CarLogo.project,
							where.toString(), null,
							"_id" + " asc");
			// The count check stops moveToFirst from running on an empty cursor; rows arrive in
			// ascending _id order.
			if (c != null) {
				if (c.getCount() > 0) {
					c.moveToFirst();
					do {
						CarLogoBean logobean = data2CarLogoBean(c);
						if (logobean != null) {
							logoList.add(logobean);
						}
					} while (c.moveToNext());
				}
			}
		} finally {
			if (null != c) {
				c.close();
			}
		}

		return logoList;
	}

	/**
	 * 获取数据库CarLogo个数
	 * 
	 * 
	 */
	public static int queryCarLogoCount(boolean isdefaultData) {
		// Uses the same filter as queryCarLogo, so the two agree on which rows are counted.
		final StringBuilder where = new StringBuilder();
		if (!isdefaultData) {
			where.append("localstatus");
			where.append(" != ");
			where.append(3);
		}

		int count = 0;
		Cursor c = null;
		try {
			c = GlobalUtil
					.getContext()
					.getContentResolver()
					.query(CarLogoProviderConfigs.CarLogo.CONTENT_URI,
							CarLogoProviderConfigs.CarLogo.project,
							where.toString(), null,
							"updatetime" + " asc");
			if (c != null) {
				count = c.getCount();
			}
		} catch (Exception e) {
			// On failure count keeps its initial 0, so the caller cannot tell an error from an
			// empty table.
			e.getMessage();
		} finally {
			if (null != c) {
				c.close();
			}
		}
		return count;
	}

	/**
	 * 
	 * 删除
	 * 
	 * @return 删除的条数，失败返回-1
	 */
	public static int deleteCarLogo(CarLogoBean carlogo) {
		try {
			// Targets one row by appending the bean's _id to the content URI, for example _id 5
			// gives CONTENT_URI/5. A null bean throws inside the try and so returns -1.
			return GlobalUtil
					.getContext()
					.getContentResolver()
					.delete(Uri.withAppendedPath(
							CarLogoProviderConfigs.CarLogo.CONTENT_URI, ""
									+ carlogo.get_id()), null, null);
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	/**
	 * 删除全部CarLogo
	 * 
	 * @return 删除的条数，失败返回-1
	 */
	public static int deleteAllCarLogo(Context context) {
		try {
			// With a null selection, every row at CONTENT_URI is deleted.
			return context.getContentResolver().delete(
					CarLogoProviderConfigs.CarLogo.CONTENT_URI, null, null);
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	/**
	 * Query car Logo information by table id
	 * 
	 * @param tableId
	 *            _id of the row
	 * @return The matching bean, or null if none is found
	 */
	public static CarLogoBean queryCarLogoById(int tableId) {
		// The clause reads _id == tableId; SQLite accepts == as equality.
		final StringBuilder where = new StringBuilder();
		where.append("_id");
		where.append(" == ");
		where.append(tableId);
		Cursor c = null;
		CarLogoBean userTrack = null;
		try {
			c = GlobalUtil.getContext().getContentResolver().query(
					CarLogoProviderConfigs.CarLogo.CONTENT_URI,
					CarLogoProviderConfigs.CarLogo.project, where.toString(),
					null, "updatetime"
							+ " asc");
			// If several rows match, the loop keeps the last one in ascending updatetime order; if
			// none match, the result stays null.
			if (c != null) {
				if (c.getCount() > 0) {
					c.moveToFirst();
					do {
						CarLogoBean mUserTrack = data2CarLogoBean(c);
						if (mUserTrack != null) {
							userTrack = mUserTrack;
						}

					} while (c.moveToNext());
				}
			}
		} finally {
			if (null != c) {
				c.close();
			}
		}
		return userTrack;
	}

	/**
	 * Same as queryCarLogoById but matches the logoId column. With duplicate logoIds it returns
	 * the row with the latest updatetime, and null when none match.
	 */
	public static CarLogoBean queryCarLogoByLogoId(int LogoId) {
		final StringBuilder where = new StringBuilder();
		where.append("logoId");
		where.append(" == ");
		where.append(LogoId);
		Cursor c = null;
		CarLogoBean userTrack = null;
		try {
			c = GlobalUtil.getContext().getContentResolver().query(
					CarLogoProviderConfigs.CarLogo.CONTENT_URI,
					CarLogoProviderConfigs.CarLogo.project, where.toString(),
					null, "updatetime"
							+ " asc");
			if (c != null) {
				if (c.getCount() > 0) {
					c.moveToFirst();
					do {
						CarLogoBean mUserTrack = data2CarLogoBean(c);
						if (mUserTrack != null) {
							userTrack = mUserTrack;
						}

					} while (c.moveToNext());
				}
			}
		} finally {
			if (null != c) {
				c.close();
			}
		}
		return userTrack;
	}

	/**
	 * Query the car Logo information of the given user table
	 * 
	 * @param userId
	 *            User information
	 * @return CarLogoBean collection query
	 */
	public static ArrayList<CarLogoBean> queryOtherTable(int userId) {
		ArrayList<CarLogoBean> logoList = new ArrayList<CarLogoBean>();
		Cursor c = null;
		try {
			// Reaches the per-user table by appending userId to CONTENT_TABLE_USER_URI with no
			// selection, so all its rows come back, oldest updatetime first.
			c = GlobalUtil.getContext()
					.getContentResolver()
					.query(Uri.withAppendedPath(
							CarLogoProviderConfigs.CarLogo.CONTENT_TABLE_USER_URI,
							"" + userId),
							CarLogoProviderConfigs.CarLogo.project,"", null,
							"updatetime"
									+ " asc");
			// Exceptions are rethrown below, so an empty list means an empty table.
			if (null != c) {
				if (c.getCount() > 0) {
					c.moveToFirst();
					do {
						CarLogoBean userTra1ck = data2CarLogoBean(c);
						logoList.add(userTra1ck);
					} while (c.moveToNext());
				}
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			if (null != c) {
				c.close();
			}
		}
		return logoList;
	}

	/**
	 * Query carLogoBean set to query customize owned table name
	 * 
	 * @param context
	 *            Context information
	 * @param userId
	 *            User information
	 * @return CarLogoBean collection query
	 */
	public static ArrayList<CarLogoBean> querySetTableName(Context context,
			int userId) {
		ArrayList<CarLogoBean> logoList = new ArrayList<CarLogoBean>();
		Cursor c = null;
		try {
			// Same as queryOtherTable but against CONTENT_TABLE_URI, using the Context the caller
			// supplies.
			c = context
					.getContentResolver()
					.query(Uri
							.withAppendedPath(
									CarLogoProviderConfigs.CarLogo.CONTENT_TABLE_URI,
									"" + userId),
							CarLogoProviderConfigs.CarLogo.project, "", null,
									"updatetime"
									+ " asc");
			if (null != c) {
				if (c.getCount() > 0) {
					c.moveToFirst();
					do {
						CarLogoBean userTra1ck = data2CarLogoBean(c);
						logoList.add(userTra1ck);
					} while (c.moveToNext());
				}
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			if (null != c) {
				c.close();
			}
		}
		return logoList;
	}

	/**
	 * Update car Logo information in the database
	 * 
	 * 
	 * @param carLogo
	 *            Car Logo Bean to store
	 * @return 0 - no problem 2-failure
	 */
	public static int updateCarLogo(CarLogoBean carLogo) {
		int ret = 0;

		// The selection is built from the bean, for example _id = 7. The number of updated rows is
		// discarded, so an _id that matches no row still returns 0.
		StringBuilder selection = new StringBuilder("_id = ");
		selection.append(carLogo.get_id());

		try {
			ContentValues values = new ContentValues();
			convertData(values, carLogo);
			GlobalUtil
					.getContext()
					.getContentResolver()
					.update(CarLogoProviderConfigs.CarLogo.CONTENT_URI,
							values, selection.toString(), null);
		} catch (Exception e) {
			e.printStackTrace();
			ret = 2;
		}

		return ret;
	}

	/**
	 * Deletes every row under the per-user URI for userID. Failures are only printed, so the
	 * caller cannot tell whether anything was removed.
	 */
	public static void deleteAllDataByUserid(final Context context,
			final int userID) {
		try {
			context
					.getContentResolver()
					.delete(Uri
							.withAppendedPath(
									CarLogoProviderConfigs.CarLogo.CONTENT_TABLE_USER_URI,
									"" + userID), null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
