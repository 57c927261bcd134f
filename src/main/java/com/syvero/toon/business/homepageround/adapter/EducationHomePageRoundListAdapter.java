/*
 * Backs a ListView of news rows that come in three layouts. Each bean's getViewType picks the
 * layout: 0 is a news row, -1 is a plain placeholder, and any other value is a message row with an
 * icon. Views are reused through convertView and the shared ViewHolder lookup. The class also
 * holds static and private helpers for timestamps, relative ages, rates and dotted date strings.
 */
package com.syvero.toon.business.homepageround.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.homepageround.bean.EducationNewsBean;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class EducationHomePageRoundListAdapter extends BaseAdapter {
    private Context context;
    private List<EducationNewsBean> newsData;
    private static final String TAG = EducationHomePageRoundListAdapter.class.getSimpleName();
    public static final int DATA_TYPE_HISTORY = 0x01;
    public static final int DATA_TYPE_ROUND = 0x02;
    public static final int DATA_TYPE_SEARCH = 0x03;

    /**
     * getItemViewType returns each bean's own view type as it is. The values involved are
     * VIEW_TYPE_DATA, VIEW_TYPE_EMPTY and VIEW_TYPE_EMPTYVIEW.
     */
    private final int VIEW_TYPE_COUNT = 2;
    private final int VIEW_TYPE_DATA = 0;
    public final int VIEW_TYPE_EMPTY = 1;
    public final int VIEW_TYPE_EMPTYVIEW = -1;
    private final int MAX_NUM = 8;

    private ToonDisplayImageConfig mOptions;

    public EducationHomePageRoundListAdapter(Context context, List<EducationNewsBean> newsData) {
        this.context = context;
        this.newsData = newsData;

        mOptions = new ToonDisplayImageConfig.Builder().showImageForEmptyUri(R.drawable.news_default)
                .showImageOnLoading(R.drawable.news_default).showImageOnFail(R.drawable.news_default)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
    }

    /**
     * Replaces the list reference rather than copying it, so later changes to the caller's list
     * show up at the next refresh.
     */
    public void setList(List<EducationNewsBean> newsData) {
        this.newsData = newsData;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        EducationNewsBean imageBean = getItem(position);
        // Positions with no bean fall back to the data layout.
        return imageBean != null ? imageBean.getViewType() : EducationHomePageRoundListAdapter.this.VIEW_TYPE_DATA;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getCount() {
        return newsData == null ? 0 : newsData.size();
    }

    @Override
    public EducationNewsBean getItem(int position) {
        // Bounds are checked, so a position outside 0..size-1 or a null list gives null instead of
        // throwing.
        return newsData == null || position < 0 || position >= newsData.size() ? null : newsData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        // Chooses the builder from the type. 0 goes to getViewData and -1 to getViewnull. Every
        // other value, including VIEW_TYPE_EMPTY (1), goes to getViewEmpty.
        return type == VIEW_TYPE_DATA ? getViewData(position, convertView) : type == VIEW_TYPE_EMPTYVIEW ? getViewnull(position, convertView) : getViewEmpty(
                position, convertView);
    }

    private View getViewEmpty(int position, View convertView) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_homepageround_empty, null);
        }

        EducationNewsBean bean = getItem(position);
        TextView tv_title = (TextView) ViewHolder.get(view, R.id.tv_empty);
        ImageView img = (ImageView) ViewHolder.get(view, R.id.img_empty);
        // The item at this position is expected to be non-null here, or this call throws. The
        // empty and no-network rows carry their message in newsMeta.
        tv_title.setText(bean.getNewsMeta());
        img.setImageResource(R.drawable.icon_empty_non_net);

        return view;

    }

    private View getViewnull(int position, View convertView) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_homepageround_empty_view, null);
        }
        return view;
    }

    public View getViewData(int position, View convertView) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_education_homepageround_data_new, null);
        }
        // getViewData assumes this bean is non-null. Every later bean call depends on it.
        EducationNewsBean bean = getItem(position);

        TextView name = (TextView) ViewHolder.get(view, R.id.name);
        TextView time = (TextView) ViewHolder.get(view, R.id.time);
        ImageView iv_bg = (ImageView) ViewHolder.get(view, R.id.icon);
        RelativeLayout conView = (RelativeLayout) ViewHolder.get(view, R.id.conView);
        TextView ctwh = (TextView) ViewHolder.get(view, R.id.ctwh);
        View bottom_line = (View) ViewHolder.get(view, R.id.bottom_line);
        View empty_line = (View) ViewHolder.get(view, R.id.empty_line);
        TextView meta = (TextView) ViewHolder.get(view, R.id.content_www);

        // When the bean has a label it is shown in ctwh, and the title gets leading spaces to make
        // room for it: 15 spaces for labels of four or more characters, 12 for shorter ones.
        // Without a label the title is shown bare and ctwh is hidden.
        String labelName = bean.getLabelName();

        if(labelName!=null){
            ctwh.setVisibility(View.VISIBLE);
            name.setVisibility(View.VISIBLE);
            if(labelName.length()>=4){
                setTextViews(ctwh, bean.getLabelName()+"");
                setTextViews(name, "               "+bean.getNewsTitle());
            }else{
                setTextViews(ctwh, bean.getLabelName()+"");
                setTextViews(name, "            "+bean.getNewsTitle());
            }
        }else{
            ctwh.setVisibility(View.GONE);
            name.setVisibility(View.VISIBLE);
            setTextViews(name, bean.getNewsTitle()+"");
        }
        // setTextViews ignores empty values. An empty meta, or an empty publish time below, leaves
        // whatever text the reused convertView last held.
        setTextViews(meta, bean.getNewsMeta());
        if (!TextUtils.isEmpty(bean.getNewsPublishTime())) {
            // The publish time must be a numeric string, or parseLong throws
            // NumberFormatException.
            String mstime = timeStamp2Date(Long.parseLong(bean.getNewsPublishTime()), "yyyy-MM-dd HH:mm:ss");
            time.setText(mstime + "");
        }
        if (!TextUtils.isEmpty(bean.getPicUrl())) {
            ToonImageLoader.getInstance().displayImage(bean.getPicUrl(), iv_bg, mOptions);
            iv_bg.setVisibility(View.VISIBLE);
        } else {
            iv_bg.setVisibility(View.GONE);
        }

        // The last row shows empty_line and hides bottom_line while keeping its space. Every other
        // row does the opposite, so both must be set on each bind because rows are recycled.
        if (position == getCount() - 1) {
            empty_line.setVisibility(View.VISIBLE);
            bottom_line.setVisibility(View.INVISIBLE);
        }else{
            empty_line.setVisibility(View.GONE);
            bottom_line.setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * A null or empty format falls back to "yyyy-MM-dd HH:mm:ss". The number is handed straight to
     * new Date and formatted in the device's default time zone.
     */
    public static String timeStamp2Date(long seconds,String format) {
        if(format == null || format.isEmpty()){
            format = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(new Date(seconds));
    }

    private void setTextViews(TextView textview, String u) {
        // Null and "" are both skipped, so the view's previous text stays.
        if (!TextUtils.isEmpty(u)) {
            textview.setText(u);
        }
    }

    /**
     * Keeps one digit after the decimal point and truncates without rounding. For example,
     * "12.345": num = 2, dianAfter = "12.", afterData = "345", giving "12.3". "5." gets a padding
     * zero and becomes "5.0". A value with no dot is unchanged unless it is "1", which becomes
     * "100".
     */
    private String formateRate(String rateStr) {
        if (rateStr.indexOf(".") != -1) {
            int num = rateStr.indexOf(".");
            String dianAfter = rateStr.substring(0, num + 1);
            String afterData = rateStr.replace(dianAfter, "");
            if (afterData.length() < 1) {
                afterData = afterData + "0";
            }
            rateStr = rateStr.substring(0, num) + "." + afterData.substring(0, 1);
        } else {
            if ("1".equals(rateStr)) {
                rateStr = "100";
            }
        }
        return rateStr;
    }

    /**
     * The long literals keep this arithmetic out of int overflow. A year is 31,536,000,000 ms,
     * which is more than Integer.MAX_VALUE.
     */
    private final long  month = 30L * 24 * 60 * 60 * 1000;
    private final long  day = 24L * 60 * 60 * 1000;
    private final long  hour = 60L * 60 * 1000;
    private final long  year = 365L * 24 * 60 * 60 * 1000;

    /**
     * Picks the largest unit the elapsed time strictly exceeds and divides, truncating the result.
     * For example, 3.5 days ago gives 302,400,000 / 86,400,000 = 3 days. A month counts as 30 days
     * and a year as 365. Anything up to one hour, including future dates, gives the "within one
     * hour" text.
     */
    private String getTime(long dateLong) {
        String value = "";
        long nowLong = new Date().getTime();
        long setLong = nowLong - dateLong;
        if (setLong > year) {
            long num = setLong / year;
            value = num + " 年前";
        } else if (setLong > month) {
            long num = setLong / month;
            value = num + " 月前";
        } else if (setLong > day) {
            long num = setLong / day;
            value = num + " 天前";
        } else if (setLong > hour) {
            long num = setLong / hour;
            value = num + " 小时前";
        } else {
            value = "1 小时内";
        }

        return value;
    }

    /**
     * Parses a "yyyy.MM.dd" string to epoch milliseconds. On a ParseException it prints the trace
     * and returns 1.
     */
    private Long strTolong(String strDate) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd");
        Long time = Long.valueOf(1);
        try {
            time = formatter.parse(strDate).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Reformats a "yyyy.MM.dd" string through the same pattern, so fields come out with fixed
     * width. The ParsePosition overload returns null instead of throwing, so an unparsable input
     * gives "". Any text after a valid date is ignored.
     */
    private String str2str(String strDate) {
        String result = "";
        if(TextUtils.isEmpty(strDate)){
            return result;
        }

        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd");
            ParsePosition pos = new ParsePosition(0);
            Date strtodate = formatter.parse(strDate, pos);
            if (strtodate != null) {
                SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy.MM.dd");
                result = formatter1.format(strtodate);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return result;
    }

}
