/*
 * Renders a question and its related answered items into one share image with a QR code, then
 * saves it as a temporary JPEG. renderBitmap reloads the question, filters it and its related
 * items, picks the QR link, inflates one item view per kept entry and draws the layout to a
 * bitmap. Every size goes through dpToPx against themedContext, whose configuration is fixed in
 * init, so the output ignores the device's density and font scale. toFile passes the bitmap to
 * Factory.saveTempJpeg.
 */
package app.share

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.feed.QuestionAnswerItem
import account.SessionManager
import com.weldalin.pome.data.dto.UserDto
import com.weldalin.pome.data.dto.qustion.QuestionAnswerDto
import com.weldalin.pome.kit.api.AppApiClient
import com.weldalin.pome.mvp.model.AppConfig
import com.weldalin.pome.util.BitmapSaver
import com.weldalin.pome.util.DateFormatUtil
import com.weldalin.pome.util.DrawableBuilder
import com.weldalin.pome.util.ImageDisplayUtil
import com.weldalin.pome.util.QrCodeUtil
import com.weldalin.pome.util.PomeLinkUtils
import com.weldalin.pome.R
import kotlin.math.roundToInt
import task.AsyncTask
import image.ImageLoader2
import app.file.AppFileManager
import java.io.File
import java.util.concurrent.CancellationException

class QuestionShareImage(context: Context, private val question: QuestionAnswerDto) {
    companion object {
        @JvmField
        val FACTORY = Factory()
    }

    class Factory() {
        /**
         * Writes at JPEG quality 80 into the app cache directory; createTempFile adds a generated
         * part to the name, so repeated shares do not overwrite each other.
         */
        fun saveTempJpeg(bitmap: Bitmap): File {
            val file = File.createTempFile("问答分享_", ".jpg", AppFileManager.appCacheDir)
            BitmapSaver.saveToFile(bitmap, file, 80)
            return file
        }
    }

    private val themedContext: ContextThemeWrapper

    init {
        // fixed density, font scale and day mode for the rendered image
        val config = Configuration(context.resources.configuration).apply {
            densityDpi = DisplayMetrics.DENSITY_XXHIGH
            fontScale = 1f
            // Only the night bits of uiMode are replaced; the other uiMode bits keep the device's
            // values.
            uiMode = (uiMode and Configuration.UI_MODE_NIGHT_MASK.inv()) or Configuration.UI_MODE_NIGHT_NO
        }
        // DENSITY_XXHIGH is 480 dpi, so this context's density is 3.0 and dpToPx scales by three.
        themedContext = ContextThemeWrapper(context.createConfigurationContext(config), androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
    }

    fun toFile(): File {
        return FACTORY.saveTempJpeg(renderBitmap())
    }

    /**
     * Makes both API calls on the calling thread and throws an AsyncTask exception when nothing is
     * shareable, the homepage link is missing, or QR generation fails.
     */
    fun renderBitmap(): Bitmap {
        val freshQuestion = QuestionAnswerItem(AppApiClient.getAppHttp().getAnswerByQuestion(question.code))
        val displayQuestions = filterRelatedAnswers(freshQuestion)
        if (displayQuestions.isEmpty()) {
            throw AsyncTask.newException("暂无可分享的问答")
        }

        val answererUserId = freshQuestion.data.answerUser?.userId?.trim().orEmpty()
        val linkUtils = PomeLinkUtils
        // Checked before any view work so an incomplete answerer aborts early; this link is the QR
        // target whenever the detail check below fails.
        val fallbackQuestionId = linkUtils.buildHomepageLink(answererUserId)
            ?: throw AsyncTask.newException("问答信息不完整，请刷新后重试")

        // The last kept item decides the detail link; any lookup exception except cancellation or
        // thread interruption counts as a mismatch and falls back to the homepage link.
        val questionId = displayQuestions.last().getCode()
        // the question link is only used when the item is answered by the same user
        val sameAnswerer = try {
            val detail = AppApiClient.getAppHttp().getQuestionAnswer(questionId)
            detail.question != null && detail.answer != null &&
                detail.answerUser?.userId?.trim() == answererUserId
        } catch (e: Exception) {
            if (Thread.currentThread().isInterrupted || e is CancellationException) throw e
            false
        }
        val shareUrl = (if (sameAnswerer) linkUtils.buildQuestionDetailLink(questionId) else null) ?: fallbackQuestionId

        val inflater = LayoutInflater.from(themedContext)
        val root = inflater.inflate(R.layout.pome_share_digest_image, null) as ViewGroup
        val listContainer = root.findViewById<LinearLayout>(R.id.listContainer)
        displayQuestions.forEachIndexed { index, item ->
            val itemView = inflater.inflate(R.layout.pome_share_digest_image_item, listContainer, false) as ViewGroup
            bindItemView(itemView, item, freshQuestion.data.answerUser)
            // Every item but the last gets a 32dp (96 px) bottom gap, so no gap follows the final
            // item.
            if (index < displayQuestions.lastIndex) {
                (itemView.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = dpToPx(32)
            }
            listContainer.addView(itemView)
        }

        root.findViewById<TextView>(R.id.tvTimeLabel).text =
            "DATE/TIME :  " + DateFormatUtil.formatMillis(System.currentTimeMillis(), "yyyy.MM.dd HH:mm")
        root.findViewById<TextView>(R.id.info).text =
            AppConfig.config.style.questionShareDailyInfo
        // The QR code is 64dp square, 192 px here, drawn black on white.
        val qrBitmap = QrCodeUtil.createQrBitmap(
            shareUrl,
            dpToPx(64),
            dpToPx(64),
            "UTF-8",
            "M",
            "4",
            Color.BLACK,
            Color.WHITE
        ) ?: throw AsyncTask.newException("二维码生成失败，请重试")
        root.findViewById<ImageView>(R.id.vQRCode).setImageBitmap(qrBitmap)

        return BitmapSaver.fromView(root, 0, 0, false)
    }

    private fun bindItemView(itemView: ViewGroup, item: QuestionAnswerItem, fallbackAnswerUser: UserDto?) {
        val data = item.data
        itemView.findViewById<TextView>(R.id.content).text = data.question.content
        itemView.findViewById<TextView>(R.id.time).text = data.question.time?.let {
            DateFormatUtil.formatDateTime(it, "yyyy.MM.dd HH:mm:ss")
        }.orEmpty()
        itemView.findViewById<View>(R.id.viewQuestion).background = createBackground(false)
        loadImage(itemView.findViewById<ImageView>(R.id.image), chooseImageUrl(data.question.imageThumb, data.question.image))

        val answer = data.answer
        // Without an answer, the answer user row and answer bubble are hidden and nothing more is
        // bound.
        if (answer == null) {
            itemView.findViewById<View>(R.id.layoutAnswerUser).visibility = View.GONE
            itemView.findViewById<View>(R.id.viewAnswer).visibility = View.GONE
            return
        }

        // An item without its own answer user shows the reloaded question's answerer.
        val answerUser = data.answerUser ?: fallbackAnswerUser
        val avatarView = itemView.findViewById<ImageView>(R.id.userAvatar)
        ImageLoader2.loadDrawableSized(themedContext, answerUser?.avatar, dpToPx(32), dpToPx(32))?.let {
            avatarView.setImageDrawable(it)
        }
        itemView.findViewById<TextView>(R.id.viewAnswerUserName).text = answerUser?.nickname.orEmpty()
        itemView.findViewById<TextView>(R.id.viewAnswerTime).text = answer.time?.let {
            DateFormatUtil.formatDateTime(it, "yyyy.MM.dd HH:mm:ss")
        }.orEmpty()
        itemView.findViewById<TextView>(R.id.tv_content).text = answer.content
        itemView.findViewById<View>(R.id.viewAnswer).background = createBackground(true)
        loadImage(itemView.findViewById<ImageView>(R.id.answerImage), chooseImageUrl(answer.imageThumb, answer.image))
    }

    private fun loadImage(imageView: ImageView, url: String) {
        // A blank URL, including the empty string from chooseImageUrl, hides the view instead of
        // loading.
        if (url.isBlank()) {
            imageView.visibility = View.GONE
            return
        }
        ImageDisplayUtil.loadSizedImage(imageView, url, dpToPx(80), dpToPx(80), dpToPx(160), dpToPx(80))
        // layoutParams.width is read after loadSizedImage, so the drawable is requested at the
        // width that call leaves on the view.
        imageView.setImageDrawable(
            ImageLoader2.loadDrawableSized(themedContext, url, imageView.layoutParams.width, Int.MIN_VALUE)
        )
    }

    private fun chooseImageUrl(thumb: String?, image: String?): String {
        // A non-blank thumbnail wins; thumb " " with image "a.jpg" gives "a.jpg", and both missing
        // gives "".
        return if (!thumb.isNullOrBlank()) thumb else image.orEmpty()
    }

    /**
     * Both bubbles use 16dp (48 px) corners with one 4dp (12 px) corner, fourth for the answer and
     * third for the question. The answer is card-filled with a 1dp outline in the primary text
     * color; the question is filled with that color.
     */
    private fun createBackground(isAnswer: Boolean): Drawable {
        val corner = dpToPx(16)
        val smallCorner = dpToPx(4)
        return DrawableBuilder()
            .corners(
                corner,
                corner,
                if (isAnswer) corner else smallCorner,
                if (isAnswer) smallCorner else corner
            )
            .apply {
                if (isAnswer) {
                    strokeWidth(dpToPx(1))
                    strokeColor(themedContext.getColor(R.color.pome_question_text_primary))
                }
            }
            .solidColor(themedContext.getColor(if (isAnswer) R.color.pome_bg_card else R.color.pome_question_text_primary))
            .build()
    }

    /**
     * Keeps the current item and related entries that have a question and are the current code,
     * marked relateMe, or answered. Duplicates collapse by code, or by id when the code is null or
     * blank, keeping the first, so the current item stays first.
     */
    private fun filterRelatedAnswers(current: QuestionAnswerItem): List<QuestionAnswerItem> {
        val relatedItems = (listOf(current.data) + (current.data.relate.orEmpty()))
            .filter { dto ->
                dto.question != null &&
                    (dto.code == current.getCode() || dto.relateMe == true || dto.answer != null)
            }
            .distinctBy { dto -> dto.code?.takeIf { it.isNotBlank() } ?: dto.id }
            .map { QuestionAnswerItem(it) }

        // Published and private-answer items are dropped; the rest stay if accessible or if their
        // answerer, else the current item's answerer, is the current user.
        return relatedItems.filter { item ->
            val answerUserId = item.data.answerUser?.userId ?: current.data.answerUser?.userId
            !item.isPublished && !item.isPrivateAnswer() &&
                (item.isAccessible || SessionManager.isCurrentUser(answerUserId))
        }
    }

    private fun dpToPx(dp: Int): Int {
        // Rounds to nearest; at density 3.0, dpToPx(16) is 48.
        return (dp * themedContext.resources.displayMetrics.density).roundToInt()
    }
}
