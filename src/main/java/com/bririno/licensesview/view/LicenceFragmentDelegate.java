/*
 * Builds the view shared by both license-text fragments. It inflates the license layout, fills its
 * text view with the license file read from the app's assets, and sets the activity title. A title
 * given earlier through setSpannableStringTitle takes the place of the library name.
 */
package com.bririno.licensesview.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bririno.licensesview.R;

import java.io.IOException;
import java.util.Scanner;

/**
 * Delegate used by all "LicenseText" fragments to display the requested license file
 */
public class LicenceFragmentDelegate {
	private SpannableString spannableStringTitle;

	public void setSpannableStringTitle(SpannableString spannableStringTitle) {
		this.spannableStringTitle = spannableStringTitle;
	}

	String loadLicense(@NonNull Context context, @NonNull String libraryName) {
		String content = "";
		Scanner scanner = null;
		try {
			// Spaces in the name become hyphens, so "Foo Bar" opens the asset
			// "Foo-Bar-LICENSE.txt".
			scanner = new Scanner(context.getAssets().open(libraryName.replace(' ', '-') + "-LICENSE.txt"));
			// The \A delimiter matches only at the start of the input, so next() returns the whole
			// file as a single token.
			content = scanner.useDelimiter("\\A").next();
		} catch (IOException e) {
			// A missing or unreadable asset shows the license_not_found string instead of failing.
			content = context.getString(R.string.license_not_found);
		} finally {
			// close the scanner
			if (scanner != null) {
				scanner.close();
			}
		}

		return content;
	}

	@NonNull
	public View getView(Activity activity, LayoutInflater inflater, ViewGroup container, @NonNull String libraryName) {
		View view = inflater.inflate(R.layout.license_view, container, false);

		TextView textView = (TextView) view.findViewById(R.id.license_textView);
		textView.setText(loadLicense(activity, libraryName));

		activity.setTitle(spannableStringTitle != null ? spannableStringTitle : libraryName);
		return view;
	}


}
