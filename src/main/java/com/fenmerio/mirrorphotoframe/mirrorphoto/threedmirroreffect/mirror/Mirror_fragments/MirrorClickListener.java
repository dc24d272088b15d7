package com.fenmerio.mirrorphotoframe.mirrorphoto.threedmirroreffect.mirror.Mirror_fragments;

import android.view.View;

final class MirrorClickListener
        implements android.view.View.OnClickListener
{

    /**
     * position is used directly as the mirror mode. currentIndex stores it so that filter and
     * effect taps re-apply this mode.
     */
    @Override
    public final void onClick(View view)
    {
        adapter.fragment.applyMirrorMode(position);
        adapter.fragment.currentIndex = position;
        adapter.fragment.lastOffset = position;
        // Near either edge of the visible range the strip scrolls one item further. Position 0
        // never scrolls back.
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

    final Mirror_Main_Fragment.MirrorAdapter adapter;
    final int position;


    MirrorClickListener(Mirror_Main_Fragment.MirrorAdapter mirroradapter, int position)
    {
        super();
        adapter = mirroradapter;
        this.position = position;
    }
}
