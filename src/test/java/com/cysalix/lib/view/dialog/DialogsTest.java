/*
 * Tests the library's dialogs under Robolectric: CustomMessageDialog, CustomProgressDialog and
 * PromptDialog in its radius and simple forms. Each test sets texts or listeners and shows the
 * dialog. It then finds views by id to check their text and visibility, clicks the buttons, and
 * checks whether the dialog is still showing and whether the callbacks ran.
 */
package com.cysalix.lib.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cysalix.lib.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Casts through findViewById's generic return, so the caller must pass the id of a TextView.
     */
    private static TextView text(Dialog dialog, int id) {
        return dialog.findViewById(id);
    }

    @Test
    public void messageDialogShowsItsTextsAndItsButtonCloses() {
        CustomMessageDialog dialog = new CustomMessageDialog(activity);
        dialog.setContentMessage("兑换成功");
        dialog.show();
        assertEquals("兑换成功", text(dialog, R.id.tv_content).getText().toString());
        // The tip line stays hidden until a tip string is set, and is expected to appear even when
        // set after show.
        assertEquals(View.GONE, text(dialog, R.id.tv_tip).getVisibility());
        dialog.setTipString("积分已扣除");
        assertEquals(View.VISIBLE, text(dialog, R.id.tv_tip).getVisibility());

        // The bottom button dismisses the dialog without any listener being attached.
        text(dialog, R.id.tv_bottom).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void progressDialogShowsThePercentageAndAnOptionalCancel() {
        CustomProgressDialog dialog = new CustomProgressDialog(activity);
        dialog.setTitle("下载中");
        // Title and progress are set before show. The test expects the bar, and the text "42%", to
        // reflect them once the dialog is shown.
        dialog.setProgress(42);
        dialog.show();
        assertEquals("下载中", text(dialog, R.id.custom_progress_title_tv).getText().toString());
        assertEquals(42, ((ProgressBar) dialog.findViewById(R.id.custom_progress_bar)).getProgress());
        assertEquals("42%", text(dialog, R.id.custom_progress_tv).getText().toString());

        View cancel = dialog.findViewById(R.id.custom_progress_btn);
        // The cancel button stays hidden until showCancelButton attaches a listener to it.
        assertEquals(View.GONE, cancel.getVisibility());
        final int[] cancelled = new int[1];
        dialog.showCancelButton(v -> cancelled[0]++);
        cancel.performClick();
        assertEquals(1, cancelled[0]);
    }

    @Test
    public void radiusStyleUsesItsOwnButtonRow() {
        final int[] sure = new int[1];
        PromptDialog dialog = new PromptDialog(activity, PromptDialog.STYLE_RADIUS)
                .showCancelBtn("再想想", v -> { })
                .showSureBtn("去使用", v -> sure[0]++);
        dialog.show();
        // STYLE_RADIUS hides the default button row and uses btn_left and btn_right instead.
        assertEquals(View.GONE, dialog.findViewById(R.id.layout_default_button).getVisibility());
        assertEquals("再想想", text(dialog, R.id.btn_left).getText().toString());
        text(dialog, R.id.btn_right).performClick();
        assertEquals(1, sure[0]);

        // Reuses the left button with a new listener and hides the right one. The counter is
        // shared, so the expected total after the click is 2.
        dialog.justShowCancleBtn("好的", v -> sure[0]++);
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_right).getVisibility());
        text(dialog, R.id.btn_left).performClick();
        assertEquals("the single button closes and then calls back", 2, sure[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void radiusSingleButtonWithoutListenerCloses() {
        // A null listener must still leave the left button able to dismiss the dialog.
        PromptDialog dialog = new PromptDialog(activity, PromptDialog.STYLE_RADIUS).justShowCancleBtn("知道了", null);
        dialog.show();
        text(dialog, R.id.btn_left).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void simpleDialogHasOneClosingButtonAndV2RestylesTheText() {
        // The test reaches the created dialog through ShadowDialog.getLatestDialog rather than
        // through a return value.
        PromptDialog.showSimpleDialog(activity, "余额不足", "提示");
        PromptDialog simple = (PromptDialog) ShadowDialog.getLatestDialog();
        assertEquals("提示", text(simple, R.id.tv_text_dialog_title).getText().toString());
        // The simple dialog has a single button, labelled with R.string.confirm, which dismisses
        // it.
        assertEquals(View.GONE, simple.findViewById(R.id.btn_sure).getVisibility());
        assertEquals(activity.getString(R.string.confirm), text(simple, R.id.btn_cancel).getText().toString());
        text(simple, R.id.btn_cancel).performClick();
        assertFalse(simple.isShowing());

        // Applied after dismissal, the sub style is still expected to change the content's text
        // colour.
        simple.setSubType(PromptDialog.SUB_STYLE_V2);
        assertEquals(Color.parseColor("#353535"), text(simple, R.id.tv_text_dialog_content).getCurrentTextColor());
    }
}
