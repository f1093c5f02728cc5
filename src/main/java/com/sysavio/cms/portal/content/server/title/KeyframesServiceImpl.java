/*
 * Serves the key frames editor by looking up the stored key-frames resource for a title and asset
 * through a manager fetched from the service registry. The existence check only tests whether that
 * resource is present. The paged call reads the frame rate from a properties file inside the
 * resource folder and lists the folder's other files. It sorts them by the frame number parsed
 * from each file name, then returns one page of them with the total count.
 */
package com.sysavio.cms.portal.content.server.title;

import com.ericsson.cms.content.util.ContentServerUtil;
import com.sysavio.cms.portal.content.client.title.model.UIKeyFrames;
import com.sysavio.cms.portal.content.client.title.service.KeyframesService;
import com.sysavio.cms.portal.util.transaction.Transactional;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;
import com.sysavio.neptune.widgettoolkit.server.NeptuneAuthorizationManager;
import com.sysavio.neptune.widgettoolkit.server.remote.NeptuneRemoteService;
import com.sysavio.watchpoint.pmm.entities.TitleAssetResource;
import com.sysavio.watchpoint.pmm.title.ITitleAssetResourceManager;
import com.sysavio.workflow.core.service.ServiceRegistry;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Properties;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * 
 * <b>KeyframesServiceImpl</b> provides services for the Key Frames Editor
 * 
 */
public class KeyframesServiceImpl implements KeyframesService, NeptuneRemoteService
{

	private Logger logger = Logger.getLogger(KeyframesServiceImpl.class);

	/**
	 * This name is used twice: it is read for the frame rate and filtered out of the image list.
	 */
	private static final String KEYFRAMES_PROPERTY_FILE = "keyframes.properties";
	private static final String KEYFRAMES_RATE_PROPERTY = "FRAMES_PER_SECONDS";

	/* (non-Javadoc)
	 * @see com.sysavio.cms.portal.content.client.title.service.KeyframesService#hasKeyframesImageURIs(java.lang.Long, java.lang.Long)
	 */
	@Override
	@Transactional
	public Boolean hasKeyframesImageURIs(Long assetId, Long titleId) throws NeptuneException {	
		NeptuneAuthorizationManager.isAuthorized(new String[]{"AssetManagement_View"});
		ITitleAssetResourceManager titleAssetResManager = getService();
		// The manager takes titleId first, the reverse of this method's parameter order.
		TitleAssetResource res = titleAssetResManager.getKeyFrames(titleId, assetId);
		if (res != null){
			return true;
		}
		return false;
	}

	/* (non-Javadoc)
	 * @see com.sysavio.cms.portal.content.client.title.service.KeyframesService#getPagedKeyframesImageURIs(java.lang.Long, java.lang.Long, int, int, int)
	 */
	@Override
	@Transactional
	public UIKeyFrames getPagedKeyframesImageURIs(Long assetId, Long titleId, int numCols, int pageNum, int pageSize) throws NeptuneException {
		UIKeyFrames keyFrames = new UIKeyFrames();
		NeptuneAuthorizationManager.isAuthorized(new String[]{"AssetManagement_View"});
		ITitleAssetResourceManager titleAssetResManager = getService();
		TitleAssetResource res = titleAssetResManager.getKeyFrames(titleId, assetId);
		// A missing resource yields an empty UIKeyFrames rather than an error.
		if (res == null) {
			logger.warn("No keyframe image URIs(TitleAssetResource) for titleId = " + titleId + " and assetId =" + assetId);
			return keyFrames;
		}
		String keyFramesFolder = res.getResourcePath();
		logger.debug("keyFramesFolder = " + keyFramesFolder + " for titleId = " + titleId + " and assetId = " + assetId);
		boolean isDirectory = ContentServerUtil.isDirectory(keyFramesFolder);
		if (isDirectory) {
			logger.debug("imagesRootFolder = " + keyFramesFolder);
			// The file name is appended with no separator, so the resource path must already end
			// with one.
			String keyFramesContent = ContentServerUtil.getFileContent(keyFramesFolder + KEYFRAMES_PROPERTY_FILE);
			logger.debug("key frames content: " + keyFramesContent);
			// An empty properties file is an error, whereas a missing folder only logs and returns
			// an empty result.
			if (StringUtils.isEmpty(keyFramesContent)) {
				throw new NeptuneException("Exception getting keyframes image URIs: key frames empty. ");
			}
			// Any failure in setKeyFrames, including a load error or an out-of-range page, reaches
			// the caller as a NeptuneException.
			try (StringReader reader = new StringReader(keyFramesContent)) {
				setKeyFrames(numCols, pageNum, pageSize, keyFrames, keyFramesFolder, reader);
			}
			catch (Exception e) {
				logger.error(e);
				throw new NeptuneException("Exception getting keyframes image URIs: " + e.toString());
			}
		}
		else {
			logger.warn("imagesRootFolder = " + keyFramesFolder + " does not exist or is not a directory.");
		}
		return keyFrames;
	}

	private void setKeyFrames(int numCols, int pageNum, int pageSize, UIKeyFrames keyFrames, String keyFramesFolder,
			StringReader reader) throws IOException {
		List<String> imageFileURIs;
		List<String> imageFiles;
		List<String> allKeyframesImageURIs = new ArrayList<>();
		Properties properties = new Properties();
		properties.load(reader);
		String framesPerSeconds = properties.getProperty(KEYFRAMES_RATE_PROPERTY);
		// Without the rate key, the frames-per-second value on the result stays unset; the string
		// is otherwise passed on unparsed.
		if (framesPerSeconds == null) {
			logger.warn(KEYFRAMES_RATE_PROPERTY +  " is null in property file");
		}
		else {
			keyFrames.setFramesPerSecond(framesPerSeconds);
		}
		imageFiles = ContentServerUtil.listSubFilePaths(keyFramesFolder);
		logger.debug("imageFiles = " + imageFiles);
		for (String imageFileURI : imageFiles) {
			if (!imageFileURI.endsWith(KEYFRAMES_PROPERTY_FILE)) {
				allKeyframesImageURIs.add(imageFileURI);
				logger.debug("Adding imageFileURI = " + imageFileURI);
			}
		}
		sort(allKeyframesImageURIs);
		// With pageSize 5 and numCols 4, a page holds 20 images. Page 2 then starts at 20, and
		// with 33 images max stays 33 because 40 is not below it, giving items 20 to 32. A start
		// beyond the list size, or page 0, makes subList throw.
		int maxNumImagesPerPage = pageSize * numCols;
		int start = (pageNum - 1) * maxNumImagesPerPage;
		int max = allKeyframesImageURIs.size();
		if (start + maxNumImagesPerPage < max) {
			max = start + maxNumImagesPerPage;
		}
		// The slice is copied so the result does not keep a view of the full list.
		imageFileURIs = new ArrayList<>(allKeyframesImageURIs.subList(start, max));
		keyFrames.setKeyframesImageURIs(imageFileURIs);
		keyFrames.setTotalNumberKeyFrames(allKeyframesImageURIs.size());
		if (imageFileURIs.isEmpty()) {
			logger.warn("No keyframes found in " + keyFramesFolder + " for page # " + pageNum);
		}
	}


	// the frame number sits between the last '-' and the last '.' of the file path
	private int getFrameNumber(String keyFramImageFilePath)
	{
		// For "frame-0042.jpg" this yields "0042", parsed as 42. With no '-', parsing starts at
		// the beginning of the path. With no '.', or a '-' after the last '.', substring throws.
		String strFrameNumber = keyFramImageFilePath.substring(
				keyFramImageFilePath.lastIndexOf('-') + 1,
				keyFramImageFilePath.lastIndexOf('.'));
		int frameNumber = -1;
		try
		{
			frameNumber = Integer.parseInt(strFrameNumber);
		}
		catch (NumberFormatException e)
		{
			// not a numbered frame, keep -1
		}
		return frameNumber;
	}


	private void sort(List<String> imageURIs)
	{
		Collections.sort(imageURIs, new Comparator<String>()
		{
			public int compare(String keyFramImageFilePath1, String keyFramImageFilePath2)
			{
				int frameNumber1 = getFrameNumber(keyFramImageFilePath1);
				int frameNumber2 = getFrameNumber(keyFramImageFilePath2);
				// Unnumbered files (-1) sort before all numbered ones. Frames 7 and 12 give -5, so
				// 7 comes first, and Collections.sort keeps equal numbers in listing order.
				int compareResult = frameNumber1 - frameNumber2;
				return compareResult;
			}
		});
	}
	
	private ITitleAssetResourceManager getService()
	{
		// The manager is looked up again on every call rather than cached.
		return ServiceRegistry.getDefault().lookup(ITitleAssetResourceManager.class);
	}
	
	/**
	 * Relative path under which this remote service is exposed.
	 */
	public String getRelativePath() {
		return "service/content/title/KeyframesService";
	}

	public Class<?> getServiceImplementation() {
		return this.getClass();
	}
}
