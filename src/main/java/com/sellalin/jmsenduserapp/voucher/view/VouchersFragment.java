/*
 * Shows vouchers in swipeable tabs: a ViewPager fed by VouchersPagerAdapter and a SlidingTabLayout
 * tinted with the primary color. On resume it either refreshes the active vouchers or, when the
 * host was started with "how_to", runs a two-step tutorial. Step 1 highlights the tab strip, and
 * tapping it moves to step 2, which highlights the second card of the active list. Finishing step
 * 2 ends the activity with RESULT_OK, while skipping either step ends it with RESULT_CANCELED.
 * VouchersActivity calls reload() once its voucher sync completes.
 */
package com.sellalin.jmsenduserapp.voucher.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.JMSActivity;
import com.sellalin.jmsenduserapp.common.view.JMSGenericFragment;
import com.sellalin.jmsenduserapp.common.view.SlidingTabLayout;
import com.sellalin.jmsenduserapp.traking.TrackerAction;
import com.sellalin.jmsenduserapp.tutorial.JMSTutorial;
import com.sellalin.jmsenduserapp.tutorial.view.TutorialArrowView;
import com.sellalin.jmsenduserapp.utils.JMSUtils;
import com.sellalin.jmsenduserapp.voucher.adapter.VouchersPagerAdapter;
import com.github.amlcurran.showcaseview.FillShowcaseDrawer;
import com.github.amlcurran.showcaseview.RectangularShowcaseDrawer;
import com.brivemex.common.utils.JWLocalizer;
import com.brivemex.common.whitelabel.model.style.WLColors;

public class VouchersFragment extends JMSGenericFragment {
    ViewPager viewPager;
    private VouchersPagerAdapter vouchersPagerAdapter;
    private SlidingTabLayout slidingTabLayout;

    @Override
    public String getTitle() {
        return JWLocalizer.get(R.string.vouchers_title, getActivity());
    }

    @Override
    public TrackerAction getResumeTrackerAction() {
        return TrackerAction.VOUCHERS_PAGE_OPENED;
    }

    @Override
    public TrackerAction getPauseTrackerAction() {
        return TrackerAction.VOUCHERS_PAGE_CLOSED;
    }

    /**
     * The host must be a VouchersActivity, or the cast that sets up the toolbar fails.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ((VouchersActivity) getActivity()).setupToolbar(VouchersFragment.class);
        View rootView = inflater.inflate(R.layout.vouchers_fragment, container, false);

        View toolbarShadow = rootView.findViewById(R.id.toolbar_shadow_vouchers);
        if (JMSUtils.isBeforeLollipop()) {
            toolbarShadow.setVisibility(View.VISIBLE);
        }

        viewPager = ((ViewPager) rootView.findViewById(R.id.view_pager));
        // A new pager adapter is made each time the view is created; onResume, the tutorial steps
        // and reload all use this field.
        vouchersPagerAdapter = new VouchersPagerAdapter(getActivity());
        viewPager.setAdapter(vouchersPagerAdapter);

        slidingTabLayout = ((SlidingTabLayout) rootView.findViewById(R.id.tabs));
        slidingTabLayout.setDistributeEvenly(true);

        // Every tab position gets the same indicator color.
        slidingTabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return WLColors.Type.primary.get();
            }
        });
        slidingTabLayout.setViewPager(viewPager);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        JMSActivity activity = ((JMSActivity) getActivity());
        activity.hideToolBarShadow();

        Intent intent = activity.getIntent();
        boolean showHowTo = intent.getBooleanExtra("how_to", false);
        // loadShowcase runs before startShowcase, so the superclass and the pager adapter are
        // prepared before step 1 is shown.
        if (showHowTo) {
            loadShowcase();
            startShowcase();
        } else {
            // In normal mode the active list refreshes on every resume, for example after
            // returning from the search screen.
            vouchersPagerAdapter.notifyActiveVouchersDataSetChanged();
        }
    }

    @Override
    public void loadShowcase() {
        super.loadShowcase();
        vouchersPagerAdapter.loadShowcase();
    }

    @Override
    public void startShowcase() {
        super.startShowcase();

        showCase1();
    }

    private void showCase1() {

        // The window's root view stops taking focus and clicks while the tutorial overlay is up.
        getActivity().getWindow().getDecorView().setFocusable(false);
        getActivity().getWindow().getDecorView().setClickable(false);

        final FillShowcaseDrawer showcaseDrawer = new FillShowcaseDrawer();
        showcaseDrawer.setGradientRadius(500);

        showCaseStep(R.layout.how_to_tabs_with_toolbar, R.string.howTo_vouchers_step1_message, slidingTabLayout.getTabStripLabel(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCase2();
            }
        }).showcaseDrawer(showcaseDrawer)
                .onSkipClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        stopShowcase();

                        getActivity().setResult(Activity.RESULT_CANCELED);
                        getActivity().finish();
                    }
                })
                .arrow(TutorialArrowView.Arrow.Up)
                .arrowMarginLeft(slidingTabLayout.getTabStripLabel().getPaddingLeft()*4)
                .build((JMSActivity) getActivity())
                .show();
    }

    private void showCase2() {
        vouchersPagerAdapter.getActiveRecyclerViewContainer().getRecyclerView().setClickable(false);

        // Uses the active list's second attached child. At least two children must be laid out, or
        // the measurements below fail.
        View ticketCardView = vouchersPagerAdapter.getActiveRecyclerViewContainer().getRecyclerView().getChildAt(1);

        // The highlight is 2 px shorter than the card. The gradient spans the fragment's width and
        // extends 100 px past the card's height.
        RectangularShowcaseDrawer showcaseDrawer = new RectangularShowcaseDrawer(ticketCardView.getWidth(),
                ticketCardView.getHeight() - 2, getResources().getDimensionPixelOffset(R.dimen.pass_card_corner_radius));
        showcaseDrawer.setGradientWidth(getView().getMeasuredWidth());
        showcaseDrawer.setGradientHeight(ticketCardView.getHeight() + 100);
        final View finalTicketCardView = ticketCardView;
        showCaseStep(R.layout.how_to_voucher_card, R.string.howTo_vouchers_step2_message, ticketCardView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Activity activity = getActivity();
                // The tap may arrive after the fragment has left its activity, so finishing is
                // skipped when there is none.
                if (activity != null) {
                    stopShowcase();

                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }
            }
        })
                .showcaseDrawer(showcaseDrawer)
                .arrow(TutorialArrowView.Arrow.Down)
                .onSkipClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        stopShowcase();

                        getActivity().setResult(Activity.RESULT_CANCELED);
                        getActivity().finish();
                    }
                })
                .listener(new JMSTutorial.Listener() {
                    @Override
                    public void onPrepareContentView(View contentView) {
                        View view = contentView.findViewById(R.id.view_how_to_baloon);
                        ((LinearLayout.LayoutParams) view.getLayoutParams()).topMargin = (int) (finalTicketCardView.getY() + 30);

                    }
                })
                .build((JMSActivity) getActivity())
                .show();
    }



    public void reload() {
        // May be called before onCreateView has made the adapter, for example if the sync finishes
        // first, hence the null check.
        if(vouchersPagerAdapter != null) {
            vouchersPagerAdapter.notifyActiveVouchersDataSetChanged();
        }
    }

    private void stopShowcase() {
        // Only refreshes the active voucher list. The callers set the result and finish the
        // activity themselves.
        vouchersPagerAdapter.notifyActiveVouchersDataSetChanged();

    }
}
