package com.fenmerex.navi.util.theme;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity's inflater factory for skins: it creates each inflated view, notes which of its
 * background, text colour and image come from a resource (by the resource's name), and apply()
 * sets those again from SkinLoader, which gives the loaded skin's resource of that name or the
 * app's own.
 */
public class MySkinFactory implements LayoutInflater.Factory {

	private static final String[] ATTRS = { "background", "textColor", "src" };
	private static final String[] PREFIXES = { "android.widget.", "android.view.", "android.webkit." };

	/** MyThemeView.type is the index in ATTRS; resName is "type/name" of the resource. */
	private final List<MyThemeView> skinViews = new ArrayList<MyThemeView>();
	private final List<Integer> skinResIds = new ArrayList<Integer>();

	@Override
	public View onCreateView(String name, Context context, AttributeSet attrs) {
		View view = createView(name, context, attrs);
		if (view != null) {
			collect(view, context.getResources(), attrs);
		}
		return view;
	}

	private View createView(String name, Context context, AttributeSet attrs) {
		LayoutInflater inflater = LayoutInflater.from(context);
		String[] prefixes = name.indexOf('.') == -1 ? PREFIXES : new String[] { null };
		for (String prefix : prefixes) {
			try {
				return inflater.createView(name, prefix, attrs);
			} catch (ClassNotFoundException | InflateException e) {
				// not under this prefix; the inflater itself takes what no prefix gives
			}
		}
		return null;
	}

	private void collect(View view, Resources res, AttributeSet attrs) {
		for (int i = 0; i < attrs.getAttributeCount(); i++) {
			int resId = attrs.getAttributeResourceValue(i, 0);
			for (int type = 0; type < ATTRS.length && resId != 0; type++) {
				if (ATTRS[type].equals(attrs.getAttributeName(i))) {
					try {
						MyThemeView themeView = new MyThemeView();
						themeView.viewWeakReference = new WeakReference<View>(view);
						themeView.type = type;
						themeView.resName = res.getResourceTypeName(resId) + "/" + res.getResourceEntryName(resId);
						skinViews.add(themeView);
						skinResIds.add(resId);
					} catch (Resources.NotFoundException e) {
						// a framework or unnamed resource: not skinned
					}
				}
			}
		}
	}

	/** Sets each noted attribute of the views still alive from the current skin. */
	public void apply() {
		SkinLoader loader = SkinLoader.getInstance();
		for (int i = skinViews.size() - 1; i >= 0; i--) {
			MyThemeView themeView = skinViews.get(i);
			View view = themeView.viewWeakReference.get();
			if (view == null) {
				skinViews.remove(i);
				skinResIds.remove(i);
				continue;
			}
			int resId = skinResIds.get(i);
			boolean isColor = themeView.resName.startsWith("color/");
			String resName = themeView.resName.substring(themeView.resName.indexOf('/') + 1);
			if (themeView.type == 0 && isColor) {
				view.setBackgroundColor(loader.getColor(resName, resId));
			} else if (themeView.type == 0) {
				view.setBackground(loader.getDrawable(resName, resId));
			} else if (themeView.type == 1 && isColor && view instanceof TextView) {
				((TextView) view).setTextColor(loader.getColor(resName, resId));
			} else if (themeView.type == 2 && !isColor && view instanceof ImageView) {
				((ImageView) view).setImageDrawable(loader.getDrawable(resName, resId));
			}
		}
	}
}
