/*
 * Card view whose contents are data-bound to a StatsCardViewModel. The three constructors only
 * pass through to CardView. setup binds the card itself as the root of a data-binding layout and
 * sets the view model, so bound values appear only after setup is called.
 */
package com.sellalin.jmsenduserapp.statistics.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;

import com.sellalin.jmsenduserapp.databinding.StatsCardBinding;
import com.sellalin.jmsenduserapp.statistics.viewmodel.StatsCardViewModel;

public class StatsCard extends CardView
{

	public StatsCard(Context context)
	{
		super(context);
	}

	public StatsCard(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public StatsCard(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	public void setup(StatsCardViewModel statsCardViewModel)
	{
		StatsCardBinding binding = DataBindingUtil.bind(this);
		binding.setViewModel(statsCardViewModel);
	}
}
