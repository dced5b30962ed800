/*
 * Launches the main screen the way MainScreenTest does, then draws its decor view into a bitmap of
 * the same size. It writes that bitmap as a PNG and prints the file's absolute path.
 */
package com.garderia;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * The start, not a test: runs the app in its host, Robolectric, from the launcher intent and
 * renders the main screen to target/main-screen.png (mvn test -Dtest=Start).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Activity main = MainScreenTest.launch();
        View root = main.getWindow().getDecorView();
        // The decor view already has its size, because setup() laid it out.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        System.out.println(Screens.write(new File("target/main-screen.png").getAbsoluteFile(), screen));
    }
}
