/*
 * Binds three strings, the middle one null, through a BaseRecyclerViewAdapter subclass in a real
 * RecyclerView laid out at 400 by 800 px. It then checks each holder's position field, its
 * itemView tag and the text ShopHolder wrote.
 */
package com.cysalix.lib.common.recyclerview.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cysalix.lib.common.recyclerview.adapter.holder.BaseRecyclerViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BaseRecyclerViewAdapterTest {

    static class ShopHolder extends BaseRecyclerViewHolder<String> {
        TextView name;

        ShopHolder(ViewGroup parent) {
            super(parent, android.R.layout.simple_list_item_1);
        }

        @Override
        public void initView() {
            name = $(android.R.id.text1);
        }

        @Override
        public void setData(String data) {
            // mBasePosition is the adapter position, so the item at index 2 reads "2. 书店".
            name.setText(mBasePosition + ". " + data);
        }
    }

    @Test
    public void itemsAreBoundWithTheirPositionAndNullItemsAreSkipped() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseRecyclerViewAdapter<String> adapter = new BaseRecyclerViewAdapter<String>(activity) {
            @Override
            public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ShopHolder(parent);
            }
        };
        adapter.setList(Arrays.asList("咖啡", null, "书店"));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // A RecyclerView creates holders only during layout, so these exact sizes are needed; 800
        // px leaves room for all three rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 800);

        assertEquals(3, list.getChildCount());
        ShopHolder third = (ShopHolder) list.findViewHolderForAdapterPosition(2);
        assertEquals("2. 书店", third.name.getText().toString());
        // The tag is built from the adapter position, so index 2 gives "holder2".
        assertEquals("holder2", third.itemView.getTag());
        // If setData had run for the null item, the text would read "1. null". The empty text
        // shows null items are never passed to setData.
        assertEquals("", ((ShopHolder) list.findViewHolderForAdapterPosition(1)).name.getText().toString());
    }
}
