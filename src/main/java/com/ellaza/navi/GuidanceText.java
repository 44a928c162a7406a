/*
 * Holds one piece of turn guidance as plain public fields: the action, the road name, the turn
 * icon id and model, and the exit number, all set once by the constructor. The icon field uses the
 * GuidanceTextIcon codes, where 0 means none and 1 means exit.
 */
package com.ellaza.navi;

public class GuidanceText {
	/**
	 * 0：无任何意义。1：出口
	 */
	public int icon;
	public String action;
	public String name;
	public int turnIconId;
	public TurnIconModel turnIconModel;
	public String exitNumber;

	public GuidanceText(int guidanceTextIcon, String guidanceTextAction,
			String guidanceTextName, int guidanceTextTurnIconId,TurnIconModel turnIconModel,
			String guidanceTextExitNumber) {
		icon = guidanceTextIcon;
		action = guidanceTextAction;
		name = guidanceTextName;
		turnIconId = guidanceTextTurnIconId;
		this.turnIconModel = turnIconModel;		
		exitNumber = guidanceTextExitNumber;
	}

	@Override
	public String toString() {
		// The action and name are printed in quotes, but the exit number is printed without them.
		return "GuidanceText{" + "icon=" + icon + ", action='" + action + '\''
				+ ", name='" + name + '\'' + ", turnIconId=" + turnIconId
				+ ", turnIconModel=" + turnIconModel + ", exitNumber="
				+ exitNumber + '}';
	}
	public class GuidanceTextIcon {
		public static final int none =  0;
		public static final int exit =  1;
	}
}
