/*
 * Base activity that applies the current theme and installs MySkinFactory before any view is
 * inflated. It then registers for skin updates, so on each update it reapplies the skinned views
 * and refreshes the car icon on the map.
 */
package com.fenmerex.navi.util.theme;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.fenmerex.navi.utils.ThemeUtils;
import com.ellaza.android.manager.overlay.MyPositionOverlayManager;
import com.ellaza.android.mapbarmap.core.page.BaseFragmentActivity;
import com.ellaza.android.preferences.FDUserPreference;

public abstract class MyThemeActivity extends BaseFragmentActivity implements SkinLoader.SkinUpdateListener  {
	// 使用皮肤管理器的工程都需要实现 SkinUpdateListener 接口
	private MySkinFactory mySkinFactory;
	
	private void setCar(){
		// 设置爱车图标
		String carLogo = FDUserPreference.Navi_CAR_LOGO.get();
		// If the preference cannot be parsed, the value falls back to 0, which selects the skin's
		// car bitmap.
		int iCurCarLogo = 0;
		try {
			iCurCarLogo = Integer.valueOf(carLogo);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		// A negative value leaves the car icon unchanged; only 0 uses the skin's bitmap, and only
		// when that bitmap exists.
		if (iCurCarLogo < 0) {
			return;
		}
		Bitmap bmMyCarLogo = SkinLoader.getInstance().getmCarLogo();
		if (iCurCarLogo == 0 && bmMyCarLogo != null) {
			MyPositionOverlayManager.getInstance().changeCarLogoCheckExist(bmMyCarLogo);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if(!ThemeUtils.getInstance().applyThemeTest()){
			ThemeUtils.getInstance().applyTheme();
		}
		mySkinFactory = new MySkinFactory();
		// A LayoutInflater accepts only one factory and throws if a second one is set, so this
		// must run before super.onCreate.
		getLayoutInflater().setFactory(mySkinFactory);//要在setContentView之前设置
		super.onCreate(savedInstanceState);

		SkinLoader.getInstance().addSkinUpdateListener(this);
	}

	@Override
	protected void onDestroy() {
		SkinLoader.getInstance().removeSkinUpdateListener(this);
		super.onDestroy();
	}

	@Override
	public void onSkinUpdate() {
		mySkinFactory.apply();
		setCar();
	}

	@Override
	public void onSkinFailed() {
	}

}
