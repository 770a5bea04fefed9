package com.weldalin.pome.data.doo

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

/**
 * “说说”动态的草稿：正文、标签、本地图片、可见范围、水印可用与勾选状态；
 * 编辑已发布动态时另带是否置顶与编辑状态（0 为可编辑）。
 */
class PostDailyDraftData(
    val content: String?,
    val tags: ArrayList<String>?,
    val images: ArrayList<Uri>?,
    val visibility: Int,
    val watermarkEnabled: Boolean,
    val watermarkChecked: Boolean,
    val topped: Boolean = false,
    val editState: Int = 0,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(content)
        dest.writeStringList(tags)
        dest.writeTypedList(images)
        dest.writeInt(visibility)
        dest.writeInt(if (watermarkEnabled) 1 else 0)
        dest.writeInt(if (watermarkChecked) 1 else 0)
        dest.writeInt(if (topped) 1 else 0)
        dest.writeInt(editState)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PostDailyDraftData> {
            override fun createFromParcel(source: Parcel): PostDailyDraftData = PostDailyDraftData(
                source.readString(),
                source.createStringArrayList(),
                source.createTypedArrayList(Uri.CREATOR),
                source.readInt(),
                source.readInt() == 1,
                source.readInt() == 1,
                source.readInt() == 1,
                source.readInt(),
            )

            override fun newArray(size: Int): Array<PostDailyDraftData?> = arrayOfNulls(size)
        }
    }
}
