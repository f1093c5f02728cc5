/*
 * Dialog that previews one video file with autostart on, titled with the file's name. The player
 * comes from the factory with an access-token URL. Below it sits a row that holds the VLC
 * fast-forward and audio panel, only for VLC players and given the passed duration, followed by a
 * close button that hides the dialog.
 */
package com.sysavio.cms.portal.content.client.title.view.videoplayer;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.DialogBox;
import com.google.gwt.user.client.ui.DockPanel;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.sysavio.cms.portal.content.client.i18n.I18nContentMessages;
import com.sysavio.cms.portal.content.client.util.FileUrlUtils;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.ButtonWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.container.HorizontalContainer;

import java.util.Map;

public class VideoPreviewDialog extends DialogBox
{
   private VideoPlayerWidget player;
   
   protected VideoFfwdAndAudioControlPanel videoControls;

   private static final I18nContentMessages MESSAGES = new I18nContentMessages();
   protected int duration = 0;

   public VideoPreviewDialog(String videoFile, String fileType, Map<String, String> basicVars, int duration)
   {
      
      // For example "/media/clip.mp4" gives "clip.mp4"; a path with no slash is used whole, since
      // lastIndexOf returns -1 and the substring starts at 0.
      setText(MESSAGES.textPreviewOfFile(videoFile.substring(videoFile.lastIndexOf("/") + 1)));
      this.duration = duration;
      DockPanel dock = new DockPanel();
      
      dock.setSpacing(4);
      
      player = VideoPlayerWidgetFactory.createVideoPlayerWidget(FileUrlUtils.buildFilePathWithAccessToken(videoFile),fileType, true);

      
      ButtonWidget closeButton = new ButtonWidget(MESSAGES.buttonClose());
      // Replaces the default GWT button style with the "ebBtn" style.
      closeButton.removeStyleName("gwt-Button");
      closeButton.addStyleName("ebBtn");

      closeButton.addClickHandler(new ClickHandler()
      {

         @Override
         public void onClick(ClickEvent event)
         {
            VideoPreviewDialog.this.hide();
            
         }
      });
     
      HorizontalContainer hc = new HorizontalContainer();
      hc.setSpacing(5);
      
      if(player instanceof VLCPlayerWidget)
      {
         videoControls = new VideoFfwdAndAudioControlPanel((VLCPlayerWidget)player, duration);
         hc.add(videoControls);   
         hc.setCellVerticalAlignment(videoControls, HasVerticalAlignment.ALIGN_MIDDLE);
      }
      
      hc.add(closeButton);   
      hc.setCellVerticalAlignment(closeButton, HasVerticalAlignment.ALIGN_MIDDLE);
      
      // Player at the top, and the control row docked west and aligned left beneath it.
      dock.add(player.getWidget(), DockPanel.NORTH);
      dock.add(hc, DockPanel.WEST);   
      dock.setCellHorizontalAlignment(hc, HasHorizontalAlignment.ALIGN_LEFT);
      dock.setWidth("100%");
      setWidget(dock);
      
   }

  
}
