/*
 * Builds an account-edit form at run time from the EditForm passed in the fragment arguments, one
 * row per FormField holding a JMSEditText and an ImageView. onCreateView creates the rows in the
 * order the EditForm lists its fields, chains keyboard focus between them and records each pair in
 * editTextWithImageMap. onStart then hands every pair to EditUserViewModel.bind. The view model
 * reports back through EditUserActionListener: it shows a progress dialog while working, finishes
 * the host activity on success and shows an alert on failure. The COUNTRY row opens a country
 * picker fragment that shares this view model.
 */
package com.sellalin.jmsenduserapp.settings.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.JMSActivity;
import com.sellalin.jmsenduserapp.common.view.JMSGenericFragment;
import com.sellalin.jmsenduserapp.common.view.components.JMSEditText;
import com.sellalin.jmsenduserapp.databinding.EditUserFragmentBinding;
import com.sellalin.jmsenduserapp.firstsetup.view.SelectCountryPhoneCodeFragment;
import com.sellalin.jmsenduserapp.settings.listener.EditUserActionListener;
import com.sellalin.jmsenduserapp.settings.viewmodel.EditUserViewModel;
import com.brivemex.common.utils.JWLocalizer;
import com.brivemex.common.whitelabel.model.style.WLColors;
import com.brivemex.sdk.api.common.ErrorCode;

import java.util.HashMap;
import java.util.Map;

public class EditUserFragment extends JMSGenericFragment {

    /**
     * Argument key holding the EditForm to show; EditUserActivity copies it from its launching
     * intent.
     */
    public static final String EXTRA_FORM_TYPE = "extra_form_type";

    private EditUserViewModel viewModel;
    private EditForm editForm;


    /**
     * Pairs a row's text field with the image beside it so onStart can pass both to the view
     * model.
     */
    private class JMSEditTextWithImage {
        JMSEditText editText;
        ImageView imageView;

        JMSEditTextWithImage(JMSEditText jmsEditText, ImageView imageView) {
            this.editText = jmsEditText;
            this.imageView = imageView;
        }
    }

    public enum EditTextType {
        PASSWORD,
        TEXT,
        SELECT,
        NUMBER
    }

    /**
     * Each field fixes its input kind and hint text. The listener field lives on the enum constant
     * itself, so it is shared by every fragment instance and replaced whenever a COUNTRY row is
     * built.
     */
    public enum FormField {
        NAME(EditTextType.TEXT, R.string.user_settings_firstName),
        SURNAME(EditTextType.TEXT, R.string.user_settings_lastName),
        USERNAME(EditTextType.TEXT, R.string.user_settings_username),
        ADDRESS(EditTextType.TEXT, R.string.user_settings_address),
        CITY(EditTextType.TEXT, R.string.user_settings_city),
        ZIP_CODE(EditTextType.TEXT, R.string.user_settings_zipCode),
        COUNTRY(EditTextType.SELECT, R.string.user_settings_country),
        OLD_PASSWORD(EditTextType.PASSWORD, R.string.user_settings_oldPassword),
        NEW_PASSWORD(EditTextType.PASSWORD, R.string.user_settings_newPassword),
        CONFIRMATION_PASSWORD(EditTextType.PASSWORD, R.string.user_settings_confirmNewPassword);

        private final EditTextType type;
        @StringRes
        private final int hintKey;
        private View.OnClickListener onClickListener;

        FormField(EditTextType type, @StringRes int hintKey) {
            this.type = type;
            this.hintKey = hintKey;
        }

        public EditTextType getType() {
            return type;
        }

        @StringRes
        public int getHintKey() {
            return hintKey;
        }

        public View.OnClickListener getOnClickListener() {
            return onClickListener;
        }

        public void setOnClickListener(View.OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
        }
    }

    /**
     * Lists the fields each form shows, in display order; NEW_PASSWORD is PASSWORD without the old
     * password field.
     */
    public enum EditForm {
        NAME_AND_SURNAME(FormField.NAME, FormField.SURNAME),
        USERNAME(FormField.USERNAME),
        ADDRESS(FormField.ADDRESS, FormField.CITY, FormField.ZIP_CODE, FormField.COUNTRY),
        PASSWORD(FormField.OLD_PASSWORD, FormField.NEW_PASSWORD, FormField.CONFIRMATION_PASSWORD),
        NEW_PASSWORD(FormField.NEW_PASSWORD, FormField.CONFIRMATION_PASSWORD);

        private final FormField[] forms;

        EditForm(FormField... formFields) {
             forms = formFields;
        }

        public FormField[] getForms() {
            return forms;
        }
    }

    /**
     * Filled by onCreateView and read by onStart; it is keyed by field, so each field has at most
     * one row.
     */
    private Map<FormField, JMSEditTextWithImage> editTextWithImageMap = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must hold an EditForm, because onCreateView reads its fields without a
        // null check.
        editForm = (EditForm) getArguments().getSerializable(EXTRA_FORM_TYPE);
    }

    @Override
    public String getTitle() {
        return JWLocalizer.get(R.string.account_settings_header, getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EditUserFragmentBinding editUserFragmentBinding = DataBindingUtil.inflate(inflater, R.layout.edit_user_fragment, container, false);

        // Cleared because the view can be rebuilt while the fragment lives on, and onStart would
        // otherwise also bind views from the discarded layout.
        editTextWithImageMap.clear();
        // Created once per fragment instance, so a rebuilt view reuses the same view model;
        // setFormType is still called on every build.
        if (viewModel == null) {
            viewModel = new EditUserViewModel(getActivity(), new EditUserActionListener() {
                @Override
                public void showLoader() {
                    ((JMSActivity) getActivity()).showProgressDialog();
                }

                @Override
                public void onDataUpdatedSuccess() {
                    ((JMSActivity) getActivity()).hideProgressDialog();
                    getActivity().finish();
                }

                @Override
                public void onDataUpdatedFail(ErrorCode errorCode, String message) {
                    ((JMSActivity) getActivity()).hideProgressDialog();
                    String errorMessage = null;

                    // Only two codes get their own texts. Otherwise the server message is used
                    // when it is non-empty, else the generic error; for example, a null code with
                    // an empty message shows error_generic_message.
                    if (errorCode!=null) {
                        if (errorCode.equals(ErrorCode.JW_USERNAME_ALREADY_USED)) {
                            errorMessage = JWLocalizer.get(R.string.user_settings_error_usernameAlreadyUsed, getActivity());
                        } else if (errorCode.equals(ErrorCode.JW_OLD_PASSWORD_DOES_NOT_MATCH)) {
                            errorMessage = JWLocalizer.get(R.string.user_settings_error_oldPasswordDoesNotMatch, getActivity());
                        }
                    }

                    if (errorMessage == null) {
                        if (!TextUtils.isEmpty(message)) {
                            errorMessage = message;
                        } else {
                            errorMessage = JWLocalizer.get(R.string.error_generic_message, getActivity());
                        }
                    }
                    ((JMSActivity) getActivity()).showOkAlertDialog(errorMessage, JWLocalizer.get(R.string.generic_error, getActivity()));
                }
            });
        }
        viewModel.setFormType(editForm);
        Context context = getActivity();

        editUserFragmentBinding.setViewModel(viewModel);
        View view  = editUserFragmentBinding.getRoot();
        LinearLayout formWrapper = (LinearLayout) view.findViewById(R.id.form_wrapper);
        int index = 0;
        JMSEditText previousEditText = null;
        for (FormField formField : editForm.getForms()) {

            LinearLayout linearLayout = new LinearLayout(getActivity());
            linearLayout.setOrientation(LinearLayout.VERTICAL);

            LinearLayout.LayoutParams linearLayoutLayoutParams =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)context.getResources().getDimension(R.dimen.text_field_height));
            linearLayoutLayoutParams.setMargins(0, (int)context.getResources().getDimension(R.dimen.margin), 0, 0);

            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setBackgroundResource(R.color.editTextBackground);
            linearLayout.setLayoutParams(linearLayoutLayoutParams);
            linearLayout.setGravity(Gravity.CENTER_VERTICAL);

            JMSEditText editText = new JMSEditText(context);
            // Ids run from 1 to n in field order so each field can name the next one as its
            // focus-down target. With ADDRESS, CITY gets id 2 and ADDRESS points down to it, and
            // only COUNTRY, the fourth and last, gets IME_ACTION_DONE.
            editText.setId(index+1);
            LinearLayout.LayoutParams editTextLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            editTextLayoutParams.weight = 1;
            editTextLayoutParams.rightMargin = (int) context.getResources().getDimension(R.dimen.margin);
            editText.setImeOptions(index != editForm.getForms().length - 1 ? EditorInfo.IME_ACTION_NEXT : EditorInfo.IME_ACTION_DONE);
            if (previousEditText != null) {
                previousEditText.setNextFocusDownId(editText.getId());
            }
            editText.setBackground(null);
            editText.setPadding(
                    (int) context.getResources().getDimension(R.dimen.margin),
                    (int) context.getResources().getDimension(R.dimen.margin),
                    (int) context.getResources().getDimension(R.dimen.margin),
                    (int) context.getResources().getDimension(R.dimen.margin)
            );
            editText.setSingleLine(true);
            editText.setText(null);
            editText.setTextColor(WLColors.Type.primaryDark.get());
            // The dimension is already in pixels, hence COMPLEX_UNIT_PX rather than a scaled unit.
            editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_size_normal));
            editText.setHint(JWLocalizer.get(formField.getHintKey(), context));
            editText.setLayoutParams(editTextLayoutParams);

            ImageView imageView = new ImageView(context);
            LinearLayout.LayoutParams imageViewLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            imageViewLayoutParams.rightMargin = (int) context.getResources().getDimension(R.dimen.margin);
            imageView.setLayoutParams(imageViewLayoutParams);

            // The country field cannot be typed into: focus is disabled so no keyboard opens. The
            // listener stored on the enum hides the keyboard and pushes
            // SelectCountryPhoneCodeFragment with this same view model. Its image is hidden.
            if (formField.equals(FormField.COUNTRY)) {
                editText.setFocusable(false);
                editText.setFocusableInTouchMode(false);
                formField.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((JMSActivity)getActivity()).hideKeyboard();
                        SelectCountryPhoneCodeFragment fragmentSelectCountryPhoneCode = new SelectCountryPhoneCodeFragment();
                        fragmentSelectCountryPhoneCode.setViewModel(viewModel);
                        pushFragment(fragmentSelectCountryPhoneCode, R.id.frame_container);
                    }
                });
                imageView.setVisibility(View.GONE);
            }
            editTextWithImageMap.put(formField, new JMSEditTextWithImage(editText, imageView));
            previousEditText = editText;
            linearLayout.addView(editText);
            linearLayout.addView(imageView);

            formWrapper.addView(linearLayout);
            index++;
        }

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Binding happens on every start, after onCreateView has filled the map; because it
        // iterates a HashMap, fields are bound in no fixed order.
        for(FormField formField : editTextWithImageMap.keySet()) {
            viewModel.bind(formField, editTextWithImageMap.get(formField).editText, editTextWithImageMap.get(formField).imageView);
        }
    }
}
