/*
 * Opens either the video detail screen or the nearby screen under Robolectric and waits for its
 * data from the local ApiServer. It then prints every visible non-empty text and writes a PNG of
 * the whole window. System properties choose the screen, the video id and the location, and any
 * screen value other than video opens the nearby screen. Native graphics mode and a 360 by 1400 dp
 * configuration let the full screen render into one bitmap.
 */
package com.briratec.yuzhaiban;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briratec.yuzhaiban.activity.LookAroundActivity;
import com.briratec.yuzhaiban.activity.VideoDetailsActivity;
import com.briratec.yuzhaiban.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;

/**
 * Starts a screen of the app under Robolectric against the API replacement, prints what it shows
 * and saves target/SCREEN.png. Run: mvn -q test -Dtest=Launch -Dscreen=around|video [-Did=1] [-Dlat= -Dlng=]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1400dp")
public class Launch {
    @Test
    public void launch() throws Exception {
        // Started before the activity is built, so its first requests find a server. It is stopped
        // at the end.
        ApiServer.start();
        // Native graphics initialise on this thread before image loads decode on AQuery's threads.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        BitmapFactory.decodeByteArray(png.toByteArray(), 0, png.size());
        String screen = System.getProperty("screen", "around");
        final Activity activity;
        if (screen.equals("video")) {
            // The id defaults to 1, and a non-numeric id property throws NumberFormatException.
            // The title extra becomes the title bar text.
            Intent intent = new Intent().putExtra("id", Integer.parseInt(System.getProperty("id", "1"))).putExtra("title", "视频详情");
            activity = Robolectric.buildActivity(VideoDetailsActivity.class, intent).setup().get();
        } else {
            // The location is simulated before the activity is built, so a fix is already present
            // when the screen looks for one.
            TestSupport.setLocation(Double.parseDouble(System.getProperty("lat", "31.2304")),
                    Double.parseDouble(System.getProperty("lng", "121.4737")));
            activity = Robolectric.buildActivity(LookAroundActivity.class).setup().get();
        }
        // waitFor fails the run if the loading overlay is still visible after about 400 idle
        // rounds.
        TestSupport.waitFor(() -> activity.findViewById(R.id.ll_loading).getVisibility() != View.VISIBLE);
        // Twenty more single idles with short sleeps let image loads finishing on AQuery threads
        // post their results. waitFor with a condition that is always true runs exactly one idle.
        for (int i = 0; i < 20; i++) {
            TestSupport.waitFor(() -> true);
            Thread.sleep(25);
        }
        View root = activity.getWindow().getDecorView();
        // Measures and lays out the decor view again at its current size, so views changed by late
        // answers have final bounds before printing and drawing.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        print(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The file lands in target, relative to the working directory, named after the screen
        // property. The directory must already exist.
        try (FileOutputStream out = new FileOutputStream("target/" + screen + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/" + screen + ".png");
        ApiServer.stop();
    }

    /**
     * Prints depth-first in child order. A view that is not VISIBLE is skipped together with all
     * its children.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
