/*
 * Draws a horizontal row of disabled icon buttons, one for each non-null media type in a list. The
 * static data-binding adapter feeds it. Each call clears the row and rebuilds it, so repeated
 * binds do not stack icons.
 */
package com.sellalin.jmsenduserapp.seasonal.view;

import android.content.Context;
import android.databinding.BindingAdapter;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.model.business.seasonal.SeasonalCard.MediaType;
import com.brivemex.common.whitelabel.model.style.WLColors;

import java.util.List;

public class SeasonalMediaTypesView extends LinearLayout
{
	public SeasonalMediaTypesView(Context context)
	{
		super(context);
	}

	public SeasonalMediaTypesView(Context context, @Nullable AttributeSet attrs)
	{
		super(context, attrs);
	}

	public SeasonalMediaTypesView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	public SeasonalMediaTypesView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	public void setMediaTypes(List<MediaType> mediaTypes, float itemSize, float itemInternalPadding)
	{
		// Orientation is forced on every call, whatever the layout XML set.
		setOrientation(LinearLayout.HORIZONTAL);

		removeAllViews();

		// One colour is picked for the whole row: if any entry is JUNGLE_PASS, every circle uses
		// primaryDark; otherwise every circle uses mediumGrey.
		boolean isJunglePass = mediaTypes.contains(MediaType.JUNGLE_PASS);

		// This single oval drawable instance becomes the background of every button in the row.
		ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
		drawable.getPaint().setColor(isJunglePass ? WLColors.Type.primaryDark.get() : WLColors.Type.mediumGrey.get());

		for (MediaType mediaType : mediaTypes)
		{
			// Null entries add no button, and an empty list leaves the row empty.
			if (mediaType != null)
			{
				ImageButton imageButton = new ImageButton(getContext());
				imageButton.setBackground(drawable);
				// Disabled, so the icons only show state and do not react to taps.
				imageButton.setEnabled(false);

				// A media type with no matching case keeps the oval background and shows no image.
				switch (mediaType)
				{
					case MAG_STRIPE:
						imageButton.setImageResource(R.drawable.seasonal_media_type_magstripe);
						break;
					case PROXIMITY:
						imageButton.setImageResource(R.drawable.seasonal_media_type_proximity);
						break;
					case LONG_RANGE:
						imageButton.setImageResource(R.drawable.seasonal_media_type_long_range);
						break;
					case LICENSE_PLATE:
						imageButton.setImageResource(R.drawable.seasonal_media_type_license_plate);
						break;
					case JUNGLE_PASS:
						imageButton.setImageResource(R.drawable.seasonal_media_type_junglepass);
						break;

				}
				// addView comes before getLayoutParams because the parent assigns default
				// LinearLayout params when the view is added. The cast below depends on those
				// params.
				addView(imageButton);

				// Sizes are truncated, not rounded. For example, itemSize 48.9 and padding 8.7
				// give a 48x48 button with 8 pixels of inner padding and an 8-pixel right margin.
				int padding = (int) itemInternalPadding;

				imageButton.setPadding(padding, padding, padding, padding);
				imageButton.setScaleType(ImageView.ScaleType.FIT_CENTER);

				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageButton.getLayoutParams();
				params.width = (int) itemSize;
				params.height = params.width;
				params.rightMargin = padding;
			}
		}
	}

	/**
	 * Data binding uses this adapter only when all three attributes are set on the view.
	 */
	@BindingAdapter({"mediaTypes", "itemSize", "itemInternalPadding"})
	public static void loadMediaTypes(SeasonalMediaTypesView view, List<MediaType> mediaTypes, float itemSize, float itemInternalPadding)
	{
		view.setMediaTypes(mediaTypes, itemSize, itemInternalPadding);
	}

}
