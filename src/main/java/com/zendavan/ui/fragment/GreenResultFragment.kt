/*
 * Shows the result screen after a scan: a list of scan stages, an optional status label from the
 * arguments, and two ways out (OK and system back) that both call navigateBack with false.
 * onCreateView inflates the lateinit binding before onActivityCreated fills it. Each resume starts
 * a background delete of the external files directory and, five seconds later, releases the host's
 * wake lock.
 */
package com.zendavan.ui.fragment

import helpers.AppInfoReader
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.cleaner.ScanKeys
import app.cleaner.ScanStage
import app.cleaner.ScanStatus
import app.databinding.GreenResultBindingBase
import app.list.ResultAdapter
import app.scanner.FileScanner
import com.zendavan.R
import com.zendavan.ui.activity.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GreenResultFragment : Fragment() {
  lateinit var binding: GreenResultBindingBase

  /**
   * Runs after onCreateView, so binding is already set here.
   */
  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    binding.rvGreenResult.layoutManager = LinearLayoutManager(context)

    // Below Android R all stages are listed; from R on, the junk stage is dropped.
    val scanStatuses = if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.R) {
      ScanStage.stages.stages
    } else {
      ScanStage.stages.stages.filter { it.stage != ScanStage.stages.junkIndex }
    }
    binding.rvGreenResult.adapter = ResultAdapter(requireContext(), scanStatuses)
    binding.ivOk.setOnClickListener {
      AppInfoReader.navigateBack(this, false)
    }
    // The status is read under the same errors key that RedFilesResultFragment writes; only a
    // value other than NONE makes the label visible and sets its text.
    val errors = arguments?.getParcelable<ScanStatus>(ScanKeys.instance.errorsKey)
    if (errors != ScanStatus.NONE) {
      binding.tvResultStatus.visibility = View.VISIBLE
      binding.tvResultStatus.text = errors?.label
    }
    // Bound to viewLifecycleOwner, so the callback is removed with the view.
    requireActivity().onBackPressedDispatcher.addCallback(
      viewLifecycleOwner,
      object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
          AppInfoReader.navigateBack(this@GreenResultFragment, false)
        }
      },
    )
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    binding = DataBindingUtil.inflate(inflater, R.layout.fragment_green_data_result, container, false)
    return binding.root
  }

  override fun onResume() {
    super.onResume()

    // Clear the external files directory in the background
    viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
      try {
        FileScanner.INSTANCE.deleteAll(context?.getExternalFilesDir(null))
      } catch (e: Exception) {
        // Ignore
      }
    }
    // Release the wake lock after a delay
    Handler().postDelayed({
      if (context is MainActivity) {
        try {
          val mainActivity = context as MainActivity
          mainActivity.wakeLockManager?.release()
        } catch (e: Exception) {
          e.printStackTrace()
        }
      }
    }, 5000) // in milliseconds
  }
}
