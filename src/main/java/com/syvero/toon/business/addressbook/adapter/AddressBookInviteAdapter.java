/*
 * Binds address book contacts that can be invited into rows, and keeps a section indexer built
 * from each contact's initial. Each row shows a name, a fixed info line, a check box, a photo and
 * an install marker. The constructor and replaceList both build the indexer from the data they
 * receive. Check state comes from a SparseBooleanArray passed in through setCheckMap and read by
 * position on each bind. The shared check listener only swaps the box's drawable.
 */
package com.syvero.toon.business.addressbook.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.syvero.toon.R;
import com.syvero.toon.business.addressbook.bean.AddressBookBean;
import com.syvero.toon.business.addressbook.model.AddressBookModel;
import com.syvero.toon.business.addressbook.util.AddressBookToolUtil;
import com.syvero.toon.common.base.BaseViewHolder;
import com.syvero.toon.common.base.ClassifyBaseAdapter;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.ThemeUtil;

import java.util.ArrayList;
import java.util.List;

public class AddressBookInviteAdapter extends ClassifyBaseAdapter<AddressBookBean> {

    private ContactsSectionIndexer mSectionIndex;
    private int mType;//为2时不显示安装标识
    /**
     * Keyed by adapter position, and a missing key reads as false, so unselected rows need no
     * entry. onBindViewHolder reads it with no null check, so setCheckMap must be called before
     * the first bind.
     */
    private SparseBooleanArray mCheckMap;

    public AddressBookInviteAdapter(Context context, List<AddressBookBean> dataList, int type) {
        super(context, dataList);
        mType = type;
        mSectionIndex = createContactsSectionIndexer(dataList);
    }

    @Override
    public int onCreateViewLayoutID(int itemType) {
        return R.layout.item_address_book_invite;
    }

    /**
     * 直接传入数据进来，并重建分组索引
     *
     * @param list 数据源
     */
    @Override
    public void replaceList(List<AddressBookBean> list) {
        // A null list leaves the adapter empty, and the indexer is then rebuilt with no sections.
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        mSectionIndex = createContactsSectionIndexer(mList);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ShapeImageView head = holder.get(R.id.im_head_icon);
        TextView nameText = holder.get(R.id.tv_name);
        TextView infoText = holder.get(R.id.tv_introduction);
        ImageView relation_image = holder.get(R.id.relationImage);

        CheckBox checkBox = holder.get(R.id.check_box);
        ImageView phoneIcon = holder.get(R.id.iv_phone_icon);
        phoneIcon.setImageDrawable(ThemeUtil.getDrawableWithColor("new_friend_phone_icon", "inner_element_color"));

        // The listener is attached before the setChecked calls below, so a state change during
        // binding also fires it. It then sets the same drawable that the branch below has already
        // chosen.
        checkBox.setOnCheckedChangeListener(onCheckedChangeListener);

        AddressBookBean bean = getItem(position);
        nameText.setText(bean.getName());
        infoText.setText(R.string.contact_phone_contact_info);
        if (mCheckMap.get(position)) {
            checkBox.setButtonDrawable(ThemeUtil.getDrawableWithColor("phone_contact_chosen", "inner_element_color"));
            checkBox.setChecked(true);
        } else {
            checkBox.setButtonDrawable(AddressBookToolUtil.getDrawable(mContext, R.drawable.phone_contact_not_chosen));
            checkBox.setChecked(false);
        }

        // A new model is created on every bind, and the photo is fetched by contact id during
        // binding. A null result falls back to the bundled default head image.
        AddressBookModel model = new AddressBookModel();
        Bitmap bp = model.getPhoto(bean.getContactId());

        if (bp != null) {
            head.setImageBitmap(bp);
        } else {
            Bitmap decodeResource = NBSBitmapFactoryInstrumentation.decodeResource(mContext.getResources(), R.drawable.default_head_person132);
            head.setImageBitmap(decodeResource);
        }

        // Type 2 hides the marker whatever the status. Otherwise only status "1" shows the
        // installed icon, and any other status, null included, hides it.
        if (mType == 2) {
            relation_image.setVisibility(View.GONE);
        } else if ("1".equals(bean.getStatus())) {
            relation_image.setVisibility(View.VISIBLE);
            relation_image.setImageResource(R.drawable.icon_address_book_item_install);
        } else {
            relation_image.setVisibility(View.GONE);
        }
        super.onBindViewHolder(holder, position);
    }


    /**
     * Counts beans per initial in order of first appearance: initials A, A, B, C, C give sections
     * [A, B, C] and counts [2, 1, 2]. The counts match adapter positions only when beans with the
     * same initial are next to each other. For example, A, B, A also gives [A, B] with [2, 1],
     * although the second A sits at position 2. A null initial forms its own section.
     */
    private ContactsSectionIndexer createContactsSectionIndexer(List<AddressBookBean> list) {
        List<String> sections = new ArrayList<>();
        List<Integer> counts = new ArrayList<>();
        for (AddressBookBean bean : list) {
            int indexOfSections = sections.indexOf(bean.getInitial());
            if (indexOfSections == -1) {
                sections.add(bean.getInitial());
                counts.add(1);
            } else {
                int preValue = counts.get(indexOfSections);
                counts.set(indexOfSections, preValue + 1);
            }
        }
        // The lists are copied into arrays because ContactsSectionIndexer is built here from a
        // String[] and an int[].
        String[] allSections = new String[sections.size()];
        int[] allCounts = new int[counts.size()];
        sections.toArray(allSections);
        for (int i = 0; i < allCounts.length; i++) {
            allCounts[i] = counts.get(i);
        }
        return new ContactsSectionIndexer(allSections, allCounts);
    }

    @Override
    public ContactsSectionIndexer getSectionIndexer() {
        return mSectionIndex;
    }

    /**
     * One instance serves every row, and it never writes to mCheckMap. Ticking a box therefore
     * changes only its drawable until the map itself is changed.
     */
    private final CheckBox.OnCheckedChangeListener onCheckedChangeListener =
            new CheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {
                    if (isChecked) {
                        buttonView.setButtonDrawable(ThemeUtil.getDrawableWithColor("phone_contact_chosen", "inner_element_color"));
                    } else {
                        buttonView.setButtonDrawable(AddressBookToolUtil.getDrawable(mContext, R.drawable.phone_contact_not_chosen));
                    }
                }
            };

    public void setCheckMap(SparseBooleanArray checkMap) {
        this.mCheckMap = checkMap;
        notifyDataSetChanged();
    }

    /**
     * Returns the field itself, not a copy, so changes a caller makes to it show on the next bind.
     */
    public SparseBooleanArray getCheckMap() {
        return mCheckMap;
    }
}
