package com.weldalin.pome.data.doo

import android.os.Parcel
import android.os.Parcelable
import app.feed.PostItem

/**
 * 用户的基本信息：id、昵称、备注、头像、会员等级；展示名优先用备注。
 */
open class UserInfo() : Parcelable {

    @JvmField var userId: String = ""
    @JvmField var nickname: String? = null
    @JvmField var remark: String? = null
    @JvmField var avatar: String? = null
    @JvmField var vip: Int = 0

    val displayName: String
        get() = remark?.takeIf { it.isNotBlank() } ?: nickname ?: ""

    /** 复制另一个用户的基本信息 */
    constructor(user: UserInfo?) : this() {
        if (user != null) {
            userId = user.userId
            nickname = user.nickname
            remark = user.remark
            avatar = user.avatar
            vip = user.vip
        }
    }

    /** 动态作者 */
    constructor(post: PostItem?) : this(post?.post?.user)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(userId)
        dest.writeString(nickname)
        dest.writeString(remark)
        dest.writeString(avatar)
        dest.writeInt(vip)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UserInfo> {
            override fun createFromParcel(source: Parcel): UserInfo = UserInfo().apply {
                userId = source.readString() ?: ""
                nickname = source.readString()
                remark = source.readString()
                avatar = source.readString()
                vip = source.readInt()
            }

            override fun newArray(size: Int): Array<UserInfo?> = arrayOfNulls(size)
        }
    }
}
