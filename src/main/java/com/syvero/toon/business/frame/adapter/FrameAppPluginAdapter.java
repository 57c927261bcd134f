/*
 * Grid adapter for a mixed list of registered apps and toon apps. The constructor copies the given
 * list into its own, so later changes to the caller's list do not show. getView branches on each
 * item's runtime type. TNPGetListRegisterAppOutput items show their sf icon and title, or the add
 * tile when the app id matches FrameConfig.APP_ADD_ID. TNPToonAppOutput items show their app icon
 * and title.
 */
package com.syvero.toon.business.frame.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.frame.config.FrameConfig;
import com.syvero.toon.common.toontnp.plugin.TNPToonAppOutput;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 工作台插件与应用的表格：每格一个图标和名称，“添加”一格用加号图标
 */
public class FrameAppPluginAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * Typed as Object because both app output classes share this one list.
     */
    private List<Object> mPlugins = new ArrayList<>();

    /**
     * 各插件的角标数，可为 null
     */
    private Map<String, Long> mBubbles;

    /**
     * 使用的地方（3 工作台）
     */
    private int mFrom;

    public FrameAppPluginAdapter(Context context, List<?> plugins, Map<String, Long> bubbles, int from) {
        mContext = context;
        // A null list gives an empty grid.
        if (plugins != null) {
            mPlugins.addAll(plugins);
        }
        mBubbles = bubbles;
        mFrom = from;
    }

    @Override
    public int getCount() {
        return mPlugins.size();
    }

    @Override
    public Object getItem(int position) {
        return mPlugins.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when there is none to recycle; ViewHolder.get then finds its
            // icon and name views.
            convertView = View.inflate(mContext, R.layout.item_frame_app_plugin, null);
        }
        ImageView icon = ViewHolder.get(convertView, R.id.iv_plugin_icon);
        TextView name = ViewHolder.get(convertView, R.id.tv_plugin_name);
        Object item = getItem(position);
        if (item instanceof TNPGetListRegisterAppOutput) {
            TNPGetListRegisterAppOutput app = (TNPGetListRegisterAppOutput) item;
            if (FrameConfig.APP_ADD_ID == app.getAppId()) {
                // The add entry gets a fixed drawable and string instead of a loaded icon.
                icon.setImageResource(R.drawable.workbench_plugin_add);
                name.setText(R.string.workbench_plugin_add);
            } else {
                ToonImageLoader.getInstance().displayImage(app.getSfIcon(), icon);
                name.setText(app.getSfTitle());
            }
        } else if (item instanceof TNPToonAppOutput) {
            TNPToonAppOutput app = (TNPToonAppOutput) item;
            ToonImageLoader.getInstance().displayImage(app.getAppIcon(), icon);
            name.setText(app.getAppTitle());
        }
        return convertView;
    }
}
