package com.cylevik.proto.data;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Df1014 {
    private static Descriptors.FileDescriptor descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(
            new String[] {
                "\n\fdf1014.proto\u0012\u0013com.nino.proto.data\u001a\u000bBasic.proto\"\r\n\u000bCs_10140001\"}\n\u000bSc_10140001\u0012*\n\u0003res\u0018\u0001 \u0001(\u000b2\u0018.com.nino.proto.data.ResH\0\u0088\u0001\u0001\u0012:\n\bsettings\u0018\u0002 \u0003(\u000b2(.com.nino.proto.data.LadderBattleSettingB\u0006\n\u0004_res\"\r\n\u000bCs_10140002\"n\n\u000bSc_10140002\u0012*\n\u0003res\u0018\u0001 \u0001(\u000b2\u0018.com.nino.proto.data.ResH\0\u0088\u0001\u0001\u0012+\n\u0004info\u0018\u0002 \u0003(\u000b2\u001d.com.nino.proto.data.RankInfoB\u0006\n\u0004_res\"\u0093\u0001\n\u0013LadderBattleSetting\u0012\u0017\n\noption_key\u0018\u0001 \u0001(\tH\0\u0088\u0001\u0001\u0012\u0019\n\foption_value\u0018\u0002 \u0001(\tH\u0001\u0088\u0001\u0001\u0012\u0018\n\u000bdescription\u0018\u0003 \u0001(\tH\u0002\u0088\u0001\u0001B\r\n\u000b_option_keyB\u000f\n\r_option_valueB\u000e\n\f_description\"\u00fa\u0001\n\bRankInfo\u0012\u0010\n\u0003pos\u0018\u0001 \u0001(\rH\0\u0088\u0001\u0001\u0012\u0015\n\bnickname\u0018\u0002 \u0001(\tH\u0001\u0088\u0001\u0001\u0012\u0011\n\u0004time\u0018\u0003 \u0001(\u0004H\u0002\u0088\u0001\u0001\u0012\u0017\n\nbest_cdate\u0018\u0004 \u0001(\u0004H\u0003\u0088\u0001\u0001\u0012\u0017\n\nbest_edate\u0018\u0005 \u0001(\u0004H\u0004\u0088\u0001\u0001\u0012\u0010\n\u0003uid\u0018\u0006 \u0001(\rH\u0005\u0088\u0001\u0001\u0012\u0019\n\fteam_message\u0018\u0007 \u0001(\tH\u0006\u0088\u0001\u0001B\u0006\n\u0004_posB\u000b\n\t_nicknameB\u0007\n\u0005_timeB\r\n\u000b_best_cdateB\r\n\u000b_best_edateB\u0006\n\u0004_uidB\u000f\n\r_team_messageB\bB\u0006Df1014b\u0006proto3"
            },
            new Descriptors.FileDescriptor[] {
                BasicProto.getDescriptor(),
            });
    private static final Descriptors.Descriptor internal_static_com_cylevik_proto_data_Cs_10140001_descriptor = (Descriptors.Descriptor)
            getDescriptor()
                    .getMessageTypes()
                    .get(0);
    private static final GeneratedMessageV3.FieldAccessorTable
            internal_static_com_cylevik_proto_data_Cs_10140001_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
            internal_static_com_cylevik_proto_data_Cs_10140001_descriptor,
            new String[] {});
    private static final Descriptors.Descriptor internal_static_com_cylevik_proto_data_Sc_10140001_descriptor = (Descriptors.Descriptor)
            getDescriptor()
                    .getMessageTypes()
                    .get(1);
    private static final GeneratedMessageV3.FieldAccessorTable
            internal_static_com_cylevik_proto_data_Sc_10140001_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
            internal_static_com_cylevik_proto_data_Sc_10140001_descriptor,
            new String[] {
                "Res", "Settings", "Res",
            });
    private static final Descriptors.Descriptor internal_static_com_cylevik_proto_data_Cs_10140002_descriptor = (Descriptors.Descriptor)
            getDescriptor()
                    .getMessageTypes()
                    .get(2);
    private static final GeneratedMessageV3.FieldAccessorTable
            internal_static_com_cylevik_proto_data_Cs_10140002_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
            internal_static_com_cylevik_proto_data_Cs_10140002_descriptor,
            new String[] {});
    private static final Descriptors.Descriptor internal_static_com_cylevik_proto_data_Sc_10140002_descriptor = (Descriptors.Descriptor)
            getDescriptor()
                    .getMessageTypes()
                    .get(3);
    private static final GeneratedMessageV3.FieldAccessorTable
            internal_static_com_cylevik_proto_data_Sc_10140002_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
            internal_static_com_cylevik_proto_data_Sc_10140002_descriptor,
            new String[] {
                "Res", "Info", "Res",
            });
    private static final Descriptors.Descriptor internal_static_com_cylevik_proto_data_LadderBattleSetting_descriptor = (Descriptors.Descriptor)
            getDescriptor()
                    .getMessageTypes()
                    .get(4);
    private static final GeneratedMessageV3.FieldAccessorTable
            internal_static_com_cylevik_proto_data_LadderBattleSetting_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
            internal_static_com_cylevik_proto_data_LadderBattleSetting_descriptor,
            new String[] {
                "OptionKey", "OptionValue", "Description", "OptionKey", "OptionValue", "Description",
            });
    private static final Descriptors.Descriptor internal_static_com_cylevik_proto_data_RankInfo_descriptor = (Descriptors.Descriptor)
            getDescriptor()
                    .getMessageTypes()
                    .get(5);
    private static final GeneratedMessageV3.FieldAccessorTable
            internal_static_com_cylevik_proto_data_RankInfo_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
            internal_static_com_cylevik_proto_data_RankInfo_descriptor,
            new String[] {
                "Pos", "Nickname", "Time", "BestCdate", "BestEdate", "Uid", "TeamMessage", "Pos", "Nickname", "Time", "BestCdate",
                "BestEdate", "Uid", "TeamMessage",
            });

    static {
        BasicProto.getDescriptor();
    }

    private Df1014() {}

    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite)registry);
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {}

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    public static final class RankInfo extends GeneratedMessageV3 implements RankInfoOrBuilder {
        private static final long serialVersionUID = 0L;

        private int bitField0_;

        public static final int POS_FIELD_NUMBER = 1;

        private int pos_;

        public boolean hasPos() {
            return ((this.bitField0_ & 0x1) != 0);
        }

        public int getPos() {
            return this.pos_;
        }

        public static final int NICKNAME_FIELD_NUMBER = 2;

        private volatile Object nickname_;

        public boolean hasNickname() {
            return ((this.bitField0_ & 0x2) != 0);
        }

        public String getNickname() {
            Object ref = this.nickname_;
            if (ref instanceof String)
                return (String)ref;
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.nickname_ = s;
            return s;
        }

        public ByteString getNicknameBytes() {
            Object ref = this.nickname_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.nickname_ = b;
                return b;
            }
            return (ByteString)ref;
        }

        public static final int TIME_FIELD_NUMBER = 3;

        private long time_;

        public boolean hasTime() {
            return ((this.bitField0_ & 0x4) != 0);
        }

        public long getTime() {
            return this.time_;
        }

        public static final int BEST_CDATE_FIELD_NUMBER = 4;

        private long bestCdate_;

        public boolean hasBestCdate() {
            return ((this.bitField0_ & 0x8) != 0);
        }

        public long getBestCdate() {
            return this.bestCdate_;
        }

        public static final int BEST_EDATE_FIELD_NUMBER = 5;

        private long bestEdate_;

        public boolean hasBestEdate() {
            return ((this.bitField0_ & 0x10) != 0);
        }

        public long getBestEdate() {
            return this.bestEdate_;
        }

        public static final int UID_FIELD_NUMBER = 6;

        private int uid_;

        public boolean hasUid() {
            return ((this.bitField0_ & 0x20) != 0);
        }

        public int getUid() {
            return this.uid_;
        }

        public static final int TEAM_MESSAGE_FIELD_NUMBER = 7;

        private volatile Object teamMessage_;

        public boolean hasTeamMessage() {
            return ((this.bitField0_ & 0x40) != 0);
        }

        public String getTeamMessage() {
            Object ref = this.teamMessage_;
            if (ref instanceof String)
                return (String)ref;
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.teamMessage_ = s;
            return s;
        }

        public ByteString getTeamMessageBytes() {
            Object ref = this.teamMessage_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.teamMessage_ = b;
                return b;
            }
            return (ByteString)ref;
        }

        private byte memoizedIsInitialized = -1;

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1)
                return true;
            if (isInitialized == 0)
                return false;
            this.memoizedIsInitialized = 1;
            return true;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if ((this.bitField0_ & 0x1) != 0)
                output.writeUInt32(1, this.pos_);
            if ((this.bitField0_ & 0x2) != 0)
                GeneratedMessageV3.writeString(output, 2, this.nickname_);
            if ((this.bitField0_ & 0x4) != 0)
                output.writeUInt64(3, this.time_);
            if ((this.bitField0_ & 0x8) != 0)
                output.writeUInt64(4, this.bestCdate_);
            if ((this.bitField0_ & 0x10) != 0)
                output.writeUInt64(5, this.bestEdate_);
            if ((this.bitField0_ & 0x20) != 0)
                output.writeUInt32(6, this.uid_);
            if ((this.bitField0_ & 0x40) != 0)
                GeneratedMessageV3.writeString(output, 7, this.teamMessage_);
            this.unknownFields.writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1)
                return size;
            size = 0;
            if ((this.bitField0_ & 0x1) != 0)
                size += CodedOutputStream.computeUInt32Size(1, this.pos_);
            if ((this.bitField0_ & 0x2) != 0)
                size += GeneratedMessageV3.computeStringSize(2, this.nickname_);
            if ((this.bitField0_ & 0x4) != 0)
                size += CodedOutputStream.computeUInt64Size(3, this.time_);
            if ((this.bitField0_ & 0x8) != 0)
                size += CodedOutputStream.computeUInt64Size(4, this.bestCdate_);
            if ((this.bitField0_ & 0x10) != 0)
                size += CodedOutputStream.computeUInt64Size(5, this.bestEdate_);
            if ((this.bitField0_ & 0x20) != 0)
                size += CodedOutputStream.computeUInt32Size(6, this.uid_);
            if ((this.bitField0_ & 0x40) != 0)
                size += GeneratedMessageV3.computeStringSize(7, this.teamMessage_);
            size += this.unknownFields.getSerializedSize();
            this.memoizedSize = size;
            return size;
        }

        public boolean equals(Object obj) {
            if (obj == this)
                return true;
            if (!(obj instanceof RankInfo))
                return super.equals(obj);
            RankInfo other = (RankInfo)obj;
            if (hasPos() != other.hasPos())
                return false;
            if (hasPos() && getPos() != other.getPos())
                return false;
            if (hasNickname() != other.hasNickname())
                return false;
            if (hasNickname() && !getNickname().equals(other.getNickname()))
                return false;
            if (hasTime() != other.hasTime())
                return false;
            if (hasTime() && getTime() != other.getTime())
                return false;
            if (hasBestCdate() != other.hasBestCdate())
                return false;
            if (hasBestCdate() && getBestCdate() != other.getBestCdate())
                return false;
            if (hasBestEdate() != other.hasBestEdate())
                return false;
            if (hasBestEdate() && getBestEdate() != other.getBestEdate())
                return false;
            if (hasUid() != other.hasUid())
                return false;
            if (hasUid() && getUid() != other.getUid())
                return false;
            if (hasTeamMessage() != other.hasTeamMessage())
                return false;
            if (hasTeamMessage() && !getTeamMessage().equals(other.getTeamMessage()))
                return false;
            return (this.unknownFields.equals(other.unknownFields));
        }

        public int hashCode() {
            if (this.memoizedHashCode != 0)
                return this.memoizedHashCode;
            int hash = 41;
            hash = hash * 19 + getDescriptor().hashCode();
            if (hasPos()) {
                hash = hash * 37 + 1;
                hash = hash * 53 + getPos();
            }
            if (hasNickname()) {
                hash = hash * 37 + 2;
                hash = hash * 53 + getNickname().hashCode();
            }
            if (hasTime()) {
                hash = hash * 37 + 3;
                hash = hash * 53 + Internal.hashLong(getTime());
            }
            if (hasBestCdate()) {
                hash = hash * 37 + 4;
                hash = hash * 53 + Internal.hashLong(getBestCdate());
            }
            if (hasBestEdate()) {
                hash = hash * 37 + 5;
                hash = hash * 53 + Internal.hashLong(getBestEdate());
            }
            if (hasUid()) {
                hash = hash * 37 + 6;
                hash = hash * 53 + getUid();
            }
            if (hasTeamMessage()) {
                hash = hash * 37 + 7;
                hash = hash * 53 + getTeamMessage().hashCode();
            }
            hash = hash * 29 + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }

        public static RankInfo parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static RankInfo parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static RankInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static RankInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static RankInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static RankInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static RankInfo parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.<RankInfo>parseWithIOException(PARSER, input);
        }

        public static RankInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.<RankInfo>parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static RankInfo parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.<RankInfo>parseDelimitedWithIOException(PARSER, input);
        }

        public static RankInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.<RankInfo>parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static RankInfo parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.<RankInfo>parseWithIOException(PARSER, input);
        }

        public static RankInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.<RankInfo>parseWithIOException(PARSER, input, extensionRegistry);
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(RankInfo prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return (this == DEFAULT_INSTANCE) ? new Builder() : (new Builder()).mergeFrom(this);
        }

        protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        private static final RankInfo DEFAULT_INSTANCE = new RankInfo();

        public static RankInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static final Parser<RankInfo> PARSER = new AbstractParser<RankInfo>() {
            public RankInfo parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new RankInfo(input, extensionRegistry);
            }
        };

        public static Parser<RankInfo> parser() {
            return PARSER;
        }

        public Parser<RankInfo> getParserForType() {
            return PARSER;
        }

        public RankInfo getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return Df1014.internal_static_com_cylevik_proto_data_RankInfo_descriptor;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return Df1014.internal_static_com_cylevik_proto_data_RankInfo_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(RankInfo.class, Builder.class);
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements RankInfoOrBuilder {
            private int bitField0_;

            private int pos_;

            public boolean hasPos() {
                return ((this.bitField0_ & 0x1) != 0);
            }

            public int getPos() {
                return this.pos_;
            }

            public Builder setPos(int value) {
                this.bitField0_ |= 0x1;
                this.pos_ = value;
                onChanged();
                return this;
            }

            public Builder clearPos() {
                this.bitField0_ &= 0xFFFFFFFE;
                this.pos_ = 0;
                onChanged();
                return this;
            }

            private Object nickname_ = "";

            public boolean hasNickname() {
                return ((this.bitField0_ & 0x2) != 0);
            }

            public String getNickname() {
                Object ref = this.nickname_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString)ref;
                    String s = bs.toStringUtf8();
                    this.nickname_ = s;
                    return s;
                }
                return (String)ref;
            }

            public ByteString getNicknameBytes() {
                Object ref = this.nickname_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.nickname_ = b;
                    return b;
                }
                return (ByteString)ref;
            }

            public Builder setNickname(String value) {
                if (value == null)
                    throw new NullPointerException();
                this.nickname_ = value;
                this.bitField0_ |= 0x2;
                onChanged();
                return this;
            }

            public Builder clearNickname() {
                this.nickname_ = RankInfo.getDefaultInstance().getNickname();
                this.bitField0_ &= 0xFFFFFFFD;
                onChanged();
                return this;
            }

            public Builder setNicknameBytes(ByteString value) {
                if (value == null)
                    throw new NullPointerException();
                AbstractMessageLite.checkByteStringIsUtf8(value);
                this.nickname_ = value;
                this.bitField0_ |= 0x2;
                onChanged();
                return this;
            }

            private long time_;

            public boolean hasTime() {
                return ((this.bitField0_ & 0x4) != 0);
            }

            public long getTime() {
                return this.time_;
            }

            public Builder setTime(long value) {
                this.bitField0_ |= 0x4;
                this.time_ = value;
                onChanged();
                return this;
            }

            public Builder clearTime() {
                this.bitField0_ &= 0xFFFFFFFB;
                this.time_ = 0L;
                onChanged();
                return this;
            }

            private long bestCdate_;

            public boolean hasBestCdate() {
                return ((this.bitField0_ & 0x8) != 0);
            }

            public long getBestCdate() {
                return this.bestCdate_;
            }

            public Builder setBestCdate(long value) {
                this.bitField0_ |= 0x8;
                this.bestCdate_ = value;
                onChanged();
                return this;
            }

            public Builder clearBestCdate() {
                this.bitField0_ &= 0xFFFFFFF7;
                this.bestCdate_ = 0L;
                onChanged();
                return this;
            }

            private long bestEdate_;

            public boolean hasBestEdate() {
                return ((this.bitField0_ & 0x10) != 0);
            }

            public long getBestEdate() {
                return this.bestEdate_;
            }

            public Builder setBestEdate(long value) {
                this.bitField0_ |= 0x10;
                this.bestEdate_ = value;
                onChanged();
                return this;
            }

            public Builder clearBestEdate() {
                this.bitField0_ &= 0xFFFFFFEF;
                this.bestEdate_ = 0L;
                onChanged();
                return this;
            }

            private int uid_;

            public boolean hasUid() {
                return ((this.bitField0_ & 0x20) != 0);
            }

            public int getUid() {
                return this.uid_;
            }

            public Builder setUid(int value) {
                this.bitField0_ |= 0x20;
                this.uid_ = value;
                onChanged();
                return this;
            }

            public Builder clearUid() {
                this.bitField0_ &= 0xFFFFFFDF;
                this.uid_ = 0;
                onChanged();
                return this;
            }

            private Object teamMessage_ = "";

            public boolean hasTeamMessage() {
                return ((this.bitField0_ & 0x40) != 0);
            }

            public String getTeamMessage() {
                Object ref = this.teamMessage_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString)ref;
                    String s = bs.toStringUtf8();
                    this.teamMessage_ = s;
                    return s;
                }
                return (String)ref;
            }

            public ByteString getTeamMessageBytes() {
                Object ref = this.teamMessage_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.teamMessage_ = b;
                    return b;
                }
                return (ByteString)ref;
            }

            public Builder setTeamMessage(String value) {
                if (value == null)
                    throw new NullPointerException();
                this.teamMessage_ = value;
                this.bitField0_ |= 0x40;
                onChanged();
                return this;
            }

            public Builder clearTeamMessage() {
                this.teamMessage_ = RankInfo.getDefaultInstance().getTeamMessage();
                this.bitField0_ &= 0xFFFFFFBF;
                onChanged();
                return this;
            }

            public Builder setTeamMessageBytes(ByteString value) {
                if (value == null)
                    throw new NullPointerException();
                AbstractMessageLite.checkByteStringIsUtf8(value);
                this.teamMessage_ = value;
                this.bitField0_ |= 0x40;
                onChanged();
                return this;
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return Df1014.internal_static_com_cylevik_proto_data_RankInfo_descriptor;
            }

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return Df1014.internal_static_com_cylevik_proto_data_RankInfo_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(RankInfo.class, Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                boolean isBuilderListAlwaysUsed = GeneratedMessageV3.alwaysUseFieldBuilders;
            }

            public Builder clear() {
                super.clear();
                this.pos_ = 0;
                this.bitField0_ &= 0xFFFFFFFE;
                this.nickname_ = "";
                this.bitField0_ &= 0xFFFFFFFD;
                this.time_ = 0L;
                this.bitField0_ &= 0xFFFFFFFB;
                this.bestCdate_ = 0L;
                this.bitField0_ &= 0xFFFFFFF7;
                this.bestEdate_ = 0L;
                this.bitField0_ &= 0xFFFFFFEF;
                this.uid_ = 0;
                this.bitField0_ &= 0xFFFFFFDF;
                this.teamMessage_ = "";
                this.bitField0_ &= 0xFFFFFFBF;
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return Df1014.internal_static_com_cylevik_proto_data_RankInfo_descriptor;
            }

            public RankInfo getDefaultInstanceForType() {
                return RankInfo.getDefaultInstance();
            }

            public RankInfo build() {
                RankInfo result = buildPartial();
                if (!result.isInitialized())
                    throw newUninitializedMessageException(result);
                return result;
            }

            public RankInfo buildPartial() {
                RankInfo result = new RankInfo(this);
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 0x1) != 0) {
                    result.pos_ = this.pos_;
                    to_bitField0_ |= 0x1;
                }
                if ((from_bitField0_ & 0x2) != 0)
                    to_bitField0_ |= 0x2;
                result.nickname_ = this.nickname_;
                if ((from_bitField0_ & 0x4) != 0) {
                    result.time_ = this.time_;
                    to_bitField0_ |= 0x4;
                }
                if ((from_bitField0_ & 0x8) != 0) {
                    result.bestCdate_ = this.bestCdate_;
                    to_bitField0_ |= 0x8;
                }
                if ((from_bitField0_ & 0x10) != 0) {
                    result.bestEdate_ = this.bestEdate_;
                    to_bitField0_ |= 0x10;
                }
                if ((from_bitField0_ & 0x20) != 0) {
                    result.uid_ = this.uid_;
                    to_bitField0_ |= 0x20;
                }
                if ((from_bitField0_ & 0x40) != 0)
                    to_bitField0_ |= 0x40;
                result.teamMessage_ = this.teamMessage_;
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            public Builder clone() {
                return super.clone();
            }

            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return super.setField(field, value);
            }

            public Builder clearField(Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return super.addRepeatedField(field, value);
            }

            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return super.setUnknownFields(unknownFields);
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }

            public Builder mergeFrom(Message other) {
                if (other instanceof RankInfo)
                    return mergeFrom((RankInfo)other);
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(RankInfo other) {
                if (other == RankInfo.getDefaultInstance())
                    return this;
                if (other.hasPos())
                    setPos(other.getPos());
                if (other.hasNickname()) {
                    this.bitField0_ |= 0x2;
                    this.nickname_ = other.nickname_;
                    onChanged();
                }
                if (other.hasTime())
                    setTime(other.getTime());
                if (other.hasBestCdate())
                    setBestCdate(other.getBestCdate());
                if (other.hasBestEdate())
                    setBestEdate(other.getBestEdate());
                if (other.hasUid())
                    setUid(other.getUid());
                if (other.hasTeamMessage()) {
                    this.bitField0_ |= 0x40;
                    this.teamMessage_ = other.teamMessage_;
                    onChanged();
                }
                mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                RankInfo parsedMessage = null;
                try {
                    parsedMessage = (RankInfo)Df1014.RankInfo.PARSER
                            .parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (RankInfo)e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null)
                        mergeFrom(parsedMessage);
                }
                return this;
            }
        }

        private RankInfo(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private RankInfo() {
            this.nickname_ = "";
            this.teamMessage_ = "";
        }

        protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
            return new RankInfo();
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private RankInfo(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            if (extensionRegistry == null)
                throw new NullPointerException();
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    String s;
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            continue;
                        case 8:
                            this.bitField0_ |= 0x1;
                            this.pos_ = input.readUInt32();
                            continue;
                        case 18:
                            s = input.readStringRequireUtf8();
                            this.bitField0_ |= 0x2;
                            this.nickname_ = s;
                            continue;
                        case 24:
                            this.bitField0_ |= 0x4;
                            this.time_ = input.readUInt64();
                            continue;
                        case 32:
                            this.bitField0_ |= 0x8;
                            this.bestCdate_ = input.readUInt64();
                            continue;
                        case 40:
                            this.bitField0_ |= 0x10;
                            this.bestEdate_ = input.readUInt64();
                            continue;
                        case 48:
                            this.bitField0_ |= 0x20;
                            this.uid_ = input.readUInt32();
                            continue;
                        case 58:
                            s = input.readStringRequireUtf8();
                            this.bitField0_ |= 0x40;
                            this.teamMessage_ = s;
                            continue;
                    }
                    if (!parseUnknownField(input, unknownFields, extensionRegistry, tag))
                        done = true;
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (UninitializedMessageException e) {
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
            } finally {
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }
    }

    public static interface RankInfoOrBuilder extends MessageOrBuilder {
        boolean hasPos();

        int getPos();

        boolean hasNickname();

        String getNickname();

        ByteString getNicknameBytes();

        boolean hasTime();

        long getTime();

        boolean hasBestCdate();

        long getBestCdate();

        boolean hasBestEdate();

        long getBestEdate();

        boolean hasUid();

        int getUid();

        boolean hasTeamMessage();

        String getTeamMessage();

        ByteString getTeamMessageBytes();
    }

    public static final class LadderBattleSetting extends GeneratedMessageV3 implements LadderBattleSettingOrBuilder {
        private static final long serialVersionUID = 0L;

        private int bitField0_;

        public static final int OPTION_KEY_FIELD_NUMBER = 1;

        private volatile Object optionKey_;

        public boolean hasOptionKey() {
            return ((this.bitField0_ & 0x1) != 0);
        }

        public String getOptionKey() {
            Object ref = this.optionKey_;
            if (ref instanceof String)
                return (String)ref;
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.optionKey_ = s;
            return s;
        }

        public ByteString getOptionKeyBytes() {
            Object ref = this.optionKey_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.optionKey_ = b;
                return b;
            }
            return (ByteString)ref;
        }

        public static final int OPTION_VALUE_FIELD_NUMBER = 2;

        private volatile Object optionValue_;

        public boolean hasOptionValue() {
            return ((this.bitField0_ & 0x2) != 0);
        }

        public String getOptionValue() {
            Object ref = this.optionValue_;
            if (ref instanceof String)
                return (String)ref;
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.optionValue_ = s;
            return s;
        }

        public ByteString getOptionValueBytes() {
            Object ref = this.optionValue_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.optionValue_ = b;
                return b;
            }
            return (ByteString)ref;
        }

        public static final int DESCRIPTION_FIELD_NUMBER = 3;

        private volatile Object description_;

        public boolean hasDescription() {
            return ((this.bitField0_ & 0x4) != 0);
        }

        public String getDescription() {
            Object ref = this.description_;
            if (ref instanceof String)
                return (String)ref;
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.description_ = s;
            return s;
        }

        public ByteString getDescriptionBytes() {
            Object ref = this.description_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.description_ = b;
                return b;
            }
            return (ByteString)ref;
        }

        private byte memoizedIsInitialized = -1;

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1)
                return true;
            if (isInitialized == 0)
                return false;
            this.memoizedIsInitialized = 1;
            return true;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if ((this.bitField0_ & 0x1) != 0)
                GeneratedMessageV3.writeString(output, 1, this.optionKey_);
            if ((this.bitField0_ & 0x2) != 0)
                GeneratedMessageV3.writeString(output, 2, this.optionValue_);
            if ((this.bitField0_ & 0x4) != 0)
                GeneratedMessageV3.writeString(output, 3, this.description_);
            this.unknownFields.writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1)
                return size;
            size = 0;
            if ((this.bitField0_ & 0x1) != 0)
                size += GeneratedMessageV3.computeStringSize(1, this.optionKey_);
            if ((this.bitField0_ & 0x2) != 0)
                size += GeneratedMessageV3.computeStringSize(2, this.optionValue_);
            if ((this.bitField0_ & 0x4) != 0)
                size += GeneratedMessageV3.computeStringSize(3, this.description_);
            size += this.unknownFields.getSerializedSize();
            this.memoizedSize = size;
            return size;
        }

        public boolean equals(Object obj) {
            if (obj == this)
                return true;
            if (!(obj instanceof LadderBattleSetting))
                return super.equals(obj);
            LadderBattleSetting other = (LadderBattleSetting)obj;
            if (hasOptionKey() != other.hasOptionKey())
                return false;
            if (hasOptionKey() && !getOptionKey().equals(other.getOptionKey()))
                return false;
            if (hasOptionValue() != other.hasOptionValue())
                return false;
            if (hasOptionValue() && !getOptionValue().equals(other.getOptionValue()))
                return false;
            if (hasDescription() != other.hasDescription())
                return false;
            if (hasDescription() && !getDescription().equals(other.getDescription()))
                return false;
            return (this.unknownFields.equals(other.unknownFields));
        }

        public int hashCode() {
            if (this.memoizedHashCode != 0)
                return this.memoizedHashCode;
            int hash = 41;
            hash = hash * 19 + getDescriptor().hashCode();
            if (hasOptionKey()) {
                hash = hash * 37 + 1;
                hash = hash * 53 + getOptionKey().hashCode();
            }
            if (hasOptionValue()) {
                hash = hash * 37 + 2;
                hash = hash * 53 + getOptionValue().hashCode();
            }
            if (hasDescription()) {
                hash = hash * 37 + 3;
                hash = hash * 53 + getDescription().hashCode();
            }
            hash = hash * 29 + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }

        public static LadderBattleSetting parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static LadderBattleSetting parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static LadderBattleSetting parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static LadderBattleSetting parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static LadderBattleSetting parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static LadderBattleSetting parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static LadderBattleSetting parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.<LadderBattleSetting>parseWithIOException(PARSER, input);
        }

        public static LadderBattleSetting parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.<LadderBattleSetting>parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static LadderBattleSetting parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.<LadderBattleSetting>parseDelimitedWithIOException(PARSER, input);
        }

        public static LadderBattleSetting parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.<LadderBattleSetting>parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static LadderBattleSetting parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.<LadderBattleSetting>parseWithIOException(PARSER, input);
        }

        public static LadderBattleSetting parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.<LadderBattleSetting>parseWithIOException(PARSER, input, extensionRegistry);
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(LadderBattleSetting prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return (this == DEFAULT_INSTANCE) ? new Builder() : (new Builder()).mergeFrom(this);
        }

        protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        private static final LadderBattleSetting DEFAULT_INSTANCE = new LadderBattleSetting();

        public static LadderBattleSetting getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static final Parser<LadderBattleSetting> PARSER = new AbstractParser<LadderBattleSetting>() {
            public LadderBattleSetting parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new LadderBattleSetting(input, extensionRegistry);
            }
        };

        public static Parser<LadderBattleSetting> parser() {
            return PARSER;
        }

        public Parser<LadderBattleSetting> getParserForType() {
            return PARSER;
        }

        public LadderBattleSetting getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return Df1014.internal_static_com_cylevik_proto_data_LadderBattleSetting_descriptor;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return Df1014.internal_static_com_cylevik_proto_data_LadderBattleSetting_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(LadderBattleSetting.class, Builder.class);
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements LadderBattleSettingOrBuilder {
            private int bitField0_;

            private Object optionKey_ = "";

            public boolean hasOptionKey() {
                return ((this.bitField0_ & 0x1) != 0);
            }

            public String getOptionKey() {
                Object ref = this.optionKey_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString)ref;
                    String s = bs.toStringUtf8();
                    this.optionKey_ = s;
                    return s;
                }
                return (String)ref;
            }

            public ByteString getOptionKeyBytes() {
                Object ref = this.optionKey_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.optionKey_ = b;
                    return b;
                }
                return (ByteString)ref;
            }

            public Builder setOptionKey(String value) {
                if (value == null)
                    throw new NullPointerException();
                this.optionKey_ = value;
                this.bitField0_ |= 0x1;
                onChanged();
                return this;
            }

            public Builder clearOptionKey() {
                this.optionKey_ = LadderBattleSetting.getDefaultInstance().getOptionKey();
                this.bitField0_ &= 0xFFFFFFFE;
                onChanged();
                return this;
            }

            public Builder setOptionKeyBytes(ByteString value) {
                if (value == null)
                    throw new NullPointerException();
                AbstractMessageLite.checkByteStringIsUtf8(value);
                this.optionKey_ = value;
                this.bitField0_ |= 0x1;
                onChanged();
                return this;
            }

            private Object optionValue_ = "";

            public boolean hasOptionValue() {
                return ((this.bitField0_ & 0x2) != 0);
            }

            public String getOptionValue() {
                Object ref = this.optionValue_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString)ref;
                    String s = bs.toStringUtf8();
                    this.optionValue_ = s;
                    return s;
                }
                return (String)ref;
            }

            public ByteString getOptionValueBytes() {
                Object ref = this.optionValue_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.optionValue_ = b;
                    return b;
                }
                return (ByteString)ref;
            }

            public Builder setOptionValue(String value) {
                if (value == null)
                    throw new NullPointerException();
                this.optionValue_ = value;
                this.bitField0_ |= 0x2;
                onChanged();
                return this;
            }

            public Builder clearOptionValue() {
                this.optionValue_ = LadderBattleSetting.getDefaultInstance().getOptionValue();
                this.bitField0_ &= 0xFFFFFFFD;
                onChanged();
                return this;
            }

            public Builder setOptionValueBytes(ByteString value) {
                if (value == null)
                    throw new NullPointerException();
                AbstractMessageLite.checkByteStringIsUtf8(value);
                this.optionValue_ = value;
                this.bitField0_ |= 0x2;
                onChanged();
                return this;
            }

            private Object description_ = "";

            public boolean hasDescription() {
                return ((this.bitField0_ & 0x4) != 0);
            }

            public String getDescription() {
                Object ref = this.description_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString)ref;
                    String s = bs.toStringUtf8();
                    this.description_ = s;
                    return s;
                }
                return (String)ref;
            }

            public ByteString getDescriptionBytes() {
                Object ref = this.description_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.description_ = b;
                    return b;
                }
                return (ByteString)ref;
            }

            public Builder setDescription(String value) {
                if (value == null)
                    throw new NullPointerException();
                this.description_ = value;
                this.bitField0_ |= 0x4;
                onChanged();
                return this;
            }

            public Builder clearDescription() {
                this.description_ = LadderBattleSetting.getDefaultInstance().getDescription();
                this.bitField0_ &= 0xFFFFFFFB;
                onChanged();
                return this;
            }

            public Builder setDescriptionBytes(ByteString value) {
                if (value == null)
                    throw new NullPointerException();
                AbstractMessageLite.checkByteStringIsUtf8(value);
                this.description_ = value;
                this.bitField0_ |= 0x4;
                onChanged();
                return this;
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return Df1014.internal_static_com_cylevik_proto_data_LadderBattleSetting_descriptor;
            }

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return Df1014.internal_static_com_cylevik_proto_data_LadderBattleSetting_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(LadderBattleSetting.class, Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                boolean isBuilderListAlwaysUsed = GeneratedMessageV3.alwaysUseFieldBuilders;
            }

            public Builder clear() {
                super.clear();
                this.optionKey_ = "";
                this.bitField0_ &= 0xFFFFFFFE;
                this.optionValue_ = "";
                this.bitField0_ &= 0xFFFFFFFD;
                this.description_ = "";
                this.bitField0_ &= 0xFFFFFFFB;
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return Df1014.internal_static_com_cylevik_proto_data_LadderBattleSetting_descriptor;
            }

            public LadderBattleSetting getDefaultInstanceForType() {
                return LadderBattleSetting.getDefaultInstance();
            }

            public LadderBattleSetting build() {
                LadderBattleSetting result = buildPartial();
                if (!result.isInitialized())
                    throw newUninitializedMessageException(result);
                return result;
            }

            public LadderBattleSetting buildPartial() {
                LadderBattleSetting result = new LadderBattleSetting(this);
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 0x1) != 0)
                    to_bitField0_ |= 0x1;
                result.optionKey_ = this.optionKey_;
                if ((from_bitField0_ & 0x2) != 0)
                    to_bitField0_ |= 0x2;
                result.optionValue_ = this.optionValue_;
                if ((from_bitField0_ & 0x4) != 0)
                    to_bitField0_ |= 0x4;
                result.description_ = this.description_;
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            public Builder clone() {
                return super.clone();
            }

            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return super.setField(field, value);
            }

            public Builder clearField(Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return super.addRepeatedField(field, value);
            }

            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return super.setUnknownFields(unknownFields);
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }

            public Builder mergeFrom(Message other) {
                if (other instanceof LadderBattleSetting)
                    return mergeFrom((LadderBattleSetting)other);
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(LadderBattleSetting other) {
                if (other == LadderBattleSetting.getDefaultInstance())
                    return this;
                if (other.hasOptionKey()) {
                    this.bitField0_ |= 0x1;
                    this.optionKey_ = other.optionKey_;
                    onChanged();
                }
                if (other.hasOptionValue()) {
                    this.bitField0_ |= 0x2;
                    this.optionValue_ = other.optionValue_;
                    onChanged();
                }
                if (other.hasDescription()) {
                    this.bitField0_ |= 0x4;
                    this.description_ = other.description_;
                    onChanged();
                }
                mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                LadderBattleSetting parsedMessage = null;
                try {
                    parsedMessage = (LadderBattleSetting)Df1014.LadderBattleSetting.PARSER
                            .parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (LadderBattleSetting)e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null)
                        mergeFrom(parsedMessage);
                }
                return this;
            }
        }

        private LadderBattleSetting(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private LadderBattleSetting() {
            this.optionKey_ = "";
            this.optionValue_ = "";
            this.description_ = "";
        }

        protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
            return new LadderBattleSetting();
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private LadderBattleSetting(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            if (extensionRegistry == null)
                throw new NullPointerException();
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    String s;
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            continue;
                        case 10:
                            s = input.readStringRequireUtf8();
                            this.bitField0_ |= 0x1;
                            this.optionKey_ = s;
                            continue;
                        case 18:
                            s = input.readStringRequireUtf8();
                            this.bitField0_ |= 0x2;
                            this.optionValue_ = s;
                            continue;
                        case 26:
                            s = input.readStringRequireUtf8();
                            this.bitField0_ |= 0x4;
                            this.description_ = s;
                            continue;
                    }
                    if (!parseUnknownField(input, unknownFields, extensionRegistry, tag))
                        done = true;
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (UninitializedMessageException e) {
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
            } finally {
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }
    }

    public static interface LadderBattleSettingOrBuilder extends MessageOrBuilder {
        boolean hasOptionKey();

        String getOptionKey();

        ByteString getOptionKeyBytes();

        boolean hasOptionValue();

        String getOptionValue();

        ByteString getOptionValueBytes();

        boolean hasDescription();

        String getDescription();

        ByteString getDescriptionBytes();
    }

    public static final class Sc_10140002 extends GeneratedMessageV3 implements Sc_10140002OrBuilder {
        private static final long serialVersionUID = 0L;

        private int bitField0_;

        public static final int RES_FIELD_NUMBER = 1;

        private BasicProto.Res res_;

        public boolean hasRes() {
            return ((this.bitField0_ & 0x1) != 0);
        }

        public BasicProto.Res getRes() {
            return (this.res_ == null) ? BasicProto.Res.getDefaultInstance() : this.res_;
        }

        public BasicProto.ResOrBuilder getResOrBuilder() {
            return (this.res_ == null) ? BasicProto.Res.getDefaultInstance() : this.res_;
        }

        public static final int INFO_FIELD_NUMBER = 2;

        private List<Df1014.RankInfo> info_;

        public List<Df1014.RankInfo> getInfoList() {
            return this.info_;
        }

        public List<? extends Df1014.RankInfoOrBuilder> getInfoOrBuilderList() {
            return this.info_;
        }

        public int getInfoCount() {
            return this.info_.size();
        }

        public Df1014.RankInfo getInfo(int index) {
            return this.info_.get(index);
        }

        public Df1014.RankInfoOrBuilder getInfoOrBuilder(int index) {
            return this.info_.get(index);
        }

        private byte memoizedIsInitialized = -1;

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1)
                return true;
            if (isInitialized == 0)
                return false;
            this.memoizedIsInitialized = 1;
            return true;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if ((this.bitField0_ & 0x1) != 0)
                output.writeMessage(1, getRes());
            for (int i = 0; i < this.info_.size(); i++)
                output.writeMessage(2, this.info_.get(i));
            this.unknownFields.writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1)
                return size;
            size = 0;
            if ((this.bitField0_ & 0x1) != 0)
                size += CodedOutputStream.computeMessageSize(1, getRes());
            for (int i = 0; i < this.info_.size(); i++)
                size += CodedOutputStream.computeMessageSize(2, this.info_.get(i));
            size += this.unknownFields.getSerializedSize();
            this.memoizedSize = size;
            return size;
        }

        public boolean equals(Object obj) {
            if (obj == this)
                return true;
            if (!(obj instanceof Sc_10140002))
                return super.equals(obj);
            Sc_10140002 other = (Sc_10140002)obj;
            if (hasRes() != other.hasRes())
                return false;
            if (hasRes() && !getRes().equals(other.getRes()))
                return false;
            if (!getInfoList().equals(
                    other.getInfoList()))
                return false;
            return (this.unknownFields.equals(other.unknownFields));
        }

        public int hashCode() {
            if (this.memoizedHashCode != 0)
                return this.memoizedHashCode;
            int hash = 41;
            hash = hash * 19 + getDescriptor().hashCode();
            if (hasRes()) {
                hash = hash * 37 + 1;
                hash = hash * 53 + getRes().hashCode();
            }
            if (getInfoCount() > 0) {
                hash = hash * 37 + 2;
                hash = hash * 53 + getInfoList().hashCode();
            }
            hash = hash * 29 + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }

        public static Sc_10140002 parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Sc_10140002 parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Sc_10140002 parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Sc_10140002 parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Sc_10140002 parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Sc_10140002 parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Sc_10140002 parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.<Sc_10140002>parseWithIOException(PARSER, input);
        }

        public static Sc_10140002 parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.<Sc_10140002>parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static Sc_10140002 parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.<Sc_10140002>parseDelimitedWithIOException(PARSER, input);
        }

        public static Sc_10140002 parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.<Sc_10140002>parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static Sc_10140002 parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.<Sc_10140002>parseWithIOException(PARSER, input);
        }

        public static Sc_10140002 parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.<Sc_10140002>parseWithIOException(PARSER, input, extensionRegistry);
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(Sc_10140002 prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return (this == DEFAULT_INSTANCE) ? new Builder() : (new Builder()).mergeFrom(this);
        }

        protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        private static final Sc_10140002 DEFAULT_INSTANCE = new Sc_10140002();

        public static Sc_10140002 getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static final Parser<Sc_10140002> PARSER = new AbstractParser<Sc_10140002>() {
            public Sc_10140002 parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new Sc_10140002(input, extensionRegistry);
            }
        };

        public static Parser<Sc_10140002> parser() {
            return PARSER;
        }

        public Parser<Sc_10140002> getParserForType() {
            return PARSER;
        }

        public Sc_10140002 getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return Df1014.internal_static_com_cylevik_proto_data_Sc_10140002_descriptor;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return Df1014.internal_static_com_cylevik_proto_data_Sc_10140002_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(Sc_10140002.class, Builder.class);
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements Sc_10140002OrBuilder {
            private int bitField0_;

            private BasicProto.Res res_;

            private SingleFieldBuilderV3<BasicProto.Res, BasicProto.Res.Builder, BasicProto.ResOrBuilder> resBuilder_;

            public boolean hasRes() {
                return ((this.bitField0_ & 0x1) != 0);
            }

            public BasicProto.Res getRes() {
                if (this.resBuilder_ == null)
                    return (this.res_ == null) ? BasicProto.Res.getDefaultInstance() : this.res_;
                return this.resBuilder_.getMessage();
            }

            public Builder setRes(BasicProto.Res value) {
                if (this.resBuilder_ == null) {
                    if (value == null)
                        throw new NullPointerException();
                    this.res_ = value;
                    onChanged();
                } else {
                    this.resBuilder_.setMessage(value);
                }
                this.bitField0_ |= 0x1;
                return this;
            }

            public Builder setRes(BasicProto.Res.Builder builderForValue) {
                if (this.resBuilder_ == null) {
                    this.res_ = builderForValue.build();
                    onChanged();
                } else {
                    this.resBuilder_.setMessage(builderForValue.build());
                }
                this.bitField0_ |= 0x1;
                return this;
            }

            public Builder mergeRes(BasicProto.Res value) {
                if (this.resBuilder_ == null) {
                    if ((this.bitField0_ & 0x1) != 0 && this.res_ != null && this.res_ != BasicProto.Res
                            .getDefaultInstance()) {
                        this.res_ = BasicProto.Res.newBuilder(this.res_).mergeFrom(value).buildPartial();
                    } else {
                        this.res_ = value;
                    }
                    onChanged();
                } else {
                    this.resBuilder_.mergeFrom(value);
                }
                this.bitField0_ |= 0x1;
                return this;
            }

            public Builder clearRes() {
                if (this.resBuilder_ == null) {
                    this.res_ = null;
                    onChanged();
                } else {
                    this.resBuilder_.clear();
                }
                this.bitField0_ &= 0xFFFFFFFE;
                return this;
            }

            public BasicProto.Res.Builder getResBuilder() {
                this.bitField0_ |= 0x1;
                onChanged();
                return (BasicProto.Res.Builder)getResFieldBuilder().getBuilder();
            }

            public BasicProto.ResOrBuilder getResOrBuilder() {
                if (this.resBuilder_ != null)
                    return this.resBuilder_.getMessageOrBuilder();
                return (this.res_ == null) ? BasicProto.Res.getDefaultInstance() : this.res_;
            }

            private SingleFieldBuilderV3<BasicProto.Res, BasicProto.Res.Builder, BasicProto.ResOrBuilder> getResFieldBuilder() {
                if (this.resBuilder_ == null) {
                    this.resBuilder_ = new SingleFieldBuilderV3<>(
                            getRes(),
                            getParentForChildren(),
                            isClean());
                    this.res_ = null;
                }
                return this.resBuilder_;
            }

            private List<Df1014.RankInfo> info_ = Collections.emptyList();

            private void ensureInfoIsMutable() {
                if ((this.bitField0_ & 0x2) == 0) {
                    this.info_ = new ArrayList<>(this.info_);
                    this.bitField0_ |= 0x2;
                }
            }

            private RepeatedFieldBuilderV3<Df1014.RankInfo, Df1014.RankInfo.Builder, Df1014.RankInfoOrBuilder> infoBuilder_;

            public List<Df1014.RankInfo> getInfoList() {
                if (this.infoBuilder_ == null)
                    return Collections.unmodifiableList(this.info_);
                return this.infoBuilder_.getMessageList();
            }

            public int getInfoCount() {
                if (this.infoBuilder_ == null)
                    return this.info_.size();
                return this.infoBuilder_.getCount();
            }

            public Df1014.RankInfo getInfo(int index) {
                if (this.infoBuilder_ == null)
                    return this.info_.get(index);
                return this.infoBuilder_.getMessage(index);
            }

            public Builder setInfo(int index, Df1014.RankInfo value) {
                if (this.infoBuilder_ == null) {
                    if (value == null)
                        throw new NullPointerException();
                    ensureInfoIsMutable();
                    this.info_.set(index, value);
                    onChanged();
                } else {
                    this.infoBuilder_.setMessage(index, value);
                }
                return this;
            }

            public Builder setInfo(int index, Df1014.RankInfo.Builder builderForValue) {
                if (this.infoBuilder_ == null) {
                    ensureInfoIsMutable();
                    this.info_.set(index, builderForValue.build());
                    onChanged();
                } else {
                    this.infoBuilder_.setMessage(index, builderForValue.build());
                }
                return this;
            }

            public Builder addInfo(Df1014.RankInfo value) {
                if (this.infoBuilder_ == null) {
                    if (value == null)
                        throw new NullPointerException();
                    ensureInfoIsMutable();
                    this.info_.add(value);
                    onChanged();
                } else {
                    this.infoBuilder_.addMessage(value);
                }
                return this;
            }

            public Builder addInfo(int index, Df1014.RankInfo value) {
                if (this.infoBuilder_ == null) {
                    if (value == null)
                        throw new NullPointerException();
                    ensureInfoIsMutable();
                    this.info_.add(index, value);
                    onChanged();
                } else {
                    this.infoBuilder_.addMessage(index, value);
                }
                return this;
            }

            public Builder addInfo(Df1014.RankInfo.Builder builderForValue) {
                if (this.infoBuilder_ == null) {
                    ensureInfoIsMutable();
                    this.info_.add(builderForValue.build());
                    onChanged();
                } else {
                    this.infoBuilder_.addMessage(builderForValue.build());
                }
                return this;
            }

            public Builder addInfo(int index, Df1014.RankInfo.Builder builderForValue) {
                if (this.infoBuilder_ == null) {
                    ensureInfoIsMutable();
                    this.info_.add(index, builderForValue.build());
                    onChanged();
                } else {
                    this.infoBuilder_.addMessage(index, builderForValue.build());
                }
                return this;
            }

            public Builder addAllInfo(Iterable<? extends Df1014.RankInfo> values) {
                if (this.infoBuilder_ == null) {
                    ensureInfoIsMutable();
                    AbstractMessageLite.Builder.addAll(values, this.info_);
                    onChanged();
                } else {
                    this.infoBuilder_.addAllMessages(values);
                }
                return this;
            }

            public Builder clearInfo() {
                if (this.infoBuilder_ == null) {
                    this.info_ = Collections.emptyList();
                    this.bitField0_ &= 0xFFFFFFFD;
                    onChanged();
                } else {
                    this.infoBuilder_.clear();
                }
                return this;
            }

            public Builder removeInfo(int index) {
                if (this.infoBuilder_ == null) {
                    ensureInfoIsMutable();
                    this.info_.remove(index);
                    onChanged();
                } else {
                    this.infoBuilder_.remove(index);
                }
                return this;
            }

            public Df1014.RankInfo.Builder getInfoBuilder(int index) {
                return (Df1014.RankInfo.Builder)getInfoFieldBuilder().getBuilder(index);
            }

            public Df1014.RankInfoOrBuilder getInfoOrBuilder(int index) {
                if (this.infoBuilder_ == null)
                    return this.info_.get(index);
                return this.infoBuilder_.getMessageOrBuilder(index);
            }

            public List<? extends Df1014.RankInfoOrBuilder> getInfoOrBuilderList() {
                if (this.infoBuilder_ != null)
                    return this.infoBuilder_.getMessageOrBuilderList();
                return Collections.unmodifiableList(this.info_);
            }

            public Df1014.RankInfo.Builder addInfoBuilder() {
                return (Df1014.RankInfo.Builder)getInfoFieldBuilder()
                        .addBuilder(Df1014.RankInfo.getDefaultInstance());
            }

            public Df1014.RankInfo.Builder addInfoBuilder(int index) {
                return (Df1014.RankInfo.Builder)getInfoFieldBuilder()
                        .addBuilder(index, Df1014.RankInfo.getDefaultInstance());
            }

            public List<Df1014.RankInfo.Builder> getInfoBuilderList() {
                return getInfoFieldBuilder().getBuilderList();
            }

            private RepeatedFieldBuilderV3<Df1014.RankInfo, Df1014.RankInfo.Builder, Df1014.RankInfoOrBuilder> getInfoFieldBuilder() {
                if (this.infoBuilder_ == null) {
                    this.infoBuilder_ = new RepeatedFieldBuilderV3<>(this.info_, ((this.bitField0_ & 0x2) != 0), getParentForChildren(), isClean());
                    this.info_ = null;
                }
                return this.infoBuilder_;
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return Df1014.internal_static_com_cylevik_proto_data_Sc_10140002_descriptor;
            }

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return Df1014.internal_static_com_cylevik_proto_data_Sc_10140002_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(Sc_10140002.class, Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                    getResFieldBuilder();
                    getInfoFieldBuilder();
                }
            }

            public Builder clear() {
                super.clear();
                if (this.resBuilder_ == null) {
                    this.res_ = null;
                } else {
                    this.resBuilder_.clear();
                }
                this.bitField0_ &= 0xFFFFFFFE;
                if (this.infoBuilder_ == null) {
                    this.info_ = Collections.emptyList();
                    this.bitField0_ &= 0xFFFFFFFD;
                } else {
                    this.infoBuilder_.clear();
                }
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return Df1014.internal_static_com_cylevik_proto_data_Sc_10140002_descriptor;
            }

            public Sc_10140002 getDefaultInstanceForType() {
                return Sc_10140002.getDefaultInstance();
            }

            public Sc_10140002 build() {
                Sc_10140002 result = buildPartial();
                if (!result.isInitialized())
                    throw newUninitializedMessageException(result);
                return result;
            }

            public Sc_10140002 buildPartial() {
                Sc_10140002 result = new Sc_10140002(this);
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 0x1) != 0) {
                    if (this.resBuilder_ == null) {
                        result.res_ = this.res_;
                    } else {
                        result.res_ = this.resBuilder_.build();
                    }
                    to_bitField0_ |= 0x1;
                }
                if (this.infoBuilder_ == null) {
                    if ((this.bitField0_ & 0x2) != 0) {
                        this.info_ = Collections.unmodifiableList(this.info_);
                        this.bitField0_ &= 0xFFFFFFFD;
                    }
                    result.info_ = this.info_;
                } else {
                    result.info_ = this.infoBuilder_.build();
                }
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            public Builder clone() {
                return super.clone();
            }

            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return super.setField(field, value);
            }

            public Builder clearField(Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return super.addRepeatedField(field, value);
            }

            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return super.setUnknownFields(unknownFields);
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }

            public Builder mergeFrom(Message other) {
                if (other instanceof Sc_10140002)
                    return mergeFrom((Sc_10140002)other);
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(Sc_10140002 other) {
                if (other == Sc_10140002.getDefaultInstance())
                    return this;
                if (other.hasRes())
                    mergeRes(other.getRes());
                if (this.infoBuilder_ == null) {
                    if (!other.info_.isEmpty()) {
                        if (this.info_.isEmpty()) {
                            this.info_ = other.info_;
                            this.bitField0_ &= 0xFFFFFFFD;
                        } else {
                            ensureInfoIsMutable();
                            this.info_.addAll(other.info_);
                        }
                        onChanged();
                    }
                } else if (!other.info_.isEmpty()) {
                    if (this.infoBuilder_.isEmpty()) {
                        this.infoBuilder_.dispose();
                        this.infoBuilder_ = null;
                        this.info_ = other.info_;
                        this.bitField0_ &= 0xFFFFFFFD;
                        this.infoBuilder_ = GeneratedMessageV3.alwaysUseFieldBuilders ? getInfoFieldBuilder() : null;
                    } else {
                        this.infoBuilder_.addAllMessages(other.info_);
                    }
                }
                mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                Sc_10140002 parsedMessage = null;
                try {
                    parsedMessage = (Sc_10140002)Df1014.Sc_10140002.PARSER
                            .parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (Sc_10140002)e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null)
                        mergeFrom(parsedMessage);
                }
                return this;
            }
        }

        private Sc_10140002(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private Sc_10140002() {
            this.info_ = Collections.emptyList();
        }

        protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
            return new Sc_10140002();
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private Sc_10140002(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            if (extensionRegistry == null)
                throw new NullPointerException();
            int mutable_bitField0_ = 0;
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            continue;
                        case 10:
                            BasicProto.Res.Builder subBuilder = null;
                            if ((this.bitField0_ & 0x1) != 0)
                                subBuilder = this.res_.toBuilder();
                            this.res_ = input.readMessage(BasicProto.Res.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(this.res_);
                                this.res_ = subBuilder.buildPartial();
                            }
                            this.bitField0_ |= 0x1;
                            continue;
                        case 18:
                            if ((mutable_bitField0_ & 0x2) == 0) {
                                this.info_ = new ArrayList<>();
                                mutable_bitField0_ |= 0x2;
                            }
                            this.info_.add(input.readMessage(Df1014.RankInfo.parser(), extensionRegistry));
                            continue;
                    }
                    if (!parseUnknownField(input, unknownFields, extensionRegistry, tag))
                        done = true;
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (UninitializedMessageException e) {
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
            } finally {
                if ((mutable_bitField0_ & 0x2) != 0)
                    this.info_ = Collections.unmodifiableList(this.info_);
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }
    }

    public static interface Sc_10140002OrBuilder extends MessageOrBuilder {
        boolean hasRes();

        BasicProto.Res getRes();

        BasicProto.ResOrBuilder getResOrBuilder();

        List<Df1014.RankInfo> getInfoList();

        Df1014.RankInfo getInfo(int index);

        int getInfoCount();

        List<? extends Df1014.RankInfoOrBuilder> getInfoOrBuilderList();

        Df1014.RankInfoOrBuilder getInfoOrBuilder(int index);
    }

    public static final class Cs_10140002 extends GeneratedMessageV3 implements Cs_10140002OrBuilder {
        private static final long serialVersionUID = 0L;

        private byte memoizedIsInitialized = -1;

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1)
                return true;
            if (isInitialized == 0)
                return false;
            this.memoizedIsInitialized = 1;
            return true;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            this.unknownFields.writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1)
                return size;
            size = 0;
            size += this.unknownFields.getSerializedSize();
            this.memoizedSize = size;
            return size;
        }

        public boolean equals(Object obj) {
            if (obj == this)
                return true;
            if (!(obj instanceof Cs_10140002))
                return super.equals(obj);
            Cs_10140002 other = (Cs_10140002)obj;
            return (this.unknownFields.equals(other.unknownFields));
        }

        public int hashCode() {
            if (this.memoizedHashCode != 0)
                return this.memoizedHashCode;
            int hash = 41;
            hash = hash * 19 + getDescriptor().hashCode();
            hash = hash * 29 + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }

        public static Cs_10140002 parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Cs_10140002 parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Cs_10140002 parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Cs_10140002 parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Cs_10140002 parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Cs_10140002 parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Cs_10140002 parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.<Cs_10140002>parseWithIOException(PARSER, input);
        }

        public static Cs_10140002 parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.<Cs_10140002>parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static Cs_10140002 parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.<Cs_10140002>parseDelimitedWithIOException(PARSER, input);
        }

        public static Cs_10140002 parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.<Cs_10140002>parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static Cs_10140002 parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.<Cs_10140002>parseWithIOException(PARSER, input);
        }

        public static Cs_10140002 parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.<Cs_10140002>parseWithIOException(PARSER, input, extensionRegistry);
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(Cs_10140002 prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return (this == DEFAULT_INSTANCE) ? new Builder() : (new Builder()).mergeFrom(this);
        }

        protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        private static final Cs_10140002 DEFAULT_INSTANCE = new Cs_10140002();

        public static Cs_10140002 getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static final Parser<Cs_10140002> PARSER = new AbstractParser<Cs_10140002>() {
            public Cs_10140002 parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new Cs_10140002(input, extensionRegistry);
            }
        };

        public static Parser<Cs_10140002> parser() {
            return PARSER;
        }

        public Parser<Cs_10140002> getParserForType() {
            return PARSER;
        }

        public Cs_10140002 getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return Df1014.internal_static_com_cylevik_proto_data_Cs_10140002_descriptor;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return Df1014.internal_static_com_cylevik_proto_data_Cs_10140002_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(Cs_10140002.class, Builder.class);
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements Cs_10140002OrBuilder {
            public static final Descriptors.Descriptor getDescriptor() {
                return Df1014.internal_static_com_cylevik_proto_data_Cs_10140002_descriptor;
            }

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return Df1014.internal_static_com_cylevik_proto_data_Cs_10140002_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(Cs_10140002.class, Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                boolean isBuilderListAlwaysUsed = GeneratedMessageV3.alwaysUseFieldBuilders;
            }

            public Builder clear() {
                super.clear();
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return Df1014.internal_static_com_cylevik_proto_data_Cs_10140002_descriptor;
            }

            public Cs_10140002 getDefaultInstanceForType() {
                return Cs_10140002.getDefaultInstance();
            }

            public Cs_10140002 build() {
                Cs_10140002 result = buildPartial();
                if (!result.isInitialized())
                    throw newUninitializedMessageException(result);
                return result;
            }

            public Cs_10140002 buildPartial() {
                Cs_10140002 result = new Cs_10140002(this);
                onBuilt();
                return result;
            }

            public Builder clone() {
                return super.clone();
            }

            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return super.setField(field, value);
            }

            public Builder clearField(Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return super.addRepeatedField(field, value);
            }

            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return super.setUnknownFields(unknownFields);
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }

            public Builder mergeFrom(Message other) {
                if (other instanceof Cs_10140002)
                    return mergeFrom((Cs_10140002)other);
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(Cs_10140002 other) {
                if (other == Cs_10140002.getDefaultInstance())
                    return this;
                mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                Cs_10140002 parsedMessage = null;
                try {
                    parsedMessage = (Cs_10140002)Df1014.Cs_10140002.PARSER
                            .parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (Cs_10140002)e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null)
                        mergeFrom(parsedMessage);
                }
                return this;
            }
        }

        private Cs_10140002(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private Cs_10140002() {}

        protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
            return new Cs_10140002();
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private Cs_10140002(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            if (extensionRegistry == null)
                throw new NullPointerException();
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            continue;
                    }
                    if (!parseUnknownField(input, unknownFields, extensionRegistry, tag))
                        done = true;
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (UninitializedMessageException e) {
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
            } finally {
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }
    }

    public static interface Cs_10140002OrBuilder extends MessageOrBuilder {}

    public static final class Sc_10140001 extends GeneratedMessageV3 implements Sc_10140001OrBuilder {
        private static final long serialVersionUID = 0L;

        private int bitField0_;

        public static final int RES_FIELD_NUMBER = 1;

        private BasicProto.Res res_;

        public boolean hasRes() {
            return ((this.bitField0_ & 0x1) != 0);
        }

        public BasicProto.Res getRes() {
            return (this.res_ == null) ? BasicProto.Res.getDefaultInstance() : this.res_;
        }

        public BasicProto.ResOrBuilder getResOrBuilder() {
            return (this.res_ == null) ? BasicProto.Res.getDefaultInstance() : this.res_;
        }

        public static final int SETTINGS_FIELD_NUMBER = 2;

        private List<Df1014.LadderBattleSetting> settings_;

        public List<Df1014.LadderBattleSetting> getSettingsList() {
            return this.settings_;
        }

        public List<? extends Df1014.LadderBattleSettingOrBuilder> getSettingsOrBuilderList() {
            return this.settings_;
        }

        public int getSettingsCount() {
            return this.settings_.size();
        }

        public Df1014.LadderBattleSetting getSettings(int index) {
            return this.settings_.get(index);
        }

        public Df1014.LadderBattleSettingOrBuilder getSettingsOrBuilder(int index) {
            return this.settings_.get(index);
        }

        private byte memoizedIsInitialized = -1;

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1)
                return true;
            if (isInitialized == 0)
                return false;
            this.memoizedIsInitialized = 1;
            return true;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if ((this.bitField0_ & 0x1) != 0)
                output.writeMessage(1, getRes());
            for (int i = 0; i < this.settings_.size(); i++)
                output.writeMessage(2, this.settings_.get(i));
            this.unknownFields.writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1)
                return size;
            size = 0;
            if ((this.bitField0_ & 0x1) != 0)
                size += CodedOutputStream.computeMessageSize(1, getRes());
            for (int i = 0; i < this.settings_.size(); i++)
                size += CodedOutputStream.computeMessageSize(2, this.settings_.get(i));
            size += this.unknownFields.getSerializedSize();
            this.memoizedSize = size;
            return size;
        }

        public boolean equals(Object obj) {
            if (obj == this)
                return true;
            if (!(obj instanceof Sc_10140001))
                return super.equals(obj);
            Sc_10140001 other = (Sc_10140001)obj;
            if (hasRes() != other.hasRes())
                return false;
            if (hasRes() && !getRes().equals(other.getRes()))
                return false;
            if (!getSettingsList()
                    .equals(other.getSettingsList()))
                return false;
            return (this.unknownFields.equals(other.unknownFields));
        }

        public int hashCode() {
            if (this.memoizedHashCode != 0)
                return this.memoizedHashCode;
            int hash = 41;
            hash = hash * 19 + getDescriptor().hashCode();
            if (hasRes()) {
                hash = hash * 37 + 1;
                hash = hash * 53 + getRes().hashCode();
            }
            if (getSettingsCount() > 0) {
                hash = hash * 37 + 2;
                hash = hash * 53 + getSettingsList().hashCode();
            }
            hash = hash * 29 + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }

        public static Sc_10140001 parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Sc_10140001 parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Sc_10140001 parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Sc_10140001 parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Sc_10140001 parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Sc_10140001 parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Sc_10140001 parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.<Sc_10140001>parseWithIOException(PARSER, input);
        }

        public static Sc_10140001 parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.<Sc_10140001>parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static Sc_10140001 parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.<Sc_10140001>parseDelimitedWithIOException(PARSER, input);
        }

        public static Sc_10140001 parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.<Sc_10140001>parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static Sc_10140001 parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.<Sc_10140001>parseWithIOException(PARSER, input);
        }

        public static Sc_10140001 parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.<Sc_10140001>parseWithIOException(PARSER, input, extensionRegistry);
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(Sc_10140001 prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return (this == DEFAULT_INSTANCE) ? new Builder() : (new Builder()).mergeFrom(this);
        }

        protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        private static final Sc_10140001 DEFAULT_INSTANCE = new Sc_10140001();

        public static Sc_10140001 getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static final Parser<Sc_10140001> PARSER = new AbstractParser<Sc_10140001>() {
            public Sc_10140001 parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new Sc_10140001(input, extensionRegistry);
            }
        };

        public static Parser<Sc_10140001> parser() {
            return PARSER;
        }

        public Parser<Sc_10140001> getParserForType() {
            return PARSER;
        }

        public Sc_10140001 getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return Df1014.internal_static_com_cylevik_proto_data_Sc_10140001_descriptor;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return Df1014.internal_static_com_cylevik_proto_data_Sc_10140001_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(Sc_10140001.class, Builder.class);
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements Sc_10140001OrBuilder {
            private int bitField0_;

            private BasicProto.Res res_;

            private SingleFieldBuilderV3<BasicProto.Res, BasicProto.Res.Builder, BasicProto.ResOrBuilder> resBuilder_;

            public boolean hasRes() {
                return ((this.bitField0_ & 0x1) != 0);
            }

            public BasicProto.Res getRes() {
                if (this.resBuilder_ == null)
                    return (this.res_ == null) ? BasicProto.Res.getDefaultInstance() : this.res_;
                return this.resBuilder_.getMessage();
            }

            public Builder setRes(BasicProto.Res value) {
                if (this.resBuilder_ == null) {
                    if (value == null)
                        throw new NullPointerException();
                    this.res_ = value;
                    onChanged();
                } else {
                    this.resBuilder_.setMessage(value);
                }
                this.bitField0_ |= 0x1;
                return this;
            }

            public Builder setRes(BasicProto.Res.Builder builderForValue) {
                if (this.resBuilder_ == null) {
                    this.res_ = builderForValue.build();
                    onChanged();
                } else {
                    this.resBuilder_.setMessage(builderForValue.build());
                }
                this.bitField0_ |= 0x1;
                return this;
            }

            public Builder mergeRes(BasicProto.Res value) {
                if (this.resBuilder_ == null) {
                    if ((this.bitField0_ & 0x1) != 0 && this.res_ != null && this.res_ != BasicProto.Res
                            .getDefaultInstance()) {
                        this.res_ = BasicProto.Res.newBuilder(this.res_).mergeFrom(value).buildPartial();
                    } else {
                        this.res_ = value;
                    }
                    onChanged();
                } else {
                    this.resBuilder_.mergeFrom(value);
                }
                this.bitField0_ |= 0x1;
                return this;
            }

            public Builder clearRes() {
                if (this.resBuilder_ == null) {
                    this.res_ = null;
                    onChanged();
                } else {
                    this.resBuilder_.clear();
                }
                this.bitField0_ &= 0xFFFFFFFE;
                return this;
            }

            public BasicProto.Res.Builder getResBuilder() {
                this.bitField0_ |= 0x1;
                onChanged();
                return (BasicProto.Res.Builder)getResFieldBuilder().getBuilder();
            }

            public BasicProto.ResOrBuilder getResOrBuilder() {
                if (this.resBuilder_ != null)
                    return this.resBuilder_.getMessageOrBuilder();
                return (this.res_ == null) ? BasicProto.Res.getDefaultInstance() : this.res_;
            }

            private SingleFieldBuilderV3<BasicProto.Res, BasicProto.Res.Builder, BasicProto.ResOrBuilder> getResFieldBuilder() {
                if (this.resBuilder_ == null) {
                    this.resBuilder_ = new SingleFieldBuilderV3<>(
                            getRes(),
                            getParentForChildren(),
                            isClean());
                    this.res_ = null;
                }
                return this.resBuilder_;
            }

            private List<Df1014.LadderBattleSetting> settings_ = Collections.emptyList();

            private void ensureSettingsIsMutable() {
                if ((this.bitField0_ & 0x2) == 0) {
                    this.settings_ = new ArrayList<>(this.settings_);
                    this.bitField0_ |= 0x2;
                }
            }

            private RepeatedFieldBuilderV3<Df1014.LadderBattleSetting, Df1014.LadderBattleSetting.Builder, Df1014.LadderBattleSettingOrBuilder> settingsBuilder_;

            public List<Df1014.LadderBattleSetting> getSettingsList() {
                if (this.settingsBuilder_ == null)
                    return Collections.unmodifiableList(this.settings_);
                return this.settingsBuilder_.getMessageList();
            }

            public int getSettingsCount() {
                if (this.settingsBuilder_ == null)
                    return this.settings_.size();
                return this.settingsBuilder_.getCount();
            }

            public Df1014.LadderBattleSetting getSettings(int index) {
                if (this.settingsBuilder_ == null)
                    return this.settings_.get(index);
                return this.settingsBuilder_.getMessage(index);
            }

            public Builder setSettings(int index, Df1014.LadderBattleSetting value) {
                if (this.settingsBuilder_ == null) {
                    if (value == null)
                        throw new NullPointerException();
                    ensureSettingsIsMutable();
                    this.settings_.set(index, value);
                    onChanged();
                } else {
                    this.settingsBuilder_.setMessage(index, value);
                }
                return this;
            }

            public Builder setSettings(int index, Df1014.LadderBattleSetting.Builder builderForValue) {
                if (this.settingsBuilder_ == null) {
                    ensureSettingsIsMutable();
                    this.settings_.set(index, builderForValue.build());
                    onChanged();
                } else {
                    this.settingsBuilder_.setMessage(index, builderForValue.build());
                }
                return this;
            }

            public Builder addSettings(Df1014.LadderBattleSetting value) {
                if (this.settingsBuilder_ == null) {
                    if (value == null)
                        throw new NullPointerException();
                    ensureSettingsIsMutable();
                    this.settings_.add(value);
                    onChanged();
                } else {
                    this.settingsBuilder_.addMessage(value);
                }
                return this;
            }

            public Builder addSettings(int index, Df1014.LadderBattleSetting value) {
                if (this.settingsBuilder_ == null) {
                    if (value == null)
                        throw new NullPointerException();
                    ensureSettingsIsMutable();
                    this.settings_.add(index, value);
                    onChanged();
                } else {
                    this.settingsBuilder_.addMessage(index, value);
                }
                return this;
            }

            public Builder addSettings(Df1014.LadderBattleSetting.Builder builderForValue) {
                if (this.settingsBuilder_ == null) {
                    ensureSettingsIsMutable();
                    this.settings_.add(builderForValue.build());
                    onChanged();
                } else {
                    this.settingsBuilder_.addMessage(builderForValue.build());
                }
                return this;
            }

            public Builder addSettings(int index, Df1014.LadderBattleSetting.Builder builderForValue) {
                if (this.settingsBuilder_ == null) {
                    ensureSettingsIsMutable();
                    this.settings_.add(index, builderForValue.build());
                    onChanged();
                } else {
                    this.settingsBuilder_.addMessage(index, builderForValue.build());
                }
                return this;
            }

            public Builder addAllSettings(Iterable<? extends Df1014.LadderBattleSetting> values) {
                if (this.settingsBuilder_ == null) {
                    ensureSettingsIsMutable();
                    AbstractMessageLite.Builder.addAll(values, this.settings_);
                    onChanged();
                } else {
                    this.settingsBuilder_.addAllMessages(values);
                }
                return this;
            }

            public Builder clearSettings() {
                if (this.settingsBuilder_ == null) {
                    this.settings_ = Collections.emptyList();
                    this.bitField0_ &= 0xFFFFFFFD;
                    onChanged();
                } else {
                    this.settingsBuilder_.clear();
                }
                return this;
            }

            public Builder removeSettings(int index) {
                if (this.settingsBuilder_ == null) {
                    ensureSettingsIsMutable();
                    this.settings_.remove(index);
                    onChanged();
                } else {
                    this.settingsBuilder_.remove(index);
                }
                return this;
            }

            public Df1014.LadderBattleSetting.Builder getSettingsBuilder(int index) {
                return (Df1014.LadderBattleSetting.Builder)getSettingsFieldBuilder().getBuilder(index);
            }

            public Df1014.LadderBattleSettingOrBuilder getSettingsOrBuilder(int index) {
                if (this.settingsBuilder_ == null)
                    return this.settings_.get(index);
                return this.settingsBuilder_
                        .getMessageOrBuilder(index);
            }

            public List<? extends Df1014.LadderBattleSettingOrBuilder> getSettingsOrBuilderList() {
                if (this.settingsBuilder_ != null)
                    return this.settingsBuilder_.getMessageOrBuilderList();
                return Collections.unmodifiableList(this.settings_);
            }

            public Df1014.LadderBattleSetting.Builder addSettingsBuilder() {
                return (Df1014.LadderBattleSetting.Builder)getSettingsFieldBuilder()
                        .addBuilder(Df1014.LadderBattleSetting.getDefaultInstance());
            }

            public Df1014.LadderBattleSetting.Builder addSettingsBuilder(int index) {
                return (Df1014.LadderBattleSetting.Builder)getSettingsFieldBuilder()
                        .addBuilder(index, Df1014.LadderBattleSetting.getDefaultInstance());
            }

            public List<Df1014.LadderBattleSetting.Builder> getSettingsBuilderList() {
                return getSettingsFieldBuilder().getBuilderList();
            }

            private RepeatedFieldBuilderV3<Df1014.LadderBattleSetting, Df1014.LadderBattleSetting.Builder, Df1014.LadderBattleSettingOrBuilder> getSettingsFieldBuilder() {
                if (this.settingsBuilder_ == null) {
                    this.settingsBuilder_ = new RepeatedFieldBuilderV3<>(this.settings_, ((this.bitField0_ & 0x2) != 0), getParentForChildren(), isClean());
                    this.settings_ = null;
                }
                return this.settingsBuilder_;
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return Df1014.internal_static_com_cylevik_proto_data_Sc_10140001_descriptor;
            }

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return Df1014.internal_static_com_cylevik_proto_data_Sc_10140001_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(Sc_10140001.class, Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                    getResFieldBuilder();
                    getSettingsFieldBuilder();
                }
            }

            public Builder clear() {
                super.clear();
                if (this.resBuilder_ == null) {
                    this.res_ = null;
                } else {
                    this.resBuilder_.clear();
                }
                this.bitField0_ &= 0xFFFFFFFE;
                if (this.settingsBuilder_ == null) {
                    this.settings_ = Collections.emptyList();
                    this.bitField0_ &= 0xFFFFFFFD;
                } else {
                    this.settingsBuilder_.clear();
                }
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return Df1014.internal_static_com_cylevik_proto_data_Sc_10140001_descriptor;
            }

            public Sc_10140001 getDefaultInstanceForType() {
                return Sc_10140001.getDefaultInstance();
            }

            public Sc_10140001 build() {
                Sc_10140001 result = buildPartial();
                if (!result.isInitialized())
                    throw newUninitializedMessageException(result);
                return result;
            }

            public Sc_10140001 buildPartial() {
                Sc_10140001 result = new Sc_10140001(this);
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 0x1) != 0) {
                    if (this.resBuilder_ == null) {
                        result.res_ = this.res_;
                    } else {
                        result.res_ = this.resBuilder_.build();
                    }
                    to_bitField0_ |= 0x1;
                }
                if (this.settingsBuilder_ == null) {
                    if ((this.bitField0_ & 0x2) != 0) {
                        this.settings_ = Collections.unmodifiableList(this.settings_);
                        this.bitField0_ &= 0xFFFFFFFD;
                    }
                    result.settings_ = this.settings_;
                } else {
                    result.settings_ = this.settingsBuilder_.build();
                }
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            public Builder clone() {
                return super.clone();
            }

            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return super.setField(field, value);
            }

            public Builder clearField(Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return super.addRepeatedField(field, value);
            }

            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return super.setUnknownFields(unknownFields);
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }

            public Builder mergeFrom(Message other) {
                if (other instanceof Sc_10140001)
                    return mergeFrom((Sc_10140001)other);
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(Sc_10140001 other) {
                if (other == Sc_10140001.getDefaultInstance())
                    return this;
                if (other.hasRes())
                    mergeRes(other.getRes());
                if (this.settingsBuilder_ == null) {
                    if (!other.settings_.isEmpty()) {
                        if (this.settings_.isEmpty()) {
                            this.settings_ = other.settings_;
                            this.bitField0_ &= 0xFFFFFFFD;
                        } else {
                            ensureSettingsIsMutable();
                            this.settings_.addAll(other.settings_);
                        }
                        onChanged();
                    }
                } else if (!other.settings_.isEmpty()) {
                    if (this.settingsBuilder_.isEmpty()) {
                        this.settingsBuilder_.dispose();
                        this.settingsBuilder_ = null;
                        this.settings_ = other.settings_;
                        this.bitField0_ &= 0xFFFFFFFD;
                        this.settingsBuilder_ = GeneratedMessageV3.alwaysUseFieldBuilders ? getSettingsFieldBuilder() : null;
                    } else {
                        this.settingsBuilder_.addAllMessages(other.settings_);
                    }
                }
                mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                Sc_10140001 parsedMessage = null;
                try {
                    parsedMessage = (Sc_10140001)Df1014.Sc_10140001.PARSER
                            .parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (Sc_10140001)e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null)
                        mergeFrom(parsedMessage);
                }
                return this;
            }
        }

        private Sc_10140001(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private Sc_10140001() {
            this.settings_ = Collections.emptyList();
        }

        protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
            return new Sc_10140001();
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private Sc_10140001(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            if (extensionRegistry == null)
                throw new NullPointerException();
            int mutable_bitField0_ = 0;
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            continue;
                        case 10:
                            BasicProto.Res.Builder subBuilder = null;
                            if ((this.bitField0_ & 0x1) != 0)
                                subBuilder = this.res_.toBuilder();
                            this.res_ = input.readMessage(BasicProto.Res.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(this.res_);
                                this.res_ = subBuilder.buildPartial();
                            }
                            this.bitField0_ |= 0x1;
                            continue;
                        case 18:
                            if ((mutable_bitField0_ & 0x2) == 0) {
                                this.settings_ = new ArrayList<>();
                                mutable_bitField0_ |= 0x2;
                            }
                            this.settings_
                                    .add(input.readMessage(Df1014.LadderBattleSetting.parser(), extensionRegistry));
                            continue;
                    }
                    if (!parseUnknownField(input, unknownFields, extensionRegistry, tag))
                        done = true;
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (UninitializedMessageException e) {
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
            } finally {
                if ((mutable_bitField0_ & 0x2) != 0)
                    this.settings_ = Collections.unmodifiableList(this.settings_);
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }
    }

    public static interface Sc_10140001OrBuilder extends MessageOrBuilder {
        boolean hasRes();

        BasicProto.Res getRes();

        BasicProto.ResOrBuilder getResOrBuilder();

        List<Df1014.LadderBattleSetting> getSettingsList();

        Df1014.LadderBattleSetting getSettings(int index);

        int getSettingsCount();

        List<? extends Df1014.LadderBattleSettingOrBuilder> getSettingsOrBuilderList();

        Df1014.LadderBattleSettingOrBuilder getSettingsOrBuilder(int index);
    }

    public static final class Cs_10140001 extends GeneratedMessageV3 implements Cs_10140001OrBuilder {
        private static final long serialVersionUID = 0L;

        private byte memoizedIsInitialized = -1;

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1)
                return true;
            if (isInitialized == 0)
                return false;
            this.memoizedIsInitialized = 1;
            return true;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            this.unknownFields.writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1)
                return size;
            size = 0;
            size += this.unknownFields.getSerializedSize();
            this.memoizedSize = size;
            return size;
        }

        public boolean equals(Object obj) {
            if (obj == this)
                return true;
            if (!(obj instanceof Cs_10140001))
                return super.equals(obj);
            Cs_10140001 other = (Cs_10140001)obj;
            return (this.unknownFields.equals(other.unknownFields));
        }

        public int hashCode() {
            if (this.memoizedHashCode != 0)
                return this.memoizedHashCode;
            int hash = 41;
            hash = hash * 19 + getDescriptor().hashCode();
            hash = hash * 29 + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }

        public static Cs_10140001 parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Cs_10140001 parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Cs_10140001 parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Cs_10140001 parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Cs_10140001 parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Cs_10140001 parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Cs_10140001 parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.<Cs_10140001>parseWithIOException(PARSER, input);
        }

        public static Cs_10140001 parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.<Cs_10140001>parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static Cs_10140001 parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.<Cs_10140001>parseDelimitedWithIOException(PARSER, input);
        }

        public static Cs_10140001 parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.<Cs_10140001>parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static Cs_10140001 parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.<Cs_10140001>parseWithIOException(PARSER, input);
        }

        public static Cs_10140001 parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.<Cs_10140001>parseWithIOException(PARSER, input, extensionRegistry);
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(Cs_10140001 prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return (this == DEFAULT_INSTANCE) ? new Builder() : (new Builder()).mergeFrom(this);
        }

        protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        private static final Cs_10140001 DEFAULT_INSTANCE = new Cs_10140001();

        public static Cs_10140001 getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static final Parser<Cs_10140001> PARSER = new AbstractParser<Cs_10140001>() {
            public Cs_10140001 parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new Cs_10140001(input, extensionRegistry);
            }
        };

        public static Parser<Cs_10140001> parser() {
            return PARSER;
        }

        public Parser<Cs_10140001> getParserForType() {
            return PARSER;
        }

        public Cs_10140001 getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return Df1014.internal_static_com_cylevik_proto_data_Cs_10140001_descriptor;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return Df1014.internal_static_com_cylevik_proto_data_Cs_10140001_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(Cs_10140001.class, Builder.class);
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements Cs_10140001OrBuilder {
            public static final Descriptors.Descriptor getDescriptor() {
                return Df1014.internal_static_com_cylevik_proto_data_Cs_10140001_descriptor;
            }

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return Df1014.internal_static_com_cylevik_proto_data_Cs_10140001_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(Cs_10140001.class, Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                boolean isBuilderListAlwaysUsed = GeneratedMessageV3.alwaysUseFieldBuilders;
            }

            public Builder clear() {
                super.clear();
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return Df1014.internal_static_com_cylevik_proto_data_Cs_10140001_descriptor;
            }

            public Cs_10140001 getDefaultInstanceForType() {
                return Cs_10140001.getDefaultInstance();
            }

            public Cs_10140001 build() {
                Cs_10140001 result = buildPartial();
                if (!result.isInitialized())
                    throw newUninitializedMessageException(result);
                return result;
            }

            public Cs_10140001 buildPartial() {
                Cs_10140001 result = new Cs_10140001(this);
                onBuilt();
                return result;
            }

            public Builder clone() {
                return super.clone();
            }

            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return super.setField(field, value);
            }

            public Builder clearField(Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return super.addRepeatedField(field, value);
            }

            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return super.setUnknownFields(unknownFields);
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }

            public Builder mergeFrom(Message other) {
                if (other instanceof Cs_10140001)
                    return mergeFrom((Cs_10140001)other);
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(Cs_10140001 other) {
                if (other == Cs_10140001.getDefaultInstance())
                    return this;
                mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                Cs_10140001 parsedMessage = null;
                try {
                    parsedMessage = (Cs_10140001)Df1014.Cs_10140001.PARSER
                            .parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (Cs_10140001)e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null)
                        mergeFrom(parsedMessage);
                }
                return this;
            }
        }

        private Cs_10140001(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private Cs_10140001() {}

        protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
            return new Cs_10140001();
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private Cs_10140001(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            if (extensionRegistry == null)
                throw new NullPointerException();
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            continue;
                    }
                    if (!parseUnknownField(input, unknownFields, extensionRegistry, tag))
                        done = true;
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (UninitializedMessageException e) {
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
            } finally {
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }
    }

    public static interface Cs_10140001OrBuilder extends MessageOrBuilder {}
}
