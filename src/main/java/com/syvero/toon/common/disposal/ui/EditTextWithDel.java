/*
 * An AppCompatEditText that shows a delete icon at its right edge while it has focus and text, and
 * clears itself when the icon is tapped. updateDeleteIcon sets the icon once at creation, then
 * after every text change and every focus change. onTouchEvent checks whether a finger lifted over
 * the icon.
 */
package com.syvero.toon.common.disposal.ui;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.syvero.toon.R;

/**
 * 带删除按钮的输入框：有焦点且有内容时右边显示删除图标，点它清空内容
 */
public class EditTextWithDel extends AppCompatEditText {

    private Drawable mDeleteDrawable;

    public EditTextWithDel(Context context) {
        super(context);
        init();
    }

    public EditTextWithDel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditTextWithDel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Bounds must be set because setCompoundDrawables draws each drawable at its bounds; here
        // they are the icon's own size.
        mDeleteDrawable = ContextCompat.getDrawable(getContext(), R.drawable.edit_text_delete);
        mDeleteDrawable.setBounds(0, 0, mDeleteDrawable.getIntrinsicWidth(), mDeleteDrawable.getIntrinsicHeight());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateDeleteIcon();
            }
        });
        // Sets the first state; without focus the icon stays hidden even if text is already there.
        updateDeleteIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateDeleteIcon();
    }

    private void updateDeleteIcon() {
        Drawable[] drawables = getCompoundDrawables();
        // The left, top and bottom drawables are kept, and only the right slot changes.
        Drawable right = isFocused() && length() > 0 ? mDeleteDrawable : null;
        setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch counts as delete only on ACTION_UP, only while the icon shows, and only from
        // width minus right padding minus icon width onward. E.g. width 600, padding 20 and icon
        // 48 mean x of 532 or more clears the text.
        boolean onDelete = event.getActionMasked() == MotionEvent.ACTION_UP
                && getCompoundDrawables()[2] == mDeleteDrawable
                && event.getX() >= getWidth() - getPaddingRight() - mDeleteDrawable.getBounds().width();
        // The event still goes to super, so the normal cursor and focus handling happens before
        // the text is cleared.
        boolean handled = super.onTouchEvent(event);
        if (onDelete) {
            // setText triggers afterTextChanged, which hides the icon again because the length is
            // now 0.
            setText("");
        }
        return handled;
    }
}
