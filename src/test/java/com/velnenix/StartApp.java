/*
 * Chains screens through Drive: each activity the current one starts is opened, settled for 1.5
 * seconds and printed. The loop ends only when a screen starts nothing for 15 seconds. When a
 * screen has the intro pager, the test jumps to its last page and clicks that page's view.
 */
package com.velnenix;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.velnenix.act.MainTabActivity;
import com.velnenix.act.WelcomeActivity;
import com.velnenix.bean.BannerInfo;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubserver.Backend;

/**
 * The README's start command: the stand-in server on loopback, then the app from its launcher,
 * following its own flow (welcome, the intro pages on a first run, the main tabs); prints what
 * each screen shows and writes target/screen.png of the last one.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Backend backend = Drive.server();
        Activity screen = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        show(screen);
        for (Intent it; (it = Drive.next(screen, 15000)) != null; ) {
            screen = Drive.open(it);
            Drive.settle(1500);
            show(screen);
            ViewPager intro = (ViewPager) screen.findViewById(R.id.splash_viewpager);
            if (intro != null) {
                // Jumps to the last page at index count - 1 (for example item 3 of 4 intro pages)
                // without swiping through the others.
                intro.setCurrentItem(intro.getAdapter().getCount() - 1);
                Drive.settle(200);
                // Finds the page view whose tag is the Integer equal to that index and clicks it;
                // the next pass of the loop picks up the activity this click starts.
                intro.findViewWithTag(intro.getAdapter().getCount() - 1).performClick();
            }
        }
        if (screen instanceof MainTabActivity) {
            StringBuilder banners = new StringBuilder("home banners from the server:");
            for (BannerInfo b : ((MainTabActivity) screen).getBuildingService().getBannerList()) {
                banners.append(' ').append(b.getName());
            }
            System.out.println(banners);
        }
        View root = screen.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, and the NATIVE graphics mode makes
        // draw() produce real pixels for the PNG.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen drawn to " + png.getAbsolutePath());
        backend.server.close();
    }

    private static void show(Activity a) {
        System.out.println("=== " + a.getClass().getSimpleName() + " ===");
        System.out.print(Drive.texts(a));
    }
}
