/*
 * Keeps two lists of report beans persisted in the "upload" preference file through
 * SharedPreferenceUtil: a local list under the key "local" and a user list stored under each user
 * id. Every change wraps the whole list in a new EventInfo and rewrites it. Once a list holds 256
 * entries, adding first evicts the entry with the smallest create time, so the list stays at that
 * size. In the user list, uploadUser, deleteUser and modifyUser set modify type 1, 2 or 3 rather
 * than removing entries.
 */
package com.fenmerex.navi.util.uploadhelper.localevent;

import android.text.TextUtils;

import com.fenmerex.navi.util.commondata.UserCommondata;
import com.fenmerex.navi.util.uploadhelper.bean.BaseBean;
import com.fenmerex.navi.utils.FileUtils;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.util.file.MapbarStorageUtil;

import text.util.TextHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EventReader {

	public static final String KEY_LOCAL = "local";
	public static EventReader g_eventReader = null;
	public ArrayList<BaseBean> mListLocal = new ArrayList<>();
	public ArrayList<BaseBean> mListUser = new ArrayList<>();
	public String mUserID = "";
	public static final String FILE_KEY="upload";
	/**
	 * When nothing is stored, or the stored text cannot be read back, get returns null and the
	 * empty list from the field initializer is kept.
	 */
	public EventReader() {
		Object object=SharedPreferenceUtil.get(FILE_KEY, KEY_LOCAL);
		if (object!=null) {
			mListLocal=((EventInfo)object).list;
		}
	}

	public static EventReader getInstance() {
		if (g_eventReader == null) {
			g_eventReader = new EventReader();
		}
		return g_eventReader;
	}

	/**
	 * The duplicate check runs before eviction, so a rejected bean never pushes out an older
	 * entry.
	 */
	public boolean uploadLocal(BaseBean bean) {
		
		if (checkSameBean(bean)) {
			return false;
		}
		int index = getEarliestEvent();
		if (index != -1) {
			mListLocal.remove(index);
		}
		// The picture is copied into the user's pic folder under a name taken from the current
		// time to the millisecond. The bean is then pointed at that copy, not the original path.
		if(!StringUtil.isEmpty(bean.getPic())){
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss_SSS");
			String path=bean.getPic();
			String folderPath = MapbarStorageUtil.getCurrentValidMapbarPath() + "pic/"+UserCommondata.getG_instance().getFdUserId();
			String filePath=TextHelper.concatTwo(folderPath,"/").append(dateFormat.format(new Date())).append(".jpg").toString();
			FileUtils.copyFile(path, filePath,folderPath);
			bean.setPic(filePath);
		}
		mListLocal.add(bean);
		EventInfo info = new EventInfo();
		info.list = mListLocal;
		SharedPreferenceUtil.save(FILE_KEY, KEY_LOCAL, info);
		return true;

	}

	/**
	 * Removes the first equal entry, and saves and returns true even when nothing matched.
	 */
	public boolean deleteLocal(BaseBean bean) {
		
		mListLocal.remove(bean);
		EventInfo info = new EventInfo();
		info.list = mListLocal;
		SharedPreferenceUtil.save(FILE_KEY, KEY_LOCAL, info);
		return true;

	}

	public boolean deleteLocalAll() {
		mListLocal.clear();
		EventInfo info = new EventInfo();
		info.list = mListLocal;
		SharedPreferenceUtil.save(FILE_KEY, KEY_LOCAL, info);
		return true;
	}

	public boolean editLocal(BaseBean bean) {
		
		if (checkSameBean(bean)) {
			return false;
		}
		EventInfo info = new EventInfo();
		info.list = mListLocal;
		SharedPreferenceUtil.save(FILE_KEY, KEY_LOCAL, info);
		return true;

	}

	public ArrayList<BaseBean> getLocalAll() {
		
		return mListLocal;
	}

	/**
	 * Reloads whenever checkIfSameUser is false. readUser may put a new list object in place, so a
	 * list returned earlier can go stale.
	 */
	public ArrayList<BaseBean> getUser(String userId) {
		if (!checkIfSameUser(userId)) {
			readUser(userId);
		}
		return mListUser;
	}

	public boolean uploadUser(String userId, BaseBean bean) {
		if (!checkIfSameUser(userId)) {
			readUser(userId);
		}
		if (checkSameBeanUser(bean)) {
			return false;
		}
		bean.setModifyType(1);
		int index = getEarliestEventUser();
		if (index != -1) {
			mListUser.remove(index);
		}
		mListUser.add(bean);
		EventInfo info = new EventInfo();
		info.list = mListUser;
		SharedPreferenceUtil.save(FILE_KEY, userId, info);
		return true;
	}
	/**
	 * Clears and refills the loaded list, so the entries are copied in and the caller's list
	 * object itself is not kept.
	 */
	public boolean uploadUserList(String userId,List<BaseBean> list){
		if (!checkIfSameUser(userId)) {
			readUser(userId);
		}
		mListUser.clear();
		mListUser.addAll(list);
		EventInfo info = new EventInfo();
		info.list = mListUser;
		SharedPreferenceUtil.save(FILE_KEY, userId, info);
		return true;
	}
	public boolean deleteUser(String userId, BaseBean bean) {
		if (!checkIfSameUser(userId)) {
			readUser(userId);
		}
		// Matches on exact class plus equal(). The first match is flagged, saved and left in the
		// list. No match returns false without saving.
		for (int i = 0; i < mListUser.size(); i++) {
			BaseBean event = mListUser.get(i);
			if (bean.getClass() == event.getClass() && bean.equal(event)) {
				event.setModifyType(2);
				EventInfo info = new EventInfo();
				info.list = mListUser;
				SharedPreferenceUtil.save(FILE_KEY, userId, info);
				return true;
			}
		}

		return false;

	}

	/**
	 * Does not reload first: it clears whatever list is loaded and writes that empty list under
	 * userId.
	 */
	public void deleteUserAll(String userId) {
		mListUser.clear();
		EventInfo info = new EventInfo();
		info.list = mListUser;
		SharedPreferenceUtil.save(FILE_KEY, userId, info);
	}

	/**
	 * Matches only the very same object. readUser rebuilds entries as new objects, so a bean held
	 * from before a reload will not match.
	 */
	public boolean modifyUser(String userId, BaseBean bean) {
		if (!checkIfSameUser(userId)) {
			readUser(userId);
		}
		for (BaseBean event : mListUser) {
			if (bean == event) {
				event.setModifyType(3);
				EventInfo info = new EventInfo();
				info.list = mListUser;
				SharedPreferenceUtil.save(FILE_KEY, userId, info);
				return true;
			}
		}
		return false;
	}

	// index of the oldest event once the list is full, else -1
	private int getEarliestEvent() {
		int index = -1;
		if (mListLocal.size() < 256) {
			return index;
		} else {
			long earliestTime = 0;
			for (int i = 0; i < mListLocal.size(); i++) {
				if (i == 0) {
					earliestTime = mListLocal.get(i).getCreateTime();
					index = i;
				} else {
					// The strict > keeps the first of equal times: create times 5, 3, 3 give index
					// 1.
					if (earliestTime > mListLocal.get(i).getCreateTime()) {
						earliestTime = mListLocal.get(i).getCreateTime();
						index = i;
					}
				}
			}
		}
		return index;
	}

	private int getEarliestEventUser() {
		int index = -1;
		if (mListUser.size() < 256) {
			return index;
		} else {
			long earliestTime = 0;
			for (int i = 0; i < mListUser.size(); i++) {
				if (i == 0) {
					earliestTime = mListUser.get(i).getCreateTime();
					index = i;
				} else {
					if (earliestTime > mListUser.get(i).getCreateTime()) {
						earliestTime = mListUser.get(i).getCreateTime();
						index = i;
					}
				}
			}
		}
		return index;
	}

	/**
	 * Uses equals, while checkSameBeanUser compares the class and then calls equal().
	 */
	private boolean checkSameBean(BaseBean bean) {
		for (BaseBean baseEvent : mListLocal) {
			if (baseEvent.equals(bean)) {
				return true;
			}
		}
		return false;
	}

	private boolean checkSameBeanUser(BaseBean bean) {
		for (BaseBean baseEvent : mListUser) {
			if (baseEvent.getClass() == bean.getClass() && baseEvent.equal(bean)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * When nothing is stored, the current list is cleared in place rather than replaced.
	 */
	private void readUser(String userId) {
		Object object=SharedPreferenceUtil.get(FILE_KEY, userId);
		if (object != null) {
			mListUser = ((EventInfo) object).list;
		} else {
			mListUser.clear();
		}
		
	}

	/**
	 * mUserID is not assigned in this class, so at its initial empty value this returns false and
	 * callers reload every time.
	 */
	private boolean checkIfSameUser(String userId) {

		if (TextUtils.isEmpty(userId)) {
			return false;
		}
		if (userId.equals(mUserID)) {
			return true;
		}
		return false;
	}
}
