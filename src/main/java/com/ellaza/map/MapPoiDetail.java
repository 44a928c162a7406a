/*
 * Carries the details of one map POI label: its label type, its name, its map position and its
 * entry point. The constructor turns four integer coordinates into two Point objects, and toString
 * prints every field. The nested PoiLabelType class holds the integer codes that poiLabelType
 * takes. They are grouped into POI categories, city subway logos, line labels, text labels,
 * third-party custom icons and polygon area labels. Several groups are bounded by begin and end
 * values.
 */
package com.ellaza.map;

import android.graphics.Point;

/**
 * 地图POI信息
 */
public class MapPoiDetail {
    /**
     * One of the PoiLabelType codes. The constructor stores it as given and does not check it
     * against that list.
     */
    public int poiLabelType;
    /**
     * If null, toString prints it as 'null' between single quotes, because string concatenation
     * turns null into that text.
     */
    public String poiName;
    /**
     * Built new in the constructor from poinX and pointY, so this Point is not shared with the
     * caller.
     */
    public Point mapPoint;

    /**
     * poi的入口点
     */
    public Point entryPoint;

    /**
     * Parameter order is type, name, map x and y, then entry x and y. Swapping the two pairs gives
     * mapPoint and entryPoint each other's values without any error.
     */
    public MapPoiDetail(int poiLabelType, String poiName, int poinX, int pointY, int entryPointX, int entryPointY) {
        this.poiLabelType = poiLabelType;
        this.poiName = poiName;
        mapPoint = new Point(poinX, pointY);
        entryPoint = new Point(entryPointX, entryPointY);
    }

    @Override
    public String toString() {
        // With type 3, name "A", map (1, 2) and entry (3, 4), this yields
        // MapPoiDetail{poiLabelType=3, poiName='A', mapPoint=Point(1, 2), entryPoint=Point(3, 4)}.
        return "MapPoiDetail{" +
                "poiLabelType=" + poiLabelType +
                ", poiName='" + poiName + '\'' +
                ", mapPoint=" + mapPoint +
                ", entryPoint=" + entryPoint +
                '}';
    }

    /**
     * Plain int constants rather than an enum, so values compare with == and can be stored
     * directly in poiLabelType. Declaration order does not follow numeric order, and each group
     * uses its own block of numbers.
     */
    public static class PoiLabelType {
        /**
         * 以下是POI分类
         */
        public static final  int empty = 0;
        /**
         * The first group runs from 0 to 66 and covers general POI categories, brand logos and
         * facility types.
         */
        public static final  int def = 1;
        public static final  int hotel = 2;
        public static final  int restaurant = 3;
        public static final  int mansion = 4;
        public static final  int school = 5;
        public static final  int park = 6;
        public static final  int bank = 7;
        public static final  int gasStationPetrolOnly = 8;
        public static final  int hospital = 9;
        public static final  int parkingLot = 10;
        public static final  int dock = 11;
        public static final  int entertainment = 12;
        public static final  int residential = 13;
        public static final  int shopping = 14;
        public static final  int trafficLight = 15;
        public static final  int directionArrow = 16;
        public static final  int railwayStation = 17;
        public static final  int airport = 18;
        public static final  int toilet = 19;
        public static final  int bigDotCity = 20;/*城市点高优先级*/
        public static final  int dotCity = 21;/*城市点低优先级*/
        public static final  int sightSeeing = 22;/*旅游*/
        public static final  int culture = 23;/*文化*/
        public static final  int sport = 24;/*体育*/
        public static final  int zoo = 25;/*动物园*/
        public static final  int postOffice = 26;/*邮局*/
        public static final  int theater = 27;/*剧院*/
        public static final  int highwayEntrance = 28;/*高速入口*/
        public static final  int highwayExit = 29;/*高速出口*/
        public static final  int mountain = 30;/*山岳*/
        public static final  int police = 31;/*派出所*/
        public static final  int government = 32;/*行政机构*/
        public static final  int gasStationAirOnly = 33;/*加气站*/
        public static final  int gasStationPetrolAir = 34;/*加气加油站*/
        public static final  int chargingStation = 35;/*充电站*/
        public static final  int tollGate = 36;/*收费站*/
        public static final  int serviceArea = 37;/*服务区*/
        public static final  int gate = 38;/*大门*/
        public static final  int carService = 39;/*汽车服务*/
        /**
         * At 40 this sits below citySubwayLogoMin (70), so it falls outside the subway logo range
         * bounded further down.
         */
        public static final  int citySubwayLittleLogo = 40;/*city subway min id*/
        public static final  int CMMM = 41;
        public static final  int CMB = 42;/*招商银行*/
        public static final  int ECITIC = 43;/*中信银行*/
        public static final  int CMBC = 44;/*中国民生银行*/
        public static final  int CIB = 45;/*兴业银行*/
        public static final  int SPDB = 46;/*上海浦东发展银行*/
        public static final  int CEB = 47;/*光大银行*/
        public static final  int PAB = 48;/*平安银行*/
        public static final  int HXB = 49;/*华夏银行*/
        public static final  int BOB = 50;/*北京银行*/
        public static final  int GDB = 51;/*广东发展银行*/
        public static final  int CNPC = 52;/*中国石油*/
        public static final  int Sinoepc = 53;/*中国石油化工股份有限公司*/
        public static final  int ShellGruop = 54;/*壳牌*/
        public static final  int drugstore = 55;/*药店*/
        public static final  int mcDonald = 56;/*麦当劳*/
        public static final  int kfc = 57;/*肯德基*/
        public static final  int redStar = 59;/*红星*/
        public static final  int PSBC = 60;/*中国邮政*/
        public static final  int ICBC = 61;/*中国工商银行*/
        public static final  int ABC = 62;/*中国农业银行*/
        public static final  int BC = 63;/*中国银行*/
        public static final  int CCB = 64;/*中国建设银行*/
        public static final  int ATM = 65;/*普通ATM*/
        public static final  int sciResearchInstitution = 66;/*科研机构*/
        public static final  int subwayEntrance = 154;/* Entrance */
        public static final  int poiEnd_ = 140;/* poi类型结束符 */
        /**城市地铁标志*/
        public static final  int citySubwayLogoMin = 70;/*城市地铁图标类型开始*/
        /**
         * City subway logos lie between citySubwayLogoMin (70) and citySubwayLogoMax (139),
         * inclusive, and the per-city values start at 84. A test such as 70 <= v && v <= 139
         * accepts 98 but rejects 140.
         */
        public static final  int beijingSubway = 84;/*北京地铁标志开始*/
        public static final  int shanghaiSubway = 85;/*上海地铁标志开始*/
        public static final  int guangzhouSubway = 86;/*广州地铁标志开始*/
        public static final  int shenzhenSubway = 87;/*深圳地铁标志开始*/
        public static final  int tianjinSubway = 88;/*天津地铁标志开始*/
        public static final  int chongqingSubway = 89;/*重庆地铁标志开始*/
        public static final  int nanjingSubway = 90;/*南京地铁标志开始*/
        public static final  int xianSubway = 91;/*西安地铁标志开始*/
        public static final  int foshanSubway = 92;/*佛山地铁标志开始*/
        public static final  int chengduSubway = 93;/*成都地铁标志开始*/
        public static final  int hongkongSubway = 94;/*香港地铁标志开始*/
        public static final  int shenyangSubway = 95;/*沈阳地铁标志开始*/
        public static final  int wuhanSubway = 96;/*武汉地铁标志开始*/
        public static final  int kunmingSubway = 97;/*昆明*/
        public static final  int hangzhouSubway = 98;/*杭州地铁标志开始*/
        public static final  int suzhouSubway = 99;/*苏州地铁标志开始*/
        public static final  int haerbinSubway = 100;/*哈尔滨地铁标志开始*/
        public static final  int zhengzhouSubway = 101;/*郑州地铁标志开始*/
        public static final  int changchunSubway = 102;/*长春地铁标志开始*/
        public static final  int dalianSubway = 103;/*大连地铁标志开始*/
        public static final  int wuxiSubway = 104;/*无锡地铁标志开始*/
        public static final  int changshaSubway = 105;/*长沙地铁标志开始*/
        public static final  int ningboSubway = 106;/*宁波地铁标志开始*/
        public static final  int qingdaoSubway = 107;/*青岛地铁标志开始*/
        public static final  int nanchangSubway = 108;/*南昌地铁标志开始*/
        public static final  int dongguanSubway = 109;/*东莞地铁标志开始*/
        public static final  int fuzhouSubway = 110;/*福州*/
        public static final  int nanningSubway = 111;/*南宁*/
        public static final  int hefeiSubway = 112;/*合肥*/
        public static final  int shijiazhuangSubway = 113;/*石家庄*/
        public static final  int xiamenSubway = 114;/*厦门*/
        /**
         * With the top of the range at 139, the values 115 to 139 have no named city constant in
         * this class.
         */
        public static final  int citySubwayLogoMax = 139;/*城市地铁图标类型结束*/
        // LINE

        public static final  int subwayLineName = 200;/*地铁线路名称*/
        /**
         * Line labels use 200 to 207. roadPedestrian (207) is declared later, among the text
         * labels.
         */
        public static final  int roadHigh = 201;/*高速*/
        public static final  int roadCityHigh = 202;/*城市高速*/
        public static final  int roadNational = 203;/*国道*/
        public static final  int roadProvincial = 204;/*省道*/
        public static final  int roadLocalMajor = 205;/*主要地方道路*/
        public static final  int roadLocal = 206;/*地方道路*/

        // TEXT

        public static final int place = 170;/* place */
        /**
         * Text labels occupy 169 to 178 but are declared out of numeric order: placeCity is 169
         * and county is 178.
         */
        public static final int placeCity = 169;/* placeCity */
        public static final int placeWeak = 171;/* place */
        public static final int water = 173;/* water */
        public static final int continent = 175;/* continent */
        public static final int nation = 176;/* nation */
        public static final int county = 178;/* county */
        public static final int province = 177;/* province */
        public static final int island = 174;/* island */
        public static final int bridge = 172;/* bridge */
        /**
         * The colored transfer stations use 76 to 81, which lies inside the 70 to 139 subway logo
         * range, so a range test for subway logos also matches them.
         */
        public static final int redSubwayTransferStation = 77;/*红色地铁换乘站*/
        public static final int blueSubwayTransferStation = 76;/*蓝色地铁换乘站*/
        public static final int lightBlueSubwayTransferStation = 81;/*浅蓝色地铁换乘站*/
        public static final int orangeSubwayTransferStation = 79;/*橙色地铁换乘站*/
        public static final int greenSubwayTransferStation = 78;/*绿色地铁换乘站*/
        public static final int darkBlueSubwayTransferStation = 80;/*深蓝色地铁换乘站*/
        public static final int enclosedPlace = 155;/*封闭区域*/
        public static final int enclosedPlaceWeak = 156;/*封闭区域*/
        /**
         * Numbered road labels use 151 to 160. numberedNormalRoad, declared in the polygon block,
         * is 152 and fills the gap in this run.
         */
        public static final int numberedExpressway = 151;/*编号高速公路*/
        public static final int numberedHKRoad = 153;/*编号香港道路*/
        public static final int roadG = 157;/*国道编号*/
        public static final int roadS = 158;/*省道编号*/
        public static final int roadX = 159;/*县道编号*/
        public static final int roadY = 160;/*乡道编号*/
        public static final int roadPedestrian = 207;/*行人可走的内部道路*/

        /**
         * Third-party custom icons start at 256, written as 255 + 1 so the first id sits just past
         * 255. With custom_max at 1055, the range holds 1055 - 256 + 1 = 800 ids.
         */
        public static final int custom_min = 255+1;/* 第三方自定义图标起始 */
        public static final int custom_max = 1055;/* 第三方自定义图标结束 */

        // POLYGON

        public static final int polygonLabel_begin_ = 222;/* 多面标注类型开始符 */
        /**
         * This shares 222 with polygonLabel_begin_, so the begin marker is itself a valid polygon
         * type.
         */
        public static final int hospitalPolygon = 222;/*医院区域面*/
        public static final int schoolPolygon = 223;/*学校区域面*/
        public static final int communityPolygon = 224;/*小区区域面*/
        public static final int shoppingPolygon = 225;/*购物商场区域面*/
        public static final int landscapePolygon = 226;/*风景区区域面*/
        public static final int entertainmentPolygon = 227;/*娱乐区域面*/
        public static final int culturePolygon = 228;/*文化区域面*/
        public static final int sportPolygon = 229;/*体育区域面*/
        public static final int squarePolygon = 230;/*广场区域面*/
        public static final int parkingPolygon = 231;/*停车场*/
        public static final int transportPolygon = 232;/*交通*/
        public static final int exhibitionPolygon = 233;/*展会*/
        public static final int numberedNormalRoad = 152;/*编号普通道路*/
        public static final int businessPolygon = 234;/* 商务区域面 */
        public static final int industryPolygon = 235;/* 工业区域面 */
        public static final int otherPolygon = 236;/* 其他区域面 */
        /**
         * The end marker is 237, one past otherPolygon (236), so polygon labels satisfy 222 <= v <
         * 237.
         */
        public static final int polygonLabel_end_ = 237;/* 多面标注类型结束符 */
        /**
         * Every predefined code is at most 237, below custom_min (256), so predefined and custom
         * icon ids never overlap.
         */
        public static final int predefined_max = 237;/* 预定义图标结束符 */
    }

}
