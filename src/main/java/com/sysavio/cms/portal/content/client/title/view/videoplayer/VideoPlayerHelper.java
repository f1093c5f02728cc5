/*
 * Static helper that keeps the video player settings fetched from the server and provides the HTML
 * and browser checks used to choose and build players. init loads the settings once into configMap
 * behind a busy indicator. isPlayable, getWidth, getHeight, the format getters and
 * shouldUseVLCPlayer all read that map, so they need init's reply to have arrived first. The
 * native methods read the browser's user agent, plugin list and location; VideoPanel checks the
 * states players report against the STATE_ constants.
 */
package com.sysavio.cms.portal.content.client.title.view.videoplayer;

import com.google.gwt.core.client.GWT;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.Widget;
import com.sysavio.cms.portal.content.client.i18n.I18nContentConstants;
import com.sysavio.cms.portal.content.client.i18n.I18nContentMessages;
import com.sysavio.cms.portal.content.client.title.model.UIVideoPlayer;
import com.sysavio.cms.portal.content.client.title.service.IVideoPlayerService;
import com.sysavio.cms.portal.content.client.title.service.IVideoPlayerServiceAsync;
import com.sysavio.neptune.widgettoolkit.client.remote.NeptuneAsyncCallback;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.LabelWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.BusyIndicator;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.TipWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.container.HorizontalContainer;

import java.util.Map;

public class VideoPlayerHelper
{

   public static final int DEFAULT_WIDTH = 470;

   public static final int DEFAULT_HEIGHT = 290;

   public static final String PX = "px";

   public static final String VAR_WIDTH = "width";

   public static final String VAR_HEIGHT = "height";
   
   
   public static final String DOWNLOAD_SERVER = "contentServerURL";
   
   public static final String DEFAULT_DOWNLOAD_SERVER = "http://media-host.example:8081/";
   
   public static final String AUTOSTART = "autostart";
   
   /**
    * Keys in configMap whose values are format lists; isPlayable and shouldUseVLCPlayer check them
    * with a substring match.
    */
   public static final String SUPPORT_FORMAT = "supportedformats";
   
   public static final String VLC_SUPPORT_FORMAT = "extraVlcSupportedFormats";

   public static final String STATE_PAUSED = "PAUSED";
   
   public static final String STATE_PLAYING = "PLAYING";
   
   public static final String STATE_BUFFERING = "BUFFERING";
   
   public static final String STATE_IDLE = "IDLE";
   
   public static final String STATE_ENDED = "ENDED";
   
   public static final String STATE_LOADED = "LOADED";
   
   public static final String STATE_ERROR = "ERROR";
   
   public static final String STATE_STALL = "STALLED";
   
   public static final String STATE_SEEKING = "SEEKING";
   
   public static final String STATE_SEEKED = "SEEKED";
   
   public static final String STATE_CANPLAY = "CANPLAY";
   
   public static final String HTML_PLAYER_ID = "html_video_player";
   
   public static final String VLC_PLAYER_ID = "vlc_video_player";
   
   public static final String VLC_PLUGIN_ID = "vlc_plugin";

   public static final String FILE_TYPE_MP4 = "mp4";
   

   
   private static final I18nContentMessages MESSAGES = new I18nContentMessages();

   private static final I18nContentConstants CONSTANTS = new I18nContentConstants();
   
   private static int count = 0;
   
   private static VideoPlayerHelper instance;
   
   /**
    * Null until init's request succeeds; a failed request leaves it null and shows an alert.
    */
   private static Map<String, String> configMap;
   
   private VideoPlayerHelper()
   {

   }


   /**
    * The request is skipped once settings are stored. Because configMap is set only in the
    * callback, each call made before the reply arrives sends a request of its own.
    */
   public static void init()
   {
      if(configMap == null)
      {
         final BusyIndicator indicator = new BusyIndicator();
         indicator.center();
         IVideoPlayerServiceAsync videoPlayerService = GWT.create(IVideoPlayerService.class);
         videoPlayerService.getSettings(new NeptuneAsyncCallback<UIVideoPlayer>(){

            @Override
            public void onNeptuneSuccess(UIVideoPlayer confSettings)
            {
               // The basic vars of the reply become the settings map.
               VideoPlayerHelper.setConfigMap(confSettings.getBasicVars());
               indicator.hide();
            }

            @Override
            public void onNeptuneFailure(Throwable caught)
            {
               handleGetVideoSettingsFailure();
               indicator.hide();
            }
         });
      }
   }
   
   /**
    * A type counts as playable if it appears in the HTML5 format list, or else in the VLC list
    * when the VLC plugin is present. For example, "mp4" is playable if the supported formats value
    * contains "mp4".
    */
   public static boolean isPlayable(String fileType){
      if(configMap.get(SUPPORT_FORMAT).contains(fileType))
      {
         return true;
      }
      else if(isVLCInstalled() && configMap.get(VLC_SUPPORT_FORMAT).contains(fileType))
      {
         return true;
      }
      else
      {
         return false;
      }
   }
   
   /**
    * Builds the markup for a video element with the given size, fixed id and controls, adding
    * autoplay on request. The URL is HTML-escaped, and the localized text inside the element is
    * shown by browsers without HTML5 video.
    */
   public static String constructHTMLVideo(String url, int width, int height, boolean autoStart){
      StringBuilder content = new StringBuilder();
      content.append("<video width=\"")
      .append(width)
      .append("\" height=\"")
      .append(height)
      .append("\" id=\"")
      .append(HTML_PLAYER_ID)
      .append("\" controls ");
      if(autoStart){
         content.append("autoplay");
      }
      content.append("><source src=\"")
      .append(SafeHtmlUtils.htmlEscape(url))
      .append("\">")
      .append(MESSAGES.infoBrowserNotSupportHtml5Video())
      .append("</video>");
      return content.toString();

   }

   /**
    * Alignment is set just before each add, so the column header label sits right and the tip sits
    * left.
    */
   public static Widget constructVideoTipImage(String message)
   {
      HorizontalContainer hc = new HorizontalContainer();
      hc.setWidth("100%");
      hc.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
      LabelWidget label = new LabelWidget(CONSTANTS.fileUrlColumnName());
      label.addStyleName("content-AssetContentTable-header-text");
      hc.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_RIGHT);
      hc.add(label);


      TipWidget tipWidget = new TipWidget(message, message);
      hc.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_LEFT);
      hc.add(tipWidget);
      return hc;
   }

   
   /**
    * Uses the configured "width" value when present, otherwise 470; a present value must parse as
    * an integer or Integer.valueOf throws.
    */
   public static int getWidth()
   {
      if(!configMap.containsKey(VAR_WIDTH))
      {
         return DEFAULT_WIDTH;
      }
      return Integer.valueOf(configMap.get(VAR_WIDTH));
   }
   
   
   /**
    * Same rule for "height", with 290 as the fallback.
    */
   public static int getHeight()
   {
      if(!configMap.containsKey(VAR_HEIGHT))
      {
         return DEFAULT_HEIGHT;
      }
      return Integer.valueOf(configMap.get(VAR_HEIGHT));
   }

   
   public static String getSupportFormat()
   {
      return configMap.get(SUPPORT_FORMAT);
   }
   
   
   public static String getVLCSupportFormat()
   {
      return configMap.get(VLC_SUPPORT_FORMAT);
   }


   public static Map<String, String> getConfigMap()
   {
      return configMap;
   }


   public static void setConfigMap(Map<String, String> configMap)
   {
      VideoPlayerHelper.configMap = configMap;
   }

   /**
    * True when "MSIE " appears in the user agent past its first character.
    */
   protected native static boolean isIE() /*-{
      
      var ua = $wnd.navigator.userAgent;
      
      var msie = ua.indexOf("MSIE ");
      
      return msie > 0;
         
  }-*/;

   /**
    * Checks the browser's MIME type list for the VLC plugin, and reports true only if its enabled
    * plugin has a version starting with "2.".
    */
   public native static boolean isVLCInstalled()/*-{
      
         if($wnd.navigator.mimeTypes["application/x-vlc-plugin"]){
            var plugin = $wnd.navigator.mimeTypes["application/x-vlc-plugin"].enabledPlugin;
            var version = plugin ? plugin.version : null;
            if (version && version.indexOf("2.") == 0){
               return true;
            }else{
               return false;
            }
         }
         else {
            return false;
        }
         return false;
     
   }-*/;
   
   /**
    * Host of the current page with any port removed, so "host:8080" gives "host".
    */
   public native static String getHostName()/*-{
      
      var hostName = $wnd.location.host;
      
      if(hostName.indexOf(":")!= -1)
      {
         
         hostName = hostName.substr(0,hostName.indexOf(":")); 
      }
      
      return hostName;
      
   }-*/;
   

   /**
    * Shows the localized settings-load error in a browser alert.
    */
   public static void handleGetVideoSettingsFailure()
   {
      Window.alert(MESSAGES.errorFailToGetVideoPlayerSetting());
   }
   
   /**
    * VLC is chosen only when the plugin is present and the type is missing from the HTML5 format
    * list; the VLC format list is not checked here.
    */
   public static boolean shouldUseVLCPlayer(String fileType)
   {
      
      if(isVLCInstalled() && !(getSupportFormat().contains(fileType)))
      {
         return true;
      }
      else
      {
         return false;
      }
   }


}
