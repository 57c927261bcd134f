/*
 * Binds group member entries to rows that show an avatar, nickname, introduction, sex icon, age,
 * up to three tag labels, an owner badge and an optional location tag. Besides the list held by
 * the base class, it keeps the raw list, a copy in mfilterList used to find the last row, and a
 * section indexer built from the members' first letters. setData rebuilds all three together
 * before handing the list to the base class. When search highlighting is on, the part of the
 * nickname matching mSearchContent is colored during binding.
 */
package com.syvero.toon.business.basicmodule.group.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.feed.FeedUtils;
import com.syvero.toon.common.base.BaseViewHolder;
import com.syvero.toon.common.base.ClassifyBaseAdapter;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.AvatarUtils;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.core.utils.ScreenUtil;
import com.syvero.toon.taf.group.grouplist.models.bean.ParticipantMemberBean;

import java.util.ArrayList;
import java.util.List;

public class ParticipantMemberAdapter extends ClassifyBaseAdapter<ParticipantMemberBean> {

    /**
     * Text to highlight in nicknames; when it is empty, changeTextColor leaves the name unchanged.
     */
    protected String mSearchContent;

    protected boolean mSearchHighLight;

    protected boolean mChangeBackground;

    /**
     * When equal to "1", each row shows the member's group member tag in the location view.
     */
    private String fromWhere;

    private Context mContext;

    private List<ParticipantMemberBean> mRawList;

    /**
     * Holds its own copy of the current entries; its size decides which row counts as the last
     * when drawing dividers.
     */
    private List<ParticipantMemberBean> mfilterList = new ArrayList<>();

    private ContactsSectionIndexer mSectionIndex;

    /**
     * A null list is replaced by an empty one for the raw list, the filter copy and the indexer.
     * The base class receives the argument as given.
     */
    public ParticipantMemberAdapter(Context mContext, List<ParticipantMemberBean> dataChangedList, String fromWhere) {
        super(mContext, dataChangedList);
        this.mContext = mContext;
        this.fromWhere = fromWhere;
        if (dataChangedList == null) {
            dataChangedList = new ArrayList<>();
        }
        mRawList = dataChangedList;
        mfilterList.addAll(mRawList);
        mSectionIndex = createContactsSectionIndexer(dataChangedList);
    }


    /**
     * Groups members by the uppercase first character of getFirstLetter, using "#" when it is
     * missing or not A to Z. Sections appear in the order their first member appears, and each
     * section's member count is passed alongside its label. For first letters "b", "A", "b", "3",
     * the labels are B, A, # with counts 2, 1, 1.
     */
    private ContactsSectionIndexer createContactsSectionIndexer(List<ParticipantMemberBean> data) {
        final List<String> sections = new ArrayList<>();

        final List<Integer> counts = new ArrayList<>();//方便修改 所以用list代替数组

        for (ParticipantMemberBean contact : data) {
            String sortKey = "#";
            String assginSortKey = "#";
            if (!TextUtils.isEmpty(contact.getFirstLetter())) {
                assginSortKey = contact.getFirstLetter().toUpperCase();

                if (!TextUtils.isEmpty(assginSortKey)) {
                    assginSortKey = assginSortKey.substring(0, 1);
                    if (assginSortKey.matches("[A-Z]")) { //得到首字母
                        sortKey = assginSortKey;
                    }
                }
            }

            // indexOf scans the section list, so each member costs a linear search over at most 27
            // keys (A to Z plus "#").
            int section = sections.indexOf(sortKey);

            // Sections are kept in the order they first appear
            if (section == -1) {
                sections.add(sortKey);
                counts.add(1);
            } else {
                counts.set(section, counts.get(section) + 1);
            }
        }

        final String[] sectionLabels = new String[sections.size()];
        int[] sectionPositions = new int[counts.size()];
        sections.toArray(sectionLabels);
        for (int i = 0; i < sectionPositions.length; ++i) {
            sectionPositions[i] = counts.get(i);
        }
        return new ContactsSectionIndexer(sectionLabels, sectionPositions);
    }


    /**
     * A null list is ignored and leaves the previous data, copy and indexer in place.
     */
    public void setData(List<ParticipantMemberBean> participantBeans) {
        if (participantBeans != null) {
            mRawList = participantBeans;
            mfilterList.clear();
            mfilterList.addAll(mRawList);
            mSectionIndex = createContactsSectionIndexer(participantBeans);
            // The copy and indexer are rebuilt before the base list is replaced, which keeps all
            // three in step.
            super.replaceList(participantBeans);
        }
    }

    public void setSearchHighLight(boolean searchHighLight) {
        mSearchHighLight = searchHighLight;
    }

    public void setChangeBackground(boolean changeBackground) {
        mChangeBackground = changeBackground;
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_group_members;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        ParticipantMemberBean item = getItem(position);
        LinearLayout showInfo = (LinearLayout) holder.get(R.id.member_info);
        // Both the inner view and the row container get the same background resource on each bind.
        ViewHolder.get(showInfo, R.id.setting_show_info).setBackgroundResource(R.drawable.tab_contacts_layout);
        showInfo.setBackgroundResource(R.drawable.tab_contacts_layout);
        ShapeImageView portraitImageView = (ShapeImageView) ViewHolder.get(showInfo, R.id.setting_avatar);
        TextView nameTextView = (TextView) ViewHolder.get(showInfo, R.id.setting_name);
        TextView spreadTextView = (TextView) ViewHolder.get(showInfo, R.id.setting_service_subtitle);

        LinearLayout showRank = (LinearLayout) ViewHolder.get(showInfo, R.id.setting_rank_rl);
        ViewHolder.get(showInfo, R.id.setting_divider).setVisibility(View.GONE);
        ImageView sexImage = (ImageView) ViewHolder.get(showInfo, R.id.company_auth_status_iv);
        View showGroupLeader = ViewHolder.get(showInfo, R.id.cb_change_groupLeader_select);
        showGroupLeader.setVisibility(View.GONE);
        TextView age = (TextView) ViewHolder.get(showInfo, R.id.setting_position);
        TextView Social = (TextView) ViewHolder.get(showInfo, R.id.setting_rank_value);


        // "男" selects the boy icon and any other non-empty value selects the girl icon. An empty
        // value hides the icon but keeps its space.
        if (!TextUtils.isEmpty(item.getSex())) {
            sexImage.setVisibility(View.VISIBLE);
            sexImage.setImageResource(TextUtils.equals("男", item.getSex()) ? R.drawable.icon_sex_boy : R.drawable.icon_sex_girl);
        } else {
            sexImage.setVisibility(View.INVISIBLE);
        }

        String cardType = FeedUtils.getCardType(item.getCardId());
        // Card types "2" and "3", or a null social level, make the rank block INVISIBLE so it
        // keeps its space.
        if (item.getSocialLevel() != null && !TextUtils.equals(cardType, "3") && !TextUtils.equals(cardType, "2")) {
            showRank.setVisibility(View.VISIBLE);
            Social.setText("社交Lv" + item.getSocialLevel());
            showRank.setVisibility(View.GONE);
        } else {
            showRank.setVisibility(View.INVISIBLE);
        }
        // A null age shows as empty text, so a recycled row does not keep an older value.
        age.setText(item.getAge() != null ? item.getAge() : "");

        TextView memberJoinTime = (TextView) holder.get(R.id.member_join_time);
        View divider = holder.get(R.id.tv_divider);

        portraitImageView.setImageResource(R.drawable.default_head_person132);

        nameTextView.setText(item.getNickname());
        spreadTextView.setText(item.getIntroduction());

        int num = 0;
        if (!TextUtils.equals(cardType, "2")) {
            if (TextUtils.equals(cardType, "3")) {
                num = 2;
            }
        }

        // A null or empty avatar becomes "" before it is passed on with the card type.
        String avatarUrl = TextUtils.isEmpty(item.getAvatar()) ? "" : item.getAvatar();
        // Clears any corner drawable that a recycled avatar view may still carry.
        portraitImageView.setRightBottomDrawable(null);
        AvatarUtils.showAvatar(mContext, cardType, avatarUrl, portraitImageView);

        LinearLayout classLabelLayout = (LinearLayout) holder.get(R.id.ll_classLabel);
        TextView classLabelText1 = (TextView) holder.get(R.id.classLabel1);
        TextView classLabelText2 = (TextView) holder.get(R.id.classLabel2);
        TextView classLabelText3 = (TextView) holder.get(R.id.classLabel3);
        // Tags are comma-separated and at most three are shown. For "a,b,c,d" the labels show a, b
        // and c; for "a,b" they show a and b; a tag with no comma is shown whole in the first
        // label.
        if (TextUtils.isEmpty(item.getTag())) {
            classLabelLayout.setVisibility(View.GONE);
            classLabelText1.setVisibility(View.GONE);
            classLabelText2.setVisibility(View.GONE);
            classLabelText3.setVisibility(View.GONE);
        } else {
            classLabelLayout.setVisibility(View.VISIBLE);
            // A tag like "a," still splits to one element, because split drops trailing empty
            // strings, so only the first label is set.
            if (item.getTag().contains(",")) {
                String[] classLabelArray = item.getTag().split(",");
                if (classLabelArray.length > 2) {
                    classLabelText1.setVisibility(View.VISIBLE);
                    classLabelText1.setText(classLabelArray[0]);
                    classLabelText2.setVisibility(View.VISIBLE);
                    classLabelText2.setText(classLabelArray[1]);
                    classLabelText3.setVisibility(View.VISIBLE);
                    classLabelText3.setText(classLabelArray[2]);
                } else if (classLabelArray.length > 1) {
                    classLabelText1.setVisibility(View.VISIBLE);
                    classLabelText1.setText(classLabelArray[0]);
                    classLabelText2.setVisibility(View.VISIBLE);
                    classLabelText2.setText(classLabelArray[1]);
                } else {
                    classLabelText1.setVisibility(View.VISIBLE);
                    classLabelText1.setText(classLabelArray[0]);
                }
            } else {
                classLabelText1.setVisibility(View.VISIBLE);
                classLabelText1.setText(item.getTag());
            }
        }
        // The owner badge "群主" appears only on row 0, and only when that member's permissionType
        // is "1".
        if (position == 0 && TextUtils.equals("1", item.getPermissionType())) {
            memberJoinTime.setVisibility(View.VISIBLE);
            memberJoinTime.setText("群主");
            memberJoinTime.setGravity(Gravity.CENTER);
            memberJoinTime.setTextColor(mContext.getResources().getColor(R.color.c20));
            memberJoinTime.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.item_single_contact_recommend_bg));
        } else {
            memberJoinTime.setVisibility(View.GONE);
        }

        // The divider is 0.3dp tall and aligned to the bottom. The last row in mfilterList spans
        // the full width, while other rows are inset 15dp from the left.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(0.3f));
        int dividerMagin = 15;
        if (position == mfilterList.size() - 1) {
            layoutParams.leftMargin = 0;
        } else {
            layoutParams.leftMargin = ScreenUtil.dp2px(dividerMagin);
        }
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        divider.setLayoutParams(layoutParams);

        TextView localAddressText = (TextView) ViewHolder.get(showInfo, R.id.tv_near_location);
        if (TextUtils.equals(fromWhere, "1")) {
            localAddressText.setVisibility(View.VISIBLE);
            localAddressText.setText(item.getGroupMemberTag());
        } else {
            localAddressText.setVisibility(View.GONE);
        }

        // Runs after the name text is set, so the colored version replaces it.
        if (mSearchHighLight) {//是否搜索高亮
            changeTextColor(item.getNickname(), nameTextView);
        }
        // Base binding runs last, after all row views are filled.
        super.onBindViewHolder(holder, position);
    }

    /**
     * Colors only the first match of mSearchContent; for example, "Alice" with search "li" colors
     * indexes 1 to 3 (end exclusive). Without a match, the plain text is set again.
     */
    private void changeTextColor(String text, TextView mText) {
        ForegroundColorSpan mSpan;

        mSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.guide_blue));
        SpannableStringBuilder mBuilder;
        mBuilder = new SpannableStringBuilder(text);

        if (!TextUtils.isEmpty(mSearchContent)) {
            int mPosition = text.indexOf(mSearchContent);
            if (mPosition != -1) {
                mBuilder.setSpan(mSpan, mPosition, (mPosition + mSearchContent.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mText.setText(mBuilder);
            } else {
                mText.setText(text);
            }
        }
    }

    /**
     * Returns the section indexer built from the contact sections.
     *
     * @return the section indexer.
     */
    @Override
    public ContactsSectionIndexer getSectionIndexer() {
        return mSectionIndex;
    }

    @Override
    public void replaceList(List<ParticipantMemberBean> dataList) {
        super.replaceList(dataList);
    }

}
