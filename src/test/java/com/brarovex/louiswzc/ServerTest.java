package com.brarovex.louiswzc;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brarovex.louiswzc.activity.MingpianActivity;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import tongbubao.TongBuBaoServer;

/** Runs against the stand-in server at tongbubao.url, started once for all tests. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    /**
     * Static, so tests in one sandbox share this server and its cards, kept apart only by cuid.
     */
    protected static final TongBuBaoServer server = new TongBuBaoServer();

    static {
        try {
            // A start failure is rethrown, so the class fails to load instead of tests running
            // with no server.
            server.start(System.getProperty("tongbubao.url"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Saves a new cuid as the login would, so that each test has cards of its own. */
    protected static String login() {
        // nanoTime keeps cuids apart between tests, so cards added by earlier tests never show.
        String cuid = "u" + System.nanoTime();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("cuid", cuid).commit();
        return cuid;
    }

    protected static void addCard(String cuid, String xingming, String tel, int style) throws Exception {
        // Calls answer directly, not over HTTP, so the cards exist before any screen opens.
        server.answer("InsertMingPian", new JSONObject().put("cuid", cuid).put("xingming", xingming)
                .put("zhiwei", "经理").put("company", "同步宝").put("tel", tel).put("chuanzhen", "010-2")
                .put("email", "a@b.cn").put("companyip", "tbb.cn").put("companyaddress", "北京").put("style", style));
    }

    /** Runs the main looper, where Volley answers, until done holds or 10 s pass. */
    protected static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // 1000 rounds of 10 ms make the 10 s. If done never holds, this returns without failing,
        // and the caller's asserts must catch it.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
    }

    /** Opens the card list as the launcher would and waits for its first page. */
    protected static ActivityController<MingpianActivity> openList() throws InterruptedException {
        return waitForList(Robolectric.buildActivity(MingpianActivity.class).setup());
    }

    /** Waits until the list's loading dialog closes, as it does once the server has answered. */
    protected static ActivityController<MingpianActivity> waitForList(ActivityController<MingpianActivity> list)
            throws InterruptedException {
        idleUntil(() -> !list.get().dialog.isShowing());
        return list;
    }

    /** Row i of the list as its adapter draws it. */
    protected static View row(MingpianActivity activity, int i) {
        ListView list = activity.findViewById(R.id.content_view);
        // A null convertView makes the adapter build a fresh row, so rows off screen work too.
        return list.getAdapter().getView(i, null, list);
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
