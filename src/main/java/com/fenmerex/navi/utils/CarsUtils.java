/*
 * Keeps the user's vehicles in a local database through CarProvideUtil and mirrors each change to
 * the server as a history record of type 500 keyed by the vehicle hash. Add, update and delete
 * first write the local row; rows not yet confirmed remotely carry localStatus 1, 2 or 3. The
 * server is only contacted when isG_user() is true and the network is connected. The merge methods
 * reconcile server lists against local rows matched by city and licence, and the larger updateTime
 * wins. The singleton also caches the default truck, whose hash is persisted in a preference.
 */
package com.fenmerex.navi.utils;

import android.text.TextUtils;

import com.fenmerex.navi.model.CarModel;
import com.fenmerex.navi.model.JourneyHistoryModel;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.presenter.journey.JourneyPresenter;
import com.fenmerex.navi.util.commondata.UserCommondata;
import com.ellaza.android.bean.truck.Information;
import com.ellaza.android.controller.TruckListController;
import com.ellaza.android.manager.NetStatusManager;
import com.ellaza.android.manager.TruckPersistenceManager;
import com.ellaza.android.mapbarmap.db.CarProvideUtil;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.preferences.FDUserPreference;
import com.ellaza.android.task.UserSettingInfoUploadTask;

import java.util.ArrayList;
import java.util.List;

public class CarsUtils
{

    /**
     * Only stored and returned here; none of the methods in this class calls it.
     */
    public OnCarDownloadListener onCarDownloadListener;
    public int defaultHash = 0;//默认车辆
    /**
     * Starts at 2 and is only read or replaced through its accessors.
     */
    public int saveSelectButton = 2;
    /**
     * True once a default-truck lookup has run; clearDefaultCar resets it so the next
     * getDefaultTruck queries again.
     */
    public boolean bGetDefaultCar;
    public Information defaultCar;

    /**
     * Sorts source vehicles against the target by hash. Unknown hashes go to an add list, and
     * known hashes with a strictly newer source updateTime go to an update list. vechileType 0
     * uses the lists ending in 2 and every other type uses the plain lists. Null entries are
     * skipped, and the lists are only appended to. Example: source hash 7 at time 200 against
     * target hash 7 at time 150, with type 3, lands in listTargetUpdate.
     */
    public static void syncCarVisitor2User(ArrayList<Information> listSource, ArrayList<Information> listTarget,
                                    ArrayList<Information> listTargetAdd,
                                    ArrayList<Information> listTargetUpdate,
                                    ArrayList<Information> listTargetAdd2,
                                    ArrayList<Information> listTargetUpdate2
    )
    {
        for (int i = 0; i < listSource.size(); i++)
        {
            Information info = listSource.get(i);
            if (info != null)
            {
                boolean add = true;
                for (int j = 0; j < listTarget.size(); j++)
                {
                    Information infoTarget = listTarget.get(j);
                    if (infoTarget != null)
                    {
                        if (info.getHash() == infoTarget.getHash())
                        {
                            if (info.getUpdateTime() > infoTarget.getUpdateTime())
                            {
                                if (info.vechileType == 0)
                                {
                                    listTargetUpdate2.add(info);
                                } else
                                {
                                    listTargetUpdate.add(info);
                                }
                            }
                            // A hash match ends the search even when the source is not newer, so
                            // equal or older copies go to no list.
                            add = false;
                            break;
                        }
                    }
                }
                if (add)
                {
                    if (info.vechileType == 0)
                    {
                        listTargetAdd2.add(info);
                    } else
                    {
                        listTargetAdd.add(info);
                    }
                }
            }
        }
    }

    public static final class InstanceHolder
    {
        public static final CarsUtils carsUtils = new CarsUtils();
    }

    public static CarsUtils getInstance()
    {
        return InstanceHolder.carsUtils;
    }

    public void setOnCarDownloadListener(OnCarDownloadListener onCarDownloadListener)
    {
        this.onCarDownloadListener = onCarDownloadListener;
    }

    public OnCarDownloadListener getOnCarDownloadListener()
    {
        return onCarDownloadListener;
    }

    public interface OnCarDownloadListener
    {
        void onCarDownloadComplete();
    }

    /**
     * Passes the current user id to CarProvideUtil.querySetTableName with the application context.
     */
    public void setTableName()
    {
        int userid = UserCommondata.getG_instance().getFdUserId();
        CarProvideUtil.querySetTableName(GlobalUtil.getContext(), userid);
    }

    /**
     * @return returns whether car is full
     */
    public boolean isCarFull()
    {
        // True when the count for type 1 has reached 10 or more.
        return CarProvideUtil.queryCarCount(1) >= 10;
    }

    /**
     * @return returns whether truck is full
     */
    public boolean isTruckFull()
    {
        return CarProvideUtil.queryCarCount(0) >= 10;
    }

    public boolean isFull()
    {
        // Only true when both counts have hit the limit; one full type alone returns false.
        return isCarFull() && isTruckFull();
    }

    /**
     * Returns -1 for a null vehicle or a local insert result of 2, and 0 otherwise, including when
     * the server upload later fails. The vehicle gets a new hash and fresh addTime and updateTime
     * before it is inserted, so any hash it carried is replaced.
     */
    public int addCarToHttp(Information carInfo)
    {
        if (carInfo == null)
        {
            return -1;
        }
        //状态为本地 则不需要操作当前
        boolean isLocal = true;
        // The change stays local unless isG_user() is true and the network is connected.
        if (UserCommondata.getG_instance().isG_user())
        {
            if (NetStatusManager.getInstance().isConnected())
            {
                isLocal = false;
            } else
            {
                isLocal = true;
            }
        } else
        {
            isLocal = true;
        }
        if (isLocal)
        {
            // A local add marks the vehicle with localStatus 1 and also calls
            // HttpUtils.setAllIsNeedShowMergeDialog.
            HttpUtils.setAllIsNeedShowMergeDialog();
            carInfo.setLocalStatus(1);
        }
        carInfo.addTime = HttpUtils.getSystemTime();
        int hash = HttpUtils.getHash();
        carInfo.setHash(hash);
        carInfo.setUpdateTime(HttpUtils.getSystemTime());
        //先保存一个到本地
        long ret = CarProvideUtil.insertCar(GlobalUtil.getContext(), carInfo);
        if (ret == 2)
        {
            //存储出错
            return -1;
        }
        if (isLocal)
        {
            //若本地存储 则直接保存并退出
            return 0;
        }
        try
        {
            // The upload wraps the vehicle as history type 500, whose hash and datetime copy the
            // vehicle's hash and updateTime.
            JourneyHistoryModel.DataBeanX dataBeanX = new JourneyHistoryModel.DataBeanX();
            dataBeanX.setHistoryType(500);
            dataBeanX.setHash(carInfo.getHash());
            dataBeanX.setDatetime(carInfo.getUpdateTime());
            CarModel data = CarModel.toCar(carInfo);
            // When the vehicle cannot be converted to a CarModel, the row is re-saved with
            // localStatus 1 instead of being sent.
            if (null == data)
            {
                carInfo.setLocalStatus(1);
                CarProvideUtil.updateCarByHash(carInfo);
                return 0;
            }
            dataBeanX.setData(data);
            JourneyPresenter journeyPresenter = new JourneyPresenter();
            // The call is asynchronous: 0 is returned before its outcome is known, and only onFail
            // touches the row again.
            journeyPresenter.addHistory(dataBeanX, 0, new CommonPresenterListener()
            {
                @Override
                public void onFail(Object o)
                {
                    // A failed upload re-marks the row by hash as a pending add.
                    carInfo.setLocalStatus(1);
                    CarProvideUtil.updateCarByHash(carInfo);
                }

                @Override
                public void onComplete(Object data)
                {
                }
            });
        } catch (Exception e)
        {
            carInfo.setLocalStatus(1);
            CarProvideUtil.updateCarByHash(carInfo);
            return 0;
        }
        return 0;
    }


    /**
     * Same flow as addCarToHttp, but it keeps the existing hash, updates the row by hash instead
     * of inserting, and uses localStatus 2 with updateHistory.
     */
    public int updateCarToHttp(Information carInfo)
    {
        if (carInfo == null)
        {
            return -1;
        }
        //状态为本地 则不需要操作当前
        boolean isLocal = true;
        if (UserCommondata.getG_instance().isG_user())
        {
            if (NetStatusManager.getInstance().isConnected())
            {
                isLocal = false;
            } else
            {
                isLocal = true;
            }
        } else
        {
            isLocal = true;
        }
        if (isLocal)
        {
            HttpUtils.setAllIsNeedShowMergeDialog();
            carInfo.setLocalStatus(2);
        }
        //先修改一下状态
        carInfo.setUpdateTime(HttpUtils.getSystemTime());
        // A result of 2 is treated as a storage error and returns -1 before any upload.
        long ret = CarProvideUtil.updateCarByHash(carInfo);
        if (ret == 2)
        {
            //存储出错
            return -1;
        }
        //若本地存储 则直接保存并退出
        if (isLocal)
        {
            return 0;
        }
        try
        {
            JourneyHistoryModel.DataBeanX dataBeanX = new JourneyHistoryModel.DataBeanX();
            dataBeanX.setHistoryType(500);
            dataBeanX.setHash(carInfo.getHash());
            dataBeanX.setDatetime(carInfo.getUpdateTime());
            CarModel data = CarModel.toCar(carInfo);
            if (null == data)
            {
                carInfo.setLocalStatus(2);
                CarProvideUtil.updateCarByHash(carInfo);
                return 0;
            }
            dataBeanX.setData(data);
            JourneyPresenter journeyPresenter = new JourneyPresenter();
            journeyPresenter.updateHistory(dataBeanX, 0, new CommonPresenterListener()
            {
                @Override
                public void onFail(Object o)
                {
                    // A failed upload leaves the row marked as a pending update.
                    carInfo.setLocalStatus(2);
                    CarProvideUtil.updateCarByHash(carInfo);
                }

                @Override
                public void onComplete(Object data)
                {
                }
            });
        } catch (Exception e)
        {
            carInfo.setLocalStatus(2);
            CarProvideUtil.updateCarByHash(carInfo);
            return 0;
        }
        return 0;
    }

    /**
     * Marks the row with localStatus 3 and a new updateTime in every case, online too, so the row
     * stays as a pending delete until the server confirms.
     */
    public int deleteCarToHttp(Information carInfo)
    {
        if (carInfo == null)
        {
            return -1;
        }
        //状态为本地 则不需要操作当前
        boolean isLocal = true;
        if (UserCommondata.getG_instance().isG_user())
        {
            if (NetStatusManager.getInstance().isConnected())
            {
                isLocal = false;
            } else
            {
                isLocal = true;
            }
        } else
        {
            isLocal = true;
        }
        carInfo.setLocalStatus(3);
        //先修改一下状态
        carInfo.setUpdateTime(HttpUtils.getSystemTime());
        long ret = CarProvideUtil.updateCarByHash(carInfo);
        if (ret == 2)
        {
            //存储出错
            return -1;
        }
        //若本地存储 则直接保存并退出
        if (isLocal)
        {
            return 0;
        }
        try
        {
            int delHash = carInfo.getHash();
            ArrayList<String> hashList = new ArrayList<>();
            hashList.add("" + delHash);
            JourneyPresenter journeyPresenter = new JourneyPresenter();
            // The local row is deleted only in onComplete; on failure or on any exception it stays
            // marked 3.
            journeyPresenter.deleteHistory(500, hashList, 0, new CommonPresenterListener()
            {
                @Override
                public void onFail(Object o)
                {

                }

                @Override
                public void onComplete(Object data)
                {
                    CarProvideUtil.deleteCar(carInfo);
                }
            });
        } catch (Exception e)
        {
        }
        return 0;
    }

    /**
     * 合并车辆，添加列表
     */
    public void mergeCarAddList(ArrayList<Information> infoList)
    {
        // A null list is ignored; each non-null entry is matched to a local row by city and
        // licence.
        if (infoList == null)
        {
            return;
        }
        for (int i = 0; i < infoList.size(); i++)
        {
            Information information = infoList.get(i);
            if (information != null)
            {
                Information carInfo = CarProvideUtil.queryCarByLicence(information.city, information.licence);
                if (carInfo != null)
                {
                    // An incoming entry replaces a local one only when its updateTime is strictly
                    // greater, and equal or older entries are skipped. Example: local time 100
                    // with hash 5 against incoming time 200 with hash 9 deletes the local row and
                    // then inserts the incoming one.
                    if (information.updateTime > carInfo.updateTime)
                    {
                        //删除本地 使用网络数据 新增
                        if (carInfo.hash != information.hash)
                        {
                            // With equal hashes the local row is not deleted before insertCar
                            // runs.
                            CarProvideUtil.deleteCar(carInfo);
                        }
                    } else
                    {
                        continue;
                    }
                }
                CarProvideUtil.insertCar(GlobalUtil.getContext(), information);
            }
        }
    }

    /**
     * 合并车辆，编辑列表
     */
    public void mergeCarEditList(ArrayList<Information> infoList)
    {
        if (infoList == null)
        {
            return;
        }
        for (int i = 0; i < infoList.size(); i++)
        {
            Information information = infoList.get(i);
            if (information != null)
            {
                Information carInfo = CarProvideUtil.queryCarByLicence(information.city, information.licence);
                // Unlike mergeCarAddList, this path updates a row in place when the hash matches
                // instead of inserting it again.
                if (carInfo == null)
                {
                    //本地没直接新增
                    CarProvideUtil.insertCar(GlobalUtil.getContext(), information);
                } else
                {
                    //以updatetime为准去修改
                    if (information.updateTime > carInfo.updateTime)
                    {
                        // A newer entry with a different hash replaces the local row, and one with
                        // the same hash updates it by hash; older or equal entries leave the row
                        // unchanged.
                        if (carInfo.hash != information.hash)
                        {
                            CarProvideUtil.deleteCar(carInfo);
                            CarProvideUtil.insertCar(GlobalUtil.getContext(), information);
                        } else
                        {
                            CarProvideUtil.updateCarByHash(information);
                        }
                    }
                }
            }
        }
    }

    /**
     * Takes one downloaded vehicle; entries with no city or licence are dropped.
     */
    public void addDownloadCar(Information carInfoList)
    {
        if (carInfoList == null || TextUtils.isEmpty(carInfoList.city) || TextUtils.isEmpty(carInfoList.licence))
        {
            return;
        }
        Information carInfo = CarProvideUtil.queryCarByLicence(carInfoList.city, carInfoList.licence);
        if (carInfo != null)
        {
            // When the local row is as new or newer, equal times included, the downloaded copy's
            // hash is deleted on the server and nothing is inserted.
            if (carInfoList.updateTime > carInfo.updateTime)
            {
                //删除本地 使用网络数据 新增
                if (carInfo.hash != carInfoList.hash)
                {
                    CarProvideUtil.deleteCar(carInfo);
                }
            } else
            {
                //删除错误数据
                deleteHttp(carInfoList.hash);
                return;
            }
        }
        CarProvideUtil.insertCar(GlobalUtil.getContext(), carInfoList);
    }

    public boolean saveTruck(Information car)
    {
        // A zero addTime and a zero hash are filled in; updateTime is always set to the current
        // time in milliseconds.
        if (car.addTime == 0)
        {
            car.addTime = System.currentTimeMillis();
        }
        if (car.hash == 0)
        {
            car.hash = HttpUtils.getHash();
        }
        car.updateTime = System.currentTimeMillis();
        // True only when insertCar returns 0.
        return CarProvideUtil.insertCar(GlobalUtil.getContext(), car) == 0;
    }

    public ArrayList<Information> getAllSortTruck()
    {
        // getDefaultTruck falls back to the last vehicle in this list.
        return CarProvideUtil.queryCar(false);
    }


    public void removeTruck(Information carInfo)
    {
        // Uses the delete flow, so the row is marked 3 and removed only after the server confirms.
        deleteCarToHttp(carInfo);
    }

    public void removeAllTruck()
    {
        CarProvideUtil.deleteAllCar(GlobalUtil.getContext());
    }


    public Information getDefaultTruck()
    {
        // Queries only on the first call or while the cache is null, so an empty store is queried
        // again on every call.
        if (!bGetDefaultCar || defaultCar == null)
        {
            bGetDefaultCar = true;
            // Looks up the vehicle whose hash is stored in the TRUCK_DEFAULT preference.
            defaultCar = CarProvideUtil.queryDefaultCar(FDUserPreference.TRUCK_DEFAULT.get());
            if (defaultCar == null)
            {
                ArrayList<Information> all = getAllSortTruck();
                Information curInformation = null;
                if (all.size() > 0)
                {
                    // Without a stored default, the last vehicle from getAllSortTruck becomes the
                    // default through changeDefaultTruckNoUpdate, so no settings upload starts;
                    // with no vehicles, null is returned.
                    curInformation = all.get(all.size() - 1);
                }
                changeDefaultTruckNoUpdate(curInformation);
                return curInformation;
            }
        }
        return defaultCar;
    }

    /**
     * Caches the vehicle, stores its hash, registers it with TruckListController and starts a
     * settings upload task.
     */
    public void changeDefaultTruck(Information car)
    {
        defaultCar = car;
        bGetDefaultCar = true;
        if (null != car)
        {
            FDUserPreference.TRUCK_DEFAULT.set(car.hash);
        }
        if (car != null)
        {
            TruckListController.getInstance().addVehicle(car);
        }
        // The upload runs whenever the stored preference is non-zero, including for a null car,
        // which leaves an earlier hash in place.
        if (FDUserPreference.TRUCK_DEFAULT.get() == 0)
        {
        } else
        {
            UserSettingInfoUploadTask userSettingInfoUploadTask = new UserSettingInfoUploadTask();
            userSettingInfoUploadTask.excute();
        }
    }

    /**
     * Same as changeDefaultTruck, but it does not start the settings upload.
     */
    public void changeDefaultTruckNoUpdate(Information car)
    {
        defaultCar = car;
        bGetDefaultCar = true;
        if (null != car)
        {
            FDUserPreference.TRUCK_DEFAULT.set(car.hash);
        }
        if (car != null)
        {
            TruckListController.getInstance().addVehicle(car);
        }
    }

    /**
     * Makes the next getDefaultTruck query storage again.
     */
    public void clearDefaultCar()
    {
        defaultCar = null;
        bGetDefaultCar = false;
    }

    public interface OnDefaultCarChange
    {
        void onChange();
    }

    // 将旧的本地车辆迁移到车辆数据库
    public void initOldCars()
    {
        try
        {
            // Moves vehicles from TruckPersistenceManager into the database, but only entries
            // whose isAvailableAll() is true.
            TruckPersistenceManager carsPersistenceManager = TruckPersistenceManager.InstanceHolder.truckPersistenceManager;
            List<Information> sortTruck = carsPersistenceManager.getAllSortTruck();
            if (null == sortTruck || sortTruck.size() <= 0)
            {
                return;
            }
            for (int i = 0; i < sortTruck.size(); i++)
            {
                try
                {
                    Information truck = sortTruck.get(i);
                    if (truck != null && truck.isAvailableAll())
                    {
                        // The hash becomes addTime in whole seconds, so an addTime of 5,000 ms
                        // gives hash 5; below 1,000 ms it is 0, and saveTruck then draws a new
                        // hash.
                        truck.setHash((int) (truck.addTime / 1000));
                        truck.setLocalStatus(1);
                        // Each vehicle is saved as a pending add and then removed from the old
                        // store whatever saveTruck returns; the inner catch keeps one failing
                        // entry from stopping the rest.
                        saveTruck(truck);
                        TruckPersistenceManager.InstanceHolder.truckPersistenceManager.removeTruck(truck);
                    }
                } catch (Exception e)
                {
                }
            }
        } catch (Exception e)
        {
        }
    }

    public int getDefaultHash()
    {
        return defaultHash;
    }

    public void setDefaultHash(int defaultHash)
    {
        this.defaultHash = defaultHash;
    }

    public int getSaveSelectButton()
    {
        return saveSelectButton;
    }

    public void setSaveSelectButton(int saveSelectButton)
    {
        this.saveSelectButton = saveSelectButton;
    }

    public void deleteHttp(int carHash)
    {
        // Hash 0 is skipped; otherwise the server delete for history type 500 is sent and its
        // result ignored.
        if (carHash == 0) return;
        try
        {
            ArrayList<String> hashList = new ArrayList<>();
            hashList.add("" + carHash);
            JourneyPresenter journeyPresenter = new JourneyPresenter();
            journeyPresenter.deleteHistory(500, hashList, 0, new CommonPresenterListener()
            {
                @Override
                public void onFail(Object o)
                {

                }

                @Override
                public void onComplete(Object data)
                {

                }
            });
        } catch (Exception e)
        {
        }
    }

    /**
     * Sends the same delete as deleteHttp, but without the zero check or the exception guard.
     */
    public void deleteErrorCar(int carHash)
    {
        ArrayList<String> hashList = new ArrayList<>();
        hashList.add("" + carHash);
        JourneyPresenter journeyPresenter = new JourneyPresenter();
        journeyPresenter.deleteHistory(500, hashList, 0, new CommonPresenterListener()
        {
            @Override
            public void onFail(Object o)
            {

            }

            @Override
            public void onComplete(Object data)
            {

            }
        });
    }
}
