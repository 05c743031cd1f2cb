/*
 * Builds the popular-list tab: a banner line, a 160 dp video area and a list that fills the rest.
 * Pages load in a loop. getHotList sets loading and starts the task, the response arrives through
 * setData, and completeRequest clears loading. Scrolling to the end then asks for the next page
 * while more is true. The video plays the first row's clip, and refreshGirlsState updates one
 * row's status.
 */
package com.welnetro.zhibo.ui.subview;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.welnetro.zhibo.model.main.BannerModel;
import com.welnetro.zhibo.model.main.HotGirlFriendModel;
import com.welnetro.zhibo.net.task.HotListTask;
import com.welnetro.zhibo.ui.activity.MainListActivity;
import com.welnetro.zhibo.util.ScreenUtil;
import com.welnetro.zhibo.util.StringUtil;

import java.util.List;

/** 首页热门列表 */
public class MainHotListView extends LinearLayout {
    private final TextView banner;
    private final VideoView video;
    private final ArrayAdapter<HotGirlFriendModel> adapter;
    /**
     * page is the last page loaded; more turns false once a page comes back empty or null.
     */
    private int sex, page = 1;
    /**
     * loading stays true until completeRequest runs, so without that call no further page is ever
     * requested.
     */
    private boolean loading, more = true;

    public MainHotListView(MainListActivity activity) {
        super(activity);
        setOrientation(VERTICAL);
        banner = new TextView(activity);
        video = new VideoView(activity);
        ListView list = new ListView(activity);
        adapter = new ArrayAdapter<HotGirlFriendModel>(activity, android.R.layout.simple_list_item_2, android.R.id.text1) {
            @Override
            public View getView(int i, View view, ViewGroup parent) {
                // Row text comes from the model, not from toString: the nickname on top, and
                // status 0 shown as idle with any other value shown as busy.
                View v = super.getView(i, view, parent);
                ((TextView) v.findViewById(android.R.id.text1)).setText(getItem(i).getNickName());
                ((TextView) v.findViewById(android.R.id.text2)).setText(getItem(i).getState() == 0 ? "空闲" : "忙碌");
                return v;
            }
        };
        list.setAdapter(adapter);
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int state) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // Fires when the last row is visible. For example, with page 2 loaded, 20 rows and
                // rows 15 to 19 showing, 15 + 5 >= 20, so it asks for page 3 with request type 2
                // (append).
                if (total > 0 && first + visible >= total && !loading && more) getHotList(0, page + 1, 2, sex);
            }
        });
        addView(banner);
        addView(video, new LayoutParams(-1, ScreenUtil.dip2px(activity, 160)));
        // Height 0 with weight 1 lets the list take the space left below the video.
        addView(list, new LayoutParams(-1, 0, 1));
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void getHotList(int type, int page, int requestType, int sex) {
        loading = true;
        new HotListTask((MainListActivity) getContext()).request(type, page, requestType, sex);
    }

    public void startRefreshing() {
        getHotList(0, 1, 1, sex);
    }

    public void setData(List<HotGirlFriendModel> list, int requestType) {
        if (requestType == 1) adapter.clear();
        // A refresh resets page to 1. Any other response advances it by one, even when the list is
        // empty.
        page = requestType == 1 ? 1 : page + 1;
        more = list != null && !list.isEmpty();
        if (more) adapter.addAll(list);
    }

    public void completeRequest() {
        loading = false;
    }

    public boolean hasData() {
        return adapter.getCount() > 0;
    }

    public void clearAdapter() {
        adapter.clear();
    }

    public void setBanners(List<BannerModel> banners) {
        String text = "";
        // Titles are joined with two spaces and the trailing gap is trimmed; a null list gives
        // empty text.
        if (banners != null) for (BannerModel b : banners) text += b.getTitle() + "  ";
        banner.setText(text.trim());
    }

    public void startVideo() {
        // Does nothing when the list is empty or the first row has no clip address.
        if (adapter.getCount() > 0 && StringUtil.isNotBlank(adapter.getItem(0).getVideoUrl())) {
            video.setVideoURI(Uri.parse(adapter.getItem(0).getVideoUrl()));
            video.start();
        }
    }

    public void resumeVideo() {
        video.start();
    }

    public void stopVideo() {
        video.pause();
    }

    public void refreshGirlsState(int state, int position) {
        // Positions outside the current rows are ignored.
        if (position < 0 || position >= adapter.getCount()) return;
        adapter.getItem(position).setState(state);
        adapter.notifyDataSetChanged();
    }
}
