/*
 * Inflates a fixed title bar layout into itself and exposes setters for back, close and navigation
 * icons, a text or image title, a divider and a row of caller-added actions. Fixed views report
 * clicks through onClick to TitleListener or TitleNaviItemsListener; each added action has its own
 * handler reporting the caller's id to ActionListener. Actions are tracked by id so they can be
 * updated or removed later.
 */
package com.cysalix.lib.view.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysalix.lib.R;
import com.cysalix.lib.utils.UITools;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 标题栏：左侧返回/关闭，中间标题文字或图片，右侧导航图标与文字、图标按钮，底部分割线
 */
public class TitleBarLayout extends RelativeLayout implements View.OnClickListener {

    public interface TitleListener {
        void onBackClick();

        void onCloseClick();

        void onTitleClick();
    }

    public interface ActionListener {
        void onActionPerformed(int id);
    }

    public interface TitleNaviItemsListener {
        void onNaviItemClick(int id);
    }

    private final ImageView mBackView;
    private final ImageView mCloseView;
    private final ImageView mNavigationView;
    private final TextView mTitleView;
    private final ImageView mTitleImageView;
    private final LinearLayout mActionLayout;
    private final View mDivider;

    /**
     * 右侧按钮，按调用方给的 id 保存
     */
    private final SparseArray<View> mActions = new SparseArray<>();

    private TitleListener mTitleListener;
    private ActionListener mActionListener;
    private TitleNaviItemsListener mNaviItemsListener;

    public TitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true adds the inflated children directly into this RelativeLayout, so the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_title_bar, this, true);
        mBackView = findViewById(R.id.iv_title_back);
        mCloseView = findViewById(R.id.iv_title_close);
        mNavigationView = findViewById(R.id.iv_title_navigation);
        mTitleView = findViewById(R.id.tv_title);
        mTitleImageView = findViewById(R.id.iv_title);
        mActionLayout = findViewById(R.id.layout_title_actions);
        mDivider = findViewById(R.id.view_title_divider);
        mBackView.setOnClickListener(this);
        mCloseView.setOnClickListener(this);
        mNavigationView.setOnClickListener(this);
        mTitleView.setOnClickListener(this);
        mTitleImageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The navigation icon goes to its own listener and is passed this view's resource id, not
        // a caller-chosen one.
        if (id == R.id.iv_title_navigation) {
            if (mNaviItemsListener != null) {
                mNaviItemsListener.onNaviItemClick(id);
            }
        } else if (mTitleListener != null) {
            if (id == R.id.iv_title_back) {
                mTitleListener.onBackClick();
            } else if (id == R.id.iv_title_close) {
                mTitleListener.onCloseClick();
            } else {
                mTitleListener.onTitleClick();
            }
        }
    }

    public void setTitleBackListener(TitleListener listener) {
        mTitleListener = listener;
    }

    public void setTitleNaviItemsListener(TitleNaviItemsListener listener) {
        mNaviItemsListener = listener;
    }

    public void setActionListener(ActionListener listener) {
        mActionListener = listener;
    }

    public void showBackIndicator(boolean show) {
        mBackView.setVisibility(show ? VISIBLE : GONE);
    }

    public void showCloseIndicator(boolean show) {
        mCloseView.setVisibility(show ? VISIBLE : GONE);
    }

    public void showNavigation(boolean show) {
        mNavigationView.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Text and image titles are exclusive; setting one hides the other.
     */
    public void setTitleText(String title) {
        mTitleView.setText(title);
        mTitleView.setVisibility(VISIBLE);
        mTitleImageView.setVisibility(GONE);
    }

    public void setTitleImageView(int drawableRes) {
        mTitleImageView.setImageResource(drawableRes);
        mTitleImageView.setVisibility(VISIBLE);
        mTitleView.setVisibility(GONE);
    }

    public void setTitleBarBackgroundResource(int resId) {
        setBackgroundResource(resId);
    }

    public void setBottomDividerVisible(boolean visible) {
        mDivider.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * True only for ids added through addTextAction or addIconAction and not removed since.
     */
    public boolean hasAction(int id) {
        return mActions.get(id) != null;
    }

    public void addTextAction(String text, int id, boolean enable) {
        // Inflated against mActionLayout without attaching, so it gets that parent's layout
        // params; addAction attaches it.
        TextView view = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_title_text_action, mActionLayout, false);
        addAction(view, id);
        // Runs after addAction because setTextAction finds the view through mActions by id.
        setTextAction(id, text, enable);
    }

    public void setTextAction(int id, String text, boolean enable) {
        View view = mActions.get(id);
        // Unknown ids and ids of icon actions are ignored.
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
            view.setEnabled(enable);
        }
    }

    public void addIconAction(String url, int id, boolean enable) {
        addIconAction(url, id, enable, false, 0);
    }

    /**
     * canGif 为 true 时自动播放动图；frameInterval 为动图帧间隔，需动图解码模块支持，这里不生效
     */
    public void addIconAction(String url, int id, boolean enable, boolean canGif, int frameInterval) {
        SimpleDraweeView view = new SimpleDraweeView(getContext());
        // A fixed 24 dp square with a 12 dp right margin, e.g. 72 px and 36 px at density 3.
        int size = UITools.dip2px(getContext(), 24);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.rightMargin = UITools.dip2px(getContext(), 12);
        view.setLayoutParams(params);
        view.setController(Fresco.newDraweeControllerBuilder().setUri(url).setAutoPlayAnimations(canGif).build());
        view.setEnabled(enable);
        addAction(view, id);
    }

    public void setIconAction(int id, String url, boolean enable) {
        View view = mActions.get(id);
        // Only icon actions change; a text action or unknown id is ignored.
        if (view instanceof SimpleDraweeView) {
            ((SimpleDraweeView) view).setImageURI(url);
            view.setEnabled(enable);
        }
    }

    /**
     * Removes any action, text or icon, from both the layout and the map; unknown ids do nothing.
     */
    public void removeIconAction(int id) {
        View view = mActions.get(id);
        if (view != null) {
            mActionLayout.removeView(view);
            mActions.remove(id);
        }
    }

    private void addAction(View view, final int id) {
        // put replaces an entry with the same id while addView still appends, so on a duplicate id
        // the older view stays in the row but drops out of mActions.
        mActions.put(id, view);
        mActionLayout.addView(view);
        // The id is captured per view, so the listener reports the caller's id rather than the
        // view's own resource id.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time, so a listener set after the action was added still receives
                // it.
                if (mActionListener != null) {
                    mActionListener.onActionPerformed(id);
                }
            }
        });
    }
}
