/*
 * Abstract video pane that lists an asset's playable files in a list box and plays the selected
 * one in a player widget inside mainContainer. refreshPlayerList fills the list from the asset's
 * files and loads the first entry; picking another entry calls refreshPlayer, which replaces the
 * old player and any control panel with new ones placed right after fileListContainer. Subclasses
 * supply initWidgets, refreshView and the action buttons, and the player's state changes switch
 * those buttons on or off. fileListBox and mainContainer must exist before either refresh method
 * runs.
 */
package com.sysavio.cms.portal.content.client.title.view.videoplayer;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.user.client.ui.ListBox;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIAsset;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIAssetFile;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIAssetFileField;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIComplexField;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIStringField;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UITimeField;
import com.sysavio.cms.portal.content.client.title.service.IVideoPlayerService;
import com.sysavio.cms.portal.content.client.title.service.IVideoPlayerServiceAsync;
import com.sysavio.cms.portal.content.client.title.view.I18nTitleViewMessages;
import com.sysavio.cms.portal.content.client.title.view.TitleView;
import com.sysavio.cms.portal.content.client.title.view.asset.AssetPanel;
import com.sysavio.cms.portal.content.client.title.view.asset.AssetTree;
import com.sysavio.cms.portal.content.client.title.view.asset.file.FileTypeHelper;
import com.sysavio.cms.portal.content.client.util.FileUrlUtils;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.ButtonWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.TipWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.container.HorizontalContainer;
import com.sysavio.neptune.widgettoolkit.client.widget.container.SimpleContainer;
import com.sysavio.neptune.widgettoolkit.client.widget.container.VerticalContainer;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class VideoPanel extends SimpleContainer
{

   protected VerticalContainer mainContainer;

   protected AssetPanel assetPanel;

   protected AssetTree.AssetInfo assetInfo;

   protected TitleView titleView;

   protected VideoPlayerWidget playerWidget;

   protected ListBox fileListBox;
   
   protected HorizontalContainer fileListContainer;
   
   protected VideoFfwdAndAudioControlPanel videoControls;

   /**
    * Whole seconds, recomputed by getDuration; it stays 0 when the asset carries no duration.
    */
   protected int duration = 0;

   protected Map<String, String> basicVars = new HashMap<String, String>();

   protected Map<String, String> flashVars = new HashMap<String, String>();

   /**
    * Set to true only after both initialize hooks have returned.
    */
   protected boolean initialized = false;

   /**
    * Keys into a file's field map, read by getDisplayNameInFileList.
    */
   protected static final String FILE_URI_XPATH = "/Fields/Locator/Uri";
  
   protected static final String FILE_ENCODEFORMAT_XPATH = "/Fields/CustomFields/CustomField[@name=EncodeFormat]/@value";
  
   protected static final String FILE_FILETYPE_XPATH = "/Fields/Locator/Description/Text";
   
   /**
    * Locator description value, compared ignoring case, that keeps a file out of the list.
    */
   protected static final String FILE_TYPE_HISTORICAL = "HISTORICAL";

   /**
    * Renders a playback position as hours, minutes, seconds and milliseconds.
    */
   protected static final DateTimeFormat FRAME_TIME_DATE_FORMAT = DateTimeFormat.getFormat("HH:mm:ss.SSS");

   protected IVideoPlayerServiceAsync videoPlayerService = GWT.create(IVideoPlayerService.class);

   protected I18nTitleViewMessages titleViewMessages = new I18nTitleViewMessages();

   // -------------------------------------------------//
   // init methods
   // -------------------------------------------------//
   
   void initialize()
   {
      // The subclass hooks run in this order, and the flag is set last, so it stays false if
      // either hook throws.
      initWidgets();
      refreshView();
      initialized = true;
   }

   abstract void initWidgets();

   abstract void refreshView();
   
   abstract List<ButtonWidget> getActionButtons();

   /**
    * addItem is called with the URI alone, so each item's value is the file URI, and a selection
    * change reloads the player with it.
    */
   protected ListBox createListBoxWidget()
   {
      final ListBox listBox = new ListBox();

      listBox.addChangeHandler(new ChangeHandler()
      {
         @Override
         public void onChange(ChangeEvent event)
         {
            int selectedIndex = listBox.getSelectedIndex();

            // A selected index of -1 means nothing is selected, and the player is then left alone.
            if (selectedIndex > -1)
            {
               refreshPlayer(listBox.getValue(selectedIndex));
            }
         }
      });
      return listBox;
   }

   /**
    * The player gets the URI with an access token added, while the file type is taken from the
    * bare URI; autostart is off. The new widget is also stored in playerWidget.
    */
   protected VideoPlayerWidget createPlayerWidget(String fileURI)
   {
      VideoPlayerWidget widget = VideoPlayerWidgetFactory.createVideoPlayerWidget(FileUrlUtils.buildFilePathWithAccessToken(fileURI),
         FileTypeHelper.determineFileType(fileURI),
         false);
      this.playerWidget = widget;
      
      return widget;
   }

   void refreshPlayer(String fileURI)
   {
      // The slot is read before the removals. The old player and controls sit after
      // fileListContainer, so removing them does not shift this slot.
      int newVideoPlayerIndex = mainContainer.getWidgetIndex(fileListContainer) + 1;

      if (playerWidget != null)
      {
         mainContainer.remove(playerWidget.getWidget());
      }
      
      if (videoControls != null)
      {
         mainContainer.remove(videoControls);
      }

      playerWidget = createPlayerWidget(fileURI);
      playerWidget.registStateListener(new VideoStateListener() {
         
         @Override
         public void onStateChange(String newState)
         {
            // Stopped or ready states enable the action buttons and active or failed ones disable
            // them; IDLE, SEEKING, SEEKED and CANPLAY leave them unchanged.
            if(newState.equals(VideoPlayerHelper.STATE_PAUSED)
               || newState.equals(VideoPlayerHelper.STATE_ENDED)
               || newState.equals(VideoPlayerHelper.STATE_STALL)
               || newState.equals(VideoPlayerHelper.STATE_LOADED))
            {
               for(ButtonWidget button : getActionButtons())
               {
                  button.setEnabled(true);
               }
            }
            else if(newState.equals(VideoPlayerHelper.STATE_PLAYING)
               || newState.equals(VideoPlayerHelper.STATE_BUFFERING)
               || newState.equals(VideoPlayerHelper.STATE_ERROR))
            {
               for(ButtonWidget button : getActionButtons())
               {
                  button.setEnabled(false);
               }
            }
         }
      });
      
      mainContainer.insert(playerWidget.getWidget(), newVideoPlayerIndex);

      // Only VLC players get the fast-forward and audio panel, placed just below the player and
      // given a duration of 0.
      if (playerWidget instanceof VLCPlayerWidget)
      {
         videoControls = new VideoFfwdAndAudioControlPanel((VLCPlayerWidget)playerWidget, 0);
         mainContainer.insert(videoControls, newVideoPlayerIndex + 1);
      }
   }

   /**
    * Rebuilds the list from the asset's files, dropping any file for which
    * getDisplayNameInFileList returns null, then selects and plays the first entry. If no file
    * qualifies, the list is left empty and the current player stays in place.
    */
   void refreshPlayerList(UIAsset uiMovieAsset)
   {
      fileListBox.clear();
      fileListBox.setWidth("500px");
      for (UIAssetFile file : uiMovieAsset.getFiles())
      {
         String fileURI = getDisplayNameInFileList(file);
         if (fileURI != null)
         {
            fileListBox.addItem(fileURI);
         }
      }

      if (fileListBox.getItemCount() > 0)
      {
         fileListBox.setSelectedIndex(0);
         this.refreshPlayer(fileListBox.getValue(0));
      }
   }

   /**
    * Returns a file's URI for the list, or null to skip it. A file needs a locator description
    * that is not HISTORICAL and a non-empty URI, and its type, worked out from the encode format
    * field and the URI, must pass VideoPlayerHelper.isPlayable.
    */
   private String getDisplayNameInFileList(UIAssetFile file)
   {
      UIAssetFileField encodeFormatField = file.getFields().get(FILE_ENCODEFORMAT_XPATH);
      UIAssetFileField fileTypeField = file.getFields().get(FILE_FILETYPE_XPATH);
      if (fileTypeField != null && !String.valueOf(fileTypeField).isEmpty())
      {
         UIStringField stringField = (UIStringField) fileTypeField.getField();
         String stringFieldValue = stringField.getDisplayValue();
         if(stringFieldValue.equalsIgnoreCase(FILE_TYPE_HISTORICAL)){
            return null;
         }
         UIAssetFileField field = file.getFields().get(FILE_URI_XPATH);
         String fieldValue = field.getField().getDisplayValue();
         if (fieldValue != null && !String.valueOf(fieldValue).isEmpty())
         {
            String fileURI = String.valueOf(fieldValue);
            if(!VideoPlayerHelper.isPlayable(FileTypeHelper.determineFileType(encodeFormatField, fileURI)))
            {
               return null;
            }
            return fileURI;
         }
         else
         {
            return null;
         }
      }
      else
      {
         return null;
      }
   
   }

   /**
    * A LogicalClip asset (matched ignoring case) takes its length from its parent asset. The
    * nested Duration field is read as hours:minutes:seconds, so "01:02:03" gives 3600 + 120 + 3 =
    * 3723 seconds; any further parts are ignored.
    */
   protected int getDuration()
   {
      UIAsset videoAsset = assetInfo.getAsset();
      if (videoAsset.getAssetType().equalsIgnoreCase("LogicalClip"))
      {
         videoAsset = assetInfo.getAsset().getParentAsset();
      }
      UIComplexField rootField = videoAsset.getRootField();
      duration = 0;
      if (rootField != null)
      {
         UIComplexField f = ((UIComplexField) rootField.getChildren().getField("Duration"));
         if (f != null)
         {
            UITimeField durationField = (UITimeField) f.getChildren().getField("Duration");
            String strDur = null;
            if (durationField != null && (strDur = durationField.getDisplayValue()) != null
               && !strDur.isEmpty())
            {
               String[] parts = strDur .split(":");
               duration += Integer.parseInt(parts[0]) * 60 * 60;
               duration += Integer.parseInt(parts[1]) * 60;
               duration += Integer.parseInt(parts[2]);
            }
         }
      }
      return duration;
   }

   /**
    * Needs a loaded player, set by refreshPlayer.
    */
   protected String getPlayerPosition()
   {
      return playerWidget.getPosition();
   }
   
   /**
    * Also creates fileListBox. The tip lists the HTML5 and VLC formats taken from
    * VideoPlayerHelper's settings, so those settings must already be loaded.
    */
   protected HorizontalContainer createFileListContainer()
   {
      HorizontalContainer hc = new HorizontalContainer();
      
      fileListBox =  createListBoxWidget();
      String title = titleViewMessages.videoPanelTip(VideoPlayerHelper.getSupportFormat(), VideoPlayerHelper.getVLCSupportFormat());
      String tip = title;

      TipWidget tipWidget = new TipWidget(title, tip);
      hc.add(fileListBox);
      hc.add(tipWidget);
      return hc;
   }

   /**
    * Takes a position in seconds. For example "83.5" becomes 83500 ms, which is added to a
    * midnight time and formatted as "00:01:23.500". Only the time of day is printed, so positions
    * of 24 hours or more wrap around.
    */
   public String getElapsedTimeHoursMinutesSecondsString(String timeLinePosition)
   {
      float val = Float.parseFloat(timeLinePosition);
      long posTimeInMilliseconds = (long)(val * 1000f);

      Date frameDate = FRAME_TIME_DATE_FORMAT.parse("00:00:00.000");
      frameDate.setTime(frameDate.getTime() + posTimeInMilliseconds);

      String posTimeString = FRAME_TIME_DATE_FORMAT.format(frameDate);
      return posTimeString;
   }

   // ---------------------
   // Accessors
   // ---------------------
   public AssetPanel getAssetPanel()
   {
      return assetPanel;
   }

   public void setAssetPanel(AssetPanel assetPanel)
   {
      this.assetPanel = assetPanel;
   }

   public void setTitleView(TitleView titleView)
   {
      this.titleView = titleView;
   }

}
