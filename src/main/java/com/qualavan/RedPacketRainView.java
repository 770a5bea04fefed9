/*
 * Draws a rain of falling or rising red-packet images over the view and reports taps on them.
 * startRain is called directly, or one second after a valid size arrives. It schedules three
 * staggered rows of three packets on a private HandlerThread; each packet then moves every 16 ms
 * on that thread while a looping ObjectAnimator shakes it sideways, and the UI thread redraws from
 * a snapshot of the shared packets list. The image is one of three local bitmaps chosen by ad
 * type, or a URL image decoded on a single-thread executor. destroy, also run on detach, stops the
 * loops, cancels animators and recycles bitmaps, after which the view cannot start again.
 */
package com.qualavan;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.qualavan.base.models.AdgainAdUnit;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * 支持本地资源或在线图片的红包雨动画视图
 */
public class RedPacketRainView extends View {
    // 红包数据类
    private static class RedPacket {
        /**
         * Top-left corner of the packet in view pixels, before the shake offset and rotation are
         * applied in drawing and hit testing.
         */
        float x, y;
        /**
         * createPacket sets both from one value, so packets are square; drawRoundedPacket
         * truncates them to whole pixels.
         */
        float width, height;
        /**
         * Multiplier on step; createPacket gives earlier rows larger values, so they move faster.
         */
        float speed;
        /**
         * Base distance in pixels moved per 16 ms tick (3dp), multiplied by speed in updatePacket.
         */
        float step;
        /**
         * offsetX follows the shake animator; offsetY is only read here, so it keeps its default
         * of 0.
         */
        float offsetX, offsetY;
        /**
         * Kept on the packet so pauseAnimation and resumeAnimation can reach it together with the
         * update loop.
         */
        AnimatorSet animator;
        /**
         * Index into styleBitmaps, copied from style at creation and overwritten by
         * fixStyleMismatch before each draw.
         */
        int packetStyle;
        /**
         * Fixed tilt in degrees, between -15 and 15, applied about the packet centre when drawn
         * but not in hit testing.
         */
        float rotation;

        /**
         * ObjectAnimator finds this setter through reflection from the property name "shakeX", so
         * the method name must stay in step with startShakeAnimation.
         */
        public void setShakeX(float shakeX) {
            offsetX = shakeX;
        }
    }

    // 触摸事件监听器接口
    public interface TapListener {
        /**
         * Called from onTouchEvent on ACTION_UP when the preceding ACTION_DOWN landed inside a
         * packet.
         */
        void onPacketTapped();
    }

    /**
     * Shared between the UI thread and animationThread; every access locks on the list itself, and
     * loops work on copies so the lock is not held while drawing or cancelling animators.
     */
    private List<RedPacket> packets;
    private Random random;
    private Paint paint;
    private boolean isAnimating;
    private int screenWidth;
    private int screenHeight;
    /**
     * Index 0 to 2 into styleBitmaps, set through chooseStyle; starts at 1.
     */
    private int style;
    private boolean useOnlineImage = false;
    /**
     * Set on the UI thread only after a successful download; until then packets use styleBitmaps
     * even in online mode.
     */
    private Bitmap onlineBitmap;
    /**
     * Posts to animationThread; destroy sets it to null, and every scheduling path checks it for
     * null, which ends the loops.
     */
    private Handler handler;
    private TapListener listener;
    private ExecutorService imageExecutor;
    private AdgainAdUnit adUnit;
    private HandlerThread animationThread;
    private Bitmap[] styleBitmaps;
    /**
     * Set by an ACTION_DOWN that hits a packet and cleared by the matching ACTION_UP.
     */
    private boolean touching = false;
    
    // 动画方向：0=从上到下，1=从下到上
    private int direction = 0; // 默认从上到下
    
    // 复用对象，避免每帧创建新对象
    private Matrix matrix;
    private Path path;
    private RectF rectF;
    private Paint filterPaint;
    private Paint maskPaint;
    
    // 缓存的Bitmap，用于避免重复创建
    // 注意：每个View实例都有自己的cachedBitmap，多个RedPacketRainView实例不会相互影响
    // 某一个View实例的销毁不会影响其他实例
    private Bitmap cachedBitmap;
    private Canvas cachedCanvas;
    /**
     * Size of cachedBitmap; a packet of any other size forces it to be reallocated.
     */
    private int cachedWidth;
    private int cachedHeight;
    
    // 防止销毁后继续使用资源
    private volatile boolean destroyed = false;
    
    // 启动一个新的一批红包动画
    private void startBatch(final int batchIndex) {
        try {
            // Row 0 runs on the caller's thread from startRain; later rows run on animationThread
            // through the posted runnable. Example: batch 0 launches its three packets after 0, 50
            // and 100 ms and posts row 1; batch 2 schedules nothing, so one rain creates at most
            // nine packets.
            AdgainLog.debugWithTag("RedPacketRainView", "startBatch called, batchIndex: " + batchIndex + ", isAnimating: " + isAnimating);

            // 若不在动画中或批次数超过3批，则不再创建
            if (batchIndex >= 3 || !isAnimating) {
                AdgainLog.debugWithTag("RedPacketRainView", "Cannot start batch - conditions not met");
                return;
            }

            // 创建一排红包（3个，对应屏幕三列）
            AdgainLog.debugWithTag("RedPacketRainView", "Creating staggered row " + batchIndex + " with 3 packets");
            // Each packet is placed and added to the list before the next is created, so
            // adjustPosition for column 1 already sees column 0.
            for (int col = 0; col < 3; col++) {
                final RedPacket packet = createPacket(batchIndex, col);

                // 为每个红包调整位置，避免叠加
                adjustPosition(packet);

                // 将红包添加到列表中
                synchronized (packets) {
                    packets.add(packet);
                }

                // 启动坠落动画，添加微小的时间差，使一排红包看起来更自然
                final int delay = col * 50; // 每列延迟50毫秒
                if (handler != null) {
                    // Launches go through handler, so launchPacket, the shake animator and the
                    // first update all start on animationThread.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            launchPacket(packet);
                        }
                    }, delay);
                }
            }

            synchronized (packets) {
                AdgainLog.debugWithTag("RedPacketRainView", "Total red packets: " + packets.size());
            }

            // 计划在100毫秒到200毫秒之间启动下一排红包
            if (batchIndex < 2) { // 每个红包雨总共3排
                final int nextDelay = 100 + random.nextInt(101); // 100-200毫秒

                AdgainLog.debugWithTag("RedPacketRainView", "Scheduling next row in " + nextDelay + "ms");
                if (handler != null) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startBatch(batchIndex + 1);
                        }
                    }, nextDelay);
                }
            }
        } catch (Exception e) {
            // An exception ends this row and the rows after it; packets already launched keep
            // running.
            AdgainLog.errorWithThrowable("startBatch ",e);
            PointAdReporter.reportException(e);
        }
    }

    // 回退到本地样式
    private void useFallbackStyle() {
        // Posted because loadOnlineImage calls this from the executor thread; fixStyleMismatch
        // then carries the new style onto packets already falling at the next draw.
        post(new Runnable() {
            @Override
            public void run() {
                useOnlineImage = false;
                style = chooseStyle(adUnit);
                AdgainLog.debugWithTag("RedPacketRainView", "Fallback to local image style: " + style);
                // While raining, the per-tick posts in updatePacket already trigger redraws.
                if (!isAnimating) {
                    invalidate();
                }
            }
        });
    }

    // 构造函数
    public RedPacketRainView(Context context) {
        super(context);
        init();
    }

    private void init() {
        packets = new ArrayList<>();
        random = new Random();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG); // 使用抗锯齿
        
        // 初始化复用对象
        matrix = new Matrix();
        path = new Path();
        rectF = new RectF();
        
        // 初始化滤镜画笔
        filterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        filterPaint.setFilterBitmap(true);
        filterPaint.setDither(true);
        
        // 初始化蒙版画笔
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // DST_IN keeps destination pixels only where the round rect is drawn, which trims the
        // image in the target bitmap to rounded corners.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        
        style = 1;
        setVisibility(View.VISIBLE);
        setWillNotDraw(false); // 确保 onDraw 被调用

        // 使用软件绘制层
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        // 初始化动画线程
        animationThread = new HandlerThread("RedPacketAnimation");
        animationThread.start();
        // The Handler is bound to this thread's looper, so every posted packet update runs there,
        // off the UI thread.
        handler = new Handler(animationThread.getLooper());

        // 初始化图片加载线程池（单线程即可）
        imageExecutor = Executors.newSingleThreadExecutor();

        // 加载红包图片
        loadStyleBitmaps();
        
        AdgainLog.debugWithTag("RedPacketRainView", "RedPacketRainView initialized with 12.0dp corner radius");
    }

    // 检查动画是否正在进行中
    public boolean isRaining() {
        // isAnimating is cleared only by stopRain and destroy, so this stays true after every
        // packet has left the screen.
        return isAnimating;
    }

    // 加载红包样式图片
    private void loadStyleBitmaps() {
        // Each of the three slots ends with a decoded resource, a drawable rendered to a bitmap,
        // or a generated fallback; the slots are handled independently, so one missing resource
        // affects only its own style.
        styleBitmaps = new Bitmap[3];
        String[] drawableNames = {"adgain_joy_pocket_1", "qualavan_joy_pocket_2", "qualavan_joy_pocket_3"};
        
        for (int i = 0; i < 3; i++) {
            try {
                String drawableName = drawableNames[i];
                
                // 使用资源工具查找资源ID
                int resId = ResourceIds.getDrawableId(getContext(), drawableName);
                
                AdgainLog.debugWithTag("RedPacketRainView", "ResourceUtil.getDrawableId for " + drawableName + ": " + resId);
                
                // 如果返回0，尝试直接使用Resources.getIdentifier
                if (resId == 0) {
                    // Second lookup, by name in the app's own package, tried only when the first
                    // returned 0.
                    resId = getContext().getResources().getIdentifier(drawableName, "drawable", getContext().getPackageName());
                    AdgainLog.debugWithTag("RedPacketRainView", "Resources.getIdentifier for " + drawableName + ": " + resId);
                }
                
                // 如果仍然找不到，尝试使用反射
                if (resId == 0) {
                    try {
                        // Third lookup reads the static int field of the generated R$drawable
                        // class; any failure is logged and leaves resId at 0.
                        Class<?> rClass = Class.forName(getContext().getPackageName() + ".R$drawable");
                        Field field = rClass.getField(drawableName);
                        resId = field.getInt(null);
                        AdgainLog.debugWithTag("RedPacketRainView", "Reflection found " + drawableName + ": " + resId);
                    } catch (Exception reflectionException) {
                        AdgainLog.debugWithTag("RedPacketRainView", "Reflection failed for " + drawableName + ": " + reflectionException.getMessage());
                    }
                }
                
                if (resId == 0) {
                    AdgainLog.errorWithTag("RedPacketRainView", "Resource " + drawableName + " not found with any method");
                    AdgainLog.warn("RedPacketRainView All resource loading methods failed for " + drawableName + ", using fallback bitmap");
                    styleBitmaps[i] = createFallbackBitmap(i);
                } else {
                    // 尝试多种方法获取Bitmap
                    boolean loaded = false;
                    
                    // 方法1: 使用BitmapFactory.decodeResource
                    try {
                        styleBitmaps[i] = BitmapFactory.decodeResource(getContext().getResources(), resId);
                        if (styleBitmaps[i] != null) {
                            AdgainLog.debugWithTag("RedPacketRainView", "Successfully loaded " + drawableName + " bitmap using BitmapFactory, size: " + 
                                    styleBitmaps[i].getWidth() + "x" + styleBitmaps[i].getHeight());
                            loaded = true;
                        } else {
                            AdgainLog.errorWithTag("RedPacketRainView", "BitmapFactory.decodeResource returned null for " + drawableName);
                        }
                    } catch (Exception e) {
                        AdgainLog.errorWithTag("RedPacketRainView", "BitmapFactory failed for " + drawableName + ": " + e.getMessage());
                    }
                    
                    // 方法2: 使用Drawable转换
                    if (!loaded) {
                        try {
                            // Covers drawables that BitmapFactory cannot decode, rasterising them
                            // at their intrinsic size. A drawable without an intrinsic size
                            // reports -1, createBitmap then throws, and the catch leads to the
                            // fallback.
                            Drawable drawable = getContext().getResources().getDrawable(resId);
                            if (drawable != null) {
                                int width = drawable.getIntrinsicWidth();
                                int height = drawable.getIntrinsicHeight();
                                styleBitmaps[i] = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                                Canvas canvas = new Canvas(styleBitmaps[i]);
                                drawable.setBounds(0, 0, width, height);
                                drawable.draw(canvas);
                                AdgainLog.debugWithTag("RedPacketRainView", "Successfully created " + drawableName + " bitmap from Drawable, size: " + width + "x" + height);
                                loaded = true;
                            } else {
                                AdgainLog.errorWithTag("RedPacketRainView", "Drawable is null for " + drawableName);
                            }
                        } catch (Exception e) {
                            AdgainLog.errorWithTag("RedPacketRainView", "Drawable method failed for " + drawableName + ": " + e.getMessage());
                        }
                    }
                    
                    if (!loaded) {
                        AdgainLog.warn("RedPacketRainView All resource loading methods failed for " + drawableName + ", using fallback bitmap");
                        styleBitmaps[i] = createFallbackBitmap(i);
                    }
                }
            } catch (Exception e) {
                AdgainLog.errorWithTag("RedPacketRainView", "Failed to create red packet bitmap for style " + i + ": " + e.getMessage());
                // 创建一个简单的彩色矩形作为备用
                styleBitmaps[i] = createFallbackBitmap(i);
            }
        }
    }

    
    // 创建备用的红包图片
    private Bitmap createFallbackBitmap(int styleIndex) {
        // Builds a 120dp square with a colour and a character picked by styleIndex % 3 and a 6px
        // border, then copies it into a second bitmap masked to 12dp corners. It uses the fields
        // filterPaint and maskPaint, so it relies on init creating them before loadStyleBitmaps
        // runs.
        int size = DensityUtils.dpToPx(120f);
        
        try {
            // 先创建原始bitmap
            Bitmap originalBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(originalBitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            
            // 创建简单的彩色红包图片
            int[] colors = {0xFFE53935, 0xFFFF5722, 0xFFF44336}; // 红色，橙色，亮红色
            String[] texts = {"红", "包", "雨"};
            
            // 绘制背景
            paint.setColor(colors[styleIndex % 3]);
            canvas.drawRect(0, 0, size, size, paint);
            
            // 绘制边框
            paint.setColor(0xFFD32F2F); // 深红色边框
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(6); // 加粗边框
            canvas.drawRect(3, 3, size-3, size-3, paint);
            
            // 绘制文字（放大字体）
            paint.setColor(0xFFFFFFFF);
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(DensityUtils.dpToPx(28f)); // 放大字体
            paint.setTextAlign(Paint.Align.CENTER);
            String text = texts[styleIndex % 3];
            // The baseline sits 10dp below the centre so the glyph appears near the vertical
            // middle.
            canvas.drawText(text, size / 2f, size / 2f + DensityUtils.dpToPx(10f), paint);
            
            // 应用圆角 - 创建一个新的Bitmap而不是直接修改Canvas
            Bitmap roundedBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas roundedCanvas = new Canvas(roundedBitmap);
            
            // 使用复用的滤镜画笔绘制原始bitmap
            roundedCanvas.drawBitmap(originalBitmap, 0, 0, filterPaint);
            
            // 创建圆角
            float cornerRadius = DensityUtils.dpToPx(12f);
            RectF rect = new RectF(0, 0, size, size);
            roundedCanvas.drawRoundRect(rect, cornerRadius, cornerRadius, maskPaint);
            
            // 释放原始bitmap
            originalBitmap.recycle();
            
            AdgainLog.debugWithTag("RedPacketRainView", "Created fallback red packet bitmap for style " + styleIndex + ", size: " + size + "x" + size + ", corner radius: " + 12.0f + "dp");
            return roundedBitmap;
        } catch (Exception e) {
            AdgainLog.errorWithTag("RedPacketRainView", "Error creating fallback bitmap: " + e.getMessage());
            // 如果出错，返回简单的Bitmap
            Bitmap fallbackBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(fallbackBitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(0xFFE53935); // 默认红色
            float cornerRadius = DensityUtils.dpToPx(12f);
            canvas.drawRoundRect(new RectF(5, 5, size-5, size-5), cornerRadius, cornerRadius, paint);
            return fallbackBitmap;
        }
    }

    // 开始红包雨动画
    public void startRain() {
        AdgainLog.debugWithTag("RedPacketRainView", "startRedPacketRain called, isAnimating: " + isAnimating + ", screenWidth: " + screenWidth + ", screenHeight: " + screenHeight);
        
        // Needs a measured size and a live handler, so it does nothing before onSizeChanged and
        // after destroy; it also refuses while a previous rain still counts as animating.
        if (isAnimating || screenWidth == 0 || screenHeight == 0 || handler == null) {
            AdgainLog.debugWithTag("RedPacketRainView", "Cannot start red packet rain - conditions not met");
            return;
        }

        // 清空成员变量 packets（线程安全）
        synchronized (packets) {
            // Drops packets from an earlier rain so only the new rows are drawn.
            packets.clear(); // 清空红包列表

        }
        
        isAnimating = true;
        paused = false;
        AdgainLog.debugWithTag("RedPacketRainView", "Starting red packet rain animation with " + 
                (useOnlineImage ? "online image" : "local style " + style) + ", direction=" + 
                (direction == 0 ? "TOP_TO_BOTTOM" : "BOTTOM_TO_TOP"));

        // 从第0批次开始创建红包
        startBatch(0);
    }
    /**
     * Clearing the list under the lock and cancelling animators on a copy means the next draw
     * finds no packets; the redraw is posted so it runs on the UI thread.
     */
    public void stopRain() {
        isAnimating = false;
        paused = false;

        // 复制一份列表避免并发崩溃
        List<RedPacket> copyPackets;
        synchronized (packets) {
            AdgainLog.debugWithTag("RedPacketRainView", "Stopping animation, clearing " + packets.size() + " packets");
            copyPackets = new ArrayList<>(packets);
            packets.clear();
        }

        for (RedPacket p : copyPackets) {
            if (p.animator != null) {
                p.animator.cancel();
            }
        }

        post(new Runnable() {
            @Override
            public void run() {
                invalidate();
            }
        });
    }

    // 选择红包样式
    private int chooseStyle(AdgainAdUnit adUnit) {
        // Returns an index into styleBitmaps. A null unit gives 1. Interaction type 2 whose
        // deeplink contains one of the four listed substrings, ignoring case, gives 0; type 3
        // gives 2; anything else gives 1. Example: type 2 with a deeplink that matches none of the
        // substrings falls through to 1.
        if (adUnit == null) {
            AdgainLog.debugWithTag("RedPacketRainView", "AdUnit is null, using default style PACKET_STYLE_2");
            return 1; // PACKET_STYLE_2
        }
        
        int interactionType = adUnit.getInteractionType();
        String deeplinkUrl = adUnit.getDeeplinkUrl();
        
        AdgainLog.debugWithTag("RedPacketRainView", "Determining style - interactionType: " + interactionType + ", deeplinkUrl: " + deeplinkUrl);
        
        // 原生应用深链接
        if (interactionType == 2 && deeplinkUrl != null) {
            String lowerUrl = deeplinkUrl.toLowerCase();
            if (lowerUrl.contains("jingdong") || lowerUrl.contains("taobao") || 
                lowerUrl.contains("pinduoduo") || lowerUrl.contains("meituan")) {
                AdgainLog.debugWithTag("RedPacketRainView", "NATIVE_DEEP_LINK with matching URL, using PACKET_STYLE_1");
                return 0; // PACKET_STYLE_1
            }
        }
        
        // 原生下载
        if (interactionType == 3) {
            AdgainLog.debugWithTag("RedPacketRainView", "NATIVE_DOWNLOAD, using PACKET_STYLE_3");
            return 2; // PACKET_STYLE_3
        }
        
        // 默认样式
        AdgainLog.debugWithTag("RedPacketRainView", "Default case, using PACKET_STYLE_2");
        return 1; // PACKET_STYLE_2
    }

    // 创建一个新的红包（支持交错更自然的布局）
    private RedPacket createPacket(int row, int col) {
        RedPacket packet = new RedPacket();
        int columns = 3;
        // Width is 65% of a column, kept between 85dp and 120dp; on narrow columns the packet can
        // be wider than the 70% band used below, which makes centerOffset negative.
        float columnWidth = screenWidth / (float) columns;

        // 缩小红包尺寸
        float packetWidth = Math.max(
                Math.min(columnWidth * 0.65f, DensityUtils.dpToPx(120f)),
                DensityUtils.dpToPx(85f)
        );

        // 更灵活的偏移，增加横向跳动感
        float centerOffset = (columnWidth * 0.7f - packetWidth) / 2;
        float jitter = (random.nextFloat() - 0.5f) * 2f * centerOffset;

        // Example, on a 1080px view where 85dp is 255px and 120dp is 360px: columnWidth is 360,
        // 0.65 × 360 = 234 is raised to 255, and centerOffset is (252 - 255) / 2 = -1.5, so jitter
        // stays within ±1.5px. Column 1 starts at 360 + 54 - 1.5 + jitter, then gets up to ±10dp
        // more before the clamp.
        packet.x = col * columnWidth + (columnWidth - columnWidth * 0.7f) / 2 + (columnWidth * 0.7f - packetWidth) / 2 + jitter;
        packet.x += (random.nextFloat() - 0.5f) * DensityUtils.dpToPx(20f);
        // The clamp keeps the whole packet inside the view horizontally.
        packet.x = Math.max(0, Math.min(packet.x, screenWidth - packetWidth));

        // 错位偏移行高
        float rowHeight = DensityUtils.dpToPx(60f); // 每排红包的行高（像素）
        float yOffset = DensityUtils.dpToPx(100f);

        float startY;
        // Rows start further off-screen the higher their index, 60dp apart beyond a 100dp margin.
        // Example: row 2 falling from the top starts at -220dp, ±15dp of jitter.
        if (direction == 0) {
            // 从上到下：从屏幕上方开始
            startY = -yOffset - rowHeight * row;
        } else {
            // 从下到上：从屏幕下方开始
            startY = screenHeight + yOffset + rowHeight * row;
        }

        float yJitter = (random.nextFloat() - 0.5f) * 2f * DensityUtils.dpToPx(15f);
        packet.y = startY + yJitter;

        // 初始化基础属性
        packet.width = packetWidth;
        packet.height = packetWidth;
        // Row 0 gets about 1.8, row 1 about 1.55 and row 2 about 1.3, each ±0.025; batches stop at
        // row 2, so the 1.2 floor is not reached.
        packet.speed = Math.max(1.2f, 1.8f - row * 0.25f + (random.nextFloat() - 0.5f) * 0.05f);
        packet.step = DensityUtils.dpToPx(3f);
        packet.packetStyle = style;
        
        // 添加随机旋转角度（-15度到15度）
        packet.rotation = (random.nextFloat() - 0.5f) * 30f;

        AdgainLog.debugWithTag("RedPacketRainView", "Created staggered packet at row=" + row + ", col=" + col +
                ", position=(" + (int) packet.x + ", " + (int) packet.y + "), size=" +
                (int) packet.width + "x" + (int) packet.height + ", speed=" +
                String.format("%.2f", packet.speed) + ", rotation=" + String.format("%.1f", packet.rotation) + "°, rowSpacing=" + (int) rowHeight + "dp, " +
                (useOnlineImage ? "using online image" : "style=" + packet.packetStyle + ", currentStyle=" + style) +
                ", direction=" + (direction == 0 ? "TOP_TO_BOTTOM" : "BOTTOM_TO_TOP"));
        return packet;
    }


    /**
     * Runs on animationThread after the delay posted by startBatch, and re-checks isAnimating
     * because stopRain may run during that delay. The first update is posted as a separate message
     * rather than called directly.
     */
    private void launchPacket(RedPacket packet) {
        if (isAnimating && handler != null) {
            startShakeAnimation(packet);
            final RedPacket finalPacket = packet;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    updatePacket(finalPacket);
                }
            });
        }
    }

    private void startShakeAnimation(RedPacket packet) {
        // 振动幅度（像素）- 从dp转换为像素，更大的幅度增强动态效果
        float baseShakeAmplitude = 4f + random.nextFloat() * 3f; // 4~7dp
        float shakeAmplitude = DensityUtils.dpToPx(baseShakeAmplitude);

        float v = (random.nextFloat() * 1f + 1.5f)*300f;
        // The keyframes swing right to the full amplitude, left to 90% of it and back to 0, so
        // each cycle starts and ends at rest and the RESTART repeat shows no jump.
        ObjectAnimator horizontalShake = ObjectAnimator.ofFloat(packet, "shakeX",
                0f, shakeAmplitude * 0.3f, shakeAmplitude * 0.8f, shakeAmplitude, shakeAmplitude * 0.6f,
                -shakeAmplitude * 0.4f, -shakeAmplitude * 0.9f, -shakeAmplitude * 0.5f, shakeAmplitude * 0.2f,
                -shakeAmplitude * 0.3f, shakeAmplitude * 0.1f, 0f);
        horizontalShake.setDuration((int)v);

        // The shake loops until cancelled in removePacket, stopRain or destroy; each cycle lasts
        // 450 to 750 ms.
        horizontalShake.setRepeatCount(ValueAnimator.INFINITE);
        horizontalShake.setRepeatMode(ValueAnimator.RESTART);
        horizontalShake.setInterpolator(new AccelerateDecelerateInterpolator());

        packet.animator = new AnimatorSet();
        packet.animator.play(horizontalShake);
        packet.animator.start();
    }

    // 暂停动画
    public void pauseAnimation() {
        // The update loop sees paused and stops moving packets, and each shake animator pauses in
        // place. launchPacket checks only isAnimating, so a packet launched while paused starts
        // its shake but does not move.
        paused = true;
        List<RedPacket> copy;
        synchronized (packets) {
            copy = new ArrayList<>(packets);
        }
        for (RedPacket p : copy) {
            if (p.animator != null) {
                p.animator.pause();
            }
        }
    }

    // 恢复动画
    public void resumeAnimation() {
        // Packets continue from where they stopped, because paused updates leave y untouched.
        paused = false;
        List<RedPacket> copy;
        synchronized (packets) {
            copy = new ArrayList<>(packets);
        }
        for (RedPacket p : copy) {
            if (p.animator != null) {
                p.animator.resume();
            }
        }
    }

    /**
     * Read by updatePacket on animationThread and written by the public pause, resume and stop
     * calls.
     */
    private boolean paused = false;

    // 更新红包位置
    private void updatePacket(final RedPacket packet) {
        // While stopped or paused the loop keeps polling every 16 ms without moving the packet, so
        // resumeAnimation continues from the same position; once destroy clears the handler the
        // loop ends.
        if (!isAnimating || paused || handler == null) {
            if (handler != null) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updatePacket(packet);
                    }
                }, 16);
            }
            return;
        }

        // 根据方向更新 Y 坐标
        if (direction == 0) {
            // 从上到下
            packet.y += packet.step * packet.speed;
        } else {
            // 从下到上
            packet.y -= packet.step * packet.speed;
        }

        // Positions change on animationThread but invalidate must run on the UI thread, so each
        // tick posts one redraw; with nine packets in flight that is up to nine posts per 16 ms.
        post(new Runnable() {
            @Override
            public void run() {
                invalidate();
            }
        });

        // 根据方向检查边界
        boolean shouldRemove = false;
        // Removal waits until the packet is a full height past the edge: falling packets need y >
        // screenHeight + height, rising ones y < -2 × height. Example: with height 255 on a 2000px
        // view, a falling packet is removed once y passes 2255.
        if (direction == 0) {
            // 从上到下：检查是否超出底部
            if (packet.y > screenHeight + packet.height) {
                shouldRemove = true;
                AdgainLog.debugWithTag("RedPacketRainView", "Packet reached bottom, removing");
            }
        } else {
            // 从下到上：检查是否超出顶部
            if (packet.y + packet.height < -packet.height) {
                shouldRemove = true;
                AdgainLog.debugWithTag("RedPacketRainView", "Packet reached top, removing");
            }
        }

        if (shouldRemove) {
            removePacket(packet);
            return;
        }

        // The chain for a packet ends only in removePacket or when handler is null.
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    updatePacket(packet);
                }
            }, 16);
        }
    }

    /**
     * The shake is cancelled on the calling thread; list removal and the redraw are posted
     * together to the UI thread.
     */
    private void removePacket(RedPacket packet) {
        if (packet.animator != null) {
            packet.animator.cancel();
        }
        post(new Runnable() {
            @Override
            public void run() {
                synchronized (packets) {
                    packets.remove(packet);
                }
                invalidate();
            }
        });
    }

    // 设置触摸事件监听器
    public void setListener(TapListener listener) {
        this.listener = listener;
    }

    // 碰撞检测，避免红包重叠
    private void adjustPosition(RedPacket packet) {
        // At most 10 tries. Each try compares the packet with a snapshot of the list and, on the
        // first overlap, re-picks x inside an 80% band of the column it currently sits in and
        // moves y down by 2dp. After 10 tries the last position is kept even if it still overlaps.
        // The packet is not yet in the list, so it is never compared with itself.
        int attemptCount = 0;
        boolean hasOverlap;

        do {
            hasOverlap = false;
            List<RedPacket> copy;

            synchronized (packets) {
                copy = new ArrayList<>(packets);
            }

            for (RedPacket other : copy) {
                if (collides(packet, other)) {
                    hasOverlap = true;

                    // 调整到当前列，重新定位 x（略带偏移）
                    int col = (int) (packet.x / (screenWidth / 3.0f));
                    float columnWidth = screenWidth / 3.0f;
                    float centerOffset = (columnWidth * 0.8f - packet.width) / 2;
                    float jitter = (random.nextFloat() - 0.5f) * 2f * centerOffset;

                    packet.x = col * columnWidth + (columnWidth - columnWidth * 0.8f) / 2 +
                            (columnWidth * 0.8f - packet.width) / 2 + jitter;

                    // 同时微调 y，让红包再错一点位置（+2dp 避免完全对齐）
                    packet.y += DensityUtils.dpToPx(2f); // 每次小幅度调节 y，模拟散落

                    break;
                }
            }

            attemptCount++;
        } while (hasOverlap && attemptCount < 10);

        AdgainLog.debugWithTag("RedPacketRainView",
                "Adjusted packet position after " + attemptCount + " attempts");
    }


    // 加载在线图片
    private void loadOnlineImage(final String url) {
        // Download and decode run on imageExecutor and the bitmap is handed to the UI thread with
        // post; a decode failure or any exception switches to a local style through
        // useFallbackStyle. After destroy the executor is null and the call only logs.
        if (imageExecutor == null){
            AdgainLog.errorWithTag("RedPacketRainView", "Image load executor is null");
            return;
        }

        imageExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    AdgainLog.debugWithTag("RedPacketRainView", "Loading online image: " + url);
                    URL imageUrl = new URL(url);
                    InputStream inputStream = imageUrl.openStream();
                    // decodeStream returns null for data it cannot decode, which takes the
                    // fallback branch below.
                    final Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();

                    if (bitmap != null) {
                        post(new Runnable() {
                            public void run() {
                                onlineBitmap = bitmap;
                                AdgainLog.debugWithTag("RedPacketRainView", "Online image loaded successfully, size: " + bitmap.getWidth() + "x" + bitmap.getHeight());
                                if (!isAnimating) {
                                    invalidate();
                                }
                            }
                        });
                    } else {
                        AdgainLog.errorWithTag("RedPacketRainView", "Failed to decode online image");
                        useFallbackStyle();
                    }
                } catch (Exception e) {
                    AdgainLog.errorWithTag("RedPacketRainView", "Error loading online image: " + e.getMessage());
                    useFallbackStyle();
                }
            }
        });
    }

    // 检查并修复样式不匹配的问题
    private void fixStyleMismatch(List<RedPacket> packetsSnapshot) {
        // Gives every packet the current style, so a style changed mid-rain by setAdUnit or
        // useFallbackStyle shows on packets already in flight. The snapshot holds the same
        // RedPacket objects, so the change reaches the shared packets.
        if (packetsSnapshot.isEmpty() || useOnlineImage) {
            return;
        }

        int currentStyle = style;
        for (int i = 0; i < packetsSnapshot.size(); i++) {
            RedPacket packet = packetsSnapshot.get(i);
            if (packet.packetStyle != currentStyle) {
                AdgainLog.errorWithTag("RedPacketRainView", "Style mismatch detected! Packet " + i +
                        " has style " + packet.packetStyle + " but expected style is " + currentStyle + ". Fixing...");
                packet.packetStyle = currentStyle;
            }
        }
    }

    // 检查两个红包是否发生碰撞
    private boolean collides(RedPacket a, RedPacket b) {
        // Axis-aligned box test that ignores shake and rotation: two packets collide unless one
        // lies more than 8dp to the side or 6dp above or below the other. Example: at density 3
        // (24px padding), two 255px packets at the same y with x 0 and 270 collide, since 0 + 255
        // + 24 = 279 is not below 270.
        float padding = DensityUtils.dpToPx(8f); // 横向间距（左右）
        float ySpacingPx = DensityUtils.dpToPx(6f); // 纵向间距（上下）

        return !(a.x + a.width + padding < b.x ||
                b.x + b.width + padding < a.x ||
                a.y + a.height + ySpacingPx < b.y ||
                b.y + b.height + ySpacingPx < a.y);
    }

    // 当 View 从窗口分离时调用，用于确保资源清理（即使外部未调用 destroy()）
    @Override
    public void onDetachedFromWindow() {
        // Detaching always destroys, so a view that is removed and added again keeps its destroyed
        // state and draws nothing.
        super.onDetachedFromWindow();
        AdgainLog.debugWithTag("RedPacketRainView", "onDetachedFromWindow called, cleaning up resources");
        // 确保资源被清理，避免内存泄漏
        destroy();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 如果已销毁，不再绘制
        if (destroyed) {
            return;
        }

        // ✅ 如果 bitmap 未加载，跳过绘制，避免抛错
        if (styleBitmaps == null || styleBitmaps.length == 0) {
            AdgainLog.debugWithTag("RedPacketRainView", "onDraw: redPacketBitmaps is null or empty");
            return;
        }

        List<RedPacket> copy;
        synchronized (packets) {
            // Returning here with an empty list leaves the canvas blank for this frame.
            if (packets.isEmpty()) return;
            copy = new ArrayList<>(packets);
        }
        fixStyleMismatch(copy);

        for (RedPacket packet : copy) {
            Bitmap bitmap;

            // The online image is used only when online mode is on and the download has finished;
            // otherwise the packet's local style is used.
            if (useOnlineImage && onlineBitmap != null && !onlineBitmap.isRecycled()) {
                bitmap = onlineBitmap;
            } else {
                // Guards the array index, since packetStyle is a plain int.
                if (packet.packetStyle < 0 || packet.packetStyle >= 3) {
                    AdgainLog.errorWithTag("RedPacketRainView", "onDraw: Invalid style " + packet.packetStyle + " for packet, skipping");
                    continue;
                }
                bitmap = styleBitmaps[packet.packetStyle];
            }

            // ✅ 加这个判断避免抛错
            if (bitmap == null || bitmap.isRecycled()) {
                AdgainLog.debugWithTag("RedPacketRainView", "onDraw: bitmap is null or recycled, useOnlineImage=" + useOnlineImage);
                continue;
            }

            // 绘制圆角矩形红包
            drawRoundedPacket(canvas, bitmap, packet);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // These sizes feed createPacket and the edge checks in updatePacket; a resize during a
        // rain does not move packets already on screen.
        screenWidth = w;
        screenHeight = h;
        AdgainLog.debugWithTag("RedPacketRainView", "onSizeChanged: " + w + "x" + h);

        // 尺寸有效且未在动画中时，延迟自动启动动画
        if (w > 0 && h > 0 && !isAnimating && handler != null) {
            // The conditions are checked again when the delayed runnable runs, because startRain
            // or destroy may have been called during the 1000 ms.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isAnimating && handler != null) {
                        AdgainLog.debugWithTag("RedPacketRainView", "Auto-starting red packet rain after size change");
                        startRain();
                    }
                }
            }, 1000);
        }
    }

    // 触摸事件处理
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a DOWN inside a packet returns true, which makes the view receive the rest of the
        // gesture, so the later UP can fire the listener; a DOWN that misses returns false.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float x = event.getX();
            float y = event.getY();

            // 线程安全复制一份 packet 列表
            List<RedPacket> copyPackets;
            synchronized (packets) {
                copyPackets = new ArrayList<RedPacket>(packets);
            }

            for (RedPacket p : copyPackets) {
                // Uses the unrotated square at the shaken position the packet has at the moment of
                // the DOWN; the first packet that contains the point wins.
                Rect hitbox = new Rect(
                        (int)(p.x + p.offsetX),
                        (int)(p.y + p.offsetY),
                        (int)(p.x + p.offsetX + p.width),
                        (int)(p.y + p.offsetY + p.height)
                );

                if (hitbox.contains((int) x, (int) y)) {
                    touching = true; // 标记为正在触摸
                    if (adUnit != null) {
                        // The raw events go to the ad unit only when one has been set.
                        adUnit.getMacroCommon().recordDown(event);
                    }
                    return true;
                }
            }

        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // The UP is not hit-tested; any UP after a hitting DOWN counts as a tap.
            if (touching) {
                if (adUnit != null) {
                    adUnit.getMacroCommon().recordUp(event);
                }
                if (listener != null) {
                    listener.onPacketTapped();
                }
                touching = false;
            }
        }

        return false;
    }

    // 释放所有资源，包括线程、动画、Bitmap，防止内存泄漏
    public void destroy() {
        // Repeat calls return here. The handler is nulled before the thread quits, so update loops
        // stop rescheduling and startRain refuses from then on; the executor gets up to 1000 ms to
        // finish a download before shutdownNow.
        if (destroyed) {
            return; // 已经销毁过了，避免重复销毁
        }
        
        destroyed = true;
        AdgainLog.debugWithTag("RedPacketRainView", "destroy() called, cleaning up all resources");
        
        // 停止动画
        isAnimating = false;
        paused = false;
        
        // 停止并清理 HandlerThread
        if (handler != null) {
            // Drops pending updates, batch posts and launches queued on animationThread.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        
        if (animationThread != null) {
            animationThread.quitSafely();
            try {
                // join blocks the calling thread for up to 1000 ms; from onDetachedFromWindow that
                // is the UI thread.
                animationThread.join(1000); // 等待最多1秒
            } catch (InterruptedException e) {
                AdgainLog.warn("RedPacketRainView Interrupted while waiting for animation thread to quit");
            }
            animationThread = null;
        }
        
        // 清理所有红包和动画
        List<RedPacket> copyPackets;
        synchronized (packets) {
            copyPackets = new ArrayList<>(packets);
            packets.clear();
        }
        
        for (RedPacket p : copyPackets) {
            if (p.animator != null) {
                p.animator.cancel();
                p.animator = null;
            }
        }
        
        // 释放所有 Bitmap 资源
        if (styleBitmaps != null) {
            for (Bitmap bitmap : styleBitmaps) {
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
            styleBitmaps = null;
        }
        
        // onDraw already returns early once destroyed is set, so the recycled bitmaps are not
        // drawn again.
        if (onlineBitmap != null && !onlineBitmap.isRecycled()) {
            onlineBitmap.recycle();
            onlineBitmap = null;
        }
        
        // 清理缓存的Bitmap
        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
            cachedBitmap.recycle();
            cachedBitmap = null;
        }
        cachedCanvas = null;
        cachedWidth = 0;
        cachedHeight = 0;
        
        // 关闭线程池
        if (imageExecutor != null) {
            imageExecutor.shutdown();
            try {
                if (!imageExecutor.awaitTermination(1000, TimeUnit.MILLISECONDS)) {
                    imageExecutor.shutdownNow();
                }
            } catch (InterruptedException e) {
                imageExecutor.shutdownNow();
                Thread.currentThread().interrupt();
            }
            imageExecutor = null;
        }
        
        // 清理其他引用
        if (filterPaint != null) {
            filterPaint = null;
        }
        if (maskPaint != null) {
            maskPaint = null;
        }
        if (paint != null) {
            paint = null;
        }
        if (matrix != null) {
            matrix = null;
        }
        if (path != null) {
            path = null;
        }
        if (rectF != null) {
            rectF = null;
        }
        
        listener = null;
        
        AdgainLog.debugWithTag("RedPacketRainView", "destroy() completed");
    }
    
    // 设置动画方向（0=从上到下，1=从下到上）
    public void setDirection(int direction) {
        // Any value other than 0 or 1 falls back to 0. updatePacket reads direction on every tick,
        // so a change during a rain also reverses packets already in flight.
        if (direction != 0 && direction != 1) {
            AdgainLog.warn("RedPacketRainView Invalid direction: " + direction + ", using default TOP_TO_BOTTOM");
            this.direction = 0;
        } else {
            this.direction = direction;
            AdgainLog.debugWithTag("RedPacketRainView", "Direction set to: " + (direction == 0 ? "TOP_TO_BOTTOM" : "BOTTOM_TO_TOP"));
        }
    }
    
    // 确保缓存的Bitmap可用，如果大小变化或不存在则重新创建
    private void ensureCachedBitmap(int width, int height) {
        // 如果已销毁，不再创建Bitmap
        if (destroyed) {
            return;
        }
        
        // One scratch bitmap is shared by all packets and reused on every draw. All packets get
        // the same width for a given view width, so it is reallocated only for the first packet or
        // after a size change.
        if (cachedBitmap == null || cachedBitmap.isRecycled() || 
            cachedWidth != width || cachedHeight != height) {
            
            // 释放旧的Bitmap
            if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
                cachedBitmap.recycle();
            }
            
            // 创建新的Bitmap
            try {
                cachedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                cachedCanvas = new Canvas(cachedBitmap);
                cachedWidth = width;
                cachedHeight = height;
            } catch (OutOfMemoryError e) {
                AdgainLog.errorWithTag("RedPacketRainView", "OOM when creating cached bitmap: " + e.getMessage());
                // With both fields nulled, drawRoundedPacket takes the unmasked drawPacketBitmap
                // path.
                cachedBitmap = null;
                cachedCanvas = null;
            }
        }
    }

    // 设置广告数据：有在线图片时加载在线图片，否则按广告类型选择本地样式
    public void setAdUnit(AdgainAdUnit adUnit) {
        // A non-empty URL switches to online mode at once and leaves style unchanged, but packets
        // keep drawing local bitmaps until the download posts onlineBitmap.
        this.adUnit = adUnit;
        String imageUrl = AdUnitImages.getImageUrl(adUnit);
        if (imageUrl != null && !imageUrl.isEmpty()) {
            useOnlineImage = true;
            AdgainLog.debugWithTag("RedPacketRainView", "Using online image: " + imageUrl);
            loadOnlineImage(imageUrl);
        } else {
            useOnlineImage = false;
            style = chooseStyle(adUnit);
            AdgainLog.debugWithTag("RedPacketRainView", "Using local image style: " + style);
        }
    }
    
    // 绘制圆角红包
    private void drawRoundedPacket(Canvas canvas, Bitmap bitmap, RedPacket packet) {
        // Renders the packet into cachedBitmap at the origin, fits and centres the image, cuts the
        // corners with the DST_IN mask, then draws the result rotated about the packet centre at
        // its shaken position.
        float x = packet.x + packet.offsetX;
        float y = packet.y + packet.offsetY;
        
        int width = (int)packet.width;
        int height = (int)packet.height;
        
        if (width <= 0 || height <= 0) {
            return;
        }
        
        // 如果已销毁，不再绘制
        if (destroyed) {
            return;
        }
        
        try {
            // 确保缓存的Bitmap可用（如果尺寸变化或不存在则重新创建）
            ensureCachedBitmap(width, height);
            
            if (cachedBitmap == null || cachedCanvas == null || cachedBitmap.isRecycled()) {
                // 如果创建失败，直接绘制原始Bitmap
                drawPacketBitmap(canvas, bitmap, packet, x, y, width, height);
                return;
            }
            
            // 清除缓存Bitmap内容
            cachedBitmap.eraseColor(Color.TRANSPARENT);
            
            // 复用Matrix来缩放和定位图片
            matrix.reset();
            // Fit inside the square keeping aspect. Example: a 300x400 image in a 255 square gets
            // scale min(0.85, 0.6375) = 0.6375, giving 191.25x255, centred with dx 31.875 and dy
            // 0.
            float scale = Math.min((float)width / bitmap.getWidth(), (float)height / bitmap.getHeight());
            matrix.setScale(scale, scale);
            
            // 居中显示图片
            float scaledWidth = bitmap.getWidth() * scale;
            float scaledHeight = bitmap.getHeight() * scale;
            float dx = (width - scaledWidth) / 2f;
            float dy = (height - scaledHeight) / 2f;
            matrix.postTranslate(dx, dy);
            
            // 绘制图片到缓存的canvas
            cachedCanvas.drawBitmap(bitmap, matrix, filterPaint);
            
            // 清除蒙版区域（创建圆角）
            float cornerRadius = DensityUtils.dpToPx(12f);
            rectF.set(0, 0, width, height);
            // The mask covers the whole packet square with 12dp corners; margins left transparent
            // by fitting stay transparent.
            cachedCanvas.drawRoundRect(rectF, cornerRadius, cornerRadius, maskPaint);
            
            // 保存Canvas状态
            canvas.save();
            
            // 应用旋转
            canvas.rotate(packet.rotation, x + width / 2f, y + height / 2f);
            
            // 绘制处理好的Bitmap
            canvas.drawBitmap(cachedBitmap, x, y, paint);
            
            // 恢复Canvas状态
            canvas.restore();
        } catch (Exception e) {
            AdgainLog.errorWithTag("RedPacketRainView", "Error drawing rounded red packet: " + e.getMessage());
            // 异常情况下直接绘制原始Bitmap
            drawPacketBitmap(canvas, bitmap, packet, x, y, width, height);
        }
    }
    
    // 绘制红包Bitmap（当圆角绘制失败时使用）
    private void drawPacketBitmap(Canvas canvas, Bitmap bitmap, RedPacket packet, float x, float y, int width, int height) {
        // 如果已销毁或参数无效，不绘制
        if (bitmap == null || bitmap.isRecycled() || destroyed) {
            return;
        }
        
        // 检查资源是否有效
        if (matrix == null || paint == null) {
            return;
        }
        
        matrix.reset();
        // 按红包宽度缩放
        float scale = packet.width / bitmap.getWidth();
        matrix.setScale(scale, scale);
        matrix.postTranslate(x, y);
        
        // 绕中心旋转后绘制
        canvas.save();
        canvas.rotate(packet.rotation, x + width / 2f, y + height / 2f);
        canvas.drawBitmap(bitmap, matrix, paint);
        canvas.restore();
    }
}
