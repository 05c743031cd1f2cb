/*
 * Home list screen that hosts three list pages in a view pager, switches between them through a
 * title dropdown popup, and reacts to app-wide broadcasts. onCreate registers the receiver and
 * loads the stored user into both the local field and F.user. It then builds the pages and fires
 * config, update-check and delayed auto-login requests. Public setters such as setHotData,
 * setAttenData and showAutoLoginDialog let other code push results into the pages. A static
 * MyHandler holding a weak reference drives the notification marquee queue in F.msgs and the
 * delayed evaluation screen. onDestroy clears both the handler's queue and the receiver.
 */
package com.welnetro.zhibo.ui.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnPageChange;

import com.welnetro.zhibo.AiAiApplication;
import com.welnetro.zhibo.ContentParse;
import com.welnetro.zhibo.Constant;
import com.welnetro.zhibo.F;
import com.welnetro.zhibo.R;
import com.welnetro.zhibo.advert.model.AdvertDo;
import com.welnetro.zhibo.advert.task.AdvertExposeTask;
import com.welnetro.zhibo.advert.util.AdvertUtil;
import com.welnetro.zhibo.advert.view.AdvertExitDialog;
import com.welnetro.zhibo.dao.UserDao;
import com.welnetro.zhibo.enums.AuthStateEnum;
import com.welnetro.zhibo.model.EndVideoResult;
import com.welnetro.zhibo.model.SystemMsgModel;
import com.welnetro.zhibo.model.getui.NotificationMsgModel;
import com.welnetro.zhibo.model.main.AttGirlFriendModel;
import com.welnetro.zhibo.model.main.BannerModel;
import com.welnetro.zhibo.model.main.HotGirlFriendModel;
import com.welnetro.zhibo.model.user.UserModel;
import com.welnetro.zhibo.net.task.AVBeginTask;
import com.welnetro.zhibo.net.task.AuthCheckTask;
import com.welnetro.zhibo.net.task.AutoLoginTask;
import com.welnetro.zhibo.net.task.ConfigTask;
import com.welnetro.zhibo.net.task.SendMediaTask;
import com.welnetro.zhibo.net.task.UpDateTask;
import com.welnetro.zhibo.net.task.UserStartWaitingTask;
import com.welnetro.zhibo.ui.subview.MainAttenListView;
import com.welnetro.zhibo.ui.subview.MainAuthManListView;
import com.welnetro.zhibo.ui.subview.MainHotListView;
import com.welnetro.zhibo.util.JsonUtil;
import com.welnetro.zhibo.util.PermissionsChecker;
import com.welnetro.zhibo.util.PropertiesUtil;
import com.welnetro.zhibo.util.ScreenUtil;
import com.welnetro.zhibo.util.StringUtil;
import com.welnetro.zhibo.view.NoScrollViewPager;
import com.welnetro.zhibo.widget.ViewPagerAdapter;
import com.welnetro.zhibo.widget.dialog.NormalDialog;

import io.agora.rtc.RtcEngine;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 主列表页
 */
public class MainListActivity extends BaseActivity {

    @Bind(R.id.viewpager_main)
    NoScrollViewPager viewpager_main;
    @Bind(R.id.layout_auth)
    LinearLayout layout_auth;
    @Bind(R.id.layout_main_tip)
    LinearLayout layout_main_tip;
    @Bind(R.id.btn_auth)
    TextView btn_auth;
    @Bind(R.id.btn_text)
    TextView btn_text;
    @Bind(R.id.main_title_arrow)
    ImageView main_title_arrow;
    //小气泡提示
    @Bind(R.id.layout_tip)
    LinearLayout layout_tip;
    /**
     * Created in initView and added to views in this order, which fixes pager positions 0 (hot), 1
     * (followed) and 2. onPageStateChanged and the dropdown rely on those positions.
     */
    MainHotListView mainHotListView;
    MainAttenListView mainAttenListView;
    MainAuthManListView mainAuthManListView;
    ViewPagerAdapter pagerAdapter;
    List<View> views = new ArrayList<>();
    /**
     * Last position reported by onPageSelected; onPageStateChanged reads it once scrolling
     * settles.
     */
    int index = 0;
    /**
     * Set together with F.user in onCreate and reassigned on CHANGE_MAIN_AUTH_BTN. setAuthBtn and
     * the btn_auth branch read this field rather than F.user.
     */
    UserModel user = null;
    @Bind(R.id.text_marquee)
    TextView text_marquee;
    private static final int REQUEST_CODE = 0;
    PermissionsChecker mPermissionsChecker; // 权限检测器
    /**
     * Checked on every resume; if any one of these is missing, the permissions screen opens.
     */
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.MODIFY_AUDIO_SETTINGS
    };
    /**
     * Set by the CHANGE_MAIN broadcast. The next resume then opens MainGirlActivity and finishes
     * this activity.
     */
    public boolean isAuthYet = false;//认证成功进入列表

    /**
     * 只针对认证过的用户。
     */
    public static boolean isShowMan = false;

    /**
     * Ensures the not-authenticated tip is shown at most once per activity instance, even though
     * setAuthBtn runs on every resume.
     */
    private boolean isFirstIn = true;

    /**
     * True between onStart and onStop; showAutoLoginDialog only shows its dialog while this is
     * true.
     */
    private boolean isActive = false;

    /**
     * Static, so one callback is shared across instances. It is notified on NEW_MESSAGE only when
     * non-null.
     */
    public static NewsCallBack newsCallBack;

    private RtcEngine rtcEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_list);
        ButterKnife.bind(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constant.RECEIVER_AGREE_VIDEO);
        intentFilter.addAction(Constant.RECEIVER_REFUSE_VIDEO);
        intentFilter.addAction(Constant.NEW_MESSAGE);
        intentFilter.addAction(Constant.COIN_UNENOUGH);
        intentFilter.addAction(Constant.NOTIFICATION);
        intentFilter.addAction(Constant.CHANGE_MAIN);
        intentFilter.addAction(Constant.CHANGE_MAIN_AUTH_BTN);
        intentFilter.addAction(Constant.NEED_EVALUATE);
        intentFilter.addAction(Constant.FORCEOFFLINE);
        intentFilter.addAction(Constant.USERSIGEXPIRED);
        intentFilter.addAction(Constant.LOGIN_SUCCES);
        // Registered with Constant.BROADCAST_PERMISSION, so only senders holding that permission
        // are delivered here. The matching unregister is in onDestroy.
        registerReceiver(mBroadcastReceiver, intentFilter, Constant.BROADCAST_PERMISSION, null);

        // user and F.user start out referring to the same stored model. Later code reads both, and
        // the CHANGE_MAIN_AUTH_BTN branch re-syncs user from F.user.
        user = F.user = UserDao.getInstance(MainListActivity.this).getUser();
        initView();
        // The second constructor argument is 0 here and 1 when the dropdown's main_hot_boys entry
        // is chosen.
        new ConfigTask(this, 0)
                .request(0);
        // Interval and total are both 1100 ms and onTick is empty, so the timer only acts as a
        // one-shot delay of about 1.1 s before autoLogin.
        new CountDownTimer(1100, 1100) {
            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                autoLogin();
            }
        }.start();
        //相对于认证成功了的用户可以在首页响应陪聊请求。
        if (F.user.getAuth() == AuthStateEnum.AUTH.getType()) {
            new UserStartWaitingTask(this).request(0);
        }
        setupRtcEngine();
        //检测更新
        try {
            // The installed versionCode is stored in F.versionCode and sent to UpDateTask. If the
            // package lookup fails, no update check is made.
            PackageInfo packageInfo = getApplicationContext().getPackageManager()
                    .getPackageInfo(getPackageName(), 0);
            F.versionCode = packageInfo.versionCode;
            new UpDateTask(this).request(F.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // This must stay after initView, which is where mainHotListView is created.
        mainHotListView.startRefreshing();
        F.attenMap.clear();
        // Created last in onCreate. onDestroy clears its pending messages.
        myHandler = new MyHandler(this);
    }

    /**
     * Creates the three pages in pager order, loads the followed list right away, and restores the
     * tip bubble from HOT_LIST_TIP. It also prepares the ringtone and vibrator and creates the
     * permission checker, which resume needs on the first onResume.
     */
    public void initView() {
        // Selecting the text view is what allows a TextView marquee to keep scrolling.
        text_marquee.setSelected(true);
        mainHotListView = new MainHotListView(MainListActivity.this);
        mainAttenListView = new MainAttenListView(MainListActivity.this);
        mainAuthManListView = new MainAuthManListView(MainListActivity.this);
        mainAttenListView.getAttenList(1, 1);
        views.add(mainHotListView);
        views.add(mainAttenListView);
        views.add(mainAuthManListView);
        pagerAdapter = new ViewPagerAdapter(views);
        viewpager_main.setAdapter(pagerAdapter);
        // HOT_LIST_TIP defaults to true, so the bubble shows until the user taps it. That tap
        // stores false.
        layout_tip.setVisibility(PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.HOT_LIST_TIP, true) ? View.VISIBLE : View.GONE);
        initRingAndVibrate();
        mPermissionsChecker = new PermissionsChecker(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resume();
    }

    /**
     * Runs on every onResume. It checks the freeze state, asks for missing permissions, refreshes
     * the auth button, restarts the heartbeat and sends the media task. The final step hands over
     * to MainGirlActivity if CHANGE_MAIN arrived since the last resume.
     */
    public void resume() {
        isFreeze();
        // 缺少权限时, 进入权限配置页面
        if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
            startPermissionsActivity();
        }
        setAuthBtn();
        if (AiAiApplication.getInstance().isHearBeating())
            AiAiApplication.getInstance().beginHeart();
        new SendMediaTask(this).request(0);
        // Video resumes only when the hot page (item 0) is current; any other page leaves it
        // stopped from onPause.
        if (viewpager_main != null && mainHotListView != null && viewpager_main.getCurrentItem() == 0)
            mainHotListView.resumeVideo();
        if (isAuthYet) {
            startActivity(new Intent(this, MainGirlActivity.class));
            finish();
        }
    }

    /**
     * Shows or dismisses the freeze dialog from F.user's flag each time, so a user unfrozen
     * between resumes loses the earlier dialog.
     */
    public void isFreeze() {
        if (F.user.isFreeze()) {
            showFreezeDialog();
        } else {
            dismissFreezeDialog();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        isActive = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isActive = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hot list video stops whenever the activity leaves the foreground; resume restarts it
        // only on page 0.
        mainHotListView.stopVideo();
    }

    /**
     * Called by the startup timer and again by the retry button in showAutoLoginDialog.
     */
    public void autoLogin() {
        new AutoLoginTask(this).request(0);
    }

    /**
     * Does nothing while stopped, so a failure reported in the background shows no dialog. The
     * dialog cannot be cancelled, which leaves retry or clearAll as the only ways out.
     */
    public void showAutoLoginDialog() {
        if (isActive) {
            new NormalDialog(this).builder()
                    .setMsgCenter().settitle("异常提示").setMsg("网络问题！系统自动登录失败，可以点击重试可自动登录", false).setCancelable(false)
                    .setPositiveButton("重试", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            autoLogin();
                        }
                    }).setNegativeButton("退出软件稍后重试", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BaseActivity.clearAll();
                }
            }).show();
        }
    }

    /**
     * Maps the local user's auth value to the button's background and visibility. NOT_AUTH and
     * AUTH_FAIL share the auth selector, AUTHING uses the audit selector, and AUTH hides the
     * button. If getType yields null, the button is left as it was.
     */
    public void setAuthBtn() {
        AuthStateEnum authStateEnum = AuthStateEnum.getType(user.getAuth());
        if (authStateEnum != null) {
            switch (authStateEnum) {
                case NOT_AUTH:
                    // Example: on the first resume with AUTH_BEFORE true, the tip shows and
                    // isFirstIn becomes false. Later resumes never re-show it, even if the user
                    // closed it.
                    if (PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.AUTH_BEFORE, true) && isFirstIn) {
                        setTipVisible(true);
                        isFirstIn = false;
                    }
                    btn_auth.setBackgroundResource(R.drawable.btn_main_auth_selector);
                    btn_auth.setVisibility(View.VISIBLE);
                    break;
                case AUTHING:
                    btn_auth.setBackgroundResource(R.drawable.btn_main_audit_selector);
                    btn_auth.setVisibility(View.VISIBLE);
                    break;
                case AUTH:
                    btn_auth.setBackgroundResource(R.drawable.btn_main_startvideo_selector);
                    btn_auth.setVisibility(View.GONE);
                    break;
                case AUTH_FAIL:
                    btn_auth.setBackgroundResource(R.drawable.btn_main_auth_selector);
                    btn_auth.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isFirstIn = false;
        // Dropping every pending marquee and evaluation message keeps MyHandler from acting on
        // this activity after destruction.
        myHandler.removeCallbacksAndMessages(null);
        AiAiApplication.getInstance().endHeart();
        unregisterReceiver(mBroadcastReceiver);
    }

    @OnClick({R.id.layout_arrow, R.id.btn_text, R.id.text_marquee, R.id.layout_main_tip, R.id.btn_auth, R.id.layout_tip})
    void onClick(View v) {
        switch (v.getId()) {
            //个人中心
            case R.id.image_userhead:
                startActivity(new Intent(this, UserInfo_Man_Activity.class));

                break;
            //系统通知
            case R.id.more:
                startActivity(new Intent(this, MessageActivity.class));
                break;
            //跑马灯点击跳转
            case R.id.text_marquee:
                // Opens the profile for the queue head, which is the entry showMarquee currently
                // displays, and passes its serve user id as tUserId.
                if (F.msgs != null && F.msgs.size() > 0) {
                    NotificationMsgModel msg = F.msgs.get(0);
                    startActivity(new Intent(this, UserInfo_M_to_W_Activity.class).putExtra("tUserId", msg.getServeUserId()));
                }
                break;
            //认证章节点击叉
            case R.id.layout_main_tip:
                setTipVisible(false);
                break;
            //审核。
            case R.id.btn_auth:
                // Users under review only get a toast, and the return skips the phone and
                // AuthCheckTask steps.
                if (user.getAuth() == AuthStateEnum.AUTHING.getType()) {//正在审核中
                    showCustomToast("正在审核中...");
                    return;
                }
                if (F.user.getPhone().equals("")) {
                    startActivity(new Intent(this, PhoneBindActivity.class).putExtra("isAuth", true));
                } else {
                    new AuthCheckTask(this).request(0);
                }
                break;
            case R.id.layout_tip:
                layout_tip.setVisibility(View.GONE);
                // Persisting false keeps the bubble hidden on later launches, because initView
                // reads this key.
                PropertiesUtil.getInstance().setBoolean(PropertiesUtil.SpKey.HOT_LIST_TIP, false);
                break;
            case R.id.btn_text:
            case R.id.layout_arrow:
                // The current title decides which dropdown entry is highlighted.
                showDownPopWindow(btn_text.getText().toString());
                //显示阴影
                findViewById(R.id.view_yinying).setVisibility(View.VISIBLE);
                main_title_arrow.setBackgroundResource(R.drawable.main_title_top);
                // Safe to set here because showDownPopWindow always creates popup. On dismiss, the
                // shadow is hidden again and the arrow turns back down.
                popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        //隐藏阴影
                        findViewById(R.id.view_yinying).setVisibility(View.GONE);
                        main_title_arrow.setBackgroundResource(R.drawable.main_title_down);
                    }
                });
                break;
        }
    }

    /**
     * 进入主界面展示男客还是女神。
     */
    public void initTitleAndType() {
        // The user's sex matters only when isShowMan is set. Sex 2 gets the hot list with
        // setSex(1) and last argument 1; any other value gets setSex(2) and argument 2. Without
        // isShowMan the sex-2 list is always loaded. Every branch jumps to item 0 without
        // animation.
        if (isShowMan) {
            if (user.getSex() == 2) {
                btn_text.setText("热门男神");
                viewpager_main.setCurrentItem(0, false);
                mainHotListView.setSex(1);
                mainHotListView.getHotList(0, 1, 1, 1);
            } else {
                btn_text.setText("热门女神");
                viewpager_main.setCurrentItem(0, false);
                mainHotListView.setSex(2);
                mainHotListView.getHotList(0, 1, 1, 2);
            }
        } else {
            btn_text.setText("热门女神");
            viewpager_main.setCurrentItem(0, false);
            mainHotListView.setSex(2);
            mainHotListView.getHotList(0, 1, 1, 2);
        }
    }

    /**
     * 点击显示男客与女神。
     */
    public void showManOrAuth() {
        // With isShowMan, the hot list reloads with sex 1 on item 0; otherwise the pager jumps to
        // item 2. Both branches dismiss popup, so showDownPopWindow must already have created it.
        if (isShowMan) {
            viewpager_main.setCurrentItem(0, false);
            mainHotListView.setSex(1);
            mainHotListView.getHotList(0, 1, 1, 1);
            popup.dismiss();

        } else {
            viewpager_main.setCurrentItem(2, false);
            popup.dismiss();
        }
    }

    //弹出下拉标题窗的定义
    TextView hot_girls = null, hot_boys = null, hot_atten = null;
    /**
     * popup and view are built lazily once and then reused for every dropdown. popupWidth and
     * popupHeight are re-measured on each show.
     */
    private PopupWindow popup = null;
    private int popupWidth = 0;
    private int popupHeight = 0;
    private View view = null;

    /**
     * 显示titleTextButton的下拉窗口
     */
    private void showDownPopWindow(String title) {
        // Inflates the dropdown layout only once. It then recolors the three entries so the one
        // matching the current title uses theme_n, and a title outside the three cases leaves the
        // colors unchanged.
        if (view == null)
            view = LayoutInflater.from(this).inflate(
                    R.layout.text_popwindow_show, null);
        hot_girls = view.findViewById(R.id.main_hot_girls);
        hot_boys = view.findViewById(R.id.main_hot_boys);
        hot_atten = view.findViewById(R.id.main_hot_atten);
        switch (title) {
            case "热门女神":
                hot_girls.setTextColor(ContextCompat.getColor(this, R.color.theme_n));
                hot_boys.setTextColor(Color.parseColor("#333333"));
                hot_atten.setTextColor(Color.parseColor("#333333"));
                break;
            case "热门男神":
                hot_girls.setTextColor(Color.parseColor("#333333"));
                hot_boys.setTextColor(ContextCompat.getColor(this, R.color.theme_n));
                hot_atten.setTextColor(Color.parseColor("#333333"));
                break;
            case "关注":
                hot_girls.setTextColor(Color.parseColor("#333333"));
                hot_boys.setTextColor(Color.parseColor("#333333"));
                hot_atten.setTextColor(ContextCompat.getColor(this, R.color.theme_n));
                break;
        }
        hot_girls.setOnClickListener(onClickListener);
        hot_boys.setOnClickListener(onClickListener);
        hot_atten.setOnClickListener(onClickListener);
        int[] location = new int[2];
        if (popup == null) {
            popup = new PopupWindow(view, ScreenUtil.dip2px(this, 189f),
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // A background drawable is set so touches outside the popup can dismiss it.
            popup.setBackgroundDrawable(new BitmapDrawable());
            popup.setOutsideTouchable(true);
            popup.setTouchable(true);
            popup.setAnimationStyle(R.style.popup_up_to_down);
        }
        view.measure(View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED);
        // The unspecified measure gives the content's natural size, which is used to center the
        // popup under the button.
        popupWidth = view.getMeasuredWidth();
        popupHeight = view.getMeasuredHeight();
        btn_text.getLocationOnScreen(location);
        // Example: btn_text at x=100 with width 200 and a popup measured 160 wide gives x = 100 +
        // 100 - 80 = 120. y is the button's top plus its height, so the popup sits directly below
        // it. A popup already on screen is not shown twice.
        if (!popup.isShowing()) {
            popup.showAtLocation(btn_text,
                    Gravity.NO_GRAVITY, location[0] + btn_text.getWidth()
                            / 2 - popupWidth / 2, location[1]
                            + btn_text.getHeight());
        }
    }

    /**
     * Handles the dropdown entries. The girls entry reloads the hot list with sex 2 on item 0, and
     * the atten entry shows item 1 and reloads the followed list; both dismiss the popup. The boys
     * entry only sets the title, flags a type change and sends ConfigTask with 1; it does not move
     * the pager or dismiss the popup here.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.main_hot_girls:
                    btn_text.setText("热门女神");
                    // Makes the next setHotData clear the old adapter contents before adding the
                    // new list, so entries from the previous type don't stay mixed in.
                    isChanceHotType = true;
                    viewpager_main.setCurrentItem(0, false);
                    mainHotListView.setSex(2);
                    mainHotListView.getHotList(0, 1, 1, 2);
                    popup.dismiss();
                    break;
                case R.id.main_hot_boys:
                    btn_text.setText("热门男神");
                    isChanceHotType = true;
                    new ConfigTask(MainListActivity.this, 1).request(0);
                    break;
                case R.id.main_hot_atten:
                    btn_text.setText("关注");
                    viewpager_main.setCurrentItem(1, false);
                    mainAttenListView.getAttenList(1, 1);
                    popup.dismiss();
                    break;
            }
        }

    };

    private final int MAIN_GET_MANS_HOT = 1;
    private final int MAIN_GET_GIRLS_HOT = 2;

    @OnPageChange(R.id.viewpager_main)
    void onPageSelected(int position) {
        index = position;
    }

    @OnPageChange(value = R.id.viewpager_main, callback = OnPageChange.Callback.PAGE_SCROLL_STATE_CHANGED)
    void onPageStateChanged(int state) {
        // State 0 is ViewPager.SCROLL_STATE_IDLE, so loading and video changes happen once a swipe
        // settles. Page 0 refreshes if empty and resumes video. Page 1 refreshes if empty and
        // stops the hot video. Page 2 changes nothing.
        if (state == 0) {
            switch (index) {
                case 0:
                    if (!mainHotListView.hasData()) {
                        mainHotListView.startRefreshing();
                    }
                    mainHotListView.resumeVideo();
                    break;
                case 1:
                    if (!mainAttenListView.hasData()) {
                        mainAttenListView.startRefreshing();
                    }
                    mainHotListView.stopVideo();
                    break;
                case 2:
                    break;
            }
        }
    }

    public void setTipVisible(boolean isShowTip) {
        layout_main_tip.setVisibility(isShowTip ? View.VISIBLE : View.GONE);
    }

    public void setHotData(List<HotGirlFriendModel> hotGirlFriedsPageModel, int requestType) {
        // Clears the hot adapter only for the first result after a type switch, then resets the
        // flag. Later pages of the same type are added normally.
        if (isChanceHotType) {
            mainHotListView.clearAdapter();
            isChanceHotType = false;
        }
        mainHotListView.setData(hotGirlFriedsPageModel, requestType);
    }

    public void completeHotRequest() {
        mainHotListView.completeRequest();
    }

    public void setAttenData(List<AttGirlFriendModel> hotGirlFriedsPageModel, int requestType) {
        mainAttenListView.setData(hotGirlFriedsPageModel, requestType);
    }

    public void completeAttenRequest() {
        mainAttenListView.completeRequest();
    }

    private Boolean isChanceHotType = false;

    private Ringtone ringtone = null;
    private Vibrator vibrator = null;

    /**
     * Asks the application to set up its engine with F.Agora_VendorKey, then keeps the instance
     * the application returns.
     */
    private void setupRtcEngine() {
        ((AiAiApplication) getApplication()).setRtcEngine(F.Agora_VendorKey);
        rtcEngine = ((AiAiApplication) getApplication()).getRtcEngine();
    }

    private void initRingAndVibrate() {
        // Stays null when the device has no default notification sound; ringAndVibrate checks for
        // that.
        Uri uri = RingtoneManager.getActualDefaultRingtoneUri(
                this, RingtoneManager.TYPE_NOTIFICATION);
        if (uri != null) {
            ringtone = RingtoneManager.getRingtone(this, uri);
        }

        vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
    }

    private void ringAndVibrate() {
        // ring_on_off and vibrate_on_off both default to true. With no stored preference, a new
        // message plays the sound and vibrates for 200 ms.
        if (PropertiesUtil.getInstance().getBoolean("ring_on_off", true) && ringtone != null) {
            ringtone.play();
        }
        if (PropertiesUtil.getInstance().getBoolean("vibrate_on_off", true) && vibrator != null) {
            vibrator.vibrate(200);
        }
    }

    public void setBanners(List<BannerModel> banners) {
        mainHotListView.setBanners(banners);
    }

    public void startVideo() {
        mainHotListView.startVideo();
    }

    public void refreshGirlsState(int state, int position) {
        mainHotListView.refreshGirlsState(state, position);
    }

    /**
     * 广播接收者
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Constant.RECEIVER_REFUSE_VIDEO)) {
                //通知选人界面拒绝了视频请求
                Calling_Man_Activity activity = getActivity(Calling_Man_Activity.class);
                if (activity != null)
                    activity.callFail("对方暂时不方便接通视频\n您可再呼一次或换人", false);
            } else if (action.equals(Constant.RECEIVER_AGREE_VIDEO)) {
                //通知选人界面已接收视频请求
                int roomNum = intent.getIntExtra("RoomNum", 0);
                // An agree broadcast is ignored unless RoomNum matches the stored ROOM_ID, and a
                // missing extra reads as 0. Example: room 5 arriving while ROOM_ID holds 7 returns
                // before AVBeginTask.
                if (roomNum != PropertiesUtil.getInstance().getInt(PropertiesUtil.SpKey.ROOM_ID, 0))
                    return;
                new AVBeginTask(MainListActivity.this).request(F.user_consumed.getUserId(), F.user_serve.getUserId(), roomNum);
            }
            if (action.equals(Constant.NEW_MESSAGE)) {
                ringAndVibrate();
                if (newsCallBack != null)
                    newsCallBack.callBack();
            }
            if (action.equals(Constant.COIN_UNENOUGH)) {
                showRechargeDialog();
            }
            if (action.equals(Constant.NOTIFICATION)) {
                showMarquee();
            }
            if (action.equals(Constant.CHANGE_MAIN)) {
                // Only the flag is set here; the switch to MainGirlActivity happens on the next
                // resume.
                isAuthYet = true;
            }
            if (action.equals(Constant.FORCEOFFLINE)
                    || action.equals(Constant.USERSIGEXPIRED)) {
                reLogin();
            }
            if (action.equals(Constant.CHANGE_MAIN_AUTH_BTN)) {
                // The local field is refreshed from F.user first, because setAuthBtn reads the
                // field.
                user = F.user;
                setAuthBtn();
            }
            //结束通话后的评价
            if (action.equals(Constant.NEED_EVALUATE)) {
                SystemMsgModel systemMsgModel = (SystemMsgModel) intent.getSerializableExtra("Message");
                if (systemMsgModel != null) {
                    String content = systemMsgModel.getContent();
                    if (!StringUtil.isBlank(content)) {
                        // The message content is JSON parsed into EndVideoResult. It is posted as
                        // what=2 with a 500 ms delay, so MyHandler opens EvaluateActivity half a
                        // second later. Blank content posts nothing.
                        EndVideoResult result = JsonUtil.Json2T(content, EndVideoResult.class);
                        Message msg = new Message();
                        msg.what = 2;
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("EndVideoResult", result);
                        msg.setData(bundle);
                        myHandler.sendMessageDelayed(msg, 500);
                    }
                }
            }
        }
    };

    /**
     * 缺少权限时进入权限页面
     */
    private void startPermissionsActivity() {
        PermissionsActivity.startActivityForResult(this, REQUEST_CODE, PERMISSIONS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode 1 from the permissions screen finishes this activity; any other result
        // returns to the list.
        if (requestCode == REQUEST_CODE && resultCode == 1) {
            finish();
        }
    }

    /**
     * 接收广播的回掉
     */
    public interface NewsCallBack {
        /**
         * Called from the receiver on every NEW_MESSAGE, after the ring and vibration.
         */
        void callBack();
    }

    /**
     * 跑马灯显示。
     */
    public void showMarquee() {
        // F.msgs works as a queue whose head is the entry on screen. With more than one entry, the
        // head is dropped so the next shows; a single entry stays and is shown. Any pending what=1
        // message is replaced, so each entry gets its full display time. Example: with [A, B]
        // queued, A is removed and B shown. When B's time ends, MyHandler removes it and hides the
        // marquee.
        if (F.msgs.size() > 0) {
            if (!text_marquee.isShown())//判断是否展示
            {
                text_marquee.setVisibility(View.VISIBLE);
            }
            if (F.msgs.size() > 1)
                F.msgs.remove(0);
            myHandler.removeMessages(1);//移除未处理的跑马灯消息
            NotificationMsgModel msg = F.msgs.get(0);
            text_marquee.setText(ContentParse.getSimpleText(msg.getMsg()));
            myHandler.sendEmptyMessageDelayed(1, msg.getDisplayTime());
        }
    }

    /**
     * 隐藏跑马灯
     */
    public void dismissMarquee() {
        // Cancelling the pending advance first stops a later what=1 from bringing the marquee
        // back.
        myHandler.removeMessages(1);
        text_marquee.setVisibility(View.GONE);
    }

    private long mExitTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Back shows the first logout ad and reports its exposure when ads exist and F.user hasn't
        // disabled them. Otherwise it runs a double-press exit. mExitTime starts at 0, so the
        // first press always toasts. Example: presses at 0 and 1500 ms exit; presses at 0 and 2500
        // ms only toast again and reset the timer. Back is always consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            List<AdvertDo> advertDos = AdvertUtil.getInstance().getLogoutAD();
            if (advertDos != null && advertDos.size() > 0 && !F.user.isDisableLogoutAd()) {
                new AdvertExitDialog(MainListActivity.this, advertDos.get(0)).showDialog();
                List<AdvertDo> expose_ad = new ArrayList<>();
                expose_ad.add(advertDos.get(0));
                new AdvertExposeTask().request(expose_ad);
            } else {
                if ((System.currentTimeMillis() - mExitTime) > 2000) {
                    Toast.makeText(MainListActivity.this, "再按一次退出！", Toast.LENGTH_SHORT).show();
                    mExitTime = System.currentTimeMillis();
                } else {
                    finish();
                    super.onBackPressed();

                }
            }
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    MyHandler myHandler = null;

    /**
     * Static with a weak reference, so queued messages don't hold the activity strongly. what=1
     * advances the marquee, and what=2 opens EvaluateActivity with the result from the bundle.
     */
    static class MyHandler extends Handler {
        WeakReference<MainListActivity> mActivityWeakReference;

        MyHandler(MainListActivity activity) {
            mActivityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (F.msgs != null && F.msgs.size() > 0) {
                        // Example: a queue of size 1 is emptied here, so dismissMarquee runs. A
                        // queue of size 3 is left as is, and showMarquee drops the head and shows
                        // the next of the remaining 2.
                        if (F.msgs.size() == 1) F.msgs.remove(0);//多于一条时由showMarquee移除当前这条
                        if (F.msgs.size() > 0) {
                            mActivityWeakReference.get().showMarquee();
                        } else {
                            mActivityWeakReference.get().dismissMarquee();
                        }
                    } else {
                        mActivityWeakReference.get().dismissMarquee();
                    }
                    break;
                case 2:
                    EndVideoResult result = (EndVideoResult) msg.getData().getSerializable("EndVideoResult");
                    mActivityWeakReference.get().startActivity(new Intent(
                            mActivityWeakReference.get(), EvaluateActivity.class)
                            .putExtra("EndVideoResult", result));
                    break;
            }
        }
    }

}
