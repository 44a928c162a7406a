/*
 * Determines the plan approval number to show for the installed base map data. getVersion builds a
 * version code from the data's metadata, requests a JSON version list from the plan approval URL
 * and picks the entry whose version matches. A successful response is also written to a file under
 * the storage path, and readLocal repeats the match from that file when the request fails. The
 * chosen number lives in censorshipNo, which keeps its default until a match is found and is read
 * through getCensorshipNo.
 */
package com.fenmerex.navi.util.version;

import android.text.TextUtils;

import com.fenmerex.navi.util.urlhelper.UrlHelper;
import com.fenmerex.navi.util.urlhelper.UrlType;
import com.ellaza.android.manager.AuthManager;
import com.ellaza.android.network.HttpHandler;
import com.ellaza.android.util.MapHttpHandlerUtil;
import com.ellaza.android.util.file.MapbarStorageUtil;
import com.ellaza.mapdal.NaviDataMetadata;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.net.HttpURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VersionHelper {
    public static VersionHelper g_instance;

    public static VersionHelper getInstance() {
        if ( g_instance == null ) {
            g_instance = new VersionHelper();
        }
        return g_instance;
    }

    /**
     * Replaced only by a non-empty match, so a failed request with no cached file leaves this
     * default in place.
     */
    public String censorshipNo = "GS（2019）1967号"; // 审图号
    public final static String jsonData = "userdata/version.dat";
    /**
     * Resolved once when the class loads, so UrlHelper must already have its model by then;
     * otherwise the type lookup yields an empty bean and that bean's URL.
     */
    public final static String url = UrlHelper.getInstance().getUrl( UrlType.TYPE_PLAN_APPROVAL );

    public String getCensorshipNo() {
        return censorshipNo;
    }

    //请求网络拿到审图号，如果网络获取不到，从缓存获取最新审图号，如果均获取不到，结果为空，设置为默认审图号
    public void getVersion() {
        // Without base map data there is no version to match, so no request is made.
        NaviDataMetadata data = AuthManager.getInstance().getDataVersion( "cn/base.dat" );
        if ( data == null || !data.fileExist ) {
            return;
        }

        final String versionCode = getVersionCode( data );
        HttpHandler httpHandler = MapHttpHandlerUtil.getMapHttpHandlerInstance();
        httpHandler.setRequest( url, HttpHandler.HttpRequestType.GET );
        httpHandler.setCache( HttpHandler.CacheType.NOCACHE );
        httpHandler.setGzip( true );
        httpHandler.setHttpHandlerListener( new HttpHandler.HttpHandlerListener() {
            @Override
            public void onResponse( int i, String s, byte[] bytes ) {
                // Only a non-200 status falls back to the cached file; a 200 response with no
                // matching entry keeps the current value.
                if ( i != HttpURLConnection.HTTP_OK ) {
                    readLocal();
                    return;
                }
                String json = new String( bytes );
                String tempCensorshipNo = getCensorshipNo( versionCode, json );
                if ( !TextUtils.isEmpty( tempCensorshipNo ) ) {
                    censorshipNo = tempCensorshipNo;
                }
                // The body is saved whether or not it matched, so a later offline call can still
                // match it.
                save2Local( json );
            }
        } );
        httpHandler.execute();
    }

    //从json中比对版本号，获取审图号
    private String getCensorshipNo( String versionCode, String json ) {
        try {
            JSONObject jsonObject = new JSONObject( json );
            JSONArray jsonArray = jsonObject.getJSONArray( "versions" );
            if ( jsonArray.length() > 0 ) {
                // dataInMem is replaced only when the array has entries. A JSONException is only
                // logged, and whatever dataInMem holds at that point is still matched below.
                dataInMem = new SVersion[jsonArray.length()];
            }
            for ( int i = 0; i < jsonArray.length(); i++ ) {
                JSONObject json2 = jsonArray.getJSONObject( i );
                dataInMem[i] = new SVersion();
                dataInMem[i].version = json2.getString( "dataVersion" );
                dataInMem[i].censorshipNo = json2.getString( "censirshipNo" );
            }
        } catch ( JSONException e ) {
            e.printStackTrace();
        }

        if ( dataInMem == null ) {
            return "";
        }

        // The vendor part is compared as text and year and month as integers. So a local code
        // "V.2019.05" matches an entry "V.2019.5" but not "v.2019.5", and the first match in list
        // order wins.
        String[] temp1 = versionCode.split( "\\." );
        for ( int i = 0; i < dataInMem.length; i++ ) {
            if ( dataInMem[i] == null || dataInMem[i].version == null ) {
                continue;
            }
            String[] temp2 = dataInMem[i].version.split( "\\." );
            if ( temp1[0].equals( temp2[0] ) &&
                    Integer.valueOf( temp1[1] ).equals( Integer.valueOf( temp2[1] ) ) &&
                    Integer.valueOf( temp1[2] ).equals( Integer.valueOf( temp2[2] ) ) ) {
                return dataInMem[i].censorshipNo;
            }
        }
        return "";
    }

    /**
     * Fallback for a failed request: reads the file last written by save2Local and matches it
     * against the current data version. If that file is missing, nothing changes.
     */
    private void readLocal() {
        String path = MapbarStorageUtil.getCurrentValidMapbarPath() + jsonData;
        if ( new File( path ).exists() ) {
            NaviDataMetadata data = AuthManager.getInstance().getDataVersion( "cn/base.dat" );
            if ( data == null || !data.fileExist ) {
                return;
            }
            String json = "";
            String versionCode = getVersionCode( data );
            try {
                FileInputStream fin = new FileInputStream( path );
                // available() is taken as the whole file length, and a single read fills the
                // buffer.
                int length = fin.available();
                byte[] buffer = new byte[length];
                fin.read( buffer );
                json = new String( buffer );
                fin.close();
            } catch ( Exception e ) {
                e.printStackTrace();
            }
            String tempCensorshipNo = getCensorshipNo( versionCode, json );
            if ( !TextUtils.isEmpty( tempCensorshipNo ) ) {
                censorshipNo = tempCensorshipNo;
            }
        }
    }

    private void save2Local( String json ) {
        if ( TextUtils.isEmpty( json ) ) {
            return;
        }

        // Same path readLocal reads; FileWriter replaces any earlier contents.
        String path = MapbarStorageUtil.getCurrentValidMapbarPath() + jsonData;
        try {
            FileWriter fw = new FileWriter( path );
            fw.write( json );
            fw.flush();
            fw.close();
        } catch ( IOException e ) {
            e.printStackTrace();
        }
    }

    /**
     * Joins vendor name, year and month of the first data version with dots; for example, vendor
     * V, year 2019 and month 5 give "V.2019.5". With no data versions, the code is empty.
     */
    private String getVersionCode( NaviDataMetadata data ) {
        if ( data.dataVersions.length > 0 ) {
            return data.dataVersions[0].vendorName + "." + data.dataVersions[0].year + "." + data.dataVersions[0].month;
        }
        return "";
    }

    /**
     * Entries of the last parsed version list, shared by the network path and the local path.
     */
    public SVersion[] dataInMem;

    /**
     * Inner class, so instances are created through the enclosing VersionHelper, as in
     * getCensorshipNo.
     */
    public class SVersion {
        public String version; // 版本号
        public String censorshipNo; // 审图号
    }
}
