package jobs.start;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import cn.evlelix.weltenix.gate.LoginActivity;
import cn.evlelix.weltenix.gate.LoginFragment;

/**
 * The README start command (not a test of the normal run; its name does not end in Test):
 * starts the stand-in server, runs the launcher through the splash to the login screen, prints
 * the texts on the screen and writes a picture of it to target/login-screen.png.
 *
 *   mvn -B test -Dtest=StartScreens -Dsurefire.failIfNoSpecifiedTests=false
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreens extends StartJobBase {

    @Test
    public void startToLoginScreen() throws Exception {
        LoginActivity login = startApp();
        waitForPage(login, LoginFragment.class);
        idleFor(500);

        View root = login.getWindow().getDecorView();
        System.out.println("=== " + login.getClass().getSimpleName() + " (" + login.getTitle() + ") ===");
        for (String text : texts(root)) {
            System.out.println(text);
        }

        int w = root.getWidth() > 0 ? root.getWidth() : 480;
        int h = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("screen.png", "target/login-screen.png"));
        png.getAbsoluteFile().getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("=== picture: " + png.getAbsolutePath() + " ===");
    }
}
