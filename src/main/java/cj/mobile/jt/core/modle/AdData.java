package cj.mobile.jt.core.modle;

/** One ad of an answer: the request's id, its own id, its type, price, material and tracking urls. */
public final class AdData {
    /** The ad's type, as the slots name them (1 native, 2 interstitial, 5 splash, 18 reward). */
    public static final class Info {
        public int type;
    }

    public final String id;
    public String adId;
    public final Info info = new Info();
    public final AdPrice price = new AdPrice();
    public final ShapeBuilder shape = new ShapeBuilder();
    public String title;
    public String description;
    public String imageUrl;
    public String iconUrl;
    public String clickUrl;
    public String downloadUrl;
    public String appName;
    public AppInformation appInformation;

    public AdData(String requestId) {
        this.id = requestId;
    }
}
