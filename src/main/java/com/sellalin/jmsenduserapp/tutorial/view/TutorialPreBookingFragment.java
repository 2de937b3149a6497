/*
 * Runs a one-step tutorial over the pre-booking screen. After inflation it waits for the search
 * section to be laid out, moves the booking form just under it, and then builds a showcase overlay
 * around a placeholder copy of that form. Control passes through two posted runnables, first on
 * the search section and then on the placeholder, so each size is read only after layout.
 * Finishing the step ends the hosting activity with RESULT_OK, and skipping ends it with
 * RESULT_CANCELED.
 */
package com.sellalin.jmsenduserapp.tutorial.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.aroundme.model.PlaceAutocomplete;
import com.sellalin.jmsenduserapp.aroundme.view.commons.AroundMeCentrableFragment;
import com.sellalin.jmsenduserapp.aroundme.view.commons.MarkerGenerator;
import com.sellalin.jmsenduserapp.common.view.JMSActivity;
import com.sellalin.jmsenduserapp.common.view.JMSGenericFragment;
import com.sellalin.jmsenduserapp.databinding.HowToPrebookingFragmentBinding;
import com.sellalin.jmsenduserapp.prebooking.viewmodel.PreBookingViewModel;
import com.sellalin.jmsenduserapp.tutorial.JMSTutorial;
import com.sellalin.jmsenduserapp.utils.JMSUtils;
import com.github.amlcurran.showcaseview.RectangularShowcaseDrawer;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import com.brivemex.common.utils.JWLocalizer;

public class TutorialPreBookingFragment extends JMSGenericFragment implements AroundMeCentrableFragment {

    /**
     * Created in onCreateView and used again in onActivityCreated to attach the view model, so it
     * must be set before that callback runs.
     */
    private HowToPrebookingFragmentBinding binding;
    private View layoutBookingForm;
    private View viewQuerySearch;

    public TutorialPreBookingFragment() {
        super();
    }

    @Override
    public String getTitle() {
        return JWLocalizer.get(R.string.menu_item_prebooking, getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = HowToPrebookingFragmentBinding.inflate(inflater, container, false);
        // The search view is only given a localized hint; no search handling is wired up here.
        final FloatingSearchView searchView = (FloatingSearchView)binding.getRoot().findViewById(R.id.floating_search_view);
        searchView.setSearchHint(JWLocalizer.get(R.string.parking_search, getActivity().getApplicationContext()));

        layoutBookingForm = binding.getRoot().findViewById(R.id.layout_booking_form_map);
        viewQuerySearch = binding.getRoot().findViewById(R.id.search_query_section);

        // Posting defers the work until the search section has been measured, because
        // getMeasuredHeight would still be 0 at this point.
        viewQuerySearch.post(new Runnable() {
            @Override
            public void run() {
                //To reach here, that means viewQuerySearch is already drawn on the View (and its height is processed right below) we can now move the layoutBookingForm position
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layoutBookingForm.getLayoutParams();
                // The form's top margin is the search section height minus margin_half, so the
                // form overlaps the section slightly; for example, a 120 height and a margin_half
                // value of 8 give a top margin of 112.
                layoutParams.topMargin = viewQuerySearch.getMeasuredHeight() - (JMSUtils.getDimensionInDp(getActivity(),R.dimen.margin_half)) ;
                layoutBookingForm.setLayoutParams(layoutParams);
                // Runs only after the form has been moved, and it is safe to call getView() here
                // because onCreateView has already returned.
                startShowcase1();
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        PreBookingViewModel preBookingViewModel = new PreBookingViewModel(getActivity(), null); //no listener passed
        // Relies on binding having been created in onCreateView.
        binding.setViewModel(preBookingViewModel);
    }

    /**
     * Intentionally does nothing, so centering requests are ignored on this tutorial screen.
     */
    @Override
    public void centerOn(PlaceAutocomplete place) {

    }

    public void startShowcase1(){
        ImageView viewMapMarker1 = (ImageView)getView().findViewById(R.id.image_view_pin_1);
        // Replaces the first pin's image with the bitmap from MarkerGenerator.
        viewMapMarker1.setImageBitmap(MarkerGenerator.getJpMarkerImage());
        final View fakeLayoutBookingForm = getView().findViewById(R.id.fake_layout_booking_form_map);

        // A second post ensures the placeholder's width and height are final before the drawer is
        // sized from them.
        fakeLayoutBookingForm.post(new Runnable() {
            @Override
            public void run() {
                RectangularShowcaseDrawer showcaseDrawer = new RectangularShowcaseDrawer(fakeLayoutBookingForm.getWidth(), fakeLayoutBookingForm.getHeight(), 0 /*don't care about corners*/);
                // The gradient covers exactly the placeholder's measured area.
                showcaseDrawer.setGradientWidth(fakeLayoutBookingForm.getMeasuredWidth());
                showcaseDrawer.setGradientHeight(fakeLayoutBookingForm.getMeasuredHeight());

                // Builds the step from the how_to_prebooking layout around the placeholder; the
                // main click listener reports RESULT_OK and closes the activity.
                showCaseStep(R.layout.how_to_prebooking, R.string.howTo_prebooking_step1_message, fakeLayoutBookingForm, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    }
                })
                        .showcaseDrawer(showcaseDrawer)
                        .arrow(TutorialArrowView.Arrow.Up)
                        .arrowMarginLeft(new ViewTarget(fakeLayoutBookingForm).getPoint().x)
                        .onSkipClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                getActivity().setResult(Activity.RESULT_CANCELED);
                                getActivity().finish();
                            }
                        }).listener(new JMSTutorial.Listener() {
                    @Override
                    public void onPrepareContentView(View contentView) {
                        View viewBaloon = contentView.findViewById(R.id.view_how_to_baloon);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewBaloon.getLayoutParams();
                        layoutParams.topMargin = fakeLayoutBookingForm.getMeasuredHeight()+ (getResources().getDimensionPixelSize(R.dimen.margin_big)*2);
                        viewBaloon.setLayoutParams(layoutParams);
                    }
                })
                        .build((JMSActivity) getActivity()).show();
            }
        });


    }
}
