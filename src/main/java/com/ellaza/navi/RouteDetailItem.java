/*
 * Plain value holder for one step of route guidance: its text, the key road name, length, icon
 * code, map position, the segment index range it covers, traffic light count, nested sub-items,
 * TMC sections and way point index. Its only constructor is private, so other classes get items
 * from native code, as RouteDetailBrowser does through nativeGetDetailItemAtIndex. TurnIconID
 * lists the codes iconId is compared against, and toString prints every field, descending into
 * sub-items.
 */
package com.ellaza.navi;

import android.graphics.Point;

import java.util.Arrays;

public class RouteDetailItem {
    /**
     * 详细路线导引描述
     */
    public String description;
    /**
     * 详细路线导引描述中的关键词（路名、路口名等等）
     */
    public String roadName;
    /**
     * 路长
     */
    public int length;
    /**
     * 显示在机动车图标上的图标id
     */
    public int iconId;
    /**
     * 当前路线描述项目在地图上显示位置
     */
    public Point position;
    /**
     * 当前路线描述项目在路线上对应的起始节点索引
     */
    public int startSegIndex;
    /**
     * 当前路线描述项目在路线上对应的结束节点索引
     */
    public int endSegIndex;
    /**
     * 当前路线描述项目中红绿灯的数量
     */
    public int trafficLightNumber;
    /**
     * 当前路线描述项目中封装的一系列子路线描述
     */
    public RouteDetailItem[] subRouteDescriptionItems;
    /**
     * 当前路线描述项目中的子路线的TMC信息
     */
    public TmcSections tmcSections;
    /**
     * 当前路线描述项目对应的途经点索引
     */
    public int wayPointIndex;

    /**
     * x and y become a new Point on every construction, while the array and TmcSections arguments
     * are stored as given, so the item shares them with whoever passed them in.
     */
    private RouteDetailItem(String description, String roadName, int length, int iconId, int x, int y, int startSegIndex, int endSegIndex, int trafficLightNumber, RouteDetailItem[] subRouteDescriptionItems, TmcSections tmcSections, int wayPointIndex) {
        this.description = description;
        this.roadName = roadName;
        this.length = length;
        this.iconId = iconId;
        this.position = new Point(x, y);
        this.startSegIndex = startSegIndex;
        this.endSegIndex = endSegIndex;
        this.trafficLightNumber = trafficLightNumber;
        // May hold a further array of items; toString prints it through Arrays.toString, which
        // calls each element's toString, so a nested tree is printed all the way down.
        this.subRouteDescriptionItems = subRouteDescriptionItems;
        this.tmcSections  = tmcSections;
        this.wayPointIndex = wayPointIndex;
    }

    /**
     * Declared as a non-static inner class, but its members are compile-time constants, so code
     * reads them as RouteDetailItem.TurnIconID.TurnLeft without any instance.
     */
    public class TurnIconID{
        public final static int None = 0;
        public final static int Arrival = 1; // 到达
        public final static int TurnAround = 2; // 原路返回
        public final static int EnterMainRoute = 3; // 进入主路
        public final static int EnterRotary = 4; // 进入环岛
        public final static int GoStraight = 5; //直行
        public final static int LeaveMainRoute = 6; //离开主路
        public final static int LeaveRotary = 7; // 离开环岛
        public final static int TurnLeft = 8; // 左转
        public final static int TurnRight = 9; // 右转
        public final static int TurnSlightlyLeft = 10; //微向左转
        public final static int TurnSlightlyRight = 11; // 微向右转
        /**
         * Rotary1 to Rotary9 are consecutive, so the code for exit N is 11 + N; for example
         * Rotary3 is 14.
         */
        public final static int Rotary1 = 12; // 走环岛下道路1
        public final static int Rotary2 = 13; // 走环岛下道路2
        public final static int Rotary3 = 14; // 走环岛下道路3
        public final static int Rotary4 = 15; // 走环岛下道路4
        public final static int Rotary5 = 16; // 走环岛下道路5
        public final static int Rotary6 = 17; // 走环岛下道路6
        public final static int Rotary7 = 18; // 走环岛下道路7
        public final static int Rotary8 = 19; // 走环岛下道路8
        public final static int Rotary9 = 20; // 走环岛下道路9
        public final static int KeepLeft = 21; // 靠左行驶
        public final static int KeepRight = 22; // 靠右行驶
        public final static int TurnHardLeft = 23; // 急向左转
        public final static int TurnHardRight = 24; // 急向右转
        public final static int TurnLeftKeepLeft = 25; // 向左转，靠左
        public final static int TurnLeftKeepRight = 26; // 向左转，靠右
        public final static int TurnRightKeepLeft = 27; // 向右转，靠左
        public final static int TurnRightKeepRight = 28; // 向右转，靠右
        public final static int EnterTunnel = 29; // 进入隧道
        public final static int TakeFerry = 30; // 乘坐轮渡
        public final static int Start = 31; // 开始
        /**
         * WayPoints1 to WayPoints3 are consecutive at 32 to 34, but WayPoints4 sits apart at 52,
         * so the way point code is 31 + N only up to the third point.
         */
        public final static int WayPoints1 = 32; // 第一个经过点
        public final static int WayPoints2 = 33; // 第二个经过点
        public final static int WayPoints3 = 34; // 第三个经过点
        public final static int IC = 35; // IC转向
        public final static int DR = 36; // DR转向
        public final static int Overpass = 37; // 侧道转入高架
        public final static int WindOverpass = 38; // 高架转入侧道
        public final static int StraightKeepLeft = 39; // 直行，靠左
        public final static int StraightKeepRight = 40; // 直行，靠右
        public final static int DetourOnTheLeft = 41; // 走左侧绕行
        public final static int DetourOnTheRight = 42; // 走右侧绕行
        public final static int Stair = 43; // 右转，并下楼梯
        public final static int Underpass = 44; //右转，并进入地下通道
        public final static int Footbridge = 45; //右转，并经过天桥
        public final static int Square = 46; //右转穿过广场
        public final static int Bridge = 47; //右转，并经过桥
        public final static int Park = 48; //穿过公园
        public final static int ThreeWayForkLeft = 49; //三岔口转弯向左
        public final static int ThreeWayForkMiddle = 50; //三岔口转弯向中间
        public final static int ThreeWayForkRight = 51; //三岔口转弯向右
        public final static int WayPoints4 = 52; //第四个经过点
        public final static int KeepDrivingOnCurrentRoad = 53; //继续沿当前行驶
        public final static int PassTollbooth = 54; //经过收费口
        public final static int UTurnOnRotary = 55; //进入环岛原路返回

        /**
         * The left-hand forms of TurnAround, EnterRotary, LeaveRotary and Rotary1 to Rotary9 equal
         * the base code plus 1000; for example TurnAround 2 becomes 1002 and Rotary9 20 becomes
         * 1020.
         */
        public final static int TurnAroundOnLeftHand = 1002; // 原路返回（左手操作）
        public final static int EnterRotaryOnLeftHand = 1004; // 进入环岛（左手操作）
        public final static int LeaveRotaryOnLeftHand = 1007; // 从环岛出口出来（左手操作）
        public final static int Rotary1OnLeftHand = 1012; // 走环岛下道路1（左手操作）
        public final static int Rotary2OnLeftHand = 1013; // 走环岛下道路2（左手操作）
        public final static int Rotary3OnLeftHand = 1014; // 走环岛下道路3（左手操作）
        public final static int Rotary4OnLeftHand = 1015; // 走环岛下道路4（左手操作）
        public final static int Rotary5OnLeftHand = 1016; // 走环岛下道路5（左手操作）
        public final static int Rotary6OnLeftHand = 1017; // 走环岛下道路6（左手操作）
        public final static int Rotary7OnLeftHand = 1018; // 走环岛下道路7（左手操作）
        public final static int Rotary8OnLeftHand = 1019; // 走环岛下道路8（左手操作）
        public final static int Rotary9OnLeftHand = 1020; // 走环岛下道路9（左手操作）
        /**
         * This one does not follow that rule: UTurnOnRotary is 55, yet its left-hand form is 1021
         * rather than 1055, so it cannot be found by adding 1000.
         */
        public final static int UTurnOnRotaryLeftHand = 1021; // 进入环岛原路返回（左手操作）
    }

    /**
     * position prints through Point's own toString, and a null sub-item array prints as null
     * through Arrays.toString.
     */
    @Override
    public String toString() {
        return "RouteDetailItem{" +
                "description='" + description + '\'' +
                ", roadName='" + roadName + '\'' +
                ", length=" + length +
                ", iconId=" + iconId +
                ", position=" + position +
                ", startSegIndex=" + startSegIndex +
                ", endSegIndex=" + endSegIndex +
                ", trafficLightNumber=" + trafficLightNumber +
                ", subRouteDescriptionItems=" + Arrays.toString(subRouteDescriptionItems) +
                ", tmcSections=" + tmcSections +
                ", wayPointIndex=" + wayPointIndex +
                '}';
    }
}
