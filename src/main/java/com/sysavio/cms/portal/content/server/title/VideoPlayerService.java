/*
 * Supplies a remote client with video-player support: trimmed default player parameters, a request
 * to generate a snapshot image from a video file, and the still images of an asset with their
 * timeline positions. A snapshot request becomes a control message built by createWorkFlowMessage
 * and passed to WorkflowCreationSender, so this class sends the request and makes no image itself.
 * Still images come from the title asset resource manager in the service registry. Each image's
 * position is read from a keyframes.properties file in that image's folder.
 */
package com.sysavio.cms.portal.content.server.title;

import com.ericsson.cms.content.util.ContentServerUtil;
import com.sysavio.cms.portal.content.client.title.model.UIStillImage;
import com.sysavio.cms.portal.content.client.title.model.UIVideoPlayer;
import com.sysavio.cms.portal.content.client.title.service.IVideoPlayerService;
import com.sysavio.cms.portal.content.server.infoprovider.PreferenceProvider;
import com.sysavio.cms.portal.util.transaction.Transactional;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;
import com.sysavio.neptune.widgettoolkit.server.remote.NeptuneRemoteService;
import com.sysavio.watchpoint.pmm.entities.TitleAssetResource;
import com.sysavio.watchpoint.pmm.title.ITitleAssetResourceManager;
import com.sysavio.watchpoint.pmm.util.WorkflowCreationSender;
import com.sysavio.workflow.core.service.ServiceRegistry;
import com.sysavio.workflow.message.WPCLCommand;
import com.sysavio.workflow.message.WorkflowMessage;
import com.sysavio.workflow.message.WorkflowMessageFactory;
import com.sysavio.workflow.message.WorkflowPayload;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class VideoPlayerService implements IVideoPlayerService, NeptuneRemoteService {
	private Logger logger = Logger.getLogger(VideoPlayerService.class);
	/**
	 * Created on the first call to getParmsConfFile and reused after that; code reads it only
	 * through that getter.
	 */
	private PreferenceProvider parmsConfFile;
	
	/**
	 * Parameter name that carries the workflow template name inside the create command.
	 */
	private static final String TEMPLATE_NAME = "_template";
	private static final String MESSAGE_UID = "CM0104";
	private static final String COMMAND_NAME = "create";
	private static final String KEYFRAMES_PROPERTY_FILE = "keyframes.properties";
	private static final String SEEK_TO_POSITION_PROPERTY = "SEEK_TO_POSITION";
	
	@Override
	public UIVideoPlayer getSettings() throws NeptuneException {
		
		UIVideoPlayer settings = new UIVideoPlayer();
		
		Map<String, String> basicVars = new LinkedHashMap<String, String>();
		
		// Entries with null values are dropped and keys and values are trimmed, so keys " a" and
		// "a" become one entry and the later one in iteration order wins. If the provider returns
		// null, the settings carry an empty map.
		Map <String, String> defParms = getParmsConfFile().getVideoPlayerParams();
		if (defParms != null) {
			defParms.entrySet().stream()
			.filter(map -> map.getValue() != null)
			.forEach(map -> basicVars.put(map.getKey().trim(), map.getValue().trim()));
		}
		
		settings.setBasicVars(basicVars);
		
		return settings;
	}
	
	@Override
	public void createImageFromVideoFile(Long assetId, Long titleId, String providerId, String fileURI, String timePosition) throws NeptuneException {
		// Create a WorkFlowMessage
		Map<String, String> allVariables = new HashMap<String, String>();
		// assetId and titleId must be non-null, since toString is called on both.
		allVariables.put("assetId", assetId.toString());
		allVariables.put("titleId", titleId.toString());
		allVariables.put("providerId", providerId);
		allVariables.put("videoFilePath", fileURI);
		allVariables.put("position", timePosition);
		// These five keys are sent with empty values so every message carries them.
		allVariables.put("numOfFramesPerSec", "");
		allVariables.put("numOfFrames", "");
		allVariables.put("videoDuration", "");
		allVariables.put("imageSize", "");
		allVariables.put("imageFilePath", "");
		String templateName = "Generate SnapShot Image";
		
		logger.debug("In createImageFromVideoFile() : variables = " + allVariables.toString());

		// Publish a WorkFlowMessage
		WorkflowMessage wMsg = createWorkFlowMessage(templateName, allVariables);
		logger.debug("WorkflowMessage created successfully : "+wMsg.toString());
		// Any send failure is rethrown unchecked, so callers get a RuntimeException rather than
		// the declared NeptuneException.
		try {
			WorkflowCreationSender.send(wMsg);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * This method returns a list of all the still images (UIStillImage) of a particular asset of a title.
	 * 
	 */
	@Override
	@Transactional
	public List<UIStillImage> getStillImageURIs(Long assetId, Long titleId) throws NeptuneException {
		logger.debug("In getSnapshotImageURIs() : assetId=" + assetId + "  titleId=" + titleId);
		
		List<UIStillImage> imageInfos = new ArrayList<UIStillImage>();
		
		ITitleAssetResourceManager titleAssetResManager = getService();
		List <TitleAssetResource> assetResources = titleAssetResManager.getStillImages(titleId, assetId);
		
		for (TitleAssetResource assetResource: assetResources) {
			UIStillImage imageInfo = new UIStillImage();
			String imageURI = assetResource.getResourcePath();
			imageInfo.setImageURI(imageURI);
			// The keyframes file is read once per image. If its content is empty for any image,
			// the NeptuneException ends the whole call and no partial list is returned.
			imageInfo.setTimelinePosition(getPositionFromPropertyFile(imageURI));

			imageInfos.add(imageInfo);
			logger.debug("In getSnapshotImageURIs() : stillImage: " + imageInfo.toString());
		}
		
	
		return imageInfos;
	}
	
	private String getPositionFromPropertyFile(String imageURI) throws NeptuneException {
		String timelinePosition = "";
		
		// The folder runs up to and including the last '/' or, if there is none, the last
		// backslash. For example, "/a/b/img.jpg" gives "/a/b/", and a bare file name gives an
		// empty folder, so only "keyframes.properties" is read.
		int lastIndexOfFileSeparator = imageURI.lastIndexOf('/');
		if (lastIndexOfFileSeparator < 0) {
			lastIndexOfFileSeparator = imageURI.lastIndexOf('\\');
		}
		String imageFileFolder  = imageURI.substring(0, lastIndexOfFileSeparator + 1);
		
		Properties properties = new Properties();

		String keyFramesContent = ContentServerUtil.getFileContent(imageFileFolder+KEYFRAMES_PROPERTY_FILE);
		logger.debug("key frames content: " + keyFramesContent);
		if (StringUtils.isEmpty(keyFramesContent)) {
			throw new NeptuneException("Exception getting keyframes image URIs: key frames empty. ");
		}
        
        try (StringReader reader = new StringReader(keyFramesContent))
        {
        	properties.load(reader);


	        // If the key is missing, getProperty returns null and trim throws. That failure, like
	        // any load error, is only logged, and the empty position is returned.
	        timelinePosition = properties.getProperty(SEEK_TO_POSITION_PROPERTY).trim();
        } catch (Exception e) {
        	logger.warn("Error getting SEEK_TO_POSITION_PROPERTY: " + e.getMessage(), e);
		}
		return timelinePosition;
	}
	
	
	private ITitleAssetResourceManager getService() {
		// Looked up on every call rather than kept in a field.
		return ServiceRegistry.getDefault().lookup(ITitleAssetResourceManager.class);
	}
	
	/**
	 * This method creates a control message that starts a workflow from the given template,
	 * with the given variables as its payload entries.
	 * @param templateName
	 * @param allVariables
	 * @return the newly created WorkFlowMessage
	 */
	private WorkflowMessage createWorkFlowMessage(String templateName, Map<String, String> allVariables) {
		// Create the message object based on the message id.
		WorkflowMessage message = WorkflowMessageFactory.createControlMessage(MESSAGE_UID);
		
		// Create the command and add a parameter.
		WPCLCommand command = new WPCLCommand(COMMAND_NAME);
		command.addParameter(TEMPLATE_NAME, templateName);
		message.setCommand(command);
		
		WorkflowPayload payload = message.getPayload();
		// Every variable, including the empty-valued ones, is copied into the payload under its
		// own key.
		for (Map.Entry<String, String> variable: allVariables.entrySet()) {
			payload.putValue(variable.getKey(), variable.getValue());
		}
		
		return message;
	}
	
	@Override
	public String getRelativePath() {
		return "service/content/title/IVideoPlayerService";
	}

	@Override
	public Class<? extends VideoPlayerService> getServiceImplementation() {
		return this.getClass();
	}
	
	private PreferenceProvider getParmsConfFile() {
		// Lazy creation, so the provider is built only when settings are first requested.
		if(parmsConfFile == null)
			parmsConfFile = new PreferenceProvider();
		
		return parmsConfFile;
	}


}
