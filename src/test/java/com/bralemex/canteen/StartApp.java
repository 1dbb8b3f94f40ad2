package com.bralemex.canteen;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.bralemex.canteen.api.ApiCache;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

/**
 * The README's start command (mvn test -Dtest=StartApp): the stub server on port 8080 (the app's
 * default address), then Robolectric starts MyApplication from the manifest and the launcher
 * activity, and the first screen is written to target/first-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        StubServer local = new StubServer(Integer.getInteger("port", 8080));
        local.start();
        try {
            ApiCache.getInstance().removeString(ApiCache.SERVER_URL);
            Activity activity = launch();
            waitUntil("the first screen", () -> true);
            View root = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File out = new File("target/first-screen.png");
            try (FileOutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("First screen: " + out.getAbsolutePath());
        } finally {
            local.stop();
        }
    }
}
