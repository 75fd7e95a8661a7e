/*
 * Shows the card form and posts it to the server. onCreate binds the eight EditTexts and the style
 * RadioGroup. The save button gathers cuid, the field texts and the chosen style into one
 * JSONObject and passes it to save(JSONObject), which hands it to save(String, JSONObject); that
 * method POSTs it with Volley to MingpianActivity.URL plus an action name. A reply with status 1
 * closes the screen, while any other status or a network error leaves it open with a toast.
 * Subclasses change the action and add fields by overriding save(JSONObject).
 */
package com.brarovex.louiswzc.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.brarovex.louiswzc.R;
import com.brarovex.louiswzc.view.Constants;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 添加名片
 */
public class InsertActivity extends Activity {
    /**
     * Index i of KEYS names the JSON key for the EditText at index i of FIELDS, so the two arrays
     * must stay the same length and in the same order.
     */
    static final String[] KEYS = {"xingming", "zhiwei", "company", "tel",
            "chuanzhen", "email", "companyip", "companyaddress"};
    /**
     * The position in this array plus one is the style number sent to the server, so rb_style3 is
     * sent as style 3.
     */
    static final int[] STYLES = {R.id.rb_style1, R.id.rb_style2, R.id.rb_style3, R.id.rb_style4};
    private static final int[] FIELDS = {R.id.et_xingming, R.id.et_zhiwei, R.id.et_company, R.id.et_tel,
            R.id.et_chuanzhen, R.id.et_email, R.id.et_companyip, R.id.et_companyaddress};
    /**
     * Filled in onCreate and used by the save handler and by subclasses, so it is only valid after
     * onCreate has run.
     */
    EditText[] fields = new EditText[FIELDS.length];
    RadioGroup rg_style;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insert);
        for (int i = 0; i < FIELDS.length; i++) {
            fields[i] = findViewById(FIELDS[i]);
        }
        rg_style = findViewById(R.id.rg_style);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject params = new JSONObject();
                try {
                    // cuid comes from the login's saved preferences; getMessage gives an empty
                    // string, not null, when nothing was saved.
                    params.put("cuid", Constants.getMessage(InsertActivity.this, "cuid"));
                    for (int i = 0; i < KEYS.length; i++) {
                        params.put(KEYS[i], fields[i].getText().toString());
                    }
                    // If no button is checked, getCheckedRadioButtonId gives -1, which matches no
                    // entry, so no style key is sent.
                    for (int i = 0; i < STYLES.length; i++) {
                        if (STYLES[i] == rg_style.getCheckedRadioButtonId()) {
                            params.put("style", i + 1);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Dynamic dispatch sends this to a subclass's save when one overrides it, which is
                // how the edit screen adds mpid before posting.
                save(params);
            }
        });
    }

    /**
     * volley提交名片
     */
    void save(JSONObject params) {
        save("InsertMingPian", params);
    }

    /**
     * action is appended to MingpianActivity.URL, so InsertMingPian and UpdateMingPian share this
     * request and its reply handling.
     */
    void save(String action, JSONObject params) {
        // A new RequestQueue is built on each call, so every save starts its own Volley dispatcher
        // threads.
        RequestQueue mQueue = Volley.newRequestQueue(this);
        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.POST, MingpianActivity.URL + action, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject json) {
                        // optInt gives 0 when status is missing or not a number, which counts as
                        // failure and shows the message instead of closing.
                        if (json.optInt("status") == 1) {
                            finish();
                        } else {
                            Toast.makeText(getApplicationContext(),
                                    json.optString("message"), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Any Volley error, such as a timeout or a refused connection, ends here after the
                // retries are used up, and the screen stays open.
                Toast.makeText(getApplicationContext(),
                        "网络加载失败!", Toast.LENGTH_SHORT)
                        .show();
            }
        }) {
            // Asks for and declares JSON in UTF-8, which is how the Chinese field texts reach the
            // server intact.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        // 设置若网络地址不能访问时的等待时间
        request.setRetryPolicy(new DefaultRetryPolicy(10000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request is sent with a 10 s timeout and up to 2 retries, as set just above, so an
        // unreachable server can take several timeouts before the error toast appears.
        mQueue.add(request);
    }
}
