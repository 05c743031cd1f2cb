/*
 * Lists followed users by nickname. startRefreshing asks the follow-list task for page 1, and the
 * response comes back through setData, which replaces the rows on a refresh and appends them
 * otherwise.
 */
package com.welnetro.zhibo.ui.subview;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.welnetro.zhibo.model.main.AttGirlFriendModel;
import com.welnetro.zhibo.net.task.AttenListTask;
import com.welnetro.zhibo.ui.activity.MainListActivity;

import java.util.List;

/** 首页关注列表 */
public class MainAttenListView extends ListView {
    private final ArrayAdapter<String> adapter;

    public MainAttenListView(MainListActivity activity) {
        super(activity);
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1);
        setAdapter(adapter);
    }

    public void getAttenList(int page, int requestType) {
        // The view's context must be a MainListActivity, because the task is built from it.
        new AttenListTask((MainListActivity) getContext()).request(page, requestType);
    }

    public void startRefreshing() {
        getAttenList(1, 1);
    }

    public void setData(List<AttGirlFriendModel> list, int requestType) {
        if (requestType == 1) adapter.clear();
        // A null list leaves the rows unchanged.
        if (list != null) for (AttGirlFriendModel m : list) adapter.add(m.getNickName());
    }

    public void completeRequest() {
    }

    public boolean hasData() {
        return adapter.getCount() > 0;
    }
}
