package ch.vellerel.shop

/**
 * Languages the shop is offered in.
 */
enum class Languages {
    GERMAN,
    FRENCH
}
