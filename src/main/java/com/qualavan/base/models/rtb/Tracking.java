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
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Tracker URLs per event, and the win/loss notice URLs.
 */
public final class Tracking extends AndroidMessage<Tracking, Tracking.TrackingBuilder> {
    public static final ProtoAdapter<Tracking> ADAPTER = new TrackingAdapter();
    public static final Parcelable.Creator<Tracking> CREATOR = AndroidMessage.newCreator(ADAPTER);

    public final String nurl;
    public final List<String> nurls;
    public final List<String> lurls;
    public final List<String> click_trackers;
    public final List<String> imp_trackers;
    public final List<String> dplk_trackers;
    public final List<String> dplk_fail_trackers;
    public final List<String> dplk_try_trackers;
    public final List<String> player_start_trackers;
    public final List<String> player_end_trackers;
    public final List<String> player_valid_trackers;
    public final List<String> player_first_quartile_trackers;
    public final List<String> player_midpoint_trackers;
    public final List<String> player_third_quartile_trackers;
    public final List<String> download_trackers;
    public final List<String> downloaded_trackers;
    public final List<String> install_trackers;
    public final List<String> installed_trackers;
    public final List<String> active_trackers;

    public Tracking(String nurl, List<String> nurls, List<String> lurls, List<String> click_trackers, List<String> imp_trackers, List<String> dplk_trackers, List<String> dplk_fail_trackers, List<String> dplk_try_trackers, List<String> player_start_trackers, List<String> player_end_trackers, List<String> player_valid_trackers, List<String> player_first_quartile_trackers, List<String> player_midpoint_trackers, List<String> player_third_quartile_trackers, List<String> download_trackers, List<String> downloaded_trackers, List<String> install_trackers, List<String> installed_trackers, List<String> active_trackers, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.nurl = nurl;
        this.nurls = Collections.unmodifiableList(new ArrayList<>(nurls));
        this.lurls = Collections.unmodifiableList(new ArrayList<>(lurls));
        this.click_trackers = Collections.unmodifiableList(new ArrayList<>(click_trackers));
        this.imp_trackers = Collections.unmodifiableList(new ArrayList<>(imp_trackers));
        this.dplk_trackers = Collections.unmodifiableList(new ArrayList<>(dplk_trackers));
        this.dplk_fail_trackers = Collections.unmodifiableList(new ArrayList<>(dplk_fail_trackers));
        this.dplk_try_trackers = Collections.unmodifiableList(new ArrayList<>(dplk_try_trackers));
        this.player_start_trackers = Collections.unmodifiableList(new ArrayList<>(player_start_trackers));
        this.player_end_trackers = Collections.unmodifiableList(new ArrayList<>(player_end_trackers));
        this.player_valid_trackers = Collections.unmodifiableList(new ArrayList<>(player_valid_trackers));
        this.player_first_quartile_trackers = Collections.unmodifiableList(new ArrayList<>(player_first_quartile_trackers));
        this.player_midpoint_trackers = Collections.unmodifiableList(new ArrayList<>(player_midpoint_trackers));
        this.player_third_quartile_trackers = Collections.unmodifiableList(new ArrayList<>(player_third_quartile_trackers));
        this.download_trackers = Collections.unmodifiableList(new ArrayList<>(download_trackers));
        this.downloaded_trackers = Collections.unmodifiableList(new ArrayList<>(downloaded_trackers));
        this.install_trackers = Collections.unmodifiableList(new ArrayList<>(install_trackers));
        this.installed_trackers = Collections.unmodifiableList(new ArrayList<>(installed_trackers));
        this.active_trackers = Collections.unmodifiableList(new ArrayList<>(active_trackers));
    }

    @Override
    public TrackingBuilder newBuilder() {
        TrackingBuilder builder = new TrackingBuilder();
        builder.nurl = nurl;
        builder.nurls = new ArrayList<>(nurls);
        builder.lurls = new ArrayList<>(lurls);
        builder.click_trackers = new ArrayList<>(click_trackers);
        builder.imp_trackers = new ArrayList<>(imp_trackers);
        builder.dplk_trackers = new ArrayList<>(dplk_trackers);
        builder.dplk_fail_trackers = new ArrayList<>(dplk_fail_trackers);
        builder.dplk_try_trackers = new ArrayList<>(dplk_try_trackers);
        builder.player_start_trackers = new ArrayList<>(player_start_trackers);
        builder.player_end_trackers = new ArrayList<>(player_end_trackers);
        builder.player_valid_trackers = new ArrayList<>(player_valid_trackers);
        builder.player_first_quartile_trackers = new ArrayList<>(player_first_quartile_trackers);
        builder.player_midpoint_trackers = new ArrayList<>(player_midpoint_trackers);
        builder.player_third_quartile_trackers = new ArrayList<>(player_third_quartile_trackers);
        builder.download_trackers = new ArrayList<>(download_trackers);
        builder.downloaded_trackers = new ArrayList<>(downloaded_trackers);
        builder.install_trackers = new ArrayList<>(install_trackers);
        builder.installed_trackers = new ArrayList<>(installed_trackers);
        builder.active_trackers = new ArrayList<>(active_trackers);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class TrackingBuilder extends Message.Builder {
        public String nurl;
        public List<String> nurls = new ArrayList<>();
        public List<String> lurls = new ArrayList<>();
        public List<String> click_trackers = new ArrayList<>();
        public List<String> imp_trackers = new ArrayList<>();
        public List<String> dplk_trackers = new ArrayList<>();
        public List<String> dplk_fail_trackers = new ArrayList<>();
        public List<String> dplk_try_trackers = new ArrayList<>();
        public List<String> player_start_trackers = new ArrayList<>();
        public List<String> player_end_trackers = new ArrayList<>();
        public List<String> player_valid_trackers = new ArrayList<>();
        public List<String> player_first_quartile_trackers = new ArrayList<>();
        public List<String> player_midpoint_trackers = new ArrayList<>();
        public List<String> player_third_quartile_trackers = new ArrayList<>();
        public List<String> download_trackers = new ArrayList<>();
        public List<String> downloaded_trackers = new ArrayList<>();
        public List<String> install_trackers = new ArrayList<>();
        public List<String> installed_trackers = new ArrayList<>();
        public List<String> active_trackers = new ArrayList<>();

        public TrackingBuilder setNurl(String nurl) {
            this.nurl = nurl;
            return this;
        }

        public TrackingBuilder setNurls(List<String> nurls) {
            this.nurls = nurls;
            return this;
        }

        public TrackingBuilder setLurls(List<String> lurls) {
            this.lurls = lurls;
            return this;
        }

        public TrackingBuilder setClickTrackers(List<String> click_trackers) {
            this.click_trackers = click_trackers;
            return this;
        }

        public TrackingBuilder setImpTrackers(List<String> imp_trackers) {
            this.imp_trackers = imp_trackers;
            return this;
        }

        public TrackingBuilder setDplkTrackers(List<String> dplk_trackers) {
            this.dplk_trackers = dplk_trackers;
            return this;
        }

        public TrackingBuilder setDplkFailTrackers(List<String> dplk_fail_trackers) {
            this.dplk_fail_trackers = dplk_fail_trackers;
            return this;
        }

        public TrackingBuilder setDplkTryTrackers(List<String> dplk_try_trackers) {
            this.dplk_try_trackers = dplk_try_trackers;
            return this;
        }

        public TrackingBuilder setPlayerStartTrackers(List<String> player_start_trackers) {
            this.player_start_trackers = player_start_trackers;
            return this;
        }

        public TrackingBuilder setPlayerEndTrackers(List<String> player_end_trackers) {
            this.player_end_trackers = player_end_trackers;
            return this;
        }

        public TrackingBuilder setPlayerValidTrackers(List<String> player_valid_trackers) {
            this.player_valid_trackers = player_valid_trackers;
            return this;
        }

        public TrackingBuilder setPlayerFirstQuartileTrackers(List<String> player_first_quartile_trackers) {
            this.player_first_quartile_trackers = player_first_quartile_trackers;
            return this;
        }

        public TrackingBuilder setPlayerMidpointTrackers(List<String> player_midpoint_trackers) {
            this.player_midpoint_trackers = player_midpoint_trackers;
            return this;
        }

        public TrackingBuilder setPlayerThirdQuartileTrackers(List<String> player_third_quartile_trackers) {
            this.player_third_quartile_trackers = player_third_quartile_trackers;
            return this;
        }

        public TrackingBuilder setDownloadTrackers(List<String> download_trackers) {
            this.download_trackers = download_trackers;
            return this;
        }

        public TrackingBuilder setDownloadedTrackers(List<String> downloaded_trackers) {
            this.downloaded_trackers = downloaded_trackers;
            return this;
        }

        public TrackingBuilder setInstallTrackers(List<String> install_trackers) {
            this.install_trackers = install_trackers;
            return this;
        }

        public TrackingBuilder setInstalledTrackers(List<String> installed_trackers) {
            this.installed_trackers = installed_trackers;
            return this;
        }

        public TrackingBuilder setActiveTrackers(List<String> active_trackers) {
            this.active_trackers = active_trackers;
            return this;
        }

        @Override
        public Tracking build() {
            return new Tracking(nurl, nurls, lurls, click_trackers, imp_trackers, dplk_trackers, dplk_fail_trackers, dplk_try_trackers, player_start_trackers, player_end_trackers, player_valid_trackers, player_first_quartile_trackers, player_midpoint_trackers, player_third_quartile_trackers, download_trackers, downloaded_trackers, install_trackers, installed_trackers, active_trackers, buildUnknownFields());
        }
    }

    public static final class TrackingAdapter extends ProtoAdapter {
        public TrackingAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, Tracking.class);
        }

        @Override
        public int encodedSize(Object o) {
            Tracking value = (Tracking) o;
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.nurl)
                    + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(2, value.nurls)
                    + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(3, value.lurls)
                    + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(4, value.click_trackers)
                    + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(5, value.imp_trackers)
                    + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(6, value.dplk_trackers)
                    + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(7, value.dplk_fail_trackers)
                    + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(8, value.dplk_try_trackers)
                    + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(9, value.player_start_trackers)
                    + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(10, value.player_end_trackers)
                    + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(11, value.player_valid_trackers)
                    + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(12, value.player_first_quartile_trackers)
                    + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(13, value.player_midpoint_trackers)
                    + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(14, value.player_third_quartile_trackers)
                    + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(15, value.download_trackers)
                    + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(16, value.downloaded_trackers)
                    + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(17, value.install_trackers)
                    + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(18, value.installed_trackers)
                    + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(19, value.active_trackers)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, Object o) throws IOException {
            Tracking value = (Tracking) o;
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.nurl);
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.nurls);
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 3, value.lurls);
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 4, value.click_trackers);
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 5, value.imp_trackers);
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 6, value.dplk_trackers);
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 7, value.dplk_fail_trackers);
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 8, value.dplk_try_trackers);
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 9, value.player_start_trackers);
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 10, value.player_end_trackers);
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 11, value.player_valid_trackers);
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 12, value.player_first_quartile_trackers);
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 13, value.player_midpoint_trackers);
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 14, value.player_third_quartile_trackers);
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 15, value.download_trackers);
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 16, value.downloaded_trackers);
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 17, value.install_trackers);
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 18, value.installed_trackers);
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 19, value.active_trackers);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public Tracking decode(ProtoReader reader) throws IOException {
            TrackingBuilder builder = new TrackingBuilder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.nurl = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 2:
                        builder.nurls.add(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.lurls.add(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4:
                        builder.click_trackers.add(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 5:
                        builder.imp_trackers.add(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 6:
                        builder.dplk_trackers.add(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 7:
                        builder.dplk_fail_trackers.add(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 8:
                        builder.dplk_try_trackers.add(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 9:
                        builder.player_start_trackers.add(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 10:
                        builder.player_end_trackers.add(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 11:
                        builder.player_valid_trackers.add(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 12:
                        builder.player_first_quartile_trackers.add(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 13:
                        builder.player_midpoint_trackers.add(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 14:
                        builder.player_third_quartile_trackers.add(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 15:
                        builder.download_trackers.add(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 16:
                        builder.downloaded_trackers.add(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 17:
                        builder.install_trackers.add(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 18:
                        builder.installed_trackers.add(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 19:
                        builder.active_trackers.add(ProtoAdapter.STRING.decode(reader));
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
