/*
 * Shows permission names as clickable cards in a RecyclerView. onCreateViewHolder gives every card
 * the same listener. onBindViewHolder writes the row's permission string into the card's tag, so
 * that one listener can tell which card was clicked. readableName chooses the label shown for each
 * row.
 */
package com.alvinix.mdm.security.permissions

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.alvinix.mdm.R

/**
 * One card per missing permission; the card's tag is the permission and a click on the card goes
 * to listener.
 */
class PermissionsListAdapter(
    private val permsList: List<String>,
    private val listener: View.OnClickListener,
    private val context: Context
) : RecyclerView.Adapter<PermissionsListAdapter.ViewHolder>() {

    class ViewHolder(val card: CardView) : RecyclerView.ViewHolder(card) {
        val name: TextView = card.findViewById(R.id.permissionName)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView adds the view itself. The cast requires the
        // root of permission_row to be a CardView.
        val card = LayoutInflater.from(parent.context).inflate(R.layout.permission_row, parent, false) as CardView
        card.setOnClickListener(listener)
        return ViewHolder(card)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val permission = permsList[position]
        // The tag is reset on every bind because holders are recycled. Without this, a reused card
        // would report the permission of an earlier row.
        holder.card.tag = permission
        holder.name.text = readableName(permission)
    }

    override fun getItemCount(): Int = permsList.size

    /**
     * Two permissions take their labels from the app's own strings. Every other permission is
     * looked up through the package manager.
     */
    private fun readableName(permission: String): CharSequence = when (permission) {
        Manifest.permission.SYSTEM_ALERT_WINDOW -> context.getString(R.string.permission_name_overlay)
        Manifest.permission.PACKAGE_USAGE_STATS -> context.getString(R.string.permission_name_usage_access)
        else -> try {
            context.packageManager.getPermissionInfo(permission, 0).loadLabel(context.packageManager)
        } catch (e: PackageManager.NameNotFoundException) {
            // An unknown permission falls back to the text after its last dot; for example,
            // "com.example.permission.FOO" shows as "FOO".
            permission.substringAfterLast('.')
        }
    }
}
