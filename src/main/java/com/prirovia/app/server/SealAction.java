/*
 * Turns each server operation into one synchronous HTTP POST. A public method names the remote
 * method and its parameter keys, and call packs the values into an ordered JSON object under those
 * keys. getURL then puts the configured base in front of "api/", and postText runs the request on
 * the shared OkHttp client and returns the body text. post parses that text into a reply class or
 * a fastjson object, and send does the same but rethrows failures unchecked. The base URL is
 * process-wide static state that is read on every call, so it must be set before the first request
 * succeeds.
 */
package com.prirovia.app.server;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prirovia.app.model.AddOrderResponse;
import com.prirovia.app.model.FinancialInComeResponse;
import com.prirovia.app.model.GetKeywordResponse;
import com.prirovia.app.model.GoldBondResponse;
import com.prirovia.app.model.ImButtonResponse;
import com.prirovia.app.model.ImServiceResponse;
import com.prirovia.app.model.IntDataResponse;
import com.prirovia.app.model.MessageDetailResponse;
import com.prirovia.app.model.MessageExtMenuResponse;
import com.prirovia.app.model.MessageListResponse;
import com.prirovia.app.model.OrderResponse;
import com.prirovia.app.model.ProjectGetImDataResponse;
import com.prirovia.app.model.RadarSearchOptionResponse;
import com.prirovia.app.model.RadarStatusResponse;
import com.prirovia.app.model.SelectWxResponse;
import com.prirovia.app.model.SendIMResponse;
import com.prirovia.app.model.StringResponse;
import com.prirovia.app.server.network.http.HttpException;
import com.prirovia.app.server.response.AddResponse;
import com.prirovia.app.server.response.ApproveResponse;
import com.prirovia.app.server.response.AuthenResponse;
import com.prirovia.app.server.response.BaseResponse;
import com.prirovia.app.server.response.CheckVersionResponse;
import com.prirovia.app.server.response.ChineseLoginResponse;
import com.prirovia.app.server.response.CityResponse;
import com.prirovia.app.server.response.CollectResponse;
import com.prirovia.app.server.response.CompleteAddGroupInfoResponse;
import com.prirovia.app.server.response.GetaddressResponse;
import com.prirovia.app.server.response.GroupBannerResponse;
import com.prirovia.app.server.response.HistorySearchResponse;
import com.prirovia.app.server.response.HotSearchResponse;
import com.prirovia.app.server.response.IndexResponse;
import com.prirovia.app.server.response.InvitationResponse;
import com.prirovia.app.server.response.LoginResponse;
import com.prirovia.app.server.response.OrderListResponse;
import com.prirovia.app.server.response.PayListResponse;
import com.prirovia.app.server.response.PayResponse;
import com.prirovia.app.server.response.PeopleContentResponse;
import com.prirovia.app.server.response.PosterContentResponse;
import com.prirovia.app.server.response.ProjectListResponse;
import com.prirovia.app.server.response.QuestionResponse;
import com.prirovia.app.server.response.RollResponse;
import com.prirovia.app.server.response.SendCodeResponse;
import com.prirovia.app.server.response.ServiceListInfoResponse;
import com.prirovia.app.server.response.ServiceNoticeResponse;
import com.prirovia.app.server.response.ServiceTagResponse;
import com.prirovia.app.server.response.SetPortraitResponse;
import com.prirovia.app.server.response.ShareResponse;
import com.prirovia.app.server.response.SubmitUserInfoRequest;
import com.prirovia.app.server.response.TabContentResponse;
import com.prirovia.app.server.response.TechnicianInfoResponse;
import com.prirovia.app.server.response.ThemCateResponse;
import com.prirovia.app.server.response.TokenResponse;
import com.prirovia.app.server.response.UserAddressResponse;
import com.prirovia.app.server.response.UserBaseDataResponse;
import com.prirovia.app.server.response.UserCoupleResponse;
import com.prirovia.app.server.response.UserDataAllResponse;
import com.prirovia.app.server.response.UserDetailResponse;
import com.prirovia.app.server.response.UserImportantResponse;
import com.prirovia.app.server.response.UserInfoResponse;
import com.prirovia.app.server.response.VipResponse;
import com.prirovia.app.server.response.WeChatResponse;
import com.prirovia.app.server.utils.json.JsonMananger;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The app's client of its server. Every call posts its parameters as a JSON object to
 * {server}api/{method name} and parses the JSON reply into the reply class.
 * <p>
 * The server's base URL is a setting: {@link #setServer(String)}, or else the system property
 * {@value #SERVER_PROPERTY}. Without one, getURL gives relative paths and every call fails with
 * an HttpException.
 */
public class SealAction {

    /**
     * getURL consults this only while sServer is null. The property is read again on every call,
     * so setting it at runtime changes the target of the next request.
     */
    public static final String SERVER_PROPERTY = "prirovia.server";

    /**
     * The Content-Type of every request body. Its charset also decides how RequestBody.create
     * encodes the JSON text.
     */
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    /**
     * One client is shared by every SealAction instance, so all calls reuse its connection pool.
     * Timeouts and other settings are OkHttp's defaults.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    /**
     * volatile, so a URL set on one thread is seen by calls made on worker threads. null means
     * fall back to SERVER_PROPERTY.
     */
    private static volatile String sServer;

    /**
     * Only getInvitationResponse uses this, to read the saved login id from the preferences.
     */
    private final Context mContext;

    public SealAction(Context context) {
        mContext = context;
    }

    /**
     * Sets the server's base URL (e.g. "http://host:port/"); null falls back to the system property.
     */
    public static void setServer(String url) {
        // Takes effect at the next getURL call. Requests that are already built keep the old base.
        sServer = url;
    }

    /**
     * BASE + url, so getURL(x) always equals getURL("") + x; the argument is used as it is.
     */
    public String getURL(String url) {
        // sServer wins over the property. With neither set, base is empty and the result is the
        // bare relative path, e.g. "api/getToken", which postText then rejects.
        String base = sServer != null ? sServer : System.getProperty(SERVER_PROPERTY, "");
        if (!base.isEmpty() && !base.endsWith("/")) {
            base += "/";
        }
        return base + url;
    }

    /**
     * Every typed reply in this class goes through here, so a parse failure reaches the caller as
     * an HttpException, just like a network failure.
     */
    public <T> T jsonToBean(String json, Class<T> cls) throws HttpException {
        return JsonMananger.jsonToBean(json, cls);
    }

    private String postText(String url, String json) throws HttpException {
        // Stops the relative path that getURL returns when no base is set, before OkHttp's builder
        // sees it. The prefix test accepts https as well.
        if (!url.startsWith("http")) {
            throw new HttpException("server not set (" + SERVER_PROPERTY + "): " + url);
        }
        // The request is a POST whose body is the JSON text, encoded with the charset from
        // JSON_TYPE.
        Request request = new Request.Builder().url(url).post(RequestBody.create(JSON_TYPE, json)).build();
        // execute() runs synchronously and blocks the current thread. try-with-resources closes
        // the response, so the body has to be read inside the block, as the return statement does.
        try (Response response = CLIENT.newCall(request).execute()) {
            // Any status outside 200–299 fails the call before the body is read; a 404, for
            // example, gives "HTTP 404 " followed by the URL.
            if (!response.isSuccessful()) {
                throw new HttpException("HTTP " + response.code() + " " + url);
            }
            // string() reads the whole body into memory. The reply's own code field is not checked
            // here, so an error that the server reports with status 200 arrives as ordinary text
            // for the caller to inspect.
            return response.body().string();
        } catch (IOException e) {
            // Connection, timeout and read failures become an HttpException that keeps the
            // original exception as its cause.
            throw new HttpException(e.getMessage(), e);
        }
    }

    /** Posts {name: value, ...} (names comma-separated, then the values) to api/method; returns the reply text. */
    private String call(String method, String names, Object... values) throws HttpException {
        // true asks fastjson for an insertion-ordered map, so the keys are serialized in the order
        // that names lists them, e.g. user_id before page.
        JSONObject body = new JSONObject(true);
        // An empty names string means no parameters and sends {}. Without this test, "".split(",")
        // would give a single empty key.
        String[] keys = names.isEmpty() ? new String[0] : names.split(",");
        // Pairs the i-th name with the i-th value. There must be at least as many values as names;
        // extra values are ignored. Values keep their Java types, so ("getUserDataAll",
        // "user_id,type,labels", "7", 2, true) posts {"user_id":"7","type":2,"labels":true}. Under
        // fastjson's default settings, a null value is left out of the serialized text.
        for (int i = 0; i < keys.length; i++) {
            body.put(keys[i], values[i]);
        }
        // Every remote method is reached under api/. sendVertiffed is the only method here that
        // posts to a URL not built this way.
        return postText(getURL("api/" + method), body.toJSONString());
    }

    /**
     * Typed reply: the text from call goes through jsonToBean into cls. Network and parse failures
     * both leave as HttpException.
     */
    private <T> T post(Class<T> cls, String method, String names, Object... values) throws HttpException {
        return jsonToBean(call(method, names, values), cls);
    }

    /**
     * Untyped reply, for the methods that read a single field such as data or code. A body that is
     * not a JSON object fails inside fastjson with a runtime exception, not with HttpException.
     */
    private JSONObject post(String method, String names, Object... values) throws HttpException {
        return JSON.parseObject(call(method, names, values));
    }

    /** As post, for the calls made from listeners without a throws clause: AsyncTaskManager unwraps it. */
    private <T> T send(Class<T> cls, String method, String names, Object... values) {
        try {
            return post(cls, method, names, values);
        } catch (HttpException e) {
            // The checked HttpException is wrapped so that these methods can skip a throws clause.
            // A caller that does not unwrap it gets a plain RuntimeException whose cause is the
            // HttpException.
            throw new RuntimeException(e);
        }
    }

    /**
     * Like every method built on send, a network or parse failure arrives unchecked, not as a
     * declared HttpException.
     */
    public BaseResponse addIdCard(String user_id, String name, String id_number) {
        return send(BaseResponse.class, "addIdCard", "user_id,name,id_number", user_id, name, id_number); }
    /**
     * Two overloads share this name but call different remote methods. This one posts to addOrder
     * with a quantity, a service time and an int type; the next one posts to addMeetOrder with a
     * chat id instead.
     */
    public AddResponse addOrder(String user_id, String project_id, int number, String serve_time, int type) throws HttpException {
        return post(AddResponse.class, "addOrder", "user_id,project_id,number,serve_time,type", user_id, project_id, number, serve_time, type); }
    public AddOrderResponse addOrder(String user_id, String project_id, String im_id) {
        return send(AddOrderResponse.class, "addMeetOrder", "user_id,project_id,im_id", user_id, project_id, im_id); }
    public BaseResponse addPersonal(SubmitUserInfoRequest request) throws HttpException {
        // The only method whose whole request object becomes the body. fastjson serializes it, so
        // its getters decide the JSON keys; there is no names list here.
        return jsonToBean(postText(getURL("api/addPersonal"), JSON.toJSONString(request)), BaseResponse.class); }
    public BaseResponse addUserAddressNew(String user_id, String linkman, String address, String number, String latitude, String longitude) throws HttpException {
        return post(BaseResponse.class, "addUserAddressNew", "user_id,linkman,address,number,latitude,longitude", user_id, linkman, address, number, latitude, longitude); }
    /**
     * Posts the phone and token pair. oneClick parses its reply into the same class.
     */
    public ChineseLoginResponse autoLogin(String phone, String token) {
        return send(ChineseLoginResponse.class, "autoLogin", "phone,token", phone, token); }
    public StringResponse callPhone(String user_id, String im_id, String project_id) {
        return send(StringResponse.class, "callPhone", "user_id,im_id,project_id", user_id, im_id, project_id); }
    public BaseResponse cancelWeChat(String user_id, String im_id, String project_id) {
        return send(BaseResponse.class, "cancelWeChat", "user_id,im_id,project_id", user_id, im_id, project_id); }
    /**
     * kefu_type is an int, so it is sent as a JSON number.
     */
    public BaseResponse changeService(String user_id, String im_id, int kefu_type) {
        return send(BaseResponse.class, "changeService", "user_id,im_id,kefu_type", user_id, im_id, kefu_type); }
    /**
     * version_code is sent as a number. A failure is declared as HttpException, not wrapped.
     */
    public CheckVersionResponse checkAppVersion(int version_code) throws HttpException {
        return post(CheckVersionResponse.class, "checkAppVersion", "version_code", version_code); }
    public IntDataResponse checkMeet(String user_id, String im_id) {
        // The answer is parsed into IntDataResponse. setMeetAddress and setMeetTime use the same
        // class.
        return send(IntDataResponse.class, "checkMeet", "user_id,im_id", user_id, im_id); }
    public BaseResponse clearAccount(String user_id, String reason) throws HttpException {
        return post(BaseResponse.class, "clearAccount", "user_id,reason", user_id, reason); }
    public BaseResponse closeHello(String user_id, int type) {
        return send(BaseResponse.class, "closeHello", "user_id,type", user_id, type); }
    public IntDataResponse closeHelloStatus(String user_id) {
        return send(IntDataResponse.class, "closeHelloStatus", "user_id", user_id); }
    public BaseResponse closeUser(String user_id, String reason) {
        return send(BaseResponse.class, "closeUser", "user_id,reason", user_id, reason); }
    public IntDataResponse closeUserStatus(String user_id) {
        return send(IntDataResponse.class, "closeUserStatus", "user_id", user_id); }
    public CollectResponse collectProject(String user_id, String collect_id) throws HttpException {
        return post(CollectResponse.class, "collectProject", "user_id,collect_id", user_id, collect_id); }
    public BaseResponse commitFeedback(String user_id, String group_id, String content) throws HttpException {
        return post(BaseResponse.class, "commitFeedback", "user_id,group_id,content", user_id, group_id, content); }
    public BaseResponse complain(String user_id, String im_id, String project_id, String content) {
        return send(BaseResponse.class, "complain", "user_id,im_id,project_id,content", user_id, im_id, project_id, content); }
    public BaseResponse completeOrder(String user_id, String order_id) throws HttpException {
        return post(BaseResponse.class, "completeOrder", "user_id,order_id", user_id, order_id); }
    public BaseResponse delAddress(String user_id, String address_id) throws HttpException {
        return post(BaseResponse.class, "delAddress", "user_id,address_id", user_id, address_id); }
    public BaseResponse delHistorySearch(String user_id) throws HttpException {
        return post(BaseResponse.class, "delHistorySearch", "user_id", user_id); }
    public BaseResponse delOrder(String user_id, String order_id) throws HttpException {
        return post(BaseResponse.class, "delOrder", "user_id,order_id", user_id, order_id); }
    public BaseResponse deleteFriend(String user_id, String im_id, String project_id) throws HttpException {
        return post(BaseResponse.class, "deleteFriend", "user_id,im_id,project_id", user_id, im_id, project_id); }
    public BaseResponse deleteMsg(String user_id, String im_id, String msg_id) throws HttpException {
        return post(BaseResponse.class, "deleteMsg", "user_id,im_id,msg_id", user_id, im_id, msg_id); }
    /**
     * Sends the same request as delOrder: both post user_id and order_id to the delOrder method.
     */
    public BaseResponse deleteOrder(String user_id, String order_id) throws HttpException {
        return post(BaseResponse.class, "delOrder", "user_id,order_id", user_id, order_id); }
    public BaseResponse delfriend(String user_id, String project_id) throws HttpException {
        return post(BaseResponse.class, "delfriend", "user_id,project_id", user_id, project_id); }
    public BaseResponse editDesc(String user_id, String desc) throws HttpException {
        return post(BaseResponse.class, "editDesc", "user_id,desc", user_id, desc); }
    public BaseResponse editServiceData(String user_id, String service_id, String title, String flow, String desc, String price, String image) throws HttpException {
        return post(BaseResponse.class, "editServiceData", "user_id,service_id,title,flow,desc,price,image", user_id, service_id, title, flow, desc, price, image); }
    public BaseResponse editUserAddressNew(String address_id, String user_id, String linkman, String address, String number, String latitude, String longitude) throws HttpException {
        return post(BaseResponse.class, "editUserAddressNew", "address_id,user_id,linkman,address,number,latitude,longitude", address_id, user_id, linkman, address, number, latitude, longitude); }
    public BaseResponse evaluateOrder(String user_id, String project_id, String order_number, int star, String content) throws HttpException {
        // The order_number argument is sent under the key order_id. requestSY and sureOrCancelSY
        // do the same.
        return post(BaseResponse.class, "evaluateOrder", "user_id,project_id,order_id,star,content", user_id, project_id, order_number, star, content); }
    public BaseResponse exitUser(String user_id) {
        return send(BaseResponse.class, "exitUser", "user_id", user_id); }
    public GetaddressResponse getAddress() throws HttpException {
        // Empty names, so the body is {}. getPayType, getPosterContent, getTabsContent and
        // getThemAndCate work the same way.
        return post(GetaddressResponse.class, "getAddress", ""); }
    /** The raw reply text, which callers parse with jsonToBean(..., AlipayResponse.class). */
    public String getAlipay(String user_id, String id, String money, int type) throws HttpException {
        // Returns call's text unparsed, so the caller picks the reply class. A non-2xx status
        // still throws in postText.
        return call("getAlipay", "user_id,id,money,type", user_id, id, money, type); }
    public ApproveResponse getApproveData(String user_id) throws HttpException {
        return post(ApproveResponse.class, "getApproveData", "user_id", user_id); }
    public ServiceNoticeResponse getAuthNotice() throws HttpException {
        // One remote method, getNotice, serves several notices, and the name value selects which
        // one: auth here, and icon, really, serviceDetail, service and serviceRoute in the sibling
        // methods.
        return post(ServiceNoticeResponse.class, "getNotice", "name", "auth"); }
    public CityResponse getCityList(String user_id) throws HttpException {
        return post(CityResponse.class, "getCityList", "user_id", user_id); }
    public MessageExtMenuResponse getExtMenu(String user_id, String im_id, String project_id) {
        return send(MessageExtMenuResponse.class, "getExtMenu", "user_id,im_id,project_id", user_id, im_id, project_id); }
    public ProjectListResponse getFriendHistory(String user_id, int page, int size) throws HttpException {
        // getPeople is one remote list method, and the list value picks the list: viewers here,
        // history, collect, search, recommend and new elsewhere. This method and the next send an
        // identical body and differ only in the reply class.
        return post(ProjectListResponse.class, "getPeople", "list,user_id,page,size", "viewers", user_id, page, size); }
    public PeopleContentResponse getFriendHistoryList(String user_id, int page, int size) throws HttpException {
        return post(PeopleContentResponse.class, "getPeople", "list,user_id,page,size", "viewers", user_id, page, size); }
    public GoldBondResponse getGoldBond(String user_id) throws HttpException {
        return post(GoldBondResponse.class, "getGoldBond", "user_id", user_id); }
    public GroupBannerResponse getGroupBanner(String city, String user_id, String group_id) throws HttpException {
        return post(GroupBannerResponse.class, "getGroupBanner", "city,user_id,group_id", city, user_id, group_id); }
    public ProjectListResponse getHistoryProject(String user_id, int page, int size) throws HttpException {
        return post(ProjectListResponse.class, "getPeople", "list,user_id,page,size", "history", user_id, page, size); }
    public HistorySearchResponse getHistorySearchKey(String user_id) throws HttpException {
        return post(HistorySearchResponse.class, "getHistorySearchKey", "user_id", user_id); }
    public CityResponse getHotCityList(String user_id) throws HttpException {
        return post(CityResponse.class, "getHotCityList", "user_id", user_id); }
    public HotSearchResponse getHotSearchKey(String user_id) throws HttpException {
        return post(HotSearchResponse.class, "getHotSearchKey", "user_id", user_id); }
    public ServiceNoticeResponse getIconNotice() throws HttpException {
        return post(ServiceNoticeResponse.class, "getNotice", "name", "icon"); }
    public ImServiceResponse getImService(String user_id) {
        return send(ImServiceResponse.class, "getImService", "user_id", user_id); }
    public FinancialInComeResponse getInComeList(String user_id) throws HttpException {
        return post(FinancialInComeResponse.class, "getInComeList", "user_id", user_id); }
    /** The caller passes no user: the logged-in user of the "config" preferences is sent. */
    public InvitationResponse getInvitationResponse(int page) throws HttpException {
        // Read on every call, so a login saved after construction is picked up. When nothing is
        // saved under loginid, getString's default is sent as user_id.
        String userId = mContext.getSharedPreferences("config", Context.MODE_PRIVATE).getString("loginid", "");
        return post(InvitationResponse.class, "getInvitation", "user_id,page", userId, page);
    }
    public BaseResponse getInvoiceResponse(String user_id, String name, String number, String price, String invoice_title, String regist_number, String address) throws HttpException {
        return post(BaseResponse.class, "getInvoice", "user_id,name,number,price,invoice_title,regist_number,address", user_id, name, number, price, invoice_title, regist_number, address); }
    public GetKeywordResponse getKeyword(String user_id, String key, String value) throws HttpException {
        return post(GetKeywordResponse.class, "getKeyword", "user_id,key,value", user_id, key, value); }
    public ProjectListResponse getLoveProject(String user_id, int page, int size) throws HttpException {
        return post(ProjectListResponse.class, "getPeople", "list,user_id,page,size", "collect", user_id, page, size); }
    public PeopleContentResponse getLoveProjectList(String user_id, int page) throws HttpException {
        // The page size is fixed at 10, while getLoveProject takes its size from the caller.
        return post(PeopleContentResponse.class, "getPeople", "list,user_id,page,size", "collect", user_id, page, 10); }
    public Double getMaxDeposit(String user_id) throws HttpException {
        // getDouble reads data as a number. fastjson returns null when data is absent or null, and
        // unboxing that result then throws NullPointerException.
        return post("getMaxDeposit", "user_id", user_id).getDouble("data"); }
    public MessageListResponse getMessageList(String user_id) {
        return send(MessageListResponse.class, "getMessageList", "user_id", user_id); }
    public OrderResponse getMyOrderList(String user_id, int status, int page) throws HttpException {
        // Always sends a size of 10. getMyOrderListByStatus is the variant that takes the size
        // from the caller and parses into a different reply class.
        return post(OrderResponse.class, "getMyOrderList", "user_id,status,page,size", user_id, status, page, 10); }
    public OrderListResponse getMyOrderListByStatus(String user_id, int status, int page, int page_size) throws HttpException {
        return post(OrderListResponse.class, "getMyOrderListByStatus", "user_id,status,page,size", user_id, status, page, page_size); }
    public PayListResponse getPayInfo(String user_id) throws HttpException {
        return post(PayListResponse.class, "getPayInfo", "user_id", user_id); }
    public PayResponse getPayMethod(String user_id, String id, String type) throws HttpException {
        return post(PayResponse.class, "getPayMethod", "user_id,id,type", user_id, id, type); }
    public BaseResponse getPayType() throws HttpException {
        return post(BaseResponse.class, "getPayType", ""); }
    public IndexResponse getPeopleContent(String user_id, String cate_id, int page) throws HttpException {
        // cate_id picks the category. The page size is fixed at 10.
        return post(IndexResponse.class, "getPeopleContent", "user_id,cate_id,page,size", user_id, cate_id, page, 10); }
    public PeopleContentResponse getPeopleContentByKey(String user_id, int page, int size, String key) throws HttpException {
        // Search reuses getPeople with list=search and adds key as a fifth field.
        return post(PeopleContentResponse.class, "getPeople", "list,user_id,page,size,key", "search", user_id, page, size, key); }
    public PosterContentResponse getPosterContent() throws HttpException {
        return post(PosterContentResponse.class, "getPosterContent", ""); }
    public UserDetailResponse getProjectDetail(String user_id, String project_id, int type) throws HttpException {
        // type goes as a number next to the two ids.
        return post(UserDetailResponse.class, "getProjectDetail", "user_id,project_id,type", user_id, project_id, type); }
    public ProjectGetImDataResponse getProjectIMData(String user_id, String project_id) {
        return send(ProjectGetImDataResponse.class, "getProjectIMData", "user_id,project_id", user_id, project_id); }
    public ShareResponse getProjectShareDetail(String user_id, String project_id) throws HttpException {
        return post(ShareResponse.class, "getShare", "user_id,project_id", user_id, project_id); }
    public ServiceNoticeResponse getReallyNotice() throws HttpException {
        return post(ServiceNoticeResponse.class, "getNotice", "name", "really"); }
    public PeopleContentResponse getRecommendService(String user_id) throws HttpException {
        // Always page 1 with a size of 10. getNewService below differs only in list=new.
        return post(PeopleContentResponse.class, "getPeople", "list,user_id,page,size", "recommend", user_id, 1, 10); }
    public PeopleContentResponse getNewService(String user_id) throws HttpException {
        return post(PeopleContentResponse.class, "getPeople", "list,user_id,page,size", "new", user_id, 1, 10); }
    public RollResponse getRollData(String cate_id, String city, String them_id) throws HttpException {
        return post(RollResponse.class, "getRollData", "cate_id,city,them_id", cate_id, city, them_id); }
    public RadarSearchOptionResponse getSearch(String user_id) throws HttpException {
        return post(RadarSearchOptionResponse.class, "getSearch", "user_id", user_id); }
    public ServiceTagResponse getServiceCategory(String user_id) throws HttpException {
        return post(ServiceTagResponse.class, "getServiceCategory", "user_id", user_id); }
    public ServiceNoticeResponse getServiceDetail() throws HttpException {
        return post(ServiceNoticeResponse.class, "getNotice", "name", "serviceDetail"); }
    public ServiceListInfoResponse getServiceList(String user_id) throws HttpException {
        return post(ServiceListInfoResponse.class, "getServiceList", "user_id", user_id); }
    public ServiceNoticeResponse getServiceNotice() throws HttpException {
        return post(ServiceNoticeResponse.class, "getNotice", "name", "service"); }
    public ServiceNoticeResponse getServiceRoute() throws HttpException {
        return post(ServiceNoticeResponse.class, "getNotice", "name", "serviceRoute"); }
    public CompleteAddGroupInfoResponse getSubmitGroupInfo(String group_id) throws HttpException {
        return post(CompleteAddGroupInfoResponse.class, "getSubmitGroupInfo", "group_id", group_id); }
    public TabContentResponse getTabsContent() throws HttpException {
        return post(TabContentResponse.class, "getTabsContent", ""); }
    public TechnicianInfoResponse getTechnicianInfo(String user_id) throws HttpException {
        return post(TechnicianInfoResponse.class, "getTechnicianInfo", "user_id", user_id); }
    public ThemCateResponse getThemAndCate() throws HttpException {
        return post(ThemCateResponse.class, "getThemAndCate", ""); }
    public TokenResponse getToken(String user_id) throws HttpException {
        return post(TokenResponse.class, "getToken", "user_id", user_id); }
    public UserAddressResponse getUserAddress(String user_id, String im_id, String project_id) throws HttpException {
        return post(UserAddressResponse.class, "getUserAddress", "user_id,im_id,project_id", user_id, im_id, project_id); }
    public UserCoupleResponse getUserCoupleData(String user_id, int type) {
        // getUserCoupleData, getUserData and getUserImportantData all post the same getUserData
        // request and parse it into three different reply classes.
        return send(UserCoupleResponse.class, "getUserData", "user_id,type", user_id, type); }
    public UserBaseDataResponse getUserData(String user_id, int type) {
        return send(UserBaseDataResponse.class, "getUserData", "user_id,type", user_id, type); }
    public UserDataAllResponse getUserDataAll(String user_id, int type) {
        // The labels flag, true here and false in getUserDataAllB, is the only difference between
        // the two methods. It is sent as a JSON boolean.
        return send(UserDataAllResponse.class, "getUserDataAll", "user_id,type,labels", user_id, type, true); }
    public UserDataAllResponse getUserDataAllB(String user_id, int type) {
        return send(UserDataAllResponse.class, "getUserDataAll", "user_id,type,labels", user_id, type, false); }
    public UserImportantResponse getUserImportantData(String user_id, int type) {
        return send(UserImportantResponse.class, "getUserData", "user_id,type", user_id, type); }
    public UserInfoResponse getUserInfo(String user_id) throws HttpException {
        return post(UserInfoResponse.class, "getUserInfo", "user_id", user_id); }
    public MessageDetailResponse getUserMessageList(String user_id, String im_id) {
        return send(MessageDetailResponse.class, "getUserMessageList", "user_id,im_id", user_id, im_id); }
    public QuestionResponse getUserQuestionData(String user_id, int type, String key) {
        return send(QuestionResponse.class, "getUserQuestionData", "user_id,type,key", user_id, type, key); }
    public ShareResponse getUserShareUrl1(String user_id) throws HttpException {
        // Calls getShare without project_id; getProjectShareDetail calls the same method with one.
        return post(ShareResponse.class, "getShare", "user_id", user_id); }
    public VipResponse getVipInfo(String user_id) throws HttpException {
        return post(VipResponse.class, "getVipInfo", "user_id", user_id); }
    public WeChatResponse getWechatpay(String user_id, String id, String money, int type) throws HttpException {
        // Takes the same arguments as getAlipay but returns a parsed reply instead of raw text.
        return post(WeChatResponse.class, "getWechatpay", "user_id,id,money,type", user_id, id, money, type); }
    public BaseResponse getWithdraw(String user_id, String money, String alipay_account, String name) throws HttpException {
        return post(BaseResponse.class, "getWithdraw", "user_id,money,alipay_account,name", user_id, money, alipay_account, name); }
    /** The balance text. */
    public String getYuE(String user_id) throws HttpException {
        // getString turns whatever data holds into text, so a numeric balance of 12.5 arrives as
        // "12.5". The result is null when data is absent.
        return post("getYuE", "user_id", user_id).getString("data"); }
    /** The poster image URL. */
    public String groupPoster1(String group_id, String user_id) throws HttpException {
        // Only the data field is kept; it is null when the reply has none.
        return post("groupPoster", "group_id,user_id", group_id, user_id).getString("data"); }
    /** The share button's text. */
    public String groupShareText(String group_id) throws HttpException {
        return post("groupShareText", "group_id", group_id).getString("data"); }
    public ImButtonResponse imButton(String user_id, String im_id, String author_user_id, int type) throws HttpException {
        return post(ImButtonResponse.class, "imButton", "user_id,im_id,author_user_id,type", user_id, im_id, author_user_id, type); }
    public LoginResponse loginByPassword(String phone, String token) throws HttpException {
        // The second argument is sent under the key token; there is no password key.
        return post(LoginResponse.class, "loginByPassword", "phone,token", phone, token); }
    public SelectWxResponse lookWeChat(String user_id, String im_id, String project_id) {
        return send(SelectWxResponse.class, "lookWeChat", "user_id,im_id,project_id", user_id, im_id, project_id); }
    public BaseResponse matchingUser(String user_id) throws HttpException {
        return post(BaseResponse.class, "matchingUser", "user_id", user_id); }
    public BaseResponse notOnline(String user_id, String im_id) {
        return send(BaseResponse.class, "notOnline", "user_id,im_id", user_id, im_id); }
    public ChineseLoginResponse oneClick(String token, String gyuid) throws HttpException {
        // Identifies the login by token and gyuid alone, with no phone or user id.
        return post(ChineseLoginResponse.class, "oneClick", "token,gyuid", token, gyuid); }
    public BaseResponse payByYue(String user_id, String id, int type, String money) throws HttpException {
        // The arguments run in the order user_id, id, type, money, while getWechatpay and
        // getAlipay take money before type. type goes as a number and money as text.
        return post(BaseResponse.class, "payByYue", "user_id,id,type,money", user_id, id, type, money); }
    /** The reply's code. */
    public Integer postHistoryLook(String user_id, String project_id) throws HttpException {
        // Only code is read. getInteger gives null when the reply has no code field.
        return post("postHistoryLook", "user_id,project_id", user_id, project_id).getInteger("code"); }
    public RadarStatusResponse radarIndex(String user_id) throws HttpException {
        return post(RadarStatusResponse.class, "radarIndex", "user_id", user_id); }
    public BaseResponse radarRefund(String user_id) throws HttpException {
        return post(BaseResponse.class, "radarRefund", "user_id", user_id); }
    public BaseResponse readOrder(String user_id) throws HttpException {
        return post(BaseResponse.class, "readOrder", "user_id", user_id); }
    public BaseResponse requestSY(String user_id, String order_number) throws HttpException {
        return post(BaseResponse.class, "requestSY", "user_id,order_id", user_id, order_number); }
    public BaseResponse requestServiceData(String user_id, String title, String flow, String desc, String price, String image, String tag) throws HttpException {
        // Posts to the same editServiceData method as editServiceData, but with tag and without
        // service_id.
        return post(BaseResponse.class, "editServiceData", "user_id,title,flow,desc,price,image,tag", user_id, title, flow, desc, price, image, tag); }
    public StringResponse requestWeChat(String user_id, String im_id, String project_id) {
        return send(StringResponse.class, "requestWeChat", "user_id,im_id,project_id", user_id, im_id, project_id); }
    public BaseResponse responseWeChat(String user_id, String im_id, String project_id, int status) {
        return send(BaseResponse.class, "responseWeChat", "user_id,im_id,project_id,status", user_id, im_id, project_id, status); }
    public BaseResponse saveLoginCity(String user_id, String city) throws HttpException {
        return post(BaseResponse.class, "saveLoginCity", "user_id,city", user_id, city); }
    public BaseResponse sayHi(String user_id, String project_id, String type) {
        // type is a String here, so it is sent as JSON text, whereas closeHello sends its type as
        // a number.
        return send(BaseResponse.class, "sayHi", "user_id,project_id,type", user_id, project_id, type); }
    public SendCodeResponse sendCode(String phone) {
        return send(SendCodeResponse.class, "sendCode", "phone", phone); }
    public SendIMResponse sendMessage(String user_id, String im_id, String project_id, String type, String content) {
        // The reply's data carries the order number, read through SendIMResponse.DataBean.
        return send(SendIMResponse.class, "sendMessage", "user_id,im_id,project_id,type,content", user_id, im_id, project_id, type, content); }
    public BaseResponse sendServiceMessage(String user_id, String im_id, String content) {
        // Posts to the same sendMessage method as sendMessage, without project_id and type.
        return send(BaseResponse.class, "sendMessage", "user_id,im_id,content", user_id, im_id, content); }
    /** url is already absolute (getURL("approve/...")); json is the request body. */
    public BaseResponse sendVertiffed(String url, String json) throws HttpException {
        // Bypasses getURL and call, so the caller supplies both the full URL and the body text.
        // postText still rejects a URL that does not start with http.
        return jsonToBean(postText(url, json), BaseResponse.class); }
    public IntDataResponse setMeetAddress(String user_id, String im_id, String address_id) {
        // setMeetAddress and setMeetTime both post to setMeet. The third key, address_id or
        // meet_time, tells which field is being set.
        return send(IntDataResponse.class, "setMeet", "user_id,im_id,address_id", user_id, im_id, address_id); }
    public IntDataResponse setMeetTime(String user_id, String im_id, String date) {
        return send(IntDataResponse.class, "setMeet", "user_id,im_id,meet_time", user_id, im_id, date); }
    public BaseResponse setName(String nickname, String user_id) throws HttpException {
        // nickname comes before user_id, the reverse of most methods here.
        return post(BaseResponse.class, "setName", "nickname,user_id", nickname, user_id); }
    public SetPortraitResponse setPortrait(String user_id, String image) throws HttpException {
        return post(SetPortraitResponse.class, "setPortrait", "user_id,image", user_id, image); }
    public BaseResponse setWeChat(String user_id, String wechat) {
        return send(BaseResponse.class, "setWeChat", "user_id,wechat", user_id, wechat); }
    public AuthenResponse setpFanpai(String user_id) throws HttpException {
        return post(AuthenResponse.class, "setpFanpai", "user_id", user_id); }
    public BaseResponse stopMatchingUser(String user_id) throws HttpException {
        return post(BaseResponse.class, "stopMatchingUser", "user_id", user_id); }
    public BaseResponse submitGroupInfo(String group_id, String cate_id, String user_id, String content) throws HttpException {
        return post(BaseResponse.class, "submitGroupInfo", "group_id,cate_id,user_id,content", group_id, cate_id, user_id, content); }
    public BaseResponse submitInfo(String user_id, String device_id, String city, String province, String district, String phone_model) throws HttpException {
        return post(BaseResponse.class, "submitInfo", "user_id,device_id,city,province,district,phone_model", user_id, device_id, city, province, district, phone_model); }
    public BaseResponse sureOrCancelSY(String user_id, String order_number, int status) throws HttpException {
        return post(BaseResponse.class, "sureOrCancelSY", "user_id,order_id,status", user_id, order_number, status); }
    public BaseResponse updatePassword(String user_id, String password) throws HttpException {
        // The password is placed in the JSON body exactly as the caller passes it.
        return post(BaseResponse.class, "updatePassword", "user_id,password", user_id, password); }
    public BaseResponse updateUserData(String user_id, int type, String key, String value) {
        // type goes as a number, key and value as text; ("7", 1, "nickname", "x") posts
        // {"user_id":"7","type":1,"key":"nickname","value":"x"}.
        return send(BaseResponse.class, "updateUserData", "user_id,type,key,value", user_id, type, key, value); }
    /** The reply's code: 1 when the gender was saved. */
    public Integer updateUserGender(String user_id, String sex) throws HttpException {
        // getInteger returns null when the reply lacks code, so comparing the result with == 1
        // would throw while unboxing.
        return post("updateUserGender", "user_id,sex", user_id, sex).getInteger("code"); }
}
