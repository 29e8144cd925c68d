/*
 * Robolectric tests drive the video list screen the way a user does: they save recordings through
 * RecordRealmUtil, open the screen from the main screen's "my" tab, and then tap rows, the
 * selection buttons and dialogs. After each tap the main looper is idled so that the callbacks it
 * posted run. Work that finishes later is polled with await. Each test checks its result in the
 * Realm entries, the files on disk, the adapter's items, toasts and started intents. The static
 * helpers click, tap, open and freshFileRoots are also called from the VIP tests in this package.
 */
package com.jy.recorder.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.jy.recorder.Recording;
import com.jy.recorder.R;
import com.jy.recorder.bean.RecordFileModel;
import com.jy.recorder.db.RecordRealmUtil;
import com.jy.recorder.utils.FileUtils2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

    @Before
    public void mediaFramework() {
        Recording.realLengths();
    }


    /**
     * Polls up to 1000 times with a 10 ms sleep, so it waits about 10 seconds at most, and idles
     * the main looper between polls so results posted from background work are delivered. The last
     * check fails the test if the condition never held.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // The condition is tested before the first sleep, so a condition that already holds
        // returns at once.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** A tap, then the main looper runs what it posted (butterknife takes one tap per frame). */
    public static void click(android.app.Activity activity, int id) {
        // The view must exist in the activity's layout, or findViewById returns null and
        // performClick throws.
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** FileProvider keeps its roots per process; each test has its own storage folders. */
    static void freshFileRoots() throws Exception {
        // FileProvider keeps its parsed roots in a private static map, so reflection with
        // setAccessible is the only way to reach it. Clearing the map makes the next URI lookup
        // read the roots again from this test's storage folders.
        java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    /** The app's main screen, as the launcher opens it. */
    public static MainActivity main() throws Exception {
        // An empty JSON array means the main screen starts with no ads.
        return com.jy.recorder.AppStart.mainWithAds("[]");
    }

    /** From the main screen: the "my" tab, then its videos link. */
    static VideoActivity open() throws Exception {
        return open(main());
    }

    static VideoActivity open(MainActivity main) {
        // The VideoActivity is built from the intent the main screen actually started, so any
        // extras it sets are kept. setup() runs the activity through create, start and resume
        // before the list is read.
        click(main, R.id.rb_my);
        click(main, R.id.ll_video);
        return Robolectric.buildActivity(VideoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void listShowsRecordingsNewestFirstAndRefreshesWhenOneIsSaved() throws Exception {
        RecordRealmUtil.createRecordEntryDefault(Recording.mp4("first"), true);
        // Waits a little over a second so "second" is saved clearly later than "first", which
        // gives the newest-first check below a definite expected order.
        Thread.sleep(1100);
        RecordRealmUtil.createRecordEntryDefault(Recording.mp4("second"), true);
        VideoActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.rv_recView);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("second", ((RecordFileModel) activity.videoItems.get(0)).getTitle());
        // This entry is saved after the screen opened, so the list must update by itself. It does
        // so asynchronously, hence the await on three items.
        RecordRealmUtil.createRecordEntryDefault(Recording.mp4("third"), true);
        await(() -> activity.videoItems.size() == 3);
    }

    @Test
    public void mergeTwoRecordingsMakesANewEntry() throws Exception {
        RecordRealmUtil.createRecordEntryDefault(Recording.mp4("a"), true);
        RecordRealmUtil.createRecordEntryDefault(Recording.mp4("b"), true);
        VideoActivity activity = open();
        // Enters selection mode through the title bar's right action, selects both rows, then asks
        // for a merge.
        click(activity, R.id.rightText);
        click(activity, R.id.bt_selectAll);
        click(activity, R.id.bt_merge);
        // A second idle lets the merge dialog fragment commit, so findFragmentByTag("merge") can
        // find it.
        shadowOf(Looper.getMainLooper()).idle();
        android.support.v4.app.DialogFragment dlg =
                (android.support.v4.app.DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("merge");
        ((EditText) dlg.getDialog().findViewById(R.id.et_name)).setText("joined");
        dlg.getDialog().findViewById(R.id.dlg_right_btn).performClick();
        // The merge finishes in the background, so the test polls until an entry titled "joined"
        // exists.
        await(() -> RecordRealmUtil.findByTitle("joined") != null);
        File merged = new File(RecordRealmUtil.findByTitle("joined").getFilePath());
        // The merged file must last 2.0 seconds give or take 0.3, so any duration from 1.7 to 2.3
        // seconds passes.
        assertEquals(2.0, Recording.seconds(merged.getPath()), 0.3);
    }

    /** A finger tap on a view inside a list row, as the list's touch listener sees it. */
    static void tap(RecyclerView list, int row, int id) {
        // Throws if the row is not laid out, because findViewHolderForAdapterPosition then returns
        // null.
        android.view.View v = list.findViewHolderForAdapterPosition(row).itemView.findViewById(id);
        int[] l = new int[2], c = new int[2];
        list.getLocationInWindow(l);
        v.getLocationInWindow(c);
        // Puts the touch at the child's centre in the list's own coordinates. For example, a list
        // at window y 100 and a 20x30 view at (40, 160) give x = 40 - 0 + 10 = 50 and y = 160 -
        // 100 + 15 = 75.
        float x = c[0] - l[0] + v.getWidth() / 2f, y = c[1] - l[1] + v.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        // The down and up events, 50 ms apart, go through the list itself, so the list's item
        // touch listener decides which child was hit, as it would for a real finger.
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static android.app.Dialog dialog(VideoActivity activity, String tag) {
        // Throws if no fragment has this tag, because the cast null then has getDialog() called on
        // it.
        return ((android.support.v4.app.DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    @Test
    public void renameChangesFileAndEntryAndRefusesEmptyOrTakenNames() throws Exception {
        String path = Recording.mp4("old");
        RecordRealmUtil.createRecordEntryDefault(path, true);
        // Saving "taken" later puts it at row 0 (newest first), so the "old" recording is at row 1
        // and is the one tapped.
        Thread.sleep(1100);
        RecordRealmUtil.createRecordEntryDefault(Recording.mp4("taken"), true);
        VideoActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.rv_recView);
        tap(list, 1, R.id.item_rename);
        android.app.Dialog dlg = dialog(activity, "rename");
        EditText name = dlg.findViewById(R.id.et_name);
        // A name made only of a blank is refused with the tip_file_name toast.
        name.setText(" ");
        dlg.findViewById(R.id.dlg_right_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.tip_file_name), ShadowToast.getTextOfLatestToast());
        // A name already used by another entry is refused with the duplicate tip, and the original
        // file is left where it was.
        name.setText("taken");
        dlg.findViewById(R.id.dlg_right_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.tip_duplicate_name), ShadowToast.getTextOfLatestToast());
        assertTrue(new File(path).exists());
        // The rename dialog is fetched again by its tag before the valid attempt.
        tap(list, 1, R.id.item_rename);
        dlg = dialog(activity, "rename");
        ((EditText) dlg.findViewById(R.id.et_name)).setText("fresh");
        dlg.findViewById(R.id.dlg_right_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A successful rename moves the file to the record folder as fresh.mp4 and updates the
        // Realm entry's title.
        assertFalse(new File(path).exists());
        assertTrue(new File(FileUtils2.getRecordDir() + "fresh.mp4").exists());
        assertNotNull(RecordRealmUtil.findByTitle("fresh"));
    }

    @Test
    public void deleteSelectedRemovesEntriesAndFiles() throws Exception {
        String a = Recording.mp4("one"), b = Recording.mp4("two");
        RecordRealmUtil.createRecordEntryDefault(a, true);
        RecordRealmUtil.createRecordEntryDefault(b, true);
        VideoActivity activity = open();
        click(activity, R.id.rightText);
        click(activity, R.id.bt_selectAll);
        click(activity, R.id.bt_delete);
        android.app.Dialog dlg = dialog(activity, "delete");
        ((android.widget.CheckBox) dlg.findViewById(R.id.dlg_checkbox)).setChecked(true);
        dlg.findViewById(R.id.dlg_right_btn).performClick();
        // Deletion completes asynchronously, so the test waits for both the Realm entries and the
        // adapter's list to be empty.
        await(() -> RecordRealmUtil.queryAll().isEmpty() && activity.videoItems.isEmpty());
        assertFalse(new File(a).exists());
        assertFalse(new File(b).exists());
    }

    @Test
    public void aRowOpensThePlayerWhoseMenuSharesTheFile() throws Exception {
        // The video lives on shared storage, whose path can differ between tests, so
        // FileProvider's cached roots are dropped first.
        freshFileRoots();
        // A video on shared storage (the app's folder is fixed once per test process).
        String path = Recording.mp4(android.os.Environment.getExternalStorageDirectory() + "/clip.mp4", 1);
        RecordRealmUtil.createRecordEntryDefault(path, true);
        VideoActivity activity = open();
        // Tapping the thumbnail starts the player; the player is then built from that intent.
        tap(activity.findViewById(R.id.rv_recView), 0, R.id.item_img);
        android.content.Intent play = shadowOf(activity).getNextStartedActivity();
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, play).setup().get();
        // The player's title is the file name without its .mp4 extension.
        assertEquals("clip", ((android.widget.TextView) player.findViewById(R.id.iv_title)).getText().toString());
        click(player, R.id.iv_menus);
        android.view.ViewGroup menu = (android.view.ViewGroup)
                shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Reads the popup menu's entries in order; the fifth entry, at index 4, is share.
        String[] entries = new String[menu.getChildCount()];
        for (int i = 0; i < entries.length; i++) entries[i] = ((android.widget.TextView) menu.getChildAt(i)).getText().toString();
        assertArrayEquals(new String[]{player.getString(R.string.Edit), player.getString(R.string.set_wallpaper),
                player.getString(R.string.Rename), player.getString(R.string.export_to_album), player.getString(R.string.share)}, entries);
        menu.getChildAt(4).performClick();
        android.content.Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The started intent is a chooser that wraps the actual ACTION_SEND intent under
        // EXTRA_INTENT.
        android.content.Intent send = chooser.getParcelableExtra(android.content.Intent.EXTRA_INTENT);
        assertEquals(android.content.Intent.ACTION_SEND, send.getAction());
        android.net.Uri uri = send.getParcelableExtra(android.content.Intent.EXTRA_STREAM);
        // The shared stream is a content URI from the app's FileProvider authority, not a plain
        // file path.
        assertEquals("com.jy.recorder.fileprovider", uri.getAuthority());
    }

    @Test
    public void rowShareSendsTheVideoUntilTheDailyLimit() throws Exception {
        freshFileRoots();
        RecordRealmUtil.createRecordEntryDefault(Recording.mp4(android.os.Environment.getExternalStorageDirectory() + "/mine.mp4", 1), true);
        VideoActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.rv_recView);
        // The first three shares from a row each start a chooser; the fourth shows ShareHintDialog
        // instead.
        for (int i = 0; i < 3; i++) {
            tap(list, 0, R.id.item_share);
            android.content.Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(android.content.Intent.ACTION_SEND,
                    ((android.content.Intent) chooser.getParcelableExtra(android.content.Intent.EXTRA_INTENT)).getAction());
        }
        tap(list, 0, R.id.item_share);
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.jy.recorder.view.ShareHintDialog);
    }

    @Test
    public void deleteOneFromTheRowMenuKeepsTheFileUnlessAsked() throws Exception {
        String path = Recording.mp4("single");
        RecordRealmUtil.createRecordEntryDefault(path, true);
        VideoActivity activity = open();
        // In the row's "more" popup, the third entry (index 2) is the delete entry tapped here.
        tap(activity.findViewById(R.id.rv_recView), 0, R.id.item_more);
        android.view.ViewGroup menu = (android.view.ViewGroup)
                shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog's checkbox is left unticked, so only the entry goes away and the file stays
        // on disk.
        dialog(activity, "delete").findViewById(R.id.dlg_right_btn).performClick();
        await(() -> RecordRealmUtil.queryAll().isEmpty() && activity.videoItems.isEmpty());
        assertTrue(new File(path).exists());
    }
}
