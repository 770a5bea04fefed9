/*
 * Describes an app by six strings (appId, name, packageName, savePackageName, version and
 * versionCode) and gives it value equality and a readable toString. equals walks the fields in
 * declaration order and stops at the first mismatch. hashCode folds the same fields in the same
 * order, so equal instances always hash alike. String.equals is case-sensitive, so values that
 * differ only in case make two instances unequal.
 */
package org.telrarix.ad.sdk.vo.mgo;

public class AppInfoDTO {
	
	private String appId;
	private String name;
	private String packageName;
	private String savePackageName;
	private String version;
	private String versionCode;
	
	@Override
	public boolean equals(Object o) {
		if (o == this)
			return true;
		if (!(o instanceof AppInfoDTO))
			return false;
		AppInfoDTO other = (AppInfoDTO) o;
		// The reverse canEqual check keeps equality symmetric: a subclass that narrows canEqual
		// cannot be equal to a plain AppInfoDTO in one direction only.
		if (!other.canEqual(this))
			return false;
		Object this$appId = getAppId(), other$appId = other.getAppId();
		if (this$appId == null ? other$appId != null : !this$appId
				.equals(other$appId))
			return false;
		Object this$name = getName(), other$name = other.getName();
		if (this$name == null ? other$name != null : !this$name
				.equals(other$name))
			return false;
		Object this$packageName = getPackageName(), other$packageName = other
				.getPackageName();
		if (this$packageName == null ? other$packageName != null
				: !this$packageName.equals(other$packageName))
			return false;
		Object this$savePackageName = getSavePackageName(), other$savePackageName = other
				.getSavePackageName();
		if (this$savePackageName == null ? other$savePackageName != null
				: !this$savePackageName.equals(other$savePackageName))
			return false;
		Object this$version = getVersion(), other$version = other.getVersion();
		if (this$version == null ? other$version != null : !this$version
				.equals(other$version))
			return false;
		Object this$versionCode = getVersionCode(), other$versionCode = other
				.getVersionCode();
		// The last field decides the result directly: both null counts as equal, and a non-null
		// value must match exactly.
		return this$versionCode == null ? other$versionCode == null
				: this$versionCode.equals(other$versionCode);
	}

	public String getAppId() {
		return this.appId;
	}

	public String getName() {
		return this.name;
	}

	public String getPackageName() {
		return this.packageName;
	}

	public String getSavePackageName() {
		return this.savePackageName;
	}

	public String getVersion() {
		return this.version;
	}

	public String getVersionCode() {
		return this.versionCode;
	}

	@Override
	public int hashCode() {
		// Each of the six fields adds its String hash, or 43 when null, after multiplying the
		// running result by 59. Over six steps the value leaves the int range and wraps, which
		// hashing tolerates. With all fields null the first two steps give 1*59+43=102 and then
		// 6061.
		int PRIME = 59;
		int result = 1;
		Object $appId = getAppId();
		result = result * PRIME
				+ ($appId == null ? 43 : $appId.hashCode());
		Object $name = getName();
		result = result * PRIME
				+ ($name == null ? 43 : $name.hashCode());
		Object $packageName = getPackageName();
		result = result * PRIME
				+ ($packageName == null ? 43 : $packageName.hashCode());
		Object $savePackageName = getSavePackageName();
		result = result * PRIME
				+ ($savePackageName == null ? 43 : $savePackageName.hashCode());
		Object $version = getVersion();
		result = result * PRIME
				+ ($version == null ? 43 : $version.hashCode());
		Object $versionCode = getVersionCode();
		return result * PRIME
				+ ($versionCode == null ? 43 : $versionCode.hashCode());
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setSavePackageName(String savePackageName) {
		this.savePackageName = savePackageName;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

	public String toString() {
		return "AppInfoDTO(appId=" + getAppId() + ", name=" + getName()
				+ ", packageName=" + getPackageName() + ", savePackageName="
				+ getSavePackageName() + ", version=" + getVersion()
				+ ", versionCode=" + getVersionCode() + ")";
	}
	
	public boolean canEqual(Object other) {
		return other instanceof AppInfoDTO;
	}

}
