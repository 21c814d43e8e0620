package com.taltelin.mobile.krogerpay.ui.payment

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.taltelin.fragments.common.AbstractDialogFragment
import com.taltelin.mobile.R

/**
 * A full-screen dialog showing a QR code image; tapping anywhere on it dismisses it.
 */
class QRcodeDialogFragment : AbstractDialogFragment() {

    var qrBitMap: Bitmap? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This fails if the fragment was built without arguments. newInstance always supplies
        // them.
        val bundle = arguments!!
        // The bitmap is read back from the arguments, so it is restored after the fragment is
        // recreated.
        qrBitMap = bundle.getParcelable(QRCODE_KEY)
        // The frameless style must be set in onCreate, before the dialog is built.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.taltelin_pay_qr_dialog, container, false)
        // A tap anywhere on the root view dismisses the dialog, because no child takes the click.
        view.setOnClickListener {
            dismiss()
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageView>(R.id.taltelin_pay_qr_image_only).setImageBitmap(qrBitMap)
    }

    override fun onStart() {
        super.onStart()
        // This runs in onStart because the dialog window exists by then. The layout makes the
        // dialog fill the screen.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /**
     * A null name and page leave no analytics names for this dialog.
     */
    override fun getAnalyticsFeatureName(): String? = null
    override fun getAnalyticsPageName(): String? = null

    companion object {

        const val QRCODE_KEY = "QRCODE"

        @JvmStatic
        fun newInstance(qrCode: Bitmap): QRcodeDialogFragment {
            return QRcodeDialogFragment().apply {
                arguments = Bundle().also { it.putParcelable(QRCODE_KEY, qrCode)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
