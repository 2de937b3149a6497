package com.bririno.viewpagerindicator;

public interface IconPagerAdapter {
    /**
     * Get icon representing the page at {@code index} in the adapter.
     */
    int getIconResId(int index);

    /**
     * Number of pages, matching the indices accepted by getIconResId.
     */
    int getCount();
}
