package com.cysalix.lib.view.autoscrollbannerview;

/**
 * Developer interface to listen over color changes.
 *
 */
public interface OnTextColorUpdateListener
{
    /**
     * Update the text color.
     *
     * @param color the updated color.
     */
    void onTextColorUpdate(int color);
}
