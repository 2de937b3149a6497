/*
 * Shows a parking's features as a row: a fixed icon on the left and a vertical content column on
 * the right. setup runs from every constructor. It builds this frame and sizes the icon to one
 * text line's height through a posted measurement. loadCompany clears the column and refills it.
 * If features are present, it adds a semibold title and a FlowLayout holding one chip per feature
 * that can be named. Otherwise it adds a single regular-weight "not available" title.
 */
package com.sellalin.jmsenduserapp.parking.view

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.sellalin.jmsenduserapp.R
import com.sellalin.jmsenduserapp.common.view.components.JMSTextView
import com.sellalin.jmsenduserapp.model.business.mappers.parking.string
import com.sellalin.jmsenduserapp.model.business.parking.Parking
import com.sellalin.jmsenduserapp.model.business.parking.ParkingProfileFeaturesType
import com.sellalin.jmsenduserapp.utils.JMSUtils
import com.brivemex.common.utils.JWLocalizer
import com.brivemex.common.whitelabel.model.style.WLColors
import com.brivemex.common.whitelabel.model.style.WLFonts
import com.nex3z.flowlayout.FlowLayout
import java.security.InvalidParameterException

class ParkingFeaturesView : LinearLayout {

    /**
     * setup creates this right-hand column, and each loadCompany call empties it first, so
     * repeated loads replace the content rather than append to it.
     */
    private lateinit var layoutItems: LinearLayout
    private lateinit var imageViewIcon: ImageView

    constructor(context: Context) : super(context) {
        setup()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setup()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setup()
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        setup()
    }

    fun loadCompany(parking: Parking?) {
        layoutItems.removeAllViews()

        // A null parking, null profile, null list or empty list all reach the not-available title.
        // The early return stops that title from being added after the features.
        parking?.parkingProfile?.featuresType?.let {
            if (it.isNotEmpty()) {
                val title = JWLocalizer.get(R.string.parking_features, context)
                addItemLayout(Item(title), WLFonts.Type.semibold)
                addFeaturesLayout(it)
                return
            }
        }

        val title = JWLocalizer.get(R.string.parking_features_notAvailable, context)
        addItemLayout(Item(title), WLFonts.Type.regular)
    }

    private fun addFeaturesLayout(features: List<ParkingProfileFeaturesType>) {
        // All spacing comes from the single margin dimension. It spaces the chips, serves as each
        // chip's bottom margin, and sets the gap between the title and the flow block.
        val flowLayout = FlowLayout(context)

        val padding = context.resources.getDimensionPixelSize(R.dimen.margin)

        val flowLayoutLayoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        flowLayoutLayoutParams.setMargins(0, context.resources.getDimensionPixelSize(R.dimen.margin), 0, 0)

        flowLayout.layoutParams = flowLayoutLayoutParams
        flowLayout.setChildSpacing(padding)
        flowLayout.setChildSpacingForLastRow(-65537)

        features.forEach {
            var featureName: String? = null
            // A feature whose name lookup throws InvalidParameterException gets no chip, and the
            // rest still render. If every lookup fails, the title sits above an empty flow block.
            try {
                featureName = it.string(context)
            } catch (e: InvalidParameterException) {
                return@forEach
            }

            // Contains the feature icon and name
            val linearLayout = LinearLayout(context)
            val linearLayoutLayoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            linearLayoutLayoutParams.setMargins(0, 0, 0, padding)

            linearLayout.layoutParams = linearLayoutLayoutParams
            linearLayout.orientation = HORIZONTAL
            linearLayout.gravity = Gravity.CENTER_VERTICAL

            val featureTextView = TextView(context)
            val featureTextViewLayoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            // The text sits half a margin from the icon and a full margin from the chip's right
            // edge.
            featureTextView.setPadding(padding / 2, padding / 2, padding, padding / 2)

            featureTextView.layoutParams = featureTextViewLayoutParams
            featureTextView.text = featureName!!.toUpperCase()
            featureTextView.typeface = WLFonts.Type.bold.typeface
            featureTextView.setTextColor(WLColors.Type.primaryDark.get())
            featureTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.text_size_small).toFloat())

            val imageViewPick = ImageView(context)
            // The icon box is three margins square, and its padding shrinks the drawable's area.
            // For example, an 8 px margin gives a 24 px box with a 12 by 16 px area, which
            // FIT_CENTER fills.
            val imageViewPickLayoutParams = LinearLayout.LayoutParams(padding * 3, padding * 3)

            imageViewPick.setPadding(padding, padding / 2, padding / 2, padding / 2)
            imageViewPick.layoutParams = imageViewPickLayoutParams
            imageViewPick.scaleType = ImageView.ScaleType.FIT_CENTER

            imageViewPick.setImageDrawable(JMSUtils.getValidInvalidIcon(context, true))

            linearLayout.setBackgroundResource(R.drawable.tag_background)

            linearLayout.addView(imageViewPick)
            linearLayout.addView(featureTextView)

            // View.elevation exists only from API 21, so older devices show flat chips.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                linearLayout.elevation = context.resources.getDimensionPixelSize(R.dimen.features_elevation).toFloat()
            }

            flowLayout.addView(linearLayout)
        }

        layoutItems.addView(flowLayout)
    }

    private fun addItemLayout(item: Item, fontType: WLFonts.Type) {
        val linearLayout = LinearLayout(context)
        linearLayout.orientation = HORIZONTAL

        val textViewTitle = JMSTextView(context)

        val textViewTitleLayoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        // Width 0 with weight 1 lets the title take all remaining row width and wrap within it.
        textViewTitleLayoutParams.width = 0
        textViewTitleLayoutParams.weight = 1f
        textViewTitleLayoutParams.setMargins(0, 0, 0, context.resources.getDimensionPixelSize(R.dimen.margin))

        textViewTitle.typeface = fontType.typeface
        textViewTitle.setTextColor(WLColors.Type.primaryDark.get())
        textViewTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.text_size_normal).toFloat())
        textViewTitle.text = item.title

        linearLayout.addView(textViewTitle)
        layoutItems.addView(linearLayout)
    }

    private fun setup() {
        // Outer padding is one margin at the sides and two margins at top and bottom.
        orientation = HORIZONTAL
        val padding = context.resources.getDimensionPixelSize(R.dimen.margin)
        setPadding(padding, padding * 2, padding, padding * 2)

        imageViewIcon = ImageView(context)
        imageViewIcon.scaleType = ImageView.ScaleType.FIT_CENTER
        imageViewIcon.setImageResource(iconResId)

        // Adding the icon first puts it left of the column. addView also gives it default
        // LinearLayout.LayoutParams, so the cast below succeeds and the params can be adjusted
        // after adding.
        addView(imageViewIcon)

        val layoutParams = imageViewIcon.layoutParams as LinearLayout.LayoutParams
        layoutParams.width = context.resources.getDimensionPixelSize(R.dimen.margin_double)
        layoutParams.rightMargin = context.resources.getDimensionPixelSize(R.dimen.margin)

        if (iconResId == 0) {
            imageViewIcon.visibility = View.GONE
        }

        layoutItems = LinearLayout(context)
        layoutItems.orientation = VERTICAL
        addView(layoutItems)

        val layoutItemsParams = layoutItems.layoutParams as LinearLayout.LayoutParams
        // The column fills whatever width is left after the icon and its right margin.
        layoutItemsParams.width = LayoutParams.MATCH_PARENT

        // Used only to measure the text line height for the icon, then removed
        val fakeTextView = JMSTextView(context)
        fakeTextView.typeface = WLFonts.Type.semibold.typeface
        fakeTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.text_size_normal).toFloat())
        // This uses the same font and size as the semibold title on a single line, so its measured
        // height equals one title line.
        fakeTextView.setSingleLine()
        fakeTextView.text = ""

        addView(fakeTextView)

        // measuredHeight exists only after a measure pass, so the read happens in a posted
        // runnable. The height is set before removeView because removing the view requests a new
        // layout, which applies the new icon height.
        post {
            val imageViewIconLayoutParams = imageViewIcon.layoutParams as LinearLayout.LayoutParams
            imageViewIconLayoutParams.height = fakeTextView.measuredHeight
            removeView(fakeTextView)
        }
    }

    /**
     * setup reads this both for the icon image and for its visibility check.
     */
    val iconResId: Int
        get() = R.drawable.features

    /**
     * Only the title is read, by addItemLayout.
     */
    inner class Item(val title: String, val value: String? = null)
}
