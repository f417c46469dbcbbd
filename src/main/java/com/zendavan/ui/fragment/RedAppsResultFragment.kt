/*
 * Lists the scanned apps whose category equals 8 and keeps that list in step with uninstalls. A
 * receiver registered in onCreate and unregistered in onDestroy reports each removed package. Its
 * row is then dropped from the adapter, and once no rows remain the screen leaves with
 * navigateBack(true). OK and system back pass false instead. The binding is inflated in
 * onCreateView and filled in onActivityCreated.
 */
package com.zendavan.ui.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.cleaner.ScanKeys
import app.databinding.RedAppsBindingBase
import app.list.AppListAdapter
import helpers.AppInfoReader
import com.zendavan.R
import models.ScanAppsResult

class RedAppsResultFragment : Fragment() {
  lateinit var binding: RedAppsBindingBase

  /**
   * One instance is kept so that onDestroy unregisters the same object that onCreate registered.
   */
  private val packageReceiver = PackageRemovedReceiver()
  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    // The arguments must hold the array under the apps key; without it the null result fails this
    // cast.
    val scanAppsResults = arguments?.getParcelableArray(ScanKeys.instance.appsResultKey) as Array<ScanAppsResult>
    binding.rvRedApps.layoutManager = LinearLayoutManager(context)
    val categoryAppsList = ArrayList<ScanAppsResult>()
    for (scanAppsResult in scanAppsResults) {
      // From results with categories 8, 3, 8, the list keeps the first and third in their original
      // order.
      if (scanAppsResult.category == 8) {
        categoryAppsList.add(scanAppsResult)
      }
    }
    binding.rvRedApps.adapter = AppListAdapter(requireContext(), categoryAppsList)
    binding.ivRedOk.setOnClickListener {
      AppInfoReader.navigateBack(this, false)
    }
    requireActivity().onBackPressedDispatcher.addCallback(
      viewLifecycleOwner,
      object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
          AppInfoReader.navigateBack(this@RedAppsResultFragment, false)
        }
      },
    )
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    val filter = IntentFilter()
    filter.addAction(Intent.ACTION_PACKAGE_REMOVED)
    // Removal broadcasts carry the package as package: data, so the filter needs this scheme to
    // match them.
    filter.addDataScheme("package")
    context?.registerReceiver(packageReceiver, filter)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    binding = DataBindingUtil.inflate(inflater, R.layout.fragment_red_apps, container, false)
    return binding.root
  }

  override fun onDestroy() {
    super.onDestroy()
    try {
      // Errors are dropped, so a receiver that was never registered does not break teardown.
      context?.unregisterReceiver(packageReceiver)
    } catch (ignored: Exception) {
    }
  }

  /**
   * Any failure is swallowed and the broadcast ignored, such as a binding not yet inflated, a null
   * name or an adapter of another type.
   */
  fun onPackageRemoved(packageName: String?) {
    try {
      (binding.rvRedApps.adapter as AppListAdapter).removeMatching(packageName!!)
      // The true flag marks this exit, which happens only after every listed app is gone, apart
      // from the user's own exits.
      if ((binding.rvRedApps.adapter as AppListAdapter).getItems().isEmpty()) {
              AppInfoReader.navigateBack(
                this@RedAppsResultFragment,
                true,
              )
      }
    } catch (ignored: Exception) {
    }
  }

  inner class PackageRemovedReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
      try {
        if (Intent.ACTION_PACKAGE_REMOVED == intent?.action) {
          // For package:com.example.app, the scheme-specific part is com.example.app.
          val packageName = intent?.data?.encodedSchemeSpecificPart
          if (!TextUtils.isEmpty(packageName)) {
            onPackageRemoved(packageName)
          }
        }
      } catch (ignored: Exception) {
      }
    }
  }
}
