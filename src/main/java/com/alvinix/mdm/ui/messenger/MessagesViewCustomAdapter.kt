/*
 * Binds MessageBean rows to a RecyclerView and keeps the delete-mode state. Open and delete
 * requests go to the host's listener by message id. setCheckboxVisibility switches delete mode on
 * and off. idsToDelete collects checked ids by message id rather than position, so a choice
 * survives scrolling and holder reuse.
 */
package com.alvinix.mdm.ui.messenger

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alvinix.mdm.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Message rows: an unread message is bold; in delete mode each row has a check box, and the
 * checked ids are in idsToDelete.
 */
class MessagesViewCustomAdapter(
    private var messages: List<MessageBean>,
    private val listener: IMessagesViewCustomAdapterListener
) : RecyclerView.Adapter<MessagesViewCustomAdapter.ViewHolder>() {

    interface IMessagesViewCustomAdapterListener {
        fun openMessage(msgId: Long)
        fun deleteMsg(msgId: Long)
    }

    /**
     * A linked set keeps the ids in the order they were checked and ignores duplicates.
     */
    val idsToDelete: MutableSet<Long> = linkedSetOf()
    private var checkboxVisible = false
    /**
     * SimpleDateFormat is not thread-safe; here it is used only inside onBindViewHolder. For
     * example, 0 ms formats as 1970/01/01 00:00 in a UTC zone.
     */
    private val dateFormat = SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault())

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val body: TextView = view.findViewById(R.id.messagePreview)
        val time: TextView = view.findViewById(R.id.messageTime)
        val checkBox: CheckBox = view.findViewById(R.id.messageCheckBox)
        val delete: ImageButton = view.findViewById(R.id.messageDeleteButton)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.message_row, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val message = messages[position]
        holder.body.text = message.messageBody
        holder.body.setTypeface(null, if (message.readed) Typeface.NORMAL else Typeface.BOLD)
        holder.time.text = dateFormat.format(Date(message.timeCreated))
        // The listener is cleared first so that setting the recycled box's state records nothing.
        holder.checkBox.setOnCheckedChangeListener(null)
        holder.checkBox.visibility = if (checkboxVisible) View.VISIBLE else View.GONE
        // The box's state comes from idsToDelete rather than from the recycled view, so a row
        // reused for another message shows that message's choice.
        holder.checkBox.isChecked = message.id in idsToDelete
        holder.checkBox.setOnCheckedChangeListener { _, checked ->
            if (checked) idsToDelete.add(message.id) else idsToDelete.remove(message.id)
        }
        holder.delete.setOnClickListener { listener.deleteMsg(message.id) }
        holder.itemView.setOnClickListener {
            // In delete mode, a tap on the row toggles the box, which fires the listener above and
            // updates idsToDelete.
            if (checkboxVisible) holder.checkBox.toggle() else listener.openMessage(message.id)
        }
    }

    override fun getItemCount(): Int = messages.size

    /**
     * Nothing is redrawn here, so the caller must notify the adapter after replacing the list.
     */
    fun setMessages(messages: List<MessageBean>) {
        this.messages = messages
    }

    /** Leaving delete mode drops the checked ids, so a cancelled choice is not deleted later. */
    fun setCheckboxVisibility(visible: Boolean) {
        // Rows show or hide their boxes only when they are bound again, so the caller must refresh
        // the list after this call.
        checkboxVisible = visible
        if (!visible) idsToDelete.clear()
    }

    fun clearDeletion() {
        idsToDelete.clear()
        // Rebinding every row unchecks the boxes that were showing as checked.
        notifyDataSetChanged()
    }
}
