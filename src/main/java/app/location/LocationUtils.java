/*
 * Wraps the Baidu LocationClient so one listener gets location fixes. start stores the context,
 * scan interval and listener, then builds a new client with high-accuracy gcj02 options that
 * request POIs and an address description, and starts it. Each fix reaches the inner
 * LocationReceiver. It logs a summary and then passes the listener either a ZhLocationBean or a
 * failure. An interval below 1000 means a single fix: after the first delivered result the
 * receiver stops the client and drops the listener. Both stop and that path set client to null, so
 * a later start has to build a new one.
 */
package app.location;

import android.content.Context;
import android.util.Log;

import com.welvivik.location.bean.ZhLocationBean;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import app.logging.Logger2;

public class LocationUtils
{
    /**
     * Must be assigned before initClient runs, because the client is constructed with it.
     */
    public Context context;
    public LocationListener2 listener;
    /**
     * Read by both initClient and the receiver; values below 1000 select single-shot mode in each.
     */
    public int scanSpan;

    public LocationClient client;
    public LocationReceiver receiver;

    /**
     * Builds a client from the default field values (null context, span 0); start replaces it with
     * a freshly built one.
     */
    public LocationUtils()
    {
        initClient();
    }

    /**
     * Creates a new client and receiver on every call. For example, scanSpan 5000 sets a repeating
     * interval, while scanSpan 0 leaves the interval unset.
     */
    public final void initClient()
    {
        client = new LocationClient(context);

        receiver = new LocationReceiver();

        client.registerLocationListener(receiver);

        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 定位模式
        option.setCoorType("gcj02");

        // 小于1000时只定位一次
        if(scanSpan >= 1000)
        {
            option.setScanSpan(scanSpan);
        }

        option.setIsNeedLocationPoiList(true);// 获取周边POI数据
        option.setOpenGps(true);// 使用GPS
        option.setIsNeedLocationDescribe(true);// 描述详细地址
        option.SetIgnoreCacheException(true);
        option.setEnableSimulateGps(false);

        client.setLocOption(option);// bind option
    }

    /**
     * The fields are set before initClient so the new client sees this context and interval. A
     * null context is only logged and the call still goes on.
     */
    public void start(Context ctx, int scanSpan, LocationListener2 l)
    {
        if(ctx == null)
        {
            Logger2.error("ZhLocationUtils", "context is must");
        }

        context = ctx;
        this.scanSpan = scanSpan;
        listener = l;
        initClient();

        if(client != null)
        {
            client.start();
        }
    }

    /**
     * Clears the listener first, so the receiver's listener check skips any fix that arrives
     * during shutdown. It then stops the client, turns off foreground location and unregisters the
     * receiver.
     */
    public void stop()
    {
        if(listener != null)
        {
            listener = null;
        }

        if(client != null)
        {
            client.stop();
            client.disableLocInForeground(true);
            client.unRegisterLocationListener(receiver);

            client = null;
        }
    }

    /**
     * Inner class, so it reads the outer listener, scanSpan and client directly at each callback.
     */
    public class LocationReceiver extends BDAbstractLocationListener
    {
        @Override
        public void onReceiveLocation(BDLocation location)
        {
            // The summary goes only to the debug log; the listener gets its data from the bean
            // below.
            StringBuffer sb = new StringBuffer(256);
            sb.append("error code : ");// 错误码，161： 表示网络定位结果
            sb.append(location.getLocType());
            sb.append("\ntime : ");
            sb.append(location.getTime());
            sb.append("\nlatitude : ");// 纬度
            sb.append(location.getLatitude());
            sb.append("\nlontitude : ");// 经度
            sb.append(location.getLongitude());

            // A GPS fix adds speed, satellites, altitude, direction and address; a network fix
            // adds only the address; other types add just a description line.
            if(location.getLocType() == BDLocation.TypeGpsLocation)
            {
                // 速度信息
                sb.append("\nspeed : ");
                sb.append(location.getSpeed());
                // 卫星数目
                sb.append("\nsatellite : ");
                sb.append(location.getSatelliteNumber());
                // 海拔高度
                sb.append("\nheight : ");
                sb.append(location.getAltitude());
                // 方位
                sb.append("\ndirection : ");
                sb.append(location.getDirection());
                // 地址信息
                sb.append("\naddr : ");
                sb.append(location.getAddrStr());

                sb.append("\ndescribe : ");
                sb.append("gps定位成功");

            }
            else if(location.getLocType() == BDLocation.TypeNetWorkLocation)
            {
                // 地址信息
                sb.append("\naddr : ");
                sb.append(location.getAddrStr());

                sb.append("\ndescribe : ");
                sb.append("网络定位成功");
            }
            else if(location.getLocType() == BDLocation.TypeOffLineLocation)
            {
                sb.append("\ndescribe : ");
                sb.append("离线定位成功，离线定位结果也是有效的");

            }
            else if(location.getLocType() == BDLocation.TypeServerError)
            {
                sb.append("\ndescribe : ");
                sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");

            }
            else if(location.getLocType() == BDLocation.TypeNetWorkException)
            {
                sb.append("\ndescribe : ");
                sb.append("网络不同导致定位失败，请检查网络是否通畅");

            }
            else if(location.getLocType() == BDLocation.TypeCriteriaException)
            {
                sb.append("\ndescribe : ");
                sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");

            }
            // 位置语义化结果
            sb.append("\nlocationdescribe : ");
            sb.append(location.getLocationDescribe());// 位置语义化信息
            Log.d("ZhLocationUtils", "\n" + sb.toString());

            if(listener != null)
            {
                // Only server, network-exception and criteria errors count as failures. Every
                // other type, including unlisted ones, is forwarded as a bean.
                if(location.getLocType() == BDLocation.TypeServerError ||
                        location.getLocType() == BDLocation.TypeNetWorkException ||
                        location.getLocType() == BDLocation.TypeCriteriaException)
                {
                    listener.onFailed();
                }
                else
                {
                    // The bean carries coordinates, type, time, operator, radius, satellite count
                    // and indoor state, but no address text.
                    ZhLocationBean bean = new ZhLocationBean();

                    bean.lat = location.getLatitude();
                    bean.lon = location.getLongitude();

                    bean.locType = location.getLocType();
                    bean.time = location.getTime();
                    bean.operators = location.getOperators();
                    bean.radius = location.getRadius();
                    bean.statellitemNumber = location.getSatelliteNumber();
                    bean.userIndoorState = location.getUserIndoorState();

                    listener.onLocation(bean);
                }

                // 单次定位：定位完成后释放
                if(scanSpan < 1000)
                {
                    // clean
                    if(client != null)
                    {
                        client.stop();
                        client = null;

                        listener = null;
                    }
                }
            }
        }
    }
}
