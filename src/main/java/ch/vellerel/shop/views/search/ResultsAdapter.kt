/*
 * Shows Product objects as rows of the same product_row layout, filling title, id and both images
 * straight from the product's fields. A tap on a row passes its Product to listener.
 */
package ch.vellerel.shop.views.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ch.vellerel.shop.R
import ch.vellerel.shop.repositories.Product
import com.squareup.picasso.Picasso

class ResultsAdapter(
    private val products: List<Product>,
    val listener: (Product) -> Unit
) : RecyclerView.Adapter<ResultsAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.product_row,
                parent,
                false
            )
        )
    }

    override fun getItemCount() = products.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val product = products[position]
        holder.view.findViewById<TextView>(R.id.title).text =
            product.title
        holder.view.findViewById<TextView>(R.id.product_number).text =
            product.id

        // Both image links are passed to Picasso as they are, with no prefix added.
        Picasso.get().load(product.priceImageLink)
            .into(holder.view.findViewById<ImageView>(R.id.price_image_view))

        Picasso.get().load(product.imageLink)
            .into(holder.view.findViewById<ImageView>(R.id.image_view))

        // The listener is set again on each bind so that a recycled row reports its current
        // product and not an earlier one.
        holder.view.setOnClickListener { listener(product) }
    }

    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view)
}
