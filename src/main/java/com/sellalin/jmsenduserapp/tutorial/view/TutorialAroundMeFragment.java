/*
 * Shows a static mock of the around-me screen and walks the user through it with ShowcaseView
 * highlights. onCreateView inflates the mock, hides the parking header in the lite version and
 * binds a fixed Parking to it; onResume then starts step 1 once. Step 1 highlights the second map
 * marker, and its Next button either ends the activity (lite) or starts step 2, which highlights
 * the parking header. Next on the last step finishes with RESULT_OK, while Skip on any step
 * finishes with RESULT_CANCELED, so the caller can tell completion from skipping.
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

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.aroundme.model.PlaceAutocomplete;
import com.sellalin.jmsenduserapp.aroundme.view.commons.AroundMeCentrableFragment;
import com.sellalin.jmsenduserapp.aroundme.view.commons.MarkerGenerator;
import com.sellalin.jmsenduserapp.common.view.JMSActivity;
import com.sellalin.jmsenduserapp.common.view.JMSGenericFragment;
import com.sellalin.jmsenduserapp.databinding.PopulatedParkingHeaderBinding;
import com.sellalin.jmsenduserapp.model.business.parking.Parking;
import com.sellalin.jmsenduserapp.parking.viewmodel.ParkingPopulatedHeaderViewModel;
import com.sellalin.jmsenduserapp.tutorial.JMSTutorial;
import com.github.amlcurran.showcaseview.FillShowcaseDrawer;
import com.github.amlcurran.showcaseview.RectangularShowcaseDrawer;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import com.brivemex.common.utils.JWLocalizer;

public class TutorialAroundMeFragment extends JMSGenericFragment implements AroundMeCentrableFragment {

    /**
     * Set after the first onResume so the walkthrough is not restarted when the fragment resumes
     * again, for example after returning from another app.
     */
    private boolean shown;

    @Override
    public String getTitle() {
        return JWLocalizer.get(R.string.menu_item_aroundMe, getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.how_to_around_me_fragment, container, false);

        View viewParking = rootView.findViewById(R.id.parking_header);
        // In the lite version the header is GONE, which is why step 1 ends the tutorial there
        // instead of moving on to step 2, which targets this view.
        if (getSettings().isShowingLiteVersion()) {
            viewParking.setVisibility(View.GONE);
        }

        // Builds a Parking from fixed values (localized name and address, installation code
        // "999999", a 3.5 average from 5 ratings) so the bound header renders populated.
        Parking parking = new Parking.Builder()
                .setName(JWLocalizer.get(R.string.parking_fakeName, container.getContext()))
                .setAddress(JWLocalizer.get(R.string.parking_fakeAddress, container.getContext()))
                .setInstallationCode(Integer.toString(999999))
                .setRatingAverage(3.5)
                .setRatingCount(5)
                .build();
        PopulatedParkingHeaderBinding binding;
        binding = PopulatedParkingHeaderBinding.bind(viewParking);
        binding.setHeaderViewModel(new ParkingPopulatedHeaderViewModel(container.getContext(), parking));
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!shown) {
            startShowcase1();
            shown = true;
        }
    }

    /**
     * Required by AroundMeCentrableFragment; the body is empty, so a place passed here changes
     * nothing on this screen.
     */
    @Override
    public void centerOn(PlaceAutocomplete place) {

    }

    public void startShowcase1() {
        // Posting defers the work until after the view has been laid out, so getX, getY and the
        // measured sizes read below are real values rather than 0.
        getView().post(new Runnable() {
            @Override
            public void run() {

                final ImageView viewMapMarker1 = (ImageView) getView().findViewById(R.id.image_view_pin_1);
                // Marker images are filled in at run time from MarkerGenerator bitmaps; only the
                // second marker is highlighted.
                viewMapMarker1.setImageBitmap(MarkerGenerator.getStandardMarkerImage());

                final ImageView viewMapMarker2 = (ImageView) getView().findViewById(R.id.image_view_pin_2);
                viewMapMarker2.setImageBitmap(MarkerGenerator.getJpMarkerImage());

                FillShowcaseDrawer showcaseDrawer = new FillShowcaseDrawer();
                // The fill highlight's gradient radius is half the fragment width, e.g. 540 px on
                // a 1080 px wide view.
                showcaseDrawer.setGradientRadius(getView().getMeasuredWidth() / 2);

                // The up arrow points at the marker's horizontal centre: with the marker at x=100
                // and 40 px wide, arrowMarginLeft is 120.
                JMSTutorial tutorial = showCaseStep(R.layout.how_to_digital_ticketing, R.string.howTo_aroundMe_step2_message, viewMapMarker2, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Next ends with RESULT_OK in lite mode, otherwise hands over to step 2.
                        if (getSettings().isShowingLiteVersion()) {
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                        } else {
                            startShowcase2();
                        }

                    }
                })
                        .showcaseDrawer(showcaseDrawer)
                        .arrow(TutorialArrowView.Arrow.Up)
                        .arrowMarginLeft((int) (viewMapMarker2.getX() + (viewMapMarker2.getMeasuredWidth() / 2)))
                        .onSkipClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Skip ends the whole tutorial at once, without running step 2.
                                getActivity().setResult(Activity.RESULT_CANCELED);
                                getActivity().finish();
                            }
                        })
                        .listener(new JMSTutorial.Listener() {
                            @Override
                            public void onPrepareContentView(View contentView) {
                                View viewBaloon = contentView.findViewById(R.id.view_how_to_baloon);
                                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewBaloon.getLayoutParams();
                                // Places the balloon just below the marker: a marker at y=300 and
                                // 60 px tall gives a top margin of 360.
                                lp.topMargin = (int) (viewMapMarker2.getY() + viewMapMarker2.getHeight());
                            }
                        })
                        .build((JMSActivity) getActivity());

                tutorial.show();
            }
        });
    }

    /**
     * Second and last step: highlights the parking header with a rectangular cut-out and a
     * downward arrow; reached only from step 1's Next outside lite mode.
     */
    public void startShowcase2() {
        getView().post(new Runnable() {
            @Override
            public void run() {

                final View viewMap = getView().findViewById(R.id.parking_header);

                // The rectangle takes the header's laid-out width and the parking_header_size
                // dimension as its height, while the gradient spans the header's full measured
                // size.
                RectangularShowcaseDrawer showcaseDrawer = new RectangularShowcaseDrawer(viewMap.getWidth(), getResources().getDimensionPixelSize(R.dimen.parking_header_size), 0);
                showcaseDrawer.setGradientWidth(viewMap.getMeasuredWidth());
                showcaseDrawer.setGradientHeight(viewMap.getMeasuredHeight());

                // Both Next and Skip finish the activity, differing only in result code; the arrow
                // offset is the x of the point ShowcaseView's ViewTarget computes for the header,
                // its centre on screen.
                JMSTutorial tutorial = showCaseStep(R.layout.how_to_digital_ticketing, R.string.howTo_aroundMe_step3_message, viewMap, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    }
                })
                        .showcaseDrawer(showcaseDrawer)
                        .arrow(TutorialArrowView.Arrow.Down)
                        .arrowMarginLeft(new ViewTarget(viewMap).getPoint().x)
                        .onSkipClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                getActivity().setResult(Activity.RESULT_CANCELED);
                                getActivity().finish();
                            }
                        })
                        .listener(new JMSTutorial.Listener() {
                            @Override
                            public void onPrepareContentView(View contentView) {
                                // The balloon is pinned to the bottom and lifted by the header
                                // height plus a double margin, so it sits above the header with a
                                // gap: a 200 px header and a 32 px margin give a bottom margin of
                                // 232.
                                View view = contentView.findViewById(R.id.view_how_to_baloon);
                                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
                                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                lp.bottomMargin = viewMap.getMeasuredHeight() + getResources().getDimensionPixelSize(R.dimen.margin_double);
                            }
                        })
                        .build((JMSActivity) getActivity());

                tutorial.show();
            }
        });
    }
}
