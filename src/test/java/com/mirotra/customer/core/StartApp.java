/*
 * A Robolectric run that starts the backend and resolves the app's launcher activity from the
 * package manager. It builds that activity through setup with the launcher intent. It then lets
 * the main looper run for start.millis milliseconds (3000 by default). Finally it prints the
 * activity and application class names and every visible text, and draws the decor view into an
 * ARGB bitmap that it writes as a PNG.
 */
package com.mirotra.customer.core;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): the backend stand-in, then the app as the launcher starts it, on a
 * tablet (where the app shows its Compose bottom navigation). Prints the texts on screen and saves
 * target/start.png. Not a test: `mvn test` leaves it out; run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "sw800dp-w800dp-h1280dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        // The Backend is not kept or stopped here; the base URL it sets stays for the rest of the
        // run.
        BackendRule.startBackend();
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Takes the first activity that answers MAIN/LAUNCHER in this package. If none answers,
        // get(0) throws.
        ResolveInfo info = app.getPackageManager().queryIntentActivities(launcher, 0).get(0);
        // Names the resolved activity explicitly while keeping the MAIN action and LAUNCHER
        // category.
        launcher.setClassName(app, info.activityInfo.name);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        Activity activity = Robolectric.buildActivity(type, launcher).setup().get();
        Screen.run(Long.getLong("start.millis", 3000));
        View root = activity.getWindow().getDecorView();
        System.out.println("---- " + activity.getClass().getSimpleName() + " (" + app.getClass().getSimpleName() + ") ----");
        System.out.print(Screen.texts(root));
        // createBitmap throws for a zero width or height, so the decor view must have been laid
        // out by setup and the run above.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // Relative to the working directory. FileOutputStream does not create a missing target
        // directory, so it then throws.
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("---- screenshot: " + png.getAbsolutePath());
    }
}
