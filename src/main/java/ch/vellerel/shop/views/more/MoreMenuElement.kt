/*
 * Holds one menu entry, with German and French titles and links, and nested child entries.
 */
package ch.vellerel.shop.views.more

class MoreMenuElement(
    var id: Int,
    var icon: String,
    var title_de: String,
    var title_fr: String,
    var url: String,
    var url_fr: String,
    var sub_items: Array<MoreMenuElement>,
)
