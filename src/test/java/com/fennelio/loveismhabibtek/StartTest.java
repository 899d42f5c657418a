/*
 * Starts the app from the launch intent the package manager builds from the manifest and checks
 * that the editor it opens is ready: its main views exist, both text fields carry their starting
 * backing, and the first field has its default size and colour. The class is loaded by the name in
 * the intent and the result is cast to MainActivity, so a launcher entry pointing anywhere else
 * fails the test.
 */
package com.fennelio.loveismhabibtek;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.EditText;

import com.larswerkman.holocolorpicker.ColorPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Starts the app as the launcher does: the manifest's MAIN/LAUNCHER intent opens the editor. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherIntentOpensTheEditorScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> start = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        MainActivity activity = (MainActivity) Robolectric.buildActivity(start, launch).setup().get();

        for (int id : new int[] {R.id.toolbar, R.id.btn_share, R.id.btn_color, R.id.btn_fontsize, R.id.btn_save,
                R.id.main_layout, R.id.container, R.id.adView}) {
            assertNotNull(activity.findViewById(id));
        }
        for (int id : new int[] {R.id.moveableText, R.id.moveableText2}) {
            EditText field = activity.findViewById(id);
            assertEquals(0x75000000, ((ColorDrawable) field.getBackground()).getColor());
        }
        EditText first = activity.findViewById(R.id.moveableText);
        // The first field starts at 30 sp, so its pixel size is 30 times the scaled density.
        assertEquals(30f * activity.getResources().getDisplayMetrics().scaledDensity, first.getTextSize(), 0.01f);
        // A freshly made picker reports its default colour, which is the colour the first field
        // starts with.
        assertEquals(new ColorPicker(activity).getColor(), first.getCurrentTextColor());
        // The interstitial is loaded at start, so the first display shows it.
        activity.displayInterstitial();
        assertEquals(1, ShadowLog.getLogsForTag("Ads 1 Display ").size());
    }
}
