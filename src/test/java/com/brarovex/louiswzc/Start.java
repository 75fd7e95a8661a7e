/*
 * Fills a new user's list with one card in each of the four styles, opens the list, and prints the
 * texts of each row's visible style block without asserting anything.
 */
package com.brarovex.louiswzc;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brarovex.louiswzc.activity.MingpianActivity;

import org.junit.Test;

/** The start (see README): the card list against the stand-in server, each row printed. */
public class Start extends ServerTest {

    @Test
    public void start() throws Exception {
        String cuid = login();
        // Card n gets style n and phone 1380000000n, so each style block is printed once.
        for (int style = 1; style <= 4; style++) {
            addCard(cuid, "名片" + style, "1380000000" + style, style);
        }
        MingpianActivity activity = openList().get();
        ListView list = activity.findViewById(R.id.content_view);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ViewGroup row = (ViewGroup) row(activity, i);
            // Each row holds one block per style and shows only the one for its card, so the block
            // index plus one is that card's style.
            for (int b = 0; b < row.getChildCount(); b++) {
                ViewGroup block = (ViewGroup) row.getChildAt(b);
                if (block.getVisibility() == View.VISIBLE) {
                    System.out.println("row " + i + ", style " + (b + 1) + ":");
                    for (int t = 0; t < block.getChildCount(); t++) {
                        System.out.println("    " + ((TextView) block.getChildAt(t)).getText());
                    }
                }
            }
        }
    }
}
