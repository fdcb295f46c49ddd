/*
 * Holds a title and link as mutable string properties.
 */
package ch.vellerel.shop.views.scanner

class ScanAPIResponse(
    var title: String,
    var link: String
)
