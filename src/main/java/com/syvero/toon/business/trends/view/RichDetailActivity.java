/*
 * Shows one rich feed post: its content items, author header, and a like/comment section with a
 * bottom action bar. A RichDetailPresenter built during content-view setup receives every user
 * action and pushes data back through the view callbacks (setDetailData, setFavourData,
 * setCommentData, the counts). The main ListView has one header view that holds the post's own
 * content list and an inline tab bar. The adapter below it switches between the like list (mode 0)
 * and the comment list (mode 1). A floating copy of the tab bar appears once the inline one
 * scrolls out of view, and both copies are kept in sync: checked tab, underline position and
 * width.
 */
package com.syvero.toon.business.trends.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.feed.FeedUtils;
import com.syvero.toon.business.myfocusandshare.adapter.DetailContentAdapter;
import com.syvero.toon.business.myfocusandshare.bean.CommentItemBean;
import com.syvero.toon.business.myfocusandshare.bean.FavourResultBean;
import com.syvero.toon.business.myfocusandshare.contract.IOpenFrame;
import com.syvero.toon.business.myfocusandshare.utils.DateUtil;
import com.syvero.toon.business.myfocusandshare.utils.OnClickListenerThrottle;
import com.syvero.toon.business.trends.adapter.RichDetailAdapter;
import com.syvero.toon.business.trends.adapter.RichEditRecyclerAdapter;
import com.syvero.toon.business.trends.bean.ContentBean;
import com.syvero.toon.business.trends.contract.RichDetailContract;
import com.syvero.toon.business.trends.presenter.RichDetailPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.dao.entity.Feed;
import com.syvero.toon.common.interfaces.DialogViewListener;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.ui.view.pulltorefresh.PullToRefreshBase;
import com.syvero.toon.common.ui.view.pulltorefresh.PullToRefreshListView;
import com.syvero.toon.common.utils.AvatarUtils;
import com.syvero.toon.common.utils.DialogUtils;
import com.syvero.toon.core.utils.ScreenUtil;

import java.util.List;

/**
 * Acts as the presenter's view, reports the content bounds to RichEditRecyclerAdapter, and tells
 * DetailContentAdapter how much blank space to reserve. It also handles clicks, content item taps
 * and pull-up loading.
 */
public class RichDetailActivity extends BaseTitleActivity implements RichDetailContract.View, RichEditRecyclerAdapter.IRequestContentRect, View.OnClickListener, DetailContentAdapter.IExtendSpace, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener {


    private ListView listView;
    private PullToRefreshListView pullToRefreshListView;
    /**
     * Each tab exists twice: header_* lives in the inline header inside the list, header_float_*
     * in the floating copy. Both pairs use the same ids btn_comment and btn_favour.
     */
    private RadioButton header_comment, header_favour, header_float_comment, header_float_favour;
    private RadioGroup header_float_group, header_group;
    private CheckBox btn_buttom_favour;
    /**
     * v_base_line is taken from float_header and v_base_line_float from the inline header, the
     * reverse of what the names suggest. moveTo and calcLineLength always update both.
     */
    private View v_base_line, float_header, header, v_base_line_float;
    /**
     * Holds the comment tab's measured width, which is the unscaled underline width. moveTo
     * divides by it to get the scale factor, so calcLineLength must have run first.
     */
    private int v_line_base_length = 0;
    /**
     * Remembered scroll position and pixel offset for the like tab and for the comment tab. These
     * let switching tabs return each list to where it was left.
     */
    private int favour_first_visible_position;
    private int favour_offset;
    private int comment_first_visible_position;
    private int comment_offset;

    private RichDetailContract.Presenter presenter;

    private RichDetailAdapter headerAdapter;
    private DetailContentAdapter adapter;
    private View headerView;
    private ListView headerListView;
    /**
     * Server-side totals for comments and likes, compared with the loaded list sizes to decide
     * whether pull-up loading is allowed.
     */
    private int commentCount;
    private int favourCount;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        builder.setTitle(R.string.myfocusandshare_main_body);
        builder.setBackButton(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                presenter.clickBack();
            }
        });
        // The delete icon is created here but hidden straight away; the presenter reveals it later
        // through isShowDelBtn.
        builder.setNormalIcon(R.drawable.icon_myfocusandshare_del, new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                showDelDialog();
            }
        });
        mHeader = builder.build();
        isShowDelBtn(false);
        return mHeader;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on initView, reached through onCreateContentView, having already assigned
        // presenter before this call.
        presenter.initData(getIntent());
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_rich_detail, null);
        initView(view);
        initHeaderView();
        initBottomBar(view);
        return view;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // One-shot listener: it waits for the first layout so container has a real width, then
        // removes itself. For example, a 1080 px container with 30 px padding on each side gives a
        // content width of 1020.
        container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                headerAdapter.setContentRegionWidth(container.getWidth() - headerListView.getPaddingLeft() - headerListView.getPaddingRight());
                container.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    private void initView(View view) {
        pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.list_view);
        // Pull-up loading stays off until checkPullToRefreshEnable finds more items on the server
        // than are loaded.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        pullToRefreshListView.setOnRefreshListener(this);
        listView = pullToRefreshListView.getRefreshableView();

        float_header = view.findViewById(R.id.ll_header);

        headerView = View.inflate(this, R.layout.item_trends_rich_detail_view, null);
        header = headerView.findViewById(R.id.ll_header);
        // The header view takes adapter position 0, so the like and comment rows start at position
        // 1. scrollToHeader and the adjust methods rely on this.
        listView.addHeaderView(headerView);

        headerListView = (ListView) headerView.findViewById(R.id.lst_detail);
        headerListView.setOnItemClickListener(this);
        adapter = new DetailContentAdapter(this);
        listView.setAdapter(adapter);
        headerAdapter = new RichDetailAdapter(this);
        headerListView.setAdapter(headerAdapter);
        // The presenter is created only after both adapters exist, because DetailContentAdapter
        // needs it, through the IOpenFrame cast, for its row actions.
        presenter = new RichDetailPresenter(this);
        adapter.setPresenter((IOpenFrame) presenter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            private boolean isListViewShow = false;
            private View firstView;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The post's content list is made visible on the first scroll-state change that
                // happens while the floating tab bar is hidden; the flag stops it from being set
                // again.
                if (!isListViewShow && float_header.getVisibility() != View.VISIBLE) {
                    headerListView.setVisibility(View.VISIBLE);
                    isListViewShow = true;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                int scrollY = 0;
                // The first child is cached once and reused, so later scroll estimates use that
                // view's top and height even after it has been recycled.
                if (firstView == null) {
                    firstView = listView.getChildAt(0);
                }
                if (firstView != null) {//获取第一个Item
                    int firstVisiblePosition = listView.getFirstVisiblePosition();
                    // This estimates scroll distance by assuming every row is as tall as the first
                    // one. For example, top = -40, height = 300 and first position 2 give scrollY
                    // = 40 + 600 = 640.
                    scrollY = -firstView.getTop() + firstView.getHeight() * firstVisiblePosition;
                }
                // The floating bar is shown once the estimated scroll reaches the inline tab bar's
                // top inside the header view. A top of 0 means the header has not been laid out
                // yet, so the bar stays hidden.
                if (scrollY >= header.getTop() && header.getTop() != 0) {
                    float_header.setVisibility(View.VISIBLE);
                } else {
                    float_header.setVisibility(View.GONE);
                }

            }
        });
    }

    private void initHeaderView() {
        header_float_group = (RadioGroup) float_header.findViewById(R.id.radio_group);
        // The buttons are looked up in two separate view trees, the inline header and the floating
        // header, so matching ids give distinct views.
        header_comment = (RadioButton) header.findViewById(R.id.btn_comment);
        header_favour = (RadioButton) header.findViewById(R.id.btn_favour);
        header_float_comment = (RadioButton) float_header.findViewById(R.id.btn_comment);
        header_float_favour = (RadioButton) float_header.findViewById(R.id.btn_favour);
        v_base_line = float_header.findViewById(R.id.base_line);
        header_group = (RadioGroup) header.findViewById(R.id.radio_group);
        v_base_line_float = header.findViewById(R.id.base_line);

        header_comment.setOnClickListener(this);
        header_favour.setOnClickListener(this);
        header_float_comment.setOnClickListener(this);
        header_float_favour.setOnClickListener(this);
    }


    private void initBottomBar(View rootView) {
        rootView.findViewById(R.id.btn_bottom_comment).setOnClickListener(this);
        btn_buttom_favour = (CheckBox) rootView.findViewById(R.id.btn_bottom_favour);
        // By the time onClick runs the checkbox has already toggled. A now-checked box means the
        // user is liking, an unchecked one means cancelling; resetZan lets the presenter set or
        // lock the state afterwards.
        btn_buttom_favour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                if (btn_buttom_favour.isChecked()) {
                    presenter.doZan();
                } else {
                    presenter.cancelZan();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        rootView.findViewById(R.id.btn_bottom_share).setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View view) {
                presenter.openShare(view);
            }
        });
    }

    public void showDelDialog() {
        // Only the confirm button acts; cancel just closes the dialog.
        DialogUtils.getInstance().dialogNoTitletTwoBtnHaveCallBack(this,
                getString(R.string.myfocusandshare_read_del_verify), getString(R.string.cancel), getString(R.string.ok),
                new DialogViewListener() {
                    @Override
                    public void btnRightConfirm() {
                        presenter.delete();
                    }

                    @Override
                    public void btnLeftCancel() {

                    }
                });
    }


    @Override
    public void isShowDelBtn(boolean show) {
        mHeader.getNormalView().setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setDetailData(List<ContentBean> data) {
        headerAdapter.setData(data);
    }

    @Override
    public void setFavourData(List<FavourResultBean> data) {
        if (adapter != null) {
            adapter.setFavourData(data);
            checkPullToRefreshEnable();
        }
    }

    @Override
    public void setCommentData(List<CommentItemBean> data, String feedId) {
        if (adapter != null) {
            adapter.setCommentData(data, feedId);
            checkPullToRefreshEnable();
        }
    }

    @Override
    public void setFeedData(Feed feed, Long createTime) {
        //头像
        ShapeImageView shapeImageView = (ShapeImageView) mContentView.findViewById(R.id.img_head);
        //发布时间
        TextView v_date = (TextView) mContentView.findViewById(R.id.tv_date);
        //名称
        TextView v_title = (TextView) mContentView.findViewById(R.id.tv_title);
        //副标题
        TextView v_sub_title = (TextView) mContentView.findViewById(R.id.tv_subTitle);
        if (feed != null) {
            // The card type passed to the avatar loader is derived from the feed id. The avatar
            // becomes clickable only when a feed exists, and the click goes to onClick's img_head
            // case.
            AvatarUtils.showAvatar(this, FeedUtils.getCardType(feed.getFeedId()), feed.getAvatarId(), shapeImageView);
            v_title.setText(feed.getTitle());
            v_sub_title.setText(feed.getSubtitle());//认证信息
            shapeImageView.setOnClickListener(this);
        } else {
            // Without a feed, a default person image is shown in shape type 1 and no click handler
            // is attached.
            shapeImageView.changeShapeType(1);
            shapeImageView.setImageResource(R.drawable.default_head_person132);
        }
        // A null createTime leaves the date text as it was.
        if (createTime != null) {
            String date = DateUtil.getTime_Circle(createTime);
            v_date.setText(date);
        }

    }

    @Override
    public void isFavourHave(boolean isHave) {
        btn_buttom_favour.setChecked(isHave);
    }

    @Override
    public void scrollToHeader() {
        // Posted with a short delay so the jump runs on a later pass. It hides the post's content
        // list and places the first like/comment row just below a gap the height of the tab bar.
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                headerListView.setVisibility(View.GONE);
                listView.setSelectionFromTop(1, header.getHeight());
            }
        }, 2);
    }

    @Override
    public void resetZan(boolean isCheck, boolean enable) {
        btn_buttom_favour.setChecked(isCheck);
        btn_buttom_favour.setEnabled(enable);
    }

    @Override
    public void setFavourCount(int count) {
        // Both tab copies show the same formatted text. The width is recalculated because new
        // count text can change the measured button width.
        header_favour.setText(String.format(getResources().getText(R.string.myfocusandshare_detail_favour_title).toString(), DateUtil.getNum(count)));
        header_float_favour.setText(header_favour.getText());
        favourCount = count;
        calcLineLength();
    }

    @Override
    public void setCommentCount(int count) {
        header_comment.setText(String.format(getResources().getText(R.string.myfocusandshare_detail_comment_title).toString(), DateUtil.getNum(count)));
        header_float_comment.setText(header_comment.getText());
        commentCount = count;
        calcLineLength();
    }

    private void calcLineLength() {
        // The inline tab group is measured with no size limits so the comment button reports its
        // natural width even before layout.
        header_group.measure(View.MeasureSpec.makeMeasureSpec(LinearLayout.LayoutParams.MATCH_PARENT, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(LinearLayout.LayoutParams.MATCH_PARENT, View.MeasureSpec.UNSPECIFIED));
        ViewGroup.LayoutParams p = v_base_line.getLayoutParams();
        // Both underlines take the comment button's width. moveTo later scales them relative to
        // this width when the like tab is selected.
        p.width = header_comment.getMeasuredWidth();
        v_base_line.setLayoutParams(p);
        v_base_line_float.setLayoutParams(p);
        v_line_base_length = header_comment.getMeasuredWidth();
    }

    @Override
    public void setPresenter(RichDetailContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public Rect getContentRect() {
        Rect rect = new Rect();
        // These are the content view's bounds in its parent's coordinates, not screen coordinates.
        rect.left = mContentView.getLeft();
        rect.right = mContentView.getRight();
        rect.top = mContentView.getTop();
        rect.bottom = mContentView.getBottom();
        return rect;
    }

    /**
     * 头部及底部按钮点击事件
     */
    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.btn_bottom_comment:
                presenter.clickCommentBtn();
                break;
            case R.id.btn_bottom_share:
                presenter.openShare(view);
                break;
            case R.id.btn_comment:
                // Which tab copy was tapped is told apart by its parent group. The other copy is
                // then checked so both bars agree. The x offset moves the underline to the
                // button's left edge measured from the group's padded start.
                if (view.getParent() == header_group) {
                    header_float_group.check(R.id.btn_comment);
                    moveTo(view.getLeft() - header_group.getPaddingLeft() + header_group.getLeft(),
                            ((float) header_comment.getWidth()) / v_line_base_length);
                } else if (view.getParent() == header_float_group) {
                    header_group.check(R.id.btn_comment);
                    moveTo(view.getLeft() - header_float_group.getPaddingLeft() + header_float_group.getLeft(),
                            ((float) header_float_comment.getWidth()) / v_line_base_length);
                }
                // 1: 评论
                adapter.switchMode(1);
                checkPullToRefreshEnable();
                adjustFavourListView();
                break;
            case R.id.btn_favour:
                if (view.getParent() == header_group) {
                    header_float_group.check(R.id.btn_favour);
                    moveTo(view.getLeft() - header_group.getPaddingLeft() + header_group.getLeft(),
                            ((float) header_favour.getWidth()) / v_line_base_length);
                } else if (view.getParent() == header_float_group) {
                    header_group.check(R.id.btn_favour);
                    moveTo(view.getLeft() - header_float_group.getPaddingLeft() + header_float_group.getLeft(),
                            ((float) header_float_favour.getWidth()) / v_line_base_length);
                }
                // 0: 点赞
                adapter.switchMode(0);
                checkPullToRefreshEnable();
                adjustCommentListView();
                break;
            case R.id.img_head:
                presenter.openFrame();
                break;

        }
        NBSEventTraceEngine.onClickEventExit();
    }


    private void adjustCommentListView() {
        // The position is saved before any jump, using the top of the first visible child as the
        // offset, or 0 if there is no child.
        comment_first_visible_position = listView.getFirstVisiblePosition();
        View childAt01 = listView.getChildAt(0);
        comment_offset = childAt01 != null ? childAt01.getTop() : 0;
        // A restore happens only when the list is scrolled past the header view. At position 0 the
        // header is still showing and the list is left alone.
        if (listView.getFirstVisiblePosition() > 0) {
            if (favour_first_visible_position > 0) {
                listView.setSelectionFromTop(favour_first_visible_position, favour_offset);
            } else {
                // With no saved like position, the list jumps to the first row, leaving room for
                // the tab bar's height.
                listView.setSelectionFromTop(1, header.getHeight());
            }
        }
    }


    private void adjustFavourListView() {
        favour_first_visible_position = listView.getFirstVisiblePosition();
        View childAt0 = listView.getChildAt(0);
        favour_offset = childAt0 != null ? childAt0.getTop() : 0;
        if (listView.getFirstVisiblePosition() > 0) {
            if (comment_first_visible_position > 0) {
                listView.setSelectionFromTop(comment_first_visible_position, comment_offset);
            } else {
                listView.setSelectionFromTop(1, header.getHeight());
            }
        }
    }


    private void checkPullToRefreshEnable() {
        // Loading more is allowed only while the total exceeds what is loaded. For example,
        // commentCount 25 with 20 loaded enables PULL_FROM_END; 20 with 20 loaded disables it. A
        // null list also disables it.
        if (adapter.getCurrentDisplay() == 1) {
            if (adapter.getCommentData() != null && (commentCount > adapter.getCommentData().size())) {
                pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            } else {
                pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
            }
        } else {
            if (adapter.getFavourData() != null && (favourCount > adapter.getFavourData().size())) {
                pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            } else {
                pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
            }
        }
    }

    /**
     * 线条移动
     */
    private void moveTo(int x, float ratioX) {
        //头部移动线条动画
        ObjectAnimator v_base_line_x = ObjectAnimator.ofFloat(v_base_line, "translationX", x);
        //浮动头部线条动画
        ObjectAnimator v_base_line_float_x = ObjectAnimator.ofFloat(v_base_line_float, "translationX", x);
//缩放线条长度
        ObjectAnimator v_base_line_x_scale = ObjectAnimator.ofFloat(v_base_line, "scaleX", ratioX);
        // Both underlines get the same translation and scale so the two bars always look the same.
        ObjectAnimator v_base_line_float_x_scale = ObjectAnimator.ofFloat(v_base_line_float, "scaleX", ratioX);
        // Pivot 0 makes the scale grow or shrink from the left edge, which stays lined up with the
        // translated x.
        v_base_line.setPivotX(0);
        v_base_line_float.setPivotX(0);
        AnimatorSet animator = new AnimatorSet();
        animator.playTogether(v_base_line_x, v_base_line_float_x, v_base_line_float_x_scale, v_base_line_x_scale);
        animator.start();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroyPresenter();
    }

    @Override
    public int getSpace() {
        // Child index 1 is the second visible child, since index 0 is normally the header view.
        // For example, height 1000, span 400 and header 100 give 500 px of space; a negative
        // result means the rows already fill the list.
        View last_child = listView.getChildAt(listView.getChildCount() - 1);
        View list_first = listView.getChildAt(1);
        if (last_child != null && list_first != null) {
            //(最后一个item bottom-第二个item top) < 列表高度-headerHeight 即需要预留空间
            return listView.getHeight() - (last_child.getBottom() - list_first.getTop()) - header.getHeight();
        }
        return 0;
    }

    /**
     * 内容项点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        ContentBean item = headerAdapter.getItem(position);
        if (item != null) {
            // Type 2 opens a map at its coordinates and type 1 opens the image viewer at that
            // position; other types do nothing.
            switch (item.getType()) {
                case 2:
                    //地址
                    presenter.openMap(item.getLongitude(), item.getLatitude());
                    break;
                case 1:
                    //图片
                    presenter.openPhotoPreViewActivity(headerAdapter.getData(), position);
                    break;
            }
        }
        NBSEventTraceEngine.onItemClickExit();
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Loading more is requested for whichever list is showing. The pull state is then closed
        // at once, without waiting for the load to finish.
        presenter.loadDataMore(adapter.getCurrentDisplay());
        refreshView.onRefreshComplete();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // Back presses go to the presenter and count as handled, so the activity does not finish
        // through the default path.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            presenter.clickBack();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    public void showNoDataView(int resId, String code, int outWidth, int outHeight) {
        // Nothing happens when there is no image resource or no empty-state view.
        if (resId == 0 || mNoDataView == null) {
            return;
        }
        ImageView imageView = (ImageView) mNoDataView.findViewById(R.id.iv_base_empty_bg);
        View parent = (View) imageView.getParent();
        RelativeLayout.LayoutParams params_Parent = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        parent.setLayoutParams(params_Parent);
        if (resId != 0) {
            // Width and height are given in dp and turned into pixels; the margins go onto the
            // same params object the image view already holds.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ScreenUtil.dp2px(outWidth), ScreenUtil.dp2px(outHeight));
            //居中显示
            params.gravity = Gravity.CENTER_HORIZONTAL;
            imageView.setLayoutParams(params);
            params.setMargins(0, ScreenUtil.dp2px(120), 0, ScreenUtil.dp2px(44));
            imageView.setImageResource(resId);
        }

        TextView textView = (TextView) mNoDataView.findViewById(R.id.tv_base_empty_bg);
        LinearLayout.LayoutParams paramsTV = (LinearLayout.LayoutParams) textView.getLayoutParams();
        // Keeps the text view's width and height but adds weight 1, so it takes the remaining
        // vertical space.
        LinearLayout.LayoutParams paramsTV1 = new LinearLayout.LayoutParams(
                paramsTV.width, paramsTV.height, 1);
       //居中显示
        paramsTV1.gravity = Gravity.CENTER_HORIZONTAL;
        textView.setLayoutParams(paramsTV1);
        textView.setText(code);

        // The detail content is hidden completely and replaced by the empty-state view.
        mContentView.setVisibility(View.GONE);
        mNoDataView.setVisibility(View.VISIBLE);
    }
}
