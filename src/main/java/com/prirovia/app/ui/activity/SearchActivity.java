/*
 * Runs the search screen. On start it loads the user's past search words and popular search words
 * into two tag lists. A search by typed word, by tapping a tag or by the keyboard's search key
 * fills a results list below them. Each server call goes through AsyncTaskManager with the stored
 * loginid as user id and updates views in its onSuccess. initRecycler shows the results list, and
 * emptying the search box hides it again and reloads the history, as deleting the history also
 * does.
 */
package com.prirovia.app.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.prirovia.app.R;
import com.prirovia.app.model.People;
import com.prirovia.app.server.SealAction;
import com.prirovia.app.server.network.async.AsyncTaskManager;
import com.prirovia.app.server.network.async.OnDataListener;
import com.prirovia.app.server.network.http.HttpException;
import com.prirovia.app.server.response.BaseResponse;
import com.prirovia.app.server.response.HistorySearchResponse;
import com.prirovia.app.server.response.HotSearchResponse;
import com.prirovia.app.server.response.PeopleContentResponse;
import com.prirovia.app.server.utils.NToast;
import com.prirovia.app.ui.adapter.FlexTagAdapter;
import com.prirovia.app.ui.reycclerAdapter.PeopleListAdapter;
import com.prirovia.app.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity {

    private RecyclerView historyRecycler;
    private RecyclerView everyoneRecycler;
    private EditText searchEdit;
    private TextView back;
    private RecyclerView searchRecycler;
    private ImageView delHistory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtil.setWindowStatusBarColor(this, R.color.main_color);
        ScreenUtil.setAndroidNativeLightStatusBar(this, false);
        setContentView(R.layout.activity_search2);
        findViewById(R.id.layout_head).setVisibility(View.GONE);
        initView();
        getHistorySearch();
        getHotSearch();
    }

    /**
     * Fills everyoneRecycler with the hot keywords, in the order the server gives them.
     */
    private void getHotSearch() {
        AsyncTaskManager.getInstance(this).request(251, true, new OnDataListener() {
            @Override
            public Object doInBackground(int requestCode, String id) throws HttpException {
                // Reads loginid from the "config" preferences file through a local sp that hides
                // the inherited one within this method.
                SharedPreferences sp = getSharedPreferences("config", MODE_PRIVATE);
                String user_id = sp.getString("loginid", "");
                return new SealAction(SearchActivity.this).getHotSearchKey(user_id);
            }

            @Override
            public void onSuccess(int requestCode, Object result) {
                HotSearchResponse response = (HotSearchResponse) result;
                if (response.getCode() == 1) {
                    // Keywords are copied into a final list so the click listener can map a tapped
                    // position back to its word.
                    final ArrayList<String> list = new ArrayList<>();
                    for (int i = 0; i < response.getData().size(); i++) {
                        list.add(response.getData().get(i).getKeyword());
                    }

                    final FlexTagAdapter adapter = new FlexTagAdapter(SearchActivity.this, list);
                    everyoneRecycler.setAdapter(adapter);
                    adapter.setOnItemClickLitener(new FlexTagAdapter.OnItemClickLitener() {
                        @Override
                        public void OnItemClick(View view, int position) {
                            searchEdit.setText(list.get(position));
                            getPeopleContentByKey(list.get(position));
                        }
                    });
                }

            }

            @Override
            public void onFailure(int requestCode, int state, Object result) {
                // Any failure shows a fixed short toast, and the tag list is left as it was.
                NToast.shortToast(SearchActivity.this, "获取失败");
            }
        });
    }

    /**
     * Rebuilds historyRecycler from the server each time it runs: on start, when the search box
     * becomes empty, and after the history is deleted.
     */
    private void getHistorySearch() {

        AsyncTaskManager.getInstance(this).request(254, true, new OnDataListener() {
            @Override
            public Object doInBackground(int requestCode, String id) throws HttpException {
                SharedPreferences sp = getSharedPreferences("config", MODE_PRIVATE);
                String user_id = sp.getString("loginid", "");
                return new SealAction(SearchActivity.this).getHistorySearchKey(user_id);
            }

            @Override
            public void onSuccess(int requestCode, Object result) {
                HistorySearchResponse response = (HistorySearchResponse) result;
                if (response.getCode() == 1) {
                    final ArrayList<String> list = new ArrayList<>();
                    for (int i = 0; i < response.getData().size(); i++) {
                        list.add(response.getData().get(i).getKeyword());
                    }
                    // A new adapter replaces the old one, so after a delete the list shows
                    // whatever the server now returns.
                    FlexTagAdapter adapter = new FlexTagAdapter(SearchActivity.this, list);
                    historyRecycler.setAdapter(adapter);

                    adapter.setOnItemClickLitener(new FlexTagAdapter.OnItemClickLitener() {
                        @Override
                        public void OnItemClick(View view, int position) {
                            searchEdit.setText(list.get(position));
                            getPeopleContentByKey(list.get(position));
                        }
                    });

                }

            }

            @Override
            public void onFailure(int requestCode, int state, Object result) {
                NToast.shortToast(SearchActivity.this, "获取失败");
            }
        });
    }

    /**
     * Searches by key with the fixed arguments 1 and 10. An empty key, e.g. from a box holding
     * only spaces after trim, is still sent.
     */
    private void getPeopleContentByKey(final String key) {

        AsyncTaskManager.getInstance(this).request(2343, new OnDataListener() {
            @Override
            public Object doInBackground(int requestCode, String id) throws HttpException {
                String user_id = sp.getString("loginid", "");
                return new SealAction(SearchActivity.this).getPeopleContentByKey(user_id, 1, 10, key);
            }

            @Override
            public void onSuccess(int requestCode, Object result) {
                PeopleContentResponse response = (PeopleContentResponse) result;
                // Only code 1 shows results; any other code leaves the earlier results in place.
                if (response.getCode() == 1) {
                    initRecycler(response.getData());
                }
            }

            @Override
            public void onFailure(int requestCode, int state, Object result) {
                NToast.showToast(SearchActivity.this, result.toString(), Toast.LENGTH_SHORT);
            }
        });

    }

    /**
     * Creates a new adapter over peopleList on each search and fills it in the order of list, so
     * row position n matches list.get(n). The tapped row opens DetailActivity with that entry's
     * id.
     */
    private void initRecycler(final List<PeopleContentResponse.PeopleEntity> list) {

        ArrayList<People> peopleList = new ArrayList<>();
        PeopleListAdapter adapter = new PeopleListAdapter(this, peopleList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        searchRecycler.setLayoutManager(linearLayoutManager);
        searchRecycler.setAdapter(adapter);

        for (int i = 0; i < list.size(); i++) {
            PeopleContentResponse.PeopleEntity entity = list.get(i);
            peopleList.add(new People(entity.getCategory(), entity.getHead_face(), entity.getTitle(), entity.getDesc(),
                    entity.getPrice(), entity.getDistance()));
            adapter.notifyDataSetChanged();
        }

        adapter.setOnItemClickLitener(new PeopleListAdapter.OnItemClickLitener() {
            @Override
            public void OnItemClick(View view, int position) {
                Intent intent = new Intent(SearchActivity.this, DetailActivity.class);
                intent.putExtra("project_id", list.get(position).getId());
                startActivity(intent);
            }
        });

        // Shown only after the results are bound; afterTextChanged hides it again once the box is
        // emptied.
        searchRecycler.setVisibility(View.VISIBLE);

    }

    private void initView() {
        historyRecycler = findViewById(R.id.history_recycler);
        everyoneRecycler = findViewById(R.id.everyone_recycler);
        // The flexbox layout lets keyword tags wrap across lines, packed from the start edge.
        FlexboxLayoutManager historyLayoutManager = new FlexboxLayoutManager(this);
        historyLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        historyRecycler.setLayoutManager(historyLayoutManager);
        delHistory = findViewById(R.id.del_history);
        delHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delHistorySearch();
            }
        });

        FlexboxLayoutManager everyoneLayoutManager = new FlexboxLayoutManager(this);
        everyoneLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        everyoneRecycler.setLayoutManager(everyoneLayoutManager);

        searchRecycler = findViewById(R.id.search_recycler);

        searchEdit = findViewById(R.id.search_edit);
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {

                // Only the search action starts a query. Returning false lets the editor also run
                // its default handling of the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    getPeopleContentByKey(searchEdit.getText().toString().trim());
                }

                return false;
            }
        });

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the box hides the results and reloads the history, so the history list
                // is refreshed from the server without leaving the screen.
                if (searchEdit.getText().length() <= 0) {
                    searchRecycler.setVisibility(View.GONE);
                    getHistorySearch();
                }
            }
        });
    }

    /**
     * Asks the server to delete the user's search history. On code 1 the history is fetched again
     * and the server message is toasted; other codes show nothing.
     */
    private void delHistorySearch() {

        AsyncTaskManager.getInstance(this).request(2343, new OnDataListener() {
            @Override
            public Object doInBackground(int requestCode, String id) throws HttpException {
                String user_id = sp.getString("loginid", "");
                return new SealAction(SearchActivity.this).delHistorySearch(user_id);
            }

            @Override
            public void onSuccess(int requestCode, Object result) {
                BaseResponse response = (BaseResponse) result;
                if (response.getCode() == 1) {
                    getHistorySearch();
                    NToast.shortToast(SearchActivity.this, response.getMsg());
                }
            }

            @Override
            public void onFailure(int requestCode, int state, Object result) {
                NToast.showToast(SearchActivity.this, result.toString(), Toast.LENGTH_SHORT);
            }
        });

    }

}
