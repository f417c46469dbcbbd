/*
 * Lists the scanned files whose category equals 8. The clean button tries to delete each of them,
 * then opens the green result screen with status NONE. System back leaves through navigateBack
 * with false. The binding is inflated in onCreateView before onActivityCreated uses it.
 */
package com.zendavan.ui.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.cleaner.ScanKeys
import app.cleaner.ScanStatus
import app.databinding.RedFilesBindingBase
import list.FileListAdapter
import helpers.AppInfoReader
import com.zendavan.R
import models.ScanFilesResult
import java.io.File
import java.io.IOException

class RedFilesResultFragment : Fragment() {
  lateinit var binding: RedFilesBindingBase

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    // The arguments must hold the array under the files key; a missing value fails this cast.
    val scanAppsResults = arguments?.getParcelableArray(ScanKeys.instance.filesResultKey) as Array<ScanFilesResult>
    val categoryAppsList1 = ArrayList<ScanFilesResult>()
    for (scanAppsResult in scanAppsResults) {
      if (scanAppsResult.category == 8) {
        categoryAppsList1.add(scanAppsResult)
      }
    }
    // Each path kept by the category filter is written to the debug log.
    for (name in categoryAppsList1) {
      Log.d("@@@", "pkg red = ${name.path}")
    }
    binding.rvRedFiles.layoutManager = LinearLayoutManager(context)
    // The adapter and the clean action share this list, so the rows shown are exactly the files
    // deleted.
    val categoryAppsList2 = ArrayList<ScanFilesResult>()
    for (scanAppsResult in scanAppsResults) {
      if (scanAppsResult.category == 8) {
        categoryAppsList2.add(scanAppsResult)
      }
    }
    binding.rvRedFiles.adapter = FileListAdapter(requireContext(), categoryAppsList2)
    binding.ivClean.setOnClickListener {
      // Each file gets up to three attempts. First a plain delete, then a delete through the
      // canonical path, then deleteFile when it sits directly in filesDir. Results are not
      // checked, so a file that survives does not stop the loop.
      for (item in categoryAppsList2) {
        val fDelete = File(item.path)
        fDelete.delete()
        //если не удалилась
        if (fDelete.exists()) {
          //пытаемся усилить удаление
          try {
            fDelete.canonicalFile.delete()
          } catch (e: IOException) {
            e.printStackTrace()
          }
          //если все равно не удалилась
          if (fDelete.exists() && fDelete.parentFile == requireContext().filesDir) {
            // deleteFile() takes only a name and acts on the app's private files directory, so
            // only a file there gets it.
            requireContext().deleteFile(fDelete.name)
          }
        }
      }
      val bundle = Bundle()
      // NONE under the errors key means the green screen does not show its status label, whatever
      // happened to the deletions.
      bundle.putParcelable(ScanKeys.instance.errorsKey, ScanStatus.NONE)
      // This runs after the whole loop on the main thread, so a long list delays the navigation.
      findNavController().navigate(R.id.greenResultFragment, bundle)
    }
    requireActivity().onBackPressedDispatcher.addCallback(
      viewLifecycleOwner,
      object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
          AppInfoReader.navigateBack(this@RedFilesResultFragment, false)
        }
      },
    )
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    binding = DataBindingUtil.inflate(inflater, R.layout.fragment_red_files, container, false)
    return binding.root
  }
}
