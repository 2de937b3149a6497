/*
 * Hosts a web payment page in MobilePaymentFragment and reports its outcome to whoever started it.
 * startForResult packs the parent class name, payment URL, object id and payment type name into
 * the intent and starts with the MOBILE_PAYMENT request code; onCreate passes those extras to the
 * fragment as arguments. Back and Up both go through fragment.close, which sets the result and
 * finishes. Callers forward their onActivityResult to the static onActivityResult here, which
 * decodes the type and notifies a listener.
 */
package com.sellalin.jmsenduserapp.mobilepayment.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.aroundme.listener.OpenWith;
import com.sellalin.jmsenduserapp.common.ActivityForResultRequestCode;
import com.sellalin.jmsenduserapp.common.view.JMSActivity;
import com.sellalin.jmsenduserapp.common.view.JMSGenericFragment;
import com.sellalin.jmsenduserapp.ticket.view.TicketDetailActivity;
import com.brivemex.common.utils.JWLocalizer;

public class MobilePaymentActivity extends JMSActivity {

    /**
     * These keys are shared with the fragment, which reads them from its arguments and writes
     * object id and type back into the result intent.
     */
    protected static final String KEY_PAYMENT_TYPE = "paymentType";
    protected static final String KEY_PAYMENT_URL = "paymentUrl";
    protected static final String KEY_OBJECT_ID = "objectId";

    private MobilePaymentFragment fragment;

    @Override
    public String getActivityTitle() {
        return JWLocalizer.get(R.string.mobilePayment_title, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.first_setup_activity);

        fragment = new MobilePaymentFragment();
        fragment.setArguments(getIntent().getExtras());

        pushFragment(fragment, R.id.frame_container);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up is intercepted so the fragment sets a result before finishing, instead of the default
        // parent navigation.
        if (item.getItemId() == android.R.id.home) {
            fragment.close();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        fragment.close();
    }

    @Override
    public boolean hasParentActivity() {
        return true;
    }

    @Override
    public View getRootView() {
        return findViewById(R.id.main);
    }

    @Nullable
    @Override
    public Intent getSupportParentActivityIntent() {
        // The parent class name is the one stored by setExtraToIntent.
        String className = getIntent().getStringExtra("parent_activity_class");

        Intent parentActivityIntent = super.getSupportParentActivityIntent();
        // pass_id is forwarded only when the parent is TicketDetailActivity; setExtraToIntent does
        // not put it, so it is only forwarded when it is already in this activity's intent.
        if (parentActivityIntent != null && getIntent().getExtras() != null && TicketDetailActivity.class.getName().equals(className)) {
            parentActivityIntent.putExtra("pass_id", getIntent().getExtras().getString("pass_id"));
        }

        return parentActivityIntent;
    }

    @Override
    public boolean avoidSnackbarForBluePassEvents() {
        return true;
    }

    @Override
    public boolean avoidSnackbarForConnectionStatusEvents() {
        return true;
    }

    public interface OnMobilePaymentEventListener {
        void onMobilePaymentCompleted(String objectId, OpenWith.Type paymentType);

        void onMobilePaymentFailed(String objectId, OpenWith.Type paymentType);
    }

    /**
     * Two overloads let the result come back to either a fragment or an activity; both use the
     * same extras and request code.
     */
    public static void startForResult(@NonNull JMSGenericFragment fragment, @NonNull OpenWith openWith, @NonNull Class<? extends JMSActivity> originClassName) {
        Intent intent = new Intent(fragment.getActivity(), MobilePaymentActivity.class);
        setExtraToIntent(openWith, originClassName, intent);
        fragment.startActivityForResult(intent, ActivityForResultRequestCode.MOBILE_PAYMENT.getRequestCode());
    }

    public static void startForResult(@NonNull JMSActivity activity, @NonNull OpenWith openWith, @NonNull Class<? extends JMSActivity> originClassName) {
        Intent intent = new Intent(activity, MobilePaymentActivity.class);
        setExtraToIntent(openWith, originClassName, intent);
        activity.startActivityForResult(intent, ActivityForResultRequestCode.MOBILE_PAYMENT.getRequestCode());
    }

    private static void setExtraToIntent(@NonNull OpenWith openWith, @NonNull Class<? extends JMSActivity> originClassName, @NonNull Intent intent) {
        intent.putExtra("parent_activity_class", originClassName.getName());
        intent.putExtra(KEY_PAYMENT_URL, openWith.getPaymentUrl());
        intent.putExtra(KEY_OBJECT_ID, openWith.getObjectId());
        // The type is stored by enum name, and onActivityResult turns it back with valueOf.
        intent.putExtra(KEY_PAYMENT_TYPE, openWith.getType().name());
    }

    /**
     * Returns true whenever the request code matches, even if no listener or type is present, and
     * false otherwise. RESULT_OK calls onMobilePaymentCompleted and any other code calls
     * onMobilePaymentFailed; for example a RESULT_CANCELED finish reports a failure.
     */
    public static boolean onActivityResult(int requestCode, int resultCode, Intent data, OnMobilePaymentEventListener onMobilePaymentEventListener) {
        if (requestCode == ActivityForResultRequestCode.MOBILE_PAYMENT.getRequestCode()) {
            if (onMobilePaymentEventListener != null) {

                String paymentTypeName = data == null ? null : data.getStringExtra(KEY_PAYMENT_TYPE);
                // An empty or missing name yields no callback, while a name that matches no
                // constant makes valueOf throw IllegalArgumentException.
                OpenWith.Type paymentType = TextUtils.isEmpty(paymentTypeName) ? null : OpenWith.Type.valueOf(paymentTypeName);

                if (paymentType != null) {
                    if (resultCode == RESULT_OK) {
                        onMobilePaymentEventListener.onMobilePaymentCompleted(data.getStringExtra(KEY_OBJECT_ID), paymentType);

                    } else {
                        onMobilePaymentEventListener.onMobilePaymentFailed(data.getStringExtra(KEY_OBJECT_ID), paymentType);
                    }
                }
            }

            return true;
        }

        return false;
    }

}
