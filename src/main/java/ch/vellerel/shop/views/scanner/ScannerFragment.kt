/*
 * Shows the back camera's preview and passes frames to an ImageAnalyzer created with this
 * fragment; resultFound is where a code from the camera arrives and is looked up through ScanAPI.
 * The lookup's outcome opens one of three popups: a list of results, a not-found notice, or a
 * no-connection notice. While any popup is visible, further codes are ignored, and tapping a
 * result navigates with the result's link. The binding is only held between onCreateView and
 * onDestroyView, so callbacks that can arrive later read it through a null check.
 */
package ch.vellerel.shop.views.scanner

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import ch.vellerel.shop.R
import ch.vellerel.shop.databinding.ScannerFragmentBinding
import ch.vellerel.shop.databinding.ScannerResultEntryBinding
import ch.vellerel.shop.scan_api.ScanAPI
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * Scans EAN codes with the camera and looks each new code up on the shop backend.
 */
class ScannerFragment : Fragment() {
    private val scanAPI: ScanAPI by inject()

    private var binding: ScannerFragmentBinding? = null

    // The code of the last answered lookup; the camera keeps reporting it while it is in view.
    private var lastCode: String? = null

    /**
     * Registered in a property initializer, before the fragment is created, as the activity result
     * API requires; if the user refuses, the camera is not started.
     */
    private val requestCameraPermission =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) startCamera()
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ScannerFragmentBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // onCreateView has just set the binding, so the assertion holds here.
        val binding = binding!!
        binding.scannerResultCloseButton.setOnClickListener { binding.scannerResultPopup.visibility = View.GONE }
        binding.notFoundCloseButton.setOnClickListener { binding.notFoundPopup.visibility = View.GONE }
        binding.imageView3.setOnClickListener { binding.noConnectionPopup.visibility = View.GONE }

        // With the permission already granted, the camera starts at once; otherwise the request's
        // callback starts it once the user grants it.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startCamera()
        } else {
            requestCameraPermission.launch(Manifest.permission.CAMERA)
        }
    }

    override fun onDestroyView() {
        // Clearing it makes resultFound and the camera provider's listener return early once the
        // view is gone.
        binding = null
        super.onDestroyView()
    }

    private fun startCamera() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())
        // The provider arrives asynchronously, and the listener runs on the main thread after the
        // view may already be destroyed, which is why it starts by checking the binding.
        cameraProviderFuture.addListener({
            val previewView = binding?.previewView ?: return@addListener
            val preview = Preview.Builder().build().also { it.setSurfaceProvider(previewView.surfaceProvider) }
            // KEEP_ONLY_LATEST drops frames that arrive while the analyzer is busy, so it works on
            // the newest frame instead of a backlog; the analyzer runs on the main executor, on
            // the UI thread.
            val imageAnalysis = ImageAnalysis.Builder()
                .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                .build()
                .also { it.setAnalyzer(ContextCompat.getMainExecutor(requireContext()), ImageAnalyzer(this)) }

            val cameraProvider = cameraProviderFuture.get()
            // Unbinding first means a second call to startCamera replaces the bound use cases
            // instead of adding to them; binding to the view's lifecycle stops the camera along
            // with the view.
            cameraProvider.unbindAll()
            cameraProvider.bindToLifecycle(viewLifecycleOwner, CameraSelector.DEFAULT_BACK_CAMERA, preview, imageAnalysis)
        }, ContextCompat.getMainExecutor(requireContext()))
    }

    /**
     * Called for every code in every frame. While a popup is shown, or for the code already
     * answered, nothing happens.
     */
    fun resultFound(code: String) {
        val binding = binding ?: return
        val popups = listOf(binding.scannerResultPopup, binding.notFoundPopup, binding.noConnectionPopup)
        // Example: the camera reports code 4001 in ten frames in a row; the first call stores it
        // and starts one lookup, and the other nine return here.
        if (code == lastCode || popups.any { it.visibility == View.VISIBLE }) return
        // Set before the lookup starts, so frames arriving while it runs do not start a second
        // lookup for the same code.
        lastCode = code

        // The lookup runs in a coroutine of the view lifecycle's scope; the binding used below is
        // the one captured before launch.
        viewLifecycleOwner.lifecycleScope.launch {
            val results = try {
                scanAPI.lookUp(code)
            } catch (exception: Exception) {
                null
            }
            when {
                results == null -> {
                    // Scanning the same code again retries the lookup.
                    lastCode = null
                    binding.noConnectionPopup.visibility = View.VISIBLE
                }
                // An empty list means the lookup answered but found no product; lastCode stays set
                // here, so the same code is not looked up again until another code has been
                // stored.
                results.isEmpty() -> binding.notFoundPopup.visibility = View.VISIBLE
                else -> showResults(binding, results)
            }
        }
    }

    private fun showResults(binding: ScannerFragmentBinding, results: List<ScanAPIResponse>) {
        // Clears the entries of an earlier result before adding one entry view per result, in list
        // order.
        binding.scannerResultItemWrapper.removeAllViews()
        for (result in results) {
            // attachToParent is true, so each entry is added to the wrapper as it is inflated.
            val entry = ScannerResultEntryBinding.inflate(layoutInflater, binding.scannerResultItemWrapper, true)
            entry.scannerResultItemText.text = result.title
            entry.root.setOnClickListener {
                // Hides the popup before navigating, passing the result's link as the only
                // argument.
                binding.scannerResultPopup.visibility = View.GONE
                findNavController().navigate(
                    R.id.action_scanner_to_scannerResult2,
                    ScannerResultArgs.Builder(result.link).build().toBundle()
                )
            }
        }
        binding.scannerResultPopup.visibility = View.VISIBLE
    }
}
