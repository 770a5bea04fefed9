/*
 * Copies user info field by field between the database entity and the network DTO in both
 * directions. Each method builds the target with a no-argument constructor and assigns the same
 * list of properties from the source; anything not listed keeps the target's default value.
 */
package app.chat.pageswitch

import com.weldalin.pome.chat.database.entity.UserInfo as EntityUserInfo
import com.weldalin.pome.network.dto.user.UserInfo

/**
 * 数据库实体与网络 DTO 之间的用户信息转换。
 */
object UserInfoMapper {

    /**
     * 从数据库实体转为网络 DTO。
     */
    fun toUserInfo(entity: EntityUserInfo): UserInfo = UserInfo().apply {
        // Identifiers and timestamps come first, then counts, privacy flags, relationship state
        // and account fields; toEntity assigns the same list in the same order.
        dbId = entity.dbId
        userId = entity.userId
        username = entity.username
        nickname = entity.nickname
        status = entity.status
        avatar = entity.avatar
        phoneNumber = entity.phoneNumber
        slogan = entity.slogan
        birthday = entity.birthday
        areaCode = entity.areaCode
        mbti = entity.mbti
        createAt = entity.createAt
        updateAt = entity.updateAt
        blockedAt = entity.blockedAt
        interestedAt = entity.interestedAt

        reputation = entity.reputation
        gender = entity.gender
        score = entity.score
        followerCount = entity.followerCount
        followingCount = entity.followingCount

        // The hide flags are copied as they are, so the privacy choices survive the conversion in
        // either direction.
        hideGender = entity.hideGender
        hideAge = entity.hideAge
        hideArea = entity.hideArea
        hideConstellation = entity.hideConstellation
        hideClub = entity.hideClub
        hideFollowerCount = entity.hideFollowerCount

        isUserProfileCollected = entity.isUserProfileCollected
        newFriendNotifyState = entity.newFriendNotifyState
        contactId = entity.contactId
        remarkTitle = entity.remarkTitle
        followStatus = entity.followStatus
        lastVoteValue = entity.lastVoteValue
        notify = entity.notify
        isFromFollowing = entity.isFromFollowing
        isFromClub = entity.isFromClub
        tags = entity.tags

        // balance / authLevel / authLabel 原样透传
        hideBalance = entity.hideBalance
        balance = entity.balance
        alipayAccount = entity.alipayAccount
        authLevel = entity.authLevel
        authLabel = entity.authLabel
        hashId = entity.hashId
    }

    /**
     * 从网络 DTO 转为数据库实体。
     */
    fun toEntity(dto: UserInfo): EntityUserInfo = EntityUserInfo().apply {
        // Mirror of toUserInfo: a field added to only one of the two methods is lost on a round
        // trip, so they must change together.
        dbId = dto.dbId
        userId = dto.userId
        username = dto.username
        nickname = dto.nickname
        status = dto.status
        avatar = dto.avatar
        phoneNumber = dto.phoneNumber
        slogan = dto.slogan
        birthday = dto.birthday
        areaCode = dto.areaCode
        mbti = dto.mbti
        createAt = dto.createAt
        updateAt = dto.updateAt
        blockedAt = dto.blockedAt
        interestedAt = dto.interestedAt

        reputation = dto.reputation
        gender = dto.gender
        score = dto.score
        followerCount = dto.followerCount
        followingCount = dto.followingCount

        hideGender = dto.hideGender
        hideAge = dto.hideAge
        hideArea = dto.hideArea
        hideConstellation = dto.hideConstellation
        hideClub = dto.hideClub
        hideFollowerCount = dto.hideFollowerCount

        isUserProfileCollected = dto.isUserProfileCollected
        newFriendNotifyState = dto.newFriendNotifyState
        contactId = dto.contactId
        remarkTitle = dto.remarkTitle
        followStatus = dto.followStatus
        lastVoteValue = dto.lastVoteValue
        notify = dto.notify
        isFromFollowing = dto.isFromFollowing
        isFromClub = dto.isFromClub
        tags = dto.tags

        // The same pass-through account fields as in toUserInfo, without any masking in this
        // direction either.
        hideBalance = dto.hideBalance
        balance = dto.balance
        alipayAccount = dto.alipayAccount
        authLevel = dto.authLevel
        authLabel = dto.authLabel
        hashId = dto.hashId
    }

    /**
     * A null list gives an empty ArrayList; otherwise the items map one to one in order, e.g.
     * three DTOs give three entities, and the result is mutable.
     */
    fun toEntityList(list: List<UserInfo>?): List<EntityUserInfo> =
        list?.map { toEntity(it) }?.toMutableList() ?: ArrayList()
}
