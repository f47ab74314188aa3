/*
 * Hosts a single fragment in the shared container layout. initView asks the subclass's
 * createFragment for a fragment and places it into fragment_container, or finishes the activity
 * when createFragment returns null.
 */
package com.melretec.merchant.commonlib.page;

import com.cysalix.mixc.BaseFragment;
import com.cysalix.mixc.R;

public abstract class BaseFragmentActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment_container;
    }

    @Override
    protected void initView() {
        if (createFragment() != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, createFragment()).commit();
        } else {
            finish();
        }
    }


    /**
     * 创建实例
     */
    public abstract BaseFragment createFragment();
}
