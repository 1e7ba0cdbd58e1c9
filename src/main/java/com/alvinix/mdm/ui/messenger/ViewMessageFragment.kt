/*
 * Shows one stored message and lets the user delete it after confirming. onViewCreated reads the
 * message id from the navigation arguments into the messageId field. It then loads that message
 * through the DAO that Kodein supplies and puts its text in the view. The delete button opens a
 * confirmation dialog. The dialog's confirm button removes that same id and closes the dialog.
 */
package com.alvinix.mdm.ui.messenger

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import com.alvinix.mdm.R
import com.alvinix.mdm.di.messengerDaoHelperModule
import com.alvinix.mdm.ormlite.IMessengerDao
import java.text.SimpleDateFormat
import java.util.Locale
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.LazyKodein
import org.kodein.di.generic.instance

class ViewMessageFragment : Fragment(), KodeinAware {

    private lateinit var messageBody: TextView
    private var messageId = 0L

    /**
     * The container is built on first use; importOnce pulls in the module that binds the DAO under
     * the "MessengerDAOHelper" tag.
     */
    override val kodein: LazyKodein = Kodein.lazy {
        importOnce(messengerDaoHelperModule)
    }
    private val messengerDao by instance<IMessengerDao>(tag = "MessengerDAOHelper")

    override fun onCreateView( inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate( R.layout.message_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        messageBody = view.findViewById(R.id.messageBody)
        view.findViewById<Button>(R.id.deleteMessageButton).setOnClickListener(::deleteMessage)

        val args: ViewMessageFragmentArgs by navArgs()
        // This is kept in a field so the dialog's confirm click can later delete the same message;
        // a missing argument gives -1.
        messageId = args.messageId

        showMessage( messageId )
    }

    private fun showMessage( messageId: Long ) {
        val message = messengerDao.readMessage( messageId )

        val simpleDateFormat = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault())
        simpleDateFormat.format( message.time )

        messageBody.text = message.message
    }

    /**
     * This public View overload is the delete button's click handler and only asks for
     * confirmation; the private Long overload below does the actual removal.
     */
    fun deleteMessage( v: View ) {
        // Passing a throwaway LinearLayout as the parent lets the layout params resolve, while
        // false keeps the view unattached until the dialog takes it.
        val view: View = layoutInflater.inflate(R.layout.confirmation_popup, LinearLayout(requireContext()), false)

        val messageBody = view.findViewById<TextView>( R.id.messageBody )
        messageBody.text = getString( R.string.remove_message_confirmation )

        val builder = AlertDialog.Builder(activity)
        builder.setInverseBackgroundForced(true)

        val dialog = builder.create()
        dialog.setView(view, 0, 0, 0, 0)
        dialog.show()

        // The listener is set after show() and captures this dialog, so confirming deletes
        // messageId and then closes the popup.
        view.findViewById<Button>(R.id.deleteMessage).setOnClickListener {
            deleteMessage( messageId )
            dialog.dismiss()
        }

        view.findViewById<Button>(R.id.cancelDeleteMessage).setOnClickListener {
            dialog.dismiss()
        }
    }

    private fun deleteMessage( id: Long ) {
        messengerDao.deleteMessage( id )
    }
}
