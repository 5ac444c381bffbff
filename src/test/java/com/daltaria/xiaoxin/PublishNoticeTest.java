/*
 * Drives the class-notice editor through Robolectric and checks what the user sees and what gets
 * sent. Each test opens the editor from the main screen's tab 3. It fills in text, emoji, pictures
 * and a class, then checks the publish button, the toasts, and the last message of the class
 * group. While the editor is being created, the RxJava computation scheduler is replaced by
 * clickClock, so `tap` can move its throttled buttons forward by one second. Pictures reach the
 * editor by answering the activity-for-result requests that the shadow records, either through
 * `pick` or through a camera result.
 */
package com.daltaria.xiaoxin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.daltaria.xiaoxin.ui.notice.activitiy.PublishNoticeActivity;
import com.luck.picture.lib.PictureSelectorView;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/** Publishing a class notice from the messages tab: text with emoji, pictures, the class. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class PublishNoticeTest {
    /** The clock of the editor's one-click-per-second buttons. */
    private final TestScheduler clickClock = new TestScheduler();

    @Before
    public void setUp() throws Exception {
        Host.startServer();
        Host.grantAllPermissions();
        // Empties the conversation list so the class group's last message in the first test can
        // only be the one this test publishes.
        TIMManager.getInstance().getConversationList().clear();
    }

    @After
    public void tearDown() {
        // `openEditor` resets the handler itself, but only if `Host.follow` returns; this reset
        // also covers a test that fails before that point.
        RxJavaPlugins.reset();
    }

    private PublishNoticeActivity openEditor() throws Exception {
        Activity main = ImTest.mainTab(3);
        main.findViewById(R.id.rl_publish_notice).performClick();
        // The handler must be in place while the editor is created so its click throttling runs on
        // clickClock. It is reset right after so later Rx work uses the real scheduler again.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clickClock);
        PublishNoticeActivity editor = (PublishNoticeActivity) Host.follow(main, 2000);
        RxJavaPlugins.reset();
        // Drains every recorded start, so later `getNextStartedActivityForResult` calls only see
        // requests made by the taps.
        while (shadowOf(editor).getNextStartedActivityForResult() != null) {
            // Robolectric also records the start of the editor itself there.
        }
        return editor;
    }

    private void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Moves the throttle clock past its one-second window so the next tap on any button is
        // accepted, then lets the host run the work the click posted.
        clickClock.advanceTimeBy(1, TimeUnit.SECONDS);
        Host.idle(50);
    }

    /**
     * Writes a 20×20 PNG into the cache directory and returns its file Uri. The first test expects
     * the sent image path to end with this name.
     */
    private static Uri picture(Activity activity, String name) throws Exception {
        File file = new File(activity.getCacheDir(), name);
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Answers the picker the editor opened with the given pictures. */
    private static void pick(Activity editor, Uri... uris) {
        // Takes the oldest unanswered request; it must be a content pick, or the assertion fails.
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        Intent answer = new Intent();
        // The first Uri starts the ClipData and the rest are added after it, so at least one Uri
        // must be passed; an empty array throws here.
        ClipData clip = ClipData.newRawUri("", uris[0]);
        for (int i = 1; i < uris.length; i++) {
            clip.addItem(new ClipData.Item(uris[i]));
        }
        answer.setClipData(clip);
        // Delivers RESULT_OK to the editor as the answer to that exact request intent.
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, answer);
        Host.idle(50);
    }

    private static int pictures(Activity editor) {
        // Counts the pictures the selector view currently holds. Both tests use this to see how
        // many picks were kept.
        return ((PictureSelectorView) editor.findViewById(R.id.pic_select_view)).getSelectList().size();
    }

    @Test
    public void noticeWithEmojiPictureAndClassGoesToTheClassGroup() throws Exception {
        PublishNoticeActivity editor = openEditor();
        View publish = editor.findViewById(R.id.title_right_layout);
        // With empty text the publish control starts disabled.
        assertFalse(publish.isEnabled());
        EditText content = editor.findViewById(R.id.et_content);
        content.setText("明天放假");
        assertTrue(publish.isEnabled());

        View emoji = editor.findViewById(R.id.emoji_relative);
        assertEquals(View.GONE, emoji.getVisibility());
        tap(editor, R.id.iv_face);
        assertEquals(View.VISIBLE, emoji.getVisibility());
        GridView emojis = (GridView) ((ViewGroup) emoji).getChildAt(0);
        // Moves the cursor to the end so the emoji is appended after the text rather than inserted
        // at position 0.
        content.setSelection(content.length());
        emojis.performItemClick(emojis.getChildAt(0), 0, 0);
        // The emoji arrives as a surrogate pair, so the text grows by two chars.
        assertEquals("明天放假\uD83D\uDE00", content.getText().toString());

        tap(editor, R.id.iv_pic);
        pick(editor, picture(editor, "a.png"));
        assertEquals(1, pictures(editor));

        tap(editor, R.id.rl_select);
        AlertDialog classes = ShadowAlertDialog.getLatestAlertDialog();
        // The class dialog lists three classes; item 1 is chosen, and its name must appear in
        // tv_name.
        assertEquals(3, classes.getListView().getAdapter().getCount());
        shadowOf(classes).clickOnItem(1);
        assertEquals("一年级(2)班", ((TextView) editor.findViewById(R.id.tv_name)).getText().toString());

        publish.performClick();
        Host.idle(50);
        assertTrue(editor.isFinishing());
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // The message is looked up in group conversation c102, which the test expects for the
        // class chosen at index 1.
        TIMMessage sent = TIMManager.getInstance().getConversation(TIMConversationType.Group, "c102").getLastMsg();
        assertEquals("明天放假\uD83D\uDE00", sent.getText());
        assertEquals(1, sent.getImagePaths().size());
        assertTrue(sent.getImagePaths().get(0).endsWith("a.png"));
    }

    @Test
    public void noticeNeedsTextAndAClassAndTakesAtMostNinePictures() throws Exception {
        PublishNoticeActivity editor = openEditor();
        View publish = editor.findViewById(R.id.title_right_layout);
        ((EditText) editor.findViewById(R.id.et_content)).setText("   ");
        // Text of only spaces counts as empty, so the control stays disabled.
        assertFalse(publish.isEnabled());
        // `performClick` runs the click listener even on a disabled view, so the editor's own
        // check answers with the empty-content toast.
        publish.performClick();
        assertEquals("请输入通知内容", ShadowToast.getTextOfLatestToast());
        ((EditText) editor.findViewById(R.id.et_content)).setText("开家长会");
        publish.performClick();
        assertEquals("请选择班级", ShadowToast.getTextOfLatestToast());
        // With text but no class, publishing is refused and the editor stays open.
        assertFalse(editor.isFinishing());

        tap(editor, R.id.iv_pic);
        Uri[] ten = new Uri[10];
        for (int i = 0; i < ten.length; i++) {
            ten[i] = picture(editor, "p" + i + ".png");
        }
        pick(editor, ten);
        // Ten pictures are offered and only nine are kept.
        assertEquals(9, pictures(editor));
        tap(editor, R.id.iv_pic);
        assertEquals("最多选择9张图片", ShadowToast.getTextOfLatestToast());
        // At the limit of nine, tapping the gallery button only shows a toast and starts no
        // picker.
        assertNull(shadowOf(editor).getNextStartedActivityForResult());

        tap(editor, R.id.iv_camera);
        // The camera button is refused at the limit too.
        assertNull(shadowOf(editor).getNextStartedActivityForResult());

        // Removing one lets the camera add one again.
        RecyclerView grid = (RecyclerView) ((ViewGroup) editor.findViewById(R.id.pic_select_view)).getChildAt(0);
        ((ViewGroup) grid.getChildAt(0)).getChildAt(2).performClick();
        assertEquals(8, pictures(editor));
        tap(editor, R.id.iv_camera);
        ShadowActivity.IntentForResult camera = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The captured bitmap is returned under the "data" extra, the key used for an
        // ACTION_IMAGE_CAPTURE thumbnail.
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888));
        shadowOf(editor).receiveResult(camera.intent, Activity.RESULT_OK, photo);
        Host.idle(50);
        // The camera picture brings the count back to the limit of nine.
        assertEquals(9, pictures(editor));
    }
}
