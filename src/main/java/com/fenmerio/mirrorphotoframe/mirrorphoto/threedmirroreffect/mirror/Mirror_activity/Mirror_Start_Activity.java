/*
 * Runs the start screen: it places a banner, two native ads and an interstitial, wires the camera,
 * gallery and creations buttons, and asks for storage and camera permissions. Photos return
 * through onActivityResult under request code 2 (camera, written to tempF.jpg on external storage)
 * or 1 (gallery pick, resolved to a file path). Either path goes to Mirror_Main_Activity as the
 * "picture" extra. The native ad listeners store their views in this class's package-private
 * fields, and permission grants are recorded in the shared preference "permission".
 */
package com.fenmerio.mirrorphotoframe.mirrorphoto.threedmirroreffect.mirror.Mirror_activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.fenmerio.mirrorphotoframe.mirrorphoto.threedmirroreffect.mirror.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Mirror_Start_Activity
        extends AppCompatActivity {
    /**
     * Counts camera taps since the last interstitial attempt. It is reset to 0 on every second
     * tap, so between taps it holds only 0 or 1.
     */
    private int cameraClickCount = 0;

    /**
     * The native ad fields are package-private because each native ad listener reads its ad here
     * and stores its container and inflated view here when the ad loads.
     */
    NativeAd firstNativeAd;
    LinearLayout firstNativeAdContainer;
    LinearLayout firstNativeAdView;
    private InterstitialAd interstitialAd;
    /**
     * Assigned in onCreate before the first permission request, because requestStoragePermissions
     * and onRequestPermissionsResult both use it.
     */
    SharedPreferences prefs;
    /**
     * Set when a denial has asked for the permissions again; later denials do not ask.
     */
    private boolean askedAgain = false;
    NativeAd secondNativeAd;
    LinearLayout secondNativeAdContainer;
    LinearLayout secondNativeAdView;

    private void setupButtons() {
        // Despite its id, imgGallery launches camera capture. The view mycreation starts the
        // gallery pick, and more opens the creations screen.
        ImageView cameraButton = (ImageView) findViewById(R.id.imgGallery);
        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Intent captureImage = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // These flags grant the camera app read and write access to the content URI.
                // Without write access it cannot store the photo.
                captureImage.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                captureImage.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // The camera writes to tempF.jpg in the external storage root through a
                // FileProvider URI under this authority, which has to match a provider configured
                // for the app. onActivityResult later reads the same file by its plain path.
                captureImage.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(Mirror_Start_Activity.this, "com.fenmerio.mirrorphotoframe.mirrorphoto.threedmirroreffect.mirror.provider", new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "/tempF.jpg")));
                // Request code 2 routes the result to the camera branch of onActivityResult.
                Mirror_Start_Activity.this.startActivityForResult(captureImage, 2);
                // The interstitial is tried on every second tap. The first tap raises the count to
                // 1; the second raises it to 2, shows the ad if one is loaded and resets the count
                // to 0.
                cameraClickCount++;
                if (cameraClickCount == 2) {
                    showInterstitialAd();
                    cameraClickCount = 0;
                }
            }
        });

        ImageView galleryButton = (ImageView) findViewById(R.id.mycreation);
        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Intent pickFromGallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Request code 1 routes the picked image to the gallery branch of
                // onActivityResult.
                startActivityForResult(pickFromGallery, 1);
                // Every gallery tap tries the interstitial right after starting the picker;
                // nothing shows if no ad has loaded yet.
                showInterstitialAd();
            }
        });

        ImageView myCreationsButton = (ImageView) findViewById(R.id.more);
        myCreationsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Intent myCreation = new Intent(Mirror_Start_Activity.this, Mirror_MyCreation_Activity.class);
                startActivity(myCreation);
            }
        });
    }


    /**
     * Storage and camera are asked for together under request code 5. onRequestPermissionsResult
     * matches that code and calls this again once on a denial. checkSelfPermission and
     * requestPermissions exist only from API 23, so below it, where the permissions are granted at
     * install, this does nothing.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void requestStoragePermissions() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        // Only write-storage is checked. When it is missing, write, read and camera are requested
        // together; when it is granted, nothing is requested, even if camera permission has not
        // been granted.
        int hasWriteStoragePermission = checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<String> permissions = new ArrayList<>();
        if (hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED) {
            permissions.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            permissions.add(android.Manifest.permission.READ_EXTERNAL_STORAGE);
            permissions.add(android.Manifest.permission.CAMERA);
        }
        if (!permissions.isEmpty()) {
            requestPermissions(permissions.toArray(new String[permissions.size()]), 5);
        }
        prefs.getBoolean("permission", false);
    }

    final void loadInterstitialAd() {
        // An ad that is already loaded is kept rather than replaced, and a null ad, before
        // onCreate creates it, is ignored.
        if (interstitialAd != null && !interstitialAd.isAdLoaded()) {
            interstitialAd.loadAd();
        }
    }

    public final void showInterstitialAd() {
        // Showing does nothing until a load has finished, so early taps pass silently; after a
        // show, the dismissal listener loads the next ad.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // request 2 is the camera capture, request 1 the gallery pick
        if (requestCode != 1) {
            if (requestCode != 2) return;

            if (resultCode == RESULT_OK) {

                // This is the same file handed to the camera as EXTRA_OUTPUT; the intent returned
                // by the camera is not read.
                File cameraFile = new File(Environment.getExternalStorageDirectory(), "tempF.jpg");
                String path = cameraFile.getAbsolutePath();

                // If the file is missing, a toast is shown instead of starting
                // Mirror_Main_Activity.
                if (cameraFile.exists()) {
                    Intent intent = new Intent(getApplicationContext(), Mirror_Main_Activity.class);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    intent.putExtra("picture", path);
                    startActivity(intent);

                } else {
                    Toast.makeText(this, "Can't Open Camera", Toast.LENGTH_SHORT).show();
                }
            }

            return;
        }

        // The gallery branch needs both RESULT_OK and a non-null result intent, whose getData
        // supplies the content URI to query.
        if (resultCode == RESULT_OK && data != null) {

            Uri selectedImage = data.getData();
            String[] filePath = new String[]{MediaStore.Images.Media.DATA};
            // Only the media store's DATA column is requested, which holds the file path of the
            // picked image.
            Cursor c = getContentResolver().query(selectedImage, filePath, null, null, null);

            // Without assertions enabled, a null cursor opens nothing.
            assert c != null;
            if (c != null) {

                // Only the first row is read. The DATA column value is passed on as the path
                // without any check; a cursor with no row, no DATA column or no value opens
                // nothing.
                int columnIndex = c.getColumnIndex(filePath[0]);
                String picturePath = c.moveToFirst() && columnIndex >= 0 ? c.getString(columnIndex) : null;
                c.close();
                if (picturePath != null) {
                    Intent intent1 = new Intent(getApplicationContext(), Mirror_Main_Activity.class);
                    intent1.putExtra("picture", picturePath);
                    startActivity(intent1);
                }

            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mirror_activity_start);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ((TextView) findViewById(R.id.t1)).setSelected(true);
        ((TextView) findViewById(R.id.t2)).setSelected(true);
        ((TextView) findViewById(R.id.t3)).setSelected(true);
        ((CardView) findViewById(R.id.app1)).setOnClickListener(new VideoRingtoneStoreListener(this));
        ((CardView) findViewById(R.id.app2)).setOnClickListener(new MusicMixerStoreListener(this));
        ((CardView) findViewById(R.id.app3)).setOnClickListener(new EraserStoreListener(this));
        // Each native ad is assigned to its field before its listener is set and its load starts,
        // because the listener reads the ad back from that field.
        firstNativeAd = new NativeAd(this, getString(R.string.native_fb1));
        firstNativeAd.setAdListener(new FirstNativeAdListener(this));
        firstNativeAd.loadAd();
        // The banner is added to banner_container1 before it loads; BannerAdListener makes that
        // container visible once the ad arrives.
        AdView adView = new AdView(this, getString(R.string.fb_banner1), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container1);
        adContainer.addView(adView);
        adView.setAdListener(new BannerAdListener(this, adContainer));
        adView.loadAd();
        secondNativeAd = new NativeAd(this, getString(R.string.native_fb2));
        secondNativeAd.setAdListener(new SecondNativeAdListener(this));
        secondNativeAd.loadAd();
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.interstitial_fb1));
        interstitialAd.setAdListener(new InterstitialDismissListener(this));
        loadInterstitialAd();
        setupButtons();
        // prefs has to be set before either requestStoragePermissions call below, because that
        // method reads it.
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Below API 22 the buttons are wired a second time and no request is made here. From API
        // 22 on, a request is made only while the stored "permission" flag is false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            setupButtons();
        } else if (!prefs.getBoolean("permission", false)) {
            requestStoragePermissions();
        }
        // This call runs on every create, whatever the branch above did; below API 23 it returns
        // at once.
        requestStoragePermissions();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.mirror_menu_popup, menu);
        return true;
    }

    /**
     * Share on API 23 and later sends the store link only if READ_EXTERNAL_STORAGE is granted.
     * Otherwise it requests that permission under code 5, and the user must tap share again.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Menu items are matched by id in turn: more, privacy policy, rate, share; any other id
        // goes to the superclass.
        if (itemId != R.id.more) {
            if (itemId != R.id.privacypolicy) {
                if (itemId != R.id.rate) {
                    if (itemId != R.id.share) {
                        return super.onOptionsItemSelected(item);
                    } else {
                        // Below API 23 there are no runtime permissions, so the link is shared at
                        // once.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("text/plain");
                            // The shared text is this app's store page, built from the package
                            // name, with the language parameter set to English.
                            intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + this.getApplicationContext().getPackageName() + "&hl=en");
                            this.startActivity(Intent.createChooser(intent, "Share using"));
                            return true;
                        } else if (this.checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("text/plain");
                            intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + this.getApplicationContext().getPackageName() + "&hl=en");
                            this.startActivity(Intent.createChooser(intent, "Share using"));
                            return true;
                        } else if (this.checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            return true;
                        } else {
                            // Request code 5 sends the answer to onRequestPermissionsResult, where
                            // a grant sets "permission" but does not share the link.
                            this.requestPermissions(new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, 5);
                            return true;
                        }
                    }
                } else {
                    // Rate opens this app's store page over https, so any app that handles that
                    // link can open it.
                    this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + this.getApplicationContext().getPackageName())));
                    return true;
                }
            } else {
                this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy-policy.example/home")));
                return true;
            }
        } else {
            // More opens a market search for apps by the publisher whose name is read from the
            // account_name string resource.
            Uri uri = Uri.parse("market://search?q=pub:" + this.getResources().getString(R.string.account_name));
            this.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            return true;
        }
    }

    /**
     * For code 5, each granted entry sets "permission" to true, and the first denied entry
     * repeats the full request, once for this screen, so a refusal or "don't ask again" ends
     * there. An empty array, as delivered for an interrupted request, changes nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] results) {
        if (requestCode != 5) {
            super.onRequestPermissionsResult(requestCode, permissions, results);
        } else {
            // results is read at the same index as permissions. Example: with write and read
            // granted and camera denied, "permission" is written true twice, and the camera denial
            // repeats the request, which then asks for nothing because write-storage is already
            // granted.
            for (int i = 0; i < permissions.length; ++i) {
                SharedPreferences.Editor editor;
                if (results[i] == PackageManager.PERMISSION_GRANTED) {
                    editor = this.prefs.edit();
                    editor.putBoolean("permission", true);
                    editor.apply();
                } else if (results[i] == PackageManager.PERMISSION_DENIED && !askedAgain) {
                    askedAgain = true;
                    this.requestStoragePermissions();
                }
            }
        }
    }
}
