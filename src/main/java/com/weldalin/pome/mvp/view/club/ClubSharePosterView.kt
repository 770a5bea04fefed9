/*
 * Draws a club share poster in a fixed 360 by 440 unit coordinate space, which serves both the
 * on-screen view and the export. setContent and bind store the texts and bitmaps and then
 * invalidate. drawPoster paints the background, fixed captions, QR code, title, member count,
 * description and recommender at hard-coded positions. onDraw scales that space to fit the view
 * and centers it, while createPosterBitmap renders it at twice the size into a new bitmap. Every
 * text call restyles one shared TextPaint, so each layout must be drawn before the next style
 * change.
 */
package com.weldalin.pome.mvp.view.club

import app.range.MathUtils
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.text.Layout
import android.text.Spannable
import android.text.SpannableString
import android.text.StaticLayout
import android.text.TextPaint
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.weldalin.pome.R
import kotlin.io.use
import kotlin.math.ceil
import kotlin.math.min
import kotlin.math.round

class ClubSharePosterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    /**
     * Decoded once per view from a raw resource stream, which use closes afterward; drawPoster
     * stretches it over the whole poster area.
     */
    private val background = resources.openRawResource(R.drawable.bg_share_poster)
        .use(android.graphics.BitmapFactory::decodeStream)
    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG or Paint.SUBPIXEL_TEXT_FLAG)
    private val textColor = ContextCompat.getColor(context, android.R.color.black)
    private val accentColor = ContextCompat.getColor(context, R.color.mainColor)
    private val secondaryColor = ContextCompat.getColor(context, R.color.pomeGray)
    private val baseTypeface = Typeface.create("sans-serif", Typeface.NORMAL)
    private val mediumTypeface = Typeface.create(baseTypeface, 500, false)
    private val semiboldTypeface = Typeface.create(baseTypeface, 600, false)
    private val boldTypeface = Typeface.create(baseTypeface, 700, false)

    private var title = ""
    private var peopleCount = 0
    private var description = ""
    private var recommenderName = ""
    private var qrCode: Bitmap? = null
    private var recommenderAvatar: Bitmap? = null

    init {
        // Stops the system's automatic dark theme from recoloring the view, so the on-screen
        // colors stay as drawn.
        isForceDarkAllowed = false
    }

    fun setContent(name: String, peopleCount: Int, description: String?) {
        this.title = name
        this.peopleCount = peopleCount
        // A null or blank description is replaced with the default string resource, so the
        // description area always has text.
        this.description = description?.takeIf(String::isNotBlank) ?: resources.getString(R.string.clubSharePosterDefaultDescription)
        invalidate()
    }

    /**
     * Unlike setContent, this also stores the recommender and the QR code; the recommender row is
     * drawn only when the name is non-blank and an avatar is present.
     */
    fun bind(name: String, peopleCount: Int, description: String?, recommendationUserName: String, qrCode: Bitmap, recommenderAvatar: Bitmap?) {
        setContent(name, peopleCount, description)
        this.recommenderName = recommendationUserName
        this.qrCode = qrCode
        this.recommenderAvatar = recommenderAvatar
        invalidate()
    }

    fun createPosterBitmap(): Bitmap {
        // With EXPORT_SCALE at 2 the bitmap is 720 by 880 pixels, and the canvas is scaled so that
        // drawPoster keeps working in poster units; the caller owns the returned bitmap.
        val bitmap = Bitmap.createBitmap((POSTER_WIDTH * EXPORT_SCALE).toInt(), (POSTER_HEIGHT * EXPORT_SCALE).toInt(), Bitmap.Config.ARGB_8888)
        try {
            drawPoster(Canvas(bitmap).apply { scale(EXPORT_SCALE, EXPORT_SCALE) })
            return bitmap
        } catch (error: Throwable) {
            // On any failure the half-drawn bitmap is recycled before the error is rethrown.
            bitmap.recycle()
            throw error
        }
    }

    private fun setTextStyle(textSize: Float, typeface: Typeface, color: Int) {
        textPaint.textSize = textSize
        textPaint.typeface = typeface
        textPaint.color = color
    }

    private fun drawTextInRect(canvas: Canvas, text: CharSequence, rect: RectF, textSize: Float, typeface: Typeface, color: Int, alignment: Layout.Alignment = Layout.Alignment.ALIGN_NORMAL) {
        // The layout wraps to the rect width and is clipped to the rect height, so wrapped lines
        // past the bottom are cut off instead of overlapping what lies below.
        drawLayout(canvas, buildLayout(text, rect.width(), textSize, typeface, color, alignment), rect.left, rect.top, rect.width(), rect.height())
    }

    private fun drawLayout(canvas: Canvas, layout: StaticLayout, left: Float, top: Float, width: Float, height: Float) {
        canvas.save()
        canvas.clipRect(left, top, left + width, top + height)
        canvas.translate(left, top)
        layout.draw(canvas)
        canvas.restore()
    }

    private fun drawCenteredText(canvas: Canvas, text: String, rect: RectF, textSize: Float, typeface: Typeface, color: Int) {
        setTextStyle(textSize, typeface, color)
        val bounds = Rect()
        textPaint.getTextBounds(text, 0, text.length, bounds)
        // getTextBounds measures the ink box relative to the baseline origin, so subtracting its
        // center from the rect center centers the visible glyphs in both directions.
        canvas.drawText(text, rect.centerX().minus(bounds.exactCenterX()).snapToHalf(), rect.centerY().minus(bounds.exactCenterY()).snapToHalf(), textPaint)
    }

    /**
     * Rounds to the nearest half unit: 3.3 becomes round(6.6) / 2 = 3.5, and 3.2 becomes 3.0.
     */
    private fun Float.snapToHalf() = round(this * 2f) / 2f

    private fun drawPoster(canvas: Canvas) {
        canvas.drawBitmap(background, Rect(0, 0, background.width, background.height), RectF(0f, 0f, POSTER_WIDTH, POSTER_HEIGHT), bitmapPaint)
        drawCenteredText(canvas, resources.getString(R.string.clubPomeSlogan), RectF(67.25f, 24.25f, 242.25f, 48.25f), 10f, mediumTypeface, textColor)
        drawTextInRect(canvas, resources.getString(R.string.clubShareEvaluationHint), RectF(44f, 292.5f, 298f, 308.5f), 12f, semiboldTypeface, secondaryColor)
        drawTextInRect(canvas, resources.getString(R.string.clubShareEvaluationLabel), RectF(44f, 309f, 298f, 329f), 15f, semiboldTypeface, textColor)
        drawCenteredText(canvas, resources.getString(R.string.clubShareCallAction), RectF(112.75f, 395.25f, 247.75f, 419.75f), 10f, mediumTypeface, textColor)
        qrCode?.let { canvas.drawBitmap(it, null, RectF(221f, 270.5f, 296f, 345.5f), fillPaint) }
        val titleLayout = buildTitleLayout()
        // The title starts at y 100 in a 254-wide column at x 44 and takes whatever height the
        // chosen layout needs; the member count starts 10 units below it.
        drawLayout(canvas, titleLayout, 44f, 100f, 254f, titleLayout.height.toFloat())
        drawPeopleCount(canvas, 110f + titleLayout.height)
        drawTextInRect(canvas, description, RectF(44f, 184f, 298f, 244f), 12f, boldTypeface, secondaryColor)
        drawSingleLine(canvas, resources.getString(R.string.vipPoster), 44f, 226f, 13f, boldTypeface, accentColor)
        drawRecommender(canvas)
    }

    private fun drawSingleLine(canvas: Canvas, text: String, left: Float, top: Float, textSize: Float, typeface: Typeface, color: Int) {
        setTextStyle(textSize, typeface, color)
        // The measured width is rounded up and kept at least 1, so empty text still gets a
        // positive layout width.
        val width = MathUtils.atLeast(ceil(textPaint.measureText(text).toDouble()).toInt(), 1)
        val singleLine = StaticLayout.Builder.obtain(text, 0, text.length, textPaint, width).setIncludePad(false).setMaxLines(1).build()
        drawLayout(canvas, singleLine, left, top, width.toFloat(), singleLine.height.toFloat())
    }

    private fun drawRecommender(canvas: Canvas) {
        val name = recommenderName.takeIf(String::isNotBlank) ?: return
        val avatarBitmap = recommenderAvatar ?: return
        val right = 296f
        val top = 226f
        setTextStyle(13f, boldTypeface, accentColor)
        val nameWidth = textPaint.measureText(name)
        // The name is right-aligned to x 296, and the 18-unit avatar circle sits 4 units to its
        // left: a 50-wide name spans 246 to 296, and the avatar spans 224 to 242.
        drawSingleLine(canvas, name, right - nameWidth, top, 13f, boldTypeface, accentColor)
        drawCircleImage(canvas, avatarBitmap, RectF(right - nameWidth - 22f, top - 1f, right - nameWidth - 4f, top + 17f))
    }

    private fun drawPeopleCount(canvas: Canvas, top: Float) {
        // Counts above 9999 show as 9999+ and negative counts as 0, so 12000 gives 9999+ followed
        // by the unit.
        val count = peopleCount.let { if (it > 9999) "9999+" else it.coerceAtLeast(0).toString() }
        val text = SpannableString("${count}人").apply {
            // The spans color the number with the accent color and the unit suffix with the
            // secondary color, which overrides the paint color.
            setSpan(ForegroundColorSpan(accentColor), 0, count.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(ForegroundColorSpan(secondaryColor), count.length, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        setTextStyle(12f, boldTypeface, accentColor)
        val contentWidth = MathUtils.atLeast(ceil(textPaint.measureText(text, 0, text.length).toDouble()).toInt(), 1)
        val layout = StaticLayout.Builder.obtain(text, 0, text.length, textPaint, contentWidth).setIncludePad(false).build()
        // Centers the measured text in the 254-wide column starting at x 44: a width of 40 gives a
        // left edge of 44 + 107 = 151.
        drawLayout(canvas, layout, 44f + (254f - contentWidth) / 2f, top, contentWidth.toFloat(), layout.height.toFloat())
    }

    // Shrinks the title until it fits in two lines, otherwise cuts it at two lines.
    private fun buildTitleLayout(): StaticLayout {
        // The first size whose wrapped title needs at most two lines wins, so a title that takes
        // three lines at 24 and two at 22 is drawn at 22.
        for (textSize in intArrayOf(24, 23, 22, 21, 20, 19, 18, 17, 16, 15)) {
            val layout = buildLayout(title, 254f, textSize.toFloat(), boldTypeface, textColor, Layout.Alignment.ALIGN_CENTER)
            if (layout.lineCount <= 2) return layout
        }
        return buildLayout(title, 254f, 14f, boldTypeface, textColor, Layout.Alignment.ALIGN_CENTER, 2)
    }

    private fun buildLayout(text: CharSequence, width: Float, textSize: Float, typeface: Typeface, color: Int, alignment: Layout.Alignment, maxLines: Int = Integer.MAX_VALUE): StaticLayout {
        // The built layout keeps a reference to the shared textPaint, so it must be drawn before
        // another setTextStyle changes the size, typeface or color.
        setTextStyle(textSize, typeface, color)
        return StaticLayout.Builder.obtain(text, 0, text.length, textPaint, ceil(width.toDouble()).toInt())
            .setAlignment(alignment)
            .setIncludePad(false)
            .setMaxLines(maxLines)
            .build()
    }

    private fun drawCircleImage(canvas: Canvas, bitmap: Bitmap, rect: RectF) {
        val size = minOf(bitmap.width, bitmap.height)
        // The source is the centered square of the bitmap: a 100 by 60 bitmap gives size 60 and
        // source 20,0 to 80,60, which the oval clip then rounds.
        val source = Rect((bitmap.width - size) / 2, (bitmap.height - size) / 2, (bitmap.width + size) / 2, (bitmap.height + size) / 2)
        val clipPath = Path().apply { addOval(rect, Path.Direction.CW) }
        canvas.save()
        canvas.clipPath(clipPath)
        canvas.drawBitmap(bitmap, source, rect, bitmapPaint)
        canvas.restore()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Uses one uniform fit scale and splits the leftover space evenly: a 720 by 1000 view
        // gives scale min(2, 2.27) = 2, a 720 by 880 poster and a top offset of 60.
        val scale = min(width / POSTER_WIDTH, height / POSTER_HEIGHT)
        canvas.save()
        canvas.translate((width - POSTER_WIDTH * scale) / 2f, (height - POSTER_HEIGHT * scale) / 2f)
        canvas.scale(scale, scale)
        drawPoster(canvas)
        canvas.restore()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var measuredWidth = MeasureSpec.getSize(widthMeasureSpec)
        var measuredHeight = MeasureSpec.getSize(heightMeasureSpec)
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) measuredWidth = POSTER_WIDTH.toInt()
        // The height follows the 440 to 360 ratio of the width, so 720 wide gives 880 high; an
        // unspecified width falls back to the poster's 360 units.
        var height = (measuredWidth * POSTER_HEIGHT / POSTER_WIDTH).toInt()
        // When a bounded height is smaller, the height wins and the width is recomputed: 720 wide
        // with a 440 limit measures 360 by 440.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED && height > measuredHeight) {
            height = measuredHeight
            measuredWidth = (height * POSTER_WIDTH / POSTER_HEIGHT).toInt()
        }
        setMeasuredDimension(MathUtils.atLeast(measuredWidth, 1), MathUtils.atLeast(height, 1))
    }

    companion object {
        private const val POSTER_WIDTH = 360f
        private const val POSTER_HEIGHT = 440f
        private const val EXPORT_SCALE = 2f
    }
}
