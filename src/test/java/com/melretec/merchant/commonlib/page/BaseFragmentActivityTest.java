package com.melretec.merchant.commonlib.page;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cysalix.lib.BaseLibApplication;
import com.cysalix.mixc.BaseFragment;
import com.cysalix.mixc.R;
import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentActivityTest {

    public static class Page extends BaseFragment {
        @Override
        protected int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void initView() {
            initTitleView("片段", false, false);
            ((TextView) $(android.R.id.text1)).setText("片段内容");
        }
    }

    public static class Host extends BaseFragmentActivity {
        @Override
        public BaseFragment createFragment() {
            return new Page();
        }
    }

    @Test
    public void fragmentShowsItsLayoutInTheContainer() {
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(BaseLibApplication.getInstance());
        }
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup container = host.findViewById(R.id.fragment_container);
        TextView text = container.findViewById(android.R.id.text1);
        assertEquals("片段内容", text.getText().toString());
        assertEquals("片段", ((TextView) container.findViewById(R.id.tv_title)).getText().toString());
    }
}
