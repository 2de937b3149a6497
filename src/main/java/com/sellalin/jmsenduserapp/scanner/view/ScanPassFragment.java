/*
 * Scans a pass code with a continuously decoding barcode view, confirms it in a dialog, then moves
 * on to choosing a parking. onActivityCreated sets up the scanner, the beep and the camera
 * permission helper. onResume clears the last result, checks the permission and resumes the
 * scanner, and onPause pauses it. When a scan is accepted, it is stored, beeped and shown in a
 * dialog. OK pushes the next fragment with the code under CODE_CONTENT; cancelling or a denied
 * permission finishes the activity.
 */
package com.sellalin.jmsenduserapp.scanner.view;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bririno.erkit.PermissionGranter;
import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.JMSActivity;
import com.sellalin.jmsenduserapp.common.view.JMSGenericFragment;
import com.sellalin.jmsenduserapp.databinding.ScanPassFragmentBinding;
import com.sellalin.jmsenduserapp.parking.viewmodel.LocationSuggestionViewModel;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.ResultPoint;
import com.google.zxing.client.android.BeepManager;
import com.google.zxing.integration.android.IntentIntegrator;
import com.brivemex.common.utils.JWLocalizer;
import com.brivemex.common.whitelabel.JWWhiteLabel;
import com.brivemex.common.whitelabel.model.style.WLColors;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import java.util.LinkedList;
import java.util.List;

public class ScanPassFragment extends JMSGenericFragment implements PermissionGranter.OnGrantListener {

    /**
     * This request code lets onRequestPermissionsResult send the camera result to the permission
     * helper and pass every other result to the superclass.
     */
    private static final int REQUEST_CAMERA_PERMISSION_FROM_FRAGMENT = 99;

    private DecoratedBarcodeView barcodeScannerView;
    private BeepManager beepManager;
    /**
     * Holds the last accepted scan, so that continuous decoding reporting the same code again does
     * not reopen the dialog.
     */
    private BarcodeResult lastResult;

    private PermissionGranter permissionGranter;

    @Override
    public String getTitle() {
        return JWLocalizer.get(R.string.scanPass_title, getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        final ScanPassFragmentBinding binding = ScanPassFragmentBinding.inflate(inflater, container, false);
        barcodeScannerView = binding.scannerView;
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Decoding is limited to these four formats.
        List<String> allowedFormats = new LinkedList<>();
        allowedFormats.add(BarcodeFormat.QR_CODE.name());
        allowedFormats.add(BarcodeFormat.DATA_MATRIX.name());
        allowedFormats.add(BarcodeFormat.CODE_128.name());
        allowedFormats.add(BarcodeFormat.ITF.name());

        // The integrator only builds a scan intent; its settings configure the embedded scanner
        // view, with an empty prompt.
        IntentIntegrator integrator = new IntentIntegrator(getActivity());
        integrator.setOrientationLocked(true);
        integrator.setBeepEnabled(true);
        integrator.setPrompt("");
        integrator.setBarcodeImageEnabled(true);
        integrator.setDesiredBarcodeFormats(allowedFormats);

        barcodeScannerView.initializeFromIntent(integrator.createScanIntent());
        barcodeScannerView.decodeContinuous(new BarcodeCallback() {
            @Override
            public void barcodeResult(BarcodeResult result) {

                // Callbacks that have no decoded text are ignored.
                if (result == null || result.getText() == null)
                    return;

                // The lastResult check and update run under the fragment's lock. Scanning ABC
                // twice in a row shows one dialog, while ABC then XYZ shows two.
                synchronized (ScanPassFragment.this) {
                    boolean createDialog = false;

                    if (lastResult == null) {
                        createDialog = true;

                    } else if (!result.getText().equals(lastResult.getText())) {
                        createDialog = true;
                    }

                    if (createDialog) {
                        lastResult = result;
                        beepManager.playBeepSoundAndVibrate();
                        onSuccessfullyScanned(result.getText());
                    }
                }
            }

            @Override
            public void possibleResultPoints(List<ResultPoint> resultPoints) {

            }
        });

        beepManager = new BeepManager(getActivity());

        // The helper uses the activity's root view, so the host must be a JMSActivity.
        permissionGranter = new PermissionGranter(ScanPassFragment.this, ((JMSActivity) getActivity()).getRootView(), Manifest.permission.CAMERA);
        permissionGranter.setListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Clearing the result on resume lets the same code trigger a dialog again after the user
        // returns.
        lastResult = null;

        // The camera permission is requested with a localized message and OK label, on the primary
        // dark color at alpha 200/255 with the light color.
        permissionGranter.checkPermission(REQUEST_CAMERA_PERMISSION_FROM_FRAGMENT,
                JWLocalizer.get(R.string.scanPass_cameraPermission, getActivity()),
                JWLocalizer.get(R.string.generic_ok, getActivity()),
                WLColors.colorWithAlpha(200f / 255f, WLColors.Type.primaryDark.get()),
                WLColors.Type.light.get());

        barcodeScannerView.resume();
    }

    @Override
    public void onPause() {
        super.onPause();

        barcodeScannerView.pause();
    }

    private void onSuccessfullyScanned(@NonNull final String codeContent) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
        alertBuilder.setTitle(JWLocalizer.get(R.string.generic_success, getActivity()));
        alertBuilder.setMessage(JWLocalizer.get(R.string.scanPass_scanning_success, getActivity(), codeContent));

        alertBuilder.setPositiveButton(JWLocalizer.get(R.string.generic_ok, getActivity()), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                Bundle bundle = new Bundle();
                bundle.putString("CODE_CONTENT", codeContent);

                // When the white-label setup enables fast parking selection, the location step is
                // skipped and the parking list opens at the setup's default map coordinates.
                if (JWWhiteLabel.INSTANCE.getSetup().getConfiguration().getApplyFastParkingSelection()) {
                    ScanPassSelectableParkingsFragment selectParkingFragment = ScanPassSelectableParkingsFragment.newInstance(
                            bundle,
                            JWWhiteLabel.INSTANCE.getSetup().getMap().getDefaultLatitude(),
                            JWWhiteLabel.INSTANCE.getSetup().getMap().getDefaultLongitude()
                    );

                    pushFragment(selectParkingFragment, R.id.frame_container);

                } else {
                    ScanPassLocationSuggestionFragment locationSuggestionFragment = ScanPassLocationSuggestionFragment.newInstance(bundle);

                    new LocationSuggestionViewModel(locationSuggestionFragment);

                    pushFragment(locationSuggestionFragment, R.id.frame_container);
                }

            }
        });

        alertBuilder.setNegativeButton(JWLocalizer.get(R.string.generic_cancel, getActivity()), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                dialog.dismiss();
                // Cancelling ends the whole scan flow by finishing the host activity.
                getActivity().finish();
            }
        });

        alertBuilder.create().show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The camera counts as granted only when there is exactly one result and it is granted; an
        // empty result array is treated as denied.
        if (requestCode != REQUEST_CAMERA_PERMISSION_FROM_FRAGMENT) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        } else if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            permissionGranter.setPermissionGranted(true);

        } else {
            permissionGranter.setPermissionGranted(false);
        }

    }

    @Override
    public void permissionHasJustBeenGranted() {

    }

    @Override
    public void permissionHasJustBeenDenied() {
        // Without the camera the scanner cannot work, so both denial callbacks close the activity.
        getActivity().finish();
    }

    @Override
    public void permissionWereDenied() {
        getActivity().finish();
    }

    @Override
    public void permissionWereGranted() {

    }
}
