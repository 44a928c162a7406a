/*
 * Lists named event kinds for data-store apply, refresh, list, download and auth steps; the
 * constants carry no fields, so only their name and ordinal tell them apart.
 */
package com.ellaza.android.mapbarmap.datastore;

public enum EnumDataStoreEvent {
    applyFailed,
    applyProgressChanged,
    applyStarted,
    applySucceed,
    dataEntitiesChanged,
    datastoreRefreshCancel,
    datastoreRefreshed,
    datastoreRefreshFailed,
    downLoadListUpdate,
    datastoreItemClick,
    downloadInited,
    downloadStarted,
    downloadEnded,
    downloadPaused,
    downloadStoped,
    downloadProgressChange, nstoreDataRefreshed, authRefreshed, authActiveResponse
}
