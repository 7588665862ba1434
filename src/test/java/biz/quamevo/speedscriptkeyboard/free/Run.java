/*
 * Prints the title and summary of every top-level settings entry and the text the taps typed, and
 * writes PNG pictures of the settings window and the keyboard view so a run can be checked by eye.
 * Native graphics mode makes drawing produce real pixels, and the qualifiers fix the screen at 360
 * × 640 dp and xhdpi density.
 */
package biz.quamevo.speedscriptkeyboard.free;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.io.IOException;

import biz.quamevo.speedscriptkeyboard.free.settings.SettingsLauncher;

/**
 * Starts the app under Robolectric as Android would: the launcher opens the settings screen, and
 * an editor binds the keyboard service and taps the keys whose labels the property keys lists.
 * Run by: mvn test -Dtest=Run -Dkeys="h e l l o"
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Run {

    @Test
    public void run() throws IOException {
        SettingsLauncher settings = Robolectric.buildActivity(SettingsLauncher.class).setup().get();
        PreferenceScreen screen = settings.getPreferenceScreen();
        System.out.println("Settings:");
        for (int i = 0; i < screen.getPreferenceCount(); i++) {
            Preference preference = screen.getPreference(i);
            System.out.println("  " + preference.getTitle() + " | " + preference.getSummary());
        }
        picture(settings.getWindow().getDecorView(), "target/settings.png");

        KeyboardDriver driver = new KeyboardDriver();
        // The property is trimmed before being split on whitespace, so leading blanks yield no
        // empty label. An unknown label fails with the AssertionError thrown by key.
        for (String label : System.getProperty("keys", "h e l l o").trim().split("\\s+")) {
            driver.tap(driver.key(label));
        }
        // Runs the pending main-thread tasks so the editor holds everything typed before it is
        // read.
        ShadowLooper.idleMainLooper();
        System.out.println("Typed: " + driver.text());
        picture(driver.view, "target/keyboard.png");
    }

    private static void picture(View view, String file) throws IOException {
        // The bitmap takes the view's laid-out size. Bitmap.createBitmap rejects a zero width or
        // height, so the view must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The path is relative to the working directory; try-with-resources closes the stream even
        // if compress throws.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + file);
    }
}
