/*
 * Runs the app's entry activity under Robolectric at a fixed phone size. It lays out and draws the
 * whole window into a bitmap and saves it as a PNG file.
 */
package com.yi.qi.jiaoshi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** Starts the app: opens the manifest's launcher activity and writes its screen to target/screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class Launch {
    @Test
    public void start() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.yi.qi.jiaoshi");
        // The class is loaded by name, so the test follows whatever activity the manifest marks as
        // launcher; if the manifest has none, the intent is null.
        Class<?> cls = Class.forName(intent.getComponent().getClassName());
        View view = Robolectric.buildActivity(cls.asSubclass(Activity.class), intent).setup().get().getWindow().getDecorView();
        // 1080 by 1920 pixels equals the configured 360 by 640 dp at xxhdpi, which is three pixels
        // per dp.
        view.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        // The NATIVE graphics mode makes drawing produce real pixels. The target directory must
        // exist before the file is written.
        view.draw(new Canvas(bitmap));
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/screen.png"));
    }
}
