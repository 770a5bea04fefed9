/*
 * Holds ten configuration values for one application and compares instances by value over all of
 * them. Four values are numeric (appType as Short; appOs, appStoreId and takeAppList as Integer)
 * and six are strings. equals and hashCode read the numeric fields first and then the strings,
 * which differs from both the declaration order and the order toString prints. Only the result
 * matters for correctness, but any new field must not enter hashCode unless equals also checks it,
 * or equal objects could hash differently.
 */
package org.telrarix.ad.sdk.vo.mgo;

public class ApplicationConfigDTO {
	
	private String name;
	private String appUseId;
	private Short appType;
	private String apkDataUrl;
	private String apkPackage;
	private String appCategoryCode;
	private String appIcoUrl;
	private Integer appOs;
	private Integer appStoreId;
	private Integer takeAppList;
	
	@Override
	public boolean equals(Object o) {
		if (o == this)
			return true;
		if (!(o instanceof ApplicationConfigDTO))
			return false;
		ApplicationConfigDTO other = (ApplicationConfigDTO) o;
		// Letting the other side veto the match through canEqual keeps a.equals(b) and b.equals(a)
		// in agreement when a subclass redefines canEqual.
		if (!other.canEqual(this))
			return false;
		// Short.equals returns false for any argument that is not a Short. Both sides here come
		// from getAppType, which returns Short, so the values are compared directly.
		Object this$appType = getAppType(), other$appType = other
				.getAppType();
		if (this$appType == null ? other$appType != null
				: !this$appType.equals(other$appType))
			return false;
		Object this$appOs = getAppOs(), other$appOs = other.getAppOs();
		if (this$appOs == null ? other$appOs != null : !this$appOs
				.equals(other$appOs))
			return false;
		Object this$appStoreId = getAppStoreId(), other$appStoreId = other
				.getAppStoreId();
		if (this$appStoreId == null ? other$appStoreId != null
				: !this$appStoreId.equals(other$appStoreId))
			return false;
		Object this$takeAppList = getTakeAppList(), other$takeAppList = other
				.getTakeAppList();
		if (this$takeAppList == null ? other$takeAppList != null
				: !this$takeAppList.equals(other$takeAppList))
			return false;
		// The four numeric fields are compared first, so a mismatch there returns before any
		// string comparison.
		Object this$name = getName(), other$name = other.getName();
		if (this$name == null ? other$name != null : !this$name
				.equals(other$name))
			return false;
		Object this$appUseId = getAppUseId(), other$appUseId = other.getAppUseId();
		if (this$appUseId == null ? other$appUseId != null : !this$appUseId
				.equals(other$appUseId))
			return false;
		Object this$apkDataUrl = getApkDataUrl(), other$apkDataUrl = other
				.getApkDataUrl();
		if (this$apkDataUrl == null ? other$apkDataUrl != null
				: !this$apkDataUrl.equals(other$apkDataUrl))
			return false;
		Object this$apkPackage = getApkPackage(), other$apkPackage = other.getApkPackage();
		if (this$apkPackage == null ? other$apkPackage != null : !this$apkPackage
				.equals(other$apkPackage))
			return false;
		Object this$appCategoryCode = getAppCategoryCode(), other$appCategoryCode = other
				.getAppCategoryCode();
		if (this$appCategoryCode == null ? other$appCategoryCode != null
				: !this$appCategoryCode.equals(other$appCategoryCode))
			return false;
		Object this$appIcoUrl = getAppIcoUrl(), other$appIcoUrl = other
				.getAppIcoUrl();
		// A null icon URL on one side and a non-null one on the other make the objects unequal;
		// two nulls are equal.
		return this$appIcoUrl == null ? other$appIcoUrl == null
				: this$appIcoUrl.equals(other$appIcoUrl);
	}

	public String getApkDataUrl() {
		return this.apkDataUrl;
	}

	public String getApkPackage() {
		return this.apkPackage;
	}

	public String getAppCategoryCode() {
		return this.appCategoryCode;
	}

	public String getAppIcoUrl() {
		return this.appIcoUrl;
	}

	public Integer getAppOs() {
		return this.appOs;
	}
	
	public Integer getAppStoreId() {
		return this.appStoreId;
	}

	public Short getAppType() {
		return this.appType;
	}

	public String getAppUseId() {
		return this.appUseId;
	}

	public String getName() {
		return this.name;
	}

	public Integer getTakeAppList() {
		return this.takeAppList;
	}

	@Override
	public int hashCode() {
		// Short and Integer hash to their own value. With appType=1 and every other field null,
		// the hash starts at 1*59+1=60 and becomes 60*59+43=3583 after appOs. The ten
		// multiplications by 59 overflow int and wrap, which hashing tolerates.
		int PRIME = 59;
		int result = 1;
		Object $appType = getAppType();
		result = result * PRIME
				+ ($appType == null ? 43 : $appType.hashCode());
		Object $appOs = getAppOs();
		result = result * PRIME + ($appOs == null ? 43 : $appOs.hashCode());
		Object $appStoreId = getAppStoreId();
		result = result * PRIME
				+ ($appStoreId == null ? 43 : $appStoreId.hashCode());
		Object $takeAppList = getTakeAppList();
		result = result * PRIME
				+ ($takeAppList == null ? 43 : $takeAppList.hashCode());
		Object $name = getName();
		result = result * PRIME + ($name == null ? 43 : $name.hashCode());
		Object $appUseId = getAppUseId();
		result = result * PRIME
				+ ($appUseId == null ? 43 : $appUseId.hashCode());
		Object $apkDataUrl = getApkDataUrl();
		result = result * PRIME
				+ ($apkDataUrl == null ? 43 : $apkDataUrl.hashCode());
		Object $apkPackage = getApkPackage();
		result = result * PRIME
				+ ($apkPackage == null ? 43 : $apkPackage.hashCode());
		Object $appCategoryCode = getAppCategoryCode();
		result = result
				* PRIME
				+ ($appCategoryCode == null ? 43 : $appCategoryCode.hashCode());
		Object $appIcoUrl = getAppIcoUrl();
		return result * PRIME
				+ ($appIcoUrl == null ? 43 : $appIcoUrl.hashCode());
	}

	/**
	 * Every setter changes a value that equals and hashCode read, so an instance stored as a hash
	 * key must not be modified while it is stored.
	 */
	public void setApkDataUrl(String apkDataUrl) {
		this.apkDataUrl = apkDataUrl;
	}

	public void setApkPackage(String apkPackage) {
		this.apkPackage = apkPackage;
	}

	public void setAppCategoryCode(String appCategoryCode) {
		this.appCategoryCode = appCategoryCode;
	}
	
	public void setAppIcoUrl(String appIcoUrl) {
		this.appIcoUrl = appIcoUrl;
	}

	public void setAppOs(Integer appOs) {
		this.appOs = appOs;
	}
	
	public void setAppStoreId(Integer appStoreId) {
		this.appStoreId = appStoreId;
	}

	public void setAppType(Short appType) {
		this.appType = appType;
	}

	public void setAppUseId(String appUseId) {
		this.appUseId = appUseId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTakeAppList(Integer takeAppList) {
		this.takeAppList = takeAppList;
	}

	/**
	 * toString prints the fields in declaration order and shows unset ones as null.
	 */
	public String toString() {
		return "ApplicationConfigDTO(name=" + getName() + ", appUseId="
				+ getAppUseId() + ", appType=" + getAppType()
				+ ", apkDataUrl=" + getApkDataUrl() + ", apkPackage="
				+ getApkPackage() + ", appCategoryCode=" + getAppCategoryCode()
				+ ", appIcoUrl=" + getAppIcoUrl() + ", appOs=" + getAppOs()
				+ ", appStoreId=" + getAppStoreId() + ", takeAppList="
				+ getTakeAppList() + ")";
	}
	
	public boolean canEqual(Object other) {
		return other instanceof ApplicationConfigDTO;
	}

}
