package com.ms.flowerlive;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start command (mvn -B -q test -Dtest=StartApp): starts the backend stand-in on
 * loopback, launches the app from its launcher under Robolectric, follows the screens it opens,
 * prints each with its visible texts and saves the last one as target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {
    @Test
    public void start() throws Exception {
        System.out.println("Backend stand-in on http://127.0.0.1:" + server.port() + "/");
        Activity shown = launchApp();
        while (true) {
            Activity current = shown;
            waitUntil(() -> shadowOf(current).peekNextStartedActivity() != null || !visibleTexts(current).isEmpty());
            print(current);
            long until = System.currentTimeMillis() + 8000;
            waitUntil(() -> shadowOf(current).peekNextStartedActivity() != null || System.currentTimeMillis() > until);
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null) {
                break;
            }
            String name = next.getComponent() == null ? next.toString() : next.getComponent().getClassName();
            try {
                Class.forName(name);
            } catch (ClassNotFoundException e) {
                System.out.println("-> " + name + " (not in the build yet)");
                break;
            }
            shown = start(next);
        }
        screenshot(shown, new File("target/start.png"));
    }

    private static void print(Activity activity) {
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        System.out.println("  " + String.join(" | ", visibleTexts(activity)));
    }

    private static void screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getPath());
    }
}
