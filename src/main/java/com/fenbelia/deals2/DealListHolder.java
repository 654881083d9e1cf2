package com.fenbelia.deals2;

import com.fenbelia.dataobjects.DealDataObject;

import java.util.ArrayList;

/**
 * A shared static list of deals
 */
public final class DealListHolder {

    /**
     * One process-wide list shared by every caller. ArrayList is not synchronized, so callers must
     * coordinate access from more than one thread.
     */
    public static final ArrayList<DealDataObject> deals = new ArrayList<>();

}
