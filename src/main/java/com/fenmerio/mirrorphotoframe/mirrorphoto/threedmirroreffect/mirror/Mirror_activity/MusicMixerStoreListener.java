package com.fenmerio.mirrorphotoframe.mirrorphoto.threedmirroreffect.mirror.Mirror_activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class MusicMixerStoreListener
        implements View.OnClickListener {
    final Mirror_Start_Activity owner;

    MusicMixerStoreListener(Mirror_Start_Activity mirror_Start_Activity) {
        owner = mirror_Start_Activity;
    }

    @Override
    public final void onClick(View view) {
        Intent storeIntent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.fenmerio.musicmixer.videocutter.audiovideomixer"));
        // no history, new document, multiple task
        storeIntent.addFlags(1208483840);

        try {
            owner.startActivity(storeIntent);
        } catch (ActivityNotFoundException e) {
            // The fallback has no flags and no catch. If nothing handles http either,
            // ActivityNotFoundException reaches the caller.
            owner.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=com.fenmerio.musicmixer.videocutter.audiovideomixer")));
        }

    }
}
