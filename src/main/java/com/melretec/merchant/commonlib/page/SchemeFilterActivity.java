/*
 * Routes a deep link or a path extra to a fragment and shows it with that fragment's own title. A
 * route that throws, or that yields anything other than a BaseFragment, finishes the activity.
 */
package com.melretec.merchant.commonlib.page;

import android.net.Uri;
import android.text.TextUtils;

import com.cysalix.mixc.BaseFragment;
import com.cysalix.mixc.R;
import com.melretec.api.launcher.ARouter;
import com.melretec.api.utils.LogUtil;
import com.melretec.router.annotation.annotation.Router;

/**
 * <p>
 *         通用跳转容器
 * </p>
 */
@Router(path = "/scheme/filter")
public class SchemeFilterActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment_container;
    }

    @Override
    protected void initView() {
        BaseFragment fragment;
        Uri uri = getIntent().getData();
        String path;
        // Without intent data, the path comes from the path extra. Otherwise it is the URI path
        // plus its still-encoded query, so a path of /a and a query of x=1 become /a?x=1.
        if(uri == null){
            path = getIntent().getStringExtra("path");
        }else{
            StringBuffer sb = new StringBuffer();
            sb.append(uri.getPath());
            String search = uri.getEncodedQuery();
            if(!TextUtils.isEmpty(search)) {
                sb.append("?").append(search);
            }
            path = sb.toString();
        }

        LogUtil.e("SchemeFilterActivity",path);
        Object target;
        try{
            target = ARouter.newInstance().build(path).navigation();
        }catch (Exception e){
            finish();
            return;
        }
        if(target instanceof BaseFragment) {
            fragment = (BaseFragment) target;
            initTitleView(fragment.getTitle(), true, false);
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
        }else{
            finish();
        }
    }

}
