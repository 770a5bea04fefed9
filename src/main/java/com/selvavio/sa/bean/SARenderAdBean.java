/*
 * Holds the material of one rendered ad: image and video lists, title and description text, app
 * details and a wx_info pair. It moves between Android components through Parcelable. Every class
 * writes its fields in writeToParcel and reads them back in its Parcel constructor in the same
 * order, because a Parcel stores values without field names. Each CREATOR calls that constructor.
 * The nested beans are written inside the outer bean's parcel, so their layouts form part of the
 * outer one.
 */
package com.selvavio.sa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SARenderAdBean implements Parcelable {
    /**
     * Written with writeTypedList and read with createTypedArrayList, so a null list is restored
     * as null and not as an empty list.
     */
    private List<ImgBean> imgList;
    private List<VideoBean> videoList;
    /**
     * title and desc share the TitleBean type, and only their position in the parcel tells them
     * apart on reading.
     */
    private TitleBean title;
    private TitleBean desc;
    private AdAppBean ad_app;
    private WxInfoBean wx_info;

    public WxInfoBean getWx_info() {
        return wx_info;
    }

    public void setWx_info(WxInfoBean wxInfo) {
        this.wx_info = wxInfo;
    }

    public List<ImgBean> getImgList() {
        return imgList;
    }

    public void setImgList(List<ImgBean> imgList) {
        this.imgList = imgList;
    }

    public List<VideoBean> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<VideoBean> videoList) {
        this.videoList = videoList;
    }

    public TitleBean getTitle() {
        return title;
    }

    public void setTitle(TitleBean title) {
        this.title = title;
    }

    public TitleBean getDesc() {
        return desc;
    }

    public void setDesc(TitleBean desc) {
        this.desc = desc;
    }

    public AdAppBean getAdApp() {
        return ad_app;
    }

    public void setAdApp(AdAppBean ad_app) {
        this.ad_app = ad_app;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is images, videos, title, desc, ad_app, wx_info, and it must match the Parcel
     * constructor exactly; a new field has to go at the same position in both. flags is passed on
     * to each nested bean.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.imgList);//图片
        dest.writeTypedList(this.videoList);//视频
        // writeParcelable stores the class name before the bean's fields and writes a null marker
        // for a null value, so a missing title comes back as null.
        dest.writeParcelable(this.title, flags);//标题
        dest.writeParcelable(this.desc, flags);//描述
        dest.writeParcelable(this.ad_app, flags);//App信息界面
        dest.writeParcelable(this.wx_info, flags);//微信小程序信息
    }

    /**
     * Used to build a bean step by step through the setters, with no fields set at the start.
     */
    public SARenderAdBean() {
    }

    public SARenderAdBean(Parcel in) {
        // Uses the element CREATOR directly because writeTypedList stores the elements without
        // their class names.
        this.imgList = in.createTypedArrayList(ImgBean.CREATOR);
        this.videoList = in.createTypedArrayList(VideoBean.CREATOR);
        // readParcelable needs a class loader to resolve the stored class name, and the nested
        // bean's own loader is given so the app class can be found.
        this.title = in.readParcelable(TitleBean.class.getClassLoader());
        this.desc = in.readParcelable(TitleBean.class.getClassLoader());
        this.ad_app = in.readParcelable(AdAppBean.class.getClassLoader());
        this.wx_info = in.readParcelable(WxInfoBean.class.getClassLoader());
    }

    /**
     * Parcelable requires this static field, and the framework looks it up to rebuild the bean
     * from a Parcel and to create typed arrays.
     */
    public static final Creator<SARenderAdBean> CREATOR = new Creator<SARenderAdBean>() {
        @Override
        public SARenderAdBean createFromParcel(Parcel source) {
            return new SARenderAdBean(source);
        }

        @Override
        public SARenderAdBean[] newArray(int size) {
            return new SARenderAdBean[size];
        }
    };

    /**
     * Holds one image as a url string plus width and height ints. The parcel layout is one string
     * followed by two ints.
     */
    public static class ImgBean implements Parcelable {
        private String url;
        private int width;
        private int height;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes url, width, height in that order, which the Parcel constructor must follow. If
         * one side swapped the two ints, an image written as 720 by 1280 would read back as 1280
         * by 720.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.url);
            dest.writeInt(this.width);
            dest.writeInt(this.height);
        }

        public ImgBean() {
        }

        /**
         * Reads the three values in exactly the order writeToParcel wrote them.
         */
        public ImgBean(Parcel in) {
            this.url = in.readString();
            this.width = in.readInt();
            this.height = in.readInt();
        }

        public static final Creator<ImgBean> CREATOR = new Creator<ImgBean>() {
            @Override
            public ImgBean createFromParcel(Parcel source) {
                return new ImgBean(source);
            }

            @Override
            public ImgBean[] newArray(int size) {
                return new ImgBean[size];
            }
        };
    }

    /**
     * Has the same layout as ImgBean with duration added as a fourth int at the end; this class
     * does not set a unit for duration.
     */
    public static class VideoBean implements Parcelable {
        private String url;
        private int width;
        private int height;
        private int duration;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes url, width, height, duration in that order. This parcel is one int longer than an
         * ImgBean's, so each list has to be read back with its own element CREATOR.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.url);
            dest.writeInt(this.width);
            dest.writeInt(this.height);
            dest.writeInt(this.duration);
        }

        public VideoBean() {
        }

        /**
         * Reads the four values in the written order; duration comes last, so a parcel that lacks
         * it would misalign only that field.
         */
        public VideoBean(Parcel in) {
            this.url = in.readString();
            this.width = in.readInt();
            this.height = in.readInt();
            this.duration = in.readInt();
        }

        public static final Creator<VideoBean> CREATOR = new Creator<VideoBean>() {
            @Override
            public VideoBean createFromParcel(Parcel source) {
                return new VideoBean(source);
            }

            @Override
            public VideoBean[] newArray(int size) {
                return new VideoBean[size];
            }
        };
    }

    /**
     * Wraps a single text string and is used for both title and desc; its parcel holds only that
     * string.
     */
    public static class TitleBean implements Parcelable {
        private String text;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.text);
        }

        public TitleBean() {
        }

        public TitleBean(Parcel in) {
            this.text = in.readString();
        }

        public static final Creator<TitleBean> CREATOR = new Creator<TitleBean>() {
            @Override
            public TitleBean createFromParcel(Parcel source) {
                return new TitleBean(source);
            }

            @Override
            public TitleBean[] newArray(int size) {
                return new TitleBean[size];
            }
        };
    }

    /**
     * Holds app details for the ad: name, icon, package data, rating, links, developer and
     * registration strings, and age. The comment below gives sample values.
     */
    public static class AdAppBean implements Parcelable {
        /**
         * app_name : 微信
         * icon_url :
         * package_name : com.tencent.mm
         * comment_count : 111
         * score : 5.0
         * package_size : 10000
         * package_md5 :
         * app_version : 1.1.1
         * desc_url : https://www.baidu.com
         * privacy_url : https://www.baidu.com
         * permission_url : https://www.baidu.com
         * developer : 某某科技有限公司
         * app_beian : 某某备案号
         * app_age : 3
         */

        private String app_name;
        private String icon_url;
        private String package_name;
        /**
         * comment_count, score and package_size are primitives, so an unset value reads back as 0
         * and not as null.
         */
        private int comment_count;
        private float score;
        /**
         * package_size is an int, so it cannot hold values above Integer.MAX_VALUE.
         */
        private int package_size;
        private String package_md5;
        private String app_version;
        private String desc_url;
        private String privacy_url;
        private String permission_url;
        private String developer;
        private String app_beian;
        /**
         * app_age is stored as a String even though the sample value is a number, and it is
         * parcelled with writeString.
         */
        private String app_age;

        public String getAppName() {
            return app_name;
        }

        public void setAppName(String appName) {
            this.app_name = appName;
        }

        public String getIconUrl() {
            return icon_url;
        }

        public void setIconUrl(String iconUrl) {
            this.icon_url = iconUrl;
        }

        public String getPackageName() {
            return package_name;
        }

        public void setPackageName(String packageName) {
            this.package_name = packageName;
        }

        public int getCommentCount() {
            return comment_count;
        }

        public void setCommentCount(int commentCount) {
            this.comment_count = commentCount;
        }

        public float getScore() {
            return score;
        }

        public void setScore(float score) {
            this.score = score;
        }

        public int getPackageSize() {
            return package_size;
        }

        public void setPackageSize(int packageSize) {
            this.package_size = packageSize;
        }

        public String getPackageMd5() {
            return package_md5;
        }

        public void setPackageMd5(String packageMd5) {
            this.package_md5 = packageMd5;
        }

        public String getAppVersion() {
            return app_version;
        }

        public void setAppVersion(String appVersion) {
            this.app_version = appVersion;
        }

        public String getDescUrl() {
            return desc_url;
        }

        public void setDescUrl(String descUrl) {
            this.desc_url = descUrl;
        }

        public String getPrivacyUrl() {
            return privacy_url;
        }

        public void setPrivacyUrl(String privacyUrl) {
            this.privacy_url = privacyUrl;
        }

        public String getPermissionUrl() {
            return permission_url;
        }

        public void setPermissionUrl(String permissionUrl) {
            this.permission_url = permissionUrl;
        }

        public String getDeveloper() {
            return developer;
        }

        public void setDeveloper(String developer) {
            this.developer = developer;
        }

        public String getAppBeiAn() {
            return app_beian;
        }

        public void setAppBeiAn(String appBeiAn) {
            this.app_beian = appBeiAn;
        }

        public String getAppAge() {
            return app_age;
        }

        public void setAppAge(String appAge) {
            this.app_age = appAge;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes fourteen values in a fixed pattern: three strings, an int, a float, an int, then
         * eight strings. The Parcel constructor must read back the same pattern.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.app_name);
            dest.writeString(this.icon_url);
            dest.writeString(this.package_name);
            dest.writeInt(this.comment_count);
            dest.writeFloat(this.score);
            dest.writeInt(this.package_size);
            dest.writeString(this.package_md5);
            dest.writeString(this.app_version);
            dest.writeString(this.desc_url);
            dest.writeString(this.privacy_url);
            dest.writeString(this.permission_url);
            dest.writeString(this.developer);
            dest.writeString(this.app_beian);
            dest.writeString(this.app_age);
        }

        public AdAppBean() {
        }

        /**
         * Mirrors writeToParcel step by step. If score were read before comment_count, the int's
         * bits would be taken as a float and every later field would shift.
         */
        public AdAppBean(Parcel in) {
            this.app_name = in.readString();
            this.icon_url = in.readString();
            this.package_name = in.readString();
            this.comment_count = in.readInt();
            this.score = in.readFloat();
            this.package_size = in.readInt();
            this.package_md5 = in.readString();
            this.app_version = in.readString();
            this.desc_url = in.readString();
            this.privacy_url = in.readString();
            this.permission_url = in.readString();
            this.developer = in.readString();
            this.app_beian = in.readString();
            this.app_age = in.readString();
        }

        public static final Creator<AdAppBean> CREATOR = new Creator<AdAppBean>() {
            @Override
            public AdAppBean createFromParcel(Parcel source) {
                return new AdAppBean(source);
            }

            @Override
            public AdAppBean[] newArray(int size) {
                return new AdAppBean[size];
            }
        };
    }

    /**
     * Holds two strings, program_id then program_path, written and read in that order. Unlike the
     * other beans, its getter and setter names keep the field names' underscores.
     */
    public static class WxInfoBean implements Parcelable {
        private String program_id;
        private String program_path;

        public String getProgram_id() {
            return program_id;
        }

        public void setProgram_id(String program_id) {
            this.program_id = program_id;
        }

        public String getProgram_path() {
            return program_path;
        }

        public void setProgram_path(String program_path) {
            this.program_path = program_path;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.program_id);
            dest.writeString(this.program_path);
        }

        public WxInfoBean() {
        }

        /**
         * A null program_id or program_path survives the round trip, since writeString and
         * readString keep null.
         */
        public WxInfoBean(Parcel in) {
            this.program_id = in.readString();
            this.program_path = in.readString();
        }

        public static final Creator<WxInfoBean> CREATOR = new Creator<WxInfoBean>() {
            @Override
            public WxInfoBean createFromParcel(Parcel source) {
                return new WxInfoBean(source);
            }

            @Override
            public WxInfoBean[] newArray(int size) {
                return new WxInfoBean[size];
            }
        };
    }
}
