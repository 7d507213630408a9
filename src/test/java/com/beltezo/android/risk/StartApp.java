/*
 * Starts the app under Robolectric from its manifest launch intent and follows each activity it
 * asks for until none is pending. It then prints the final screen's visible texts and draws that
 * screen into target/screen.png. The test passes only if the chain ends on V2RiskMain with three
 * children in its tab group.
 */
package com.beltezo.android.risk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.RadioGroup;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import com.beltezo.android.risk.main.V2RiskMain;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: the Application from the manifest, then the launcher activity, following each activity
 * it opens; prints the screen and writes target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends RiskTestBase {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.beltezo.android.risk");
        assertNotNull("no launcher activity", launch);
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        Intent next;
        // Each activity is built and set up before its successor is read, so only activities
        // requested during setup are followed.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            activity = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        // The always-true condition makes waitFor idle the main looper once and return.
        waitFor("the screen", () -> true);
        View screen = activity.getWindow().getDecorView();
        System.out.println("screen: " + activity.getClass().getName());
        for (String text : texts(screen)) {
            System.out.println("  " + text);
        }
        // Drawing produces real pixels because the class runs in native graphics mode, and the
        // target directory must already exist for the file to open.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("target", "screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertEquals(V2RiskMain.class, activity.getClass());
        assertEquals(3, ((RadioGroup) activity.findViewById(R.id.rg_tab)).getChildCount());
    }
}
