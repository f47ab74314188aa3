/*
 * Runs a presenter's request against a local MockWebServer and checks the whole path. The
 * presenter gets a Retrofit service from its base class, and the callback parses the JSON reply.
 * onSuccess then receives the data object, stores its paging fields and hands the list to the
 * view. RestApiInterfaceFactory.resetNet points the services at the server before the presenter
 * makes its call.
 */
package com.melretec.merchant.commonlib.presenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cysalix.lib.BaseLibApplication;
import com.cysalix.lib.activity.view.IBaseView;
import com.cysalix.lib.restful.RestApiInterfaceFactory;
import com.cysalix.lib.restful.callback.BaseCallback;
import com.cysalix.lib.restful.result.ResultData;
import com.cysalix.lib.restful.resultdata.BaseRestfulListResultData;
import com.cysalix.lib.restful.resultdata.BaseRestfulResultData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import retrofit2.Call;
import retrofit2.http.GET;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseLibApplication.class)
public class BasePresenterTest {

    interface ShopApi {
        @GET("shop/list")
        Call<ResultData<BaseRestfulListResultData<String>>> list();
    }

    /** A list page's presenter as the app writes one. */
    static class ShopPresenter extends BasePresenter<IBaseView<List<String>>> {
        ShopPresenter(IBaseView<List<String>> view) {
            super(view);
        }

        void load() {
            // Request code 1 tags this call, and BaseCallback reports back to this presenter's
            // onSuccess.
            getService(ShopApi.class).list().enqueue(new BaseCallback<>(1, this));
        }

        @Override
        public void onSuccess(int requestCode, BaseRestfulResultData data) {
            // The reply's data object is parsed as a list page, matching ShopApi's return type, so
            // the cast holds.
            BaseRestfulListResultData<String> page = (BaseRestfulListResultData<String>) data;
            // Stores pageNum, pages and total on the presenter, which the test reads back as 2, 5
            // and 41.
            setPageInfo(page);
            getBaseView().loadDataSuccess(page.getList());
        }
    }

    @Test
    public void presenterLoadsAPageThroughItsServiceAndKeepsThePagingInfo() throws Exception {
        MockWebServer server = new MockWebServer();
        // One canned reply: code 0, two list items and the three paging fields.
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":{\"list\":[\"咖啡\",\"书店\"],"
                + "\"pageNum\":2,\"pages\":5,\"total\":41}}"));
        server.start();
        final CountDownLatch loaded = new CountDownLatch(1);
        // An array lets the anonymous view store the list from inside its callback.
        final Object[] shown = new Object[1];
        try {
            // The base URL ends in a slash, so the relative path shop/list resolves to
            // /mixc/api/shop/list.
            RestApiInterfaceFactory.resetNet(server.url("/mixc/api/").toString());
            ShopPresenter presenter = new ShopPresenter(new IBaseView<List<String>>() {
                @Override
                public void loadDataSuccess(List<String> shops) {
                    shown[0] = shops;
                    loaded.countDown();
                }

                @Override
                public void loadDataFail(String errorDesc) {
                }
            });
            presenter.load();
            // the reply is handled on the main thread
            for (int i = 0; i < 500 && !loaded.await(10, TimeUnit.MILLISECONDS); i++) {
                // Waits in 10 ms steps, up to 500 of them (about 5 s), idling the main looper
                // between waits.
                shadowOf(Looper.getMainLooper()).idle();
            }
            // takeRequest runs after the reply was handled, so the request has already been
            // recorded.
            assertEquals("/mixc/api/shop/list", server.takeRequest().getPath());
            assertEquals("[咖啡, 书店]", shown[0].toString());
            assertEquals(2, presenter.getPageNum());
            assertEquals(5, presenter.getPages());
            assertEquals(41, presenter.getTotal());
        } finally {
            // Shuts the server down even when an assertion fails, so it does not outlive the test.
            server.shutdown();
        }
    }
}
