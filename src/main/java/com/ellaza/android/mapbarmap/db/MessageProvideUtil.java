/*
 * Converts between MessageModel objects and rows of the message content provider, and wraps that
 * provider's insert, update, delete, query and count calls as static helpers. data2Message and
 * convertData are the two mapping points that every read and write goes through, so they must use
 * the same column names. Most calls reach the ContentResolver through GlobalUtil.getContext(), and
 * a few use a Context passed by the caller. Writes report failure as a return code, either 2 or
 * -1. Reads swallow exceptions and return an empty list, null or 0. Every query sorts by
 * updatetime descending and closes its cursor in a finally block.
 */
package com.ellaza.android.mapbarmap.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.fenmerex.navi.model.MessageModel;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

import text.util.TextHelper;

import java.util.ArrayList;

public class MessageProvideUtil {
	/**
	 * Reads the row the cursor is currently positioned on, looking up each column by name. The
	 * caller must have moved the cursor onto a valid row first.
	 */
	public static MessageModel data2Message(Cursor cursor){
		MessageModel messageModel = new MessageModel();
		messageModel.set_id(cursor.getInt(cursor
				.getColumnIndex("_id")));
		messageModel.setContent(cursor.getString(cursor
				.getColumnIndex("content")));
		messageModel.setCreateTime(cursor.getLong(cursor
				.getColumnIndex("createTime")));
		messageModel.setUpdateTime(cursor.getLong(cursor
				.getColumnIndex("updatetime")));
		messageModel.setType(cursor.getInt(cursor
				.getColumnIndex("type")));
		// Only a stored value of exactly 1 counts as read. For example, 0 or 2 both give false.
		messageModel.setRead(cursor.getInt(cursor
				.getColumnIndex("isRead")) == 1);
		messageModel.setTripKey(cursor.getInt(cursor
				.getColumnIndex("tripKey")));
		messageModel.setWeatherContent(cursor.getString(cursor
				.getColumnIndex("weatherContent")));
		return messageModel;
	}
	/**
	 * Every field except _id is written. An insert therefore leaves the id for the provider to
	 * assign, and an update never changes a row's id. The values are put into the caller's
	 * ContentValues, and any keys already present are overwritten.
	 */
	public static void convertData(ContentValues value,MessageModel messageModel){
		value.put("content", messageModel.getContent());
		value.put("createTime", messageModel.getCreateTime());
		value.put("updatetime", messageModel.getUpdateTime());
		value.put("type", messageModel.getType());
		// The boolean is stored as 1 or 0. This matches the == 1 test in data2Message and the
		// "isRead == 0" filter in queryUnreadMessageCount.
		value.put("isRead", messageModel.isRead()?1:0);
		value.put("tripKey", messageModel.getTripKey());
		value.put("weatherContent", messageModel.getWeatherContent());
	}
	/**
	 * 插入单条消息
	 * @param messageModel
	 * @return 成功返回0,失败返回2
	 */
	public static int insertMessage(MessageModel messageModel){
		// The Uri returned by insert is discarded, so the caller does not learn the new row's id.
		// Only a thrown exception produces 2, and the codes 0 and 2 equal SUCCESS_FLAG and
		// FAILED_FLAG in FavoriteProviderConfigs.
		try {
			ContentValues value = new ContentValues();
			convertData(value, messageModel);
			GlobalUtil.getContext().getContentResolver()
			.insert(MessageProviderConfigs.Message.CONTENT_URI, value);
		} catch (Exception e) {
			e.printStackTrace();
			// 插入失败
			return 2;
		}
		return 0;
	}
	
	/**
	 * 设置所有消息为已读
	 * @return 成功返回0,失败返回2
	 */
	public static int SetAllMessageRead() {
		try {
			ContentValues value = new ContentValues();
			value.put("isRead", 1);
			// A null where clause applies the update to every row behind CONTENT_URI.
			GlobalUtil.getContext().getContentResolver()
					.update(MessageProviderConfigs.Message.CONTENT_URI, value, null, null);
		} catch (Exception e) {
			e.printStackTrace();
			return 2;
		}
		return 0;
	}
	/**
	 * 设置消息为已读
	 * @param messageModel
	 * @return 成功返回0,失败返回2
	 */
	public static int SetMessageRead(MessageModel messageModel) {
		// The selection is built from the literal "_id = " followed by the model's id. For
		// example, id 7 targets only the row whose _id is 7.
		StringBuilder sb = TextHelper.startBuilder("_id = ")
				.append(messageModel.get_id());
		String where = sb.toString();
		try {
			ContentValues value = new ContentValues();
			value.put("isRead", 1);
			GlobalUtil.getContext().getContentResolver()
					.update(MessageProviderConfigs.Message.CONTENT_URI, value, where, null);
		} catch (Exception e) {
			e.printStackTrace();
			return 2;
		}
		return 0;
	}
	
	/**
	 * 更新单条消息
	 * @param messageModel
	 * @return 成功返回0,失败返回2
	 */
	public static int updateMessage(MessageModel messageModel){
		StringBuilder sb = TextHelper.startBuilder("_id = ")
				.append(messageModel.get_id());
		String where = sb.toString();
		try {
			ContentValues value = new ContentValues();
			// Every column that convertData writes is replaced with the model's current values,
			// not only the ones the caller changed.
			convertData(value, messageModel);
			GlobalUtil.getContext().getContentResolver()
					.update(MessageProviderConfigs.Message.CONTENT_URI, value, where, null);
		} catch (Exception e) {
			e.printStackTrace();
			// 更新失败
			return 2;
		}
		return 0;
	}
	
	/**
	 * 删除单条消息
	 * @param messageModel
	 * @return 删除的条数,失败返回-1
	 */
	public static int deleteMessage(MessageModel messageModel) {
		try {
			// The id is appended as a path segment, for example CONTENT_URI/7, so the provider
			// selects the row from the Uri. If no row matches, the result is 0 rather than -1.
			Uri uri = Uri.withAppendedPath(
					MessageProviderConfigs.Message.CONTENT_URI, "" + messageModel.get_id());
			int delcount = GlobalUtil.getContext().getContentResolver()
					.delete(uri, null, null);
			return delcount;
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}
	
	/**
	 * 删除某个流程的消息
	 * @param context
	 * @param key
	 * @return 删除的条数,失败返回-1
	 */
	public static int deleteMessageByKey(Context context,int key) {
		// The where clause compares tripKey with the given key, so every message in that trip is
		// removed.
		StringBuilder where = TextHelper.concatWithTrailingInt("tripKey", " == ", key);
		try {
			int delcount = context.getContentResolver()
					.delete(MessageProviderConfigs.Message.CONTENT_URI, where.toString(), null);
			return delcount;
		} catch (Exception e) {
			e.printStackTrace();
			return -1;// 返回错误值
		}
	}
	
	/**
	 * 删除某类消息
	 * @param context
	 * @param type
	 * @return 删除的条数,失败返回-1
	 */
	public static int deleteMessageByType(Context context,int type) {
		StringBuilder where = TextHelper.concatWithTrailingInt("type", " == ", type);
		try {
			int delcount = context.getContentResolver()
					.delete(MessageProviderConfigs.Message.CONTENT_URI, where.toString(), null);
			return delcount;
		} catch (Exception e) {
			e.printStackTrace();
			return -1;// 返回错误值
		}
	}
	
	/**
	 * 删除所有消息
	 * @param context
	 * @return 删除的条数,失败返回-1
	 */
	public static int deleteAllMessage(Context context) {
		try {
			// Passing no selection deletes every row in the table behind CONTENT_URI.
			int delcount = context.getContentResolver()
					.delete(MessageProviderConfigs.Message.CONTENT_URI, null, null);
			return delcount;
		} catch (Exception e) {
			e.printStackTrace();
			return -1;// 返回错误值
		}
	}
	
	/**
	 * 查询 所有消息(按updatetime降序排列)
	 * 
	 * @return 消息列表
	 */
	public static ArrayList<MessageModel> queryMessage() {
		ArrayList<MessageModel> messageList = new ArrayList<MessageModel>();
		MessageModel message = null;
		Cursor cursor = null;
		try {
			// An empty selection string applies no filter, so all rows come back, newest
			// updatetime first.
			cursor = GlobalUtil
					.getContext()
					.getContentResolver()
					.query(MessageProviderConfigs.Message.CONTENT_URI,
							MessageProviderConfigs.Message.project, "", null,
							"updatetime desc");
			// The count check is required because the do-while reads a row before it tests
			// moveToNext. Without the check, an empty cursor would be read at an invalid position.
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					message = data2Message(cursor);
					if (message != null) {
						messageList.add(message);
					}
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			// The exception is dropped, so a failed query returns the rows collected so far, which
			// is usually an empty list.
			e.getMessage();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return messageList;
	}
	
	/**
	 * 按ID查询某个消息
	 * @param id
	 * @return 查到的最后一条消息,没有则为null
	 */
	public static MessageModel queryMessageById(int id) {
		StringBuilder where = TextHelper.concatWithTrailingInt("_id", " == ", id);
		MessageModel message = null;
		Cursor cursor = null;
		try {
			cursor = GlobalUtil
					.getContext()
					.getContentResolver()
					.query(MessageProviderConfigs.Message.CONTENT_URI,
							MessageProviderConfigs.Message.project, where.toString(), null,
							"updatetime desc");
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					// Each matching row overwrites message, so the row read last wins. With the
					// updatetime-desc order, that is the least recently updated match. For
					// example, if two rows have updatetime 200 and 100, the one with 100 is
					// returned.
					MessageModel found = data2Message(cursor);
					if (found != null) {
						message = found;
					}
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.getMessage();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return message;
	}
	
	/**
	 * Counts all rows by fetching them with the full projection. A failed query also yields 0, so
	 * failure cannot be told apart from an empty table.
	 */
	public static int queryMessageCount() {
		int cursorCount = 0;
		Cursor cursor = null;
		try {
			cursor = GlobalUtil.getContext().getContentResolver()
					.query(MessageProviderConfigs.Message.CONTENT_URI, MessageProviderConfigs.Message.project, "", null,
							"updatetime desc");
			if (cursor != null) {
				cursorCount = cursor.getCount();
			}
		} catch (Exception e) {
			e.getMessage();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return cursorCount;
	}
	
	/**
	 * 按tripKey查询某个消息
	 * @param key
	 * @return 查到的最后一条消息,没有则为null
	 */
	public static MessageModel queryMessageByKey(int key) {
		// Uses the same last-row-wins loop as queryMessageById. When several messages share a
		// tripKey, the least recently updated one is returned, or null if none match.
		StringBuilder where = TextHelper.concatWithTrailingInt("tripKey", " == ", key);
		MessageModel message = null;
		Cursor cursor = null;
		try {
			cursor = GlobalUtil
					.getContext()
					.getContentResolver()
					.query(MessageProviderConfigs.Message.CONTENT_URI,
							MessageProviderConfigs.Message.project, where.toString(), null,
							"updatetime desc");
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					MessageModel found = data2Message(cursor);
					if (found != null) {
						message = found;
					}
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.getMessage();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return message;
	}
	
	/**
	 * 按type查询消息(按updatetime降序排列)
	 * @param type
	 * @return 消息列表
	 */
	public static ArrayList<MessageModel> queryMessageByType(int type) {
		// The filter keeps only messages whose type equals the argument, and the result is ordered
		// newest first.
		StringBuilder sb = TextHelper.concatWithTrailingInt("type", " == ", type);
		String where = sb.toString();
		ArrayList<MessageModel> messageList = new ArrayList<MessageModel>();
		MessageModel message = null;
		Cursor cursor = null;
		try {
			cursor = GlobalUtil
					.getContext()
					.getContentResolver()
					.query(MessageProviderConfigs.Message.CONTENT_URI,
							MessageProviderConfigs.Message.project, where, null,
							"updatetime desc");
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					message = data2Message(cursor);
					if (message != null) {
						messageList.add(message);
					}
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.getMessage();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return messageList;
	}
	
	/**
	 * 按type查询消息数量
	 * @param type
	 * @return
	 */
	public static int queryMessageCountByType(int type) {
		int cursorCount = 0;
		// Builds the same type filter as queryMessageByType but returns only the row count, which
		// is 0 on failure.
		StringBuilder sb = TextHelper.concatWithTrailingInt("type", " == ", type);
		String where = sb.toString();
		Cursor cursor = null;
		try {
			cursor = GlobalUtil.getContext().getContentResolver()
					.query(MessageProviderConfigs.Message.CONTENT_URI, MessageProviderConfigs.Message.project, where, null,
							"updatetime desc");
			if (cursor != null) {
				cursorCount = cursor.getCount();
			}
		} catch (Exception e) {
			e.getMessage();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return cursorCount;
	}
	
	/**
	 * 查询未读消息的数量
	 * @return 未读消息数量
	 */
	public static int queryUnreadMessageCount() {
		int cursorCount = 0;
		Cursor cursor = null;
		try {
			// The literal filter depends on convertData storing isRead as 0 or 1. Rows holding any
			// other value are neither counted here nor read as true by data2Message.
			cursor = GlobalUtil.getContext().getContentResolver()
					.query(MessageProviderConfigs.Message.CONTENT_URI, MessageProviderConfigs.Message.project, "isRead == 0", null,
							"updatetime desc");
			if (cursor != null) {
				cursorCount = cursor.getCount();
			}
		} catch (Exception e) {
			e.getMessage();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return cursorCount;
	}
	
	
	/**
	 * 按用户表名后缀查询所有消息
	 * 
	 * @param uriTailNum
	 *            表名后缀
	 * @return 消息列表
	 */
	public static ArrayList<MessageModel> queryOtherTable(int uriTailNum) {
		ArrayList<MessageModel> messageList = new ArrayList<MessageModel>();
		MessageModel message = null;
		Cursor cursor = null;
		try {
			// The table is chosen by a path suffix on CONTENT_TABLE_USER_URI. For example, a
			// uriTailNum of 5 queries that Uri followed by /5.
			Uri uri = Uri.withAppendedPath(MessageProviderConfigs.Message.CONTENT_TABLE_USER_URI, "" + uriTailNum);
			cursor = GlobalUtil
					.getContext()
					.getContentResolver()
					.query(uri,
							MessageProviderConfigs.Message.project, "", null,
							"updatetime desc");
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					message = data2Message(cursor);
					messageList.add(message);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.getMessage();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return messageList;
	}
	
	/**
	 * 按表名后缀查询所有消息
	 * 
	 * @param mContext
	 * @param uriTailNum
	 *            表名后缀
	 * @return 消息列表
	 */
	public static ArrayList<MessageModel> querySetTableName(Context mContext, int uriTailNum) {
		ArrayList<MessageModel> messageList = new ArrayList<MessageModel>();
		MessageModel message = null;
		Cursor cursor = null;
		try {
			// Works like queryOtherTable but uses CONTENT_TABLE_URI and the caller's Context
			// instead of GlobalUtil.getContext().
			Uri uri = Uri.withAppendedPath(MessageProviderConfigs.Message.CONTENT_TABLE_URI, "" + uriTailNum);
			cursor = mContext.getContentResolver()
					.query(uri,
							MessageProviderConfigs.Message.project, "", null,
							"updatetime desc");
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					message = data2Message(cursor);
					messageList.add(message);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.getMessage();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return messageList;
	}
}
