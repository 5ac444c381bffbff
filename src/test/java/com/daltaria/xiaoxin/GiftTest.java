/*
 * Opens the third main tab through ImTest.mainTab and waits for the server's three gift rows. It
 * then drives the gift dialog's quantity buttons and confirm button. The dialog's buttons accept
 * one click per second on RxJava's computation scheduler. send replaces that scheduler with
 * clickClock while the dialog is being opened. tap advances clickClock one second after every
 * click, so the next click is not dropped. MainTest.teacher reads the teacher's points as the
 * server holds them.
 */
package com.daltaria.xiaoxin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/** The space tab's gifts from the server and the gift dialog: quantity within the stock, points, confirm. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class GiftTest {
    /** The clock of the dialog's one-click-per-second buttons. */
    private final TestScheduler clickClock = new TestScheduler();

    @Before
    public void setUp() throws Exception {
        Host.startServer();
        Host.grantAllPermissions();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private Dialog send(RecyclerView gifts, String name) {
        // The handler is installed only while the click opens the dialog, so the timing set up
        // then uses clickClock; resetting it right after leaves the rest of Rx on real schedulers.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clickClock);
        ImTest.row(gifts, R.id.tv_gift_name, name).findViewById(R.id.tv_gift_send).performClick();
        RxJavaPlugins.reset();
        Host.idle(50);
        return ShadowDialog.getLatestDialog();
    }

    private void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // Moving one second on reopens the button's click window for the next tap.
        clickClock.advanceTimeBy(1, TimeUnit.SECONDS);
        Host.idle(20);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void giftDialogKeepsTheQuantityWithinTheStockAndConfirmsTheChoice() throws Exception {
        Activity main = ImTest.mainTab(2);
        RecyclerView gifts = main.findViewById(R.id.rv_gift);
        assertTrue(Host.idleUntil(() -> gifts.getChildCount() == 3, 3000));
        assertEquals(Arrays.asList("鲜花", "爱心卡片", "小红花"), ImTest.texts(gifts, R.id.tv_gift_name));
        assertEquals(Arrays.asList("10积分", "5积分", "2积分"), ImTest.texts(gifts, R.id.tv_gift_price));
        assertEquals("剩余999件", ImTest.texts(gifts, R.id.tv_gift_count).get(0));

        // None left: the quantity cannot go up, nor below 1.
        Dialog dialog = send(gifts, "小红花");
        assertEquals("需2积分", text(dialog, R.id.tv_score));
        tap(dialog, R.id.iv_add);
        assertEquals("1", text(dialog, R.id.tv_number));
        tap(dialog, R.id.iv_reduce);
        tap(dialog, R.id.iv_reduce);
        assertEquals("1", text(dialog, R.id.tv_number));
        assertEquals("需2积分", text(dialog, R.id.tv_score));
        tap(dialog, R.id.btnCancel);
        assertFalse(dialog.isShowing());

        // Taps 1 → 2 → 3 → 2, and the score follows 2 × 10 = 20.
        Dialog flowers = send(gifts, "鲜花");
        assertEquals("鲜花", text(flowers, R.id.tv_name));
        assertEquals("1", text(flowers, R.id.tv_number));
        assertEquals("需10积分", text(flowers, R.id.tv_score));
        tap(flowers, R.id.iv_add);
        tap(flowers, R.id.iv_add);
        tap(flowers, R.id.iv_reduce);
        assertEquals("2", text(flowers, R.id.tv_number));
        assertEquals("需20积分", text(flowers, R.id.tv_score));
        tap(flowers, R.id.btnConfirm);
        assertTrue(Host.idleUntil(() -> !flowers.isShowing(), 3000));
        assertEquals("鲜花兑换成功", text(ShadowDialog.getLatestDialog(), R.id.gift_content));
        assertEquals("共消耗20积分", text(ShadowDialog.getLatestDialog(), R.id.gift_score));
        // The server's balance after spending 20 points.
        assertEquals(100, MainTest.teacher("t001").getIntValue("integral"));
        // The list refreshes, and the stock of 999 drops by the 2 flowers to 997.
        assertTrue(Host.idleUntil(() -> "剩余997件".equals(ImTest.texts(gifts, R.id.tv_gift_count).get(0)), 3000));
        ShadowDialog.getLatestDialog().dismiss();

        // 21 爱心卡片 (105 points) are more than the 100 left: refused with the server's message, the dialog stays.
        Dialog cards = send(gifts, "爱心卡片");
        // 1 + 20 taps gives 21 cards, and 21 × 5 = 105 points.
        for (int i = 0; i < 20; i++) {
            tap(cards, R.id.iv_add);
        }
        assertEquals("需105积分", text(cards, R.id.tv_score));
        tap(cards, R.id.btnConfirm);
        assertTrue(Host.idleUntil(() -> "积分不足，无法兑换".equals(ShadowToast.getTextOfLatestToast()), 3000));
        // The refusal leaves the dialog open and the balance unchanged at 100.
        assertTrue(cards.isShowing());
        assertEquals(100, MainTest.teacher("t001").getIntValue("integral"));
    }
}
