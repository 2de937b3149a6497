/*
 * Shows a confirmation dialog and, when the user confirms, runs a subclass-supplied operation on a
 * card against the application's titles storage. Constructing a subclass shows the dialog at once,
 * but the hooks run only when the positive button is tapped, in the order onPreExecute, execute,
 * onPostExecute, then onFinish. Cancelling just dismisses the dialog and calls no hook.
 */
package com.sellalin.jmsenduserapp.utils;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.bririno.bluepass.core.storage.BPStorageException;
import com.sellalin.dataaccess.DAOException;
import com.sellalin.jmsenduserapp.JMSApplication;
import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.bluepass.BPTitlesStorage;
import com.sellalin.jmsenduserapp.common.view.JMSActivity;
import com.sellalin.jmsenduserapp.model.business.transientcard.TransientCard;
import com.brivemex.common.utils.JWLocalizer;

import timber.log.Timber;

/**
 * Shows a confirmation dialog and, when confirmed, runs an operation on a pass
 * against the BluePass titles storage.
 */
public abstract class DeleteUpdatePassUtil {

    protected DeleteUpdatePassUtil(final JMSActivity activity, final TransientCard card, final String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(message);
        builder.setPositiveButton(JWLocalizer.get(R.string.generic_ok, activity), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // The storage is looked up from the application object at click time, not when the
                // dialog is built.
                BPTitlesStorage dao = JMSApplication.get(activity).getStorageTitles();

                // If execute throws either storage exception, onPostExecute is skipped and the
                // error is only logged, so the user sees no message.
                try {
                    onPreExecute();
                    execute(dao, card);
                    onPostExecute(card);
                } catch (DAOException e) {
                    Timber.e(e);
                } catch (BPStorageException e) {
                    Timber.e(e);
                }
                // Runs after success and after a caught DAOException or BPStorageException alike,
                // but any other exception skips it.
                onFinish();
            }
        });
        builder.setNegativeButton(JWLocalizer.get(R.string.generic_cancel, activity), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    public abstract void onPreExecute();
    public abstract void execute(BPTitlesStorage store, TransientCard card) throws DAOException, BPStorageException;
    public abstract void onPostExecute(TransientCard card);
    protected abstract void onFinish();

}
