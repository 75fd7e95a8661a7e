/*
 * Reuses the add-card screen for editing: the Intent extras fill the form, and saving posts to
 * UpdateMingPian with the card's mpid.
 */
package com.brarovex.louiswzc.activity;

import android.os.Bundle;

import org.json.JSONObject;

/**
 * 修改名片：用添加名片的界面，显示并提交这张名片
 */
public class Edit_mpActivity extends InsertActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (int i = 0; i < KEYS.length; i++) {
            fields[i].setText(getIntent().getStringExtra(KEYS[i]));
        }
        // The style extra runs from 1 to 4 and defaults to 1, so style 3 checks STYLES[2]; any
        // other value falls outside the array.
        rg_style.check(STYLES[getIntent().getIntExtra("style", 1) - 1]);
    }

    @Override
    void save(JSONObject params) {
        try {
            params.put("mpid", getIntent().getStringExtra("mpid"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        save("UpdateMingPian", params);
    }
}
