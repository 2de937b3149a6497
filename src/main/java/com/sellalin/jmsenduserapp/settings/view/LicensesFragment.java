/*
 * Shows a scrollable list of the third-party libraries whose licenses the app lists, and opens a
 * license's text when the adapter asks for it. onCreateView builds a vertical RecyclerView with
 * dividers and hands a fixed array of library names to LicensesAdapter, passing this fragment as
 * its navigator. The adapter then calls back into pushLicenseFragment, which places the text
 * fragment into the host activity's frame_container.
 */
package com.sellalin.jmsenduserapp.settings.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bririno.licensesview.adapter.LicensesAdapter;
import com.bririno.licensesview.adapter.LicensesNavigator;
import com.bririno.licensesview.view.LicenseTextFragment;
import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.JMSActivity;
import com.sellalin.jmsenduserapp.common.view.JMSGenericFragment;
import com.brivemex.common.utils.JWLocalizer;

public class LicensesFragment extends JMSGenericFragment implements LicensesNavigator {

    @Override
    public String getTitle() {
        return JWLocalizer.get(R.string.settings_licenses, getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.licenses_fragment, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.licenses_recyclerView);
        // The adapter is built once from a fixed array, so item changes never need to resize the
        // RecyclerView and it can skip re-measuring itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), null, false, true));

        // @formatter:off
        String[] licenses = new String[] {
                "facebook-android-sdk", "libphonenumber", "fresco", "joda-time",
                "motion", "nineoldandroids", "ObservableScrollView", "ormlite-android",
                "Android Support Library", "ormlite-core", "retrofit",
                "ripple-background", "okhttp", "gson",
                "twitter-kit-android", "commons-io", "wunderlist-sliding-layer",
        };
        // @formatter:on
        LicensesAdapter adapter = new LicensesAdapter(licenses, this);
        recyclerView.setAdapter(adapter);

        return view;
    }

    /**
     * The title argument is not used here. The host activity must be a JMSActivity, because the
     * cast throws ClassCastException otherwise, and its layout must contain frame_container.
     */
    @Override
    public void pushLicenseFragment(LicenseTextFragment licenseFragment, String licenseFragmentTitle) {
        ((JMSActivity) getActivity()).pushFragment(licenseFragment, R.id.frame_container);
    }

}
