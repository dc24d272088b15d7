/*
 * Opens the store page of another app when its card on the start screen is tapped, trying the
 * market link in the store app first and the web page second.
 */
package com.fenmerio.mirrorphotoframe.mirrorphoto.threedmirroreffect.mirror.Mirror_activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class MusicMixerStoreListener
        implements View.OnClickListener {
    final Mirror_Start_Activity owner;

    MusicMixerStoreListener(Mirror_Start_Activity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        Intent storeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.fenmerio.musicmixer.videocutter.audiovideomixer"));
        // NO_HISTORY keeps the store screen off the back stack after it is left, and NEW_DOCUMENT
        // with MULTIPLE_TASK starts it in a task of its own.
        storeIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

        try {
            owner.startActivity(storeIntent);
        } catch (ActivityNotFoundException e) {
            // Runs only when no app handles the market scheme; the same page then opens over http,
            // with no flags.
            owner.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.fenmerio.musicmixer.videocutter.audiovideomixer")));
        }

    }
}
