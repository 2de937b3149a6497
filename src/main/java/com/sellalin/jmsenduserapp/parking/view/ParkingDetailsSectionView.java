/*
 * A horizontal section with an optional icon on the left and a vertical list of title/value rows
 * on the right, used as a base class for parking detail sections. Subclasses supply the icon
 * through getIconResId and the empty-state text through getNotAvailableLabel. They fill the rows
 * by overriding loadCompany and passing a list to loadItems. Every constructor calls setup, which
 * builds the icon and the row list and schedules the icon to take the height of one line of title
 * text. Because setup runs inside the constructor, subclass overrides it calls must not rely on
 * subclass fields.
 */
package com.sellalin.jmsenduserapp.parking.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.components.JMSTextView;
import com.sellalin.jmsenduserapp.model.business.parking.Parking;
import com.brivemex.common.whitelabel.model.style.WLColors;
import com.brivemex.common.whitelabel.model.style.WLFonts;

import java.util.List;

public class ParkingDetailsSectionView extends LinearLayout {

    /**
     * One row of the section. When the value is null or empty, the row shows only the title, in
     * regular weight instead of semibold.
     */
    class Item {
        private String title;
        private String value;

        Item(String title, String value) {
            this.title = title;
            this.value = value;
        }
    }

    private ImageView imageViewIcon;
    private LinearLayout layoutItems;

    public ParkingDetailsSectionView(Context context) {
        super(context);
        setup();
    }

    public ParkingDetailsSectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public ParkingDetailsSectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ParkingDetailsSectionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setup();
    }

    /**
     * Builds one horizontal row. The title gets width 0 and weight 1, so it fills whatever space
     * the value leaves, and the value keeps its natural width on the right.
     */
    private void addItemLayout(Item item) {
        LinearLayout layoutItem = new LinearLayout(getContext());
        layoutItem.setOrientation(LinearLayout.HORIZONTAL);

        JMSTextView textViewTitle = new JMSTextView(getContext());
        textViewTitle.setTag("textViewTitle");
        textViewTitle.setTypeface(WLFonts.Type.semibold.getTypeface());
        textViewTitle.setTextColor(WLColors.Type.primaryDark.get());
        textViewTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_normal));
        textViewTitle.setText(item.title);
        layoutItem.addView(textViewTitle);
        // Non-null here because the view has just been added to a LinearLayout. Editing the params
        // after addView still works, since they are read on the next layout pass.
        LayoutParams layoutParams = (LayoutParams) textViewTitle.getLayoutParams();
        layoutParams.width = 0;
        layoutParams.weight = 1;

        if (!TextUtils.isEmpty(item.value)) {
            JMSTextView textViewValue = new JMSTextView(getContext());
            textViewValue.setTypeface(WLFonts.Type.regular.getTypeface());
            textViewValue.setTextColor(WLColors.Type.primaryDark.get());
            textViewValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_normal));
            textViewValue.setText(item.value);
            layoutItem.addView(textViewValue);

            LayoutParams layoutParamsValue = (LayoutParams) textViewValue.getLayoutParams();
            layoutParamsValue.leftMargin = getContext().getResources().getDimensionPixelSize(R.dimen.margin);

        } else {
            // A title-only row is shown in regular weight. Titles that have a value beside them
            // stay semibold.
            textViewTitle.setTypeface(WLFonts.Type.regular.getTypeface());
        }

        // The icon height starts as the default wrap-content value, so it is 0 only after an
        // earlier sizing pass read a zero measured height. In that case the measurement is tried
        // again.
        if (imageViewIcon.getLayoutParams().height == 0 || imageViewIcon.getLayoutParams().width == 0)
            getImageHeightAndWidth();

        layoutItems.addView(layoutItem);
    }

    /**
     * 0 means no icon; setup then hides the icon view entirely.
     */
    @DrawableRes
    public int getIconResId() {
        return 0;
    }

    public String getNotAvailableLabel() {
        return "---";
    }

    protected void setup() {
        setOrientation(LinearLayout.HORIZONTAL);

        int padding = getContext().getResources().getDimensionPixelSize(R.dimen.margin);
        // The top padding is twice the side padding, and there is no bottom padding.
        setPadding(padding, padding * 2, padding, 0);

        imageViewIcon = new ImageView(getContext());
        imageViewIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageViewIcon.setImageResource(getIconResId());
        addView(imageViewIcon);

        LayoutParams layoutParams = (LayoutParams) imageViewIcon.getLayoutParams();
        // The width is fixed to margin_double now. The height is set later by
        // getImageHeightAndWidth.
        layoutParams.width = getContext().getResources().getDimensionPixelSize(R.dimen.margin_double);
        layoutParams.rightMargin = getContext().getResources().getDimensionPixelSize(R.dimen.margin);

        // GONE also frees the icon's space, so the rows start at the left padding.
        if (getIconResId() == 0)
            imageViewIcon.setVisibility(GONE);

        layoutItems = new LinearLayout(getContext());
        layoutItems.setOrientation(LinearLayout.VERTICAL);
        addView(layoutItems);

        ((LayoutParams) layoutItems.getLayoutParams()).width = LayoutParams.MATCH_PARENT;

        getImageHeightAndWidth();
    }

    // Sizes the icon to the height of a single line of title text, measured with a temporary text view
    private void getImageHeightAndWidth() {

        // A temporary single-line text view with the same typeface and size as the titles. It is
        // added so that it gets measured. The posted runnable copies whatever height it has been
        // measured at into the icon, then removes it.
        final JMSTextView textView = new JMSTextView(getContext());
        textView.setTypeface(WLFonts.Type.semibold.getTypeface());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_normal));
        textView.setSingleLine();
        textView.setText("");
        addView(textView);
        post(new Runnable() {

            @Override
            public void run() {
                LayoutParams layoutParams = (LayoutParams) imageViewIcon.getLayoutParams();
                layoutParams.height = textView.getMeasuredHeight();
                layoutParams.width = getContext().getResources().getDimensionPixelSize(R.dimen.margin_double);
                removeView(textView);
            }
        });
    }

    /**
     * Replaces all existing rows on every call. A null or empty list gives one title-only row with
     * getNotAvailableLabel.
     */
    protected void loadItems(List<Item> itemsArray) {
        layoutItems.removeAllViews();
        if (itemsArray == null || itemsArray.isEmpty()) {
            addItemLayout(new ParkingDetailsSectionView.Item(getNotAvailableLabel(), null));
            return;
        }
        for (Item item : itemsArray) {
            addItemLayout(item);
        }
    }
    /**
     * The base version does nothing. Subclasses override it to turn a Parking into rows.
     */
    public void loadCompany(Parking parking){

    }
}
