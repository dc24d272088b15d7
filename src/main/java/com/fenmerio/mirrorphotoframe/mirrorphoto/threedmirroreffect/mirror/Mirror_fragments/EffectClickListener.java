/*
 * Handles a tap on a filter in the effect strip. Every second tap shows an interstitial and loads
 * the next one. Then gpuImage renders the filter for that position onto the working bitmap, and
 * the current mirror mode is redrawn with the result. Afterwards currentBitmap is set back to the
 * activity's shared bitmap, so the next filter starts from that image instead of stacking on this
 * one. The strip is then scrolled and rebound, as in the other strip listeners.
 */
package com.fenmerio.mirrorphotoframe.mirrorphoto.threedmirroreffect.mirror.Mirror_fragments;

import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;

import com.fenmerio.mirrorphotoframe.mirrorphoto.threedmirroreffect.mirror.Mirror_activity.Mirror_Main_Activity;

final class EffectClickListener
        implements android.view.View.OnClickListener
{

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public final void onClick(View view)
    {
        adapter.fragment.adCounter = 1 + adapter.fragment.adCounter;
        // Every second tap tries the interstitial, and the counter starts again from 0.
        if (adapter.fragment.adCounter == 2)
        {
            // The interstitial is shown before the next load is requested, and the counter is
            // reset right after, so the cycle repeats every two taps.
            adapter.fragment.showInterstitialAd();
            adapter.fragment.loadInterstitialAd();
            Mirror_Main_Fragment.resetAdCounter(adapter.fragment);
        }
        adapter.fragment.selectedPosition = position;
        // Runs before the render below, so whatever it sets on the fragment for this position is
        // in place when gpuImage draws.
        Mirror_Main_Fragment.applyFilter(adapter.fragment, position);
        // Position 0 resets the working image to the shared bitmap before rendering.
        if (position == 0)
            adapter.fragment.currentBitmap = Mirror_Main_Activity.sharedBitmap;
        // The filtered result goes to sourceBitmap and is current only while applyMirrorMode
        // redraws with the unchanged currentIndex, so the mirror layout stays the same when only
        // the filter changes.
        adapter.fragment.sourceBitmap = adapter.fragment.gpuImage.getBitmapWithFilterApplied(adapter.fragment.currentBitmap);
        adapter.fragment.currentBitmap = adapter.fragment.sourceBitmap;
        adapter.fragment.applyMirrorMode(adapter.fragment.currentIndex);
        adapter.fragment.currentBitmap = Mirror_Main_Activity.sharedBitmap;
        adapter.fragment.isFilterOpen = true;
        if (adapter.fragment.autoRefresh)
        {
            // When autoRefresh is on, the background layout gets a blurred image built by
            // blurBitmap from the filtered sourceBitmap.
            adapter.fragment.backgroundLayout.setBackground(new BitmapDrawable(adapter.fragment.getResources(), Mirror_Main_Fragment.blurBitmap(adapter.fragment.getContext(), adapter.fragment.gpuImage.getBitmapWithFilterApplied(adapter.fragment.sourceBitmap))));
            adapter.fragment.filteredBitmap.recycle();
        }
        int firstVisible = adapter.fragment.layoutManager.findFirstVisibleItemPosition();
        int lastVisible = adapter.fragment.layoutManager.findLastVisibleItemPosition();
        // Keep the selected item away from the edges of the visible range
        if (adapter.fragment.selectedPosition != firstVisible && adapter.fragment.selectedPosition != firstVisible + 1)
        {
            if (adapter.fragment.selectedPosition == lastVisible || adapter.fragment.selectedPosition == lastVisible - 1)
                adapter.fragment.bottomRecycler.smoothScrollToPosition(adapter.fragment.selectedPosition + 1);
        } else if (adapter.fragment.selectedPosition != 0)
        {
            adapter.fragment.bottomRecycler.smoothScrollToPosition(adapter.fragment.selectedPosition - 1);
        }
        // Rebinds every item so each view reflects the new selectedPosition.
        adapter.notifyDataSetChanged();
    }

    final Mirror_Main_Fragment.EffectAdapter adapter;
    final int position;


    EffectClickListener(Mirror_Main_Fragment.EffectAdapter adapter, int position)
    {
        super();
        this.adapter = adapter;
        this.position = position;
    }
}
