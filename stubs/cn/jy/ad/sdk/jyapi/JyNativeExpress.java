/*
 * Stand-in for the JY ad SDK (cn.jy.ad), which no registry serves. Ad service: it is not rebuilt. A
 * request with a code id loads one plain placeholder ad (a solid view) once the SDK is started, and
 * reports the callbacks that the code listens for. Only the members the code calls.
 */
package cn.jy.ad.sdk.jyapi;

import android.content.Context;
import android.view.View;

/** A loaded template ad: rendered on request, shown once the host puts its view on screen. */
public class JyNativeExpress extends JyAd {
    public interface RenderListener {
        void onRenderSuccess(View view);

        void onRenderFail(int code, String message);
    }

    public interface AdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onAdClose();
    }

    private RenderListener renderListener;
    private AdInteractionListener listener;
    private View adView;

    public JyNativeExpress(Context context) {
        super(context);
    }

    public void setRenderListener(RenderListener renderListener) {
        this.renderListener = renderListener;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        adView = placeholder("×", () -> listener.onAdClicked(), () -> listener.onAdClose());
        adView.setMinimumHeight((int) (120 * context.getResources().getDisplayMetrics().density));
        adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                listener.onAdShow();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        renderListener.onRenderSuccess(adView);
    }

    public View getAdView() {
        return adView;
    }
}
