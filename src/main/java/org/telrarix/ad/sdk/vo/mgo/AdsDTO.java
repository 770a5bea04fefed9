/*
 * Groups the ads for one position id and compares them by value on posId and the ad list. The list
 * holds AdInfoDTO entries, so equals, hashCode and toString recurse into each entry's three parts.
 */
package org.telrarix.ad.sdk.vo.mgo;

import java.util.List;

public class AdsDTO {
	
	private List<AdInfoDTO> adInfo;
	private Integer posId;
	
	@Override
	public boolean equals(Object o) {
		if (o == this)
			return true;
		if (!(o instanceof AdsDTO))
			return false;
		AdsDTO other = (AdsDTO) o;
		if (!other.canEqual(this))
			return false;
		Object this$posId = getPosId(), other$posId = other.getPosId();
		// posId is boxed, so Integer.equals compares the values themselves; identity comparison of
		// two Integer objects would depend on caching.
		if (this$posId == null ? other$posId != null : !this$posId
				.equals(other$posId))
			return false;
		Object this$adInfo = getAdInfo(), other$adInfo = other.getAdInfo();
		return this$adInfo == null ? other$adInfo == null : this$adInfo
				.equals(other$adInfo);
	}

	public List<AdInfoDTO> getAdInfo() {
		return this.adInfo;
	}
	
	public Integer getPosId() {
		return this.posId;
	}

	@Override
	public int hashCode() {
		int PRIME = 59;
		int result = 1;
		Object $posId = getPosId();
		result = result * PRIME
				+ ($posId == null ? 43 : $posId.hashCode());
		Object $adInfo = getAdInfo();
		return result * PRIME
				+ ($adInfo == null ? 43 : $adInfo.hashCode());
	}

	public void setAdInfo(List<AdInfoDTO> adInfo) {
		this.adInfo = adInfo;
	}
	
	public void setPosId(Integer posId) {
		this.posId = posId;
	}

	public String toString() {
		// An unset list prints as null, not as an empty pair of brackets.
		return "AdsDTO(posId=" + getPosId() + ", adInfo=" + getAdInfo() + ")";
	}
	
	public boolean canEqual(Object other) {
		return other instanceof AdsDTO;
	}

}
