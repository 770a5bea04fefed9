package com.weldalin.pome.chat.qrcode.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.weldalin.pome.chat.baselib.ui.activity.BaseActivity
import com.weldalin.pome.chat.baselib.utils.PhotoUtils
import com.weldalin.pome.chat.databinding.ActivityQrCodeScanBinding
import com.weldalin.pome.chat.qrcode.viewmodel.QRCodeScanViewModel
import hybrid.AppContextHolder

/**
 * 扫一扫：相机连续识别二维码，也可从相册选图识别；识别到的链接交给宿主打开（用户、俱乐部或网页）。
 */
class QRCodeScanActivity : BaseActivity() {

    private lateinit var binding: ActivityQrCodeScanBinding
    private val viewModel: QRCodeScanViewModel by viewModels()

    private val cameraPermission = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) startCamera() else finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityQrCodeScanBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.qrCodeClose.setOnClickListener { finish() }
        // The host opens the user's own QR code page from this navigator call.
        binding.qrCodeMy.setOnClickListener { AppContextHolder.chatNavigator?.isNetworkAvailable(this) }
        binding.qrCodePhoto.setOnClickListener { pickPhoto() }
        viewModel.setResultListener { rawValue, _, _ -> runOnUiThread { onScanned(rawValue) } }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startCamera()
        } else {
            cameraPermission.launch(Manifest.permission.CAMERA)
        }
    }

    private fun startCamera() {
        viewModel.startCamera(this, binding.previewView)
    }

    private fun pickPhoto() {
        PhotoUtils.pickImages(this, 1) { data, success, _ ->
            val uri = (data as? List<*>)?.firstOrNull() as? Uri
            if (!success || uri == null) return@pickImages
            val bitmap = contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) } ?: return@pickImages
            viewModel.scanBitmap(bitmap)
        }
    }

    private fun onScanned(rawValue: String) {
        if (isFinishing) return
        AppContextHolder.chatNavigator?.isMuted(this, rawValue)
        finish()
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, QRCodeScanActivity::class.java)
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
