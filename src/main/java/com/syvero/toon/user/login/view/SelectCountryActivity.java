/*
 * A picker for country and region codes. The presenter supplies the full list for the adapter and
 * a filtered list for each search text. The code of a tapped item goes back to the presenter
 * together with this activity. The views and the adapter are created in onCreateContentView, and
 * setViewListener needs them to already exist when it attaches its listeners.
 */
package com.syvero.toon.user.login.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.syvero.toon.R;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.user.login.adapter.SelectCountryAdapter;
import com.syvero.toon.user.login.contract.SelectCountryContract;
import com.syvero.toon.user.login.presenter.SelectCountryPresenter;

/**
 * 选择国家或地区：列出区号，可按名称搜索；选中的区号交回打开这个页面的页面
 */
public class SelectCountryActivity extends BaseTitleActivity {

    private SelectCountryContract.Presenter mPresenter;
    private SelectCountryAdapter mAdapter;
    private EditText etSearch;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return new Header.Builder(this, container)
                .setTitle(R.string.select_country)
                .setBackButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .build();
    }

    @Override
    public View onCreateContentView() {
        // Built without a view reference: this activity pulls its lists from the presenter and
        // never receives calls back from it.
        mPresenter = new SelectCountryPresenter();
        View view = View.inflate(this, R.layout.activity_select_country, null);
        etSearch = (EditText) view.findViewById(R.id.et_search_country);
        RecyclerView rvCountry = (RecyclerView) view.findViewById(R.id.rv_country);
        rvCountry.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SelectCountryAdapter(this, mPresenter.getSelectCountryData());
        rvCountry.setAdapter(mAdapter);
        return view;
    }

    @Override
    public void setViewListener() {
        mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is looked up in the data the adapter holds at click time, which
                // after typing is the search result set in afterTextChanged.
                mPresenter.onItmeClickSelectCountry(SelectCountryActivity.this, mAdapter.getItem(position).getCode());
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit queries the presenter with the whole text, so deleting characters
                // widens the results again. The header shows only while the box is empty: typing
                // one letter hides it, and clearing the box shows it again.
                mAdapter.setData(mPresenter.getSearchData(s.toString()));
                mAdapter.setHeaderVisible(s.length() == 0);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }
}
