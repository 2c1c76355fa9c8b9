/*
 * Inflates every generated binding class found by listing the databinding source folder, and
 * checks three custom views by what they show. The attitude indicator is drawn into a 200 by 200
 * bitmap under native graphics, and its colours are sampled around the centre. The blinking view's
 * alpha is read as the main looper is advanced. The folder layout is driven through its list on a
 * temporary directory tree.
 */
package com.example.zyhkgcsandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.zyhkgcsandroid.Utilities.BlinkingView;
import com.example.zyhkgcsandroid.databinding.FolderviewBinding;
import com.example.zyhkgcsandroid.droneViews.AttitudeIndicator;

import java.io.File;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Every layout binds through its binding class; the three views the layouts name show their input. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LayoutsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    final AppCompatActivity context = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    @Test
    public void everyLayoutInflatesThroughItsBinding() throws Exception {
        // The path is relative, so it resolves against the directory the tests run in. The count
        // of 31 must change whenever a layout is added or removed.
        File dir = new File("src/main/java/com/example/zyhkgcsandroid/databinding");
        String[] names = dir.list();
        assertEquals(31, names.length);
        for (String name : names) {
            // The class name is the file name without ".java". Each class must have a static
            // inflate(LayoutInflater) that returns a non-null binding.
            Class<?> type = Class.forName("com.example.zyhkgcsandroid.databinding." + name.replace(".java", ""));
            Method inflate = type.getMethod("inflate", LayoutInflater.class);
            assertNotNull(name, inflate.invoke(null, LayoutInflater.from(context)));
        }
    }

    /**
     * Measures and lays out the view at exactly 200 by 200 so that its drawing has a known size,
     * then reads one pixel. The centre is (100, 100).
     */
    private static int pixel(View view, int x, int y) {
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 200);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    /**
     * Sky is told from ground by the blue channel being greater than red, so the test does not
     * depend on exact colours.
     */
    private static boolean isSky(int color) {
        return Color.blue(color) > Color.red(color);
    }

    @Test
    public void attitudeIndicatorTiltsTheHorizonWithRollAndPitch() {
        AttitudeIndicator att = new AttitudeIndicator(context, null);
        att.setAttitude(0, 0, 0);
        // Level flight: 20 px above the centre is sky and 20 px below is ground.
        assertTrue(isSky(pixel(att, 100, 80)));
        assertTrue(!isSky(pixel(att, 100, 120)));
        att.setAttitude(0, -30, 0);                 // nose down: the horizon rises, ground above the centre
        assertTrue(!isSky(pixel(att, 100, 80)));
        att.setAttitude(45, 0, 0);                  // right wing down: the horizon tilts
        // Rolled 45 degrees, two points at the same height left and right of the centre land on
        // opposite sides of the horizon.
        assertTrue(isSky(pixel(att, 60, 120)) != isSky(pixel(att, 140, 120)));
    }

    @Test
    public void blinkingViewBlinksUntilStopped() {
        BlinkingView view = new BlinkingView(context, null);
        view.startBlinking();
        List<Float> alphas = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // Every 500 ms the alpha flips, starting from 0, so three steps give 0, 1, 0.
            alphas.add(view.getAlpha());
        }
        assertEquals(List.of(0f, 1f, 0f), alphas);
        view.stopBlinking();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // After stopBlinking the alpha is 1 and stays 1, even when a whole second of queued
        // callbacks is run.
        assertEquals(1f, view.getAlpha(), 0);
    }

    @Test
    public void folderLayoutGoesIntoFoldersAndUpAndReportsThePickedFile() throws Exception {
        File root = folder.newFolder("missions");
        new File(root, "sub").mkdir();
        File mission = new File(root, "a.waypoints");
        mission.createNewFile();
        FolderLayout layout = new FolderLayout(context, null);
        // A one-element array lets the anonymous listener record the clicked file.
        File[] picked = new File[1];
        layout.setIFolderItemListener(new FolderLayout.IFolderItemListener() {
            @Override
            public void OnCannotFileRead(File file) {
            }

            @Override
            public void OnFileClicked(File file) {
                picked[0] = file;
            }
        });
        layout.setDir(root.getAbsolutePath());
        FolderviewBinding view = FolderviewBinding.bind(layout.getChildAt(0));
        ListView list = view.list;
        // The list puts "../" first, then directories with a trailing slash, then files.
        assertEquals("../", list.getAdapter().getItem(0));
        assertEquals("sub/", list.getAdapter().getItem(1));
        assertEquals("a.waypoints", list.getAdapter().getItem(2));

        // Position 1 is "sub/", so the path label must change to that folder's absolute path.
        // Position 0 ("../") leads back to the root.
        list.performItemClick(null, 1, 1);          // into sub
        assertEquals(new File(root, "sub").getAbsolutePath(), view.path.getText().toString());
        list.performItemClick(null, 0, 0);          // and up again
        assertEquals(root, layout.getDir());
        // Clicking a file reports it through OnFileClicked as the same File object.
        list.performItemClick(null, 2, 2);
        assertEquals(mission, picked[0]);
    }
}
