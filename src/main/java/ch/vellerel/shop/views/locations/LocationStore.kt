package ch.vellerel.shop.views.locations

import java.io.Serializable

/**
 * A shop handed to the store finder to be selected, by its id.
 */
class LocationStore(val id: Int) : Serializable
