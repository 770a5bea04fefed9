package chat

/**
 * Entry used by the club pages to open the chat; MainPageJumpManager.startClubChat does the work.
 */
typealias ChatLauncher = app.chat.support.MainPageJumpManager
