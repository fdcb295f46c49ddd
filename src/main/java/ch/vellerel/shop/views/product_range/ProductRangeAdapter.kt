/*
 * Feeds a RecyclerView one row per category, each with an optional image loaded by Picasso and a
 * name picked by the current language. When a parent category is given, it takes position 0 as an
 * extra "show all products" row and every other category moves down by one. getItemCount and
 * onBindViewHolder both rely on that offset. Tapping any row, the extra one included, passes that
 * row's category to the listener supplied by the caller.
 */
package ch.vellerel.shop.views.product_range

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ch.vellerel.shop.LanguageProvider
import ch.vellerel.shop.Languages
import ch.vellerel.shop.R
import ch.vellerel.shop.repositories.ProductCategory
import com.squareup.picasso.Picasso

class ProductRangeAdapter(
    private val productRange: List<ProductCategory>,
    private val parentCategory: ProductCategory?,
    private val languageProvider: LanguageProvider,
    private val listener: (ProductCategory) -> Unit
) : RecyclerView.Adapter<ProductRangeAdapter.ViewHolder>() {

    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return ViewHolder(layoutInflater.inflate(R.layout.product_category_row, parent, false))
    }

    /**
     * Example: three categories with a parent give 4 rows, and without a parent they give 3.
     */
    override fun getItemCount() = productRange.size + (parentCategory?.let { 1 } ?: 0) // + 1 for the All Products item

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // + 1 for the All Products item fake Category
        val category = when{
            // With a parent, position 0 maps to the parent itself and position n maps to
            // productRange[n - 1], so index 0 of the list shows at position 1.
            parentCategory != null -> {
                when (position) {
                    0 -> parentCategory
                    else -> this.productRange[position - 1]
                }
            }
            else -> this.productRange[position]
        }



        // Visibility is set in both branches because a recycled row may still show the image state
        // of its previous binding.
        if (category.imageLink != null) {
            holder.view.findViewById<ImageView>(R.id.image_view).visibility = View.VISIBLE
            Picasso.get().load(category.imageLink).into(holder.view.findViewById<ImageView>(R.id.image_view))
        } else {
            holder.view.findViewById<ImageView>(R.id.image_view).visibility = View.GONE
        }

        val textView = holder.view.findViewById<TextView>(R.id.text_view)
        textView.text =
            if (position == 0 && parentCategory != null){
                "Alle Produkte anzeigen"
            } else when (languageProvider.language) {
                Languages.GERMAN -> category.nameDe
                Languages.FRENCH -> category.nameFr
            }


        // The lambda captures this binding's category, so the extra row reports the parent
        // category itself.
        holder.view.setOnClickListener {
            this.listener(category)
        }
    }

}
