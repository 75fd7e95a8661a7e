/*
 * Tests the card list screen against the server: first-page loading and per-style rows, the empty
 * and error cases, pulling up to load the next page and pulling down to refresh, paging after a
 * pause and resume, the shared Volley queue, and the buttons that open the add and edit screens.
 * drag sends a down, move and up sequence to the refresh layout, and loadMore scrolls to the end,
 * pulls up and waits for the longer list.
 */
package com.brarovex.louiswzc.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.android.volley.NetworkDispatcher;
import com.brarovex.louiswzc.R;
import com.brarovex.louiswzc.ServerTest;
import com.brarovex.louiswzc.entity.MingPian;

import java.time.Duration;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MingpianActivityTest extends ServerTest {

    private static void addCards(String cuid, int count) throws Exception {
        for (int i = 1; i <= count; i++) {
            // Style is i % 4 + 1, so cards 1, 2, 3 and 4 get styles 2, 3, 4 and 1.
            addCard(cuid, "名片" + i, "138" + i, i % 4 + 1);
        }
    }

    private static int count(MingpianActivity activity) {
        return ((ListView) activity.findViewById(R.id.content_view)).getAdapter().getCount();
    }

    /** Drags the list from y1 to y2, as a finger would. */
    private static void drag(MingpianActivity activity, float y1, float y2) {
        View layout = activity.findViewById(R.id.refresh_view1);
        long t = SystemClock.uptimeMillis();
        // One down, one move and one up at a fixed x; the single move carries the full y2 minus
        // y1.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y1, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, y2, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, y2, 0));
    }

    /** Scrolls to the list's end, pulls up and waits the 2 s and the next page. */
    private static void loadMore(MingpianActivity activity) throws InterruptedException {
        ListView list = activity.findViewById(R.id.content_view);
        int before = count(activity);
        // Showing the last row lets canPullUp hold, so the upward drag of 200 px starts a load.
        list.setSelection(before - 1);
        shadowOf(getMainLooper()).idle();
        drag(activity, 300, 100);
        // After 1.9 s the count must be unchanged, and the next page may arrive only after the
        // full 2 s, so the load waits 2 s before asking the server.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertEquals(before, count(activity));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        idleUntil(() -> count(activity) > before);
    }

    @Test
    public void opensTheFirstPageEachCardInItsStyle() throws Exception {
        addCards(login(), 6);
        MingpianActivity activity = openList().get();
        assertSame(activity.dialog, ShadowDialog.getLatestDialog());
        assertFalse(activity.dialog.isShowing());
        // Six cards were added but five rows show, so the first page holds five.
        assertEquals(5, count(activity));
        View row = row(activity, 0);
        // Card 1 has style 1 % 4 + 1 = 2, so only item2 is visible.
        assertEquals(View.GONE, row.findViewById(R.id.item1).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.item2).getVisibility());
        assertEquals("名片1", text(row, R.id.tv_name2));
        assertEquals("经理", text(row, R.id.tv_job2));
        assertEquals("同步宝", text(row, R.id.tv_gongsi2));
        // Phone, fax, e-mail, site and address get a label in front, while name, job and company
        // are shown bare.
        assertEquals("电话：1381", text(row, R.id.tv_phone2));
        assertEquals("传真：010-2", text(row, R.id.tv_chuanzhen2));
        assertEquals("E-mail：a@b.cn", text(row, R.id.tv_email2));
        assertEquals("公司网址：tbb.cn", text(row, R.id.tv_net2));
        assertEquals("公司地址：北京", text(row, R.id.tv_address2));
        // Row 2 is card 3, whose style is 3 % 4 + 1 = 4.
        assertEquals(View.VISIBLE, row(activity, 2).findViewById(R.id.item4).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_noninfo).getVisibility());
    }

    @Test
    public void noCardsShowsNonInfo() throws Exception {
        login();
        MingpianActivity activity = openList().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_noninfo).getVisibility());
        assertEquals(0, count(activity));
    }

    @Test
    public void refusalShowsTheServersMessage() throws Exception {
        // No login, so the server refuses and its message becomes the toast.
        openList();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unreachableServerShowsNetworkFailure() throws Exception {
        login();
        // The server is shared by every test through a static field, so finally restarts it even
        // if opening the list fails.
        server.stop();
        try {
            openList();
        } finally {
            server.start(System.getProperty("tongbubao.url"));
        }
        assertEquals("网络加载失败!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pullUpAtTheEndAppendsTheNextPage() throws Exception {
        addCards(login(), 7);
        MingpianActivity activity = openList().get();
        loadMore(activity);
        // Seven cards: five from the first page plus the remaining two.
        assertEquals(7, count(activity));
        // Row 5 is card 6, whose style is 6 % 4 + 1 = 3, so its name is in tv_name3.
        assertEquals("名片6", text(row(activity, 5), R.id.tv_name3));
    }

    @Test
    public void loadMoreAfterAnotherScreenTakesThePageAfterTheFirst() throws Exception {
        // With eleven cards, a reload after pause and resume returns to five rows, and the next
        // load must fetch cards 6 to 10, not 11 onward, so row 5 is card 6 again.
        addCards(login(), 11);
        ActivityController<MingpianActivity> controller = openList();
        loadMore(controller.get());
        waitForList(controller.pause().resume());
        assertEquals(5, count(controller.get()));
        loadMore(controller.get());
        assertEquals("名片6", text(row(controller.get(), 5), R.id.tv_name3));
    }

    @Test
    public void cardsWithoutFaxAreListedOnBothPages() throws Exception {
        String cuid = login();
        for (int i = 1; i <= 6; i++) {
            // These cards carry only a name and a style, so every other field is absent.
            server.answer("InsertMingPian", new JSONObject().put("cuid", cuid).put("xingming", "名片" + i).put("style", 1));
        }
        MingpianActivity activity = openList().get();
        assertFalse(activity.dialog.isShowing());
        assertEquals(5, count(activity));
        // A missing fax still shows its label with nothing after it.
        assertEquals("传真：", text(row(activity, 0), R.id.tv_chuanzhen1));
        loadMore(activity);
        assertEquals("名片6", text(row(activity, 5), R.id.tv_name1));
    }

    @Test
    public void oneRequestQueueServesTheScreenUntilItCloses() throws Exception {
        addCards(login(), 6);
        // Threads alive before the screen opens are left out, so only the screen's own dispatchers
        // are counted.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<MingpianActivity> controller = openList();
        waitForList(controller.pause().resume());
        loadMore(controller.get());
        List<Thread> dispatchers = Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t instanceof NetworkDispatcher && !before.contains(t)).collect(Collectors.toList());
        // A default Volley RequestQueue starts four NetworkDispatcher threads, so exactly four new
        // ones mean the first load, the reload and the load-more all used one queue.
        assertEquals(4, dispatchers.size());
        controller.pause().stop().destroy();
        for (Thread dispatcher : dispatchers) {
            // Destroying the screen must stop its queue; each thread gets up to 5 s to end.
            dispatcher.join(5000);
            assertFalse(dispatcher.isAlive());
        }
    }

    @Test
    public void pullDownAtTheTopRefreshesForTwoSeconds() throws Exception {
        addCards(login(), 1);
        MingpianActivity activity = openList().get();
        View content = activity.findViewById(R.id.content_view);
        // A 200 px pull at the top passes the 100 px threshold and shifts the list; it stays
        // shifted through 1.9 s and returns to 0 once the 2 s refresh ends.
        drag(activity, 100, 300);
        assertTrue(content.getTranslationY() > 0);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertTrue(content.getTranslationY() > 0);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(0, content.getTranslationY(), 0);
    }

    @Test
    public void backButtonClosesTheScreen() throws Exception {
        MingpianActivity activity = openList().get();
        activity.findViewById(R.id.btn_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void addButtonOpensInsertAndACardOpensItsEdit() throws Exception {
        addCards(login(), 2);
        MingpianActivity activity = openList().get();
        activity.findViewById(R.id.btn_inter).performClick();
        assertEquals(InsertActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        row(activity, 1).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(Edit_mpActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("名片2", edit.getStringExtra("xingming"));
        assertEquals("1382", edit.getStringExtra("tel"));
        // Card 2 has style 2 % 4 + 1 = 3, which is passed as an int extra.
        assertEquals(3, edit.getIntExtra("style", 0));
        MingPian card = (MingPian) ((ListView) activity.findViewById(R.id.content_view)).getAdapter().getItem(1);
        // The mpid extra is the card's own id, which the edit screen sends back to the server.
        assertEquals(card.getMpid(), edit.getStringExtra("mpid"));
    }
}
