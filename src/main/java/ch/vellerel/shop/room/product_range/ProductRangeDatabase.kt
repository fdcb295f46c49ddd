/*
 * Room database with only the product_category table, at schema version 1, reached through its one
 * DAO.
 */
package ch.vellerel.shop.room.product_range

import androidx.room.Database
import androidx.room.RoomDatabase
import ch.vellerel.shop.repositories.ProductCategory

@Database(entities = [ProductCategory::class], version = 1, exportSchema = false)
abstract class ProductRangeDatabase : RoomDatabase() {
    abstract fun productRangeDao(): ProductRangeDao
}
