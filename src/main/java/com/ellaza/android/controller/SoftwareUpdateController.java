/*
 * Checks a server for a newer app version and holds the result together with update flags and the
 * map drawing and ISBN strings. initUpdateTask passes through ControllerAspect and starts one
 * UpdateTask. Its background step fetches an XML file over HTTP, parses it into mHashMap and
 * compares the version entry with the installed versionCode. When the server version is newer, the
 * task sets bHasUpdate, and then on the main thread it reads the forceUpdate entry and posts an
 * event through EventManager. The setters for the force flag, the update model and the exists flag
 * each pass through ControllerAspect before their static body assigns the field.
 */
package com.ellaza.android.controller;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.fenmerex.navi.model.CheckUpdateModel;
import com.ellaza.android.intermediate.aop.ControllerAspect;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.util.ParseXmlService;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class SoftwareUpdateController {
	public static final class InstanceHolder {
		public static final SoftwareUpdateController softwareUpdateController = new SoftwareUpdateController();

	}

	/**
	 * Join point descriptions for initUpdateTask, setbForceUpdate, setCheckUpdateModel and
	 * setExistUpdate, in that order, set during class initialization.
	 */
	private static JoinPoint.StaticPart ajc$tjp_0 = null;
	private static JoinPoint.StaticPart ajc$tjp_1 = null;
	private static JoinPoint.StaticPart ajc$tjp_2 = null;
	private static JoinPoint.StaticPart ajc$tjp_3 = null;

	private boolean bForceUpdate = false;

	private CheckUpdateModel checkUpdateModel;

	private boolean isExistUpdate = false;

	private boolean mapState = true;

	private boolean evimageState = true;

	private boolean roadNetState = true;

	private boolean modelState = true;

	private boolean routingState = true;

	private boolean tmcState = true;

	private boolean tmcTimesTamp5minState = true;

	private boolean tmcTimesTamp1minState = true;

	private boolean naviTmcState = true;

	private boolean searchState = true;

	private boolean reverseGeocodingState = true;

	private boolean enrouteSearchState = true;

	private boolean dataStoreState = true;

	private boolean ttsDataStoreState = true;

	private boolean enrouteRestrictionState = false;

	private boolean restrictionBrowserState = false;

	private boolean dynamic4SState = true;

	private boolean EvState = true;

	private boolean graphicState = true;

	private boolean rangeSpiderState = true;

	private boolean WeatherState = true;

	private boolean GasState = true;

	private boolean ParkingState = true;

	private boolean trafficEventState = true;

	/**
	 * isUpdate replaces these defaults with the drawingid and isbn entries of a parsed reply. A
	 * reply without an entry stores null, because HashMap.get returns null for absent keys.
	 */
	private String mDrawingID = "GS（2018）5539号";// 地图审图号
	private String mISBN = "ISBN 978-7-89416-597-8";// 数据审图号

	static {
		ajc$preClinit();
	}

	/**
	 * The constructor is public, unlike the other controllers, so instances besides the
	 * InstanceHolder one can exist, each with its own task and state.
	 */
	public SoftwareUpdateController() {
		checkUpdateModel = new CheckUpdateModel();
	}

	/**
	 * 初始化切面织入所需的连接点静态信息
	 */
	private static void ajc$preClinit() {
		Factory factory = new Factory("SoftwareUpdateController.java", SoftwareUpdateController.class);
		ajc$tjp_0 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "initUpdateTask", "com.ellaza.android.controller.SoftwareUpdateController",
						"", "", "", "void"), 81);
		ajc$tjp_1 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "setbForceUpdate", "com.ellaza.android.controller.SoftwareUpdateController",
						"boolean", "bForceUpdate", "", "void"), 302);
		ajc$tjp_2 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "setCheckUpdateModel",
						"com.ellaza.android.controller.SoftwareUpdateController", "com.fenmerex.navi.model.CheckUpdateModel",
						"checkUpdateModel", "", "void"), 334);
		ajc$tjp_3 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "setExistUpdate", "com.ellaza.android.controller.SoftwareUpdateController",
						"boolean", "existUpdate", "", "void"), 342);
	}

	/**
	 * 请求网络升级信息，耗时操作
	 */
	private InputStream getXml() {
		// Returns the response stream only for HTTP 200. Any other status code, or any exception
		// while connecting, yields null, and isUpdate passes that straight to the parser.
		InputStream is = null;
		try {
			String path = "http://203.0.113.10/test/newversion/version_truck.xml";
			URL url = new URL(path);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("GET");
			// Five-second limits on connecting and reading stop the background check from waiting
			// without end on an unresponsive server.
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			int code = conn.getResponseCode();
			if (code == 200) {
				// 返回一个文件流
				is = conn.getInputStream();

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return is;
	}

	/**
	 * The last parsed server reply: isUpdate writes it on the worker thread and onPostExecute
	 * reads it on the main thread. A failed parse leaves the previous value, which is null before
	 * the first success.
	 */
	HashMap<String, String> mHashMap;

	/**
	 * 经 ControllerAspect 织入后执行 initUpdateTaskBody
	 */
	public void initUpdateTask() throws Throwable {
		// Unlike the other setters, this method declares throws Throwable, so a Throwable from the
		// aspect reaches the caller directly.
		JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this);
		ControllerAspect aspect = ControllerAspect.aspectOf();
		Object[] os = {this, point};
		aspect.weaveJoinPoint(new SoftwareUpdateController$AjcClosure1(os).linkClosureAndJoinPoint(69648));
	}

	static final void initUpdateTaskBody(SoftwareUpdateController controller, JoinPoint point) {
		// Only initUpdateTaskBody assigns updateTask and nothing clears it, so the check runs once
		// per controller and later calls do nothing. AsyncTask.execute must be called on the main
		// thread.
		if (null == controller.updateTask) {
			controller.updateTask = controller.new UpdateTask();
			controller.updateTask.execute();
		}
	}

	private UpdateTask updateTask;

	/**
	 * Set to true on the worker thread when a newer version is found; nothing sets it back to
	 * false.
	 */
	private boolean bHasUpdate = false;

	private class UpdateTask extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {
			// Runs the network check off the main thread. A non-null result means a newer version;
			// null means no update or a failed check.
			if (isUpdate()) {
				publishProgress();
				bHasUpdate = true;
				return "true";
			} else {
				return null;
			}

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Nothing else happens when no newer version was found.
			if (null == result) {
				return;
			}
			android.util.Log.d("test", "showNoticeDialog   ---- begin "+result);
			// Boolean.valueOf gives true only for the text "true", in any letter case; a missing
			// forceUpdate entry is null and gives false. The field is assigned directly, so
			// ControllerAspect does not run for this change.
			bForceUpdate = Boolean.valueOf(mHashMap.get("forceUpdate"));
			EventManager.getInstance().sendToCycle(100333);
		}
	}

	/**
	 * 获取当前版本号
	 */
	public int getVersionCode(Context context) {
		int versionCode = 0;
		try {
			// If the package lookup fails the result stays 0, so any server version above 0 counts
			// as newer.
			versionCode = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * Android rejects network I/O on the main thread, so this method runs from
	 * UpdateTask.doInBackground. It returns true only when the server version is strictly greater:
	 * server 121 against installed 120 gives true, and 120 against 120 gives false.
	 */
	public boolean isUpdate() {
		// 获取当前软件版本
		int versionCode = getVersionCode(GlobalUtil.getContext());
		// 从服务器获取服务器版本信息

		InputStream inStream = getXml();
		ParseXmlService service = new ParseXmlService();
		try {
			mHashMap = service.parseXml(inStream);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 版本判断
		if (null != mHashMap) {
			// The drawing and ISBN strings are copied from the same reply before the comparison,
			// so they update even when no newer version exists.
			int serviceCode = Integer.valueOf(mHashMap.get("version"));
			try {
				mDrawingID = mHashMap.get("drawingid");
				mISBN = mHashMap.get("isbn");
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (serviceCode > versionCode) {
				return true;
			}
		}
		return false;
	}

	public CheckUpdateModel getCheckUpdateModel() {
		return checkUpdateModel;
	}

	/**
	 * @param checkUpdateModel
	 *            要设置的 checkUpdateModel
	 */
	public void setCheckUpdateModel(CheckUpdateModel checkUpdateModel) {
		try {
			// The order of the os array (controller, model, join point) is what
			// SoftwareUpdateController$AjcClosure5.run reads back; a Throwable from the aspect is
			// rethrown unchanged through rethrow$.
			JoinPoint point = Factory.makeJP(ajc$tjp_2, this, this, checkUpdateModel);
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] os = {this, checkUpdateModel, point};
			aspect.weaveJoinPoint(new SoftwareUpdateController$AjcClosure5(os).linkClosureAndJoinPoint(69648));
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	static final void setCheckUpdateModelBody(SoftwareUpdateController controller,
			CheckUpdateModel checkUpdateModel, JoinPoint point) {
		controller.checkUpdateModel = checkUpdateModel;
	}

	/**
	 * @return the isExistUpdate
	 */
	public boolean isExistUpdate() {
		return isExistUpdate;
	}

	/**
	 * @param isExistUpdate
	 *            the isExistUpdate to set
	 */
	public void setExistUpdate(boolean isExistUpdate) {
		try {
			// Boxes the flag for the join point and the closure state;
			// SoftwareUpdateController$AjcClosure7 unboxes it again before calling
			// setExistUpdateBody.
			JoinPoint point = Factory.makeJP(ajc$tjp_3, this, this, Conversions.booleanObject(isExistUpdate));
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] os = {this, Conversions.booleanObject(isExistUpdate), point};
			aspect.weaveJoinPoint(new SoftwareUpdateController$AjcClosure7(os).linkClosureAndJoinPoint(69648));
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	static final void setExistUpdateBody(SoftwareUpdateController controller, boolean isExistUpdate,
			JoinPoint point) {
		controller.isExistUpdate = isExistUpdate;
	}

	/**
	 * @return the bForceUpdate
	 */
	public boolean isbForceUpdate() {
		return bForceUpdate;
	}

	/**
	 * @param bForceUpdate
	 *            the bForceUpdate to set
	 */
	public void setbForceUpdate(boolean bForceUpdate) {
		try {
			// Same pattern as setExistUpdate, handing the boxed flag to
			// SoftwareUpdateController$AjcClosure3.
			JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this, Conversions.booleanObject(bForceUpdate));
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] os = {this, Conversions.booleanObject(bForceUpdate), point};
			aspect.weaveJoinPoint(new SoftwareUpdateController$AjcClosure3(os).linkClosureAndJoinPoint(69648));
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	static final void setbForceUpdateBody(SoftwareUpdateController controller, boolean bForceUpdate,
			JoinPoint point) {
		controller.bForceUpdate = bForceUpdate;
	}

	public boolean getRestrictionBrowserState() {
		return restrictionBrowserState;
	}

	public String getmDrawingID() {
		return mDrawingID;
	}

	public String getmISBN() {
		return mISBN;
	}

	public boolean isbHasUpdate() {
		return bHasUpdate;
	}

	/**
	 * 不经声明地重新抛出受检异常
	 */
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		// The cast is erased, so the original Throwable propagates without being wrapped; the
		// RuntimeException return type only lets callers write throw rethrow$(...).
		throw (T) thrown;
	}

}
