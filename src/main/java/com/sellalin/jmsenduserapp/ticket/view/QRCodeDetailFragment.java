/*
 * Renders the QR screen from the arguments that QRCodeDetailActivity.start builds. When a pass
 * type is given, it reloads the matching pass from the local DAO, then draws the code content as a
 * QR image over the blurred background bitmap. Tapping the dark layer or navigating up finishes
 * the host with a fade. The pass loaded here is kept in passToUse until the fragment is destroyed,
 * when it is handed to PassesSynchronizer.
 */
package com.sellalin.jmsenduserapp.ticket.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sellalin.dataaccess.DAOException;
import com.sellalin.dataaccess.DAOFactory;
import com.sellalin.dataaccess.dao.DBTransientCardDao;
import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.JMSGenericFragment;
import com.sellalin.jmsenduserapp.model.business.JPPass;
import com.sellalin.jmsenduserapp.model.business.mappers.seasonal.SeasonalMapperKt;
import com.sellalin.jmsenduserapp.model.business.mappers.transientcard.TransientCardMapperKt;
import com.sellalin.jmsenduserapp.model.business.seasonal.Seasonal;
import com.sellalin.jmsenduserapp.model.business.transientcard.TransientCard;
import com.sellalin.jmsenduserapp.persistence.DAOFactoryProxy;
import com.sellalin.jmsenduserapp.ticket.FullScreenQRViewer;
import com.sellalin.jmsenduserapp.utils.CodeGenerator;
import com.sellalin.jmsenduserapp.utils.PassesSynchronizer;

import timber.log.Timber;

public class QRCodeDetailFragment extends JMSGenericFragment {

	/**
	 * Stays null when no pass type was given, when the type is neither Seasonal nor TransientCard,
	 * or when the DAO lookup throws; onDestroy then skips synchronization.
	 */
	JPPass passToUse = null;

	public static QRCodeDetailFragment newInstance(final Bundle arguments) {
		final QRCodeDetailFragment fragment = new QRCodeDetailFragment();
		fragment.setArguments(arguments);
		return fragment;
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The fragment joins the options menu only when its host is PassesActivity, and
		// onPrepareOptionsMenu then hides the search item.
		if (getActivity() instanceof PassesActivity) {
			 setHasOptionsMenu(true);
			((PassesActivity)getActivity()).setupToolbar(QRCodeDetailFragment.class);
		}

		final String codeId = getArguments().getString(QRCodeDetailActivity.EXTRA_CODE_ID);
		final String codeContent = getArguments().getString(QRCodeDetailActivity.EXTRA_CODE_CONTENT);
		// Falls back to the empty string when the arguments hold no String under pass_id.
		String passId = getArguments().getString("pass_id", "");
		final Bitmap background = getArguments().getParcelable(QRCodeDetailActivity.EXTRA_BITMAP_BACKGROUND);
		// A missing pass_type yields null, which matches neither branch below, so no lookup runs.
		Class<? extends JPPass> clazz = (Class<? extends JPPass>) getArguments().getSerializable("pass_type");
		if (clazz == Seasonal.class) {
			try {
				passToUse = SeasonalMapperKt.toSeasonal(DAOFactoryProxy.INSTANCE.getSeasonalDAO(getActivity()).get(passId));
			} catch (DAOException e) {
				Timber.e(e);
			}
		} else if (clazz == TransientCard.class) {
			try {
				// TransientCard rows are fetched by their database id type, and the mapper is also
				// given the parking DAO.
				passToUse = TransientCardMapperKt.toTransientCard(DAOFactoryProxy.INSTANCE.getTransientCardDAO(getActivity()).get(passId, DBTransientCardDao.DBTransientCardIdType.DB),
						DAOFactory.getInstance().getParkingDAO(getActivity()));
			} catch (DAOException e) {
				Timber.e(e);
			}
		}

		View rootView = inflater.inflate(R.layout.qrcode_detail_fragment, container, false);
		final ProgressBar viewLoader = (ProgressBar) rootView.findViewById(R.id.progress_bar);
		final ImageView imageViewCode = (ImageView) rootView.findViewById(R.id.image_view_code);
		final TextView textViewCode = (TextView) rootView.findViewById(R.id.text_view_code);
		textViewCode.setText(codeId);

		// The dark layer behind the code acts as a tap-to-dismiss area.
		rootView.findViewById(R.id.darker_layer).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View view) {
				getActivity().finish();
				getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			}

		});
		// A MissingMandatoryField from build is only logged, so the screen still shows the code id
		// text and background but no QR image.
		try {
			new FullScreenQRViewer.FullScreenQRViewerBuilder().setViewLoader(viewLoader).setImageViewCode(imageViewCode).setCode(codeContent).setFormats(CodeGenerator.CodeFormat.QR_CODE).build();
		} catch (FullScreenQRViewer.FullScreenQRViewerBuilder.MissingMandatoryField missingMandatoryField) {
			Timber.e(missingMandatoryField, "onActivityCreated: ");
		}
		final ImageView blurredBackground = (ImageView) rootView.findViewById(R.id.blurred_background);
		// When the bitmap extra is absent, getParcelable returns null and the background image
		// stays empty.
		blurredBackground.setImageBitmap(background);

		return rootView;
	}

	@Override
	protected boolean onSupportNavigateUp(){
		getActivity().finish();
		getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		return true;
	}

	@Override
	public void onDestroy() {
		// Runs at most once per fragment instance, and only for a pass that onCreateView managed
		// to load.
		if (passToUse != null) {
			PassesSynchronizer.INSTANCE.synchronizeWithJW(passToUse);
		}
		super.onDestroy();
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		menu.findItem(R.id.search).setVisible(false);
	}

}
