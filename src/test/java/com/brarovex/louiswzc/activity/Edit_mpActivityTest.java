/*
 * Tests the edit screen against the server. The first test opens a card from the list, changes its
 * phone and style, saves, and checks the reloaded list. The second test posts an mpid that matches
 * no card and checks that the server's message is shown and that the screen stays open.
 */
package com.brarovex.louiswzc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.brarovex.louiswzc.R;
import com.brarovex.louiswzc.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class Edit_mpActivityTest extends ServerTest {

    @Test
    public void editedPhoneAndStyleShowInTheList() throws Exception {
        addCard(login(), "李四", "13700000000", 1);
        ActivityController<MingpianActivity> list = openList();
        // Clicking a row starts Edit_mpActivity with the card's fields, style and mpid as extras.
        row(list.get(), 0).performClick();
        // Pausing the list now lets the later resume reload it, as happens when the edit screen
        // closes.
        list.pause();
        Edit_mpActivity edit = Robolectric.buildActivity(Edit_mpActivity.class,
                shadowOf(list.get()).getNextStartedActivity()).setup().get();
        EditText tel = edit.findViewById(R.id.et_tel);
        assertEquals("13700000000", tel.getText().toString());
        assertEquals("李四", ((EditText) edit.findViewById(R.id.et_xingming)).getText().toString());
        RadioGroup style = edit.findViewById(R.id.rg_style);
        // The card was added with style 1, so the first radio button must be checked.
        assertEquals(R.id.rb_style1, style.getCheckedRadioButtonId());
        tel.setText("13711111111");
        style.check(R.id.rb_style4);
        edit.findViewById(R.id.btn_save).performClick();
        // The screen finishes only on a status 1 reply, so this waits for the server to accept the
        // update.
        idleUntil(edit::isFinishing);
        // Resuming reloads the first page, and the wait ends when the loading dialog closes.
        waitForList(list.resume());
        View row = row(list.get(), 0);
        // Style 4 was checked before saving, so the row now shows the item4 block.
        assertEquals(View.VISIBLE, row.findViewById(R.id.item4).getVisibility());
        assertEquals("李四", text(row, R.id.tv_name4));
        assertEquals("电话：13711111111", text(row, R.id.tv_phone4));
    }

    @Test
    public void unknownMpidStaysWithTheServersMessage() throws Exception {
        login();
        // No other fields are given, so the form starts empty; style 2 only selects the second
        // button.
        Intent intent = new Intent().putExtra("mpid", "none").putExtra("style", 2);
        Edit_mpActivity edit = Robolectric.buildActivity(Edit_mpActivity.class, intent).setup().get();
        edit.findViewById(R.id.btn_save).performClick();
        // Waits for the toast, because the reply arrives on the main looper.
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("名片不存在", ShadowToast.getTextOfLatestToast());
        // A status other than 1 must not close the screen.
        assertFalse(edit.isFinishing());
    }
}
