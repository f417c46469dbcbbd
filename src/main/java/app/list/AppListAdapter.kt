/*
 * Shows scanned apps in a RecyclerView: each row gets the installed app's label and icon from the
 * package manager, its package name, and an uninstall control. Rows read from the list passed in,
 * which stays shared with the caller and is trimmed in place by removeMatching, and then every row
 * is rebound.
 */
package app.list

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zendavan.R
import models.ScanAppsResult

class AppListAdapter(
    private val context: Context,
    private val items: MutableList<ScanAppsResult>
) : RecyclerView.Adapter<AppListAdapter.AppViewHolder>() {

	fun getItems(): List<ScanAppsResult> = items

	class AppViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
		val primaryName: TextView = itemView.findViewById(R.id.tvAppName1)
		val secondaryName: TextView = itemView.findViewById(R.id.tvAppName2)
		val iconView: ImageView = itemView.findViewById(R.id.ivAppDrawable1)
		val uninstallView: TextView = itemView.findViewById(R.id.tvUninstall)
	}

	/**
	 * Both lookups catch any exception, such as a package that is not installed, and fall back to
	 * a null icon, which clears the ImageView, or an empty label.
	 */
	companion object AppInfoLoader {
		fun loadIcon(context: Context, pkgName: String): Drawable? {
			return try {
				val info = context.packageManager.getApplicationInfo(pkgName, 0)
				context.packageManager.getApplicationIcon(info)
			} catch (e: Exception) {
				null
			}
		}

		fun loadLabel(context: Context, pkgName: String): String {
			return try {
				val info = context.packageManager.getApplicationInfo(pkgName, 0)
				context.packageManager.getApplicationLabel(info).toString()
			} catch (e: Exception) {
				""
			}
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder {
		val view = LayoutInflater.from(parent.context).inflate(R.layout.red_app_item, parent, false)
		return AppViewHolder(view)
	}

	override fun onBindViewHolder(holder: AppViewHolder, position: Int) {
		val pkg = items[position].packageName
		holder.primaryName.text = AppInfoLoader.loadLabel(context, pkg)
		holder.secondaryName.text = pkg
		holder.iconView.setImageDrawable(AppInfoLoader.loadIcon(context, pkg))
		// The tag carries the package so the click handler reads it at tap time; rebinding a
		// reused row overwrites it.
		holder.uninstallView.tag = pkg
		holder.uninstallView.setOnClickListener { uninstallApp(it) }
	}

	override fun getItemCount(): Int = items.size

	// Drops every item whose package name occurs in the given text.
	fun removeMatching(termsLower: String) {
		// Matching is a case-sensitive substring test, so the text "com.abc" also removes an item
		// "com.ab".
		val remaining = items.filterNot { termsLower.contains(it.packageName, ignoreCase = false) }
		// Clearing and refilling the same list object keeps the caller's reference and getItems in
		// step with what is shown.
		items.clear(); items.addAll(remaining)
		notifyDataSetChanged()
	}

	private fun uninstallApp(view: View) {
		val pkg = view.tag as String
		// This only asks the system to uninstall; the list is left unchanged here.
		val intent = Intent(Intent.ACTION_DELETE, Uri.parse("package:$pkg"))
		view.context.startActivity(intent)
	}
}
