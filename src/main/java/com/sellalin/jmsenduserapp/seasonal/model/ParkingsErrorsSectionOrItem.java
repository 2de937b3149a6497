/*
 * One row in a list of parking errors that is grouped into sections. Each row is either a section
 * title or a selectable parking, depending on which constructor built it. isItem tells the two
 * kinds apart by checking whether a parking was set.
 */
package com.sellalin.jmsenduserapp.seasonal.model;

import com.sellalin.jmsenduserapp.parking.business.SelectableParking;

public class ParkingsErrorsSectionOrItem
{

    private CharSequence sectionTitle;
    private SelectableParking item;

    public ParkingsErrorsSectionOrItem(SelectableParking selectableParking)
    {
        item = selectableParking;
    }

    public ParkingsErrorsSectionOrItem(CharSequence section)
    {
        sectionTitle = section;
    }

    public SelectableParking getItem()
    {
        return item;
    }

    public CharSequence getSectionTitle()
    {
        return sectionTitle;
    }

    /**
     * A row built from a title has no parking, so it reports false here.
     */
    public boolean isItem()
    {
        return item != null;
    }
}
