/*
 * Draws line-art badge icons on a Compose Canvas and maps string keys to the glyph drawn for them.
 * BadgeIcon creates the canvas and hands its draw scope to drawGlyph, which sets up a 24-unit grid
 * scaled to the canvas and strokes the chosen glyph's circles, lines and paths in one color.
 * glyphForKey turns a key into a BadgeGlyph. No state is shared between calls, so each draw
 * depends only on its glyph, color and canvas size.
 */
package com.weldalin.pome.badge.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.unit.dp

@Composable
fun BadgeIcon(
    glyph: BadgeGlyph,
    modifier: Modifier = Modifier.size(24.dp),
    color: Color = primaryColor,
) {
    // The canvas takes its pixel size from the modifier. With the default 24.dp at density 2, the
    // canvas is 48px wide and the grid scale becomes 2.
    Canvas(modifier = modifier) {
        drawGlyph(glyph, color)
    }
}

// Glyphs are designed on a 24x24 grid and scaled to the canvas size.
private fun DrawScope.drawGlyph(glyph: BadgeGlyph, color: Color) {
    // This width is in grid units, so the transform scales it too. At scale 2, strokes draw 3.2px
    // wide.
    val stroke = Stroke(1.6f, cap = StrokeCap.Round, join = StrokeJoin.Round)
    val origin = Offset.Zero
    // The pivot at the origin keeps grid point (0,0) at the canvas's top-left corner. Each axis
    // scales on its own, so a non-square modifier stretches the glyph.
    withTransform({ scale(size.width / 24f, size.height / 24f, origin) }) {
        when (glyph) {
            BadgeGlyph.CLOCK -> {
                drawCircle(color, 9f, Offset(12f, 12f), style = stroke)
                val clock = Path().apply {
                    moveTo(12f, 6f); lineTo(12f, 12f); lineTo(16f, 14f)
                }
                drawPath(clock, color, style = stroke)
            }
            // Both glyphs share the four-pointed star; COLLECTION also gets an enclosing circle of
            // radius 10.
            BadgeGlyph.STAR, BadgeGlyph.COLLECTION -> {
                if (glyph == BadgeGlyph.COLLECTION) {
                    drawCircle(color, 10f, Offset(12f, 12f), style = stroke)
                }
                val star = Path().apply {
                    // Each quadratic control point lies toward the center (12,12), which bows the
                    // edges between the tips inward.
                    moveTo(12f, 5f); quadraticTo(13.5f, 10.5f, 19f, 12f); quadraticTo(13.5f, 13.5f, 12f, 19f); quadraticTo(10.5f, 13.5f, 5f, 12f); quadraticTo(10.5f, 10.5f, 12f, 5f); close()
                }
                drawPath(star, color, style = stroke)
            }
            BadgeGlyph.WEAR -> {
                val shirt = Path().apply {
                    moveTo(8f, 3f); lineTo(3f, 5f); lineTo(1f, 10f); lineTo(5f, 12f); lineTo(6f, 9f); lineTo(6f, 21f); lineTo(18f, 21f); lineTo(18f, 9f); lineTo(19f, 12f); lineTo(23f, 10f); lineTo(21f, 5f); lineTo(16f, 3f)
                    // The cubic runs from (16,3) back to (8,3) and dips to y=6.75 at its midpoint
                    // to form the neckline. The second subpath is a small diamond on the chest.
                    cubicTo(16f, 8f, 8f, 8f, 8f, 3f); close(); moveTo(10f, 13f); lineTo(12f, 11f); lineTo(14f, 13f); lineTo(12f, 15f); close()
                }
                drawPath(shirt, color, style = stroke)
            }
            BadgeGlyph.PEOPLE -> {
                drawCircle(color, 4f, Offset(9f, 6f), style = stroke)
                drawPath(Path().apply {
                    // Each moveTo starts a separate open stroke: the body arc under the head, then
                    // two arcs for a second figure at the right.
                    moveTo(2f, 21f); cubicTo(2f, 9f, 16f, 9f, 16f, 21f); moveTo(16f, 2f); cubicTo(23f, 2f, 23f, 11f, 17f, 11f); moveTo(18f, 13f); quadraticTo(23f, 14f, 23f, 21f)
                }, color, style = stroke)
            }
            BadgeGlyph.CLOSE -> {
                // drawLine takes a width rather than a Stroke style, so 1.6 is repeated here to
                // match the other glyphs.
                drawLine(color, Offset(5f, 5f), Offset(19f, 19f), 1.6f, cap = StrokeCap.Round)
                drawLine(color, Offset(19f, 5f), Offset(5f, 19f), 1.6f, cap = StrokeCap.Round)
            }
            BadgeGlyph.INFO, BadgeGlyph.HELP -> {
                drawCircle(color, 10f, Offset(12f, 12f), style = stroke)
                if (glyph == BadgeGlyph.HELP) {
                    drawPath(Path().apply { moveTo(9f, 8f); cubicTo(9f, 3f, 18f, 5f, 15f, 10f); quadraticTo(12f, 12f, 12f, 14f) }, color, style = stroke)
                    // The dot has no style argument, so it is filled rather than outlined.
                    drawCircle(color, 1f, Offset(12f, 18f))
                } else {
                    drawCircle(color, 1f, Offset(12f, 7f))
                    drawLine(color, Offset(12f, 11f), Offset(12f, 17f), 1.8f, cap = StrokeCap.Round)
                }
            }
            BadgeGlyph.ATLAS -> {
                // The nested loops visit every (x, y) pair from {3,14}, drawing four 7x7 squares
                // in a two-by-two grid.
                listOf(3f, 14f).forEach { x -> listOf(3f, 14f).forEach { y ->
                    drawRoundRect(color, Offset(x, y), Size(7f, 7f), CornerRadius(1.5f, 1.5f), style = stroke)
                } }
            }
            BadgeGlyph.REFRESH -> {
                // Angles run clockwise from the positive x axis. Starting at 40 and sweeping 300
                // ends at 340, which leaves a 60-degree gap around three o'clock, below the
                // arrowhead.
                drawArc(color, 40f, 300f, false, Offset(3f, 3f), Size(18f, 18f), style = stroke)
                drawPath(Path().apply { moveTo(21f, 3f); lineTo(21f, 9f); lineTo(15f, 9f) }, color, style = stroke)
            }
            BadgeGlyph.CHECK -> {
                drawCircle(color, 10f, Offset(12f, 12f), style = stroke)
                drawPath(Path().apply { moveTo(7f, 12f); lineTo(11f, 16f); lineTo(17f, 9f) }, color, style = stroke)
            }
            BadgeGlyph.BACK -> drawPath(Path().apply { moveTo(15f, 4f); lineTo(7f, 12f); lineTo(15f, 20f) }, color, style = stroke)
            BadgeGlyph.LOCK -> {
                drawRoundRect(color, Offset(5f, 10f), Size(14f, 11f), CornerRadius(2f, 2f), style = stroke)
                drawPath(Path().apply { moveTo(8f, 10f); lineTo(8f, 7f); cubicTo(8f, 1f, 16f, 1f, 16f, 7f); lineTo(16f, 10f); moveTo(12f, 14f); lineTo(12f, 17f) }, color, style = stroke)
            }
            BadgeGlyph.GIFT -> {
                drawRoundRect(color, Offset(3f, 8f), Size(18f, 5f), CornerRadius(1f, 1f), style = stroke)
                // Both bow loops start and end at (12,8). The control points at y=-3 lie off the
                // grid, but each curve peaks near y=3.9, so the bow stays inside it.
                drawPath(Path().apply { moveTo(5f, 13f); lineTo(5f, 21f); lineTo(19f, 21f); lineTo(19f, 13f); moveTo(12f, 8f); lineTo(12f, 21f); moveTo(12f, 8f); cubicTo(1f, 8f, 8f, -3f, 12f, 8f); cubicTo(23f, 8f, 16f, -3f, 12f, 8f) }, color, style = stroke)
            }
            BadgeGlyph.PHYSICAL -> {
                drawCircle(color, 10f, Offset(12f, 12f), style = stroke)
                drawCircle(color, 6f, Offset(12f, 12f), style = stroke)
                drawLine(color, Offset(15f, 6f), Offset(17f, 4f), 1.6f, cap = StrokeCap.Round)
            }
            BadgeGlyph.RULES -> drawPath(Path().apply { moveTo(14f, 2f); lineTo(5f, 2f); lineTo(5f, 22f); lineTo(20f, 22f); lineTo(20f, 8f); lineTo(14f, 2f); lineTo(14f, 8f); lineTo(20f, 8f); moveTo(8f, 12f); lineTo(16f, 12f); moveTo(8f, 16f); lineTo(16f, 16f) }, color, style = stroke)
            BadgeGlyph.SHIELD -> {
                // The outline closes back to (12,2). A separate check-mark subpath then starts
                // inside the shield.
                drawPath(Path().apply { moveTo(12f, 2f); lineTo(21f, 6f); lineTo(20f, 15f); quadraticTo(17f, 20f, 12f, 23f); quadraticTo(7f, 20f, 4f, 15f); lineTo(3f, 6f); close(); moveTo(8f, 12f); lineTo(11f, 15f); lineTo(16f, 9f) }, color, style = stroke)
            }
        }
    }
}

/**
 * Keys are compared exactly and are case-sensitive. Any unmatched key, including membership,
 * yields STAR, so this function only ever returns SHIELD, PEOPLE, PHYSICAL or STAR.
 */
fun glyphForKey(key: String): BadgeGlyph = when (key) {
    "ad_free" -> BadgeGlyph.SHIELD
    "vote", "voting" -> BadgeGlyph.PEOPLE
    "serial", "serial_number" -> BadgeGlyph.SHIELD
    "co_creation" -> BadgeGlyph.PEOPLE
    "physical_badge" -> BadgeGlyph.PHYSICAL
    "membership" -> BadgeGlyph.STAR
    else -> BadgeGlyph.STAR
}
