/*
 * Binds a fixed list of AlertBean to alert_row views, reusing rows through a ViewHolder kept in
 * each row's tag. Each row shows the alert text. A second line appears only when certAlias is
 * non-empty, as a single-line marquee.
 */
package com.alvinix.mdm.ui.alerts

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.alvinix.mdm.R

class AlertsListAdapter (private val itemList: List<AlertBean>, val context: Context?) : BaseAdapter() {

    /**
     * The context is nullable, but the cast is to a non-null LayoutInflater, so a null context
     * throws at construction.
     */
    private val inflater: LayoutInflater =
        context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getCount(): Int {
        return itemList.size
    }

    override fun getItem(position: Int): AlertBean {
        return itemList[position]
    }

    override fun getItemId(position: Int): Long {
        // Every item reports id 0.
        return 0
    }

    override fun getView(position: Int, cv: View?, parent: ViewGroup): View {
        val holder: ViewHolder
        var rowView = cv

        // Only a freshly inflated row gets a new holder, because a recycled cv already carries one
        // in its tag.
        if (null == cv) {
            holder = ViewHolder()
            rowView = inflater.inflate(R.layout.alert_row, parent, false)
            holder.title = rowView.findViewById(R.id.alertTitle)
            holder.titleSecond = rowView.findViewById(R.id.alertTitleSecond)
            rowView.tag = holder
        } else {
            holder = cv.tag as ViewHolder
        }
        val alert = itemList[position]
        val title = holder.title
        title?.text = alert.text
        val certAlias = alert.certAlias
        // Null and "" both hide the second line. The else branch matters because a recycled row
        // may still show a previous alert's alias.
        if (certAlias != null && "" != certAlias) {
            holder.titleSecond!!.visibility = View.VISIBLE
            holder.titleSecond!!.text = certAlias
            setEllipsize(holder.titleSecond!!)
        } else {
            holder.titleSecond!!.visibility = View.GONE
        }
        return rowView!!
    }

    /**
     * Caches both TextViews so that recycled rows skip findViewById.
     */
    class ViewHolder {
        internal var title: TextView? = null
        internal var titleSecond: TextView? = null
    }

   private fun setEllipsize(tv: TextView) {
       tv.isSingleLine = true
       tv.ellipsize = TextUtils.TruncateAt.MARQUEE
       // A limit of -1 makes the marquee repeat forever.
       tv.marqueeRepeatLimit = -1
       tv.setHorizontallyScrolling(true)
       // A marquee only scrolls while its view is selected.
       tv.isSelected = true
   }
}
