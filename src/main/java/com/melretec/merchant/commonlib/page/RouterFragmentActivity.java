/*
 * Resolves the routerUrl extra through ARouter into a BaseFragment and shows it under the title
 * extra, with the title set before the base class attaches the fragment.
 */
package com.melretec.merchant.commonlib.page;

import com.cysalix.mixc.BaseFragment;
import com.melretec.api.launcher.ARouter;
import com.melretec.router.annotation.annotation.Router;

@Router(path = "/routerFragmentActivity?routerUrl=%1$s&title=%2$s")
public class RouterFragmentActivity extends BaseFragmentActivity {

    @Override
    public BaseFragment createFragment() {
        String className = getIntent().getStringExtra("routerUrl");
        try{
            return (BaseFragment) ARouter.newInstance().build(className).navigation();
        }catch (Exception e){
            return null;
        }
    }

    @Override
    protected void initView() {
        String title = getIntent().getStringExtra("title");
        initTitleView(title, true, false);
        super.initView();
    }
}
