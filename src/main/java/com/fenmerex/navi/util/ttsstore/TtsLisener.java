package com.fenmerex.navi.util.ttsstore;

import com.ellaza.mapdal.DatastoreItem;

import java.util.ArrayList;

/** Events of TtsDataStore: the voice list, an item's state, its download percent and failure. */
public interface TtsLisener {

    void getItems(ArrayList<DatastoreItem> itemList);

    void updateState(String id);

    void updateProcess(String id, int process);

    void dowloadingFailed(String id, int error);
}
