/*
 * Writes a base64-encoded image sent by the client into a folder on the server, then registers the
 * written file with the title file manager. saveImage calls the authorization check and, when both
 * properties are set, moves the target from the mapped-assets directory to the derived-assets
 * directory. It then confirms the folder is a directory, confines the file name to that folder,
 * writes the payload and passes the request, carrying the possibly rewritten folder, to
 * registerFile. Write and registration failures reach the caller as NeptuneException, while a
 * missing folder or file name only logs a warning.
 */
package com.sysavio.cms.portal.content.server.title;

import com.ericsson.cms.content.util.ContentServerUtil;
import com.sysavio.cms.portal.content.client.title.service.ImageEditorService;
import com.sysavio.cms.portal.content.client.title.service.SaveImageRequest;
import com.sysavio.neptune.util.InjectionUtil;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;
import com.sysavio.neptune.widgettoolkit.server.NeptuneAuthorizationManager;
import com.sysavio.neptune.widgettoolkit.server.remote.NeptuneRemoteService;
import com.sysavio.watchpoint.pmm.title.ITitleFileManager;
import com.sysavio.watchpoint.pmm.title.TitleFileRequest;
import com.sysavio.watchpoint.pmm.title.TitleServiceException;
import com.sysavio.watchpoint.pmm.util.LocalizedMessageUtil;
import com.sysavio.watchpoint.pmm.util.PMMProperties;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

/**
 * 
 * <b>ImageEditorServiceImpl</b> saves edited images and registers them as title files
 * 
 */
public class ImageEditorServiceImpl implements ImageEditorService, NeptuneRemoteService
{

	private Logger logger = Logger.getLogger(ImageEditorServiceImpl.class);
    private static final LocalizedMessageUtil messageUtil = new LocalizedMessageUtil("content");

	/**
	 * These are property keys read from PMMProperties, not the directory paths themselves.
	 */
	private static final String MAPPED_FILES_DIR = "mappedAssets";
	private static final String DERIVED_FILES_DIR = "derivedAssets";
	
	private ITitleFileManager titleFileManager = InjectionUtil.injectInstance(
			"cms/TitleFileManagerProxy/local", 
			ITitleFileManager.class
	);
	

	/* (non-Javadoc)
	 * @see com.sysavio.cms.portal.content.client.title.service.ImageEditorService#saveImage(com.sysavio.cms.portal.content.client.title.service.SaveImageRequest)
	 */
	@Override
	public void saveImage(SaveImageRequest saveImageRequest) throws NeptuneException {
		logger.trace("In saveImage() : saveImageRequest : " + saveImageRequest);
		NeptuneAuthorizationManager.isAuthorized(new String[]{"AssetManagement_Modify"});
		String imageFolderPath = saveImageRequest.getImageFolderPath();
		String imageFileName = saveImageRequest.getImageFileName();
		String imageDataBase64 = saveImageRequest.getImageDataBase64();

		try {
			PMMProperties properties = PMMProperties.getInstance();
			String mappedFilesDirPath = properties.getProperty(MAPPED_FILES_DIR);
			String derivedFilesDirPath = properties.getProperty(DERIVED_FILES_DIR);
			// The match is case-insensitive, and replaceAll swaps every occurrence: with mapped
			// "mappedassets" and derived "derivedAssets", "/data/MappedAssets/t1" becomes
			// "/data/derivedAssets/t1". Pattern.quote and quoteReplacement keep characters such as
			// "." or "$" in the property values literal.
			if (imageFolderPath != null
					&& mappedFilesDirPath != null
					&& derivedFilesDirPath != null
					&& imageFolderPath.toLowerCase().contains(mappedFilesDirPath.toLowerCase())) {
				logger.debug("imageFolderPath : " + imageFolderPath + " contains mappedFilesDirPath : "
								+ mappedFilesDirPath + ". Replacing with derivedFilesDirPath : " + derivedFilesDirPath);
				// replace mapped with derived
				imageFolderPath = imageFolderPath.replaceAll("(?iu)" + Pattern.quote(mappedFilesDirPath),
						Matcher.quoteReplacement(derivedFilesDirPath));
			}
		}
		catch (Exception e) {
			// don't need to throw in case it doesn't work
			logger.error("Exception occurred when change the imageFolderPath : " + e);
		}
		
		// If the rewrite above failed, the folder path as sent by the client is checked instead.
		boolean isDirectory = ContentServerUtil.isDirectory(imageFolderPath);
		if (isDirectory) {
			logger.debug("imagesRootFolder : " + imageFolderPath + " exists and is a directory."); 
			logger.debug("imageFileName = " + imageFileName);
			if (imageFileName != null) {
				try {
					Path folder = Paths.get(imageFolderPath).normalize();
					Path file = folder.resolve(imageFileName).normalize();
					// The file name is rejected if it escapes the folder or names the folder
					// itself. For folder "/a/b", the name "../c.png" normalizes to "/a/c.png",
					// which is outside it, and an empty name resolves to "/a/b". The
					// IllegalArgumentException is caught below and turned into a NeptuneException.
					if (!file.startsWith(folder) || file.equals(folder)) {
						throw new IllegalArgumentException("Image file name is outside the image folder: " + imageFileName);
					}
					String filePath = file.toString();
					// drop the data URL prefix up to the first comma, keeping only the base64 payload
					imageDataBase64 = imageDataBase64.split(",")[1];
					ContentServerUtil.saveBase64ImageContent(filePath, imageDataBase64);
					// The folder is stored back on the request so that registration records the
					// derived path rather than the path the client sent.
					saveImageRequest.setImageFolderPath(imageFolderPath);
					registerFile(saveImageRequest);
				}
				catch (NeptuneException ne) {
					logger.error("Exception occurred : " + ne, ne);
					// A NeptuneException from registerFile is rethrown unchanged rather than
					// rewrapped by the generic handler.
					throw ne;
				}
				catch (Exception e) {
					logger.error("Exception occurred : " + e, e);
					throw new NeptuneException(messageUtil.getMessageValue(imageFileName));
				}
			}
			else {
				logger.warn("fileName is null...");
			}
		}
		else {
			logger.warn("imagesRootFolder : " + imageFolderPath + " either does not exist or is not a directory.");
		}
	}

	
	/**
	 * Register the new filePath.  The originalFilePath is the original filePath if available or a null value if no
	 * original filePath available.
	 * @param imageRequest
	 * @throws NeptuneException
	 */
	private void registerFile(SaveImageRequest imageRequest) throws NeptuneException{
		
		// The registered path joins the folder and the raw file name with File.separator, not the
		// normalized path that was written. The user name comes from the current authorization
		// service.
		TitleFileRequest request = new TitleFileRequest()
			.setAssetId(imageRequest.getAssetId())
			.setTitleId(imageRequest.getTitleId())
			.setFilePath(imageRequest.getImageFolderPath()+File.separator+ imageRequest.getImageFileName())
			.setUsername(NeptuneAuthorizationManager.getAuthorizationService().getUserName())
			.setOriginalFilePath(imageRequest.getOriginalFilePath())
			.setLookupKey(imageRequest.getLookupKey());
		try{
			titleFileManager.registerFile(request);
		}
		catch(TitleServiceException e){
			// Only the localized message of the title service error is carried into the
			// NeptuneException.
			throw new NeptuneException(e.getLocalizedMessage());
		}
		
	}

	public String getRelativePath() {
		return "service/content/title/ImageEditorService";
	}

	public Class<?> getServiceImplementation() {
		return this.getClass();
	}

}
