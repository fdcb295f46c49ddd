/*
 * Room queries over the product_category table. A duplicate id replaces the stored row, and
 * categories are read as the top level (null parentId), as the children of one parent, or singly
 * by id.
 */
package ch.vellerel.shop.room.product_range

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import ch.vellerel.shop.repositories.ProductCategory

@Dao
interface ProductRangeDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(categories: List<ProductCategory>)

    @Query("SELECT * FROM product_category WHERE parentId IS NULL")
    suspend fun getTopLevelCategories(): List<ProductCategory>

    @Query("SELECT * FROM product_category WHERE parentId = :parentId")
    suspend fun getCategoriesWithParentId(parentId: String): List<ProductCategory>

    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM product_category WHERE id = :id")
    suspend fun getCategoryWithId(id: String): ProductCategory?
}
