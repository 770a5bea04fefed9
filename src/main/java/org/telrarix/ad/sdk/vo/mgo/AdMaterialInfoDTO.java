/*
 * Carries a material type code and a list of material features, compared by value. equals checks
 * materialType before the list, so a type mismatch returns false without walking the list. The
 * list comparison follows List.equals, which requires the same elements in the same order.
 */
package org.telrarix.ad.sdk.vo.mgo;

import java.util.List;

public class AdMaterialInfoDTO {
	
	private List<MaterialFeatureDTO> materialFeature;
	private Integer materialType;
	
	@Override
	public boolean equals(Object o) {
		if (o == this)
			return true;
		if (!(o instanceof AdMaterialInfoDTO))
			return false;
		AdMaterialInfoDTO other = (AdMaterialInfoDTO) o;
		if (!other.canEqual(this))
			return false;
		Object this$materialType = getMaterialType(), other$materialType = other
				.getMaterialType();
		if (this$materialType == null ? other$materialType != null
				: !this$materialType.equals(other$materialType))
			return false;
		Object this$materialFeature = getMaterialFeature(), other$materialFeature = other
				.getMaterialFeature();
		// A null list equals only a null list; an empty list and null are not equal.
		return this$materialFeature == null ? other$materialFeature == null
				: this$materialFeature.equals(other$materialFeature);
	}

	public List<MaterialFeatureDTO> getMaterialFeature() {
		return this.materialFeature;
	}

	public Integer getMaterialType() {
		return this.materialType;
	}

	@Override
	public int hashCode() {
		// With both fields null the hash is 1*59+43=102, then 102*59+43=6061. A non-null list
		// contributes its own element-based hash instead of 43.
		int PRIME = 59;
		int result = 1;
		Object $materialType = getMaterialType();
		result = result * PRIME
				+ ($materialType == null ? 43 : $materialType.hashCode());
		Object $materialFeature = getMaterialFeature();
		return result * PRIME
				+ ($materialFeature == null ? 43 : $materialFeature.hashCode());
	}

	public void setMaterialFeature(List<MaterialFeatureDTO> materialFeature) {
		this.materialFeature = materialFeature;
	}

	public void setMaterialType(Integer materialType) {
		this.materialType = materialType;
	}

	public String toString() {
		return "AdMaterialInfoDTO(materialType=" + getMaterialType()
				+ ", materialFeature=" + getMaterialFeature() + ")";
	}
	
	public boolean canEqual(Object other) {
		return other instanceof AdMaterialInfoDTO;
	}

}
