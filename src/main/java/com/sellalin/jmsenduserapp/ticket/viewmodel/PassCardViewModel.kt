/*
 * Abstract data-binding view model behind one pass card: subclasses supply the colours, names,
 * cost, timer texts and the timer stop condition, and this class derives the header, parking name,
 * cost label, code image and "use" button from them. Once the runnable is posted on the
 * main-thread handler, it reposts itself every second until timerStopCondition turns true,
 * refreshing the timer bindings each time; stopTimer cancels it. switchCodeFormat renders the pass
 * code off the main thread and publishes the bitmap back on it. Synchronizing-section state lives
 * in one provider that updateSynchronizingSection refreshes and that both the bindings and the
 * help click listener read.
 */
package com.sellalin.jmsenduserapp.ticket.viewmodel

import android.app.AlertDialog
import android.content.Context
import android.databinding.Bindable
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View

import com.bririno.bluepass.core.BPDeviceType
import com.sellalin.jmsenduserapp.BR
import com.sellalin.jmsenduserapp.JMSApplication
import com.sellalin.jmsenduserapp.R
import com.sellalin.jmsenduserapp.model.business.Cost
import com.sellalin.jmsenduserapp.model.business.JPPass
import com.sellalin.jmsenduserapp.model.business.JPPeripheral
import com.sellalin.jmsenduserapp.model.business.parking.Parking
import com.sellalin.jmsenduserapp.seasonal.viewmodel.SeasonalCardViewModel
import com.sellalin.jmsenduserapp.ticket.listener.JpCodeImageGeneratorListener
import com.sellalin.jmsenduserapp.utils.CodeGenerator
import com.sellalin.jmsenduserapp.utils.JMSUtils
import com.sellalin.jmsenduserapp.utils.Settings
import com.brivemex.common.utils.JWLocalizer
import com.brivemex.common.whitelabel.model.style.WLColors

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.Date

import timber.log.Timber

abstract class PassCardViewModel protected constructor(
        val context: Context) : PassCardHeaderViewModelInterface() {

    /**
     * Starts as a default instance and is replaced whole by updateInfoSection, never mutated in
     * place.
     */
    private var infoSectionViewModel: PassInfoSectionViewModel = PassInfoSectionViewModel()

    /**
     * Lazy, so the generator is only built on the first switchCodeFormat call.
     */
    private val codeGenerator: CodeGenerator by lazy { CodeGenerator() }

    /**
     * Flipped before each render, so starting from false the first switchCodeFormat draws a QR
     * code, the second a data matrix, and so on.
     */
    protected var showCodeIn2DFormat: Boolean = false
    /**
     * Single source for the synchronizing text, its visibility and the help dialog contents, so
     * those bindings and the click listener always agree.
     */
    private val synchronizingSectionContentProvider = SynchronizingSectionContentProvider()

    /**
     * Bound to the main looper so the runnable's binding notifications run on the UI thread.
     */
    protected val timerHandler: Handler = Handler(Looper.getMainLooper())

    // Refreshes the timer related bindings every second until the stop condition is met
    protected var runnable: Runnable = object : Runnable {
        override fun run() {
            // The stop condition only decides whether to repost; the labels below are still
            // notified once more, so the final state gets displayed.
            val stop = timerStopCondition
            if (!stop) {
                timerHandler.postDelayed(this, 1000L)
            }
            notifyPropertyChanged(BR.statusHeaderIcon)
            notifyPropertyChanged(BR.statusHeaderLabel)
            notifyPropertyChanged(BR.timerLabel)
            notifyPropertyChanged(BR.timerValueLabel)
            notifyPropertyChanged(BR.warningMessage)
        }
    }
    /**
     * Null until a render succeeds, and reset to null when a render fails.
     */
    protected var imageCodeBitmap: Bitmap? = null
    /**
     * Null means no peripheral is in range; this drives isUsable and the use button's label and
     * image.
     */
    private var currentPeripheral: JPPeripheral? = null
    private var codeImageGenerateListener: JpCodeImageGeneratorListener? = null

    @get:Bindable
    abstract val backgroundColor: Int

    @get:Bindable
    abstract val QRCodeBackgroundColor: Int

    protected abstract val cost: Cost?

    @get:Bindable
    abstract val passColor: Int

    abstract val parking: Parking?

    @get:Bindable
    abstract val name: String?

    @get:Bindable
    abstract val typeIcon: Drawable?

    @get:Bindable
    abstract val typeName: String?

    abstract val qrCodeId: String?

    @get:Bindable
    abstract val timerValueLabel: SpannableStringBuilder?

    @get:Bindable
    abstract val timerLabel: String?

    @get:Bindable
    abstract val statusHeaderIcon: Drawable?

    @get:Bindable
    abstract val statusHeaderLabel: String?

    abstract fun showSynchronizingStatusIcon(): Boolean

    abstract val timerStopCondition: Boolean

    @get:Bindable
    open val isCompanyInfoVisible: Boolean
        get() = true

    @Bindable
    open fun getParkingAddress() = parking?.address

    @Bindable
    fun getParkingName(): String? {
        // Copied to a local so the abstract property can be smart-cast after the null check.
        val parking = parking
        return if (parking != null) {
            // TextUtils.isEmpty is true for both null and "", so either case falls back to
            // jwParkingId; with no parking at all the installation code is used, which is null
            // unless a subclass overrides it.
            if (TextUtils.isEmpty(parking.name)) {
                parking.jwParkingId
            } else parking.name
        } else getParkingInstallationCode()
    }

    protected open fun getParkingInstallationCode(): String? = null

    open fun getQrCodeContent(): String? = qrCodeId

    private val qrCodeSize: CodeGenerator.CodeSize
        get() = CodeGenerator.CodeSize.SMALL


    private val qrCodeFormat: CodeGenerator.CodeFormat
        get() {
            return if (showCodeIn2DFormat) CodeGenerator.CodeFormat.QR_CODE else CodeGenerator.CodeFormat.DATA_MATRIX
        }

    override fun getHeaderColor(): Int =
        passColor

    override fun getHeaderIcon(): Drawable? =
        typeIcon

    override fun getHeaderLabel(): String? =
        name

    override fun isImageAvailable(): Boolean =
        false

    override fun getImageUrl(): String? =
        null

    @Bindable
    fun getQrCodeImage(): Drawable {
        // A new drawable wraps the current bitmap on every read, so notifying qrCodeImage is
        // enough to show a new render.
        return BitmapDrawable(context.resources, imageCodeBitmap)
    }

    @Bindable
    open fun isQrCodeVisible(): Boolean = true

    @Bindable
    open fun getPassId(): String? {
        return qrCodeId
    }


    @Bindable
    fun getSynchronizingSectionText(): String? =
            synchronizingSectionContentProvider.getTicketMessageStringId()?.let { JWLocalizer.get(it, context) }

    @Bindable
    fun isSynchronizingSectionVisible(): Boolean = synchronizingSectionContentProvider.isSynchronizationSectionVisible()

    @Bindable
    fun getHelpSyncStatusIcon(): Drawable {
        val drawable = JMSUtils.getDrawable(context, R.drawable.help)
        // SRC_ATOP keeps the icon's own alpha and paints its visible pixels in the primaryDark
        // colour.
        drawable?.setColorFilter(WLColors.Type.primaryDark.get(), PorterDuff.Mode.SRC_ATOP)
        return drawable
    }

    fun setCodeImageGenerateListener(codeImageGenerateListener: JpCodeImageGeneratorListener?) {
        this.codeImageGenerateListener = codeImageGenerateListener
    }

    fun stopTimer() {
        // Removes pending reposts only; for the timer to run again, the runnable has to be posted
        // again.
        timerHandler.removeCallbacks(runnable)
    }

    fun updateSynchronizingSection(pass: JPPass) {
        // The two bindings are notified from the callback handed to the provider, not directly
        // after updateWith returns.
        synchronizingSectionContentProvider.updateWith(Settings.get(context).user, pass) {
            notifyPropertyChanged(BR.synchronizingSectionVisible)
            notifyPropertyChanged(BR.synchronizingSectionText)
        }
    }

    @Bindable
    open fun getLabelCost(): String? = null

    @get:Bindable
    open val isCostVisible: Boolean
        get() = true

    @get:Bindable
    val holostripeLabel: String?
        get() {
            val typeName = typeName
            // Repeats the type name ten times with single spaces, e.g. "Daily" gives "Daily Daily
            // … Daily" with ten words.
            return "$typeName $typeName $typeName $typeName $typeName $typeName $typeName $typeName $typeName $typeName"
        }

    @Bindable
    open fun getCostValueLabel(): SpannableStringBuilder? =
            if (cost != null) JMSUtils.formatPrice(cost!!.value, cost!!.currency) else SpannableStringBuilder("")

    @Bindable
    open fun getInfoSectionViewModel(): PassInfoSectionViewModel {
        return infoSectionViewModel
    }

    open fun updateInfoSection(type: PassInfoSectionViewModel.Type) {
        // Rebuilt with the current passColor, so a later colour change only appears after the next
        // call.
        infoSectionViewModel = PassInfoSectionViewModel(type, passColor, context)
        notifyPropertyChanged(BR.infoSectionViewModel)
    }

    protected fun fetchAndUpdateCompanyInfo(parking: Parking, fetchCompanyCallback: FetchCompanyCallback, forced: Boolean) {

        // Uses the cached parking only when not forced and the profile has a timestamp newer than
        // one week; e.g. a profile updated 8 days ago is before now minus 7 days and is refetched,
        // one updated 2 days ago is passed straight to onUpdate.
        if (!forced && parking.parkingProfile != null && parking.parkingProfile!!.lastUpdateTimestamp != null) {
            if (parking.parkingProfile!!.lastUpdateTimestamp!!.before(Date(Date().time - COMPANY_PROFILE_CACHE_TIME))) {
                fetchFromWeb(parking, fetchCompanyCallback)
            } else fetchCompanyCallback.onUpdate(parking)
        } else fetchFromWeb(parking, fetchCompanyCallback)
    }

    private fun fetchFromWeb(parking: Parking, fetchCompanyCallback: FetchCompanyCallback) {
        val app = JMSApplication.getStaticInstance()
        val synchronizer = app.parkingsSynchronizer

        // On success the updated parking is asserted non-null and handed on; any failure reports
        // onError with no parking.
        synchronizer.updateParking(parking, true) { updatedParking, success ->
            if (success) {
                fetchCompanyCallback.onUpdate(updatedParking!!)
            } else {
                fetchCompanyCallback.onError()
            }
        }
    }

    protected fun switchCodeFormat() {
        val qrCodeContent = getQrCodeContent()

        // Toggled before qrCodeFormat is read, so the render uses the new format.
        showCodeIn2DFormat = !showCodeIn2DFormat
        // Null content is rendered as an empty string; the code is drawn in primaryDark on the
        // subclass's QR background colour.
        codeGenerator.execute(qrCodeSize, qrCodeContent ?: "", qrCodeFormat, WLColors.Type.primaryDark.get(), QRCodeBackgroundColor)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<Bitmap> { bitmap ->
                    imageCodeBitmap = bitmap
                    // Success and failure both notify the binding and the listener, so the UI
                    // hears back either way, with no image after a failure.
                    notifyPropertyChanged(BR.qrCodeImage)
                    codeImageGenerateListener?.onCodeImageGenerated()
                }, Consumer<Throwable> { throwable ->
                    imageCodeBitmap = null
                    Timber.e(throwable)
                    notifyPropertyChanged(BR.qrCodeImage)
                    codeImageGenerateListener?.onCodeImageGenerated()
                })
    }

    open fun setCurrentPeripheral(peripheral: JPPeripheral?) {
        currentPeripheral = peripheral
        // These three bindings all depend on currentPeripheral and must be refreshed together.
        notifyPropertyChanged(BR.usable)
        notifyPropertyChanged(BR.useButtonImage)
        notifyPropertyChanged(BR.useButtonLabel)
    }

    @Bindable
    fun isUsable() = currentPeripheral != null

    @Bindable
    fun getUseButtonLabel(): String? =
            when (currentPeripheral?.deviceType ?: return null) {
                BPDeviceType.WAY_IN -> JWLocalizer.get(R.string.pass_useToEnter, context)
                BPDeviceType.PAYMENT_AREA_BT -> JWLocalizer.get(R.string.pass_useToPay, context)
                BPDeviceType.WAY_OUT -> JWLocalizer.get(R.string.pass_useToExit, context)
                // Seasonal cards get the plain exit label at a pay-and-exit gate; every other card
                // is told to pay and exit.
                BPDeviceType.WAY_OUT_WITH_PAYMENT_AREA_BT -> when (this) {
                    is SeasonalCardViewModel -> JWLocalizer.get(R.string.pass_useToExit, context)
                    else -> JWLocalizer.get(R.string.pass_useToPayAndExit, context)
                }
            }

    @Bindable
    fun getUseButtonImage(): Drawable? =
            when (currentPeripheral?.deviceType ?: return null) {
                BPDeviceType.WAY_IN -> JMSUtils.getDrawable(context, R.drawable.digital_ticketing_entry_at_gate)
                BPDeviceType.PAYMENT_AREA_BT -> JMSUtils.getDrawable(context, R.drawable.digital_ticketing_near_payment_area)
                BPDeviceType.WAY_OUT -> JMSUtils.getDrawable(context, R.drawable.digital_ticketing_exit_at_gate)
                // Unlike the label, the image does not depend on the card type.
                BPDeviceType.WAY_OUT_WITH_PAYMENT_AREA_BT -> JMSUtils.getDrawable(context, R.drawable.digital_ticketing_pay_and_exit_at_gate)
            }

    var helpSyncStatusListener: View.OnClickListener = View.OnClickListener {
        // Nothing happens on click unless the provider says a dialog is due; its message id is
        // then asserted non-null.
        if (synchronizingSectionContentProvider.isDialogToShow()) {
            val alertBuilder = AlertDialog.Builder(context)
                    .setMessage(JWLocalizer.get(synchronizingSectionContentProvider.getDialogMessageMessageStringId()!!, context))
                    .setTitle(JWLocalizer.get(R.string.generic_warning, context))

            if (synchronizingSectionContentProvider.hasDialogPositiveButton()) {
                // Falls back to the generic OK text when the provider has no positive label.
                alertBuilder.setPositiveButton(
                        JWLocalizer.get(if (null == synchronizingSectionContentProvider.getDialogPositiveLabel()) R.string.generic_ok else synchronizingSectionContentProvider.getDialogPositiveLabel()!!, context),
                        synchronizingSectionContentProvider.getDialogPositiveAction()
                )
            }

            // The negative button always uses the generic cancel text, with the provider's action.
            if (synchronizingSectionContentProvider.hasDialogNegativeButton()) {
                alertBuilder.setNegativeButton(
                        JWLocalizer.get(R.string.generic_cancel, context),
                        synchronizingSectionContentProvider.getDialogNegativeAction()
                )
            }

            alertBuilder.show()
        }
    }

    /**
     * Receives the result of fetchAndUpdateCompanyInfo, either the cached parking or the freshly
     * synchronized one.
     */
    interface FetchCompanyCallback {
        fun onUpdate(parking: Parking)

        fun onError()
    }

    companion object {

        // One week
        private val COMPANY_PROFILE_CACHE_TIME = (1000 * 60 * 60 * 24 * 7).toLong()
    }
}
