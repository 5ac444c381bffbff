/*
 * Robolectric tests of the class fee screens, each started on its own with an empty Intent and no
 * login or server, so every count checked (10 notices, 12 classes, 15 grades) comes from the
 * screens themselves. Taps go through click(), which idles the main looper so ButterKnife's
 * debounce lets the next tap through, and setUp clears that debounce left over from an earlier
 * test. List items are picked through the adapter with performItemClick, so no row has to be laid
 * out on screen. Popups are found as the latest one the application shadow recorded.
 */
package com.daltaria.xiaoxin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.daltaria.exue_comprehensive.ui.payment.PaymentManagerActivity;
import com.daltaria.exue_comprehensive.ui.payment.activity.PaymentInformationActivity;
import com.daltaria.exue_comprehensive.ui.payment.activity.PublishPayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** Class fee notices (no server, no money): publish → manager → details → close reason, and the amount cap. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    /**
     * Compared with getCurrentTextColor, so it is a full ARGB value with alpha ff, not just the
     * RGB.
     */
    private static final int BLUE = 0xff0093e8;

    /** ButterKnife takes a tap only once the main looper ran the last tap's re-enable, which a test that ended right after it never did. */
    @Before
    public void setUp() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The field is static, so it is set with a null target; without this the first tap of a
        // test could be ignored.
        enabled.setBoolean(null, true);
    }

    private static String text(View root, int id) {
        // Throws ClassCastException if the view with that id is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A tap, then the main looper runs what it queued (ButterKnife takes a second tap only after that). */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static PopupWindow popup() {
        // The latest popup recorded for the application, so if a tap opened none this returns an
        // earlier popup.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static void pick(ListView list, int position) {
        // Builds a fresh row from the adapter (no convertView) and passes the position as both
        // position and id, so the list's listener runs as if that row were tapped.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static String startedBy(Activity from) {
        // Takes the next started intent off the queue, so two calls in a row see two different
        // starts; null if nothing was started.
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void publishCapsTheAmountPicksClassesAndOpensTheManager() throws Exception {
        PublishPayActivity publish = Host.start(PublishPayActivity.class, new Intent());
        EditText money = publish.findViewById(R.id.et_money);
        money.setText("25000");
        // 25000 is above the cap, so it is replaced by 20000.00 and a toast; 20000 itself is kept
        // as typed, so only inputs above the cap are rewritten.
        assertEquals("20000.00", money.getText().toString());
        assertEquals("最大输入数字为20000.00", ShadowToast.getTextOfLatestToast());
        // A lone point and a leading point are accepted too, not just whole numbers and two
        // decimals.
        for (String kept : new String[]{"20000", "19999.99", ".", ".5"}) {
            money.setText(kept);
            assertEquals(kept, money.getText().toString());
        }

        // The class picker: a class on the left fills the toggles on the right; reset clears them.
        click(publish.findViewById(R.id.rl_class_select));
        PopupWindow picker = popup();
        assertTrue(picker.isShowing());
        View content = picker.getContentView();
        ListView left = content.findViewById(R.id.left_listview);
        ListView right = content.findViewById(R.id.right_listview);
        assertEquals(12, left.getAdapter().getCount());
        // The right list stays empty until a left item is picked.
        assertEquals(0, right.getAdapter().getCount());
        pick(left, 1);
        assertEquals(10, right.getAdapter().getCount());
        pick(right, 2);
        assertTrue(publish.checkList.get(2).isSelected);
        // A freshly built row shows the check, so the adapter draws it from the checkList state.
        assertEquals(View.VISIBLE, right.getAdapter().getView(2, null, right).findViewById(R.id.iv_item_check).getVisibility());
        click(content.findViewById(R.id.tv_reset));
        assertFalse(publish.checkList.get(2).isSelected);
        // Reset clears the picks but leaves the picker open.
        assertTrue(picker.isShowing());

        // Confirm fills the grid with the picked classes; a tap on one takes it away.
        pick(right, 2);
        pick(right, 5);
        click(content.findViewById(R.id.tv_confirm));
        assertFalse(picker.isShowing());
        assertEquals(View.GONE, publish.findViewById(R.id.tv_unselect).getVisibility());
        GridView grid = publish.findViewById(com.daltaria.im.R.id.gridView);
        // Two toggles were picked before confirm, so the grid holds two classes.
        assertEquals(2, grid.getAdapter().getCount());
        View first = grid.getAdapter().getView(0, null, grid);
        // The item name is the literal text the screen supplies for its sample class.
        assertEquals("haha", text(first, R.id.tv_item_name));
        click(first);
        assertEquals(1, grid.getAdapter().getCount());
        // Removing a class from the grid leaves the picker's left list at 12.
        assertEquals(12, left.getAdapter().getCount());

        click(publish.findViewById(R.id.tv_publish));
        assertEquals(PaymentManagerActivity.class.getName(), startedBy(publish));
    }

    @Test
    public void managerUrgesAndOpensTheDetailsAndThePublishForm() throws Exception {
        PaymentManagerActivity manager = Host.start(PaymentManagerActivity.class, new Intent());
        RecyclerView notices = manager.findViewById(R.id.recyclerView);
        assertEquals(10, notices.getAdapter().getItemCount());
        // Needs row 0 to be laid out already, since getChildAt returns only attached views.
        View row = notices.getChildAt(0);

        click(row.findViewById(R.id.tv_urge));
        Dialog urge = ShadowDialog.getLatestDialog();
        // tv_message comes from the im library's R, so it is looked up from the dialog's decor
        // view.
        assertEquals("未交费的家长会收到一条催缴信息", text(urge.getWindow().getDecorView(), com.daltaria.im.R.id.tv_message));
        click(urge.findViewById(R.id.tv_confirm));
        // The confirm tap only shows a toast, and the dialog is closed afterwards with cancel.
        assertEquals("点击确定了哦", ShadowToast.getTextOfLatestToast());
        click(urge.findViewById(com.daltaria.im.R.id.tv_cancel));
        assertFalse(urge.isShowing());

        click(row.findViewById(R.id.tv_see));
        // The details screen is started after a short idle, so startedBy reads it only afterwards.
        Host.idle(50);
        assertEquals(PaymentInformationActivity.class.getName(), startedBy(manager));
        click(manager.findViewById(R.id.tv_issue));
        assertEquals(PublishPayActivity.class.getName(), startedBy(manager));
        click(manager.findViewById(R.id.iv_back));
        // The back icon finishes the manager.
        assertTrue(manager.isFinishing());
    }

    @Test
    public void detailsTabsGradePickerAndCloseReason() throws Exception {
        PaymentInformationActivity details = Host.start(PaymentInformationActivity.class, new Intent());
        RecyclerView rows = details.findViewById(R.id.recyclerView);
        // The first tab starts selected: its label is BLUE and its marker iv_one is shown.
        assertEquals(BLUE, ((TextView) details.findViewById(R.id.tv_First)).getCurrentTextColor());
        assertEquals(View.VISIBLE, details.findViewById(R.id.iv_one).getVisibility());
        assertEquals(10, rows.getAdapter().getItemCount());

        click(details.findViewById(R.id.ll_already));
        Host.idle(50);
        assertEquals(BLUE, ((TextView) details.findViewById(R.id.tv_second)).getCurrentTextColor());
        assertEquals(View.GONE, details.findViewById(R.id.iv_one).getVisibility());
        // On the paid tab, tv_reason holds the amount, written as a double with one decimal
        // (300.0).
        assertEquals("已缴费", text(rows.getChildAt(0), R.id.tv_change));
        assertEquals("￥300.0", text(rows.getChildAt(0), R.id.tv_reason));
        click(details.findViewById(R.id.ll_close));
        Host.idle(50);
        assertEquals("已关闭", text(rows.getChildAt(0), R.id.tv_change));
        // On the closed tab the same tv_reason view holds the close reason instead of an amount.
        assertEquals("现金支付", text(rows.getChildAt(0), R.id.tv_reason));

        // An unpaid row's 关闭 opens the close reason, a single choice.
        click(details.findViewById(R.id.ll_no));
        Host.idle(50);
        assertEquals(BLUE, ((TextView) details.findViewById(R.id.tv_third)).getCurrentTextColor());
        // Row 1 on the unpaid tab is the one whose close control opens the reason dialog.
        click(rows.getChildAt(1).findViewById(R.id.rl_close));
        Host.idle(50);
        Dialog reason = ShadowDialog.getLatestDialog();
        assertTrue(reason.isShowing());
        click(reason.findViewById(R.id.rl_no));
        assertEquals(View.VISIBLE, reason.findViewById(R.id.iv_no).getVisibility());
        click(reason.findViewById(R.id.rl_other));
        assertEquals(View.VISIBLE, reason.findViewById(R.id.iv_other).getVisibility());
        // Choosing rl_other hides the check on rl_no, and iv_money stays hidden, so only one
        // reason is marked at a time.
        assertEquals(View.GONE, reason.findViewById(R.id.iv_no).getVisibility());
        assertEquals(View.GONE, reason.findViewById(R.id.iv_money).getVisibility());
        click(reason.findViewById(R.id.tv_confirm));
        // Confirm only shows a toast; cancel then closes the dialog.
        assertEquals("确定", ShadowToast.getTextOfLatestToast());
        click(reason.findViewById(R.id.tv_cancel));
        assertFalse(reason.isShowing());

        // The grade picker writes the picked grade into the header.
        click(details.findViewById(R.id.tv_select));
        PopupWindow grades = popup();
        ListView left = grades.getContentView().findViewById(R.id.left_listview);
        ListView right = grades.getContentView().findViewById(R.id.right_listview);
        assertEquals(15, left.getAdapter().getCount());
        // Left item 14 reads 14年级, so the left labels follow their index here.
        assertEquals("14年级", left.getAdapter().getItem(14));
        pick(left, 3);
        pick(right, 5);
        // Picking in the right list alone closes the popup.
        assertFalse(grades.isShowing());
        // The header takes its text from the right pick (position 5 gives 5年级), not from left
        // position 3.
        assertTrue(Host.idleUntil(() -> "5年级".equals(text(details.getWindow().getDecorView(), R.id.tv_classname)), 2000));
    }
}
