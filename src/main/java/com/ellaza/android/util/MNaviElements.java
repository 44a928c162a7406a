/*
 * Maps integer icon ids from the navigation engine to drawable resource ids. One table serves the
 * action icon and a separate table serves the HUD icon. Both are stateless lookups: a caller
 * passes the same engine id to whichever method matches the view it fills. An id that a table does
 * not list falls back to that table's default drawable instead of failing.
 */
package com.ellaza.android.util;

import com.ellaza.android.mapbarmap.R;

public class MNaviElements {
	/**
	 * Returns the action icon drawable for an engine id. Every id from 0 to 55 is listed, plus
	 * 1002, 1004, 1007 and 1012 to 1021. Anything else, negative values included, returns the same
	 * drawable as id 0. For example, 1003 is not listed here, so it yields fdnavi_navi_start, even
	 * though the HUD table has its own drawable for 1003.
	 */
	public static int engineIconId2ActionIconResourceId(int engineIconId) {
		switch (engineIconId)
		{
			// Ids 0 and 1 do not follow the turn_icons naming; they map to the navigation start
			// drawable and the portrait route end drawable.
			case 0:
				return R.drawable.fdnavi_navi_start;
			case 1:
				return R.drawable.fdnavi_ic_route_end_portrait;
			case 2:
				return R.drawable.fdnavi_navi_turn_icons2;
			case 3:
				return R.drawable.fdnavi_navi_turn_icons3;
			case 4:
				return R.drawable.fdnavi_navi_turn_icons4;
			case 5:
				return R.drawable.fdnavi_navi_turn_icons5;
			case 6:
				return R.drawable.fdnavi_navi_turn_icons6;
			case 7:
				return R.drawable.fdnavi_navi_turn_icons7;
			case 8:
				return R.drawable.fdnavi_navi_turn_icons8;
			case 9:
				return R.drawable.fdnavi_navi_turn_icons9;
			case 10:
				return R.drawable.fdnavi_navi_turn_icons10;
			case 11:
				return R.drawable.fdnavi_navi_turn_icons11;
			case 12:
				return R.drawable.fdnavi_navi_turn_icons12;
			case 13:
				return R.drawable.fdnavi_navi_turn_icons13;
			case 14:
				return R.drawable.fdnavi_navi_turn_icons14;
			case 15:
				return R.drawable.fdnavi_navi_turn_icons15;
			case 16:
				return R.drawable.fdnavi_navi_turn_icons16;
			
			case 17:
				return R.drawable.fdnavi_navi_turn_icons17;
			case 18:
				return R.drawable.fdnavi_navi_turn_icons18;
			case 19:
				return R.drawable.fdnavi_navi_turn_icons19;
			case 20:
				return R.drawable.fdnavi_navi_turn_icons20;
			case 21:
				return R.drawable.fdnavi_navi_turn_icons21;
			case 22:
				return R.drawable.fdnavi_navi_turn_icons22;
			case 23:
				return R.drawable.fdnavi_navi_turn_icons23;
			case 24:
				return R.drawable.fdnavi_navi_turn_icons24;
			case 25:
				return R.drawable.fdnavi_navi_turn_icons25;
			case 26:
				return R.drawable.fdnavi_navi_turn_icons26;
			case 27:
				return R.drawable.fdnavi_navi_turn_icons27;
			case 28:
				return R.drawable.fdnavi_navi_turn_icons28;
			case 29:
				return R.drawable.fdnavi_navi_turn_icons29;
			case 30:
				return R.drawable.fdnavi_navi_turn_icons30;
			
			// Id 31 also breaks the numbered pattern and maps to the portrait route start drawable
			// rather than a turn_icons31 image, so renaming these drawables would need to keep
			// this exception.
			case 31:
				return R.drawable.fdnavi_ic_route_start_portrait;
			case 32:
				return R.drawable.fdnavi_navi_turn_icons32;
			case 33:
				return R.drawable.fdnavi_navi_turn_icons33;
			case 34:
				return R.drawable.fdnavi_navi_turn_icons34;
			case 35:
				return R.drawable.fdnavi_navi_turn_icons35;
			case 36:
				return R.drawable.fdnavi_navi_turn_icons36;
			case 37:
				return R.drawable.fdnavi_navi_turn_icons37;
			case 38:
				return R.drawable.fdnavi_navi_turn_icons38;
			case 39:
				return R.drawable.fdnavi_navi_turn_icons39;
			case 40:
				return R.drawable.fdnavi_navi_turn_icons40;
			case 41:
				return R.drawable.fdnavi_navi_turn_icons41;
			case 42:
				return R.drawable.fdnavi_navi_turn_icons42;
			case 43:
				return R.drawable.fdnavi_navi_turn_icons43;
			case 44:
				return R.drawable.fdnavi_navi_turn_icons44;
			case 45:
				return R.drawable.fdnavi_navi_turn_icons45;
			case 46:
				return R.drawable.fdnavi_navi_turn_icons46;
			case 47:
				return R.drawable.fdnavi_navi_turn_icons47;
			case 48:
				return R.drawable.fdnavi_navi_turn_icons48;
			
			// Ids 43 to 48 are listed here but have no case in the HUD table, so one id can give a
			// specific action icon and the default HUD icon.
			case 49:
				return R.drawable.fdnavi_navi_turn_icons49;
			case 50:
				return R.drawable.fdnavi_navi_turn_icons50;
			case 51:
				return R.drawable.fdnavi_navi_turn_icons51;
			case 52:
				return R.drawable.fdnavi_navi_turn_icons52;
			case 53:
				return R.drawable.fdnavi_navi_turn_icons53;
			case 54:
				return R.drawable.fdnavi_navi_turn_icons54;
			case 55:
				return R.drawable.fdnavi_navi_turn_icons55;
			
			// The ids above 1000 are sparse: 1002, 1004 and 1007 are listed, while 1003, 1005 and
			// 1006 reach the default.
			case 1002:
				return R.drawable.fdnavi_navi_turn_icons1002;
			case 1004:
				return R.drawable.fdnavi_navi_turn_icons1004;
			case 1007:
				return R.drawable.fdnavi_navi_turn_icons1007;
				
			case 1012:
				return R.drawable.fdnavi_navi_turn_icons1012;
			case 1013:
				return R.drawable.fdnavi_navi_turn_icons1013;
			case 1014:
				return R.drawable.fdnavi_navi_turn_icons1014;
			case 1015:
				return R.drawable.fdnavi_navi_turn_icons1015;
			case 1016:
				return R.drawable.fdnavi_navi_turn_icons1016;
			case 1017:
				return R.drawable.fdnavi_navi_turn_icons1017;
			case 1018:
				return R.drawable.fdnavi_navi_turn_icons1018;
			case 1019:
				return R.drawable.fdnavi_navi_turn_icons1019;
			case 1020:
				return R.drawable.fdnavi_navi_turn_icons1020;
			case 1021:
				return R.drawable.fdnavi_navi_turn_icons1021;	
			// An unlisted id returns the id 0 drawable rather than throwing, so the result cannot
			// tell an unknown id from id 0.
			default:
				return R.drawable.fdnavi_navi_start;
		}
	}
	/**
	 * Returns the HUD drawable for an engine id. Unlike the action table, each listed id maps to
	 * the turn_icons drawable with the same number, including ids 0, 1 and 31. Listed are 0 to 42,
	 * 49 to 58, 1002 to 1004, 1006, 1007 and 1012 to 1021.
	 */
	public static int engineIconId2HUDResourceId(int engineIconId) {
		switch (engineIconId) {
			
			case 0:
				return R.drawable.fdnavi_turn_icons0;
			case 1:
				return R.drawable.fdnavi_turn_icons1;
			case 2:
				return R.drawable.fdnavi_turn_icons2;
			case 3:
				return R.drawable.fdnavi_turn_icons3;
			case 4:
				return R.drawable.fdnavi_turn_icons4;
			case 5:
				return R.drawable.fdnavi_turn_icons5;
			case 6:
				return R.drawable.fdnavi_turn_icons6;
			case 7:
				return R.drawable.fdnavi_turn_icons7;
			case 8:
				return R.drawable.fdnavi_turn_icons8;
			case 9:
				return R.drawable.fdnavi_turn_icons9;
			case 10:
				return R.drawable.fdnavi_turn_icons10;
			case 11:
				return R.drawable.fdnavi_turn_icons11;
			case 12:
				return R.drawable.fdnavi_turn_icons12;
			case 13:
				return R.drawable.fdnavi_turn_icons13;
			case 14:
				return R.drawable.fdnavi_turn_icons14;
			case 15:
				return R.drawable.fdnavi_turn_icons15;
			case 16:
				return R.drawable.fdnavi_turn_icons16;
			
			case 17:
				return R.drawable.fdnavi_turn_icons17;
			case 18:
				return R.drawable.fdnavi_turn_icons18;
			case 19:
				return R.drawable.fdnavi_turn_icons19;
			case 20:
				return R.drawable.fdnavi_turn_icons20;
			case 21:
				return R.drawable.fdnavi_turn_icons21;
			case 22:
				return R.drawable.fdnavi_turn_icons22;
			case 23:
				return R.drawable.fdnavi_turn_icons23;
			case 24:
				return R.drawable.fdnavi_turn_icons24;
			case 25:
				return R.drawable.fdnavi_turn_icons25;
			case 26:
				return R.drawable.fdnavi_turn_icons26;
			case 27:
				return R.drawable.fdnavi_turn_icons27;
			case 28:
				return R.drawable.fdnavi_turn_icons28;
			case 29:
				return R.drawable.fdnavi_turn_icons29;
			case 30:
				return R.drawable.fdnavi_turn_icons30;
			
			case 31:
				return R.drawable.fdnavi_turn_icons31;
			case 32:
				return R.drawable.fdnavi_turn_icons32;
			case 33:
				return R.drawable.fdnavi_turn_icons33;
			case 34:
				return R.drawable.fdnavi_turn_icons34;
			case 35:
				return R.drawable.fdnavi_turn_icons35;
			case 36:
				return R.drawable.fdnavi_turn_icons36;
			case 37:
				return R.drawable.fdnavi_turn_icons37;
			case 38:
				return R.drawable.fdnavi_turn_icons38;
			case 39:
				return R.drawable.fdnavi_turn_icons39;
			case 40:
				return R.drawable.fdnavi_turn_icons40;
			case 41:
				return R.drawable.fdnavi_turn_icons41;
			case 42:
				return R.drawable.fdnavi_turn_icons42;
			
			// Ids 43 to 48 have no case here, so 45, for example, reaches the default and returns
			// fdnavi_turn_icons0.
			case 49:
				return R.drawable.fdnavi_turn_icons49;
			case 50:
				return R.drawable.fdnavi_turn_icons50;
			case 51:
				return R.drawable.fdnavi_turn_icons51;
			case 52:
				return R.drawable.fdnavi_turn_icons52;
			case 53:
				return R.drawable.fdnavi_turn_icons53;
			case 54:
				return R.drawable.fdnavi_turn_icons54;
			case 55:
				return R.drawable.fdnavi_turn_icons55;
			// Ids 56 to 58 exist only in this table; the action table sends them to its default.
			case 56:
				return R.drawable.fdnavi_turn_icons56;
			case 57:
				return R.drawable.fdnavi_turn_icons57;
			case 58:
				return R.drawable.fdnavi_turn_icons58;
			case 1002:
				return R.drawable.fdnavi_turn_icons1002;
			// 1003 and 1006 are listed here but not in the action table.
			case 1003:
				return R.drawable.fdnavi_turn_icons1003;
			case 1004:
				return R.drawable.fdnavi_turn_icons1004;
			case 1006:
				return R.drawable.fdnavi_turn_icons1006;
			case 1007:
				return R.drawable.fdnavi_turn_icons1007;
			case 1012:
				return R.drawable.fdnavi_turn_icons1012;
			case 1013:
				return R.drawable.fdnavi_turn_icons1013;
			case 1014:
				return R.drawable.fdnavi_turn_icons1014;
			case 1015:
				return R.drawable.fdnavi_turn_icons1015;
			case 1016:
				return R.drawable.fdnavi_turn_icons1016;
			case 1017:
				return R.drawable.fdnavi_turn_icons1017;
			case 1018:
				return R.drawable.fdnavi_turn_icons1018;
			case 1019:
				return R.drawable.fdnavi_turn_icons1019;
			case 1020:
				return R.drawable.fdnavi_turn_icons1020;
			case 1021:
				return R.drawable.fdnavi_turn_icons1021;
		// The fallback is the id 0 drawable, the same approach the action table takes with its own
		// id 0 entry.
		default:
			return R.drawable.fdnavi_turn_icons0;
		}
	}
}
