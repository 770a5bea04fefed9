/*
 * TextureView that sizes itself to the video's aspect ratio. setVideoSize records the video size
 * and scale mode and requests a layout. onMeasure then derives the view size from the container
 * size in the measure specs. Before a positive video size is known, it measures as a plain
 * TextureView. The same sizing switch appears in VideoSurfaceView, so a change to one mode's math
 * has to be made in both views.
 */
package cj.mobile.jt.common.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cj.mobile.jt.common.log.AdLogger;

/**
 * 自定义TextureView，用于视频渲染
 */
public final class VideoTextureView extends TextureView {
    public int videoWidth;
    public int videoHeight;
    public int scaleType;

    public VideoTextureView(@NonNull Context context) {
        super(context);
        initTextureView();
    }

    public VideoTextureView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initTextureView();
    }

    public final void initTextureView() {
        // Marks the content as opaque, so what lies behind the view is not blended through its
        // pixels.
        setOpaque(true);
    }

    /**
     * 视频尺寸变化时调用
     */
    public final void setVideoSize(int width, int height, int scale) {
        // The mode is stored only when the width or height differs: calling again with the same
        // 1280x720 but a new scale leaves scaleType and the layout unchanged.
        if (width != videoWidth || height != videoHeight) {
            AdLogger.a("JTTextureView", "setSize: " + width + "x" + height);
            videoWidth = width;
            videoHeight = height;
            scaleType = scale;
            // The new measure pass is what applies the stored size through onMeasure.
            requestLayout();
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        AdLogger.a("JTTextureView onMeasure - container: " + MeasureSpec.getSize(widthMeasureSpec) + "x" + MeasureSpec.getSize(heightMeasureSpec) + ", video: "
                + videoWidth + "x" + videoHeight + ", displayType: " + scaleType);

        // With no positive video size there is no ratio, and returning early also avoids dividing
        // by a zero videoHeight.
        if (videoWidth <= 0 || videoHeight <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // Only the sizes are read and the spec modes are ignored, so AT_MOST and UNSPECIFIED specs
        // act as exact container bounds.
        int containerWidth = MeasureSpec.getSize(widthMeasureSpec);
        int containerHeight = MeasureSpec.getSize(heightMeasureSpec);

        float videoRatio = (float) videoWidth / videoHeight;
        // A container height of 0 makes this ratio Infinity or NaN. The fit-centre comparison below
        // is then false, so its width becomes 0.
        float containerRatio = (float) containerWidth / containerHeight;

        // Starting from the container size means each case overrides only the side it changes, and
        // unknown modes keep the full container.
        int measuredWidth = containerWidth;
        int measuredHeight = containerHeight;

        // 添加详细的测量日志
        AdLogger.a("measureWithVideoSize - container: " + containerWidth + "x" + containerHeight + ", video: " + videoWidth + "x" + videoHeight + ", videoRatio="
                + videoRatio + ", containerRatio=" + containerRatio + ", scaleType=" + scaleType);

        // For example, a 1920x1080 video (ratio 1.78) in a 1080x1920 container (ratio 0.5625) is
        // wider, so fit-centre gives 1080x607 and centre crop 3413x1920.
        switch (scaleType) {
            case 0:
                // 拉伸填满整个容器
                measuredWidth = containerWidth;
                measuredHeight = containerHeight;
                AdLogger.a("SCALE_TYPE_FIT_XY - 拉伸填满");
                break;

            // The whole frame stays visible: the relatively longer side matches the container, and
            // the other side is truncated by the int cast. Modes 4 and 5 produce the same size as
            // mode 1.
            case 1:
            case 4:
            case 5:
                // 完整显示整个视频
                if (videoRatio > containerRatio) {
                    // 视频更宽，以宽度为准
                    measuredHeight = (int) (containerWidth / videoRatio);
                } else {
                    // 视频更高，以高度为准
                    measuredWidth = (int) (containerHeight * videoRatio);
                }
                AdLogger.a("SCALE_TYPE_FIT_CENTER/START/END - 完整显示");
                break;

            // The opposite comparison to fit mode makes one side grow past the container; when the
            // ratios are equal, the else branch yields a width equal to the container width up to
            // rounding.
            case 2:
                // 铺满整个容器，超出部分裁剪
                if (videoRatio < containerRatio) {
                    measuredHeight = (int) (containerWidth / videoRatio);
                } else {
                    measuredWidth = (int) (containerHeight * videoRatio);
                }
                AdLogger.a("SCALE_TYPE_CENTER_CROP - 填满裁剪");
                break;

            // Independent clamping can distort the ratio: a 1920x1080 video in a 1080x1920
            // container measures 1080x1080.
            case 3:
                // 视频原始尺寸居中
                measuredWidth = Math.min(videoWidth, containerWidth);
                measuredHeight = Math.min(videoHeight, containerHeight);
                AdLogger.a("SCALE_TYPE_CENTER - 原始尺寸居中");
                break;

            default:
                AdLogger.f("Unknown scale type: " + scaleType);
                break;
        }

        AdLogger.a("Final measured size: " + measuredWidth + "x" + measuredHeight);
        // The values skip resolveSize, so a crop result larger than the parent's spec is reported
        // as is.
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    public void setRotation(float rotation) {
        // Only a real change of angle updates rotation and requests a layout; repeating the
        // current angle does nothing.
        if (getRotation() != rotation) {
            super.setRotation(rotation);
            requestLayout();
        }
    }
}
