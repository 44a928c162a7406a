/*
 * Wraps a native restriction browser created from a route's base handle and turns its flat array
 * of RestrictionItem objects into per-city views. Admin codes are grouped through WorldManager: an
 * item whose itemType is 9 keeps its own admin code, and every other item is mapped to its
 * WmrObject's parent admin code. The native side reports extra loaded items through its inner
 * event handler, which passes each report to every handler registered with setEventHandler.
 * The handle stays nonzero from construction until finalize releases it, and most methods do
 * nothing while it is 0.
 */
package com.ellaza.navi;

import com.ellaza.mapdal.WmrObject;
import com.ellaza.mapdal.WorldManager;

import java.util.ArrayList;

public class EnrouteRestrictionBrowser {
	private static final String TAG = "[EnrouteRestrictionBrowser]";
	public interface EventHandler {
		public void onMoreItemsLoaded();
	}
	/**
	 * Passed to nativeCreate in the constructor. It notifies handlers in the order they were
	 * registered. It is static, so the handler kept by native code does not hold this browser and
	 * finalize can run.
	 */
	private static EventHandler newInnerEventHandler(final ArrayList<EventHandler> eventHandlers) {
		return new EventHandler() {
			public void onMoreItemsLoaded() {			
				for (EventHandler eventHandler : new ArrayList<EventHandler>(eventHandlers)) {
					eventHandler.onMoreItemsLoaded();
				}
			}
		};
	}
	private ArrayList<EventHandler> mEventHandlers = new ArrayList<EnrouteRestrictionBrowser.EventHandler>();
	
	/**
	 * Native object pointer; 0 means no native object exists, either because creation gave 0 or
	 * because finalize has already released it.
	 */
	private long mHandle = 0;
	
	/**
	 * Field initializers run before this body, so mEventHandlers exists by the time native code
	 * can call back.
	 */
	public EnrouteRestrictionBrowser(RouteBase routeBase) {
		mHandle = nativeCreate(routeBase.getRouteBase(), newInnerEventHandler(mEventHandlers));
	}
	
	public RestrictionItem[] getRestrictions() {
		if(this.mHandle != 0) {
			return nativeGetRestrictions(this.mHandle);
		}
		return null;
	}
	
	/**
	 * Builds a de-duplicated list of grouping admin codes in first-seen order. For example, an
	 * item of type 9 with code A and another item whose parent code is also A give the list [A].
	 * contains() is a linear scan, so the cost grows with the square of the number of distinct
	 * codes.
	 */
	public ArrayList<Integer> getRestrictionAdminCodes() {
		ArrayList<Integer> restrictionAdminCodes = new ArrayList<Integer>();
		WorldManager worldManager = WorldManager.getInstance();
		if (this.mHandle != 0) {
			RestrictionItem[] restrictionItems = nativeGetRestrictions(this.mHandle);
			WmrObject wmrObject = null;
			for (RestrictionItem restrictionItem : restrictionItems) {
				int id = 0, adminCode = restrictionItem.adminCode;
				if (restrictionItem.itemType == RestrictionItem.RestrictionItemType.regulationBasedRestriction) { // 对于9类型之外的RestrictionItem,取它的第一个parent
					if (! restrictionAdminCodes.contains(adminCode))
						restrictionAdminCodes.add(adminCode);
				} else {
					// Converts the item's admin code to a WmrObject id, so the parent can be
					// looked up and turned back into an admin code.
					id = worldManager.getIdByAdminCode(adminCode);
					wmrObject = new WmrObject(id);
					adminCode = worldManager.getAdminCodeByWmrId(wmrObject.getParentId());
					if (! restrictionAdminCodes.contains(adminCode))
						restrictionAdminCodes.add(adminCode);
				}
			}
		}
		
		return restrictionAdminCodes;
	}
	
	/**
	 * Filters the array passed by the caller, not a fresh native fetch, by exact adminCode
	 * equality. It returns an empty list, never null, when the handle is 0. Codes from
	 * getRestrictionAdminCodes are parent codes for items not of type 9, so those items match only
	 * if their own code equals that value.
	 */
	public ArrayList<RestrictionItem> getRestrictionsByAdminCode(int adminCode, RestrictionItem[] restrictionsBeas) {
		ArrayList<RestrictionItem> restrictionItems = new ArrayList<RestrictionItem>();
		
		if (mHandle != 0) {
			for (RestrictionItem restrictionItem : restrictionsBeas) {
				if(restrictionItem.adminCode == adminCode) {
					restrictionItems.add(restrictionItem);
				}
			}
		}
		
		return restrictionItems;
	}

	/**
	 * Appends rather than replaces: every handler added stays registered, and adding the same one
	 * twice notifies it twice.
	 */
	public void setEventHandler(EventHandler eventHandler) {
		mEventHandlers.add(eventHandler);
	}
	
	/**
	 * Newly loaded items are announced through onMoreItemsLoaded on the registered handlers.
	 * Callers then fetch the array again to see them.
	 */
	public void loadMore() {
		if (this.mHandle != 0) {
			nativeLoadMore(this.mHandle);
		}
	}
	
	/**
	 * Fetches the current items and places each one into a CityRestriction bucket, so the result
	 * has one bucket per distinct grouping admin code.
	 */
	public ArrayList<CityRestriction> getCityRestrictions() {
		ArrayList<CityRestriction> cityRestrictions = new ArrayList<CityRestriction>();
		
		if (mHandle != 0) {
			RestrictionItem[] restrictionItems = nativeGetRestrictions(mHandle);
			for (RestrictionItem restrictionItem : restrictionItems) {
				addRestrictionItemToThereofCity(restrictionItem, cityRestrictions);
			}
		}
		
		return cityRestrictions;
	}

	/**
	 * Scans existing buckets in order and adds the item to the first whose adminCode equals the
	 * item's grouping code, using the same rule as getRestrictionAdminCodes. For items not of type
	 * 9, the parent lookup is repeated for every bucket scanned. If no bucket matches, a new one
	 * is appended.
	 */
	private void addRestrictionItemToThereofCity(
			RestrictionItem restrictionItem,
			ArrayList<CityRestriction> cityRestrictions) {
		WorldManager worldManager = WorldManager.getInstance();
		int id = 0, restrictionItemAdminCode = restrictionItem.adminCode;
		WmrObject wmrObject = null;
		for (CityRestriction cityRestriction : cityRestrictions ) {
			int cityRestrictionAdminCode = cityRestriction.adminCode;
			if (restrictionItem.itemType == RestrictionItem.RestrictionItemType.regulationBasedRestriction) {
				if (restrictionItemAdminCode == cityRestrictionAdminCode) {
					cityRestriction.restrictionItems.add(restrictionItem);
					return;
				}
			} else {
				id = worldManager.getIdByAdminCode(restrictionItemAdminCode);
				wmrObject = new WmrObject(id);
				int cityAdminCode = worldManager.getAdminCodeByWmrId(wmrObject.getParentId());
				if(cityAdminCode == cityRestrictionAdminCode) {
					cityRestriction.restrictionItems.add(restrictionItem);
					return;
				}
			}
		}
		
		// No bucket matched. The new bucket's adminCode and cityName come from the grouping code:
		// the item's own code for type 9, its parent's code otherwise.
		CityRestriction cityRestriction = new CityRestriction();
		if (restrictionItem.itemType == RestrictionItem.RestrictionItemType.regulationBasedRestriction) {
			cityRestriction.adminCode = restrictionItemAdminCode;
			id = WorldManager.getInstance().getIdByAdminCode(restrictionItemAdminCode);
			wmrObject = new WmrObject(id);
			cityRestriction.cityName = wmrObject.chsName;
			cityRestriction.restrictionItems.add(restrictionItem);
			cityRestrictions.add(cityRestriction);
		} else {
			id = worldManager.getIdByAdminCode(restrictionItemAdminCode);
			wmrObject = new WmrObject(id);
			int cityAdminCode = worldManager.getAdminCodeByWmrId(wmrObject.getParentId());
			
			cityRestriction.adminCode = cityAdminCode;
			id = WorldManager.getInstance().getIdByAdminCode(cityAdminCode);
			wmrObject = new WmrObject(id);
			cityRestriction.cityName = wmrObject.chsName;
			cityRestriction.restrictionItems.add(restrictionItem);
			cityRestrictions.add(cityRestriction);
		}
	}
	
	/**
	 * Returns null when there is no native object. The range of the index is left to the native
	 * side.
	 */
	public RestrictionItem getRestrictionItemByIndex(int index){
		if (mHandle != 0) {
			return nativeGetRestrictionItemByIndex(mHandle, index);
		}
		
		return null;
	}
	
	/**
	 * Returns 0 when there is no native object.
	 */
	public int getRestrictionItemCount(){
		if (mHandle != 0) {
			return nativeGetRestrictionItemCount(mHandle);
		}
		return 0;
	}
	
	/**
	 * This and the other require* setters forward a flag to the native browser and are silently
	 * ignored once the handle is 0.
	 */
	public void requireTruckRegulation(boolean require) {
		if (mHandle != 0) {
			nativeRequireTruckRegulation(mHandle, require);
		}
	}
	
	public void requireCarRegulation(boolean require) {
		if (mHandle != 0) {
			nativeRequireCarRegulation(mHandle, require);
		}
	}
	
	public void requireUnmatchedRegulationRestriction(boolean require) {
		if (mHandle != 0) {
			nativeRequireUnmatchedRegulationRestriction(mHandle, require);
		}
	}
	
	public void requirePhysicalRestrictionData(boolean require) {
		if (mHandle != 0) {
			nativeRequirePhysicalRestrictionData(mHandle, require);
		}
	}
	
	public void requireSingleLinkRestriction(boolean require) {
		if (mHandle != 0) {
			nativeRequireSingleLinkRestriction(mHandle, require);
		}
	}
	
	public void requireForbiddenPairRestriction(boolean require) {
		if (mHandle != 0) {
			nativeRequireForbiddenPairRestriction(mHandle, require);
		}
	}
	
	public void requireRegulationRestriction(boolean require) {
		if (mHandle != 0) {
			nativeRequireRegulationRestriction(mHandle, require);
		}
	}
	
	/**
	 * Releases the native object at most once and zeroes the handle, so a repeated finalize skips
	 * the release. Exceptions are printed, and super.finalize always runs.
	 */
	@Override
	protected void finalize() throws Throwable {
		try{
			if (mHandle != 0) {
				nativeRelease(mHandle);
				mHandle = 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	/**
	 * Receives the route's native base handle and the callback bridge; returns 0 if no browser was
	 * created.
	 */
	private static native long nativeCreate(long handle, EventHandler eventHandler);
	private static native void nativeRequireTruckRegulation(long handle, boolean require);

	private static native void nativeRequireCarRegulation(long handle, boolean require);

	private static native void nativeRequireUnmatchedRegulationRestriction(long handle, boolean require);

	private static native void nativeRequirePhysicalRestrictionData(long handle, boolean require);

	private static native void nativeRequireSingleLinkRestriction(long handle, boolean require);

	private static native void nativeRequireForbiddenPairRestriction(long handle, boolean require);

	private static native void nativeRequireRegulationRestriction(long handle, boolean require);

	private static native void nativeRelease(long handle);

	private static native void nativeLoadMore(long handle);

	private static native RestrictionItem nativeGetRestrictionItemByIndex(long handle, int index);

	private static native int nativeGetRestrictionItemCount(long handle);

	private static native RestrictionItem[] nativeGetRestrictions(long handle);

}
