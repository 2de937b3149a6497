package com.sellalin.jmsenduserapp.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A vertical LinearLayoutManager for the lists whose adapters are refreshed with
 * notifyDataSetChanged while items animate. Predictive item animations are turned off, since they
 * make RecyclerView fail with an inconsistency error when the data changes under it.
 */
public class LinearLayoutManagerWrapper extends LinearLayoutManager {

    public LinearLayoutManagerWrapper(Context context) {
        super(context);
    }

    /**
     * Returning false skips the pre-layout pass for appearing and disappearing items. Simple item
     * animations still run.
     */
    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
