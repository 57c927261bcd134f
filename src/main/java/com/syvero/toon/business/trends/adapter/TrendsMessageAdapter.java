package com.syvero.toon.business.trends.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.feed.FeedUtils;
import com.syvero.toon.business.myfocusandshare.utils.DateUtil;
import com.syvero.toon.business.myfocusandshare.utils.OnClickListenerThrottle;
import com.syvero.toon.business.myfocusandshare.view.SquareImageView;
import com.syvero.toon.business.trends.bean.TrendsMessageUnreadListItem;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.AvatarUtils;
import com.syvero.toon.common.utils.EmojiUtils;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class TrendsMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<TrendsMessageUnreadListItem> mList;
    private final int TYPE_DATA = 1;
    private final int TYPE_FOOTER = 2;
    private ClickMoreListener mClickMoreListener;
    private FooterHolder mFooterHolder;
    private int mMoreViewHeight;

    public TrendsMessageAdapter(Context context, ClickMoreListener clickMoreListener) {
        mContext = context;
        mList = new ArrayList<>();
        mClickMoreListener = clickMoreListener;
    }

    public void update(List<TrendsMessageUnreadListItem> list) {
        mList = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    private ToonDisplayImageConfig config = new ToonDisplayImageConfig.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565) //设置为RGB565比起默认的ARGB_8888要节省大量的内存
            .build();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == TYPE_DATA ? new CommentHolder(LayoutInflater.from(mContext).inflate(R.layout.item_myfocusandshare_message_list, parent, false))
                : new FooterHolder(LayoutInflater.from(mContext).inflate(R.layout.item_myfocusandshare_message_list_footer, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        return position == getItemCount() - 1 ? TYPE_FOOTER : TYPE_DATA;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CommentHolder) {
            CommentHolder viewHolder = (CommentHolder) holder;
            TrendsMessageUnreadListItem bean = mList.get(position);

            setHeadView(bean, viewHolder.headView);

            viewHolder.timeView.setText(DateUtil.getTime_Circle(Long.valueOf(bean.getCreateTime())));

            setContentText(bean, viewHolder.contentView);

            if (TextUtils.isEmpty(bean.getRssIcon())) {
                viewHolder.picView.setVisibility(View.GONE);
            } else {
                ToonImageLoader.getInstance().displayImage(bean.getRssIcon(), viewHolder.picView ,config );
                viewHolder.picView.setVisibility(View.VISIBLE);
            }

            if (position == getItemCount() - 2) {
                if (mFooterHolder != null && mFooterHolder.mMoreView.getVisibility() == View.GONE) {
                    viewHolder.line.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.line.setVisibility(View.INVISIBLE);
                }
            } else {
                viewHolder.line.setVisibility(View.VISIBLE);
            }

            viewHolder.view.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {

                    switch (bean.getShowType()) {
                        case 1:
                            if (mClickMoreListener != null){
                                mClickMoreListener.toRichDetail(bean);
                            }
                            break;
                        case 3:
                        case 4:
                            if (mClickMoreListener != null) {
                                mClickMoreListener.openLinkBody(bean);
                            }
                            break;
                    }

                }


            });
        }

        if (holder instanceof FooterHolder) {
            mFooterHolder = (FooterHolder) holder;
            mFooterHolder.mMoreView.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    mFooterHolder.mMoreView.setVisibility(View.GONE);
                    ViewGroup.LayoutParams params = mFooterHolder.mMoreView.getLayoutParams();
                    mMoreViewHeight = params.height;
                    params.height = 0;
                    mFooterHolder.mMoreView.setLayoutParams(params);
                    if (mClickMoreListener != null) {
                        mClickMoreListener.clickMore();
                    }
                }
            });
        }
    }

    public void showFooter() {
        if (mFooterHolder == null) {
            return;
        }
        ViewGroup.LayoutParams params = mFooterHolder.mMoreView.getLayoutParams();
        if (params.height == 0 && mMoreViewHeight != 0) {
            params.height = mMoreViewHeight;
            mFooterHolder.mMoreView.setLayoutParams(params);
        }
        mFooterHolder.mMoreView.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return mList.size() + 1;
    }

    private class CommentHolder extends RecyclerView.ViewHolder {

        ShapeImageView headView;
        TextView timeView, contentView;
        SquareImageView picView;
        View line;
        View view;

        public CommentHolder(View itemView) {
            super(itemView);
            headView = (ShapeImageView) itemView.findViewById(R.id.message_list_head);
            timeView = (TextView) itemView.findViewById(R.id.message_list_time);
            contentView = (TextView) itemView.findViewById(R.id.message_list_content);
            picView = (SquareImageView) itemView.findViewById(R.id.message_list_photo);
            line = itemView.findViewById(R.id.message_list_bottom_line);
            view = itemView;
        }
    }

    private class FooterHolder extends RecyclerView.ViewHolder {

        LinearLayout mMoreView;

        public FooterHolder(View itemView) {
            super(itemView);
            mMoreView = (LinearLayout) itemView.findViewById(R.id.message_list_more);
        }


    }

    private void setContentText(final TrendsMessageUnreadListItem bean, final TextView contentView) {

        Observable.just(bean.getContent()).map(new Func1<String, SpannableString>() {
            @Override
            public SpannableString call(String s) {
                return getEmojiText(s);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SpannableString>() {
                    @Override
                    public void call(SpannableString s) {
                        String title = bean.getFeed() != null ? bean.getFeed().getTitle() : "";
                        SpannableStringBuilder text = new SpannableStringBuilder(String.valueOf(title));
                        if (s != null) {
                            text.append(s);
                        }
                        contentView.setText(text);
                    }
                });

    }


    private void setHeadView(TrendsMessageUnreadListItem bean, ShapeImageView headView) {
        if (bean.getFeed() != null) {
            headView.setVisibility(View.VISIBLE);
            headView.changeShapeType(1);//圆角头像
            //头像
            String url = bean.getFeed().getAvatarId();
            AvatarUtils.showAvatar(mContext, FeedUtils.getCardType(bean.getSendFeedId()), url, headView);
        } else {
            headView.setVisibility(View.INVISIBLE);
        }
    }

    private SpannableString getEmojiText(String body) {
        String source = body;
        SpannableString spannableString = null;
        String zhengze = "\\[[^\\[\\]]{1,3}\\]";
        try {
            spannableString = EmojiUtils.getInstance().getExpressionString(source, zhengze, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return spannableString;
    }

    public interface ClickMoreListener {

        void clickMore();

        void toRichDetail(TrendsMessageUnreadListItem bean);

        void openLinkBody(TrendsMessageUnreadListItem bean);
    }
}
