/*
 * Binds a list of offer items to list cells: each cell shows an item's title and description and
 * loads its image, whose path is appended to a fixed base URL, into an ImageView with a fade-in.
 * Recycled cells passed in by the list are reused, and only missing ones are inflated.
 */
package ch.vellerel.shop.views.top_offers

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import ch.vellerel.shop.R

import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat

class TopOfferAdapter(private val mContext: Context, private val mOffersProductItems: List<OffersProductItem>) :
    BaseAdapter() {
    private val mLayoutInflater = LayoutInflater.from(mContext)

    override fun getCount(): Int {
        return mOffersProductItems.size
    }

    override fun getItem(position: Int): OffersProductItem {
        return mOffersProductItems[position]
    }

    /**
     * Every position reports id 0, so ids do not tell items apart.
     */
    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        // A recycled cell is reused as it is, and its fields are overwritten below; a new cell is
        // inflated without attaching it, because the list adds it to the parent itself.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.cell_offer_product, parent, false)
        }

        val offersProductItem = mOffersProductItems[position]

        convertView!!.findViewById<TextView>(R.id.titleTV).text = offersProductItem.title
        convertView.findViewById<TextView>(R.id.descTV).text = offersProductItem.desc

        // The stored image path is joined to the base URL as it stands. Glide replaces any earlier
        // request aimed at the same ImageView, so a reused cell shows the new item's image.
        Glide.with(mContext).asBitmap().load("https://api.offers-backend.example/shop/" + offersProductItem.imgURL)
            .fitCenter()
            .format(DecodeFormat.PREFER_ARGB_8888)
            .transition(GenericTransitionOptions.with(R.anim.fade_in))
            .into(convertView.findViewById<ImageView>(R.id.img))

        return convertView
    }
}
