package ch.vellerel.shop.top_offers_api

/**
 * The shop backend's top offers; the app shows them as a web page, so no request is made here.
 */
interface TopOffersAPI
