/*
 * Launches the launcher activity, prints the visible texts of its view tree, and saves a drawn
 * picture of it to target/start.png. It then checks that the screen has exactly one visible button
 * and that this button opens the song list.
 */
package com.bhaktiappsstore.navratrisongsangrah;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command: the launcher screen, created and resumed as the system does, what it shows, and its picture.
 */
public class StartTest extends AppTest {
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void launcherIsHomeWhoseButtonOpensSongList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The activity class comes from the launch intent's component, so the test follows the
        // manifest rather than naming the class. setup() runs create, start and resume.
        Activity home = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        View screen = home.getWindow().getDecorView();
        List<Button> buttons = new ArrayList<>();
        show(screen, buttons);
        // The decor view has a size only after setup has laid it out, and the bitmap's width and
        // height depend on that size.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // If the target directory does not exist, opening the stream throws and the test fails.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/start.png");
        assertEquals(1, buttons.size());
        buttons.get(0).performClick();
        opened(home, MA.class);
    }

    /**
     * Walks the view tree depth first. isShown is false when the view or any ancestor is not
     * visible, so hidden buttons are neither printed nor collected.
     */
    private static void show(View view, List<Button> buttons) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println((view instanceof Button ? "[button] " : "") + ((TextView) view).getText());
            if (view instanceof Button) {
                buttons.add((Button) view);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                show(((ViewGroup) view).getChildAt(i), buttons);
            }
        }
    }
}
