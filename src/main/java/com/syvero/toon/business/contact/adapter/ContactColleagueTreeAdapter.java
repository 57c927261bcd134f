/*
 * Displays an organisation tree of company, department and colleague Node objects as a flat,
 * expandable ListView. At construction or in refreshData the roots are walked depth-first into
 * mAllNodes, nodes up to a default level are expanded, and the visible subset is filtered into
 * mShowNodes. Callers use expandOrCollapse to flip a node and filter again. getView picks a layout
 * from the node level: child counts and an expand arrow for departments, avatar and text for
 * colleagues. When search is on, it colours the first match of the search key in a colleague's
 * name.
 */
package com.syvero.toon.business.contact.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.feed.FeedUtils;
import com.syvero.toon.business.contact.bean.Node;
import com.syvero.toon.common.toontnp.feed.TNPStaffCardItem;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.AvatarUtils;
import com.syvero.toon.common.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ContactColleagueTreeAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * mAllNodes holds every node in depth-first order from the roots. mShowNodes is the subset
     * currently listed, and it is rebuilt from mAllNodes whenever expansion changes.
     */
    private List<Node> mAllNodes;
    private List<Node> mShowNodes;
    private static final int COMPANY_TYPE = 0;
    private static final int DEPARTMENT_TYPE = 1;
    private static final int COLLEAGUE_TYPE = 2;

    /**
     * Search state is only read in getView. setSearchKey does not notify, so callers must refresh
     * the list afterwards for it to take effect.
     */
    private boolean isSearch = false;
    private String searchKey;

    public ContactColleagueTreeAdapter(Context context, List<Node> data, int defaultExpandLevel) {
        mContext = context;
        mAllNodes = getAllNodes(data, defaultExpandLevel);
        mShowNodes = filterVisibleNode(mAllNodes);
    }

    public void setSearchKey(boolean isSearch, String searchKey){
        this.isSearch = isSearch;
        this.searchKey = searchKey;
    }

    public void refreshData(List<Node> data, int defaultExpandLevel){
        mAllNodes = getAllNodes(data, defaultExpandLevel);
        mShowNodes = filterVisibleNode(mAllNodes);
        notifyDataSetChanged();
    }

    /**
     * Walks each root in input order and appends its subtree in pre-order, so a parent always
     * comes before its children. For example, with defaultExpandLevel 2, nodes at levels 1 and 2
     * are marked expanded, and level 3 nodes keep whatever flag they had.
     */
    public List<Node> getAllNodes(List<Node> nodes, int defaultExpandLevel){
        List<Node> result = new ArrayList<>();
        for (Node node : getRootNodes(nodes)){
            addNode(result, node, defaultExpandLevel);
        }
        return result;
    }

    private List<Node> getRootNodes(List<Node> nodes){
        List<Node> rootNodes = new ArrayList<>();
        for (Node node : nodes){
            if (node.isRoot()){
                rootNodes.add(node);
            }
        }
        return rootNodes;
    }

    private static void addNode(List<Node> nodes, Node node, int defaultExpandLevel){
        nodes.add(node);
        // This only ever sets expand to true, so a node that is already expanded stays expanded
        // when refreshData runs again over the same objects.
        if (defaultExpandLevel >= node.getLevel()){
            node.setExpand(true);
        }
        // Leaves stop the recursion; children are visited in list order.
        if (node.isLeaf()) return;
        for (int i=0; i<node.getChildren().size(); i++){
            addNode(nodes, node.getChildren().get(i), defaultExpandLevel);
        }
    }

    public List<Node> getShowNodeList() {
        return mShowNodes;
    }

    public void expandOrCollapse(int position) {
        // Leaf rows do nothing. For any other node the flag flips and the visible list is rebuilt
        // from mAllNodes, keeping pre-order.
        Node n = mShowNodes.get(position);
        if(n == null) return;
        if (!n.isLeaf()) {
            n.setExpand(!n.isExpand());
            mShowNodes = filterVisibleNode(mAllNodes);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Level 1 maps to company, 2 to department and 3 to colleague; any other level falls back
        // to the company layout.
        Node node = getItem(position);
        int type = COMPANY_TYPE;
        if (1==node.getLevel()) {
            type = COMPANY_TYPE;
        } else if (2==node.getLevel()) {
            type = DEPARTMENT_TYPE;
        } else if (3==node.getLevel()) {
            type = COLLEAGUE_TYPE;
        }
        return type;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getCount() {
        return mShowNodes.size();
    }

    @Override
    public Node getItem(int position) {
        return mShowNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Node node = getItem(position);
        // A null node returns the recycled view unchanged, which may itself be null.
        if (node==null)return convertView;
        switch (getItemViewType(position)) {
            case DEPARTMENT_TYPE:
                if (convertView == null) {
                    convertView = View.inflate(mContext, R.layout.item_colleague_department_list, null);
                }
                TextView nameText = ViewHolder.get(convertView, R.id.name);
                TextView numberText = ViewHolder.get(convertView, R.id.number);
                ImageView arrow = ViewHolder.get(convertView, R.id.arrow);
                if (!TextUtils.isEmpty(node.getName())){
                    nameText.setText(node.getName());
                }
                // The number shown counts direct children only, not all descendants.
                numberText.setText(node.getChildren().size() + "");
                if (node.isExpand()){
                    arrow.setBackgroundResource(R.drawable.icon_colleague_arrow_up);
                }else {
                    arrow.setBackgroundResource(R.drawable.icon_colleague_arrow_down);
                }
                break;
            case COLLEAGUE_TYPE:
                TNPStaffCardItem staff = node.getStaff();
                if (convertView == null) {
                    convertView = View.inflate(mContext, R.layout.item_colleague_department_child_list, null);
                }

                ShapeImageView avatarImage = ViewHolder.get(convertView, R.id.avatar_image);
                TextView name = ViewHolder.get(convertView, R.id.name);
                TextView subtitle = ViewHolder.get(convertView, R.id.subtitle);

                //显示头像
                String cardType = FeedUtils.getCardType(staff.getFeedId(),staff.getTag());
                AvatarUtils.showAvatar(mContext, staff.getFeedId(), cardType, staff.getAvatarId(), avatarImage);

                //显示名称
                String nameStr = staff.getTitle();
                if (TextUtils.isEmpty(nameStr)) {
                    nameStr = "";
                }
                name.setText(nameStr);

                //显示副标题
                String subtitleStr = staff.getSubtitle();
                if (TextUtils.isEmpty(subtitleStr)) {
                    subtitleStr = "";
                }
                subtitle.setText(subtitleStr);

                //显示搜索高亮
                if (isSearch) {
                    changeTextColor(nameStr, name);
                }
                break;
            case COMPANY_TYPE:
                if (convertView == null) {
                    convertView = View.inflate(mContext, R.layout.item_colleague_company_list, null);
                }
                TextView companyText = ViewHolder.get(convertView, R.id.name);
                View topDividerView = ViewHolder.get(convertView, R.id.divider_long_top);

                if (!TextUtils.isEmpty(node.getName())){
                    companyText.setText(node.getName());
                }else {
                    companyText.setText("");
                }
                // Only the first row shows the top divider, so the list has a single line above
                // it.
                if (position == 0) {
                    topDividerView.setVisibility(View.VISIBLE);
                } else {
                    topDividerView.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
        return convertView;
    }

    /**
     * 改变文字的颜色
     */
    protected void changeTextColor(String str, TextView text) {
        // Colours only the first case-sensitive occurrence of searchKey. Example: for the name
        // "abcdef" and the key "cd", start is 2 and characters 2 to 4 are coloured. With an empty
        // key the text set earlier stays as it is.
        ForegroundColorSpan redSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.guide_blue));
        SpannableStringBuilder ss = new SpannableStringBuilder(str);
        if (!TextUtils.isEmpty(searchKey)) {
            int start = str.indexOf(searchKey);
            if (start != -1) {
                ss.setSpan(redSpan, start, start + searchKey.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                text.setText(ss);
            } else {
                text.setText(str);
            }
        }
    }

    private List<Node> filterVisibleNode(List<Node> nodes) {
        List<Node> result = new ArrayList<>();

        for (Node node : nodes) {
            // Roots are always listed, and other nodes appear when isParentExpand reports true.
            // Because mAllNodes is in pre-order, the result keeps each child after its parent.
            if (node.isRoot() || node.isParentExpand()) {
                result.add(node);
            }
        }
        return result;
    }
}
