package ch.vellerel.shop.search_api

import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/**
 * Answer to a search request. Links are relative to the shop's homepage; product_type is a path
 * such as "Garten > Werkzeug > Hämmer".
 */
@Root(name = "result", strict = false)
class SearchResult {
    @field:ElementList(name = "items", entry = "item", required = false)
    var items: List<SearchResultItem> = ArrayList()
}

@Root(name = "item", strict = false)
class SearchResultItem {
    @field:Element(name = "id")
    var id: String = ""

    @field:Element(name = "title")
    var title: String = ""

    @field:Element(name = "price")
    var price: String = ""

    @field:Element(name = "image_link")
    var image_link: String = ""

    @field:Element(name = "link")
    var link: String = ""

    @field:Element(name = "product_type", required = false)
    var product_type: String? = null
}
