/*
 * Wraps one private SharedPreferences file, whose name comes from the JWCommonSDK delegate, and
 * stores values under the name() of an enum constant. Every setter goes through save, which opens
 * an editor, lets a callback fill it and then commits it. Getters return a fixed default when a
 * key is absent, and that default differs by type.
 */
package com.brivemex.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.brivemex.common.JWCommonSDK;

public class JWSettings
{
    public interface OnSaveListener
    {
        void onSave(SharedPreferences.Editor edit);
    }
    private SharedPreferences sharedPreferences;

    public JWSettings(Context pContext)
    {
        // The file name is read from JWCommonSDK's delegate here, so the SDK instance and its
        // delegate must be set up before any JWSettings is built.
        this.sharedPreferences = pContext.getSharedPreferences(JWCommonSDK.getInstance().getDelegate().getSettingsFileName(), Context.MODE_PRIVATE);
    }

    public SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    @NonNull
    public static JWSettings get(Context pContext) {
        // Each call builds a new wrapper; nothing is cached between calls.
        return new JWSettings(pContext);
    }

    public void save(OnSaveListener pOnSave) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        pOnSave.onSave(editor);
        // commit writes on the calling thread and blocks until the write finishes; its boolean
        // result is ignored.
        editor.commit();
    }

    public boolean getBoolean(final Enum<?> pKey) {
        // Keys come from name() alone, so constants with the same name in two different enums read
        // and write the same entry.
        return sharedPreferences.getBoolean(pKey.name(), false);
    }

    public long getLong(final Enum<?> pKey) {
        return sharedPreferences.getLong(pKey.name(), 0);
    }

    public void setBoolean(final Enum<?> pKey, final boolean pValue) {
        save(new OnSaveListener() {
            @Override
            public void onSave(SharedPreferences.Editor edit) {
                edit.putBoolean(pKey.name(), pValue);
            }
        });
    }

    public void setLong(final Enum<?> pKey, final long pValue) {
        save(new OnSaveListener() {
            @Override
            public void onSave(SharedPreferences.Editor edit) {
                edit.putLong(pKey.name(), pValue);
            }
        });
    }

    public String getString(final Enum<?> pKey) {
        return sharedPreferences.getString(pKey.name(), null);
    }

    public int getInt(final Enum<?> pKey) {
        // A missing key gives -1, so a stored -1 reads the same as an absent value.
        return sharedPreferences.getInt(pKey.name(), -1);
    }

    public void setString(final Enum<?> pKey, final String pValue) {
        save(new OnSaveListener() {
            @Override
            public void onSave(SharedPreferences.Editor edit) {
                edit.putString(pKey.name(), pValue);
            }
        });
    }

    public void setInt(final Enum<?> pKey, final Integer pValue) {
        save(new OnSaveListener() {
            @Override
            public void onSave(SharedPreferences.Editor edit) {
                // pValue is unboxed here, so passing null throws NullPointerException inside save,
                // before commit runs.
                edit.putInt(pKey.name(), pValue);
            }
        });
    }
}
