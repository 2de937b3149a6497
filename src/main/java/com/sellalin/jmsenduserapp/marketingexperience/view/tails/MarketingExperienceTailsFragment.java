/*
 * Builds a grid of five tiles in which each tile opens a MarketingExperienceContentFragment for
 * one MarketingExperienceManager.MarketingArea. onCreateView inflates the layout, then wires each
 * tile the same way: a click listener, a background drawable and an icon taken from that area's
 * getImageId(true). Each area is chosen by its position in MarketingArea.values(), so the grid
 * depends on the enum's declaration order. onResume hides the toolbar image each time the fragment
 * comes back into view.
 */
package com.sellalin.jmsenduserapp.marketingexperience.view.tails;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.JMSGenericFragment;
import com.sellalin.jmsenduserapp.marketingexperience.MarketingExperienceManager;
import com.sellalin.jmsenduserapp.marketingexperience.view.MarketingExperienceContentFragment;
import com.sellalin.jmsenduserapp.menu.view.JMSMenuActivity;
import com.sellalin.jmsenduserapp.utils.JMSUtils;
import com.brivemex.common.utils.JWLocalizer;

public class MarketingExperienceTailsFragment extends JMSGenericFragment {

    /**
     * A public no-argument constructor lets the framework recreate the fragment after the process
     * or configuration is restored.
     */
    public MarketingExperienceTailsFragment() {
    }

    @Override
    public String getTitle() {
        return JWLocalizer.get(R.string.menu_item_discover, getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        ((JMSMenuActivity) getActivity()).hideImageOnToolBar();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.marketing_experience_tails_fragment, container, false);

        // Each tile opens the content of one marketing area, picked by its index in MarketingArea
        final MarketingExperienceManager.MarketingArea[] marketingAreas = MarketingExperienceManager.MarketingArea.values();

        // The top-left tile opens area index 2 and uses the dark background.
        View button00 = rootView.findViewById(R.id.button_00);
        button00.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click builds a fresh content fragment and pushes it into the same
                // frame_container that holds this grid.
                MarketingExperienceContentFragment fragment = new MarketingExperienceContentFragment();
                fragment.setMarketingArea(marketingAreas[2]);
                pushFragment(fragment, R.id.frame_container);
            }
        });
        // The child lookup is scoped to button00 because every tile reuses the layout_content and
        // button_image ids, and searching rootView would return the first tile's children.
        View layout00 = button00.findViewById(R.id.layout_content);
        layout00.setBackgroundResource(R.drawable.raised_btn_marketing_experience_dark);
        ImageView imageView00 = (ImageView) button00.findViewById(R.id.button_image);
        imageView00.setImageDrawable(JMSUtils.getDrawable(getActivity(), marketingAreas[2].getImageId(true)));

        // This tile opens area index 1 with the dark background.
        View button01 = rootView.findViewById(R.id.button_01);
        button01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MarketingExperienceContentFragment fragment = new MarketingExperienceContentFragment();
                fragment.setMarketingArea(marketingAreas[1]);
                pushFragment(fragment, R.id.frame_container);
            }
        });
        View layout01 = button01.findViewById(R.id.layout_content);
        layout01.setBackgroundResource(R.drawable.raised_btn_marketing_experience_dark);
        ImageView imageView01 = (ImageView) button01.findViewById(R.id.button_image);
        imageView01.setImageDrawable(JMSUtils.getDrawable(getActivity(), marketingAreas[1].getImageId(true)));

        // This tile opens area index 4 and is the only one using the light background.
        View button10 = rootView.findViewById(R.id.button_10);
        button10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MarketingExperienceContentFragment fragment = new MarketingExperienceContentFragment();
                fragment.setMarketingArea(marketingAreas[4]);
                pushFragment(fragment, R.id.frame_container);
            }
        });
        View layout10 = button10.findViewById(R.id.layout_content);
        layout10.setBackgroundResource(R.drawable.raised_btn_marketing_experience_light);
        ImageView imageView10 = (ImageView) button10.findViewById(R.id.button_image);
        imageView10.setImageDrawable(JMSUtils.getDrawable(getActivity(), marketingAreas[4].getImageId(true)));

        // This tile opens area index 3 with the dark background.
        View button20 = rootView.findViewById(R.id.button_20);
        button20.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MarketingExperienceContentFragment fragment = new MarketingExperienceContentFragment();
                fragment.setMarketingArea(marketingAreas[3]);
                pushFragment(fragment, R.id.frame_container);
            }
        });
        View layout20 = button20.findViewById(R.id.layout_content);
        layout20.setBackgroundResource(R.drawable.raised_btn_marketing_experience_dark);
        ImageView imageView20 = (ImageView) button20.findViewById(R.id.button_image);
        imageView20.setImageDrawable(JMSUtils.getDrawable(getActivity(), marketingAreas[3].getImageId(true)));

        // This tile opens area index 0 and uses the plain raised_btn background instead of a
        // marketing experience drawable.
        View button21 = rootView.findViewById(R.id.button_21);
        button21.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MarketingExperienceContentFragment fragment = new MarketingExperienceContentFragment();
                fragment.setMarketingArea(marketingAreas[0]);
                pushFragment(fragment, R.id.frame_container);
            }
        });
        View layout21 = button21.findViewById(R.id.layout_content);
        layout21.setBackgroundResource(R.drawable.raised_btn);
        ImageView imageView21 = (ImageView) button21.findViewById(R.id.button_image);
        imageView21.setImageDrawable(JMSUtils.getDrawable(getActivity(), marketingAreas[0].getImageId(true)));

        // The root view is returned with all five tiles already wired, so the tiles are ready
        // before the fragment is shown.
        return rootView;
    }
}
