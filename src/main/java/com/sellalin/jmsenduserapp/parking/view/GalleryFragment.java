/*
 * Shows the pictures of one parking as a swipeable gallery. onCreate loads the parking from the
 * local DAO by the id passed through newInstance and keeps its picture list and default index.
 * onCreateView then opens the pager on that index and builds a back arrow and a header with the
 * parking name and a current/total counter. Tapping a picture toggles the header, which starts
 * just above the screen and slides in or out. Page changes refresh the counter, and onDestroy
 * detaches the page listener.
 */
package com.sellalin.jmsenduserapp.parking.view;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellalin.dataaccess.DAOException;
import com.sellalin.dataaccess.dao.DBParkingDao;
import com.sellalin.dataaccess.model.DBParking;
import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.JMSGenericFragment;
import com.sellalin.jmsenduserapp.model.business.mappers.parking.ParkingMapperKt;
import com.sellalin.jmsenduserapp.model.business.parking.Parking;
import com.sellalin.jmsenduserapp.parking.adapter.ParkingGalleryPageAdapter;
import com.sellalin.jmsenduserapp.persistence.DAOFactoryProxy;

import java.util.List;

import timber.log.Timber;

public class GalleryFragment extends JMSGenericFragment {

    /**
     * Duration in milliseconds of the header slide animation.
     */
    public static final int HEADER_ANIMATION_DURATION = 300;

    public static GalleryFragment newInstance(String companyId) {

        GalleryFragment instance = new GalleryFragment();
        Bundle extraParams = new Bundle();
        extraParams.putString(EXTRA_COMPANY_ID, companyId);
        instance.setArguments(extraParams);
        return instance;
    }

    private static final String EXTRA_COMPANY_ID = "EXTRA_JW_PARKING_ID";
    ViewPagerFixed viewPager;

    private boolean headerVisible = false;


    private ViewPager.OnPageChangeListener pageChangeListener;

    private Parking parking;
    private List<String> pictures;
    private Integer defaultPictureIndex;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DBParkingDao companyDAO = DAOFactoryProxy.INSTANCE.getParkingDAO(getActivity());
        try {
            // If the DAO throws, the activity is finished and parking and pictures stay null, so
            // onCreateView creates no view.
            DBParking dbCompany = companyDAO.get(getArguments().getString(EXTRA_COMPANY_ID));
            parking = ParkingMapperKt.toParking(dbCompany);
            pictures = parking.getParkingProfile().getPictures();
            defaultPictureIndex = parking.getParkingProfile().getDefaultPictureIndex();
        } catch (DAOException e) {
            Timber.e(e, "onCreate: ");
            getActivity().finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (parking == null) {
            return null;
        }
        View rootView = inflater.inflate(R.layout.parking_gallery_fragment, container, false);

        final View header = rootView.findViewById(R.id.header);



        View goBackButton = rootView.findViewById(R.id.back_arrow);

        goBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        TextView textViewParkingName = (TextView) header.findViewById(R.id.text_view_parking_name);
        textViewParkingName.setText(parking.getName());

        final TextView textViewPageDescriber = (TextView) header.findViewById(R.id.text_view_page_describer);
        // The counter is set here explicitly because setCurrentItem below runs before the page
        // listener is attached, so no onPageSelected call covers the first page.
        textViewPageDescriber.setText(getPageDescriberText(defaultPictureIndex));


        ((ViewGroup) rootView).setClipChildren(false);

        ViewTreeObserver viewTreeObserver = header.getViewTreeObserver();
        if (viewTreeObserver.isAlive()) {
            // On the first layout pass the header is pushed above the screen by a top margin of
            // minus its measured height and a matching bottom margin, for example -120 and 120 for
            // a 120 px header. The listener removes itself in that pass, and it changes the
            // margins only while the header is hidden.
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (!headerVisible) {
                        header.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int viewHeight = header.getMeasuredHeight();

                        RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) header.getLayoutParams();

                        rlParams.setMargins(0, viewHeight * -1, 0, viewHeight);
                        header.setLayoutParams(rlParams);
                    }
                }

            });
        }

        viewPager = (ViewPagerFixed) rootView.findViewById(R.id.view_pager);

        ParkingGalleryPageAdapter ticketsPagerAdapter = new ParkingGalleryPageAdapter(getActivity().getLayoutInflater(), pictures, defaultPictureIndex, new ParkingGalleryPageAdapter.ItemClickListener() {
            @Override
            public void onItemClick() {
                // The flag is flipped before animating so that hideShowHeader reads the new state.
                headerVisible = !headerVisible;
                hideShowHeader(header);
            }
        });


        viewPager.setAdapter(ticketsPagerAdapter);


        // Opens the pager on the parking's default picture.
        viewPager.setCurrentItem(defaultPictureIndex);



        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                textViewPageDescriber.setText(getPageDescriberText(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);
        return rootView;
    }

    /**
     * Converts a zero-based page index into the one-based counter text; for example, index 0 of 5
     * pictures gives 1/5.
     */
    private String getPageDescriberText(int position) {
       return   (position + 1) + "/" + pictures.size();
    }

    /**
     * When visible, the header is translated down by its own height, which cancels the negative
     * top margin set by the layout listener; when hidden, translation 0 leaves it just above the
     * screen.
     */
    private void hideShowHeader(View header) {
        int translation = 0;
        if (headerVisible) {
            translation = header.getHeight();
        }
        header.animate().translationY(translation).setDuration(HEADER_ANIMATION_DURATION);
    }

    /**
     * Detaching the listener drops the pager's reference to the anonymous listener, which holds
     * this fragment's counter text view.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
    }
}
