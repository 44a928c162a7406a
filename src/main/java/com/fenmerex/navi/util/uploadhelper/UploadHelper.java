/*
 * Routes accident reports through one shared helper that picks a path on each call from the login
 * flag, the user ID and the network state. A guest's entries go only to the local EventReader
 * store. A logged-in user's entries go to the server through UploadRequest when connected, and to
 * a per-user local store when not; syncData later replays that store and clears it, keeping the
 * entries whose request got no answer. The server
 * list is kept in mList, with mCurPage, mTotalNum and bNeedRefresh shared between showList,
 * nextPage and the asynchronous callbacks that fill them. Results reach callers through
 * UploadResult and ListRefresher callbacks, often after the public method has returned.
 */
package com.fenmerex.navi.util.uploadhelper;

import android.text.TextUtils;

import com.fenmerex.navi.model.ReportAccidentModel;
import com.fenmerex.navi.util.uploadhelper.bean.BaseBean;
import com.fenmerex.navi.util.uploadhelper.localevent.EventReader;
import com.fenmerex.navi.util.uploadhelper.uploadrequest.UploadRequest;
import com.fenmerex.navi.util.uploadhelper.uploadrequest.UploadUtils;
import com.fenmerex.navi.util.uploadhelper.uploadresult.UploadResult;
import com.fenmerex.navi.util.uploadhelper.uploadresult.UploadResultType;
import com.ellaza.android.manager.NetStatusManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.util.Loading;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * 上报管理工具类，开放的接口1能够实现分别处理游客和普通用户的上报，2能够实现在无网络情况下支持以普通方式上报
 * 存在用户上报无网络情况下，先做本地存储，待网络连接上后一定时机上报，故提供同步接口
 */

public class UploadHelper {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static UploadHelper g_instance = null;
    private boolean mbUser;// 当前用户是否已登录
    private String mUserID;// 用户ID

    private EventReader mEventReader;// 上传文件工具类

    /**
     * Filled only by the getAccidentList callbacks: showList clears it and nextPage appends to it.
     * The same list object is handed out as UploadList.mList, so callers see later changes.
     */
    private List<BaseBean> mList;// 已上传列表

    /**
     * Starts true so the first online showList fetches from the server. setUserID and each
     * successful server add, delete or sync set it true again; only a code-0 count response in
     * requetListTotalNum clears it.
     */
    private boolean bNeedRefresh;// 是否刷新列表
    private int mCurPage;// 当前所要取得页数
    /**
     * -1 means no total is known. The constructor sets it so, and so does the start of every
     * requetListTotalNum; only a successful count response replaces it. nextPage returns an empty
     * list while it stays -1.
     */
    private int mTotalNum;// 总共数目
    private boolean mbCountPending;// 条数请求是否尚未返回
    private ListRefresher mPendingRefresher;// 列表已返回、等待条数返回后再回调

    /**
     * 列表刷新回调
     */
    public interface ListRefresher {
        // 列表刷新回调接口
        void onListRefresh(UploadList list);
    }


    public UploadHelper() {
        mbUser = false;
        mUserID = "";
        mEventReader = EventReader.getInstance();
        mList = new ArrayList<BaseBean>();
        bNeedRefresh = false;
        mCurPage = 0;
        mTotalNum = -1;
        // Registered for the life of the instance; the listener writes mList into the user's local
        // store when the connection drops.
        NetStatusManager.getInstance().addListener(netstateChangedListener);

        // Overrides the false set above, so the first online showList always asks the server.
        bNeedRefresh = true;
    }

    public static UploadHelper getInstance() {
        if (g_instance == null) {
            g_instance = new UploadHelper();
        }

        return g_instance;
    }

    /**
     * 设置是否为注册用户
     */
    public void setIsUser(boolean bUser) {
        mbUser = bUser;
    }

    /**
     * 设置用户ID
     */
    public void setUserID(String ID) {
        // A new user invalidates the cached server list, so the next online showList reloads it;
        // the login flag is separate and comes from setIsUser.
        mUserID = ID;

        bNeedRefresh = true;
    }

    /**
     * 同步数据
     */
    public void syncData() {
        // Only a logged-in user with a non-empty ID and a live connection has anything to replay;
        // every other case leaves the local store untouched.
        if (!mbUser) {
            return;
        }
        if (TextUtils.isEmpty(mUserID)) {
            return;
        }
        if (!checkNetConnect()) {
            return;
        }

        // Each stored entry is replayed by its modifyType: 1 is sent as a new report, 2 as a
        // revoke by server ID, and any other value is skipped. The local store is cleared as soon
        // as the loop has started the requests; a request that gets no answer puts its entry back
        // with the same modifyType, and an answered one only marks the list for refresh.
        final String userId = mUserID;
        for (BaseBean ent : mEventReader.getUser(mUserID)) {
            if (ent.getModifyType() == 1) {
                UploadRequest.getInstance().reportAccident(ent, new UploadRequest.UploadCallBack() {
                    @Override
                    public void onEvent(Response<ReportAccidentModel> response) {
                        if (response == null || response.body() == null) {
                            mEventReader.uploadUser(userId, ent);
                            return;
                        }
                        if (response.body().getCode() == 0
                                && response.body().getAccident() != null) {
                            bNeedRefresh = true;
                        }
                    }
                });
            } else if (ent.getModifyType() == 2) {
                UploadRequest.getInstance().revokeAccident(ent.getId(),
                        new UploadRequest.CancelUploadCallBack() {
                            @Override
                            public void onEvent(Response<ReportAccidentModel> response) {
                                if (response == null || response.body() == null) {
                                    mEventReader.uploadUser(userId, ent);
                                    mEventReader.deleteUser(userId, ent);
                                    return;
                                }
                                if (response.body().getCode() == 0) {
                                    bNeedRefresh = true;
                                }
                            }
                        });
            }
        }
        // 同步完成后以清空本地
        mEventReader.deleteUserAll(mUserID);
    }

    /**
     * 上报管理工具类，增加一条数据
     * 
     * @param entry 上报实体
     */
    public void addEvent(final BaseBean entry, final UploadResult result) {
        // A guest's entry is only written locally; if uploadLocal returns false the code falls
        // through to the final setResult(result, 1, 0).
        if (!mbUser) {
            if (mEventReader.uploadLocal(entry)) {
                setResult(result, 0, -1);
                return;
            }
        } else {
            // A logged-in user without an ID gets (1, 1) at once, the same pair that deleteEvent
            // and editEvent use.
            if (TextUtils.isEmpty(mUserID)) {
                setResult(result, 1, 1);
                return;
            }
            if (checkNetConnect()) {
                // Cancelling the dialog calls cancelCall on the shared UploadRequest; loadId is
                // kept so the response callback can dismiss this same dialog.
                final int loadId = Loading.showWithCancelListener(new Loading.OnLoadingCancelListener() {

                    @Override
                    public void onCancel() {
                        UploadRequest.getInstance().cancelCall();
                    }
                }, R.string.fdnavi_fd_common_upload);
                // 仅服务器端有数据，并且用户已注册，并且有网情况下
                UploadRequest.getInstance().reportAccident(entry,
                        new UploadRequest.UploadCallBack() {
                            @Override
                            public void onEvent(Response<ReportAccidentModel> response) {
                                // Dismissed first so the dialog closes on every response path.
                                Loading.dismiss(loadId);
                                if (response == null) {
                                    setResult(result, 1, 2);
                                    // 网络异常
                                    return;
                                }
                                if (response.body() == null) {
                                    // logic error
                                    setResult(result, 1, -1);
                                    return;
                                }

                                // Success needs both code 0 and a returned accident; it reports
                                // (0, -1) and marks the list stale so the new entry shows on the
                                // next showList.
                                if (response.body().getCode() == 0
                                        && response.body().getAccident() != null) {
                                    setResult(result, 0, -1);

                                    bNeedRefresh = true;
                                } else {
                                    setResult(result, 1, -1);
                                }
                            }

                        });
                // The callback delivers the result later, so skip the final setResult.
                return;
            } else {
                // Offline, the entry is kept in the per-user store for syncData to send later; a
                // failed save falls through to (1, 0).
                if (mEventReader.uploadUser(mUserID, entry)) {
                    setResult(result, 0, -1);
                    return;
                }
            }
        }
        // Reached only when a local save returned false.
        setResult(result, 1, 0);
    }

    /**
     * 删除数据
     */
    public void deleteEvent(final BaseBean entry, final UploadResult result) {
        // A guest's entry is removed locally and always reported as (0, -1), because this branch
        // falls through to the final success call.
        if (!mbUser) {
            mEventReader.deleteLocal(entry);
        } else {
            if (TextUtils.isEmpty(mUserID)) {
                setResult(result, 1, 1);
                return;
            }
            if (checkNetConnect()) {
                // 仅服务器端有数据，并且用户已注册，并且有网情况下
                if (entry.getId() == -1) {
                    // Online deletion revokes by server ID, so an entry still holding the default
                    // id -1 makes this throw.
                    throw new RuntimeException("UploadHelper:it won't happen in deleteEvent");
                }

                UploadRequest.getInstance().revokeAccident(entry.getId(),
                        new UploadRequest.CancelUploadCallBack() {
                            @Override
                            public void onEvent(Response<ReportAccidentModel> response) {
                                // A null response, a null body and a non-zero code all report (1,
                                // 2); only code 0 reports success and marks the list stale.
                                if (response == null || response.body() == null) {
                                    setResult(result, 1, 2);

                                    return;
                                }
                                if (response.body().getCode() == 0) {
                                    setResult(result, 0, -1);
                                    bNeedRefresh = true;
                                } else {
                                    setResult(result, 1, 2);
                                }

                            }
                        });
                // The callback delivers the result, so skip the final success report.
                return;
            } else {
                // Offline, the deletion is recorded in the user's local store; a false return
                // throws instead of reporting failure to the caller.
                if (!mEventReader.deleteUser(mUserID, entry)) {
                    // 可能存在服务器上已删除，而本地不存在，以及网络异常出错情况
                    // 不过不可能存在
                    throw new RuntimeException("UploadHelper:it won't happen in deleteEvent1");
                }
            }
        }
        // Shared success report for the guest path and the offline user path.
        setResult(result, 0, -1);
    }

    /**
     * 编辑数据
     */
    public void editEvent(BaseBean entry, UploadResult result) {
        // Guests edit the local copy; a failure reports (1, 0), the same pair as a failed local
        // save in addEvent.
        if (!mbUser) {
            if (!mEventReader.editLocal(entry)) {
                setResult(result, 1, 0);
                return;
            }
        } else {
            if (TextUtils.isEmpty(mUserID)) {
                setResult(result, 1, 1);
                return;
            }
            if (checkNetConnect()) {
                // 仅服务器端有数据，并且用户已注册，并且有网情况下
                return;
            } else {
                // Offline, the change is recorded for the user; a false return throws instead of
                // reaching the result callback.
                if (!mEventReader.modifyUser(mUserID, entry)) {
                    // 可能存在服务器上已删除，而本地不存在，不过不可能存在
                    throw new RuntimeException("UploadHelper:it won't happen in editEvent");
                }
            }
        }
        // 执行到这里代表为成功
        setResult(result, 0, -1);
    }

    /**
     * 下一页
     * 
     * @return 若已获取已是全部，则只取本地且不接受状态改变通知
     */
    public UploadList nextPage(final ListRefresher listRefresher) {
        // Returned at once. When a page request is started it goes back with default fields, and
        // the data arrives later through listRefresher.
        UploadList list = new UploadList();

        if (!mbUser) {
            // Paging is only for logged-in users, so a guest call throws.
            throw new RuntimeException("UploadHelper:it won't happen nextPage");
        } else {
            if (TextUtils.isEmpty(mUserID)) {
                // Returns null, not an empty list, when the user ID is missing, so callers must
                // check.
                return null;
            }
            if (checkNetConnect()) {
                // While no total is known, because showList has not been answered or its count
                // request failed, no page is requested.
                if (mTotalNum == -1) {
                    return list;
                }
                // Pages of 10 are requested while fewer entries are held than the total. The page
                // after mCurPage is requested and mCurPage advances only when that page arrives,
                // so after showList's page 0 the first call asks for page 1.
                // Example: with a total of 25 and 10 held, page 1 is requested and appended; with
                // 20 held, the next call asks for page 2.
                if (mList.size() < mTotalNum) {
                    UploadRequest.getInstance().getAccidentList(mCurPage + 1, 10,
                            new UploadRequest.GetAccidentListCallBack() {

                                @Override
                                public void onEvent(Response<ReportAccidentModel> response) {
                                    // A failed or empty response adds nothing, yet the refresher
                                    // is still called with the current list.
                                    if (response != null && response.body() != null
                                            && response.body().getAccidentList() != null) {
                                        mCurPage++;
                                        for (ReportAccidentModel.AccidentBean ent : response.body().getAccidentList()) {
                                            mList.add(UploadUtils.changeHttp2Bean(ent));
                                        }
                                    }

                                    UploadList tmpList = new UploadList();
                                    // Status 0 once the held count equals the total, 1 otherwise;
                                    // with 25 total and 20 held it is 1.
                                    tmpList.list_status = mList.size() == mTotalNum ? 0
                                            : 1;
                                    tmpList.mList = mList;
                                    listRefresher.onListRefresh(tmpList);
                                }
                            });

                    return list;
                } else {
                    // 已获取已是全部
                    list.list_status = 0;
                }
            } else {
                // Offline: status 3 with whatever mList already holds.
                list.list_status = 3;
            }
        }

        list.mList = mList;
        return list;
    }

    /**
     * 展示列表
     * 
     * @param listRefresher 若为注册用户且有网络情况下，最多回调该回调1次，0次标明数据无变化 具体见{@link ListRefresher}
     */
    public UploadList showList(final ListRefresher listRefresher) {
        UploadList list = new UploadList();

        // Guests always get the whole local store with status 0 and no callback.
        if (!mbUser) {
            list.list_status = 0;
            list.mList = mEventReader.getLocalAll();
            return list;
        } else {
            if (TextUtils.isEmpty(mUserID)) {
                return null;
            }
            if (checkNetConnect()) {
                // Reloads only when the list is stale; otherwise the cached mList answers at once
                // and the refresher is never called.
                if (bNeedRefresh) {
                    // Started before the first page. If the page arrives first, its callback waits
                    // for the count response; a failed count leaves mTotalNum at -1.
                    requetListTotalNum();
                    list.list_status = 2; // 等待条数返回
                    // Resets paging so the next nextPage continues from page 1.
                    mCurPage = 0;
                    UploadRequest.getInstance().getAccidentList(mCurPage, 10,
                            new UploadRequest.GetAccidentListCallBack() {

                                @Override
                                public void onEvent(Response<ReportAccidentModel> response) {
                                    // Cleared before filling, so a failed page request leaves an
                                    // empty list.
                                    mList.clear();

                                    if (response != null && response.body() != null
                                            && response.body().getAccidentList() != null) {
                                        for (ReportAccidentModel.AccidentBean ent : response.body().getAccidentList()) {
                                            mList.add(UploadUtils.changeHttp2Bean(ent));
                                        }
                                    }
                                    mPendingRefresher = listRefresher;
                                    if (!mbCountPending) {
                                        deliverPendingList();
                                    }
                                }
                            });

                    return list;
                } else {
                    // Cached answer: status 0 when no positive total is known or all entries are
                    // held, else 1.
                    if (mTotalNum <= 0 || mList.size() >= mTotalNum) {
                        list.list_status = 0;
                    } else {
                        list.list_status = 1;
                    }
                    list.mList = mList;
                    return list;
                }
            } else {
                // 无网络时只取本地数据，不做同步
                list.list_status = 0;
                // Offline, the user's locally stored entries are returned instead of mList.
                list.mList = mEventReader.getUser(mUserID);
                return list;
            }
        }
    }

    /**
     * Reads NetStatusManager's current connection flag; every server path checks it first.
     */
    private boolean checkNetConnect() {
        if (!NetStatusManager.getInstance().isConnected()) {
            return false;
        }

        return true;
    }

    /**
     * Marks the total unknown, then asks the server for it. Only a code-0 answer sets mTotalNum
     * and clears bNeedRefresh, so after a failed count the list stays stale and the next showList
     * retries.
     */
    private void requetListTotalNum() {

        mTotalNum = -1;
        mbCountPending = true;
        mPendingRefresher = null;
        // 点击一次列表只获取一次其分页数
        UploadRequest.getInstance().getAccidentCount(new UploadRequest.GetListNumCallBack() {

            @Override
            public void onEvent(Response<ReportAccidentModel> response) {
                mbCountPending = false;
                // 网络异常
                if (response == null || response.body() == null) {
                    deliverPendingList();
                    return;
                }
                if (response.body().getCode() == 0) {
                    mTotalNum = response.body().getTotal();
                    bNeedRefresh = false; // 分页数分页数已成功获取，则网络已OK
                }
                deliverPendingList();
            }
        });
    }

    private void deliverPendingList() {
        ListRefresher refresher = mPendingRefresher;
        mPendingRefresher = null;
        if (refresher == null) {
            return;
        }
        UploadList tmpList = new UploadList();
        // With a known total: 8 total and 8 held gives status 0; 25 total and 10 held gives 1, and
        // nextPage can fetch more.
        if (mTotalNum != -1) {
            tmpList.list_status = mList.size() == mTotalNum ? 0 : 1;
        } else {
            // 获取总数失败以get list 是否成功做代表，失败为网络异常
            tmpList.list_status = 3;
        }
        tmpList.mList = mList;
        refresher.onListRefresh(tmpList);
    }

    /**
     * Wraps the pair in a new UploadResultType for each call; a null result makes the report do
     * nothing, so callers may pass null.
     */
    private void setResult(UploadResult result, int status, int realResult) {
        if (result != null) {
            UploadResultType resultType = new UploadResultType();
            resultType.result = status;
            resultType.realResult = realResult;
            result.onResult(resultType);
        }
    }

    /**
     * Acts only when the network reports disconnected for a logged-in user with an ID; it writes
     * the held server list into that user's local store through uploadUserList.
     */
    private Listener.GenericListener<NetStatusManager.NetEventInfo> netstateChangedListener = new Listener.GenericListener<NetStatusManager.NetEventInfo>() {

        @Override
        public void onEvent(NetStatusManager.NetEventInfo eventInfo) {
            if (NetStatusManager.getInstance().isConnected()) {
                return;
            }

            if (!mbUser) {
                return;
            }
            if (TextUtils.isEmpty(mUserID)) {
                return;
            }
            mEventReader.uploadUserList(mUserID, mList);
        }
    };

}
