package com.taltelin.mobile.circular.model

import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.google.gson.annotations.SerializedName
import com.taltelin.mobile.circular.util.RoomDateConverter
import java.util.Date
import kotlinx.android.parcel.Parcelize

/**
 * Room table keyed by circularId as given in the JSON "Id", not generated, so inserting an ad with
 * an existing id conflicts with the stored row. Gson maps the capitalized JSON names and Room the
 * column names, so renaming a property changes neither. Dates are stored through
 * RoomDateConverter. Only flyerBanner and flyerDivision may be null.
 */
@Entity(tableName = "weekly_ad")
@TypeConverters(RoomDateConverter::class)
@Parcelize
data class WeeklyAd(
    @SerializedName("Id")
    @ColumnInfo(name = "circularId")
    @PrimaryKey(autoGenerate = false)
    val circularId: Long,
    @SerializedName("Thumbnail")
    @ColumnInfo(name = "thumbnailUrl")
    val thumbnailUrl: String,
    @SerializedName("Title")
    @ColumnInfo(name = "title")
    val title: String,
    @SerializedName("ImageUrl")
    @ColumnInfo(name = "imageUrl")
    val imageUrl: String,
    @SerializedName("FlyerId")
    @ColumnInfo(name = "flyerId")
    val flyerId: Long,
    @SerializedName("Division")
    @ColumnInfo(name = "divisionNumber")
    val divisionNumber: String,
    @SerializedName("StoreNumber")
    @ColumnInfo(name = "storeNumber")
    val storeNumber: String,
    @SerializedName("StartDate")
    @ColumnInfo(name = "startDate")
    val startDate: Date,
    @SerializedName("EndDate")
    @ColumnInfo(name = "endDate")
    val endDate: Date,
    @SerializedName("FlyerBanner")
    @ColumnInfo(name = "flyerBanner")
    val flyerBanner: String?,
    @SerializedName("FlyerDivision")
    @ColumnInfo(name = "flyerDivision")
    val flyerDivision: String?,
    @SerializedName("PrimaryCircular")
    @ColumnInfo(name = "primaryCircular")
    val primaryCircular: Boolean
) : Parcelable
