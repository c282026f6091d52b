package com.selvolio.edu_student;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.selvolio.edu_student.ui.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start command (see README): with the replacement backend running, launches
 * SplashActivity and lets the app's own flow run (guide pages on a first open, then the main
 * screen), printing each activity reached and saving a PNG of it under target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTest {

    @Test
    public void run() throws Exception {
        System.out.println("backend at " + System.getProperty("server"));
        // the player learns the length of what it plays from the file, as a device's decoder does
        com.selvolio.edu_student.learning.LearningTest.decodeLengths();
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        show(activity);
        advance(3000);
        show(activity);
        // The guide's last page (its dot) shows the button that leads on.
        press(((ViewGroup) activity.findViewById(R.id.ll)).getChildAt(3));
        click(activity, R.id.tv);
        for (int i = 0; i < 5; i++) {
            Intent intent = shadowOf(activity).getNextStartedActivity();
            advance(1000);
            if (intent == null) {
                intent = shadowOf(activity).getNextStartedActivity();
            }
            if (intent == null) {
                break;
            }
            activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            show(activity);
        }
    }

    private static int shots;

    private static void show(Activity activity) throws Exception {
        waitFor(() -> true);
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File png = new File(dir, String.format("%02d-%s.png", ++shots, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("reached " + activity.getClass().getName() + " -> " + png);
    }
}
