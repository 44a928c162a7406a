/*
 * Handles the answer to the photo-delete confirmation for one row of a PhotoListAdapter. Cancel
 * only dismisses the adapter's shared dialog. Confirm reads the row's DTRepairPicInfo at the
 * holder's current position and deletes its stored record, by fileUploadId when the item has a URL
 * or by picID when it has none. It then removes the row (allowAdd) or empties it in place, and
 * refreshes the adapter. For URL items it also calls u.t with the picture's type code and upload
 * id, and the callback passes the outcome text to u.F0 or u.G0.
 */
package app.repair.adapter;

import android.text.TextUtils;

import com.welvivik.serverstation.modules.bean.DTRepairPicInfo;

import d.y.u;

import app.repair.db.RepairPicDao;
import app.logging.Logger2;
import app.network.BaseCallback;
import app.ui.dialog.ConfirmDialog;
import text.util.TextHelper;

import retrofit2.Call;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.x;

public class ConfirmDeleteListener implements ConfirmDialog.Listener2 {
    /**
     * onConfirm reads and edits this adapter's picInfos list and deleteDialog directly.
     */
    public final PhotoListAdapter adapter;
    public final PhotoListAdapter.PhotoViewHolder holder;

    public ConfirmDeleteListener(PhotoListAdapter adapter, PhotoListAdapter.PhotoViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onCancel() {
        adapter.deleteDialog.dismiss();
    }

    @Override
    public void onConfirm() {
        boolean deleteResult;
        // The item is captured before any removal, so its type code and upload id are still
        // available for the u.t call after the row has left picInfos.
        DTRepairPicInfo info = adapter.picInfos.get(holder.getBindingAdapterPosition());
        // A non-empty URL selects the branch that matches database rows by fileUploadId; an item
        // with no URL is deleted by picID in the else branch.
        if (!TextUtils.isEmpty(info.getUrl())) {
            RepairPicDao picDao = RepairPicDao.getInstance();
            String fileUploadId = adapter.picInfos.get(holder.getBindingAdapterPosition()).getFileUploadId();
            // Any exception from the xUtils delete is caught and only sets deleteResult to false;
            // the list is updated either way.
            try {
                Logger2.info("xxxxxx", "deletePicByFileUploadId : " + fileUploadId);
                DbManager db = x.getDb(picDao.daoConfig);
                WhereBuilder builder = WhereBuilder.b();
                builder.and("fileUploadId", "=", fileUploadId);
                db.delete(DTRepairPicInfo.class, builder);
                deleteResult = true;
                Logger2.info("e.a.e.d.c.c", "deletePicByFileUploadId 删除照片成功");
            } catch (Exception e) {
                Logger2.error("e.a.e.d.c.c", e.getMessage());
                deleteResult = false;
            }
            Logger2.debug(PhotoListAdapter.getLogTag(), "confirmMethod delete:" + deleteResult);

            // With allowAdd the list grows and shrinks freely, so the row is removed. Otherwise
            // each slot belongs to a label, so the slot stays and only its image fields are
            // cleared, which makes it bind as the take-photo placeholder again.
            if(adapter.allowAdd){
                adapter.picInfos.remove(holder.getBindingAdapterPosition());

                Logger2.debug(PhotoListAdapter.getLogTag(),"deletem MaxImageCount:"+adapter.maxImageCount+ " mUrlList size:"+adapter.picInfos.size());
            }else {
                info.setUrl(null);
                info.setPicData(null);
            }
            adapter.notifyDataSetChanged();

            u.t(info.getPicTypeCode(),info.getFileUploadId(), new BaseCallback() {
                @Override
                public void onError(Call call, Throwable e) {
                    Logger2.error(PhotoListAdapter.getLogTag(), TextHelper.startBuilder("onFailed: ").append(e.toString()).toString());
                    u.F0("删除照片失败！");
                }

                @Override
                public void onSuccess(Call call, Object result) {
                    String data = (String) result;
                    TextHelper.logInfo("onSuccess: ", data, PhotoListAdapter.getLogTag());
                    // A body without a resultCode key produces no message; only a parseable body
                    // with resultCode 200 selects the success text.
                    try {
                        JSONObject object = new JSONObject(data);
                        if (object.has("resultCode")) {
                            if (object.getInt("resultCode") == 200) {
                                u.F0("删除服务端照片成功！");
                            } else {
                                u.F0("删除服务端照片失败！");
                            }
                        }
                    } catch (JSONException e) {
                        Logger2.error(PhotoListAdapter.getLogTag(), TextHelper.startBuilder("JsonSyntaxException").append(e.toString()).toString());
                        u.G0("服务器数据错误，请联系管理员");
                    }
                }
            });
        }else{
            // On this path the item has no URL, so the DAO deletes by picID and its boolean result
            // is only logged.
            deleteResult = RepairPicDao.getInstance().deletePhotoById(adapter.picInfos.get(holder.getBindingAdapterPosition()).getPicID());
            Logger2.debug(PhotoListAdapter.getLogTag(), "confirmMethod delete:" + deleteResult);

            if(adapter.allowAdd){
                adapter.picInfos.remove(holder.getBindingAdapterPosition());

                Logger2.debug(PhotoListAdapter.getLogTag(),"deletem MaxImageCount:"+adapter.maxImageCount+ " mUrlList size:"+adapter.picInfos.size());
            }else{
                // Only picData needs clearing here because the URL is already empty on this path.
                if (info.getPicData() != null) {
                    info.setPicData(null);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }
}
