/*
 * Carries one ad creative's material: a title, a description, lists of images and videos, a
 * WxInfoBean and an AdAppBean. It lets the whole object graph be flattened into an Android Parcel
 * and rebuilt from it. Each nested type is itself Parcelable with its own CREATOR. The outer
 * writeToParcel hands the lists to writeList and the single objects to writeParcelable, and the
 * Parcel constructor reads them back in the same sequence using each nested class's loader. Parcel
 * data is an untyped stream, so in every class the constructor must read fields in exactly the
 * order writeToParcel wrote them.
 */
package com.selvavio.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class MaterialBean implements Parcelable {
    private String title;
    private String desc;
    /**
     * Both lists are handed out and replaced by reference through the getters and setters, so a
     * caller that edits a returned list edits this bean's own state.
     */
    private List<VideoBean> videos;
    private List<ImgBean> imgs;
    private WxInfoBean wx_info;
    private AdAppBean ad_app;

    public MaterialBean() {
    }

    /**
     * Rebuilds a bean from a Parcel filled by writeToParcel. It reads imgs, videos, title, desc,
     * ad_app and wx_info in that order, mirroring the writes, so a new field needs one read and
     * one write at the same position in both methods.
     */
    public MaterialBean(Parcel in) {
        // readList appends into an existing list rather than returning one, so a fresh ArrayList
        // is created first. The ImgBean class loader lets the Parcel resolve each element's
        // CREATOR by class name.
        imgs = new ArrayList<>();
        in.readList(imgs, ImgBean.class.getClassLoader());
        videos = new ArrayList<>();
        in.readList(videos, VideoBean.class.getClassLoader());
        title = in.readString();
        desc = in.readString();
        // readParcelable reads the class name that writeParcelable stored and builds the object
        // with that class's CREATOR, which is why the nested class's loader is passed.
        ad_app = in.readParcelable(AdAppBean.class.getClassLoader());
        wx_info = in.readParcelable(WxInfoBean.class.getClassLoader());
    }

    /**
     * Required by the Parcelable contract: the framework looks up this static field by name to
     * recreate beans and typed arrays, and createFromParcel simply delegates to the Parcel
     * constructor.
     */
    public static final Creator<MaterialBean> CREATOR = new Creator<MaterialBean>() {
        @Override
        public MaterialBean createFromParcel(Parcel in) {
            return new MaterialBean(in);
        }

        @Override
        public MaterialBean[] newArray(int size) {
            return new MaterialBean[size];
        }
    };

    public AdAppBean getAdApp() {
        return ad_app;
    }

    public String getDesc() {
        return desc;
    }

    public List<ImgBean> getImgList() {
        return imgs;
    }

    public String getTitle() {
        return title;
    }

    public List<VideoBean> getVideoList() {
        return videos;
    }

    public WxInfoBean getWxInfo() {
        return wx_info;
    }

    public void setAdApp(AdAppBean ad_app) {
        this.ad_app = ad_app;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setImgList(List<ImgBean> imgs) {
        this.imgs = imgs;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideoList(List<VideoBean> videos) {
        this.videos = videos;
    }

    public void setWxInfo(WxInfoBean wx_info) {
        this.wx_info = wx_info;
    }

    /**
     * Zero means none of the written data contains file descriptors; the nested beans return zero
     * as well.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in the order the Parcel constructor reads. writeList stores each ImgBean and
        // VideoBean together with its class name, so the element types must stay Parcelable for
        // the list to be writable.
        dest.writeList(imgs);
        dest.writeList(videos);
        dest.writeString(title);
        dest.writeString(desc);
        // flags is passed through unchanged, so the nested beans see the same write context as the
        // outer call.
        dest.writeParcelable(ad_app,flags);
        dest.writeParcelable(wx_info,flags);
    }

    /**
     * One video entry: a url plus integer width, height and duration. The parcel order is url,
     * width, height, duration, which differs from the field declaration order; the constructor and
     * writeToParcel must keep agreeing on it.
     */
    public static class VideoBean implements Parcelable {
        private int width;
        private int height;
        private String url;
        private int duration;

        public VideoBean() {
        }

        public VideoBean(Parcel in) {
            url = in.readString();
            width = in.readInt();
            height = in.readInt();
            duration = in.readInt();
        }

        public static final Creator<VideoBean> CREATOR = new Creator<VideoBean>() {
            @Override
            public VideoBean createFromParcel(Parcel in) {
                return new VideoBean(in);
            }

            @Override
            public VideoBean[] newArray(int size) {
                return new VideoBean[size];
            }
        };

        public int getDuration() {
            return duration;
        }

        public int getHeight() {
            return height;
        }

        public String getUrl() {
            return url;
        }

        public int getWidth() {
            return width;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(url);
            dest.writeInt(width);
            dest.writeInt(height);
            dest.writeInt(duration);
        }
    }

    /**
     * Image counterpart of VideoBean without a duration. It is parcelled as url, width, height,
     * and the constructor reads the three values back in that same order.
     */
    public static class ImgBean implements Parcelable {
        private int width;
        private int height;
        private String url;

        public ImgBean() {
        }

        public ImgBean(Parcel in) {
            url = in.readString();
            width = in.readInt();
            height = in.readInt();
        }

        public static final Creator<ImgBean> CREATOR = new Creator<ImgBean>() {
            @Override
            public ImgBean createFromParcel(Parcel in) {
                return new ImgBean(in);
            }

            @Override
            public ImgBean[] newArray(int size) {
                return new ImgBean[size];
            }
        };

        public int getHeight() {
            return height;
        }

        public String getUrl() {
            return url;
        }

        public int getWidth() {
            return width;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(url);
            dest.writeInt(width);
            dest.writeInt(height);
        }
    }

    /**
     * Holds the two strings program_id and program_path, parcelled in that order. Either may be
     * null, since writeString and readString carry null through.
     */
    public static class WxInfoBean implements Parcelable {
        private String program_id;
        private String program_path;

        public WxInfoBean() {
        }

        public WxInfoBean(Parcel in) {
            program_id = in.readString();
            program_path = in.readString();
        }

        public static final Creator<WxInfoBean> CREATOR = new Creator<WxInfoBean>() {
            @Override
            public WxInfoBean createFromParcel(Parcel in) {
                return new WxInfoBean(in);
            }

            @Override
            public WxInfoBean[] newArray(int size) {
                return new WxInfoBean[size];
            }
        };

        public String getProgramId() {
            return program_id;
        }

        public String getProgramPath() {
            return program_path;
        }

        public void setProgramId(String program_id) {
            this.program_id = program_id;
        }

        public void setProgramPath(String program_path) {
            this.program_path = program_path;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(program_id);
            dest.writeString(program_path);
        }
    }

    /**
     * App details attached to the material: three numeric fields (package_size and comment_count
     * as int, score as float) and twelve strings. The parcel order starts with app_name, icon_url
     * and package_name and does not follow the declaration order.
     */
    public static class AdAppBean implements Parcelable {
        private int package_size;
        private float score;
        private int comment_count;
        private String app_version;
        private String package_name;
        private String package_md5;
        private String developer;
        private String app_name;
        private String desc_url;
        private String download_url;
        private String icon_url;
        private String privacy_url;
        private String permission_url;
        private String app_beian;
        private String app_age;

        public AdAppBean() {
        }

        /**
         * Reads fifteen values in exactly the sequence writeToParcel writes them. Reads are typed
         * only by the call used, so swapping readInt and readFloat, or moving one string, would
         * shift every later value onto the wrong field.
         */
        public AdAppBean(Parcel in) {
            app_name = in.readString();
            icon_url = in.readString();
            package_name = in.readString();
            // comment_count, score and package_size sit between the strings, so their typed reads
            // must stay at positions four to six.
            comment_count = in.readInt();
            score = in.readFloat();
            package_size = in.readInt();
            package_md5 = in.readString();
            app_version = in.readString();
            desc_url = in.readString();
            privacy_url = in.readString();
            permission_url = in.readString();
            developer = in.readString();
            download_url = in.readString();
            app_beian = in.readString();
            app_age = in.readString();
        }

        public static final Creator<AdAppBean> CREATOR = new Creator<AdAppBean>() {
            @Override
            public AdAppBean createFromParcel(Parcel in) {
                return new AdAppBean(in);
            }

            @Override
            public AdAppBean[] newArray(int size) {
                return new AdAppBean[size];
            }
        };

        public String getAppAge() {
            return app_age;
        }

        public String getAppBeiAn() {
            return app_beian;
        }

        public String getAppName() {
            return app_name;
        }

        public String getAppVersion() {
            return app_version;
        }

        public int getCommentCount() {
            return comment_count;
        }

        public String getDescUrl() {
            return desc_url;
        }

        public String getDeveloper() {
            return developer;
        }

        public String getDownloadUrl() {
            return download_url;
        }

        public String getIconUrl() {
            return icon_url;
        }

        public String getPackageMd5() {
            return package_md5;
        }

        public String getPackageName() {
            return package_name;
        }

        public int getPackageSize() {
            return package_size;
        }

        public String getPermissionUrl() {
            return permission_url;
        }

        public String getPrivacyUrl() {
            return privacy_url;
        }

        public float getScore() {
            return score;
        }

        public void setAppAge(String app_age) {
            this.app_age = app_age;
        }

        public void setAppBeiAn(String app_beian) {
            this.app_beian = app_beian;
        }

        public void setAppName(String app_name) {
            this.app_name = app_name;
        }

        public void setAppVersion(String app_version) {
            this.app_version = app_version;
        }

        public void setCommentCount(int comment_count) {
            this.comment_count = comment_count;
        }

        public void setDescUrl(String desc_url) {
            this.desc_url = desc_url;
        }

        public void setDeveloper(String developer) {
            this.developer = developer;
        }

        public void setDownloadUrl(String download_url) {
            this.download_url = download_url;
        }

        public void setIconUrl(String icon_url) {
            this.icon_url = icon_url;
        }

        public void setPackageMd5(String package_md5) {
            this.package_md5 = package_md5;
        }

        public void setPackageName(String package_name) {
            this.package_name = package_name;
        }

        public void setPackageSize(int package_size) {
            this.package_size = package_size;
        }

        public void setPermissionUrl(String permission_url) {
            this.permission_url = permission_url;
        }

        public void setPrivacyUrl(String privacy_url) {
            this.privacy_url = privacy_url;
        }

        public void setScore(float score) {
            this.score = score;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Mirror of the Parcel constructor: any field added to AdAppBean needs a write here and a
         * read at the same position there.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(app_name);
            dest.writeString(icon_url);
            dest.writeString(package_name);
            dest.writeInt(comment_count);
            dest.writeFloat(score);
            dest.writeInt(package_size);
            dest.writeString(package_md5);
            dest.writeString(app_version);
            dest.writeString(desc_url);
            dest.writeString(privacy_url);
            dest.writeString(permission_url);
            dest.writeString(developer);
            dest.writeString(download_url);
            dest.writeString(app_beian);
            dest.writeString(app_age);
        }
    }

}
