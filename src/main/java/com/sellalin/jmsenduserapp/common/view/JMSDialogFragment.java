/*
 * Base dialog fragment that puts a view supplied by a subclass inside a shared dialog layout,
 * which holds a title and a row of buttons. onCreateView inflates that layout and keeps the title
 * view and the button container. It then inserts getContentView's result at child index 2,
 * weighted so it fills the remaining height. addButton appends to that container, so it only works
 * after the view exists. getSize picks the sizing mode; for FULL_SCREEN, onStart resizes the
 * window to 95% of the display in each dimension.
 */
package com.sellalin.jmsenduserapp.common.view;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.components.FlatButton;
import com.brivemex.common.whitelabel.model.style.WLColors;

public class JMSDialogFragment extends JMSGenericFragment {

    /**
     * Fraction of the display's width and height given to a FULL_SCREEN dialog; a 1080x1920
     * display yields a 1026x1824 window.
     */
    public static final double DIALOG_SCREEN_SIZE_RATIO = 0.95;

    public enum Size { NORMAL, FULL_SCREEN }


    private TextView textViewTitle;
    private LinearLayout layoutButtonsContainer;


    /**
     * Defaults to FULL_SCREEN; returning NORMAL makes onStart leave the window at its default
     * size.
     */
    public Size getSize() {
        return Size.FULL_SCREEN;
    }

    public String getTitle() {
        return null;
    }

    /**
     * Copies getTitle into the title view, and does nothing before onCreateView has set
     * textViewTitle.
     */
    public void setTitle() {
        if(textViewTitle != null) {
            textViewTitle.setText(getTitle());
        }
    }

    /**
     * Subclasses must return a non-null view, because onCreateView adds it to the layout and reads
     * its layout params.
     */
    public View getContentView(LayoutInflater infilater) {
        return null;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        if(getSize() == Size.FULL_SCREEN) {
            setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFullscreenTheme);
        }

        return dialog;
    }

    /**
     * Unlike setTitle, this uses textViewTitle directly, so it may only run once the view has been
     * created.
     */
    protected void setTitleVisibility(boolean visible) {
        textViewTitle.setVisibility(
                visible ? View.VISIBLE : View.GONE
        );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LinearLayout rootView = (LinearLayout) inflater.inflate(R.layout.dialog, container, false);

        textViewTitle = (TextView) rootView.findViewById(R.id.text_view_title);
        layoutButtonsContainer = (LinearLayout) rootView.findViewById(R.id.layout_buttons_container);

        View contentView = getContentView(inflater);

        // Index 2 puts the content after the layout's first two children, so the dialog layout
        // needs at least two children before it.
        rootView.addView(contentView, 2);

        // addView has already given the view LinearLayout params, which is why this cast holds.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // A zero height with weight 1 lets the content take whatever vertical space the other
        // children leave.
        layoutParams.height = 0;
        layoutParams.weight = 1;

        rootView.setBackgroundColor(WLColors.Type.light.get());

        return rootView;
    }

    /**
     * Must run after onCreateView, since layoutButtonsContainer is only set there; each call
     * appends one more button at the end of the row.
     */
    public void addButton(String title, View.OnClickListener onClickListener) {
        FlatButton button = new FlatButton(getActivity());
        button.setText(title);
        button.setOnClickListener(onClickListener);

        layoutButtonsContainer.addView(button);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) button.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The left margin spaces each button from the one before it.
        layoutParams.leftMargin = getActivity().getResources().getDimensionPixelOffset(R.dimen.margin);
    }

    @Override
    public void onStart() {
        super.onStart();
        switch(getSize()) {
            case FULL_SCREEN: {
                Point screenSize = new Point();
                getActivity().getWindow().getWindowManager().getDefaultDisplay().getSize(screenSize);
                // The int cast truncates: 0.95 of a 1081-pixel width gives 1026.
                int dialogWidth = (int) (screenSize.x * DIALOG_SCREEN_SIZE_RATIO);
                int dialogHeight = (int) (screenSize.y * DIALOG_SCREEN_SIZE_RATIO);

                getDialog().getWindow().setLayout(dialogWidth, dialogHeight);
            } break;
        }
    }
}
