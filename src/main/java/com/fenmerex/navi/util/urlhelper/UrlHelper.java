/*
 * Holds the service URL configuration as a shared singleton and answers lookups against the first
 * detailed entry of that model. setServiceUrlModel must run before any lookup: it stores the model
 * and indexes its infos by type name. The integer-type getters resolve a type to a name through
 * UrlType.urls, then to an info bean through that index or a linear scan. Signing keys are found
 * by scanning the sign key list for a matching sign key type.
 */
package com.fenmerex.navi.util.urlhelper;

import android.text.TextUtils;

import com.welvivik.onlineservice.model.ServiceUrlModel;

import java.util.HashMap;
import java.util.List;

public class UrlHelper {
    public static UrlHelper g_urlHelper;

    /**
     * Lazily created without synchronization; after the first call every caller gets the same
     * instance.
     */
    public static UrlHelper getInstance() {
        if ( g_urlHelper == null ) {
            g_urlHelper = new UrlHelper();
        }
        return g_urlHelper;
    }

    public ServiceUrlModel serviceUrlModel;
    /**
     * Keyed by type name and filled by setServiceUrlModel; a later bean with the same type name
     * replaces the earlier one.
     */
    public HashMap< String, ServiceUrlModel.DetailedBean.InfosBean > beanHashMap = new HashMap<>();

    public ServiceUrlModel.DetailedBean getDetailBean() {
        return serviceUrlModel.getDetailed().get( 0 );
    }

    /**
     * Exact match on the bean's URL; returns null when no bean matches.
     */
    public ServiceUrlModel.DetailedBean.InfosBean getInfoBeanByUrl( String url ) {
        for ( ServiceUrlModel.DetailedBean.InfosBean bean : serviceUrlModel.getDetailed().get( 0 ).getInfos() ) {
            if ( bean != null && bean.getUrl().equals( url ) ) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Tries the index first, then scans the infos for the same type name. Any exception, such as a
     * lookup before setServiceUrlModel, is swallowed. A fresh empty bean comes back instead of
     * null, so the getters below can dereference the result directly.
     */
    public ServiceUrlModel.DetailedBean.InfosBean getInfoBeanByUrlType( int type ) {
        try {
            ServiceUrlModel.DetailedBean.InfosBean bean = beanHashMap.get( UrlType.urls.get( type ) );
            if ( bean != null ) {
                return bean;
            }

            String name = UrlType.urls.get( type );
            for ( ServiceUrlModel.DetailedBean.InfosBean infosBean : serviceUrlModel.getDetailed().get( 0 ).getInfos() ) {
                if ( infosBean != null && infosBean.getType_name().equals( name )
                        ) {
                    return infosBean;
                }
            }
        } catch ( Exception e ) {

        }
        return new ServiceUrlModel.DetailedBean.InfosBean();
    }

    /**
     * Matches when the given URL contains a bean's URL, so a full request URL with extra path or
     * query finds its base entry; the first such bean in list order wins.
     */
    public ServiceUrlModel.DetailedBean.InfosBean getInfoBeanLikeUrl( String url ) {
        if ( TextUtils.isEmpty( url ) ) {
            return null;
        }
        for ( ServiceUrlModel.DetailedBean.InfosBean bean : serviceUrlModel.getDetailed().get( 0 ).getInfos() ) {
            if ( bean != null && url.contains( bean.getUrl() ) ) {
                return bean;
            }
        }
        return null;
    }

    public String getApikey( int type ) {
        return getInfoBeanByUrlType( type ).getApikey();
    }

    public String getSignType( int type ) {
        return getInfoBeanByUrlType( type ).getSignKeyType();
    }

    public String getUrl( int type ) {
        return getInfoBeanByUrlType( type ).getUrl();
    }

    /**
     * Signing is needed whenever the type's sign key type is non-empty.
     */
    public boolean isNeedAddSign( int type ) {
        return !TextUtils.isEmpty( getInfoBeanByUrlType( type ).getSignKeyType() );
    }

    /**
     * Enabled only when the use state is exactly the string "1".
     */
    public boolean isEnable( int type ) {
        return  getInfoBeanByUrlType( type ).getUseState().equals( "1" );
    }

    /**
     * An empty or unmatched sign type yields an empty SignkeyInfos rather than null, so the two
     * getters below can chain on it.
     */
    public ServiceUrlModel.DetailedBean.SignkeyInfos getSignKeyBySignType( String signType ) {
        if ( TextUtils.isEmpty( signType ) ) {
            return new ServiceUrlModel.DetailedBean.SignkeyInfos();
        }
        for ( ServiceUrlModel.DetailedBean.SignkeyInfos signKeyInfos : serviceUrlModel.getDetailed().get( 0 ).getSignkeyInfos() ) {
            if ( signKeyInfos != null && signType.equals( signKeyInfos.getSignKeyType() ) ) {
                return signKeyInfos;
            }
        }
        return new ServiceUrlModel.DetailedBean.SignkeyInfos();
    }

    public String getSignAlias( String signtype ) {
        return getSignKeyBySignType( signtype ).getSignAlias();
    }

    public String getSignKey( String signtype ) {
        return getSignKeyBySignType( signtype ).getSignKey();
    }

    public List< ServiceUrlModel.DetailedBean.SignkeyInfos > getSignKeyInfoList(){
        return serviceUrlModel.getDetailed().get(0).getSignkeyInfos();
    }

    public void setServiceUrlModel( ServiceUrlModel serviceUrlModel ) {
        this.serviceUrlModel = serviceUrlModel;
        // The index is not cleared first, so type names from an earlier model stay unless a new
        // bean overwrites them.
        for ( ServiceUrlModel.DetailedBean.InfosBean bean : serviceUrlModel.getDetailed().get( 0 ).getInfos() ) {
            if ( bean != null ) {
                beanHashMap.put( bean.getType_name(), bean );
            }
        }
    }
}
