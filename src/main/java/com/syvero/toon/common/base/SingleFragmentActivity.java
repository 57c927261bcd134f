/*
 * Activity that hosts one Fragment chosen by the launching intent. The "fragmentCls" extra names
 * the Fragment class, and all intent extras, including that one, become its arguments. The
 * Fragment is added only on first creation.
 */
package com.syvero.toon.common.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.syvero.toon.R;

/**
 * 只装一个 Fragment 的页面：Intent 的 "fragmentCls" 给出 Fragment 的类，其余 extras 作为它的参数
 */
public class SingleFragmentActivity extends BaseActivity {

    private static final String FRAGMENT_CLS = "fragmentCls";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_fragment);
        // After recreation the FragmentManager restores the Fragment itself, so adding it again
        // would create a second copy.
        if (savedInstanceState == null) {
            Class<?> fragmentCls = (Class<?>) getIntent().getSerializableExtra(FRAGMENT_CLS);
            // "fragmentCls" must be set; Fragment.instantiate also needs a public no-argument
            // constructor.
            Fragment fragment = Fragment.instantiate(this, fragmentCls.getName(), getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.single_fragment_container, fragment)
                    .commit();
        }
    }
}
