package com.weldalin.pome.data.doo

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

/**
 * “发布图片”动态的草稿：标题、正文、标签、本地图片、可见范围、原图与水印设置；
 * 编辑已发布动态时另带是否显示水印选项与锁定状态（0 为可编辑）。
 */
class PostDraftData(
    val title: String?,
    val content: String?,
    val tags: ArrayList<String>?,
    val images: ArrayList<Uri>?,
    val visibility: Int,
    val original: Boolean,
    val watermark: Boolean,
    val showWatermarkOption: Boolean = false,
    val lockState: Int = 0,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(content)
        dest.writeStringList(tags)
        dest.writeTypedList(images)
        dest.writeInt(visibility)
        dest.writeInt(if (original) 1 else 0)
        dest.writeInt(if (watermark) 1 else 0)
        dest.writeInt(if (showWatermarkOption) 1 else 0)
        dest.writeInt(lockState)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PostDraftData> {
            override fun createFromParcel(source: Parcel): PostDraftData = PostDraftData(
                source.readString(),
                source.readString(),
                source.createStringArrayList(),
                source.createTypedArrayList(Uri.CREATOR),
                source.readInt(),
                source.readInt() == 1,
                source.readInt() == 1,
                source.readInt() == 1,
                source.readInt(),
            )

            override fun newArray(size: Int): Array<PostDraftData?> = arrayOfNulls(size)
        }
    }
}
