/*
 * Builds a vertical list of site rows from access-identifier view models. Each row is inflated
 * from the seasonal site layout and bound to its model, and the static data-binding adapter feeds
 * the list. Tapping a row's QR code opens the QR detail screen when the model's context is a
 * JMSActivity. Tapping its park info passes the parking to a listener set from outside. The row
 * whose parking installation code equals the given code gets primary-colour highlighting.
 */
package com.sellalin.jmsenduserapp.seasonal.view;

import android.content.Context;
import android.databinding.BindingAdapter;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.JMSActivity;
import com.sellalin.jmsenduserapp.common.view.components.JMSTextView;
import com.sellalin.jmsenduserapp.databinding.SeasonalSiteBinding;
import com.sellalin.jmsenduserapp.model.business.parking.Parking;
import com.sellalin.jmsenduserapp.seasonal.viewmodel.AccessIdentifierViewModel;
import com.sellalin.jmsenduserapp.ticket.view.QRCodeDetailActivity;
import com.brivemex.common.whitelabel.model.style.WLColors;

import java.util.List;

public class SeasonalSitesView extends LinearLayout
{
	/**
	 * Alpha applied to the primary colour for the highlighted row's background.
	 */
	public static final float PRIMARY_COLOR_ALPHA_FOR_BACKGROUND = 0.2f;

	/**
	 * Optional; while null, park-info taps do nothing. It is read at tap time, so setting it after
	 * the rows are built still takes effect.
	 */
	private ParkingClickListener parkingClickListener;

	public SeasonalSitesView(Context context)
	{
		super(context);
	}

	public SeasonalSitesView(Context context, @Nullable AttributeSet attrs)
	{
		super(context, attrs);
	}

	public SeasonalSitesView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	@SuppressWarnings("unused")
	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	public SeasonalSitesView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	public void setSitesViewModels(List<AccessIdentifierViewModel> sitesViewModels, @Nullable String currentInParkingInstallationCode)
	{
		setOrientation(LinearLayout.VERTICAL);

		// Each call rebuilds every row from scratch, dropping earlier rows and their listeners.
		removeAllViews();

		for (final AccessIdentifierViewModel siteViewModel : sitesViewModels)
		{
			// Inflated without a parent, so the row receives default layout params when addView
			// runs below.
			SeasonalSiteBinding binding = SeasonalSiteBinding.inflate(LayoutInflater.from(getContext()));
			binding.setViewModel(siteViewModel);

			ImageView imageViewQRCode = (ImageView) binding.getRoot().findViewById(R.id.image_view_qrcode);
			imageViewQRCode.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					// With any other context the tap is ignored.
					if (siteViewModel.getContext() instanceof JMSActivity)
					{
						JMSActivity jmsActivity = (JMSActivity) siteViewModel.getContext();
						QRCodeDetailActivity.start(jmsActivity,
								siteViewModel.getSeasonal(),
								siteViewModel.getQrCodeId(), siteViewModel.getQrCodeContent(),
								jmsActivity.getClass());
					}
				}
			});

			View layoutParkInfo = binding.getRoot().findViewById(R.id.layout_park_info);
			// The park-info view may be absent from the row, and rows without it get no parking
			// click handling.
			if (layoutParkInfo != null)
			{
				layoutParkInfo.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						if (parkingClickListener != null)
							parkingClickListener.onParkingClick(siteViewModel.getParking());
					}
				});
			}

			//Highlights view

			if (siteViewModel.getParking().getInstallationCode().equals(currentInParkingInstallationCode))
			{
				// equals returns false for a null code, so when the current code is null, no row
				// is highlighted.
				highlights(binding.getRoot());
			}

			addView(binding.getRoot());

		}

	}

	/**
	 * Expects the row root and looks up the wrap layout, the line view and both park text views
	 * inside it. If any of these is absent, the call fails with a NullPointerException.
	 */
	private void highlights(View parkingInfoWrapLayout)
	{
		parkingInfoWrapLayout.findViewById(R.id.parking_info_wrap_layout).setBackgroundColor(WLColors.colorWithAlpha(PRIMARY_COLOR_ALPHA_FOR_BACKGROUND, WLColors.Type.primary.get()));
		parkingInfoWrapLayout.findViewById(R.id.blue_line).setBackgroundColor(WLColors.Type.primary.get());
		((JMSTextView) parkingInfoWrapLayout.findViewById(R.id.text_view_park_name)).setTextColor(WLColors.Type.primary.get());
		((JMSTextView) parkingInfoWrapLayout.findViewById(R.id.text_view_park_address)).setTextColor(WLColors.Type.primary.get());
	}

	/**
	 * Data binding uses this adapter only when both attributes are set.
	 */
	@BindingAdapter({"sites", "currentInParkingInstallationCode"})
	public static void loadSites(SeasonalSitesView view, List<AccessIdentifierViewModel> sites, String currentInParkingInstallationCode)
	{
		view.setSitesViewModels(sites, currentInParkingInstallationCode);
	}

	public void setParkingClickListener(SeasonalSitesView.ParkingClickListener parkingClickListener)
	{
		this.parkingClickListener = parkingClickListener;
	}

	public interface ParkingClickListener
	{
		void onParkingClick(Parking parking);
	}
}
