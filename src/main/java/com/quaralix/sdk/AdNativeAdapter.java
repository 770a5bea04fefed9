/*
 * Presents one bid-backed ad through the NativeAd interface. Bid outcomes are forwarded to the
 * base class's notify methods. onBidPrepared builds the view factory that getAdvanceView and
 * registerViewForInteraction depend on. Each content getter walks the inherited request through
 * adData to either its AdMaterial (title, text, images, source) or its ProductInfo (app name,
 * version, permissions, privacy, size). When any link in that chain is null, a getter returns
 * null, or -1 for number types, instead of throwing. Several getters return fixed values whatever
 * the request holds.
 */
package com.quaralix.sdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.quaralix.sdk.core.scene.AdInfo;
import com.quaralix.sdk.core.scene.NativeAd;
import com.quaralix.sdk.core.scene.NativeInteractionListener;
import com.quaralix.sdk.core.scene.NativeViewProvider;
import com.quaralix.sdk.core.scene.base.BaseInteractionListener;
import com.quaralix.sdk.core.view.YoAdView;
import com.quaralix.sdk.multi.pack.R;

import java.util.List;
import java.util.Map;

public final class AdNativeAdapter extends BaseAd<NativeInteractionListener, NativeAd> implements NativeAd {

    /**
     * Null until onBidPrepared runs; every view-related method checks it before use.
     */
    public AdViewFactory advanceAd;

    @Override
    public void onBidPrepared(int source, AdProxyImpl request) {
        this.advanceAd = AdvanceFactory.create(source, request);
    }

    @Override
    public void bidLoss(int lossAdSourceId, String nbr, int lossEcpm) {
        this.notifyBidFailed(lossAdSourceId, nbr, lossEcpm);
    }

    @Override
    public void bidWin(String winInfo, int winEcpm) {
        this.notifyBidSucceeded(winInfo, winEcpm);
    }

    @Override
    public void destroy() {}

    @Override
    public int getAdLogoResource() {
        return R.mipmap.yo_logo;
    }

    @Override
    public int getInteractionType() {
        // The assignment inside the condition lets one read of adData serve both the null check
        // and the value. If request or adData is null the result is 0, not -1 as in the product
        // getters.
        AdSlotConfig adSlot;
        return request != null
                && (adSlot = request.adData) != null ? adSlot.acceptedWidth : 0;
    }

    @Override
    public long getVideoDuration() {
        return -1;
    }

    @Override
    public String getVideoUrl() {
        return AdUtils.getAssetValue(request);
    }

    @Override
    public int getAdStyle() {
        return AdUtils.getIntOrDefault(request, -1);
    }

    @Override
    public String getTitle() {
        // The AdMaterial getters all follow this walk: request, then adData, then adStyle, with
        // null at the first missing link. For example, adData present but adStyle null gives a
        // null title.
        if (request != null) {
            AdSlotConfig adSlot = request.adData;
            if (adSlot != null) {
                AdMaterial adStyle = adSlot.adStyle;
                if (adStyle != null) {
                    return adStyle.title;
                }
            }
        }
        return null;
    }

    @Override
    public String getDescription() {
        if (request != null) {
            AdSlotConfig adSlot = request.adData;
            if (adSlot != null) {
                AdMaterial adStyle = adSlot.adStyle;
                if (adStyle != null) {
                    return adStyle.description;
                }
            }
        }
        return null;
    }

    @Override
    public String getButtonText() {
        if (request != null) {
            AdSlotConfig adSlot = request.adData;
            if (adSlot != null) {
                AdMaterial adStyle = adSlot.adStyle;
                if (adStyle != null) {
                    return adStyle.buttonText;
                }
            }
        }
        return null;
    }

    @Override
    public String getProductIcpText() {
        return AdUtils.getDescription(request);
    }

    @Override
    public String getProductIcpUrl() {
        return null;
    }

    @Override
    public String getProductPermissionText() {
        // The ProductInfo getters use the same walk through adData.extraInfo instead of adStyle.
        if (request != null) {
            AdSlotConfig adSlot = request.adData;
            if (adSlot != null) {
                ProductInfo extraInfo = adSlot.extraInfo;
                if (extraInfo != null) {
                    return extraInfo.permissionText;
                }
            }
        }
        return null;
    }

    @Override
    public String getProductPermissionUrl() {
        if (request != null) {
            AdSlotConfig adSlot = request.adData;
            if (adSlot != null) {
                ProductInfo extraInfo = adSlot.extraInfo;
                if (extraInfo != null) {
                    return extraInfo.permissionUrl;
                }
            }
        }
        return null;
    }

    @Override
    public String getProductFunctionText() {
        if (request != null) {
            AdSlotConfig adSlot = request.adData;
            if (adSlot != null) {
                ProductInfo extraInfo = adSlot.extraInfo;
                if (extraInfo != null) {
                    return extraInfo.functionText;
                }
            }
        }
        return null;
    }

    @Override
    public String getProductFunctionUrl() {
        return null;
    }

    @Override
    public String getProductPrivacyText() {
        if (request != null) {
            AdSlotConfig adSlot = request.adData;
            if (adSlot != null) {
                ProductInfo extraInfo = adSlot.extraInfo;
                if (extraInfo != null) {
                    return extraInfo.privacyText;
                }
            }
        }
        return null;
    }

    @Override
    public String getProductPrivacyUrl() {
        if (request != null) {
            AdSlotConfig adSlot = request.adData;
            if (adSlot != null) {
                ProductInfo extraInfo = adSlot.extraInfo;
                if (extraInfo != null) {
                    return extraInfo.privacyUrl;
                }
            }
        }
        return null;
    }

    @Override
    public String getProductName() {
        if (request != null) {
            AdSlotConfig adSlot = request.adData;
            if (adSlot != null) {
                ProductInfo extraInfo = adSlot.extraInfo;
                if (extraInfo != null) {
                    return extraInfo.name;
                }
            }
        }
        return null;
    }

    @Override
    public String getProductIconUrl() {
        if (request != null) {
            AdSlotConfig adSlot = request.adData;
            if (adSlot != null) {
                ProductInfo extraInfo = adSlot.extraInfo;
                if (extraInfo != null) {
                    return extraInfo.iconUrl;
                }
            }
        }
        return null;
    }

    @Override
    public int getProductVersionCode() {
        // Returns -1 rather than 0 when the chain breaks, so a real version code of 0 can still be
        // told apart.
        if (request != null) {
            AdSlotConfig adSlot = request.adData;
            if (adSlot != null) {
                ProductInfo extraInfo = adSlot.extraInfo;
                if (extraInfo != null) {
                    return extraInfo.versionCode;
                }
            }
        }
        return -1;
    }

    @Override
    public String getProductVersionName() {
        if (request != null) {
            AdSlotConfig adSlot = request.adData;
            if (adSlot != null) {
                ProductInfo extraInfo = adSlot.extraInfo;
                if (extraInfo != null) {
                    return extraInfo.versionName;
                }
            }
        }
        return null;
    }

    @Override
    public String getProductDeveloper() {
        if (request != null) {
            AdSlotConfig adSlot = request.adData;
            if (adSlot != null) {
                ProductInfo extraInfo = adSlot.extraInfo;
                if (extraInfo != null) {
                    return extraInfo.developer;
                }
            }
        }
        return null;
    }

    @Override
    public long getProductFileSize() {
        // Same -1 fallback as the version code. A present ProductInfo returns its fileSize as
        // stored.
        if (request != null) {
            AdSlotConfig adSlot = request.adData;
            if (adSlot != null) {
                ProductInfo extraInfo = adSlot.extraInfo;
                if (extraInfo != null) {
                    return extraInfo.fileSize;
                }
            }
        }
        return -1;
    }

    @Override
    public View getAdvanceView(Context context, ViewGroup parent) {
        // Each call asks the factory for a view built with the given context and parent. Null is
        // returned only while no factory exists.
        return advanceAd != null ? advanceAd.createView(context, parent) : null;
    }

    @Override
    public AdInfo getAdInfo() {
        // Returns the inherited result field as it stands. It is not built from the request.
        return result;
    }

    @Override
    public boolean isRealPrice() {
        return true;
    }

    @Override
    public boolean isCanShow() {
        return true;
    }

    @Override
    public int getPrice() {
        // Derived from the request by AdUtils.getCodeValue.
        return AdUtils.getCodeValue(request);
    }

    @Override
    public List<String> getImageUrlList() {
        if (request != null) {
            AdSlotConfig adSlot = request.adData;
            if (adSlot != null) {
                AdMaterial adStyle = adSlot.adStyle;
                if (adStyle != null) {
                    return adStyle.imageUrlList;
                }
            }
        }
        return null;
    }

    @Override
    public String getSource() {
        if (request != null) {
            AdSlotConfig adSlot = request.adData;
            if (adSlot != null) {
                AdMaterial adStyle = adSlot.adStyle;
                if (adStyle != null) {
                    return adStyle.source;
                }
            }
        }
        return null;
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        return null;
    }

    @Override
    public String getImageUrl() {
        return AdUtils.getImageUrl(request);
    }

    @Override
    public void registerViewForInteraction(ViewGroup parent, NativeViewProvider viewProvider) {
        // Without a factory nothing can be registered, so the call is ignored rather than failing.
        if (advanceAd == null) {
            return;
        }

        // Registration needs both a viewProvider and the factory's adView. If either is null the
        // call returns silently and the parent gets no interaction handling.
        if (viewProvider != null) {
            YoAdView yoAdView = advanceAd.adView;
            if (yoAdView != null) {
                yoAdView.registerViewForInteraction(parent, viewProvider);
            }
        }
    }

    @Override
    public void pause() {}

    @Override
    public void resume() {}

    @Override
    public void setInteractionListener(BaseInteractionListener listener) {
        // A listener that is not a NativeInteractionListener throws ClassCastException here. A
        // null listener passes the cast unchanged.
        setListenerDelegate((NativeInteractionListener) listener);
    }
}
