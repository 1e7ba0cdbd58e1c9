/*
 * Shows one repository app's details: name, icon, description, category line, a row of screenshots
 * and one action button. onViewCreated binds the views, loads the app from the DAO by the appId
 * navigation argument and fills each part. The set* helpers and onClick all read the app field and
 * do nothing while it is null. The label chosen by setButtonText decides what onClick runs, and
 * onResume recomputes it. Tapping a screenshot calls back into showPhotoPopup, which opens a
 * dialog with the large image.
 */
package com.alvinix.mdm.repository

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.alvinix.mdm.checkIfApkInstalled
import com.alvinix.mdm.getStringResource
import com.alvinix.mdm.showAlertDialog
import com.alvinix.mdm.R
import com.alvinix.mdm.di.appRepositoryDAOModule
import com.alvinix.mdm.di.simpleAppManagerModule
import com.alvinix.mdm.ormlite.IAppRepositoryDAO
import com.alvinix.mdm.ormlite.domains.AppRepository
import com.alvinix.mdm.ui.AppCategories
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.LazyKodein
import org.kodein.di.generic.instance

class AppInfoFragment : Fragment(), View.OnClickListener, IShowPhotoCallback, KodeinAware {
    private var app: AppRepository? = null
    private lateinit var appDescription: TextView
    private lateinit var button: Button
    /**
     * Captured once in onViewCreated, so setButtonText can restore the default colours after the
     * red error label.
     */
    private lateinit var buttonTextColors: ColorStateList
    private lateinit var category: TextView
    private lateinit var container: LinearLayout
    private lateinit var imageView: ImageView
    private lateinit var slider: HorizontalScrollView
    /**
     * The two modules are imported only when the container is first used, and the tagged instances
     * below are resolved from it when first read.
     */
    override val kodein: LazyKodein = Kodein.lazy {
        importOnce(simpleAppManagerModule)
        importOnce(appRepositoryDAOModule)
    }
    private val simpleAppManager: SimpleAppManager by instance("SimpleAppManager")
    private val appRepositoryDAO: IAppRepositoryDAO by instance("AppRepositoryDAO")

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.app_info, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Install state can change while the fragment is paused, for example after an install
        // finishes elsewhere, so the label is recomputed on each resume.
        setButtonText()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        appDescription = view.findViewById(R.id.description)
        category = view.findViewById(R.id.category)
        imageView = view.findViewById(R.id.appIcon)
        button = view.findViewById(R.id.actionButton)
        buttonTextColors = button.textColors
        slider = view.findViewById(R.id.horizontal_scroll)
        container = view.findViewById(R.id.imagesContainer)
        // The manager gets the host activity before the click listener is set, so any install or
        // update started from onClick has it.
        simpleAppManager.setActivity(requireActivity())
        // navArgs builds the arguments through AppInfoFragmentArgs.fromBundle, which throws
        // IllegalArgumentException if appId is absent.
        val id = navArgs<AppInfoFragmentArgs>().value.appId
        app = appRepositoryDAO.getApplicationById(id)
        // Unknown app id: go back to the repository list
        app?.let {
            val name = view.findViewById<TextView>(R.id.appName)
            name.text = app?.appName
            button.setOnClickListener(this)
            initSlider()
            setAppIcon()
            setAppDescription()
            setButtonText()
            setCategory()
        } ?: findNavController().navigate(AppInfoFragmentDirections.appInfoFragmentToappRepositoryFragment())
    }

    private fun initSlider() {
        app?.let {
            val slides: List<String> =
                TextUtils.split(it.screenshots, "\\|").toList()
            if (slides.isEmpty()) {
                slider.visibility = View.GONE
            } else {
                // Clearing first keeps a repeated call from adding the thumbnails twice.
                container.removeAllViews()
                slides.map { image ->
                    ImageItem(requireContext(),
                        image,
                        this@AppInfoFragment)
                }
                    .forEach {
                        container.addView(it)
                    }
            }
        }
    }

    override fun showPhotoPopup(imageUrl: String) {
        val imgView = layoutInflater.inflate(R.layout.dialog_show_photo, null)
        val photo = imgView.findViewById<ImageView>(R.id.photo)
        val closeButton = imgView.findViewById<TextView>(R.id.closeButton)
        val progressBarLayout = imgView.findViewById<LinearLayout>(R.id.progressBarLayout)
        // A width of 0 lets Picasso derive the width from the 3800 height so the aspect ratio is
        // kept, and centerInside keeps the whole image visible.
        Picasso.get().load(imageUrl)
            .resize(0, 3800)
            .centerInside()
            .into(photo, object : Callback {
                override fun onSuccess() {
                    progressBarLayout.visibility = View.GONE
                    photo.visibility = View.VISIBLE
                    closeButton.visibility = View.VISIBLE
                }
                // With no image to show, the progress layout makes way for the close button.
                override fun onError(e: Exception) {
                    progressBarLayout.visibility = View.GONE
                    closeButton.visibility = View.VISIBLE
                }
            })
        // The helper may return null, hence the safe call when the close button dismisses it.
        val dialog  = showAlertDialog(requireActivity(), true)  {
            setView(imgView)
        }
        closeButton.setOnClickListener {
            dialog?.dismiss()
        }
    }

    private fun setCategory() {
        app?.let {
            val provider = "Google play"
            // An enterprise app reads as "<category name> / Enterprise"; any other app reads as
            // "<category name> / Google play".
            val newText = if (it.isEnterprise) "Enterprise" else provider
            category.text =
                "${AppCategories.defineCategory(requireContext(), it.appCategory)} / $newText"
        }
    }

    private fun setButtonText() {
        app?.let {
            val status = it.action
            val isInstalled = checkIfApkInstalled(it.appPackage, requireContext())
            // Order matters: the specific action codes are checked before the generic installed
            // case. An installed app with any other code shows a disabled Installed label. Any
            // remaining case shows a disabled red error label. An earlier label may have disabled
            // the button or turned it red, so both start from the enabled default.
            button.isEnabled = true
            button.setTextColor(buttonTextColors)
            when {
                // Example: action 1004 with the package not installed matches none of the first
                // three branches and is not installed, so it ends in the red error branch.
                status == 1003 && isInstalled.not() -> button.setText(R.string.btn_install)
                status == 1004 && isInstalled  -> button.setText(R.string.btn_uninstall)
                status == 1007 && isInstalled  -> button.setText(R.string.btn_update)
                isInstalled -> {
                    button.isEnabled = false
                    button.setText(R.string.btn_installed)
                }
                else -> {
                    button.setText(R.string.btn_error)
                    button.setTextColor(Color.parseColor("#ff0000"))
                    button.isEnabled = false
                }
            }
        }
    }

    private fun setAppDescription() {
        app?.let {
            appDescription.text = it.appDescription
        }
    }

    private fun setAppIcon() {
        app?.let {
            // The loader drawable shows until the icon arrives, and Picasso puts it straight into
            // the icon view.
            Picasso.get()
                .load(app?.iconUrl)
                .placeholder(R.drawable.loader)
                .into(imageView)
        }
    }

    override fun onClick(v: View) {
        app?.let {
            // The action is chosen by the button's current label
            when ((v as Button).text.toString()) {
                // The labels are compared with the same string resources that setButtonText sets,
                // so the match holds in any locale.
                getStringResource(R.string.btn_install, requireContext()) -> {
                    simpleAppManager
                        .processInstall2(it.appPackage, it.installationUrl)
                }
                getStringResource(R.string.btn_update, requireContext()) -> {
                    simpleAppManager.processUpdate(it)
                }
                getStringResource(R.string.btn_open, requireContext()) -> {
                    requireContext()
                        .startActivity(
                            requireContext()
                                .packageManager
                                .getLaunchIntentForPackage(it.appPackage)
                        )
                }
            }
        }
    }

    /**
     * onViewCreated replaces this value with the DAO result, so an app set before the view exists
     * is overwritten.
     */
    fun setApp(app: AppRepository) {
        this.app = app
    }
}
