package com.taltelin.mobile.circular.model

import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.google.gson.annotations.SerializedName
import com.taltelin.mobile.circular.util.RoomDateConverter
import com.taltelin.mobile.circular.util.RoomStringToListOfStringConverter
import java.util.Date
import kotlinx.android.parcel.Parcelize

/**
 * A filtered Weekly Ad Item.
 *
 * @property circularItemId circular item id.
 * @property categoryId category id.
 * @property categoryName category name.
 * @property description description.
 * @property endDate end date.
 * @property startDate start date.
 * @property imageFile image file.
 * @property thumbnailFile thumbnail url.
 * @property title title.
 * @property priceString price string. E.g. $3.50-$4.00 each.
 * @property upcs upcs.
 * @property relevanceScore relevance score.
 * @property canBeAddedToList can be added to list.
 * @property divisionNumber division number.
 * @property storeNumber store number.
 * @property circularId the id of the circular that this WeeklyAdItem is from.
 */
@Parcelize
@Entity(
    tableName = "weekly_ad_item",
    foreignKeys = [
        ForeignKey(
            entity = WeeklyAd::class,
            parentColumns = ["circularId"],
            childColumns = ["circularId"],
            onDelete = ForeignKey.CASCADE
        )
    ]
)
/**
 * Room applies these converters to store endDate and startDate as column values and upcs as a
 * single column. The DAO filters on endDate using a Long compared with SQL, so a change to the
 * stored date form changes which rows those queries return. Because of the CASCADE foreign key,
 * deleting a WeeklyAd row also removes its items, and inserting an item whose circularId has no
 * WeeklyAd row fails the constraint.
 */
@TypeConverters(RoomDateConverter::class, RoomStringToListOfStringConverter::class)
class WeeklyAdItem(
    @SerializedName("Id")
    @PrimaryKey(autoGenerate = false)
    val circularItemId: Long,

    @SerializedName("CategoryId")
    @ColumnInfo(name = "categoryId")
    val categoryId: Long,

    @SerializedName("CategoryName")
    @ColumnInfo(name = "categoryName")
    val categoryName: String,

    @SerializedName("Description")
    @ColumnInfo(name = "description")
    val description: String?,

    @SerializedName("EndDate")
    @ColumnInfo(name = "endDate")
    val endDate: Date,

    @SerializedName("StartDate")
    @ColumnInfo(name = "startDate")
    val startDate: Date,

    @SerializedName("ImageFile")
    @ColumnInfo(name = "imageFile")
    val imageFile: String,

    @SerializedName("ThumbnailFile")
    @ColumnInfo(name = "thumbnailFile")
    val thumbnailFile: String,

    @SerializedName("Title")
    @ColumnInfo(name = "title")
    val title: String,

    @SerializedName("PriceString")
    @ColumnInfo(name = "priceString")
    val priceString: String?,

    @SerializedName("Upcs")
    @ColumnInfo(name = "upcs")
    val upcs: List<String>,

    @SerializedName("RelevanceScore")
    @ColumnInfo(name = "relevanceScore")
    val relevanceScore: String?,

    @SerializedName("CanBeAddedToList")
    @ColumnInfo(name = "canBeAddedToList")
    val canBeAddedToList: Boolean,

    @SerializedName("DivisionNumber")
    @ColumnInfo(name = "divisionNumber")
    val divisionNumber: String,

    @SerializedName("StoreNumber")
    @ColumnInfo(name = "storeNumber")
    val storeNumber: String,

    @SerializedName("CircularId")
    @ColumnInfo(name = "circularId")
    val circularId: Long
) : Parcelable {

    /**
     * Convert this new WeeklyAdItem into a legacy weekly ad item.
     *
     * This function simply fills in all of the new information where a legacy data point is provided
     * and provides a default value where the information is not available in this implementation of [WeeklyAdItem].
     */
    fun toLegacyWeeklyAdItem() = com.taltelin.mobile.weeklyads.entity.WeeklyAdItem(
        circularItemId,
        divisionNumber,
        storeNumber,
        circularId,
        title,
        description,
        categoryId,
        categoryName,
        imageFile,
        thumbnailFile,
        priceString,
        priceString,
        canBeAddedToList,
        false,
        relevanceScore.orEmpty().toIntOrNull() ?: 0,
        startDate,
        endDate,
        upcs
    )
}
