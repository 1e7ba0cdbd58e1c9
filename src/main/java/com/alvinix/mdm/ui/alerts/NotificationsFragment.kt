/*
 * Shows the stored alerts in a ListView. The DAO comes from a lazily built Kodein container that
 * imports alertsDaoHelperModule. Each onResume maps every alert to an AlertBean and sets a fresh
 * AlertsListAdapter, so alerts added while the screen was hidden appear when it returns.
 */
package com.alvinix.mdm.ui.alerts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.fragment.app.Fragment
import com.alvinix.mdm.R
import com.alvinix.mdm.di.alertsDaoHelperModule
import com.alvinix.mdm.ormlite.IAlertsDAO
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

/**
 * The list of stored alerts, reloaded on every resume.
 */
class NotificationsFragment : Fragment(), KodeinAware {

    override val kodein = Kodein.lazy {
        importOnce(alertsDaoHelperModule)
    }

    /**
     * The tag "AlertsDAOHelper" must match the name the module binds the DAO under.
     */
    private val alertsDAO by instance<IAlertsDAO>("AlertsDAOHelper")

    private lateinit var alertsList: ListView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_notifications, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onResume runs after onViewCreated, so the lateinit list is set before it is used.
        alertsList = view.findViewById(R.id.alertsList)
    }

    override fun onResume() {
        super.onResume()
        val alerts = alertsDAO.alerts.map { AlertBean(it.text, it.certAlias) }
        alertsList.adapter = AlertsListAdapter(alerts, requireContext())
    }
}
