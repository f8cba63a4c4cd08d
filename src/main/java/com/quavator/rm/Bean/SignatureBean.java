/*
 * Holds the publishing settings of one article: attribution level, cover style and cover images,
 * share cover, source, author, topic, keywords, summary, link type, comment permission and
 * watermark. It implements Parcelable, so it can be sent between Android components. writeToParcel
 * writes the fields in a fixed order and the Parcel constructor reads them back in that same
 * order, through CREATOR. The no-argument constructor keeps the field defaults, and the full
 * constructor replaces all of them.
 */
package com.quavator.rm.Bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SignatureBean implements Parcelable {

	private int level = 1;//引用级别:[0=>"转载来源", 1=>"原创", 2=>"内容提供方", 3=>"其他"]
	private int coverType = 0;//封面样式:[ 0 => "无封面", 1 => "大图", 2 => "小图", 3 => "平铺"
	private String bigCoverImg;//大图封面
	private String littleCoverImg1;//小图封面1
	private String littleCoverImg2;//小图封面2
	private String littleCoverImg3;//小图封面3
	private String shareCover;//分享卡片封面
	private String origination;//来源
	private String author;//作者
	private String topicId;//话题
	private String topicName;//话题名称
	private String keywords;//关键字
	private String summary;//摘要
	private String comment;//其他描述信息

	/**
	 * Unlike the other codes, this one is a String, so it is written and read with writeString and
	 * readString.
	 */
	private String linkType = "0";//外连方式[0 => "无外链", 1 => "外部链接", 2 => "媒资"]
	/**
	 * This is a boolean, even though the note lists "0" and "1"; true means comments are allowed.
	 */
	private boolean canComment = false;//允许留言[ "0" => "不允许留言", "1" => "允许留言"]
	private int watermark = 0;//文稿打水印[ 0 => "否", 1 => "是"]

	/**
	 * Keeps the defaults: level 1, coverType 0, linkType "0", canComment false and watermark 0.
	 * Every other String starts as null.
	 */
	public SignatureBean() {
	}

	public SignatureBean(int level, int coverType, String bigCoverImg, String littleCoverImg1, String littleCoverImg2, String littleCoverImg3,
						 String shareCover, String origination, String author, String topicId, String topicName, String keywords,
						 String summary, String comment, String linkType, boolean canComment, int watermark) {
		this.level = level;
		this.coverType = coverType;
		this.bigCoverImg = bigCoverImg;
		this.littleCoverImg1 = littleCoverImg1;
		this.littleCoverImg2 = littleCoverImg2;
		this.littleCoverImg3 = littleCoverImg3;
		this.shareCover = shareCover;
		this.origination = origination;
		this.author = author;
		this.topicId = topicId;
		this.topicName = topicName;
		this.keywords = keywords;
		this.summary = summary;
		this.comment = comment;
		this.linkType = linkType;
		this.canComment = canComment;
		this.watermark = watermark;
	}

	/**
	 * Reads the fields in exactly the order writeToParcel writes them. A Parcel stores no field
	 * names, so if a field is added, removed or moved in only one of the two methods, every later
	 * value is read into the wrong field.
	 */
	protected SignatureBean(Parcel in) {
		level = in.readInt();
		coverType = in.readInt();
		bigCoverImg = in.readString();
		littleCoverImg1 = in.readString();
		littleCoverImg2 = in.readString();
		littleCoverImg3 = in.readString();
		shareCover = in.readString();
		origination = in.readString();
		author = in.readString();
		topicId = in.readString();
		topicName = in.readString();
		keywords = in.readString();
		summary = in.readString();
		comment = in.readString();
		linkType = in.readString();
		// Any nonzero byte gives true; writeToParcel only ever writes 1 or 0.
		canComment = in.readByte() != 0;
		watermark = in.readInt();
	}

	/**
	 * The Android framework uses this to rebuild instances, and arrays of them, from a Parcel;
	 * Parcelable requires it to be a public static final field named CREATOR.
	 */
	public static final Creator<SignatureBean> CREATOR = new Creator<SignatureBean>() {
		@Override
		public SignatureBean createFromParcel(Parcel in) {
			return new SignatureBean(in);
		}

		@Override
		public SignatureBean[] newArray(int size) {
			// Returns an array of the given size with every slot null.
			return new SignatureBean[size];
		}
	};

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getCoverType() {
		return coverType;
	}

	public void setCoverType(int coverType) {
		this.coverType = coverType;
	}

	public String getBigCoverImg() {
		return bigCoverImg;
	}

	public void setBigCoverImg(String bigCoverImg) {
		this.bigCoverImg = bigCoverImg;
	}

	public String getLittleCoverImg1() {
		return littleCoverImg1;
	}

	public void setLittleCoverImg1(String littleCoverImg1) {
		this.littleCoverImg1 = littleCoverImg1;
	}

	public String getLittleCoverImg2() {
		return littleCoverImg2;
	}

	public void setLittleCoverImg2(String littleCoverImg2) {
		this.littleCoverImg2 = littleCoverImg2;
	}

	public String getLittleCoverImg3() {
		return littleCoverImg3;
	}

	public void setLittleCoverImg3(String littleCoverImg3) {
		this.littleCoverImg3 = littleCoverImg3;
	}

	public String getShareCover() {
		return shareCover;
	}

	public void setShareCover(String shareCover) {
		this.shareCover = shareCover;
	}

	public String getOrigination() {
		return origination;
	}

	public void setOrigination(String origination) {
		this.origination = origination;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getTopicId() {
		return topicId;
	}

	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}

	public String getTopicName() {
		return topicName;
	}

	public void setTopicName(String topicName) {
		this.topicName = topicName;
	}

	public String getKeywords() {
		return keywords;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getLinkType() {
		return linkType;
	}

	public void setLinkType(String linkType) {
		this.linkType = linkType;
	}

	public boolean isCanComment() {
		return canComment;
	}

	public void setCanComment(boolean canComment) {
		this.canComment = canComment;
	}

	public int getWatermark() {
		return watermark;
	}

	public void setWatermark(int watermark) {
		this.watermark = watermark;
	}

	@Override
	public int describeContents() {
		// Returns 0 because no field holds a file descriptor.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(level);
		dest.writeInt(coverType);
		dest.writeString(bigCoverImg);
		dest.writeString(littleCoverImg1);
		dest.writeString(littleCoverImg2);
		dest.writeString(littleCoverImg3);
		dest.writeString(shareCover);
		dest.writeString(origination);
		dest.writeString(author);
		dest.writeString(topicId);
		dest.writeString(topicName);
		dest.writeString(keywords);
		dest.writeString(summary);
		dest.writeString(comment);
		dest.writeString(linkType);
		// A boolean goes into the Parcel as one byte: 1 for true, 0 for false.
		dest.writeByte((byte) (canComment ? 1 : 0));
		dest.writeInt(watermark);
	}
}
