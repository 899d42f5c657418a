/*
 * Drives the editor activity under Robolectric to check four editing behaviours: which background
 * the container takes from the launch extras, how touch drags move and clamp the two text fields,
 * how the colour dialog recolours the first field, and how the size dialog applies and keeps a
 * text size. Each test starts its own activity through start, then acts on views directly: touch
 * calls a field's touch listener, and dialogs are taken from ShadowDialog. Counts of logs under
 * the "Ads 1 Display " tag show how often the interstitial path ran after a dialog was accepted.
 */
package com.fennelio.loveismhabibtek;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import com.larswerkman.holocolorpicker.ColorPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The editing jobs, run from the editor screen: background, drag, text colour, text size. */
@RunWith(RobolectricTestRunner.class)
public class EditingJobsTest {

    /**
     * setup runs the activity through create, start, resume and making it visible, so every test
     * gets an editor that is ready for input.
     */
    private static MainActivity start(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /**
     * An explicit intent with no extras, which is the case that gives the default background.
     */
    private static MainActivity start() {
        return start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    /** Sends one event to the field's touch listener, which must leave the touch to the field. */
    private static void touch(View field, int action, float x, float y) {
        // Down time and meta state are 0. Because the listener is called directly rather than
        // through view dispatch, x and y reach it exactly as given, and for an event made by
        // obtain the raw coordinates equal them.
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
        assertFalse(shadowOf(field).getOnTouchListener().onTouch(field, event));
    }

    private static float sp(EditText field) {
        // Text size is in pixels, so dividing by the scaled density gives sp. For example, 90 px
        // at a scaled density of 2 gives 45 sp, which is how the stored size is compared.
        return field.getTextSize() / field.getResources().getDisplayMetrics().scaledDensity;
    }

    @Test
    public void backgroundComesFromTheImageExtra() {
        // Each launch copies this base intent with new Intent(intent), so extras added for one
        // case never reach the next.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        // The image extra carries a drawable resource id that becomes the container's background.
        // Drawables are compared by constant state because each lookup makes a new instance.
        MainActivity withImage = start(new Intent(intent).putExtra("image", R.drawable.share_other));
        assertEquals(withImage.getDrawable(R.drawable.share_other).getConstantState(),
                withImage.findViewById(R.id.container).getBackground().getConstantState());

        // When extras are present but there is no image key, the container gets no background at
        // all.
        MainActivity withoutImage = start(new Intent(intent).putExtra("other", 1));
        assertNull(withoutImage.findViewById(R.id.container).getBackground());

        // Only an intent with no extras at all falls back to the default background drawable.
        MainActivity noExtras = start(intent);
        assertEquals(noExtras.getDrawable(R.drawable.background).getConstantState(),
                noExtras.findViewById(R.id.container).getBackground().getConstantState());
    }

    @Test
    public void dragMovesTheFirstFieldByTheFingersStepWithinTheContainer() {
        MainActivity activity = start();
        View container = activity.findViewById(R.id.container);
        EditText field = activity.findViewById(R.id.moveableText);
        float startX = field.getX();
        float startY = field.getY();

        // A down at (10,10) and a move to (25,30) is a step of (15,20), so the field moves by
        // exactly that from where it began; the 1 px tolerance allows for rounding.
        touch(field, MotionEvent.ACTION_DOWN, 10, 10);
        touch(field, MotionEvent.ACTION_MOVE, 25, 30);
        assertEquals(startX + 15, field.getX(), 1f);
        assertEquals(startY + 20, field.getY(), 1f);

        // A far step is clamped so the field stays inside the container: its right and bottom
        // edges meet the container's, and a far negative step pins it to (0,0).
        touch(field, MotionEvent.ACTION_MOVE, 10000, 10000);
        assertEquals(container.getWidth() - field.getWidth(), field.getX(), 0f);
        assertEquals(container.getHeight() - field.getHeight(), field.getY(), 0f);
        touch(field, MotionEvent.ACTION_MOVE, -10000, -10000);
        assertEquals(0f, field.getX(), 0f);
        assertEquals(0f, field.getY(), 0f);

        // After ACTION_UP a move no longer drags, so the field stays at (0,0).
        touch(field, MotionEvent.ACTION_UP, 10, 10);
        touch(field, MotionEvent.ACTION_MOVE, 50, 50);
        assertEquals(0f, field.getX(), 0f);
        assertEquals(0f, field.getY(), 0f);
    }

    @Test
    public void dragOfTheSecondFieldStartsFromItsOwnPlaceAndClampsByItsOwnSize() {
        MainActivity activity = start();
        View container = activity.findViewById(R.id.container);
        EditText first = activity.findViewById(R.id.moveableText);
        EditText second = activity.findViewById(R.id.moveableText2);
        // The first field is dragged first to show that the second field's drag does not reuse the
        // first one's start point or position.
        touch(first, MotionEvent.ACTION_DOWN, 10, 10);
        touch(first, MotionEvent.ACTION_MOVE, 25, 30);
        touch(first, MotionEvent.ACTION_UP, 25, 30);
        float startX = second.getX();
        float startY = second.getY();

        // A down at (10,10) and a move to (5,5) is a step of (-5,-5), taken from the second
        // field's own starting place.
        touch(second, MotionEvent.ACTION_DOWN, 10, 10);
        touch(second, MotionEvent.ACTION_MOVE, 5, 5);
        assertEquals(startX - 5, second.getX(), 1f);
        assertEquals(startY - 5, second.getY(), 1f);

        // The clamp subtracts the second field's own width and height, not the first field's.
        touch(second, MotionEvent.ACTION_MOVE, 10000, 10000);
        assertEquals(container.getWidth() - second.getWidth(), second.getX(), 0f);
        assertEquals(container.getHeight() - second.getHeight(), second.getY(), 0f);
    }

    @Test
    public void colourDialogRecoloursTheFirstField() {
        MainActivity activity = start();
        EditText field = activity.findViewById(R.id.moveableText);
        // The colour button opens a dialog holding a picker with SV, opacity and saturation bars.
        activity.findViewById(R.id.btn_color).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ColorPicker picker = dialog.findViewById(R.id.picker);
        assertTrue(picker.hasSVBar() && picker.hasOpacityBar() && picker.hasSaturationBar());

        // The field follows the picker at once, before accept. It is compared with the colour the
        // picker reports rather than with the requested blue.
        picker.setColor(Color.BLUE);
        assertEquals(picker.getColor(), field.getCurrentTextColor());

        // Accept closes the dialog and runs the interstitial path once, which shows up as one log
        // under the first tag.
        dialog.findViewById(R.id.txtAccept).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, ShadowLog.getLogsForTag("Ads 1 Display ").size());

        // Reopening shows the same dialog object again, so the colour dialog is kept and reused;
        // decline only closes it.
        activity.findViewById(R.id.btn_color).performClick();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.txtDecline).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void sizeDialogAppliesAndStoresTheSize() {
        // commit writes synchronously, so the stored size of 45 is in place before the activity
        // reads it at creation.
        RuntimeEnvironment.getApplication().getSharedPreferences("RmdnApp", Context.MODE_PRIVATE)
                .edit().putInt("progress", 45).commit();
        MainActivity activity = start();
        EditText field = activity.findViewById(R.id.moveableText);
        assertEquals(45f, sp(field), 0.01f);

        // Opening the size dialog sets the seek bar to the stored size and leaves the field's size
        // as it was.
        activity.findViewById(R.id.btn_fontsize).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        SeekBar seekBar = dialog.findViewById(R.id.seekBrushSize);
        assertEquals(45, seekBar.getProgress());
        assertEquals(45f, sp(field), 0.01f);

        // The stop-tracking callback is called by hand after setProgress, as when a finger lifts,
        // and the field then shows 60 sp.
        seekBar.setProgress(60);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        assertEquals(60f, sp(field), 0.01f);
        dialog.findViewById(R.id.txtAccept).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, ShadowLog.getLogsForTag("Ads 1 Display ").size());

        activity.findViewById(R.id.btn_fontsize).performClick();
        dialog = ShadowDialog.getLatestDialog();
        // Decline only closes the dialog and leaves the size at 60.
        dialog.findViewById(R.id.txtDecline).performClick();
        assertFalse(dialog.isShowing());

        // A freshly started activity reads 60 sp, so the chosen size has been stored in the
        // preferences by the time the dialog is done.
        assertEquals(60f, sp((EditText) start().findViewById(R.id.moveableText)), 0.01f);
    }
}
