/*
 * Static helpers that copy theme beans to and from the theme content provider through the app-wide
 * context's ContentResolver. Writes go through convertData, which turns a bean into column values,
 * and reads go through data2Theme, which builds a bean from the current cursor row. Rows are
 * matched by server id for upsert, update and lookup, but by local row id for single deletes.
 * Write helpers return status codes instead of throwing, while both query helpers let resolver
 * exceptions propagate after closing the cursor.
 */
package com.ellaza.android.mapbarmap.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.fenmerex.navi.model.ThemeListModel;
import com.fenmerex.navi.utils.HttpUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

import java.util.ArrayList;

public class ThemeProvideUtil {
	
	/**
	 * Deletes every row of the provider's current table, since the base URI with no selection
	 * matches all rows; returns the deleted count, or -1 if the call throws.
	 */
	public static int deleteAllTheme(Context context){
		int num = 0;
		try{
			num = context.getContentResolver().delete(ThemeProviderConfigs.Theme.CONTENT_URI, null, null);
		}catch(Exception e){
			e.printStackTrace();
			num = -1;
		}
		return num;
	}
	
	/**
	 * Targets one row by local row id: the id is appended to the base URI, so _id 7 gives theme/7,
	 * which the provider treats as a single row. Returns the rows removed, or -1 on any exception,
	 * including a null bean.
	 */
	public static int deleteTheme(ThemeListModel.ThemeListBean themeListBean ){
		Uri uri ;
		int num = 0 ;
		try{
			 uri = Uri.withAppendedPath(ThemeProviderConfigs.Theme.CONTENT_URI, "" + themeListBean.get_id());
			 num = GlobalUtil.getContext().getContentResolver().delete(uri, null, null);
		}catch(Exception e){
			num = -1 ;
			e.printStackTrace(); 
		}
		return num;
	}
	
	/**
	 * Upserts by server id: returns 2 for a null bean or any exception, and 0 after a successful
	 * update or insert.
	 */
	public static int insertTheme(ThemeListModel.ThemeListBean themeListBean ){
		if( themeListBean == null ){
			return 2;
		}
		// The stamp is written onto the bean itself, so the caller's object changes too.
		themeListBean.setLocalUpdateTime(HttpUtils.getSystemTime());
		// Built by concatenation, e.g. server id 42 gives id = 42; the same string selects the
		// rows to update.
		StringBuilder sb = new StringBuilder(ThemeProviderConfigs.Theme.SERVER_ID) ;
		sb.append(" = ").append(themeListBean.getId()) ;
		Cursor c =null;
		try{
			c = GlobalUtil.getContext().getContentResolver().query(
					ThemeProviderConfigs.Theme.CONTENT_URI,
					ThemeProviderConfigs.Theme.project,	sb.toString(), null, ThemeProviderConfigs.Theme.UPDATE_TIME+" asc");
			
			ContentValues contentValues = new ContentValues();
			convertData(contentValues,themeListBean);
			// An existing server id overwrites every matching row in place; otherwise a new row is
			// inserted and SQLite assigns its _id.
			if(c.getCount()>0){
				//更新
				GlobalUtil.getContext().getContentResolver().update(ThemeProviderConfigs.Theme.CONTENT_URI, contentValues,sb.toString(), null);
			
			}else{
				//插入
				GlobalUtil.getContext().getContentResolver().insert(ThemeProviderConfigs.Theme.CONTENT_URI, contentValues);
				
			}
			return 0;
		}catch(Exception e){
			e.printStackTrace();
			return 2;
		}		 
		finally{
			if(c!=null){
				c.close();
			}
		}
	}
	/**
	 * Like insertTheme without the existence check: returns 0 even when no row has this server id
	 * and nothing changes.
	 */
	public static int updateTheme(ThemeListModel.ThemeListBean themeListBean ){
		if( themeListBean == null ){
			return 2;
		}
		StringBuilder sb = new StringBuilder(ThemeProviderConfigs.Theme.SERVER_ID + " = ").append(themeListBean.getId());
		themeListBean.setLocalUpdateTime(HttpUtils.getSystemTime());
		try{
			ContentValues contentValues = new ContentValues();
			convertData(contentValues,themeListBean);
			//更新
			GlobalUtil.getContext().getContentResolver().update(ThemeProviderConfigs.Theme.CONTENT_URI, contentValues,sb.toString(), null);
			return 0 ;
		}catch(Exception e){
			e.printStackTrace();
			return 2;
		}	
	}
	
	/**
	 * Rows come back in ascending update-time order, or the list is empty when none exist.
	 */
	public static ArrayList<ThemeListModel.ThemeListBean> queryTheme(){
		Cursor c = null;
		ThemeListModel.ThemeListBean themeListBean =  null;
		ArrayList<ThemeListModel.ThemeListBean> list = new ArrayList<ThemeListModel.ThemeListBean>();
		try{
			c = GlobalUtil.getContext().getContentResolver().query(
					ThemeProviderConfigs.Theme.CONTENT_URI, ThemeProviderConfigs.Theme.project, "", null,
					ThemeProviderConfigs.Theme.UPDATE_TIME+" asc");
			if( c != null && c.getCount() > 0 ){
				c.moveToFirst();
				do{
					themeListBean = data2Theme( c);
					if( themeListBean != null  ){
						list.add(themeListBean);
					}
				}while( c.moveToNext() );
				return list ;
			}
		}finally{
			if(c!=null){
				c.close();
			}
		}
		
		return list;
		
   }
	/**
	 * Every match is read and the last one kept, so with ascending update-time order the row with
	 * the greatest update time wins among duplicates; returns null when nothing matches.
	 */
	public static ThemeListModel.ThemeListBean queryThemeById(int id){
		Cursor c = null;
		ThemeListModel.ThemeListBean themeListBean =  null;
		StringBuilder sb = new StringBuilder().append(ThemeProviderConfigs.Theme.SERVER_ID).append(" = ").append(id);
		try{
            c = GlobalUtil.getContext().getContentResolver().query(ThemeProviderConfigs.Theme.CONTENT_URI, ThemeProviderConfigs.Theme.project, sb.toString(), null,
                    ThemeProviderConfigs.Theme.UPDATE_TIME+" asc");

			if( c != null && c.getCount() > 0 ){
				c.moveToFirst();
				do{
					ThemeListModel.ThemeListBean themeListBean1 = data2Theme( c);
					if( themeListBean1 != null  ){
						themeListBean = themeListBean1 ;
					}
				}while( c.moveToNext() );
			}
		}finally{
			if(c!=null){
				c.close();
			}
		}
		return themeListBean;
		
   }
	/**
	 * Columns are looked up by name, so the cursor must sit on a row and contain every column of
	 * the standard projection; the local row id goes to _id and the server id to id.
	 */
	public static ThemeListModel.ThemeListBean data2Theme(Cursor c){
		ThemeListModel.ThemeListBean themeListBean = new ThemeListModel.ThemeListBean();
		themeListBean.set_id(c.getInt(c.getColumnIndex(ThemeProviderConfigs.Theme._ID)));
		themeListBean.setId(c.getInt(c.getColumnIndex(ThemeProviderConfigs.Theme.SERVER_ID)));
		themeListBean.setDescribe(c.getString(c.getColumnIndex(ThemeProviderConfigs.Theme.DESCRIBE)));
		themeListBean.setEndTime(c.getString(c.getColumnIndex(ThemeProviderConfigs.Theme.END_TIME)));
		themeListBean.setMd5(c.getString(c.getColumnIndex(ThemeProviderConfigs.Theme.MD5)));
		themeListBean.setResURL(c.getString(c.getColumnIndex(ThemeProviderConfigs.Theme.RES_URL)));
		themeListBean.setStartTime(c.getString(c.getColumnIndex(ThemeProviderConfigs.Theme.START_TIME)));
		themeListBean.setTags(c.getString(c.getColumnIndex(ThemeProviderConfigs.Theme.TAGS)));
		themeListBean.setThemeName(c.getString(c.getColumnIndex(ThemeProviderConfigs.Theme.THEME_NAME)));
		themeListBean.setUpdateTime(c.getString(c.getColumnIndex(ThemeProviderConfigs.Theme.UPDATE_TIME)));
		themeListBean.setLocalPath(c.getString(c.getColumnIndex(ThemeProviderConfigs.Theme.LOCAL_PATH)));
		themeListBean.setLocalUpdateTime(c.getLong(c.getColumnIndex(ThemeProviderConfigs.Theme.LOCAL_UPDATE_TIME)));
		return themeListBean ;
	}
	/**
	 * Every column except _ID is filled, so SQLite picks the row id on insert and update leaves it
	 * alone. Each key is put even when its value is null, so the provider's default update time
	 * never applies to values built here.
	 */
	public static void convertData(ContentValues contentValues,
			ThemeListModel.ThemeListBean themeListBean) {
		contentValues.put(ThemeProviderConfigs.Theme.SERVER_ID, themeListBean.getId());
		contentValues.put(ThemeProviderConfigs.Theme.DESCRIBE, themeListBean.getDescribe());
		contentValues.put(ThemeProviderConfigs.Theme.END_TIME, themeListBean.getEndTime());
		contentValues.put(ThemeProviderConfigs.Theme.MD5, themeListBean.getMd5());
		contentValues.put(ThemeProviderConfigs.Theme.RES_URL, themeListBean.getResURL());
		contentValues.put(ThemeProviderConfigs.Theme.START_TIME, themeListBean.getStartTime());
		contentValues.put(ThemeProviderConfigs.Theme.TAGS, themeListBean.getTags());
		contentValues.put(ThemeProviderConfigs.Theme.THEME_NAME, themeListBean.getThemeName());
		contentValues.put(ThemeProviderConfigs.Theme.UPDATE_TIME, themeListBean.getUpdateTime());
		contentValues.put(ThemeProviderConfigs.Theme.LOCAL_PATH, themeListBean.getLocalPath());
		contentValues.put(ThemeProviderConfigs.Theme.LOCAL_UPDATE_TIME, themeListBean.getLocalUpdateTime());
		
	}
}
