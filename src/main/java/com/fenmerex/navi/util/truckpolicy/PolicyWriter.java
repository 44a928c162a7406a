/*
 * Loads, stores and updates the truck policy parameters kept as "key:value" lines in
 * weightParm.cfg. policyGetter fetches parameters over the network and, if their version is newer
 * than the current one, writes them to the file under the storage path and makes TruckPolicy
 * reload. policyRead prefers that stored file and falls back to the bundled asset, while
 * policyLocalRead reads only the asset. policyWrite produces the same format both readers parse:
 * ver, axle,weightlimit pairs, height, length and width.
 */
package com.fenmerex.navi.util.truckpolicy;

import android.text.TextUtils;
import android.util.Log;

import com.fenmerex.navi.model.PolicyBean;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.presenter.user.PolicyPresenter;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.urlhelper.UrlHelper;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.util.file.MapbarStorageUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class PolicyWriter {
	/**
	 * @name		: policyGetter
	 * @function	: 获取网络政策参数
	 */
	public static void policyGetter(){
		PolicyPresenter p = new PolicyPresenter();
		p.getPolicy(new CommonPresenterListener<PolicyBean>() {

			@Override
			public void onComplete(PolicyBean data) {
				// The file is rewritten only when the network version is strictly greater, so an
				// equal version leaves it untouched.
				if(verComp(TruckPolicy.getInstance().getVersion(), data.version)){
					policyWrite(data);
					TruckPolicy.getInstance().refresh();
				}
				// The safe-route flag is updated on every successful response, whatever the
				// version, and the non-short-circuit & evaluates both sides.
				boolean isEn = UrlHelper.getInstance().isEnable(40);
				/** 判断是否支持安全路线 */
				HmiCommondata.getG_instance().setSupportSafeRoute(data.detailed.bSafeRouting&isEn);
			}

			@Override
			public void onFail(PolicyBean data) {
			}
		});
	}
	/**
	 * @name		: policyLocalRead
	 * @function	: 缺省保底数据 本地读取政策参数配置文件
	 * @return		: SPolicy
	 */
	public static SPolicy policyLocalRead(){
		InputStream is = null;
		SPolicy sPolicy = new SPolicy();
		try {
			//打开assets下的数据
			is = GlobalUtil.getContext().getAssets().open("navicore/userdata/weightParm.cfg");
			BufferedReader br = new BufferedReader(new InputStreamReader(is));
			String line = null;
			while((line = br.readLine()) != null){
				// For example "height:4.5" splits into two parts; a line with a second colon or an
				// empty value, such as "ver:", does not give exactly two parts and is skipped.
				String keyValues[] = line.split(":");
				if(keyValues == null || keyValues.length != 2)continue;
				if(keyValues[0].equals("ver")){
					sPolicy.ver = keyValues[1];
				}else if(keyValues[0].equals("axle,weightlimit")){
					// For example "2,18000;3,27000" becomes rows {2, 18000} and {3, 27000}, as
					// axle count and weight.
					String values[] = keyValues[1].split(";");
					sPolicy.weightLimt = new int[values.length][2];
					for(int i = 0; i < values.length; i++){
						String oneLimit[] = values[i].split(",");
						// A pair that is missing its comma or is not numeric throws, which ends
						// parsing and leaves the rows after it as zeros.
						sPolicy.weightLimt[i][0] = Integer.valueOf(oneLimit[0]);
						sPolicy.weightLimt[i][1] = Integer.valueOf(oneLimit[1]);
					}
					
				}else if(keyValues[0].equals("height")){
					sPolicy.height = Double.parseDouble(keyValues[1]) ;
				}else if(keyValues[0].equals("length")){
					sPolicy.length = Double.parseDouble(keyValues[1]);
				}else if(keyValues[0].equals("width")){
					sPolicy.width = Double.parseDouble(keyValues[1]);
				}

			}
		} catch (Exception e) {
			// On any failure the partly filled SPolicy is still returned, never null.
			e.printStackTrace();
		}finally{
			if(is != null){
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return sPolicy;
	}
	/**
	 * @name		: policyRead
	 * @function	: 读取本项政策参数配置文件
	 * @return		: SPolicy
	 */
	public static SPolicy policyRead(){
		InputStream is = null;
		SPolicy sPolicy = new SPolicy();
		try {
			String file = MapbarStorageUtil.getCurrentValidMapbarPath()+ "userdata/weightParm.cfg";
			File f = new File(file);
			// A stored file always takes precedence over the bundled asset.
			if(f.exists()){
				//打开sd卡
				is = new FileInputStream(f);
			}else{
				//打开assets下的数据
				is = GlobalUtil.getContext().getAssets().open("navicore/userdata/weightParm.cfg");
			}
			
			// Bytes are decoded with the platform default charset.
			BufferedReader br = new BufferedReader(new InputStreamReader(is));
			String line = null;
			while((line = br.readLine()) != null){
				String keyValues[] = line.split(":");
				if(keyValues == null || keyValues.length != 2)continue;
				if(keyValues[0].equals("ver")){
					sPolicy.ver = keyValues[1];
				}else if(keyValues[0].equals("axle,weightlimit")){
					String values[] = keyValues[1].split(";");
					sPolicy.weightLimt = new int[values.length][2];
					for(int i = 0; i < values.length; i++){
						String oneLimit[] = values[i].split(",");
						sPolicy.weightLimt[i][0] = Integer.valueOf(oneLimit[0]);
						sPolicy.weightLimt[i][1] = Integer.valueOf(oneLimit[1]);
					}
					
				}else if(keyValues[0].equals("height")){
					sPolicy.height = Double.parseDouble(keyValues[1]) ;
				}else if(keyValues[0].equals("length")){
					sPolicy.length = Double.parseDouble(keyValues[1]);
				}else if(keyValues[0].equals("width")){
					sPolicy.width = Double.parseDouble(keyValues[1]);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(is != null){
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return sPolicy;
	}
	/**
	 * @name		: policyWrite
	 * @function	: 写入本地政策参数文件
	 * @param 		: PolicyBean data 当前政策参数
	 */
	public static void policyWrite(PolicyBean data){
		OutputStream os = null;
		try {
			String path = MapbarStorageUtil.getCurrentValidMapbarPath();
			String dir = path + "userdata";
			File dirFile = new File(dir);
			if(!dirFile.exists()){
				// mkdir creates only the last directory level, so the storage path itself must
				// already exist.
				dirFile.mkdir();
			}
			
			String file = path + "userdata/weightParm.cfg";
			File f = new File(file);
			if(!f.exists()){
				f.createNewFile();
			}
			// FileOutputStream truncates any earlier content, so the file holds only this version.
			os = new FileOutputStream(f);
			// With two params the output looks like
			// "ver:1.2\naxle,weightlimit:2,18000;3,27000\nheight:...\nlength:...\nwidth:...".
			String write = "ver:" + data.version + "\naxle,weightlimit:";
			for(int i = 0; i < data.detailed.params.size(); i ++){
				write += data.detailed.params.get(i).AlexNumber + "," + data.detailed.params.get(i).HoldWeight;
				// No separator follows the last pair; with no params the line is
				// "axle,weightlimit:", which the readers skip.
				if(i != data.detailed.params.size() -1){
					write += ";";
				}
			}
			write += "\nheight:" + data.detailed.TruckMaxLWH.High + "\nlength:" + data.detailed.TruckMaxLWH.Long + 
					"\nwidth:" + data.detailed.TruckMaxLWH.Width;
			os.write(write.getBytes());
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(os != null){
				try {
					os.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	/**
	 * @name		: verComp
	 * @function	: 对比本地和网络版本号
	 * @param 		: String local 本地		String net 网络
	 * @return		: boolean true 网络版本大于本地版本
	 */
	public static boolean verComp(String local, String net){
		// Compares only versions made of exactly two dot-separated integers: "1.9" against net
		// "1.10" gives true since 10 > 9, equal versions give false, and "1.2.3" or non-numeric
		// parts give false.
		if(TextUtils.isEmpty(local) || TextUtils.isEmpty(net)){
			return false;
		}
		try {
			String n_time[] = net.split("\\.");
			String l_time[] = local.split("\\.");
			if(n_time != null && l_time != null && n_time.length == 2 && l_time.length == 2){
				for(int i = 0; i < n_time.length; i++){
					int netPart = Integer.valueOf(n_time[i]);
					int localPart = Integer.valueOf(l_time[i]);
					if(netPart < localPart){
						return false;
					}else if(netPart > localPart){
						return true;
					}
				}
			}
		} catch (Exception e) {
			Log.e("PolicyWriter", "verComp " + e.toString());
		}
		return false;
	}
}
