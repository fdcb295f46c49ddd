/*
 * Shows search suggestion documents as rows of the product_row layout in a RecyclerView, taking
 * each row's text and images from the document's named attributes. RecyclerView inflates rows
 * through onCreateViewHolder and fills them in onBindViewHolder, and a tap on a row hands that
 * row's suggestion to listener.
 */
package ch.vellerel.shop.views.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ch.vellerel.shop.Configuration
import ch.vellerel.shop.R
import ch.vellerel.shop.search_api.SearchResultSuggestionDoc
import com.squareup.picasso.Picasso

class CompletionAdapter(
    private val completionData: List<SearchResultSuggestionDoc>,
    val listener: (SearchResultSuggestionDoc) -> Unit
) : RecyclerView.Adapter<CompletionAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.product_row,
                parent,
                false
            )
        )
    }

    override fun getItemCount() = completionData.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val completion = completionData[position]
        // Every suggestion needs title, g:id, g:price and g:image_link attributes, because first
        // throws NoSuchElementException when no attribute matches.
        holder.view.findViewById<TextView>(R.id.title).text =
            completion.attributes.first { it.name == "title" }.value
        holder.view.findViewById<TextView>(R.id.product_number).text =
            completion.attributes.first { it.name == "g:id" }.value

        // The price image URL is Configuration.PRICE_IMAGE_URL with the g:price value appended,
        // and the product image URL is Configuration.HOMEPAGE with g:image_link appended.
        Picasso.get().load(
            Configuration.PRICE_IMAGE_URL +
                    completion.attributes.first { it.name == "g:price" }.value
        ).into(holder.view.findViewById<ImageView>(R.id.price_image_view))

        Picasso.get().load(
            Configuration.HOMEPAGE +
                    completion.attributes.first { it.name == "g:image_link" }.value
        ).into(holder.view.findViewById<ImageView>(R.id.image_view))

        // The listener is set again on each bind because a recycled row may have shown another
        // suggestion.
        holder.view.setOnClickListener { listener(completion) }
    }

    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view)
}
