package com.irdstudio.efp.edoc.service.bo;

/**
 * Replacement for an outside framework's upload value object (stubs/): a local file and its image type.
 */
public class UpLoadFileVO {
	private String filePath;
	private String imageType;

	public String getFilePath() {
		return filePath;
	}
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
	public String getImageType() {
		return imageType;
	}
	public void setImageType(String imageType) {
		this.imageType = imageType;
	}
}
