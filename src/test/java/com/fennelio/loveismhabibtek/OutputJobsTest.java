/*
 * Drives the editor activity under Robolectric to check its output paths: saving the container as
 * a picture, sharing it to a chosen or a fixed app, the toolbar menu's links, and how often the
 * interstitial shows. JUnit makes a new test object for each test, so each test gets its own
 * activity from the field initialiser. The helpers save, share and menu each press a control,
 * finish any dialog it opens and hand back the intent the activity started, if any.
 * getNextStartedActivity takes intents off a queue, so each successive helper call sees its own
 * intent.
 */
package com.fennelio.loveismhabibtek;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.util.Map;

/** The output jobs, run from the editor screen: save, share, menu and the interstitial. */
@RunWith(RobolectricTestRunner.class)
public class OutputJobsTest {

    /**
     * Built in a field initialiser so each test instance starts from a fresh activity; storeLink
     * below relies on it being built first.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    /**
     * The store page link that share texts are expected to end with.
     */
    private final String storeLink = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();

    @Before
    public void forgetTheFileRootOfTheLastTest() {
        // FileProvider keeps each authority's root in a static map; each test has its own files.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    /**
     * The save button asks for confirmation first. The chosen button is pressed, then the main
     * looper is idled so anything the save posted to the main thread has run before the checks.
     */
    private void save(int button) {
        activity.findViewById(R.id.btn_save).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.savedaialog), shadowOf(dialog).getMessage());
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Assumes the field's background is a ColorDrawable; a ClassCastException here means the
     * backing changed kind.
     */
    private int backing(int id) {
        return ((ColorDrawable) activity.findViewById(id).getBackground()).getColor();
    }

    /**
     * Picks one target in the share dialog, checks that the dialog closed, and returns the started
     * intent, or null if none was started.
     */
    private Intent share(int button) {
        activity.findViewById(R.id.btn_share).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(button).performClick();
        assertFalse(dialog.isShowing());
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * performIdentifierAction routes the item as a tap would. Returns the intent that was started,
     * or null.
     */
    private Intent menu(int id) {
        Menu menu = activity.<Toolbar>findViewById(R.id.toolbar).getMenu();
        menu.performIdentifierAction(id, 0);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void saveInsertsTheContainerIntoTheGalleryAndGivesTheBackingBack() {
        save(DialogInterface.BUTTON_POSITIVE);
        assertEquals(activity.getString(R.string.savesuccess), ShadowToast.getTextOfLatestToast());
        // 0x75000000 is the starting backing that StartTest checks, so both fields have it back
        // after the save.
        assertEquals(0x75000000, backing(R.id.moveableText));
        assertEquals(0x75000000, backing(R.id.moveableText2));
    }

    @Test
    public void saveToastsTheErrorWhenTheStoreRefusesTheImage() {
        // An empty container gives no picture, which the store refuses.
        activity.findViewById(R.id.container).layout(0, 0, 0, 0);
        save(DialogInterface.BUTTON_POSITIVE);
        // A refused image gives the error toast instead of the success one.
        assertEquals(activity.getString(R.string.saveerror), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareWritesThePictureAndEachButtonSendsIt() throws Exception {
        Intent messenger = share(R.id.btn_facebook_messanger);
        // getFileStreamPath names image.jpg in the app's private files folder, where the share
        // wrote a non-empty picture.
        File image = activity.getFileStreamPath("image.jpg");
        assertTrue(image.length() > 0);
        // The picture stays private and reaches the target through the app's file provider.
        Uri stream = Uri.parse("content://" + activity.getPackageName() + ".fileprovider/images/image.jpg");
        // Reading the content URI through the resolver must give as many bytes as the file holds,
        // which shows that the provider maps images/ onto that folder.
        try (InputStream in = activity.getContentResolver().openInputStream(stream)) {
            assertEquals(image.length(), in.readAllBytes().length);
        }
        // The read grant lets the target app open the URI while the file itself stays private.
        assertTrue((messenger.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Both fields are focusable in touch mode again after sharing, so the fields can still be
        // edited.
        assertTrue(activity.findViewById(R.id.moveableText).isFocusableInTouchMode());
        assertTrue(activity.findViewById(R.id.moveableText2).isFocusableInTouchMode());
        assertEquals(Intent.ACTION_SEND, messenger.getAction());
        assertEquals("image/*", messenger.getType());
        assertEquals(activity.getString(R.string.app_name), messenger.getStringExtra(Intent.EXTRA_SUBJECT));
        // The text ends with the store link built from the package name.
        assertTrue(messenger.getStringExtra(Intent.EXTRA_TEXT).endsWith(storeLink));
        assertEquals(stream, messenger.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("com.facebook.orca", messenger.getPackage());

        // The dialog's own share button wraps an untargeted send, carrying the same stream, in a
        // chooser.
        Intent any = share(R.id.btn_share);
        assertEquals(Intent.ACTION_CHOOSER, any.getAction());
        Intent anyShare = any.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(stream, anyShare.getParcelableExtra(Intent.EXTRA_STREAM));
        assertNull(anyShare.getPackage());

        // WhatsApp also goes through a chooser, but its inner send names the package.
        Intent whatsapp = share(R.id.btn_whatsapp);
        assertEquals(Intent.ACTION_CHOOSER, whatsapp.getAction());
        assertEquals("com.whatsapp", whatsapp.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getPackage());

        // Facebook is started directly, with its package set on the outer intent.
        assertEquals("com.facebook.katana", share(R.id.btn_facebook).getPackage());
    }

    @Test
    public void shareToastsWhenTheTargetAppIsMissing() {
        // checkActivities(true) makes starting an activity that nothing resolves throw, as on a
        // phone without the app. Nothing is then started, and a toast names the missing app
        // instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertNull(share(R.id.btn_facebook_messanger));
        assertEquals("Facebook Messenger not Installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuItemsOpenTheirPages() {
        Menu menu = activity.<Toolbar>findViewById(R.id.toolbar).getMenu();
        // The toolbar menu holds exactly four items.
        assertEquals(4, menu.size());
        // With activity checks off, the market: URI for this package is started as is.
        assertEquals(Uri.parse("market://details?id=" + activity.getPackageName()), menu(R.id.action_rate).getData());
        assertEquals("https://play.google.com/store/apps/developer?id=ExampleDeveloper",
                menu(R.id.action_more).getDataString());
        // The app share item wraps a plain-text send in a chooser, and its text ends with the
        // store link.
        Intent appShare = menu(R.id.action_share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", appShare.getType());
        assertTrue(appShare.getStringExtra(Intent.EXTRA_TEXT).endsWith(storeLink));
        assertEquals("https://www.facebook.com", menu(R.id.action_facebook).getDataString());
    }

    @Test
    public void rateFallsBackToTheWebStoreWithoutAStoreApp() {
        // With checks on, the market: URI finds no handler, while the web store link is given a
        // browser, so rate falls back to the web page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(storeLink));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        assertEquals(Uri.parse(storeLink), menu(R.id.action_rate).getData());
    }

    @Test
    public void interstitialShowsOnTheFirstOutputOnly() {
        // A declined save and one share leave one log under the first tag, for the shown ad, and
        // three under the second. The stub's show leaves the ad unloaded, so later displays do not
        // show it again.
        save(DialogInterface.BUTTON_NEGATIVE);
        share(R.id.btn_share);
        assertEquals(1, ShadowLog.getLogsForTag("Ads 1 Display ").size());
        assertEquals(3, ShadowLog.getLogsForTag("Ads 2 Display ").size());
    }
}
