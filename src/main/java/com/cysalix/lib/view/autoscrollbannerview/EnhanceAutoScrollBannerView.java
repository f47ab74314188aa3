/*
 * Banner view that tracks ViewPager scrolling. It blends the background and text colors from the
 * current banner toward the next, swaps the title and subtitle near the middle of a swipe, and
 * fades and slides the text. Per-callback state holds the last position, pixel offset and
 * fraction, plus two flags so each swipe changes the text once. setBannerStyleData picks the
 * elegant style or, for any other style value, the cool style, and sets fonts, cover, divider and
 * rounding. The listeners receive alpha changes and every text color that is applied.
 */
package com.cysalix.lib.view.autoscrollbannerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.cysalix.lib.R;
import com.cysalix.lib.utils.ColorUtils;
import com.cysalix.lib.utils.LogUtil;
import com.cysalix.lib.utils.StringUtil;
import com.cysalix.lib.utils.UITools;
import androidx.core.content.res.ResourcesCompat;

import java.util.List;

/**
 * 多色彩切换的banner，暂时把文案放在banner下面，这块如果想要修改为文案，需要重新布局。
 *
 */
public class EnhanceAutoScrollBannerView extends AutoScrollBannerView {

    /**
     * Fallback background used when setting the requested color throws.
     */
    public static final int DEFAULT_BG_COLOR = Color.WHITE;
    public static final int DEFAULT_TEXT_COLOR = Color.BLACK;
    public static final int DEFAULT_COVER_COLOR = Color.TRANSPARENT;
    public static final int ELEGANT_TYPE = 2;
    public static final int COOL_TYPE = 3;
    private static final String TAG = "EnhanceAutoScrollBannerView";
    /**
     * Smallest change in positionOffset that triggers a new color blend. From 0.30, the next blend
     * happens only above 0.32.
     */
    private static final float SCOLL_COLOR_CHANGE_STEP = 0.02f;
    private int mCurColor;
    private int mNextColor;
    /**
     * Position and pixel offset from the previous scroll callback, used to detect page changes and
     * scroll direction.
     */
    private int mPrePosition;
    private int mPrePositionOffsetPixels;
    private float mPrePositionOffset;
    /**
     * Makes the incoming page's text be set once per swipe. handleAlphaAndTrans clears both flags
     * whenever the offset is below 0.5.
     */
    private boolean isLeftScollInit;
    private boolean isRightScollInit;
    private int mCurTextColor;
    private int mNextTextColor;
    /**
     * ELEGANT_TYPE selects the elegant text setup; every other value falls to the cool setup.
     */
    private int mStyle;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);

        // Null until updateBanner stores a list, so scrolls before that do nothing here.
        List<AutoBannerModel> list = mBanner;
        if (list == null || list.size() <= 0) {
            return;
        }

        int size = list.size();

        handleBannerBgChange(position, positionOffset, list);

        // Counts as moving toward the next page when the pixel offset grew and the position did
        // not go back, or when the position advanced. From (2, 100px), a callback at (2, 180px) is
        // rightward; from (2, 180px), one at (2, 150px) is leftward.
        if ((positionOffsetPixels - mPrePositionOffsetPixels) > 0 && position >= mPrePosition || (position > mPrePosition)) {
            //右边滑动
            handleRightScoll(positionOffset, list.get((position + 1) % size).getSubTitle(), list.get((position + 1) % size).getTitle());
        } else {
            //左边滑动
            handleLeftScoll(positionOffset, list.get(position % size).getSubTitle(), list.get(position % size).getTitle());
        }

        handleAlphaAndTrans(positionOffset);

        // Saved after the direction test, because that test compares against the previous
        // callback.
        mPrePositionOffsetPixels = positionOffsetPixels;
        mPrePosition = position;

    }

    private float mPreAlpha;

    @Override
    public void setAlpha(float alpha) {
        super.setAlpha(alpha);
        // The listener fires only when the alpha differs from the last value set, so repeated
        // identical calls stay silent.
        if (alpha != mPreAlpha) {
            if (mOnAlphaChangeListener != null) {
                mOnAlphaChangeListener.onAlphaChange(alpha);
            }
        }
        mPreAlpha = alpha;
    }

    /**
     * When the position changes, it snaps the background and text to that banner's colors and
     * caches the next banner's colors. During the drag it blends current toward next, using
     * positionOffset as the ratio. Exceptions from either step are caught and ignored.
     */
    private void handleBannerBgChange(int position, float positionOffset, List<AutoBannerModel> list) {
        if (mPrePosition != position) {
            try {
                mCurColor = list.get(position % list.size()).getBgColor();
                mCurTextColor = list.get(position % list.size()).getTextColor();
                mNextColor = list.get((position + 1) % list.size()).getBgColor();
                mNextTextColor = list.get((position + 1) % list.size()).getTextColor();
                setBackgroundColor(mCurColor);
                setTextColor(mCurTextColor);
                if (textColorListener != null) {
                    textColorListener.onTextColorUpdate(mCurTextColor);
                }


            } catch (Exception e) {

            }
        }
        //用户滑动时候改变banner背景色
        if (Math.abs(positionOffset - mPrePositionOffset) > SCOLL_COLOR_CHANGE_STEP) {
            try {
                setBackgroundColor(ColorUtils.blendColors(mCurColor, mNextColor, positionOffset));
                // Text is blended and reported only when the two banners' text colors differ.
                if (mNextTextColor != mCurTextColor) {
                    int newTextColor = ColorUtils.blendColors(mCurTextColor, mNextTextColor, positionOffset);
                    if (textColorListener != null) {
                        textColorListener.onTextColorUpdate(newTextColor);
                    }
                    setTextColor(newTextColor);
                }
            } catch (Exception e) {
            }

            // Updated only after a blend, so the step is measured from the last repaint, not the
            // last callback.
            mPrePositionOffset = positionOffset;
        }
    }

    /**
     * Once the offset reaches 0.5, loads the next banner's text while hidden; from 0.6 on, shows
     * it and updates the divider.
     */
    private void handleRightScoll(float positionOffset, String subTitle, String title) {
        if (positionOffset >= 0.5 && !isRightScollInit) {
            setTitleVisibility(View.INVISIBLE);
            setBannerText(title, subTitle);
            isRightScollInit = true;
        }

        if (positionOffset >= 0.6) {
            setTextDividerVisibility(subTitle);
            setTitleVisibility(View.VISIBLE);
        }
    }

    /**
     * Mirror of handleRightScoll: the current banner's text is loaded at 0.5 or below and shown at
     * 0.4 or below.
     */
    private void handleLeftScoll(float positionOffset, String subtitle, String title) {
        if (positionOffset <= 0.5 && !isLeftScollInit) {
            setTitleVisibility(View.INVISIBLE);
            setBannerText(title, subtitle);
            isLeftScollInit = true;
        }

        if (positionOffset <= 0.4) {
            setTextDividerVisibility(subtitle);
            setTitleVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void updateBanner(List<AutoBannerModel> banner) {
        // Keeps its own reference for the scroll handlers before the base class update runs.
        mBanner = banner;
        super.updateBanner(banner);
        initBannerTextData(banner);
    }

    /**
     * Precondition: banner must be non-empty, since index 0 is read directly. Empty titles and
     * subtitles become empty text.
     */
    private void initBannerTextData(List<AutoBannerModel> banner) {
        if (TextUtils.isEmpty(banner.get(0).getTitle())) {
            setTitleText("");
        } else {
            setTitleText(banner.get(0).getTitle());
        }

        if (TextUtils.isEmpty(banner.get(0).getSubTitle())) {
            setSubTitleText("");
        } else {
            setSubTitleText(banner.get(0).getSubTitle());
        }
    }

    private List<AutoBannerModel> mBanner;

    public EnhanceAutoScrollBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EnhanceAutoScrollBannerView(Context context) {
        super(context);
    }

    public EnhanceAutoScrollBannerView(Context context, int imgHeight) {
        super(context, imgHeight);
    }

    public EnhanceAutoScrollBannerView(Context context, int imgW, int imgH) {
        super(context, imgH);
        // Passes the explicit width and height on after the height-only base setup.
        setBannerSize(imgW, imgH);
    }

    /**
     * Elegant style sets title size 35, hides the divider, and places the cover 40dp from the top
     * with a 30dp radius. The image radius is bannerHeight minus 40dp, e.g. 500 px minus 120 px
     * gives 380 px. Other styles show the divider only when there is a subtitle and clear cover
     * offset and image rounding.
     */
    public void setBannerStyleData(int style, String title, String subTitle, int bannerColor, int bannerHeight, int textColor, int textSideMargin) {
        mStyle = style;
        //设置banner背景
        setBannerBackground(bannerColor);
        if (textColorListener != null) {
            textColorListener.onTextColorUpdate(textColor);
        }
        setTextColor(textColor);
        setBannerCoverVisibility(View.VISIBLE);
        if (style == ELEGANT_TYPE) {
            setTitleSize(35);
            setTextDividerVisibility(View.GONE);
            setBannerCoverMargin(UITools.dip2px(getContext(), 40), 0, textSideMargin, textSideMargin);
            setBannerCoverRadius(0, UITools.dip2px(getContext(), 30), 0, 0);
            setBannerRadio(0, bannerHeight - UITools.dip2px(getContext(), 40), 0, 0);
            setTextEleglantType(title);
        } else {
            if (!TextUtils.isEmpty(subTitle)) {
                setTextDividerVisibility(View.VISIBLE);
            } else {
                setTextDividerVisibility(View.GONE);
            }
            setTextCoolType(title);
            setBannerCoverMargin(0, 0, textSideMargin, textSideMargin);
            setBannerRadio(0, 0, 0, 0);
        }

    }


    /**
     * If setting the color throws, white is used instead and the error is logged.
     */
    private void setBannerBackground(int bgColor) {
        try {
            setBackgroundColor(bgColor);
        } catch (Exception e) {
            setBackgroundColor(DEFAULT_BG_COLOR);
            LogUtil.d(TAG, "parse color error!!");
        }
    }

    /**
     * Reapplies the style's fonts first, because the typeface depends on whether the new title is
     * English.
     */
    private void setBannerText(String title, String subTitle) {
        if (mStyle == ELEGANT_TYPE) {
            setTextEleglantType(title);
        } else {
            setTextCoolType(title);
        }
        setSubTitleText(subTitle);
        setTitleText(title);
        setTextDividerVisibility(subTitle);
    }

    /**
     * 常用外部设置的方法
     */
    //设置ItemView滑动的透明度,外部写死一个banner下边的dot、topcontaioner的透明度变化
    public interface OnAlphaChangeListener {
        void onAlphaChange(float alpha);
    }

    private OnAlphaChangeListener mOnAlphaChangeListener;

    public void setOnAlphaChangeListener(OnAlphaChangeListener onAlphaChangeListener) {
        mOnAlphaChangeListener = onAlphaChangeListener;
    }

    private OnTextColorUpdateListener textColorListener;

    public void setOnTextColorUpdateListener(OnTextColorUpdateListener textColorListener) {
        this.textColorListener = textColorListener;
    }

    /**
     * Title, subtitle and divider always share one alpha.
     */
    private void setTextAlpha(float alpha) {
        setTitleAlpha(alpha);
        setSubTitleTextAlpha(alpha);
        setTextDividerAlpha(alpha);
    }

    /**
     * Titles that pass StringUtil.isEnglishStr after all whitespace is removed get the
     * book-oblique font. Others get the default normal typeface with a 1.3 stroke. Both auto-size
     * from 18 to 24 in steps of 1.
     */
    public void setTextEleglantType(String title) {
        setSubTitleTextTypeFace(Typeface.defaultFromStyle(Typeface.NORMAL));
        setSubTitleTextSize(13);
        if (!TextUtils.isEmpty(title) && StringUtil.isEnglishStr(title.replaceAll("\\s*", ""))) {
            setTextTypeFace(ResourcesCompat.getFont(getContext(), R.font.futura_pt_book_oblique));
            setTitleLetterSpace(0.06f);
            setTitleAutoSize(18, 24, 1);
        } else {
            setTextTypeFace(Typeface.defaultFromStyle(Typeface.NORMAL));
            setTitleStrokeWidth(1.3f);
            setTitleLetterSpace(0.06f);
            setTitleAutoSize(18, 24, 1);

        }
    }

    /**
     * English titles get the demi-oblique font and auto-size from 18 to 26. Others use SANS_SERIF
     * from 18 to 24 with a 1.3 stroke.
     */
    public void setTextCoolType(String title) {
        setSubTitleTextSize(14);
        if (!TextUtils.isEmpty(title) && StringUtil.isEnglishStr(title.replaceAll("\\s*", ""))) {
            setTitleLetterSpace(0.05f);
            setTextTypeFace(ResourcesCompat.getFont(getContext(), R.font.futura_pt_demi_oblique));
            setTitleAutoSize(18, 26, 1);
        } else {
            setTitleLetterSpace(0.09f);
            setTextTypeFace(Typeface.SANS_SERIF);
            setTitleAutoSize(18, 24, 1);
            setTitleStrokeWidth(1.3f);
        }


    }

    /**
     * 根据滑动的位置控制字体透明度平移的偏移量
     *
     * @param positionOffset 滑动的位置
     */
    private void handleAlphaAndTrans(float positionOffset) {
        // Text fades out over the first half of a swipe and back in over the second. Offset 0.25
        // gives alpha 0.5 and a shift of -10dp; 0.75 gives alpha 0.5 and +10dp. At the midpoint
        // the shift jumps from -20dp to +20dp while alpha is 0.
        if (positionOffset >= 0.5) {
            setTitleTranslationX((float) (UITools.dip2px(getContext(), 20) - (positionOffset - 0.5) * UITools.dip2px(getContext(), 40)));
            setTextAlpha((positionOffset - 0.5f) * 2);
        } else {
            if (positionOffset >= 0) {
                // Clearing both flags here lets the next crossing of 0.5 load text again.
                isRightScollInit = false;
                isLeftScollInit = false;
                setTitleTranslationX(-UITools.dip2px(getContext(), 40) * positionOffset);
                setTextAlpha(1 - positionOffset * 2);
            }
        }
    }

    private void setTextDividerVisibility(String subTitle) {
        // The divider shows only in COOL_TYPE and only when there is a subtitle.
        if (TextUtils.isEmpty(subTitle) || COOL_TYPE != mStyle) {
            setTextDividerVisibility(View.GONE);
        } else {
            setTextDividerVisibility(View.VISIBLE);
        }
    }


}
