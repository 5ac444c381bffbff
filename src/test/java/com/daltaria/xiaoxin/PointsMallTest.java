/*
 * Drives the points mall under Robolectric against a server started before each test. Each test
 * logs in through the login screen and reaches the mall from an entry on the Myself page of the
 * main screen. The view helpers walk the view tree for shown text, for the first view with a given
 * text, and for a fragment's root view. openDialog and next poll the shadow dialog and
 * started-activity records until a tap has produced something new. Assertions compare what the
 * screens show with the server records read through MainTest, after exchanges, sends and the daily
 * sign. Every test ends with close on the mall, so its bus subscription does not see later tests'
 * events.
 */
package com.daltaria.xiaoxin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.daltaria.exue_comprehensive.ui.login.activity.LoginActivity;
import com.daltaria.exue_comprehensive.ui.myself.integralshop.activity.IntegralShopHomePageActivity;
import com.daltaria.exue_comprehensive.ui.myself.integralshop.fragment.CommodityFragment;
import com.daltaria.exue_comprehensive.ui.myself.integralshop.fragment.GiftFragment;
import com.daltaria.modellibrary.ui.activity.OpenHtmlActivity;
import com.daltaria.xiaoxin.ui.myself.integralshop.mall.activity.ChooseFriendActivity;
import com.daltaria.xiaoxin.ui.myself.integralshop.mall.activity.ScoreRechargeActivity;
import com.daltaria.xiaoxin.ui.myself.integralshop.productdetail.activity.ProductDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The points mall: Myself → points mall (banner, points, medals, goods and gifts) and Myself → sign. */
@RunWith(RobolectricTestRunner.class)
public class PointsMallTest {
    /**
     * Runs before each test, so every login below reaches a running server and no screen waits on
     * a permission grant.
     */
    @Before
    public void setUp() throws Exception {
        Host.startServer();
        Host.grantAllPermissions();
    }

    /**
     * Joins the text of every shown TextView under v, depth first in child order, each followed by
     * '|'; buttons count because they are TextViews. isShown also checks ancestors, so a hidden
     * block adds nothing even though its children are still visited. Example: a medal row gives
     * "name|200积分|兑换|", so a whole block is compared as one string.
     */
    private static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView && v.isShown()) {
            sb.append(((TextView) v).getText()).append('|');
        }
        // The instanceof test sits in the loop condition, so a leaf view ends the loop at once
        // without a separate branch.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    /**
     * Depth-first search for the first TextView, buttons included, whose whole text equals text,
     * whatever its visibility; returns null when none matches. Tab labels are tapped this way.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Throws, and so fails the test, when the id is absent from the activity or is not a TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Same as the activity form, but looked up in the dialog's own view tree.
     */
    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** Logs in as 王丽 (120 points) and taps the given entry of the Myself tab. */
    private static Activity fromMyself(int entry) throws Exception {
        LoginActivity login = Host.start(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        // The activity login started is launched here and becomes the main screen; the next line
        // taps the fifth item of its bottom navigation.
        Activity main = Host.follow(login, 5000);
        ((ViewGroup) main.findViewById(R.id.com_main_bnv)).getChildAt(4).performClick();
        // Lets the tab switch settle, because entry belongs to the Myself page and must be laid
        // out before it is looked up.
        Host.idle(100);
        main.findViewById(entry).performClick();
        return Host.follow(main, 3000);
    }

    /**
     * Returns the root view of the first attached fragment of the given type. It fails with the
     * type's simple name when the pager has not created that fragment yet.
     */
    private static View tab(FragmentActivity mall, Class<? extends Fragment> type) {
        for (Fragment f : mall.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    /**
     * A list with no adapter yet counts as empty, so polling before the first load returns 0
     * instead of throwing.
     */
    private static int count(View tab) {
        RecyclerView list = tab.findViewById(R.id.recycle);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Ends the screen, so that it stops taking the app-wide RxBus events (exchanges) in later tests. */
    private static void close(Activity screen) {
        // Runs the screen's destroy step at once through Instrumentation, without finishing it
        // through the looper.
        new Instrumentation().callActivityOnDestroy(screen);
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call consumes one start. The
     * one-element array lets the lambda hand the intent out. If the wait ends with nothing
     * started, null is returned.
     */
    private static Intent next(Activity from) {
        Intent[] next = new Intent[1];
        Host.idleUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null, 3000);
        return next[0];
    }

    /**
     * Keeps the latest dialog from before the tap and waits until another one is latest, so a
     * dialog from an earlier step is never taken as the new one. If none appears within the wait,
     * the old dialog comes back.
     */
    private static Dialog openDialog(View button) {
        Dialog before = ShadowDialog.getLatestDialog();
        button.performClick();
        Host.idleUntil(() -> ShadowDialog.getLatestDialog() != before, 2000);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void mallFromMyselfPagesGoodsAndGiftsAndExchangesOnlyWithinTheBalance() throws Exception {
        // rl_jifeng opens the mall; the logged-in teacher starts with 120 points.
        FragmentActivity mall = (FragmentActivity) fromMyself(R.id.rl_jifeng);
        assertTrue(mall instanceof IntegralShopHomePageActivity);
        // The balance arrives from the server after the screen starts, so it is polled rather than
        // read once.
        assertTrue(Host.idleUntil(() -> "120".equals(text(mall, R.id.integral)), 3000));
        assertEquals("积分签到", text(mall, R.id.sign));
        assertTrue(Host.idleUntil(() -> texts(mall.findViewById(R.id.xunzhang)).contains("爱岗敬业勋章"), 3000));
        assertEquals("勋章|优秀教师勋章|200积分|兑换|已兑完|爱岗敬业勋章|100积分|兑换|", texts(mall.findViewById(R.id.xunzhang)));

        // The banner: headquarters, province and city ads in that order; a tap opens the first ad's page.
        ViewPager banner = (ViewPager) ((ViewGroup) mall.findViewById(R.id.banner)).getChildAt(0);
        // The pager is the banner's first child; until the ads load its adapter may be null, hence
        // the check before the count.
        assertTrue(Host.idleUntil(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 3, 3000));
        banner.getChildAt(0).performClick();
        Intent ad = next(mall);
        assertEquals(OpenHtmlActivity.class.getName(), ad.getComponent().getClassName());
        // The extras are matched through their string form, so no extra key is assumed.
        assertTrue(String.valueOf(ad.getExtras()).contains("https://static.example/ad/points.html"));

        // A medal dearer than the points cannot be exchanged.
        Dialog medal = openDialog(mall.findViewById(R.id.recycle).findViewById(R.id.exchange));
        // findViewById on the list finds the first row's exchange button, the 200-point medal,
        // which is above the 120 held.
        assertEquals("积分不足,不能兑换", text(medal, R.id.commodity_integral));
        assertEquals("去充值", text(medal, com.daltaria.im.R.id.iv_confrim));
        medal.dismiss();

        // Goods: the first page of ten, then the last two when pulled up at the bottom.
        View goods = tab(mall, CommodityFragment.class);
        // The first page holds ten goods; the list must reach 10 before the pull-up can ask for
        // more.
        assertTrue(Host.idleUntil(() -> count(goods) == 10, 3000));
        assertTrue(texts(goods).startsWith("【热卖】签字笔(12支)|60|积分|"));
        RecyclerView goodsList = goods.findViewById(R.id.recycle);
        // Scrolling to the tenth row puts the list at its bottom, where an upward drag on the
        // refresh layout loads the next page.
        goodsList.scrollToPosition(9);
        Host.idle(50);
        View pull = goods.findViewById(com.daltaria.im.R.id.refreshLayout);
        long t = SystemClock.uptimeMillis();
        // Synthetic drag: down at y=400, move to y=100 at +50 ms, up at +60 ms, a 300 px pull
        // upward.
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 100, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, 100, 0));
        // 10 + 2 = 12: the second page brings only the last two goods.
        assertTrue(Host.idleUntil(() -> count(goods) == 12, 3000));

        // Gifts: one page of three, the last sold out.
        withText(mall.findViewById(R.id.tablayout), "礼物").performClick();
        // Tapping the 礼物 label moves the pager to index 1, the gift fragment.
        assertEquals(1, ((ViewPager) mall.findViewById(R.id.viewpager)).getCurrentItem());
        View gifts = tab(mall, GiftFragment.class);
        assertTrue(Host.idleUntil(() -> count(gifts) == 3 && texts(gifts).contains("小红花"), 3000));
        ViewGroup giftList = gifts.findViewById(R.id.recycle);
        // The third gift is sold out, so its row shows the tv_tag view.
        assertEquals(View.VISIBLE, giftList.getChildAt(2).findViewById(R.id.tv_tag).getVisibility());

        // Get one 鲜花 (10 points): the server takes the points.
        Dialog get = openDialog(giftList.getChildAt(0).findViewById(R.id.get));
        assertEquals("所需10积分", text(get, R.id.commodity_integral));
        get.findViewById(com.daltaria.im.R.id.iv_confrim).performClick();
        // 120 − 10 = 110 once the server has taken the points; the success dialog is then the
        // latest dialog.
        assertTrue(Host.idleUntil(() -> "110".equals(text(mall, R.id.integral)), 5000));
        assertEquals("鲜花兑换成功", text(ShadowDialog.getLatestDialog(), R.id.gift_content));
        assertEquals("共消耗10积分", text(ShadowDialog.getLatestDialog(), R.id.gift_score));
        ShadowDialog.getLatestDialog().dismiss();

        // 爱心卡片 (5 points): 22 take all 110 left; no more than the 500 in stock; 23 (115) are refused with the
        // recharge offered, which answers unpaid.
        get = openDialog(giftList.getChildAt(1).findViewById(R.id.get));
        ((EditText) get.findViewById(R.id.num)).setText("22");
        // 22 × 5 = 110, exactly the balance, so the dialog still prices the exchange.
        assertEquals("所需110积分", text(get, R.id.commodity_integral));
        ((EditText) get.findViewById(R.id.num)).setText("501");
        // 501 exceeds the 500 in stock, so the field is reset to 500 with a toast.
        assertEquals("500", ((EditText) get.findViewById(R.id.num)).getText().toString());
        assertEquals("最多只能兑换500个", ShadowToast.getTextOfLatestToast());
        ((EditText) get.findViewById(R.id.num)).setText("23");
        // 23 × 5 = 115 > 110, so the price line turns into the refusal and the button into the
        // recharge offer.
        assertEquals("积分不足，无法兑换", text(get, R.id.commodity_integral));
        assertEquals("去充值", text(get, com.daltaria.im.R.id.iv_confrim));
        get.findViewById(com.daltaria.im.R.id.iv_confrim).performClick();
        assertFalse(get.isShowing());
        // The tap closes the dialog, and the recharge screen is started from the mall.
        Activity recharge = Host.follow(mall, 3000);
        assertTrue(recharge instanceof ScoreRechargeActivity);
        // The page action answers unpaid, so the result stays RESULT_CANCELED and the balance
        // stays 110.
        recharge.findViewById(R.id.tv_page_action).performClick();
        assertEquals("未支付", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(recharge).getResultCode());
        assertEquals("110", text(mall, R.id.integral));

        // Sending: the count is kept within the stock, then the friend chooser opens with the gift and count.
        Dialog send = openDialog(giftList.getChildAt(1).findViewById(R.id.send));
        ((EditText) send.findViewById(R.id.num)).setText("3");
        // 3 × 5 = 15 for the second gift, whose product id is g02.
        assertEquals("所需15积分", text(send, R.id.commodity_integral));
        assertEquals("选好友", text(send, com.daltaria.im.R.id.iv_confrim));
        send.findViewById(com.daltaria.im.R.id.iv_confrim).performClick();
        Intent chooser = next(mall);
        assertEquals(ChooseFriendActivity.class.getName(), chooser.getComponent().getClassName());
        // Count and product id reach the chooser as strings; giveType is "0" for a send from the
        // gift list.
        assertEquals("3", chooser.getStringExtra("sCount"));
        assertEquals("g02", chooser.getStringExtra("fProductId"));
        assertEquals("0", chooser.getStringExtra("giveType"));
        close(mall);
    }

    /**
     * Finds the shop entry with the given pId in the array from MainTest.serverData(). When none
     * matches it fails with the id.
     */
    private static JSONObject shopItem(String pId) throws Exception {
        for (Object o : MainTest.serverData().getJSONArray("shopItems")) {
            if (pId.equals(((JSONObject) o).getString("pId"))) {
                return (JSONObject) o;
            }
        }
        throw new AssertionError(pId);
    }

    @Test
    public void goodsDetailShowsTheGoodAndExchangesItOnlyWithinThePoints() throws Exception {
        FragmentActivity mall = (FragmentActivity) fromMyself(R.id.rl_jifeng);
        assertTrue(Host.idleUntil(() -> "120".equals(text(mall, R.id.integral)), 3000));
        View goods = tab(mall, CommodityFragment.class);
        assertTrue(Host.idleUntil(() -> count(goods) == 10, 3000));
        // rl_all of the first goods row opens the detail of p01, the 60-point pen.
        goods.findViewById(R.id.recycle).findViewById(R.id.rl_all).performClick();
        Activity detail = Host.follow(mall, 3000);
        assertTrue(detail instanceof ProductDetailActivity);
        assertTrue(Host.idleUntil(() -> "签字笔(12支)".equals(text(detail, R.id.tv_product_name)), 3000));
        assertEquals("签字笔(12支)|60积分|剩余80件|0.5mm黑色中性笔，一盒12支|随单赠送爱心卡片一张|",
                texts(detail.findViewById(R.id.ll_product_content)));
        assertEquals("兑换", text(detail, R.id.btn_product_exchange));

        // As in openDialog, the earlier dialog is kept, so only a new dialog that has gift_content
        // counts as the result.
        Dialog before = ShadowDialog.getLatestDialog();
        detail.findViewById(R.id.btn_product_exchange).performClick();
        assertTrue(Host.idleUntil(() -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().findViewById(R.id.gift_content) != null, 3000));
        assertEquals("签字笔(12支)兑换成功", text(ShadowDialog.getLatestDialog(), R.id.gift_content));
        // 120 − 60 = 60 left for teacher t001, and the pen's stock drops from 80 to 79.
        assertEquals(60, MainTest.teacher("t001").getIntValue("integral"));
        assertEquals(79, shopItem("p01").getIntValue("sRemainCount"));
        // Confirming the result dialog finishes the detail with RESULT_OK.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        assertTrue(detail.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // The result is handed to the mall by hand; the mall then shows the balance of 60.
        shadowOf(mall).receiveResult(detail.getIntent(), Activity.RESULT_OK, null);
        assertTrue(Host.idleUntil(() -> "60".equals(text(mall, R.id.integral)), 3000));

        // 护眼台灯 (300) is beyond the 60 left: the button offers the recharge instead.
        Activity lamp = Host.start(ProductDetailActivity.class, new Intent().putExtra("pId", "p04"));
        // The lamp costs 300, above the 60 left, so once its data loads the button reads 去充值
        // instead of 兑换.
        assertTrue(Host.idleUntil(() -> "去充值".equals(text(lamp, R.id.btn_product_exchange)), 3000));
        lamp.findViewById(R.id.btn_product_exchange).performClick();
        assertEquals("积分不足，无法兑换", ShadowToast.getTextOfLatestToast());
        // The tap shows the refusal toast and starts the recharge screen; the lamp's stock stays
        // at 12.
        assertEquals(ScoreRechargeActivity.class.getName(), next(lamp).getComponent().getClassName());
        assertEquals(12, shopItem("p04").getIntValue("sRemainCount"));
        close(mall);
    }

    @Test
    public void aGiftGoesToAChosenFriendForItsPointsAndIsRefusedBeyondThem() throws Exception {
        ImTest.freshChat();
        // Only two of g02 remain, so sending two empties its stock and marks its row sold out.
        shopItem("g02").put("sRemainCount", 2);
        FragmentActivity mall = (FragmentActivity) fromMyself(R.id.rl_jifeng);
        assertTrue(Host.idleUntil(() -> "120".equals(text(mall, R.id.integral)), 3000));
        withText(mall.findViewById(R.id.tablayout), "礼物").performClick();
        View gifts = tab(mall, GiftFragment.class);
        assertTrue(Host.idleUntil(() -> count(gifts) == 3, 3000));
        ViewGroup giftList = gifts.findViewById(R.id.recycle);

        Dialog send = openDialog(giftList.getChildAt(1).findViewById(R.id.send));
        ((EditText) send.findViewById(R.id.num)).setText("2");
        send.findViewById(com.daltaria.im.R.id.iv_confrim).performClick();
        Activity chooser = Host.follow(mall, 3000);
        // The chooser shows the count passed from the dialog.
        assertEquals("赠送数量：2", text(chooser, R.id.tv_choose_count));
        RecyclerView friends = chooser.findViewById(R.id.rv_choose_friend);
        assertEquals(Arrays.asList("陈静", "李强", "周一凡爸爸"), ImTest.texts(friends, R.id.tv_friend_name).subList(0, 3));
        // Choosing the friend sends the gift; the chooser finishes once the server accepts.
        ImTest.row(friends, R.id.tv_friend_name, "李强").performClick();
        assertTrue(Host.idleUntil(chooser::isFinishing, 3000));
        // 2 × 5 = 10: the balance goes 120 → 110 and the stock 2 → 0. One givenGifts record is
        // added with friend id, product id and count.
        assertEquals(110, MainTest.teacher("t001").getIntValue("integral"));
        assertEquals(0, shopItem("g02").getIntValue("sRemainCount"));
        JSONObject given = MainTest.serverData().getJSONArray("givenGifts").getJSONObject(0);
        assertEquals(Arrays.asList("200002", "g02", 2), Arrays.asList(given.get("friendId"), given.get("pId"), given.get("sCount")));
        Host.idle(50);
        // After a short idle the second row shows its sold-out tag.
        assertEquals(View.VISIBLE, giftList.getChildAt(1).findViewById(R.id.tv_tag).getVisibility());

        // Points spent meanwhile: two 鲜花 (20) are more than the 10 left, so the server refuses and the page stays.
        MainTest.teacher("t001").put("integral", 10);
        send = openDialog(giftList.getChildAt(0).findViewById(R.id.send));
        ((EditText) send.findViewById(R.id.num)).setText("2");
        send.findViewById(com.daltaria.im.R.id.iv_confrim).performClick();
        Activity again = Host.follow(mall, 3000);
        ImTest.row(again.findViewById(R.id.rv_choose_friend), R.id.tv_friend_name, "李强").performClick();
        // The refusal shows only as a toast: the chooser stays open and no second givenGifts
        // record appears.
        assertTrue(Host.idleUntil(() -> "积分不足，无法兑换".equals(ShadowToast.getTextOfLatestToast()), 3000));
        assertFalse(again.isFinishing());
        assertEquals(1, MainTest.serverData().getJSONArray("givenGifts").size());
        close(mall);
    }

    @Test
    public void signEntrySignsTodayOnceAndAddsThePoints() throws Exception {
        // tv_sign opens the same mall screen, which signs the day on arrival: 120 + 5 = 125.
        Activity mall = fromMyself(R.id.tv_sign);
        assertTrue(mall instanceof IntegralShopHomePageActivity);
        assertTrue(Host.idleUntil(() -> "125".equals(text(mall, R.id.integral)), 3000));
        assertEquals("已签到", text(mall, R.id.sign));
        // Once signed, the sign button reads 已签到 and no longer takes taps.
        assertFalse(mall.findViewById(R.id.sign).isClickable());
        assertEquals("签到成功，获得5积分", ShadowToast.getTextOfLatestToast());

        // Opened again, the day stays signed and the points stay.
        Activity again = Host.start(IntegralShopHomePageActivity.class,
                new Intent().putExtra(IntegralShopHomePageActivity.EXTRA_SIGN, IntegralShopHomePageActivity.EXTRA_SIGN_PERSON));
        // Started again with the sign extra, the day is already signed, so the balance stays 125
        // instead of gaining another 5.
        assertTrue(Host.idleUntil(() -> "已签到".equals(text(again, R.id.sign)) && "125".equals(text(again, R.id.integral)), 3000));
        close(mall);
        close(again);
    }
}
