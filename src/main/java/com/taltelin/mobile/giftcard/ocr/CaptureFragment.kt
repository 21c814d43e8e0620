/*
 * Shows a live camera barcode scanner and passes each decoded result to the presenter, which
 * answers either with returnCardNumber or with resumeScanning. The scanner view is built in
 * onCreateView. In onResume it gets this fragment as its result handler and its camera started; in
 * onPause the camera stops; in onDestroyView it is dropped after the presenter is detached. The
 * host activity receives the number only if it implements Host.
 */
package com.taltelin.mobile.giftcard.ocr

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.taltelin.fragments.common.AbstractFragment
import com.taltelin.mobile.giftcard.config.GiftCardComponentProvider
import me.dm7.barcodescanner.zbar.Result
import me.dm7.barcodescanner.zbar.ZBarScannerView
import javax.inject.Inject

/**
 * Scans the barcode of a gift card with the camera and hands the card number to the host.
 */
class CaptureFragment : AbstractFragment(), CaptureContract.View, ZBarScannerView.ResultHandler {

    @Inject
    lateinit var presenter: CaptureContract.Presenter

    private var scannerView: ZBarScannerView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Fills the presenter field, which onViewCreated needs by the time it attaches the view.
        GiftCardComponentProvider.getComponent().inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The scanner is the whole layout; the field keeps it for the camera calls in later
        // lifecycle steps.
        return ZBarScannerView(requireContext()).also { scannerView = it }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attachView(this)
    }

    override fun onResume() {
        super.onResume()
        scannerView?.setResultHandler(this)
        scannerView?.startCamera()
    }

    override fun onPause() {
        scannerView?.stopCamera()
        super.onPause()
    }

    override fun onDestroyView() {
        presenter.detachView()
        // Cleared so that a late scanner callback, through the safe calls, does nothing once the
        // view is gone.
        scannerView = null
        super.onDestroyView()
    }

    override fun handleResult(rawResult: Result?) {
        // A null result gives null contents, which the presenter treats as too short and answers
        // with resumeScanning.
        presenter.onScanned(rawResult?.contents)
    }

    override fun resumeScanning() {
        // Passes this fragment again as the handler so the next decoded barcode is delivered.
        scannerView?.resumeCameraPreview(this)
    }

    /**
     * An activity that does not implement Host receives nothing.
     */
    override fun returnCardNumber(cardNumber: String) {
        (activity as? Host)?.onCardScanned(cardNumber)
    }

    /**
     * The activity that shows the scanner takes the scanned number.
     */
    interface Host {
        fun onCardScanned(cardNumber: String)
    }

    companion object {
        const val TAG = "CaptureFragment"
    }
}
