/*
 * Holds one ad as three nested parts (base, conversion and material info) and compares ads by
 * value over all three. equals and hashCode read the parts through their getters in the same
 * order. A null part matches only another null part. Every part can be replaced through a setter,
 * which changes the hash, so an instance must not be mutated while it is a key in a hash-based
 * collection.
 */
package org.telrarix.ad.sdk.vo.mgo;

public class AdInfoDTO {
	
	private AdBaseInfoDTO adBaseInfo;
	private AdConversionInfoDTO adConversionInfo;
	private AdMaterialInfoDTO adMaterialInfo;
	
	@Override
	public boolean equals(Object o) {
		if (o == this)
			return true;
		if (!(o instanceof AdInfoDTO))
			return false;
		AdInfoDTO other = (AdInfoDTO) o;
		// Asking the other object whether it accepts this one keeps equality symmetric if a
		// subclass overrides canEqual to reject plain AdInfoDTO instances.
		if (!other.canEqual(this))
			return false;
		Object this$adBaseInfo = getAdBaseInfo(), other$adBaseInfo = other
				.getAdBaseInfo();
		if (this$adBaseInfo == null ? other$adBaseInfo != null : !this$adBaseInfo
				.equals(other$adBaseInfo))
			return false;
		Object this$adConversionInfo = getAdConversionInfo(), other$adConversionInfo = other
				.getAdConversionInfo();
		if (this$adConversionInfo == null ? other$adConversionInfo != null
				: !this$adConversionInfo.equals(other$adConversionInfo))
			return false;
		Object this$adMaterialInfo = getAdMaterialInfo(), other$adMaterialInfo = other
				.getAdMaterialInfo();
		return this$adMaterialInfo == null ? other$adMaterialInfo == null
				: this$adMaterialInfo.equals(other$adMaterialInfo);
	}

	public AdBaseInfoDTO getAdBaseInfo() {
		return this.adBaseInfo;
	}
	
	public AdConversionInfoDTO getAdConversionInfo() {
		return this.adConversionInfo;
	}
	
	public AdMaterialInfoDTO getAdMaterialInfo() {
		return this.adMaterialInfo;
	}

	@Override
	public int hashCode() {
		// Starting at 1, each part is folded in as result*59 plus its hash, with 43 standing in
		// for null. With all three parts null: 1*59+43=102, 102*59+43=6061, 6061*59+43=357642.
		int PRIME = 59;
		int result = 1;
		Object $adBaseInfo = getAdBaseInfo();
		result = result * PRIME
				+ ($adBaseInfo == null ? 43 : $adBaseInfo.hashCode());
		Object $adConversionInfo = getAdConversionInfo();
		result = result * PRIME
				+ ($adConversionInfo == null ? 43 : $adConversionInfo
						.hashCode());
		Object $adMaterialInfo = getAdMaterialInfo();
		return result * PRIME
				+ ($adMaterialInfo == null ? 43 : $adMaterialInfo.hashCode());
	}

	public void setAdBaseInfo(AdBaseInfoDTO adBaseInfo) {
		this.adBaseInfo = adBaseInfo;
	}
	
	public void setAdConversionInfo(AdConversionInfoDTO adConversionInfo) {
		this.adConversionInfo = adConversionInfo;
	}
	
	public void setAdMaterialInfo(AdMaterialInfoDTO adMaterialInfo) {
		this.adMaterialInfo = adMaterialInfo;
	}

	public String toString() {
		return "AdInfoDTO(adBaseInfo=" + getAdBaseInfo() + ", adConversionInfo=" + getAdConversionInfo() + ", adMaterialInfo=" + getAdMaterialInfo() + ")";
	}
	
	public boolean canEqual(Object other) {
		return other instanceof AdInfoDTO;
	}

}
