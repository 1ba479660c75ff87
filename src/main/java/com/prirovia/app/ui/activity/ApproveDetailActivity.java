/*
 * Collects typed answers and one picked picture for a verification form, then posts them as JSON.
 * The row labels, the title and the upload URL all come from the launching intent. initData fills
 * the tip text and header from the title and binds the labels to a list of input rows. A picked
 * picture is previewed at once, while its Base64 text arrives later through the handler and is
 * kept in imgBase64Str. submit checks every row and the image, builds the JSON from row positions
 * chosen by the title, and starts request; a reply with code 1 returns RESULT_CODE to the caller.
 */
package com.prirovia.app.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirovia.app.R;
import com.prirovia.app.message.provider.BitmapUtils;
import com.prirovia.app.server.network.http.HttpException;
import com.prirovia.app.server.response.BaseResponse;
import com.prirovia.app.server.widget.LoadDialog;
import com.prirovia.app.ui.reycclerAdapter.AbsBaseRecycleAdapter;
import com.prirovia.app.ui.reycclerAdapter.childAdapter.StringAdapter;
import com.prirovia.app.ui.widget.CommonHeaderView;
import com.prirovia.app.utils.StringUtil;
import com.prirovia.app.utils.UIUtil;
import com.yuyh.library.imgsel.ISNav;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @function 各种拍照之类的界面
 */
public class ApproveDetailActivity extends BaseActivity {
    /**
     * Request code handed to request; doInBackground posts the same form whatever code it
     * receives.
     */
    private static final int CODE = 100;
    private static final int REQUEST_CODE = 100;

    /**
     * Set as the result when the server answers code 1, so the launching screen can tell that the
     * submission passed.
     */
    public static final int RESULT_CODE = 200;

    private CommonHeaderView commonHeaderView;
    private RecyclerView recyclerView;

    private StringAdapter adapter;
    /**
     * Rebuilt on every submit and read later by doInBackground on the background thread, so it
     * must be filled before request is called.
     */
    private JSONObject jsonObject;
    private List<String> stringList;
    private String mTitle;
    private String mUrl;
    private TextView tvTips;
    /**
     * Stays null until the handler gets message 100; submit refuses to send while it is empty.
     */
    private String imgBase64Str;

    private ImageView selectImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approve_detail);
        setHeadVisibility(View.GONE);

        initData();
    }

    private void initData() {
        commonHeaderView = findViewById(R.id.commonHeaderView);
        tvTips = findViewById(R.id.tvTips);
        selectImg = findViewById(R.id.iv_icon);
        stringList = getIntent().getStringArrayListExtra("param1");
        mTitle = getIntent().getStringExtra("param2");
        mUrl = getIntent().getStringExtra("param3");
        // All three extras are required; without them the method stops here, leaving the list
        // without an adapter and the header without a title.
        if (stringList == null || StringUtil.isEmpty(mTitle) || StringUtil.isEmpty(mUrl)) return;
        // A switch on a null String would throw, so this call only runs after the check above has
        // ruled out an empty title.
        showUploadTips();
        commonHeaderView.setTvCenter(mTitle);
        commonHeaderView.setFilterViewVisible(false);

        recyclerView = findViewById(R.id.recyclerView);
        // In the ScrollView the list gets the screen's height as a hint and would lay out only the
        // rows that fit it; the extra space lays out every row, which the reads by getChildAt need.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return Integer.MAX_VALUE / 2;
            }
        });
        adapter = new StringAdapter(this, stringList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new AbsBaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void clickItem(int position, Object data) {
                // Tapping a row only shows that row's label as a toast; typing goes into the row's
                // own input.
                showToast(data.toString());
            }
        });
    }

    //选择图片
    public void selectImg(View v) {
        // The picker's answer comes back to onActivityResult under REQUEST_LIST_CODE.
        UIUtil.selectPicture2(ApproveDetailActivity.this, REQUEST_LIST_CODE, 1, false, 400, 400);
    }

    private final int REQUEST_LIST_CODE = 200; // 回调值

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the presence of data and its "result" list decide whether a picture is used, so a
        // cancelled picker leaves the earlier picture in place.
        switch (requestCode) {
            case REQUEST_LIST_CODE://返回多选
                if (data != null) {
                    List<String> urlList = data.getStringArrayListExtra("result");
                    if (urlList == null || urlList.isEmpty()) return;
                    // Only the first path is used; for a plain path such as /storage/a.jpg,
                    // getPath gives back /storage/a.jpg unchanged.
                    Uri uri = Uri.parse(urlList.get(0));
                    // The conversion answers later through the handler with what 100, so the
                    // preview below appears before imgBase64Str is set.
                    BitmapUtils.fileToBase64(uri.getPath(), handler, 100);
                    //显示图片
                    ISNav.getInstance().displayImage(this, uri.getPath(), selectImg);

                }
                break;
            default:
                break;
        }
    }

    /**
     * Created without a Looper argument, it binds to the thread that builds the activity, so
     * imgBase64Str is written on the same thread that submit reads it on.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    // A later pick overwrites the earlier image's text.
                    imgBase64Str = (String) msg.obj;
                    break;
            }
        }
    };


    /**
     * Order matters: validation first, then a fresh JSON object, then the dialog, then the request
     * whose background step serializes that object.
     */
    public void submit(View v) throws JSONException {
        if (!checkRecycleView()) {
            return;
        }
        jsonObject = new JSONObject();
        fillJsonParams();

        // The dialog is dismissed in both onSuccess and onFailure.
        LoadDialog.show(this, "正在提交认证...");
        request(CODE, true);
    }

    private boolean checkRecycleView() {
        // Loops over the adapter count and reads getChildAt(i): every row is laid out, so child i
        // is row i.
        for (int i = 0, size = recyclerView.getAdapter().getItemCount(); i < size; i++) {
            View childView = recyclerView.getChildAt(i);
            TextView tv = childView.findViewById(R.id.tv);
            EditText etInput = childView.findViewById(R.id.et_input);
            if (StringUtil.isEmpty(etInput.getText().toString())) {
                showToast(tv.getText().toString() + "不能为空");
                return false;
            }
        }
        if (StringUtil.isEmpty(imgBase64Str)) {
            showToast("图片不能为空");
            return false;
        }
        return true;
    }

    /**
     * Row 0 always goes to "name"; row 1 maps to a different key per title. The label list must
     * have as many rows as the title's case reads: six for the body-measurement title and three
     * for the company title. For any other title, at least two rows are needed.
     */
    private void fillJsonParams() throws JSONException {
        EditText et1 = recyclerView.getChildAt(0).findViewById(R.id.et_input);
        EditText et2 = recyclerView.getChildAt(1).findViewById(R.id.et_input);
        jsonObject.put("name", et1.getText().toString());
        jsonObject.put("image", imgBase64Str);
        jsonObject.put("type", "android");
        // The stored login id, or an empty string when none is saved.
        jsonObject.put("user_id", sp.getString("loginid", ""));
        // A title that matches no case sends only name, image, type and user_id.
        switch (mTitle) {
            case "存款认证":
            case "年收入认证":
                jsonObject.put("number", et2.getText().toString());
                break;
            case "资产认证":
                jsonObject.put("number", et2.getText().toString());
                // For the assets title, row 0 is sent twice, as "name" and as "assets".
                jsonObject.put("assets", et1.getText().toString());
                break;
            case "购车认证":
                jsonObject.put("carid", et2.getText().toString());
                break;
            case "购房认证":
                jsonObject.put("estateid", et2.getText().toString());
                break;
            case "身份认证":
                jsonObject.put("idnumber", et2.getText().toString());
                break;
            case "学历认证":
                jsonObject.put("educationid", et2.getText().toString());
                break;
            case "身高体重三围认证":
                EditText et3 = recyclerView.getChildAt(2).findViewById(R.id.et_input);
                EditText et4 = recyclerView.getChildAt(3).findViewById(R.id.et_input);
                EditText et5 = recyclerView.getChildAt(4).findViewById(R.id.et_input);
                EditText et6 = recyclerView.getChildAt(5).findViewById(R.id.et_input);
                jsonObject.put("height", et2.getText().toString());
                jsonObject.put("weight", et3.getText().toString());
                jsonObject.put("bwh_1", et4.getText().toString());
                jsonObject.put("bwh_2", et5.getText().toString());
                jsonObject.put("bwh_3", et6.getText().toString());
                break;
            case "公司及职位认证":
                EditText et7 = recyclerView.getChildAt(2).findViewById(R.id.et_input);
                jsonObject.put("company", et2.getText().toString());
                jsonObject.put("place", et7.getText().toString());
                break;
        }

    }

    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        // The posted reply is handed to onSuccess, which treats it as a BaseResponse.
        return action.sendVertiffed(mUrl, jsonObject.toString());
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        LoadDialog.dismiss(this);
        super.onSuccess(requestCode, result);
        if (result != null) {
            BaseResponse response = (BaseResponse) result;
            // Any server message is shown, but only code 1 closes the screen with RESULT_CODE.
            if (!StringUtil.isEmpty(response.getMsg())) showToast(response.getMsg());
            if (response.getCode() == 1) {
                setResult(RESULT_CODE);
                finish();
            }
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        LoadDialog.dismiss(this);
        super.onFailure(requestCode, state, result);
    }

    /**
     * A title with no case leaves tvTips with the layout's own text.
     */
    private void showUploadTips() {
        switch (mTitle) {
            case "身份认证":
                tvTips.setText("身份证上传");
                break;
            case "购车认证":
                tvTips.setText("  行车证或购车合同上传");
                break;
            case "购房认证":
                tvTips.setText("房产证或购房合同上传");
                break;
            case "年收入认证":
                tvTips.setText("劳动合同、工资单或纳税证明上传");
                break;
            case "学历认证":
                tvTips.setText("学历证上传");
                break;
            case "资产认证":
                tvTips.setText(" 资产凭证上传");
                break;
            case "身高体重三围认证":
                tvTips.setText("体检报告等能证明的凭证上传");
                break;
            case "存款认证":
                tvTips.setText("短信余额查询、存折等能证明凭证上传");
                break;
            case "公司及职位认证":
                tvTips.setText("工作证、名片、在职证明（盖章）上传");
                break;
        }
    }

}
