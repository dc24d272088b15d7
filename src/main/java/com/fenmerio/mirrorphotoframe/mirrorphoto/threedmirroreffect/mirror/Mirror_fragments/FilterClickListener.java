package com.fenmerio.mirrorphotoframe.mirrorphoto.threedmirroreffect.mirror.Mirror_fragments;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;

final class FilterClickListener
        implements android.view.View.OnClickListener
{

    /**
     * Sets the aspect ratio to the tapped position and re-applies the current mirror index. It then
     * redraws both the effect strip and this strip.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public final void onClick(View view)
    {
        adapter.fragment.selectedPosition = position;
        adapter.fragment.ratioIndex = position;
        adapter.fragment.applyMirrorMode(adapter.fragment.currentIndex);
        adapter.fragment.maskImage.bringToFront();
        // The overlay is rescaled to the view size only while it is shown.
        if (adapter.fragment.maskImage.getVisibility() == View.VISIBLE)
        {
            adapter.fragment.scaledBitmap = Mirror_Main_Fragment.scaleBitmap(adapter.fragment.threeDBitmap, adapter.fragment.viewWidth, adapter.fragment.viewHeight);
            adapter.fragment.maskImage.setImageBitmap(adapter.fragment.scaledBitmap);
        }
        adapter.fragment.threeDAdapter.notifyDataSetChanged();
        // Example: if items 5..12 are visible, tapping 5 or 6 scrolls to 4 or 5, and tapping 11 or
        // 12 scrolls to 12 or 13. Position 0 never scrolls, which avoids scrolling to -1.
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
        adapter.notifyDataSetChanged();
    }

    final Mirror_Main_Fragment.FilterAdapter adapter;
    final int position;


    FilterClickListener(Mirror_Main_Fragment.FilterAdapter adapter, int position)
    {
        super();
        this.adapter = adapter;
        this.position = position;
    }
}
