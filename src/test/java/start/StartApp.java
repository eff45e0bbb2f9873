/*
 * Runs the app's start path as a JUnit test under Robolectric with native graphics. It builds the
 * splash screen, taps its English button, follows to the login screen and asserts that "Log In" is
 * among the login screen's texts. For each screen, show gathers the visible non-empty texts with
 * collect, prints them and draws the window's decor view into a fixed 480 by 800 PNG.
 */
package start;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtadex.owner.AppTestBase;
import com.galtadex.owner.activity.LoginActivity;
import com.galtadex.owner.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (see README): the backend stand-in, then the app as Android starts it (the App
 * from the manifest, then the launcher activity). Prints the visible texts of each screen that
 * shows and writes it to target/start-*.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        System.out.println("Backend stand-in: " + backend.getBaseUrl() + " (user 10001, password owner123)");
        // setup() takes the activity through create, start and resume, so its views exist before
        // their texts are read.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        show(splash, "splash");
        click(splash.findViewById(com.galtadex.owner.R.id.englishBTN));
        LoginActivity login = follow(splash, LoginActivity.class);
        List<String> texts = show(login, "login");
        assertTrue(texts.toString(), texts.contains("Log In"));
    }

    private static List<String> show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        for (String t : texts) {
            System.out.println("  " + t);
        }
        // The root is measured and laid out at exactly the bitmap's size, so every screenshot has
        // the same 480 by 800 frame.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        // The target folder must already exist, or FileOutputStream throws. A repeated name
        // overwrites the earlier screenshot.
        File out = new File("target/start-" + name + ".png");
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("  (screenshot: " + out.getPath() + ")");
        return texts;
    }

    private static void collect(View v, List<String> texts) {
        // Unlike StoreTestBase.texts, this skips a hidden subtree at once and drops empty
        // TextViews.
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            texts.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), texts);
            }
        }
    }
}
