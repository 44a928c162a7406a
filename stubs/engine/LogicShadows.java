/*
 * Stand-in for the product's own engine library (libsdk): its requests to the product's servers
 * (road reports, trip plans, destinations and shared trails, the truck-regulation check at a
 * point) reach no server here. Each is answered later on the main thread through the static
 * callback of its class, with the error or "not in a regulated area" result the Java side
 * already handles; a share code, as the stand-in holds no shared trails, with "data does not exist".
 * The anchor text the server gives for a cloud-synced record type ("hash:datetime,...") is read
 * into the AnchorPoints (hash, timestamp) that the sync tasks compare with the local records.
 */
package engine;

import java.util.ArrayList;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

public final class LogicShadows {

    private static final String REPORT = "com.ellaza.android.report.";
    private static final String TRIP = "com.ellaza.android.tripplan.";

    private LogicShadows() {
    }

    @Implements(className = "com.ellaza.android.logic.RegulationInquire")
    public static class RegulationInquire {
        @Implementation
        protected void nativeIsPtInRegulation(android.graphics.Point pt,
                @ClassName("com.ellaza.navi.VehicleInfo") Object vehicleInfo,
                @ClassName("com.ellaza.mapdal.DateTime") Object startTime) {
            Engine.answerTo(Engine.type("com.ellaza.android.logic.RegulationInquire"), "onRegulationResult",
                    false, 0, 0, 0, vehicleInfo);
        }
    }

    /** Road reports and feedback: NetResultCallback(event, error code, result), 1 is a failure. */
    @Implements(className = REPORT + "ReportManage")
    public static class ReportManage {
        /** the event of a synchronisation of the local reports with the server */
        private static final int SYNCHRONIZE = 4;

        static void failed(int event) {
            Engine.answerTo(Engine.type(REPORT + "ReportManage"), "NetResultCallback", event, 1, null);
        }

        @Implementation
        protected static void nativeAddReportDataConstruct(@ClassName(REPORT + "ReportInfoConstruct") Object report) {
            failed(0);
        }

        @Implementation
        protected static void nativeAddReportDataAccident(@ClassName(REPORT + "ReportInfoAccident") Object report) {
            failed(0);
        }

        @Implementation
        protected static void nativeAddReportDataDanger(@ClassName(REPORT + "ReportInfoDanger") Object report) {
            failed(0);
        }

        @Implementation
        protected static void nativeAddReportDataJam(@ClassName(REPORT + "ReportInfoJam") Object report) {
            failed(0);
        }

        @Implementation
        protected static void nativeAddReportDataParking(@ClassName(REPORT + "ReportInfoParking") Object report) {
            failed(0);
        }

        @Implementation
        protected static void nativeAddReportDataErrorMessage(@ClassName(REPORT + "ReportInfoErrorMessage") Object report) {
            failed(0);
        }

        @Implementation
        protected static void nativeAddReportDataOilStealing(@ClassName(REPORT + "ReportInfoOilStealing") Object report) {
            failed(0);
        }

        @Implementation
        protected static void nativeAddReportDataRoadClosure(@ClassName(REPORT + "ReportInfoRoadClosure") Object report) {
            failed(0);
        }

        @Implementation
        protected static void nativeAddReportDataGasStation(@ClassName(REPORT + "ReportInfoGasStation") Object report) {
            failed(0);
        }

        @Implementation
        protected static void nativeAddReportDataRepairPoint(@ClassName(REPORT + "ReportInfoRepairPoint") Object report) {
            failed(0);
        }

        @Implementation
        protected static void nativeAddReportDataViolationPoint(@ClassName(REPORT + "ReportInfoViolationPoint") Object report) {
            failed(0);
        }

        @Implementation
        protected static void nativeAddReportDataTollGate(@ClassName(REPORT + "ReportInfoTollGate") Object report) {
            failed(0);
        }

        @Implementation
        protected static void nativeAddReportDataCarCheckPoint(@ClassName(REPORT + "ReportInfoCarCheckPoint") Object report) {
            failed(0);
        }

        @Implementation
        protected static void nativeAddReportDataLimitInfo(@ClassName(REPORT + "ReportInfoLimitInfo") Object report) {
            failed(0);
        }

        @Implementation
        protected static void nativeAddReportDataLimitRegion(@ClassName(REPORT + "ReportInfoLimitRegion") Object report) {
            failed(0);
        }

        @Implementation
        protected static void nativeAddFeedback(String msg, String email) {
            failed(0);
        }

        @Implementation
        protected static void nativeDriveSynchronizeLocalAndNet() {
            failed(SYNCHRONIZE);
        }

        @Implementation
        protected static void nativeSynchronizeManual(int date) {
            failed(SYNCHRONIZE);
        }
    }

    /**
     * Trip plans, destinations and shared trails: NetResultCallback(module, enNetResultCode.
     * enNetCode_Error, TripPlanDelegateBackInfo(kind, operation, emTripError_NoNet, trail operation)).
     */
    @Implements(className = TRIP + "TripPlanManage")
    public static class TripPlanManage {
        /** enNetModule: Trail, TripPlan, TripDest; TripPlanDelegateBackInfo: operations, kinds */
        private static final int TRAIL = 1, PLAN = 2, DEST = 3;
        private static final int ADD = 0, MODIFY = 1, DELETE = 2, SYNC = 3, QUERY = 5;

        static void failed(int module, int operation, int trailOperation) {
            answer(module, 1, 2, operation, trailOperation);
        }

        static void answer(int module, int result, int error, int operation, int trailOperation) {
            Object info = Engine.make(TRIP + "TripPlanDelegateBackInfo", module == DEST ? 1 : 0, operation, error,
                    trailOperation);
            Engine.answerTo(Engine.type(TRIP + "TripPlanManage"), "NetResultCallback", module, result, info);
        }

        @Implementation
        protected static void nativeAddTripPlan(long alarmTime, int alarmLen,
                @ClassName(TRIP + "TripPlanPointInfo") Object startPoint, @ClassName(TRIP + "TripPlanPointInfo") Object endPoint,
                @ClassName("[L" + TRIP + "TripPlanPointInfo;") Object pointInfo, String trailHash) {
            failed(PLAN, ADD, 0);
        }

        @Implementation
        protected static void nativeModTripPlan(int hashId, long alarmTime, int alarmLen,
                @ClassName(TRIP + "TripPlanPointInfo") Object startPoint, @ClassName(TRIP + "TripPlanPointInfo") Object endPoint,
                @ClassName("[L" + TRIP + "TripPlanPointInfo;") Object pointInfo) {
            failed(PLAN, MODIFY, 0);
        }

        @Implementation
        protected static void nativeDelTripPlanOrTrail(@ClassName("[L" + TRIP + "STripPlanAndTrailDel;") Object plans) {
            failed(PLAN, DELETE, 0);
        }

        /** the schedule page's "clear all": every trip plan and trail */
        @Implementation
        protected static void delAllTripPlanAndTrail() {
            failed(PLAN, DELETE, 0);
        }

        @Implementation
        protected static void nativeSynchronizeTripPlan() {
            failed(PLAN, SYNC, 0);
        }

        @Implementation
        protected static void nativeSynchronizeTripDest() {
            failed(DEST, SYNC, 0);
        }

        @Implementation
        protected static void nativeDelDest(int destId) {
            failed(DEST, DELETE, 0);
        }

        @Implementation
        protected static void nativeDelDests(int[] destIds) {
            failed(DEST, DELETE, 0);
        }

        /** trail operations GET_SHARE_DATA, GET_SHARE_LIST, DEL_SHARE_CODE */
        @Implementation
        protected static void nativeGetTrailFromCode(String code) {
            answer(TRAIL, 13, 0, QUERY, 12); // enNetCode_DataNotExits, emTripError_Correct
        }

        @Implementation
        protected static void nativeGetShareList(int page, int operationType) {
            failed(TRAIL, QUERY, 13);
        }

        @Implementation
        protected static void nativeDeleteShareTrail(int hashId) {
            failed(TRAIL, DELETE, 14);
        }
    }

    /** The anchors of a cloud-synced record type, as the server lists them: "hash:datetime,...". */
    @Implements(className = "com.ellaza.android.logic.FDLogic")
    public static class FDLogic {
        @Implementation
        protected ArrayList<Object> nativeGetVectorAnchor(int version, long newest, String anchors)
                throws ReflectiveOperationException {
            ArrayList<Object> points = new ArrayList<>();
            for (String anchor : anchors.split(",")) {
                if (anchor.isEmpty()) {
                    continue;
                }
                String[] hashAndTime = anchor.split(":");
                Object point = Engine.make("com.ellaza.android.logic.AnchorPoint");
                point.getClass().getField("hash").setInt(point, Integer.parseInt(hashAndTime[0]));
                point.getClass().getField("timestamp").setLong(point, Long.parseLong(hashAndTime[1]));
                points.add(point);
            }
            return points;
        }
    }
}
