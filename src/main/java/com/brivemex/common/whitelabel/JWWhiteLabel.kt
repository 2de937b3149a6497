/*
 * Loads the app's white-label configuration by choosing between a JSON file bundled as a raw
 * resource and the copy persisted through a Delegate, then applies its colors, fonts and social
 * network settings. setup must run first, because it stores the delegate and the chosen WLSetup
 * that load, update and the setup property read afterwards. load can fetch feature availability
 * from the server, merge it into the loaded setup and persist the result through the delegate.
 */
package com.brivemex.common.whitelabel

import android.content.Context
import android.content.res.AssetManager
import android.support.annotation.RawRes

import com.google.gson.Gson
import com.brivemex.common.whitelabel.model.WLSetup
import com.brivemex.common.whitelabel.model.style.WLColors
import com.brivemex.common.whitelabel.model.style.WLFonts
import com.brivemex.sdk.api.JWServicesFactory
import com.brivemex.sdk.api.services.whitelabel.response.AvailableFeatureDTO

import io.reactivex.schedulers.Schedulers

import java.io.IOException
import java.nio.charset.Charset

import timber.log.Timber

object JWWhiteLabel {

    /**
     * Supplies persistence and update policy: get returns the stored setup or null, save persists
     * one, shouldUpdateFromJW decides whether load contacts the server, and onSetup is called once
     * setup has finished.
     */
    interface Delegate {
        fun get(): WLSetup?
        fun onSetup()
        fun shouldUpdateFromJW(): Boolean
        fun save(setup: WLSetup?)
    }

    // Properties

    private var delegate: Delegate? = null

    private var loadedSetup: WLSetup? = null

    /**
     * Setup
     */

    fun setup(context: Context, delegate: Delegate, @RawRes fileRawResId: Int) {
        JWWhiteLabel.delegate = delegate

        val local = delegate.get()

        try {
            val inputStream = context.resources.openRawResource(fileRawResId)
            val size = inputStream.available()
            val buffer = ByteArray(size)
            inputStream.read(buffer)
            inputStream.close()
            val charset: Charset = Charset.forName("UTF-8")
            val json = String(buffer, charset)
            val wLSetup: WLSetup = Gson().fromJson(json, WLSetup::class.java)
            // The bundled file wins only when its version is strictly greater than the stored one.
            // For example, with stored 3 and bundled 3 the stored copy is kept, so any changes
            // update saved into it survive until a newer file ships.
            if (local != null && wLSetup.version <= local.version) {
                loadedSetup = local
            } else {
                delegate.save(wLSetup)
                loadedSetup = wLSetup
            }
        } catch (e: IOException) {
            Timber.e(e, "Failed loading white label default configuration.")
            // If the resource can't be read, the stored copy is used. With no stored copy,
            // loadedSetup stays null and the setup property falls back to a default WLSetup.
            if (local != null) {
                loadedSetup = local
            }
        }
        setupColors()
        setupFonts(context.assets)
        SocialNetworkEngine.setup(context)
        delegate.onSetup()
    }

    fun load(completion: () -> Unit) {
        val delegate = delegate

        // Without a delegate, meaning setup was never called, or when updates are disabled,
        // completion runs at once without any network request.
        if (delegate == null || !delegate.shouldUpdateFromJW()) {
            completion()
            return
        }

        JWServicesFactory.whiteLabelService
            .getFeaturesAvailability()
            .subscribeOn(Schedulers.io())
            .subscribe(
                { response ->
                    update(response.items)
                    completion()
                },
                {
                    Timber.e(it, "Error updating WL features ")
                    completion()
                }
            )
    }


    /**
     * Data
     */

    internal fun update(availableFeatures: Array<AvailableFeatureDTO>) {
        loadedSetup?.features?.update(availableFeatures)

        delegate?.save(loadedSetup)
    }


    /**
     * Style
     */

    private fun setupColors() {
        WLColors.Type.values().forEach {
            it.setup(loadedSetup?.style?.colors?.getIntColor(it) ?: 0)
        }
    }

    private fun setupFonts(assetManager: AssetManager) {
        WLFonts.Type.values().forEach {
            it.setup(
                loadedSetup?.style?.fonts?.getTypeface(assetManager, it)
            )
        }
    }

    /**
     * Setup
     */

    val setup: WLSetup get() = loadedSetup ?: WLSetup()
}
