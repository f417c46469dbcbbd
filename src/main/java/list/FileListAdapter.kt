/*
 * Binds a read-only list of flagged files to RecyclerView rows, so the item count always equals
 * the list's size.
 */
package list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.AlertBindingBase
import androidx.databinding.DataBindingUtil
import com.zendavan.R
import models.ScanFilesResult

/** One row (red_list_item) for each flagged file: its path. */
class FileListAdapter(
    private val context: Context,
    private val files: List<ScanFilesResult>
) : RecyclerView.Adapter<FileListAdapter.FileViewHolder>() {

    class FileViewHolder(val binding: AlertBindingBase) : RecyclerView.ViewHolder(binding.root)

    /**
     * Inflation uses the adapter's context with attachToParent false, because RecyclerView
     * attaches rows itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileViewHolder =
        FileViewHolder(DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.red_list_item, parent, false))

    override fun onBindViewHolder(holder: FileViewHolder, position: Int) {
        /**
         * Only the path is shown; the virus name and category are not.
         */
        holder.binding.tvTitle.text = files[position].path
    }

    override fun getItemCount(): Int = files.size
}
