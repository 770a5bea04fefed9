package com.qualavan.base.models.rtb;

import com.qualavan.share.proto.AndroidMessage;
import com.qualavan.share.proto.FieldEncoding;
import com.qualavan.share.proto.Message;
import com.qualavan.share.proto.ProtoAdapter;
import com.qualavan.share.proto.ProtoReader;
import com.qualavan.share.proto.ProtoWriter;
import com.qualavan.share.proto.buffer.ByteString;

import android.os.Parcelable;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One ad of the auction: its creative (adm), landing, app facts, trackers and the extra/setting maps.
 */
public final class Bid extends AndroidMessage<Bid, Bid.BidBuilder> {
    public static final ProtoAdapter<Bid> ADAPTER = new BidAdapter();
    public static final Parcelable.Creator<Bid> CREATOR = AndroidMessage.newCreator(ADAPTER);
    static final ProtoAdapter<Map<String, ExtField>> EXT_MAP = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ExtField.ADAPTER);

    public final String id;
    public final String impid;
    public final Integer price;
    public final String adid;
    public final Adm adm;
    public final String template_id;
    public final Integer action;
    public final Tracking tracking;
    public final Map<String, ExtField> extra;
    public final Map<String, ExtField> setting;
    public final String app_name;
    public final Integer app_size;
    public final String app_version;
    public final String brand_name;
    public final String developer;
    public final String package_name;
    public final String permission_url;
    public final String privacy_url;
    public final String account_id;
    public final String ad_logo;
    public final String adv_id;
    public final String app_desc;
    public final String app_desc_url;
    public final String download_url;
    public final String landing_url;
    public final String mini_app_id;
    public final String mini_app_path;
    public final Integer protocol_type;
    public final String target_url;

    public Bid(String id, String impid, Integer price, String adid, Adm adm, String template_id, Integer action, Tracking tracking, Map<String, ExtField> extra, Map<String, ExtField> setting, String app_name, Integer app_size, String app_version, String brand_name, String developer, String package_name, String permission_url, String privacy_url, String account_id, String ad_logo, String adv_id, String app_desc, String app_desc_url, String download_url, String landing_url, String mini_app_id, String mini_app_path, Integer protocol_type, String target_url, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.id = id;
        this.impid = impid;
        this.price = price;
        this.adid = adid;
        this.adm = adm;
        this.template_id = template_id;
        this.action = action;
        this.tracking = tracking;
        this.extra = extra;
        this.setting = setting;
        this.app_name = app_name;
        this.app_size = app_size;
        this.app_version = app_version;
        this.brand_name = brand_name;
        this.developer = developer;
        this.package_name = package_name;
        this.permission_url = permission_url;
        this.privacy_url = privacy_url;
        this.account_id = account_id;
        this.ad_logo = ad_logo;
        this.adv_id = adv_id;
        this.app_desc = app_desc;
        this.app_desc_url = app_desc_url;
        this.download_url = download_url;
        this.landing_url = landing_url;
        this.mini_app_id = mini_app_id;
        this.mini_app_path = mini_app_path;
        this.protocol_type = protocol_type;
        this.target_url = target_url;
    }

    @Override
    public BidBuilder newBuilder() {
        BidBuilder builder = new BidBuilder();
        builder.id = id;
        builder.impid = impid;
        builder.price = price;
        builder.adid = adid;
        builder.adm = adm;
        builder.template_id = template_id;
        builder.action = action;
        builder.tracking = tracking;
        builder.extra = extra == null ? null : new LinkedHashMap<>(extra);
        builder.setting = setting == null ? null : new LinkedHashMap<>(setting);
        builder.app_name = app_name;
        builder.app_size = app_size;
        builder.app_version = app_version;
        builder.brand_name = brand_name;
        builder.developer = developer;
        builder.package_name = package_name;
        builder.permission_url = permission_url;
        builder.privacy_url = privacy_url;
        builder.account_id = account_id;
        builder.ad_logo = ad_logo;
        builder.adv_id = adv_id;
        builder.app_desc = app_desc;
        builder.app_desc_url = app_desc_url;
        builder.download_url = download_url;
        builder.landing_url = landing_url;
        builder.mini_app_id = mini_app_id;
        builder.mini_app_path = mini_app_path;
        builder.protocol_type = protocol_type;
        builder.target_url = target_url;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class BidBuilder extends Message.Builder {
        public String id;
        public String impid;
        public Integer price = 0;
        public String adid;
        public Adm adm;
        public String template_id;
        public Integer action = 0;
        public Tracking tracking;
        public Map<String, ExtField> extra;
        public Map<String, ExtField> setting;
        public String app_name;
        public Integer app_size = 0;
        public String app_version;
        public String brand_name;
        public String developer;
        public String package_name;
        public String permission_url;
        public String privacy_url;
        public String account_id;
        public String ad_logo;
        public String adv_id;
        public String app_desc;
        public String app_desc_url;
        public String download_url;
        public String landing_url;
        public String mini_app_id;
        public String mini_app_path;
        public Integer protocol_type = 0;
        public String target_url;

        public BidBuilder setId(String id) {
            this.id = id;
            return this;
        }

        public BidBuilder setImpid(String impid) {
            this.impid = impid;
            return this;
        }

        public BidBuilder setPrice(Integer price) {
            this.price = price;
            return this;
        }

        public BidBuilder setAdid(String adid) {
            this.adid = adid;
            return this;
        }

        public BidBuilder setAdm(Adm adm) {
            this.adm = adm;
            return this;
        }

        public BidBuilder setTemplateId(String template_id) {
            this.template_id = template_id;
            return this;
        }

        public BidBuilder setAction(Integer action) {
            this.action = action;
            return this;
        }

        public BidBuilder setTracking(Tracking tracking) {
            this.tracking = tracking;
            return this;
        }

        public BidBuilder setExtra(Map<String, ExtField> extra) {
            this.extra = extra;
            return this;
        }

        public BidBuilder setSetting(Map<String, ExtField> setting) {
            this.setting = setting;
            return this;
        }

        public BidBuilder setAppName(String app_name) {
            this.app_name = app_name;
            return this;
        }

        public BidBuilder setAppSize(Integer app_size) {
            this.app_size = app_size;
            return this;
        }

        public BidBuilder setAppVersion(String app_version) {
            this.app_version = app_version;
            return this;
        }

        public BidBuilder setBrandName(String brand_name) {
            this.brand_name = brand_name;
            return this;
        }

        public BidBuilder setDeveloper(String developer) {
            this.developer = developer;
            return this;
        }

        public BidBuilder setPackageName(String package_name) {
            this.package_name = package_name;
            return this;
        }

        public BidBuilder setPermissionUrl(String permission_url) {
            this.permission_url = permission_url;
            return this;
        }

        public BidBuilder setPrivacyUrl(String privacy_url) {
            this.privacy_url = privacy_url;
            return this;
        }

        public BidBuilder setAccountId(String account_id) {
            this.account_id = account_id;
            return this;
        }

        public BidBuilder setAdLogo(String ad_logo) {
            this.ad_logo = ad_logo;
            return this;
        }

        public BidBuilder setAdvId(String adv_id) {
            this.adv_id = adv_id;
            return this;
        }

        public BidBuilder setAppDesc(String app_desc) {
            this.app_desc = app_desc;
            return this;
        }

        public BidBuilder setAppDescUrl(String app_desc_url) {
            this.app_desc_url = app_desc_url;
            return this;
        }

        public BidBuilder setDownloadUrl(String download_url) {
            this.download_url = download_url;
            return this;
        }

        public BidBuilder setLandingUrl(String landing_url) {
            this.landing_url = landing_url;
            return this;
        }

        public BidBuilder setMiniAppId(String mini_app_id) {
            this.mini_app_id = mini_app_id;
            return this;
        }

        public BidBuilder setMiniAppPath(String mini_app_path) {
            this.mini_app_path = mini_app_path;
            return this;
        }

        public BidBuilder setProtocolType(Integer protocol_type) {
            this.protocol_type = protocol_type;
            return this;
        }

        public BidBuilder setTargetUrl(String target_url) {
            this.target_url = target_url;
            return this;
        }

        @Override
        public Bid build() {
            return new Bid(id, impid, price, adid, adm, template_id, action, tracking, extra, setting, app_name, app_size, app_version, brand_name, developer, package_name, permission_url, privacy_url, account_id, ad_logo, adv_id, app_desc, app_desc_url, download_url, landing_url, mini_app_id, mini_app_path, protocol_type, target_url, buildUnknownFields());
        }
    }

    public static final class BidAdapter extends ProtoAdapter {
        public BidAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, Bid.class);
        }

        @Override
        public int encodedSize(Object o) {
            Bid value = (Bid) o;
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.impid)
                    + ProtoAdapter.INT32.encodedSizeWithTag(3, value.price)
                    + ProtoAdapter.STRING.encodedSizeWithTag(4, value.adid)
                    + Adm.ADAPTER.encodedSizeWithTag(5, value.adm)
                    + ProtoAdapter.STRING.encodedSizeWithTag(6, value.template_id)
                    + ProtoAdapter.INT32.encodedSizeWithTag(7, value.action)
                    + Tracking.ADAPTER.encodedSizeWithTag(8, value.tracking)
                    + EXT_MAP.encodedSizeWithTag(9, value.extra)
                    + EXT_MAP.encodedSizeWithTag(10, value.setting)
                    + ProtoAdapter.STRING.encodedSizeWithTag(11, value.app_name)
                    + ProtoAdapter.INT32.encodedSizeWithTag(12, value.app_size)
                    + ProtoAdapter.STRING.encodedSizeWithTag(13, value.app_version)
                    + ProtoAdapter.STRING.encodedSizeWithTag(14, value.brand_name)
                    + ProtoAdapter.STRING.encodedSizeWithTag(15, value.developer)
                    + ProtoAdapter.STRING.encodedSizeWithTag(16, value.package_name)
                    + ProtoAdapter.STRING.encodedSizeWithTag(17, value.permission_url)
                    + ProtoAdapter.STRING.encodedSizeWithTag(18, value.privacy_url)
                    + ProtoAdapter.STRING.encodedSizeWithTag(19, value.account_id)
                    + ProtoAdapter.STRING.encodedSizeWithTag(20, value.ad_logo)
                    + ProtoAdapter.STRING.encodedSizeWithTag(21, value.adv_id)
                    + ProtoAdapter.STRING.encodedSizeWithTag(22, value.app_desc)
                    + ProtoAdapter.STRING.encodedSizeWithTag(23, value.app_desc_url)
                    + ProtoAdapter.STRING.encodedSizeWithTag(24, value.download_url)
                    + ProtoAdapter.STRING.encodedSizeWithTag(25, value.landing_url)
                    + ProtoAdapter.STRING.encodedSizeWithTag(26, value.mini_app_id)
                    + ProtoAdapter.STRING.encodedSizeWithTag(27, value.mini_app_path)
                    + ProtoAdapter.INT32.encodedSizeWithTag(28, value.protocol_type)
                    + ProtoAdapter.STRING.encodedSizeWithTag(29, value.target_url)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, Object o) throws IOException {
            Bid value = (Bid) o;
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.impid);
            ProtoAdapter.INT32.encodeWithTag(writer, 3, value.price);
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.adid);
            Adm.ADAPTER.encodeWithTag(writer, 5, value.adm);
            ProtoAdapter.STRING.encodeWithTag(writer, 6, value.template_id);
            ProtoAdapter.INT32.encodeWithTag(writer, 7, value.action);
            Tracking.ADAPTER.encodeWithTag(writer, 8, value.tracking);
            EXT_MAP.encodeWithTag(writer, 9, value.extra);
            EXT_MAP.encodeWithTag(writer, 10, value.setting);
            ProtoAdapter.STRING.encodeWithTag(writer, 11, value.app_name);
            ProtoAdapter.INT32.encodeWithTag(writer, 12, value.app_size);
            ProtoAdapter.STRING.encodeWithTag(writer, 13, value.app_version);
            ProtoAdapter.STRING.encodeWithTag(writer, 14, value.brand_name);
            ProtoAdapter.STRING.encodeWithTag(writer, 15, value.developer);
            ProtoAdapter.STRING.encodeWithTag(writer, 16, value.package_name);
            ProtoAdapter.STRING.encodeWithTag(writer, 17, value.permission_url);
            ProtoAdapter.STRING.encodeWithTag(writer, 18, value.privacy_url);
            ProtoAdapter.STRING.encodeWithTag(writer, 19, value.account_id);
            ProtoAdapter.STRING.encodeWithTag(writer, 20, value.ad_logo);
            ProtoAdapter.STRING.encodeWithTag(writer, 21, value.adv_id);
            ProtoAdapter.STRING.encodeWithTag(writer, 22, value.app_desc);
            ProtoAdapter.STRING.encodeWithTag(writer, 23, value.app_desc_url);
            ProtoAdapter.STRING.encodeWithTag(writer, 24, value.download_url);
            ProtoAdapter.STRING.encodeWithTag(writer, 25, value.landing_url);
            ProtoAdapter.STRING.encodeWithTag(writer, 26, value.mini_app_id);
            ProtoAdapter.STRING.encodeWithTag(writer, 27, value.mini_app_path);
            ProtoAdapter.INT32.encodeWithTag(writer, 28, value.protocol_type);
            ProtoAdapter.STRING.encodeWithTag(writer, 29, value.target_url);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public Bid decode(ProtoReader reader) throws IOException {
            BidBuilder builder = new BidBuilder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.id = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 2:
                        builder.impid = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 3:
                        builder.price = ProtoAdapter.INT32.decode(reader);
                        break;
                    case 4:
                        builder.adid = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 5:
                        builder.adm = Adm.ADAPTER.decode(reader);
                        break;
                    case 6:
                        builder.template_id = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 7:
                        builder.action = ProtoAdapter.INT32.decode(reader);
                        break;
                    case 8:
                        builder.tracking = Tracking.ADAPTER.decode(reader);
                        break;
                    case 9:
                        if (builder.extra == null) builder.extra = new LinkedHashMap<>();
                        builder.extra.putAll(EXT_MAP.decode(reader));
                        break;
                    case 10:
                        if (builder.setting == null) builder.setting = new LinkedHashMap<>();
                        builder.setting.putAll(EXT_MAP.decode(reader));
                        break;
                    case 11:
                        builder.app_name = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 12:
                        builder.app_size = ProtoAdapter.INT32.decode(reader);
                        break;
                    case 13:
                        builder.app_version = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 14:
                        builder.brand_name = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 15:
                        builder.developer = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 16:
                        builder.package_name = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 17:
                        builder.permission_url = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 18:
                        builder.privacy_url = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 19:
                        builder.account_id = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 20:
                        builder.ad_logo = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 21:
                        builder.adv_id = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 22:
                        builder.app_desc = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 23:
                        builder.app_desc_url = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 24:
                        builder.download_url = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 25:
                        builder.landing_url = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 26:
                        builder.mini_app_id = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 27:
                        builder.mini_app_path = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 28:
                        builder.protocol_type = ProtoAdapter.INT32.decode(reader);
                        break;
                    case 29:
                        builder.target_url = ProtoAdapter.STRING.decode(reader);
                        break;
                    default: {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    }
                }
            }
            reader.endMessage(token);
            return builder.build();
        }
    }
}
