package com.alvinix.mdm.repository

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alvinix.mdm.Constants
import com.alvinix.mdm.R
import com.alvinix.mdm.di.appRepositoryDAOModule
import com.alvinix.mdm.ormlite.IAppRepositoryDAO
import com.alvinix.mdm.ormlite.domains.AppRepository
import com.squareup.picasso.Picasso
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.LazyKodein
import org.kodein.di.generic.instance

/**
 * One tab of the repository: all apps (200001), required and not installed (200002) or installed
 * with an update (200003), chosen by the "app_list_bundle_key" argument.
 */
class AppListFragment : Fragment(), KodeinAware {
    override val kodein: LazyKodein = Kodein.lazy {
        importOnce(appRepositoryDAOModule)
    }
    private val appRepositoryDAO: IAppRepositoryDAO by instance<IAppRepositoryDAO>("AppRepositoryDAO")

    private val adapter = AppListAdapter()
    private val recheckReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            loadList()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.app_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.appList).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@AppListFragment.adapter
        }
        requireContext().registerReceiver(recheckReceiver, IntentFilter(Constants.BROADCAST_REPOSITORY_RECHECK))
        loadList()
    }

    override fun onDestroyView() {
        requireContext().unregisterReceiver(recheckReceiver)
        super.onDestroyView()
    }

    private fun loadList() {
        val apps = appRepositoryDAO.applicationList
        adapter.apps = when (arguments?.getInt("app_list_bundle_key")) {
            200002 -> apps.filter { it.isRequired && !it.isInstalled }
            200003 -> apps.filter { it.action == 1007 && it.isInstalled }
            else -> apps
        }
        adapter.notifyDataSetChanged()
    }

    private inner class AppListAdapter : RecyclerView.Adapter<AppListAdapter.Holder>() {
        var apps: List<AppRepository> = emptyList()

        inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val icon: ImageView = view.findViewById(R.id.appRowIcon)
            val name: TextView = view.findViewById(R.id.appRowName)
            val status: TextView = view.findViewById(R.id.appRowStatus)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.app_row, parent, false))

        override fun getItemCount(): Int = apps.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val app = apps[position]
            holder.name.text = app.appName
            holder.status.setText(when {
                app.isInstalled && app.action == 1007 -> R.string.repo_status_update
                app.isInstalled -> R.string.repo_status_installed
                else -> R.string.repo_status_not_installed
            })
            // Picasso refuses an empty path; null shows the placeholder.
            Picasso.get()
                .load(app.iconUrl?.takeIf { it.isNotBlank() })
                .placeholder(R.drawable.loader)
                .into(holder.icon)
            holder.itemView.setOnClickListener {
                findNavController().navigate(
                    AppRepositoryFragmentDirections.appRepositoryFragmentToAppInfoFragment(app.id))
            }
        }
    }
}
