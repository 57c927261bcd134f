/*
 * Binds a list of forum announcements to list rows. Each row shows a title, a date and expandable
 * body text, plus a second line when the announcement points to a post; tapping the post title on
 * that line opens the post. getView fills each recycled or newly inflated row from the bean at its
 * position, and getClickableSpan builds the tappable part of the link line. setData swaps in a new
 * list and redraws.
 */
package com.syvero.forum.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.bean.ForumAnnouncementBean;
import com.syvero.forum.router.ForumContentModuleRouter;
import com.syvero.forum.view.ExpandableTextView;
import com.syvero.toon.common.utils.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ForumAnnouncementAdapter extends BaseAdapter {
    /**
     * Backing rows; may be null, in which case getCount reports zero rows.
     */
    private List<ForumAnnouncementBean> list;
    /**
     * Used for inflation and resources, and cast to Activity in the span click handler, so the
     * adapter must be built with an Activity.
     */
    private Context mContext;
    /**
     * One formatter shared by all rows, producing year-month-day text in the device's default time
     * zone.
     */
    private SimpleDateFormat sdf;

    public ForumAnnouncementAdapter(Context context, List<ForumAnnouncementBean> list){
        this.mContext = context;
        this.list = list;
        this.sdf = new SimpleDateFormat("yyyy-MM-dd");
    }

    /**
     * A null argument keeps the current list but still notifies, so the list view is refreshed
     * either way.
     */
    public void setData(List<ForumAnnouncementBean> list1){
        if(list1 != null){
            list = list1;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        ForumAnnouncementBean bean = null;
        if(list != null && list.get(position) != null){
            bean = list.get(position);
        }
        return bean;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it follows the row slot rather than the announcement.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the row the list view recycles when it supplies one; otherwise inflates the
        // announcement row layout.
        View v = convertView;
        if (v == null){
            v = View.inflate(mContext, R.layout.item_forum_announcement_list, null);
        } else {
            v.invalidate();
        }

        TextView announcementTitle = (TextView) ViewHolder.get(v, R.id.tv_announcement_name);
        ExpandableTextView announcementContent = (ExpandableTextView) ViewHolder.get(v, R.id.expand_text_view);
        TextView announcementTime = (TextView) ViewHolder.get(v, R.id.tv_announcement_time);
        // The link line sits inside the expandable view, so it is looked up there rather than in
        // the row.
        TextView link = (TextView) ViewHolder.get(announcementContent, R.id.second_text);
        ForumAnnouncementBean bean = list.get(position);

        if(bean != null){
            announcementTitle.setText(bean.getTitle());
            if(bean.getUpdateTime() != null){
                try {
                    // getUpdateTime is treated as milliseconds since the epoch; if converting or
                    // formatting throws, the error is only logged and the time view is left
                    // untouched.
                    Date date = new Date(bean.getUpdateTime());
                    announcementTime.setText(sdf.format(date));
                } catch (Exception e){
                    e.printStackTrace();
                }
            }

            announcementContent.setText(bean.getContent());

            // Only announcements with a linked post id get the second line, whose text is the
            // link-post resource prefix followed by the post title.
            if(!TextUtils.isEmpty(bean.getLinkId())){
                announcementContent.setSecondText(mContext.getResources().getString(R.string.forum_link_post)
                        + bean.getLinkTitle());
                // Without LinkMovementMethod the TextView would not pass touches to the
                // ClickableSpan, so the title could not open the post.
                link.setMovementMethod(LinkMovementMethod.getInstance());
                link.setText(getClickableSpan(bean.getLinkId(),
                        mContext.getResources().getString(R.string.forum_link_post), bean.getLinkTitle()));
            } else {
                // Clearing and hiding the line keeps a recycled row from showing an earlier
                // announcement's link.
                link.setText("");
                link.setVisibility(View.GONE);
            }

            announcementContent.setOnExpandStateChangeListener(new ExpandableTextView.OnExpandStateChangeListener() {
                @Override
                public void onExpandStateChanged(TextView textView, boolean isExpanded) {
                }
            });
        }

        return v;
    }

    /**
     * Returns tip + content with only the content part clickable and coloured; an empty content
     * gives the plain tip with no click target. For a 5-character tip and a 12-character title,
     * start is 5 and end is 17, so both spans cover just the title.
     */
    private SpannableString getClickableSpan(String postId, String tip, String content) {
        SpannableString spanableInfo;
        if (TextUtils.isEmpty(content)) {
            spanableInfo = new SpannableString(tip);
        } else {
            int start = tip.length();
            int end = tip.length() + content.length();
            spanableInfo = new SpannableString(tip + content);
            spanableInfo.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    ForumContentModuleRouter router = new ForumContentModuleRouter();
                    router.openForumContentDetailActivity((Activity) mContext, postId, "", "", 0, 0);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // EXCLUSIVE_EXCLUSIVE keeps both spans from growing over text inserted at their edges.
            spanableInfo.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.c2)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spanableInfo;
    }
}
