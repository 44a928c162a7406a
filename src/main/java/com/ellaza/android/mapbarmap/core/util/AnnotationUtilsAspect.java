/*
 * Answers annotation queries for a fixed set of page and viewer classes by passing each query to
 * that class's companion Aspect type, and installs itself as the lookup that AnnotationUtils uses.
 * The constructor fills a HashMap from each class to a small adapter whose only work is to call
 * the companion's static getAnnotation with the requested annotation type. getAnnotation(useType,
 * clazz) picks the adapter for the exact useType and returns the companion's answer. Before-advice
 * on the static initialization of any @ModuleRelation type hands this instance to AnnotationUtils,
 * so callers reach the table through that setter rather than by holding the aspect directly.
 */
package com.ellaza.android.mapbarmap.core.util;

import com.fenmerex.navi.page.etc.EtcBillPage;
import com.fenmerex.navi.page.etc.EtcBillPageAspect;
import com.fenmerex.navi.page.etc.EtcWelcomePage;
import com.fenmerex.navi.page.etc.EtcWelcomePageAspect;
import com.fenmerex.navi.page.login.BindPhonePage;
import com.fenmerex.navi.page.login.BindPhonePageAspect;
import com.fenmerex.navi.page.login.IMEIPersonalPage;
import com.fenmerex.navi.page.login.IMEIPersonalPageAspect;
import com.fenmerex.navi.page.login.LogOffPage;
import com.fenmerex.navi.page.login.LogOffPageAspect;
import com.fenmerex.navi.page.login.LoginPage;
import com.fenmerex.navi.page.login.LoginPageAspect;
import com.fenmerex.navi.page.login.LoginSMSPage;
import com.fenmerex.navi.page.login.LoginSMSPageAspect;
import com.fenmerex.navi.page.login.PersonalPage;
import com.fenmerex.navi.page.login.PersonalPageAspect;
import com.fenmerex.navi.page.login.RegisterCodePage;
import com.fenmerex.navi.page.login.RegisterCodePageAspect;
import com.fenmerex.navi.page.login.RegisterPage;
import com.fenmerex.navi.page.login.RegisterPageAspect;
import com.fenmerex.navi.page.login.RetrieveNewPwdPage;
import com.fenmerex.navi.page.login.RetrieveNewPwdPageAspect;
import com.fenmerex.navi.page.login.RetrievePwdPage;
import com.fenmerex.navi.page.login.RetrievePwdPageAspect;
import com.fenmerex.navi.page.login.SetNewPwdPage;
import com.fenmerex.navi.page.login.SetNewPwdPageAspect;
import com.fenmerex.navi.page.map.BrowseMapPage;
import com.fenmerex.navi.page.map.BrowseMapPageAspect;
import com.fenmerex.navi.page.map.ExploreMapPage;
import com.fenmerex.navi.page.map.ExploreMapPageAspect;
import com.fenmerex.navi.page.map.GuideMapPage;
import com.fenmerex.navi.page.map.GuideMapPageAspect;
import com.fenmerex.navi.page.map.MapPoiContentPage;
import com.fenmerex.navi.page.map.MapPoiContentPageAspect;
import com.fenmerex.navi.page.map.MapPoiSelectedFavoritePage;
import com.fenmerex.navi.page.map.MapPoiSelectedFavoritePageAspect;
import com.fenmerex.navi.page.map.MapPoiSelectedPage;
import com.fenmerex.navi.page.map.MapPoiSelectedPageAspect;
import com.fenmerex.navi.page.map.MapRouteJudgePage;
import com.fenmerex.navi.page.map.MapRouteJudgePageAspect;
import com.fenmerex.navi.page.map.RoamMapPage;
import com.fenmerex.navi.page.map.RoamMapPageAspect;
import com.fenmerex.navi.page.map.SimulationMapPage;
import com.fenmerex.navi.page.map.SimulationMapPageAspect;
import com.fenmerex.navi.page.map.WeatherCitySelectPage;
import com.fenmerex.navi.page.map.WeatherCitySelectPageAspect;
import com.fenmerex.navi.page.map.WeatherInfoPage;
import com.fenmerex.navi.page.map.WeatherInfoPageAspect;
import com.fenmerex.navi.page.measure.MeasureAreaPage;
import com.fenmerex.navi.page.measure.MeasureAreaPageAspect;
import com.fenmerex.navi.page.measure.MeasureLinePage;
import com.fenmerex.navi.page.measure.MeasureLinePageAspect;
import com.fenmerex.navi.page.measure.MeasurePointPage;
import com.fenmerex.navi.page.measure.MeasurePointPageAspect;
import com.fenmerex.navi.page.other.MapPoiSelectedTeamPage;
import com.fenmerex.navi.page.other.MapPoiSelectedTeamPageAspect;
import com.fenmerex.navi.page.other.SafetyCallPage;
import com.fenmerex.navi.page.other.SafetyCallPageAspect;
import com.fenmerex.navi.page.other.TeamAddFriendPage;
import com.fenmerex.navi.page.other.TeamAddFriendPageAspect;
import com.fenmerex.navi.page.other.TeamChoosePointPage;
import com.fenmerex.navi.page.other.TeamChoosePointPageAspect;
import com.fenmerex.navi.page.other.TeamCreatePage;
import com.fenmerex.navi.page.other.TeamCreatePageAspect;
import com.fenmerex.navi.page.other.TeamMainPage;
import com.fenmerex.navi.page.other.TeamMainPageAspect;
import com.fenmerex.navi.page.other.TeamsCaptainManagementTransferPage;
import com.fenmerex.navi.page.other.TeamsCaptainManagementTransferPageAspect;
import com.fenmerex.navi.page.other.TeamsChatPage;
import com.fenmerex.navi.page.other.TeamsChatPageAspect;
import com.fenmerex.navi.page.other.TeamsDeleteMembersPage;
import com.fenmerex.navi.page.other.TeamsDeleteMembersPageAspect;
import com.fenmerex.navi.page.other.TeamsManagerPage;
import com.fenmerex.navi.page.other.TeamsManagerPageAspect;
import com.fenmerex.navi.page.other.WeatherWarnningPage;
import com.fenmerex.navi.page.other.WeatherWarnningPageAspect;
import com.fenmerex.navi.page.other.group.GroupLoginPage;
import com.fenmerex.navi.page.other.group.GroupLoginPageAspect;
import com.fenmerex.navi.page.other.group.GroupLoginSMSPage;
import com.fenmerex.navi.page.other.group.GroupLoginSMSPageAspect;
import com.fenmerex.navi.page.other.group.GroupRegisterCodePage;
import com.fenmerex.navi.page.other.group.GroupRegisterCodePageAspect;
import com.fenmerex.navi.page.other.group.GroupRegisterPage;
import com.fenmerex.navi.page.other.group.GroupRegisterPageAspect;
import com.fenmerex.navi.page.other.group.GroupRetrieveNewPwdPage;
import com.fenmerex.navi.page.other.group.GroupRetrieveNewPwdPageAspect;
import com.fenmerex.navi.page.other.group.GroupRetrievePwdPage;
import com.fenmerex.navi.page.other.group.GroupRetrievePwdPageAspect;
import com.fenmerex.navi.page.report.ReportAccidentDetailPage;
import com.fenmerex.navi.page.report.ReportAccidentDetailPageAspect;
import com.fenmerex.navi.page.report.ReportAccidentPage;
import com.fenmerex.navi.page.report.ReportAccidentPageAspect;
import com.fenmerex.navi.page.report.ReportCheckPointDetailPage;
import com.fenmerex.navi.page.report.ReportCheckPointDetailPageAspect;
import com.fenmerex.navi.page.report.ReportCheckPointPage;
import com.fenmerex.navi.page.report.ReportCheckPointPageAspect;
import com.fenmerex.navi.page.report.ReportChoosePointPage;
import com.fenmerex.navi.page.report.ReportChoosePointPageAspect;
import com.fenmerex.navi.page.report.ReportConstructionDetailPage;
import com.fenmerex.navi.page.report.ReportConstructionDetailPageAspect;
import com.fenmerex.navi.page.report.ReportConstructionPage;
import com.fenmerex.navi.page.report.ReportConstructionPageAspect;
import com.fenmerex.navi.page.report.ReportDangerDetailPage;
import com.fenmerex.navi.page.report.ReportDangerDetailPageAspect;
import com.fenmerex.navi.page.report.ReportDangerPage;
import com.fenmerex.navi.page.report.ReportDangerPageAspect;
import com.fenmerex.navi.page.report.ReportErrorDetailPage;
import com.fenmerex.navi.page.report.ReportErrorDetailPageAspect;
import com.fenmerex.navi.page.report.ReportErrorPage;
import com.fenmerex.navi.page.report.ReportErrorPageAspect;
import com.fenmerex.navi.page.report.ReportFeedbackPage;
import com.fenmerex.navi.page.report.ReportFeedbackPageAspect;
import com.fenmerex.navi.page.report.ReportGasDetailPage;
import com.fenmerex.navi.page.report.ReportGasDetailPageAspect;
import com.fenmerex.navi.page.report.ReportGasPage;
import com.fenmerex.navi.page.report.ReportGasPageAspect;
import com.fenmerex.navi.page.report.ReportJamDetailPage;
import com.fenmerex.navi.page.report.ReportJamDetailPageAspect;
import com.fenmerex.navi.page.report.ReportJamPage;
import com.fenmerex.navi.page.report.ReportJamPageAspect;
import com.fenmerex.navi.page.report.ReportLimitAreaDetailPage;
import com.fenmerex.navi.page.report.ReportLimitAreaDetailPageAspect;
import com.fenmerex.navi.page.report.ReportLimitAreaPage;
import com.fenmerex.navi.page.report.ReportLimitAreaPageAspect;
import com.fenmerex.navi.page.report.ReportLimitInfoDetailPage;
import com.fenmerex.navi.page.report.ReportLimitInfoDetailPageAspect;
import com.fenmerex.navi.page.report.ReportLimitInfoPage;
import com.fenmerex.navi.page.report.ReportLimitInfoPageAspect;
import com.fenmerex.navi.page.report.ReportListPage;
import com.fenmerex.navi.page.report.ReportListPageAspect;
import com.fenmerex.navi.page.report.ReportMainPage;
import com.fenmerex.navi.page.report.ReportMainPageAspect;
import com.fenmerex.navi.page.report.ReportMaintainPointDetailPage;
import com.fenmerex.navi.page.report.ReportMaintainPointDetailPageAspect;
import com.fenmerex.navi.page.report.ReportMaintainPointPage;
import com.fenmerex.navi.page.report.ReportMaintainPointPageAspect;
import com.fenmerex.navi.page.report.ReportNormalDetailPage;
import com.fenmerex.navi.page.report.ReportNormalDetailPageAspect;
import com.fenmerex.navi.page.report.ReportOilStealingDetailPage;
import com.fenmerex.navi.page.report.ReportOilStealingDetailPageAspect;
import com.fenmerex.navi.page.report.ReportParkPage;
import com.fenmerex.navi.page.report.ReportParkPageAspect;
import com.fenmerex.navi.page.report.ReportParkingDetailPage;
import com.fenmerex.navi.page.report.ReportParkingDetailPageAspect;
import com.fenmerex.navi.page.report.ReportPhotoDetailPage;
import com.fenmerex.navi.page.report.ReportPhotoDetailPageAspect;
import com.fenmerex.navi.page.report.ReportRoadClosureDetailPage;
import com.fenmerex.navi.page.report.ReportRoadClosureDetailPageAspect;
import com.fenmerex.navi.page.report.ReportRoadClosurePage;
import com.fenmerex.navi.page.report.ReportRoadClosurePageAspect;
import com.fenmerex.navi.page.report.ReportStoleOilPage;
import com.fenmerex.navi.page.report.ReportStoleOilPageAspect;
import com.fenmerex.navi.page.report.ReportTollStationDetailPage;
import com.fenmerex.navi.page.report.ReportTollStationDetailPageAspect;
import com.fenmerex.navi.page.report.ReportTollStationPage;
import com.fenmerex.navi.page.report.ReportTollStationPageAspect;
import com.fenmerex.navi.page.report.ReportViolationPointDetailPage;
import com.fenmerex.navi.page.report.ReportViolationPointDetailPageAspect;
import com.fenmerex.navi.page.report.ReportViolationPointPage;
import com.fenmerex.navi.page.report.ReportViolationPointPageAspect;
import com.fenmerex.navi.page.route.PrejectionPage;
import com.fenmerex.navi.page.route.PrejectionPageAspect;
import com.fenmerex.navi.page.route.RouteBrowsePage;
import com.fenmerex.navi.page.route.RouteBrowsePageAspect;
import com.fenmerex.navi.page.route.RouteManagerPage;
import com.fenmerex.navi.page.route.RouteManagerPageAspect;
import com.fenmerex.navi.page.route.RouteMethodPage;
import com.fenmerex.navi.page.route.RouteMethodPageAspect;
import com.fenmerex.navi.page.schedule.ExperienceTravelListProPage;
import com.fenmerex.navi.page.schedule.ExperienceTravelListProPageAspect;
import com.fenmerex.navi.page.schedule.FootPrintInfoPage;
import com.fenmerex.navi.page.schedule.FootPrintInfoPageAspect;
import com.fenmerex.navi.page.schedule.FootPrintListPage;
import com.fenmerex.navi.page.schedule.FootPrintListPageAspect;
import com.fenmerex.navi.page.schedule.FootPrintMainPage;
import com.fenmerex.navi.page.schedule.FootPrintMainPageAspect;
import com.fenmerex.navi.page.schedule.MyScheduleAllPorPage;
import com.fenmerex.navi.page.schedule.MyScheduleAllPorPageAspect;
import com.fenmerex.navi.page.schedule.MyScheduleMainPorPage;
import com.fenmerex.navi.page.schedule.MyScheduleMainPorPageAspect;
import com.fenmerex.navi.page.schedule.MyScheduleSearchPorPage;
import com.fenmerex.navi.page.schedule.MyScheduleSearchPorPageAspect;
import com.fenmerex.navi.page.schedule.MyTrailListPage;
import com.fenmerex.navi.page.schedule.MyTrailListPageAspect;
import com.fenmerex.navi.page.schedule.ScheduleManagementPage;
import com.fenmerex.navi.page.schedule.ScheduleManagementPageAspect;
import com.fenmerex.navi.page.schedule.ScheduleSettingPage;
import com.fenmerex.navi.page.schedule.ScheduleSettingPageAspect;
import com.fenmerex.navi.page.schedule.TrackDetailsInfoPage;
import com.fenmerex.navi.page.schedule.TrackDetailsInfoPageAspect;
import com.fenmerex.navi.page.schedule.TripPlanDetailsInfoPage;
import com.fenmerex.navi.page.schedule.TripPlanDetailsInfoPageAspect;
import com.fenmerex.navi.page.search.SearchCategoryPage;
import com.fenmerex.navi.page.search.SearchCategoryPageAspect;
import com.fenmerex.navi.page.search.SearchCityDistributionListPage;
import com.fenmerex.navi.page.search.SearchCityDistributionListPageAspect;
import com.fenmerex.navi.page.search.SearchMainPage;
import com.fenmerex.navi.page.search.SearchMainPageAspect;
import com.fenmerex.navi.page.search.SearchOfflineNoDataPage;
import com.fenmerex.navi.page.search.SearchOfflineNoDataPageAspect;
import com.fenmerex.navi.page.search.SearchPoiDetailForFoodPage;
import com.fenmerex.navi.page.search.SearchPoiDetailForFoodPageAspect;
import com.fenmerex.navi.page.search.SearchPoiDetailPage;
import com.fenmerex.navi.page.search.SearchPoiDetailPageAspect;
import com.fenmerex.navi.page.search.SearchResultListPage;
import com.fenmerex.navi.page.search.SearchResultListPageAspect;
import com.fenmerex.navi.page.search.SearchSelectCityPage;
import com.fenmerex.navi.page.search.SearchSelectCityPageAspect;
import com.fenmerex.navi.page.search.SearchSuggestListPage;
import com.fenmerex.navi.page.search.SearchSuggestListPageAspect;
import com.fenmerex.navi.page.search.ZHSearchResultListPage;
import com.fenmerex.navi.page.search.ZHSearchResultListPageAspect;
import com.fenmerex.navi.page.setting.ChoosePointPage;
import com.fenmerex.navi.page.setting.ChoosePointPageAspect;
import com.fenmerex.navi.page.setting.CityRestrictionContentPage;
import com.fenmerex.navi.page.setting.CityRestrictionContentPageAspect;
import com.fenmerex.navi.page.setting.CityRestrionPage;
import com.fenmerex.navi.page.setting.CityRestrionPageAspect;
import com.fenmerex.navi.page.setting.ElectronicEyeManagementPage;
import com.fenmerex.navi.page.setting.ElectronicEyeManagementPageAspect;
import com.fenmerex.navi.page.setting.FavoritePage;
import com.fenmerex.navi.page.setting.FavoritePageAspect;
import com.fenmerex.navi.page.setting.MapSettingPage;
import com.fenmerex.navi.page.setting.MapSettingPageAspect;
import com.fenmerex.navi.page.setting.NaviVoiceOptimizePage;
import com.fenmerex.navi.page.setting.NaviVoiceOptimizePageAspect;
import com.fenmerex.navi.page.setting.NaviVoicePage;
import com.fenmerex.navi.page.setting.NaviVoicePageAspect;
import com.fenmerex.navi.page.setting.NavigationSettingPage;
import com.fenmerex.navi.page.setting.NavigationSettingPageAspect;
import com.fenmerex.navi.page.setting.OfflineDataPage;
import com.fenmerex.navi.page.setting.OfflineDataPageAspect;
import com.fenmerex.navi.page.setting.SettingAboutUsPage;
import com.fenmerex.navi.page.setting.SettingAboutUsPageAspect;
import com.fenmerex.navi.page.setting.SettingBrowseElectronicPage;
import com.fenmerex.navi.page.setting.SettingBrowseElectronicPageAspect;
import com.fenmerex.navi.page.setting.SettingCarLogoPage;
import com.fenmerex.navi.page.setting.SettingCarLogoPageAspect;
import com.fenmerex.navi.page.setting.SettingElectronicEyeMyLocationPage;
import com.fenmerex.navi.page.setting.SettingElectronicEyeMyLocationPageAspect;
import com.fenmerex.navi.page.setting.SettingElectronicEyeNullPage;
import com.fenmerex.navi.page.setting.SettingElectronicEyeNullPageAspect;
import com.fenmerex.navi.page.setting.SettingElectronicEyePage;
import com.fenmerex.navi.page.setting.SettingElectronicEyePageAspect;
import com.fenmerex.navi.page.setting.SettingElectronicEyePoiSelectedPage;
import com.fenmerex.navi.page.setting.SettingElectronicEyePoiSelectedPageAspect;
import com.fenmerex.navi.page.setting.SettingElectronicSearchResultListPage;
import com.fenmerex.navi.page.setting.SettingElectronicSearchResultListPageAspect;
import com.fenmerex.navi.page.setting.SettingMainPage;
import com.fenmerex.navi.page.setting.SettingMainPageAspect;
import com.fenmerex.navi.page.setting.SettingPrivacyPolicyPage;
import com.fenmerex.navi.page.setting.SettingPrivacyPolicyPageAspect;
import com.fenmerex.navi.page.setting.SettingTermsOfServicePage;
import com.fenmerex.navi.page.setting.SettingTermsOfServicePageAspect;
import com.fenmerex.navi.page.setting.SettingVehicleAddPage;
import com.fenmerex.navi.page.setting.SettingVehicleAddPageAspect;
import com.fenmerex.navi.page.setting.SettingVehicleBrandModelsPage;
import com.fenmerex.navi.page.setting.SettingVehicleBrandModelsPageAspect;
import com.fenmerex.navi.page.setting.SettingVehicleInputOilPage;
import com.fenmerex.navi.page.setting.SettingVehicleInputOilPageAspect;
import com.fenmerex.navi.page.setting.SettingVehicleInputTyrePage;
import com.fenmerex.navi.page.setting.SettingVehicleInputTyrePageAspect;
import com.fenmerex.navi.page.setting.SettingVehicleManagementPage;
import com.fenmerex.navi.page.setting.SettingVehicleManagementPageAspect;
import com.fenmerex.navi.page.setting.SettingVehicleParameterRegulationPage;
import com.fenmerex.navi.page.setting.SettingVehicleParameterRegulationPageAspect;
import com.fenmerex.navi.page.setting.SettingVehicleRegulationPage;
import com.fenmerex.navi.page.setting.SettingVehicleRegulationPageAspect;
import com.fenmerex.navi.page.setting.SettingWeixinServicePage;
import com.fenmerex.navi.page.setting.SettingWeixinServicePageAspect;
import com.fenmerex.navi.page.setting.SystemSettingPage;
import com.fenmerex.navi.page.setting.SystemSettingPageAspect;
import com.fenmerex.navi.page.system.SystemGuideHelpPage;
import com.fenmerex.navi.page.system.SystemGuideHelpPageAspect;
import com.fenmerex.navi.page.system.SystemGuideHelpUpdatePage;
import com.fenmerex.navi.page.system.SystemGuideHelpUpdatePageAspect;
import com.fenmerex.navi.page.system.SystemMessagePage;
import com.fenmerex.navi.page.system.SystemMessagePageAspect;
import com.fenmerex.navi.page.system.SystemNavigationGuidePage;
import com.fenmerex.navi.page.system.SystemNavigationGuidePageAspect;
import com.fenmerex.navi.page.system.SystemStartWarningPage;
import com.fenmerex.navi.page.system.SystemStartWarningPageAspect;
import com.fenmerex.navi.page.system.TestSettingPage;
import com.fenmerex.navi.page.system.TestSettingPageAspect;
import com.fenmerex.navi.util.FilterGradViewer;
import com.fenmerex.navi.util.FilterGradViewerAspect;
import com.fenmerex.navi.util.GradViewer;
import com.fenmerex.navi.util.GradViewerAspect;
import com.fenmerex.navi.viewer.map.SmallMapViewer;
import com.fenmerex.navi.viewer.map.SmallMapViewerAspect;
import com.fenmerex.navi.viewer.search.SearchFilterViewer;
import com.fenmerex.navi.viewer.search.SearchFilterViewerAspect;
import com.limpidj.android.anno.GetAnnotation;

import java.lang.annotation.Annotation;
import java.util.HashMap;

import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;

@Aspect
public class AnnotationUtilsAspect implements AnnotationUtilsImpl {

	/**
	 * Maps a class to the adapter that answers for it. Class does not override equals or hashCode,
	 * so keys match by identity: only the exact Class object registered is found, never a
	 * subclass, superclass or interface of it. Entries are added only in the constructor, and
	 * nothing in this class removes or replaces them afterwards, so the contents are fixed once
	 * the instance exists.
	 */
	private HashMap<Class,GetAnnotation> classGetAnnotationHashMap = new HashMap<Class,GetAnnotation>();
	
	/**
	 * Adds 146 entries, each pairing one page or viewer class with the companion class whose name
	 * is that class's name followed by Aspect. A class literal used as a key does not initialize
	 * its class, so building the table runs none of the listed classes' static initializers.
	 * HashMap keeps no insertion order, so the order of the puts has no runtime effect. A class
	 * listed twice would silently replace its earlier adapter with the later one. To cover a new
	 * class, import it and its companion and add one put in the same shape; a class left out makes
	 * getAnnotation fail for it.
	 */
	public AnnotationUtilsAspect(){
		// The default HashMap constructor allocates no table until this first put, which creates
		// 16 buckets with a resize threshold of 16 × 0.75 = 12 entries. The table doubles each
		// time the entry count passes the threshold; the puts where that happens are traced below.
		classGetAnnotationHashMap.put(NaviVoicePage.class, new GetAnnotation() {
			// @Override makes compilation fail if this signature stops matching the generic
			// getAnnotation of GetAnnotation, so every adapter keeps the supertype's contract,
			// including the bound T extends Annotation.
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				// The annotation type is passed unchanged to the companion's static method, and no
				// instance of the page is involved. Whatever that method returns, including null,
				// goes straight back to the caller of the aspect's getAnnotation; the adapter adds
				// no check, default or cast.
				return NaviVoicePageAspect.getAnnotation(clazz);
			}
		});
		// Each adapter is an anonymous GetAnnotation with no fields of its own. The only thing
		// that sets it apart from the other adapters is which companion class its body names.
		classGetAnnotationHashMap.put(TrackDetailsInfoPage.class, new GetAnnotation() {
			// The adapter's method is itself generic, so one adapter instance serves every
			// annotation type a caller may ask about; it is not bound to a single annotation when
			// it is created.
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				// No try or catch surrounds the delegate, so an exception thrown by the
				// companion's getAnnotation passes through the adapter and out of the aspect's
				// getAnnotation to the original caller.
				return TrackDetailsInfoPageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(SearchPoiDetailPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				// The call is bound at compile time to the static generic getAnnotation of
				// SearchPoiDetailPageAspect. If that method changes its signature or is removed,
				// the build fails on this line rather than the lookup breaking at runtime.
				return SearchPoiDetailPageAspect.getAnnotation(clazz);
			}
		});
		// Related classes are spread through the list rather than grouped: this schedule entry
		// stands far from ScheduleManagementPage and the MySchedule Por pages further down.
		// HashMap ignores insertion order, so regrouping the puts changes nothing at runtime. To
		// find or check an entry, search by class name, not by position.
		classGetAnnotationHashMap.put(ScheduleSettingPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				// Calling the companion's static method initializes ScheduleSettingPageAspect on
				// first use if it is not yet initialized. Building the map does not do this,
				// because the call sits inside the adapter body and runs only when a query for
				// this key arrives.
				return ScheduleSettingPageAspect.getAnnotation(clazz);
			}
		});
		// Only the source text ties a key to its companion. Pairing ReportChoosePointPage.class
		// with TeamChoosePointPageAspect, for example, would still compile, since each companion
		// accepts the same Class<T> argument, and would quietly answer with the other class's
		// annotations. Each put must therefore name a key and a companion that belong together, as
		// the other two choose-point entries, ChoosePointPage and TeamChoosePointPage, do.
		classGetAnnotationHashMap.put(ReportChoosePointPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return ReportChoosePointPageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(WeatherCitySelectPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return WeatherCitySelectPageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(ReportMainPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return ReportMainPageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(ReportFeedbackPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return ReportFeedbackPageAspect.getAnnotation(clazz);
			}
		});
		// Most report types come as a pair, such as ReportAccidentPage and
		// ReportAccidentDetailPage, with ReportMainPage and ReportListPage as further entries.
		// Each is its own key with its own companion. A detail page's query never falls back to
		// its list page's entry, because the lookup does no walking from one class to another.
		classGetAnnotationHashMap.put(ReportAccidentPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return ReportAccidentPageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(SettingBrowseElectronicPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return SettingBrowseElectronicPageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(SettingMainPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return SettingMainPageAspect.getAnnotation(clazz);
			}
		});
		// EtcWelcomePage and EtcBillPage, near the end, are the two etc-package entries. Each has
		// its own companion, and a query for one never reaches the other's adapter.
		classGetAnnotationHashMap.put(EtcWelcomePage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return EtcWelcomePageAspect.getAnnotation(clazz);
			}
		});
		// Thirteenth put: the entry count becomes 13, which exceeds the threshold of 12, so the
		// table is rehashed from 16 to 32 buckets and the next threshold is 32 × 0.75 = 24.
		classGetAnnotationHashMap.put(ElectronicEyeManagementPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return ElectronicEyeManagementPageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(OfflineDataPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return OfflineDataPageAspect.getAnnotation(clazz);
			}
		});
		// The route pages share a package but not an entry: this one, PrejectionPage,
		// RouteManagerPage and RouteBrowsePage are four keys. Package membership plays no part in
		// the lookup; only the Class object does.
		classGetAnnotationHashMap.put(RouteMethodPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return RouteMethodPageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(ReportConstructionPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return ReportConstructionPageAspect.getAnnotation(clazz);
			}
		});
		// The electronic-eye classes are seven separate keys: this one, SettingElectronicEyePage,
		// SettingElectronicEyeNullPage, SettingElectronicEyeMyLocationPage,
		// SettingElectronicSearchResultListPage, SettingBrowseElectronicPage and
		// ElectronicEyeManagementPage. A query about one of them reaches only that class's
		// companion. No shared entry answers for the group.
		classGetAnnotationHashMap.put(SettingElectronicEyePoiSelectedPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return SettingElectronicEyePoiSelectedPageAspect.getAnnotation(clazz);
			}
		});
		// Keys are not limited to pages. This viewer, and SearchFilterViewer, FilterGradViewer and
		// GradViewer further on, are looked up in exactly the same way. Any class whose companion
		// exposes a static generic getAnnotation can be served by adding an entry.
		classGetAnnotationHashMap.put(SmallMapViewer.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				// The companion is called statically, so answering needs no SmallMapViewer
				// instance. The result depends only on which adapter the key selects and on the
				// annotation type passed through.
				return SmallMapViewerAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(ReportErrorDetailPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return ReportErrorDetailPageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(ReportParkPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return ReportParkPageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(GroupRegisterCodePage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return GroupRegisterCodePageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(SettingWeixinServicePage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return SettingWeixinServicePageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(ReportNormalDetailPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return ReportNormalDetailPageAspect.getAnnotation(clazz);
			}
		});
		// Has its own entry apart from SearchPoiDetailPage. Matching is by exact class, so a query
		// for either key reaches only its own companion, whatever the two classes share.
		classGetAnnotationHashMap.put(SearchPoiDetailForFoodPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return SearchPoiDetailForFoodPageAspect.getAnnotation(clazz);
			}
		});
		// Twenty-fifth put: 25 exceeds the threshold of 24, so the table doubles to 64 buckets and
		// the threshold becomes 48.
		classGetAnnotationHashMap.put(SearchCategoryPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return SearchCategoryPageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(ReportViolationPointDetailPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return ReportViolationPointDetailPageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(ReportStoleOilPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return ReportStoleOilPageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(SettingElectronicSearchResultListPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return SettingElectronicSearchResultListPageAspect.getAnnotation(clazz);
			}
		});
		// Registered unconditionally like every other entry. The constructor has no flag or
		// branch, so this class can be looked up whenever the aspect instance exists.
		classGetAnnotationHashMap.put(TestSettingPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return TestSettingPageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(ReportLimitInfoDetailPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return ReportLimitInfoDetailPageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(ReportDangerDetailPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return ReportDangerDetailPageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(RetrieveNewPwdPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return RetrieveNewPwdPageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(BrowseMapPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return BrowseMapPageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(SearchFilterViewer.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return SearchFilterViewerAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(SystemNavigationGuidePage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return SystemNavigationGuidePageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(RoamMapPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return RoamMapPageAspect.getAnnotation(clazz);
			}
		});
		// PersonalPage and IMEIPersonalPage, registered much later, are distinct keys. A query
		// keyed on one never returns the other's annotations.
		classGetAnnotationHashMap.put(PersonalPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return PersonalPageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(ExperienceTravelListProPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return ExperienceTravelListProPageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(SystemStartWarningPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return SystemStartWarningPageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(SettingVehicleParameterRegulationPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return SettingVehicleParameterRegulationPageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(ReportMaintainPointPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return ReportMaintainPointPageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(ReportOilStealingDetailPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return ReportOilStealingDetailPageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(FootPrintListPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return FootPrintListPageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(RetrievePwdPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return RetrievePwdPageAspect.getAnnotation(clazz);
			}
		});
		// Three result-list classes are registered separately: this one, ZHSearchResultListPage
		// and SettingElectronicSearchResultListPage. Callers must pass the exact class they mean
		// as useType, because the lookup does no name or type matching beyond Class identity.
		classGetAnnotationHashMap.put(SearchResultListPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return SearchResultListPageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(ReportCheckPointPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return ReportCheckPointPageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(ExploreMapPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return ExploreMapPageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(TeamsDeleteMembersPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return TeamsDeleteMembersPageAspect.getAnnotation(clazz);
			}
		});
		// Forty-ninth put: 49 exceeds the threshold of 48, so the table is rehashed to 128 buckets
		// and the threshold becomes 96.
		classGetAnnotationHashMap.put(PrejectionPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return PrejectionPageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(SettingAboutUsPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return SettingAboutUsPageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(MyScheduleAllPorPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return MyScheduleAllPorPageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(ReportDangerPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return ReportDangerPageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(SettingElectronicEyePage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return SettingElectronicEyePageAspect.getAnnotation(clazz);
			}
		});
		// MeasureLinePage, MeasurePointPage and MeasureAreaPage each get their own entry. The
		// three are independent, so removing one would leave the other two answering as before.
		classGetAnnotationHashMap.put(MeasureLinePage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return MeasureLinePageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(ReportGasDetailPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return ReportGasDetailPageAspect.getAnnotation(clazz);
			}
		});
		// FilterGradViewer and GradViewer, registered below, each need their own key. If one
		// extends the other, a query with the subtype's Class still finds only the subtype's own
		// adapter, because Class keys match by identity and HashMap never walks the type
		// hierarchy.
		classGetAnnotationHashMap.put(FilterGradViewer.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				// T is fixed by clazz, so the result comes back already typed as the requested
				// annotation. For example, a caller passing Marker.class, with Marker standing for
				// any annotation type, receives a Marker with no cast written here.
				return FilterGradViewerAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(MapSettingPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return MapSettingPageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(ReportViolationPointPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return ReportViolationPointPageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(TripPlanDetailsInfoPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return TripPlanDetailsInfoPageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(TeamsCaptainManagementTransferPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return TeamsCaptainManagementTransferPageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(TeamsManagerPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return TeamsManagerPageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(ReportConstructionDetailPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return ReportConstructionDetailPageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(ReportCheckPointDetailPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return ReportCheckPointDetailPageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(ReportLimitAreaDetailPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return ReportLimitAreaDetailPageAspect.getAnnotation(clazz);
			}
		});
		// GradViewer's entry is the 65th put, made after the table grew to 128 buckets. Position
		// in the list affects only when rehashing happens during construction, never which adapter
		// a query finds.
		classGetAnnotationHashMap.put(GradViewer.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return GradViewerAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(TeamChoosePointPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return TeamChoosePointPageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(FootPrintMainPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return FootPrintMainPageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(ReportTollStationPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return ReportTollStationPageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(LogOffPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return LogOffPageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(GroupRetrieveNewPwdPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return GroupRetrieveNewPwdPageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(SettingPrivacyPolicyPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return SettingPrivacyPolicyPageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(TeamCreatePage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return TeamCreatePageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(MyTrailListPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return MyTrailListPageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(ReportMaintainPointDetailPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return ReportMaintainPointDetailPageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(ReportPhotoDetailPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return ReportPhotoDetailPageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(FootPrintInfoPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return FootPrintInfoPageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(SafetyCallPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return SafetyCallPageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(SearchSuggestListPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return SearchSuggestListPageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(SimulationMapPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return SimulationMapPageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(ReportJamDetailPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return ReportJamDetailPageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(TeamMainPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return TeamMainPageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(ChoosePointPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return ChoosePointPageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(NavigationSettingPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return NavigationSettingPageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(SettingElectronicEyeMyLocationPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return SettingElectronicEyeMyLocationPageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(LoginPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return LoginPageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(FavoritePage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return FavoritePageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(BindPhonePage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return BindPhonePageAspect.getAnnotation(clazz);
			}
		});
		// The group-package pages are keyed separately from the login-package pages whose names
		// they mirror: this one, GroupLoginSMSPage, GroupRegisterPage, GroupRegisterCodePage,
		// GroupRetrievePwdPage and GroupRetrieveNewPwdPage. Each set answers through its own
		// companions.
		classGetAnnotationHashMap.put(GroupLoginPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return GroupLoginPageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(MyScheduleSearchPorPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return MyScheduleSearchPorPageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(SettingVehicleInputTyrePage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return SettingVehicleInputTyrePageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(LoginSMSPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return LoginSMSPageAspect.getAnnotation(clazz);
			}
		});
		// CityRestrictionContentPage here and CityRestrionPage below are two separate keys. The
		// names are used exactly as declared, and a query must use the matching Class object, not
		// a similar name.
		classGetAnnotationHashMap.put(CityRestrictionContentPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return CityRestrictionContentPageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(ReportErrorPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return ReportErrorPageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(SettingElectronicEyeNullPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return SettingElectronicEyeNullPageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(IMEIPersonalPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return IMEIPersonalPageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(SearchOfflineNoDataPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return SearchOfflineNoDataPageAspect.getAnnotation(clazz);
			}
		});
		// Ninety-seventh put: 97 exceeds 96, so the table doubles one last time to 256 buckets
		// with threshold 192. The remaining 49 puts stay under that threshold, so no further
		// rehash occurs.
		classGetAnnotationHashMap.put(CityRestrionPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return CityRestrionPageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(ReportRoadClosureDetailPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return ReportRoadClosureDetailPageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(GroupRetrievePwdPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return GroupRetrievePwdPageAspect.getAnnotation(clazz);
			}
		});
		// MapPoiSelectedPage, MapPoiSelectedFavoritePage and MapPoiSelectedTeamPage, the last from
		// another package, are three keys with three companions. None of them answers for the
		// others.
		classGetAnnotationHashMap.put(MapPoiSelectedPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return MapPoiSelectedPageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(ReportJamPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return ReportJamPageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(SettingVehicleInputOilPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return SettingVehicleInputOilPageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(RegisterCodePage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return RegisterCodePageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(RegisterPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return RegisterPageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(SystemSettingPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return SystemSettingPageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(TeamAddFriendPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return TeamAddFriendPageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(SettingVehicleBrandModelsPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return SettingVehicleBrandModelsPageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(ReportListPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return ReportListPageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(SystemGuideHelpUpdatePage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return SystemGuideHelpUpdatePageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(ReportLimitAreaPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return ReportLimitAreaPageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(SettingTermsOfServicePage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return SettingTermsOfServicePageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(ZHSearchResultListPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return ZHSearchResultListPageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(GuideMapPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return GuideMapPageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(ScheduleManagementPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return ScheduleManagementPageAspect.getAnnotation(clazz);
			}
		});
		// This weather page is in a different package from WeatherInfoPage and
		// WeatherCitySelectPage. The table ignores packages and looks only at the Class object
		// used as the key.
		classGetAnnotationHashMap.put(WeatherWarnningPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return WeatherWarnningPageAspect.getAnnotation(clazz);
			}
		});
		// The vehicle-setting pages are seven independent keys: this one, SettingVehicleAddPage,
		// SettingVehicleBrandModelsPage, SettingVehicleInputOilPage, SettingVehicleInputTyrePage,
		// SettingVehicleRegulationPage and SettingVehicleParameterRegulationPage. A query about
		// any of them must name that exact class.
		classGetAnnotationHashMap.put(SettingVehicleManagementPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return SettingVehicleManagementPageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(MyScheduleMainPorPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return MyScheduleMainPorPageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(SearchSelectCityPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return SearchSelectCityPageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(SystemMessagePage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return SystemMessagePageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(SettingCarLogoPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return SettingCarLogoPageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(WeatherInfoPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return WeatherInfoPageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(ReportAccidentDetailPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return ReportAccidentDetailPageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(RouteManagerPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return RouteManagerPageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(EtcBillPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return EtcBillPageAspect.getAnnotation(clazz);
			}
		});
		// SetNewPwdPage, RetrieveNewPwdPage and GroupRetrieveNewPwdPage are three separate
		// entries. A lookup for one password page cannot pick up another's annotations through a
		// shared key.
		classGetAnnotationHashMap.put(SetNewPwdPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return SetNewPwdPageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(GroupLoginSMSPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return GroupLoginSMSPageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(TeamsChatPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return TeamsChatPageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(ReportTollStationDetailPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return ReportTollStationDetailPageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(SettingVehicleRegulationPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return SettingVehicleRegulationPageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(ReportRoadClosurePage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return ReportRoadClosurePageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(SearchCityDistributionListPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return SearchCityDistributionListPageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(GroupRegisterPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return GroupRegisterPageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(ReportParkingDetailPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return ReportParkingDetailPageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(MapPoiSelectedFavoritePage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return MapPoiSelectedFavoritePageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(SettingVehicleAddPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return SettingVehicleAddPageAspect.getAnnotation(clazz);
			}
		});
		// NaviVoiceOptimizePage has its own key, distinct from NaviVoicePage, which was registered
		// first. Early and late positions are equivalent in a HashMap, so neither entry takes
		// precedence over the other.
		classGetAnnotationHashMap.put(NaviVoiceOptimizePage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return NaviVoiceOptimizePageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(MapPoiSelectedTeamPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return MapPoiSelectedTeamPageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(ReportGasPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return ReportGasPageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(MeasurePointPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return MeasurePointPageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(ReportLimitInfoPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return ReportLimitInfoPageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(MeasureAreaPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return MeasureAreaPageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(SearchMainPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return SearchMainPageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(MapRouteJudgePage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return MapRouteJudgePageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(RouteBrowsePage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return RouteBrowsePageAspect.getAnnotation(clazz);
			}
		});
		classGetAnnotationHashMap.put(SystemGuideHelpPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return SystemGuideHelpPageAspect.getAnnotation(clazz);
			}
		});
		// Last of the 146 entries. The finished map holds 146 mappings in 256 buckets, below the
		// threshold of 192. Since nothing adds entries after construction, it keeps that size for
		// the life of the aspect.
		classGetAnnotationHashMap.put(MapPoiContentPage.class, new GetAnnotation() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				// Like every adapter above, this one returns the companion's answer unchanged, so
				// the caller sees exactly what MapPoiContentPageAspect produces.
				return MapPoiContentPageAspect.getAnnotation(clazz);
			}
		});
	}
	
	/**
	 * Looks up in two steps: take the adapter stored for the exact useType, then ask it for the
	 * annotation of type clazz. useType is a raw Class, so the compiler cannot tell whether it is
	 * registered. Example: getAnnotation(LoginPage.class, Marker.class), with Marker any
	 * annotation type, finds the LoginPage adapter. That adapter calls
	 * LoginPageAspect.getAnnotation(Marker.class) and returns the result typed as Marker.
	 */
	@Override
	public <T extends Annotation> T getAnnotation(Class useType, Class<T> clazz) {
		// Precondition: useType must be one of the registered keys. For any other class, or for
		// null, HashMap.get returns null and the chained call throws NullPointerException. There
		// is no fallback, such as reading the annotation from useType by reflection.
		return classGetAnnotationHashMap.get(useType).getAnnotation(clazz);
	}
	
	private static final AnnotationUtilsAspect ajc$perSingletonInstance = new AnnotationUtilsAspect();

	public static AnnotationUtilsAspect aspectOf() {
		return ajc$perSingletonInstance;
	}

	// Registers this lookup table when any @ModuleRelation class is statically initialized.
	@Before("staticinitialization(@com.limpidj.android.anno.ModuleRelation *)")
	public void moduleRelation(){
		// The map is already filled when this runs, since AspectJ finishes constructing the aspect
		// instance before any of its advice executes. The advice fires once for each
		// @ModuleRelation type as that type initializes. With several such types, the setter is
		// called several times, each time with this same instance.
		AnnotationUtils.setAnnotationUtilsImpl(this);
	}

}
