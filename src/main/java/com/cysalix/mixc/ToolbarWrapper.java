/*
 * A contract for a toolbar or action-bar style widget that a caller drives without knowing the
 * concrete view. It covers title and subtitle, navigation icon and description, logo and icon,
 * menus and overflow, tabs and dropdown navigation, custom views, visibility and saved view state.
 * It declares only abstract methods, with no defaults or shared state, so every behavior,
 * including call order, comes from the implementing class.
 */
package com.cysalix.mixc;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.SpinnerAdapter;

import androidx.annotation.RestrictTo;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.widget.ScrollingTabContainerView;
import androidx.core.view.ViewPropertyAnimatorCompat;

/**
 * Lint flags use from outside libraries that share this group prefix; the compiler itself does not
 * block it.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public interface ToolbarWrapper {
    void setDisplayOptions(int options);

    /**
     * Returns an animator the caller can attach listeners to or cancel.
     */
    ViewPropertyAnimatorCompat startTabAnimation(int dir, long time);

    void setNavigationIconRes(int resId);

    void setNavigationContentDescription(int resId);

    /**
     * Registers both menu callbacks, whereas setMenu takes only the presenter callback along with
     * the menu.
     */
    void setMenuCallbacks(MenuPresenter.Callback presenterCallback, MenuBuilder.Callback menuCallback);

    ViewGroup getViewGroup();

    void setCollapsible(boolean collapsible);

    void setDropdownAdapter(SpinnerAdapter adapter, AdapterView.OnItemSelectedListener listener);

    /**
     * Pairs with restoreHierarchyState; view state is keyed by view ID in the same SparseArray.
     */
    void saveHierarchyState(SparseArray<Parcelable> sparseArray);

    CharSequence getSubtitle();

    int getNavigationMode();

    int getDisplayOptions();

    void setNavigationMode(int mode);

    void setCustomView(View view);

    void setMenuPrepared();

    int getAnimatedVisibility();

    void dismissPopupMenus();

    void setNavigationIcon(Drawable icon);

    void setHomeButtonEnabled(boolean enabled);

    void setLogoDrawable(Drawable logo);

    void setMenu(Menu menu, MenuPresenter.Callback callback);

    /**
     * Together with the other overflow methods, this lets a caller query, show or hide the
     * overflow menu separately from setting the menu.
     */
    boolean canShowOverflow();

    void collapseActionView();

    void removeCallbacks();

    boolean hideOverflowMenu();

    boolean isOverflowMenuShowPending();

    boolean isOverflowMenuShowing();

    Context getContext();

    int getHeight();

    CharSequence getTitle();

    int getVisibility();

    boolean showOverflowMenu();

    boolean hasIcon();

    boolean hasLogo();

    void setDefaultNavigationContentDescription(int resId);

    void dismissTabs();

    View getCustomView();

    void setEmbeddedTabView(ScrollingTabContainerView view);

    void setSplitIcon(Drawable splitIcon);

    boolean hasExpandedView();

    boolean isTitleTruncated();

    void setProgress(int progress);

    void setSubtitle(CharSequence subtitle);

    /**
     * Overloaded with a Drawable version, just as setLogo has setLogoDrawable and the navigation
     * icon has a resource-ID setter.
     */
    void setIcon(int resId);

    void setIcon(Drawable d);

    void setLogo(int resId);

    void setTitle(CharSequence title);

    void setVisibility(int visibility);

    void setWindowCallback(Window.Callback callback);

    void setWindowTitle(CharSequence title);

    /**
     * Overload of the resource-ID version, for text that is already resolved.
     */
    void setNavigationContentDescription(CharSequence description);

    void setDefaultNavigationIcon(Drawable icon);

    void restoreHierarchyState(SparseArray<Parcelable> sparseArray);

    void setSubtitleRes(int resId);

    Menu getMenu();

    boolean hasEmbeddedTabs();

    /**
     * Returned as an int, like the display options and navigation mode, so callers compare it
     * against flag constants.
     */
    int getIconFlags();
}
