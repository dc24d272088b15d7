/*
 * Lists saved images in a grid. setupViews empties the shared AppInfo.imagePaths list and rescans
 * the folder named after AppInfo.appName on external storage. It then sorts the list into reverse
 * order and binds it through a new MyCreationAdapter. setupViews runs in onCreate and again in
 * every onResume, so the folder is scanned again each time the screen comes back. On Android M and
 * later, scanning needs READ_EXTERNAL_STORAGE, which is requested at most twice per instance. A
 * banner ad container becomes visible only once its ad loads.
 */
package com.fenmerio.mirrorphotoframe.mirrorphoto.threedmirroreffect.mirror.Mirror_activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.fenmerio.mirrorphotoframe.mirrorphoto.threedmirroreffect.mirror.R;

import java.io.File;
import java.util.Collections;

import unnamed.AppInfo;
import unnamed.MyCreationAdapter;

public class Mirror_MyCreation_Activity extends Activity {

    private GridView lstList;
    private ImageView ivback;
    private ImageView ivNoImage;
    private MyCreationAdapter gridViewAdapter;
    /**
     * Storage requests this screen has made: one on opening and one more after a denial. Resumes
     * and later denials do not ask again, so a refusal cannot keep the dialog coming back.
     */
    private int storageRequests = 0;
    /**
     * Destroyed in onDestroy; the container is made visible from the ad listener.
     */
    private AdView adView;

    /**
     * If no scan runs because permission is still pending, AppInfo.imagePaths keeps whatever an
     * earlier scan left in it, and that list is what gets shown.
     */
    private void setupViews() {
        ivNoImage = (ImageView) findViewById(R.id.novideoimg);
        lstList = (GridView) findViewById(R.id.lstList);
        loadCreationsWithPermission();
        // An empty list selects the placeholder image; any entry selects the grid.
        if (AppInfo.imagePaths.size() <= 0) {
            ivNoImage.setVisibility(View.VISIBLE);
            lstList.setVisibility(View.INVISIBLE);
        } else {
            ivNoImage.setVisibility(View.GONE);
            lstList.setVisibility(View.VISIBLE);
        }
        // This sets the grid visible in both branches, so with an empty list the placeholder and
        // the empty grid are shown together.
        lstList.setVisibility(View.VISIBLE);

        ivback = (ImageView) findViewById(R.id.back);
        ivback.setOnClickListener(new BackClickListener());


        // Sorting by natural order and then reversing puts the greatest element first; for
        // example, the entries a_1 and a_2 end up in the order a_2, a_1.
        Collections.sort(AppInfo.imagePaths);
        Collections.reverse(AppInfo.imagePaths);
        // A new adapter is built on each setup over the shared static list, replacing the previous
        // one.
        gridViewAdapter = new MyCreationAdapter(Mirror_MyCreation_Activity.this, AppInfo.imagePaths);
        lstList.setAdapter(gridViewAdapter);



    }

    /**
     * Below M, permissions are granted at install, so the scan runs at once. Request code 5 is the
     * one handled in onRequestPermissionsResult.
     */
    private void loadCreationsWithPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            scanCreations();
        } else {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                scanCreations();
            } else if (storageRequests == 0 && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                storageRequests++;
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 5);
            }
        }
    }

    /**
     * Clearing first drops every earlier entry, so the list holds only what this scan of
     * "/mnt/sdcard/<appName>/" adds.
     */
    private static void scanCreations() {
        AppInfo.imagePaths.clear();
        AppInfo.scanImages(new File("/mnt/sdcard/" + AppInfo.appName + "/"));
    }

    @Override
    public void onBackPressed() {
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mirror_my_creation_activity);
        setupViews();

        // The placement id comes from the fb_banner2 string resource.
        adView = new AdView(this, getString(R.string.fb_banner2), AdSize.BANNER_HEIGHT_50);
        final LinearLayout adContainer = findViewById(R.id.banner_container2);
        adContainer.addView(adView);

        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                StringBuilder builder = new StringBuilder();
                builder.append(adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The container stays in its layout-defined state until an ad actually loads.
                adContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        adView.loadAd();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results with any other request code are ignored.
        switch (requestCode) {
            case 5:
                // On the first denial, or an interrupted request's empty result, the permission is
                // requested again right away; after that the list stays empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    scanCreations();
                } else if (storageRequests == 1 && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    storageRequests++;
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 5);
                }
                return;
        }
    }



    @Override
    protected void onDestroy() {
        // The banner is released before the activity is torn down.
        adView.destroy();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On first open this runs right after onCreate's call, so the folder is scanned twice.
        // Returning from the permission dialog also comes through here and rebinds the grid.
        setupViews();
    }

    /**
     * Does the same as the back key: it finishes this screen.
     */
    final class BackClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View view) {
            Mirror_MyCreation_Activity.this.finish();
        }
    }
}
