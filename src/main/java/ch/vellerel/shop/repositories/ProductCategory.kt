package ch.vellerel.shop.repositories

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A category of the product range, as the shop's categories document and the database hold it.
 * Top-level categories have no parentId.
 */
@Entity(tableName = "product_category")
data class ProductCategory(
    @PrimaryKey val id: String,
    val nameDe: String,
    val nameFr: String,
    val imageLink: String?,
    val parentId: String?
)
