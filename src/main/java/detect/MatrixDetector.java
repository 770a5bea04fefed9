/*
 * Finds a code's four corners in a BitMatrix and resamples the region between them into a grid
 * whose size is estimated from the image. detect() runs the steps in order. It takes the edge
 * tracer's four points, reorders them with orderCorners and orientCorners, replaces the fourth
 * with findCorrectedCorner, pushes all four outward with expandCorners, and turns transition
 * counts between corners into even grid sizes for sampleGrid. Every count comes from
 * countTransitions, which walks a pixel line over the stored bitMatrix; isInBounds reads the same
 * image. If no fourth corner falls inside the image, detect() throws NotFoundException.
 */
package detect;

import c6.BitMatrix;
import c6.DetectorResult;
import c6.GridSampler;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import d6.EdgeTracer;

/**
 * 检测图像中码区域的四个角点，并按角点对图像重新采样。
 */
public final class MatrixDetector {

    /**
     * Set once in the constructor; countTransitions reads its pixels and isInBounds reads its n()
     * and j() limits.
     */
    public final BitMatrix bitMatrix; // 原始图像数据
    /**
     * Its c() call supplies the four raw points that detect() starts from.
     */
    public final EdgeTracer edgeTracer; // 边缘追踪器，用于获取码区域的四个顶点

    public MatrixDetector(BitMatrix image) throws NotFoundException {
        bitMatrix = image;
        edgeTracer = new EdgeTracer(image);
    }

    /** 将点沿远离中心的方向各移动一个像素 */
    public static ResultPoint expandPoint(ResultPoint point, float cornerX2, float cornerY2) {
        // Example: c()=10, d()=20 with a center of (50,50) gives (9,19). A value equal to the
        // center's value moves up by one, because the test is a strict less-than.
        float aX = point.c();
        float aY = point.d();
        float ex = aX < cornerX2 ? aX - 1 : aX + 1;
        float ey = aY < cornerY2 ? aY - 1 : aY + 1;
        return new ResultPoint(ex, ey);
    }


    /** 根据四个角点把图像采样为 dimensionX × dimensionY 的网格 */
    public static BitMatrix sampleGrid(BitMatrix image, ResultPoint topLeft, ResultPoint bottomLeft, ResultPoint bottomRight, ResultPoint topRight, int dimensionX, int dimensionY) {
        GridSampler sampler = GridSampler.b();
        // The sampler receives the grid-side values 0.5 and dimension−0.5 in pairs, then the
        // points' c()/d() values in topLeft, topRight, bottomRight, bottomLeft order, which
        // differs from this method's parameter order.
        return sampler.c(
                image,
                dimensionX,
                dimensionY,
                0.5f,
                0.5f,
                dimensionX - 0.5f,
                0.5f,
                dimensionX - 0.5f,
                dimensionY - 0.5f,
                0.5f,
                dimensionY - 0.5f,
                topLeft.c(),
                topLeft.d(),
                topRight.c(),
                topRight.d(),
                bottomRight.c(),
                bottomRight.d(),
                bottomLeft.c(),
                bottomLeft.d());
    }

    /** 返回从 p1 朝 p2 方向移动两点距离 1/(index+1) 后的点 */
    public static ResultPoint interpolate(ResultPoint p1, ResultPoint p2, int index) {
        float diffX = p2.c() - p1.c();
        float diffY = p2.d() - p1.d();
        // Example: p1 at (0,0), p2 at (8,4) and index 3 divide the difference by 4, giving (2,1).
        float x = p1.c() + diffX / (index + 1);
        float y = p1.d() + diffY / (index + 1);
        return new ResultPoint(x, y);
    }

    /**
     * Takes the ordered points 0 to 3 and returns a new estimate for point3, or null when neither
     * candidate lies inside the image.
     */
    public final ResultPoint findCorrectedCorner(final ResultPoint[] points) {
        ResultPoint point0 = points[0];
        ResultPoint point1 = points[1];
        ResultPoint point2 = points[2];
        ResultPoint point3 = points[3];

        // 1. 沿相邻两边向内取参考点
        int leftHorizontalTransitionCount = countTransitions(point0, point3);
        // The + binds tighter than <<, so the index is (count+1)*4. With 2 transitions from point1
        // to point3 the point sits 1/13 of the way from point0 toward point1.
        ResultPoint adjacentBorderPoint =
                interpolate(point0, point1, countTransitions(point1, point3) + 1 << 2);
        // Same rule from the other end: with 1 transition from point0 to point3 this point is 1/9
        // of the way from point2 toward point1.
        ResultPoint leftDimensionPoint = interpolate(point2, point1, leftHorizontalTransitionCount + 1 << 2);

        // 2. 根据参考点到第四个点的跳变数估计第四个角点
        int rightVerticalTransitionCount = countTransitions(adjacentBorderPoint, point3);
        int bottomHorizontalTransitionCount = countTransitions(leftDimensionPoint, point3);

        // 两个候选角点
        ResultPoint extendHorizontalEdge =
                new ResultPoint(
                        point3.c()
                                + (point2.c() - point1.c())
                                / (float) (rightVerticalTransitionCount + 1),
                        point3.d()
                                + (point2.d() - point1.d())
                                / (float) (rightVerticalTransitionCount + 1));
        // The first candidate adds to point3 the point1→point2 vector divided by
        // rightVerticalTransitionCount+1. This one adds the point1→point0 vector divided by
        // bottomHorizontalTransitionCount+1; for example, 4 transitions shift point3 by a fifth of
        // that edge.
        ResultPoint extendVerticalEdge =
                new ResultPoint(
                        point3.c()
                                + (point0.c() - point1.c())
                                / (float) (bottomHorizontalTransitionCount + 1),
                        point3.d()
                                + (point0.d() - point1.d())
                                / (float) (bottomHorizontalTransitionCount + 1));
        // When only one candidate is inside the image it is returned directly. When neither is,
        // the result is null, which detect() turns into NotFoundException.
        if (!isInBounds(extendHorizontalEdge)) {
            if (isInBounds(extendVerticalEdge)) {
                return extendVerticalEdge;
            }
            return null;
        }

        // When both candidates are inside, the comparison below keeps extendHorizontalEdge only on
        // a strictly larger transition sum; a tie selects extendVerticalEdge.
        if (!isInBounds(extendVerticalEdge)) {
            return extendHorizontalEdge;
        }
        // 两个候选都在图像内时，选跳变数之和较大者
        return countTransitions(adjacentBorderPoint, extendHorizontalEdge)
                + countTransitions(leftDimensionPoint, extendHorizontalEdge)
                > countTransitions(adjacentBorderPoint, extendVerticalEdge)
                + countTransitions(leftDimensionPoint, extendVerticalEdge)
                ? extendHorizontalEdge
                : extendVerticalEdge;
    }


    /**
     * Each call repeats the whole search on the stored image and returns a new result.
     */
    public DetectorResult detect() throws NotFoundException {
        // 0. 检测码区域边缘的4个定位点
        ResultPoint[] rawLimitPoints = edgeTracer.c();  // 原始的4个限制点
        ResultPoint[] sortedLimitPoints = orderCorners(rawLimitPoints);    // 对限制点进行排序
        ResultPoint[] limitPoints = orientCorners(sortedLimitPoints);      // 确定限制点的方向

        // 1. 估计第四个角点
        ResultPoint correctedCorner = findCorrectedCorner(limitPoints);
        if (correctedCorner == null) {
            throw NotFoundException.getNotFoundInstance();
        }
        // limitPoints is the array orderCorners created and orientCorners rewrote in place, so
        // only index 3 changes here and indices 0–2 keep their oriented order.
        limitPoints[3] = correctedCorner;
        // expandCorners returns a new array; limitPoints is not changed by it.
        ResultPoint[] patternPoints = expandCorners(limitPoints);

        // 获取限制点
        ResultPoint pointA = patternPoints[0]; //左上角
        ResultPoint pointB = patternPoints[1]; //左下角
        ResultPoint pointC = patternPoints[2]; //右下角
        ResultPoint pointD = patternPoints[3]; //右上角

        // 计算码区域的宽度和高度（模块数）
        int connectorS = countTransitions(pointA, pointD) + 1;
        // Transitions plus one give each side's size. For example, 9 transitions from pointA to
        // pointD make connectorS 10; connectorT uses the pointC–pointD line.
        int connectorT = countTransitions(pointC, pointD) + 1;

        // 对奇偶性进行修正
        connectorS = (connectorS & 1) == 1 ? connectorS + 1 : connectorS;
        // An odd count is raised by one, so 11 becomes 12 while 12 stays; both sizes are therefore
        // even before sampling.
        connectorT = (connectorT & 1) == 1 ? connectorT + 1 : connectorT;

        // 宽高之比小于7:4时按正方形处理
        if (connectorS * 4 < connectorT * 7 && connectorT * 4 < connectorS * 7) {
            // This is reached only when the longer size is under 1.75 times the shorter. For
            // example, 12 and 16 (48<112 and 64<84) become 16×16, while 12 and 22 stay as they are
            // because 88<84 fails.
            connectorS = connectorT = Math.max(connectorS, connectorT);
        }

        // 使用宫格变换算法生成预处理后的图像
        BitMatrix bits = sampleGrid(bitMatrix, pointA, pointB, pointC, pointD, connectorS, connectorT);
        // The result pairs the sampled grid with the expanded corners in A, B, C, D order.
        return new DetectorResult(bits, new ResultPoint[] {pointA, pointB, pointC, pointD});
    }


    public final ResultPoint[] orderCorners(ResultPoint[] vertices) {
        // 计算相邻角点之间的跳变数
        ResultPoint point0 = vertices[0];
        ResultPoint point1 = vertices[1];
        ResultPoint point2 = vertices[2];
        ResultPoint point3 = vertices[3];


        // Each count is the transition count along one side of the cycle p0→p1→p3→p2→p0.
        int horizontalTransitionSum = countTransitions(point0, point1);
        int horizontalTransitionDiff = countTransitions(point1, point3);
        int verticalTransitionSum = countTransitions(point3, point2);
        int verticalTransitionDiff = countTransitions(point2, point0);


        // This default order applies when side p0–p1 has the fewest transitions and puts that side
        // at indices 1 and 2. A new array is returned, so the caller's vertices array is left as
        // it was.
        ResultPoint[] corners = {point2, point0, point1, point3};

        if (horizontalTransitionSum > horizontalTransitionDiff) {
            corners[0] = point0;
            corners[1] = point1;
            corners[2] = point3;
            corners[3] = point2;
            // horizontalTransitionSum now holds the running minimum, so the next test compares the
            // smaller of the first two sides against side p3–p2.
            horizontalTransitionSum = horizontalTransitionDiff;
        }

        if (horizontalTransitionSum > verticalTransitionSum) {
            corners[0] = point1;
            corners[1] = point3;
            corners[2] = point2;
            corners[3] = point0;
        } else {
            // verticalTransitionSum ends as the minimum of the first three sides. The last test
            // therefore switches to side p2–p0 only when that side is strictly smaller, and ties
            // keep the earlier side.
            verticalTransitionSum = horizontalTransitionSum;
        }

        if (verticalTransitionSum > verticalTransitionDiff) {
            corners[0] = point3;
            corners[1] = point2;
            corners[2] = point0;
            corners[3] = point1;
        }

        // Example: side counts 5, 7, 3, 6 (p0–p1, p1–p3, p3–p2, p2–p0) return {p1,p3,p2,p0},
        // putting the 3-transition side at indices 1 and 2.
        return corners;
    }

    public final ResultPoint[] orientCorners(ResultPoint[] corners) {


        // Works in place: the argument array itself is rewritten and returned.
        ResultPoint pointA = corners[0];
        ResultPoint pointB = corners[1];
        ResultPoint pointC = corners[2];
        ResultPoint pointD = corners[3];

        // 在B、C之间分别从两端取参考点
        ResultPoint centroid = interpolate(pointB, pointC, countTransitions(pointA, pointD) + 1 << 2);
        // Both reference points use the A–D count. With 3 transitions, each sits 1/17 of the way
        // in from its own end of B–C.
        ResultPoint line = interpolate(pointC, pointB, countTransitions(pointA, pointD) + 1 << 2);

        // 比较参考点到A、D的跳变数，决定是否旋转角点顺序
        if (countTransitions(centroid, pointA) < countTransitions(line, pointD)) {
            corners[0] = pointA;
            corners[1] = pointB;
            corners[2] = pointC;
            corners[3] = pointD;

        } else {

            // Also reached when the two counts are equal. Every point moves back one slot, so B
            // becomes the first corner and A the last.
            corners[0] = pointB;
            corners[1] = pointC;
            corners[2] = pointD;
            corners[3] = pointA;
        }

        return corners;
    }

    /** Ensure that the location is within image boundary */
    public final boolean isInBounds(ResultPoint Point) {
        // c() must lie in [0, n()) and d() in (0, j()), so a d() of exactly 0 is rejected while a
        // c() of 0 is accepted.
        return Point.c() >= 0
                && Point.c() < bitMatrix.n()
                && Point.d() > 0
                && Point.d() < bitMatrix.j();
    }

    /**
     * 将四个角点向外扩展并修正，返回新的四个角点。
     */
    public final ResultPoint[] expandCorners(ResultPoint[] corner) {
        ResultPoint point0 = corner[0];
        ResultPoint point1 = corner[1];
        ResultPoint point2 = corner[2];
        ResultPoint point3 = corner[3];

        // 计算码区域的宽度和高度（模块数）
        int connectorS = countTransitions(point0, point3) + 1;
        // wPoint is built from point0 toward point1 using the point2–point3 count. hPoint uses
        // connectorS<<2, which is the same (count+1)*4 index findCorrectedCorner uses for
        // leftDimensionPoint.
        ResultPoint wPoint = interpolate(point0, point1, countTransitions(point2, point3) + 1 << 2);
        ResultPoint hPoint = interpolate(point2, point1, connectorS << 2);
        int connectorT = countTransitions(wPoint, point3) + 1;
        // Both counts run from an inner reference point to point3 and, like the sizes in detect(),
        // are rounded up to even numbers.
        int connectorW = countTransitions(hPoint, point3) + 1;

        // 对奇偶性进行修正
        connectorT = (connectorT & 1) == 1 ? connectorT + 1 : connectorT;
        connectorW = (connectorW & 1) == 1 ? connectorW + 1 : connectorW;

        ResultPoint[] points = new ResultPoint[4];
        // 向外扩展定位点
        float centerX = (point0.c() + point1.c() + point2.c() + point3.c()) / 4.0f;
        // The center is the plain average of the four corners; for example, c() values 0, 0, 20,
        // 20 give centerX 10.
        float centerY = (point0.d() + point1.d() + point2.d() + point3.d()) / 4.0f;

        // Each corner moves one pixel outward on both axes before the inward pulls below.
        ResultPoint cornerA = expandPoint(point0, centerX, centerY);
        ResultPoint cornerB = expandPoint(point1, centerX, centerY);
        ResultPoint cornerC = expandPoint(point2, centerX, centerY);
        ResultPoint cornerD = expandPoint(point3, centerX, centerY);

        ResultPoint auxWPoint = interpolate(cornerA, cornerB, connectorW << 2);

        // Each output point starts at its expanded corner, moves 1/(connectorW*4+1) toward the
        // neighbour on one side, then 1/(connectorT*4+1) toward another corner. For example,
        // connectorW 10 and connectorT 12 give steps of 1/41 and 1/49.
        points[0] = interpolate(auxWPoint, cornerD, connectorT << 2);
        points[1] = interpolate(interpolate(cornerB, cornerA, connectorW << 2), cornerC, connectorT << 2);
        points[2] = interpolate(interpolate(cornerC, cornerD, connectorW << 2), cornerB, connectorT << 2);
        points[3] = interpolate(interpolate(cornerD, cornerC, connectorW << 2), cornerA, connectorT << 2);

        return points;
    }

    /**
     * 计算两点连线上黑白跳变的次数。
     * @param A 第一个点。
     * @param B 第二个点。
     * @return 跳变次数。
     */
    public final int countTransitions(ResultPoint A, ResultPoint B) {
        // The casts truncate toward zero, so 3.9 becomes 3 and the walk runs between whole pixels.
        int x1 = (int) A.c();
        int y1 = (int) A.d();
        int x2 = (int) B.c();
        int y2 = (int) B.d();


        // 使用布雷森汉姆直线算法沿连线逐点比较
        boolean steep = Math.abs(y2 - y1) > Math.abs(x2 - x1);
        // On a steep line the axes are swapped so the loop always steps one unit along the longer
        // axis. Each pixel read swaps them back when calling e().
        if (steep) {
            int temp;
            temp = x1;
            x1 = y1;
            y1 = temp;
            temp = x2;
            x2 = y2;
            y2 = temp;
        }

        int dx = Math.abs(x2 - x1);
        int dy = Math.abs(y2 - y1);
        // Starting the error at minus half the run centres the minor-axis steps. With dx 10 and dy
        // 3 the error goes −5, −2, 1, so the minor coordinate first advances on the second
        // iteration.
        int error = -dx / 2;
        int ystep = y1 < y2 ? 1 : -1;
        int xstep = x1 < x2 ? 1 : -1;

        boolean curPixel = bitMatrix.e(steep ? y1 : x1, steep ? x1 : y1);
        int rivalueCount = 0;
        // The loop reads from the start pixel up to, but not including, the end coordinate on the
        // major axis. Equal points, or a zero-length major run, return 0.
        for (; x1 != x2; x1 += xstep) {
            boolean newPixel = bitMatrix.e(steep ? y1 : x1, steep ? x1 : y1);
            if (newPixel != curPixel) {
                rivalueCount++;
                curPixel = newPixel;
            }
            error += dy;
            if (error > 0) {
                // The walk ends early if the error calls for another minor step after the minor
                // coordinate has already reached its end.
                if (y1 == y2) {
                    break;
                }
                y1 += ystep;
                error -= dx;
            }
        }
        // Only colour changes are counted, not pixels; for example, the sequence black, black,
        // white, white, black gives 2.
        return rivalueCount;
    }
}
