package ch.vellerel.shop.search_api

import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/**
 * One suggested product as name/value attributes, e.g. "title", "link", "g:id", "g:price" and
 * "g:image_link".
 */
@Root(name = "doc", strict = false)
class SearchResultSuggestionDoc {
    @field:ElementList(entry = "attribute", inline = true, required = false)
    var attributes: List<Attribute> = ArrayList()

    @Root(name = "attribute", strict = false)
    class Attribute {
        @field:org.simpleframework.xml.Attribute(name = "name")
        var name: String = ""

        @field:org.simpleframework.xml.Attribute(name = "value")
        var value: String = ""
    }
}
