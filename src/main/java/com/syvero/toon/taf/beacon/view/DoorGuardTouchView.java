/*
 * Builds the touch-to-open panel and switches between three sections by status: card-id input, the
 * chosen card with a rescan button, and a scanning indicator. create inflates the layout and holds
 * the section views, so it must run before setProgress or setCurrentCardId. Button taps become
 * BusinessListener calls, and the owner decides the next status and calls setProgress.
 */
package com.syvero.toon.taf.beacon.view;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syvero.toon.R;

/**
 * 贴一贴开门的页面：0 输入卡号，1 显示卡号、可重新扫描，2 扫描中
 */
public class DoorGuardTouchView {

    private final Activity mActivity;

    private View mInput, mCard, mScanning;

    private TextView mCardId;

    /**
     * Holds the last value passed to setProgress; it is 0 before any call.
     */
    private int mStatus;

    private BusinessListener mListener;

    public DoorGuardTouchView(Activity activity) {
        mActivity = activity;
    }

    public View create() {
        View view = View.inflate(mActivity, R.layout.view_door_guard_touch, null);
        mInput = view.findViewById(R.id.ll_door_guard_input);
        mCard = view.findViewById(R.id.ll_door_guard_card);
        mScanning = view.findViewById(R.id.ll_door_guard_scanning);
        mCardId = (TextView) view.findViewById(R.id.tv_door_guard_card_id);
        final EditText input = (EditText) view.findViewById(R.id.et_door_guard_card_id);
        view.findViewById(R.id.btn_door_guard_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String cardId = input.getText().toString().trim();
                // An id that is blank after trimming, or a tap with no listener set, is ignored,
                // and the shown card id stays as it was.
                if (cardId.length() > 0 && mListener != null) {
                    // The id is shown before the listener runs, so the card section is already
                    // updated when the listener is called.
                    setCurrentCardId(cardId);
                    mListener.onInput(cardId);
                }
            }
        });
        view.findViewById(R.id.btn_door_guard_rescan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onReScan();
                }
            }
        });
        return view;
    }

    public void setProgress(int status) {
        mStatus = status;
        // Exactly one section shows for 0, 1 or 2; any other value hides all three but is still
        // stored.
        mInput.setVisibility(status == 0 ? View.VISIBLE : View.GONE);
        mCard.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
        mScanning.setVisibility(status == 2 ? View.VISIBLE : View.GONE);
    }

    public int getStatus() {
        return mStatus;
    }

    public void setCurrentCardId(String cardId) {
        mCardId.setText(cardId);
    }

    public void setBusinessListener(BusinessListener listener) {
        mListener = listener;
    }

    public interface BusinessListener {
        void onInput(String cardId);

        void onReScan();
    }
}
