/*
 * Handles a tap in the mirror-mode strip. The tapped position is applied as the mirror mode and
 * stored as both currentIndex and selectedPosition, so listeners that later re-apply currentIndex
 * keep this mode. It then scrolls the bottom strip and rebinds the adapter.
 */
package com.fenmerio.mirrorphotoframe.mirrorphoto.threedmirroreffect.mirror.Mirror_fragments;

import android.view.View;

final class MirrorClickListener
        implements android.view.View.OnClickListener
{

    @Override
    public final void onClick(View view)
    {
        // Here position and mode are the same number, unlike the mask strip, which maps positions
        // onto modes.
        adapter.fragment.applyMirrorMode(position);
        adapter.fragment.currentIndex = position;
        adapter.fragment.selectedPosition = position;
        // Example: with items 5 to 10 visible, tapping 6 scrolls to 5, and tapping 9 scrolls to
        // 10.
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

    final Mirror_Main_Fragment.MirrorAdapter adapter;
    final int position;


    MirrorClickListener(Mirror_Main_Fragment.MirrorAdapter adapter, int position)
    {
        super();
        this.adapter = adapter;
        this.position = position;
    }
}
