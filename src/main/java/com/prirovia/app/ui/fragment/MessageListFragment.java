/*
 * Shows the signed-in user's message list and refreshes it from the server every 2000 ms for as
 * long as the view exists. onViewCreated wires an adapter to mList and starts a timer whose ticks
 * each send one request through AsyncTaskManager. Each successful reply replaces the list contents
 * and, when the host is MainActivity, updates its badge counts. onDestroyView cancels the timer,
 * so polling ends with the view.
 */
package com.prirovia.app.ui.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prirovia.app.databinding.ActivityMessageListBinding;
import com.prirovia.app.model.IMMessage;
import com.prirovia.app.model.MessageListResponse;
import com.prirovia.app.server.SealAction;
import com.prirovia.app.server.network.async.AsyncTaskManager;
import com.prirovia.app.server.network.async.OnDataListener;
import com.prirovia.app.ui.activity.MainActivity;
import com.prirovia.app.ui.activity.MessageDetailActivity;
import com.prirovia.app.ui.adapter.MessageListAdapter;
import com.prirovia.app.ui.reycclerAdapter.AbsBaseRecycleAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MessageListFragment extends Fragment {
    private ActivityMessageListBinding mBinding;
    /**
     * The adapter is given this same list object, so replies change it in place with clear and
     * addAll; assigning a new list here would leave the adapter showing the old one.
     */
    List<IMMessage> mList=new ArrayList<>();
    private SharedPreferences sp;
    /**
     * A Timer cannot be scheduled again once cancelled, so each view (one comes again when this
     * instance returns from the back stack) gets a new timer and task in onViewCreated.
     */
    Timer mTimer;
    TimerTask mTimerTask;
    private MessageListAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding=ActivityMessageListBinding.inflate(inflater);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // sp must be set before the timer starts below, because the first tick runs at once and
        // its background step reads the login id from it.
        sp=getActivity().getSharedPreferences("config",Context.MODE_PRIVATE);
        mAdapter=new MessageListAdapter(getActivity(),mList);
        mAdapter.setOnItemClickListener(new AbsBaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void clickItem(int position, Object data) {
                IMMessage msg= (IMMessage) data;
                // Opens the detail screen with the tapped message's im id, project id and name.
                MessageDetailActivity.start(getActivity(),msg.getIm_id(),msg.getProject_id(),msg.getName());
            }
        });
        mBinding.rvMsg.setAdapter(mAdapter);
        mTimer=new Timer();
        mTimerTask=new TimerTask() {
            @Override
            public void run() {
                getMessageList();
            }
        };
        // Delay 0 means the first request goes out immediately; after that a request is sent every
        // 2000 ms from the Timer's own thread.
        mTimer.schedule(mTimerTask,0,2000);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops any further ticks once the view is gone; a new timer is built the next time the
        // view is created.
        mTimer.cancel();
    }

    private void getMessageList() {
        AsyncTaskManager.getInstance(getActivity()).request(251,true,new OnDataListener(){

            @Override
            public Object doInBackground(int requestCode, String id) {
                // An empty string is sent when no login id has been stored.
                String loginid=sp.getString("loginid","");
                return new SealAction(getActivity()).getMessageList(loginid);
            }

            @Override
            public void onSuccess(int requestCode, Object result) {

                MessageListResponse response= (MessageListResponse) result;
                // Every poll replaces the whole list rather than merging into it.
                mList.clear();
                mList.addAll(response.getData());
                mAdapter.notifyDataSetChanged();
                for(int i=0;i<mList.size();i++){
                    IMMessage msg=mList.get(i);
                    try {
                        Integer.parseInt(msg.getNot_read_count());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The badge counts are only pushed when the host is MainActivity; any other host
                // shows just the list.
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).setBadgeCount(response.getNot_read_count(), response.getOrder_count());
                }

            }

            @Override
            public void onFailure(int requestCode, int state, Object result) {

            }

        });
    }

}
