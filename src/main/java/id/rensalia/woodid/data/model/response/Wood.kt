package id.rensalia.woodid.data.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName as c_2

/**
 * Null strings survive the parcel round trip because writeString accepts null and readString
 * returns it.
 */
data class Wood(
    @c_2("commercial_name")
    val commercialName: String?,
    @c_2("cover_image")
    val coverImage: String?,
    @c_2("density")
    val density: String?,
    @c_2("durable_class")
    val durableClass: String?,
    @c_2("family")
    val family: String?,
    @c_2("id")
    val id: Int,
    @c_2("indah_level")
    val indahLevel: String?,
    @c_2("iucn_status")
    val iucnStatus: String?,
    @c_2("number")
    val number: String?,
    @c_2("origin")
    val origin: String?,
    @c_2("p92_lhk_status")
    val p92LhkStatus: String?,
    @c_2("reference")
    val reference: String?,
    @c_2("scientific_name")
    val scientificName: String?,
    @c_2("sk_163_status")
    val sk163Status: String?,
    @c_2("sk_164_status")
    val sk164Status: String?,
    @c_2("usage")
    val usage: String?,
    @c_2("usage_en")
    val usageEn: String?,
    @c_2("weight_class")
    val weightClass: String?
) : Parcelable {
    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(commercialName)
        parcel.writeString(coverImage)
        parcel.writeString(density)
        parcel.writeString(durableClass)
        parcel.writeString(family)
        parcel.writeInt(id)
        parcel.writeString(indahLevel)
        parcel.writeString(iucnStatus)
        parcel.writeString(number)
        parcel.writeString(origin)
        parcel.writeString(p92LhkStatus)
        parcel.writeString(reference)
        parcel.writeString(scientificName)
        parcel.writeString(sk163Status)
        parcel.writeString(sk164Status)
        parcel.writeString(usage)
        parcel.writeString(usageEn)
        parcel.writeString(weightClass)
    }

    class Creator : Parcelable.Creator<Wood> {
        override fun createFromParcel(source: Parcel): Wood {
            // Reads must follow the exact order and types used in writeToParcel. id is the sixth
            // value and read as an Int, so changing a field in one place only shifts every later
            // value.
            return Wood(
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readInt(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString()
            )
        }

        override fun newArray(size: Int): Array<Wood?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Wood> = Creator()
    }
}
