/*
 * A compound view that inflates the add-friend search row into itself. Click listeners set on it
 * are attached to that row instead of the whole view, so clicks on it reach the listener with the
 * row's id, rl_search_item.
 */
package com.syvero.toon.business.contact.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.syvero.toon.R;

public class ContactAddFriendHeaderView extends RelativeLayout {

    private RelativeLayout searchRelative;

    public ContactAddFriendHeaderView(Context context) {
        super(context);
        init(context);
    }

    public ContactAddFriendHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ContactAddFriendHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this as the root attaches the layout, so findViewById finds the row; all
        // three constructors go through here.
        searchRelative = (RelativeLayout) inflate(context, R.layout.activity_contact_add_friend_top_search, this).findViewById(R.id.rl_search_item);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // Listeners fire only for the search row, and the view passed to onClick is the row
        // itself.
        searchRelative.setOnClickListener(listener);
    }
}
