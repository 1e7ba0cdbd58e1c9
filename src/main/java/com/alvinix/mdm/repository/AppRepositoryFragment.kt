/*
 * Shows the app repository screen as one of three states: a tab strip with paged app lists, a
 * progress bar while the catalog is fetched, or a "no applications" message. onCreateView
 * registers a broadcast receiver for Constants.BROADCAST_REPOSITORY, and onViewCreated binds the
 * views and runs initTabs once. Each later broadcast runs initTabs again with its "empty" extra.
 * initTabs reads the list from the DAO and builds an All tab, plus Required and Update tabs when
 * they have entries, then hands them to AppFragmentPageAdapter.
 */
package com.alvinix.mdm.repository

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.alvinix.mdm.Constants
import com.alvinix.mdm.R
import com.alvinix.mdm.RootActivity
import com.alvinix.mdm.di.appRepositoryDAOModule
import com.alvinix.mdm.di.edmDelegateModule
import com.alvinix.mdm.di.profileHandlerModule
import com.alvinix.mdm.edm.IEdmDelegate
import com.alvinix.mdm.ormlite.IAppRepositoryDAO
import com.alvinix.mdm.profile.ProfileHandler
import com.google.android.material.tabs.TabLayout

import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

class AppRepositoryFragment : Fragment(), KodeinAware {

    /**
     * The three modules are imported once, and the tagged properties below resolve from them
     * lazily on first access.
     */
    override val kodein = Kodein.lazy {
        importOnce(edmDelegateModule)
        importOnce(appRepositoryDAOModule)
        importOnce(profileHandlerModule)
    }

    private val edmDelegate: IEdmDelegate by instance(tag = "EdmDelegate")
    /**
     * This DAO is the only source of the app list that initTabs reads.
     */
    private val appRepositoryDAO: IAppRepositoryDAO by instance(tag = "AppRepositoryDAO")
    private val profileHandler: ProfileHandler by instance(tag = "ProfileHandler")

    private lateinit var rootActivity:RootActivity
    private lateinit var tabs: TabLayout
    private lateinit var pager: ViewPager
    private lateinit var noApplications: TextView
    /**
     * When false, only enterprise apps are shown and counted in the badges. The value is also
     * passed to the All page as app_list_play_enabled.
     */
    private var isGooglePlayEnabled = true
    private lateinit var progressBar: ProgressBar
    /**
     * A null intent or a missing "empty" extra counts as false, so the tabs are rebuilt from the
     * DAO list rather than showing the no-applications message.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val noAppToShow = intent?.getBooleanExtra("empty",false) ?: false
            initTabs(noAppToShow)
        }
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? 
    {
        // The receiver stays registered from view creation until onDestroy, and its callback calls
        // initTabs, which uses the views bound in onViewCreated.
        requireContext().registerReceiver(receiver, IntentFilter(Constants.BROADCAST_REPOSITORY))
        return inflater.inflate(R.layout.repository_layout, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Any exception here is swallowed so that destruction always completes, for example
            // when the receiver is not registered.
            requireContext().unregisterReceiver(receiver)
        } catch (e: Exception) {
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This cast requires the host to be a RootActivity; any other host throws
        // ClassCastException.
        rootActivity = activity as RootActivity
        rootActivity.setHeader(application = "Applications" ,editProfile = false, bottomNavigation = true)
        pager = view.findViewById(R.id.pager)
        tabs = view.findViewById(R.id.tab_layout)
        progressBar = view.findViewById(R.id.progressBar)
        noApplications = view.findViewById(R.id.noApplications)
        initTabs()
    }

    /**
     * Example: 5 apps, 2 required but not installed, 1 installed with action 1007, and Play
     * enabled. The result is All, Required (badge 2) and Update (badge 1), with Required selected.
     */
    private fun initTabs(noAppInRepository:Boolean = false) {
        val appRepoList = appRepositoryDAO.applicationList
        // The broadcast flag takes priority over whatever the DAO returns.
        if (noAppInRepository) {
            tabs.visibility = View.GONE
            progressBar.visibility = View.GONE
            pager.visibility = View.GONE
            noApplications.visibility = View.VISIBLE
            return
        } else {
            noApplications.visibility = View.GONE
            pager.visibility = View.VISIBLE
        }

        // This loading state remains until initTabs runs again, such as on the next repository
        // broadcast.
        if (appRepoList.isEmpty()) {
            context?.startService(Intent(requireContext(), AppCatalogGetter::class.java))
            tabs.visibility = View.GONE
            progressBar.visibility = View.VISIBLE
        } else {
            tabs.visibility = View.VISIBLE
            progressBar.visibility = View.GONE
            val appRepoListToDisplay = when (isGooglePlayEnabled) {
                false -> appRepoList.filter { appRepository -> appRepository.isEnterprise }
                else -> appRepoList
            }

            // If filtering leaves nothing, the tabs stay visible and the progress bar hidden, but
            // no pages are attached.
            if (appRepoListToDisplay.isNotEmpty()) {
                // Insertion order fixes the page order as All, then Required, then Update. The tab
                // indexes used below rely on this order, and the keys become the tab titles.
                val fragmentMap = linkedMapOf<String, Fragment>()

                // all app tab
                val allAppList = AppListFragment().apply {
                    val bundle = Bundle().apply {
                        // The pages differ by this int: 200001 for All, 200002 for Required and
                        // 200003 for Update. Only the All page also gets the Play flag.
                        putInt("app_list_bundle_key", 200001)
                        putBoolean("app_list_play_enabled", isGooglePlayEnabled )
                    }
                    arguments = bundle
                }
                fragmentMap[getString(R.string.tab_all)] = allAppList
                tabs.addTab(tabs.newTab())

                // required app tab
                var isRequiredTab = false
                // Only required apps that are not yet installed count here, and their number
                // becomes the badge.
                val requiredAppsList = appRepoListToDisplay.filter { appRepository ->
                    appRepository.isRequired && !appRepository.isInstalled
                }
                if (requiredAppsList.isNotEmpty()) {
                    val requiredAppList = AppListFragment().apply {
                        val bundle = Bundle().apply {
                            putInt("app_list_bundle_key", 200002)
                        }
                        arguments = bundle
                    }
                    isRequiredTab = true
                    fragmentMap[getString(R.string.tab_required)] = requiredAppList
                    val tab = tabs.newTab()
                    setupBadge(tab, requiredAppsList.count())
                    tabs.addTab(tab)
                }

                // update apps tab
                val updateAppsList = appRepoListToDisplay.filter { appRepository ->
                    appRepository.action == 1007 && appRepository.isInstalled
                }

                // The Update tab lists installed apps whose action is 1007.
                if (updateAppsList.isNotEmpty()) {
                    val updateAppList = AppListFragment().apply {
                        val bundle = Bundle().apply {
                            putInt("app_list_bundle_key", 200003)
                        }
                        arguments = bundle
                    }
                    fragmentMap[getString(R.string.tab_update)] = updateAppList
                    val tab = tabs.newTab()
                    setupBadge(tab, updateAppsList.count())
                    tabs.addTab(tab)
                }

                // childFragmentManager is used because the pages are nested inside this fragment.
                val fragmentAdapter =
                    AppFragmentPageAdapter(
                        appCompatActivity = rootActivity,
                        fragmentMap = fragmentMap,
                        fragmentManager = childFragmentManager
                    )
                pager.adapter = fragmentAdapter
                // Listeners added by an earlier run of this method go, so only one of each remains.
                tabs.clearOnTabSelectedListeners()
                tabs.setupWithViewPager(pager)
                // setupWithViewPager rebuilds the tabs from the adapter's titles and drops the tabs
                // added above, so the badges are set again on the rebuilt Required and Update tabs.
                if (isRequiredTab) setupBadge(tabs.getTabAt(1)!!, requiredAppsList.count())
                // Update is always the last tab: index 2 when Required exists, otherwise index 1.
                if (updateAppsList.isNotEmpty()) setupBadge(tabs.getTabAt(tabs.tabCount - 1)!!, updateAppsList.count())
                // Selecting a tab moves the pager to it, while reselecting or unselecting a tab
                // does nothing.
                tabs.addOnTabSelectedListener(object :
                    TabLayout.ViewPagerOnTabSelectedListener(pager) {
                    override fun onTabReselected(tab: TabLayout.Tab) { }
                    override fun onTabUnselected(tab: TabLayout.Tab) { }
                })
                // Index 1 is Required here because All always occupies index 0.
                if(isRequiredTab) {
                    // show required app by default
                    tabs.getTabAt(1)?.select()
                }
            }
        }
    }

    /**
     * getOrCreateBadge reuses the tab's existing badge. A count of zero or less hides it. With
     * three characters as the limit, counts above 99 show as "99+".
     */
    private fun setupBadge(tab: TabLayout.Tab, itemCount:Int) {
        val badgeDrawable = tab.orCreateBadge
        if(itemCount > 0) {
            badgeDrawable.isVisible = true
            badgeDrawable.number = itemCount
            badgeDrawable.backgroundColor =
                ContextCompat.getColor(requireContext(), R.color.activeTabTitleColor)
            badgeDrawable.maxCharacterCount = 3
        } else {
            badgeDrawable.isVisible = false
        }
    }

}
