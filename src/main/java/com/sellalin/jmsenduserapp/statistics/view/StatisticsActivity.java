/*
 * Hosts the statistics screen: on creation it pushes a new FullStatisticsFragment into the
 * frame_container layout through the menu activity's pushFragment.
 */
package com.sellalin.jmsenduserapp.statistics.view;

import android.os.Bundle;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.menu.view.JMSMenuActivity;

public class StatisticsActivity extends JMSMenuActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        FullStatisticsFragment fullStatisticsFragment = new FullStatisticsFragment();
        pushFragment(fullStatisticsFragment, R.id.frame_container);
    }
}
