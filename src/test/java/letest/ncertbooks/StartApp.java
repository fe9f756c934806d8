/*
 * Launches the app as its host would and records what appears: it resolves the manifest's launcher
 * activity, sets it up, waits for the config, prints every visible text and saves a PNG of the
 * whole window under target/start.
 */
package letest.ncertbooks;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start in its host, run by stubs/start (not a test): the Application from the
 * manifest, the LAUNCHER activity, its texts printed and a PNG of the screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the host starts the manifest's content providers
        Robolectric.setupContentProvider(PicassoProvider.class);
        // The launch intent comes from the manifest's LAUNCHER entry, so the class built is
        // whatever the manifest names.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Waiting for the config means the printed texts and the image show the screen after the
        // server answered.
        TestServer.await(() -> McqApplication.getInstance().getConfigManager().isConfigLoaded());
        System.out.println("== " + app.getClass().getName() + " started " + launcher.getName() + ": " + activity.getTitle());
        View decor = activity.getWindow().getDecorView();
        printTexts(decor);
        // The decor view has its size from setup(), so the bitmap matches the whole window
        // including the action bar.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/start/home.png");
        // mkdirs creates target/start when missing; the path is relative to the working directory.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screen written to " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // GONE and INVISIBLE subtrees are skipped whole, so only texts on screen are printed, in
        // depth-first order.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
