package com.example.zyhkgcsandroid;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.example.zyhkgcsandroid.databinding.FlightDataBarBinding;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (not one of the tests): starts the app as Android would, the
 * application with the settings saved before (PresetApp, from -Dgcs.KEY=value), then the launcher
 * activity; runs the main looper for -Dstart.seconds, writes a PNG of the main screen to
 * -Dstart.png and prints what the flight data bar shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PresetApp.class, qualifiers = "w800dp-h400dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void run() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        long end = System.currentTimeMillis() + 1000L * Integer.getInteger("start.seconds", 20);
        while (System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        MainActivity activity = controller.get();
        View screen = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        String png = System.getProperty("start.png", "main-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        FlightDataBarBinding bar = activity.binding.include;
        System.out.println("link: " + bar.linkText.getText());
        System.out.println("battery: " + bar.tvFxsjDl.getText());
        System.out.println("satellites: " + bar.tvFxsjXs.getText());
        System.out.println("altitude: " + bar.tvFxsjGd.getText());
        System.out.println("home: " + bar.tvFxsjHome.getText());
        System.out.println("temperature: " + bar.tvFxsjTemp.getText());
        System.out.println("ekf: " + bar.tvFxsjEkf.getText());
        System.out.println("screen: " + png);
        controller.destroy();
    }
}
