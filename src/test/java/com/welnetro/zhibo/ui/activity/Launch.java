/*
 * Runs the main list screen once for a person to look at instead of asserting anything. It first
 * swaps the base class's free-port server for one on StubServer.PORT and puts back the app's own
 * URL. Then it starts MainListActivity as user 1001 and waits out the delayed work. Finally it
 * prints the title, the hot list and the auth state, and renders the decor view to
 * target/main_list.png.
 */
package com.welnetro.zhibo.ui.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.welnetro.zhibo.F;
import com.welnetro.zhibo.enums.AuthStateEnum;
import com.welnetro.zhibo.server.StubServer;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The start command (mvn -q test -Dtest=Launch): does the phone's part and no more. The server
 * stand-in runs at the port of the app's setting, a user of its data is stored as the login
 * screen would, and the launcher screen starts; what it shows is printed and drawn to a PNG.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch extends ZhiboTestBase {

    @Test
    public void start() throws Exception {
        // The base already started a server on a free port and pointed F.PROXY_SERVER_URL at it.
        // Reassigning the field lets the base class's @After stop the new one instead.
        server.stop();
        server = StubServer.start(StubServer.PORT);
        // settingUrl holds the URL read before the base overrode it, so requests go to the app's
        // configured address.
        F.PROXY_SERVER_URL = settingUrl;
        MainListActivity activity = startMain(1001).get();
        // Advances the main looper clock by 1.1 s so work the screen posted with a delay runs.
        // settle then lets the requests it started answer.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        settle();
        System.out.println("标题: " + activity.btn_text.getText());
        System.out.println("热门: " + hotNames(activity));
        System.out.println("认证: " + AuthStateEnum.getType(F.user.getAuth())
                + (activity.btn_auth.getVisibility() == View.VISIBLE ? " (按钮显示)" : " (按钮隐藏)"));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        View window = activity.getWindow().getDecorView();
        // Uses the decor view's laid-out size; GraphicsMode NATIVE makes draw produce real pixels
        // instead of a blank bitmap.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/main_list.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("画面: target/main_list.png");
    }
}
