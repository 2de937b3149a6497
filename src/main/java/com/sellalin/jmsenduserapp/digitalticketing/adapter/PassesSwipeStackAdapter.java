/*
 * Supplies the swipeable card deck with one card view per pass, and picks the view model by the
 * pass's runtime type. A transient card gets a ticket view model. A seasonal card gets a seasonal
 * view model, or, when that model reports multisite, an access-identifier view model resolved for
 * the peripheral's parking installation code. Each view model is given the card view as its
 * code-image listener before its data is set.
 */
package com.sellalin.jmsenduserapp.digitalticketing.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.databinding.TicketSwappableCardBinding;
import com.sellalin.jmsenduserapp.model.business.JPPass;
import com.sellalin.jmsenduserapp.model.business.JPPeripheral;
import com.sellalin.jmsenduserapp.model.business.seasonal.AccessIdentifier;
import com.sellalin.jmsenduserapp.model.business.seasonal.Seasonal;
import com.sellalin.jmsenduserapp.model.business.transientcard.TransientCard;
import com.sellalin.jmsenduserapp.seasonal.viewmodel.AccessIdentifierViewModel;
import com.sellalin.jmsenduserapp.seasonal.viewmodel.SeasonalCardViewModel;
import com.sellalin.jmsenduserapp.ticket.view.TicketCard;
import com.sellalin.jmsenduserapp.ticket.viewmodel.TicketCardViewModel;

import java.util.List;

/**
 * Adapter class for populate card deck with base data for card.
 */
public class PassesSwipeStackAdapter extends SwipeStackAdapter {

	/**
	 * Held as given, not copied; deck positions index straight into it, so getCount and getItem
	 * reflect the list as it is when they are called.
	 */
	private List<JPPass> dataSet;
	/**
	 * Only read for multisite seasonal passes, where it supplies the installation code.
	 */
	private JPPeripheral peripheral;

	public PassesSwipeStackAdapter(Context context,
			List<JPPass> data,
			   JPPeripheral peripheral) {
		super(context);
		dataSet = data;
		this.peripheral = peripheral;
	}

	@Override
	public int getCount() {
		return dataSet.size();
	}

	@Override
	public JPPass getItem(int position) {
		return dataSet.get(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final JPPass pass = dataSet.get(position);
		// A new card is inflated on every call and convertView is not used. The layout's root must
		// be a TicketCard for the casts below.
		TicketSwappableCardBinding binding = DataBindingUtil.inflate(
				LayoutInflater.from(context), R.layout.ticket_swappable_card, parent, false);
		View v = binding.getRoot();
		TicketCard ticketCard;
		if (pass instanceof TransientCard) {
			TransientCard transient_it = (TransientCard) pass;
			TicketCardViewModel vmodel = new TicketCardViewModel(context);
			ticketCard = (TicketCard) v;
			vmodel.setCodeImageGenerateListener(ticketCard);
			vmodel.setTicket(transient_it);
			binding.setViewModel(vmodel);
		} else if (pass instanceof  Seasonal) {
			Seasonal seasonal = (Seasonal) pass;
			SeasonalCardViewModel vmodel = new SeasonalCardViewModel(context);
			ticketCard = (TicketCard) v;
			vmodel.setCodeImageGenerateListener(ticketCard);
			vmodel.setSeasonal(seasonal);
			// In the multisite case, peripheral and its parking must be non-null, since the access
			// identifier is looked up by their installation code.
			if(vmodel.isMultisite()) {
				AccessIdentifier accessIdentifier = seasonal.getJPAccessIdentifier(peripheral.getParking().getInstallationCode());
				AccessIdentifierViewModel accessIdentifierViewModel = new AccessIdentifierViewModel(context);
				accessIdentifierViewModel.setCodeImageGenerateListener(ticketCard);
				accessIdentifierViewModel.setAccessIdentifier(accessIdentifier, seasonal);
				binding.setViewModel(accessIdentifierViewModel);
			} else {
				binding.setViewModel(vmodel);
			}
		}
		// Applies the bindings now rather than on a later frame, so the card is filled when it is
		// returned. A pass of neither type gets a card with no view model set.
		binding.executePendingBindings();
		return v;
	}
}
