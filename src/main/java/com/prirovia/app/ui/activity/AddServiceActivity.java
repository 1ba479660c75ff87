/*
 * Form screen that either creates a new service entry or edits an existing one, chosen by the
 * integer extra "service_type" (1 edits, anything else adds). In add mode it fetches the category
 * list, the default flow text and the default detail text from the server. In edit mode it fills
 * the fields from the Serializable "service_data" extra instead. Flow and detail text are edited
 * in TextEditActivity and come back as EventBus events, while a picked image is uploaded at once
 * with OkHttp and its returned path kept in strUpload. Background callbacks reach the UI through
 * the handler's message codes 1 to 3, and the submit button validates the fields before calling
 * the add or edit request.
 */
package com.prirovia.app.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.prirovia.app.R;
import com.prirovia.app.model.EventMsgText;
import com.prirovia.app.server.SealAction;
import com.prirovia.app.server.network.async.AsyncTaskManager;
import com.prirovia.app.server.network.async.OnDataListener;
import com.prirovia.app.server.network.http.HttpException;
import com.prirovia.app.server.response.BaseResponse;
import com.prirovia.app.server.response.ServiceListInfoResponse;
import com.prirovia.app.server.response.ServiceNoticeResponse;
import com.prirovia.app.server.response.ServiceTagResponse;
import com.prirovia.app.server.utils.NToast;
import com.prirovia.app.ui.adapter.SelectAdapter;
import com.prirovia.app.ui.widget.FullyLinearLayoutManager;
import com.prirovia.app.utils.ScreenUtil;
import com.prirovia.app.utils.UIUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class AddServiceActivity extends BaseActivity implements View.OnClickListener{
    private EditText txtName,txtPrice;
    private TextView serviceRoute,serviceDetail;
    private LinearLayout btnProcess,btnDetail,btnAddService,btnTag;
    private ImageView btnUpload;
    /**
     * strUpload holds the image path: in edit mode it starts as the stored value, and after an
     * upload it holds the full URL built by action.getURL. It is stripped back to a relative path
     * on submit and may stay empty, since the image is optional. strTag is the category picked in
     * the adapter; it is empty until a pick and is required in add mode only.
     */
    private String strUpload = "",strTag = "";
    private RecyclerView recyclerTag;
    private SelectAdapter selectAdapter;
    private TextView txtService;

    private int addOrEdit = 0; // 0-添加；1-修改
    /**
     * Set only in edit mode and null in add mode; requestEditService reads its id, so the edit
     * path depends on it being present.
     */
    private ServiceListInfoResponse.Data infoBean;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                switch (msg.what){
                    case 1:
                        String json = (String) msg.obj;
                        Log.i("json",json);
                        JSONObject object = new JSONObject(json);
                        // A code of 1 counts as success: the returned path is turned into a full
                        // address so the preview logic and the later prefix stripping both work on
                        // it. Any other code shows the server's msg.
                        if (object.getInt("code") == 1){
                            strUpload = action.getURL(object.getString("data"));
                        }else{
                            NToast.shortToast(AddServiceActivity.this, object.getString("msg"));
                        }
                        break;
                    // Set once the category list has been parsed into selectList.
                    case 2:
                        selectAdapter.setData(selectList);
                        break;
                    case 3:
                        String returnMsg = (String) msg.obj;
                        NToast.shortToast(AddServiceActivity.this, returnMsg);
                        break;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    };
    /**
     * Shared by reference with SelectAdapter and filled by getServiceCategory; message 2 hands it
     * to the adapter again after filling.
     */
    private List<String > selectList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtil.setWindowStatusBarColor(this, R.color.main_color);
        ScreenUtil.setAndroidNativeLightStatusBar(this,false);
        // A missing extra falls back to 0, so a plain Intent, as AddServiceListActivity sends for
        // its add button, opens add mode.
        addOrEdit = getIntent().getIntExtra("service_type",0);
        if (addOrEdit == 1){ // 修改
            // Edit mode expects the caller to pass the item under "service_data", as
            // AddServiceListActivity does; the image path is read from it at once.
            infoBean = (ServiceListInfoResponse.Data) getIntent().getSerializableExtra("service_data");
            strUpload = infoBean.getImages();
            setHeadTitle("修改服务");
        }else{ // 添加
            setHeadTitle("添加服务");
        }

        setContentView(R.layout.activity_add_service);
        findViewById(R.id.layout_head).setVisibility(View.GONE);
        // EventBus throws if the same subscriber is registered twice, so registration is guarded;
        // onDestroy unregisters to match.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        initView();
        // Edit mode skips these fetches, so server defaults cannot overwrite the values loaded
        // from infoBean; the category row is hidden there as well.
        if (addOrEdit != 1) {
            getServiceCategory();
            getServiceRoute();
            getServiceDetail();
        }
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * Receives text written in TextEditActivity. Type 2 goes to the flow field and type 3 to the
     * detail field, matching the "type" extras sent in onClick. MAIN thread mode keeps setText on
     * the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTextEdited(EventMsgText msg){
        if (msg.type == 2){
            serviceRoute.setText(msg.value);
        }else if (msg.type == 3){
            serviceDetail.setText(msg.value);
        }

    }
    private void initView() {
        txtName = findViewById(R.id.edit_name);
        txtPrice = findViewById(R.id.edit_price);
        serviceRoute = findViewById(R.id.service_route);
        serviceDetail = findViewById(R.id.service_detail);
        btnProcess = findViewById(R.id.btn_edit_process);
        btnDetail = findViewById(R.id.btn_edit_detail);
        btnUpload = findViewById(R.id.btn_upload_img);
        btnAddService = findViewById(R.id.btn_add_service);
        recyclerTag = findViewById(R.id.recycler_tag);
        txtService = findViewById(R.id.project_end_price);
        btnTag = findViewById(R.id.btn_edit_tag);
        if (addOrEdit == 1){
            txtService.setText("修改服务");

            btnTag.setVisibility(View.GONE);
            if (infoBean != null) {
                txtName.setText(infoBean.getTitle());
                txtPrice.setText(infoBean.getPrice());
                serviceRoute.setText(infoBean.getFlow());
                serviceDetail.setText(infoBean.getDesc());
                if (!TextUtils.isEmpty(strUpload)) {
                    if (strUpload.contains("http://")){
                        Glide.with(this).load(strUpload).into(btnUpload);
                    }else{
                        String url = action.getURL(strUpload);
                        Glide.with(this).load(url).into(btnUpload);
                    }

                }
            }
        }else{
            txtService.setText("添加服务");
            btnTag.setVisibility(View.VISIBLE);
        }


        // The adapter and the activity share selectList; the submit callback records the picked
        // category text in strTag, which the add path checks before sending.
        selectAdapter = new SelectAdapter(this,selectList);
        selectAdapter.setSubmitListener(new SelectAdapter.SubmitListener() {
            @Override
            public void callback(String content) {
                strTag = content;
                showToast("选中： "+strTag);
            }
        });
        recyclerTag.setLayoutManager(new FullyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerTag.setAdapter(selectAdapter);
        btnProcess.setOnClickListener(this);
        btnDetail.setOnClickListener(this);
        btnUpload.setOnClickListener(this);
        btnAddService.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_edit_process:
                startActivity(new Intent(this,TextEditActivity.class).putExtra("title","编辑服务流程").putExtra("type",2));
                break;
            case R.id.btn_edit_detail:
                startActivity(new Intent(this,TextEditActivity.class).putExtra("title","编辑服务详情").putExtra("type",3));
                break;
            case R.id.btn_upload_img:
                UIUtil.selectPicture(this,100,1,false);
                break;
            case R.id.btn_add_service:

                // Checks run in the order name, flow, detail, price; the first empty field shows a
                // toast and stops the submit. The category is checked last and only in add mode.
                String name = txtName.getText().toString().trim();
                String price = txtPrice.getText().toString().trim();
                String route = serviceRoute.getText().toString().trim();
                String detail = serviceDetail.getText().toString().trim();
                if (TextUtils.isEmpty(name)){
                    showToast("请填写服务名称");
                    return;
                }
                if (TextUtils.isEmpty(route)){
                    showToast("请填写服务流程");
                    return;
                }
                if (TextUtils.isEmpty(detail)){
                    showToast("请填写服务详情");
                    return;
                }
                if (TextUtils.isEmpty(price)){
                    showToast("请填写服务价格");
                    return;
                }
                // Removes the base prefix returned by getURL(""), so the server receives the
                // relative path. For example, if the prefix is P and strUpload is P + "img/x.jpg",
                // the value sent is "img/x.jpg". An empty or already relative value passes through
                // unchanged.
                strUpload = strUpload.replace(action.getURL(""),"");
                if (addOrEdit == 1){
                    requestEditService(name,route,detail,price,strUpload);
                }else{
                    if (TextUtils.isEmpty(strTag)){
                        showToast("请选择服务分类");
                        return;
                    }
                    requestAddService(name,route,detail,price,strUpload,strTag);
                }

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 100 matches the selectPicture call, and the picked paths arrive under
        // "result". Each path is previewed and uploaded; with several paths, whichever upload
        // response is handled last sets strUpload.
        if (requestCode == 100){
            if (data != null) {
                List<String> mSelectPath = data.getStringArrayListExtra("result");
                if (mSelectPath != null && !mSelectPath.isEmpty()) {
                    for (String str : mSelectPath) {
                        Glide.with(this).load(str).into(btnUpload);
                        uploadImage(str);
                    }
                }
            }


        }

    }
    /**
     * 添加服务
     */
    private void requestAddService(String name,String process,String detail,String price,String image,String tag) {
        // The login id is read from the "config" preferences on the background thread. On success
        // the server message is toasted through handler code 3. The screen closes only when the
        // code is 1, and the list screen then reloads in its onResume.
        AsyncTaskManager.getInstance(this).request(251, true,
                new OnDataListener() {
                    @Override
                    public Object doInBackground(int requestCode, String id)
                            throws HttpException {
                        String userId = getSharedPreferences("config", MODE_PRIVATE).getString("loginid", "");
                        SealAction sealAction = new SealAction(AddServiceActivity.this);
                        return sealAction.requestServiceData(userId,name,process,detail,price,image,tag);
                    }

                    @Override
                    public void onSuccess(int requestCode, Object result) {
                            BaseResponse response = (BaseResponse) result;
                            handler.sendMessage(handler.obtainMessage(3,response.getMsg()));
                            if (response.getCode() == 1) {
                                finish();
                            }
                    }

                    @Override
                    public void onFailure(int requestCode, int state,
                                          Object result) {
                        NToast.shortToast(AddServiceActivity.this, "添加失败");
                    }
                });
    }

    /**
     * 修改服务
     */
    private void requestEditService(String name,String process,String detail,String price,String image) {
        // Same flow as requestAddService, using the same request id. It sends the id of the
        // service being edited and no category, because the category cannot be changed in edit
        // mode.
        AsyncTaskManager.getInstance(this).request(251, true,
                new OnDataListener() {
                    @Override
                    public Object doInBackground(int requestCode, String id)
                            throws HttpException {
                        String userId = getSharedPreferences("config", MODE_PRIVATE)
                                .getString("loginid", "");
                        // Only reached in edit mode, where infoBean was filled in onCreate.
                        String serviceId = infoBean.getId();
                        SealAction sealAction = new SealAction(AddServiceActivity.this);
                        return sealAction.editServiceData(userId,serviceId,name,process,detail,price,image);
                    }

                    @Override
                    public void onSuccess(int requestCode, Object result) {
                        BaseResponse response = (BaseResponse) result;
                        handler.sendMessage(handler.obtainMessage(3,response.getMsg()));
                        if (response.getCode() == 1) {
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(int requestCode, int state,
                                          Object result) {
                        NToast.shortToast(AddServiceActivity.this, "修改失败");
                    }
                });
    }
    /**
     * The upload name is the last segment after '/', so "/sdcard/DCIM/a.jpg" is sent as "a.jpg".
     * The multipart form carries the file part and the user_id field, and the Authorization header
     * uses a fresh random UUID on each call.
     */
    private void uploadImage(String filePath) {
        String[] split = filePath.split("/");
        final String fileName = split[split.length - 1];
        String uuid = UUID.randomUUID() + "";
        String clientId = "Client-ID " + uuid;
        OkHttpClient client = new OkHttpClient();
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", fileName,
                        RequestBody.create(MediaType.parse("multipart/form-data"), new File(filePath)))
                .addFormDataPart("user_id", sp.getString("loginid",""))
                .build();
        Request request = new Request.Builder()
                .header("Authorization", clientId)
                .url(action.getURL("Project/uploadFile"))
                .post(body)
                .build();
        // OkHttp runs these callbacks on a background thread, so both outcomes go through the
        // handler. A failure becomes a code 3 toast, and the raw body string becomes code 1, which
        // is parsed on the UI thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                handler.sendMessage(handler.obtainMessage(3, "图片上传失败"));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                handler.sendMessage(handler.obtainMessage(1,response.body().string()));

            }
        });

    }

    /**
     * Fetches the category labels for the add form; it is only called from onCreate in add mode.
     */
    private void getServiceCategory(){
        AsyncTaskManager.getInstance(this).request(2343, new OnDataListener() {

            @Override
            public Object doInBackground(int requestCode, String id) throws HttpException {
                String userId = sp.getString("loginid", "");
                SealAction sealAction = new SealAction(AddServiceActivity.this);
                return sealAction.getServiceCategory(userId);
            }

            @Override
            public void onSuccess(int requestCode, Object result) {
                ServiceTagResponse response = (ServiceTagResponse) result;
                // Only a response with code 0 and non-empty data fills the list. Each entry is
                // split on "、 ", so "A、 B" adds "A" and "B", and an entry without that separator
                // is added whole. Items are appended without clearing the list.
                if (response.getCode() == 0 && response.getData() != null && response.getData().size() > 0){
                    for (String data : response.getData()){
                        String[] split = data.split("、 ");
                        if (split.length > 0){
                            selectList.addAll(Arrays.asList(split));
                        }
                    }
                    handler.sendEmptyMessage(2);
                }

            }

            @Override
            public void onFailure(int requestCode, int state, Object result) {
                NToast.showToast(AddServiceActivity.this, result.toString(), Toast.LENGTH_SHORT);

            }
        });

    }
    /**
     * Fetches the default flow text; on code 1 it replaces whatever the flow field holds when the
     * response arrives.
     */
    private void getServiceRoute(){
        AsyncTaskManager.getInstance(this).request(2343, new OnDataListener() {

            @Override
            public Object doInBackground(int requestCode, String id) throws HttpException {
                String userId = sp.getString("loginid", "");
                SealAction sealAction = new SealAction(AddServiceActivity.this);
                return sealAction.getServiceRoute();
            }

            @Override
            public void onSuccess(int requestCode, Object result) {
                ServiceNoticeResponse response = (ServiceNoticeResponse) result;
                if (response.getCode() == 1){
                    serviceRoute.setText(response.getData().getContent());
                }

            }

            @Override
            public void onFailure(int requestCode, int state, Object result) {
                NToast.showToast(AddServiceActivity.this, result.toString(), Toast.LENGTH_SHORT);

            }
        });

    }
    /**
     * Fetches the default detail text the same way; on code 1 it replaces the detail field.
     */
    private void getServiceDetail(){
        AsyncTaskManager.getInstance(this).request(2343, new OnDataListener() {

            @Override
            public Object doInBackground(int requestCode, String id) throws HttpException {
                String userId = sp.getString("loginid", "");
                SealAction sealAction = new SealAction(AddServiceActivity.this);
                return sealAction.getServiceDetail();
            }

            @Override
            public void onSuccess(int requestCode, Object result) {
                ServiceNoticeResponse response = (ServiceNoticeResponse) result;
                if (response.getCode() == 1){
                    serviceDetail.setText(response.getData().getContent());
                }

            }

            @Override
            public void onFailure(int requestCode, int state, Object result) {
                NToast.showToast(AddServiceActivity.this, result.toString(), Toast.LENGTH_SHORT);

            }
        });

    }
}
