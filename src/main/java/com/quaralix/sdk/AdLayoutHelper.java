/*
 * Builds ad views from a pair of style codes and switches a built ad between a row and a column
 * arrangement. createAdView inflates a shared container, picks a content layout from the width
 * style and height style, and adds that content to the container's frame. For width styles 1, 3
 * and 4 it can then nest a further sub-layout inside a frame of the content. Width style 4 can
 * also wrap the whole view in a dimmed full-screen frame. adjustAdLayout acts on such a view
 * afterwards, only for height styles 104, 304 and 404, and finds its two target views by id.
 */
package com.quaralix.sdk;

import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.quaralix.sdk.base.utils.DeviceUtil;
import com.quaralix.sdk.base.utils.ViewUtil;
import com.quaralix.sdk.core.view.YoAdvanceLayout;
import com.quaralix.sdk.multi.pack.R;

public final class AdLayoutHelper {

    /**
     * Returns null when the container inflation, the container lookup or the content inflation
     * fails. Otherwise it returns root, or the wrapper described below. Example: width 3 with
     * height 301 reaches the final else branch and gets yo_view_hor_3. It then nests
     * yo_view_hor_301 with a top value of 120.
     */
    public static View createAdView(Context context, ViewGroup parent, int materialWidthStyle, int materialHeightStyle) {
        int layoutRes = 0;
        // attachToRoot is false, so root is not added to parent; parent only supplies layout
        // parameters for the inflation.
        View root = LayoutInflater.from(context).inflate(R.layout.yo_view_container, parent, false);
        if (root == null) {
            return null;
        }
        FrameLayout containerLayout = root.findViewById(R.id.yo_view_container);
        if (containerLayout == null) {
            return null;
        }
        // A width-2 pair with an unlisted height, such as 4, leaves layoutRes at 0 and gets
        // yo_view_normal below.
        if (materialWidthStyle == 2) {
            if (materialHeightStyle == 1) {
                layoutRes = R.layout.yo_view_feed_t_p_b_t;
            } else if (materialHeightStyle == 2) {
                layoutRes = R.layout.yo_view_feed_t_t_b_p;
            } else if (materialHeightStyle == 6) {
                layoutRes = R.layout.yo_view_feed_l_p_r_t;
            } else if (materialHeightStyle == 7) {
                layoutRes = R.layout.yo_view_feed_l_t_r_p;
            } else if (materialHeightStyle == 3) {
                layoutRes = R.layout.yo_view_feed_p;
            }
        } else if (materialWidthStyle == 1) {
            if (materialHeightStyle == 101 || materialHeightStyle == 102) {
                layoutRes = R.layout.yo_view_hor_1;
            } else if (materialHeightStyle == 104) {
                layoutRes = R.layout.yo_view_ls_104;
            }
        } else if (materialWidthStyle == 5) {
            // Width 5 always gets a layout here, because any height other than 503 or 504 falls to
            // yo_view_feed_p.
            if (materialHeightStyle == 503 || materialHeightStyle == 504) {
                layoutRes = R.layout.yo_view_hor_503;
            } else {
                layoutRes = R.layout.yo_view_feed_p;
            }
        } else {
            // Every other width style lands here, including 3 and 4. For example, width 4 with
            // height 104 gets yo_view_ls_104.
            if (materialHeightStyle == 301 || materialHeightStyle == 302 ||
                    materialHeightStyle == 401 || materialHeightStyle == 402) {
                layoutRes = R.layout.yo_view_hor_3;
            } else if (materialHeightStyle == 104 || materialHeightStyle == 304 ||
                    materialHeightStyle == 404) {
                layoutRes = R.layout.yo_view_ls_104;
            }
        }
        // Any pair that no branch matched falls back to the plain normal layout.
        if (layoutRes == 0) {
            layoutRes = R.layout.yo_view_normal;
        }
        if (layoutRes == 0) {
            return null;
        }
        View childContent = LayoutInflater.from(context).inflate(layoutRes, containerLayout, false);
        if (childContent == null) {
            return null;
        }
        ViewUtil.addToFrameLayout(containerLayout, childContent);
        // For width styles 3 and 4, heights 301 and 401 nest the horizontal sub-layout and 302 and
        // 402 nest the vertical one. Their top values are 120, 40, 80 and 40. Other heights nest
        // nothing.
        if (materialWidthStyle == 4 || materialWidthStyle == 3) {
            FrameLayout childContainer = childContent.findViewById(R.id.yo_ad_child_container);
            if (childContainer != null) {
                int childLayoutRes = 0;
                int titlePadDp = 0;
                if (materialHeightStyle == 301) {
                    childLayoutRes = R.layout.yo_view_hor_301;
                    titlePadDp = 120;
                } else if (materialHeightStyle == 302) {
                    childLayoutRes = R.layout.yo_view_ver_302;
                    titlePadDp = 80;
                } else if (materialHeightStyle == 401) {
                    childLayoutRes = R.layout.yo_view_hor_301;
                    titlePadDp = 40;
                } else if (materialHeightStyle == 402) {
                    childLayoutRes = R.layout.yo_view_ver_302;
                    titlePadDp = 40;
                }
                View subChildContent = null;
                // Inflation is skipped when no height matched, so subChildContent stays null and
                // nothing is added.
                if (childLayoutRes != 0) {
                    subChildContent = LayoutInflater.from(context).inflate(childLayoutRes, childContainer, false);
                }
                if (subChildContent != null) {
                    ViewUtil.addToFrameLayoutTop(childContainer, subChildContent, titlePadDp);
                }
            }
            // Width style 4 (except full-screen styles) returns a dimmed full-screen wrapper instead
            // of root, so callers must not assume the returned view is root.
            if (materialWidthStyle == 4 && !StatusCodes.isFullScreenStyle(materialHeightStyle)) {
                FrameLayout blurContainer = new FrameLayout(context);
                blurContainer.setBackgroundColor(0x80000000);
                int displayWidth = DeviceUtil.getScreenWidth(context);
                int displayHeight = DeviceUtil.getScreenHeight(context);
                // Integer division runs before the multiplication, so the card is three quarters
                // of the screen with the remainder dropped. Example: a 1085 by 2400 screen gives
                // 1085/8 = 135, so 810 wide, and 2400/8 = 300, so 1800 high.
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(displayWidth / 8 * 6
                        , displayHeight / 8 * 6);
                lp.gravity = Gravity.CENTER;
                root.setLayoutParams(lp);
                root.setBackgroundResource(R.drawable.yo_bg_trans_radius);
                // The outline comes from the background drawable, so root's content is clipped to
                // that background's shape.
                root.setClipToOutline(true);
                root.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
                blurContainer.addView(root);
                return blurContainer;
            }
        } else if (materialWidthStyle == 1) {
            // For width 1, height 101 adds its logo layout with a top value of 0, and 102 adds its
            // layout with 60. Other heights add nothing.
            FrameLayout cd = childContent.findViewById(R.id.yo_ad_container);
            if (cd != null) {
                View logo = null;
                int titlePadDp = 0;
                if (materialHeightStyle == 101) {
                    logo = LayoutInflater.from(context).inflate(R.layout.yo_view_hor_101, cd, false);
                } else if (materialHeightStyle == 102) {
                    logo = LayoutInflater.from(context).inflate(R.layout.yo_view_hor_102, cd, false);
                    titlePadDp = 60;
                }
                if (logo != null) {
                    ViewUtil.addToFrameLayoutTop(cd, logo, titlePadDp);
                }
            }
        }
        return root;
    }

    /**
     * Does nothing for a null view, for other styles, or when either view is missing. It also does
     * nothing when the advance view is not a YoAdvanceLayout. An orientation of -1 asks ViewUtil
     * for the current one. Landscape gives a horizontal row with ratio 9/16 = 0.5625. Any other
     * value gives a vertical column with ratio 1.
     */
    public static void adjustAdLayout(final View view, int ymAdStyle, int orientation) {
        // 横屏时改为左右排列
        if (view == null) return;
        if (ymAdStyle == 104
                   || ymAdStyle == 304
                   || ymAdStyle == 404) {
            final LinearLayout layout = view.findViewById(R.id.yo_ad_layout);
            final View advanceView = view.findViewById(R.id.yo_ad_advance_layout);
            final YoAdvanceLayout advanceLayout = advanceView instanceof YoAdvanceLayout
                                                          ? (YoAdvanceLayout) advanceView : null;
            if (layout != null && advanceLayout != null) {
                orientation =
                        orientation == -1 ? ViewUtil
                                .getScreenOrientation(view.getContext(), 2) : orientation;
                boolean reverse = orientation == Configuration.ORIENTATION_LANDSCAPE;
                float ratio;
                if (reverse) {
                    layout.setOrientation(LinearLayout.HORIZONTAL);
                    ratio = 9 / 16.0f;
                } else {
                    layout.setOrientation(LinearLayout.VERTICAL);
                    ratio = 1.0f;
                }
                advanceLayout.setRatio(ratio);
            }
        }
    }

}
