/*
 * Lets the user place two editable text fields over a background image, drag them around inside a
 * container, and set the first field's text color and size. It can then save the container to the
 * device's image gallery, or share a capture of the main layout through send intents. onCreate
 * wires every toolbar button, dialog and touch listener. The chosen text size is kept in shared
 * preferences under "progress" and applied again at start, while the picked color is held in
 * colorint and reaches the first field through onColorChanged. An interstitial ad is requested
 * once in onCreate, and displayInterstitial shows it from most user actions whenever it reports
 * loaded.
 */
package com.fennelio.loveismhabibtek;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.OpacityBar;
import com.larswerkman.holocolorpicker.SVBar;
import com.larswerkman.holocolorpicker.SaturationBar;

import java.io.FileOutputStream;
import java.util.UUID;

/**
 * Implements the color picker's change listener, so the picker inside the color dialog reports
 * each new color straight to this activity.
 */
public class MainActivity extends AppCompatActivity implements ColorPicker.OnColorChangedListener {
    /**
     * First draggable field; it alone takes the picked color and the chosen text size.
     */
    private EditText moveableText;
    /**
     * Second draggable field; it is dragged, hidden from focus and restyled for captures like the
     * first, but its color and size are not touched here.
     */
    private EditText moveableText2;
    /**
     * Bounds both drags and is the view whose drawing cache is inserted into the gallery on save.
     */
    private RelativeLayout container;
    /**
     * Built once in onCreate and shown again on each color button press, so the picker inside it
     * keeps its last color between openings.
     */
    private Dialog colorDialog;
    private ColorPicker picker;
    /**
     * Static, so the value belongs to the class and not to one activity instance; onCreate
     * overwrites it with the picker's starting color.
     */
    private static int colorint = -1;
    /**
     * Position of the field being dragged; each drag listener takes it from its own view when the
     * finger goes down, so each drag starts from the dragged field's own place.
     */
    float xAxis = 1, yAxis = 1;
    /**
     * Capture of the main layout made in shareImage; each share button recycles it after starting
     * its intent.
     */
    Bitmap btm;
    /**
     * Text size in sp: the stored "progress" value (30 by default) when the size dialog opens,
     * then the seek bar's position.
     */
    int progress = 30;
    /**
     * Name of the private preference file that holds the text size under the key "progress".
     */
    private static final String MY_PREFS_NAME = "RmdnApp";
    private SharedPreferences sharedpreferences;
    /**
     * Requested once in onCreate; displayInterstitial shows it while it reports loaded.
     */
    private InterstitialAd interstitial;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The interstitial is requested at start so it may already be loaded by the first action
        // that calls displayInterstitial.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.full_Ads));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
        // The banner gets its own request, separate from the interstitial's.
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest2 = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest2);
        moveableText = (EditText) findViewById(R.id.moveableText);
        moveableText2 = (EditText) findViewById(R.id.moveableText2);
        // White hints on a translucent dark box keep empty fields visible over any background; the
        // save handler clears this box and then sets it back.
        moveableText.setHintTextColor(Color.parseColor("#ffffff"));
        moveableText2.setHintTextColor(Color.parseColor("#ffffff"));
        moveableText.setBackgroundColor(Color.parseColor("#75000000"));
        moveableText2.setBackgroundColor(Color.parseColor("#75000000"));
        // Long clicks are turned off on both fields, so holding a finger on a field doesn't
        // trigger long-click handling while it is dragged.
        moveableText.setLongClickable(false);
        moveableText2.setLongClickable(false);
        colorDialog = new Dialog(this);
        colorDialog.setTitle("اختيار لون الخط :");
        colorDialog.setContentView(R.layout.color_chooser);
        // The picker lives in the dialog's layout, so the dialog's content must be set before the
        // picker can be found.
        picker = (ColorPicker) colorDialog.findViewById(R.id.picker);
        // The first field starts in the picker's current color, so field and picker agree before
        // any change.
        colorint = picker.getColor();
        moveableText.setTextColor(colorint);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        ImageButton save = (ImageButton) findViewById(R.id.btn_save);
        ImageButton btn_share = (ImageButton) toolbar.findViewById(R.id.btn_share);
        ImageButton btn_color = (ImageButton) toolbar.findViewById(R.id.btn_color);
        ImageButton btn_fontsize = (ImageButton) toolbar.findViewById(R.id.btn_fontsize);
        TextView Title = (TextView) toolbar.findViewById(R.id.Title);
        Title.setVisibility(View.GONE);
        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareImage();
            }
        });
        container = (RelativeLayout) findViewById(R.id.container);
        // Preferences are opened before the next line reads the stored size; 30 sp is used when
        // nothing has been stored yet.
        sharedpreferences = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        moveableText.setTextSize(sharedpreferences.getInt("progress", 30));
        btn_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On every press the bars are looked up and attached again, and the picker's
                // old-center color is set to its current color and then hidden.
                SVBar svBar = (SVBar) colorDialog.findViewById(R.id.svbar);
                OpacityBar opacityBar = (OpacityBar) colorDialog.findViewById(R.id.opacitybar);
                SaturationBar saturationBar = (SaturationBar) colorDialog.findViewById(R.id.saturationbar);
                colorint = picker.getColor();
                picker.setOldCenterColor(picker.getColor());
                // From here on, each color the picker reports goes to onColorChanged, so the field
                // recolors live while the dialog is open.
                picker.setOnColorChangedListener(MainActivity.this);
                picker.setShowOldCenterColor(false);
                picker.addOpacityBar(opacityBar);
                picker.addSaturationBar(saturationBar);
                picker.addSVBar(svBar);
                colorDialog.show();
                // The accept and decline views are found after show(); both only dismiss the
                // dialog, and accept also offers the interstitial.
                TextView txtDecline = (TextView) colorDialog.findViewById(R.id.txtDecline);
                txtDecline.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        colorDialog.dismiss();
                    }
                });
                TextView txtAccept = (TextView) colorDialog.findViewById(R.id.txtAccept);
                txtAccept.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        colorDialog.dismiss();
                        displayInterstitial();
                    }
                });
            }
        });
        btn_fontsize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new size dialog is built on each press, unlike the color dialog, which is
                // reused.
                final Dialog brushDialog = new Dialog(MainActivity.this);
                brushDialog.setTitle("اختيار حجم الخط :");
                brushDialog.setContentView(R.layout.brush_chooser);
                brushDialog.show();
                final SeekBar seekBrushSize = ((SeekBar) brushDialog.findViewById(R.id.seekBrushSize));
                // The listener isn't attached yet, so the progress field is set from the stored
                // size here, and opening the dialog keeps that size.
                progress = sharedpreferences.getInt("progress", 30);
                seekBrushSize.setProgress(progress);
                moveableText.setTextSize(progress);
                // progress follows the bar while it slides; the size is applied and stored only
                // when the finger lifts. For example, sliding to 45 and releasing sets 45 sp on
                // the first field and saves 45 under "progress".
                seekBrushSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progresValue, boolean fromUser) {
                        progress = progresValue;
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        moveableText.setTextSize(progress);
                        SharedPreferences.Editor editor = sharedpreferences.edit();
                        editor.putInt("progress", progress);
                        // commit writes synchronously, so the new size is stored before the next
                        // dialog or the next start reads it.
                        editor.commit();
                    }
                });

                // Decline only dismisses; a size already applied on release stays applied and
                // stored.
                TextView txtDecline = (TextView) brushDialog.findViewById(R.id.txtDecline);
                txtDecline.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        brushDialog.dismiss();
                    }
                });
                TextView txtAccept = (TextView) brushDialog.findViewById(R.id.txtAccept);
                txtAccept.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        brushDialog.dismiss();
                        displayInterstitial();
                    }
                });


            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The interstitial is offered as soon as save is pressed, before the user answers
                // the confirm dialog.
                displayInterstitial();
                AlertDialog.Builder saveDialog = new AlertDialog.Builder(MainActivity.this);
                saveDialog.setTitle(getResources().getString(R.string.savedtitle));
                saveDialog.setMessage(getResources().getString(R.string.savedaialog));
                saveDialog.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Backgrounds are cleared first so the dark boxes don't appear in the
                        // captured image; they are restored once it is inserted.
                        moveableText.setBackgroundColor(Color.parseColor("#00000000"));
                        moveableText2.setBackgroundColor(Color.parseColor("#00000000"));
                        // With the cache enabled, getDrawingCache returns a bitmap of the
                        // container as drawn now. insertImage adds it to the gallery under a
                        // random UUID name and returns null when the insert fails, which picks the
                        // error toast.
                        container.setDrawingCacheEnabled(true);
                        String imgSaved = MediaStore.Images.Media.insertImage(getContentResolver(), container.getDrawingCache(), UUID.randomUUID().toString() + ".png", "drawing");
                        if (imgSaved != null) {
                            Toast savedToast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.savesuccess), Toast.LENGTH_SHORT);
                            savedToast.show();
                        } else {
                            Toast unsavedToast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.saveerror), Toast.LENGTH_SHORT);
                            unsavedToast.show();
                        }
                        // The cache is dropped after each save, so the next save draws the
                        // container again.
                        container.destroyDrawingCache();
                        moveableText.setBackgroundColor(Color.parseColor("#75000000"));
                        moveableText2.setBackgroundColor(Color.parseColor("#75000000"));
                    }
                });
                // Cancelling also sets both dark boxes back.
                saveDialog.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        moveableText.setBackgroundColor(Color.parseColor("#75000000"));
                        moveableText2.setBackgroundColor(Color.parseColor("#75000000"));
                    }
                });
                saveDialog.show();


            }
        });
        // The toolbar becomes the action bar, so onCreateOptionsMenu inflates its items into it.
        setSupportActionBar(toolbar);

        // With no extras the container keeps its layout background. With extras but no "image"
        // key, getInt gives 0, and setBackgroundResource(0) clears the background.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            int res = b.getInt("image");
            container.setBackgroundResource(res);
        }


        // On ACTION_DOWN the field's position and the touch point inside the field are recorded,
        // and each ACTION_MOVE adds the touch's offset from that point to the position, then
        // clamps it to the container. For example, in a 1000 px wide container a 300 px field at x
        // 650 moved by +100 reaches 750 and is clamped to 700.
        moveableText.setOnTouchListener(new View.OnTouchListener() {
            private static final int START_DRAGGING = 0;
            private static final int STOP_DRAGGING = 1;
            private int status;
            int flag = 0;
            // Touch point inside the field at ACTION_DOWN. It is not updated on move, because the
            // field moves under the finger and this point stays the reference for the next delta.
            float lastXAxis = 0, lastYAxis = 0;

            @Override
            public boolean onTouch(View v, MotionEvent me) {

                Log.e("me.getAction()", "" + me.getAction());
                if (me.getAction() == MotionEvent.ACTION_DOWN) {
                    status = START_DRAGGING;
                    xAxis = v.getX();
                    yAxis = v.getY();

                    float x = me.getX();
                    float y = me.getY();
                    lastXAxis = x;
                    lastYAxis = y;

                } else if (me.getAction() == MotionEvent.ACTION_UP) {
                    status = STOP_DRAGGING;
                    flag = 0;

                } else if (me.getAction() == MotionEvent.ACTION_MOVE) {
                    if (status == START_DRAGGING) {
                        flag = 1;

                        float x = me.getX();
                        float y = me.getY();

                        float dx = x - lastXAxis;
                        float dy = y - lastYAxis;

                        xAxis += dx;
                        yAxis += dy;

                        Log.e("me.getY()", "" + container.getHeight());
                        Log.e("me.getY()1", "" + yAxis);

                        // The clamps keep the field wholly inside the container: y runs from 0 to
                        // the container height minus the field height, and x likewise with widths.
                        if (yAxis < 0) {
                            yAxis = 0;
                        }
                        if (yAxis > container.getHeight() - moveableText.getHeight()) {
                            yAxis = container.getHeight() - moveableText.getHeight();
                        }

                        if (xAxis < 0) {
                            xAxis = 0;
                        }
                        if (xAxis > container.getWidth() - moveableText.getWidth()) {
                            xAxis = container.getWidth() - moveableText.getWidth();
                        }

                        // Positions are cut to whole pixels before they are applied.
                        v.setX((int) xAxis);
                        v.setY((int) yAxis);
                        v.invalidate();
                    }
                }
                // Returning false leaves the event to the EditText, so it still handles taps
                // itself.
                return false;
            }
        });
        // Same drag logic for the second field, clamped by that field's own size.
        moveableText2.setOnTouchListener(new View.OnTouchListener() {
            private static final int START_DRAGGING = 0;
            private static final int STOP_DRAGGING = 1;
            private int status;
            int flag = 0;
            float lastXAxis = 0, lastYAxis = 0;

            @Override
            public boolean onTouch(View v, MotionEvent me) {

                Log.e("me.getAction()", "" + me.getAction());
                if (me.getAction() == MotionEvent.ACTION_DOWN) {
                    status = START_DRAGGING;
                    xAxis = v.getX();
                    yAxis = v.getY();

                    float x = me.getX();
                    float y = me.getY();
                    lastXAxis = x;
                    lastYAxis = y;

                } else if (me.getAction() == MotionEvent.ACTION_UP) {
                    status = STOP_DRAGGING;
                    flag = 0;

                } else if (me.getAction() == MotionEvent.ACTION_MOVE) {
                    if (status == START_DRAGGING) {
                        flag = 1;

                        float x = me.getX();
                        float y = me.getY();

                        float dx = x - lastXAxis;
                        float dy = y - lastYAxis;

                        xAxis += dx;
                        yAxis += dy;

                        Log.e("me.getY()", "" + container.getHeight());
                        Log.e("me.getY()1", "" + yAxis);

                        if (yAxis < 0) {
                            yAxis = 0;
                        }
                        if (yAxis > container.getHeight() - moveableText2.getHeight()) {
                            yAxis = container.getHeight() - moveableText2.getHeight();
                        }


                        if (xAxis < 0) {
                            xAxis = 0;
                        }
                        if (xAxis > container.getWidth() - moveableText2.getWidth()) {
                            xAxis = container.getWidth() - moveableText2.getWidth();
                        }


                        v.setX((int) xAxis);
                        v.setY((int) yAxis);
                        v.invalidate();
                    }
                }
                return false;
            }
        });

    }


    /**
     * Captures the main layout into btm and writes it as a JPEG to the private file "image.jpg".
     * It then opens a dialog whose buttons send that file through a content URI. The capture is
     * made before the dialog is shown, so the dialog isn't part of the picture.
     */
    public void shareImage() {
        displayInterstitial();
        final Dialog dialog = new Dialog(MainActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.share_dialog);
        // Focus is turned off for the capture and given back once the picture is taken.
        moveableText.setFocusable(false);
        moveableText2.setFocusable(false);
        final ImageView btn_facebook = (ImageView) dialog.findViewById(R.id.btn_facebook);
        final ImageView btn_share = (ImageView) dialog.findViewById(R.id.btn_share);
        final ImageView btn_whatsapp = (ImageView) dialog.findViewById(R.id.btn_whatsapp);
        final ImageView btn_facebook_messanger = (ImageView) dialog.findViewById(R.id.btn_facebook_messanger);
        String appPackageName = getPackageName();
        RelativeLayout main_layout = (RelativeLayout) findViewById(R.id.main_layout);
        // The drawing cache is enabled only for this one capture and is turned off again right
        // after.
        main_layout.setDrawingCacheEnabled(true);
        btm = Bitmap.createBitmap(main_layout.getDrawingCache());
        main_layout.setDrawingCacheEnabled(false);
        moveableText.setFocusableInTouchMode(true);
        moveableText2.setFocusableInTouchMode(true);
        try {
            // A failed write is logged and toasted, and no share dialog opens to attach a stale
            // or missing "image.jpg".
            FileOutputStream ostream = getApplicationContext().openFileOutput("image.jpg", Context.MODE_PRIVATE);
            // Quality 100 is the top JPEG setting, and the stream is closed before the file is
            // shared.
            btm.compress(Bitmap.CompressFormat.JPEG, 100, ostream);
            ostream.close();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.saveerror), Toast.LENGTH_SHORT).show();
            return;
        }
        // Other apps read the private file through this app's file provider.
        final Uri imageUri = FileProvider.getUriForFile(MainActivity.this, appPackageName + ".fileprovider", getFileStreamPath("image.jpg"));
        // Each button dismisses the dialog, offers the interstitial, and sends the image with a
        // subject, a text carrying the store link and a read grant on the URI. The buttons that
        // target one package show a toast when no activity there accepts the intent.
        btn_facebook_messanger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                displayInterstitial();
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                share.setAction(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                share.putExtra(Intent.EXTRA_TEXT, "يمكنك تحميل تطبيق " + getResources().getString(R.string.app_name) + "\t \u0645\u0646 \u0627\u0644\u0631\u0627\u0628\u0637 https://play.google.com/store/apps/details?id=" + appPackageName);
                share.putExtra(Intent.EXTRA_STREAM, imageUri);
                // The read grant lets the receiving app open the content URI without holding any
                // permission of its own.
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                share.setPackage("com.facebook.orca");
                try {
                    startActivity(share);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getApplicationContext(), "Facebook Messenger not Installed", Toast.LENGTH_SHORT).show();
                }
                // The JPEG file already holds the image, so the bitmap is no longer needed once
                // the intent has started.
                btm.recycle();
            }
        });
        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                displayInterstitial();
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                share.putExtra(Intent.EXTRA_TEXT, "يمكنك تحميل تطبيق " + getResources().getString(R.string.app_name) + "\t \u0645\u0646 \u0627\u0644\u0631\u0627\u0628\u0637 https://play.google.com/store/apps/details?id=" + appPackageName);
                share.putExtra(Intent.EXTRA_STREAM, imageUri);
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // With no package set, the chooser lists the apps that accept an image send.
                startActivity(Intent.createChooser(share, "مشاركة السؤال : "));
                btm.recycle();
            }
        });
        btn_whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                displayInterstitial();
                getPackageManager();
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                share.setAction(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                share.putExtra(Intent.EXTRA_TEXT, "يمكنك تحميل تطبيق " + getResources().getString(R.string.app_name) + "\t \u0645\u0646 \u0627\u0644\u0631\u0627\u0628\u0637 https://play.google.com/store/apps/details?id=" + appPackageName);
                share.putExtra(Intent.EXTRA_STREAM, imageUri);
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // Here the package is set and a chooser is still used; if nothing in that package
                // accepts the send, the toast is shown.
                share.setPackage("com.whatsapp");
                try {
                    startActivity(Intent.createChooser(share, "مشاركة مع"));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getApplicationContext(), "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
                }
                btm.recycle();
            }
        });
        btn_facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                displayInterstitial();
                final Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                share.setAction(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                share.putExtra(Intent.EXTRA_TEXT, "يمكنك تحميل تطبيق " + getResources().getString(R.string.app_name) + "\t \u0645\u0646 \u0627\u0644\u0631\u0627\u0628\u0637 https://play.google.com/store/apps/details?id=" + appPackageName);
                share.putExtra(Intent.EXTRA_STREAM, imageUri);
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                share.setPackage("com.facebook.katana");
                try {
                    startActivity(share);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getApplicationContext(), "Facebook  not Installed", Toast.LENGTH_SHORT).show();
                }
                btm.recycle();
            }
        });
        // Back or a tap outside closes the dialog without sending anything.
        dialog.setCancelable(true);
        dialog.show();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Fills the action bar set in onCreate with the items handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every branch falls through to the superclass call, whose result is returned.
        int id = item.getItemId();
        if (id == R.id.action_rate) {
            RatingApp();
        } else if (id == R.id.action_more) {
            // Opens the developer's store page in whichever app handles the view intent, then
            // offers the interstitial.
            Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
            displayInterstitial();
        } else if (id == R.id.action_share) {
            // Shares only a text with the store link for this package, without an image.
            displayInterstitial();
            String appPackageName = getPackageName();
            String AppURL = "يمكنك تحميل تطبيق " + getResources().getString(R.string.app_name) + "\t \u0645\u0646 \u0627\u0644\u0631\u0627\u0628\u0637 https://play.google.com/store/apps/details?id=" + appPackageName;
            Intent shareApp = new Intent(Intent.ACTION_SEND);
            shareApp.setType("text/plain");
            shareApp.putExtra(Intent.EXTRA_TEXT, AppURL);
            startActivity(Intent.createChooser(shareApp, "مشاركة مع"));
        } else if (id == R.id.action_facebook) {
            // Opens the page in whichever app handles the view intent; no interstitial is offered
            // on this branch.
            Intent facebookPage = new Intent(Intent.ACTION_VIEW);
            facebookPage.setData(Uri.parse("https://www.facebook.com"));
            startActivity(facebookPage);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Tries the store app's market scheme first; when no app handles it, ActivityNotFoundException
     * leads to the web page of the same listing.
     */
    public void RatingApp() {
        String appPackageName = getPackageName();

        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }

    }

    /**
     * Shows the interstitial when it reports loaded and otherwise shows nothing; no new request is
     * made here, so the only load is the one in onCreate.
     */
    public void displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
            Log.e("Ads 1 Display ", "Ads 1 Display");
        }
        Log.e("Ads 2 Display ", "Ads 2 Display");

    }

    @Override
    public void onColorChanged(int color) {
        colorint = color;
        moveableText.setTextColor(colorint);
    }
}
