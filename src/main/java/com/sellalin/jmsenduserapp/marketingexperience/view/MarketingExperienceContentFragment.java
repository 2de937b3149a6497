package com.sellalin.jmsenduserapp.marketingexperience.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.JMSGenericFragment;
import com.sellalin.jmsenduserapp.marketingexperience.MarketingExperienceManager;
import com.sellalin.jmsenduserapp.utils.JMSUtils;
import com.brivemex.common.utils.JWLocalizer;

import java.util.Calendar;

/**
 * Content of one marketing area, a page of the marketing experience's tabs or pushed by a tile;
 * showing it marks the area as seen.
 */
public class MarketingExperienceContentFragment extends JMSGenericFragment {

    private static final String KEY_MARKETING_AREA = "KEY_MARKETING_AREA";

    private MarketingExperienceManager.MarketingArea marketingArea;

    public void setMarketingArea(MarketingExperienceManager.MarketingArea marketingArea) {
        this.marketingArea = marketingArea;
        // Kept in the arguments too, which a fragment recreated by the system gets back.
        Bundle arguments = new Bundle();
        arguments.putSerializable(KEY_MARKETING_AREA, marketingArea);
        setArguments(arguments);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        marketingArea = (MarketingExperienceManager.MarketingArea) getArguments().getSerializable(KEY_MARKETING_AREA);
    }

    @Override
    public String getTitle() {
        return marketingArea.name();
    }

    @Override
    public boolean useFragmentTitle() {
        // As a page of the tabs it names its tab only; the screen keeps its own title.
        return getParentFragment() == null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.marketing_experience_content_fragment, container, false);

        ((ImageView) rootView.findViewById(R.id.image_view_marketing_area))
                .setImageDrawable(JMSUtils.getDrawable(getActivity(), marketingArea.getImageId(false)));
        ((TextView) rootView.findViewById(R.id.text_view_marketing_area))
                .setText(JWLocalizer.get(R.string.marketingExperience_notification, getActivity(), marketingArea.name()));

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        getSettings().setMarketingAreaLastSeen(marketingArea, Calendar.getInstance());
    }
}
