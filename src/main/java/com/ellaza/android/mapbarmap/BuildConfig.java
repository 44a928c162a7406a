package com.ellaza.android.mapbarmap;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ellaza.android.mapbarmap";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "T308_2.7.0.0.0";
  public static final String AUTHMODE = "sdkZq";
  public static final String FAVOURITEAUTHORITY = "com.norrifen.truck.mobilezq.db.FavoriteProvider1";
  public static final String SUGGESTIONAUTHORITY = "com.norrifen.truck.mobilezq.db.SuggestionProvider1";
  public static final String ROUTEHISTORYAUTHORITY = "com.norrifen.truck.mobilezq.db.RouteHistoryProvider1";
  public static final String MESSAGEAUTHORITY = "com.norrifen.truck.mobilezq.db.MessageProvider1";
  public static final String THEMEAUTHORITY = "com.norrifen.truck.mobilezq.db.ThemeProvider1";
  public static final String DATASTOREAUTHORITY = "com.norrifen.truck.mobilezq.db.DatastoreProvider1";
  public static final String CARAUTHORITY = "com.norrifen.truck.mobilezq.db.CarProvider1";
  public static final String CARLOGOAUTHORITY = "com.norrifen.truck.mobilezq.db.CarLogoProvider1";
  public static final String ELECTRONEYEAUTHORITY = "com.norrifen.truck.mobilezq.db.ElectronEyeProvider1";
  public static final String UPDATEFILEPATH = "T308_ZQXFSDK_Andriod";
  public static final String PRODUCT = "sdkzq";
}
