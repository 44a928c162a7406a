/*
 * Converts and describes map positions held as android.graphics.Point in integer units of 1e-5
 * degree, with x as longitude and y as latitude. Distance, engine angle and distance text come
 * from NaviCoreUtil; bearings are computed here and turned into Chinese compass labels by agl2Str.
 * The describe methods join a label with formatted distance unless the target lies within a
 * caller-given near radius. Location conversions pass through the same integer points, so they
 * keep five decimal places. kmPerDegreeX and kmPerDegreeY are shared static fields that
 * calculateAngel overwrites on every call.
 */
package com.ellaza.android.mapbarmap.util;

import static java.lang.Math.abs;
import static java.lang.Math.atan2;
import static java.lang.Math.cos;
import static java.lang.Math.sin;
import static java.lang.Math.sqrt;

import android.graphics.Point;
import android.location.Location;

import com.ellaza.mapdal.NaviCoreUtil;
import com.ellaza.mapdal.NdsPoint;

public class GISUtils {

	public static double RADIUS = 6371.004;

	private static double kmPerDegreeX = 0;

	private static double kmPerDegreeY = 0;

	/**
	 * Only ever read, so dividing the per-degree lengths by it leaves them unchanged.
	 */
	private static double cosineElevation = 1;

	private static double x_PI = 3.14159265358979324 * 3000.0 / 180.0;

	static double PI = 3.14159265358979324;

	static double semiMajorAxis = 6378245.0;

	static double eccentricitySquared = 0.00669342162296594323;

	public static int calculateDistance(Point centerP, Point designatedP) {
		return NaviCoreUtil.distance(centerP, designatedP);
	}

	public static String describeDirectionAndDistance(Point centerP,
			Point designatedP, int nearDistance, DistanceUnit distanceUnit,
			String designDescriptor) {

		// Distance is measured target-to-center; within nearDistance the caller's own descriptor
		// is returned instead of a direction.
		int distance = calculateDistance(designatedP, centerP);
		if (distance <= nearDistance) {
			return designDescriptor;
		} else {
			// The 8-way label from center toward target is joined directly to the distance text
			// with no separator.
			String directionStr = calculateDirection(centerP, designatedP);
			String distanceStr = formatDistance(distance, distanceUnit);
			return directionStr + distanceStr;
		}
	}

	public static String describeDistance(Point centerP, Point designatedP,
			int nearDistance, DistanceUnit distanceUnit) {
		int distance = calculateDistance(designatedP, centerP);
		if (distance <= nearDistance) {
			// Within the near radius a fixed nearby label replaces any number.
			return "附近";
		} else {
			String distanceStr = formatDistance(distance, distanceUnit);
			return "距您" + distanceStr;
		}
	}

	public static String formatDistance(int distance, DistanceUnit distanceUnit) {
		return NaviCoreUtil.distance2String(distance, distanceUnit.toEngineValue(), true).distanceString;
	}

	public static String formatDistance(int distance, int nearDistance, DistanceUnit distanceUnit) {
		if (distance <= nearDistance) {
			return "附近";
		}
		return NaviCoreUtil.distance2String(distance, distanceUnit.toEngineValue(), true).distanceString;
	}


	public static String calculateDirection(Point centerP, Point designatedP) {
		String direction = "";
		// A null point gives an empty label rather than an exception.
		if (centerP == null || designatedP == null) {
			return direction;
		} else {
			double angel = calculateAngel(centerP, designatedP);
			// Always uses the 8-way split, never the 16-way one.
			direction = agl2Str(angel, false);
			return direction;
		}

	}


	public static String agl2Str(double agl, boolean is16Division) {
		// A negative angle gets 360 added once, so -30 becomes 330; values below -360 stay
		// negative.
		if (agl < 0) {
			agl = agl + 360;
		}
		// Exactly 360 is kept as is; agl2Str8 still maps it to north because it exceeds 360 -
		// piece.
		if (agl > 360) {
			agl = agl % 360;
		}
		if (is16Division) {
			return agl2Str16(agl, 11.25);
		} else {
			// With piece 22.5 each of the eight labels spans 45 degrees centred on a multiple of
			// 45; for example, 100 lies in (67.5, 112.5) and gives the east label.
			return agl2Str8(agl, 360.0 / 16);
		}
	}

	private static String agl2Str16(double agl, double piece) {

		// Sixteen 22.5-degree sectors start at 11.25; any angle that matches no branch, including
		// those below 11.25 or above 348.75, falls through to north.
		if (agl >= (piece) && agl <= 3 * piece) {
			return "北偏东";
		} else if (agl > (3 * piece) && agl < 5 * piece) {
			return "东北";
		} else if (agl >= (5 * piece) && agl <= 7 * piece) {
			return "东偏北";
		} else if (agl > (7 * piece) && agl < 9 * piece) {
			return "东";
		} else if (agl >= (9 * piece) && agl <= 11 * piece) {
			return "东偏南";
		} else if (agl > (11 * piece) && agl < 13 * piece) {
			return "东南";
		} else if (agl > (13 * piece) && agl < 15 * piece) {
			return "南偏东";
		} else if (agl >= (15 * piece) && agl <= 17 * piece) {
			return "南";
		} else if (agl > (17 * piece) && agl < 19 * piece) {
			return "南偏西";
		} else if (agl >= (19 * piece) && agl <= 21 * piece) {
			return "西南";
		} else if (agl > (21 * piece) && agl < 23 * piece) {
			return "西偏南";
		} else if (agl > (23 * piece) && agl < 25 * piece) {
			return "西";
		} else if (agl >= (25 * piece) && agl <= 27 * piece) {
			return "西偏北";
		} else if (agl > (27 * piece) && agl < 29 * piece) {
			return "西北";
		} else if (agl > (29 * piece) && agl < 31 * piece) {
			return "北偏西";
		} else {
			return "北";
		}
	}

	private static String agl2Str8(double agl, double piece) {
		// North covers both ends of the circle, below 22.5 and above 337.5.
		if (agl < (piece) || agl > (360 - piece)) {
			return "北";
		} else if (agl >= (piece) && agl <= 3 * piece) {
			return "东北";
		} else if (agl > (3 * piece) && agl < 5 * piece) {
			return "东";
		} else if (agl >= (5 * piece) && agl <= 7 * piece) {
			return "东南";
		} else if (agl > (7 * piece) && agl < 9 * piece) {
			return "南";
		} else if (agl >= (9 * piece) && agl <= 11 * piece) {
			return "西南";
		} else if (agl > (11 * piece) && agl < 13 * piece) {
			return "西";
		} else {
			return "西北";
		}
	}

	/**
	 * Bearing from centerP to designatedP in degrees, clockwise from north.
	 */
	public static double calculateAngel(Point centerP, Point designatedP) {

		double angel = 0.0;

		// Integer units become degrees again before the spherical lengths are computed.
		double centerX = centerP.x / 100000.0;
		double centerY = centerP.y / 100000.0;
		double dstX = designatedP.x / 100000.0;
		double dstY = designatedP.y / 100000.0;
		double leg1;
		double leg2;

		// Identical points give 0.
		if ((centerX == dstX) && (centerY == dstY)) {
			return 0;
		}

		// On the same longitude, a target to the north returns 360 rather than 0, and one to the
		// south returns 180.
		if (dstX == centerX) {
			if (dstY > centerY) {
				return 360;
			} else {
				return 180;
			}
		}

		if (dstY == centerY) {
			if (dstX > centerX) {
				return 90;
			} else {
				return 270;
			}
		}

		// Kilometres spanned by one degree of longitude and one of latitude at the center, so both
		// triangle legs share a unit; away from the equator the longitude degree is shorter.
		kmPerDegreeX = distanceOfSphere(centerX, centerY, centerX + 1, centerY)
				/ cosineElevation;
		kmPerDegreeY = distanceOfSphere(centerX, centerY, centerX, centerY + 1)
				/ cosineElevation;

		leg1 = Math.abs(dstX - centerX) * kmPerDegreeX;
		leg2 = Math.abs(dstY - centerY) * kmPerDegreeY;
		// atan of east-west leg over north-south leg gives the angle from the north axis, 0 to 90;
		// equal legs give 45.
		angel = Math.toDegrees(Math.atan(leg1 / leg2));

		if ((dstX > centerX) && (dstY > centerY)) {
		}
		else if ((dstX < centerX) && (dstY > centerY)) {
			// Northwest quadrant: 45 becomes 315.
			angel = 360 - angel;
		}
		else if ((dstX < centerX) && (dstY < centerY)) {
			// Southwest quadrant: 45 becomes 225.
			angel = 180 + angel;
		}
		else if ((dstX > centerX) && (dstY < centerY)) {
			// Southeast quadrant: 45 becomes 135.
			angel = 180 - angel;
		}

		return angel;
	}


	public static double distanceOfSphere(double centerX, double centerY,
			double designatedX, double designatedY) {
		centerX = Math.toRadians(centerX);
		centerY = Math.toRadians(centerY);
		designatedX = Math.toRadians(designatedX);
		designatedY = Math.toRadians(designatedY);

		// Spherical law of cosines with X as longitude and Y as latitude in degrees; the result is
		// in the units of RADIUS, which is kilometres for calculateAngel.
		return RADIUS
				* Math.acos(Math.cos(designatedY) * Math.cos(centerY)
						* Math.cos(designatedX - centerX)
						+ Math.sin(designatedY) * Math.sin(centerY));
	}

	/**
	 * Same as the two-argument overload, but the caller chooses the rounding flag.
	 */
	public static String formatDistance(int distance, DistanceUnit distanceUnit, boolean round) {
		return NaviCoreUtil.distance2String(distance, distanceUnit.toEngineValue(), round).distanceString;
	}

	public static Point getPoint02(Point point84) {
		// The conversion is done entirely by NaviCoreUtil.encryptPoint.
		return NaviCoreUtil.encryptPoint(point84);
	}

	public static Location getLocation02(Location location84) {
		Point p = new Point();
		locationToPoint(location84, p);
		p = getPoint02(p);
		// The copy constructor keeps time, accuracy and other fields; only longitude and latitude
		// are replaced.
		Location location02 = new Location(location84);
		pointToLocation(p, location02);
		return location02;
	}

	public static Location getLocation84(Location location02) {
		Point p = new Point();
		locationToPoint(location02, p);
		// The reverse direction uses the local formula instead of the engine.
		p = gcj02towgs84(p.x, p.y);
		Location location84 = new Location(location02);
		pointToLocation(p, location84);
		return location84;
	}

	public static void locationToPoint(Location location, Point point) {
		locationToPoint(location.getLongitude(), location.getLatitude(), point);
	}

	public static void locationToPoint(double lon, double lat, Point point) {
		// Truncates toward zero: 116.3974567 becomes 11639745.
		point.set(castToInt(lon), castToInt(lat));

	}

	public static void locationToPoint(Location location, NdsPoint point) {
		// The NdsPoint overload passes degrees directly, with no 1e-5 truncation here.
		point.set(location.getLongitude(), location.getLatitude());
	}

	public static void pointToLocation(Point point, Location location) {
		location.setLongitude(castToLatLon(point.x));
		location.setLatitude(castToLatLon(point.y));
	}

	public static void pointToLocation(NdsPoint point, Location location) {
		// Converts through toPoint and then the Point overload.
		pointToLocation(point.toPoint(), location);
	}

	public static boolean isWorldCenter(String name, String address) {
		// True only when the name equals the fixed center-point label and StringUtil.isEmpty
		// reports the address empty.
		return "地图中心点".equals(name) && StringUtil.isEmpty(address);
	}

	public static float map2Car(float angle) {
		// 0 gives 90, 90 gives 0 and 180 gives 270; Java % keeps the sign, so inputs above 450
		// come out negative, for example 500 gives -50.
		return (450 - angle) % 360;
	}

	public static float calAngle(Point startPoint, Point endPoint) {
		return NaviCoreUtil.angle(startPoint, endPoint);
	}

	public static int castToInt(double latOrLon) {
		// Truncation, not rounding: -0.000019 gives -1.
		return (int) (latOrLon * 100000);
	}

	public static double castToLatLon(int xy) {
		return ((double) xy) / 100000;
	}

	public static int castToInt(String latOrLon) {
		// Unlike the double overload, this rounds on the dropped digits: "116.123456" gives
		// 11612346.
		return NumberUtils.floatingNumToInt(latOrLon, 5);
	}

	public static Point bd09togcj02(double bd_lon, double bd_lat) {
		// Takes double degrees but returns an integer Point, truncated to 1e-5 degree.
		double x = bd_lon - 0.0065;
		double y = bd_lat - 0.006;
		double z = sqrt(x * x + y * y) - 0.00002 * sin(y * x_PI);
		double theta = atan2(y, x) - 0.000003 * cos(x * x_PI);
		double gg_lng = z * cos(theta);
		double gg_lat = z * sin(theta);
		Point point = new Point((int) (gg_lng * 100000),
				(int) (gg_lat * 100000));
		return point;
	}

	public static Point gcj02towgs84(int lo, int la) {

		// The quotient is computed in float, about seven significant digits, before it widens to
		// double.
		double wgLat = la / 100000.0f;
		double wgLon = lo / 100000.0f;

		// Both offsets are evaluated relative to a shifted origin at longitude 105, latitude 35.
		double dlat = transformlat(wgLon - 105, wgLat - 35);
		double dlng = transformlng(wgLon - 105, wgLat - 35);
		double radlat = wgLat / 180.0 * PI;
		double magic = sin(radlat);
		magic = 1 - eccentricitySquared * magic * magic;
		double sqrtmagic = sqrt(magic);
		// magic * sqrtmagic is (1 - e² sin² lat)^1.5, so this divides by the meridian radius of
		// curvature; the next line uses the prime-vertical radius times cos(lat) for longitude.
		dlat = (dlat * 180.0)
				/ ((semiMajorAxis * (1 - eccentricitySquared)) / (magic * sqrtmagic) * PI);

		dlng = (dlng * 180.0) / (semiMajorAxis / sqrtmagic * cos(radlat) * PI);
		// The offsets are subtracted from the input, and the result is truncated back into integer units.
		double mglat = wgLat - dlat;
		double mglng = wgLon - dlng;

		double mglat1 = mglat * 100000;
		double mglng1 = mglng * 100000;
		Point point = new Point((int) mglng1, (int) mglat1);
		return point;
	}

	private static double transformlat(double lng, double lat) {
		// sqrt(abs(lng)) keeps the term defined for inputs west of the shifted origin, where lng
		// is negative.
		double ret = -100.0 + 2.0 * lng + 3.0 * lat + 0.2 * lat * lat + 0.1
				* lng * lat + 0.2 * sqrt(abs(lng));
		ret += (20.0 * sin(6.0 * lng * PI) + 20.0 * sin(2.0 * lng * PI)) * 2.0 / 3.0;
		ret += (20.0 * sin(lat * PI) + 40.0 * sin(lat / 3.0 * PI)) * 2.0 / 3.0;
		ret += (160.0 * sin(lat / 12.0 * PI) + 320 * sin(lat * PI / 30.0))
				* 2.0 / 3.0;
		return ret;
	}

	private static double transformlng(double lng, double lat) {
		double ret = 300.0 + lng + 2.0 * lat + 0.1 * lng * lng + 0.1 * lng
				* lat + 0.1 * sqrt(abs(lng));
		ret += (20.0 * sin(6.0 * lng * PI) + 20.0 * sin(2.0 * lng * PI)) * 2.0 / 3.0;
		ret += (20.0 * sin(lng * PI) + 40.0 * sin(lng / 3.0 * PI)) * 2.0 / 3.0;
		ret += (150.0 * sin(lng / 12.0 * PI) + 300.0 * sin(lng / 30.0 * PI))
				* 2.0 / 3.0;
		return ret;
	}

	/**
	 * Each constant supplies the integer that formatDistance passes as the unit argument to
	 * NaviCoreUtil.distance2String.
	 */
	public enum DistanceUnit {

		CN {

			@Override
			int toEngineValue() {
				return 1;
			}
		},

		EN {

			@Override
			int toEngineValue() {
				return 3;
			}
		},

		NONE {

			@Override
			int toEngineValue() {
				return 0;
			}
		};

		abstract int toEngineValue();
	}
}
