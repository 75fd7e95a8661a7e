/*
 * Shows the current user's contact entries in a pull-to-refresh list, fetched from a server as
 * JSON pages. onResume empties the list, shows a loading dialog and calls query for the first
 * page. Pulling up to load more waits two seconds, advances offset by limit and calls queryMore,
 * which appends the next page. Both requests share list, mpAdapter and dialog. MingPianAdapter
 * reads the list field directly, so replacing or appending to it changes what is drawn once the
 * adapter is reset or notified. Each row shows one of four layout variants chosen by the entry's
 * style, and tapping a row opens Edit_mpActivity with that entry's fields.
 */
package com.brarovex.louiswzc.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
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
import com.brarovex.louiswzc.entity.MingPian;
import com.brarovex.louiswzc.view.Constants;
import com.brarovex.louiswzc.view.PullToRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MingpianActivity extends Activity {
    private Button btn_back;
    private Button btn_inter;
    /**
     * Loading dialog, created anew on each onResume; whichever response or error arrives first
     * dismisses it, and both queries act on this same instance.
     */
    public Dialog dialog;
    private ListView listView;
    private MingPianAdapter mpAdapter;
    /**
     * Backing data for MingPianAdapter. onResume and the empty-result branch of query replace it,
     * while successful pages are appended, so rows accumulate across load-more calls until the
     * next resume.
     */
    private ArrayList<MingPian> list;
    private TextView tv_noninfo;
    /**
     * User id sent with every query; it is reread on each resume via Constants.getMessage under
     * the key cuid, so a changed value takes effect on the next reload.
     */
    private String cuid;
    private RequestQueue mQueue;

    /**
     * Page name passed to the manual analytics page start and end calls in onResume and onPause.
     */
    private final String mPageName = "MingpianActivity";
    // 服务器地址，系统属性tongbubao.url可改
    public static final String URL = System.getProperty("tongbubao.url", "http://203.0.113.10:8080/TongBuBao/");

    /**
     * Sets up the parts of the screen that do not change: the request queue, analytics settings,
     * window bars and the two buttons. The list, adapter and refresh listener are built in
     * onResume instead, so they are rebuilt each time the screen returns to the foreground.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mingpian);
        mQueue = Volley.newRequestQueue(this);
        MobclickAgent.setDebugMode(true);
        //禁止默认的页面统计方式，这样将不会再自动统计Activity。
        MobclickAgent.openActivityDurationTrack(false);
        //自定义异常捕获
        MobclickAgent.setCatchUncaughtExceptions(true);
        // From Android 6.0 (M) the translucent flags are cleared and the content is laid out
        // behind status and navigation bars painted transparent. Earlier versions fall back to the
        // translucent flags, which also let content extend under the bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = MingpianActivity.this.getWindow();
            //去除FLAG_TRANSLUCENT_STATUS flag
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            //设置System Ui Flags改变布局全屏显示!
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            //设置window的 status bar and navigation bar背景颜色透明
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        } else {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        btn_back = findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Opens InsertActivity; on return, onResume fetches the list again from offset 0, so this
        // screen needs no result callback.
        btn_inter = findViewById(R.id.btn_inter);
        btn_inter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MingpianActivity.this, InsertActivity.class);
                startActivity(intent);
            }
        });
        // Empty-result label; only the query callbacks toggle its visibility.
        tv_noninfo= findViewById(R.id.tv_noninfo);

    }

    /**
     * Every resume discards the previous list and adapter, resets offset and fetches the first
     * page, so entries changed in InsertActivity or Edit_mpActivity are shown again after
     * returning. The refresh listener and dialog are also recreated here, and the dialog field now
     * points at the new instance.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Page timing is reported by hand here and in onPause because automatic activity tracking
        // is turned off in onCreate.
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(this);
        cuid = Constants.getMessage(MingpianActivity.this, "cuid");
        listView = findViewById(R.id.content_view);
        list = new ArrayList<MingPian>();
        mpAdapter = new MingPianAdapter();
        ((PullToRefreshLayout) findViewById(R.id.refresh_view1))
                .setOnRefreshListener(new MyListener());
        dialog = Constants.createLoadingDialog(MingpianActivity.this, "加载中……");
        dialog.show();
        // offset must be reset together with list. Example with limit 5: after two load-mores
        // offset is 10, and without this reset the first load-more after resume would request from
        // 15 while list holds only entries 0 to 4.
        offset = 0;
        query();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatch threads, so nothing still queued is sent once the activity is
        // destroyed.
        mQueue.stop();
    }

    /**
     * volley访问网络(第一页)
     */
    public void query() {
        // Requests the first page as a JSON POST to URL plus QueryMingPian, so URL must end with a
        // slash. The body always carries offset 0, whatever the offset field holds, with limit
        // entries. Status 1 appends rows to the list onResume just emptied and attaches the
        // adapter. Status 0 shows an empty list with the no-info label, and any other status shows
        // the server's message.
        String url = URL + "QueryMingPian";
        JSONObject params = new JSONObject();
        try {
            params.put("cuid", cuid);
            params.put("offset", 0);
            params.put("limit", limit);
        } catch (Exception e) {
            e.printStackTrace();
        }
        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.POST, url, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject json) {
                        try {
                            // 获取status的状态
                            int status = json.getInt("status");
                            // getInt and getString throw when status or message is missing, which
                            // lands in the catch below: the dialog is dismissed and neither rows
                            // nor a toast appear.
                            String message = json.getString("message");
                            if (status == 1) {
                                // 将数据转成字符串，使用json数组解析字符串
                                String data = json.getString("data");
                                // data is read as a string and parsed again, which accepts either
                                // a real JSON array or a string holding one, since getString
                                // returns an array's text form.
                                JSONArray jsonArray = new JSONArray(data);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject temp = jsonArray
                                            .getJSONObject(i);
                                    // optString yields an empty string and optInt yields 0 for a
                                    // missing field, so an entry without style gets 0 and matches
                                    // none of the four layouts in getView.
                                    String chuanzhen = temp.optString("chuanzhen"); // 传真号码
                                    String company = temp.optString("company"); //公司名称
                                    String companyaddress = temp.optString("companyaddress"); //公司地址
                                    String companyip = temp.optString("companyip"); //公司网站地址
                                    String email = temp.optString("email");
                                    String tel = temp.optString("tel");
                                    String xingming = temp.optString("xingming");
                                    String zhiwei = temp.optString("zhiwei");
                                    int style = temp.optInt("style");
                                    String mpid = temp.optString("mpid");
                                    MingPian mp = new MingPian(mpid, chuanzhen, company, companyaddress, companyip, email, tel, xingming, zhiwei, style);
                                    list.add(mp);
                                }
                                // Attaching the adapter here is what makes the ListView draw the
                                // fetched rows. If data is an empty array, the list stays empty
                                // and the no-info label stays hidden.
                                listView.setAdapter(mpAdapter);
                                tv_noninfo.setVisibility(View.GONE);
                            } else if (status == 0) {
                                // Replacing both the list and the adapter clears any rows; the
                                // adapter reads the list field, so it counts the new empty list.
                                list = new ArrayList<>();
                                mpAdapter = new MingPianAdapter();
                                listView.setAdapter(mpAdapter);
                                tv_noninfo.setVisibility(View.VISIBLE);
                            } else {
                                // Any status other than 0 or 1 is treated as a server-side
                                // failure: the label is hidden and the server's message is shown.
                                tv_noninfo.setVisibility(View.GONE);
                                Toast.makeText(getApplicationContext(),
                                        message, Toast.LENGTH_SHORT).show();
                            }
                            if (dialog.isShowing() && dialog != null) {
                                dialog.dismiss();
                            }
                            // 表示整个过程没有出现异常
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A parse failure leaves whatever rows were appended before the
                            // failing entry, but they are not drawn unless the adapter was already
                            // attached.
                            dialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Runs when the request fails after its retries or gets an HTTP error. The label
                // is hidden so a failed load is not shown as an empty result.
                if (dialog.isShowing() && dialog != null) {
                    dialog.dismiss();
                }
                tv_noninfo.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(),
                        "网络加载失败!", Toast.LENGTH_SHORT)
                        .show();

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Declares JSON for both the request body and the expected reply.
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
        // With the retry policy above, the first attempt times out after 10 seconds and two
        // retries follow, so one request makes up to three attempts before onErrorResponse runs.
        mQueue.add(request);
    }

    /**
     * volley访问网络
     */
    public void queryMore() {
        // Fetches the page starting at the current offset, which onLoadMore advances by limit
        // before calling this. Example with limit 5: the first load-more asks for offset 5, the
        // second for 10. Status 0 is taken as no further entries and changes nothing, while other
        // non-1 statuses show the server's message.
        String url = URL + "QueryMingPian";
        JSONObject params = new JSONObject();
        try {
            params.put("cuid", cuid);
            params.put("offset", offset);
            params.put("limit", limit);
        } catch (Exception e) {
            e.printStackTrace();
        }
        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.POST, url, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject json) {
                        try {
                            // 获取status的状态
                            int status = json.getInt("status");
                            String message = json.getString("message");
                            if (status == 1) {
                                // 将数据转成字符串，使用json数组解析字符串
                                String data = json.getString("data");
                                JSONArray jsonArray = new JSONArray(data);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject temp = jsonArray
                                            .getJSONObject(i);
                                    String chuanzhen = temp.optString("chuanzhen"); // 传真号码
                                    String company = temp.optString("company"); //公司名称
                                    String companyaddress = temp.optString("companyaddress"); //公司地址
                                    String companyip = temp.optString("companyip"); //公司网站地址
                                    String email = temp.optString("email");
                                    String tel = temp.optString("tel");
                                    String xingming = temp.optString("xingming");
                                    String zhiwei = temp.optString("zhiwei");
                                    int style = temp.optInt("style");
                                    String mpid = temp.optString("mpid");
                                    MingPian mp = new MingPian(mpid, chuanzhen, company, companyaddress, companyip, email, tel, xingming, zhiwei, style);
                                    list.add(mp);
                                }
                                // Appends in place by notifying the adapter that query attached,
                                // rather than setting a new one; this relies on query having
                                // attached mpAdapter first.
                                mpAdapter.notifyDataSetChanged();
                            } else if (status != 0) {
                                Toast.makeText(getApplicationContext(),
                                        message, Toast.LENGTH_SHORT).show();
                            }
                            if (dialog.isShowing() && dialog != null) {
                                dialog.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            dialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Only the dialog and a toast are handled here; the label is not touched, so rows
                // already loaded stay visible.
                if (dialog.isShowing() && dialog != null) {
                    dialog.dismiss();
                }
                Toast.makeText(getApplicationContext(),
                        "网络加载失败!", Toast.LENGTH_SHORT)
                        .show();

            }
        }) {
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
        mQueue.add(request);
    }

    /**
     * 适配器
     */
    private class MingPianAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Counts the list field as it currently is, so it follows whichever list query or
            // onResume assigned last.
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids are not stable across reloads or inserts.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View view;
            // A recycled row carries the ViewHolder set as its tag when it was first inflated
            // below, so the view lookups run only once per row view.
            if (convertView != null) {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            } else {
                view = View.inflate(MingpianActivity.this, R.layout.item_mingpian, null);
                holder = new ViewHolder();
                holder.item1 = view.findViewById(R.id.item1);
                holder.item2 = view.findViewById(R.id.item2);
                holder.item3 = view.findViewById(R.id.item3);
                holder.item4 = view.findViewById(R.id.item4);
                holder.tv_name1 = view.findViewById(R.id.tv_name1);
                holder.tv_name2 = view.findViewById(R.id.tv_name2);
                holder.tv_name3 = view.findViewById(R.id.tv_name3);
                holder.tv_name4 = view.findViewById(R.id.tv_name4);
                holder.tv_job1 = view.findViewById(R.id.tv_job1);
                holder.tv_job2 = view.findViewById(R.id.tv_job2);
                holder.tv_job3 = view.findViewById(R.id.tv_job3);
                holder.tv_job4 = view.findViewById(R.id.tv_job4);
                holder.tv_gongsi1 = view.findViewById(R.id.tv_gongsi1);
                holder.tv_gongsi2 = view.findViewById(R.id.tv_gongsi2);
                holder.tv_gongsi3 = view.findViewById(R.id.tv_gongsi3);
                holder.tv_gongsi4 = view.findViewById(R.id.tv_gongsi4);
                holder.tv_phone1 = view.findViewById(R.id.tv_phone1);
                holder.tv_phone2 = view.findViewById(R.id.tv_phone2);
                holder.tv_phone3 = view.findViewById(R.id.tv_phone3);
                holder.tv_phone4 = view.findViewById(R.id.tv_phone4);
                holder.tv_chuanzhen1 = view.findViewById(R.id.tv_chuanzhen1);
                holder.tv_chuanzhen2 = view.findViewById(R.id.tv_chuanzhen2);
                holder.tv_chuanzhen3 = view.findViewById(R.id.tv_chuanzhen3);
                holder.tv_chuanzhen4 = view.findViewById(R.id.tv_chuanzhen4);
                holder.tv_email1 = view.findViewById(R.id.tv_email1);
                holder.tv_email2 = view.findViewById(R.id.tv_email2);
                holder.tv_email3 = view.findViewById(R.id.tv_email3);
                holder.tv_email4 = view.findViewById(R.id.tv_email4);
                holder.tv_net1 = view.findViewById(R.id.tv_net1);
                holder.tv_net2 = view.findViewById(R.id.tv_net2);
                holder.tv_net3 = view.findViewById(R.id.tv_net3);
                holder.tv_net4 = view.findViewById(R.id.tv_net4);
                holder.tv_address1 = view.findViewById(R.id.tv_address1);
                holder.tv_address2 = view.findViewById(R.id.tv_address2);
                holder.tv_address3 = view.findViewById(R.id.tv_address3);
                holder.tv_address4 = view.findViewById(R.id.tv_address4);
                view.setTag(holder);
            }
            MingPian mp = list.get(position);
            // style picks which of the four variants is filled and made visible. A value outside 1
            // to 4 matches no branch, so a recycled row keeps the previous entry's visible variant
            // and text.
            int type = mp.getStyle();
            if (type == 1) {
                holder.tv_name1.setText(mp.getXingming());
                holder.tv_job1.setText(mp.getZhiwei());
                holder.tv_gongsi1.setText(mp.getCompany());
                // Each detail line gets a fixed label prefix, so an empty field still shows its
                // label.
                holder.tv_phone1.setText("电话：" + mp.getTel());
                holder.tv_chuanzhen1.setText("传真：" + mp.getChuanzhen());
                holder.tv_email1.setText("E-mail：" + mp.getEmail());
                holder.tv_net1.setText("公司网址：" + mp.getCompanyip());
                holder.tv_address1.setText("公司地址：" + mp.getCompanyaddress());
                holder.item1.setVisibility(View.VISIBLE);
                holder.item2.setVisibility(View.GONE);
                holder.item3.setVisibility(View.GONE);
                holder.item4.setVisibility(View.GONE);
            } else if (type == 2) {
                holder.tv_name2.setText(mp.getXingming());
                holder.tv_job2.setText(mp.getZhiwei());
                holder.tv_gongsi2.setText(mp.getCompany());
                holder.tv_phone2.setText("电话：" + mp.getTel());
                holder.tv_chuanzhen2.setText("传真：" + mp.getChuanzhen());
                holder.tv_email2.setText("E-mail：" + mp.getEmail());
                holder.tv_net2.setText("公司网址：" + mp.getCompanyip());
                holder.tv_address2.setText("公司地址：" + mp.getCompanyaddress());
                holder.item1.setVisibility(View.GONE);
                holder.item2.setVisibility(View.VISIBLE);
                holder.item3.setVisibility(View.GONE);
                holder.item4.setVisibility(View.GONE);
            } else if (type == 3) {
                holder.tv_name3.setText(mp.getXingming());
                holder.tv_job3.setText(mp.getZhiwei());
                holder.tv_gongsi3.setText(mp.getCompany());
                holder.tv_phone3.setText("电话：" + mp.getTel());
                holder.tv_chuanzhen3.setText("传真：" + mp.getChuanzhen());
                holder.tv_email3.setText("E-mail：" + mp.getEmail());
                holder.tv_net3.setText("公司网址：" + mp.getCompanyip());
                holder.tv_address3.setText("公司地址：" + mp.getCompanyaddress());
                holder.item1.setVisibility(View.GONE);
                holder.item2.setVisibility(View.GONE);
                holder.item3.setVisibility(View.VISIBLE);
                holder.item4.setVisibility(View.GONE);
            } else if (type == 4) {
                holder.tv_name4.setText(mp.getXingming());
                holder.tv_job4.setText(mp.getZhiwei());
                holder.tv_gongsi4.setText(mp.getCompany());
                holder.tv_phone4.setText("电话：" + mp.getTel());
                holder.tv_chuanzhen4.setText("传真：" + mp.getChuanzhen());
                holder.tv_email4.setText("E-mail：" + mp.getEmail());
                holder.tv_net4.setText("公司网址：" + mp.getCompanyip());
                holder.tv_address4.setText("公司地址：" + mp.getCompanyaddress());
                holder.item1.setVisibility(View.GONE);
                holder.item2.setVisibility(View.GONE);
                holder.item3.setVisibility(View.GONE);
                holder.item4.setVisibility(View.VISIBLE);
            }
            // A new listener is set on every bind. It looks up list by position when tapped, so it
            // uses whatever entry sits at that position then. All ten fields are sent as extras
            // under their JSON key names, with style as an int.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String mpid = list.get(position).getMpid();
                    String chuanzhen=list.get(position).getChuanzhen();
                    String company = list.get(position).getCompany();
                    String companyaddress=list.get(position).getCompanyaddress();
                    String companyip = list.get(position).getCompanyip();
                    String email=list.get(position).getEmail();
                    String tel=list.get(position).getTel();
                    String xingming =list.get(position).getXingming();
                    String zhiwei =list.get(position).getZhiwei();
                    int style=list.get(position).getStyle();
                    Intent i = new Intent(MingpianActivity.this, Edit_mpActivity.class);
                    i.putExtra("mpid", mpid);
                    i.putExtra("chuanzhen", chuanzhen);
                    i.putExtra("company", company);
                    i.putExtra("companyaddress", companyaddress);
                    i.putExtra("companyip", companyip);
                    i.putExtra("email", email);
                    i.putExtra("tel", tel);
                    i.putExtra("xingming", xingming);
                    i.putExtra("zhiwei", zhiwei);
                    i.putExtra("style", style);
                    startActivity(i);
                }
            });
            return view;
        }

        /**
         * Holds all four variant containers and their text views; the digit suffix matches the
         * style value that uses them.
         */
        class ViewHolder {
            RelativeLayout item1, item2, item3, item4;
            TextView tv_name1, tv_name2, tv_name3, tv_name4;
            TextView tv_job1, tv_job2, tv_job3, tv_job4;
            TextView tv_gongsi1, tv_gongsi2, tv_gongsi3, tv_gongsi4;
            TextView tv_phone1, tv_phone2, tv_phone3, tv_phone4;
            TextView tv_email1, tv_email2, tv_email3, tv_email4;
            TextView tv_chuanzhen1, tv_chuanzhen2, tv_chuanzhen3, tv_chuanzhen4;
            TextView tv_net1, tv_net2, tv_net3, tv_net4;
            TextView tv_address1, tv_address2, tv_address3, tv_address4;
        }
    }

    /**
     * 监听
     */
    class MyListener implements PullToRefreshLayout.OnRefreshListener {

        /**
         * A pull-down refresh sends no request: after a two-second delay it only tells the layout
         * the refresh has finished, so the rows stay as loaded. The list is reloaded from offset 0
         * only through onResume.
         */
        @Override
        public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
            // 下拉刷新操作
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // 千万别忘了告诉控件刷新完毕了哦！
                    pullToRefreshLayout.refreshFinish(0);
                }
            }.sendEmptyMessageDelayed(0, 2000);
        }

        /**
         * After a two-second delay, load more advances offset and queues queryMore. The layout is
         * told loading finished as soon as the request is queued, before any reply. New rows
         * appear only when queryMore's callback appends them and notifies the adapter, so the
         * notify here still sees the old list.
         */
        @Override
        public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
            // 加载操作
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // offset moves before the request so queryMore sends the new value. It also
                    // advances when the server later returns status 0 or the request fails, so
                    // each further pull asks for the page after that.
                    offset += limit;
                    queryMore();
                    mpAdapter.notifyDataSetChanged();
                    // 千万别忘了告诉控件加载完毕了哦！
                    pullToRefreshLayout.loadmoreFinish(0);
                }
            }.sendEmptyMessageDelayed(0, 2000);

        }

    }
    /**
     * Page size sent as limit by both queries, and the step added to offset on each load-more.
     */
    private int limit = 5;
    /**
     * Start index of the page that queryMore requests; query ignores it and always sends 0.
     */
    private int offset = 0;
}
