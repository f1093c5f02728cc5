/*
 * Chooses the player for a file: VLC when shouldUseVLCPlayer says so for its type, otherwise
 * HTML5, with both sized from the configured width and height.
 */
package com.sysavio.cms.portal.content.client.title.view.videoplayer;

public class VideoPlayerWidgetFactory
{
   private VideoPlayerWidgetFactory()
   {
      
   }
   
   public static VideoPlayerWidget createVideoPlayerWidget(String url, String fileType, boolean autoStart)
   {
      int weight = VideoPlayerHelper.getWidth();

      int height = VideoPlayerHelper.getHeight();
      if(VideoPlayerHelper.shouldUseVLCPlayer(fileType))
      {
         return new VLCPlayerWidget(url, weight, height, autoStart);
      }
      else
      {
         return new HTML5VideoPlayerWidget(url, weight, height, autoStart);
      }
   }
}
