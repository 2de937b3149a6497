package com.sellalin.jmsenduserapp.firstsetup.view;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.aroundme.view.full.AroundMeActivity;
import com.sellalin.jmsenduserapp.common.view.JMSActivity;
import com.sellalin.jmsenduserapp.favourites.view.FavouritesActivity;
import com.sellalin.jmsenduserapp.lite.view.LandingLiteActivity;
import com.sellalin.jmsenduserapp.menu.view.JMSMenuActivity;
import com.sellalin.jmsenduserapp.model.JMSPendingBooking;
import com.sellalin.jmsenduserapp.model.user.User;
import com.sellalin.jmsenduserapp.prebooking.view.PreBookingActivity;
import com.sellalin.jmsenduserapp.settings.view.MainSettingsActivity;
import com.sellalin.jmsenduserapp.tutorial.TutorialActivity;
import com.sellalin.jmsenduserapp.utils.Settings;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Hosts the first-setup wizard: each step is a fragment class in steps, and its index in that list
 * is the step number used by currentStep and autoForwardToStep.
 */
public class FirstSetupActivity extends JMSActivity
        implements FirstSetupNavigationListener, TosAndPpsListener {
    public static final String KEY_START_FROM = "KEY_START_FROM";
    public static final String KEY_AUTO_FORWARD_TO = "KEY_AUTO_FORWARD_TO";

    public static final String ACTION_LOGGED_IN = "com.sellalin.jmsenduserapp.ACTION_LOGGED_IN";

    /**
     * Order matters: forward/backForward and the index checks in next() and onBackPressed all rely
     * on this sequence.
     */
    List<Class<? extends Fragment>> steps = new ArrayList<>();
    private int currentStep = 0;
    /**
     * -1 means no auto-forward; the fast-forward loop then never runs because position + 1 is
     * always greater.
     */
    private int autoForwardToStep = -1;
    private boolean autoForwardDone = false;

    public static final String KEY_COME_FROM_SOCIAL_LOGIN = "KEY_COME_FROM_SOCIAL_LOGIN";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.first_setup_activity);

        // The second step depends on the login path: a social login gets InsertPasswordFragment,
        // otherwise SetUpPasswordFragment.
        steps.add(SetUpEmailFragment.class);
        if (getIntent().getBooleanExtra(KEY_COME_FROM_SOCIAL_LOGIN, false))
            steps.add(InsertPasswordFragment.class);
        else steps.add(SetUpPasswordFragment.class);
        steps.add(ManageLostTicketFragment.class);
        steps.add(SetupPhoneNumberFragment.class);
        steps.add(SetupPinFragment.class);
        steps.add(VerifyPhoneNumberFragment.class);
        steps.add(CongratulationsFragment.class);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {

            if (getIntent().hasExtra(KEY_START_FROM)) {
                // A class that is not in steps, such as an activity class, gives -1 and is
                // ignored, so the wizard starts at step 0.
                int bundleIndex = steps.indexOf(extras.getSerializable(KEY_START_FROM));
                if (bundleIndex != -1) currentStep = bundleIndex;
            }

            if (getIntent().hasExtra(KEY_AUTO_FORWARD_TO)) {
                // Can also be -1 when the class is not a step; that disables auto-forward.
                autoForwardToStep = steps.indexOf(extras.getSerializable(KEY_AUTO_FORWARD_TO));
            }
        }

        performNextStep(currentStep, null);
    }

    /**
     * Static, so a value set by the four-argument goToManageLostPass reaches the
     * FirstSetupActivity it starts; it is set back to true when a FirstSetupActivity finishes.
     */
    private static boolean goToAroundMe = true;

    public static void goToManageLostPass(Context context, User me, FirstSetupActivity activity,
                                          boolean goToAroundMe) {
        FirstSetupActivity.goToAroundMe = goToAroundMe;
        goToManageLostPass(context, me, activity);
    }

    /**
     * With a stored user and a pending booking, opens the matching booking screen. Otherwise it
     * resumes setup at ManageLostTicketFragment when the phone is missing or pending, or when
     * called from MainSettingsActivity; otherwise it goes home. ACTION_LOGGED_IN is broadcast only
     * on the non-booking path.
     */
    public static void goToManageLostPass(Context context, User me,
                                          @Nullable FirstSetupActivity activity) {
        //check if a pending booking exist
        Intent intent;

        Settings settings = Settings.get(context);
        JMSPendingBooking booking = settings.getPendingBooking();

        if (settings.getUser() != null && booking != null) {
            intent = null;

            // A booking class with no case here leaves intent null before it is passed to
            // startActivity.
            switch (booking.getClazz()) {
                case AROUND_ME:
                    intent = new Intent(context, AroundMeActivity.class);
                    break;
                case FAVOURITE:
                    intent = new Intent(context, FavouritesActivity.class);
                    break;
                case PRE_BOOKING:
                    intent = new Intent(context, PreBookingActivity.class);
                    break;
            }
            context.startActivity(intent);
        } else {

            if (me.getPhoneNumber() == null || me.getPhoneNumberStatus() == User.PhoneNumberStatus.PENDING ||
                    context instanceof MainSettingsActivity) {
                // With no running wizard a new one is started; with one, it jumps in place to the
                // lost-ticket step.
                if (activity == null) {
                    intent = new Intent(context, FirstSetupActivity.class);
                    Bundle extras = new Bundle();
                    if (me.getPhoneNumber() != null && me.getPhoneNumberStatus() == User.PhoneNumberStatus.PENDING) {
                        extras.putSerializable(KEY_START_FROM, ManageLostTicketFragment.class);
                        extras.putSerializable(KEY_AUTO_FORWARD_TO, VerifyPhoneNumberFragment.class);
                    } else {
                        extras.putSerializable(KEY_START_FROM, ManageLostTicketFragment.class);
                        extras.putSerializable(KEY_AUTO_FORWARD_TO, LandingLiteActivity.class);
                    }

                    intent.putExtras(extras);


                    context.startActivity(intent);
                } else {
                    // Gives -1 if the step list has no ManageLostTicketFragment, and steps.get(-1)
                    // would then throw.
                    int position = activity.steps.indexOf(ManageLostTicketFragment.class);

                    if (me.getPhoneNumberStatus() == User.PhoneNumberStatus.PENDING) {
                        // Re-arms the one-shot fast-forward so the wizard runs from the
                        // lost-ticket step on to phone verification.
                        activity.autoForwardToStep = activity.steps.indexOf(VerifyPhoneNumberFragment.class);
                        activity.autoForwardDone = false;
                    }

                    activity.performNextStep(position, null);
                }
            }

            else {
                intent = new Intent(context, JMSMenuActivity.getHomeActivity());
                context.startActivity(intent);
                startTutorialActivityIfNeeded(context);}

            Intent loggedIntent = new Intent(ACTION_LOGGED_IN);
            context.sendBroadcast(loggedIntent);
        }
    }

    private static void startTutorialActivityIfNeeded(Context context) {
        if (Settings.get(context).isNeededToRunShowcase() &&
                !Settings.get(context).isShowingLiteVersion()) {
            Intent intent = new Intent(context, TutorialActivity.class);
            intent.putExtra("how_to", true);
            context.startActivity(intent);
        }
    }

    /**
     * Runs when the position passes the last step. Opening home depends on the static goToAroundMe
     * flag; the broadcast and the tutorial check always run.
     */
    private void finalizeFirstSetup() {
        Intent intent = new Intent(ACTION_LOGGED_IN);
        sendBroadcast(intent);
        if (goToAroundMe) {
            Intent startAroundMeActivityIntent = new Intent(this, JMSMenuActivity.getHomeActivity());
            startActivity(startAroundMeActivityIntent);
        }
        startTutorialActivityIfNeeded(this);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A later wizard, such as the one after the next log-in, goes home again.
        if (isFinishing()) goToAroundMe = true;
    }

    /**
     * Shows the step at position. Any position at or past steps.size() ends the wizard, which is
     * how skipAllSteps uses Integer.MAX_VALUE.
     */
    private void performNextStep(int position, Bundle extras) {
        if (position < steps.size()) {
            Bundle bundle = new Bundle();

            if (extras != null) bundle = extras;

            Class<? extends Fragment> fragmentClazz;
            fragmentClazz = steps.get(position);
            Fragment fragment = null;
            try {
                fragment = fragmentClazz.newInstance();
            } catch (Exception e) {
                Timber.e(e);
            }


            if (fragment != null) {
                currentStep = position;
                next(currentStep, fragment, bundle);

                //fast forward up to the requested step, only once
                for (int systemSuggestion = position + 1; systemSuggestion <= autoForwardToStep && !autoForwardDone; systemSuggestion++) {
                    fragmentClazz = steps.get(systemSuggestion);
                    try {
                        fragment = fragmentClazz.newInstance();
                        next(systemSuggestion, fragment, bundle);
                    } catch (Exception e) {
                        Timber.e(e);
                    }
                    currentStep++;
                }

                // Set even when no forwarding happened, so a target is used at most once unless
                // re-armed.
                autoForwardDone = true;
            }

        } else {
            finalizeFirstSetup();
        }
    }

    private void next(int position, Fragment fragment, Bundle bundle) {
        if (position == steps.indexOf(SetUpEmailFragment.class) && this.getIntent().getBooleanExtra(KEY_COME_FROM_SOCIAL_LOGIN, false))
            bundle.putBoolean(KEY_COME_FROM_SOCIAL_LOGIN, true);


        // The step after the email step gets the email fragment still on screen, read before the
        // new fragment is pushed. Only SetUpPasswordFragment takes its view model.
        if (position == steps.indexOf(SetUpEmailFragment.class) + 1) {
            SetUpEmailFragment f =
                    (SetUpEmailFragment) getFragmentManager().findFragmentById(R.id.frame_container);
            if (fragment instanceof SetUpPasswordFragment) {
                ((SetUpPasswordFragment) fragment).setSetupEmailViewModel(f.viewModel);
            }
        }

        fragment.setArguments(bundle);
        pushFragment(fragment, R.id.frame_container);

    }

    @Override
    public void onBackPressed() {
        // Back at the lost-ticket step closes the wizard rather than returning to the password and
        // email steps.
        if (steps.indexOf(ManageLostTicketFragment.class) != currentStep) {
            super.onBackPressed();
            currentStep--;
        } else finish();
    }

    @Override
    public void forward(Class<? extends Fragment> clazz, Bundle extras) {
        int position = steps.indexOf(clazz) + 1;
        performNextStep(position, extras);
    }

    @Override
    public void backForward(Class<? extends Fragment> clazz) {
        // Goes back to the step before clazz, clamped to 0, after popping one fragment for each
        // step from currentStep down to that position.
        int position = steps.indexOf(clazz) - 1;
        if (position < 0) position = 0;
        for (int i = currentStep; i >= position; i--) {

            popLastFragment();
        }

        performNextStep(position, null);
    }

    public void skipAllSteps() {
        performNextStep(Integer.MAX_VALUE, null);
    }

    @Override
    public boolean avoidSnackbarForConnectionStatusEvents() {
        return true;
    }

    @Override
    public boolean avoidSnackbarForBluePassEvents() {
        return true;
    }

    @Override
    public void onTermsOfServicePressed() {
        pushFragment(new TermsOfServiceFragment(), R.id.frame_container);
    }

    @Override
    public void onPrivacyAndPolicyPressed() {
        pushFragment(new PrivacyPolicyFragment(), R.id.frame_container);
    }
}
