/*
 * A full-screen text editor that takes optional starting text from the "param_text" extra and
 * returns the edited text under the same key with RESULT_OK. The header's Save button is enabled
 * only while the field holds at least one character, and a TextWatcher keeps it in sync. Cancel
 * and the system back key follow one rule: if there is text, a confirmation dialog is shown;
 * otherwise the screen closes with a slide-down animation. The watcher writes to mHeader, so the
 * header must already be built before the field's text changes.
 */
package com.syvero.toon.business.trends.view;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.interfaces.DialogViewListener;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.DialogUtils;

/**
 * 富文本输入页面
 */

public class RichInputTextActivity extends BaseTitleActivity {
    /**
     * Set in onCreateContentView and read by both header callbacks, the watcher, the keyboard
     * helper and onBackPressed.
     */
    private EditText editText;

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder builder = new Header.Builder(this, rootView);
        builder.setTitle(R.string.rich_edit_input);
        builder.setRightButton(R.string.save, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // Hides the keyboard before finish(), while the field is still attached and its
                // window token is valid.
                closeSoftInputKeyboard();
                Intent intent = new Intent();
                intent.putExtra("param_text", editText.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
                // An enter animation of 0 leaves the screen underneath unanimated while this one
                // slides out downward.
                overridePendingTransition(0, R.anim.push_bottom_out);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        builder.setLeftButton(R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // This checks the current text, not whether it changed, so prefilled text that was
                // never edited still asks for confirmation.
                if (!TextUtils.isEmpty(editText.getText().toString())) {
                    exit();
                } else {
                    finish();
                    overridePendingTransition(R.anim.flat_out, R.anim.push_bottom_out);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        mHeader = builder.build();
        // Save starts disabled. Prefilled text set in onCreateContentView fires the watcher, which
        // then enables it.
        mHeader.setRightBtnEnable(false);
        return mHeader;
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_rich_input_text, null);
        editText = (EditText) view.findViewById(R.id.edt_input);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // For example, typing "a" enables Save, and deleting back to "" disables it again.
                if (editable.length() > 0) {
                    mHeader.setRightBtnEnable(true);
                } else {
                    mHeader.setRightBtnEnable(false);
                }
            }
        });
        // Once the root view has been laid out, its height becomes the field's minimum height so
        // the field fills the page. The listener removes itself on the first call so later layouts
        // don't reset it.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                editText.setMinHeight(view.getHeight());
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        Intent intent = getIntent();
        if (intent != null) {
            String content = intent.getStringExtra("param_text");
            if (!TextUtils.isEmpty(content)) {
                editText.setText(content);
                // Places the cursor after the last character; for "hello" the selection is 5.
                editText.setSelection(content.length());
            }
        }
        return view;
    }

    /**
     * The right (confirm) button closes the editor and throws the text away. The left button does
     * nothing, so the user stays in the editor.
     */
    private void exit() {
        DialogUtils dialogUtils = DialogUtils.getInstance();
        dialogUtils.showDialogPromptByTwoBtnHaveCallBack(this, "提示", getResources().getString(R.string.trends_exit_prompt), "取消", "确定", new DialogViewListener() {
            @Override
            public void btnRightConfirm() {
                finish();
                overridePendingTransition(R.anim.flat_out, R.anim.push_bottom_out);
            }

            @Override
            public void btnLeftCancel() {

            }
        });
    }

    private void closeSoftInputKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    @Override
    public void onBackPressed() {
        if (!TextUtils.isEmpty(editText.getText().toString())) {
            exit();
        } else {
            finish();
            overridePendingTransition(R.anim.flat_out, R.anim.push_bottom_out);
        }
    }
}
