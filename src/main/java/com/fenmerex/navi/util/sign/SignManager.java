/*
 * Keeps one SignUtil per signing alias and sends each signing request to the one the caller names.
 * init fills the map from the service's sign key list and adds a "SIGN_ALIAS_TEAM" entry built
 * from teamkey. Each signing method first re-runs initSign for the "SIGN_ALIAS_TEAM" and
 * "SIGN_ALIAS" aliases, then delegates to SignUtil. Before init runs, or for an alias never loaded
 * (including null), each signing method returns an empty string.
 */
package com.fenmerex.navi.util.sign;

import com.welvivik.onlineservice.model.ServiceUrlModel;
import com.ellaza.android.util.file.MapbarStorageUtil;

import java.util.HashMap;

public class SignManager {
    public static SignManager g_instance;
    /**
     * Filled only by init; a later list entry with the same alias replaces the earlier one.
     */
    public HashMap<String, SignUtil> signKeys;
    public String teamkey = "TEAM_SIGN_KEY_PLACEHOLDER";
    /**
     * Stays empty until init runs; the signing calls pass it back to initSign whenever the
     * "SIGN_ALIAS" alias is used.
     */
    public String searchKey = "";
    public static SignManager getInstance() {
        if (g_instance == null) {
            g_instance = new SignManager();
        }
        return g_instance;
    }

    public SignManager() {
        signKeys = new HashMap<>();
    }
    /**
     * 获取Sign请求
     */
    public String getSignRlt(String url,String apiKey,String version,String cid,String timestamp,String alias){
        SignUtil signUtil = signKeys.get(alias);
        // initSign sets SignUtil's static alias, so calling it here makes the following signature
        // use this alias rather than whichever SignUtil was set up last. Its boolean result is
        // ignored.
        if (signUtil != null && alias.equals("SIGN_ALIAS_TEAM")){
            signUtil.initSign("deviceKeyTeam",MapbarStorageUtil.getCurrentValidMapbarPath() + "/userdata/" ,teamkey,"SIGN_ALIAS_TEAM");
        }else if (signUtil != null && alias.equals("SIGN_ALIAS")){
            signUtil.initSign("deviceKey", MapbarStorageUtil.getCurrentValidMapbarPath() + "/userdata/",searchKey,"SIGN_ALIAS");
        }
        if(signUtil!=null){
            return signUtil.getSignRlt(url, apiKey, version, cid, timestamp);
        }
        return "";
    }
    public String getJson(String url, String param, String apiKey, String version, String cid, String timestamp,String alias){
        // Same alias routing as getSignRlt, but delegates to SignUtil.getJson.
        SignUtil signUtil = signKeys.get(alias);
        if (signUtil != null && alias.equals("SIGN_ALIAS_TEAM")){
            signUtil.initSign("deviceKeyTeam",MapbarStorageUtil.getCurrentValidMapbarPath() + "/userdata/",teamkey,"SIGN_ALIAS_TEAM");
        }else if (signUtil != null && alias.equals("SIGN_ALIAS")){
            signUtil.initSign("deviceKey", MapbarStorageUtil.getCurrentValidMapbarPath() + "/userdata/",searchKey,"SIGN_ALIAS");
        }
        if(signUtil!=null){
            return signUtil.getJson(url, param, apiKey, version, cid, timestamp);
        }
        return "";
    }
    /**
     * 获取Sign请求
     */
    public String postSign(String url, String body, String param, String apiKey, String version, String cid, String timestamp,String alias){
        // Same routing again; postJson signs the body instead of the URL's query.
        SignUtil signUtil = signKeys.get(alias);
        if (signUtil != null && alias.equals("SIGN_ALIAS_TEAM")){
            signUtil.initSign("deviceKeyTeam",MapbarStorageUtil.getCurrentValidMapbarPath() + "/userdata/",teamkey,"SIGN_ALIAS_TEAM");
        }else if (signUtil != null && alias.equals("SIGN_ALIAS")){
            signUtil.initSign("deviceKey", MapbarStorageUtil.getCurrentValidMapbarPath() + "/userdata/",searchKey,"SIGN_ALIAS");
        }
        if(signUtil!=null){
            return signUtil.postJson(url, body, param, apiKey, version, cid, timestamp);
        }
        return "";
    }

    public void init(ServiceUrlModel.DetailedBean bean) {
        // Each pass rebuilds the team entry, so one "SIGN_ALIAS_TEAM" util remains afterwards, and
        // none if the list is empty.
        for (int i = 0; i < bean.getSignkeyInfos().size(); i++) {
            ServiceUrlModel.DetailedBean.SignkeyInfos signkeyInfos = bean.getSignkeyInfos().get(i);
            SignUtil signUtil = new SignUtil();
            // Every alias from the list is installed with "deviceKey" under the same userdata
            // directory.
            signUtil.initSign("deviceKey",MapbarStorageUtil.getCurrentValidMapbarPath() + "/userdata/",signkeyInfos.getSignKey(),signkeyInfos.getSignAlias());
            // Holds the key of the "SIGN_ALIAS" entry.
            if ("SIGN_ALIAS".equals(signkeyInfos.getSignAlias())) {
                searchKey = signkeyInfos.getSignKey();
            }
            signKeys.put(signkeyInfos.getSignAlias(),signUtil);
            SignUtil signTeamUtil = new SignUtil();
            signTeamUtil.initSign("deviceKeyTeam",MapbarStorageUtil.getCurrentValidMapbarPath() + "/userdata/",teamkey,"SIGN_ALIAS_TEAM");
            signKeys.put("SIGN_ALIAS_TEAM", signTeamUtil);
        }
    }
}
