package com.syvero.toon.business.contact.view;

import android.widget.RelativeLayout;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;

public class ContactSearchGroupActivity extends BaseTitleActivity {
    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return null;
    }

    @Override
    public android.view.View onCreateContentView() {
        return null;
    }
}
