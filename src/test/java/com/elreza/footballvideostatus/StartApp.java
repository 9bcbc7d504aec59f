package com.elreza.footballvideostatus;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.elreza.footballvideostatus.Activity.HomeActivity;
import com.elreza.footballvideostatus.Activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as its host would, against the stand-in servers: MainActivity hands over to
 * HomeActivity, whose title and video list are printed and whose screen is saved as
 * target/home.png. Run with mvn test -Dtest=StartApp (it is not part of the test run).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Advances the main looper by 500 ms so a delayed handover in MainActivity runs before its
        // started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // HomeActivity is built from the intent MainActivity started, so it gets the same extras.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor(() -> !names(home.findViewById(R.id.list)).isEmpty());
        System.out.println("Title: " + ((TextView) home.findViewById(R.id.title)).getText());
        for (String name : names(home.findViewById(R.id.list))) {
            System.out.println("Video: " + name);
        }
        View screen = home.getWindow().getDecorView();
        // createBitmap throws IllegalArgumentException if the decor view has not been laid out and
        // its width or height is 0.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileNotFoundException is thrown if
        // target does not exist.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: target/home.png");
    }
}
