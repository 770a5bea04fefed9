/*
 * Drives QR code scanning with CameraX and ML Kit: startCamera waits for the camera provider on
 * the main thread, binds a back-camera preview and an analysis use case, then hands each analysis
 * frame on a single worker thread to processFrame. Frames go to the ML Kit scanner one at a time,
 * guarded by the processing flag, and the first non-blank QR value stops analysis and goes to the
 * result listener. Once a camera is bound, the scanner is rebuilt with zoom suggestions that drive
 * that camera's zoom. scanBitmap sends a still bitmap through the same recognition path.
 */
package com.weldalin.pome.chat.qrcode.viewmodel

import android.graphics.Bitmap
import android.util.Size
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.core.ZoomState
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import com.google.common.util.concurrent.ListenableFuture
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.ZoomSuggestionOptions
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import ui.util.Logger
import hybrid.AppContextHolder
import java.util.concurrent.Executors

class QRCodeScanViewModel : ViewModel() {

    /**
     * Analyzer callbacks run here one at a time; onCleared shuts it down.
     */
    private val analysisExecutor = Executors.newSingleThreadExecutor()

    /**
     * Starts without zoom suggestions; configureZoom closes and replaces it once a camera with a
     * zoom range is bound.
     */
    private var scanner: BarcodeScanner = createScanner(null)

    companion object {

        private fun bindCamera(
            cameraProviderFuture: ListenableFuture<ProcessCameraProvider>,
            vm: QRCodeScanViewModel,
            activity: AppCompatActivity,
            previewView: PreviewView
        ) {
            // Runs from the future's listener, so get() returns the completed provider without
            // waiting.
            val cameraProvider = cameraProviderFuture.get()

            val preview = Preview.Builder()
                .build()
                .also {
                    it.setSurfaceProvider(previewView.surfaceProvider)
                }

            val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA

            try {
                // Clears earlier bindings so only this preview and analysis pair stays bound to
                // the activity.
                cameraProvider.unbindAll()
                val boundCamera = cameraProvider.bindToLifecycle(
                    activity,
                    cameraSelector,
                    preview,
                    vm.imageAnalysis
                )
                // Must be stored before configureZoom, because applyZoom only zooms when vm.camera
                // is this same camera.
                vm.camera = boundCamera
                // The scanner is replaced before the analyzer is set, so every frame from this
                // binding reaches the zoom-enabled scanner.
                vm.configureZoom(boundCamera)
                // 在 bindToLifecycle 之后设置 analyzer
                vm.imageAnalysis.setAnalyzer(vm.analysisExecutor, { imageProxy ->
                    vm.analyzeFrame(vm, imageProxy)
                })
            } catch (exc: Exception) {
                // Failures are only logged; when bindToLifecycle throws, no analyzer is set.
                Logger.error("QRCodeScanViewModel", "startCamera fail, Use case binding failed: ${exc.message}")
            }
        }
    }

    /**
     * Frames are requested at 1280x720; keep-only-latest drops older frames instead of queueing
     * them, on top of the processing guard in processFrame.
     */
    private val imageAnalysis = ImageAnalysis.Builder()
        .setTargetResolution(Size(1280, 720))
        .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
        .build()

    /**
     * Receives the decoded text, the source bitmap (null for camera frames) and a third argument
     * this class always passes as null.
     */
    private var resultListener: ((rawValue: String, bitmap: Bitmap?, scanner: Any?) -> Unit)? = null
    private var errorListener: (() -> Unit)? = null

    /**
     * True from when a camera frame is handed to ML Kit until its task completes; frames arriving
     * meanwhile are closed unread.
     */
    private var processing = false
    var camera : Camera? = null

    override fun onCleared() {
        super.onCleared()
        try {
            // Uses the application context because no activity is available here; get() can block
            // until the provider is ready.
            val cameraProviderFuture = ProcessCameraProvider.getInstance(AppContextHolder.instance.context)
            cameraProviderFuture.get().unbindAll()
        } catch (_: Exception) {
            // 忽略清理相机时的异常
        }
        camera = null
        imageAnalysis.clearAnalyzer()
        analysisExecutor.shutdownNow()
        scanner.close()
        resultListener = null
        errorListener = null
    }

    /**
     * 启动 CameraX 预览并接管持续分析
     */
    fun startCamera(activity: AppCompatActivity, previewView: PreviewView) {
        Logger.debug("QRCodeScanViewModel","startCamera")
        val cameraProviderFuture = ProcessCameraProvider.getInstance(activity)
        cameraProviderFuture.addListener(
            {
                bindCamera(
                    cameraProviderFuture = cameraProviderFuture,
                    vm = this,
                    activity = activity,
                    previewView = previewView
                )
            },
            ContextCompat.getMainExecutor(activity)
        )
    }

    /**
     * 设置识别成功回调
     */
    fun setResultListener(listener: (rawValue: String, bitmap: Bitmap?, scanner: Any?) -> Unit) {
        resultListener = listener
    }

    /**
     * 识别本地或裁剪后的位图
     */
    fun scanBitmap(bitmap: Bitmap, rotation: Int = 0, onComplete: () -> Unit = {}) {
        // rotation is in degrees; the bitmap is passed on so the result listener receives it.
        val inputImage = InputImage.fromBitmap(bitmap, rotation)
        scanImage(inputImage, bitmap, onComplete)
    }

    /**
     * 处理 CameraX 捕获的帧
     */
    fun processFrame(imageProxy: ImageProxy) {
        // Closing the proxy returns its buffer to CameraX; it is closed on every path so analysis
        // does not stall.
        if (processing) {
            imageProxy.close()
            return
        }
        val mediaImage = imageProxy.image ?: run {
            imageProxy.close()
            return
        }
        processing = true
        val inputImage = InputImage.fromMediaImage(mediaImage, imageProxy.imageInfo.rotationDegrees)
        // The proxy stays open while ML Kit reads the media image and is closed only in the
        // completion callback.
        scanImage(inputImage, null) {
            imageProxy.close()
        }
    }

    private fun scanImage(
        inputImage: InputImage,
        bitmap: Bitmap?,
        afterComplete: () -> Unit
    ) {
        // The complete listener fires after success or failure, so afterComplete and the
        // processing reset run once per task.
        scanner.process(inputImage)
            .addOnSuccessListener {
                onBarcodesFound(bitmap, it)
            }
            .addOnFailureListener {
                onScanError(it)
            }
            .addOnCompleteListener {
                onScanComplete(afterComplete)
            }
    }

    private fun onBarcodesFound(
        bitmap: Bitmap?,
        barcodes: List<Barcode>
    ) {
        // An empty list means nothing was found; scanning continues with the next frame.
        if (barcodes.isNullOrEmpty()) return
        handleScanResult(barcodes, bitmap)
    }

    private fun onScanError(it: Exception) {
        errorListener?.invoke()
        Logger.error("QRCodeScanViewModel", "scanner process error: $it")
       it.stackTrace.forEach {
           Logger.info("QRCodeScanViewModel", it.toString())
       }
    }

    private fun onScanComplete(afterComplete: () -> Unit) {
        // afterComplete runs first, so a frame's proxy is closed before the next frame can be
        // accepted.
        afterComplete()
        processing = false
    }

    private fun handleScanResult(barcodes: List<Barcode>, bitmap: Bitmap?) {
        Logger.debug("QRCodeScanViewModel","handleScanResult")
        // enableAllPotentialBarcodes can yield entries without a raw value, so the first non-blank
        // rawValue wins; if none has one, scanning continues without stopping.
        val scannerResult = barcodes.firstNotNullOfOrNull { code ->
            code.rawValue?.takeIf { it.isNotBlank() }
        } ?: return

        Logger.info("QRCodeScanViewModel", "handleScanResult scanner result: $scannerResult")
        // Analysis stops before the listener runs, so a camera scan reports one result; a bitmap
        // result also clears the analyzer.
        stopAnalysis()
        resultListener?.invoke(scannerResult, bitmap, null)
    }


    private fun analyzeFrame(
        vm: QRCodeScanViewModel,
        imageProxy: ImageProxy
    ) {
        vm.processFrame(imageProxy)
    }

    /**
     * Detection is limited to QR codes; zoom options are added only when given.
     */
    private fun createScanner(options: ZoomSuggestionOptions?): BarcodeScanner {
        val builder = BarcodeScannerOptions.Builder()
            .setBarcodeFormats(Barcode.FORMAT_QR_CODE)
            .enableAllPotentialBarcodes()
        if (options != null) {
            builder.setZoomSuggestionOptions(options)
        }
        val scannerOptions = builder.build()
        return BarcodeScanning.getClient(scannerOptions)
    }

    fun configureZoom(camera: Camera) {
        // Returns early while the camera has not published a zoom state.
        val zoomState = camera.cameraInfo.zoomState.value ?: return
        val maxZoom = zoomState.maxZoomRatio
        // Equal min and max zoom means no zoom range, so the scanner without suggestions is kept.
        if (maxZoom <= zoomState.minZoomRatio) return
        val suggestionOptions = ZoomSuggestionOptions.Builder { zoomRatio ->
            applyZoom(this, camera, zoomState, maxZoom, zoomRatio)
        }
            .setMaxSupportedZoomRatio(maxZoom)
            .build()
        scanner.close()
        scanner = createScanner(suggestionOptions)
    }

    private fun applyZoom(
        vm: QRCodeScanViewModel,
        camera: Camera,
        zoomState: ZoomState,
        maxZoom: Float,
        zoomRatio: Float
    ): Boolean {
        // Returns false, rejecting the suggestion, once onCleared dropped the camera or a
        // different camera was bound.
        val current = vm.camera ?: return false
        if (current != camera) return false
        // Clamps to the range read at configure time, e.g. min 1.0, max 8.0 and suggested 10.0
        // gives 8.0.
        current.cameraControl.setZoomRatio(zoomRatio.coerceIn(zoomState.minZoomRatio, maxZoom))
        return true
    }

    fun stopAnalysis() {
        // Analysis resumes only when startCamera binds again and sets the analyzer; resetting
        // processing lets the next frame through.
        this.processing = false
        imageAnalysis.clearAnalyzer()
    }
}
