package com.fenmerio.mirrorphotoframe.mirrorphoto.threedmirroreffect.mirror.Mirror_activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class VideoRingtoneStoreListener
        implements View.OnClickListener {
    final Mirror_Start_Activity owner;

    VideoRingtoneStoreListener(Mirror_Start_Activity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        Intent storeIntent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.fenmerio.videoringtoneforincomingcall.video.ringtone"));
        // no history, new document, multiple task
        storeIntent.addFlags(1208483840);

        try {
            this.owner.startActivity(storeIntent);
        } catch (ActivityNotFoundException e) {
            // The fallback has no flags and no catch. If nothing handles http either,
            // ActivityNotFoundException reaches the caller.
            this.owner.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=com.fenmerio.videoringtoneforincomingcall.video.ringtone")));
        }

    }
}
