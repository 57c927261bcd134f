/*
 * Gives the workbench home screen a fixed two-item personal menu and routes taps on it. The name
 * and icon arrays are paired by index to build the items. A tap is matched back by title against
 * the same constants to open either the collection screen or the settings route, and each choice
 * is reported to the analytics tracker.
 */
package com.syvero.toon.business.workbench.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.syvero.toon.R;
import com.syvero.toon.business.workbench.bean.WorkBenchUserFunctionItem;
import com.syvero.toon.router.CollectionModuleRouterFrame;
import com.syvero.toon.third.sensors.SensorsDataUtils;
import com.solbeto.router.AndroidRouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DCWorkBenchHomeFragment extends WorkBenchHomeFragment {

    private static final String COLLECTION = "收藏";
    private static final String SETTING = "设置";
    /**
     * Parallel to the icon array below: entry i of each forms one menu item, so both arrays must
     * keep the same order and length.
     */
    public String[] mWorkBenchPersonalName = {
            COLLECTION,
            SETTING,
    };

    public int[] mWorkBenchPersonalIcon = {
            R.drawable.workbench_personal_collect,
            R.drawable.workbench_personal_setting,
    };

    private CollectionModuleRouterFrame collectionModuleRouter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before the parent's onCreate runs, so the router is in place for the click handling
        // below.
        collectionModuleRouter = new CollectionModuleRouterFrame();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected List<WorkBenchUserFunctionItem> getUserFunction() {
        return getNewFunctions();
    }

    private ArrayList<WorkBenchUserFunctionItem> getNewFunctions() {

        ArrayList<WorkBenchUserFunctionItem> list = new ArrayList<>();
        // The loop runs over the name array's length, so an icon array shorter than it would throw
        // an index exception.
        for (int i = 0; i < mWorkBenchPersonalName.length; i++) {
            WorkBenchUserFunctionItem bean = new WorkBenchUserFunctionItem();
            bean.setTitle(mWorkBenchPersonalName[i]);
            bean.setLocalIcon(mWorkBenchPersonalIcon[i]);
            list.add(bean);
        }

        return list;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Object object = adapterView.getItemAtPosition(position);
        // Items that are not menu beans are ignored. Dispatch compares the title text with the
        // same constants used as labels, so a label and its action always change together.
        if (object instanceof WorkBenchUserFunctionItem) {
            WorkBenchUserFunctionItem bean = (WorkBenchUserFunctionItem) (adapterView.getAdapter().getItem(position));
            if (TextUtils.equals(COLLECTION, bean.getTitle())) {
                SensorsDataUtils.track("MyCollection");
                collectionModuleRouter.openMyCollectionActivity(getActivity(), 0);
            } else if (TextUtils.equals(SETTING, bean.getTitle())) {
                SensorsDataUtils.track("MySetUp");
                gotoMySetting();
            }
        }
    }

    /**
     * The current activity is handed to the router through the parameter map under the "activity"
     * key. If the fragment is detached, getActivity() returns null and that null is what gets
     * passed.
     */
    private void gotoMySetting() {
        Map<String, Object> maps = new HashMap<>();
        maps.put("activity", getActivity());
        AndroidRouter.open("toon", "userProvider", "/openSetting", maps).call();
        SensorsDataUtils.track("MySetUp");
    }

}
