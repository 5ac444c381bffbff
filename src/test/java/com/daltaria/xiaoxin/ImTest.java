package com.daltaria.xiaoxin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.daltaria.commonlibrary.model.Clazz;
import com.daltaria.exue_comprehensive.ui.login.activity.LoginActivity;
import com.daltaria.exue_comprehensive.ui.myself.personal.activity.MyQrCodeActivity;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMFriendPendencyItem;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.qcloud.chat.activity.ExuecloudContactActivity;
import com.tencent.qcloud.chat.activity.FriendDetailActivity;
import com.tencent.qcloud.chat.activity.GagMemsActivity;
import com.tencent.qcloud.chat.activity.GroupDetailActivity;
import com.tencent.qcloud.chat.activity.NewFriendActivity;
import com.tencent.qcloud.chat.activity.SearchFriendOrGroupActivity;
import com.tencent.qcloud.model.FriendshipInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The messages tab and the IM screens it opens: class groups, conversations, contacts, friend requests. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class ImTest {
    /**
     * Order matters: startServer also tears down screens left by the previous test, and the chat
     * reset comes last so nothing started before it holds the old managers.
     */
    @Before
    public void setUp() throws Exception {
        Host.startServer();
        Host.grantAllPermissions();
        freshChat();
    }

    /** The chat stand-in lives as long as the test JVM: each test starts it over from its seed, as a new start does. */
    static void freshChat() throws Exception {
        // Each of the three manager classes declares a static field named instance; a missing
        // field throws NoSuchFieldException and fails the test.
        for (Class<?> manager : new Class<?>[]{TIMManager.class, TIMFriendshipManager.class, TIMGroupManager.class}) {
            Field instance = manager.getDeclaredField("instance");
            // Needed because the field may not be public; the null receiver in set works because
            // the field is static.
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /** Logs 王丽 in and opens the given tab of the main screen. */
    static Activity mainTab(int tab) throws Exception {
        // Starting from LoginActivity rather than the main screen runs the real login, so the
        // stored user and the chat login both happen as in the app.
        LoginActivity login = Host.start(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.password)).setText("123456");
        // Both text fields are filled first because the login button is disabled until a valid
        // phone and password are present.
        login.findViewById(R.id.btn_login).performClick();
        // If no screen is started within 5 s, follow returns null and the next line throws
        // NullPointerException.
        Activity main = Host.follow(login, 5000);
        ((ViewGroup) main.findViewById(R.id.com_main_bnv)).getChildAt(tab).performClick();
        // The short idle lets the chosen tab load its content before the caller reads its views.
        Host.idle(100);
        return main;
    }

    /**
     * Returns the given text view's content for each attached child in child order; rows lacking
     * that view, such as header rows, are skipped, and rows scrolled out of view never appear.
     */
    static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    /**
     * Returns the first attached row whose text view with the given id equals the text exactly;
     * the AssertionError lists the texts that were visible, to show what was found instead.
     */
    static View row(RecyclerView list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(id);
            if (view != null && text.equals(view.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        // Thrown rather than returning null so a missing row fails at the lookup instead of as a
        // later NullPointerException.
        throw new AssertionError("no row " + text + " in " + texts(list, id));
    }

    /**
     * Throws ClassCastException if the view is not a TextView and NullPointerException if the id
     * is absent from the activity.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void tabListsClassGroupsAndConversationsAndAClassOpensItsMembersForMuting() throws Exception {
        Activity main = mainTab(3);
        RecyclerView rows = main.findViewById(R.id.rv_msg);
        assertEquals(Arrays.asList("一年级(1)班", "一年级(2)班", "少儿素描班", "张小明妈妈"), texts(rows, R.id.tv_msg_title));
        assertEquals(Arrays.asList("明天需要带美术工具吗？", "班级群", "班级群", "王老师您好，小明明天请假一天"), texts(rows, R.id.tv_msg_content));
        // Unread counts per row; the tab badge below shows their sum, 2 + 0 + 0 + 1 = 3.
        assertEquals(Arrays.asList("2", "0", "0", "1"), texts(rows, R.id.tv_msg_unread));
        // The badge is the second child of the fourth bottom-navigation item, the same item index
        // 3 that mainTab clicked.
        TextView tabBadge = (TextView) ((ViewGroup) ((ViewGroup) main.findViewById(R.id.com_main_bnv)).getChildAt(3)).getChildAt(1);
        assertEquals("3", tabBadge.getText().toString());
        assertEquals(View.VISIBLE, tabBadge.getVisibility());

        row(rows, R.id.tv_msg_title, "一年级(1)班").performClick();
        Activity group = Host.follow(main, 2000);
        assertTrue(group instanceof GroupDetailActivity);
        assertEquals("一年级(1)班", text(group, R.id.bankcard_imageview));
        // Member count, matching the three names listed just below.
        assertEquals("3", text(group, R.id.layout_kh));
        assertEquals(Arrays.asList("张小明妈妈", "李小红爸爸", "王小刚爸爸"), texts(group.findViewById(R.id.bank_kh_title), R.id.tv_mem_name));
        assertEquals("王丽", text(group, R.id.line2));

        group.findViewById(R.id.label_grade).performClick();
        Activity gag = Host.follow(group, 2000);
        assertTrue(gag instanceof GagMemsActivity);
        RecyclerView mems = gag.findViewById(R.id.account_money);
        // The muting list orders the same three members differently from the group detail screen.
        assertEquals(Arrays.asList("李小红爸爸", "王小刚爸爸", "张小明妈妈"), texts(mems, R.id.tv_mem_name));
        row(mems, R.id.tv_mem_name, "张小明妈妈").findViewById(R.id.iv_gag).performClick();
        // Taken from the manager, not the view, so the mute is checked where the SDK stores it;
        // the test relies on the clicked member being first in the seeded list for group c101.
        TIMGroupMemberInfo zhang = TIMGroupManager.getInstance().getGroupMembers("c101").get(0);
        // A mute lasts 30 days: 30 * 24 * 60 * 60 = 2,592,000 seconds. The change may arrive
        // asynchronously, hence the polling.
        assertTrue(Host.idleUntil(() -> zhang.getSilenceSeconds() == 30L * 24 * 60 * 60, 2000));
        // A further idle lets the row redraw before its selected state is read.
        Host.idle(50);
        assertTrue(row(mems, R.id.tv_mem_name, "张小明妈妈").findViewById(R.id.iv_gag).isSelected());
        // Clicking the same icon again lifts the mute, which the SDK records as 0 seconds.
        row(mems, R.id.tv_mem_name, "张小明妈妈").findViewById(R.id.iv_gag).performClick();
        assertTrue(Host.idleUntil(() -> zhang.getSilenceSeconds() == 0, 2000));
    }

    @Test
    public void groupSettingsSwitchesNicknameAndClassCode() throws Exception {
        Activity main = mainTab(3);
        row(main.findViewById(R.id.rv_msg), R.id.tv_msg_title, "一年级(2)班").performClick();
        Activity group = Host.follow(main, 2000);
        // The second class group has two members.
        assertEquals("2", text(group, R.id.layout_kh));

        View noDisturb = group.findViewById(R.id.line3);
        assertFalse(noDisturb.isSelected());
        noDisturb.performClick();
        assertTrue(noDisturb.isSelected());
        // Turning on do-not-disturb is stored in the group manager for group c102.
        assertTrue(TIMGroupManager.getInstance().isReceiveMessageOff("c102"));

        View showNames = group.findViewById(R.id.tv_banjishouke);
        assertTrue(showNames.isSelected());
        showNames.performClick();
        assertFalse(showNames.isSelected());
        // The default true in getBoolean means this passes only if false was actually written
        // under the group's id.
        assertFalse(group.getSharedPreferences("group_show_member_nickname", 0).getBoolean("c102", true));

        group.findViewById(R.id.iv_arrow).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        EditText name = (EditText) shadowOf(dialog).getView();
        assertEquals("王丽", name.getText().toString());
        // Two spaces only: the dialog must treat a whitespace-only name as empty.
        name.setText("  ");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle(50);
        // The blank name is rejected with a toast and the displayed name card stays unchanged.
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals("王丽", text(group, R.id.line2));
        group.findViewById(R.id.iv_arrow).performClick();
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText("王老师");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle(50);
        assertEquals("王老师", text(group, R.id.line2));
        // The new name card is written to the SDK for the group as well as shown on screen.
        assertEquals("王老师", TIMGroupManager.getInstance().getSelfNameCard("c102"));

        group.findViewById(R.id.class_name).performClick();
        Activity classCode = Host.follow(group, 2000);
        assertTrue(classCode instanceof MyQrCodeActivity);
        assertEquals("班级码", text(classCode, R.id.top_bar_title));
        // The class code screen receives the group as a Clazz extra whose classId is the group id.
        assertEquals("c102", ((Clazz) classCode.getIntent().getSerializableExtra("extra_message")).classId);
    }

    @Test
    public void seededFriendsAreListedByLetterFoundAndOneDeleted() throws Exception {
        Activity main = mainTab(3);
        main.findViewById(R.id.rl_contacts).performClick();
        Activity contacts = Host.follow(main, 2000);
        RecyclerView list = contacts.findViewById(R.id.linearLayout_one);
        // The seeded friends as the contact list shows them, read from attached rows that carry a
        // name view.
        assertEquals(Arrays.asList("陈静", "李强", "周一凡爸爸", "张小明妈妈", "300102"), texts(list, R.id.tv_friend_name));

        // The view at adapter position 1 opens the search screen.
        list.getLayoutManager().findViewByPosition(1).performClick();
        Activity search = Host.follow(contacts, 2000);
        ((EditText) search.findViewById(R.id.et_search)).setText("李");
        Host.idle(50);
        RecyclerView found = search.findViewById(R.id.rv_search_result);
        // Searching for one character yields a single friend, shown by the id line.
        assertEquals(Arrays.asList("e学云ID号：200002"), texts(found, R.id.tv_friend_id));
        found.getChildAt(0).performClick();
        Activity friend = Host.follow(search, 2000);
        assertEquals("李强", text(friend, R.id.btn_save));
        friend.findViewById(R.id.layout_2).performClick();
        // Deleting asks for confirmation; the dialog's right button confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.ui_dialog_right).performClick();
        Host.idle(50);
        assertFalse(FriendshipInfo.getInstance().isFriend("200002"));
        // Five seeded friends less the deleted one leaves four.
        assertEquals(4, TIMFriendshipManager.getInstance().getFriendList().size());

        // Back on the contact list, the deleted friend is gone.
        Activity back = Host.back(contacts);
        assertEquals(Arrays.asList("陈静", "周一凡爸爸", "张小明妈妈", "300102"),
                texts(back.findViewById(R.id.linearLayout_one), R.id.tv_friend_name));
    }

    @Test
    public void contactsAreIndexedByLetterAndSearchedAndAFriendCanBeDeleted() throws Exception {
        // Replaces the seeded friends before login so the contact screen loads only the friends
        // added here.
        TIMFriendshipManager.getInstance().getFriendList().clear();
        String[] names = {"Amy", "Ben", "Cat", "Dan", "Eve", "Fay", "Gus", "Hal", "Ian", "Joy", "Kim", "Lee", "Mia",
                "Ned", "Oz", "Pam", "Quin", "Roy", "Sue", "Tom", "Uma", "Val", "Wes", "Xia", "Yan"};
        // Added from last to first so the SDK list is in reverse order, which makes the ascending
        // order on screen come from the screen's own sorting.
        for (int i = names.length - 1; i >= 0; i--) {
            TIMFriendshipManager.getInstance().getFriendList().add(new TIMUserProfile("u" + i, names[i], ""));
        }
        // A 26th friend with a non-Latin name, put first in the SDK list, with id u26.
        TIMFriendshipManager.getInstance().getFriendList().add(0, new TIMUserProfile("u26", "张三", ""));

        Activity main = mainTab(3);
        main.findViewById(R.id.rl_contacts).performClick();
        Activity contacts = Host.follow(main, 2000);
        assertTrue(contacts instanceof ExuecloudContactActivity);
        RecyclerView list = contacts.findViewById(R.id.linearLayout_one);
        // The empty-list view is hidden while there are friends.
        assertEquals(View.GONE, contacts.findViewById(R.id.textView2).getVisibility());
        assertEquals(Arrays.asList("Amy", "Ben", "Cat"), texts(list, R.id.tv_friend_name).subList(0, 3));

        // Touching "M" on the letter bar shows the letter and brings Mia's row to the top.
        View sideBar = contacts.findViewById(R.id.account_reason_detail);
        // The letter bar is split into 27 equal slots; 12.5 / 27 of the height is the middle of
        // zero-based slot 12, which the assertion below expects to be M.
        float y = sideBar.getHeight() * 12.5f / 27;
        long now = SystemClock.uptimeMillis();
        // Touch events go straight to the bar; x = 5 lies inside it.
        sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        TextView water = contacts.findViewById(R.id.ll_reason);
        // The overlay shows the touched letter while the finger is down.
        assertEquals("M", water.getText().toString());
        assertEquals(View.VISIBLE, water.getVisibility());
        Host.idle(100);
        LinearLayoutManager layout = (LinearLayoutManager) list.getLayoutManager();
        // After the jump, the first visible row is the first friend filed under M.
        TextView top = list.getLayoutManager().findViewByPosition(layout.findFirstVisibleItemPosition()).findViewById(R.id.tv_friend_name);
        assertEquals("Mia", top.getText().toString());
        sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, y, 0));
        // Lifting the finger hides the overlay.
        assertEquals(View.GONE, water.getVisibility());

        // Scrolling back to the top brings the search entry at position 1 back into view before it
        // is clicked.
        list.scrollToPosition(0);
        Host.idle(50);
        layout.findViewByPosition(1).performClick();
        Activity search = Host.follow(contacts, 2000);
        assertTrue(search instanceof SearchFriendOrGroupActivity);
        ((EditText) search.findViewById(R.id.et_search)).setText("张");
        Host.idle(50);
        RecyclerView found = search.findViewById(R.id.rv_search_result);
        // A non-Latin search matches the one friend with that name.
        assertEquals(Arrays.asList("e学云ID号：u26"), texts(found, R.id.tv_friend_id));
        ((EditText) search.findViewById(R.id.et_search)).setText("nobody");
        Host.idle(50);
        // A search with no match shows the empty-result view.
        assertEquals(View.VISIBLE, search.findViewById(R.id.tv_search_empty).getVisibility());
        ((EditText) search.findViewById(R.id.et_search)).setText("u26");
        Host.idle(50);
        found.getChildAt(0).performClick();

        Activity friend = Host.follow(search, 2000);
        assertTrue(friend instanceof FriendDetailActivity);
        assertEquals("张三", text(friend, R.id.btn_save));
        assertEquals("e学云ID号：u26", text(friend, R.id.relativelayout_view));
        // The friend was created with an empty third field, and the screen shows the placeholder
        // in its place.
        assertEquals("暂无", text(friend, R.id.textview_title));
        // For an existing friend, title_2 is shown and num_title, the field that sends a request,
        // is hidden.
        assertEquals(View.VISIBLE, friend.findViewById(R.id.title_2).getVisibility());
        assertEquals(View.GONE, friend.findViewById(R.id.num_title).getVisibility());
        friend.findViewById(R.id.layout_2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ui_dialog_right).performClick();
        Host.idle(50);
        // After the confirmed delete the detail screen closes itself.
        assertTrue(friend.isFinishing());
        // 26 friends before the delete, 25 after.
        assertEquals(25, TIMFriendshipManager.getInstance().getFriendList().size());
    }

    @Test
    public void withoutFriendsContactsAreEmptyRequestsWaitAndAStrangerCanBeAsked() throws Exception {
        TIMFriendshipManager.getInstance().getFriendList().clear();
        // One pending request from u5 with its own wording, added before login so the request
        // screen lists it.
        TIMFriendshipManager.getInstance().getPendencyList().add(
                new TIMFriendPendencyItem(new TIMUserProfile("u5", "赵六", ""), "我是赵六"));
        // Creating a one-to-one conversation with u9, who is not a friend, makes it appear on the
        // messages tab under that id.
        TIMManager.getInstance().getConversation(TIMConversationType.C2C, "u9");

        Activity main = mainTab(3);
        main.findViewById(R.id.rl_contacts).performClick();
        Activity contacts = Host.follow(main, 2000);
        assertEquals(View.VISIBLE, contacts.findViewById(R.id.textView2).getVisibility());
        // With no friends the empty view shows and the list is hidden.
        assertEquals(View.GONE, contacts.findViewById(R.id.linearLayout_one).getVisibility());

        // The main screen still runs behind the contacts screen, so its views can be clicked
        // again.
        main.findViewById(R.id.rl_new_friend).performClick();
        Activity requests = Host.follow(main, 2000);
        assertTrue(requests instanceof NewFriendActivity);
        RecyclerView list = requests.findViewById(R.id.rv_new_friend);
        assertEquals(Arrays.asList("赵六"), texts(list, R.id.tv_friend_name));
        list.getChildAt(0).performClick();
        Activity waiting = Host.follow(requests, 2000);
        EditText wording = waiting.findViewById(R.id.name_title);
        assertEquals("我是赵六", wording.getText().toString());
        // The wording from the request is shown read-only while the request waits.
        assertFalse(wording.isEnabled());
        assertEquals("等待好友审核", text(waiting, R.id.num_title));
        assertEquals(View.GONE, waiting.findViewById(R.id.title_2).getVisibility());

        // Opening the stranger's conversation row leads to a profile screen for a non-friend.
        row(main.findViewById(R.id.rv_msg), R.id.tv_msg_title, "u9").performClick();
        Activity stranger = Host.follow(main, 2000);
        // A stranger cannot be deleted, so that entry is hidden.
        assertEquals(View.GONE, stranger.findViewById(R.id.layout_2).getVisibility());
        // The request wording defaults to the same phrase followed by the logged-in user's name.
        assertEquals("我是王丽", ((EditText) stranger.findViewById(R.id.name_title)).getText().toString());
        stranger.findViewById(R.id.num_title).performClick();
        Host.idle(50);
        assertTrue(stranger.isFinishing());
        // Index 1 because the request seeded above is at index 0.
        TIMFriendPendencyItem asked = TIMFriendshipManager.getInstance().getPendencyList().get(1);
        assertEquals("u9", asked.getProfile().getIdentifier());
        assertEquals("我是王丽", asked.getAddWording());
        // Only that some toast appeared is checked, not its text.
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }
}
