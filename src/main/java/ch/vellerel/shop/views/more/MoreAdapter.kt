/*
 * Binds a fixed list of menu elements to rows inflated from MoreRowBinding, one row per element in
 * list order, and hands the tapped element to the listener the caller passed in. The adapter only
 * reads the list, so getItemCount and the element found for a position stay in step as long as the
 * caller does not change it.
 */
package ch.vellerel.shop.views.more

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ch.vellerel.shop.databinding.MoreRowBinding

/**
 * Rows of the More and Profile menus; an element flagged with extra margin closes its group.
 */
class MoreAdapter(
    private val elements: List<MoreFragment.ListElement>,
    private val listener: (MoreFragment.ListElement) -> Unit
) : RecyclerView.Adapter<MoreAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(MoreRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount() = elements.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val element = elements[position]
        holder.binding.imageView.setImageResource(element.icon)
        holder.binding.textView.text = element.title
        // GONE rather than INVISIBLE, so a row without the flag takes no space for the margin
        // view; setting it on every bind also resets recycled rows.
        holder.binding.extraMargin.visibility = if (element.hasExtraMargin) View.VISIBLE else View.GONE
        // Each bind sets a new click listener that captures this row's element, so a recycled row
        // reports the element it now shows.
        holder.binding.root.setOnClickListener { listener(element) }
    }

    class ViewHolder(val binding: MoreRowBinding) : RecyclerView.ViewHolder(binding.root)
}
