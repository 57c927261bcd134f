/*
 * Callback that hands a clicked DiscoveryMasterBean list item to its listener.
 */
package com.syvero.discovery.contract;

import com.syvero.toon.bean.DiscoveryMasterBean;

public interface RecycleDrItemClick {

    void onItemClickRecycleView(DiscoveryMasterBean bean);
}
