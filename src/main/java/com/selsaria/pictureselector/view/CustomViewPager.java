/*
 * A ViewPager with only the XML inflation constructor, so layouts can declare it but code cannot
 * build it from a Context alone.
 */
package com.selsaria.pictureselector.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * 布局里用的 ViewPager
 */
public class CustomViewPager extends ViewPager {
    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
