/*
 * Handles a tap on one item of the 3D mask strip. It decodes the mask image for that position,
 * picks a mirror mode for it and shows the mask over the view at the view's size. It then scrolls
 * the bottom strip and rebinds the adapter. All state goes through the fragment reached from the
 * adapter (threeDBitmap, selectedPosition, currentIndex, scaledBitmap), so the fragment's later
 * redraws use the new mask and mode.
 */
package com.fenmerio.mirrorphotoframe.mirrorphoto.threedmirroreffect.mirror.Mirror_fragments;

import android.graphics.BitmapFactory;
import android.view.View;

import unnamed.MirrorConfig;

final class BitmapClickListener
        implements android.view.View.OnClickListener
{

    @Override
    public final void onClick(View view)
    {
        // position indexes MirrorConfig.maskIcons, so it must be below that array's length or the
        // lookup throws.
        adapter.fragment.threeDBitmap = BitmapFactory.decodeResource(adapter.fragment.getContext().getResources(), MirrorConfig.maskIcons[position]);
        adapter.fragment.selectedPosition = position;
        // Pick the mirror mode that matches the chosen mask
        if (position <= 19)
            if (position % 2 == 0)
            {
                // Positions 0 to 19 alternate: even ones such as 4 use mode 0, and odd ones such
                // as 7 use mode 1.
                adapter.fragment.applyMirrorMode(0);
                adapter.fragment.currentIndex = 0;
            } else
            {
                adapter.fragment.applyMirrorMode(1);
                adapter.fragment.currentIndex = 1;
            }
        // Positions 20 to 25 pair up: 20 and 23 give mode 17, 21 and 24 give 14, 22 and 25 give
        // 15. Above 25 no mode is applied and currentIndex keeps its previous value.
        if (position == 20 || position == 23)
        {
            adapter.fragment.applyMirrorMode(17);
            adapter.fragment.currentIndex = 17;
        }
        if (position == 21 || position == 24)
        {
            adapter.fragment.applyMirrorMode(14);
            adapter.fragment.currentIndex = 14;
        }
        if (position == 22 || position == 25)
        {
            adapter.fragment.applyMirrorMode(15);
            adapter.fragment.currentIndex = 15;
        }
        adapter.fragment.maskImage.setVisibility(View.VISIBLE);
        adapter.fragment.maskImage.bringToFront();
        // The full-size mask is scaled to viewWidth by viewHeight, and the scaled copy is what the
        // overlay shows.
        adapter.fragment.scaledBitmap = Mirror_Main_Fragment.scaleBitmap(adapter.fragment.threeDBitmap, adapter.fragment.viewWidth, adapter.fragment.viewHeight);
        adapter.fragment.maskImage.setImageBitmap(adapter.fragment.scaledBitmap);
        // Example: with items 3 to 8 visible, tapping 3 or 4 scrolls to the item before it, and
        // tapping 7 or 8 scrolls to the item after it. Position 0 never scrolls back.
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
        // Rebinds every item so each view is drawn again with the new selectedPosition.
        adapter.notifyDataSetChanged();
    }

    final Mirror_Main_Fragment.EffectAdapter2 adapter;
    final int position;


    BitmapClickListener(Mirror_Main_Fragment.EffectAdapter2 adapter, int position)
    {
        super();
        this.adapter = adapter;
        this.position = position;
    }
}
