package audio

import android.media.MediaPlayer

/**
 * 单路音频播放：同一时刻只播放一个地址；再次播放同一地址即停止。
 * 状态回调：STATE_PREPARING、STATE_PLAYING、STATE_COMPLETED、STATE_STOPPED、STATE_ERROR。
 */
object AudioPlayer {
    const val STATE_PREPARING = 0
    const val STATE_PLAYING = 1
    const val STATE_COMPLETED = 2
    const val STATE_STOPPED = 3
    const val STATE_ERROR = 4

    private var player: MediaPlayer? = null
    private var currentUrl: String? = null
    private var currentListener: ((Int) -> Unit)? = null

    fun isPlaying(url: String?): Boolean = url != null && url == currentUrl

    fun play(url: String, listener: (Int) -> Unit) {
        val same = url == currentUrl
        stop()
        if (same) return
        currentUrl = url
        currentListener = listener
        listener(STATE_PREPARING)
        try {
            player = MediaPlayer().apply {
                setDataSource(url)
                setOnPreparedListener {
                    it.start()
                    listener(STATE_PLAYING)
                }
                setOnCompletionListener { finish(STATE_COMPLETED) }
                setOnErrorListener { _, _, _ ->
                    finish(STATE_ERROR)
                    true
                }
                prepareAsync()
            }
        } catch (e: Exception) {
            finish(STATE_ERROR)
        }
    }

    fun stop() {
        if (currentUrl != null) finish(STATE_STOPPED)
    }

    private fun finish(state: Int) {
        val listener = currentListener
        player?.release()
        player = null
        currentUrl = null
        currentListener = null
        listener?.invoke(state)
    }

    fun describeState(state: Int): String = when (state) {
        STATE_PREPARING -> "preparing"
        STATE_PLAYING -> "playing"
        STATE_COMPLETED -> "completed"
        STATE_STOPPED -> "stopped"
        STATE_ERROR -> "error"
        else -> "unknown($state)"
    }
}
