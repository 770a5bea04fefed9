/*
 * Stand-in for the "SY" ad network SDK that the bundled SelvaVio mediation layer (com.selvavio.sa.ad)
 * adapts to. Ad network SDKs are not rebuilt: this plain stand-in starts, and answers every ad
 * request with "no ad", so the mediation round goes on with its other suppliers.
 */
package com.selvavio.sy.api;

public final class AdBidLossInfo {
    public final int loseType;
    public final String winPrice;
    public String adnName;

    public AdBidLossInfo(int loseType, String winPrice) {
        this.loseType = loseType;
        this.winPrice = winPrice;
    }

    public void setAdnName(String adnName) {
        this.adnName = adnName;
    }

    public static final class AdLoseAdn {
        public static final Companion Companion = new Companion();

        public static final class Companion {
            public String getOTHER() {
                return "other";
            }
        }
    }

    public static final class AdLoseType {
        public static final Companion Companion = new Companion();

        public static final class Companion {
            public int getLowEcpm() {
                return 1;
            }

            public int getTimeout() {
                return 2;
            }
        }
    }
}
