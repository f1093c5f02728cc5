/*
 * Base for player widgets: subclasses report position and pause state and translate native player
 * events in handleOnState, passing state names through onStateChange to one registered listener.
 */
package com.sysavio.cms.portal.content.client.title.view.videoplayer;

import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.user.client.ui.Widget;

public abstract class VideoPlayerWidget extends Widget
{
   protected VideoStateListener videoStateListener;

   public Widget getWidget()
   {
      return this;
   }

   public abstract String getPosition();

   public abstract boolean isPaused();
   
   public abstract void handleOnState(JavaScriptObject event, int state);

   protected void onStateChange(String newState)
   {
      if(videoStateListener != null)
      {
         videoStateListener.onStateChange(newState);
      }
   
   }

   /**
    * Holds a single listener; a later call replaces the earlier one.
    */
   public void registStateListener(VideoStateListener listener)
   {
      videoStateListener = listener;
   }
  
}
