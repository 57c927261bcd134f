/*
 * Callback for a clicked recommended-group item, passing its bean and list position.
 */
package com.syvero.discovery.contract;

import com.syvero.toon.bean.DiscoveryRecommendedGroupBean;

public interface RecycleRecommendGroupItemClick {

    void onItemClickRecycleView(DiscoveryRecommendedGroupBean bean, int position);


}
