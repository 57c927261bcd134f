/*
 * Lets a user write an announcement with a title, a body and an optional linked post, and hands
 * the input to a ForumAnnouncementReleasePresenter. onCreateContentView reads the two feed ids
 * from the intent and builds the presenter, which the header's finish button, the post buttons and
 * onActivityResult all use. Tapping the post title opens the post search route, and the chosen
 * post's id and title come back through onActivityResult into the presenter. The delete button
 * resets the selection to empty strings. The presenter is released and nulled in onDestroy.
 */
package com.syvero.forum.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.contract.ForumAnnouncementReleaseContract;
import com.syvero.forum.presenter.ForumAnnouncementReleasePresenter;
import com.syvero.forum.router.SearchModelsRouter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.EditTextLengthFilter;

/**
 * 发布公告类
 */
public class ForumAnnouncementReleaseActivity extends BaseTitleActivity implements ForumAnnouncementReleaseContract.View {
    private EditText etTitle;
    private EditText etContext;
    private TextView tvContentLimit;
    private String mForumFeedId;
    /**
     * Created in onCreateContentView and set to null in onDestroy. The click handlers and
     * onActivityResult dereference it without a null check.
     */
    private ForumAnnouncementReleaseContract.Presenter mPresenter;
    private TextView tvPostTitle;
    private View ivPostArrow;
    private Button btnPostDelte;

    @Override
    public Header onCreateHeader(RelativeLayout headerLayout) {
        Header.Builder builder = new Header.Builder(this, headerLayout);
        builder.setTitle(R.string.announcement_released).setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Passes the trimmed title and content to the presenter, which decides what to do with
        // them. Empty fields arrive as empty strings.
        builder.setRightButton(R.string.finish, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String inputTitle = getInputTitle();
                String inputContent = getInputContent();
                mPresenter.rightButtonClick(inputTitle,inputContent);
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        // The first id identifies the visitor and the second the visited forum. The forum id is
        // kept in a field so the post search launched later can be scoped to it.
        String myFeedId = getIntent().getStringExtra("visitFeedId");
        mForumFeedId = getIntent().getStringExtra("beVisitFeedId");
        mPresenter = new ForumAnnouncementReleasePresenter(this, myFeedId, mForumFeedId);
        return initView();
    }

    /**
     * 初始化View
     */
    private View initView() {
        ScrollView scrollView = (ScrollView) View.inflate(getContext(), R.layout.activity_forum_announcement_release, null);
        scrollView.setVerticalScrollBarEnabled(false);//隐藏滚动条
        etTitle = (EditText) scrollView.findViewById(R.id.show_released_name_edit);
        etContext = (EditText) scrollView.findViewById(R.id.show_released_content_edit);
        tvContentLimit = (TextView) scrollView.findViewById(R.id.show_released_content_limit);
        tvPostTitle = (TextView) scrollView.findViewById(R.id.tv_post_title);
        ivPostArrow = scrollView.findViewById(R.id.iv_post_arrow);
        btnPostDelte = (Button) scrollView.findViewById(R.id.btn_post_delte);
        return scrollView;

    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        // 设置公告输入的最长字符为24，超过字符长度View有提示信息
        etTitle.setFilters(new InputFilter[]{new EditTextLengthFilter(getContext(), 24,
                getResources().getString(R.string.announcement_title_input_number),
                new EditTextLengthFilter.EditTextLengthChangeListener() {
                    @Override
                    public void currentLength(int currentLength) {

                    }
                })});

        // 公告内容最长1000字符，tvContentLimit显示字数提示
        etContext.setFilters(new InputFilter[]{new EditTextLengthFilter(getContext(), 1000,
                getResources().getString(R.string.announcement_content_number_prompt), tvContentLimit,
                new EditTextLengthFilter.EditTextLengthChangeListener() {
                    @Override
                    public void currentLength(int currentLength) {

                    }
                })});
        tvPostTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchModelsRouter searchModelsRouter = new SearchModelsRouter();
                // The request code is 0, but onActivityResult does not check it.
                searchModelsRouter.openPostSearchActivity(ForumAnnouncementReleaseActivity.this, mForumFeedId, 0);
            }
        });
        btnPostDelte.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //清除已选择的帖子
                mPresenter.setSelectPost("", "");
                // Returns the row to its unselected look: hint text shown, arrow visible, delete
                // button hidden, which mirrors the selected state set in onActivityResult.
                tvPostTitle.setText(getResources().getText(R.string.announcement_choose_link));
                btnPostDelte.setVisibility(View.GONE);
                ivPostArrow.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 获取title
     */
    private String getInputTitle() {
        String title = etTitle.getText().toString().trim();
        return title;
    }

    /**
     * 获取公告内容
     */
    private String getInputContent() {
        String context = etContext.getText().toString().trim();
        return context;
    }

    /**
     * Intentionally empty, because the presenter is created directly in onCreateContentView.
     */
    @Override
    public void setPresenter(Object presenter) {

    }

    @Override
    public Context getContext() {
        // Returns the activity itself, so the presenter and the length filters work with an
        // activity context.
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK reply that carries data is taken as a post choice, whatever its request
        // code. A cancelled search leaves the current selection unchanged.
        if (resultCode == Activity.RESULT_OK && data != null) {
            String postId = data.getStringExtra("id");
            String postTitle = data.getStringExtra("title");
            tvPostTitle.setText(postTitle);
            btnPostDelte.setVisibility(View.VISIBLE);
            ivPostArrow.setVisibility(View.GONE);
            mPresenter.setSelectPost(postId, postTitle);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released before the reference is dropped. Any later click or result
        // callback would then throw a NullPointerException on mPresenter.
        mPresenter.onDestroyPresenter();
        mPresenter = null;
    }


}
