package com.fenmerio.mirrorphotoframe.mirrorphoto.threedmirroreffect.mirror.Mirror_fragments;

import android.graphics.BitmapFactory;
import android.view.View;

import unnamed.MirrorConfig;

final class BitmapClickListener
        implements android.view.View.OnClickListener
{

    /**
     * Loads the tapped mask icon, picks the mirror mode that belongs to it, and shows it scaled
     * over the preview.
     */
    @Override
    public final void onClick(View view)
    {
        // position indexes MirrorConfig.maskIcons directly, so it must stay within that array.
        adapter.fragment.threeDBitmap = BitmapFactory.decodeResource(adapter.fragment.getContext().getResources(), MirrorConfig.maskIcons[position]);
        adapter.fragment.lastOffset = position;
        // Pick the mirror mode that matches the chosen mask
        if (position <= 19)
            if (position % 2 == 0)
            {
                // Masks 0-19 alternate: even positions use mode 0 and odd ones use mode 1, so
                // position 7 gives 1. currentIndex is stored too, so later filter taps re-apply
                // this mode.
                adapter.fragment.applyMirrorMode(0);
                adapter.fragment.currentIndex = 0;
            } else
            {
                adapter.fragment.applyMirrorMode(1);
                adapter.fragment.currentIndex = 1;
            }
        // Masks 20-25 map in pairs: 20 and 23 to mode 17, 21 and 24 to 14, 22 and 25 to 15. Above
        // 25 the previous mode is kept.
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
        // Forcing the overlay visible here means later filter taps rescale it as well.
        adapter.fragment.hiddenImage.setVisibility(0);
        adapter.fragment.hiddenImage.bringToFront();
        adapter.fragment.scaledBitmap = Mirror_Main_Fragment.scaleBitmap(adapter.fragment.threeDBitmap, adapter.fragment.viewWidth, adapter.fragment.viewHeight);
        adapter.fragment.hiddenImage.setImageBitmap(adapter.fragment.scaledBitmap);
        int j = adapter.fragment.layoutManager.findFirstVisibleItemPosition();
        int k = adapter.fragment.layoutManager.findLastVisibleItemPosition();
        // Keep the selected item away from the edges of the visible range
        if (adapter.fragment.lastOffset != j && adapter.fragment.lastOffset != j + 1)
        {
            if (adapter.fragment.lastOffset == k || adapter.fragment.lastOffset == k - 1)
                adapter.fragment.bottomRecycler.smoothScrollToPosition(adapter.fragment.lastOffset + 1);
        } else if (adapter.fragment.lastOffset != 0)
        {
            adapter.fragment.bottomRecycler.smoothScrollToPosition(adapter.fragment.lastOffset - 1);
        }
        adapter.notifyDataSetChanged();
    }

    final Mirror_Main_Fragment.EffectAdapter2 adapter;
    final int position;


    BitmapClickListener(Mirror_Main_Fragment.EffectAdapter2 effectadapter2, int position)
    {
        super();
        adapter = effectadapter2;
        this.position = position;
    }
}
