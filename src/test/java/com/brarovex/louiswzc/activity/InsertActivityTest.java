/*
 * Tests the add-card screen against the server. The first test opens it from the list's add
 * button, saves a card and checks that it appears in the reloaded list. The second test saves with
 * no login and checks that the server's refusal is shown while the screen stays open.
 */
package com.brarovex.louiswzc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.brarovex.louiswzc.R;
import com.brarovex.louiswzc.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class InsertActivityTest extends ServerTest {

    @Test
    public void addedCardShowsInTheListAfterTheScreenCloses() throws Exception {
        login();
        ActivityController<MingpianActivity> list = openList();
        // The add button starts InsertActivity; the list is paused so that its resume reloads the
        // list.
        list.get().findViewById(R.id.btn_inter).performClick();
        list.pause();
        InsertActivity insert = Robolectric.buildActivity(InsertActivity.class,
                shadowOf(list.get()).getNextStartedActivity()).setup().get();
        ((EditText) insert.findViewById(R.id.et_xingming)).setText("张三");
        ((EditText) insert.findViewById(R.id.et_tel)).setText("13900000000");
        ((RadioGroup) insert.findViewById(R.id.rg_style)).check(R.id.rb_style3);
        insert.findViewById(R.id.btn_save).performClick();
        // The screen finishes only after a status 1 reply, so the card is stored before the list
        // reloads.
        idleUntil(insert::isFinishing);
        waitForList(list.resume());
        View row = row(list.get(), 0);
        // rb_style3 was checked, so the new card shows in its item3 block.
        assertEquals(View.VISIBLE, row.findViewById(R.id.item3).getVisibility());
        assertEquals("张三", text(row, R.id.tv_name3));
        // The list shows the phone with its label in front.
        assertEquals("电话：13900000000", text(row, R.id.tv_phone3));
    }

    @Test
    public void withoutCuidTheScreenStaysWithTheServersMessage() throws Exception {
        // login() is not called, so no cuid is saved and the request carries an empty cuid.
        InsertActivity insert = Robolectric.buildActivity(InsertActivity.class).setup().get();
        insert.findViewById(R.id.btn_save).performClick();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // The text is the server's message, not one from the app.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertFalse(insert.isFinishing());
    }
}
