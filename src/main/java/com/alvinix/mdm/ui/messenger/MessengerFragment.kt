/*
 * Shows the stored messenger messages in a RecyclerView and lets the user open, delete and mark
 * them as read. Data comes from the injected IMessengerDao. fillMessages re-reads every record,
 * maps it to MessageBean and hands the list to MessagesViewCustomAdapter, which calls back into
 * openMessage and deleteMsg. Each change to stored messages is followed by a
 * BROADCAST_UPDATE_MESSAGES_COUNT broadcast. While the fragment is resumed, its own receiver also
 * catches that broadcast and reloads the list on the main thread. The options menu switches
 * between a normal mode and a multi-select deletion mode.
 */
package com.alvinix.mdm.ui.messenger

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alvinix.mdm.Constants
import com.alvinix.mdm.ContextHolder
import com.alvinix.mdm.R
import com.alvinix.mdm.RootActivity
import com.alvinix.mdm.di.messengerDaoHelperModule
import com.alvinix.mdm.di.notificationHelperModule
import com.alvinix.mdm.helpers.NotificationHelper
import com.alvinix.mdm.ormlite.IMessengerDao
import com.alvinix.mdm.showAlertDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.LazyKodein
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance

class MessengerFragment: Fragment(), KodeinAware, MessagesViewCustomAdapter.IMessagesViewCustomAdapterListener {

    private val parentKodein by closestKodein(ContextHolder.context())

    /**
     * The child container is built lazily on first injection. It inherits the bindings reachable
     * from the application context and adds the notification and DAO modules, with importOnce
     * keeping each module from being imported twice.
     */
    override val kodein: LazyKodein = Kodein.lazy {
        extend(parentKodein)
        importOnce(notificationHelperModule)
        importOnce(messengerDaoHelperModule)
    }
    private val notificationHelper: NotificationHelper by instance(tag = "NotificationHelper")
    internal val messengerDao: IMessengerDao by instance(tag = "MessengerDAOHelper")

    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: MessagesViewCustomAdapter
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var noMessages: TextView
    /**
     * fillMessages replaces this list rather than only refilling it.
     */
    private var messagesList: MutableList<MessageBean> = mutableListOf()
    /**
     * Saved by onCreateOptionsMenu so changeDeleteMenuState can toggle items later; while it is
     * still null those toggles are skipped, but the adapter checkboxes still change.
     */
    private var menu: Menu? = null
    private var menuInflater: MenuInflater? = null
    /**
     * Kept so onPause can dismiss a pending delete confirmation.
     */
    private var dialog: AlertDialog? = null
    /**
     * Fires on every BROADCAST_UPDATE_MESSAGES_COUNT, including the ones this fragment sends
     * itself.
     */
    private val updateListReceiver = object : BroadcastReceiver(){
        override fun onReceive(context: Context, intent: Intent) {
            updateButton()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        (activity as RootActivity).run {
            setHeader(
                "Messages", expand = false, showMagnifyIcon = true
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.messages_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Opening the list removes the new-message notification.
        notificationHelper.cancelNotification(Constants.NOTIFICATION_NEW_USER_MESSAGE)

        noMessages = view.findViewById(R.id.noMessages)
        recyclerView = view.findViewById<RecyclerView>(R.id.my_recycler_view).apply {
            setItemViewCacheSize(999999999)
            setHasFixedSize(true)
        }

        layoutManager = LinearLayoutManager(requireContext())
        recyclerView.layoutManager = layoutManager
        // The adapter starts from a reversed snapshot of messagesList, and the fillMessages call
        // just below replaces its contents with fresh DAO data.
        adapter = MessagesViewCustomAdapter(messagesList.toList().reversed(), this)
        recyclerView.adapter = adapter
        fillMessages()

    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        //Hide the About option.
        val about = menu.findItem(R.id.action_about)
        about.isVisible = false
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menuInflater = inflater
        this.menu = menu
        inflater.inflate(R.menu.messenger, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.delete -> {
                // Enters selection mode, which shows checkboxes along with the confirm and clear
                // items.
                changeDeleteMenuState(true)
            }
            R.id.deleteClear -> {
                changeDeleteMenuState(false)
            }
            R.id.deleteConfirm -> {
                // Adapter ids are converted to Long for the DAO. The selection is cleared only
                // after deletion mode is left, and leaving it already reloads the list.
                adapter.idsToDelete.forEach { id ->
                    messengerDao.deleteMessage(id.toLong())
                }
                changeDeleteMenuState(false)
                adapter.clearDeletion()
                activity?.sendBroadcast(Intent(Constants.BROADCAST_UPDATE_MESSAGES_COUNT))
            }
            R.id.markAllAsRead -> {
                // Each message is marked read by its own id, then the list is reloaded so the new
                // read state shows.
                messengerDao.readAllMessages().forEach { message ->
                    messengerDao.setReaded(message.id)
                }
                fillMessages()
                activity?.sendBroadcast(Intent(Constants.BROADCAST_UPDATE_MESSAGES_COUNT))
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The two pairs of items are always complementary. With true, markAllAsRead and delete are
     * hidden while deleteConfirm and deleteClear are shown; false reverses that.
     */
    private fun changeDeleteMenuState(isInDeletion: Boolean){
        menu?.findItem(R.id.markAllAsRead)?.isVisible = !isInDeletion
        menu?.findItem(R.id.delete)?.isVisible = !isInDeletion
        menu?.findItem(R.id.deleteConfirm)?.isVisible = isInDeletion
        menu?.findItem(R.id.deleteClear)?.isVisible = isInDeletion
        adapter.setCheckboxVisibility(isInDeletion)
        fillMessages()
    }

    override fun onResume() {
        super.onResume()
        val filter = IntentFilter(Constants.BROADCAST_UPDATE_MESSAGES_COUNT)
        // This is registered on every resume and unregistered in onPause.
        activity?.registerReceiver(updateListReceiver, filter)
    }

    override fun onPause() {
        super.onPause()
        // unregisterReceiver throws if the receiver is not registered, and that exception is
        // swallowed here.
        try {
            activity?.unregisterReceiver(updateListReceiver)
        } catch (e: Exception){}
        // A delete dialog is not left open once the fragment is paused.
        dialog?.dismiss()
    }
    internal fun fillMessages(){

        messagesList.clear()
        val messages: MutableList<MessageBean> = mutableListOf()

        // On an empty result the empty-state text replaces the list, and the method returns before
        // the adapter is touched.
        messengerDao.readAllMessages().apply {
            if (isEmpty()){
                recyclerView.visibility = View.GONE
                noMessages.visibility = View.VISIBLE
                return
            }else {
                recyclerView.visibility = View.VISIBLE
                noMessages.visibility = View.GONE
            }

            // Beans keep the DAO's order, unlike the reversed snapshot given to the adapter when
            // it was created.
            forEach { message ->
                val messageBean = MessageBean().apply {
                    id = message.id
                    messageBody = message.message
                    timeCreated = message.time
                    readed = message.isReaded
                    incoming = message.isIncoming
                }
                messages.add(messageBean)
            }
        }

        messagesList = messages
        // Every row is redrawn, since no finer change information is tracked.
        adapter.setMessages(messagesList)
        adapter.notifyDataSetChanged()
    }

    /**
     * Work runs on the main dispatcher because fillMessages changes views. The launched Job is not
     * tied to the fragment's lifecycle.
     */
    private fun updateButton() = GlobalScope.launch(Dispatchers.Main) {
        notificationHelper.cancelNotification(Constants.NOTIFICATION_NEW_USER_MESSAGE)
        fillMessages()
    }


    override fun openMessage(msgId: Long) {
        // The message is marked read before the broadcast goes out, so anything refreshing on that
        // broadcast already sees it as read.
        messengerDao.setReaded(msgId)
        findNavController().navigate(MessengerFragmentDirections.actionLMessengerFragmentToViewMessageFragment(msgId))
        activity?.sendBroadcast(Intent(Constants.BROADCAST_UPDATE_MESSAGES_COUNT))
    }

    override fun deleteMsg(msgId: Long) {
        // Deletion happens only on the positive button, which also reloads the list and broadcasts
        // the count change; CANCEL just closes the dialog.
        dialog = requireActivity().showAlertDialog {
            setTitle(R.string.remove_message_title)
            setMessage(R.string.remove_message_confirmation)
            setPositiveButton("DELETE"){ _, _ ->
                messengerDao.deleteMessage(msgId)
                fillMessages()
                activity?.sendBroadcast(Intent(Constants.BROADCAST_UPDATE_MESSAGES_COUNT))
            }
            setNegativeButton("CANCEL"){ _, _ ->}
        }
    }
}
