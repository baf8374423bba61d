/*
 * Holds one wood-library record that Gson fills from the JSON keys in the SerializedName
 * annotations, and makes it Parcelable so it can travel inside a Parcel. writeToParcel writes the
 * eighteen properties in declaration order. Creator.createFromParcel reads them back in that same
 * order through the positional constructor, so the two sequences must stay aligned.
 */
package id.rensalia.woodid.data.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Wood(
    @SerializedName("commercial_name")
    val commercialName: String?,
    @SerializedName("cover_image")
    val coverImage: String?,
    @SerializedName("density")
    val density: String?,
    @SerializedName("durable_class")
    val durableClass: String?,
    @SerializedName("family")
    val family: String?,
    @SerializedName("id")
    val id: Int,
    @SerializedName("indah_level")
    val indahLevel: String?,
    @SerializedName("iucn_status")
    val iucnStatus: String?,
    @SerializedName("number")
    val number: String?,
    @SerializedName("origin")
    val origin: String?,
    @SerializedName("p92_lhk_status")
    val p92LhkStatus: String?,
    @SerializedName("reference")
    val reference: String?,
    @SerializedName("scientific_name")
    val scientificName: String?,
    @SerializedName("sk_163_status")
    val sk163Status: String?,
    @SerializedName("sk_164_status")
    val sk164Status: String?,
    @SerializedName("usage")
    val usage: String?,
    @SerializedName("usage_en")
    val usageEn: String?,
    @SerializedName("weight_class")
    val weightClass: String?
) : Parcelable {
    /**
     * Returns 0 because no property holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * id is the only non-null property and goes out through writeInt as the sixth value. Every
     * other property is a nullable String, and writeString can carry null.
     */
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
            // Reads are positional and must mirror writeToParcel exactly. Adding or reordering a
            // property without changing both lists shifts every later value into the wrong
            // property, or reads a string slot as the int for id.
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

        /**
         * Gives the framework an array of the requested size with every slot set to null, for
         * unparcelling arrays of Wood.
         */
        override fun newArray(size: Int): Array<Wood?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Wood> = Creator()
    }
}
