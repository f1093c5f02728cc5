package com.sysavio.cms.portal.content.client.title.service;

import java.io.Serializable;

/**
 * Request to overwrite an image file or save a new image file
 * 
 */
public class SaveImageRequest implements Serializable {
	
	/**
	 * Default serial ID
	 */
	private static final long serialVersionUID = -5244603064657807629L;
	
	/**
	 * Fields are package-private with no initializers; every field is null until set.
	 */
	String imageFolderPath;
	String imageFileName;
	String imageDataBase64;
	String lookupKey;
	String originalFilePath;
	Long titleId;
	/**
	 * titleId and assetId are boxed, so they may be null when unset.
	 */
	Long assetId;
	
	/**
	 * Default Ctor for GWT-RPC serialization
	 */
	public SaveImageRequest() {}

	/**
	 * Get the folder where the file should be saved to
	 * @return the folder path where the file should be saved to
	 */
	public String getImageFolderPath() {
		return imageFolderPath;
	}

	/**
	 * @param imageFolderPath the imageFolderPath to set
	 */
	public void setImageFolderPath(String imageFolderPath) {
		this.imageFolderPath = imageFolderPath;
	}

	/**
	 * Get the file name of the image to save
	 * @return the name of the file
	 */
	public String getImageFileName() {
		return imageFileName;
	}

	/**
	 * @param imageFileName the imageFileName to set
	 */
	public void setImageFileName(String imageFileName) {
		this.imageFileName = imageFileName;
	}

	/**
	 * Get the image data that comprises the image
	 * @return the Base64 encoded image data
	 */
	public String getImageDataBase64() {
		return imageDataBase64;
	}

	/**
	 * @param imageDataBase64 the imageDataBase64 to set
	 */
	public void setImageDataBase64(String imageDataBase64) {
		this.imageDataBase64 = imageDataBase64;
	}

	/**
	 * Get the id used to lookup the image service
	 * @return the lookupKey id
	 */
	public String getLookupKey() {
		return lookupKey;
	}

	/**
	 * @param lookupKey the lookupKey to set
	 */
	public void setLookupKey(String lookupKey) {
		this.lookupKey = lookupKey;
	}

	/**
	 * If the given parameters result in an overwrite operation, this specifies the original path of the file being overwritten
	 * @return the path of the original file
	 */
	public String getOriginalFilePath() {
		return originalFilePath;
	}

	/**
	 * @param originalFilePath the originalFilePath to set
	 */
	public void setOriginalFilePath(String originalFilePath) {
		this.originalFilePath = originalFilePath;
	}
	
	/**
	 * Get the id of the title that is associated with the image
	 * @return the id of the associated title
	 */
	public Long getTitleId() {
		return titleId;
	}

	/**
	 * @param titleId the titleId to set
	 */
	public void setTitleId(Long titleId) {
		this.titleId = titleId;
	}

	/**
	 * Get the id of the asset that is associated with the image
	 * @return the id of the associated asset
	 */
	public Long getAssetId() {
		return assetId;
	}

	/**
	 * @param assetId the assetId to set
	 */
	public void setAssetId(Long assetId) {
		this.assetId = assetId;
	}

}
